/*
 * Client-side proxy used when the binder lives in another process; getValue marshals the call into
 * Parcels and sends it with the getValue transaction code.
 */
package com.selranex.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class RemoteServiceProxy implements IRemoteService {

	private IBinder remote;

	RemoteServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	private static final String DESCRIPTOR = "com.selranex.remote.IRemoteService";

	@Override
	public int getValue() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			// The token must match the DESCRIPTOR that RemoteServiceStub.onTransact enforces.
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(RemoteServiceStub.TRANSACTION_getValue, _data, _reply, 0);
			// Rethrows an exception written by the remote side before the int is read; the Parcels
			// are recycled in finally either way.
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	final public IBinder asBinder() {
		return remote;
	}

}
