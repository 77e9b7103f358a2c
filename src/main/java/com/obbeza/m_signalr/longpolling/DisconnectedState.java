/*
 * Idle long-polling state; Start moves the connection to ConnectingState, whose Run then begins
 * the negotiate request.
 */
package com.obbeza.m_signalr.longpolling;

import com.obbeza.m_signalr.signala.ConnectionBase;
import com.obbeza.m_signalr.signala.ConnectionState;
import com.obbeza.m_signalr.signala.Transport.StateBase;

public class DisconnectedState extends StateBase {

    public DisconnectedState(ConnectionBase connection) {
        super(connection);
    }

    @Override
    public ConnectionState getState() {
        return ConnectionState.Disconnected;
    }

    @Override
    public void Start() {
        mConnection.SetNewState(new ConnectingState(mConnection));
    }
}
