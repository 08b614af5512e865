/*
 * Holds a basic-information section and honour entries, with the honours kept both as a
 * string-keyed HashMap and as a List, and passes them between Android components as a Parcelable.
 * TeamBaseInfoBean writes its BaseBean state and then one DataBean. DataBean writes its
 * BasicInformationBean and the list, and each TeamHonerBean writes two strings and a string list.
 * Only the list form of the honours crosses a parcel, so the map on an unparcelled object is null.
 * Every Parcel constructor reads in the order its writer wrote.
 */
package com.core.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.HashMap;
import java.util.List;

/**
 * Top-level result: the BaseBean state it inherits plus one DataBean, which may be null.
 */
public class TeamBaseInfoBean extends BaseBean implements Parcelable {

    /**
     * Null until set; writeParcelable and readParcelable carry a null through unchanged.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Groups the basic information with the two forms of the honours; the map and the list are set
     * independently and are never kept in sync here.
     */
    public static class DataBean implements Parcelable {

        private BasicInformationBean basicInformation;
        /**
         * Left out of the parcel, so it is null on any copy built by DataBean(Parcel).
         */
        private HashMap<String, TeamHonerBean> teamHoner;
        /**
         * The only honour data that crosses a parcel.
         */
        private List<TeamHonerBean> teamHonerList;

        public BasicInformationBean getBasicInformation() {
            return basicInformation;
        }

        public void setBasicInformation(BasicInformationBean basicInformation) {
            this.basicInformation = basicInformation;
        }

        public HashMap<String, TeamHonerBean> getTeamHoner() {
            return teamHoner;
        }

        public void setTeamHoner(HashMap<String, TeamHonerBean> teamHoner) {
            this.teamHoner = teamHoner;
        }

        public List<TeamHonerBean> getTeamHonerList() {
            return teamHonerList;
        }

        public void setTeamHonerList(List<TeamHonerBean> teamHonerList) {
            this.teamHonerList = teamHonerList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        // teamHoner is not written to the parcel
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.basicInformation, flags);
            // writeTypedList writes the list length and then each element's fields without its
            // class name, and it writes a length of -1 for a null list.
            dest.writeTypedList(this.teamHonerList);
        }

        public DataBean() {
        }

        /**
         * Reads in the order writeToParcel wrote.
         */
        public DataBean(Parcel in) {
            this.basicInformation = in.readParcelable(BasicInformationBean.class.getClassLoader());
            // Each element is rebuilt through TeamHonerBean.CREATOR, and a stored length of -1
            // gives null; otherwise the result is a new ArrayList, whatever List type was set
            // before writing.
            this.teamHonerList = in.createTypedArrayList(TeamHonerBean.CREATOR);
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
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

    /**
     * Five string fields, each of which may be null.
     */
    public static class BasicInformationBean implements Parcelable {

        private String venueName;
        private String teamUrl;
        private String foundationTime;
        private String countryName;
        private String capacity;

        public String getVenueName() {
            return venueName;
        }

        public void setVenueName(String venueName) {
            this.venueName = venueName;
        }

        public String getTeamUrl() {
            return teamUrl;
        }

        public void setTeamUrl(String teamUrl) {
            this.teamUrl = teamUrl;
        }

        public String getFoundationTime() {
            return foundationTime;
        }

        public void setFoundationTime(String foundationTime) {
            this.foundationTime = foundationTime;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getCapacity() {
            return capacity;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public BasicInformationBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here is venueName, teamUrl, foundationTime, countryName, capacity, and
         * the Parcel constructor must keep that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.venueName);
            dest.writeString(this.teamUrl);
            dest.writeString(this.foundationTime);
            dest.writeString(this.countryName);
            dest.writeString(this.capacity);
        }

        /**
         * Reads the strings in the order writeToParcel wrote them, since the parcel stores no
         * field names.
         */
        public BasicInformationBean(Parcel in) {
            this.venueName = in.readString();
            this.teamUrl = in.readString();
            this.foundationTime = in.readString();
            this.countryName = in.readString();
            this.capacity = in.readString();
        }

        public static final Creator<BasicInformationBean> CREATOR = new Creator<BasicInformationBean>() {
            @Override
            public BasicInformationBean createFromParcel(Parcel source) {
                return new BasicInformationBean(source);
            }

            @Override
            public BasicInformationBean[] newArray(int size) {
                return new BasicInformationBean[size];
            }
        };
    }

    /**
     * One honour entry: a name, a logo string and a list of strings.
     */
    public static class TeamHonerBean implements Parcelable {

        private String honerName;
        private String honerLogo;
        private List<String> list;

        public String getHonerName() {
            return honerName;
        }

        public void setHonerName(String honerName) {
            this.honerName = honerName;
        }

        public String getHonerLogo() {
            return honerLogo;
        }

        public void setHonerLogo(String honerLogo) {
            this.honerLogo = honerLogo;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        public TeamHonerBean() {
        }

        /**
         * Stores the given list reference as is, so later changes to that list show up in this
         * entry.
         */
        public TeamHonerBean(String honerName, String honerLogo, List<String> list) {
            this.honerName = honerName;
            this.honerLogo = honerLogo;
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeStringList writes -1 for a null list, which createStringArrayList reads back as
            // null.
            dest.writeString(this.honerName);
            dest.writeString(this.honerLogo);
            dest.writeStringList(this.list);
        }

        /**
         * Reads name, logo and list in write order; the list comes back as a new ArrayList.
         */
        public TeamHonerBean(Parcel in) {
            this.honerName = in.readString();
            this.honerLogo = in.readString();
            this.list = in.createStringArrayList();
        }

        public static final Creator<TeamHonerBean> CREATOR = new Creator<TeamHonerBean>() {
            @Override
            public TeamHonerBean createFromParcel(Parcel source) {
                return new TeamHonerBean(source);
            }

            @Override
            public TeamHonerBean[] newArray(int size) {
                return new TeamHonerBean[size];
            }
        };
    }

    public TeamBaseInfoBean() {
    }

    /**
     * Writes the BaseBean part first and the DataBean second, the order the Parcel constructor
     * expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super(in) consumes the BaseBean part so that the next read lands on data.
     */
    public TeamBaseInfoBean(Parcel in) {
        super(in);
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Rebuilds a TeamBaseInfoBean through the Parcel constructor, so honours come back only in
     * list form.
     */
    public static final Parcelable.Creator<TeamBaseInfoBean> CREATOR = new Parcelable.Creator<TeamBaseInfoBean>() {
        @Override
        public TeamBaseInfoBean createFromParcel(Parcel source) {
            return new TeamBaseInfoBean(source);
        }

        @Override
        public TeamBaseInfoBean[] newArray(int size) {
            return new TeamBaseInfoBean[size];
        }
    };
}
