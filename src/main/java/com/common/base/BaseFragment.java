/*
 * Base fragment that reports page start and end to UMSDK on resume and pause and shows or
 * dismisses the LoadingHelper indicator; onFragmentShow and onFragmentHide are empty hooks for
 * subclasses.
 */
package com.common.base;

import androidx.fragment.app.Fragment;

import com.sdk.umeng.UMSDK;

import unnamed.LoadingHelper;

public class BaseFragment extends Fragment {

    public boolean isLoaded;

    @Override
    public void onPause() {
        super.onPause();
        UMSDK.onPageEnd(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMSDK.onPageStart(this);
    }

    public void onFragmentShow() {
    }

    public void onFragmentHide() {
    }

    public void dismissLoading() {
        LoadingHelper.dismiss();
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void showLoading() {
        LoadingHelper.show(getContext(), "");
    }

}
