/*
 * Service side of IRemoteService, and the factory clients use to reach it. asInterface returns the
 * local object directly when the binder is in the same process and otherwise wraps it in
 * RemoteServiceProxy. onTransact unpacks incoming calls and dispatches them to the subclass's
 * getValue.
 */
package com.selranex.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceStub extends Binder implements IRemoteService {
	private static final String DESCRIPTOR = "com.selranex.remote.IRemoteService";
	static final int TRANSACTION_getValue = (IBinder.FIRST_CALL_TRANSACTION + 0);

	public RemoteServiceStub() {
		// Registers this object under DESCRIPTOR so queryLocalInterface finds it in-process.
		attachInterface(this, DESCRIPTOR);
	}

	public static IRemoteService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin != null && iin instanceof IRemoteService) {
			return (IRemoteService) iin;
		}
		return new RemoteServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_getValue: {
			// The reply holds a no-exception marker and then the int, which is the order
			// RemoteServiceProxy.getValue reads them in.
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getValue();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		}
		// Other codes fall back to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
