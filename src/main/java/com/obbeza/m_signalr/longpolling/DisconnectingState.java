/*
 * Transitional state that sends an abort request to the server and then moves straight to
 * DisconnectedState.
 */
package com.obbeza.m_signalr.longpolling;

import com.obbeza.m_signalr.signala.ConnectionBase;
import com.obbeza.m_signalr.signala.ConnectionState;
import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

public class DisconnectingState extends StopableState {

    public DisconnectingState(ConnectionBase connection) {
        super(connection);
    }

    @Override
    public ConnectionState getState() {
        return ConnectionState.Disconnecting;
    }

    @Override
    public void Run() {
        // Tell the server, without waiting for its answer
        String path = "abort?" + GetRequestParams(TRANSPORT_NAME).urlEncode();
        // Both outcomes of the abort are ignored, and the switch below runs as soon as the request
        // is issued, so disconnecting does not wait for the server.
        mConnection.getHttpClient().post(path, new ParameterMap(), new AsyncCallback() {
            @Override
            public void onComplete(HttpResponse httpResponse) {
            }

            @Override
            public void onError(Exception e) {
            }
        });
        mConnection.SetNewState(new DisconnectedState(mConnection));
    }
}
