/*
 * Client-side handle for one hub. Invoke registers its callback with the connection and sends {H,
 * M, A, I} as text. If encoding or sending fails, it removes that callback again. The result
 * arrives later through HubConnection. On stores one callback per client method, and OnReceived
 * looks it up for calls the connection routes here.
 */
package com.obbeza.m_signalr.signala.Hubs;

import com.obbeza.m_signalr.signala.SendCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HubProxy implements IHubProxy {
    private final HubConnection mConnection;
    private final String mHubName;
    private final Map<String, HubOnDataCallback> mSubscriptions = new ConcurrentHashMap<>();

    HubProxy(HubConnection connection, String hubName) {
        mConnection = connection;
        mHubName = hubName;
    }

    @Override
    public void On(String eventName, HubOnDataCallback callback) {
        // Lower-cased so method names match in any case; another On for the same name replaces the
        // earlier callback.
        mSubscriptions.put(eventName.toLowerCase(Locale.US), callback);
    }

    @Override
    public void Invoke(String method, Collection<?> args, HubInvokeCallback callback) {
        // The collection's elements become the JSON argument array.
        Invoke(method, new JSONArray(args), callback);
    }

    @Override
    public void Invoke(String method, JSONArray args, final HubInvokeCallback callback) {
        // Registered before sending, so a fast result can't arrive before its callback exists.
        final String id = mConnection.RegisterCallback(callback);
        JSONObject message = new JSONObject();
        try {
            message.put("H", mHubName);
            message.put("M", method);
            message.put("A", args == null ? new JSONArray() : args);
            message.put("I", id);
        } catch (JSONException jex) {
            // Unregisters the id so the callback is not left waiting for a result that will never
            // be sent.
            mConnection.RemoveCallback(id);
            if (callback != null) {
                callback.OnError(jex);
            }
            return;
        }
        mConnection.Send(message.toString(), new SendCallback() {
            @Override
            public void OnSent(CharSequence message) {
                // The result comes back as {"I":id,...}
            }

            @Override
            public void OnError(Exception ex) {
                // Only the path that removes the callback notifies it, so a result and a send
                // error can't both reach the same callback.
                HubInvokeCallback pending = mConnection.RemoveCallback(id);
                if (pending != null) {
                    pending.OnError(ex);
                }
            }
        });
    }

    /**
     * Hands a call of a client method to the callback registered with On.
     */
    void OnReceived(String method, JSONArray args) {
        HubOnDataCallback callback = mSubscriptions.get(method.toLowerCase(Locale.US));
        if (callback != null) {
            // A missing argument array is passed as an empty one.
            callback.OnReceived(args == null ? new JSONArray() : args);
        }
    }
}
