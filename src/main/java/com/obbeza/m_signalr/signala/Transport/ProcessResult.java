/*
 * Flags a state sets while processing a response; all start false.
 */
package com.obbeza.m_signalr.signala.Transport;

public class ProcessResult {
	public boolean timedOut = false;
	public boolean disconnected = false;
	public boolean initialized = false;
	public boolean processingFailed = false;
}
