/*
 * Binds the SMS-code login screen's views to a LoginYzmViewModel. It fills text, enabled state,
 * checked state and error visibility from the model's observable fields, writes edits from the
 * checkbox and three text views back through inverse listeners, and routes four clicks to model
 * methods. Model changes reach mDirtyFlags through onFieldChange or setViewModel and then request
 * a rebind. executeBindings later takes and clears those bits and updates only the views whose
 * mask matches. Bit 0x400 marks a full pass and is the only bit that installs listeners, so the
 * constructor sets it through invalidateAll before anything else binds.
 */
package com.nc.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nc.user.R;

import com.nc.user.BR;
import com.nc.user.generated.callback.OnClickListener;

/**
 * Implementing OnClickListener.Listener lets each of the four click listeners call back into
 * _internalCallbackOnClick with its own source id.
 */
public class UserFragLoginYzmBindingImpl extends UserFragLoginYzmBinding implements OnClickListener.Listener {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 9 to 11 in the bindings
        // array. The constructor passes bindings[9], [10] and [11] on to the super constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.divider2, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tipText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Each callback field carries the source id given in the constructor, which
     * _internalCallbackOnClick switches on. The field suffix is not that id: for example,
     * mCallback7 carries 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Inverse side of the checkbox binding. CompoundButtonBindingAdapter.setListeners calls
     * onChange when the box is toggled, and the new state is stored in viewModel.agreementChecked.
     */
    private androidx.databinding.InverseBindingListener checkedChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.agreementChecked.get()
            //         is viewModel.agreementChecked.set((boolean) callbackArg_0)
            boolean callbackArg_0 = checkBox.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.agreementChecked != null
            boolean viewModelAgreementCheckedJavaLangObjectNull = false;
            // viewModel
            com.nc.user.login.viewmodel.LoginYzmViewModel viewModel = UserFragLoginYzmBindingImpl.this.mViewModel;
            // viewModel.agreementChecked
            androidx.databinding.ObservableBoolean viewModelAgreementChecked = null;



            // The chained null checks drop the write when the view model or its field is missing,
            // so a toggle before setViewModel throws nothing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAgreementChecked = viewModel.agreementChecked;

                viewModelAgreementCheckedJavaLangObjectNull = (viewModelAgreementChecked) != (null);
                if (viewModelAgreementCheckedJavaLangObjectNull) {




                    // Setting the observable can call onCheckedChanged (local id 2), which marks
                    // bit 0x4 for the next pass.
                    viewModelAgreementChecked.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies getCodeText's text into viewModel.codeText on each text change. The view model is
     * held as BaseCodeViewModel, a type that LoginYzmViewModel must be assignable to for this line
     * to compile.
     */
    private androidx.databinding.InverseBindingListener codeInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.codeText.get()
            //         is viewModel.codeText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(getCodeText);
            // localize variables for thread safety
            // viewModel
            com.nc.user.login.viewmodel.BaseCodeViewModel viewModel = UserFragLoginYzmBindingImpl.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.codeText
            androidx.databinding.ObservableField<java.lang.String> viewModelCodeText = null;
            // viewModel.codeText != null
            boolean viewModelCodeTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCodeText = viewModel.codeText;

                viewModelCodeTextJavaLangObjectNull = (viewModelCodeText) != (null);
                if (viewModelCodeTextJavaLangObjectNull) {




                    viewModelCodeText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies phoneEdit's text into viewModel.phone on each change, so the model follows what is
     * typed rather than reading the view on submit.
     */
    private androidx.databinding.InverseBindingListener phoneInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
            // localize variables for thread safety
            // viewModel.phone
            androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel
            com.nc.user.login.viewmodel.BaseCodeViewModel viewModel = UserFragLoginYzmBindingImpl.this.mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.phone;

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    viewModelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes verCodeEdit's text into viewModel.codeField, which is local id 3 and dirty bit 0x8.
     */
    private androidx.databinding.InverseBindingListener messageInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.codeField.get()
            //         is viewModel.codeField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verCodeEdit);
            // localize variables for thread safety
            // viewModel.codeField != null
            boolean viewModelCodeFieldJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.nc.user.login.viewmodel.LoginYzmViewModel viewModel = UserFragLoginYzmBindingImpl.this.mViewModel;
            // viewModel.codeField
            androidx.databinding.ObservableField<java.lang.String> viewModelCodeField = null;




            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCodeField = viewModel.codeField;

                viewModelCodeFieldJavaLangObjectNull = (viewModelCodeField) != (null);
                if (viewModelCodeFieldJavaLangObjectNull) {




                    viewModelCodeField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a 12-slot array. Tagged views go to their tag index 0 to 8,
     * and id-only views go to 9 to 11 from sViewsWithIds.
     */
    public UserFragLoginYzmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private UserFragLoginYzmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local observable ids (0 to 8) used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.CheckBox) bindings[7]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (com.common.widget.edittext.ClearEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.common.widget.edittext.ClearEditText) bindings[3]
            );
        // Clearing each tag removes the marker mapBindings matched on. setRootTag then attaches
        // this binding to the root view.
        this.checkBox.setTag(null);
        this.errorText.setTag(null);
        this.getCodeText.setTag(null);
        this.loginButton.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.tipText = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.tipText.setTag(null);
        this.phoneEdit.setTag(null);
        this.privacyText.setTag(null);
        this.verCodeEdit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 2);
        mCallback6 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 1);
        // Leaves only bit 0x400 set and requests a rebind. That first pass reads every field,
        // registers for its changes and installs all listeners.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags, because every mask tested in executeBindings includes
     * 0x400, so this one bit already reruns the whole binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending work; this binding has no included child bindings to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.fragment and BR.viewModel are accepted, and any other id returns false so the caller
     * knows nothing was stored. An object of the wrong type fails at the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if(BR.fragment == variableId) {
            setFragment((com.nc.user.login.ui.LoginYzmFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.nc.user.login.viewmodel.LoginYzmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: no expression in executeBindings reads mFragment, so no dirty bit is
     * set and no rebind is requested.
     */
    @Override
    public void setFragment(@Nullable com.nc.user.login.ui.LoginYzmFragment Fragment) {
        this.mFragment = Fragment;
    }

    /**
     * updateRegistration(7, ...) moves the change listener onto the new model under local id 7.
     * Bit 0x80 then makes every field block in executeBindings rerun against it, while the
     * installed listeners stay as they are.
     */
    @Override
    public void setViewModel(@Nullable com.nc.user.login.viewmodel.LoginYzmViewModel ViewModel) {
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a local field id to its dirty bit. Only a whole-object change (BR._all)
        // marks the field dirty, and returning true tells the caller a rebind is needed.
        switch (localFieldId) {
            // Each case number matches the first argument of an updateRegistration call in
            // executeBindings or setViewModel.
            case 0 :
                return onMessageChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onErrorVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onCheckedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onVerCodeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onLoginEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onPhoneChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onViewModelChanged((com.nc.user.login.viewmodel.LoginYzmViewModel) object, fieldId);
            case 8 :
                return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * A change to the whole view model (id 7) sets 0x80, the same bit setViewModel sets.
     */
    private boolean onViewModelChanged(com.nc.user.login.viewmodel.LoginYzmViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * codeEnabled uses local id 8 and bit 0x100, so bit 0x200 is neither set nor tested anywhere
     * here.
     */
    private boolean onEnabledChanged(androidx.databinding.ObservableBoolean ViewModelCodeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onPhoneChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onCheckedChanged(androidx.databinding.ObservableBoolean ViewModelAgreementChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * errorMessage uses bit 0x1; executeBindings shows it in errorText.
     */
    private boolean onMessageChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelErrorMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * toastVisible uses bit 0x2, which drives errorText's visibility.
     */
    private boolean onErrorVisibleChanged(androidx.databinding.ObservableBoolean ViewModelToastVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * codeText uses bit 0x20; executeBindings shows it on getCodeText.
     */
    private boolean onTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelCodeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onVerCodeChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelCodeField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * submitEnabled uses bit 0x10, which sets whether loginButton is enabled.
     */
    private boolean onLoginEnabledChanged(androidx.databinding.ObservableBoolean ViewModelSubmitEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the dirty bits under the lock. A change that arrives during this pass
     * therefore sets fresh bits and leads to another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.nc.user.login.viewmodel.LoginYzmViewModel viewModel = UserFragLoginYzmBindingImpl.this.mViewModel;
        // viewModel.errorMessage
        androidx.databinding.ObservableField<java.lang.String> viewModelErrorMessage = null;
        // viewModel.toastVisible
        androidx.databinding.ObservableBoolean viewModelToastVisible = null;
        // viewModel.agreementChecked.get()
        boolean viewModelAgreementCheckedGet = false;
        // viewModel.codeField
        androidx.databinding.ObservableField<java.lang.String> viewModelCodeField = null;
        // viewModel.errorMessage.get()
        java.lang.String viewModelErrorMessageGet = null;
        // viewModel.toastVisible.get()
        boolean viewModelToastVisibleGet = false;
        // viewModel.toastVisible.get() ? View.VISIBLE : View.INVISIBLE
        int viewModelToastVisibleViewVISIBLEViewINVISIBLE = 0;
        // viewModel.agreementChecked
        androidx.databinding.ObservableBoolean viewModelAgreementChecked = null;
        // viewModel.submitEnabled
        androidx.databinding.ObservableBoolean viewModelSubmitEnabled = null;
        // viewModel.codeText
        androidx.databinding.ObservableField<java.lang.String> viewModelCodeText = null;
        // viewModel.submitEnabled.get()
        boolean viewModelSubmitEnabledGet = false;
        // viewModel.codeField.get()
        java.lang.String viewModelCodeFieldGet = null;
        // viewModel.phone
        androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        // viewModel.codeEnabled.get()
        boolean viewModelCodeEnabledGet = false;
        // viewModel.codeText.get()
        java.lang.String viewModelCodeTextGet = null;
        // viewModel.codeEnabled
        androidx.databinding.ObservableBoolean viewModelCodeEnabled = null;
        // viewModel.phone.get()
        java.lang.String viewModelPhoneGet = null;

        // 0x5ff covers every bit that needs a model read: 0x1 to 0x100, plus 0x400. Each inner
        // block tests its own field bit together with 0x80 and 0x400. Example: after setViewModel
        // only 0x80 is set, so all eight field blocks run and re-register against the new model,
        // while the 0x400 listener block is skipped.
        if ((dirtyFlags & 0x5ffL) != 0) {
            if ((dirtyFlags & 0x481L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.errorMessage
                        viewModelErrorMessage = viewModel.errorMessage;
                    }
                    // Registration runs even when the view model is null, so the old field's
                    // listener is dropped. The value then stays at its default, which is null
                    // here.
                    updateRegistration(0, viewModelErrorMessage);

                    if (viewModelErrorMessage != null) {
                        viewModelErrorMessageGet = viewModelErrorMessage.get();
                    }
            }
            if ((dirtyFlags & 0x482L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.toastVisible
                        viewModelToastVisible = viewModel.toastVisible;
                    }
                    updateRegistration(1, viewModelToastVisible);

                    if (viewModelToastVisible != null) {
                        viewModelToastVisibleGet = viewModelToastVisible.get();
                    }
                if ((dirtyFlags & 0x482L) != 0) {
                    if (viewModelToastVisibleGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // A false or missing toastVisible gives INVISIBLE rather than GONE, so
                    // errorText keeps its space in the layout.
                    viewModelToastVisibleViewVISIBLEViewINVISIBLE = ((viewModelToastVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x484L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.agreementChecked
                        viewModelAgreementChecked = viewModel.agreementChecked;
                    }
                    updateRegistration(2, viewModelAgreementChecked);

                    if (viewModelAgreementChecked != null) {
                        viewModelAgreementCheckedGet = viewModelAgreementChecked.get();
                    }
            }
            if ((dirtyFlags & 0x488L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.codeField
                        viewModelCodeField = viewModel.codeField;
                    }
                    updateRegistration(3, viewModelCodeField);

                    if (viewModelCodeField != null) {
                        viewModelCodeFieldGet = viewModelCodeField.get();
                    }
            }
            if ((dirtyFlags & 0x490L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.submitEnabled
                        viewModelSubmitEnabled = viewModel.submitEnabled;
                    }
                    updateRegistration(4, viewModelSubmitEnabled);

                    if (viewModelSubmitEnabled != null) {
                        viewModelSubmitEnabledGet = viewModelSubmitEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x4a0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.codeText
                        viewModelCodeText = viewModel.codeText;
                    }
                    updateRegistration(5, viewModelCodeText);

                    if (viewModelCodeText != null) {
                        viewModelCodeTextGet = viewModelCodeText.get();
                    }
            }
            if ((dirtyFlags & 0x4c0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.phone;
                    }
                    updateRegistration(6, viewModelPhone);

                    if (viewModelPhone != null) {
                        viewModelPhoneGet = viewModelPhone.get();
                    }
            }
            if ((dirtyFlags & 0x580L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.codeEnabled
                        viewModelCodeEnabled = viewModel.codeEnabled;
                    }
                    updateRegistration(8, viewModelCodeEnabled);

                    if (viewModelCodeEnabled != null) {
                        viewModelCodeEnabledGet = viewModelCodeEnabled.get();
                    }
            }
        }
        // Each view write uses the same mask as its read above, so a view is only touched when its
        // value was read in this pass.
        if ((dirtyFlags & 0x484L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelAgreementCheckedGet);
        }
        // Listeners go in only on a full pass. They hold no model reference and read mViewModel
        // when they fire, so a new view model needs no reinstall.
        if ((dirtyFlags & 0x400L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (null), checkedChangeListener);
            this.getCodeText.setOnClickListener(mCallback4);
            // getCodeText carries both a click listener (source id 1) and a text watcher that
            // feeds viewModel.codeText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.getCodeText, (null), (null), (null), codeInputListener);
            this.loginButton.setOnClickListener(mCallback5);
            this.tipText.setOnClickListener(mCallback6);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (null), (null), (null), phoneInputListener);
            this.privacyText.setOnClickListener(mCallback7);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verCodeEdit, (null), (null), (null), messageInputListener);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, viewModelErrorMessageGet);
        }
        if ((dirtyFlags & 0x482L) != 0) {
            this.errorText.setVisibility(viewModelToastVisibleViewVISIBLEViewINVISIBLE);
        }
        // codeEnabled switches getCodeText, while submitEnabled below switches loginButton.
        if ((dirtyFlags & 0x580L) != 0) {
            this.getCodeText.setEnabled(viewModelCodeEnabledGet);
        }
        if ((dirtyFlags & 0x4a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.getCodeText, viewModelCodeTextGet);
        }
        if ((dirtyFlags & 0x490L) != 0) {
            this.loginButton.setEnabled(viewModelSubmitEnabledGet);
        }
        if ((dirtyFlags & 0x4c0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x488L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verCodeEdit, viewModelCodeFieldGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Maps the sourceId given to each OnClickListener to a view-model action. Clicks that
        // arrive while no view model is set are ignored.
        switch(sourceId) {
            // Id 1 comes from getCodeText and calls onSubmitClick.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.nc.user.login.viewmodel.LoginYzmViewModel viewModel_1 = UserFragLoginYzmBindingImpl.this.mViewModel;
                // viewModel != null
                boolean viewModel1JavaLangObjectNull = false;



                viewModel1JavaLangObjectNull = (viewModel_1) != (null);
                if (viewModel1JavaLangObjectNull) {




                    viewModel_1.onSubmitClick();
                }
                break;
            }
            // Id 2 comes from loginButton and calls loginWithSmsCode.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.nc.user.login.viewmodel.LoginYzmViewModel viewModel_2 = UserFragLoginYzmBindingImpl.this.mViewModel;
                // viewModel != null
                boolean viewModel2JavaLangObjectNull = false;



                viewModel2JavaLangObjectNull = (viewModel_2) != (null);
                if (viewModel2JavaLangObjectNull) {




                    viewModel_2.loginWithSmsCode();
                }
                break;
            }
            // Id 3 comes from tipText and calls openRegister.
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.nc.user.login.viewmodel.LoginYzmViewModel viewModel_3 = UserFragLoginYzmBindingImpl.this.mViewModel;
                // viewModel != null
                boolean viewModel3JavaLangObjectNull = false;



                viewModel3JavaLangObjectNull = (viewModel_3) != (null);
                if (viewModel3JavaLangObjectNull) {




                    viewModel_3.openRegister();
                }
                break;
            }
            // Id 4 comes from privacyText and calls openUserAgreement. Any other id matches no
            // case and does nothing.
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.nc.user.login.viewmodel.LoginYzmViewModel viewModel_4 = UserFragLoginYzmBindingImpl.this.mViewModel;
                // viewModel != null
                boolean viewModel4JavaLangObjectNull = false;



                viewModel4JavaLangObjectNull = (viewModel_4) != (null);
                if (viewModel4JavaLangObjectNull) {




                    viewModel_4.openUserAgreement();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.errorMessage
        flag 1 (0x2L): viewModel.toastVisible
        flag 2 (0x4L): viewModel.agreementChecked
        flag 3 (0x8L): viewModel.codeField
        flag 4 (0x10L): viewModel.submitEnabled
        flag 5 (0x20L): viewModel.codeText
        flag 6 (0x40L): viewModel.phone
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): viewModel.codeEnabled
        flag 10 (0x400L): null
        flag 11 (0x800L): viewModel.toastVisible.get() is false
        flag 12 (0x1000L): viewModel.toastVisible.get() is true
    flag mapping end*/
}
