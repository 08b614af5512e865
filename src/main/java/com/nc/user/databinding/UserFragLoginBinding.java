/*
 * Declares the binding for the user_frag_login layout: public handles on five of its views and two
 * bindable variables, a LoginFragment and a LoginViewModel. The setters are abstract, so a
 * concrete subclass decides how setting a variable reaches the views, while the getters just
 * return the stored fields. Static inflate and bind factories create or attach a binding for that
 * layout. The shorter overloads fill in DataBindingUtil's default component.
 */
package com.nc.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nc.user.R;
import com.nc.user.login.ui.LoginFragment;
import com.nc.user.login.viewmodel.LoginViewModel;

public abstract class UserFragLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final AppCompatTextView loginOtherWayText;

  @NonNull
  public final AppCompatTextView phoneText;

  @NonNull
  public final AppCompatTextView servicerText;

  /**
   * Read by getFragment and assigned only through the subclass setter.
   */
  @Bindable
  public LoginFragment mFragment;

  @Bindable
  public LoginViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The view arguments
   * arrive already found in the inflated tree.
   */
  public UserFragLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBox, AppCompatButton loginButton, AppCompatTextView loginOtherWayText,
      AppCompatTextView phoneText, AppCompatTextView servicerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.loginButton = loginButton;
    this.loginOtherWayText = loginOtherWayText;
    this.phoneText = phoneText;
    this.servicerText = servicerText;
  }

  public abstract void setFragment(@Nullable LoginFragment fragment);

  @Nullable
  public LoginFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserFragLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToRoot set to false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserFragLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFragLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.user_frag_login and returns the binding typed as this class.
    return ViewDataBinding.<UserFragLoginBinding>inflateInternal(inflater, R.layout.user_frag_login, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UserFragLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserFragLoginBinding>inflateInternal(inflater, R.layout.user_frag_login, null, false, component);
  }

  public static UserFragLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserFragLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from user_frag_login.
    return (UserFragLoginBinding)bind(component, view, R.layout.user_frag_login);
  }
}
