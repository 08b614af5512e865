/*
 * Shows the session user's profile. createView inflates the data-binding layout and binds both
 * this fragment and the view model that createViewModel builds. It then loads the avatar URL held
 * by UserSession into the header image.
 */
package com.nc.user.mine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.common.base.BaseMvvmFragment;
import com.nc.user.databinding.UserPersonalDataFragBinding;
import com.nc.user.mine.viewmodel.PersonalDataViewModel;

import unnamed.ImageLoader;
import unnamed.UserSession;

/**
 * <p>
 * 查看个人信息
 */
public class PersonalDataFragment extends BaseMvvmFragment<PersonalDataViewModel> {

    private UserPersonalDataFragBinding binding;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false, so the returned root is not yet inside the container.
        binding = UserPersonalDataFragBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        binding.setViewModel(getViewModel());
        // The avatar is read once, when the view is created, so a later change in the session only
        // shows after the view is rebuilt.
        ImageLoader.loadImage(getContext(), binding.userHeader, UserSession.getInstance().getAvatarUrl());
        return binding.getRoot();
    }

    @Override
    public PersonalDataViewModel createViewModel() {
        return new PersonalDataViewModel();
    }
}
