/*
 * Fragment that shows a page from a URL in a WebView with JavaScript on, a loading progress bar
 * and an action-bar title. newInstance builds the arguments Bundle, and onCreateView reads the URL
 * and title from it before initViews. onAttach must run first so the action bar is known when
 * initViews updates it. WebView pause and resume follow the fragment's own lifecycle.
 */
package com.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.common.base.BaseFragment;

public class CommonDeclareFragment extends BaseFragment {

  private WebView webView;

  private String url;

  private static final String KEY_ARGUMENTS_URL = "key_arguments_url";
  private static final String KEY_ARGUMENTS_TITLE = "key_arguments_title";

  private ProgressBar progressBar;
  private String title;

  /**
   * Lets JavaScript open windows and shows the bar while progress is below 100. At 100 the bar is
   * hidden and the value is still set.
   */
  @SuppressLint("SetJavaScriptEnabled") private void initViews(View view) {
    webView = view.findViewById(R.id.webview);
    progressBar = view.findViewById(R.id.progress);
    WebSettings ws = webView.getSettings();
    ws.setJavaScriptCanOpenWindowsAutomatically(true);
    ws.setJavaScriptEnabled(true);
    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
          if (newProgress < 100) {
            if (progressBar.getVisibility() != View.VISIBLE) {
              progressBar.setVisibility(View.VISIBLE);
            }
          } else {
            progressBar.setVisibility(View.GONE);
          }
          progressBar.setProgress(newProgress);
        }
      }
    });
    updateActionBar();
    // An empty or null URL leaves the WebView blank.
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    }
  }

  /**
   * Returns only the arguments Bundle, not a fragment. The caller must set it with setArguments,
   * or onCreateView's getArguments() will be null.
   */
  public static Bundle newInstance(String url, String title) {
    Bundle bundle = new Bundle();
    bundle.putString(KEY_ARGUMENTS_URL, url);
    bundle.putString(KEY_ARGUMENTS_TITLE, title);
    return bundle;
  }

  private ActionBar actionBar;

  /**
   * A null actionBar, for example when the host has none, skips all changes. An empty title falls
   * back to a fixed Chinese label meaning "notes".
   */
  private void updateActionBar() {
    if (actionBar != null) {
      if (!TextUtils.isEmpty(title)) {
        actionBar.setTitle(title);
      } else {
        actionBar.setTitle("说明");
      }
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(true);
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be an AppCompatActivity, otherwise this cast throws ClassCastException.
    AppCompatActivity activity = (AppCompatActivity) context;
    actionBar = activity.getSupportActionBar();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_webview, container, false);
    url = getArguments().getString(KEY_ARGUMENTS_URL);
    title = getArguments().getString(KEY_ARGUMENTS_TITLE);
    initViews(view);
    return view;
  }

  @Override public void onPause() {
    // webView is created in onCreateView, so these calls assume the view exists by pause and
    // resume.
    webView.onPause();
    super.onPause();
  }

  @Override public void onResume() {
    webView.onResume();
    super.onResume();
  }
}
