package com.obbeza.m_signalr.longpolling;

import com.obbeza.m_signalr.signala.ConnectionBase;
import com.obbeza.m_signalr.signala.Transport.StateBase;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StopableState extends StateBase {
	protected AtomicBoolean requestStop = new AtomicBoolean(false);
	protected final String TRANSPORT_NAME = "LongPolling";

	public StopableState(ConnectionBase connection) {
		super(connection);
	}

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
}
