/*
 * Wraps an OkHttp Response with a request id, reading the status code and content length once at
 * construction and the body text lazily.
 */
package com.tencent.open.a;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class b {

	private Response a;
	private int c;
	private int e;
	private int d;
	private String b = null;

	public b(Response response, int requestId) {
		this.a = response;
		this.d = requestId;
		this.c = this.a.code();
		ResponseBody responseBody = this.a.body();
		if (responseBody != null) {
			// contentLength() is narrowed to int, so a value above Integer.MAX_VALUE wraps.
			this.e = (int) responseBody.contentLength();
		} else {
			this.e = 0;
		}
	}

	public String a() throws IOException {
		// The body string is cached because a ResponseBody can be read only once; a missing body
		// yields an empty string.
		if (this.b == null) {
			ResponseBody responseBody = this.a.body();
			if (responseBody != null) {
				this.b = responseBody.string();
			}

			if (this.b == null) {
				this.b = "";
			}
		}

		return this.b;
	}

	public int b() {
		return this.e;
	}

	public int c() {
		return this.d;
	}

	public int d() {
		return this.c;
	}
}
