/*
 * Adapts the framework MediaBrowser subscription callback (API 26 and up) to a plain callback
 * interface, and subscribes or unsubscribes through untyped Object handles. createCallback wraps a
 * SubscriptionCallback in a framework callback. That same object must then be passed to subscribe
 * and later to unsubscribe, which cast it back. Each framework event fixes the options bundle's
 * class loader before forwarding it.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.List;

@RequiresApi(26)
public class BrowserCompatApi26 {

	// androidx.media's MediaBrowserCompatApi21.SubscriptionCallback and SubscriptionCallbackProxy, which these
	// two extended, are package-private there; the proxy's framework base class and its field are used instead.
	public interface SubscriptionCallback {

		void onChildrenLoadedWithOptions(@NonNull String parentId, List<?> children, @NonNull Bundle options);

		void onErrorWithOptions(@NonNull String parentId, @NonNull Bundle options);

	}

	public static class SubscriptionCallbackImpl<T extends SubscriptionCallback>
			extends MediaBrowser.SubscriptionCallback {

		/**
		 * Receiver for both forwarded events; assigned once in the constructor and never replaced.
		 */
		protected final T mSubscriptionCallback;

		public SubscriptionCallbackImpl(T callback) {
			this.mSubscriptionCallback = callback;
		}

		@Override
		public void onChildrenLoaded(@NonNull String parentId, List<MediaBrowser.MediaItem> children,
		                             @NonNull Bundle options) {
			// Options go through MediaSessionCompat.ensureClassLoader before being forwarded, on both the success
			// path and the error path.
			MediaSessionCompat.ensureClassLoader(options);
			mSubscriptionCallback.onChildrenLoadedWithOptions(parentId, children, options);
		}

		@Override
		public void onError(@NonNull String parentId, @NonNull Bundle options) {
			MediaSessionCompat.ensureClassLoader(options);
			mSubscriptionCallback.onErrorWithOptions(parentId, options);
		}
	}

	/**
	 * Returned as Object so callers need no reference to API 26 framework types; keep it, since
	 * unsubscribe needs the same instance.
	 */
	public static Object createCallback(SubscriptionCallback callback) {
		return new BrowserCompatApi26.SubscriptionCallbackImpl<>(callback);
	}

	/**
	 * browserObj must be a framework MediaBrowser and callbackObj a value from createCallback,
	 * otherwise the casts throw ClassCastException.
	 */
	public static void subscribe(Object browserObj, String parentId, Bundle options, Object callbackObj) {
		((MediaBrowser) browserObj).subscribe(parentId, options,
				(MediaBrowser.SubscriptionCallback) callbackObj);
	}

	public static void unsubscribe(Object browserObj, String parentId, Object callbackObj) {
		((MediaBrowser) browserObj).unsubscribe(parentId, (MediaBrowser.SubscriptionCallback) callbackObj);
	}

	private BrowserCompatApi26() {
	}
}
