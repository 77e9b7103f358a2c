/*
 * Callback that takes a JSON object and returns a JSON object.
 */
package com.obbeza.m_signalr.signala.Hubs;

import org.json.JSONObject;

public abstract class OnDataCallback {

	public abstract JSONObject Callback(JSONObject json);
}
