package com.component.refreshlayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.R;

/**
 * Status view laid over a list: loading, empty (a text and an optional button) or error (a text and
 * a retry button when a retry listener is set). showContent hides it.
 */
public class SimpleStatusView extends FrameLayout {

    /**
     * Click on the empty view's button, or on the error view's retry button.
     */
    public interface OnButtonClickListener {
        void onClick(View v);
    }

    private View loadingView;
    private View emptyLayout;
    private TextView emptyText;
    private TextView emptyButton;
    private View errorLayout;
    private TextView errorButton;
    private OnButtonClickListener emptyButtonListener;
    private OnButtonClickListener retryListener;

    public SimpleStatusView(Context context) {
        this(context, null);
    }

    public SimpleStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_simple_status_view, this, true);
        loadingView = findViewById(R.id.status_loading);
        emptyLayout = findViewById(R.id.status_empty_layout);
        emptyText = findViewById(R.id.status_empty_text);
        emptyButton = findViewById(R.id.status_empty_button);
        errorLayout = findViewById(R.id.status_error_layout);
        errorButton = findViewById(R.id.status_error_button);
        emptyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyButtonListener != null) {
                    emptyButtonListener.onClick(v);
                }
            }
        });
        errorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        setEmptyButton(null, null);
        // Starts hidden, showing the content.
        setVisibility(GONE);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    /**
     * An empty button text hides the button.
     */
    public void setEmptyButton(String buttonText, OnButtonClickListener listener) {
        emptyButtonListener = listener;
        emptyButton.setText(buttonText);
        emptyButton.setVisibility(TextUtils.isEmpty(buttonText) ? GONE : VISIBLE);
    }

    public void setEmptyContent(String text, String buttonText, OnButtonClickListener listener) {
        setEmptyText(text);
        setEmptyButton(buttonText, listener);
    }

    /**
     * Listener of the error view's retry button; without one the button is hidden.
     */
    public void setOnRetryClickListener(OnButtonClickListener listener) {
        retryListener = listener;
        errorButton.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyLayout);
    }

    public void showError() {
        show(errorLayout);
    }

    private void show(View state) {
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        emptyLayout.setVisibility(state == emptyLayout ? VISIBLE : GONE);
        errorLayout.setVisibility(state == errorLayout ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }
}
