package com.obbeza.m_signalr.signala.Hubs;

import android.content.Context;
import android.content.OperationApplicationException;

import com.obbeza.m_signalr.signala.ConnectionBase;
import com.obbeza.m_signalr.signala.ConnectionState;
import com.obbeza.m_signalr.signala.Transport.ITransport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HubConnection extends ConnectionBase {
    /**
     * Keys are hub names lower-cased with Locale.US, so lookups ignore case and don't depend on
     * the device locale.
     */
    private final Map<String, HubProxy> mProxies = new ConcurrentHashMap<>();
    private final Map<String, HubInvokeCallback> mCallbacks = new ConcurrentHashMap<>();
    private final AtomicInteger mNextCallbackId = new AtomicInteger();

    public HubConnection(String url, Context context, ITransport transport) {
        super(url, context, transport);
    }

    /**
     * Creates the proxy of a hub. Hubs are named in the negotiate request, so all proxies
     * must be created before the connection is started.
     */
    public IHubProxy CreateHubProxy(String hubName) throws OperationApplicationException {
        // Allowed only while disconnected, because the hub list is read when connecting.
        if (getCurrentState().getState() != ConnectionState.Disconnected) {
            throw new OperationApplicationException(
                    "Hub proxies cannot be created after the connection has been started");
        }
        String key = hubName.toLowerCase(Locale.US);
        HubProxy proxy = mProxies.get(key);
        // A later call with the same name in any case returns the first proxy, which keeps its
        // original spelling.
        if (proxy == null) {
            proxy = new HubProxy(this, hubName);
            mProxies.put(key, proxy);
        }
        return proxy;
    }

    /**
     * The hubs of this connection: [{"name":"hubname"},...]
     */
    @Override
    public String GetConnectionData() {
        JSONArray hubs = new JSONArray();
        try {
            for (String name : mProxies.keySet()) {
                // Names are the lower-cased map keys, not the spelling passed to CreateHubProxy.
                hubs.put(new JSONObject().put("name", name));
            }
        } catch (JSONException jex) {
            //Ignore
        }
        return hubs.toString();
    }

    /**
     * Dispatches a result {"I":id,"R":result,"E":error} to its invoke callback and a client
     * method call {"H":hub,"M":method,"A":[args]} to the hub's proxy and OnMessage.
     */
    @Override
    public void OnReceived(JSONObject message) {
        if (message.has("I")) {
            // Removing the entry makes each result fire its callback at most once; unknown ids are
            // dropped.
            HubInvokeCallback callback = mCallbacks.remove(message.optString("I"));
            if (callback != null) {
                if (message.isNull("E")) {
                    // A missing or null R is passed as null; any other value, such as an object,
                    // is passed as its JSON text.
                    callback.OnResult(true, message.isNull("R") ? null : message.opt("R").toString());
                } else {
                    callback.OnResult(false, message.optString("E"));
                }
            }
        } else if (message.has("H")) {
            HubProxy proxy = mProxies.get(message.optString("H").toLowerCase(Locale.US));
            if (proxy != null) {
                proxy.OnReceived(message.optString("M"), message.optJSONArray("A"));
            }
            // Every client method call reaches OnMessage, even when no proxy matches.
            OnMessage(message.toString());
        }
    }

    /**
     * Keeps the callback until the result with the returned id arrives.
     */
    String RegisterCallback(HubInvokeCallback callback) {
        // An id is used up even without a callback, so a reply to it finds nothing and is ignored.
        String id = String.valueOf(mNextCallbackId.getAndIncrement());
        if (callback != null) {
            mCallbacks.put(id, callback);
        }
        return id;
    }

    HubInvokeCallback RemoveCallback(String id) {
        return mCallbacks.remove(id);
    }
}
