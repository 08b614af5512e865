/*
 * Keeps a RecyclerView list in pages. PageInfo tracks the page size, a page count derived from the
 * list length, and whether another page is expected, and each refresh or append method updates
 * these before notifying the RecyclerView. The CheckNext variants infer the next-page flag from
 * whether the batch filled a page; the others take it from the caller. A SparseArray of Parcelable
 * extras is kept beside the list, and restoreState puts back list, page info and extras together.
 */
package com.component.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BasePageAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    /**
     * Used when no PageInfo is given; the CheckNext methods compare each batch with this size.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int FIRST_PAGE = 1;
    public SparseArray<? extends Parcelable> extraData;
    public PageInfo pageInfo;

    public BasePageAdapter() {
        pageInfo = new PageInfo(DEFAULT_PAGE_SIZE);
    }

    public BasePageAdapter(List<T> data, PageInfo pageInfo) {
        super(data);
        if (pageInfo == null) {
            this.pageInfo = new PageInfo(DEFAULT_PAGE_SIZE);
        } else {
            this.pageInfo = pageInfo;
        }
    }


    /**
     * Ceiling division of the item count by the page size: 25 items at size 10 give (25 + 9) / 10
     * = 3, and a null or empty list gives 0.
     */
    private static <T> int calcPageCount(List<T> data, int pageSize) {
        int count = data == null ? 0 : data.size();
        return (count + (pageSize - 1)) / pageSize;
    }

    private void updatePageCount() {
        pageInfo.pageCount = calcPageCount(dataList, pageInfo.pageSize);
    }

    /**
     * Throws when no extras were ever set; otherwise the key is removed and true is returned even
     * if the key was absent.
     */
    public boolean removeExtra(int index) {
        if (extraData == null) {
            throw new NullPointerException("the SparseArray is null");
        }
        extraData.remove(index);
        return true;
    }

    /**
     * Stores the given references as they are, without copying, and redraws all rows.
     */
    public void restoreState(List<T> dataList,
                             PageInfo pageInfo,
                             SparseArray<? extends Parcelable> extraData) {
        this.dataList = dataList;
        this.pageInfo = pageInfo;
        this.extraData = extraData;
        notifyDataSetChanged();
    }

    public void setExtraData(SparseArray<? extends Parcelable> extraData) {
        this.extraData = extraData;
    }

    /**
     * Recounts pages for the current items at once: 25 items go from 3 pages at size 10 to 5 at
     * size 5.
     */
    public void setPageSize(int pageSize) {
        pageInfo.pageSize = pageSize;
        updatePageCount();
    }

    @Override
    public void replaceData(List<T> lists) {
        // Blocked so the list only changes through methods that also update the page info.
        throw new UnsupportedOperationException("invoke refreshDataArrayWithHasNextPage() or refreshDataListWithHasNextPage()");
    }

    public void appendArray(T[] newData, boolean hasNextPage) {
        pageInfo.hasNextPage = hasNextPage;
        if (newData != null && newData.length > 0) {
            int count = dataList.size();
            Collections.addAll(dataList, newData);
            updatePageCount();
            notifyRangeInserted(count, newData.length);
        }
    }

    /**
     * the pageSize is from the page info of this Adapter
     *
     * @param newData the data to add
     * @return whether there is next page
     */
    public boolean appendArrayCheckNext(T[] newData) {
        // A null batch counts as having a next page and an empty one does not. At page size 10,
        // null gives true, 0 or 7 items give false, and 10 or more give true.
        pageInfo.hasNextPage = newData == null || newData.length >= pageInfo.pageSize;
        if (newData != null && newData.length > 0) {
            int count = dataList.size();
            Collections.addAll(dataList, newData);
            updatePageCount();
            notifyRangeInserted(count, newData.length);
        }
        return pageInfo.hasNextPage;
    }

    public void appendList(List<T> newData,
                           boolean hasNextPage) {
        pageInfo.hasNextPage = hasNextPage;
        if (newData != null && newData.size() > 0) {
            int count = dataList.size();
            dataList.addAll(newData);
            updatePageCount();
            notifyRangeInserted(count, newData.size());
        }
    }

    public boolean appendListCheckNext(List<T> newData) {
        // Same rule as appendArrayCheckNext; the insert notice starts at the old size so only the
        // new rows are bound.
        pageInfo.hasNextPage = newData == null || newData.size() >= pageInfo.pageSize;
        if (newData != null && newData.size() > 0) {
            int count = dataList.size();
            dataList.addAll(newData);
            updatePageCount();
            notifyRangeInserted(count, newData.size());
        }
        return pageInfo.hasNextPage;
    }

    /**
     * The raw cast lets a Parcelable go into the wildcard-typed array, which is created on first
     * use.
     */
    public boolean putExtra(int i, Parcelable data) {
        if (extraData == null) {
            extraData = new SparseArray<>();
        }
        ((SparseArray) extraData).put(i, data);
        return true;
    }

    public int getPageCount() {
        return pageInfo.pageCount;
    }

    public ArrayList<T> getDataList() {
        // Returns the live list, cast to ArrayList; the no-argument constructor gets an ArrayList
        // from BaseRecyclerAdapter.
        return (ArrayList<T>) dataList;
    }

    public SparseArray<? extends Parcelable> getExtraData() {
        return extraData;
    }


    /**
     * putExtra(int, Parcelable) must be invoked first, otherwise null is returned
     *
     * @param i SparseArray Key
     * @return Object
     */
    public final Parcelable getExtra(int i) {
        if (extraData == null) {
            return null;
        }
        return extraData.get(i);
    }


    public int getExtraSize() {
        return extraData == null ? 0 : extraData.size();
    }

    public int getNextPageNumber() {
        // Page number to request next: 25 items at size 10 give a count of 3, so this returns 4;
        // an empty list returns FIRST_PAGE.
        return pageInfo.pageCount + 1;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public int getPageSize() {
        return pageInfo.pageSize;
    }

    public boolean hasExtra() {
        return extraData != null && extraData.size() > 0;
    }

    public boolean hasNextPage() {
        return pageInfo.hasNextPage;
    }

    public void notifyRangeInserted(int start, int count) {
        notifyItemRangeInserted(start, count);
    }

    public void refreshArray(T[] newData,
                             boolean hasNextPage) {
        pageInfo.hasNextPage = hasNextPage;
        dataList.clear();
        if (newData != null && newData.length > 0) {
            Collections.addAll(dataList, newData);
        }
        updatePageCount();
        notifyDataSetChanged();
    }

    public boolean refreshArrayCheckNext(T[] newData) {
        // Unlike the append methods, null counts as no next page here, so clearing with null
        // closes paging.
        pageInfo.hasNextPage = newData != null && newData.length >= pageInfo.pageSize;
        dataList.clear();
        if (newData != null && newData.length > 0) {
            Collections.addAll(dataList, newData);
        }
        updatePageCount();
        notifyDataSetChanged();
        return pageInfo.hasNextPage;
    }

    public void replaceItem(T dataItem, int itemIndex) {
        if (dataItem == null) return;
        // A null item or an index at or past the end is ignored without notifying.
        if (dataList.size() <= itemIndex) return;
        dataList.remove(itemIndex);
        dataList.add(itemIndex, dataItem);
        notifyItemChanged(itemIndex);
    }

    public void refreshList(List<T> newData,
                            boolean hasNextPage) {
        pageInfo.hasNextPage = hasNextPage;
        // Copies first when the caller passes the adapter's own list, since clearing dataList
        // would otherwise empty the source before it is added back.
        if (newData == dataList) {
            newData = new ArrayList<>(newData);
        }
        dataList.clear();
        if (newData != null && newData.size() > 0) {
            dataList.addAll(newData);
        }
        updatePageCount();
        notifyDataSetChanged();
    }

    public boolean refreshListCheckNext(List<T> newData) {
        // Uses the same threshold as refreshArrayCheckNext, with null meaning no next page.
        pageInfo.hasNextPage = newData != null && newData.size() >= pageInfo.pageSize;
        dataList.clear();
        if (newData != null && newData.size() > 0) {
            dataList.addAll(newData);
        }
        updatePageCount();
        notifyDataSetChanged();
        return pageInfo.hasNextPage;
    }

    /**
     * @return whether a non-null item was removed.
     */
    public boolean removeItem(int position) {
        // A bad position throws. When the stored item was null, it is still removed, recounted and
        // notified, but false is returned.
        T obj = dataList.remove(position);
        updatePageCount();
        notifyItemRemoved(position);
        return obj != null;
    }

    public static class PageInfo implements Parcelable {

        public int pageCount;
        public boolean hasNextPage;
        public int pageSize;

        public PageInfo(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the Parcel constructor: page count, next-page flag as one byte,
            // then page size.
            dest.writeInt(this.pageCount);
            dest.writeByte(this.hasNextPage ? (byte) 1 : (byte) 0);
            dest.writeInt(this.pageSize);
        }

        public PageInfo(Parcel in) {
            this.pageCount = in.readInt();
            this.hasNextPage = in.readByte() != 0;
            this.pageSize = in.readInt();
        }

        public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
            @Override
            public PageInfo createFromParcel(Parcel source) {
                return new PageInfo(source);
            }

            @Override
            public PageInfo[] newArray(int size) {
                return new PageInfo[size];
            }
        };
    }
}
