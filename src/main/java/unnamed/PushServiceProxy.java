/*
 * Client-side Binder proxy that marshals the two calls of a remote invoke interface into Parcels.
 * Both write the interface token, then a presence flag (1 or 0) followed by the DataBuffer when
 * present. syncCall waits for a reply, while asyncCall sends one-way with a callback binder. When
 * transact returns false and the stub has a registered default implementation, the call goes to it
 * instead.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;
import cn.asus.push.IAIDLCallback;
import cn.asus.push.IAIDLInvoke;

public final class PushServiceProxy implements IAIDLInvoke {
    public static IAIDLInvoke defaultImpl;
    private IBinder remote;

    public PushServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void syncCall(DataBuffer data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            if (data != null) {
                _data.writeInt(1);
                data.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // readException rethrows any exception the remote side wrote into the reply.
            if (this.remote.transact(1, _data, _reply, 0) || IAIDLInvoke.Stub.getDefaultImpl() == null) {
                _reply.readException();
            } else {
                IAIDLInvoke.Stub.getDefaultImpl().syncCall(data);
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void asyncCall(DataBuffer data, IAIDLCallback cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            if (data != null) {
                _data.writeInt(1);
                data.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
            // Flag 1 is one-way: no reply parcel, and no remote exception reaches the caller.
            if (!this.remote.transact(2, _data, (Parcel) null, 1) && IAIDLInvoke.Stub.getDefaultImpl() != null) {
                IAIDLInvoke.Stub.getDefaultImpl().asyncCall(data, cb);
            }
        } finally {
            _data.recycle();
        }
    }
}
