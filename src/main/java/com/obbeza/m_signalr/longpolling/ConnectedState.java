/*
 * Long-polling state for an established connection. Run starts a chain of poll GET requests, each
 * issued from the previous response's handler, while Send posts data on a separate request. The
 * shared stop flag ends the chain; Stop sets it and moves to the disconnecting state. A poll's
 * result picks what follows: disconnected, reconnecting after an error, invalid response or
 * timeout, or another poll.
 */
package com.obbeza.m_signalr.longpolling;

import com.obbeza.m_signalr.signala.ConnectionBase;
import com.obbeza.m_signalr.signala.ConnectionState;
import com.obbeza.m_signalr.signala.SendCallback;
import com.obbeza.m_signalr.signala.Transport.ProcessResult;
import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.io.IOException;

public class ConnectedState extends StopableState {

    public ConnectedState(ConnectionBase connection) {
        super(connection);
    }

    @Override
    public ConnectionState getState() {
        return ConnectionState.Connected;
    }

    @Override
    public void Stop() {
        // Set before the switch so a poll still in flight drops its response instead of changing
        // state afterwards.
        requestStop.set(true);
        mConnection.SetNewState(new DisconnectingState(mConnection));
    }

    @Override
    public void Send(final CharSequence text, final SendCallback callback) {
        // Connection parameters go in the query string, while the payload is form-encoded as data.
        String path = "send?" + GetRequestParams(TRANSPORT_NAME).urlEncode();
        ParameterMap form = new ParameterMap();
        form.add("data", text.toString());
        mConnection.getHttpClient().post(path, form, new AsyncCallback() {
            @Override
            public void onComplete(HttpResponse httpResponse) {
                String body;
                try {
                    body = ReadBody(httpResponse);
                } catch (IOException e) {
                    // An unreadable body is reported as a send error, and OnSent is not called.
                    callback.OnError(e);
                    return;
                }
                callback.OnSent(text);
                // A hub answers with the invocation's result
                ProcessResponse(body);
            }

            @Override
            public void onError(Exception e) {
                callback.OnError(e);
            }
        });
    }

    @Override
    public void Run() {
        Poll();
    }

    private void Poll() {
        mConnection.getHttpClient().get("poll", GetReceiveParams(TRANSPORT_NAME), new AsyncCallback() {
            @Override
            public void onComplete(HttpResponse httpResponse) {
                // Checked before processing so a late response after Stop delivers no more
                // messages.
                if (requestStop.get()) {
                    return;
                }
                ProcessResult result;
                try {
                    result = ProcessResponse(ReadBody(httpResponse));
                } catch (IOException e) {
                    LostConnection(e);
                    return;
                }
                if (requestStop.get()) {
                    // Stopped while handling the messages
                    return;
                }
                if (result.disconnected) {
                    mConnection.SetNewState(new DisconnectedState(mConnection));
                } else if (result.processingFailed) {
                    LostConnection(new IOException("Invalid poll response"));
                } else if (result.timedOut) {
                    mConnection.SetNewState(new ReconnectingState(mConnection));
                } else {
                    // Each successful poll starts the next one from its own handler, so polls run
                    // one after another.
                    Poll();
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors arriving after Stop are dropped so they don't start a reconnect.
                if (!requestStop.get()) {
                    LostConnection(e);
                }
            }
        });
    }

    private void LostConnection(Exception ex) {
        // The error is reported before the switch, so error handlers run while this is still the
        // current state.
        mConnection.OnError(ex);
        mConnection.SetNewState(new ReconnectingState(mConnection));
    }
}
