/*
 * Binds the activity_clinician_task layout: each view with an id is exposed as a final field, and
 * the included task-details layout is exposed as a nested binding, not a view. It also holds one
 * bindable variable, a ClinicianTaskRepository, which a subclass sets and the getter reads back
 * from mClinicianTaskRepository. The static inflate overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal with R.layout.activity_clinician_task. The bind overloads wrap
 * an already inflated view of that layout in the same way.
 */
package com.dalvitro.fox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.mvvm.model.ClinicianTaskRepository;
import com.dalvitro.fox.widgets.RTextView;

public abstract class ActivityClinicianTaskBinding extends ViewDataBinding {
    @NonNull
    public final ImageView BackButtonClTask;
    @NonNull
    public final RelativeLayout clTaskRlTab;
    @NonNull
    public final RelativeLayout clTaskTopHeader;
    @NonNull
    public final ImageView ivSortFilterClTask;
    @NonNull
    public final ImageView ivTaskFilterClTask;
    @NonNull
    public final View noRecordClTask;
    @NonNull
    public final TabLayout tabLayoutClTask;
    /**
     * Child binding for the included layout, so its own views are reached through this object
     * rather than as direct fields.
     */
    @NonNull
    public final ClinicianTaskDetailsBinding taskDetailsClTask;
    @NonNull
    public final View taskFilterClTask;
    @NonNull
    public final RTextView tvHeaderClTask;
    @NonNull
    public final ViewPager viewpagerClTask;
    /**
     * Protected so the subclass setter can write it; it stays null until a repository is set.
     */
    @Bindable
    protected ClinicianTaskRepository mClinicianTaskRepository;

    /**
     * All views arrive already located and cast by the caller, and _localFieldCount tells
     * ViewDataBinding how many observed fields to track.
     */
    protected ActivityClinicianTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           ImageView BackButtonClTask, RelativeLayout clTaskRlTab, RelativeLayout clTaskTopHeader,
                                           ImageView ivSortFilterClTask, ImageView ivTaskFilterClTask, View noRecordClTask,
                                           TabLayout tabLayoutClTask, ClinicianTaskDetailsBinding taskDetailsClTask, View taskFilterClTask,
                                           RTextView tvHeaderClTask, ViewPager viewpagerClTask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.BackButtonClTask = BackButtonClTask;
        this.clTaskRlTab = clTaskRlTab;
        this.clTaskTopHeader = clTaskTopHeader;
        this.ivSortFilterClTask = ivSortFilterClTask;
        this.ivTaskFilterClTask = ivTaskFilterClTask;
        this.noRecordClTask = noRecordClTask;
        this.tabLayoutClTask = tabLayoutClTask;
        this.taskDetailsClTask = taskDetailsClTask;
        this.taskFilterClTask = taskFilterClTask;
        this.tvHeaderClTask = tvHeaderClTask;
        this.viewpagerClTask = viewpagerClTask;
    }

    /**
     * Left abstract so the concrete binding decides whether storing the repository also schedules
     * a rebind.
     */
    public abstract void setClinicianTaskRepository(@Nullable ClinicianTaskRepository ClinicianTaskRepository);

    @Nullable
    public ClinicianTaskRepository getClinicianTaskRepository() {
        return mClinicianTaskRepository;
    }

    @NonNull
    public static ActivityClinicianTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component; with attachToRoot false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityClinicianTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityClinicianTaskBinding>inflateInternal(inflater, R.layout.activity_clinician_task, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityClinicianTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityClinicianTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityClinicianTaskBinding>inflateInternal(inflater, R.layout.activity_clinician_task, null, false, component);
    }

    @NonNull
    public static ActivityClinicianTaskBinding bind(@NonNull View view) {
        // The view must be the root of an activity_clinician_task layout, since the result is cast
        // to this binding type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityClinicianTaskBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityClinicianTaskBinding)bind(component, view, R.layout.activity_clinician_task);
    }
}
