package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One league in the league filter: its name (the key the lists filter on), how many matches the
 * current page has of it, and whether it is ticked.
 */
public class FilterItem implements Parcelable {

    public String name;
    public int count;
    public boolean checked;

    public FilterItem(String name, int count) {
        this.name = name;
        this.count = count;
    }

    protected FilterItem(Parcel in) {
        name = in.readString();
        count = in.readInt();
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterItem> CREATOR = new Creator<FilterItem>() {
        @Override
        public FilterItem createFromParcel(Parcel in) {
            return new FilterItem(in);
        }

        @Override
        public FilterItem[] newArray(int size) {
            return new FilterItem[size];
        }
    };
}
