/*
 * Exposes the session user's name and phone to the layout binding as observable fields, copied
 * once from UserSession when the object is constructed.
 */
package com.nc.user.mine.viewmodel;

import androidx.databinding.ObservableField;

import com.common.base.BaseViewModel;

import unnamed.UserSession;

/**
 * <p>
 * 用户信息ViewModel
 */
public class PersonalDataViewModel extends BaseViewModel {

    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> phone = new ObservableField<>();

    private UserSession userManager = UserSession.getInstance();

    public PersonalDataViewModel() {
        name.set(userManager.getName());
        phone.set(userManager.getPhone());
    }
}
