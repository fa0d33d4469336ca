/*
 * Holds what RequestManager needs for one call: the HttpURL to request, the class name of the
 * reply parser (null hands the body on as text), the JSON whose fields form a POST body, and the
 * method flag.
 */
package com.renrezo.net;

import org.json.JSONObject;

/**
 * One request: its address, the parser that reads the reply and, for a POST, its form fields.
 */
public class RequestParam<T> {
	private HttpURL mHttpURL;
	private String mParserClassName;
	private JSONObject mPostarams;
	/**
	 * False until setPostRequestMethod is called, and nothing sets it back.
	 */
	private boolean mPost;

	public HttpURL getmHttpURL() {
		return mHttpURL;
	}

	public void setmHttpURL(HttpURL httpURL) {
		mHttpURL = httpURL;
	}

	public String getmParserClassName() {
		return mParserClassName;
	}

	public void setmParserClassName(String parserClassName) {
		mParserClassName = parserClassName;
	}

	public JSONObject getmPostarams() {
		return mPostarams;
	}

	public void setmPostarams(JSONObject postarams) {
		mPostarams = postarams;
	}

	public void setPostRequestMethod() {
		mPost = true;
	}

	public boolean isPost() {
		return mPost;
	}
}
