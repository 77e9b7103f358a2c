package com.obbeza.m_signalr.signala.Hubs;

import java.util.Collection;

import org.json.JSONArray;

public interface IHubProxy {
	void On(String eventName, HubOnDataCallback callback);

	/**
	 * Invokes a method on the hub. Parameters will be formatted based on the type of the object passed in.
	 * @param method method to invoke
	 * @param args arguments to the method
	 * @param callback callback to handle result/failure 
	 */
	void Invoke(String method, Collection<?> args, HubInvokeCallback callback);
	void Invoke(String method, JSONArray args, HubInvokeCallback callback);
}
