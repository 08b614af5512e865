/*
 * Carries a list of competition entries and passes it between Android components through a Parcel.
 * The outer bean writes its BaseBean part first and then the typed list of DataBean entries. Its
 * Parcel constructor and CREATOR read them back in that same order. Each DataBean keeps raw
 * strings for id, color, names and logo. Its getters turn the color string into an ARGB int and
 * fall back from the full name to the short one.
 */
package com.core.bean.data;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.core.bean.BaseBean;

import java.util.List;

//热门赛事
public class HotCompetitionBean extends BaseBean implements Parcelable {

    /**
     * Stays null until it is set or read from a Parcel; createTypedArrayList returns null when a
     * null list was written.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The BaseBean fields must be read first because writeToParcel writes them before the list;
     * swapping the two would misread every value that follows.
     */
    public HotCompetitionBean(Parcel in) {
        super(in);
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

    /**
     * One entry; the five strings go into the Parcel in the order sclassId, color, nameJ, nameJS,
     * logo, and the Parcel constructor reads them back in that order.
     */
    public static class DataBean implements Parcelable {
        /**
         * sclassId : 89
         * color : 61B6E6
         * nameJ : 中超
         * nameJS : 中超联赛
         */

        //id
        private String sclassId;
        //颜色
        private String color;
        //简体
        private String nameJ;
        //简体全名
        private String nameJS;
        // 联赛图标
        private String logo;

        /**
         * Adds a leading '#' when it is missing, so a stored 61B6E6 becomes #61B6E6 and parses to
         * the opaque 0xFF61B6E6. If parseColor throws, the exception is swallowed and 0, a fully
         * transparent value, is returned.
         */
        public int getColor() {
            int value = 0;
            try {
                String color = this.color;
                if (color != null && !color.startsWith("#")) {
                    color = "#" + color;
                }
                value = Color.parseColor(color);
            } catch (Exception e) {
                // 颜色无法解析时返回 0
            }
            return value;
        }

        public String getSclassId() {
            return sclassId;
        }

        public String getNameJ() {
            return nameJ;
        }

        /**
         * Uses nameJ when nameJS is null or empty, so callers get a label whenever either name is
         * present.
         */
        public String getNameJS() {
            return TextUtils.isEmpty(nameJS) ? nameJ : nameJS;
        }


        public String getLogo() {
            return logo;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setSclassId(String sclassId) {
            this.sclassId = sclassId;
        }

        public void setNameJ(String nameJ) {
            this.nameJ = nameJ;
        }

        public void setNameJS(String nameJS) {
            this.nameJS = nameJS;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sclassId);
            dest.writeString(this.color);
            dest.writeString(this.nameJ);
            dest.writeString(this.nameJS);
            dest.writeString(this.logo);
        }

        public DataBean(Parcel in) {
            this.sclassId = in.readString();
            this.color = in.readString();
            this.nameJ = in.readString();
            this.nameJS = in.readString();
            this.logo = in.readString();
        }

        /**
         * Android finds this public static final CREATOR by name, and the outer bean's
         * createTypedArrayList uses it to rebuild each entry.
         */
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


    public static final Creator<HotCompetitionBean> CREATOR = new Creator<HotCompetitionBean>() {
        @Override
        public HotCompetitionBean createFromParcel(Parcel in) {
            return new HotCompetitionBean(in);
        }

        @Override
        public HotCompetitionBean[] newArray(int size) {
            return new HotCompetitionBean[size];
        }
    };
}
