/*
 * Looks up each view that otherClincianScheduler needs in an inflated layout, stores it in the
 * matching field of that target, and clears those fields again on unbind. The constructor resolves
 * every field from the given root view through Utils.findRequiredViewAsType, which throws with the
 * quoted field description when an id is missing or its view has another type. unbind works only
 * once per binding, because it drops the target reference before clearing the fields.
 */
package com.dalvitro.fox.clinician.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvitro.fox.R;
import com.dalvitro.fox.widgets.RTextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class otherClincianScheduler_ViewBinding implements Unbinder {
    private otherClincianScheduler target;

    public otherClincianScheduler_ViewBinding(otherClincianScheduler target, View source) {
        this.target = target;

        // The li_dismiss field is filled from the li_back id, not from an id that matches the
        // field's name.
        target.li_dismiss = Utils.findRequiredViewAsType(source, R.id.li_back, "field 'li_dismiss'", LinearLayout.class);
        target.heading_lable = Utils.findRequiredViewAsType(source, R.id.heading_lable, "field 'heading_lable'", RTextView.class);
        target.ib_dialog_back = Utils.findRequiredViewAsType(source, R.id.ib_dialog_back, "field 'ib_dialog_back'", ImageButton.class);
        target.tv_dialog_date_range = Utils.findRequiredViewAsType(source, R.id.tv_dialog_date_range, "field 'tv_dialog_date_range'", RTextView.class);
        target.ib_dialog_forward = Utils.findRequiredViewAsType(source, R.id.ib_dialog_forward, "field 'ib_dialog_forward'", ImageButton.class);
        target.rv_otherClinicianData = Utils.findRequiredViewAsType(source, R.id.rv_otherClinicianData, "field 'rv_otherClinicianData'", StickyListHeadersListView.class);
        // mProgressBar2 is filled from the pw_clinician_scheduler id.
        target.mProgressBar2 = Utils.findRequiredViewAsType(source, R.id.pw_clinician_scheduler, "field 'mProgressBar2'", ProgressBar.class);
        target.dialog_no_record = Utils.findRequiredViewAsType(source, R.id.tv_dialog_no_record, "field 'dialog_no_record'", RTextView.class);
    }

    @Override
    public void unbind() {
        otherClincianScheduler target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are, so a second unbind call reaches the
        // throw above instead of touching the target again.
        this.target = null;

        target.li_dismiss = null;
        target.heading_lable = null;
        target.ib_dialog_back = null;
        target.tv_dialog_date_range = null;
        target.ib_dialog_forward = null;
        target.rv_otherClinicianData = null;
        target.mProgressBar2 = null;
        target.dialog_no_record = null;
    }
}
