/*
 * Hosts a WebView in a fragment and loads the URL stored in the fragment arguments, sending
 * BASE_URL as the Referer header. onCreateView inflates the layout, applies settings, injects each
 * registered WebJsBridge and installs both clients; onViewCreated then loads the page, so bridges
 * must be registered before the view is created. The WebViewClient routes navigation: payment-app
 * schemes go to external activities, and http(s) links go through loadUrlWithHeaders and
 * handleSchemeUrl. Page-finish and progress events share pageLoadNotified, so onPageLoadFinished
 * fires once per load. Lifecycle calls, activity results and saved state are forwarded to each
 * bridge.
 */
package com.common.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.common.R;
import com.photo.TakePhotoDialog;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoader;
import unnamed.WebJsBridge;
import unnamed.ToastUtil;

public class BaseWebViewFragment extends BaseFragment {

    /**
     * Every registered bridge is injected under this one name, so page scripts reach them as
     * window.androidJs.
     */
    public static final String javascriptInterfaceName = "androidJs";
    private static final String BASE_URL = "http://api.example";
    private WebView webView;
    /**
     * True between onCreateView and onDestroyView; loadInitialUrl, handleBackPressed and
     * getActiveWebView do nothing or return null while it is false.
     */
    private boolean viewCreated;
    /**
     * Applied only when the view is created, so setBackgroundColor must be called before
     * onCreateView to take effect; defaults to 0.
     */
    private int backgroundColor;
    private ProgressBar progressBar;
    /**
     * When false the bar is never made visible, though progress values are still written to it and
     * it is still set GONE at 100.
     */
    private boolean showLoadingProgress = true;
    public ProgressDialog progressDialog;
    /**
     * Created on first call and reused afterwards; back press and outside touches cannot dismiss
     * it, so callers must dismiss it themselves.
     */
    public ProgressDialog getProgressDialog(){
        if (progressDialog == null){
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        return progressDialog;
    }

    /**
     * Each bridge here receives the fragment's lifecycle calls and activity results, and
     * configureWebSettings injects all of them into the WebView.
     */
    private final List<WebJsBridge> javaInterfaces = new ArrayList<>();
    public boolean pendingLoad = false;
    /**
     * Reset in onPageStarted and set when onPageLoadFinished runs; both onPageFinished and
     * progress 100 check it, so the hook runs once even when both events arrive.
     */
    private boolean pageLoadNotified;

    /**
     * Returns null when the layout has no R.id.progress view, and every caller checks for that.
     */
    public ProgressBar initProgressBar(View bar) {
        final ProgressBar progressBar = bar.findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_bar_states));
        }
        return progressBar;
    }

    public WebView findWebView(View parent) {
        return parent.findViewById(R.id.webview);
    }

    public @LayoutRes
    int getLayoutId() {
        return R.layout.layout_webview;
    }

    /**
     * Walks arguments, then the key_h5_extra_data bundle, then the serialized map. Returns an
     * empty string when any of these is missing, but null when the map exists without an authToken
     * entry.
     */
    public String getAuthToken() {
        String authToken = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            Bundle extraData = arguments.getBundle("key_h5_extra_data");
            if (extraData != null) {
                Map<String, String> authTokenParams = (Map<String, String>) extraData.getSerializable("key_h5_extra_data_params");
                if (authTokenParams != null) {
                    authToken = authTokenParams.get("authToken");
                }
            }
        }
        return authToken;
    }

    /**
     * A page on a host the app names goes to the server setting, as images do.
     */
    public String getUrl() {
        return ImageLoader.resolve(getContext(), getArguments().getString("key_h5_url"));
    }

    /**
     * Returns null once onDestroyView has run, although the WebView object itself is kept until
     * onDestroy.
     */
    public WebView getActiveWebView() {
        return viewCreated ? webView : null;
    }

    /**
     * Called from onViewCreated; does nothing when no view exists.
     */
    public void loadInitialUrl() {
        if (viewCreated) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Referer", BASE_URL);
            webView.loadUrl(getUrl(), headers);
        }
    }


    /**
     * True means the WebView consumed the back press by moving back in its history; false leaves
     * it to the host.
     */
    public boolean handleBackPressed() {
        if (viewCreated && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void setShowLoadingProgress(boolean showLoadingProgress) {
        this.showLoadingProgress = showLoadingProgress;
    }

    @SuppressLint("JavascriptInterface")
    public void configureWebSettings(@Nullable WebSettings webSettings) {
        if (webSettings != null) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(true);
        }
        for (WebJsBridge inf : javaInterfaces) {
            webView.addJavascriptInterface(inf, javascriptInterfaceName);
        }
    }

    /**
     * Reuses the existing arguments bundle so other keys, such as the extra data, survive. getUrl
     * reads the value when the view loads, so it should be set before onViewCreated.
     */
    public void setUrl(final String url) {
        Bundle arg = getArguments();
        if (arg == null) {
            arg = new Bundle();
        }
        arg.putString("key_h5_url", url);
        setArguments(arg);
    }

    /**
     * getAuthToken later looks in bundle for a serialized map under key_h5_extra_data_params.
     */
    public void setUrlAndExtraData(final String url,Bundle bundle) {
        Bundle arg = getArguments();
        if (arg == null) {
            arg = new Bundle();
        }
        arg.putString("key_h5_url", url);
        arg.putBundle("key_h5_extra_data",bundle);
        setArguments(arg);
    }

    public void setBackgroundColor(final int color) {
        backgroundColor = color;
    }

    /**
     * onCreate runs this before super.onCreate and before bridges see onCreate, so a subclass can
     * register bridges here.
     */
    public void onPreCreate() {
    }

    public void onPageLoadFinished() {
    }

    public void setupWebClients() {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new navigation clears the flag so its finish or progress 100 triggers
                // onPageLoadFinished again.
                pageLoadNotified = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!pageLoadNotified) {
                    pageLoadNotified = true;
                    onPageLoadFinished();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    try {
                        //直接打开微信
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        return true;
                    } catch (Exception e) {
                        ToastUtil.show("该手机没有安装微信");
                        return true;
                    }
                }
                if (url.startsWith("alipays://") || url.startsWith("alipay")) {
                    try {
                        //直接打开支付宝中客户端
                     startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    if (url.contains("wx.tenpay.com")) {
                        // Outside releases 4.4.3 and 4.4.4, a tenpay URL is reloaded with BASE_URL
                        // as Referer. On those two releases the first such URL is loaded through a
                        // script that sets window.location under BASE_URL, the flag stays cleared
                        // for the fragment, and the method still returns false.
                        String version = Build.VERSION.RELEASE;
                        if (!"4.4.3".equals(version) && !"4.4.4".equals(version)) {
                            Map<String, String> headers = new HashMap<>(1);
                            headers.put("Referer", BASE_URL);
                            view.loadUrl(url, headers);
                            return true;
                        } else if (tenpayRedirectPending) {//低版本手机处理
                            String data = "<script>window.location.href=\"" + url + "\";</script>";
                            view.loadDataWithBaseURL(BASE_URL, data, "text/html", "utf-8", null);
                            tenpayRedirectPending = false;
                        }

                    }
                    return false;
                }
                // Schemes other than http and the payment prefixes are blocked.
                return true;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every request is consumed and reloaded through loadUrlWithHeaders with BASE_URL
                // as Referer; a URL without an authority, such as about:blank, is dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Map<String, String> headers = new HashMap<>();
                    Uri url = request.getUrl();
                    if (TextUtils.isEmpty(url.getAuthority())) {
                        return true;
                    } else {
                        headers.put("Referer",  BASE_URL);
                        loadUrlWithHeaders(request.getUrl().toString(), headers);
                    }
                    try {
                        if (getUrl().contains("wx.tenpay.com") && url.toString().startsWith("weixin://")) {
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load without telling the user.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: progress 40 shows the bar if showLoadingProgress is set and fills it to
                // 40; progress 100 hides it regardless of that flag.
                if (getProgressBar(BaseWebViewFragment.this) != null) {
                    if (newProgress < 100) {
                        if (isShowLoadingProgress(BaseWebViewFragment.this)
                                && getProgressBar(BaseWebViewFragment.this).getVisibility() != View.VISIBLE) {
                            getProgressBar(BaseWebViewFragment.this).setVisibility(View.VISIBLE);
                        }
                    } else {
                        getProgressBar(BaseWebViewFragment.this).setVisibility(View.GONE);
                    }
                    getProgressBar(BaseWebViewFragment.this).setProgress(newProgress);
                }
                // Backs up onPageFinished: whichever reaches completion first runs the hook.
                if (newProgress == 100 && !pageLoadNotified) {
                    pageLoadNotified = true;
                    onPageLoadFinished();
                }
            }

            @Override//选择文件
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,FileChooserParams fileChooserParams) {
                showFileChooser(BaseWebViewFragment.this, filePathCallback);
                return true;
            }
        });
    }

    /**
     * A dialog already attached under its class name is reused so repeated requests do not stack
     * dialogs; the listener is replaced each time so the latest callback gets the result, and a
     * null uri reaches it as null.
     */
    private void showTakePhotoDialog(final ValueCallback<Uri[]> callback){
        TakePhotoDialog dialog = (TakePhotoDialog) getChildFragmentManager().findFragmentByTag(TakePhotoDialog.class.getName());
        if (dialog == null){
            dialog = new TakePhotoDialog();
        }
        dialog.setOptions(true,true,false);
        dialog.setmListener(new TakePhotoDialog.PhotoSelectListener() {
            @Override
            public void onPhotoSelected(Uri uri) {
                if (callback != null){
                    callback.onReceiveValue(uri != null ? new Uri[]{uri}: null);
                }
            }
        });
        if (!dialog.isAdded()){
            dialog.show(getChildFragmentManager(),TakePhotoDialog.class.getName());
        }
    }

    /**
     * Static accessors that let the anonymous clients read the enclosing fragment's private
     * fields.
     */
    public static ProgressBar getProgressBar(BaseWebViewFragment fragment) {
        return fragment.progressBar;
    }

    public static void showFileChooser(BaseWebViewFragment fragment, ValueCallback callback) {
        fragment.showTakePhotoDialog(callback);
    }

    public static BaseWebViewFragment newInstance() {
        return new BaseWebViewFragment();
    }

    public static boolean isShowLoadingProgress(BaseWebViewFragment fragment) {
        return fragment.showLoadingProgress;
    }

    /**
     * A bridge that started an activity through this fragment receives its result here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (WebJsBridge inf : javaInterfaces) {
            inf.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        onPreCreate();
        super.onCreate(savedInstanceState);

        for (WebJsBridge inf : javaInterfaces) {
            inf.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // A WebView left from an earlier view, kept across onDestroyView, is destroyed before a
        // new one is inflated.
        if (webView != null) {
            webView.destroy();
        }

        final View parent = inflater.inflate(getLayoutId(), container, false);
        webView = findWebView(parent);
        webView.setBackgroundColor(backgroundColor);
        progressBar = initProgressBar(parent);
        // webView is assigned before configureWebSettings and setupWebClients use it, and
        // viewCreated is set before onViewCreated calls loadInitialUrl.
        viewCreated = true;
        configureWebSettings(webView.getSettings());
        setupWebClients();

        return parent;
    }

    @Override
    public void onDestroy() {
        // Bridges are notified before the WebView is destroyed and the field cleared.
        for (WebJsBridge inf : javaInterfaces) {
            inf.onDestroy();
        }

        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Only the flag is cleared; the WebView lives until onDestroy or the next onCreateView.
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (WebJsBridge inf : javaInterfaces) {
            inf.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadInitialUrl();
    }

    /**
     * Bridges must be added before onCreateView to be injected; later ones miss calls already
     * delivered, and a duplicate is kept and notified twice.
     */
    public final void addJavaInterface(WebJsBridge inf) {
        javaInterfaces.add(inf);
    }

    /**
     * Clearing the component makes the system pick the target from action, data and category. A
     * malformed string throws URISyntaxException, which handleSchemeUrl catches.
     */
    private void launchIntentUrl(String url) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        startActivity(intent);
    }

    /**
     * Failures, such as no matching activity, are only logged.
     */
    private void launchViewIntent(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bundle parseQueryParams(Uri url) {
        Bundle bundle = null;
        for (String key : url.getQueryParameterNames()) {
            String value = url.getQueryParameter(key);
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString(key, value);
        }
        return bundle;
    }

    /**
     * Empty input does nothing. A URL without a scheme leaves scheme null, and the resulting
     * exception is only logged.
     */
    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (scheme.equals("http") || scheme.equals("https")) {
                    handleSchemeUrl(url, uri, headers);
                } else {//其它协议
                    launchViewIntent(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts true and is cleared after the one script redirect in the string overload; being
     * public, other code can set it back to true.
     */
    public boolean tenpayRedirectPending = true;

    private void handleSchemeUrl(String url, Uri uri, Map<String, String> headers) {
        Bundle bundle = parseQueryParams(uri);
        if (bundle != null && bundle.containsKey("scheme")) {
            String uriStr = bundle.getString("scheme");
            if (uriStr != null && uriStr.startsWith("alipays")) {
                //支付宝支付
                uriStr = URLDecoder.decode(uriStr);
                try {
                    launchIntentUrl(uriStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    launchViewIntent(url);
                    getActivity().finish();
                }
                return;
            } else if (uriStr != null && uriStr.startsWith("weixin://")) {
                //微信支付
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("支付中心")
                            .setMessage("该手机没有安装微信客户端，请安装微信后重新完成支付")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
                return;
            }
        }
        // Reached when there is no scheme parameter or it has neither payment prefix.
        webView.loadUrl(url, headers);
    }
}
