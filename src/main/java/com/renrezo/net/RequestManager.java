/*
 * Sends one request, described by a RequestParam, through a single Volley queue shared by the
 * whole process. getRequestData builds the URL from the param's HttpURL and picks GET or POST from
 * isPost. It fills a POST form from the param's JSON fields and turns the reply body into the
 * object handed to the listener. Parsing runs on a Volley worker thread and the listener is called
 * on the main thread. Caching is off, so every call reaches the network.
 */
package com.renrezo.net;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;

/**
 * Sends every request of the app through one Volley queue. The reply is read by the parser that the
 * param names (looked up when the reply arrives), or handed on as text when it names none; a parse
 * that gives null, and any network error, go to the error listener.
 */
public class RequestManager {
	/**
	 * Created on first use and kept for the life of the process. It is built from the application
	 * context, so it keeps no activity alive.
	 */
	private static RequestQueue mRequestQueue;

	/**
	 * synchronized so that two first calls on different threads cannot create two queues.
	 */
	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return mRequestQueue;
	}

	public static void getRequestData(Context context, final Response.Listener<Object> listener,
			Response.ErrorListener errorListener, final RequestParam param) {
		String url = param.getmHttpURL().getUrl();
		AppLog.Logd("RequestManager", url);
		Request<Object> request = new Request<Object>(param.isPost() ? Request.Method.POST
				: Request.Method.GET, url, errorListener) {
			@Override
			protected Map<String, String> getParams() {
				// Volley builds the POST body from this map. Each JSON value goes in as text
				// through optString, and a param with no fields sends an empty form.
				Map<String, String> params = new HashMap<String, String>();
				JSONObject fields = param.getmPostarams();
				if (fields != null) {
					for (Iterator<String> keys = fields.keys(); keys.hasNext();) {
						String key = keys.next();
						params.put(key, fields.optString(key));
					}
				}
				return params;
			}

			@Override
			protected Response<Object> parseNetworkResponse(NetworkResponse response) {
				try {
					// The charset comes from the reply's Content-Type header, and UTF-8 is used
					// when it names none.
					String body = new String(response.data, HttpHeaderParser.parseCharset(
							response.headers, "UTF-8"));
					Object result = body;
					String parserName = param.getmParserClassName();
					if (parserName != null) {
						// The parser class is loaded by name on every reply and needs a public
						// no-argument constructor. A missing class or a failed cast falls into the
						// catch below and reaches the error listener as a ParseError.
						IParser parser = (IParser) Class.forName(parserName).newInstance();
						result = parser.fromJson(body);
					}
					if (result == null) {
						return Response.error(new ParseError(response));
					}
					return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new ParseError(e));
				} catch (Exception e) {
					return Response.error(new ParseError(e));
				}
			}

			@Override
			protected void deliverResponse(Object response) {
				listener.onResponse(response);
			}
		};
		// Without this, Volley could answer from its disk cache instead of asking the server
		// again.
		request.setShouldCache(false);
		getRequestQueue(context).add(request);
	}
}
