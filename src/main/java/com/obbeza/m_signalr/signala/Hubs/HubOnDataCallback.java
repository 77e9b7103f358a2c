/*
 * Handler that receives the JSON argument array of a named hub event.
 */
package com.obbeza.m_signalr.signala.Hubs;

import org.json.JSONArray;

public abstract class HubOnDataCallback {
	public abstract void OnReceived(JSONArray args);
}
