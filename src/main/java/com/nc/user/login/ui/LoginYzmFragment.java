/*
 * SMS-code login page: LoginYzmViewModel is created with the app info, navigates through this
 * fragment to the host, and reports failures through errorMessage, each change of which becomes a
 * toast. The phone and code fields report every text change here, and each change asks the view
 * model to recompute the button state. The field listeners are set for each new view, while the
 * errorMessage callback lives from onCreate to onDestroy.
 */
package com.nc.user.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.nc.user.databinding.UserFragLoginYzmBinding;
import com.nc.user.login.viewmodel.LoginYzmViewModel;

import unnamed.AppInfo;
import unnamed.OnTextChangedListener;
import unnamed.ToastUtil;

/**
 * 验证码登录
 */
public class LoginYzmFragment extends BaseLoginFragment<LoginYzmViewModel> implements OnTextChangedListener {

    public UserFragLoginYzmBinding binding;

    private final Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Toasts the current errorMessage each time it changes.
            ToastUtil.show(getViewModel().errorMessage.get());
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().setNavigator(this);
        // Removed in onDestroy; with a retained instance this pair runs once per fragment, not on
        // each rotation.
        getViewModel().errorMessage.addOnPropertyChangedCallback(propertyCallback);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setActionBarStyle(true, "");
    }

    @Override
    public void onDestroy() {
        getViewModel().errorMessage.removeOnPropertyChangedCallback(propertyCallback);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UserFragLoginYzmBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        binding.setViewModel(getViewModel());
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set once the binding exists from createView; both fields share this fragment as their
        // listener.
        binding.phoneEdit.setOnTextChangedListener(this);
        binding.verCodeEdit.setOnTextChangedListener(this);
    }

    @Override
    public void onTextChanged() {
        // The callback does not say which field changed, so the view model rechecks the whole
        // form.
        getViewModel().updateButtonState();
    }

    @Override
    public LoginYzmViewModel createViewModel() {
        return new LoginYzmViewModel(getContext(), AppInfo.get());
    }

}
