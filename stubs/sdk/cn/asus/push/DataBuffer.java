// Stand-in for the ASUS push service's parcel payload (cn.asus.push.DataBuffer), written from the app's calls only.
package cn.asus.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bundle of data sent to the push service through IAIDLInvoke.
 */
public class DataBuffer implements Parcelable {

    private final Bundle bundle;

    public DataBuffer(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }
}
