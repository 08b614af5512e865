package com.sina.weibo.sdk.a;

import android.content.Context;

import com.weibo.ssosdk.WeiboSsoSdk;

import unnamed.SsoHandler;
import unnamed.SsoRequest;

public final class a {

	public String c = "";


	/**
	 * The single instance is created when a_2 is first loaded.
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

	/**
	 * This runs on every call to b or c and passes the application context.
	 */
	public static void a(Context context, String appKey) {
		SsoRequest request = new SsoRequest();
		request.l(context.getApplicationContext());
		request.k(appKey);
		request.m("1478195010");
		request.r("1000_0001");
		WeiboSsoSdk.o(request);
	}

	/**
	 * Returns c as it is when v returns. If the handler has not run by then, the caller gets the
	 * earlier value.
	 */
	public final String c(Context context, String appKey) {
		a(context, appKey);

		try {
			WeiboSsoSdk.n().v(new SsoHandler() {
				@Override
				public final void handler(WeiboSsoSdk.h h) {
					// A null result leaves c unchanged, and exceptions are only logged.
					if (h != null) {
						try {
							a.this.c = h.b();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	public final synchronized void b(Context context, String appKey) {
		a(context, appKey);
		try {
			WeiboSsoSdk.n().v(new SsoHandler() {
				@Override
				public final void handler(WeiboSsoSdk.h h) {
					if (h != null) {
						try {
							a.this.c = h.b();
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
