package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into ImageViews with Glide. Relative paths are resolved against the base URL set
 * at start, and every URL on a host the app names (the reserved ".example" hosts such as
 * api.example) is sent to the app's one server setting (string resource server_url).
 */
public final class ImageLoader {
    private static final String NAMED_HOST_SUFFIX = ".example";

    private static String baseUrl;

    private ImageLoader() {
    }

    /**
     * Base for image paths that come without scheme and host.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url, 0, 0, false);
    }

    /**
     * placeholderResId is shown while loading and also when the URL is empty or fails.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholderResId) {
        loadImage(context, imageView, url, placeholderResId, placeholderResId, false);
    }

    /**
     * source is a URL or path String or the image's bytes. A resource id of 0 means none.
     * skipCache loads afresh every time (e.g. a captcha or a banner that changes under one URL).
     */
    public static void loadImage(Context context, ImageView imageView, Object source,
                                 int placeholderResId, int errorResId, boolean skipCache) {
        RequestOptions options = new RequestOptions();
        if (placeholderResId != 0) {
            options = options.placeholder(placeholderResId);
        }
        if (errorResId != 0) {
            options = options.error(errorResId).fallback(errorResId);
        }
        if (skipCache) {
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        Object model = source instanceof String ? resolve(context, (String) source) : source;
        Glide.with(context).load(model).apply(options).into(imageView);
    }

    /**
     * Makes a relative path absolute against the base URL, then moves a URL on a named host
     * onto the server setting, keeping its path and query. Other URLs pass unchanged. H5 pages
     * take the same way.
     */
    public static String resolve(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null && baseUrl != null) {
            uri = Uri.parse(join(baseUrl, url));
        }
        String host = uri.getHost();
        if (host == null || !host.endsWith(NAMED_HOST_SUFFIX)) {
            return uri.toString();
        }
        String pathAndQuery = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        if (uri.getEncodedQuery() != null) {
            pathAndQuery += "?" + uri.getEncodedQuery();
        }
        return join(context.getString(com.nc.xrsport.R.string.server_url), pathAndQuery);
    }

    private static String join(String base, String path) {
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/") && !path.isEmpty()) {
            return base + "/" + path;
        }
        return base + path;
    }
}
