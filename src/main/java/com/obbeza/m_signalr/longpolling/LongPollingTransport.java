/*
 * Long-polling transport: each connection it serves starts in a new DisconnectedState bound to
 * that connection.
 */
package com.obbeza.m_signalr.longpolling;

import com.obbeza.m_signalr.signala.ConnectionBase;
import com.obbeza.m_signalr.signala.Transport.ITransport;
import com.obbeza.m_signalr.signala.Transport.StateBase;

public class LongPollingTransport implements ITransport {
	@Override
	public StateBase CreateInitialState(ConnectionBase connection) {
		return new DisconnectedState(connection);
	}
}
