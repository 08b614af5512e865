/*
 * Binds the login screen's views to a LoginViewModel and routes two taps back to it. Each
 * observable change or variable set marks a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. buttonEnabled picks the login button's background, loading disables the button and
 * shows the progress bar, and phone is kept in sync both ways with the phone text. The flag word
 * is the shared state and is read and written under the instance lock.
 */
package com.nc.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.nc.user.R;
import com.nc.user.login.ui.LoginFragment;
import com.nc.user.login.viewmodel.LoginViewModel;

import com.nc.user.BR;
import com.nc.user.generated.callback.OnClickListener;

public class UserFragLoginBindingImpl extends UserFragLoginBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id without binding expressions. The values 5 and 6 are their slots in the
     * bindings array passed to the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.servicer, 5);
        sViewsWithIds.put(R.id.checkbox, 6);
    }

    @NonNull
    private final ProgressBar mboundView4;
    @NonNull
    private final ScrollView mboundView0;

    // Writes text typed into the phone field back to viewModel.phone
    private InverseBindingListener phoneInverseBindingListener = new InverseBindingListener() {

        @Override
        public void onChange() {

            // The typed text is written into viewModel.phone only when both the view model and its
            // phone field exist; otherwise the edit is dropped.
            String phoneoverride = TextViewBindingAdapter.getTextString(UserFragLoginBindingImpl.this.phoneText);


            LoginViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                ObservableField<String> phoneget = viewModel.phone;
                boolean phoneget_JavaLangObjectNull = (phoneget) != (null);
                if (phoneget_JavaLangObjectNull) {

                    phoneget.set(((String) (phoneoverride)));
                }
            }
        }
    };
    /**
     * All bits are set until invalidateAll in the constructor replaces them with the full-rebind
     * bit. Bit meanings: 0x1 buttonEnabled, 0x2 phone, 0x4 loading, 0x8 viewModel, and 0x20 rebind
     * everything. Bits 0x40 to 0x200 record which side of loading and buttonEnabled a pass took.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener loginOtherWayListener;
    @Nullable
    private final View.OnClickListener loginListener;

    public UserFragLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root for 7 views. The array indexes match the casts in the private
        // constructor: 0 is the ScrollView root, 1 the phone text, 2 the login button, 3 the
        // other-way text, 4 the progress bar, and 5 and 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private UserFragLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 4 observable slots, numbered as in onFieldChange: 0 buttonEnabled, 1 phone, 2
        // loading and 3 viewModel.
        super(bindingComponent, root, 4
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[6]
                , (androidx.appcompat.widget.AppCompatButton) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );

        this.loginButton.setTag(null);
        this.loginOtherWayText.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.phoneText.setTag(null);

        setRootTag(root);

        // These callback ids feed _internalCallbackOnClick: 1 is the login button and 2 is the
        // other-way text.
        loginOtherWayListener = new OnClickListener(this, 2);
        loginListener = new OnClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings fills every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the full-rebind bit, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, because a full rebind already covers every narrower
            // bit.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each id here is the slot id passed to updateRegistration. An unlisted id returns false,
        // so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onLoginEnabledChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onPhoneChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onViewModelChanged((LoginViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onLoginEnabledChanged(ObservableBoolean LoginEnabled, int fieldId) {
        // Only BR._all, the id an ObservableBoolean or ObservableField reports when set, marks the
        // bit. A true return tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPhoneChanged(ObservableField<String> Phone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onLoadingChanged(ObservableBoolean Loading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * A change inside the view model itself lands here and marks 0x8, which re-reads all three of
     * its fields.
     */
    private boolean onViewModelChanged(LoginViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable LoginFragment Fragment) {
        // Only stores the reference. No expression reads mFragment, so no bit is set and no rebind
        // follows.
        this.mFragment = Fragment;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // Slot 3 now observes the new view model in place of the old one.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 appears in the masks 0x29, 0x2a and 0x2c, so a new view model refreshes the
            // button, the phone text and the progress bar.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an unknown variable id, so callers can tell the value was not applied.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((com.nc.user.login.ui.LoginFragment) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((com.nc.user.login.viewmodel.LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means changes that arrive during this pass set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<String> phone = null;
        androidx.databinding.ObservableBoolean loading = null;
        boolean loadingGet = false;
        android.graphics.drawable.Drawable loginButtonAndroidBackgroundBooleanUserShapeLoginUnableUserCommandSelector = null;
        com.nc.user.login.viewmodel.LoginViewModel viewModel = mViewModel;
        boolean viewModelLoadingGetInt8Int8 = false;
        int viewModelLoadingGetViewVISIBLEViewGONE = 0;
        java.lang.String phoneGet = null;
        androidx.databinding.ObservableBoolean viewModelLoginEnabled = null;
        boolean loginEnabledGet = false;

        // 0x2f is the union of every bit that needs a view model read, so a pass with only other
        // bits skips all reads.
        if ((dirtyFlags & 0x2fL) != 0) {


            // Example: buttonEnabled flips to false, which marks 0x1. This block then re-registers
            // slot 0, reads false and picks user_shape_login_unable.
            if ((dirtyFlags & 0x29L) != 0) {

                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.buttonEnabled
                    viewModelLoginEnabled = viewModel.buttonEnabled;
                }
                // Registration runs even when the field is null, so the slot follows whatever
                // object is current, including none.
                updateRegistration(0, viewModelLoginEnabled);


                // A missing view model or field leaves the value false, which gives the disabled
                // background.
                if ((viewModelLoginEnabled) != (null)) {
                    // read viewModel.buttonEnabled.get()
                    loginEnabledGet = viewModelLoginEnabled.get();
                }
                if ((dirtyFlags & 0x29L) != 0) {
                    if (loginEnabledGet) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                loginButtonAndroidBackgroundBooleanUserShapeLoginUnableUserCommandSelector = AppCompatResources.getDrawable(
                        this.loginButton.getContext(),
                        loginEnabledGet ? R.drawable.user_command_selector : R.drawable.user_shape_login_unable);
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.phone
                    phone = viewModel.phone;
                }
                updateRegistration(1, phone);


                // A null phone leaves phoneGet null, and the setText at the end passes that null
                // to the phone view.
                if ((phone) != (null)) {
                    // read viewModel.phone.get()
                    phoneGet = phone.get();
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.loading
                    loading = viewModel.loading;
                }
                updateRegistration(2, loading);


                if ((loading) != (null)) {
                    // read viewModel.loading.get()
                    loadingGet = loading.get();
                }
                if ((dirtyFlags & 0x2cL) != 0) {
                    if (loadingGet) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read !loadingGet
                viewModelLoadingGetInt8Int8 = !loadingGet;
                // read loadingGet ? View.VISIBLE : View.GONE
                viewModelLoadingGetViewVISIBLEViewGONE = ((loadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Applied only when buttonEnabled, the view model or a full rebind is marked.
            ViewBindingAdapter.setBackground(this.loginButton, loginButtonAndroidBackgroundBooleanUserShapeLoginUnableUserCommandSelector);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // The enabled state follows loading alone; buttonEnabled only chooses the background.
            this.loginButton.setEnabled(viewModelLoadingGetInt8Int8);
            this.mboundView4.setVisibility(viewModelLoadingGetViewVISIBLEViewGONE);
        }
        // Listeners and the text watcher are attached only on a full rebind, so they are set once
        // rather than on every field change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.loginButton.setOnClickListener(loginListener);
            this.loginOtherWayText.setOnClickListener(loginOtherWayListener);
            // Only the after-change hook is supplied; it feeds each edit to
            // phoneInverseBindingListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneText, null, null, null, phoneInverseBindingListener);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text already matches, so the
            // round trip from the inverse listener does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, phoneGet);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg_0) {
        // Routes the ids given in the constructor. Both cases do nothing while no view model is
        // set.
        switch (callbackId) {
            case 1: {
                com.nc.user.login.viewmodel.LoginViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // ViewModel method call
                    viewModel.startOneKeyLogin();
                }
                break;
            }
            case 2: {
                com.nc.user.login.viewmodel.LoginViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // ViewModel method call
                    viewModel.onLoginRequired();
                }
                break;
            }
        }
    }

}
