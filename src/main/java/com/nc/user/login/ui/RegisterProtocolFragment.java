/*
 * Shows the user agreement in a WebView created in code, under a transparent bar titled with the
 * agreement. A new WebView is made for each view, loads the agreement URL once the view exists and
 * keeps link clicks inside itself, while its pause and resume follow the fragment's. webViewReady
 * marks whether the current WebView belongs to a live view, and getReadyWebView returns it only
 * then.
 */
package com.nc.user.login.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.nc.user.login.viewmodel.BaseLoginViewModel;

import unnamed.AgreementUrls;

public class RegisterProtocolFragment extends BaseLoginFragment<BaseLoginViewModel> {

    private WebView webView;

    private boolean webViewReady;

    @Override
    public BaseLoginViewModel createViewModel() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A retained fragment can outlive its view, so an earlier WebView may still be held here;
        // it is destroyed before a new one replaces it.
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(getContext());
        webViewReady = true;
        return webView;
    }

    public WebView getReadyWebView() {
        // Null before the first createView and between onDestroyView and the next createView.
        return webViewReady ? webView : null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 21 and later the request form delegates to the URL form, so both paths
                // end in the same handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this WebView and returns true, so the page navigates in place.
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Loaded on every view creation, so coming back to this page reloads the agreement from
        // the start.
        webView.loadUrl(AgreementUrls.getUserAgreementUrl());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setActionBarStyle(true, "用户协议");
    }


    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The WebView object stays until onDestroy or the next createView but is no longer
        // reported as ready.
        webViewReady = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Destroys the last WebView and drops the reference when the fragment itself ends.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
