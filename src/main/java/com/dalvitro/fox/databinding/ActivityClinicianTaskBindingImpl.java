/*
 * Concrete binding: the static block gives each view a slot in a 12-entry array, mapBindings fills
 * that array by walking the view tree, and the constructor casts the slots into the parent's
 * fields. The included clinician_task_details layout fills slot 3 with a child binding, registered
 * as observed field 0, so its changes reach onFieldChange. mDirtyFlags records pending work:
 * invalidateAll and onChangeTaskDetailsClTask set bits, and executeBindings clears them before
 * running the child's bindings. Setting the repository stores the reference and sets no dirty bit.
 */
package com.dalvitro.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.mvvm.model.ClinicianTaskRepository;
import com.dalvitro.fox.widgets.RTextView;

public class ActivityClinicianTaskBindingImpl extends ActivityClinicianTaskBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve slots, 0 to 11; slot 0 is the root, and setIncludes records that the root holds
        // the include named clinician_task_details, whose binding goes to slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"clinician_task_details"}, new int[]{3}, new int[]{R.layout.clinician_task_details});
        sViewsWithIds = new SparseIntArray();
        // Ids map to slot indices; 3 is absent because the include fills that slot, and 0 is the
        // root view.
        sViewsWithIds.put(R.id.no_record_cl_task, 1);
        sViewsWithIds.put(R.id.task_filter_cl_task, 2);
        sViewsWithIds.put(R.id.cl_task_topHeader, 4);
        sViewsWithIds.put(R.id.BackButton_cl_task, 5);
        sViewsWithIds.put(R.id.tv_header_cl_task, 6);
        sViewsWithIds.put(R.id.iv_sort_filter_cl_task, 7);
        sViewsWithIds.put(R.id.iv_task_filter_cl_task, 8);
        sViewsWithIds.put(R.id.cl_task_rl_tab, 9);
        sViewsWithIds.put(R.id.tabLayout_cl_task, 10);
        sViewsWithIds.put(R.id.viewpager_cl_task, 11);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    public ActivityClinicianTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityClinicianTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: only field 0, the included binding, handled in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[4]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (View) bindings[1]
                , (TabLayout) bindings[10]
                , (ClinicianTaskDetailsBinding) bindings[3]
                , (View) bindings[2]
                , (RTextView) bindings[6]
                , (ViewPager) bindings[11]
        );
        mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root view.
        mboundView0.setTag(null);
        // Registers the child binding as observed field 0, so a change in it calls onFieldChange
        // with localFieldId 0.
        setContainedBinding(this.taskDetailsClTask);
        // Stores this binding on the root view so a later bind or lookup on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits such as 0x1 are replaced by 0x4 until
            // executeBindings clears them.
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so one rebind refreshes both layouts.
        taskDetailsClTask.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means work is pending, and a pending child counts too, even when this
            // binding's flags are zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (taskDetailsClTask.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id BR.clinicianTaskRepository is accepted. For any other id it returns false so the caller knows it
        // was ignored.
        if (com.dalvitro.fox.BR.clinicianTaskRepository == variableId) {
            setClinicianTaskRepository((ClinicianTaskRepository) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClinicianTaskRepository(@Nullable ClinicianTaskRepository ClinicianTaskRepository) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mClinicianTaskRepository = ClinicianTaskRepository;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the child so both bindings follow the same lifecycle.
        taskDetailsClTask.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTaskDetailsClTask((ClinicianTaskDetailsBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTaskDetailsClTask(ClinicianTaskDetailsBinding TaskDetailsClTask, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change from the child marks this binding dirty, with bit 0x1,
            // and returns true; any other field id returns false.
            case com.dalvitro.fox.BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the work runs, so a change arriving during
            // execution sets fresh bits and leads to another pass.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings.
        executeBindingsOn(taskDetailsClTask);
    }
}
