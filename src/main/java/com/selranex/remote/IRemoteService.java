/*
 * Binder interface whose single call, getValue, returns an int across processes.
 */
package com.selranex.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {
	public int getValue() throws RemoteException;
}
