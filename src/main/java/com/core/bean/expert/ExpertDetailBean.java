/*
 * Carries one expert's detail record through Android Parcels. The outer bean writes the superclass
 * state first, then a single nested DataBean, and its Parcel constructor reads them back in that
 * same order. DataBean holds the profile text and hit counters as strings plus a list of tags, and
 * it parcels them field by field. The position of each value in the parcel is all that identifies
 * it, so the reading and writing sides must stay in step.
 */
package com.core.bean.expert;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;
import com.core.bean.nominate.NominateListBean;

import java.util.List;

public class ExpertDetailBean extends BaseBean implements Parcelable {

    public DataBean data;


    /**
     * Mirrors writeToParcel: the super(in) call consumes the superclass fields before data is
     * read, so these two lines cannot be swapped.
     */
    public ExpertDetailBean(Parcel in) {
        super(in);
        // The class loader lets the parcel find DataBean by the class name written beside it; a
        // data of null is written as a null marker and comes back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExpertDetailBean> CREATOR = new Creator<ExpertDetailBean>() {
        @Override
        public ExpertDetailBean createFromParcel(Parcel in) {
            return new ExpertDetailBean(in);
        }

        @Override
        public ExpertDetailBean[] newArray(int size) {
            return new ExpertDetailBean[size];
        }
    };

    /**
     * Parcels eleven values in declaration order, tags first and hitper last. A new field must be
     * added at the same position in both the constructor and writeToParcel, or every later string
     * is read into the wrong field.
     */
    public static class DataBean implements Parcelable {
        public List<NominateListBean.ExpertTag> tags;
        public String authheadimg;
        public String authname;
        public String allnum;
        public String lastresult;
        public String hitcombo;
        public String authorid;
        public String authdescription;
        public String fansum;
        public String hitnum;
        public String hitper;


        public DataBean(Parcel in) {
            // Each tag is rebuilt by the ExpertTag CREATOR; a tags list written as null is
            // restored as null, not as an empty list.
            tags = in.createTypedArrayList(NominateListBean.ExpertTag.CREATOR);
            authheadimg = in.readString();
            authname = in.readString();
            allnum = in.readString();
            lastresult = in.readString();
            hitcombo = in.readString();
            authorid = in.readString();
            authdescription = in.readString();
            fansum = in.readString();
            hitnum = in.readString();
            hitper = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(tags);
            dest.writeString(authheadimg);
            dest.writeString(authname);
            dest.writeString(allnum);
            dest.writeString(lastresult);
            dest.writeString(hitcombo);
            dest.writeString(authorid);
            dest.writeString(authdescription);
            dest.writeString(fansum);
            dest.writeString(hitnum);
            dest.writeString(hitper);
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
