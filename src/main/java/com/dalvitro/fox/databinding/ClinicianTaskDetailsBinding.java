/*
 * Declares the view handles for the clinician task details layout, plus the static ways to get a
 * binding for it. The inflate and bind overloads without a component fill in DataBindingUtil's
 * default component. They then hand off to the overloads that call into ViewDataBinding with
 * R.layout.clinician_task_details. A subclass supplies the views through the protected
 * constructor, which only stores them.
 */
package com.dalvitro.fox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.dalvitro.fox.R;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

/**
 * Every field is final and set once in the constructor; the annotations promise non-null, so a
 * subclass must pass a view for each one.
 */
public abstract class ClinicianTaskDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ListView CommentsListClTask;

  @NonNull
  public final RelativeLayout DateContainerClTask;

  @NonNull
  public final RButton btnSaveClTask;

  @NonNull
  public final ImageView clTaskIvSearch;

  @NonNull
  public final LinearLayout clTaskLiHold;

  @NonNull
  public final RelativeLayout clTaskRlSpPriority;

  @NonNull
  public final LinearLayout clTaskSearchContainer;

  @NonNull
  public final REditText edtCommentsClTask;

  @NonNull
  public final ImageView ivDateClTask;

  @NonNull
  public final View noRecordClTask;

  @NonNull
  public final AppCompatSpinner spPriorityClTask;

  @NonNull
  public final RTextView tvCommentClTask;

  @NonNull
  public final RTextView tvDateClTask;

  @NonNull
  public final RTextView tvSendToClTask;

  @NonNull
  public final REditText tvTaskTypeClTask;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observables a subclass can
   * register.
   */
  protected ClinicianTaskDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView CommentsListClTask, RelativeLayout DateContainerClTask, RButton btnSaveClTask,
      ImageView clTaskIvSearch, LinearLayout clTaskLiHold, RelativeLayout clTaskRlSpPriority,
      LinearLayout clTaskSearchContainer, REditText edtCommentsClTask, ImageView ivDateClTask,
      View noRecordClTask, AppCompatSpinner spPriorityClTask, RTextView tvCommentClTask,
      RTextView tvDateClTask, RTextView tvSendToClTask, REditText tvTaskTypeClTask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.CommentsListClTask = CommentsListClTask;
    this.DateContainerClTask = DateContainerClTask;
    this.btnSaveClTask = btnSaveClTask;
    this.clTaskIvSearch = clTaskIvSearch;
    this.clTaskLiHold = clTaskLiHold;
    this.clTaskRlSpPriority = clTaskRlSpPriority;
    this.clTaskSearchContainer = clTaskSearchContainer;
    this.edtCommentsClTask = edtCommentsClTask;
    this.ivDateClTask = ivDateClTask;
    this.noRecordClTask = noRecordClTask;
    this.spPriorityClTask = spPriorityClTask;
    this.tvCommentClTask = tvCommentClTask;
    this.tvDateClTask = tvDateClTask;
    this.tvSendToClTask = tvSendToClTask;
    this.tvTaskTypeClTask = tvTaskTypeClTask;
  }

  @NonNull
  public static ClinicianTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params on the layout's root are not applied until the
    // caller adds the view to a parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClinicianTaskDetailsBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Uses a null root and attachToRoot false, so the returned binding's root view is detached.
    return ViewDataBinding.<ClinicianTaskDetailsBinding>inflateInternal(inflater, R.layout.clinician_task_details, null, false, component);
  }

  @NonNull
  public static ClinicianTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClinicianTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    // The inflated layout is added to root only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<ClinicianTaskDetailsBinding>inflateInternal(inflater, R.layout.clinician_task_details, root, attachToRoot, component);
  }

  @NonNull
  public static ClinicianTaskDetailsBinding bind(@NonNull View view) {
    // The view must be the root of an inflated clinician_task_details layout.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClinicianTaskDetailsBinding bind(@NonNull View view, Object component) {
    // The cast assumes the binding created for this layout id is of this type.
    return (ClinicianTaskDetailsBinding)bind(component, view, R.layout.clinician_task_details);
  }
}
