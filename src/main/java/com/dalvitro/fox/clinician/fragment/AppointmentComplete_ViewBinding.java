/*
 * Connects an AppointmentComplete instance to the views of an already inflated layout and later
 * lets them go. The constructor looks up each required id under the given root view, casts the
 * view where a specific widget type is declared, and stores it straight into the matching field of
 * the target. unbind then sets the same fields back to null and marks this binding as spent. The
 * constructor must finish before the target reads any of these fields, and unbind may run only
 * once per binding object.
 */
package com.dalvitro.fox.clinician.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

/**
 * Implements Butterknife's Unbinder, so whoever holds this object can release every bound view
 * through one unbind call.
 */
public class AppointmentComplete_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value means the bindings were already
   * cleared, which is what the guard in unbind checks.
   */
  private AppointmentComplete target;

  /**
   * source must be the root of a layout that contains every id below. The target's fields are
   * assigned directly, so they cannot be private in AppointmentComplete.
   */
  public AppointmentComplete_ViewBinding(AppointmentComplete target, View source) {
    // Kept so unbind can reach the same target later.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found under source,
    // using the description string to name the field. It also throws when the found view is not of
    // the given class, rather than leaving a wrongly typed field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // RTextView, REditText and RButton are the app's own widget classes. The layout must declare
    // them, or a subclass of them, at these ids, because a stock TextView, EditText or Button at
    // the same id fails the cast.
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", RTextView.class);
    target.tv_heading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tv_heading'", RTextView.class);
    target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tv_date_time'", RTextView.class);
    // Views bound with findRequiredView keep the plain View type, so the target can call only View
    // methods on them without a cast.
    target.ProgressContainer = Utils.findRequiredView(source, R.id.ProgressContainer, "field 'ProgressContainer'");
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", RTextView.class);
    target.sp_visit_type = Utils.findRequiredViewAsType(source, R.id.sp_visit_type, "field 'sp_visit_type'", AppCompatSpinner.class);
    target.et_anticipatedunit = Utils.findRequiredViewAsType(source, R.id.et_anticipatedunit, "field 'et_anticipatedunit'", REditText.class);
    target.li_recursive_appointment = Utils.findRequiredView(source, R.id.li_recursive_appointment, "field 'li_recursive_appointment'");
    target.iv_info_recursive = Utils.findRequiredViewAsType(source, R.id.iv_info_recursive, "field 'iv_info_recursive'", ImageView.class);
    target.ll_visit_frequency = Utils.findRequiredView(source, R.id.ll_visit_frequency, "field 'll_visit_frequency'");
    // The layout id differs from the field name here (tv_visitl_frequency for tv_visit_frequency),
    // and several lookups below do the same. Renaming a layout id means changing the R.id
    // reference, not the field name or its description string.
    target.tv_visit_frequency = Utils.findRequiredViewAsType(source, R.id.tv_visitl_frequency, "field 'tv_visit_frequency'", RTextView.class);
    target.week_container = Utils.findRequiredView(source, R.id.week_container, "field 'week_container'");
    target.ll_visit_duration = Utils.findRequiredView(source, R.id.ll_visit_duration, "field 'll_visit_duration'");
    target.tv_choose_duration = Utils.findRequiredViewAsType(source, R.id.tv_choosel_duration, "field 'tv_choose_duration'", RTextView.class);
    target.containerStartDate = Utils.findRequiredView(source, R.id.containerStartDate, "field 'containerStartDate'");
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_lstart_date, "field 'tv_start_date'", RTextView.class);
    target.img_start_date = Utils.findRequiredViewAsType(source, R.id.img_start_date, "field 'img_start_date'", ImageView.class);
    target.ContainerEndDate = Utils.findRequiredView(source, R.id.ContainerEndDate, "field 'ContainerEndDate'");
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_endl_date, "field 'tv_end_date'", RTextView.class);
    target.img_end_date = Utils.findRequiredViewAsType(source, R.id.img_end_date, "field 'img_end_date'", ImageView.class);
    // The seven weekday boxes come from ids that end in an extra s, such as cb_mondays for
    // cb_monday, and each is cast to AppCompatCheckBox.
    target.cb_monday = Utils.findRequiredViewAsType(source, R.id.cb_mondays, "field 'cb_monday'", AppCompatCheckBox.class);
    target.cb_tuesday = Utils.findRequiredViewAsType(source, R.id.cb_tuesdays, "field 'cb_tuesday'", AppCompatCheckBox.class);
    target.cb_wednesday = Utils.findRequiredViewAsType(source, R.id.cb_wednesdays, "field 'cb_wednesday'", AppCompatCheckBox.class);
    target.cb_thursday = Utils.findRequiredViewAsType(source, R.id.cb_thursdays, "field 'cb_thursday'", AppCompatCheckBox.class);
    target.cb_friday = Utils.findRequiredViewAsType(source, R.id.cb_fridays, "field 'cb_friday'", AppCompatCheckBox.class);
    target.cb_saturday = Utils.findRequiredViewAsType(source, R.id.cb_saturdays, "field 'cb_saturday'", AppCompatCheckBox.class);
    target.cb_sunday = Utils.findRequiredViewAsType(source, R.id.cb_sundays, "field 'cb_sunday'", AppCompatCheckBox.class);
    target.startTimeContainer = Utils.findRequiredView(source, R.id.startTimeContainer, "field 'startTimeContainer'");
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_startl_time, "field 'tv_start_time'", RTextView.class);
    target.iv_start_time = Utils.findRequiredViewAsType(source, R.id.iv_start_time, "field 'iv_start_time'", ImageView.class);
    target.endTimeContainer = Utils.findRequiredView(source, R.id.endTimeContainer, "field 'endTimeContainer'");
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_endl_time, "field 'tv_end_time'", RTextView.class);
    target.iv_end_time = Utils.findRequiredViewAsType(source, R.id.iv_end_time, "field 'iv_end_time'", ImageView.class);
    target.tv_appointment_count = Utils.findRequiredViewAsType(source, R.id.tv_appointment_count, "field 'tv_appointment_count'", RTextView.class);
    target.btn_completes = Utils.findRequiredViewAsType(source, R.id.btn_completes, "field 'btn_completes'", RButton.class);
    target.li_visit = Utils.findRequiredView(source, R.id.li_visit, "field 'li_visit'");
    target.tv_visit_since = Utils.findRequiredViewAsType(source, R.id.tv_visit_since, "field 'tv_visit_since'", RTextView.class);
    target.edt_visit_notes = Utils.findRequiredViewAsType(source, R.id.edt_visit_notes, "field 'edt_visit_notes'", REditText.class);
    target.btn_visit_next = Utils.findRequiredViewAsType(source, R.id.btn_visit_next, "field 'btn_visit_next'", RButton.class);
    target.li_progress_note = Utils.findRequiredView(source, R.id.li_progress_note, "field 'li_progress_note'");
    target.tv_note_since = Utils.findRequiredViewAsType(source, R.id.tv_note_since, "field 'tv_note_since'", RTextView.class);
    // Only the reference is stored. No adapter or layout manager is set on the RecyclerView here.
    target.rv_progress_notes = Utils.findRequiredViewAsType(source, R.id.rv_progress_notes, "field 'rv_progress_notes'", RecyclerView.class);
    target.tv_no_record_progress = Utils.findRequiredViewAsType(source, R.id.tv_no_record_progress, "field 'tv_no_record_progress'", RTextView.class);
    target.edt_progress_note = Utils.findRequiredViewAsType(source, R.id.edt_progress_note, "field 'edt_progress_note'", REditText.class);
    target.btn_next_progress_note = Utils.findRequiredViewAsType(source, R.id.btn_next_progress_note, "field 'btn_next_progress_note'", RButton.class);
    target.appointment_signature_flow = Utils.findRequiredView(source, R.id.appointment_signature_flow, "field 'appointment_signature_flow'");
    target.visittype = Utils.findRequiredView(source, R.id.visittype, "field 'visittype'");
    target.li_appointment_auto_retry = Utils.findRequiredView(source, R.id.li_appointment_auto_retry, "field 'li_appointment_auto_retry'");
    target.tv_heading_complete2 = Utils.findRequiredViewAsType(source, R.id.tv_heading_complete2, "field 'tv_heading_complete2'", RTextView.class);
    target.tv_date_time_complete2 = Utils.findRequiredViewAsType(source, R.id.tv_date_time_complete2, "field 'tv_date_time_complete2'", RTextView.class);
    target.sp_assign_by = Utils.findRequiredViewAsType(source, R.id.sp_assign_by, "field 'sp_assign_by'", AppCompatSpinner.class);
    target.edt_reason = Utils.findRequiredViewAsType(source, R.id.edt_reason, "field 'edt_reason'", REditText.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", RTextView.class);
    target.iv_sig = Utils.findRequiredViewAsType(source, R.id.iv_sig, "field 'iv_sig'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", RTextView.class);
    target.tv_reason_sign = Utils.findRequiredViewAsType(source, R.id.tv_reason_sign, "field 'tv_reason_sign'", RTextView.class);
    target.iv_loc = Utils.findRequiredViewAsType(source, R.id.iv_loc, "field 'iv_loc'", ImageView.class);
    // Bound as the framework CheckBox rather than AppCompatCheckBox. Because AppCompatCheckBox
    // extends CheckBox, the layout may use either class at this id.
    target.checkBoxDone_raintree = Utils.findRequiredViewAsType(source, R.id.checkBoxDone_raintree, "field 'checkBoxDone_raintree'", CheckBox.class);
    target.btn_save_eval = Utils.findRequiredViewAsType(source, R.id.btn_save_eval, "field 'btn_save_eval'", RButton.class);
    target.currentDistance = Utils.findRequiredViewAsType(source, R.id.currentDistance, "field 'currentDistance'", RTextView.class);
    // The MapView field comes from the id map2. Binding only stores the reference and calls no
    // MapView lifecycle method.
    target.mMapDistanceView = Utils.findRequiredViewAsType(source, R.id.map2, "field 'mMapDistanceView'", MapView.class);
    target.helpAutoSign = Utils.findRequiredViewAsType(source, R.id.helpAutoSign, "field 'helpAutoSign'", RButton.class);
    target.ll_accuracy = Utils.findRequiredView(source, R.id.ll_accuracy, "field 'll_accuracy'");
    // The accuracy ids keep the spelling accueacy, and these field names repeat the layout ids
    // exactly, so a rename has to change both the field and the R.id reference together.
    target.tv_accueacy_title = Utils.findRequiredViewAsType(source, R.id.tv_accueacy_title, "field 'tv_accueacy_title'", RTextView.class);
    target.tv_date_tv_accueacy_lat_long = Utils.findRequiredViewAsType(source, R.id.tv_date_tv_accueacy_lat_long, "field 'tv_date_tv_accueacy_lat_long'", RTextView.class);
    target.tv_date_tv_accueacy_long = Utils.findRequiredViewAsType(source, R.id.tv_date_tv_accueacy_long, "field 'tv_date_tv_accueacy_long'", RTextView.class);
    target.tv_date_tv_accueacy_date = Utils.findRequiredViewAsType(source, R.id.tv_date_tv_accueacy_date, "field 'tv_date_tv_accueacy_date'", RTextView.class);
    target.tv_date_tv_accueacy_clicine_name = Utils.findRequiredViewAsType(source, R.id.tv_date_tv_accueacy_clicine_name, "field 'tv_date_tv_accueacy_clicine_name'", RTextView.class);
    target.tv_date_tv_accueacy_p_name = Utils.findRequiredViewAsType(source, R.id.tv_date_tv_accueacy_p_name, "field 'tv_date_tv_accueacy_p_name'", RTextView.class);
    // Each lookup runs in turn. If any earlier id is missing, the exception stops binding there:
    // the fields before it are already assigned, while this field and the others after the failure
    // stay unset on the target.
    target.tv_date_tv_accueacy_type = Utils.findRequiredViewAsType(source, R.id.tv_date_tv_accueacy_type, "field 'tv_date_tv_accueacy_type'", RTextView.class);
  }

  /**
   * Releases the views so the target holds no references to them after this call. A second call is
   * treated as an error rather than ignored.
   */
  @Override
  public void unbind() {
    // A local copy is needed because the field is cleared before the view fields are reset; the
    // assignments below go through this local.
    AppointmentComplete target = this.target;
    // On a repeated unbind this.target is already null, so the call throws IllegalStateException
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the views also drops this binding object's own reference to the
    // target.
    this.target = null;

    // This list mirrors the constructor field for field. A view field added there must also be
    // nulled here, or the target keeps holding that view after unbind.
    target.iv_back = null;
    target.tv_header = null;
    target.tv_heading = null;
    target.tv_date_time = null;
    target.ProgressContainer = null;
    target.tv_progress = null;
    target.sp_visit_type = null;
    target.et_anticipatedunit = null;
    target.li_recursive_appointment = null;
    target.iv_info_recursive = null;
    target.ll_visit_frequency = null;
    target.tv_visit_frequency = null;
    target.week_container = null;
    target.ll_visit_duration = null;
    target.tv_choose_duration = null;
    target.containerStartDate = null;
    target.tv_start_date = null;
    target.img_start_date = null;
    target.ContainerEndDate = null;
    target.tv_end_date = null;
    target.img_end_date = null;
    target.cb_monday = null;
    target.cb_tuesday = null;
    target.cb_wednesday = null;
    target.cb_thursday = null;
    target.cb_friday = null;
    target.cb_saturday = null;
    target.cb_sunday = null;
    target.startTimeContainer = null;
    target.tv_start_time = null;
    target.iv_start_time = null;
    target.endTimeContainer = null;
    target.tv_end_time = null;
    target.iv_end_time = null;
    target.tv_appointment_count = null;
    target.btn_completes = null;
    target.li_visit = null;
    target.tv_visit_since = null;
    target.edt_visit_notes = null;
    target.btn_visit_next = null;
    target.li_progress_note = null;
    target.tv_note_since = null;
    // Only the reference is dropped; the RecyclerView's adapter, if any, is not detached here.
    target.rv_progress_notes = null;
    target.tv_no_record_progress = null;
    target.edt_progress_note = null;
    target.btn_next_progress_note = null;
    target.appointment_signature_flow = null;
    target.visittype = null;
    target.li_appointment_auto_retry = null;
    target.tv_heading_complete2 = null;
    target.tv_date_time_complete2 = null;
    target.sp_assign_by = null;
    target.edt_reason = null;
    target.tv_sign = null;
    target.iv_sig = null;
    target.tv_location = null;
    target.tv_reason_sign = null;
    target.iv_loc = null;
    // Reset like the other views, even though it was bound under the wider CheckBox type.
    target.checkBoxDone_raintree = null;
    target.btn_save_eval = null;
    target.currentDistance = null;
    // Only the field is cleared; nothing here pauses or destroys the MapView.
    target.mMapDistanceView = null;
    target.helpAutoSign = null;
    target.ll_accuracy = null;
    target.tv_accueacy_title = null;
    target.tv_date_tv_accueacy_lat_long = null;
    target.tv_date_tv_accueacy_long = null;
    target.tv_date_tv_accueacy_date = null;
    target.tv_date_tv_accueacy_clicine_name = null;
    target.tv_date_tv_accueacy_p_name = null;
    // After this last assignment none of the target's view fields bound in the constructor refers
    // to a view, and this object can no longer unbind again.
    target.tv_date_tv_accueacy_type = null;
  }
}
