/*
 * Binds the passwordstrengthcriteria layout to a ResetPasswordActivityViewModel. It holds eleven
 * RTextView criteria views, five for the password and six for the confirm-password field, together
 * with the view model variable the binding reads. The inflate overloads build the view tree from
 * R.layout.passwordstrengthcriteria through ViewDataBinding.inflateInternal. The bind overloads
 * wrap a view that already exists. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and setSecond must be called before the criteria colours
 * can follow the user's input.
 */
package com.dalvitro.fox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.mvvm.viewmodel.ResetPasswordActivityViewModel;
import com.dalvitro.fox.widgets.RTextView;

public abstract class PasswordstrengthcriteriaBinding extends ViewDataBinding {

  public final RTextView confirmpasswordCriteria1;

  public final RTextView confirmpasswordCriteria2;

  public final RTextView confirmpasswordCriteria3;

  public final RTextView confirmpasswordCriteria4;

  public final RTextView confirmpasswordCriteria5;

  public final RTextView confirmpasswordCriteria6;

  public final RTextView passwordCriteria1;

  public final RTextView passwordCriteria2;

  public final RTextView passwordCriteria3;

  public final RTextView passwordCriteria4;

  public final RTextView passwordCriteria5;

  /**
   * Current view model. It stays null until setSecond stores one, and getSecond returns it
   * unchanged.
   */
  @Bindable
  protected ResetPasswordActivityViewModel mSecond;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register
   * listeners in. The views arrive already located from the inflated tree.
   */
  protected PasswordstrengthcriteriaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RTextView confirmpasswordCriteria1,
      RTextView confirmpasswordCriteria2, RTextView confirmpasswordCriteria3,
      RTextView confirmpasswordCriteria4, RTextView confirmpasswordCriteria5,
      RTextView confirmpasswordCriteria6, RTextView passwordCriteria1,
      RTextView passwordCriteria2, RTextView passwordCriteria3, RTextView passwordCriteria4,
      RTextView passwordCriteria5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmpasswordCriteria1 = confirmpasswordCriteria1;
    this.confirmpasswordCriteria2 = confirmpasswordCriteria2;
    this.confirmpasswordCriteria3 = confirmpasswordCriteria3;
    this.confirmpasswordCriteria4 = confirmpasswordCriteria4;
    this.confirmpasswordCriteria5 = confirmpasswordCriteria5;
    this.confirmpasswordCriteria6 = confirmpasswordCriteria6;
    this.passwordCriteria1 = passwordCriteria1;
    this.passwordCriteria2 = passwordCriteria2;
    this.passwordCriteria3 = passwordCriteria3;
    this.passwordCriteria4 = passwordCriteria4;
    this.passwordCriteria5 = passwordCriteria5;
  }

  /**
   * The subclass stores the view model, marks bindings dirty and schedules a rebind, so this is
   * the single entry point for attaching data.
   */
  public abstract void setSecond(@Nullable ResetPasswordActivityViewModel second);

  @Nullable
  public ResetPasswordActivityViewModel getSecond() {
    return mSecond;
  }

  @NonNull
  public static PasswordstrengthcriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PasswordstrengthcriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the root only supplies layout parameters, and
    // the caller adds the returned view itself.
    return ViewDataBinding.<PasswordstrengthcriteriaBinding>inflateInternal(inflater, R.layout.passwordstrengthcriteria, root, attachToRoot, component);
  }

  @NonNull
  public static PasswordstrengthcriteriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PasswordstrengthcriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container until
    // it is added to one.
    return ViewDataBinding.<PasswordstrengthcriteriaBinding>inflateInternal(inflater, R.layout.passwordstrengthcriteria, null, false, component);
  }

  public static PasswordstrengthcriteriaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PasswordstrengthcriteriaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from R.layout.passwordstrengthcriteria, since
    // that layout id selects the binding class.
    return (PasswordstrengthcriteriaBinding)bind(component, view, R.layout.passwordstrengthcriteria);
  }
}
