/*
 * Robolectric tests of BaseH5Activity, reached from the consent dialog's privacy link and from the
 * home screen's popup banner after a login. They check the loaded URL and its header, the toolbar
 * title, the token the androidJs bridge hands over and the progress bar. They also check back
 * navigation through the page history and the file chooser's album and cancel answers. No web
 * engine runs: the tests call, through the WebView's shadow, the WebViewClient and WebChromeClient
 * that the activity installed, and add history entries by hand.
 */
package com.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.common.base.BaseH5Activity;
import com.common.data.LoginResult;
import com.core.bean.user.LoginResultBean;
import com.nc.main.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.UserSession;
import unnamed.WebJsBridge;

/** The H5 screen, reached from the privacy link and from the server's popup banner. */
public class H5ScreenTest extends ServicesTestBase {

    /** The consent dialog's 《示例隐私政策》 link, tapped. */
    private BaseH5Activity openPrivacyPage() {
        // Launching with false leaves the consent dialog showing, and that dialog holds the link.
        MainActivity main = launch(false).get();
        TextView message = showingDialogWith(com.nc.main.R.id.message_tv).findViewById(com.nc.main.R.id.message_tv);
        ((Spanned) message.getText()).getSpans(27, 34, ClickableSpan.class)[0].onClick(message);
        return startedActivity(main, BaseH5Activity.class);
    }

    private static String toolbarTitle(BaseH5Activity activity) {
        // The action bar uses a custom view whose first child is the title text.
        return ((TextView) ((ViewGroup) activity.getSupportActionBar().getCustomView()).getChildAt(0)).getText().toString();
    }

    private static WebResourceRequest linkTo(final String url) {
        // A request for a main-frame link tapped by the user, the kind shouldOverrideUrlLoading
        // receives.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    @Test
    public void thePrivacyLinkShowsThePrivacyPage() throws Exception {
        BaseH5Activity h5 = openPrivacyPage();
        WebView web = h5.findViewById(R.id.webview);
        String url = server.baseUrl() + "h5/privacy.html";

        assertEquals("示例隐私政策", toolbarTitle(h5));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page is requested with this Referer header.
        assertEquals("http://api.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // fetch confirms that the server serves the page at the loaded URL.
        assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains("<title>隐私政策</title>"));
        // the page's script reaches the bridge; no token was given
        WebJsBridge bridge = (WebJsBridge) shadowOf(web).getJavascriptInterface("androidJs");
        // With no token passed to the screen, the bridge answers an empty string rather than null.
        assertEquals("", bridge.getAuthToken());

        View progress = h5.findViewById(R.id.progress);
        // Progress below 100 keeps the bar shown; 100 hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void backGoesBackThroughThePagesBeforeClosing() {
        BaseH5Activity h5 = openPrivacyPage();
        WebView web = h5.findViewById(R.id.webview);
        String agreement = server.baseUrl() + "h5/agreement.html";
        // The client takes the link itself, returning true, and loads it in the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, linkTo(agreement)));
        assertEquals(agreement, shadowOf(web).getLastLoadedUrl());
        // the page history the web engine keeps
        shadowOf(web).pushEntryToHistory(server.baseUrl() + "h5/privacy.html");
        shadowOf(web).pushEntryToHistory(agreement);

        // With a page behind it, back steps back in the WebView instead of finishing.
        h5.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(h5.isFinishing());
        // After one step back no earlier page is left, so the second press closes the screen.
        h5.onBackPressed();
        assertTrue(h5.isFinishing());
    }

    @Test
    public void theBannerPageGetsTheSignedInUsersToken() throws Exception {
        // Logs in through ApiClient with a one-key token for the number and stores the result as
        // the session, so the app starts signed in.
        LoginResultBean login = ApiClient.getApi().login(server.oneKeyToken("13800138000"), null, null, "1").blockingFirst();
        UserSession.getInstance().saveLoginResult(new LoginResult("13800138000", null, login));
        MainActivity main = launch(true).get();
        // The banner dialog appears only after its request is answered, hence the wait.
        waitFor("the popup banner", () -> showingDialogWith(com.nc.main.R.id.imagev) != null);
        showingDialogWith(com.nc.main.R.id.imagev).findViewById(com.nc.main.R.id.imagev).performClick();
        BaseH5Activity h5 = startedActivity(main, BaseH5Activity.class);

        WebView web = h5.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "h5/activity.html", shadowOf(web).getLastLoadedUrl());
        WebJsBridge bridge = (WebJsBridge) shadowOf(web).getJavascriptInterface("androidJs");
        // The page's bridge hands over the signed-in user's token, the same one the login
        // returned.
        assertEquals(login.data.token, bridge.getAuthToken());
    }

    @Test
    public void thePagesFileChooserTakesAPictureFromTheAlbumOrNone() {
        BaseH5Activity h5 = openPrivacyPage();
        WebView web = h5.findViewById(R.id.webview);
        // One slot per answer; the counter shows how often the callback ran and where each answer
        // went.
        final Uri[][] chosen = new Uri[2][];
        final int[] answers = {0};
        ValueCallback<Uri[]> callback = value -> chosen[answers[0]++] = value;

        // Opening the chooser shows the photo sheet; idle lets the sheet show.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        idle();
        Dialog sheet = showingDialogWith(R.id.take_photo_album);
        sheet.findViewById(R.id.take_photo_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(h5).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Answering the album pick with one picture must give the callback an array holding only
        // that Uri.
        shadowOf(h5).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        assertArrayEquals(new Uri[]{picture}, chosen[0]);
        assertFalse(sheet.isShowing());

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        idle();
        // Cancel still answers the callback, with null, so the page's chooser gets a reply.
        showingDialogWith(R.id.take_photo_cancel).findViewById(R.id.take_photo_cancel).performClick();
        idle();
        // Two answers in total: the picture, then null for the cancel.
        assertEquals(2, answers[0]);
        assertNull(chosen[1]);
    }
}
