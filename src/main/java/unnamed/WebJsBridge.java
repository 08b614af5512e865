package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.common.base.BaseWebViewFragment;

/**
 * The object an H5 page reaches as window.androidJs (BaseWebViewFragment registers it): the page
 * asks it for the user's auth token passed to the H5 screen, and can close the screen. It follows
 * the fragment's life; after onDestroy the page's calls do nothing.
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
        return current == null ? "" : current.getAuthToken();
    }

    /** Closes the H5 screen. */
    @JavascriptInterface
    public void close() {
        BaseWebViewFragment current = fragment;
        final FragmentActivity activity = current == null ? null : current.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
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
