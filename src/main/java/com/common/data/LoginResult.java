package com.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.user.LoginResultBean;

/**
 * The outcome of a login (SMS code or one-key): the phone number and code the user entered, and
 * the server's login response (token and profile). Parcelable, so it travels in the login result
 * broadcast and in saved state; UserSession keeps it as the logged-in user.
 */
public class LoginResult implements Parcelable {
    public String phone;
    public String code;
    public LoginResultBean resultBean;

    public LoginResult() {
    }

    public LoginResult(String phone, String code, LoginResultBean resultBean) {
        this.phone = phone;
        this.code = code;
        this.resultBean = resultBean;
    }

    protected LoginResult(Parcel in) {
        phone = in.readString();
        code = in.readString();
        resultBean = in.readParcelable(LoginResultBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(code);
        dest.writeParcelable(resultBean, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginResult> CREATOR = new Creator<LoginResult>() {
        @Override
        public LoginResult createFromParcel(Parcel in) {
            return new LoginResult(in);
        }

        @Override
        public LoginResult[] newArray(int size) {
            return new LoginResult[size];
        }
    };
}
