/*
 * Receiver that is handed a JSON object for each notification.
 */
package com.obbeza.m_signalr.signala.Hubs;

import org.json.JSONObject;

public abstract class Subscription {

	public abstract void OnReceived(JSONObject json);
}
