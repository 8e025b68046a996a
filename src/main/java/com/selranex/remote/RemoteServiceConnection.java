package com.selranex.remote;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * DogApp's binding to RemoteService, which keeps the service (and its uninstall hook) alive while
 * the app runs.
 */
public final class RemoteServiceConnection implements ServiceConnection {
	IRemoteService service;

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		service = RemoteServiceStub.asInterface(binder);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}
}
