/*
 * Binds the reset-password screen's views to a ResetPasswordActivityViewModel and to an included
 * password-strength-criteria binding. Changes arrive in three ways: the view model is set, an
 * observable on it changes, or the user edits one of the two password fields, whose text watchers
 * write back into the model. Each of these sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, refreshes only the views whose masks they hit,
 * and finally flushes the included binding. Taps on the close icon and the continue button come
 * back through _internalCallbackOnClick and are passed to the view model.
 */
package com.dalvitro.fox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.mvvm.viewmodel.ResetPasswordActivityViewModel;

/**
 * Implements the click-listener Listener interface so that the two click callbacks built in the
 * constructor can route by source id into _internalCallbackOnClick.
 */
public class ActivityResetPasswordBindingImpl extends ActivityResetPasswordBinding implements com.dalvitro.fox.generated.callback.OnClickListener.Listener {

    /**
     * Describes one included layout: passwordstrengthcriteria sits inside the view at binding slot
     * 3, and its child binding is stored at slot 7.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that carry no binding expressions to their slots in the bindings
     * array, so mapBindings can find them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 19 is the total number of binding slots and must equal the count passed to mapBindings
        // in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(3, 
            new String[] {"passwordstrengthcriteria"},
            new int[] {7},
            new int[] {com.dalvitro.fox.R.layout.passwordstrengthcriteria});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.top_layout, 9);
        sViewsWithIds.put(R.id.iv_app, 10);
        sViewsWithIds.put(R.id.password, 11);
        sViewsWithIds.put(R.id.pass, 12);
        sViewsWithIds.put(R.id.etPasswordLayout, 13);
        sViewsWithIds.put(R.id.view_pass, 14);
        sViewsWithIds.put(R.id.reset_password, 15);
        sViewsWithIds.put(R.id.pass_reset, 16);
        sViewsWithIds.put(R.id.et_reset_PasswordLayout, 17);
        sViewsWithIds.put(R.id.view_pass_reset, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 is put on ivClose in the 0x40 block of executeBindings, and mCallback2 on
     * btnContinuePassword in the 0x65 block. Their ids 1 and 2 are what _internalCallbackOnClick
     * switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener edtConfirmResetPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // The text watcher installed in executeBindings calls this on each change to the confirm
        // field. Setting the ObservableField notifies this binding through local field 2, which
        // marks 0x4 and schedules a rebind. The rebind's setText sees unchanged text and does
        // nothing, so the edit does not loop. With no view model or no field, the typed text is
        // not stored anywhere.
        @Override
        public void onChange() {
            // writes the edited text back to resetPasswordActivityViewModel.confirmPassword
            String textString = TextViewBindingAdapter.getTextString(edtConfirmResetPassword);
            ResetPasswordActivityViewModel resetPasswordActivityViewModel = mResetPasswordActivityViewModel;
            if (resetPasswordActivityViewModel != null) {
                ObservableField<String> resetPasswordActivityViewModelConfirmPassword = resetPasswordActivityViewModel.confirmPassword;
                if (resetPasswordActivityViewModelConfirmPassword != null) {
                    resetPasswordActivityViewModelConfirmPassword.set(textString);
                }
            }
        }
    };
    private InverseBindingListener edtResetPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Makes the same round trip as the confirm-field listener, but for edtResetPassword: the
        // write lands on local field 0, which marks 0x1 and triggers a rebind.
        @Override
        public void onChange() {
            // writes the edited text back to resetPasswordActivityViewModel.password
            String textString = TextViewBindingAdapter.getTextString(edtResetPassword);
            ResetPasswordActivityViewModel resetPasswordActivityViewModel = mResetPasswordActivityViewModel;
            if (resetPasswordActivityViewModel != null) {
                ObservableField<String> resetPasswordActivityViewModelPassword = resetPasswordActivityViewModel.password;
                if (resetPasswordActivityViewModelPassword != null) {
                    resetPasswordActivityViewModelPassword.set(textString);
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 19-slot array using sIncludes and
     * sViewsWithIds; the private constructor then casts each slot to its view type.
     */
    public ActivityResetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityResetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observables this binding can register; ids 0 to 4 are the ones
        // onFieldChange dispatches on.
        super(bindingComponent, root, 5
            , (com.dalvitro.fox.widgets.RButton) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.dalvitro.fox.databinding.PasswordstrengthcriteriaBinding) bindings[7]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.dalvitro.fox.widgets.RTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[18]
            );
        // Clears the tags of views that were located through their layout binding tags during
        // mapping.
        this.btnContinuePassword.setTag(null);
        this.edtConfirmResetPassword.setTag(null);
        this.edtResetPassword.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the included binding to this one, so the rebind requests it makes are carried out
        // through this binding.
        setContainedBinding(this.passwordstrengthcriteria);
        this.tvSetPassword.setTag(null);
        this.txtInstruction.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.dalvitro.fox.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.dalvitro.fox.generated.callback.OnClickListener(this, 1);
        // Starts with a full refresh: invalidateAll replaces the initial all-ones field value with
        // 0x40, and every mask in executeBindings contains 0x40.
        invalidateAll();
    }

    /**
     * Bit layout of mDirtyFlags: 0x1 password field, 0x2 included binding, 0x4 confirmPassword
     * field, 0x8 passwordInstructionVisibility, 0x10 tvResetPasswordVisibility, 0x20 view model
     * variable, 0x40 full refresh. Assigning instead of OR-ing is enough, because 0x40 alone makes
     * every block in executeBindings run, including the one-time listener setup.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately;
        // executeBindings flushes it at the end.
        passwordstrengthcriteria.invalidateAll();
        // Schedules a pass instead of running executeBindings at once, so several invalidations
        // before the pass run together in one pass.
        requestRebind();
    }

    /**
     * Returns true while the flags of this binding or of the included binding are non-zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (passwordstrengthcriteria.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.resetPasswordActivityViewModel is the only variable id this binding accepts. Any other id returns false and leaves
        // the state unchanged.
        if (com.dalvitro.fox.BR.resetPasswordActivityViewModel == variableId) {
            setResetPasswordActivityViewModel((com.dalvitro.fox.com.guestLogin.mvvm.viewmodel.ResetPasswordActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the model marks 0x20, which every mask in executeBindings contains, so all views
     * refresh and each observable is registered again from the new model. Passing null drops those
     * registrations and leaves the defaults: null text, visibility 0, colour 0 and a non-clickable
     * button.
     */
    @Override
    public void setResetPasswordActivityViewModel(@Nullable com.dalvitro.fox.com.guestLogin.mvvm.viewmodel.ResetPasswordActivityViewModel ResetPasswordActivityViewModel) {
        this.mResetPasswordActivityViewModel = ResetPasswordActivityViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells anyone observing this binding's own BR.resetPasswordActivityViewModel property
        // that it changed.
        notifyPropertyChanged(com.dalvitro.fox.BR.resetPasswordActivityViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on so the included binding observes with the same lifecycle.
        passwordstrengthcriteria.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observable registered under a local id reports a change, and the id picks the
     * dirty bit to set. Returning true makes the base class request a rebind; an unknown id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeResetPasswordActivityViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePasswordstrengthcriteria((com.dalvitro.fox.databinding.PasswordstrengthcriteriaBinding) object, fieldId);
            case 2 :
                return onChangeResetPasswordActivityViewModelConfirmPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeResetPasswordActivityViewModelPasswordInstructionVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeResetPasswordActivityViewModelTvResetPasswordVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) counts here. ObservableField.set notifies with that id,
     * so every new password value sets 0x1; any other field id is ignored and returns false. The
     * handlers below follow the same pattern with their own bits.
     */
    private boolean onChangeResetPasswordActivityViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ResetPasswordActivityViewModelPassword, int fieldId) {
        if (fieldId == com.dalvitro.fox.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2. No mask in executeBindings tests this bit, so it only makes the binding pending;
     * the included views are refreshed by executeBindingsOn.
     */
    private boolean onChangePasswordstrengthcriteria(com.dalvitro.fox.databinding.PasswordstrengthcriteriaBinding Passwordstrengthcriteria, int fieldId) {
        if (fieldId == com.dalvitro.fox.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResetPasswordActivityViewModelConfirmPassword(androidx.databinding.ObservableField<java.lang.String> ResetPasswordActivityViewModelConfirmPassword, int fieldId) {
        if (fieldId == com.dalvitro.fox.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResetPasswordActivityViewModelPasswordInstructionVisibility(androidx.databinding.ObservableInt ResetPasswordActivityViewModelPasswordInstructionVisibility, int fieldId) {
        if (fieldId == com.dalvitro.fox.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResetPasswordActivityViewModelTvResetPasswordVisibility(androidx.databinding.ObservableInt ResetPasswordActivityViewModelTvResetPasswordVisibility, int fieldId) {
        if (fieldId == com.dalvitro.fox.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Worked example: typing in the confirm field sets 0x4. Masks 0x7d and 0x65 then match, so
     * both passwords are read, validation and match are worked out again, and the continue button
     * gets its colour and clickability. The 0x64 block rewrites the confirm text (unchanged, so
     * nothing happens). The 0x68, 0x60, 0x70 and 0x61 blocks are skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resetPasswordActivityViewModelPasswordGet = null;
        int resetPasswordActivityViewModelTvResetPasswordVisibilityGet = 0;
        java.lang.String resetPasswordActivityViewModelConfirmPasswordGet = null;
        androidx.databinding.ObservableInt resetPasswordActivityViewModelPasswordInstructionVisibility = null;
        int resetPasswordActivityViewModelPasswordInstructionVisibilityGet = 0;
        android.view.View.OnFocusChangeListener resetPasswordActivityViewModelPasswordFocusChanged = null;
        android.view.View.OnFocusChangeListener resetPasswordActivityViewModelOnConfirmPasswordFocusChanged = null;
        int passwordValidationColor = 0;
        androidx.databinding.ObservableInt resetPasswordActivityViewModelTvResetPasswordVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> resetPasswordActivityViewModelPassword = null;
        androidx.databinding.ObservableField<java.lang.String> resetPasswordActivityViewModelConfirmPassword = null;
        boolean resetPasswordActivityViewModelPasswordMatched = false;
        com.dalvitro.fox.com.guestLogin.mvvm.viewmodel.ResetPasswordActivityViewModel resetPasswordActivityViewModel = mResetPasswordActivityViewModel;
        boolean resetPasswordActivityViewModelPasswordValidation = false;

        // 0x7d covers every source bit except 0x2. Each output block below tests a subset of it,
        // so when nothing here was read, no block uses the default locals.
        if ((dirtyFlags & 0x7dL) != 0) {

            // Password and confirm text are always read together because validation and match both
            // need the pair. A change to either one (0x1 or 0x4) therefore works out the button
            // state again.
            if ((dirtyFlags & 0x65L) != 0) {
                // Without a view model, the field locals stay null, and updateRegistration below
                // then removes any earlier observation.
                if (resetPasswordActivityViewModel != null) {
                    // read resetPasswordActivityViewModel.password
                    resetPasswordActivityViewModelPassword = resetPasswordActivityViewModel.password;
                    // read resetPasswordActivityViewModel.confirmPassword
                    resetPasswordActivityViewModelConfirmPassword = resetPasswordActivityViewModel.confirmPassword;
                }
                // Registering under ids 0 and 2 connects these fields to onFieldChange. A new
                // field object replaces the old registration, and null removes it.
                updateRegistration(0, resetPasswordActivityViewModelPassword);
                updateRegistration(2, resetPasswordActivityViewModelConfirmPassword);


                if (resetPasswordActivityViewModelPassword != null) {
                    // read resetPasswordActivityViewModel.password.get()
                    resetPasswordActivityViewModelPasswordGet = resetPasswordActivityViewModelPassword.get();
                }
                if (resetPasswordActivityViewModelConfirmPassword != null) {
                    // read resetPasswordActivityViewModel.confirmPassword.get()
                    resetPasswordActivityViewModelConfirmPasswordGet = resetPasswordActivityViewModelConfirmPassword.get();
                }
                // passwordValidation picks the button colour, and passwordMatched decides whether
                // the button can be clicked. Both stay false when there is no view model.
                if (resetPasswordActivityViewModel != null) {
                    // read resetPasswordActivityViewModel.passwordValidation(resetPasswordActivityViewModelPasswordGet, resetPasswordActivityViewModelConfirmPasswordGet)
                    resetPasswordActivityViewModelPasswordValidation = resetPasswordActivityViewModel.passwordValidation(resetPasswordActivityViewModelPasswordGet, resetPasswordActivityViewModelConfirmPasswordGet);
                    // read resetPasswordActivityViewModel.passwordMatched(resetPasswordActivityViewModelPasswordGet, resetPasswordActivityViewModelConfirmPasswordGet)
                    resetPasswordActivityViewModelPasswordMatched = resetPasswordActivityViewModel.passwordMatched(resetPasswordActivityViewModelPasswordGet, resetPasswordActivityViewModelConfirmPasswordGet);
                }
                if ((dirtyFlags & 0x65L) != 0) {
                    if (resetPasswordActivityViewModelPasswordValidation) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x65L) != 0) {
                    if (resetPasswordActivityViewModelPasswordMatched) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read passwordValidation(...) ? @color/buttonTop : @color/pat
                passwordValidationColor = ((resetPasswordActivityViewModelPasswordValidation) ? (getColorFromResource(btnContinuePassword, R.color.buttonTop)) : (getColorFromResource(btnContinuePassword, R.color.pat)));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (resetPasswordActivityViewModel != null) {
                        // read resetPasswordActivityViewModel.passwordInstructionVisibility
                        resetPasswordActivityViewModelPasswordInstructionVisibility = resetPasswordActivityViewModel.passwordInstructionVisibility;
                    }
                    // Watches the instruction-visibility ObservableInt under id 3, so that later
                    // changes set 0x8.
                    updateRegistration(3, resetPasswordActivityViewModelPasswordInstructionVisibility);


                    if (resetPasswordActivityViewModelPasswordInstructionVisibility != null) {
                        // read resetPasswordActivityViewModel.passwordInstructionVisibility.get()
                        resetPasswordActivityViewModelPasswordInstructionVisibilityGet = resetPasswordActivityViewModelPasswordInstructionVisibility.get();
                    }
            }
            // The focus listeners are plain fields, not observables, so they are read again only
            // when the model is set or everything is refreshed (0x60).
            if ((dirtyFlags & 0x60L) != 0) {

                    if (resetPasswordActivityViewModel != null) {
                        // read resetPasswordActivityViewModel.passwordFocusChanged
                        resetPasswordActivityViewModelPasswordFocusChanged = resetPasswordActivityViewModel.passwordFocusChanged;
                        // read resetPasswordActivityViewModel.onConfirmPasswordFocusChanged
                        resetPasswordActivityViewModelOnConfirmPasswordFocusChanged = resetPasswordActivityViewModel.onConfirmPasswordFocusChanged;
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (resetPasswordActivityViewModel != null) {
                        // read resetPasswordActivityViewModel.tvResetPasswordVisibility
                        resetPasswordActivityViewModelTvResetPasswordVisibility = resetPasswordActivityViewModel.tvResetPasswordVisibility;
                    }
                    // Watches the title-visibility ObservableInt under id 4, so that later changes
                    // set 0x10.
                    updateRegistration(4, resetPasswordActivityViewModelTvResetPasswordVisibility);


                    if (resetPasswordActivityViewModelTvResetPasswordVisibility != null) {
                        // read resetPasswordActivityViewModel.tvResetPasswordVisibility.get()
                        resetPasswordActivityViewModelTvResetPasswordVisibilityGet = resetPasswordActivityViewModelTvResetPasswordVisibility.get();
                    }
            }
        }
        if ((dirtyFlags & 0x65L) != 0) {
            // convertColorToDrawable wraps the chosen colour in a ColorDrawable, which becomes the
            // button background.
            ViewBindingAdapter.setBackground(this.btnContinuePassword, Converters.convertColorToDrawable(passwordValidationColor));
            // setOnClick installs mCallback2 and marks the button clickable only when the two
            // passwords match, so taps on mismatched passwords do not reach buttonContinue.
            ViewBindingAdapter.setOnClick(this.btnContinuePassword, mCallback2, resetPasswordActivityViewModelPasswordMatched);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // setText returns early when the new text equals what is shown, which ends the loop
            // from the inverse listeners.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtConfirmResetPassword, resetPasswordActivityViewModelConfirmPasswordGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.edtConfirmResetPassword.setOnFocusChangeListener(resetPasswordActivityViewModelOnConfirmPasswordFocusChanged);
            this.edtResetPassword.setOnFocusChangeListener(resetPasswordActivityViewModelPasswordFocusChanged);
            // Hands the same view model to the included criteria layout through its setSecond
            // variable, so both layouts read from one model.
            this.passwordstrengthcriteria.setSecond(resetPasswordActivityViewModel);
        }
        // Only invalidateAll sets 0x40, so the text watchers and the close-icon listener are
        // installed on a full refresh and not on every model change.
        if ((dirtyFlags & 0x40L) != 0) {

            // On each text change, the watcher calls the inverse listener, and that is what feeds
            // the typed text back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtConfirmResetPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtConfirmResetPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtResetPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtResetPasswordandroidTextAttrChanged);
            this.ivClose.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtResetPassword, resetPasswordActivityViewModelPasswordGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The ints come straight from the model into setVisibility, so they must be View
            // visibility constants such as VISIBLE or GONE.
            this.tvSetPassword.setVisibility(resetPasswordActivityViewModelTvResetPasswordVisibilityGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.txtInstruction.setVisibility(resetPasswordActivityViewModelPasswordInstructionVisibilityGet);
        }
        // Runs the included binding's pending work last, after the view model has been handed to
        // it above.
        executeBindingsOn(passwordstrengthcriteria);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match the ones given when the callbacks were made: 2 is the continue button
        // and 1 is the close icon. A tap while no view model is set does nothing.
        switch(sourceId) {
            case 2: {
                // resetPasswordActivityViewModel != null
                boolean resetPasswordActivityViewModelJavaLangObjectNull = false;
                // resetPasswordActivityViewModel
                com.dalvitro.fox.com.guestLogin.mvvm.viewmodel.ResetPasswordActivityViewModel resetPasswordActivityViewModel = mResetPasswordActivityViewModel;


                resetPasswordActivityViewModelJavaLangObjectNull = (resetPasswordActivityViewModel) != (null);
                if (resetPasswordActivityViewModelJavaLangObjectNull) {




                    resetPasswordActivityViewModel.buttonContinue();
                }
                break;
            }
            case 1: {
                // resetPasswordActivityViewModel != null
                boolean resetPasswordActivityViewModelJavaLangObjectNull = false;
                // resetPasswordActivityViewModel
                com.dalvitro.fox.com.guestLogin.mvvm.viewmodel.ResetPasswordActivityViewModel resetPasswordActivityViewModel = mResetPasswordActivityViewModel;


                resetPasswordActivityViewModelJavaLangObjectNull = (resetPasswordActivityViewModel) != (null);
                if (resetPasswordActivityViewModelJavaLangObjectNull) {




                    resetPasswordActivityViewModel.buttonExit();
                }
                break;
            }
        }
    }
}
