// Stand-in for the ASUS push service's callback binder interface (cn.asus.push.IAIDLCallback), written from the app's calls only.
package cn.asus.push;

import android.os.IInterface;

/**
 * The callback passed with IAIDLInvoke.asyncCall; only its binder is used.
 */
public interface IAIDLCallback extends IInterface {
}
