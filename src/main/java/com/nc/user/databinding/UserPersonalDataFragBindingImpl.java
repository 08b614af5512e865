/*
 * Binds the personal data layout's nickname and phone text views both ways to a
 * PersonalDataViewModel's name and phone fields. setViewModel and the field-change handlers set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes those bits, reads only the
 * fields whose mask matches, registers for their changes and pushes the text into the views. Two
 * watchers, installed on the full pass marked by 0x10, copy edits from the views back into the
 * model.
 */
package com.nc.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nc.user.R;

import com.nc.user.BR;

public class UserPersonalDataFragBindingImpl extends UserPersonalDataFragBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. The five id-only views take slots 3 to 7 of the bindings array,
        // after the three tagged views at 0 to 2.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nickname_label, 3);
        sViewsWithIds.put(R.id.divider1, 4);
        sViewsWithIds.put(R.id.user_header, 5);
        sViewsWithIds.put(R.id.divider2, 6);
        sViewsWithIds.put(R.id.phone_label, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView nicknameText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView phoneText;
    // listeners
    private androidx.databinding.InverseBindingListener nicknameWatcher = new androidx.databinding.InverseBindingListener() {
        // Copies nicknameText's current text into viewModel.name. With no view model or a null
        // name field, the edit is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            //         is viewModel.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nicknameText);
            // localize variables for thread safety
            // viewModel
            com.nc.user.mine.viewmodel.PersonalDataViewModel viewModel = UserPersonalDataFragBindingImpl.this.mViewModel;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.name
            androidx.databinding.ObservableField<java.lang.String> viewModelName = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelName = viewModel.name;

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {




                    // Setting name can call onNicknameChanged (local id 1), which marks 0x2 for
                    // the next pass.
                    viewModelName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener phoneWatcher = new androidx.databinding.InverseBindingListener() {
        // Same path as the nickname watcher, but from phoneText into viewModel.phone (local id 0,
        // bit 0x1).
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneText);
            // localize variables for thread safety
            // viewModel
            com.nc.user.mine.viewmodel.PersonalDataViewModel viewModel = UserPersonalDataFragBindingImpl.this.mViewModel;
            // viewModel.phone
            androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;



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
     * mapBindings fills 8 slots: the tagged root, nicknameText and phoneText at 0 to 2, and the
     * id-only views at 3 to 7.
     */
    public UserPersonalDataFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UserPersonalDataFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable ids: 0 is phone, 1 is name and 2 is the view
        // model.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        // Clearing the tags removes the markers mapBindings matched on; setRootTag then ties this
        // binding to the root.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.nicknameText.setTag(null);
        this.phoneText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.phoneText.setTag(null);
        setRootTag(root);
        // Starts the first pass with only 0x10 set, which reads both fields and installs both
        // watchers.
        invalidateAll();
    }

    /**
     * Bit 0x10 is part of every mask executeBindings tests, so assigning it alone redoes the whole
     * binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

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
     * The view model is accepted only under BR.viewmodel. Any id other than that and BR.fragment
     * returns false and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if(BR.fragment == variableId) {
            setFragment((com.nc.user.mine.ui.PersonalDataFragment) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewModel((com.nc.user.mine.viewmodel.PersonalDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: nothing in executeBindings reads mFragment, so no rebind follows.
     */
    @Override
    public void setFragment(@Nullable com.nc.user.mine.ui.PersonalDataFragment Fragment) {
        this.mFragment = Fragment;
    }

    /**
     * Registers for changes of the new model under local id 2 and sets 0x4. Every read block in
     * executeBindings includes 0x4, so both fields are read again from the new model.
     */
    @Override
    public void setViewModel(@Nullable com.nc.user.mine.viewmodel.PersonalDataViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (BR._all) marks a field dirty. A true result asks the
        // caller for a rebind.
        switch (localFieldId) {
            case 0 :
                return onPhoneChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onNicknameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onViewModelChanged((com.nc.user.mine.viewmodel.PersonalDataViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * phone maps to bit 0x1, which the 0x15 blocks in executeBindings test.
     */
    private boolean onPhoneChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles the name field despite the handler's name and sets bit 0x2, which the 0x16 blocks
     * test.
     */
    private boolean onNicknameChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(com.nc.user.mine.viewmodel.PersonalDataViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the bits under the lock, so a change during this pass sets new bits for
     * a later pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.phone.get()
        java.lang.String viewModelPhoneGet = null;
        // viewModel.name.get()
        java.lang.String viewModelNameGet = null;
        // viewModel
        com.nc.user.mine.viewmodel.PersonalDataViewModel viewModel = UserPersonalDataFragBindingImpl.this.mViewModel;
        // viewModel.phone
        androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        // viewModel.name
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;

        // 0x17 gates all model reads. Example: an edit to name leaves 0x2. Since 0x2 & 0x15 is 0,
        // only the 0x16 block runs and phoneText is not rewritten.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.phone;
                    }
                    // Registration runs with a null field too, dropping any listener on the
                    // previous phone field.
                    updateRegistration(0, viewModelPhone);

                    if (viewModelPhone != null) {
                        viewModelPhoneGet = viewModelPhone.get();
                    }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                    updateRegistration(1, viewModelName);

                    if (viewModelName != null) {
                        viewModelNameGet = viewModelName.get();
                    }
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, viewModelNameGet);
        }
        // Watchers go in only on a full pass. They read mViewModel when they fire, so swapping the
        // view model needs no reinstall.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nicknameText, (null), (null), (null), nicknameWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneText, (null), (null), (null), phoneWatcher);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, viewModelPhoneGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phone
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
