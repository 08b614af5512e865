/*
 * Login page backed by LoginViewModel: the view model navigates through this fragment, which
 * forwards to the host, and each change to its message field is shown as a toast. The callback is
 * added in onCreate and removed in onDestroy, matching the retained fragment's lifetime rather
 * than the view's.
 */
package com.nc.user.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.nc.user.databinding.UserFragLoginBinding;
import com.nc.user.login.viewmodel.LoginViewModel;

import unnamed.ToastUtil;

public class LoginFragment extends BaseLoginFragment<LoginViewModel> {

    public UserFragLoginBinding binding;

    private Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Reads the current message from the view model on each change notification and toasts
            // it.
            ToastUtil.show(getViewModel().message.get());
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().setNavigator(this);
        getViewModel().message.addOnPropertyChangedCallback(propertyCallback);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Each time the menu is built, the shared bar turns transparent with an empty title.
        setActionBarStyle(true, "");
    }

    @Override
    public void onDestroy() {
        getViewModel().message.removeOnPropertyChangedCallback(propertyCallback);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UserFragLoginBinding.inflate(inflater, container, false);
        // The layout binds both this fragment and the view model, so layout expressions can call
        // either.
        binding.setFragment(this);
        binding.setViewModel(getViewModel());
        return binding.getRoot();
    }

    @Override
    public LoginViewModel createViewModel() {
        return new LoginViewModel(getContext());
    }
}
