package com.obbeza.m_signalr.signala.Transport;

import com.obbeza.m_signalr.signala.ConnectionBase;

public interface ITransport {
	/**
	 * Creates the initial state for a connection on this transport.
	 */
	StateBase CreateInitialState(ConnectionBase connection);
}
