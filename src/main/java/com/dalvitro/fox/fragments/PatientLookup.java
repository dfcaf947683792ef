/*
 * Lets the user find a patient or client, load that patient's address and insurance data from the
 * server, and pass the choice to the next step of an order. A search built from the search text
 * and the criteria panel (DOB, SSN, MRN, gender) fills a list. Picking a result fetches insurance
 * data and opens a NewPatient fragment inside frameLayout, which reports back through the
 * NewPatient callback interfaces this class implements. SetUI then copies the chosen patient into
 * the shared OrderDetailActivity.mObj order. With a NotificationListener the fragment acts as a
 * numbered wizard step; without one it acts as a picker that returns the patient to
 * OrderListActivity and removes itself. Much of the state lives in static fields and in General
 * flags, so a later instance sees what an earlier one chose.
 */
package com.dalvitro.fox.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.EglibilityPrint;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.adapter.PatientSearchAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.Operation;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqPatientSearch;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSigninOrder;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSubmitSendOrder;
import com.dalvitro.fox.com.guestLogin.model.response.EglibilityReaponse;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.PatientSearch;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the NewPatient callbacks and the adapter's ClickItem so that child fragments and
 * result rows can call back into this lookup. Whether mListener is null decides between wizard
 * mode (notify the listener) and picker mode (hand the data to OrderListActivity and remove
 * itself).
 */
public class PatientLookup extends Fragment implements NewPatient.Update, NewPatient.UpdateUI, NewPatient.PerformClick, NewPatient.CreatePatient, PatientSearchAdapter.ClickItem, EventListener.UpdatePatientListener {

    private View mRootView;
    RadioGroup radioGroup;
    private EventListener.NotificationListener mListener;
    PopupWindow pat_egilibity_Popup;
    /**
     * Set to true once a result is picked, either through onClickItem or a list item click. When
     * true, editing, eligibility and the insurance lookup use the search selection instead of the
     * remembered selectedNewPatient.
     */
    boolean searchPat = false;
    private LinearLayout DOBlayout;
    /**
     * Insurance and address data returned by the last lookup for ListselectedPatient.
     */
    PatientInsuranceInfo ListpatientInsuranceInfo;
    /**
     * Result row picked most recently; getPatientAddressInsInfoNew reads its patientAccount, so it
     * must be set before that call.
     */
    PatientSearch.Patient ListselectedPatient;
    /**
     * Compared with 1 in onClickItem, together with whether the patient's financialClassName
     * contains "SA", to decide between editing the found patient and creating a new one.
     */
    public static int is_SA = 0;
    List<PatientInsuranceInfo.PatientAddress> address;
    /**
     * Insurance data for the current selection; passed to NewPatient and to
     * OrderListActivity.getPatientData.
     */
    public static PatientInsuranceInfo patientInsuranceInfo;
    /**
     * The current selection, shared statically; SetUI copies its fields into the order and the
     * picker mode hands it to OrderListActivity.
     */
    public static PatientSearch.Patient SelectedPatient;
    /**
     * Replaced by an empty Patient each time the listener-taking constructor runs.
     */
    public static PatientSearch.Patient ImageUploadPatient;
    /**
     * Patient remembered from an earlier lookup; when it has both names it is shown in the
     * li_patent row, and tapping that row reopens it.
     */
    public static PatientSearch.Patient selectedNewPatient;
    /**
     * Values passed on to OrdreSource.mListenerOrderPopulate when Next is pressed. Createpatient
     * sets it to null, and the insurance lookup rebuilds it or replaces it with the first server
     * entry.
     */
    public static PatientInsuranceInfo.AutoPopulate autoPopulate;
    /**
     * Points at the instance whose view was created last; the picker-mode back action removes that
     * instance from the fragment manager.
     */
    public static PatientLookup listner;
    /**
     * Set by the criteria radio group to LAST_NAME, FIRST_NAME or FULL_NAME, together with the
     * search hint.
     */
    String SelectedCritreia = "LAST_NAME";
    MyProgress myProgress;
    PatientSearch patientSearch;
    /**
     * Passed as the last NewPatient constructor argument after an insurance lookup. It is true
     * unless General.isCreateNewPatient was set for the picked patient.
     */
    boolean isfromselecteditem;
    /**
     * Insurance data paired with selectedNewPatient; the first successful insurance lookup sets it
     * only if it is still null.
     */
    public static PatientInsuranceInfo selectedNewPatientInsuranceInfo;
    PatientSearchAdapter patientSearchAdapter;
    REditText edt_ssn, edt_mrn;
    SearchEditText etSearch;
    /**
     * Static so that the static DatePickerFragment can read and write it. It therefore refers to
     * the DOB label of the view created most recently.
     */
    static RTextView tv_dob;
    /**
     * True while the criteria panel is open. This changes what the back icon and the filter icon
     * do: close the panel, or clear the criteria.
     */
    boolean isCriteriaVisivle = false;

    // UI field Patient Detail
    RTextView tv_lst_name, tv_mi, tv_first_name, tv_pat_dob, tv_gender, tv_ssn, tv_mrn;

    AppCompatSpinner sp_sender_gender;
    /**
     * Index 0 is a prompt, not a value. The spinner adapter disables it and SearchPatient sends it
     * as an empty gender.
     */
    String[] gender = {"Select Gender", "Male", "Female"};

    /**
     * Platform DialogFragment that edits the static tv_dob label, reading and writing it in
     * M/D/YYYY form.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Default to 1950 when no date has been chosen yet
            DatePickerDialog dialog = null;
            // Filled either from today's calendar with the year set to 1950, or from the text
            // already in tv_dob.
            int year = 0;
            int month = 0;
            int day = 0;
            try {
                final Calendar c = Calendar.getInstance();
                // With no DOB chosen, the picker opens on the current month and day of 1950; only
                // the year is replaced.
                if (TextUtils.isEmpty(tv_dob.getText().toString().trim())) {
                    c.set(Calendar.YEAR, 1950);
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                } else {
                    // The label is split on "/" as month/day/year. For example, "3/14/1980" gives
                    // month 2 (Calendar months count from 0), day 14 and year 1980. A part that is
                    // not a number lands in the catch, and the dialog stays null.
                    month = Integer.parseInt
                            (tv_dob.getText().toString()
                                    .split("/")[0]) - 1;
                    day = Integer.parseInt(tv_dob.getText().toString()
                            .split("/")[1]);
                    year = Integer.parseInt(tv_dob.getText().toString()
                            .split("/")[2]);
                }

                // Create a new instance of DatePickerDialog and return it
                dialog = new DatePickerDialog(getActivity(), R.style.datePicker, this, year, month, day);
                // Dates after the present moment cannot be picked.
                dialog.getDatePicker().setMaxDate(new Date().getTime());

                // The earliest date the picker allows is 1 January 1885; MONTH 0 is January.
                final Calendar yearMax = Calendar.getInstance();
                yearMax.set(Calendar.YEAR, 1885);
                yearMax.set(Calendar.MONTH, 0);
                yearMax.set(Calendar.DAY_OF_MONTH, 1);
                dialog.getDatePicker().setMinDate(yearMax.getTimeInMillis());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return dialog;
        }

        /**
         * The picker reports zero-based months, so 1 is added. For example, month 0, day 5 and
         * year 1990 become "1/5/1990"; no zero padding is added. The label changes only when
         * General.isFutureDateTime rejects the date as not future.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            try {
                int m = month + 1;
                String formattedDate = String.valueOf(m) + "/" + String.valueOf(day) + "/" + String.valueOf(year);
                if (!General.isFutureDateTime(formattedDate)) {
                    /// Set the Formatted date to the TextView
                    tv_dob.setText(String.valueOf(m) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                    // Clears any validation error left on the label once a valid date is written.
                    tv_dob.setError(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    View toolbar, pat_info;
    public ImageView iv_logout, iv_filter, iv_setting;
    public FrameLayout frameLayout;
    ListView list;
    LinearLayout li_reg_pat,li_patent, li_criertia, li_save, li_egiliblity, li_next, li_edit;
    Switch no_change_switch;
    RTextView tv_pat, tv_header, tv_listed;

    /**
     * Wizard-mode constructor: the listener receives Back, Home and Next notifications.
     */
    public PatientLookup(EventListener.NotificationListener mListener) {
        this.mListener = mListener;
        ImageUploadPatient = new PatientSearch.Patient();
    }

    // Used when the system recreates the fragment; onAttach takes the listener back from a host
    // that is one.
    public PatientLookup() {
    }

    /**
     * Static handle to the update callback; onCreateView sets it to the instance being shown.
     */
    public static EventListener.UpdatePatientListener mListenerPatientUpdate;

    /**
     * Adapter callback for a tapped result. It decides editability, normalises the DOB, then
     * starts the insurance lookup, which opens NewPatient when it answers.
     */
    @Override
    public void onClickItem(PatientSearch.Patient selectedpatient) {
        try {
            System.out.println("i am is_SA " + is_SA);
            this.searchPat = true;
            this.ListselectedPatient = selectedpatient;
            // When "SA" in the financial class and is_SA == 1 differ (for example class "SA" with
            // is_SA 0), the patient is opened as a new, editable record with its MRN cleared. When
            // they agree, the record is editable only if its trimmed patientAccount equals
            // General.patientAccount, ignoring case.
            if (ListselectedPatient.financialClassName.contains("SA")) {
                if (is_SA == 1) {
                    General.isEditable = ListselectedPatient.patientAccount.trim().equalsIgnoreCase(General.patientAccount);
                    General.isCreateNewPatient = false;
                }else {
                    General.isEditable = true;
                    General.isCreateNewPatient = true;
                    ListselectedPatient.mRN = "";
                }
            } else {
                if (is_SA == 1) {
                    General.isEditable = true;
                    General.isCreateNewPatient = true;
                    ListselectedPatient.mRN = "";
                }else {
                    General.isEditable = ListselectedPatient.patientAccount.trim().equalsIgnoreCase(General.patientAccount);
                    General.isCreateNewPatient = false;
                }
            }
            // Date
            if (ListselectedPatient.dateOfBirth.contains(":")) {
                ListselectedPatient.dateOfBirth = General.parseDOBDateFromDateTime(ListselectedPatient.dateOfBirth);
            }
            SelectedPatient = this.ListselectedPatient;
            if (frameLayout.getVisibility() == View.VISIBLE) {
                frameLayout.setVisibility(View.GONE);
            }
            // Reads ListselectedPatient, which is assigned above. The list is cleared only after
            // the request has been queued.
            getPatientAddressInsInfoNew();
            list.setAdapter(null);
            li_reg_pat.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps an existing SelectedPatient and replaces it only when none is set. It stores the
     * address list that Next passes to the order source, then runs the Next handler directly.
     */
    @Override
    public void PerformClick(PatientSearch.Patient selectedPatient, List<PatientInsuranceInfo.PatientAddress> address) {
        if (this.SelectedPatient == null) {
            this.SelectedPatient = selectedPatient;
        }
        this.address = address;
        li_next.performClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Initiate must run before clickListner, because the listeners attach to the views that
        // Initiate looks up.
        mRootView = inflater.inflate(R.layout.patient_lookup, container, false);
        try {

            Initiate();
            clickListner();
            // "(1/6)" marks the wizard step; picker mode, with no listener, drops the step count.
            tv_header.setText("Patient/Client Lookup (1/6)");
            iv_filter.setVisibility(View.VISIBLE);
            if (mListener == null) {
                tv_header.setText("Patient/Client Lookup");
            }
            // Position 0 ("Select Gender") is drawn grey and cannot be chosen; the real genders
            // are drawn black.
            sp_sender_gender.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.dropdonw_listitem, gender) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = super.getDropDownView(position, convertView, parent);
                    RTextView tv = (RTextView) v;
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(Color.BLACK);
                    }
                    return v;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Builds the closed spinner view with getDropDownView too, so the selected
                    // item gets the same grey-or-black colouring.
                    View v = super.getDropDownView(position, convertView, parent);
                    RTextView tv = (RTextView) v;
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(Color.BLACK);
                    }
                    return v;
                }

                @Override
                public boolean isEnabled(int position) {
                    // Disabling row 0 keeps the prompt from being picked again from the drop-down.
                    return position != 0;
                }

            });
            // The shortcut row for the remembered patient is shown only when that patient has both
            // a last and a first name; it is shown as "Last, First".
            if (selectedNewPatient == null) {
                li_patent.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(selectedNewPatient.lastName) || TextUtils.isEmpty(selectedNewPatient.firstName)) {
                li_patent.setVisibility(View.GONE);
            } else {
                li_patent.setVisibility(View.VISIBLE);
                tv_pat.setText(selectedNewPatient.lastName + ", " + selectedNewPatient.firstName);
            }

            // A new view starts with no search text, no results and the criteria panel, NewPatient
            // container and detail panel closed.
            etSearch.setText("");
            list.setAdapter(null);
            li_criertia.setVisibility(View.GONE);

            frameLayout.setVisibility(View.GONE);

            pat_info.setVisibility(View.GONE);

            // Registers this instance in both static handles; a later instance overwrites them.
            mListenerPatientUpdate = this;

            listner = this;

            // The home/filter icon stays visible only when OrderListActivity.isFromList is set.
            if (!OrderListActivity.isFromList) {
                iv_filter.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Lets a recreated fragment, built with the no-argument constructor, take the listener
        // from its host.
        if (mListener == null && activity instanceof EventListener.NotificationListener)
            mListener = (EventListener.NotificationListener) activity;
        try {
            // li_patent is null until onCreateView has run. The first branch checks for that, and
            // any exception from the other branches is caught and printed.
            if (selectedNewPatient == null) {
                if (li_patent != null && li_patent.getVisibility() == View.VISIBLE) {
                    li_patent.setVisibility(View.GONE);
                }
            } else if (selectedNewPatient.lastName == null || selectedNewPatient.firstName == null) {
                li_patent.setVisibility(View.GONE);
            } else {
                li_patent.setVisibility(View.VISIBLE);
                tv_pat.setText(selectedNewPatient.lastName + ", " + selectedNewPatient.firstName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SetData {
        void SetData();
    }

    /**
     * Shown when a search returns no patients. "New" opens NewPatient prefilled from the search
     * and criteria; "OK" only closes. The dialog cannot be cancelled, so one of the two must be
     * pressed.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog);

        RTextView tv_new = (RTextView) dialog.findViewById(R.id.tv_new);
        RTextView tv_ok = (RTextView) dialog.findViewById(R.id.tv_ok);

        tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Createpatient(true);
                dialog.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Wires every click and editor listener; it expects all views to have been found by Initiate.
     */
    private void clickListner() {
        // Reopens the remembered patient: editable only when General.patientAccount is not empty.
        // SelectedPatient and patientInsuranceInfo are pointed at the remembered pair before
        // NewPatient opens.
        li_patent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                General.isEditable =   !TextUtils.isEmpty(General.patientAccount);
                SelectedPatient = selectedNewPatient;
                patientInsuranceInfo = selectedNewPatientInsuranceInfo;
                selectedPatient();
                if (searchPat) {
                    // The labels show the remembered patient, which is the one opened here.
                    SetPatData(selectedNewPatient);
                } else {
                    SetPatData(selectedNewPatient);
                }
            }
        });
        // The label set by SearchPatient picks the action. "Register New Client" opens NewPatient
        // prefilled with the criteria; any other label opens the criteria panel.
        li_reg_pat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                // Skips the work when General.isInternetAvaiable returns false.
                if(tv_listed.getText().toString().equalsIgnoreCase("Register New Client")) {
                    General.isCreateNewPatient =false;
                    Createpatient(true);
                } else{
                    iv_setting.performClick();
                }

            }
        });
        // Only records the tapped row and normalises its DOB; unlike onClickItem it neither
        // fetches insurance nor opens NewPatient. It expects patientSearch to hold the list
        // currently shown.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchPat = true;
                ListselectedPatient = patientSearch.patients.get(position);
                SelectedPatient = ListselectedPatient;
                if (SelectedPatient.dateOfBirth.contains(":")) {
                    SelectedPatient.dateOfBirth = General.parseDOBDateFromDateTime(SelectedPatient.dateOfBirth);
                }
            }
        });

        // Applies the criteria panel: validates the SSN, closes the panel and, if there is search
        // text, runs a search.
        li_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                // An empty SSN is allowed, but a non-empty one shorter than 9 characters is
                // rejected. For example, "12345" shows the message and leaves the panel open; only
                // the minimum length is checked.
                if (edt_ssn.getText().toString().trim().length() < 9 && !TextUtils.isEmpty(edt_ssn.getText().toString().trim())) {

                    General.ShowDialog("SSN must consist of 9 digits", getActivity());
                    return;
                }
                isCriteriaVisivle = false;
                tv_header.setText("Patient/Client Lookup (1/6)");
                iv_filter.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_icon));

                li_criertia.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_end));

                iv_filter.setVisibility(View.VISIBLE);
                li_criertia.setVisibility(View.GONE);
                // With empty search text the panel still closes, but no search is sent.
                if (!etSearch.getText().toString().trim().isEmpty()) {
                    // Any user type other than "Internal_User" (ignoring case) must give a DOB or
                    // an SSN. The dialog's OK button reopens the criteria panel so that one can be
                    // entered.
                    if (!General.userLoginResponse.uSERTYPE.equalsIgnoreCase("Internal_User")) {
                        if (TextUtils.isEmpty(tv_dob.getText()) && TextUtils.isEmpty(edt_ssn.getText().toString().trim())) {

                            ShowDialog("Please select DOB or SSN filter from search settings", getActivity());
                            return;
                        }
                    }
                    SearchPatient();
                }


            }

        });

        // Opens the criteria panel and turns the filter icon into a reset icon; while the panel is
        // open that icon clears the criteria.
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isCriteriaVisivle = true;
                tv_header.setText("Criteria");
                iv_filter.setVisibility(View.VISIBLE);
                iv_filter.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.reset_btn_icon));
                li_criertia.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_start));
                li_criertia.setVisibility(View.VISIBLE);
                iv_filter.setVisibility(View.VISIBLE);
            }

        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An editor action with no KeyEvent, or with an ACTION_DOWN KeyEvent, triggers a
                // search.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Search, Done, Go and unspecified actions (such as Enter on a hardware
                    // keyboard) all start a search.
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == EditorInfo.IME_ACTION_GO
                            || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                        // Empty text falls through to return false, leaving the action to the
                        // default handling.
                        if (etSearch.getText().toString().trim().length() > 0) {
                            General.hideSoftKeyboard(getActivity());
                            if (!General.userLoginResponse.uSERTYPE.equalsIgnoreCase("Internal_User")) {
                                if (TextUtils.isEmpty(tv_dob.getText()) && TextUtils.isEmpty(edt_ssn.getText().toString().trim())) {

                                    ShowDialog("Please select DOB or SSN filter from search settings", getActivity());
                                    // Returning true consumes the action even when the search is
                                    // refused for missing DOB or SSN.
                                    return true;
                                }
                            }
                            SearchPatient();
                            return true;
                        }
                    }
                }
                return false;
            }
        });


        // Only changes the hint and SelectedCritreia; Initiate hides this group when the view is
        // built.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tvLname:
                        etSearch.setHint("Search by Last Name");
                        SelectedCritreia = "LAST_NAME";
                        break;
                    case R.id.tvFname:
                        etSearch.setHint("Search by First Name");
                        SelectedCritreia = "FIRST_NAME";
                        break;
                    case R.id.tvfullName:
                        etSearch.setHint("Last Name, First Name");
                        SelectedCritreia = "FULL_NAME";
                        break;
                }
            }
        });

        // Back icon, first match wins: close the patient detail panel if it is open; in wizard
        // mode, close an open criteria panel and clear it, or else send Back and clear the search;
        // in picker mode, send nulls to OrderListActivity and remove the instance held in the
        // static listner.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                General.hideSoftKeyboard(getActivity());
                try {
                    if (pat_info != null && pat_info.getVisibility() == View.VISIBLE) {

                        tv_header.setText("Patient/Client Lookup (1/6)");
                        pat_info.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_end));
                        pat_info.setVisibility(View.GONE);
                    } else if (mListener != null) {
                        if (isCriteriaVisivle) {
                            isCriteriaVisivle = false;
                            tv_header.setText("Patient/Client Lookup (1/6)");
                            iv_filter.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_icon));
                            li_criertia.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_end));
                            li_criertia.setVisibility(View.GONE);
                            iv_filter.setVisibility(View.VISIBLE);
                            ClearData();
                        } else {
                            mListener.onNotificationListener(Operation.Back);
                            etSearch.setText("");
                            list.setAdapter(null);
                        }
                    } else {
                        ((OrderListActivity) getActivity()).getPatientData(null, null);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.remove(listner);
                        transaction.commit();
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Filter/home icon: with the detail panel open it closes that panel and also triggers the
        // activity's back handling. With the criteria panel open it clears the criteria but leaves
        // the panel open; otherwise it sends Home in wizard mode.
        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (pat_info != null && pat_info.getVisibility() == View.VISIBLE) {
                        tv_header.setText("Patient/Client Lookup (2/6)");
                        pat_info.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_end));
                        pat_info.setVisibility(View.GONE);
                        getActivity().onBackPressed();
                        etSearch.setText("");
                        list.setAdapter(null);
                    } else {
                        if (isCriteriaVisivle) {
                            ClearData();
                        } else {
                            if (mListener != null) {
                                mListener.onNotificationListener(Operation.Home);
                            }
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

        });

        // Uses the platform fragment manager, because DatePickerFragment extends
        // android.app.DialogFragment rather than the AndroidX one.
        tv_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment datePicker = new DatePickerFragment();
                datePicker.show(getActivity().getFragmentManager(), "Select Date");
            }
        });

        // The whole DOB container opens the same picker as the label itself.
        DOBlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment datePicker = new DatePickerFragment();
                datePicker.show(getActivity().getFragmentManager(), "Select Date");
            }
        });

        li_egiliblity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPatientInsuranceEligibilityNew();
            }
        });

        // Next in wizard mode: makes sure the order objects exist, records the switch, copies the
        // patient into the order through SetUI, sends Next, and pushes autoPopulate and address to
        // the order source. Picker mode hands the patient to OrderListActivity instead and removes
        // this fragment.
        li_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mListener != null) {

                        // Creates only the missing parts, so an order already in progress keeps
                        // its fields.
                        if (OrderDetailActivity.mObj == null || OrderDetailActivity.mObj.newOrder == null) {
                            if (OrderDetailActivity.mObj == null) {
                                OrderDetailActivity.mObj = new ReqSubmitSendOrder();
                            }
                            if (OrderDetailActivity.mObj.newOrder == null) {
                                OrderDetailActivity.mObj.newOrder = new ReqSubmitSendOrder.NewOrder();
                            }
                        }
                        // The switch state is stored as the string "true" or "false", not as a
                        // boolean.
                        if (no_change_switch.isChecked()) {

                            OrderDetailActivity.mObj.newOrder.NoChangeInDemoAndIns = "true";
                        } else {
                            OrderDetailActivity.mObj.newOrder.NoChangeInDemoAndIns = "false";
                        }
                        li_patent.setVisibility(View.VISIBLE);
                        // isNewpatient is true, so SetUI skips its back press and only hides the
                        // container and fills submitOrder from SelectedPatient.
                        SetUI(true, true);

                        mListener.onNotificationListener(Operation.Next);
                        // address holds whatever PerformClick stored last; it stays null if
                        // PerformClick never ran on this instance.
                        OrdreSource.mListenerOrderPopulate.Populate(autoPopulate, address);
                    } else {
                        // Falls back to the remembered patient when nothing was picked in this
                        // lookup.
                        if (selectedNewPatient != null && SelectedPatient == null) {
                            SelectedPatient = selectedNewPatient;
                        }
                        ((OrderListActivity) getActivity()).getPatientData(SelectedPatient, patientInsuranceInfo);
                        // Remembering the pair lets the next lookup offer this patient in the
                        // li_patent row.
                        selectedNewPatient = SelectedPatient;
                        selectedNewPatientInsuranceInfo = patientInsuranceInfo;
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.remove(PatientLookup.this);
                        transaction.commit();

                        li_patent.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens NewPatient for the search selection when searchPat is set, otherwise for the
        // remembered patient. This fragment is its target, with request code 200.
        li_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                // Posting to a Handler created on the UI thread runs the transaction after the
                // click handler has returned.
                Handler mHandler = new Handler();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);

                        NewPatient fragmentNewPatient;

                        if (searchPat) {
                            fragmentNewPatient = new NewPatient(SelectedPatient, patientInsuranceInfo, true, false, true);
                        } else {
                            fragmentNewPatient = new NewPatient(selectedNewPatient, selectedNewPatientInsuranceInfo, true, false, true);
                        }

                        fragmentNewPatient.setTargetFragment(PatientLookup.this, 200);
                        transaction.add(R.id.frameLayout_patient_lookup, fragmentNewPatient, "patient");
                        transaction.addToBackStack(null);
                        transaction.commit();
                        frameLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_start));
                        if (frameLayout.getVisibility() == View.GONE) {
                            frameLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens a blank NewPatient. When the argument is true, the form is prefilled from the current
     * search text and criteria. The shared order and sign objects are prepared first.
     */
    private void Createpatient(boolean isfromAddNewClient) {

        final boolean HaveData = isfromAddNewClient;
        final Bundle bundle = new Bundle();

        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // autoPopulate ends up null here, so the next insurance lookup builds a fresh one
                // from General.emailAddress and the order's sender ID.
                autoPopulate = new PatientInsuranceInfo.AutoPopulate();
                autoPopulate.treatmentLocation = null;
                autoPopulate.fIRSTNAME = null;
                autoPopulate.lASTNAME = null;
                autoPopulate = null;

                // Creates only the missing order parts; existing parts keep their contents.
                if (OrderDetailActivity.mObj == null) {
                    OrderDetailActivity.mObj = new ReqSubmitSendOrder();
                }
                if (OrderDetailActivity.mObj.newOrder == null) {
                    OrderDetailActivity.mObj.newOrder = new ReqSubmitSendOrder.NewOrder();
                }
                if (OrderDetailActivity.mObj.submitOrder == null) {
                    OrderDetailActivity.mObj.submitOrder = new ReqSubmitSendOrder.SubmitOrder();
                }

                // A new ReqSigninOrder replaces any earlier one, with its phone, NPI and fax
                // fields set to null.
                MainActivity.mObjSignOrder = new ReqSigninOrder();
                MainActivity.mObjSignOrder.orsPhone = null;
                MainActivity.mObjSignOrder.orsNpi = null;
                MainActivity.mObjSignOrder.orsFax = null;
                General.isEditable = true;


                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);

                frameLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_start));

                NewPatient fragmentNewPatient = new NewPatient(null, null, false, false, false);
                fragmentNewPatient.setTargetFragment(PatientLookup.this, 200);

                // Keys "name", "dob", "mrn" and "ssn" are added only when non-empty. "gender" is
                // always added, even when it is the "Select Gender" prompt.
                if (HaveData) {

                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        bundle.putString("name", etSearch.getText().toString().trim());
                    }
                    if (!TextUtils.isEmpty(tv_dob.getText().toString())) {
                        bundle.putString("dob", tv_dob.getText().toString());
                    }
                    bundle.putString("gender", sp_sender_gender.getSelectedItem().toString());
                    if (!TextUtils.isEmpty(edt_mrn.getText().toString().trim())) {
                        bundle.putString("mrn", edt_mrn.getText().toString().trim());
                    }
                    if (!TextUtils.isEmpty(edt_ssn.getText().toString().trim())) {
                        bundle.putString("ssn", edt_ssn.getText().toString().trim());
                    }
                    fragmentNewPatient.setArguments(bundle);
                }
                transaction.add(R.id.frameLayout_patient_lookup, fragmentNewPatient, "patient");
                transaction.addToBackStack(null);
                transaction.commit();

                // Shows the container that the NewPatient fragment was added into.
                if (frameLayout.getVisibility() == View.GONE) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Message dialog whose OK button, besides closing it, reopens the criteria panel through
     * iv_setting. It is built from getActivity(), not from the passed context.
     */
    public void ShowDialog(String text, final Context activity) {

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogLayout = inflater.inflate(R.layout.general_dialog, null);
        RTextView tv_message = (RTextView) dialogLayout.findViewById(R.id.tv_message);
        RTextView okBtn = (RTextView) dialogLayout.findViewById(R.id.tv_ok);
        tv_message.setText(text);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                iv_setting.performClick();
            }
        });

        alertDialog.setCancelable(false);
        alertDialog.setView(dialogLayout);
        alertDialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the inflated layout visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }

    /**
     * Opens NewPatient for the remembered patient; both branches pass selectedNewPatient and
     * selectedNewPatientInsuranceInfo.
     */
    private void selectedPatient() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);

        NewPatient fragmentNewPatient;

        if (searchPat) {
            fragmentNewPatient = new NewPatient(selectedNewPatient, selectedNewPatientInsuranceInfo, true, false, true);
        } else {
            fragmentNewPatient = new NewPatient(selectedNewPatient, selectedNewPatientInsuranceInfo, true, false, true);
        }
        fragmentNewPatient.setTargetFragment(PatientLookup.this, 200);
        transaction.add(R.id.frameLayout_patient_lookup, fragmentNewPatient, "patient");
        transaction.addToBackStack(null);
        transaction.commit();
        frameLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_start));
        if (frameLayout.getVisibility() == View.GONE) {
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets only the criteria panel (DOB, MRN, SSN, and gender back to the prompt); the search
     * text is kept.
     */
    private void ClearData() {
        tv_dob.setText("");
        edt_mrn.setText("");
        edt_ssn.setText("");
        sp_sender_gender.setSelection(0);
    }

    /**
     * Fetches insurance and address data for ListselectedPatient. On success it updates the shared
     * selection state and autoPopulate, then opens NewPatient; a failure shows a generic message.
     */
    public void getPatientAddressInsInfoNew() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // The progress dialog is dismissed at the start of both onResponse and onFailure.
        myProgress = MyProgress.show(getActivity(), "Loading");
        String patientID = ListselectedPatient.patientAccount;
        Call<PatientInsuranceInfo> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                CheckInsurance(patientID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        call.enqueue(new Callback<PatientInsuranceInfo>() {
            @Override
            public void onResponse(Call<PatientInsuranceInfo> call, Response<PatientInsuranceInfo> response) {

                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }

                // A response counts as usable only when it is successful and has a body; anything
                // else shows "Something went wrong".
                if (response.body() != null && response.isSuccessful()) {

                    isfromselecteditem = true;
                    // For a patient opened as new, the financial class is blanked and the
                    // insurance list replaced with an empty one. When called from onClickItem,
                    // SelectedPatient is the same object as ListselectedPatient.
                    if (General.isCreateNewPatient) {
                        isfromselecteditem = false;
                        SelectedPatient.financialClassName = "";
                        response.body().patientInsurances = new ArrayList<>();
                    }
                    ListpatientInsuranceInfo = response.body();

                    // The remembered insurance info is filled only when it is still null; later
                    // lookups leave it unchanged.
                    if (selectedNewPatientInsuranceInfo == null) {
                        selectedNewPatientInsuranceInfo = ListpatientInsuranceInfo;

                    }

                    patientInsuranceInfo = ListpatientInsuranceInfo;


                    // A fresh autoPopulate carries the user's email and the order's sender ID,
                    // each only when set.
                    if (autoPopulate == null) {
                        autoPopulate = new PatientInsuranceInfo.AutoPopulate();
                        if (General.emailAddress != null && !TextUtils.isEmpty(General.emailAddress)) {
                            autoPopulate.UserEmail = General.emailAddress;
                        }
                        if (OrderDetailActivity.mObj != null && OrderDetailActivity.mObj.newOrder.senderID != null && !TextUtils.isEmpty(OrderDetailActivity.mObj.newOrder.senderID)) {
                            autoPopulate.sENDERID = OrderDetailActivity.mObj.newOrder.senderID;
                        }
                    }


                    try {
                        // Checking the size first keeps get(0) from throwing. When the server
                        // sends entries, the first one replaces the locally built autoPopulate.
                        if (ListpatientInsuranceInfo.autoPopulate.size() > 0) {
                            autoPopulate = ListpatientInsuranceInfo.autoPopulate.get(0);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    // General.faxNumber changes only when the server gave an entry with a
                    // non-empty fax; otherwise the earlier fax is kept.
                    if (ListpatientInsuranceInfo.autoPopulate.size() > 0 && (autoPopulate.fAX != null && !autoPopulate.fAX.equalsIgnoreCase("") && !TextUtils.isEmpty(autoPopulate.fAX))) {
                        General.faxNumber = autoPopulate.fAX;
                    }

                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    Handler mHandler = new Handler();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);

                            NewPatient fragmentNewPatient;

                            // onClickItem sets searchPat before this request starts, so the search
                            // selection and its fresh insurance data are the usual arguments.
                            if (searchPat) {
                                fragmentNewPatient = new NewPatient(SelectedPatient, patientInsuranceInfo, true, false, isfromselecteditem);
                            } else {
                                fragmentNewPatient = new NewPatient(selectedNewPatient, selectedNewPatientInsuranceInfo, true, false, isfromselecteditem);
                            }

                            fragmentNewPatient.setTargetFragment(PatientLookup.this, 200);
                            transaction.add(R.id.frameLayout_patient_lookup, fragmentNewPatient, "patient");
                            transaction.addToBackStack(null);
                            transaction.commit();
                            frameLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_start));
                            // Fills the detail labels from the picked row while NewPatient is
                            // being shown.
                            SetPatData(ListselectedPatient);
                            if (frameLayout.getVisibility() == View.GONE) {
                                frameLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });


                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }

            @Override
            public void onFailure(Call<PatientInsuranceInfo> call, Throwable t) {
                // The error dialog appears only when the connection check passes at failure time.
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());

            }
        });
    }

    /**
     * Copies a patient into the detail labels; a null patient changes nothing. An exception part
     * way through, for example a null DOB, leaves the earlier labels filled and the rest
     * unchanged.
     */
    void SetPatData(PatientSearch.Patient patient1) {
        if (patient1 != null) {
            try {
                tv_lst_name.setText(patient1.lastName);
                tv_mi.setText(patient1.mI);
                tv_first_name.setText(patient1.firstName);
                if (patient1.dateOfBirth.contains(":")) {
                    tv_pat_dob.setText(General.parseDOBDateFromDateTime(patient1.dateOfBirth));
                } else {
                    tv_pat_dob.setText(patient1.dateOfBirth);
                }
                tv_gender.setText(patient1.gender);
                tv_ssn.setText(patient1.sSN);
                tv_mrn.setText(patient1.mRN);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    
    /**
     * Uses the search result when it is the current selection, otherwise the remembered
     * selectedNewPatient when one exists. The chosen patientAccount must be numeric text for
     * Long.parseLong.
     */
    public void checkPatientInsuranceEligibilityNew() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        myProgress = MyProgress.show(getActivity(), "Checking Client Eligibility");
        Long patientId = null;
        // The search result is used when no patient is remembered, or when the current selection
        // came from this search. For example, after the li_patent row was tapped, SelectedPatient
        // is the remembered patient, so its account is checked instead.
        if (selectedNewPatient == null || (searchPat && SelectedPatient == ListselectedPatient)) {
            patientId = Long.parseLong(ListselectedPatient.patientAccount);
        } else {
            patientId = Long.parseLong(selectedNewPatient.patientAccount);
        }

        Call<EglibilityReaponse> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                CheckPatientEglibility(patientId, General.userLoginResponse.userID, false, "", ServicesLinks.HEADER_VALUE,
                        General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<EglibilityReaponse>() {
            @Override
            public void onResponse(Call<EglibilityReaponse> call, Response<EglibilityReaponse> response) {
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (response.body() != null && response.isSuccessful()) {
                    // Non-empty HTML opens EglibilityPrint with the HTML under the "url" extra;
                    // otherwise the server's Message is shown.
                    if (!TextUtils.isEmpty(response.body().HTML)) {

                        Intent intent = new Intent(getContext(),EglibilityPrint.class);
                        intent.putExtra("url",response.body().HTML);
                        startActivity(intent);
                    } else {
                        General.ShowDialog(response.body().Message, getActivity());

                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());

                }
            }

            @Override
            public void onFailure(Call<EglibilityReaponse> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * With isReload false it only hides the NewPatient container. With true it pops NewPatient via
     * back when isNewpatient is false, refreshes the li_patent row, and copies SelectedPatient
     * into the order. In picker mode it also returns the patient to OrderListActivity and removes
     * this fragment.
     */
    private void SetUI(boolean isReload, boolean isNewpatient) {
        try {
            if (isReload) {
                if (!isNewpatient) {
                    getActivity().onBackPressed();
                }
                frameLayout.setVisibility(View.GONE);
                // With no selection the shortcut row is hidden and the order is not touched.
                if (SelectedPatient == null) {
                    li_patent.setVisibility(View.GONE);
                } else {
                    li_patent.setVisibility(View.VISIBLE);
                    tv_pat.setText(SelectedPatient.lastName + ", " + SelectedPatient.firstName);
                    if (OrderDetailActivity.mObj == null) {
                        OrderDetailActivity.mObj = new ReqSubmitSendOrder();
                    }
                    if (OrderDetailActivity.mObj.newOrder == null) {
                        OrderDetailActivity.mObj.newOrder = new ReqSubmitSendOrder.NewOrder();
                    }
                    if (OrderDetailActivity.mObj.submitOrder == null) {
                        OrderDetailActivity.mObj.submitOrder = new ReqSubmitSendOrder.SubmitOrder();
                    }

                    // The account number is written to both submitOrder and newOrder, so the two
                    // order parts agree.
                    OrderDetailActivity.mObj.submitOrder.accountNumber = OrderDetailActivity.mObj.newOrder.patientAccount = SelectedPatient.patientAccount;
                    OrderDetailActivity.mObj.submitOrder.patientFirstName = SelectedPatient.firstName;
                    OrderDetailActivity.mObj.submitOrder.patientLastName = SelectedPatient.lastName;
                    OrderDetailActivity.mObj.submitOrder.EmergencyContactName = SelectedPatient.pOAContact;
                    // An empty emergency contact number leaves any number already in the order
                    // unchanged.
                    if(!TextUtils.isEmpty(SelectedPatient.emergencyContact))
                        OrderDetailActivity.mObj.submitOrder.EmergencyContactNum = SelectedPatient.emergencyContact;
                    // The patient's gender is copied whatever submitOrder.gender held before,
                    // whether null, "Select Gender" or a real value.
                    if (OrderDetailActivity.mObj.submitOrder.gender != null) {
                        if (OrderDetailActivity.mObj.submitOrder.gender.equalsIgnoreCase("Select Gender")) {
                            OrderDetailActivity.mObj.submitOrder.gender = SelectedPatient.gender;
                        } else {
                            OrderDetailActivity.mObj.submitOrder.gender = SelectedPatient.gender;
                        }
                    } else {
                        OrderDetailActivity.mObj.submitOrder.gender = SelectedPatient.gender;
                    }
                    // MRN, mobile number and DOB are copied as they are, including empty or null
                    // values.
                    OrderDetailActivity.mObj.submitOrder.mRN = SelectedPatient.mRN;
                    OrderDetailActivity.mObj.submitOrder.mobileNumber = SelectedPatient.mobilePhone;
                    OrderDetailActivity.mObj.submitOrder.dOB = SelectedPatient.dateOfBirth;
                }
                // No listener means picker mode: the host is cast to OrderListActivity, which must
                // be the hosting activity here.
                if (mListener == null) {
                    ((OrderListActivity) getActivity()).getPatientData(SelectedPatient, patientInsuranceInfo);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.left_to_right_start, R.anim.left_to_right_end);
                    transaction.remove(PatientLookup.this);
                    transaction.commit();
                }
            } else {
                frameLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows eligibility HTML full screen in a WebView popup, dismissed by iv_dismiss or by a touch
     * outside.
     */
    private void showPat_Eglibty_Popup(View view, String html) {
        pat_egilibity_Popup = new PopupWindow(getContext());
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.patient_eglibility, null);

        WebView webView = (WebView) popupView.findViewById(R.id.wvpatient_egb);
        ImageView iv_dismiss = (ImageView) popupView.findViewById(R.id.iv_dismiss);
        WebSettings webSettings = webView.getSettings();
        // JavaScript, zoom controls and wide-viewport overview mode are enabled, so the HTML is
        // scaled to fit and can be zoomed.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Replaces the process-wide VM policy with one built without any detections.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // loadData takes the HTML string itself, not a URL; non-ASCII characters rely on the
        // "UTF-8" encoding argument.
        webView.loadData(html, "text/html;", "UTF-8");

        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pat_egilibity_Popup.dismiss();
            }
        });


        pat_egilibity_Popup.setTouchable(true);
        pat_egilibity_Popup.setFocusable(true);
        // An outside-touchable popup with a background drawable closes when the user touches
        // outside it.
        pat_egilibity_Popup.setOutsideTouchable(true);
        pat_egilibity_Popup.setContentView(popupView);

        pat_egilibity_Popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pat_egilibity_Popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pat_egilibity_Popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pat_egilibity_Popup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * NewPatient callback: closes the container and shows the returned patient in the detail
     * labels.
     */
    @Override
    public void UpdateUI(PatientSearch.Patient mObjPatient) {

        frameLayout.setVisibility(View.GONE);
        SetPatData(mObjPatient);
    }

    /**
     * Clears the search, then calls SetUI with isNewpatient as its isReload and isFromImage as its
     * isNewpatient; the isReload argument is not read. The header moves to step 2.
     */
    @Override
    public void onUpdatePatient(boolean isReload, boolean isNewpatient, boolean isFromImage) {
        try {
            etSearch.setText("");
            list.setAdapter(null);
            SetUI(isNewpatient, isFromImage);
            tv_header.setText("Patient/Client Lookup (2/6)");
            pat_info.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the keyboard and the NewPatient container; none of the three flags is read.
     */
    @Override
    public void UpdateView(boolean isReload, boolean isNewpatient, boolean isFromImage) {

        General.hideSoftKeyboard(getActivity());
        frameLayout.setVisibility(View.GONE);
    }

    /**
     * Same argument mapping into SetUI as onUpdatePatient, without clearing the search or changing
     * the header.
     */
    @Override
    public void createPatient(boolean isReload, boolean isNewpatient, boolean isFromImage) {
        SetUI(isNewpatient, isFromImage);
    }

    /**
     * Builds a search request from the search text and the criteria panel and fills the result
     * list. An empty result opens the "new patient" dialog, and a failed call shows a generic
     * message.
     */
    public void SearchPatient() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        myProgress = MyProgress.show(getActivity(), "Searching Clients");
        ReqPatientSearch requestpatientSearch = new ReqPatientSearch();
        // The DOB goes as shown, M/D/YYYY from the picker or empty; the whole trimmed search text
        // goes as FullName, with the first and last name fields left empty.
        requestpatientSearch.dOB = tv_dob.getText().toString();
        requestpatientSearch.FullName = etSearch.getText().toString().trim();
        requestpatientSearch.firstName = "";
        requestpatientSearch.lastName = "";
        // The prompt maps to "", "Male" to "male", and any other item, which is only "Female", to
        // "female".
        if (sp_sender_gender.getSelectedItem().toString().equalsIgnoreCase("Select Gender")) {
            requestpatientSearch.gender = "";
        } else if (sp_sender_gender.getSelectedItem().toString().equalsIgnoreCase("Male")) {
            requestpatientSearch.gender = "male";
        } else {
            requestpatientSearch.gender = "female";
        }
        requestpatientSearch.mI = "";
        requestpatientSearch.mRN = edt_mrn.getText().toString().trim();
        requestpatientSearch.sSN = edt_ssn.getText().toString().trim();
        requestpatientSearch.PracticeOrganizationID = "";

        Call<PatientSearch> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                SearchPatient(requestpatientSearch, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<PatientSearch>() {
            @Override
            public void onResponse(Call<PatientSearch> call, Response<PatientSearch> response) {
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (response.body() != null && response.isSuccessful()) {
                    patientSearch = response.body();

                    if (patientSearch.patients != null && patientSearch.patients.size() > 0) {
                        li_reg_pat.setVisibility(View.VISIBLE);
                        // With no DOB, the row below the list reads "Use Advance Criteria" and
                        // tapping it opens the criteria panel; with a DOB it offers registering a
                        // new client.
                        if(TextUtils.isEmpty(tv_dob.getText().toString())){
                            tv_listed.setText("Use Advance Criteria");
                        }else{
                            tv_listed.setText("Register New Client");
                        }

                        patientSearchAdapter = new PatientSearchAdapter(getActivity(), patientSearch.patients);
                        list.setAdapter(patientSearchAdapter);
                        // Registers this fragment for row taps, which arrive in onClickItem.
                        patientSearchAdapter.setOnLIstItem(PatientLookup.this);

                    } else {
                        // Used both for a null patient list and for an empty one.
                        showDialog();
                        list.setAdapter(null);

                    }

                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }

            @Override
            public void onFailure(Call<PatientSearch> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Looks up every view from mRootView, sets the starting icons and hides the detail panel and
     * the radio group. An exception stops the lookups part way and leaves the later fields null.
     */
    private void Initiate() {
        try {
            iv_logout = (ImageView) mRootView.findViewById(R.id.iv_logout);
            iv_filter = (ImageView) mRootView.findViewById(R.id.iv_filter);
            iv_setting = (ImageView) mRootView.findViewById(R.id.iv_setting);
            list = (ListView) mRootView.findViewById(R.id.list_patient);
            li_reg_pat=(LinearLayout)mRootView.findViewById(R.id.li_reg_pat);
            li_patent = (LinearLayout) mRootView.findViewById(R.id.li_patent);
            no_change_switch = (Switch) mRootView.findViewById(R.id.no_change_switch);
            tv_listed=(RTextView)mRootView.findViewById(R.id.tv_listed);
            pat_info = mRootView.findViewById(R.id.pat_info);
            toolbar = mRootView.findViewById(R.id.toolbar);
            tv_dob = (RTextView) mRootView.findViewById(R.id.tv_dob);
            DOBlayout = mRootView.findViewById(R.id.ContainerDatePL);

            tv_pat = (RTextView) mRootView.findViewById(R.id.tv_pat);

            // Criteria
            sp_sender_gender = (AppCompatSpinner) mRootView.findViewById(R.id.sp_sender_gender);
            edt_ssn = (REditText) mRootView.findViewById(R.id.edt_ssn);
            edt_mrn = (REditText) mRootView.findViewById(R.id.edt_mrn);
            li_save = (LinearLayout) mRootView.findViewById(R.id.li_save);
            li_criertia = (LinearLayout) mRootView.findViewById(R.id.li_criertia);
            tv_header = (RTextView) mRootView.findViewById(R.id.tv_header);
            radioGroup = (RadioGroup) mRootView.findViewById(R.id.searchPatientRadioGroup);
            etSearch = (SearchEditText) mRootView.findViewById(R.id.etSearch);
            // Focuses the search field and forces the soft keyboard open so that typing can start
            // at once.
            etSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            // Patient Detail
            tv_lst_name = (RTextView) mRootView.findViewById(R.id.tv_lst_name);
            tv_mi = (RTextView) mRootView.findViewById(R.id.tv_mi);
            tv_first_name = (RTextView) mRootView.findViewById(R.id.tv_first_name);
            tv_pat_dob = (RTextView) mRootView.findViewById(R.id.tv_pat_dob);
            tv_gender = (RTextView) mRootView.findViewById(R.id.tv_gender);
            tv_ssn = (RTextView) mRootView.findViewById(R.id.tv_ssn);
            tv_mrn = (RTextView) mRootView.findViewById(R.id.tv_mrn);
            li_egiliblity = (LinearLayout) mRootView.findViewById(R.id.li_egiliblity);
            li_next = (LinearLayout) mRootView.findViewById(R.id.li_next);
            li_edit = (LinearLayout) mRootView.findViewById(R.id.li_edit);
            frameLayout = (FrameLayout) mRootView.findViewById(R.id.frameLayout_patient_lookup);

            iv_logout.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_back));
            iv_filter.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_icon));
            pat_info.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Update {
        void UpdateView();
    }

    /**
     * Shape of the call that Next makes on OrdreSource.mListenerOrderPopulate, passing the
     * auto-populate values and the address list.
     */
    public interface Populate {
        void Populate(PatientInsuranceInfo.AutoPopulate autopulate, List<PatientInsuranceInfo.PatientAddress> address);
    }
}
