package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.common.base.BaseWebViewFragment;

/**
 * The object an H5 page reaches as window.androidJs (BaseWebViewFragment registers it): the page
 * asks it for the user's auth token passed to the H5 screen. It follows the fragment's life;
 * after onDestroy the page's calls do nothing.
 */
public class WebJsBridge {
    private BaseWebViewFragment fragment;

    public WebJsBridge(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    /** The auth token the screen was opened with, "" when none. */
    @JavascriptInterface
    public String getAuthToken() {
        BaseWebViewFragment current = fragment;
        String token = current == null ? null : current.getAuthToken();
        return token == null ? "" : token;
    }

    /** Nothing is kept across recreation: the token comes from the screen's arguments. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** No page call starts another screen for a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        fragment = null;
    }
}
