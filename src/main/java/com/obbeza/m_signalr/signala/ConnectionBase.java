package com.obbeza.m_signalr.signala;

import android.content.Context;

import com.obbeza.m_signalr.parallelhttpclient.ParallelHttpClient;
import com.obbeza.m_signalr.signala.Transport.ITransport;
import com.obbeza.m_signalr.signala.Transport.StateBase;
import com.turbomanage.httpclient.AsyncHttpClient;

import org.json.JSONObject;

public abstract class ConnectionBase {
    public static final String PROTOCOL_VERSION = "1.3";
    // The server holds a poll open for up to about two minutes
    private static final int READ_TIMEOUT = 125 * 1000;

    private final AsyncHttpClient mHttpClient;
    private volatile StateBase mCurrentState;
    private String mConnectionToken;
    private String mMessageId;
    private String mGroupsToken;

    /**
     * @param url the SignalR endpoint, e.g. http://host/signalr
     * @param context the caller's context; no reference to it is kept
     * @param transport the transport whose states run the connection
     */
    public ConnectionBase(String url, Context context, ITransport transport) {
        mHttpClient = new ParallelHttpClient(SignalAUtils.EnsureEndsWith(url, "/"));
        mHttpClient.setReadTimeout(READ_TIMEOUT);
        mCurrentState = transport.CreateInitialState(this);
    }

    public void Start() {
        mCurrentState.Start();
    }

    public void Stop() {
        mCurrentState.Stop();
    }

    public void Send(CharSequence text, SendCallback callback) {
        mCurrentState.Send(text, callback);
    }

    public StateBase getCurrentState() {
        return mCurrentState;
    }

    public void SetNewState(StateBase newState) {
        StateBase oldState = mCurrentState;
        mCurrentState = newState;
        OnStateChanged(oldState, newState);
        // The handler may have moved on already, e.g. stopped the connection
        if (mCurrentState == newState) {
            newState.Run();
        }
    }

    /**
     * The connectionData query parameter, or null if the connection sends none.
     */
    public String GetConnectionData() {
        return null;
    }

    /**
     * Called for each message the server sends.
     */
    public void OnReceived(JSONObject message) {
        OnMessage(message.toString());
    }

    public AsyncHttpClient getHttpClient() {
        return mHttpClient;
    }

    public String getConnectionToken() {
        return mConnectionToken;
    }

    public void setConnectionToken(String connectionToken) {
        mConnectionToken = connectionToken;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    public String getGroupsToken() {
        return mGroupsToken;
    }

    public void setGroupsToken(String groupsToken) {
        mGroupsToken = groupsToken;
    }

    public abstract void OnStateChanged(StateBase oldState, StateBase newState);

    public abstract void OnMessage(String message);

    public abstract void OnError(Exception exception);
}
