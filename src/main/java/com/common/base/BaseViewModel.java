/*
 * Observable base for data-binding view models, with empty lifecycle hooks that BaseMvvmActivity
 * and BaseMvvmFragment call.
 */
package com.common.base;

import android.os.Bundle;

import androidx.databinding.BaseObservable;

public class BaseViewModel extends BaseObservable {

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
