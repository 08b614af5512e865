/*
 * Gives a fragment a view model that is created in onCreate and receives the save-state and
 * destroy calls. onCreateView is final, so subclasses supply their view through createView, whose
 * default returns null and so leaves the fragment without a view.
 */
package com.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public abstract class BaseMvvmFragment<VM extends BaseViewModel> extends BaseFragment {

    private VM viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
        if (viewModel != null) {
            viewModel.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    /**
     * The view model is cleared after onDestroy, so getViewModel returns null from then on; a null
     * from createViewModel is tolerated throughout.
     */
    @Override
    public void onDestroy() {
        if (viewModel != null) {
            viewModel.onDestroy();
            viewModel = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            viewModel.onSaveInstanceState(outState);
        }
    }

    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    public abstract VM createViewModel();

    public VM getViewModel() {
        return viewModel;
    }

}
