/*
 * Shows one record's patient and address details in a bottom sheet, with a set of action icons,
 * and reports which icon was tapped. One of three constructors stores a schedule entry, a pending
 * assignment or an approved availability record, together with a route string. When the dialog is
 * built, setupDialog binds the views, attaches this class as the click listener of every icon, and
 * picks one of three filler methods from the route. Each filler copies the record's fields into
 * text views and shows only the icons that route allows. A tap is passed to the listener that
 * matches the route, as the record plus an action name, and then the sheet closes. The static
 * General.ishowingbottomsheet flag is set by each constructor and cleared in onDismiss.
 */
package com.dalvitro.fox.clinician.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.model.response.PTOVoidApprovedResponse;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.widgets.RTextView;

import java.lang.reflect.Field;

public class AdvanceMenuBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Route key, compared case-insensitively throughout. It picks both the filler method in
     * setupDialog and the listener that onClick calls, so it must agree with the constructor that
     * stored the record. A value matching no route leaves the layout's own visibilities and sends
     * no callback on tap.
     */
    String isFrom;
    /**
     * Working copies of the displayed values, filled by whichever filler method runs. ZipCode is
     * rewritten in place with a hyphen, so it holds the displayed form, not the raw record value.
     */
    String PatientName, Discipline, Location, Address, City, State, ZipCode, Comments, Status;
    /**
     * The bound views are null until ButterKnife.bind runs in setupDialog, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.tv_patientName_bs)
    RTextView tv_patientName_bs;
    @BindView(R.id.tv_Discipline_bs)
    RTextView tv_Discipline_bs;
    @BindView(R.id.tv_Location_bs)
    RTextView tv_Location_bs;
    @BindView(R.id.tv_Address_bs)
    RTextView tv_Address_bs;
    @BindView(R.id.tv_City_bs)
    RTextView tv_City_bs;
    @BindView(R.id.tv_State_bs)
    RTextView tv_State_bs;
    @BindView(R.id.tv_Zip_bs)
    RTextView tv_Zip_bs;
    @BindView(R.id.tv_Comments)
    RTextView tv_Comments;
    @BindView(R.id.ic_reschedule)
    ImageView ic_reschedule;
    @BindView(R.id.ic_cancel_cw)
    ImageView ic_cancel_cw;
    @BindView(R.id.ic_add)
    ImageView ic_add;
    @BindView(R.id.ic_completed_cw)
    ImageView ic_completed_cw;
    @BindView(R.id.ic_completed)
    ImageView ic_completed;
    /**
     * Unlike the other action targets, this one is a LinearLayout, so the whole row takes the tap.
     * onClick still matches it by reference like the icons.
     */
    @BindView(R.id.ic_cancel)
    LinearLayout ic_cancel;
    @BindView(R.id.appt_history)
    ImageView appt_history;
    @BindView(R.id.new_notes)
    ImageView new_notes;
    @BindView(R.id.new_call)
    ImageView new_call;
    @BindView(R.id.new_details)
    ImageView new_details;
    @BindView(R.id.new_complete_details)
    ImageView new_complete_details;
    @BindView(R.id.new_directions)
    ImageView new_directions;
    @BindView(R.id.new_upload)
    ImageView new_upload;
    @BindView(R.id.new_issues)
    ImageView new_issues;
    @BindView(R.id.new_IM)
    ImageView new_IM;
    @BindView(R.id.new_assign)
    ImageView new_assign;
    @BindView(R.id.new_extend_hold)
    ImageView new_extend_hold;
    @BindView(R.id.new_reassign)
    ImageView new_reassign;
    @BindView(R.id.new_schedule)
    ImageView new_schedule;
    @BindView(R.id.new_hold)
    ImageView new_hold;
    /**
     * Status column. The availability route and the Open, Hold and Pending assignment routes hide
     * it.
     */
    @BindView(R.id.col_status)
    LinearLayout col_status;
    @BindView(R.id.col_Comments)
    LinearLayout col_Comments;
    @BindView(R.id.tv_status_bs)
    RTextView tv_status_bs;
    /**
     * The li_ rows wrap the new_ icons. Visibility is switched on the rows, while the clicks are
     * handled on the inner icons.
     */
    @BindView(R.id.li_appt_history)
    LinearLayout li_appt_history;
    @BindView(R.id.li_new_notes)
    LinearLayout li_new_notes;
    @BindView(R.id.li_new_call)
    LinearLayout li_new_call;
    @BindView(R.id.li_new_details)
    LinearLayout li_new_details;
    @BindView(R.id.li_new_upload)
    LinearLayout li_new_upload;
    @BindView(R.id.li_new_complete_details)
    LinearLayout li_new_complete_details;
    @BindView(R.id.li_new_directions)
    LinearLayout li_new_directions;
    @BindView(R.id.li_new_IM)
    LinearLayout li_new_IM;
    @BindView(R.id.li_new_issues)
    LinearLayout li_new_issues;
    @BindView(R.id.li_new_assign)
    LinearLayout li_new_assign;
    @BindView(R.id.li_new_reassign)
    LinearLayout li_new_reassign;
    @BindView(R.id.li_new_extend_hold)
    LinearLayout li_new_extend_hold;
    @BindView(R.id.li_new_schedule)
    LinearLayout li_new_schedule;
    @BindView(R.id.li_new_hold)
    LinearLayout li_new_hold;
    /**
     * Three listeners, one per record type. They can be set directly or through the
     * setOnButtonClickListener overloads. A null listener means a tap only closes the sheet.
     */
    public OnButtonClick onButtonClick;
    public OnButtonClickPending onButtonClickPending;
    public OnButtonClickAvailable onButtonClickAvailable;
    /**
     * Only one of the three records is set, by whichever constructor ran. The other two stay null,
     * so a filler or callback whose route does not match the stored record would read a null.
     */
    private ScheduleResponse scheduleResponse;
    private PTOVoidApprovedResponse ptoVoidApprovedResponse;
    private PendingAssignment pendingAssignment;
    /**
     * Scenario is used only by the schedule route, to pick which action icons appear. It stays
     * null for the other constructors.
     */
    private String Scenario;

    @BindView(R.id.ic_delete)
    ImageView ic_delete;

    /**
     * Schedule route, used with "Scheduler" or "AdvanceCalender". The visibility flag is raised
     * here at construction, not when the sheet is shown, and is lowered only in onDismiss.
     */
    public AdvanceMenuBottomSheet(ScheduleResponse scheduleResponse, String Scenario, String isFrom) {
        this.scheduleResponse = scheduleResponse;
        this.Scenario = Scenario;
        this.isFrom = isFrom;
        General.ishowingbottomsheet = true;
    }
    /**
     * Pending-assignment route, used with "ClinicianActive", "Open", "Hold", "Active", "Pending"
     * or "Discharge". Scenario stays null.
     */
    public AdvanceMenuBottomSheet(PendingAssignment pendingAssignment, String isFrom) {
        this.pendingAssignment = pendingAssignment;
        this.isFrom = isFrom;
        General.ishowingbottomsheet = true;
    }
    /**
     * Availability route, used with "AvailableApproved" or "AvailableReassign".
     */
    public AdvanceMenuBottomSheet(PTOVoidApprovedResponse ptoVoidApprovedResponse, String isFrom) {
        this.ptoVoidApprovedResponse = ptoVoidApprovedResponse;
        this.isFrom = isFrom;
        General.ishowingbottomsheet = true;
    }

    /**
     * Used by the system when it re-creates the sheet after a rotation or process restore. The
     * record and the listeners are not kept, so such a sheet closes itself in onCreate.
     */
    public AdvanceMenuBottomSheet() {
    }

    /**
     * A sheet with no route string, as left by the no-argument constructor, turns off its dialog
     * and dismisses at once, before any view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFrom == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    /**
     * Builds the content in four steps: inflate the layout, try to lock the sheet's drag behavior,
     * bind the views and listeners, then fill the views for the route. Binding must come before
     * init and the fillers, because both read the bound fields.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        rootView = View.inflate(getContext(), R.layout.advance_menu_bottom_sheet, null);
        dialog.setContentView(rootView);

        // Declared final so the anonymous callback below can capture it.
        final BottomSheetBehavior<?> behavior;
        try {
            // Keeps the sheet expanded as soon as the user starts dragging it
            Field f = dialog.getClass().getDeclaredField("behavior");
            // The field is not public, so access must be opened before it can be read through
            // reflection.
            f.setAccessible(true);
            behavior = (BottomSheetBehavior<?>) f.get(dialog);

            // setBottomSheetCallback installs this callback in place of any callback already set
            // on the behavior.
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                // BottomSheetCallback requires this method. Slide progress is not used here.
                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            });

        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If the field is missing or cannot be read, the trace is printed and the sheet still
            // opens with the default drag behavior.
            e.printStackTrace();
        }
        ((View) rootView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ButterKnife.bind(this, rootView);
        init();
        // The three branches match the three constructors' route strings. Any other value skips
        // the fillers, so the text views stay as laid out.
        if (isFrom.equalsIgnoreCase("Scheduler") || isFrom.equalsIgnoreCase("AdvanceCalender")) {
            setDataScheduler();
        }
        else if (isFrom.equalsIgnoreCase("ClinicianActive") || isFrom.equalsIgnoreCase("Open") || isFrom.equalsIgnoreCase("Hold") || isFrom.equalsIgnoreCase("Active") || isFrom.equalsIgnoreCase("Pending") || isFrom.equalsIgnoreCase("Discharge")) {
            setDataPendingAssignment();
        } else if (isFrom.equalsIgnoreCase("AvailableApproved") || isFrom.equalsIgnoreCase("AvailableReassign")) {
            setDataPendingAvailable();
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Lowers the flag that every constructor raised, so the flag is true only between construction
     * and dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        General.ishowingbottomsheet = false;
    }

    /**
     * Gives every action target the same listener, this class. onClick then tells them apart by
     * reference. A target set to GONE keeps its listener but cannot be tapped.
     */
    private void init() {

        ic_reschedule.setOnClickListener(this);
        ic_cancel_cw.setOnClickListener(this);
        ic_add.setOnClickListener(this);
        ic_completed_cw.setOnClickListener(this);
        ic_completed.setOnClickListener(this);
        ic_cancel.setOnClickListener(this);
        appt_history.setOnClickListener(this);
        new_notes.setOnClickListener(this);
        new_call.setOnClickListener(this);
        new_details.setOnClickListener(this);
        new_complete_details.setOnClickListener(this);
        new_directions.setOnClickListener(this);
        new_upload.setOnClickListener(this);
        new_IM.setOnClickListener(this);
        new_issues.setOnClickListener(this);
        new_assign.setOnClickListener(this);
        new_reassign.setOnClickListener(this);
        new_extend_hold.setOnClickListener(this);
        new_schedule.setOnClickListener(this);
        new_hold.setOnClickListener(this);
        ic_delete.setOnClickListener(this);

    }

    /**
     * Hides every row and icon first, then reveals only the ones the availability route allows.
     * Because of this, the final state does not depend on the layout's defaults.
     */
    private void setDataPendingAvailable() {
        li_appt_history.setVisibility(View.GONE);
        li_new_notes.setVisibility(View.GONE);
        li_new_call.setVisibility(View.GONE);
        li_new_details.setVisibility(View.GONE);
        li_new_upload.setVisibility(View.GONE);
        li_new_complete_details.setVisibility(View.GONE);
        li_new_directions.setVisibility(View.GONE);
        li_new_IM.setVisibility(View.GONE);
        li_new_issues.setVisibility(View.GONE);
        li_new_assign.setVisibility(View.GONE);
        li_new_reassign.setVisibility(View.GONE);
        li_new_extend_hold.setVisibility(View.GONE);
        li_new_schedule.setVisibility(View.GONE);
        li_new_hold.setVisibility(View.GONE);

        ic_reschedule.setVisibility(View.GONE);
        ic_cancel.setVisibility(View.GONE);
        ic_completed_cw.setVisibility(View.GONE);
        ic_completed.setVisibility(View.GONE);
        ic_cancel_cw.setVisibility(View.GONE);
        ic_add.setVisibility(View.GONE);
        ic_delete.setVisibility(View.GONE);


        // Shown as "Last, First". Below, it is title-cased before display, the same as in the
        // assignment route.
        PatientName = ptoVoidApprovedResponse.patientLastName + ", " + ptoVoidApprovedResponse.patientFirstName;
        // The status column is hidden because this route reads no status from the record.
        col_status.setVisibility(View.GONE);
        Discipline = ptoVoidApprovedResponse.discipline;
        Location = ptoVoidApprovedResponse.locName;
        Address = ptoVoidApprovedResponse.address;
        City = ptoVoidApprovedResponse.city;
        State = ptoVoidApprovedResponse.state;
        ZipCode = ptoVoidApprovedResponse.zip;


        // Each value is written only when it is non-empty. An empty value leaves the view's
        // existing text in place.
        if (PatientName != null && !TextUtils.isEmpty(PatientName)) {
            tv_patientName_bs.setText(General.toTitleCase(PatientName));
        }
        if (Discipline != null && !TextUtils.isEmpty(Discipline)) {
            tv_Discipline_bs.setText(Discipline);
        }

        if (Location != null && !TextUtils.isEmpty(Location)) {
            tv_Location_bs.setText(Location);
        }

        if (Address != null && !TextUtils.isEmpty(Address)) {
            tv_Address_bs.setText(Address);
        }
        if (City != null && !TextUtils.isEmpty(City)) {
            tv_City_bs.setText(City);
        }
        if (State != null && !TextUtils.isEmpty(State)) {
            tv_State_bs.setText(State);
        }
        // The zip is trimmed, and a hyphen is inserted after position 5 only when the zip is
        // longer than 5 characters. For example, "123456789" is shown as "12345-6789". Shorter
        // zips are shown as they are.
        if (ZipCode != null && !TextUtils.isEmpty(ZipCode)) {
            ZipCode = ZipCode.trim();
            if (ZipCode.length() > 5) {
                StringBuilder Zip = new StringBuilder(ZipCode);
                Zip.insert(5, '-');
                ZipCode = Zip.toString();
            }
            tv_Zip_bs.setText(ZipCode);
        }

        // "AvailableReassign" shows the completed and cancel icons, which onClick maps to
        // "Approve" and "Deny". "AvailableApproved" shows the reassign row instead. Both routes
        // show details, history, notes and complete-details.
        if (isFrom.equalsIgnoreCase("AvailableReassign")) {
            ic_completed.setVisibility(View.VISIBLE);
            ic_cancel.setVisibility(View.VISIBLE);
           li_appt_history.setVisibility(View.VISIBLE);
           li_new_notes.setVisibility(View.VISIBLE);
            li_new_details.setVisibility(View.VISIBLE);
            li_new_complete_details.setVisibility(View.VISIBLE);

            ic_delete.setVisibility(View.GONE);
        }else if (isFrom.equalsIgnoreCase("AvailableApproved")) {
           li_new_details.setVisibility(View.VISIBLE);
           li_appt_history.setVisibility(View.VISIBLE);
           li_new_notes.setVisibility(View.VISIBLE);
           li_new_reassign.setVisibility(View.VISIBLE);
           li_new_complete_details.setVisibility(View.VISIBLE);

            ic_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Same hide-all-then-reveal pattern as the availability filler. It also reads Status and
     * Comments, which that filler does not.
     */
    private void setDataPendingAssignment() {

        li_appt_history.setVisibility(View.GONE);
        li_new_notes.setVisibility(View.GONE);
        li_new_call.setVisibility(View.GONE);
        li_new_details.setVisibility(View.GONE);
        li_new_upload.setVisibility(View.GONE);
        li_new_complete_details.setVisibility(View.GONE);
        li_new_directions.setVisibility(View.GONE);
        li_new_IM.setVisibility(View.GONE);
        li_new_issues.setVisibility(View.GONE);
        li_new_assign.setVisibility(View.GONE);
        li_new_reassign.setVisibility(View.GONE);
        li_new_extend_hold.setVisibility(View.GONE);
        li_new_schedule.setVisibility(View.GONE);
        li_new_hold.setVisibility(View.GONE);

        ic_reschedule.setVisibility(View.GONE);
        ic_cancel.setVisibility(View.GONE);
        ic_completed_cw.setVisibility(View.GONE);
        ic_completed.setVisibility(View.GONE);
        ic_cancel_cw.setVisibility(View.GONE);
        ic_add.setVisibility(View.GONE);
        ic_delete.setVisibility(View.GONE);


        // Built as "Last, First" and title-cased before display.
        PatientName = pendingAssignment.PatientLastName + ", " + pendingAssignment.PatientFirstName;
        Status = pendingAssignment.Status;
        Discipline = pendingAssignment.Discipline;
        Location = pendingAssignment.LocName;
        Address = pendingAssignment.Address;
        City = pendingAssignment.City;
        State = pendingAssignment.State;
        ZipCode = pendingAssignment.Zip;
        Comments = pendingAssignment.Comments;

        if (PatientName != null && !TextUtils.isEmpty(PatientName)) {
            tv_patientName_bs.setText(General.toTitleCase(PatientName));
        }
        if (Status != null && !TextUtils.isEmpty(Status)) {
            tv_status_bs.setText(Status);
        }
        if (Discipline != null && !TextUtils.isEmpty(Discipline)) {
            tv_Discipline_bs.setText(Discipline);
        }

        if (Location != null && !TextUtils.isEmpty(Location)) {
            tv_Location_bs.setText(Location);
        }

        if (Address != null && !TextUtils.isEmpty(Address)) {
            tv_Address_bs.setText(Address);
        }
        if (City != null && !TextUtils.isEmpty(City)) {
            tv_City_bs.setText(City);
        }
        if (State != null && !TextUtils.isEmpty(State)) {
            tv_State_bs.setText(State);
        }
        // Comments are parsed as HTML, so markup in the text is rendered rather than shown
        // literally.
        if (Comments != null && !TextUtils.isEmpty(Comments)) {
            // The two-argument fromHtml with a mode flag exists only from API 24 (N). Older
            // devices use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_Comments.setText(Html.fromHtml(Comments, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tv_Comments.setText(Html.fromHtml(Comments));
            }
        }
        // Same zip rule as the other fillers: "123456789" becomes "12345-6789", and a zip of 5
        // characters or fewer is shown as it is.
        if (ZipCode != null && !TextUtils.isEmpty(ZipCode)) {
            ZipCode = ZipCode.trim();
            if (ZipCode.length() > 5) {
                StringBuilder Zip = new StringBuilder(ZipCode);
                Zip.insert(5, '-');
                ZipCode = Zip.toString();
            }
            tv_Zip_bs.setText(ZipCode);
        }

        // Each route shows its own rows. Only "ClinicianActive" and "Active" show the add icon,
        // which onClick turns into "NewAppointment" and "NewAppointment_RD".
        if (isFrom.equalsIgnoreCase("ClinicianActive")) {
            li_appt_history.setVisibility(View.VISIBLE);
            li_new_notes.setVisibility(View.VISIBLE);
            li_new_call.setVisibility(View.VISIBLE);
            li_new_details.setVisibility(View.VISIBLE);
            li_new_upload.setVisibility(View.VISIBLE);

            ic_add.setVisibility(View.VISIBLE);

            ic_delete.setVisibility(View.GONE);
        }else if (isFrom.equalsIgnoreCase("Active")) {
           li_new_IM.setVisibility(View.VISIBLE);
           li_new_details.setVisibility(View.VISIBLE);
            li_appt_history.setVisibility(View.VISIBLE);
           li_new_schedule.setVisibility(View.VISIBLE);
           li_new_notes.setVisibility(View.VISIBLE);
           li_new_reassign.setVisibility(View.VISIBLE);

            ic_add.setVisibility(View.VISIBLE);

            ic_delete.setVisibility(View.GONE);
        } else if (isFrom.equalsIgnoreCase("Open")) {
            li_new_details.setVisibility(View.VISIBLE);
            li_new_issues.setVisibility(View.VISIBLE);
            li_new_notes.setVisibility(View.VISIBLE);
            li_new_IM.setVisibility(View.VISIBLE);

            // "Open" and "Hold" swap the status column for the comments column. "Pending" hides
            // the status column without revealing comments.
            col_status.setVisibility(View.GONE);
            col_Comments.setVisibility(View.VISIBLE);

            ic_delete.setVisibility(View.GONE);

        } else if (isFrom.equalsIgnoreCase("Hold")) {
            li_new_notes.setVisibility(View.VISIBLE);
            li_new_details.setVisibility(View.VISIBLE);
            li_new_IM.setVisibility(View.VISIBLE);
            li_new_extend_hold.setVisibility(View.VISIBLE);
            li_new_assign.setVisibility(View.VISIBLE);

            col_status.setVisibility(View.GONE);
            col_Comments.setVisibility(View.VISIBLE);

            ic_delete.setVisibility(View.GONE);
        } else if (isFrom.equalsIgnoreCase("Pending")) {
            li_new_notes.setVisibility(View.VISIBLE);
            li_new_details.setVisibility(View.VISIBLE);
            li_new_IM.setVisibility(View.VISIBLE);
            li_new_hold.setVisibility(View.VISIBLE);
            li_new_assign.setVisibility(View.VISIBLE);

            ic_delete.setVisibility(View.GONE);

            col_status.setVisibility(View.GONE);
        } else if (isFrom.equalsIgnoreCase("Discharge")) {
            li_new_notes.setVisibility(View.VISIBLE);
            li_new_details.setVisibility(View.VISIBLE);
            li_appt_history.setVisibility(View.VISIBLE);

            ic_delete.setVisibility(View.GONE);

        }
    }

    /**
     * Unlike the other fillers, this one does not hide everything first. Any row or icon that the
     * chosen Scenario branch leaves alone keeps the visibility it has in the layout.
     */
    private void setDataScheduler() {

        PatientName = scheduleResponse.patientLastName + ", " + scheduleResponse.patientFirstName;
        Status = scheduleResponse.appointmentStatus;
        Discipline = scheduleResponse.Discipline;
        Location = scheduleResponse.locName;
        Address = scheduleResponse.address;
        City = scheduleResponse.city;
        State = scheduleResponse.state;
        ZipCode = scheduleResponse.zip;

        if (PatientName != null && !TextUtils.isEmpty(PatientName)) {
            // Shown as "Last, First" without title-casing, unlike the other two routes.
            tv_patientName_bs.setText(PatientName);
        }
        if (Status != null && !TextUtils.isEmpty(Status)) {
            tv_status_bs.setText(Status);
        }
        if (Discipline != null && !TextUtils.isEmpty(Discipline)) {
            tv_Discipline_bs.setText(Discipline);
        }

        if (Location != null && !TextUtils.isEmpty(Location)) {
            tv_Location_bs.setText(Location);
        }

        if (Address != null && !TextUtils.isEmpty(Address)) {
            tv_Address_bs.setText(Address);
        }
        if (City != null && !TextUtils.isEmpty(City)) {
            tv_City_bs.setText(City);
        }
        if (State != null && !TextUtils.isEmpty(State)) {
            tv_State_bs.setText(State);
        }
        // The trimmed zip is written to the zip text view. When it is longer than 5 characters, a
        // hyphen is inserted after the fifth character, so "123456789" becomes "12345-6789". Zips
        // of 5 characters or fewer are shown as they are.
        if (ZipCode != null && !TextUtils.isEmpty(ZipCode)) {
            ZipCode = ZipCode.trim();
            if (ZipCode.length() > 5) {
                StringBuilder Zip = new StringBuilder(ZipCode);
                Zip.insert(5, '-');
                ZipCode = Zip.toString();
            }
            tv_Zip_bs.setText(ZipCode);
        }

        // The upload row is hidden for every schedule scenario, including a null one.
        li_new_upload.setVisibility(View.GONE);
        // With a null Scenario, nothing beyond the upload row is changed.
        if (Scenario != null) {
            // This test stands on its own, and so does the next one, apart from the if/else chain
            // that starts at "Void". All the Scenario values differ, so at most one branch runs.
            // For example, "Completed" fails the first two tests and is caught in the chain.
            if (Scenario.equalsIgnoreCase("Pending")) {
                ic_add.setVisibility(View.VISIBLE);
                ic_reschedule.setVisibility(View.VISIBLE);
                ic_completed.setVisibility(View.VISIBLE);
                ic_cancel.setVisibility(View.VISIBLE);
                ic_cancel_cw.setVisibility(View.GONE);
                ic_completed_cw.setVisibility(View.GONE);
                li_new_complete_details.setVisibility(View.GONE);

                ic_delete.setVisibility(View.VISIBLE);
            } if (Scenario.equalsIgnoreCase("PendingNotPastDate")) {
                ic_add.setVisibility(View.VISIBLE);
                ic_reschedule.setVisibility(View.VISIBLE);
                ic_completed.setVisibility(View.VISIBLE);
                ic_cancel.setVisibility(View.VISIBLE);
                ic_cancel_cw.setVisibility(View.GONE);
                ic_completed_cw.setVisibility(View.GONE);
                li_new_complete_details.setVisibility(View.GONE);
                // Of the three branches that show reschedule, complete, cancel and delete, this is
                // the only one that reveals the reassign row. "Pending" and "Void" leave it as the
                // layout set it.
                li_new_reassign.setVisibility(View.VISIBLE);

                ic_delete.setVisibility(View.VISIBLE);
            }
            if (Scenario.equalsIgnoreCase("Void")) {
                ic_add.setVisibility(View.VISIBLE);
                ic_reschedule.setVisibility(View.VISIBLE);
                ic_completed.setVisibility(View.VISIBLE);
                ic_cancel.setVisibility(View.VISIBLE);
                ic_cancel_cw.setVisibility(View.GONE);
                ic_completed_cw.setVisibility(View.GONE);
                li_new_complete_details.setVisibility(View.GONE);

                ic_delete.setVisibility(View.VISIBLE);
            } else if (Scenario.equalsIgnoreCase("Completed")) {
                li_new_complete_details.setVisibility(View.VISIBLE);
                ic_add.setVisibility(View.VISIBLE);
                ic_reschedule.setVisibility(View.GONE);
                ic_completed.setVisibility(View.GONE);
                ic_cancel.setVisibility(View.GONE);
                ic_cancel_cw.setVisibility(View.GONE);
                ic_completed_cw.setVisibility(View.GONE);
                li_new_reassign.setVisibility(View.GONE);

                ic_delete.setVisibility(View.GONE);
            } else if (Scenario.equalsIgnoreCase("CompletedCurrentWeek")) {
                li_new_complete_details.setVisibility(View.VISIBLE);
                ic_add.setVisibility(View.VISIBLE);
                ic_reschedule.setVisibility(View.GONE);
                ic_completed.setVisibility(View.GONE);
                ic_cancel.setVisibility(View.GONE);
                ic_cancel_cw.setVisibility(View.GONE);
                ic_completed_cw.setVisibility(View.VISIBLE);

                ic_delete.setVisibility(View.GONE);
            } else if (Scenario.equalsIgnoreCase("CancelCurrentWeek")) {
                // The current-week cancel scenario shows the current-week cancel icon, which
                // onClick maps to "CancelCurrentWeek". The plain "Cancel" scenario below leaves
                // add as the only visible icon in this group.
                li_new_complete_details.setVisibility(View.GONE);
                ic_add.setVisibility(View.VISIBLE);
                ic_reschedule.setVisibility(View.GONE);
                ic_completed.setVisibility(View.GONE);
                ic_cancel.setVisibility(View.GONE);
                ic_cancel_cw.setVisibility(View.VISIBLE);
                ic_completed_cw.setVisibility(View.GONE);

                ic_delete.setVisibility(View.GONE);
            } else if (Scenario.equalsIgnoreCase("Cancel")) {
                ic_add.setVisibility(View.VISIBLE);
                ic_reschedule.setVisibility(View.GONE);
                ic_completed.setVisibility(View.GONE);
                ic_cancel.setVisibility(View.GONE);
                ic_cancel_cw.setVisibility(View.GONE);
                li_new_complete_details.setVisibility(View.GONE);
                ic_completed_cw.setVisibility(View.GONE);

                ic_delete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds the tapped target by comparing references with the bound fields. It then calls the
     * listener that belongs to the route with an action name. Every branch ends with dismiss, so
     * the sheet closes even when no route matched or the listener is null.
     */
    @Override
    public void onClick(View v) {
        if (v == ic_reschedule) {
            // "Scheduler" and "AdvanceCalender" send the same action name. The two separate tests
            // are kept for each icon below as well.
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Reschedule");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Reschedule");
                }
            }
            dismiss();
        } else if (v == ic_delete) {
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Delete");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Delete");
                }
            }

            dismiss();
        } else if (v == ic_cancel_cw) {
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "CancelCurrentWeek");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "CancelCurrentWeek");
                }
            }
            dismiss();
        } else if (v == ic_add) {
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "NewAppointment");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "NewAppointment");
                }
            }
            if (isFrom.equalsIgnoreCase("ClinicianActive")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "NewAppointment");
                }
            }
            // The lowercase "active" still matches the "Active" route, because equalsIgnoreCase is
            // used.
            if (isFrom.equalsIgnoreCase("active")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "NewAppointment_RD");
                }
            }
            dismiss();
        } else if (v == ic_completed_cw) {
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "CompleteCurrentWeek");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "CompleteCurrentWeek");
                }
            }
            dismiss();
        } else if (v == ic_completed) {
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Complete");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Complete");
                }
            }
            // On the availability route, this icon carries a different meaning:
            // "AvailableReassign" sends "Approve" here, while the schedule routes send "Complete".
            if (isFrom.equalsIgnoreCase("AvailableReassign")) {
                if (onButtonClickAvailable != null) {
                    onButtonClickAvailable.OnButtonClickAvailable(ptoVoidApprovedResponse, "Approve");
                }
            }
            dismiss();
        } else if (v == ic_cancel) {
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Cancel");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Cancel");
                }
            }
            // Likewise, "AvailableReassign" sends "Deny" from the cancel row, while the schedule
            // routes send "Cancel".
            if (isFrom.equalsIgnoreCase("AvailableReassign")) {
                if (onButtonClickAvailable != null) {
                    onButtonClickAvailable.OnButtonClickAvailable(ptoVoidApprovedResponse, "Deny");
                }
            }

            dismiss();
        } else if (v == appt_history) {
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "AppointmentHistory");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "AppointmentHistory");
                }
            }
            // Among the assignment routes, only these three send appointment history. A tap from
            // any other assignment route just closes the sheet.
            if (isFrom.equalsIgnoreCase("ClinicianActive") || isFrom.equalsIgnoreCase("Active") || isFrom.equalsIgnoreCase("Discharge")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "AppointmentHistory");
                }
            }
            if (isFrom.equalsIgnoreCase("AvailableApproved") || isFrom.equalsIgnoreCase("AvailableReassign")) {
                if (onButtonClickAvailable != null) {
                    onButtonClickAvailable.OnButtonClickAvailable(ptoVoidApprovedResponse, "AppointmentHistory");
                }
            }
            dismiss();
        } else if (v == new_notes) {
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Notes");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Notes");
                }
            }
            // Notes go out from every route, through whichever of the three listeners matches it.
            if (isFrom.equalsIgnoreCase("ClinicianActive") || isFrom.equalsIgnoreCase("Open") || isFrom.equalsIgnoreCase("Hold") || isFrom.equalsIgnoreCase("Active") || isFrom.equalsIgnoreCase("Pending") || isFrom.equalsIgnoreCase("Discharge")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "Notes");
                }
            }
            if (isFrom.equalsIgnoreCase("AvailableApproved") || isFrom.equalsIgnoreCase("AvailableReassign")) {
                if (onButtonClickAvailable != null) {
                    onButtonClickAvailable.OnButtonClickAvailable(ptoVoidApprovedResponse, "Notes");
                }
            }
            dismiss();
        } else if (v == new_call) {
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Call");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Call");
                }
            }
            if (isFrom.equalsIgnoreCase("ClinicianActive")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "Call");
                }
            }
            dismiss();
        } else if (v == new_details) {
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Details");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Details");
                }
            }
            if (isFrom.equalsIgnoreCase("ClinicianActive") || isFrom.equalsIgnoreCase("Open") || isFrom.equalsIgnoreCase("Hold") || isFrom.equalsIgnoreCase("Active") || isFrom.equalsIgnoreCase("Pending") || isFrom.equalsIgnoreCase("Discharge")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "Details");
                }
            }
            if (isFrom.equalsIgnoreCase("AvailableApproved") || isFrom.equalsIgnoreCase("AvailableReassign")) {
                if (onButtonClickAvailable != null) {
                    onButtonClickAvailable.OnButtonClickAvailable(ptoVoidApprovedResponse, "Details");
                }
            }
            dismiss();
        } else if (v == new_complete_details) {
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "CompleteAppointmentDetails");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "CompleteAppointmentDetails");
                }
            }
            // The availability routes use the action name "AppointmentDetails" for this icon,
            // while the schedule routes use "CompleteAppointmentDetails".
            if (isFrom.equalsIgnoreCase("AvailableApproved") || isFrom.equalsIgnoreCase("AvailableReassign")) {
                if (onButtonClickAvailable != null) {
                    onButtonClickAvailable.OnButtonClickAvailable(ptoVoidApprovedResponse, "AppointmentDetails");
                }
            }
            dismiss();
        } else if (v == new_directions) {
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Directions");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Directions");
                }
            }
            dismiss();
        } else if (v == new_upload) {
            // Upload is sent only for "ClinicianActive", the one route whose filler shows the
            // upload row.
            if (isFrom.equalsIgnoreCase("ClinicianActive")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "Upload");
                }
            }
            dismiss();

        } else if (v == new_issues) {
            if (isFrom.equalsIgnoreCase("Open")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "Issues");
                }
            }
            dismiss();

        } else if (v == new_IM) {
            // The IM action covers the Open, Hold, Active and Pending assignment routes. "active"
            // matches "Active" case-insensitively.
            if (isFrom.equalsIgnoreCase("Open") || isFrom.equalsIgnoreCase("Hold") || isFrom.equalsIgnoreCase("active") || isFrom.equalsIgnoreCase("Pending")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "IM");
                }
            }
            dismiss();

        } else if (v == new_assign) {
            // Assign is sent only from the "Hold" and "Pending" routes, the ones whose filler
            // shows the assign row.
            if (isFrom.equalsIgnoreCase("Hold") || isFrom.equalsIgnoreCase("Pending")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "Assign");
                }
            }
            dismiss();

        } else if (v == new_reassign) {
            if (isFrom.equalsIgnoreCase("Scheduler")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Reassign");
                }
            }
            if (isFrom.equalsIgnoreCase("AdvanceCalender")) {
                if (onButtonClick != null) {
                    onButtonClick.OnButtonClick(scheduleResponse, "Reassign");
                }
            }
            // Reassign can come from the schedule, "Active" and availability routes, each through
            // its own listener.
            if (isFrom.equalsIgnoreCase("Active")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "Reassign");
                }
            }
            if (isFrom.equalsIgnoreCase("AvailableApproved") || isFrom.equalsIgnoreCase("AvailableReassign")) {
                if (onButtonClickAvailable != null) {
                    onButtonClickAvailable.OnButtonClickAvailable(ptoVoidApprovedResponse, "Reassign");
                }
            }
            dismiss();

        } else if (v == new_extend_hold) {
            // Each of the last three rows belongs to a single route: "Hold" sends "Extend",
            // "Active" sends "RD_Schedule" and "Pending" sends "Hold".
            if (isFrom.equalsIgnoreCase("Hold")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "Extend");
                }
            }
            dismiss();

        } else if (v == new_schedule) {
            if (isFrom.equalsIgnoreCase("Active")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "RD_Schedule");
                }
            }
            dismiss();

        } else if (v == new_hold) {
            if (isFrom.equalsIgnoreCase("Pending")) {
                if (onButtonClickPending != null) {
                    onButtonClickPending.OnButtonClickPending(pendingAssignment, "Hold");
                }
            }
            dismiss();
        }
    }

    /**
     * Callback for the schedule routes. It receives the stored schedule record and an action name
     * such as "Reschedule", "Delete" or "Complete".
     */
    public interface OnButtonClick {
        void OnButtonClick(ScheduleResponse scheduleResponse, String Scenario);
    }

    /**
     * Callback for the assignment routes. It receives the stored assignment and an action name
     * such as "Assign", "Extend" or "IM".
     */
    public interface OnButtonClickPending {
        void OnButtonClickPending(PendingAssignment pendingAssignment, String Scenario);
    }

    /**
     * Callback for the availability routes. It receives the stored record and an action name such
     * as "Approve", "Deny" or "Reassign".
     */
    public interface OnButtonClickAvailable {
        void OnButtonClickAvailable(PTOVoidApprovedResponse ptoVoidApprovedResponse, String Scenario);
    }

    /**
     * The three overloads are picked at compile time from the argument's declared type. Each one
     * fills only its own field, so the listener must match the constructor used.
     */
    public void setOnButtonClickListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    public void setOnButtonClickListener(OnButtonClickPending onButtonClick) {
        this.onButtonClickPending = onButtonClick;
    }

    public void setOnButtonClickListener(OnButtonClickAvailable onButtonClick) {
        this.onButtonClickAvailable = onButtonClick;
    }
}
