/*
 * Defers a fragment's data load until its view exists, it is not hidden, and it has been marked
 * visible to the user. Both onViewCreated (through onDataReady) and setUserVisibleHint call
 * dispatchLoad, so whichever of the two happens last triggers onLoadData. A Parcelable SavedState
 * holding the first-load flag and page status is made or restored in onCreate and written back in
 * onSaveInstanceState, so it survives recreation. withType and getType keep a string in the
 * fragment arguments.
 */
package com.component.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.base.BaseMvpFragment;

import unnamed.BasePresenter;
import unnamed.CompetitionModel;
import unnamed.CompetitionView;

public abstract class BaseDelayFragment<P extends BasePresenter<? extends CompetitionModel, ? extends CompetitionView>> extends BaseMvpFragment<P> {
    public static final String TAG = BaseDelayFragment.class.getName();
    /**
     * Keys are built from the full class name so they do not clash with other entries in the
     * arguments or saved-state bundle.
     */
    private static final String KEY_TYPE = TAG + ".type";
    private static final String KEY_SAVED_STATE = TAG + ".saved_state";
    /**
     * 正常
     */
    public static final int STATUS_SUCCESS = 0;
    /**
     * 错误
     */
    public static final int STATUS_ERROR = 2;
    /**
     * 空界面
     */
    public static final int STATUS_EMPTY = 3;

    public String simpleName = getClass().getSimpleName();
    /**
     * Set only by setUserVisibleHint; it stays false otherwise unless a subclass overrides
     * isUserVisible.
     */
    private boolean userVisible;

    public SavedState savedState;

    /**
     * isViewReady is checked first, and a non-null view means onCreate has already assigned
     * savedState, so the read after it does not meet a null state.
     */
    private void dispatchLoad() {
        if (isViewReady() && isUserVisible()) {
            onLoadData(savedState.firstLoaded);
        }
    }

    public String getType() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getString(KEY_TYPE);
        }
        return null;
    }

    public boolean isFirstLoaded() {
        return savedState.firstLoaded;
    }

    public final boolean isViewReady() {
        // False before the view is created, after it is destroyed, while detached, or while hidden
        // by a transaction.
        return isAdded() && !isHidden() && getView() != null;
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    /**
     * Called from the final onViewCreated; overrides that still want the deferred load must call
     * super, which runs dispatchLoad.
     */
    public void onDataReady(View view, @Nullable Bundle savedInstanceState) {
        dispatchLoad();
    }

    public void onLoadData(boolean isLoaded) {
    }

    public void setFirstLoaded(boolean firstLoaded) {
        savedState.firstLoaded = firstLoaded;
    }

    public void setStatus(int status) {
        savedState.status = status;
    }

    /**
     * Reuses existing arguments so other keys stay, and returns this so it can be chained right
     * after construction.
     */
    public BaseDelayFragment withType(String type) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString(KEY_TYPE, type);
        setArguments(arguments);
        return this;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A restored instance reads the state that onSaveInstanceState wrote under the same
            // key.
            savedState = savedInstanceState.getParcelable(KEY_SAVED_STATE);
        } else {
            savedState = new SavedState();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the object onCreate restores, carrying firstLoaded and status across recreation.
        outState.putParcelable(KEY_SAVED_STATE, savedState);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onDataReady(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored before dispatchLoad so isUserVisible already returns the new value;
        // on false, dispatchLoad does nothing.
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        dispatchLoad();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * 获取页面状态
     *
     * @return 用于恢复页面的状态
     */
    public int getStatus() {
        return savedState.status;
    }

    public static class SavedState implements Parcelable {
        /**
         * 存放页面是否初次加载的标志
         */
        public boolean firstLoaded;
        /**
         * 存放页面当前的状态
         */
        public int status = STATUS_SUCCESS;

        public SavedState() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order must match the Parcel constructor: the boolean as one byte, then the
            // status int.
            dest.writeByte(this.firstLoaded ? (byte) 1 : (byte) 0);
            dest.writeInt(this.status);
        }

        public SavedState(Parcel in) {
            this.firstLoaded = in.readByte() != 0;
            this.status = in.readInt();
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
