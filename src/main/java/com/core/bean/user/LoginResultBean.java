/*
 * Holds a login response inside the BaseBean response: a DataBean with a token string and a nested
 * UserInfo of ten strings. Each level writes its own fields and then passes the next level to
 * writeParcelable, so the stream runs BaseBean part, then token, then the UserInfo strings.
 * No-argument constructors at every level let callers assemble the object by hand before parceling
 * it.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

public class LoginResultBean extends BaseBean implements Parcelable {
    public DataBean data;

    /**
     * Leaves data null. writeParcelable then records a null marker, and reading it gives null data
     * back.
     */
    public LoginResultBean() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    public LoginResultBean(Parcel in) {
        super(in);
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginResultBean> CREATOR = new Creator<LoginResultBean>() {
        @Override
        public LoginResultBean createFromParcel(Parcel in) {
            return new LoginResultBean(in);
        }

        @Override
        public LoginResultBean[] newArray(int size) {
            return new LoginResultBean[size];
        }
    };

    /**
     * The token is written before userInfo, which is the reverse of the field declarations. The
     * Parcel constructor follows the write order, and that pairing, not the declaration order, is
     * what must be kept.
     */
    public static class DataBean implements Parcelable {
        public UserInfo userInfo;
        public String token;

        public DataBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(token);
            dest.writeParcelable(userInfo, flags);
        }

        public DataBean(Parcel in) {
            token = in.readString();
            // UserInfo's class loader resolves the class name that writeParcelable stored. A null
            // userInfo comes back as null.
            userInfo = in.readParcelable(UserInfo.class.getClassLoader());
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

    /**
     * Ten profile strings parceled in declaration order. money and point stay strings and are
     * never parsed here.
     */
    public static class UserInfo implements Parcelable {
        public String point;
        public String sex;
        public String area;
        public String address;
        public String userId;
        public String province;
        public String money;
        public String userName;
        public String userHead;
        public String city;

        public UserInfo() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(point);
            dest.writeString(sex);
            dest.writeString(area);
            dest.writeString(address);
            dest.writeString(userId);
            dest.writeString(province);
            dest.writeString(money);
            dest.writeString(userName);
            dest.writeString(userHead);
            dest.writeString(city);
        }

        public UserInfo(Parcel in) {
            point = in.readString();
            sex = in.readString();
            area = in.readString();
            address = in.readString();
            userId = in.readString();
            province = in.readString();
            money = in.readString();
            userName = in.readString();
            userHead = in.readString();
            city = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel in) {
                return new UserInfo(in);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };
    }
}
