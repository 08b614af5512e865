/*
 * Carries an image-upload response whose data is a single string, written to a Parcel after the
 * BaseBean fields. CREATOR rebuilds the bean through the Parcel constructor, which reads super's
 * fields and then the string in the order writeToParcel writes them.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

public class UpdateLoadImgBean extends BaseBean implements Parcelable {

    public String data;

    public UpdateLoadImgBean(Parcel in) {
        super(in);
        data = in.readString();
    }

    public static final Creator<UpdateLoadImgBean> CREATOR = new Creator<UpdateLoadImgBean>() {
        @Override
        public UpdateLoadImgBean createFromParcel(Parcel in) {
            return new UpdateLoadImgBean(in);
        }

        @Override
        public UpdateLoadImgBean[] newArray(int size) {
            return new UpdateLoadImgBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The string must follow super's fields because the constructor reads it only after
        // super(in) returns.
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
