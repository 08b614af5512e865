/*
 * Declares the binding for the user_frag_login_yzm layout. The layout has a phone field and a
 * second code field as ClearEditText, a get-code text, an error text, a privacy text, a checkbox,
 * a login button and two dividers. The class exposes those views as public handles and holds two
 * bindable variables, a LoginYzmFragment and a LoginYzmViewModel. Both setters are abstract, so a
 * subclass decides how a new value reaches the views, while the getters just return the stored
 * fields. The static inflate and bind factories build or attach a binding for this one layout, and
 * the shorter overloads pass DataBindingUtil's default component.
 */
package com.nc.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.widget.edittext.ClearEditText;
import com.nc.user.R;
import com.nc.user.login.ui.LoginYzmFragment;
import com.nc.user.login.viewmodel.LoginYzmViewModel;

public abstract class UserFragLoginYzmBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final View divider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatTextView getCodeText;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final ClearEditText phoneEdit;

  @NonNull
  public final AppCompatTextView privacyText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ClearEditText verCodeEdit;

  /**
   * Null until a subclass setter assigns it; getFragment returns it unchanged.
   */
  @Bindable
  public LoginYzmFragment mFragment;

  /**
   * Read back by getViewModel and assigned only through the subclass setter.
   */
  @Bindable
  public LoginYzmViewModel mViewModel;

  /**
   * The view arguments arrive already found in the inflated tree, in parameter order.
   * _localFieldCount tells the base class how many observable slots to track.
   */
  public UserFragLoginYzmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, View divider, View secondDivider, AppCompatTextView errorText,
      AppCompatTextView getCodeText, AppCompatButton loginButton, ClearEditText phoneEdit,
      AppCompatTextView privacyText, AppCompatTextView titleText, ClearEditText verCodeEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.divider = divider;
    this.secondDivider = secondDivider;
    this.errorText = errorText;
    this.getCodeText = getCodeText;
    this.loginButton = loginButton;
    this.phoneEdit = phoneEdit;
    this.privacyText = privacyText;
    this.titleText = titleText;
    this.verCodeEdit = verCodeEdit;
  }

  public abstract void setFragment(@Nullable LoginYzmFragment fragment);

  @Nullable
  public LoginYzmFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable LoginYzmViewModel viewModel);

  @Nullable
  public LoginYzmViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserFragLoginYzmBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached binding with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserFragLoginYzmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFragLoginYzmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.user_frag_login_yzm through inflateInternal and returns it typed as this
    // class.
    return ViewDataBinding.<UserFragLoginYzmBinding>inflateInternal(inflater, R.layout.user_frag_login_yzm, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UserFragLoginYzmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Like the form above, but with no parent and without attaching.
    return ViewDataBinding.<UserFragLoginYzmBinding>inflateInternal(inflater, R.layout.user_frag_login_yzm, null, false, component);
  }

  public static UserFragLoginYzmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserFragLoginYzmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from user_frag_login_yzm.
    return (UserFragLoginYzmBinding)bind(component, view, R.layout.user_frag_login_yzm);
  }
}
