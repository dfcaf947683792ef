/*
 * Fills the four bound view fields of otherClinicianListView from an inflated root view and sets
 * them back to null on unbind. Each lookup throws when its id is missing or its view has another
 * type, naming the field in the message. unbind throws on a second call because the target
 * reference is cleared first.
 */
package com.dalvitro.fox.clinician.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvitro.fox.R;
import com.dalvitro.fox.widgets.RTextView;

public class otherClinicianListView_ViewBinding implements Unbinder {
    private otherClinicianListView target;

    public otherClinicianListView_ViewBinding(otherClinicianListView target, View source) {
        this.target = target;

        target.li_dismiss = Utils.findRequiredViewAsType(source, R.id.li_dismiss, "field 'li_dismiss'", LinearLayout.class);
        // rv_otherClinicians is filled from the id rv_otherClinicianss.
        target.rv_otherClinicians = Utils.findRequiredViewAsType(source, R.id.rv_otherClinicianss, "field 'rv_otherClinicians'", RecyclerView.class);
        target.mProgressBar1 = Utils.findRequiredViewAsType(source, R.id.pw_clinician_list, "field 'mProgressBar1'", ProgressBar.class);
        target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", RTextView.class);
    }

    @Override
    public void unbind() {
        otherClinicianListView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.li_dismiss = null;
        target.rv_otherClinicians = null;
        target.mProgressBar1 = null;
        target.tv_no_record = null;
    }
}
