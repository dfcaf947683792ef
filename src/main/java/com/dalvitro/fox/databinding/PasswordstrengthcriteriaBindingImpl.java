/*
 * Keeps eleven criteria labels and one instruction container in step with a
 * ResetPasswordActivityViewModel. setSecond and three observable-field listeners set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes those bits and recomputes only the
 * groups whose mask they touch. Each password criterion turns its label green when the view
 * model's check passes and white otherwise. The confirm-password labels get the same checks, plus
 * a match check against the password. All flag reads and writes happen under the instance lock,
 * and the scheduled pass applies the results to the views.
 */
package com.dalvitro.fox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvitro.fox.R;

public class PasswordstrengthcriteriaBindingImpl extends PasswordstrengthcriteriaBinding  {

    /**
     * Both tables are null because this layout has no included layouts and no id-only views to
     * collect, so mapBindings finds views by their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Container at bindings slot 6 whose visibility follows confirmPasswordInstructionVisibility.
     * mboundView0 at slot 0 is the ConstraintLayout root.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;

    /**
     * mapBindings walks the tree and fills a 13-entry array. Slot 0 is the root, slots 1 to 5 are
     * the password criteria, slot 6 is the instruction layout and slots 7 to 12 are the
     * confirm-password criteria.
     */
    public PasswordstrengthcriteriaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PasswordstrengthcriteriaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots: 0 for password, 1 for the visibility and 2 for
        // confirmPassword. These match the cases in onFieldChange and the updateRegistration calls
        // in executeBindings.
        super(bindingComponent, root, 3
            , (com.dalvitro.fox.widgets.RTextView) bindings[7]
            , (com.dalvitro.fox.widgets.RTextView) bindings[8]
            , (com.dalvitro.fox.widgets.RTextView) bindings[9]
            , (com.dalvitro.fox.widgets.RTextView) bindings[10]
            , (com.dalvitro.fox.widgets.RTextView) bindings[11]
            , (com.dalvitro.fox.widgets.RTextView) bindings[12]
            , (com.dalvitro.fox.widgets.RTextView) bindings[1]
            , (com.dalvitro.fox.widgets.RTextView) bindings[2]
            , (com.dalvitro.fox.widgets.RTextView) bindings[3]
            , (com.dalvitro.fox.widgets.RTextView) bindings[4]
            , (com.dalvitro.fox.widgets.RTextView) bindings[5]
            );
        // Clearing the binding tags after mapping leaves each view's tag free for other uses.
        // mapBindings has already used them to find the views.
        this.confirmpasswordCriteria1.setTag(null);
        this.confirmpasswordCriteria2.setTag(null);
        this.confirmpasswordCriteria3.setTag(null);
        this.confirmpasswordCriteria4.setTag(null);
        this.confirmpasswordCriteria5.setTag(null);
        this.confirmpasswordCriteria6.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.passwordCriteria1.setTag(null);
        this.passwordCriteria2.setTag(null);
        this.passwordCriteria3.setTag(null);
        this.passwordCriteria4.setTag(null);
        this.passwordCriteria5.setTag(null);
        // Tagging the root lets bind() or DataBindingUtil.getBinding() return this same instance
        // for the root view later.
        setRootTag(root);
        // Forces a first full pass. This runs after the field initialiser for mDirtyFlags, so it
        // replaces the all-ones start value with 0x10.
        invalidateAll();
    }

    /**
     * 0x10 is set in every mask that executeBindings tests (0x1f, 0x1d, 0x19, 0x1c and 0x1a), so
     * one invalidate recomputes and reapplies every group.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Any set bit, including ones added by field listeners since the last pass, means a rebind is
     * still due.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // setSecond reports its change with the same id, so both
        // must agree. Any other id returns false so the caller knows the variable does not belong
        // here.
        if (com.dalvitro.fox.BR.second == variableId) {
            setSecond((com.dalvitro.fox.com.guestLogin.mvvm.viewmodel.ResetPasswordActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is also in every tested mask, so swapping the view model, including to null,
     * refreshes all labels and re-registers the field listeners on the new model's fields.
     */
    public void setSecond(@Nullable com.dalvitro.fox.com.guestLogin.mvvm.viewmodel.ResetPasswordActivityViewModel Second) {
        this.mSecond = Second;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.dalvitro.fox.BR.second);
        super.requestRebind();
    }

    /**
     * Called through the listener registered in the matching slot. Returning true tells the base
     * class to schedule executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSecondPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSecondConfirmPasswordInstructionVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeSecondConfirmPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSecondPassword(androidx.databinding.ObservableField<java.lang.String> SecondPassword, int fieldId) {
        // Only a change reported with field id BR._all marks the text dirty; any other id returns false
        // and no rebind is scheduled.
        if (fieldId == com.dalvitro.fox.BR._all) {
            synchronized(this) {
                    // Bit 0x1 falls in masks 0x1f, 0x1d and 0x19. A password edit therefore
                    // refreshes the five password labels and the match label, but not the other
                    // confirm labels.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondConfirmPasswordInstructionVisibility(androidx.databinding.ObservableInt SecondConfirmPasswordInstructionVisibility, int fieldId) {
        // The same BR._all rule as the password listener applies to the visibility field.
        if (fieldId == com.dalvitro.fox.BR._all) {
            synchronized(this) {
                    // Bit 0x2 appears only in 0x1f and 0x1a, so a visibility change touches
                    // nothing but mboundView6.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondConfirmPassword(androidx.databinding.ObservableField<java.lang.String> SecondConfirmPassword, int fieldId) {
        // The same BR._all rule applies to the confirmPassword field.
        if (fieldId == com.dalvitro.fox.BR._all) {
            synchronized(this) {
                    // Bit 0x4 hits masks 0x1d and 0x1c, so editing the confirmation refreshes its
                    // five criteria labels and the match label.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared while locked. A change that arrives during the pass sets
     * fresh bits and triggers another pass, and is never lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when second is null. Every check stays false, so the ternaries
        // below pick white. The visibility stays 0, which is View.VISIBLE.
        int secondConfirmPasswordInstructionVisibility = 0;
        int confirmpasswordCriteria1Color = 0;
        java.lang.String secondConfirmPassword = null;
        java.lang.String secondSecondPassword = null;
        boolean secondPasswordHasCapitalLetterSecondConfirmPassword = false;
        boolean secondPasswordHasSpecialCharacterSecondPassword = false;
        boolean secondPasswordLengthSecondPassword = false;
        int passwordCriteria3Color = 0;
        int passwordCriteria2Color = 0;
        com.dalvitro.fox.com.guestLogin.mvvm.viewmodel.ResetPasswordActivityViewModel second = mSecond;
        boolean secondPasswordHasDigitSecondConfirmPassword = false;
        int confirmpasswordCriteria5Color = 0;
        int confirmpasswordCriteria3Color = 0;
        int confirmpasswordCriteria2Color = 0;
        int confirmpasswordCriteria4Color = 0;
        boolean secondPasswordLengthSecondConfirmPassword = false;
        androidx.databinding.ObservableInt secondConfirmPasswordInstructionVisibility1 = null;
        boolean secondPasswordMatchedSecondPasswordSecondConfirmPassword = false;
        androidx.databinding.ObservableField<java.lang.String> secondPassword = null;
        androidx.databinding.ObservableField<java.lang.String> secondConfirmPassword1 = null;
        int confirmpasswordCriteria6Color = 0;
        int passwordCriteria4Color = 0;
        boolean secondPasswordHasCapitalLetterSecondPassword = false;
        boolean secondPasswordHasSpecialCharacterSecondConfirmPassword = false;
        boolean secondPasswordHasSmallLetterSecondConfirmPassword = false;
        int passwordCriteria5Color = 0;
        boolean secondPasswordHasSmallLetterSecondPassword = false;
        boolean secondPasswordHasDigitSecondPassword = false;
        int passwordCriteria1Color = 0;

        // 0x1f covers every source bit. When nothing relevant is dirty, all view-model reads are
        // skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Every bit of 0x19 and 0x1c is also in 0x1d. So whenever the password or confirm
            // groups below run, this block has already read both strings they need.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (second != null) {
                        // read second.password
                        secondPassword = second.password;
                        // read second.confirmPassword
                        secondConfirmPassword1 = second.confirmPassword;
                    }
                    // Each call ties its slot to the field object just read. After a model swap,
                    // slot 0 and slot 2 listen to the new model's fields and no longer to the old
                    // ones.
                    updateRegistration(0, secondPassword);
                    updateRegistration(2, secondConfirmPassword1);


                    // The raw strings may stay null, either because the field is null or because
                    // get() returns null. The view model's check methods then receive null.
                    if (secondPassword != null) {
                        // read second.password.get()
                        secondSecondPassword = secondPassword.get();
                    }
                    if (secondConfirmPassword1 != null) {
                        // read second.confirmPassword.get()
                        secondConfirmPassword = secondConfirmPassword1.get();
                    }


                    // This call sits here, not under 0x19 or 0x1c, because it depends on both
                    // strings. An edit to either field must re-evaluate it.
                    if (second != null) {
                        // read second.passwordMatched(second.password.get(),second.confirmPassword.get())
                        secondPasswordMatchedSecondPasswordSecondConfirmPassword = second.passwordMatched(secondSecondPassword, secondConfirmPassword);
                    }
            }
            // 0x19 is password, view model or full invalidate. For example, typing into the
            // password sets 0x1, and 0x1 & 0x19 is non-zero while 0x1 & 0x1c is zero.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (second != null) {
                        // read second.passwordHasSmallLetter(second.password.get())
                        secondPasswordHasSmallLetterSecondPassword = second.passwordHasSmallLetter(secondSecondPassword);
                        // read second.passwordHasCapitalLetter(second.password.get())
                        secondPasswordHasCapitalLetterSecondPassword = second.passwordHasCapitalLetter(secondSecondPassword);
                        // read second.passwordLength(second.password.get())
                        secondPasswordLengthSecondPassword = second.passwordLength(secondSecondPassword);
                        // read second.passwordHasDigit(second.password.get())
                        secondPasswordHasDigitSecondPassword = second.passwordHasDigit(secondSecondPassword);
                        // read second.passwordHasSpecialCharacter(second.password.get())
                        secondPasswordHasSpecialCharacterSecondPassword = second.passwordHasSpecialCharacter(secondSecondPassword);
                    }
                // The outcome bits are set only on the local copy, following the flag mapping at
                // the end of the class. mDirtyFlags is not affected.
                if((dirtyFlags & 0x19L) != 0) {
                    if(secondPasswordHasSmallLetterSecondPassword) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(secondPasswordHasCapitalLetterSecondPassword) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(secondPasswordLengthSecondPassword) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(secondPasswordHasDigitSecondPassword) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(secondPasswordHasSpecialCharacterSecondPassword) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                // Label mapping follows the calls: criteria1 is length, 2 is capital, 3 is small
                // letter, 4 is digit and 5 is special character. Each is green on true and white
                // on false.
                passwordCriteria3Color = secondPasswordHasSmallLetterSecondPassword ? getColorFromResource(passwordCriteria3, R.color.green) : getColorFromResource(passwordCriteria3, R.color.white);
                passwordCriteria2Color = secondPasswordHasCapitalLetterSecondPassword ? getColorFromResource(passwordCriteria2, R.color.green) : getColorFromResource(passwordCriteria2, R.color.white);
                passwordCriteria1Color = secondPasswordLengthSecondPassword ? getColorFromResource(passwordCriteria1, R.color.green) : getColorFromResource(passwordCriteria1, R.color.white);
                passwordCriteria4Color = secondPasswordHasDigitSecondPassword ? getColorFromResource(passwordCriteria4, R.color.green) : getColorFromResource(passwordCriteria4, R.color.white);
                passwordCriteria5Color = secondPasswordHasSpecialCharacterSecondPassword ? getColorFromResource(passwordCriteria5, R.color.green) : getColorFromResource(passwordCriteria5, R.color.white);
            }
            // 0x1c is confirmPassword, view model or full invalidate. The 0x1 password bit is
            // excluded, so these labels depend only on the confirmation text.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (second != null) {
                        // read second.passwordHasSpecialCharacter(second.confirmPassword.get())
                        secondPasswordHasSpecialCharacterSecondConfirmPassword = second.passwordHasSpecialCharacter(secondConfirmPassword);
                        // read second.passwordHasCapitalLetter(second.confirmPassword.get())
                        secondPasswordHasCapitalLetterSecondConfirmPassword = second.passwordHasCapitalLetter(secondConfirmPassword);
                        // read second.passwordHasDigit(second.confirmPassword.get())
                        secondPasswordHasDigitSecondConfirmPassword = second.passwordHasDigit(secondConfirmPassword);
                        // read second.passwordHasSmallLetter(second.confirmPassword.get())
                        secondPasswordHasSmallLetterSecondConfirmPassword = second.passwordHasSmallLetter(secondConfirmPassword);
                        // read second.passwordLength(second.confirmPassword.get())
                        secondPasswordLengthSecondConfirmPassword = second.passwordLength(secondConfirmPassword);
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(secondPasswordHasSpecialCharacterSecondConfirmPassword) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(secondPasswordHasCapitalLetterSecondConfirmPassword) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(secondPasswordHasDigitSecondConfirmPassword) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(secondPasswordHasSmallLetterSecondConfirmPassword) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(secondPasswordLengthSecondConfirmPassword) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                // The confirm labels use the same per-check mapping as the password labels.
                // criteria6 is reserved for the match result.
                confirmpasswordCriteria5Color = secondPasswordHasSpecialCharacterSecondConfirmPassword ? getColorFromResource(confirmpasswordCriteria5, R.color.green) : getColorFromResource(confirmpasswordCriteria5, R.color.white);
                confirmpasswordCriteria2Color = secondPasswordHasCapitalLetterSecondConfirmPassword ? getColorFromResource(confirmpasswordCriteria2, R.color.green) : getColorFromResource(confirmpasswordCriteria2, R.color.white);
                confirmpasswordCriteria4Color = secondPasswordHasDigitSecondConfirmPassword ? getColorFromResource(confirmpasswordCriteria4, R.color.green) : getColorFromResource(confirmpasswordCriteria4, R.color.white);
                confirmpasswordCriteria3Color = secondPasswordHasSmallLetterSecondConfirmPassword ? getColorFromResource(confirmpasswordCriteria3, R.color.green) : getColorFromResource(confirmpasswordCriteria3, R.color.white);
                confirmpasswordCriteria1Color = secondPasswordLengthSecondConfirmPassword ? getColorFromResource(confirmpasswordCriteria1, R.color.green) : getColorFromResource(confirmpasswordCriteria1, R.color.white);
            }
            // The match colour is recomputed whenever either string, the view model or a full
            // invalidate is dirty.
            if ((dirtyFlags & 0x1dL) != 0) {
                if(secondPasswordMatchedSecondPasswordSecondConfirmPassword) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }


                // A failed or absent match, including a null view model, yields white.
                int confirmpasswordCriteria6ColorTemp = secondPasswordMatchedSecondPasswordSecondConfirmPassword ? getColorFromResource(confirmpasswordCriteria6, R.color.green) : getColorFromResource(confirmpasswordCriteria6, R.color.white);

				confirmpasswordCriteria6Color = confirmpasswordCriteria6ColorTemp;

            }
            // 0x1a is visibility, view model or full invalidate, and the string bits are excluded.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (second != null) {
                        // read second.confirmPasswordInstructionVisibility
                        secondConfirmPasswordInstructionVisibility1 = second.confirmPasswordInstructionVisibility;
                    }
                    // Slot 1 follows the current model's ObservableInt, so later set() calls on it
                    // reach onChangeSecondConfirmPasswordInstructionVisibility.
                    updateRegistration(1, secondConfirmPasswordInstructionVisibility1);


                    // The int goes straight to setVisibility, so the view model must hold one of
                    // View.VISIBLE, INVISIBLE or GONE.
                    if (secondConfirmPasswordInstructionVisibility1 != null) {
                        // read second.confirmPasswordInstructionVisibility.get()
                        secondConfirmPasswordInstructionVisibility = secondConfirmPasswordInstructionVisibility1.get();
                    }
            }
        }
        // Each apply block uses the same mask as its compute block, so a view is written only when
        // its colour was freshly computed.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.confirmpasswordCriteria1.setTextColor(confirmpasswordCriteria1Color);
            this.confirmpasswordCriteria2.setTextColor(confirmpasswordCriteria2Color);
            this.confirmpasswordCriteria3.setTextColor(confirmpasswordCriteria3Color);
            this.confirmpasswordCriteria4.setTextColor(confirmpasswordCriteria4Color);
            this.confirmpasswordCriteria5.setTextColor(confirmpasswordCriteria5Color);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Applied under 0x1d, separately from the other confirm labels, because it reflects
            // both fields.
            this.confirmpasswordCriteria6.setTextColor(confirmpasswordCriteria6Color);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Only this container's visibility is bound, and the labels inside it keep their own
            // colours.
            this.mboundView6.setVisibility(secondConfirmPasswordInstructionVisibility);
        }
        // These password label writes are skipped when only confirmPassword or the visibility
        // changed.
        if ((dirtyFlags & 0x19L) != 0) {

            this.passwordCriteria1.setTextColor(passwordCriteria1Color);
            this.passwordCriteria2.setTextColor(passwordCriteria2Color);
            this.passwordCriteria3.setTextColor(passwordCriteria3Color);
            this.passwordCriteria4.setTextColor(passwordCriteria4Color);
            this.passwordCriteria5.setTextColor(passwordCriteria5Color);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: second.password
        0x2L: second.confirmPasswordInstructionVisibility
        0x4L: second.confirmPassword
        0x8L: second
        0x10L: null
        0x20L / 0x40L: second.passwordHasCapitalLetter(second.confirmPassword.get()) false / true
        0x80L / 0x100L: second.passwordLength(second.password.get()) false / true
        0x200L / 0x400L: second.passwordHasDigit(second.password.get()) false / true
        0x800L / 0x1000L: second.passwordHasCapitalLetter(second.password.get()) false / true
        0x2000L / 0x4000L: second.passwordHasSpecialCharacter(second.confirmPassword.get()) false / true
        0x8000L / 0x10000L: second.passwordMatched(second.password.get(),second.confirmPassword.get()) false / true
        0x20000L / 0x40000L: second.passwordHasSmallLetter(second.confirmPassword.get()) false / true
        0x80000L / 0x100000L: second.passwordHasSpecialCharacter(second.password.get()) false / true
        0x200000L / 0x400000L: second.passwordLength(second.confirmPassword.get()) false / true
        0x800000L / 0x1000000L: second.passwordHasDigit(second.confirmPassword.get()) false / true
        0x2000000L / 0x4000000L: second.passwordHasSmallLetter(second.password.get()) false / true
    flag mapping end*/
}
