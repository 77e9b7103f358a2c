package com.obbeza.m_signalr.longpolling;

import com.obbeza.m_signalr.signala.ConnectionBase;
import com.obbeza.m_signalr.signala.ConnectionState;
import com.obbeza.m_signalr.signala.Transport.ProcessResult;
import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.HttpResponse;

import java.io.IOException;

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
        mConnection.getHttpClient().get("reconnect", GetReceiveParams(TRANSPORT_NAME), new AsyncCallback() {
            @Override
            public void onComplete(HttpResponse httpResponse) {
                if (requestStop.get()) {
                    return;
                }
                ProcessResult result;
                try {
                    result = ProcessResponse(ReadBody(httpResponse));
                } catch (IOException e) {
                    Fail(e);
                    return;
                }
                if (requestStop.get()) {
                    // Stopped while handling the messages
                    return;
                }
                if (result.processingFailed) {
                    Fail(new IOException("Invalid reconnect response"));
                } else if (result.disconnected) {
                    mConnection.SetNewState(new DisconnectedState(mConnection));
                } else {
                    mConnection.SetNewState(new ConnectedState(mConnection));
                }
            }

            @Override
            public void onError(Exception e) {
                if (!requestStop.get()) {
                    Fail(e);
                }
            }
        });
    }

    private void Fail(Exception ex) {
        mConnection.OnError(ex);
        mConnection.SetNewState(new DisconnectedState(mConnection));
    }
}
