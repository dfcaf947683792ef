/*
 * Fills the view fields of an AdvanceMenuBottomSheet from a layout and later clears them,
 * following Butter Knife's Unbinder contract. The constructor looks up each view by its resource
 * id in the given source view and stores it in the matching field of the target. unbind() then
 * sets the same fields back to null and forgets the target, so the binding can be released once.
 * The two member lists must stay in step: a field added to the constructor but not to unbind()
 * keeps its view referenced after unbinding.
 */
package com.dalvitro.fox.clinician.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvitro.fox.R;
import com.dalvitro.fox.widgets.RTextView;

/**
 * Binds a fixed set of view fields on one AdvanceMenuBottomSheet; one instance serves one bind and
 * one unbind.
 */
public class AdvanceMenuBottomSheet_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind() sets it to null, and that null is what marks the
   * bindings as already cleared.
   */
  private AdvanceMenuBottomSheet target;

  /**
   * Must run on the UI thread, after the layout behind source is inflated, because every lookup
   * below reads the view hierarchy directly.
   */
  @UiThread
  public AdvanceMenuBottomSheet_ViewBinding(AdvanceMenuBottomSheet target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails at once if the id is not found under source or
    // the view has a different class; the quoted text names the field in that error message.
    target.ic_reschedule = Utils.findRequiredViewAsType(source, R.id.ic_reschedule, "field 'ic_reschedule'", ImageView.class);
    target.ic_cancel_cw = Utils.findRequiredViewAsType(source, R.id.ic_cancel_cw, "field 'ic_cancel_cw'", ImageView.class);
    target.ic_add = Utils.findRequiredViewAsType(source, R.id.ic_add, "field 'ic_add'", ImageView.class);
    target.ic_delete = Utils.findRequiredViewAsType(source, R.id.ic_delete, "field 'ic_delete'", ImageView.class);
    target.ic_completed_cw = Utils.findRequiredViewAsType(source, R.id.ic_completed_cw, "field 'ic_completed_cw'", ImageView.class);
    target.ic_completed = Utils.findRequiredViewAsType(source, R.id.ic_completed, "field 'ic_completed'", ImageView.class);
    // Unlike the other ic_ fields, ic_cancel is bound as a LinearLayout, so the view with this id
    // in the layout must be a LinearLayout or the bind fails.
    target.ic_cancel = Utils.findRequiredViewAsType(source, R.id.ic_cancel, "field 'ic_cancel'", LinearLayout.class);
    // These status and address text fields are bound as RTextView, so the layout views must be
    // that widget or a subclass of it.
    target.tv_patientName_bs = Utils.findRequiredViewAsType(source, R.id.tv_patientName_bs, "field 'tv_patientName_bs'", RTextView.class);
    target.tv_status_bs = Utils.findRequiredViewAsType(source, R.id.tv_status_bs, "field 'tv_status_bs'", RTextView.class);
    target.tv_Discipline_bs = Utils.findRequiredViewAsType(source, R.id.tv_Discipline_bs, "field 'tv_Discipline_bs'", RTextView.class);
    target.tv_Location_bs = Utils.findRequiredViewAsType(source, R.id.tv_Location_bs, "field 'tv_Location_bs'", RTextView.class);
    target.tv_Address_bs = Utils.findRequiredViewAsType(source, R.id.tv_Address_bs, "field 'tv_Address_bs'", RTextView.class);
    target.tv_City_bs = Utils.findRequiredViewAsType(source, R.id.tv_City_bs, "field 'tv_City_bs'", RTextView.class);
    target.tv_State_bs = Utils.findRequiredViewAsType(source, R.id.tv_State_bs, "field 'tv_State_bs'", RTextView.class);
    target.tv_Zip_bs = Utils.findRequiredViewAsType(source, R.id.tv_Zip_bs, "field 'tv_Zip_bs'", RTextView.class);
    target.tv_Comments = Utils.findRequiredViewAsType(source, R.id.tv_Comments, "field 'tv_Comments'", RTextView.class);
    // Action icons; each has a matching li_ container bound below, so a layout change must keep
    // both ids for each action.
    target.appt_history = Utils.findRequiredViewAsType(source, R.id.appt_history, "field 'appt_history'", ImageView.class);
    target.new_notes = Utils.findRequiredViewAsType(source, R.id.new_notes, "field 'new_notes'", ImageView.class);
    target.new_call = Utils.findRequiredViewAsType(source, R.id.new_call, "field 'new_call'", ImageView.class);
    target.new_details = Utils.findRequiredViewAsType(source, R.id.new_details, "field 'new_details'", ImageView.class);
    target.new_complete_details = Utils.findRequiredViewAsType(source, R.id.new_complete_details, "field 'new_complete_details'", ImageView.class);
    target.new_directions = Utils.findRequiredViewAsType(source, R.id.new_directions, "field 'new_directions'", ImageView.class);
    target.new_upload = Utils.findRequiredViewAsType(source, R.id.new_upload, "field 'new_upload'", ImageView.class);
    target.new_IM = Utils.findRequiredViewAsType(source, R.id.new_IM, "field 'new_IM'", ImageView.class);
    target.new_issues = Utils.findRequiredViewAsType(source, R.id.new_issues, "field 'new_issues'", ImageView.class);
    target.new_assign = Utils.findRequiredViewAsType(source, R.id.new_assign, "field 'new_assign'", ImageView.class);
    target.new_reassign = Utils.findRequiredViewAsType(source, R.id.new_reassign, "field 'new_reassign'", ImageView.class);
    target.new_extend_hold = Utils.findRequiredViewAsType(source, R.id.new_extend_hold, "field 'new_extend_hold'", ImageView.class);
    target.new_schedule = Utils.findRequiredViewAsType(source, R.id.new_schedule, "field 'new_schedule'", ImageView.class);
    target.new_hold = Utils.findRequiredViewAsType(source, R.id.new_hold, "field 'new_hold'", ImageView.class);
    // Row containers for the actions above, bound separately from their icons so the sheet can act
    // on the whole row and on the icon on its own.
    target.li_appt_history = Utils.findRequiredViewAsType(source, R.id.li_appt_history, "field 'li_appt_history'", LinearLayout.class);
    target.li_new_notes = Utils.findRequiredViewAsType(source, R.id.li_new_notes, "field 'li_new_notes'", LinearLayout.class);
    target.li_new_call = Utils.findRequiredViewAsType(source, R.id.li_new_call, "field 'li_new_call'", LinearLayout.class);
    target.li_new_details = Utils.findRequiredViewAsType(source, R.id.li_new_details, "field 'li_new_details'", LinearLayout.class);
    target.li_new_complete_details = Utils.findRequiredViewAsType(source, R.id.li_new_complete_details, "field 'li_new_complete_details'", LinearLayout.class);
    target.li_new_directions = Utils.findRequiredViewAsType(source, R.id.li_new_directions, "field 'li_new_directions'", LinearLayout.class);
    target.li_new_upload = Utils.findRequiredViewAsType(source, R.id.li_new_upload, "field 'li_new_upload'", LinearLayout.class);
    target.li_new_IM = Utils.findRequiredViewAsType(source, R.id.li_new_IM, "field 'li_new_IM'", LinearLayout.class);
    target.li_new_issues = Utils.findRequiredViewAsType(source, R.id.li_new_issues, "field 'li_new_issues'", LinearLayout.class);
    target.li_new_assign = Utils.findRequiredViewAsType(source, R.id.li_new_assign, "field 'li_new_assign'", LinearLayout.class);
    target.li_new_reassign = Utils.findRequiredViewAsType(source, R.id.li_new_reassign, "field 'li_new_reassign'", LinearLayout.class);
    target.li_new_extend_hold = Utils.findRequiredViewAsType(source, R.id.li_new_extend_hold, "field 'li_new_extend_hold'", LinearLayout.class);
    target.li_new_schedule = Utils.findRequiredViewAsType(source, R.id.li_new_schedule, "field 'li_new_schedule'", LinearLayout.class);
    target.li_new_hold = Utils.findRequiredViewAsType(source, R.id.li_new_hold, "field 'li_new_hold'", LinearLayout.class);
    // Containers for the status and comments areas, bound after all the action rows.
    target.col_status = Utils.findRequiredViewAsType(source, R.id.col_status, "field 'col_status'", LinearLayout.class);
    target.col_Comments = Utils.findRequiredViewAsType(source, R.id.col_Comments, "field 'col_Comments'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so it can be cleared from this binding first and still be used
    // to null the fields.
    AdvanceMenuBottomSheet target = this.target;
    // A second call to unbind() ends here with an IllegalStateException instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind() call fail at the check
    // above, even if nulling a field were interrupted.
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the sheet no longer holds
    // its views once the bindings are cleared.
    target.ic_reschedule = null;
    target.ic_cancel_cw = null;
    target.ic_add = null;
    target.ic_delete = null;
    target.ic_completed_cw = null;
    target.ic_completed = null;
    target.ic_cancel = null;
    target.tv_patientName_bs = null;
    target.tv_status_bs = null;
    target.tv_Discipline_bs = null;
    target.tv_Location_bs = null;
    target.tv_Address_bs = null;
    target.tv_City_bs = null;
    target.tv_State_bs = null;
    target.tv_Zip_bs = null;
    target.tv_Comments = null;
    target.appt_history = null;
    target.new_notes = null;
    target.new_call = null;
    target.new_details = null;
    target.new_complete_details = null;
    target.new_directions = null;
    target.new_upload = null;
    target.new_IM = null;
    target.new_issues = null;
    target.new_assign = null;
    target.new_reassign = null;
    target.new_extend_hold = null;
    target.new_schedule = null;
    target.new_hold = null;
    target.li_appt_history = null;
    target.li_new_notes = null;
    target.li_new_call = null;
    target.li_new_details = null;
    target.li_new_complete_details = null;
    target.li_new_directions = null;
    target.li_new_upload = null;
    target.li_new_IM = null;
    target.li_new_issues = null;
    target.li_new_assign = null;
    target.li_new_reassign = null;
    target.li_new_extend_hold = null;
    target.li_new_schedule = null;
    target.li_new_hold = null;
    target.col_status = null;
    target.col_Comments = null;
  }
}
