/*
 * Abstract data-binding class for the reset-password screen. It keeps final references to the
 * layout's views, including a nested binding for the included criteria layout, plus the view model
 * in a bindable field. Every static inflate and bind method ends in ViewDataBinding with
 * R.layout.activity_reset_password, which builds the concrete subclass for that layout.
 */
package com.dalvitro.fox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.mvvm.viewmodel.ResetPasswordActivityViewModel;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;

/**
 * Holds the views of the activity_reset_password layout and its passwordstrengthcriteria include;
 * the subclass binds them to ResetPasswordActivityViewModel.
 */
public abstract class ActivityResetPasswordBinding extends ViewDataBinding {

  @NonNull
  public final RButton btnContinuePassword;

  @NonNull
  public final TextInputEditText edtConfirmResetPassword;

  @NonNull
  public final TextInputEditText edtResetPassword;

  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final TextInputLayout etResetPasswordLayout;

  @NonNull
  public final ImageView ivApp;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView pass;

  @NonNull
  public final ImageView passReset;

  @NonNull
  public final RelativeLayout password;

  /**
   * A binding object for the included layout, not a view; the criteria views are reached through
   * its own fields.
   */
  @NonNull
  public final PasswordstrengthcriteriaBinding passwordstrengthcriteria;

  @NonNull
  public final RelativeLayout resetPassword;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RTextView tvSetPassword;

  @NonNull
  public final RelativeLayout txtInstruction;

  @NonNull
  public final View viewPass;

  @NonNull
  public final View viewPassReset;

  /**
   * Null until the setter stores a model; protected so the subclass can read it when it evaluates
   * the layout's expressions.
   */
  @Bindable
  protected ResetPasswordActivityViewModel mResetPasswordActivityViewModel;

  /**
   * Receives views already found in the inflated hierarchy; _localFieldCount goes straight to
   * ViewDataBinding unchanged.
   */
  protected ActivityResetPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RButton btnContinuePassword, TextInputEditText edtConfirmResetPassword,
      TextInputEditText edtResetPassword, TextInputLayout etPasswordLayout,
      TextInputLayout etResetPasswordLayout, ImageView ivApp, ImageView ivClose, ImageView pass,
      ImageView passReset, RelativeLayout password,
      PasswordstrengthcriteriaBinding passwordstrengthcriteria, RelativeLayout resetPassword,
      ScrollView scrollView, RelativeLayout topLayout, RTextView tvSetPassword,
      RelativeLayout txtInstruction, View viewPass, View viewPassReset) {
    // The superclass call must come first in Java, so root and component are recorded before any
    // view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinuePassword = btnContinuePassword;
    this.edtConfirmResetPassword = edtConfirmResetPassword;
    this.edtResetPassword = edtResetPassword;
    this.etPasswordLayout = etPasswordLayout;
    this.etResetPasswordLayout = etResetPasswordLayout;
    this.ivApp = ivApp;
    this.ivClose = ivClose;
    this.pass = pass;
    this.passReset = passReset;
    this.password = password;
    this.passwordstrengthcriteria = passwordstrengthcriteria;
    this.resetPassword = resetPassword;
    this.scrollView = scrollView;
    this.topLayout = topLayout;
    this.tvSetPassword = tvSetPassword;
    this.txtInstruction = txtInstruction;
    this.viewPass = viewPass;
    this.viewPassReset = viewPassReset;
  }

  /**
   * Left to a subclass; the getter below only returns the protected field, so what it reports
   * depends on what the subclass stores there.
   */
  public abstract void setResetPasswordActivityViewModel(
      @Nullable ResetPasswordActivityViewModel resetPasswordActivityViewModel);

  @Nullable
  public ResetPasswordActivityViewModel getResetPasswordActivityViewModel() {
    return mResetPasswordActivityViewModel;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater's rules: with attachToRoot true the layout is
    // added to root, otherwise root only supplies layout parameters.
    return ViewDataBinding.<ActivityResetPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself.
    return ViewDataBinding.<ActivityResetPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_password, null, false, component);
  }

  /**
   * For a view hierarchy already inflated from this layout, such as one set through
   * setContentView.
   */
  public static ActivityResetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view; the cast then
    // narrows the general result to this type.
    return (ActivityResetPasswordBinding)bind(component, view, R.layout.activity_reset_password);
  }
}
