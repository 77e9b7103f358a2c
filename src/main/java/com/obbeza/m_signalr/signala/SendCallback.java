/*
 * Told the sent message on success, or the exception on failure.
 */
package com.obbeza.m_signalr.signala;

public abstract class SendCallback {
	public abstract void OnSent(CharSequence message);
	public abstract void OnError(Exception ex);
}
