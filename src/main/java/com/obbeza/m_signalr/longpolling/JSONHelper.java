/*
 * Parses a JSON object string: null input and malformed JSON both yield null instead of throwing.
 */
package com.obbeza.m_signalr.longpolling;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {
	public static JSONObject ToJSONObject(String source)
	{
		JSONObject obj = null;
		try {
			obj = source == null ? null : new JSONObject(source);
		}
		catch (JSONException jex) {
			//Ignore
		}
		return obj;
	}
}
