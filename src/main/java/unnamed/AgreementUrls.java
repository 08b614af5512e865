package unnamed;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Addresses of the privacy policy and user agreement pages, served by the app's server (the
 * server_url setting read by ApiClient), and HTML-to-text for the texts shown next to them.
 */
public class AgreementUrls {
    private static final String PRIVACY_POLICY_PATH = "h5/privacy.html";
    private static final String USER_AGREEMENT_PATH = "h5/agreement.html";

    public static String getPrivacyPolicyUrl() {
        return ApiClient.getInstance().getServerUrl() + PRIVACY_POLICY_PATH;
    }

    public static String getUserAgreementUrl() {
        return ApiClient.getInstance().getServerUrl() + USER_AGREEMENT_PATH;
    }

    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
