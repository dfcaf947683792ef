/*
 * Connects the clinician task details layout's views to the fields declared in
 * ClinicianTaskDetailsBinding. The layout has no variables or observables. So after the
 * constructor maps and stores the views, the binding cycle has nothing to refresh: invalidateAll
 * only sets a flag, and executeBindings only clears it.
 */
package com.dalvitro.fox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvitro.fox.R;

public class ClinicianTaskDetailsBindingImpl extends ClinicianTaskDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Of the 17 slots, 0 is the root ConstraintLayout, 1 is a
        // RelativeLayout whose tag is cleared in the constructor, and 2 to 16 are the views mapped
        // by id below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.no_record_cl_task, 2);
        sViewsWithIds.put(R.id.cl_task_li_hold, 3);
        sViewsWithIds.put(R.id.cl_task_search_container, 4);
        sViewsWithIds.put(R.id.tv_task_type_cl_task, 5);
        sViewsWithIds.put(R.id.tv_sendTo_cl_task, 6);
        sViewsWithIds.put(R.id.cl_task_iv_search, 7);
        sViewsWithIds.put(R.id.cl_task_rl_sp_priority, 8);
        sViewsWithIds.put(R.id.sp_priority_cl_task, 9);
        sViewsWithIds.put(R.id.DateContainer_cl_task, 10);
        sViewsWithIds.put(R.id.tv_date_cl_task, 11);
        sViewsWithIds.put(R.id.iv_date_cl_task, 12);
        sViewsWithIds.put(R.id.edt_comments_cl_task, 13);
        sViewsWithIds.put(R.id.btn_save_cl_task, 14);
        sViewsWithIds.put(R.id.tv_comment_cl_task, 15);
        sViewsWithIds.put(R.id.Comments_List_cl_task, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ClinicianTaskDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 must be one more than the highest slot index used in sViewsWithIds and in the
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ClinicianTaskDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing here is observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[16]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.dalvitro.fox.widgets.RButton) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (com.dalvitro.fox.widgets.REditText) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[9]
            , (com.dalvitro.fox.widgets.RTextView) bindings[15]
            , (com.dalvitro.fox.widgets.RTextView) bindings[11]
            , (com.dalvitro.fox.widgets.RTextView) bindings[6]
            , (com.dalvitro.fox.widgets.REditText) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets 0x1, so hasPendingBindings reports true until the first executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view values to write; clearing the flags under the lock is all a pass does.
            mDirtyFlags = 0;
        }
    }
}
