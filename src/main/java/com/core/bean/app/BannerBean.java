package com.core.bean.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * Banner list. It is stored as a page-adapter extra (a SparseArray of Parcelables), so the bean
 * and its items are Parcelable. Parcel layout is BaseBean's fields, then the item list.
 */
public class BannerBean extends BaseBean implements Parcelable {

    public List<DataBean> data;

    public BannerBean() {
    }

    public BannerBean(Parcel in) {
        super(in);
        // A null list is written with a null marker and read back as null.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(Parcel in) {
            return new BannerBean(in);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };

    /**
     * One banner: the image shown in the carousel or popup, and the target URL opened on a tap.
     */
    public static class DataBean implements Parcelable {

        public String image;
        public String url;

        public DataBean() {
        }

        public DataBean(Parcel in) {
            image = in.readString();
            url = in.readString();
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
