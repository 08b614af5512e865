/*
 * Creates the subclass's view model after the activity's own setup in onCreate and forwards
 * save-state and destroy to it; createViewModel must not return null, since every call here is
 * unchecked.
 */
package com.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseMvvmActivity<VM extends BaseViewModel> extends BaseActivity {

    private VM viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
        viewModel.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModel.onSaveInstanceState(outState);
    }

    public abstract VM createViewModel();

    public VM getViewModel() {
        return viewModel;
    }

}
