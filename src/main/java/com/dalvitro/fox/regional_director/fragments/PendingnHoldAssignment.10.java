package com.dalvitro.fox.regional_director.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.AppointmentHistory;
import com.dalvitro.fox.clinician.fragment.SchedulerCases;
import com.dalvitro.fox.clinician.model.request.SetAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.Order_Case_Details;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Fragment that lists pending and on-hold assignments and opens per-row actions. It also receives
 * send-to, date-change and open-issue callbacks through the interfaces it implements.
 */
public class PendingnHoldAssignment extends Fragment implements PendingAssignmentAdapter.EditItem, SendToSearch.UpdateUI, DatePickerFragmentRD.DateChange, AdapterOpenIssues.OnItemClick, View.OnClickListener
{
    RelativeLayout rl_heading;
    private RTextView mTvTitle;
    String paitentACCOUNT, case_id, discipline, treating_region_id, providerID;
    private RTextView tv_remind;
    RButton btn_hold;
    public ImageView iv_hold_filter;
    private LinearLayout ll_provider_section;
    private RButton btn_schedule;
    RButton btn_extendhold;
    private RTextView tv_appoint, tv_appoint_date, provider_name_RTV;
    private RTextView tv_appoint_from;
    private RTextView tv_appoint_to;
    private ImageView img_setDate;
    AppCompatSpinner sp_v_type;
    private View new_appointment;
    /**
     * Static, so the last row acted on is shared by every instance and outlives this fragment.
     */
    public static PendingAssignment selecteditem;
    private View PendingholdContainer, SendToContainer;
    SearchSendTo SearchSendTo;
    public ImageView iv_filter;
    ImageView iv_sort_filter;
    LinkedHashMap<String, String> Discipline;
    AppCompatCheckBox cb_hold;
    Spinner priority_spinner;
    REditText edt_comments;
    RTextView tv_rason, tv_hold;
    private RTextView tv_pending, tv_priorty, tv_sendto;
    /**
     * Static, so all instances write their hold date into the same view.
     */
    private static RTextView tv_date;
    private String mRegionID;
    private RTextView tv_extendremind;
    RTextView extend_Text;
    ScheduleResponse selectedcase;
    GetClinicianDashboardAndTypesResponse.AppStatusItem selectedappointmentStatus;
    GetClinicianDashboardAndTypesResponse.VisitTypesItem selectedVisitType;
    SetAppointmentRequest setAppointmentRequest;
    Boolean isReschedule;
    boolean chk;
    private LinearLayout provider_name_ll;
    PendingAssignment pendingassignment1;
    SwipeMenuListView rv_pending_assignment;
    /**
     * Set true by the Hold, nonAdmit and Hold_extend actions once the hold form replaces the list.
     */
    boolean isAssignonHold;
    /**
     * Drives the Assign action. The values checked are "pending", "open", "hold" and "active",
     * compared ignoring case.
     */
    String selectedFragment;


    /**
     * Same signature as the adapter's EditItem.onItem, which this class implements below.
     */
    public interface EditItem {
        void onItem(final PendingAssignment pendingassignment, String values);
    }

    // Routes a row action on a pending or hold item to its screen or dialog.
    @Override
    public void onItem(final PendingAssignment pendingassignment, String values) {
        // Hidden for every action; only Hold_extend shows it again.
        extend_Text.setVisibility(View.GONE);
        pendingassignment1 = new PendingAssignment();
        // The field ends up referring to the passed item itself, so later edits through it change
        // the caller's row.
        pendingassignment1 = pendingassignment;
        // Rebuilds the row as a ScheduleResponse so the clinician screens (appointment history,
        // scheduler) can take it as their "object" argument.
        ScheduleResponse scheduleResponse = new ScheduleResponse();
        scheduleResponse.patientFirstName = pendingassignment.PatientFirstName;
        scheduleResponse.patientLastName = pendingassignment.PatientLastName;
        scheduleResponse.pATIENTACCOUNT = pendingassignment.patient_account;
        scheduleResponse.cASEID = pendingassignment.Case_id;
        scheduleResponse.Case_no = pendingassignment.Case_no;
        scheduleResponse.Discipline_id = pendingassignment.Discipline_id;
        scheduleResponse.address = pendingassignment.Address;
        scheduleResponse.city = pendingassignment.City;
        scheduleResponse.state = pendingassignment.State;
        scheduleResponse.zip = pendingassignment.Zip;
        scheduleResponse.AllAppointments = "";
        scheduleResponse.ProviderID = pendingassignment.Treating_provider_id;
        // Display name is "Last, First", e.g. "Khan, Sara".
        scheduleResponse.ProviderName = pendingassignment.ProviderLastName + ", " + pendingassignment.ProviderFirstName;
        scheduleResponse.ProviderLastName = pendingassignment.ProviderLastName;
        scheduleResponse.ProviderFirstName = pendingassignment.ProviderFirstName;
        scheduleResponse.Discipline = pendingassignment.Discipline;
        // Started for every action but committed only by Notes, Assign, App_history and
        // MyScheduler. Needs the fragment to be attached, because getActivity() is used directly.
        FragmentTransaction addFragmentFM = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putParcelable("object", pendingassignment1);
        // Set before any branch, including branches that return early with a dialog.
        selecteditem = pendingassignment1;

        // values must be non-null. An unmatched value does nothing beyond the steps above.
        if (values.equalsIgnoreCase("Details")) {
            Intent i = new Intent(getContext(), Order_Case_Details.class);
            startActivity(i);

        } else if (values.equalsIgnoreCase("Notes")) {
            GeneralNote general_note_fragment = new GeneralNote();
            general_note_fragment.setArguments(args);

            // Set just before the test, so the container depends only on isOpenIssueRD.
            General.isFromRD = true;
            if (General.isFromRD && General.isOpenIssueRD) {
                addFragmentFM.add(R.id.frameLauoutdashboard, general_note_fragment);
            } else {
                addFragmentFM.add(R.id.Clincian_dashboard, general_note_fragment);
            }
            addFragmentFM.addToBackStack(null);
            addFragmentFM.commit();
        } else if (values.equalsIgnoreCase("Hold")) {
            // Resets the hold form to its defaults, then swaps the list for the form.
            priority_spinner.setSelection(0);
                tv_rason.setText("Reason");
                tv_hold.setText("for Hold");
                btn_extendhold.setVisibility(View.GONE);
                btn_hold.setVisibility(View.VISIBLE);
                btn_hold.setText("Hold");
                edt_comments.setHint("Enter reason for Hold e.g. hold case for 3 weeks. ");
                iv_hold_filter.setVisibility(View.GONE);
                tv_remind.setText("");
                isAssignonHold = true;
                iv_filter.setVisibility(View.GONE);
                rv_pending_assignment.setVisibility(View.GONE);
                PendingholdContainer.setVisibility(View.VISIBLE);
                iv_sort_filter.setVisibility(View.GONE);
                mTvTitle.setText(pendingassignment1.PatientLastName + ", " + pendingassignment1.PatientFirstName);
                tv_pending.setText("Holding Case");
                cb_hold.setChecked(false);
                tv_priorty.setText("Normal");
                tv_date.setText(General.getTodayDate());
                tv_sendto.setText("");
                edt_comments.setText("");
                rl_heading.setVisibility(View.VISIBLE);
                // Starts from an empty target. If General.sendTo is null, the exception is caught
                // and this empty object stays in place instead of being cleared to null.
                SearchSendTo = new SearchSendTo();

                try {

                // A default group locks the send-to field to that group as a group target
                // (IsSendToUser "0"). Without one, the field stays editable and the target is left
                // null until the user picks one.
                if (General.sendTo.GROUP_ID != null && !TextUtils.isEmpty(General.sendTo.GROUP_ID)) {
                    SearchSendTo.GROUP_ID = General.sendTo.GROUP_ID;
                    SearchSendTo.GROUP_NAME = General.sendTo.GROUP_NAME;
                    SearchSendTo.IsSendToUser = "0";
                    tv_sendto.setText(SearchSendTo.GROUP_NAME);

                    tv_sendto.setEnabled(false);

                    SendToContainer.setBackgroundResource(R.color.textview_disable);
                } else {
                    SendToContainer.setBackgroundResource(R.drawable.layout_border2);
                    tv_sendto.setEnabled(true);
                    SearchSendTo = null;
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (values.equalsIgnoreCase("nonAdmit")) {
                priority_spinner.setSelection(0);
                tv_rason.setText("Reason for");
                tv_hold.setText("Non-Admission");
                btn_extendhold.setVisibility(View.GONE);
                btn_hold.setVisibility(View.VISIBLE);
                btn_hold.setText("Non-Admit");
                edt_comments.setHint("Enter reason for Non-Admission e.g. Hospitalization, Pre-Authorization Denial, etc");
                // Unlike Hold, the comment is prefilled with "Non-Admit" rather than cleared.
                edt_comments.setText("Non-Admit");
                iv_hold_filter.setVisibility(View.GONE);
                tv_remind.setText("");
                isAssignonHold = true;
                iv_filter.setVisibility(View.GONE);
                rv_pending_assignment.setVisibility(View.GONE);
                PendingholdContainer.setVisibility(View.VISIBLE);
                iv_sort_filter.setVisibility(View.GONE);
                mTvTitle.setText(pendingassignment1.PatientLastName + ", " + pendingassignment1.PatientFirstName);
                tv_pending.setText("Non-Admit Case");
                cb_hold.setChecked(false);
                tv_priorty.setText("Normal");
                tv_date.setText(General.getTodayDate());
                tv_sendto.setText("");
                rl_heading.setVisibility(View.VISIBLE);
                SearchSendTo = new SearchSendTo();

                try {

                    if (General.sendTo.GROUP_ID != null && !TextUtils.isEmpty(General.sendTo.GROUP_ID)) {
                        SearchSendTo.GROUP_ID = General.sendTo.GROUP_ID;
                        SearchSendTo.GROUP_NAME = General.sendTo.GROUP_NAME;
                        SearchSendTo.IsSendToUser = "0";
                        tv_sendto.setText(SearchSendTo.GROUP_NAME);

                        tv_sendto.setEnabled(false);

                        SendToContainer.setBackgroundResource(R.color.textview_disable);
                    } else {
                        SendToContainer.setBackgroundResource(R.drawable.layout_border2);
                        tv_sendto.setEnabled(true);
                        SearchSendTo = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if (values.equalsIgnoreCase("Hold_extend")) {


                // Swaps the Hold button for Extend. The priority spinner, the reason labels and
                // the comment hint are not reset here, so they keep what the previous action set.
                btn_hold.setVisibility(View.GONE);
                btn_extendhold.setVisibility(View.VISIBLE);
                extend_Text.setVisibility(View.VISIBLE);
                iv_hold_filter.setVisibility(View.GONE);
                tv_remind.setText("");
                isAssignonHold = true;
        iv_filter.setVisibility(View.GONE);
        rv_pending_assignment.setVisibility(View.GONE);
        PendingholdContainer.setVisibility(View.VISIBLE);
        iv_sort_filter.setVisibility(View.GONE);
        mTvTitle.setText(pendingassignment1.PatientLastName + ", " + pendingassignment1.PatientFirstName);
                cb_hold.setChecked(false);
                tv_priorty.setText("Normal");
                tv_date.setText(General.getTodayDate());
                tv_sendto.setText("");
                edt_comments.setText("");
                rl_heading.setVisibility(View.VISIBLE);

                SearchSendTo = new SearchSendTo();

                try {

                    if (General.sendTo.GROUP_ID != null && !TextUtils.isEmpty(General.sendTo.GROUP_ID)) {
                        SearchSendTo.GROUP_ID = General.sendTo.GROUP_ID;
                        SearchSendTo.GROUP_NAME = General.sendTo.GROUP_NAME;
                        SearchSendTo.IsSendToUser = "0";
                        tv_sendto.setText(SearchSendTo.GROUP_NAME);

                        tv_sendto.setEnabled(false);

                        SendToContainer.setBackgroundResource(R.color.textview_disable);
                    } else {
                        SendToContainer.setBackgroundResource(R.drawable.layout_border2);
                        tv_sendto.setEnabled(true);
                        SearchSendTo = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        iv_hold_filter.setVisibility(View.GONE);
        // Clears the previous extension period so a fresh one must be chosen.
        tv_extendremind.setText("");
        tv_extendremind.setHint("Select Time Period");
        isAssignonHold = true;
        mTvTitle.setText(pendingassignment1.PatientLastName + ", " + pendingassignment1.PatientFirstName);
        tv_pending.setText("Extending Hold");
} else if (values.equalsIgnoreCase("Assign")) {
            Map assignfragment = new Map(pendingassignment);

            // With selectedFragment empty or null, no title is set.
            if (!TextUtils.isEmpty(selectedFragment) && (selectedFragment.equalsIgnoreCase("pending") || selectedFragment.equalsIgnoreCase("open"))) {
                if (selectedFragment.equalsIgnoreCase("open")) {
                    assignfragment.setTitle("Open Issues");
                } else {
                    assignfragment.setTitle("Pending Assignments");
                }
            } else if (!TextUtils.isEmpty(selectedFragment) && (selectedFragment.equalsIgnoreCase("hold") || selectedFragment.equalsIgnoreCase("active"))) {

                if (selectedFragment.equalsIgnoreCase("active")) {
                    assignfragment.setTitle("Active Cases");

                    assignfragment.isAssignAcitve(true);
                } else {
                    // A hold case with an open welcome call task cannot be made active
                    if (pendingassignment != null && pendingassignment.TaskID != null && pendingassignment.TaskSubType != null
                            && pendingassignment.TaskSubType.equalsIgnoreCase("welcome") && pendingassignment.IsCompletedTask != null && pendingassignment.IsCompletedTask.equalsIgnoreCase("false")) {
                        General.ShowDialog("There is a pending welcome call task against this case. Please complete that task to mark this case active", getActivity());
                        return;
                    }

                    assignfragment.setTitle("On Hold Cases");

                }
            }

            // selectedFragment must be non-null here, because the TextUtils checks above do not
            // guard this line. Hold and active open the map with setForOnHold(false); pending,
            // open and anything else get true.
            if (selectedFragment.equalsIgnoreCase("hold") || selectedFragment.equalsIgnoreCase("active")) {
                assignfragment.setForOnHold(false);
            } else {
                assignfragment.setForOnHold(true);
            }

            args.putBoolean("Manually", false);
            args.putBoolean("NeedsWelcomeHoldCall", false);
            assignfragment.setArguments(args);
            assignfragment.IsReassign(false, new ArrayList<>());
            // Always added to frameLauoutdashboard, unlike Notes, which picks a container.
            addFragmentFM.add(R.id.frameLauoutdashboard, assignfragment);
            addFragmentFM.addToBackStack(null);
            addFragmentFM.commit();


        } else if (values.equalsIgnoreCase("New_Appointment_RD")) {
            provider_name_RTV.setText("");
            sp_v_type.setSelection(3);
            tv_appoint_date.setText("");
            tv_appoint_from.setText("");
            tv_appoint_to.setText("");
            // The click handlers below read these fields when clicked, so they use the values from
            // the latest call.
            case_id = scheduleResponse.cASEID;
            discipline = scheduleResponse.Discipline;
            treating_region_id = pendingassignment.TREATING_REGION_ID;
            paitentACCOUNT = scheduleResponse.pATIENTACCOUNT;
            providerID = scheduleResponse.ProviderID;
            iv_hold_filter.setVisibility(View.GONE);
            ll_provider_section.setVisibility(View.VISIBLE);
            new_appointment.setVisibility(View.VISIBLE);

            iv_sort_filter.setVisibility(View.GONE);
            String patientName = scheduleResponse.patientLastName + ", " + scheduleResponse.patientFirstName;
            Log.d("name patient", " " + patientName);
            General.isFromnewappointment = true;
            // Opposite of the Notes action, which sets isFromRD to true.
            General.isFromRD = false;
            chk = true;
            mTvTitle.setText(patientName);
            tv_appoint.setText("New Appointment");

            // setOnClickListener replaces any earlier handler, so re-registering on each call
            // leaves one handler per view.
            provider_name_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Does nothing when case, discipline or region is missing, and shows no
                    // message.
                    if (case_id !=null && !case_id.isEmpty() && discipline !=null && !discipline.isEmpty() &&
                            treating_region_id !=null && !treating_region_id.isEmpty()) {
                        GetSuggestionProviders(case_id, discipline, "newappointmentmode");
                        mRegionID =treating_region_id;
                        Log.d("doesdoes", " " + providerID);
                    }
                }
            });

            // The date label and the icon below open the same picker. Both write into
            // tv_appoint_date and report back through DateChange on this fragment.
            tv_appoint_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final DatePickerFragmentRD dialog = new DatePickerFragmentRD(tv_appoint_date,true,false);
                    dialog.SetOnClickListner(PendingnHoldAssignment.this);
                    dialog.show(getFragmentManager(), "Select Date");

                }
            });



            img_setDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final DatePickerFragmentRD dialog = new DatePickerFragmentRD(tv_appoint_date,true,false);
                    dialog.SetOnClickListner(PendingnHoldAssignment.this);
                    dialog.show(getFragmentManager(), "Select Date");

                }
            });

            sp_v_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes General.visitTypeArrayList, so the spinner's items must
                    // match that list in order and size.
                    selectedVisitType = General.visitTypeArrayList.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            tv_appoint_from.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePickerDialog(tv_appoint_from, false);
                }
            });
            tv_appoint_to.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePickerDialog(tv_appoint_to, true);
                }
            });
            btn_schedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in this order. The first failure shows its dialog and stops.
                    if (TextUtils.isEmpty(tv_appoint_date.getText().toString())) {
                        General.ShowDialog("Please select appointment date", getActivity());
                        return;
                    }
                    if (TextUtils.isEmpty(tv_appoint_from.getText().toString())) {
                        General.ShowDialog("Please select appointment time from", getActivity());
                        return;
                    }
                    if (TextUtils.isEmpty(tv_appoint_to.getText().toString())) {
                        General.ShowDialog("Please select appointment time to", getActivity());
                        return;
                    }
                    // "Select Visit Type" is the placeholder entry and counts as no choice.
                    if (sp_v_type.getSelectedItem().toString().equalsIgnoreCase("Select Visit Type")) {
                        General.ShowDialog("Please select Visit Type", getActivity());
                        return;
                    }
                    // A true result from CheckTime rejects the from/to pair.
                    if(General.CheckTime(tv_appoint_from.getText().toString(),tv_appoint_to.getText().toString())){
                        General.ShowDialog("Invalid time selection.", getActivity());
                        return;
                    }
                    try {
                        setAppointmentRequest = new SetAppointmentRequest();
                        // isReschedule is a Boolean. If it is null, unboxing throws, the catch
                        // below swallows it, and no request is sent. The same happens when
                        // selectedVisitType is still null.
                        if (isReschedule) {
                            // The reschedule path also needs selectedcase and
                            // selectedappointmentStatus to be set.
                            setAppointmentRequest.AppointmentID = selectedcase.Appointment_id;
                            setAppointmentRequest.AppointmentStatusID = selectedappointmentStatus.APPOINTMENT_STATUS_ID;
                            setAppointmentRequest.visitTypeID = selectedVisitType.visitTypeId;
                            setAppointmentRequest.caseID = case_id;
                            setAppointmentRequest.patientAccount = paitentACCOUNT;
                        } else {
                            setAppointmentRequest.caseID = case_id;
                            setAppointmentRequest.patientAccount = paitentACCOUNT;
                            setAppointmentRequest.visitTypeID = selectedVisitType.visitTypeId;
                        }
                        // Uses the static dashboard provider, not this row's providerID.
                        // MyScheduler overwrites that static value.
                        setAppointmentRequest.providerID = Clinician_Dashboard.ProviderId;
                        setAppointmentRequest.timeFrom = tv_appoint_from.getText().toString();
                        setAppointmentRequest.timeTo = tv_appoint_to.getText().toString();
                        setAppointmentRequest.userName = General.userLoginResponse.userName;
                        setAppointmentRequest.appointmentDate = tv_appoint_date.getText().toString();

                        // The request is built, but only the account and provider are passed on.
                        // If either is empty, nothing is sent and no message is shown.
                        if (paitentACCOUNT !=null && !paitentACCOUNT.isEmpty() && providerID !=null && !providerID.isEmpty()) {
                            GetOverLapAppoint(paitentACCOUNT, providerID);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

        } else if (values.equalsIgnoreCase("QuickDialog")) {
            GetSuggestionProviders(scheduleResponse.cASEID, scheduleResponse.Discipline, "quicklookmode");
            // mRegionID is assigned only after GetSuggestionProviders returns.
            mRegionID =pendingassignment.TREATING_REGION_ID;
        } else if (values.equalsIgnoreCase("IM")) {
            Intent i = new Intent(getActivity(), MainMessage.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
        } else if (values.equalsIgnoreCase("open")) {
            // Empty or "0" counts as no issues. Any other text, e.g. "3", opens the issue list.
            if (TextUtils.isEmpty(pendingassignment.TotalIssues) || pendingassignment.TotalIssues.equalsIgnoreCase("0")) {
                General.ShowDialog("No Details Available", getActivity());
                return;
            }

            ShowDocument(null);
        } else if (values.equalsIgnoreCase("App_history")) {

            // Set before the history screen is added.
            General.isAppHistoryFromRD = true;
            AppointmentHistory appointmentHistory = new AppointmentHistory();
            // Replaces the pending item under "object" with the ScheduleResponse.
            args.putParcelable("object", scheduleResponse);
            appointmentHistory.setArguments(args);
            addFragmentFM.add(R.id.frameLauoutdashboard, appointmentHistory);
            addFragmentFM.addToBackStack(null);
            addFragmentFM.commit();

        } else if (values.equalsIgnoreCase("MyScheduler")) {
            General.isFromRD = true;

            // Static and shared, so later appointment requests built at line 432 also use this
            // treating provider.
            Clinician_Dashboard.ProviderId = pendingassignment.Treating_provider_id;
            args.putString("fragment", "All");
            args.putParcelable("object", scheduleResponse);
            SchedulerCases opencases = new SchedulerCases();
            opencases.setArguments(args);
            addFragmentFM.add(R.id.frameLauoutdashboard, opencases);
            addFragmentFM.addToBackStack(null);
            addFragmentFM.commit();
        }
    }
}
