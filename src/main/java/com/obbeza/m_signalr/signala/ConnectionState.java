/*
 * Five lifecycle states a connection reports; SignalR's OnStateChanged switches on them.
 */
package com.obbeza.m_signalr.signala;

public enum ConnectionState {
	Disconnected,
	Connecting,
	Connected,
	Reconnecting,
	Disconnecting
}
