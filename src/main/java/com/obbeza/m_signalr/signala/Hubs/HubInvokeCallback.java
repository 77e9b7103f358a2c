/*
 * Outcome of a hub method call: a result with a success flag, or an exception.
 */
package com.obbeza.m_signalr.signala.Hubs;

public abstract class HubInvokeCallback {
	public abstract void OnResult(boolean succeeded, String response);
	public abstract void OnError(Exception ex);
}
