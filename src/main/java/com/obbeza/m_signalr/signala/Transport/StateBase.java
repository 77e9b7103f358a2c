/*
 * Base of the connection's states: each state holds the shared connection, does nothing on Run,
 * Start and Stop unless a subclass overrides them, and refuses Send through the callback.
 * Subclasses build their query strings with GetRequestParams, or with GetReceiveParams, which adds
 * receive progress on top. ReadBody turns a response into text, and ProcessResponse parses that
 * text. ProcessResponse stores the returned message id and groups token on the connection, so the
 * next GetReceiveParams call carries them back to the server.
 */
package com.obbeza.m_signalr.signala.Transport;

import com.obbeza.m_signalr.longpolling.JSONHelper;
import com.obbeza.m_signalr.signala.ConnectionBase;
import com.obbeza.m_signalr.signala.ConnectionState;
import com.obbeza.m_signalr.signala.SendCallback;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

public abstract class StateBase {
    /**
     * Shared with the subclasses; ProcessResponse writes receive progress here and the parameter
     * builders read it.
     */
    protected ConnectionBase mConnection;

    public StateBase(ConnectionBase connection) {
        mConnection = connection;
    }

    public abstract ConnectionState getState();

    /**
     * Does the work of the state; called once it has become the connection's state.
     */
    public void Run() {
    }

    public void Start() {
    }

    public void Stop() {
    }

    public void Send(CharSequence text, SendCallback callback) {
        // The refusal goes to the callback instead of being thrown, so callers need a non-null
        // callback. The message names the state, e.g. "Cannot send while " followed by the value
        // getState returns.
        callback.OnError(new IllegalStateException("Cannot send while " + getState()));
    }

    /**
     * Query parameters of every request after negotiate.
     */
    protected ParameterMap GetRequestParams(String transport) {
        ParameterMap params = new ParameterMap();
        params.add("transport", transport);
        params.add("clientProtocol", ConnectionBase.PROTOCOL_VERSION);
        params.add("connectionToken", mConnection.getConnectionToken());
        String connectionData = mConnection.GetConnectionData();
        // With no connection data, the key is left out rather than sent empty.
        if (connectionData != null) {
            params.add("connectionData", connectionData);
        }
        return params;
    }

    /**
     * Query parameters of poll and reconnect: the request ones plus where receiving left off.
     */
    protected ParameterMap GetReceiveParams(String transport) {
        ParameterMap params = GetRequestParams(transport);
        // Before anything has been received, the message id is null and the key is omitted.
        if (mConnection.getMessageId() != null) {
            params.add("messageId", mConnection.getMessageId());
        }
        if (mConnection.getGroupsToken() != null) {
            params.add("groupsToken", mConnection.getGroupsToken());
        }
        return params;
    }

    /**
     * The body of a 200 response; anything else fails.
     */
    protected static String ReadBody(HttpResponse response) throws IOException {
        if (response == null) {
            throw new IOException("No response");
        }
        // Any status other than 200, including 204 or a redirect, becomes an IOException naming
        // the status and URL.
        if (response.getStatus() != 200) {
            throw new IOException("HTTP " + response.getStatus() + " from " + response.getUrl());
        }
        return response.getBodyAsString();
    }

    /**
     * Reads a response: {"C":messageId,"G":groupsToken,"S":1,"T":1,"D":1,"M":[messages]},
     * or a hub invocation result {"I":id,...}. Messages go to the connection.
     */
    protected ProcessResult ProcessResponse(String response) {
        ProcessResult result = new ProcessResult();
        JSONObject json = JSONHelper.ToJSONObject(response);
        // When the text cannot be parsed, only processingFailed is set and the connection is left
        // untouched.
        if (json == null) {
            result.processingFailed = true;
            return result;
        }
        // An invocation result is handed over whole; the flags stay false and C and G are ignored.
        if (json.has("I")) {
            mConnection.OnReceived(json);
            return result;
        }
        // optInt gives 0 for a missing key, so only an explicit 1 sets a flag, e.g. {"S":1} sets
        // initialized only.
        result.initialized = json.optInt("S") == 1;
        result.timedOut = json.optInt("T") == 1;
        result.disconnected = json.optInt("D") == 1;
        // isNull is true for a missing key as well as JSON null, so the stored id is kept unless
        // the response sends a new one.
        if (!json.isNull("C")) {
            mConnection.setMessageId(json.optString("C"));
        }
        if (!json.isNull("G")) {
            mConnection.setGroupsToken(json.optString("G"));
        }
        JSONArray messages = json.optJSONArray("M");
        if (messages != null) {
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.optJSONObject(i);
                // Entries that are not objects are skipped, e.g. "M":[{...},5] delivers only the
                // first.
                if (message != null) {
                    mConnection.OnReceived(message);
                }
            }
        }
        return result;
    }
}
