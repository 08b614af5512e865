package com.core.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * Competitions grouped by area, then by country. Each area (DataBean) is handed to its tab page
 * as a Parcelable argument, so the area and everything under it are Parcelable.
 */
public class CompetitionPageBean extends BaseBean {

    public List<DataBean> data;

    /**
     * One area tab: its name and its countries.
     */
    public static class DataBean implements Parcelable {

        private String name;
        private List<CountryBean> data;

        public DataBean() {
        }

        public DataBean(Parcel in) {
            name = in.readString();
            data = in.createTypedArrayList(CountryBean.CREATOR);
        }

        public String getName() {
            return name;
        }

        public List<CountryBean> getData() {
            return data;
        }

        /**
         * Used as the fragment tag of the area page, so it depends only on the name and stays the
         * same across refreshes and parcel round trips. A null name gives "".
         */
        @Override
        public String toString() {
            return name != null ? name : "";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeTypedList(data);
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
     * One country and its competitions. hasUnfold is the list's expanded state; it is not sent by
     * the server and starts false.
     */
    public static class CountryBean implements Parcelable {

        private String logo;
        private String name;
        private List<CompetitionBean> list;
        private boolean hasUnfold;

        public CountryBean() {
        }

        public CountryBean(Parcel in) {
            logo = in.readString();
            name = in.readString();
            list = in.createTypedArrayList(CompetitionBean.CREATOR);
            hasUnfold = in.readByte() != 0;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public List<CompetitionBean> getList() {
            return list;
        }

        public boolean isHasUnfold() {
            return hasUnfold;
        }

        public void setHasUnfold(boolean hasUnfold) {
            this.hasUnfold = hasUnfold;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(logo);
            dest.writeString(name);
            dest.writeTypedList(list);
            dest.writeByte((byte) (hasUnfold ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CountryBean> CREATOR = new Creator<CountryBean>() {
            @Override
            public CountryBean createFromParcel(Parcel in) {
                return new CountryBean(in);
            }

            @Override
            public CountryBean[] newArray(int size) {
                return new CountryBean[size];
            }
        };
    }

    /**
     * One competition cell; id is passed to the competition detail page.
     */
    public static class CompetitionBean implements Parcelable {

        private String id;
        private String logo;
        private String name;

        public CompetitionBean() {
        }

        public CompetitionBean(Parcel in) {
            id = in.readString();
            logo = in.readString();
            name = in.readString();
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(logo);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CompetitionBean> CREATOR = new Creator<CompetitionBean>() {
            @Override
            public CompetitionBean createFromParcel(Parcel in) {
                return new CompetitionBean(in);
            }

            @Override
            public CompetitionBean[] newArray(int size) {
                return new CompetitionBean[size];
            }
        };
    }
}
