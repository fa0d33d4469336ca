/*
 * Builds a request URL from a base and query parameters kept in two parallel lists, with names and
 * values matched by index. getUrl, which toString also returns, joins them afresh on every call,
 * so parameters may still be added after a first read.
 */
package com.renrezo.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A request address: the base URL and the GET parameters, appended in the order they were set.
 */
public class HttpURL {
	private String mBaseUrl;
	/**
	 * Index i of this list pairs with index i of mGetParamValues, and setmGetParam adds to both at
	 * once.
	 */
	private List<String> mGetParamPrefix = new ArrayList<String>();
	private List<String> mGetParamValues = new ArrayList<String>();

	public void setmBaseUrl(String baseUrl) {
		mBaseUrl = baseUrl;
	}

	public String getmBaseUrl() {
		return mBaseUrl;
	}

	/** Adds a parameter name; the value set next pairs with it. */
	public HttpURL setmGetParamPrefix(String name) {
		mGetParamPrefix.add(name);
		return this;
	}

	public HttpURL setmGetParamValues(String value) {
		mGetParamValues.add(value);
		return this;
	}

	public void setmGetParam(String name, String value) {
		setmGetParamPrefix(name).setmGetParamValues(value);
	}

	/** The whole URL: base, then "?" or "&", then name=value pairs, UTF-8 encoded. */
	public String getUrl() {
		StringBuilder url = new StringBuilder(mBaseUrl == null ? "" : mBaseUrl);
		for (int i = 0; i < mGetParamPrefix.size(); i++) {
			// A "?" already in the base, or the one written for the first parameter, makes every
			// later separator "&". Base "/p" with a=1 and b="x y" gives "/p?a=1&b=x+y".
			url.append(url.indexOf("?") < 0 ? '?' : '&');
			url.append(encode(mGetParamPrefix.get(i))).append('=');
			// A name with no value at its index still ends in "=", as in "/p?c=".
			if (i < mGetParamValues.size()) {
				url.append(encode(mGetParamValues.get(i)));
			}
		}
		return url.toString();
	}

	private static String encode(String text) {
		try {
			// A null name or value becomes empty text. URLEncoder turns spaces into "+" and writes
			// other reserved characters as UTF-8 percent codes.
			return text == null ? "" : URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	@Override
	public String toString() {
		return getUrl();
	}
}
