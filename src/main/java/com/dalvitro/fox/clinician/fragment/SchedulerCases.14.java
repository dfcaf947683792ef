package com.dalvitro.fox.clinician.fragment;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.response.GetActivePatients;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {
    String duration;
    String myFragmentTag;
    private Button next_button;
    boolean isAppointmentEdit;
    boolean isFromCalendarView;

    ImageView iv_sort_filter,iv_scheduler_mileage,iv_hold_filter;
    RecyclerView RV_ActiveCases;
    boolean isReschedule;
    AlertDialog activeCasesDialog;
    private RTextView mTvTitle;
    AdapterActiveCasesPopup adapterActiveCasesPopup;
    private List<GetActivePatients> selectedActivePatients;

    private View ProgressContainer;
    RButton btn_schedule;
    AppCompatCheckBox cb_friday;
    AppCompatCheckBox cb_monday;
    AppCompatCheckBox cb_sat;
    AppCompatCheckBox cb_sun;
    AppCompatCheckBox cb_thurday;
    AppCompatCheckBox cb_tuesday;
    AppCompatCheckBox cb_wed;
    private View li_complete_appoint;
    private View li_evaluation;
    private View li_new_appointment;
    private View li_progress_note;
    private View li_visit;
    private RelativeLayout rl_block_slot_alert;
    AppCompatSpinner sp_v_type;
    private RTextView tv_appoint;
    private RTextView tv_appoint_date;
    private RTextView tv_appoint_from;
    private RTextView tv_appoint_to;
    RTextView tv_duration;
    private RTextView tv_end_date;
    private RTextView tv_end_time;
    RTextView tv_frequency;
    private RTextView tv_start_date;
    private RTextView tv_start_time;
    private RTextView tv_total_appointments;
    private View visitTypeContainer;
    private View visittype;

    /**
     * Bottom sheet that asks whether the selected SLC patients get a single appointment or a
     * recurring series. Either choice closes both this sheet and the active-cases popup.
     */
    public void showNewAppointmentBottomSheetSLC() {
        BottomSheetDialog newAppointmentBottomSheet = new BottomSheetDialog(getContext(), R.style.CustomBottomSheetStyleUnDraggable);
        @SuppressLint("InflateParams") View bottomSheetView = getLayoutInflater().inflate(R.layout.new_appointment_bottomsheet, null);
        RTextView tv_ScheduleAppointment = bottomSheetView.findViewById(R.id.tv_schedule_appointment);
        RTextView tv_RecurringAppointment = bottomSheetView.findViewById(R.id.tv_recurring_appointment);
        RButton btn_cancel_button = bottomSheetView.findViewById(R.id.btn_cancel_button);

        tv_ScheduleAppointment.setOnClickListener(v -> {
            // From the calendar view, the scheduler is switched into its schedule-only state. The
            // instanceof check also covers findFragmentById returning null or another fragment.
            if (isFromCalendarView){
                onlyShowSchedule(false);
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                if (fragment instanceof CalenderView) {
                    ((CalenderView) fragment).setFramelayout(true);
                }
                iv_scheduler_mileage.setVisibility(View.GONE);
            }
            iv_hold_filter.setVisibility(View.GONE);
            iv_sort_filter.setVisibility(View.GONE);

            li_new_appointment.setVisibility(View.VISIBLE);
            iv_scheduler_mileage.setVisibility(View.GONE);
            btn_schedule.setText("Schedule SLC Block");
            rl_block_slot_alert.setVisibility(View.GONE);
            // Date and time fields are cleared, so nothing from an earlier booking carries into
            // the new block.
            tv_appoint_date.setText("");
            tv_appoint_from.setText("");
            tv_appoint_to.setText("");
            // Both sheet options preselect the same visit-type position.
            sp_v_type.setSelection(3);

            // A failure while dismissing is only logged, so the bottom sheet below still closes.
            try{
                activeCasesDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }

            newAppointmentBottomSheet.dismiss();
        });
        tv_RecurringAppointment.setOnClickListener(v -> {
            if (isFromCalendarView){
                onlyShowSchedule(false);
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                if (fragment instanceof CalenderView) {
                    ((CalenderView) fragment).setFramelayout(true);
                }
                iv_scheduler_mileage.setVisibility(View.GONE);
            }
            // The recurring path marks the form as an edit under the "Active" tag and shows the
            // series fields instead of the visit-type picker.
            myFragmentTag = "Active";
            isAppointmentEdit = true;
            sp_v_type.setSelection(3);
            li_complete_appoint.setVisibility(View.VISIBLE);
            visitTypeContainer.setVisibility(View.GONE);
            li_evaluation.setVisibility(View.VISIBLE);
            iv_scheduler_mileage.setVisibility(View.GONE);
            visittype.setVisibility(View.GONE);
            li_progress_note.setVisibility(View.GONE);
            ProgressContainer.setVisibility(View.GONE);

            li_visit.setVisibility(View.GONE);

            if (li_evaluation.getVisibility() == View.VISIBLE){

                iv_hold_filter.setVisibility(View.GONE);
                iv_sort_filter.setVisibility(View.GONE);

            }
            else {

                iv_hold_filter.setVisibility(View.GONE);
                iv_sort_filter.setVisibility(View.GONE);
            }

            // The series starts today with no end date. Duration, frequency and times are blank,
            // the count reads 0, and no weekday is preselected.
            tv_start_date.setText(General.getTodayDate());
            tv_end_date.setText("");

            duration = "0";
            tv_duration.setText("");
            tv_frequency.setText("");
            tv_total_appointments.setText("Total appointment(s) being scheduled: 0");
            tv_start_time.setText("");
            tv_end_time.setText("");

            cb_monday.setChecked(false);
            cb_tuesday.setChecked(false);
            cb_wed.setChecked(false);
            cb_thurday.setChecked(false);
            cb_friday.setChecked(false);
            cb_sat.setChecked(false);
            cb_sun.setChecked(false);
            activeCasesDialog.dismiss();
            newAppointmentBottomSheet.dismiss();
        });
        btn_cancel_button.setOnClickListener(v -> {
            newAppointmentBottomSheet.dismiss();
        });
        newAppointmentBottomSheet.setContentView(bottomSheetView);
        newAppointmentBottomSheet.show();
    }

    private boolean slcBlock;

    /**
     * Shows the active-cases picker. It has an individual list with a sort toggle, and an SLC
     * block list whose selection leads through Next to the appointment-type sheet.
     */
    private void showActiveCasesPopUp(List<GetActivePatients> activePatientList) {

        // Group patients by location name, locations kept in order of first appearance
        List<GetActivePatients> finalActivePatients = new ArrayList<GetActivePatients>();
        // Groups patients by location name, ignoring case, with locations in order of first
        // appearance and patients keeping their input order inside each group. Example: locations
        // [A, B, a] become [A, a, B]. Each patient is added exactly once, because later members of
        // a location that is already present are skipped. Every getLocName() receiver must be
        // non-null.
        for (int i = 0; i < activePatientList.size(); i++) {
            boolean isExist = false;
            for (int j = 0; j < finalActivePatients.size(); j++) {
                if (activePatientList.get(i).getLocName().equalsIgnoreCase(finalActivePatients.get(j).getLocName())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                for (int k = 0; k < activePatientList.size(); k++) {
                    if (activePatientList.get(i).getLocName().equalsIgnoreCase(activePatientList.get(k).getLocName())) {
                        finalActivePatients.add(activePatientList.get(k));
                    }
                }
            }
        }
        // The selection starts empty every time the popup opens, so Next does nothing until
        // patients are picked.
        selectedActivePatients = new ArrayList<>();
        activeCasesDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.active_cases_popup, null);
        activeCasesDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        RV_ActiveCases = view.findViewById(R.id.rv_activeCases);
        StickyListHeadersListView rv_SLCBlockCases = view.findViewById(R.id.rv_SLC_Block);
        RelativeLayout btnLayout = view.findViewById(R.id.rl_next_btn);
        LinearLayout li_noSlcBlockFound=view.findViewById(R.id.li_noSLCBlockFound);
        li_noSlcBlockFound.setVisibility(View.GONE);
        RelativeLayout rl_slc_Block=view.findViewById(R.id.rl_SLCBLock);
        ImageView iv_sort_filter_activecases=view.findViewById(R.id.iv_sort_filter_activecases);
        next_button=view.findViewById(R.id.next_btn);
        // Next starts disabled and dimmed to half opacity.
        next_button.setEnabled(false);
        next_button.setClickable(false);
        next_button.setFocusable(false);
        next_button.setAlpha(0.5f);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        RV_ActiveCases.setLayoutManager(llm);

        RadioGroup rg=view.findViewById(R.id.rg_Indidual_slvBlock);
       rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(RadioGroup radioGroup, int i) {

               // Only one of the two lists is visible at a time. The sort icon appears only with
               // the individual list.
               switch (i) {
                      case R.id.rb_slcBlock:
                           rl_slc_Block.setVisibility(View.VISIBLE);
                           RV_ActiveCases.setVisibility(View.GONE);
                           iv_sort_filter_activecases.setVisibility(View.GONE);
                           break;
                      case R.id.rb_individual:
                               rl_slc_Block.setVisibility(View.GONE);
                               RV_ActiveCases.setVisibility(View.VISIBLE);
                               iv_sort_filter_activecases.setVisibility(View.VISIBLE);
                           break;
           }
           }
       });
       RadioButton rb_individual=view.findViewById(R.id.rb_individual);
        // Checking this button fires the listener above. The lines that follow set the same
        // individual-list state directly as well.
        rb_individual.setChecked(true);
        rl_slc_Block.setVisibility(View.GONE);
        RV_ActiveCases.setVisibility(View.VISIBLE);
        if (rb_individual.isChecked()){
            iv_sort_filter_activecases.setVisibility(View.VISIBLE);
        }else{
            iv_sort_filter_activecases.setVisibility(View.GONE);
        }
        if (isFromCalendarView){
            rg.setVisibility(View.VISIBLE);

        }else{
            rg.setVisibility(View.VISIBLE);
        }
        adapterActiveCasesPopup = new AdapterActiveCasesPopup(getActivity(), finalActivePatients);
        adapterActiveCasesPopup.setOnItemClickListener(SchedulerCases.this);
            RV_ActiveCases.setAdapter(adapterActiveCasesPopup);
        List<GetActivePatients> SLCBlockList= new ArrayList<>();
        // A separate list holding the same elements, so sorting finalActivePatients for the
        // individual view later leaves the SLC block list in location order.
        for (int i=0;i<finalActivePatients.size();i++){
            SLCBlockList.add(finalActivePatients.get(i));
        }
        // This list is empty only when there are no active patients. In that case the no-block
        // message shows and the Next row is hidden.
        if (SLCBlockList.size()>0){
            rv_SLCBlockCases.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.VISIBLE);
            li_noSlcBlockFound.setVisibility(View.GONE);
            SLC_ActiveCases_Adapter slc_activeCases_adapter = new SLC_ActiveCases_Adapter(getActivity(), SLCBlockList);
            slc_activeCases_adapter.setOnItemClickListener(SchedulerCases.this);
            rv_SLCBlockCases.setAdapter(slc_activeCases_adapter);
        }
        else{
            rv_SLCBlockCases.setVisibility(View.GONE);
            btnLayout.setVisibility(View.GONE);
            li_noSlcBlockFound.setVisibility(View.VISIBLE);
        }

       // Sets slcBlock and the title before opening the sheet, so the scheduling screen it leads
       // to is in SLC block mode.
       next_button.setOnClickListener(v -> {
           if (selectedActivePatients.size()>0){
               isAppointmentEdit = true;
               tv_appoint.setText("Total Patients Selected: "+selectedActivePatients.size());
               mTvTitle.setText("SLC Block");
               isReschedule=false;
               slcBlock=true;
               showNewAppointmentBottomSheetSLC();
           }
       });
        iv_sort_filter_activecases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sort state lives in a static field on General, so it carries over between
                // popups. The cycle is 0 (unsorted) → 1 (A–Z) → 2 (Z–A) → 1. State 0 never comes
                // back, and any other value makes a tap do nothing.
                if (General.flagGetActiveIndividualClinicianSort == 0) {
                    SortingMethodGetActivePatients(1,finalActivePatients);
                    General.flagGetActiveIndividualClinicianSort = 1;
                    iv_sort_filter_activecases.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                } else if (General.flagGetActiveIndividualClinicianSort == 1) {
                    SortingMethodGetActivePatients(2,finalActivePatients);
                    General.flagGetActiveIndividualClinicianSort = 2;
                    iv_sort_filter_activecases.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                } else if (General.flagGetActiveIndividualClinicianSort == 2) {
                    SortingMethodGetActivePatients(1,finalActivePatients);
                    General.flagGetActiveIndividualClinicianSort = 1;
                    iv_sort_filter_activecases.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                }
            }
        });

        // Back and outside touches do not close the popup. It closes through li_dismiss or through
        // the bottom sheet actions.
        activeCasesDialog.setCancelable(false);
        activeCasesDialog.setView(view);
        activeCasesDialog.setCanceledOnTouchOutside(false);
        activeCasesDialog.show();
        activeCasesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // copyFrom keeps the existing window attributes, including the animation set when the
        // dialog was created. Only the size is overridden. Example: on a 1080×2340 screen the
        // dialog is 918×1521.
        lp.copyFrom(activeCasesDialog.getWindow().getAttributes());
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.65f);
        activeCasesDialog.getWindow().setAttributes(lp);


        LinearLayout li_dismiss = view.findViewById(R.id.li_dismiss);
        li_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeCasesDialog.dismiss();
            }
        });

    }

    /**
     * Sorts the list in place by patient last name, ignoring case: 1 is ascending and 2 is
     * descending. Other values, and a null or empty list, change nothing. The adapter is then
     * notified and reattached so the popup shows the new order.
     */
    private void SortingMethodGetActivePatients(int i, List<GetActivePatients> finalActivePatients) {

        if (i == 1) {
            if (finalActivePatients != null && finalActivePatients.size() > 0) {
                // Collections.sort is stable, so patients with the same last name keep their
                // location-grouped order.
                Collections.sort(finalActivePatients, new Comparator<GetActivePatients>() {
                    @Override
                    public int compare(GetActivePatients o1, GetActivePatients o2) {
                        return o1.getPatientLastName().compareToIgnoreCase(o2.getPatientLastName());
                    }
                });

                for (int i1 = 0; i1 < finalActivePatients.size(); i1++) {
                    Log.d("SortingAZPending", " \t" + finalActivePatients.get(i1).getPatientLastName().toString() + " -- " + finalActivePatients.size());
                }
                adapterActiveCasesPopup.notifyDataSetChanged();
                RV_ActiveCases.setAdapter(adapterActiveCasesPopup);
            }
        } else if (i == 2) {
            if (finalActivePatients != null && finalActivePatients.size() > 0) {

                Collections.sort(finalActivePatients, new Comparator<GetActivePatients>() {
                    @Override
                    public int compare(GetActivePatients o1, GetActivePatients o2) {

                        // Negating is enough to reverse the order, because compareToIgnoreCase
                        // returns a character or length difference that cannot overflow when
                        // negated.
                        return -o1.getPatientLastName().compareToIgnoreCase(o2.getPatientLastName());
                    }
                });

                for (int i1 = 0; i1 < finalActivePatients.size(); i1++) {
                    Log.d("SortingAZPending", " \t" + finalActivePatients.get(i1).getPatientLastName().toString() + " -- " + finalActivePatients.size());
                }
                adapterActiveCasesPopup.notifyDataSetChanged();
                RV_ActiveCases.setAdapter(adapterActiveCasesPopup);


            }
        }

    }

}
