/*
 * Keeps one shared SignalR hub connection and turns server messages into listener calls.
 * connection() lazily builds a long-polling HubConnection, creates the PayHub proxy and starts the
 * connection. The state callback reports Connected to the listener, clears the connection field on
 * Disconnected, and rebuilds everything on Reconnecting. Incoming messages are parsed with Gson,
 * and the first pipe-separated token of the first entry picks either a listener call posted
 * through the Handler or a SendToMerchant reply. The send methods invoke hub methods only while a
 * proxy exists.
 */
package com.obbeza.m_signalr.utils;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obbeza.m_signalr.bean.SignalRBean;
import com.obbeza.m_signalr.longpolling.LongPollingTransport;
import com.obbeza.m_signalr.signala.Hubs.HubConnection;
import com.obbeza.m_signalr.signala.Hubs.HubInvokeCallback;
import com.obbeza.m_signalr.signala.Hubs.HubOnDataCallback;
import com.obbeza.m_signalr.signala.Hubs.IHubProxy;
import com.obbeza.m_signalr.signala.Transport.StateBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SignalR {

    /**
     * success and needPassword arrive through the Handler; onConnected comes straight from
     * connection() or from the state callback.
     */
    public interface OnConnectionListener {
        void onConnected();

        void success(String connectionid);

        void needPassword(String totalfee, String connectionid);
    }



    private static final String TAG = "SignalR";
    private static SignalR instance;

    public static String BASE_SIGNALR_URL = "http://signalr.example/ss/pay";

    private HubConnection c = null;
    private IHubProxy hub = null;
    private OnConnectionListener mListener;
    private Context mContext;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static SignalR getInstance() {
        if (instance == null) {
            instance = new SignalR();
        }
        return instance;
    }

    /**
     * The context and listener are stored first because conn() passes mContext to the
     * HubConnection and the callbacks read mListener; each call replaces the previous listener.
     * With no connection, a new one is built and started. With a connection but no proxy, the
     * proxy is made and the connection is started. With both present, nothing restarts and
     * onConnected fires at once.
     */
    public void connection(Context mContext, OnConnectionListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
        if (c == null) {
            c = conn();
            createHubProxy();
            c.Start();
        } else {
            if (hub == null) {
                createHubProxy();
                c.Start();
            } else {
                mListener.onConnected();
            }
        }
    }

    /**
     * Built with the no-argument constructor, it binds to the Looper of the thread that constructs
     * SignalR, so success and needPassword run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String[] itemData = (String[]) msg.obj;
            // For "success|a|b" the array is [success, a, b] and success gets b; for "needPwd|a|b"
            // needPassword gets a and b.
            switch (msg.what) {
                case 0:
                    //支付成功
                    mListener.success(itemData[2]);
                    break;
                case 1:
                    //需要密码输入
                    mListener.needPassword(itemData[1], itemData[2]);
                    break;
            }
        }
    };

    public HubConnection conn() {


        // The field is assigned here as well as returned, so OnStateChanged can compare itself
        // against the current connection.
        c = new HubConnection(BASE_SIGNALR_URL,mContext, new LongPollingTransport()) {

            @Override
            public void OnStateChanged(StateBase oldState, StateBase newState) {
                switch (newState.getState()) {
                    case Disconnected:
                        // The field is cleared only if this connection is still the current one,
                        // so a connection that was replaced and disconnects late cannot wipe out
                        // its successor.
                        if (c == this) {
                            c = null;
                        }
                        Log.e(TAG, "conn断开连接");
                        break;
                    case Connecting:
                        Log.e(TAG, "Connecting");
                        break;
                    case Connected:
                        Log.e(TAG, "conn连接成功");
                        mListener.onConnected();
                        break;
                    case Reconnecting:
                        Log.e(TAG, "Reconnecting");
                        // connStop nulls the field, so connection() builds, proxies and starts a
                        // new connection with the saved context and listener.
                        connStop();
                        connection(SignalR.this.mContext, SignalR.this.mListener);
                        break;
                    case Disconnecting:
                        Log.e(TAG, "Disconnecting");
                        break;
                }

            }

            @Override
            public void OnMessage(String message) {//返回的消息
                Log.e(TAG, "Message" + message);
                if(message==null||hub==null){
                    return;
                }
                Gson gson = new Gson();
                SignalRBean signalRBean = gson.fromJson(message, new TypeToken<SignalRBean>() {
                }.getType());
                String[] data = signalRBean.getA();
                // split takes a regex, so the pipe is escaped; unescaped, it would split between
                // every character. An unknown first token does nothing.
                String[] itemData = data[0].split("\\|");
                switch (itemData[0]) {
                    case "success":
                        handler.obtainMessage(0, itemData).sendToTarget();
                        break;
                    case "needPwd":
                        handler.obtainMessage(1, itemData).sendToTarget();
                        break;
                    case "notEnoughMoney":
                        Log.e(TAG, "该卡余额不足，请更换卡片");
                        // Sent directly, not through the Handler: for "notEnoughMoney|g1" the
                        // SendToMerchant args are [g1, notenoughformerchant|g1].
                        List<String> ags = new ArrayList<>(2);
                        ags.add(itemData[1]);
                        ags.add("notenoughformerchant|" + itemData[1]);
                        SignalR.getInstance().sendSendToMerchant(ags);
                        break;
                }


            }

            @Override
            public void OnError(Exception exception) {
                Log.e(TAG, "OnError = " + exception);
            }

        };

        return c;
    }

    public void createHubProxy() {
        try {
            // On OperationApplicationException the trace is printed and this call does not assign
            // hub, so the registrations below are skipped when no proxy existed before.
            hub = c.CreateHubProxy("PayHub");
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        if (hub != null) {
            Log.e(TAG, "createHubProxy成功");
            hub.On("JoinGroup", new HubOnDataCallback() {
                @Override
                public void OnReceived(JSONArray args) {
                }
            });
            hub.On("SendToMerchant", new HubOnDataCallback() {
                @Override
                public void OnReceived(JSONArray args) {
                }
            });
            hub.On("LeaveGroup", new HubOnDataCallback() {
                @Override
                public void OnReceived(JSONArray args) {
                }
            });
            hub.On("SendToMember", new HubOnDataCallback() {
                @Override
                public void OnReceived(JSONArray args) {
                }
            });
        }
    }


    /**
     * Joins the group with args1, and once the server answers it sends args2 to the merchant
     * whatever the succeeded flag is; on error args2 is never sent.
     */
    public void sendScanner(final List<String> args1, final List<String> args2) {
        if (hub != null) {
            hub.Invoke("JoinGroup", args1, new HubInvokeCallback() {
                @Override
                public void OnResult(boolean succeeded, String response) {
                    Log.e(TAG, "sendJoinGroup() succeeded = " + succeeded);
                    sendSendToMerchant(args2);
                }

                @Override
                public void OnError(Exception ex) {
                    Log.e(TAG, "sendJoinGroup() OnError = ");
                }
            });
        }
    }


    public void sendGroup(final List<String> args1) {
        if (hub != null) {
            hub.Invoke("JoinGroup", args1, new HubInvokeCallback() {
                @Override
                public void OnResult(boolean succeeded, String response) {
                    Log.e(TAG, "sendJoinGroup() succeeded = " + succeeded);
                }

                @Override
                public void OnError(Exception ex) {
                    Log.e(TAG, "sendJoinGroup() OnError = ");
                }
            });
        }
    }

    public void sendSendToMerchant(List<String> args) {
        if (hub != null) {
            hub.Invoke("SendToMerchant", args, new HubInvokeCallback() {

                @Override
                public void OnResult(boolean succeeded, String response) {

                    Log.e(TAG, "sendSendToMerchant() OnResult = " + succeeded);
                }

                @Override
                public void OnError(Exception ex) {
                    Log.e(TAG, "sendSendToMerchant() OnError = ");

                }
            });
        }


    }

    /**
     * Stops and forgets the connection but keeps hub; the next connection() call sees c as null
     * and replaces hub with a proxy on a new connection.
     */
    public void connStop() {
        if (c != null) {
            c.Stop();
            c = null;
        }
    }
}
