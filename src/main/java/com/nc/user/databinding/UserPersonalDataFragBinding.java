/*
 * Declares the base binding for the user_personal_data_frag layout. It holds public references to
 * five views, the fragment and view-model variables that subclasses store through setFragment and
 * setViewModel, and static factories that inflate or attach the layout. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, and uses DataBindingUtil's default
 * component unless one is given.
 */
package com.nc.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nc.user.R;
import com.nc.user.mine.ui.PersonalDataFragment;
import com.nc.user.mine.viewmodel.PersonalDataViewModel;

public abstract class UserPersonalDataFragBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatTextView nicknameLabel;

  @NonNull
  public final AppCompatTextView phoneLabel;

  @NonNull
  public final AppCompatImageView userHeader;

  @Bindable
  public PersonalDataFragment mFragment;

  @Bindable
  public PersonalDataViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve for
   * updateRegistration.
   */
  public UserPersonalDataFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider1, View divider2, AppCompatTextView nicknameLabel, AppCompatTextView phoneLabel,
      AppCompatImageView userHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.nicknameLabel = nicknameLabel;
    this.phoneLabel = phoneLabel;
    this.userHeader = userHeader;
  }

  public abstract void setFragment(@Nullable PersonalDataFragment fragment);

  @Nullable
  public PersonalDataFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable PersonalDataViewModel viewModel);

  @Nullable
  public PersonalDataViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserPersonalDataFragBinding inflate(@NonNull LayoutInflater inflater) {
    // The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
    // deprecated ones.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserPersonalDataFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserPersonalDataFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserPersonalDataFragBinding>inflateInternal(inflater, R.layout.user_personal_data_frag, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UserPersonalDataFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<UserPersonalDataFragBinding>inflateInternal(inflater, R.layout.user_personal_data_frag, null, false, component);
  }

  public static UserPersonalDataFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserPersonalDataFragBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding.bind returns for this layout id to this type.
    return (UserPersonalDataFragBinding)bind(component, view, R.layout.user_personal_data_frag);
  }
}
