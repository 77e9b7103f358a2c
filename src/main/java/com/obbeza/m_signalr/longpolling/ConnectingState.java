/*
 * First step of a long-polling connection. Run clears tokens left from an earlier connection,
 * sends the negotiate request with the protocol version and any connectionData, and stores the
 * returned connection token. It then opens the transport with a connect request. Stop sets the
 * stop flag and calls DoStop, and any negotiate response or error arriving after that is ignored.
 */
package com.obbeza.m_signalr.longpolling;

import com.obbeza.m_signalr.signala.ConnectionBase;
import com.obbeza.m_signalr.signala.ConnectionState;
import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONObject;

import java.io.IOException;

public class ConnectingState extends StopableState {

    public ConnectingState(ConnectionBase connection) {
        super(connection);
    }

    @Override
    public ConnectionState getState() {
        return ConnectionState.Connecting;
    }

    @Override
    public void Stop() {
        // Nothing is open on the server yet
        requestStop.set(true);
        DoStop();
    }

    @Override
    public void Run() {
        // A new connection starts from scratch
        mConnection.setConnectionToken(null);
        mConnection.setMessageId(null);
        mConnection.setGroupsToken(null);

        ParameterMap params = new ParameterMap();
        params.add("clientProtocol", ConnectionBase.PROTOCOL_VERSION);
        String connectionData = mConnection.GetConnectionData();
        if (connectionData != null) {
            params.add("connectionData", connectionData);
        }
        mConnection.getHttpClient().get("negotiate", params, new AsyncCallback() {
            @Override
            public void onComplete(HttpResponse httpResponse) {
                if (requestStop.get()) {
                    return;
                }
                try {
                    JSONObject json = JSONHelper.ToJSONObject(ReadBody(httpResponse));
                    // A body that isn't a JSON object, or has no ConnectionToken, fails the same
                    // way as a read error.
                    if (json == null || json.isNull("ConnectionToken")) {
                        throw new IOException("Invalid negotiate response");
                    }
                    mConnection.setConnectionToken(json.optString("ConnectionToken"));
                } catch (IOException e) {
                    Fail(e);
                    return;
                }
                // Reached only after the token is stored; every failure returns before this point.
                Open("connect", GetRequestParams(TRANSPORT_NAME));
            }

            @Override
            public void onError(Exception e) {
                // A failure after Stop is not reported.
                if (!requestStop.get()) {
                    Fail(e);
                }
            }
        });
    }
}
