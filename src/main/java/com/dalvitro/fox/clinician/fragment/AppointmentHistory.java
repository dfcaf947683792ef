/*
 * Shows a patient's appointment history for a case, lets the user narrow it by case scope or
 * provider, opens one appointment's details, and emails or faxes its progress notes. onCreateView
 * binds the views, reads the "object" ScheduleResponse from the arguments and makes the first
 * GetAppointmentHistory call. The query fields (ProviderCode, PaientAccount, Discipline_id,
 * Case_id, AllDisciplineCases, AllCases) are shared state: the filter bottom sheet and the
 * provider popup each set them and then run that call again. A history response fills the
 * sticky-header list and providerList, and a row tap reaches onItemClick, which stores the row and
 * fetches the details that the notes, map and send actions read later.
 */
package com.dalvitro.fox.clinician.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.model.SendReportRequest;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterAppointmentDetail;
import com.dalvitro.fox.clinician.adapter.AdapterAppointmentHistory;
import com.dalvitro.fox.clinician.model.response.AppointmentDetailResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.Void_Appointments;
import com.dalvitro.fox.regional_director.model.response.AppointmentHistoryResponse_v1;
import com.dalvitro.fox.regional_director.model.response.Appointments;
import com.dalvitro.fox.regional_director.model.response.ProviderList;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Each AdapterAppointmentHistory this fragment creates is given this fragment as its click
 * listener, so row taps arrive in onItemClick below.
 */
public class AppointmentHistory extends Fragment implements AdapterAppointmentHistory.onClick {
    AdapterAppointmentDetail adapterAppointmentDetail;
    public ImageView mBtnBack;
    private MyProgress mProgress;
    private RTextView tv_cancel_on, tv_cancel_reason, tv_cancel_note, tv_type, tv_reason, tv_poc, tv_signBy, tv_signOn, tv_note, tv_total_appointment, tv_date_time, tv_dateTime, tv_notes, tv_send_notes, tv_no_record;
    public ImageView iv_loc;
    private View mRootView, cardViewDetails, CancelContainer, MainContainernotes;
    private RTextView mTvTitle, tv_treating_region;
    private ImageView iv_drop;
    ImageView iv_sign;
    /**
     * The query fields from here down to AllCases are sent as they are on every
     * GetAppointmentHistory call. ProviderCode "0" is the value every handler uses together with
     * the "All Providers" label.
     */
    private String PaientAccount;
    private String Case_id;
    private String ProviderCode;
    private String Discipline_id;
    private boolean AllDisciplineCases;
    private boolean AllCases;
    public ImageView iv_hold_filter, iv_scheduler_mileage;
    View li_appointment_details, li_key, li_map, DateRangeCntainer, TreatingProviderContainer;
    StickyListHeadersListView rv_new_cases;
    ScheduleResponse scheduleResponse;
    AppointmentDetailResponse appointmentDetailResponse;
    /**
     * True while the detail panel is shown. The back button reads it to decide between closing the
     * panel and removing the fragment.
     */
    boolean appointDetails = false;
    AdapterAppointmentHistory adapterAppointmentHistory;
    /**
     * Holds the last tapped row, set in onItemClick. EmailFaxPopup and both send handlers read the
     * patient name and IDs from it, so a row must be tapped before notes can be sent.
     */
    Appointments Appointments;
    /**
     * Replaced by the provider list of each non-empty history response. rl_regions opens the
     * provider popup only after this list has at least one entry.
     */
    List<ProviderList> providerList = new ArrayList<>();
    ArrayAdapter<String> providerListArrayAdapter = null;
    /**
     * Stored in a field so the item click and outside-touch handlers can dismiss the popup they
     * belong to.
     */
    private PopupWindow popupwindow;
    LinearLayout li_dialog, li_email, li_header, li_send_email, li_fax, li_send_fax, rl_regions;
    REditText tvsub, tv_sender, edt_fax, edt_email, edt_sub, edt_notes;
    ImageView iv_dismiss;
    RButton btn_cancel;
    Calendar calendar;
    Boolean isSign = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared scheduler_cases layout; the visibility changes after the bindings
        // turn it into the history screen.
        mRootView = inflater.inflate(R.layout.scheduler_cases, container, false);
        // Any exception while binding views is only printed, and the code below uses these fields
        // directly.
        try {
            mBtnBack = (ImageView) mRootView.findViewById(R.id.iv_logout);
            mTvTitle = (RTextView) mRootView.findViewById(R.id.tv_header);
            tv_treating_region = (RTextView) mRootView.findViewById(R.id.tv_treating_region);
            iv_drop = (ImageView) mRootView.findViewById(R.id.iv_drophist);
            rl_regions = (LinearLayout) mRootView.findViewById(R.id.rl_regions);
            iv_hold_filter = (ImageView) mRootView.findViewById(R.id.iv_hold_filter);
            iv_scheduler_mileage = (ImageView) mRootView.findViewById(R.id.iv_scheduler_mileage);
            cardViewDetails = mRootView.findViewById(R.id.cardViewDetails);
            MainContainernotes = mRootView.findViewById(R.id.MainContainernotes);
            CancelContainer = mRootView.findViewById(R.id.CancelContainer);
            tv_total_appointment = (RTextView) mRootView.findViewById(R.id.tv_total_appointment);
            li_key = (View) mRootView.findViewById(R.id.li_key);
            li_map = (View) mRootView.findViewById(R.id.li_map);
            rv_new_cases = (StickyListHeadersListView) mRootView.findViewById(R.id.rv_new_cases);
            DateRangeCntainer = mRootView.findViewById(R.id.DateRangeCntainer);
            TreatingProviderContainer = mRootView.findViewById(R.id.TreatingProviderContainer);
            li_appointment_details = mRootView.findViewById(R.id.li_appointment_details);

            iv_loc = (ImageView) mRootView.findViewById(R.id.iv_loc);
            tv_no_record = (RTextView) mRootView.findViewById(R.id.tv_no_record);
            tv_cancel_note = (RTextView) mRootView.findViewById(R.id.tv_cancel_note);
            tv_cancel_reason = (RTextView) mRootView.findViewById(R.id.tv_cancel_reason);
            tv_cancel_on = (RTextView) mRootView.findViewById(R.id.tv_cancel_on);
            tv_send_notes = (RTextView) mRootView.findViewById(R.id.tv_send_notes);
            tv_dateTime = (RTextView) mRootView.findViewById(R.id.tv_dateTime);
            tv_type = (RTextView) mRootView.findViewById(R.id.tv_type);
            tv_reason = (RTextView) mRootView.findViewById(R.id.tv_reason);
            tv_poc = (RTextView) mRootView.findViewById(R.id.tv_poc);
            tv_signBy = (RTextView) mRootView.findViewById(R.id.tv_signBy);
            iv_sign = (ImageView) mRootView.findViewById(R.id.iv_sign);
            tv_signOn = (RTextView) mRootView.findViewById(R.id.tv_signOn);
            tv_note = (RTextView) mRootView.findViewById(R.id.tv_note);
            li_notes = mRootView.findViewById(R.id.li_notes);
            tv_notes = (RTextView) mRootView.findViewById(R.id.tv_notes);
            tv_reason.setMovementMethod(new ScrollingMovementMethod());
            tv_note.setMovementMethod(new ScrollingMovementMethod());

            // Hides the date range, map and hold filter. It shows iv_scheduler_mileage, which here
            // opens the case-scope bottom sheet, and the treating-provider selector.
            DateRangeCntainer.setVisibility(View.GONE);

            li_map.setVisibility(View.GONE);
            iv_hold_filter.setVisibility(View.GONE);

            iv_scheduler_mileage.setVisibility(View.VISIBLE);
            TreatingProviderContainer.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Defaults are set before the arguments are read. With no arguments the fields stay empty
        // and no request is made.
        PaientAccount = "";
        Case_id = "";
        ProviderCode = "";
        Discipline_id = "";
        AllDisciplineCases = false;
        AllCases = false;

        try {

            mTvTitle.setText("Appointment History");

            Bundle bundle = getArguments();

            // The "object" argument is read as a ScheduleResponse. The first query asks for all of
            // the patient's cases (AllCases true) with ProviderCode "0".
            if (bundle != null) {
                scheduleResponse = bundle.getParcelable("object");

                PaientAccount = scheduleResponse.pATIENTACCOUNT;
                Case_id = scheduleResponse.cASEID;
                ProviderCode = "0";
                Discipline_id = "";
                AllDisciplineCases = false;
                AllCases = true;
                // General.isAppHistoryFromRD picks the provider code. On that path the code stays
                // "0" and ScheduleResponse.ProviderID must be longer than one character; otherwise
                // Clinician_Dashboard.ProviderId must be non-null and replaces it. In both cases
                // an account of one character or fewer means no request.
                if (General.isAppHistoryFromRD) {
                    if (scheduleResponse != null && scheduleResponse.pATIENTACCOUNT != null && scheduleResponse.pATIENTACCOUNT.length() > 1 && scheduleResponse.ProviderID.length() > 1) {
                        GetAppointmentHistory();
                        tv_treating_region.setText("All Providers");
                    }

                } else {
                    if (scheduleResponse != null && scheduleResponse.pATIENTACCOUNT != null && scheduleResponse.pATIENTACCOUNT.length() > 1 && Clinician_Dashboard.ProviderId != null) {
                        ProviderCode = Clinician_Dashboard.ProviderId;
                        GetAppointmentHistory();
                        tv_treating_region.setText("All Providers");
                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opens the email/fax dialog for the appointment whose details are shown.
        tv_send_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmailFaxPopup();
            }
        });


        // Opens the case-scope bottom sheet (this case, all cases of the discipline, all cases).
        iv_scheduler_mileage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopUp();
            }
        });


        rl_regions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only once a history response has filled providerList.
                if (providerList.size() >= 1) {
                    showpopupproviderlist(rl_regions, tv_treating_region);
                }
            }
        });


        tv_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the detail call has stored appointmentDetailResponse.
                // onItemClick clears it on every tap, so notes from an earlier appointment are
                // never shown.
                if(appointmentDetailResponse != null) ShowDocument(appointmentDetailResponse);
            }
        });

        iv_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both coordinates must be present. Locale.ENGLISH keeps a dot as the decimal
                // separator, and %f prints six decimals: latitude "40.5" and longitude "-73.9"
                // give "geo:40.500000,-73.900000", which opens in any app that handles geo URIs.
                if (appointmentDetailResponse != null && !TextUtils.isEmpty(appointmentDetailResponse.lATITUDE) && !TextUtils.isEmpty(appointmentDetailResponse.lONGITUDE)) {
                    String map = String.format(Locale.ENGLISH, "geo:%f,%f", Float.parseFloat(appointmentDetailResponse.lATITUDE), Float.parseFloat(appointmentDetailResponse.lONGITUDE));
                    Intent call = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                    getContext().startActivity(call);
                }
            }
        });


        // Back works in two stages. With details open it only returns to the list; otherwise it
        // removes this fragment.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Clears the detail fields and the signature bitmap so the next appointment
                    // does not briefly show the previous one's values while its request is
                    // running.
                    if (appointDetails) {
                        iv_scheduler_mileage.setVisibility(View.VISIBLE);
                        li_appointment_details.setVisibility(View.GONE);
                        appointDetails = false;
                        MainContainernotes.setVisibility(View.GONE);
                        tv_dateTime.setText("");
                        tv_type.setText("");
                        tv_poc.setText("");
                        tv_signBy.setText("");
                        tv_reason.setText("");
                        tv_signOn.setText("");
                        iv_sign.setImageBitmap(null);
                    } else {
                        try {
                            // If the host activity is not a Void_Appointments, the cast exception
                            // is caught and printed, and the fragment is still removed below.
                            if (((Void_Appointments) getActivity()) != null) {
                                ((Void_Appointments) getActivity()).HideView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(AppointmentHistory.this);
                        fragmentTransaction.commit();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });

        return this.mRootView;
    }

    /**
     * Makes the root view focusable and requests focus so it receives key events. Returning true
     * for KEYCODE_BACK consumes both the down and the up event, so the system back action does not
     * run while this view has focus.
     */
    private void handleBackPress(View mRootView) {
        mRootView.setFocusableInTouchMode(true);
        mRootView.requestFocus();
        mRootView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

    }


    /**
     * Builds a popup of "Last, First" provider names anchored at view. Choosing a name writes the
     * label into text, sets ProviderCode and reloads the history.
     */
    private void showpopupproviderlist(View view, RTextView text) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.listview_popup_noheader, null);
        ListView listView = (ListView) layout.findViewById(R.id.popup_listview);


        List<String> arrylst_providers = new ArrayList<>();
        // "All Providers" is added only when there is more than one provider, so the row index
        // maps to providerList differently in the two cases (handled in the click listener).
        if (providerList.size() > 1) {
            arrylst_providers.add(0, "All Providers");
        }
        for (int i = 0; i < providerList.size(); i++) {
            arrylst_providers.add(providerList.get(i).getLAST_NAME() + ", " + providerList.get(i).getFirst_NAME());
        }

        providerListArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item, R.id.text1, arrylst_providers);
        listView.setAdapter(providerListArrayAdapter);

        if (providerListArrayAdapter != null && !providerListArrayAdapter.isEmpty()) {
            if (providerListArrayAdapter != null && !providerListArrayAdapter.isEmpty()) {
                // Limit the list height to six and a half rows
                if (providerListArrayAdapter.getCount() > 6) {
                    // measure(0, 0) measures the row without constraints. With more than six rows
                    // the list is 6.5 rows tall so a half row hints at scrolling: a 48 px row
                    // gives 312 px.
                    View viewItem = providerListArrayAdapter.getView(0, null, listView);
                    viewItem.measure(0, 0);
                    listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((int) (viewItem.getMeasuredHeight() * 6.5d))));
                } else if (providerListArrayAdapter.getCount() > 0 && providerListArrayAdapter.getCount() <= 6) {
                    View viewItem = providerListArrayAdapter.getView(0, null, listView);
                    viewItem.measure(0, 0);
                    listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewItem.getMeasuredHeight() * listView.getCount()));
                }
            }
        }

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The list handles one choice at a time. Case-scope fields are left as they are, so only
        // the provider filter changes.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {


                    // With more than one provider, row 0 means all providers and row i maps to
                    // providerList[i - 1]. For providers [A, B] the rows are ["All Providers", A,
                    // B], and tapping row 2 selects B. With a single provider the row index is
                    // used directly.
                    if (providerList.size() > 1) {
                        if (i == 0) {
                            text.setText("All Providers");
                            ProviderCode = "0";
                        } else {
                            text.setText(providerList.get(i - 1).getLAST_NAME().trim() + ", " + providerList.get(i - 1).getFirst_NAME().trim());
                            ProviderCode = String.valueOf(providerList.get(i - 1).getPROVIDER_ID());
                        }
                    } else {
                        text.setText(providerList.get(i).getLAST_NAME().trim() + ", " + providerList.get(i).getFirst_NAME().trim());
                        ProviderCode = String.valueOf(providerList.get(i).getPROVIDER_ID());
                    }

                    // Reloads with the new ProviderCode and the current case scope.
                    GetAppointmentHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try, so the popup closes even if setting the label or loading
                // throws.
                popupwindow.dismiss();

            }
        });

        popupwindow = new PopupWindow(getActivity());
        // An ACTION_OUTSIDE touch closes the popup; every other touch returns false and is handled
        // normally.
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }

                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup = new DisplayPopup(getActivity(), false, false, false);
        displayPopup.displayPopup(view, view, layout, popupwindow);
    }

    /**
     * Set on each fax-number change. It is true only when afterTextChanged rebuilt the text and
     * has to write it back.
     */
    Boolean isFormatting;

    /**
     * Builds the send dialog for the stored Appointments row. The subject "Progress Notes for
     * Last, First" is prefilled in both tvsub and edt_sub, and both send paths read edt_sub.
     */
    private void EmailFaxPopup() {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .create();
        LayoutInflater inflater1 = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater1.inflate(R.layout.patient_fax_email, null);

        li_dialog = (LinearLayout) dialogLayout.findViewById(R.id.li_dialog);
        li_email = (LinearLayout) dialogLayout.findViewById(R.id.li_email);
        li_header = (LinearLayout) dialogLayout.findViewById(R.id.li_header);
        li_send_email = (LinearLayout) dialogLayout.findViewById(R.id.li_send_email);
        li_fax = (LinearLayout) dialogLayout.findViewById(R.id.li_fax);
        li_send_fax = (LinearLayout) dialogLayout.findViewById(R.id.li_send_fax);
        tvsub = (REditText) dialogLayout.findViewById(R.id.tvsub);
        tv_sender = (REditText) dialogLayout.findViewById(R.id.tv_sender);
        edt_fax = (REditText) dialogLayout.findViewById(R.id.et_fax);
        iv_dismiss = (ImageView) dialogLayout.findViewById(R.id.iv_dismiss);
        btn_cancel = (RButton) dialogLayout.findViewById(R.id.btn_cancel);

        edt_email = (REditText) dialogLayout.findViewById(R.id.edt_email);
        edt_sub = (REditText) dialogLayout.findViewById(R.id.edt_sub);
        edt_notes = (REditText) dialogLayout.findViewById(R.id.edt_notes);

        tvsub.setText("Progress Notes for " + Appointments.getPatientLastName() + ", " + Appointments.getPatientFirstName());
        edt_sub.setText("Progress Notes for " + Appointments.getPatientLastName() + ", " + Appointments.getPatientFirstName());


        // Formats the fax number as "(xxx) xxx-xxxx" while typing
        edt_fax.addTextChangedListener(new TextWatcher() {
            // Copy of the text before each change. afterTextChanged checks it for "(", ")", " " or
            // "-" to tell typing, which adds formatting, from deleting, which removes it.
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                // Rules by length: 1 adds or removes "(", 4 or 5 adds or removes ") ", 9 adds or
                // removes "-". Typing 5551234567 gives "(5", then "(555) " after the third digit,
                // then "(555) 123-" after the sixth, ending as "(555) 123-4567".
                isFormatting = false;

                int digits = s.length();
                if (digits > 0) {
                    StringBuffer mStrBufferReal = new StringBuffer(edt_fax.getText());

                    if (digits == 1) {
                        // If the text held "(" before the change, the user deleted the last digit.
                        // Removing the leftover "(" empties the field.
                        if (mStrBuffer.toString().contains("(")) {
                            mStrBufferReal.deleteCharAt(0);
                        } else {
                            mStrBufferReal.insert(0, "(");
                        }
                        isFormatting = true;
                    }
                    if ((digits == 4 && !mStrBufferReal.toString().contains(")"))
                            || (digits == 5 && !mStrBufferReal.toString().contains(" "))) {
                        isFormatting = true;
                        // When deleting back through ") ", both chars at index 4 and index 3 are
                        // removed, so a backspace from "(555) " leaves "(55". When typing, ") " is
                        // inserted after the third digit.
                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            mStrBufferReal.deleteCharAt(4);
                            mStrBufferReal.deleteCharAt(3);
                        } else {
                            mStrBufferReal.insert(4, ")");
                            mStrBufferReal.insert(5, " ");
                        }
                    }

                    // The same pattern for the dash: typing the sixth digit appends "-", and
                    // deleting from "(555) 123-" removes index 8 as well, leaving "(555) 12".
                    if (digits == 9 && !mStrBufferReal.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            mStrBufferReal.deleteCharAt(8);

                        } else {
                            mStrBufferReal.insert(9, "-");
                        }
                    }
                    if (isFormatting) {
                        // setText runs this watcher again. The rewritten lengths (2, 3, 6, 8, 10
                        // or 0) match no rule, so the second pass changes nothing, and the cursor
                        // is put at the end.
                        edt_fax.setText(mStrBufferReal.toString());
                        edt_fax.setSelection(edt_fax.getText().length());
                    }
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        li_send_fax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (edt_fax.getText().toString().isEmpty()) {
                        General.ShowDialog("Please enter Fax Number", getActivity());
                        edt_fax.requestFocus();
                        return;
                    }


                    // 14 is the length of a complete "(xxx) xxx-xxxx" built by the watcher above,
                    // so the watcher's format is required before faxing.
                    if (edt_fax.length() < 14) {
                        General.ShowDialog("Please enter a valid Fax Number", getActivity());
                        edt_fax.requestFocus();
                        return;
                    }


                    if (TextUtils.isEmpty(edt_sub.getText().toString().trim())) {
                        General.ShowDialog("Please enter Subject", getActivity());
                        edt_sub.requestFocus();
                        return;
                    }

                    // Fax and email share SendReportRequest. Here email is empty and faxNotes
                    // carries the typed notes, and sendToID comes from the row's getORSID.
                    SendReportRequest sendReportRequest = new SendReportRequest();
                    sendReportRequest.appointmentID = String.valueOf(Appointments.getAPPOINTMENT_ID());
                    sendReportRequest.caseID = String.valueOf(Appointments.getCASE_ID());
                    sendReportRequest.email = "";
                    sendReportRequest.faxNotes = edt_notes.getText().toString().trim();
                    sendReportRequest.subject = edt_sub.getText().toString().trim();
                    sendReportRequest.fax = General.setNumberFormat(edt_fax.getText().toString().trim());
                    sendReportRequest.userName = General.userLoginResponse.userName;
                    sendReportRequest.sendToID = String.valueOf(Appointments.getORSID());
                    SendReport(sendReportRequest);
                    // The dialog closes as soon as the request is queued. The success or failure
                    // message comes from SendReport's callback.
                    alertDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        li_send_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Unlike the fax path, email checks only the address, so an empty subject is
                    // sent as it is and the notes field is not used.
                    if (edt_email.getText().toString().isEmpty()) {
                        General.ShowDialog("Please enter Email Address", getActivity());
                        return;
                    }
                    if (!General.isValidEmail(edt_email.getText().toString().trim())) {
                        General.ShowDialog("Please enter a valid Email Address", getActivity());
                        return;
                    }

                    SendReportRequest sendReportRequest = new SendReportRequest();
                    sendReportRequest.appointmentID = String.valueOf(Appointments.getAPPOINTMENT_ID());
                    sendReportRequest.caseID = String.valueOf(Appointments.getCASE_ID());
                    sendReportRequest.email = edt_email.getText().toString().trim();
                    sendReportRequest.faxNotes = "";
                    sendReportRequest.subject = edt_sub.getText().toString().trim();
                    sendReportRequest.fax = "";
                    sendReportRequest.userName = General.userLoginResponse.userName;
                    sendReportRequest.sendToID = String.valueOf(Appointments.getORSID());

                    SendReport(sendReportRequest);
                    alertDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        alertDialog.setView(dialogLayout);
        // A tap outside does not close the dialog; only the cancel button, the dismiss icon or a
        // started send do.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /**
     * Posts the request with the shared header value and practice code. When
     * General.isInternetAvaiable is false it returns without a request or progress dialog.
     */
    private void SendReport(SendReportRequest sendReportRequest) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<String> call2 = apiInterface.SendReport(sendReportRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call2.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (response.body() != null && response.isSuccessful()) {
                    // Success is a response body equal to "success" in any letter case. Any other
                    // body, or an unsuccessful or empty response, shows the generic error.
                    if (response.body().toLowerCase().equalsIgnoreCase("success")) {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                    .create();
                            LayoutInflater inflater1 = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogLayout = inflater1.inflate(R.layout.general_dialog, null);

                            RTextView msg = (RTextView) dialogLayout.findViewById(R.id.tv_message);
                            RTextView ok = (RTextView) dialogLayout.findViewById(R.id.tv_ok);
                            msg.setText("Progress Notes Successfully saved");
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The OK button closes the detail panel the same way the back
                                    // button does. It does not reload the list.
                                    alertDialog.dismiss();

                                    iv_scheduler_mileage.setVisibility(View.VISIBLE);
                                    li_appointment_details.setVisibility(View.GONE);
                                    MainContainernotes.setVisibility(View.GONE);

                                    appointDetails = false;
                                    tv_dateTime.setText("");
                                    tv_type.setText("");
                                    tv_poc.setText("");
                                    tv_signBy.setText("");
                                    tv_reason.setText("");
                                    tv_signOn.setText("");
                                    iv_sign.setImageBitmap(null);
                                    // Stores ScheduleResponse.ProviderID in ProviderCode. It takes
                                    // effect only on a later reload that keeps ProviderCode; the
                                    // case-scope options reset it to "0".
                                    if (scheduleResponse != null && scheduleResponse.pATIENTACCOUNT != null && scheduleResponse.pATIENTACCOUNT.length() > 1 && scheduleResponse.ProviderID.length() > 1) {
                                        ProviderCode = scheduleResponse.ProviderID;
                                    }


                                }
                            });

                            alertDialog.setCancelable(false);
                            alertDialog.setView(dialogLayout);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                // With no connection the failure is not shown, which matches the early return on
                // the way in. Any other failure shows the generic message.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    /**
     * Section that the detail callback hides for every non-cancelled appointment.
     */
    View li_notes;

    /**
     * Shows a list dialog of progress notes: the entries from mObjItem.arrayList followed by one
     * entry built from the appointment's own date, times, notes and visit type. The list therefore
     * always has at least that one row.
     */
    private void ShowDocument(AppointmentDetailResponse mObjItem) {
        ArrayList<AppointmentDetailResponse.progressNotes> notesesList = new ArrayList<>();
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_issues);
        RecyclerView rv_open_isses = (RecyclerView) dialog
                .findViewById(R.id.rv_open_isses);
        RTextView tv_header = (RTextView) dialog.findViewById(R.id.tv_header);
        RTextView tv_no_record = (RTextView) dialog.findViewById(R.id.tv_no_record);
        tv_header.setText("Progress Notes");
        ImageView iv_dismiss = (ImageView) dialog
                .findViewById(R.id.iv_dismiss);

        rv_open_isses.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_open_isses.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        AppointmentDetailResponse.progressNotes progressNotes = new AppointmentDetailResponse.progressNotes();
        progressNotes.APPOINTMENT_DATE = mObjItem.aPPOINTMENTDATE;
        progressNotes.Notes = mObjItem.notes;
        progressNotes.TIME_FROM = mObjItem.tIMEFROM;
        progressNotes.TIME_TO = mObjItem.tIMETO;
        progressNotes.VisitType = mObjItem.visitType;


        // tv_no_record is hidden only when earlier notes exist. In the else branch its visibility
        // stays as the open_issues layout sets it.
        if (mObjItem.arrayList.size() > 0) {
            tv_no_record.setVisibility(View.GONE);
            notesesList.addAll(mObjItem.arrayList);
            notesesList.add(progressNotes);
            adapterAppointmentDetail = new AdapterAppointmentDetail(getContext(), notesesList);
        } else {
            notesesList.add(progressNotes);
            adapterAppointmentDetail = new AdapterAppointmentDetail(getContext(), notesesList);

        }
        rv_open_isses.setAdapter(adapterAppointmentDetail);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Fetches details for one appointment and fills the detail panel from the first element of the
     * returned list. isCanceled picks between the cancellation fields and the signing fields.
     */
    private void GetAppointmentetail(String AppointId, final boolean isCanceled) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<AppointmentDetailResponse>> call2 = apiInterface.GetAppointmentDetails(AppointId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call2.enqueue(new Callback<List<AppointmentDetailResponse>>() {
            @Override
            public void onResponse(Call<List<AppointmentDetailResponse>> call, Response<List<AppointmentDetailResponse>> response) {
                if (AppointmentHistory.this.mProgress != null) {
                    if (AppointmentHistory.this.mProgress.isShowing()) {
                        AppointmentHistory.this.mProgress.dismiss();
                    }
                }
                if (response.body() != null && response.isSuccessful()) {
                    // An empty list returns silently with the panel left blank. Only a null body
                    // or an unsuccessful response reaches the error dialog at the end, because
                    // every success path returns first.
                    if (response.body().size() > 0) {
                        try {
                            AppointmentHistory.this.appointmentDetailResponse = (AppointmentDetailResponse) response.body().get(0);
                            AppointmentHistory.this.tv_dateTime.setText(AppointmentHistory.this.appointmentDetailResponse.aPPOINTMENTDATE + " " + AppointmentHistory.this.appointmentDetailResponse.tIMEFROM + " - " + AppointmentHistory.this.appointmentDetailResponse.tIMETO);
                            AppointmentHistory.this.tv_type.setText(AppointmentHistory.this.appointmentDetailResponse.visitType + ", Status: " + AppointmentHistory.this.appointmentDetailResponse.appointmentSatus);
                            // Only "Progress Note" visits show MainContainernotes; every other
                            // visit type hides it.
                            if (AppointmentHistory.this.appointmentDetailResponse.visitType.equalsIgnoreCase("Progress Note")) {
                                AppointmentHistory.this.MainContainernotes.setVisibility(View.VISIBLE);
                            } else {
                                AppointmentHistory.this.MainContainernotes.setVisibility(View.GONE);
                            }
                            // Cancelled appointments fill only the note, the cancel date (through
                            // General.parseDOBDateFromDateTime on mODIFIEDDATE) and the reason,
                            // then return before the signing fields.
                            if (isCanceled) {
                                AppointmentHistory.this.tv_cancel_note.setText("");
                                AppointmentHistory.this.tv_cancel_reason.setText("");
                                if (AppointmentHistory.this.appointmentDetailResponse.notes != null) {
                                    AppointmentHistory.this.tv_cancel_note.setText(AppointmentHistory.this.appointmentDetailResponse.notes);
                                }
                                if (TextUtils.isEmpty(AppointmentHistory.this.appointmentDetailResponse.mODIFIEDDATE) || AppointmentHistory.this.appointmentDetailResponse.mODIFIEDDATE == null || AppointmentHistory.this.appointmentDetailResponse.mODIFIEDDATE.length() <= 12) {
                                    AppointmentHistory.this.tv_cancel_on.setText(General.parseDOBDateFromDateTime(AppointmentHistory.this.appointmentDetailResponse.mODIFIEDDATE));
                                } else {
                                    AppointmentHistory.this.tv_cancel_on.setText(General.parseDOBDateFromDateTime(AppointmentHistory.this.appointmentDetailResponse.mODIFIEDDATE));
                                }
                                if (AppointmentHistory.this.appointmentDetailResponse.reason != null) {
                                    AppointmentHistory.this.tv_cancel_reason.setText(AppointmentHistory.this.appointmentDetailResponse.reason);
                                    return;
                                }
                                return;
                            }
                            // The plan-of-care line appears only for Evaluation, Re-evaluation and
                            // Re-certification visits. Frequency 3, criteria "week" and 30 days
                            // give "POC: 3/week for 30 days".
                            if (AppointmentHistory.this.appointmentDetailResponse.visitType.equalsIgnoreCase("Evaluation") || AppointmentHistory.this.appointmentDetailResponse.visitType.equalsIgnoreCase("Re-evaluation") || AppointmentHistory.this.appointmentDetailResponse.visitType.equalsIgnoreCase("Re-certification")) {
                                AppointmentHistory.this.tv_poc.setVisibility(View.VISIBLE);
                                AppointmentHistory.this.tv_poc.setText("POC: " + AppointmentHistory.this.appointmentDetailResponse.vISITFREQUENCY + "/" + AppointmentHistory.this.appointmentDetailResponse.vISITCRITERIA + " for " + AppointmentHistory.this.appointmentDetailResponse.dURATIONDAYS + " days");
                            } else {
                                AppointmentHistory.this.tv_poc.setVisibility(View.GONE);
                            }
                            // Empty signer, reason or modified date shows "N/A" instead of leaving
                            // the view blank.
                            if (!TextUtils.isEmpty(AppointmentHistory.this.appointmentDetailResponse.sIGNEDBY)) {
                                AppointmentHistory.this.tv_signBy.setText(AppointmentHistory.this.appointmentDetailResponse.sIGNEDBY);
                            } else {
                                AppointmentHistory.this.tv_signBy.setText("N/A");
                            }
                            if (!TextUtils.isEmpty(AppointmentHistory.this.appointmentDetailResponse.rEASONFORSIGNING)) {
                                AppointmentHistory.this.tv_reason.setText(AppointmentHistory.this.appointmentDetailResponse.rEASONFORSIGNING);
                            } else {
                                AppointmentHistory.this.tv_reason.setText("N/A");
                            }
                            if (!TextUtils.isEmpty(AppointmentHistory.this.appointmentDetailResponse.mODIFIEDDATE)) {
                                AppointmentHistory.this.tv_signOn.setText(AppointmentHistory.this.appointmentDetailResponse.mODIFIEDDATE);
                            } else {
                                AppointmentHistory.this.tv_signOn.setText("N/A");
                            }
                            // With no signature string the previous bitmap stays, and the back
                            // button or the OK handler clears it. Malformed Base64 throws into the
                            // catch below, which skips the remaining fields. Bytes that
                            // BitmapFactory cannot decode give null, which clears the image.
                            if (!TextUtils.isEmpty(AppointmentHistory.this.appointmentDetailResponse.ImageBase64)) {

                                    byte[] decodedString = Base64.decode(AppointmentHistory.this.appointmentDetailResponse.ImageBase64, Base64.DEFAULT);
                                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                    AppointmentHistory.this.iv_sign.setImageBitmap(decodedByte);


                            }
                            li_notes.setVisibility(View.GONE);
                            AppointmentHistory.this.tv_note.setText(AppointmentHistory.this.appointmentDetailResponse.notes.trim());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                    } else {
                        return;
                    }
                }
                General.ShowDialog("Something went wrong", AppointmentHistory.this.getActivity());
            }

            @Override
            public void onFailure(Call<List<AppointmentDetailResponse>> call, Throwable t) {
                if (AppointmentHistory.this.mProgress != null) {
                    if (AppointmentHistory.this.mProgress.isShowing()) {
                        AppointmentHistory.this.mProgress.dismiss();
                    }
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(AppointmentHistory.this.getActivity())) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", AppointmentHistory.this.getActivity());
                } else {
                    General.ShowDialog("Something went wrong", AppointmentHistory.this.getActivity());
                }
            }
        });
    }


    /**
     * Queries the history with the current query fields. Every filter, provider and initial load
     * goes through here, and each call shows its own progress dialog in mProgress.
     */
    private void GetAppointmentHistory() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<AppointmentHistoryResponse_v1> call = apiInterface.GetAppointmentHistory_v1(ProviderCode, PaientAccount, Discipline_id, Case_id, AllDisciplineCases, AllCases, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        call.enqueue(new Callback<AppointmentHistoryResponse_v1>() {
            @Override
            public void onResponse(Call<AppointmentHistoryResponse_v1> call, Response<AppointmentHistoryResponse_v1> response) {
                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (response.body() != null && response.isSuccessful()) {
                    // A non-empty list updates the count, providerList and the adapter. An empty
                    // list shows "No record found" with an empty adapter but keeps the previous
                    // providerList and leaves the list view's visibility as it was.
                    if (response.body().getAppointments() != null && response.body().getAppointments().size() > 0) {
                        tv_no_record.setVisibility(View.GONE);
                        rv_new_cases.setVisibility(View.VISIBLE);
                        tv_total_appointment.setText("" + response.body().getAppointments().size());

                        providerList = response.body().getProviderList();
                        adapterAppointmentHistory = new AdapterAppointmentHistory(getActivity(), response.body().getAppointments());
                        rv_new_cases.setAdapter(adapterAppointmentHistory);

                        // Scroll to the appointment closest to yesterday once the list is laid out
                        int position = getTodaysAppointment(response.body().getAppointments());
                        // Scrolling must wait for layout, because before it the list has no rows
                        // to measure. The listener removes itself after one scroll so later
                        // layouts do not scroll the list again.
                        rv_new_cases.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        rv_new_cases.smoothScrollToPositionFromTop(position, rv_new_cases.getStickyHeaderTopOffset());
                                        rv_new_cases.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });

                        adapterAppointmentHistory.setOnItemClickListener(AppointmentHistory.this);

                    } else {
                        {
                            tv_total_appointment.setText("0");
                            tv_no_record.setVisibility(View.VISIBLE);
                            tv_no_record.setText("No record found");
                            adapterAppointmentHistory = new AdapterAppointmentHistory(getActivity(), new ArrayList<>());
                            rv_new_cases.setAdapter(adapterAppointmentHistory);

                            adapterAppointmentHistory.setOnItemClickListener(AppointmentHistory.this);
                        }
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<AppointmentHistoryResponse_v1> call, Throwable t) {
                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                    System.out.println(t.getMessage());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });


    }


    /**
     * Offers three scopes: this case only; every case of scheduleResponse's discipline
     * (AllDisciplineCases with that Discipline_id); or all cases. Needs scheduleResponse, which
     * comes from the arguments.
     */
    public void showFilterPopUp() {
        final BottomSheetDialog newAppointmentBottomSheet = new BottomSheetDialog(getContext(), R.style.CustomBottomSheetStyleUnDraggable);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View appointmentSearch = inflater.inflate(R.layout.appointment_history_bottomsheet_options, null);

        RTextView thisCase = appointmentSearch.findViewById(R.id.tv_thiscase);
        thisCase.setText("This case (" + scheduleResponse.Case_no +")");

        RTextView allOtherCases = appointmentSearch.findViewById(R.id.tv_allothercases);
        allOtherCases.setText("All " + scheduleResponse.Discipline + " Cases");

        RTextView allCasesTv = appointmentSearch.findViewById(R.id.tv_allcases);

        RButton cancel = appointmentSearch.findViewById(R.id.btn_cancel_button);

        thisCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option resets ProviderCode to "0" and the label to "All Providers", so a
                // provider picked under one scope does not carry into the next. PaientAccount and
                // Case_id are not changed.
                ProviderCode = "0";
                Discipline_id = "";
                AllDisciplineCases = false;
                AllCases = false;
                GetAppointmentHistory();
                tv_treating_region.setText("All Providers");
                newAppointmentBottomSheet.dismiss();
            }
        });

        allOtherCases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProviderCode = "0";
                Discipline_id = scheduleResponse.Discipline_id;
                AllDisciplineCases = true;
                AllCases = false;
                GetAppointmentHistory();
                tv_treating_region.setText("All Providers");
                newAppointmentBottomSheet.dismiss();
            }

        });

        allCasesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProviderCode = "0";
                Discipline_id = "";
                AllDisciplineCases = false;
                AllCases = true;
                GetAppointmentHistory();
                tv_treating_region.setText("All Providers");
                newAppointmentBottomSheet.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppointmentBottomSheet.dismiss();
            }
        });



        newAppointmentBottomSheet.setContentView(appointmentSearch);
        newAppointmentBottomSheet.show();
    }

    /**
     * Called by the adapter on a row tap. It switches to the detail panel and starts the detail
     * request; a null row is ignored.
     */
    @Override
    public void onItemClick(Appointments appointments) {
        if (appointments != null) {
            Appointments = appointments;
            // Clearing the old detail disables the notes and map buttons until the new response
            // arrives.
            appointmentDetailResponse = null;
            appointDetails = true;
            iv_scheduler_mileage.setVisibility(View.GONE);
            li_appointment_details.setVisibility(View.VISIBLE);
            // A status of "Cancelled" in any letter case shows the cancellation container and
            // hides the notes and the detail card. Any other status shows the reverse.
            if (appointments.getAppointmentStatus().equalsIgnoreCase("Cancelled")) {
                tv_notes.setVisibility(View.GONE);
                cardViewDetails.setVisibility(View.GONE);
                CancelContainer.setVisibility(View.VISIBLE);
                GetAppointmentetail(String.valueOf(Appointments.getAPPOINTMENT_ID()), true);
            } else {
                GetAppointmentetail(String.valueOf(Appointments.getAPPOINTMENT_ID()), false);
                tv_notes.setVisibility(View.VISIBLE);
                cardViewDetails.setVisibility(View.VISIBLE);
                CancelContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the index to scroll to: the first appointment dated after "now minus one day", clamped
     * to the first or the last row. It relies on the list being in ascending date order, which
     * binarySearch needs.
     */
    private int getTodaysAppointment(List<Appointments> appointmentHx) {

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        long currentDate = System.currentTimeMillis();
        // One day before now
        Date dt = new Date(currentDate - (1000 * 60 * 60 * 24));

        // Parsed dates fall at midnight, while dt keeps the current time of day. An appointment on
        // yesterday's calendar day is therefore before dt, and the search lands on the next one.
        List<Date> dates = new ArrayList<>();
        for (int i = 0; i < appointmentHx.size(); i++) {
            try {
                dates.add(formatter.parse(appointmentHx.get(i).getAPPOINTMENT_DATE()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Everything before dt scrolls to the last row; everything after it scrolls to row 0.
        if (dt.after(dates.get(dates.size() - 1)))
            return dates.size() - 1;
        if (dt.before(dates.get(0)))
            return 0;

        // When nothing equals dt, binarySearch returns -(insertion point) - 1, and Math.abs(loc +
        // 1) turns it back into the insertion point. For days [5, 7, 9] and dt between days 7 and
        // 9 it returns -3, giving index 2, which is day 9.
        int loc = Collections.binarySearch(dates, dt);
        if (loc < 0)
            loc = Math.abs(loc + 1);
        return loc;
    }


}
