/*
 * Reopens the transport with a reconnect request carrying the receive parameters; Stop sets the
 * stop flag and switches to DisconnectingState, as the connected state does.
 */
package com.obbeza.m_signalr.longpolling;

import com.obbeza.m_signalr.signala.ConnectionBase;
import com.obbeza.m_signalr.signala.ConnectionState;

public class ReconnectingState extends StopableState {

    public ReconnectingState(ConnectionBase connection) {
        super(connection);
    }

    @Override
    public ConnectionState getState() {
        return ConnectionState.Reconnecting;
    }

    @Override
    public void Stop() {
        requestStop.set(true);
        mConnection.SetNewState(new DisconnectingState(mConnection));
    }

    @Override
    public void Run() {
        Open("reconnect", GetReceiveParams(TRANSPORT_NAME));
    }
}
