/*
 * Base for the long-polling states, which share a stop flag and an opening request. Open sends an
 * asynchronous GET through the connection's HTTP client, passes the body to ProcessResponse, and
 * moves the connection to a ConnectedState or a DisconnectedState depending on the result. DoStop
 * and Fail also switch the connection to a new DisconnectedState. Once requestStop is set, Open's
 * callbacks drop their results without changing state.
 */
package com.obbeza.m_signalr.longpolling;

import com.obbeza.m_signalr.signala.ConnectionBase;
import com.obbeza.m_signalr.signala.Transport.ProcessResult;
import com.obbeza.m_signalr.signala.Transport.StateBase;
import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StopableState extends StateBase {
	/**
	 * Read inside asynchronous HTTP callbacks, so an AtomicBoolean makes a stop set on another
	 * thread visible there.
	 */
	protected AtomicBoolean requestStop = new AtomicBoolean(false);
	protected final String TRANSPORT_NAME = "LongPolling";

	public StopableState(ConnectionBase connection) {
		super(connection);
	}

	/**
	 * Returns true only after a requested stop has moved the connection to a new
	 * DisconnectedState; otherwise it changes nothing and returns false.
	 */
	protected boolean DoStop()
	{
		boolean jobDone = false;
		if (requestStop.get())
		{
			mConnection.SetNewState(new DisconnectedState(mConnection));
			jobDone = true;
		}
		return jobDone;
	}

	/**
	 * Opens the transport by the request given (connect or reconnect): connected on a good answer,
	 * disconnected on an answer that says so or on a failure. A stop meanwhile wins.
	 */
	protected void Open(final String path, ParameterMap params)
	{
		mConnection.getHttpClient().get(path, params, new AsyncCallback() {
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
				// processingFailed is checked before disconnected, so a response with both flags
				// set is reported as an error and then disconnected.
				if (result.processingFailed) {
					Fail(new IOException("Invalid " + path + " response"));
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

	/**
	 * The error reaches the connection first, and the state changes afterwards.
	 */
	protected void Fail(Exception ex)
	{
		mConnection.OnError(ex);
		mConnection.SetNewState(new DisconnectedState(mConnection));
	}
}
