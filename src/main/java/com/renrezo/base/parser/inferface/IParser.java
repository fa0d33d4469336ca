/*
 * Two entry points for the same conversion, from an already parsed JSONObject or from raw text;
 * both return an untyped Object.
 */
package com.renrezo.base.parser.inferface;

import org.json.JSONObject;

/**
 * Reads a server reply into the app's objects. RequestManager builds the parser that a request
 * names and calls fromJson(String) with the reply's text.
 */
public interface IParser {
	public Object fromJson(JSONObject json);

	public Object fromJson(String json);
}
