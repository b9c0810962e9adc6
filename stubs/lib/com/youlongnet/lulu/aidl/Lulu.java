// Stand-in for the Lulu app's AIDL interface (com.youlongnet.lulu.aidl), written for this project in the form aidl generates.
package com.youlongnet.lulu.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Lulu extends IInterface {

	String getUserId() throws RemoteException;

	abstract class Stub extends Binder implements Lulu {
		private static final String DESCRIPTOR = "com.youlongnet.lulu.aidl.Lulu";
		static final int TRANSACTION_getUserId = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static Lulu asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof Lulu) {
				return (Lulu) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_getUserId) {
				data.enforceInterface(DESCRIPTOR);
				String result = getUserId();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			// Other codes go to Binder, which also answers the descriptor query that
			// aidl-generated code handles in its own switch.
			return super.onTransact(code, data, reply, flags);
		}

		// 跨进程时的代理
		private static class Proxy implements Lulu {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public String getUserId() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getUserId, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
