/*
 * Keeps one shared instance that configures WeiboSsoSdk with an app key and runs a visitor login,
 * storing the returned aid in field c.
 */
package com.sina.weibo.sdk.a;

import android.content.Context;

import com.weibo.ssosdk.VisitorLoginListener;
import com.weibo.ssosdk.WeiboSsoSdk;
import com.weibo.ssosdk.WeiboSsoSdkConfig;

public final class a {

	public String c = "";


	/**
	 * Holder class: its static field is built on first access to c(), which b() triggers, giving a
	 * lazily created single instance.
	 */
	public static final class a_2 {
		private static final a e = new a();

		public static a c() {
			return e;
		}
	}

	public static synchronized a b() {
		return a_2.c();
	}

	public static void a(Context context, String appKey) {
		WeiboSsoSdkConfig request = new WeiboSsoSdkConfig();
		// The application context is stored rather than the caller's context, so a short-lived one
		// is not held.
		request.setContext(context.getApplicationContext());
		request.setAppKey(appKey);
		request.setFrom("1478195010");
		request.setWm("1000_0001");
		WeiboSsoSdk.initConfig(request);
	}

	public final String c(Context context, String appKey) {
		a(context, appKey);

		try {
			WeiboSsoSdk.getInstance().visitorLogin(new VisitorLoginListener() {
				@Override
				public final void handler(WeiboSsoSdk.VisitorLoginInfo h) {
					if (h != null) {
						try {
							a.this.c = h.getAid();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns c as it stands when visitorLogin returns; if handler has not yet run, this is
		// still the empty string or an earlier aid.
		return c;
	}

	public final synchronized void b(Context context, String appKey) {
		a(context, appKey);
		try {
			WeiboSsoSdk.getInstance().visitorLogin(new VisitorLoginListener() {
				@Override
				public final void handler(WeiboSsoSdk.VisitorLoginInfo h) {
					if (h != null) {
						try {
							a.this.c = h.getAid();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
