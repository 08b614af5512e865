/*
 * Holds a version record and decides whether the installed app is older than it. The outer bean
 * parcels the BaseBean fields first and then the nested DataBean, so the Parcel constructor must
 * call super(in) before it reads data. DataBean holds the version fields and maps the JSON key
 * "package" onto pkg for Gson. Its isNeedUpdate method compares the installed versionName with
 * version one segment at a time.
 */
package com.core.bean.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import com.google.gson.annotations.SerializedName;

public class AppVersion extends BaseBean implements Parcelable {

    public DataBean data;

    public AppVersion() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable also records the class name, so the read side must pass a class loader
        // that can find DataBean; a null data is written and read back as null.
        dest.writeParcelable(this.data, flags);
    }

    public AppVersion(Parcel in) {
        super(in);
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AppVersion> CREATOR = new Parcelable.Creator<AppVersion>() {
        @Override
        public AppVersion createFromParcel(Parcel source) {
            return new AppVersion(source);
        }

        @Override
        public AppVersion[] newArray(int size) {
            return new AppVersion[size];
        }
    };

    public static class DataBean implements Parcelable {
        public String content;
        public String version;
        public boolean isforce;
        public String url;
        public String channel;
        /**
         * The JSON key is a Java keyword, so Gson needs this annotation to fill pkg.
         */
        @SerializedName("package")
        public String pkg;

        /**
         * Compares the versions segment by segment as ints, a missing segment counting as 0;
         * e.g. "1.2.10" vs "1.3" gives true, "1.2" vs "1.2.0" gives false.
         */
        private static boolean needUpdate(String currVersionName, String serverVersionName) throws Throwable {
            String[] currVersionArr = currVersionName.split("\\.");
            String[] serverVersionArr = serverVersionName.split("\\.");

            int maxLength = Math.max(currVersionArr.length, serverVersionArr.length);
            for (int i = 0; i < maxLength; i++) {
                int currVersion = convertVersionCode(currVersionArr, i);
                int serverVersion = convertVersionCode(serverVersionArr, i);
                // The first differing segment decides the result; equal segments move on, so only
                // a fully equal run falls through to false.
                if (serverVersion != currVersion) {
                    return serverVersion > currVersion;
                }
            }
            return false;
        }

        private static int convertVersionCode(String[] versionNumArr, int index) throws Throwable {
            // A non-digit segment throws NumberFormatException.
            return index < versionNumArr.length ? Integer.parseInt(versionNumArr[index]) : 0;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public boolean isForceUpdate() {
            return isforce;
        }

        /**
         * Returns false rather than throwing when the package lookup fails, when versionName or
         * version is null (split then throws), or when a segment is not a plain integer, e.g. an
         * installed "1.0-beta". Each of these failures prints its stack trace.
         */
        public boolean isNeedUpdate(Context context) {
            try {
                String packageName = context.getPackageName();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

                if (packageInfo == null)
                    return false;

                // e.g. installed "2.1" and server "2.1.1" gives true, since the missing third
                // segment of the installed version counts as 0.
                return needUpdate(packageInfo.versionName, this.version);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return false;
        }

        public DataBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them (content, isforce, pkg,
         * channel, url, version), not the declaration order. Changing one side without the other
         * shifts every later field.
         */
        public DataBean(Parcel in) {
            this.content = in.readString();
            // The boolean travels as one byte, 1 for true, and any nonzero byte reads back as
            // true.
            this.isforce = in.readByte() != 0;
            this.pkg = in.readString();
            this.channel = in.readString();
            this.url = in.readString();
            this.version = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeByte(this.isforce ? (byte) 1 : (byte) 0);
            dest.writeString(this.pkg);
            dest.writeString(this.channel);
            dest.writeString(this.url);
            dest.writeString(this.version);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
