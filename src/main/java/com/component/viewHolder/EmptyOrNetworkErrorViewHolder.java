package com.component.viewHolder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.R;

/**
 * List row shown in place of the rows when there are none: "no data" while the device is online,
 * a network error otherwise. It shows the state for the moment it is made; bind and refresh look
 * again.
 */
public class EmptyOrNetworkErrorViewHolder extends RecyclerView.ViewHolder {
    private final TextView hintText;

    public EmptyOrNetworkErrorViewHolder(@NonNull ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_empty_or_network_error, parent, false));
    }

    public EmptyOrNetworkErrorViewHolder(@NonNull View itemView) {
        super(itemView);
        hintText = itemView.findViewById(R.id.empty_hint_text);
        bind();
    }

    /**
     * Shows "no data" or the network error, whichever applies now.
     */
    public void bind() {
        if (isOnline(itemView.getContext())) {
            showEmpty();
        } else {
            showNetworkError();
        }
    }

    public void refresh() {
        bind();
    }

    public void showEmpty() {
        hintText.setText("\u6682\u65e0\u6570\u636e");
    }

    public void showNetworkError() {
        hintText.setText("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
