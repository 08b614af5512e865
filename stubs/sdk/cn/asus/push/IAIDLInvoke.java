// Stand-in for the ASUS push service's binder interface (cn.asus.push.IAIDLInvoke), written from the app's calls only.
// Transaction 1 is syncCall, 2 is the one-way asyncCall; the interface token is "cn.asus.push.IAIDLInvoke".
package cn.asus.push;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The calls the app makes on the bound push service.
 */
public interface IAIDLInvoke extends IInterface {

    void syncCall(DataBuffer data) throws RemoteException;

    void asyncCall(DataBuffer data, IAIDLCallback callback) throws RemoteException;

    /**
     * The service side of the interface.
     */
    abstract class Stub extends Binder implements IAIDLInvoke {

        /**
         * No default implementation is registered in this stand-in, so calls that the remote side
         * does not take are not redirected.
         */
        public static IAIDLInvoke getDefaultImpl() {
            return null;
        }
    }
}
