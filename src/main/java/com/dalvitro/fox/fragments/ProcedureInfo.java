/*
 * Builds the fourth step of the order form. Here the user can flag a post-acute order with a
 * discharge date and pick a home health or hospice provider with a contact number. Internal users
 * can also record a verbal order with its on-behalf-of provider, receiver, date and time.
 * onCreateView wires the views, restores saved values from the activity's referral data and routes
 * Next, Back and Home to the notification listener. On Next the inputs are validated, then SetData
 * writes them into the shared order object mObj and appends readable summary lines to its
 * procedure information list. Provider searches open in overlay frames and report back through the
 * two UpdateView callbacks; the nested date and time dialogs write straight into the static text
 * views, and the static date flag picks which date field they serve.
 */
package com.dalvitro.fox.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.adapter.SpecialityAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.Operation;
import com.dalvitro.fox.com.guestLogin.model.response.GetDataForReferralResponse;
import com.dalvitro.fox.com.guestLogin.model.response.SearchHHH;
import com.dalvitro.fox.com.guestLogin.model.response.SearchOrderRef;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.sql.Time;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static com.dalvitro.fox.com.guestLogin.OrderDetailActivity.mObj;
import static com.dalvitro.fox.fragments.PatientLookup.SelectedPatient;
import static com.dalvitro.fox.fragments.PatientLookup.mListenerPatientUpdate;
import static com.dalvitro.fox.fragments.PatientLookup.patientInsuranceInfo;
import static com.dalvitro.fox.fragments.PatientLookup.selectedNewPatient;
import static com.dalvitro.fox.fragments.PatientLookup.selectedNewPatientInsuranceInfo;

/**
 * Implements both search callbacks so the home health search and the on-behalf-of search can hand
 * their selection back. Many views are static so the nested static dialog classes can reach them,
 * which means they point at the most recently inflated layout.
 */
public class ProcedureInfo extends Fragment implements ACO_SNF_Search.Update, OrderingReferalSearch.UpdateUI {

    private View mContainerDischargeDate;
    private View mContainerHHN;
    private View ContainerVerbalOrder;
    /**
     * Shared mode switch for DatePickerFragment. True means the picked date goes to the discharge
     * date field and past dates are blocked; false means it goes to the verbal order date and
     * future dates are blocked. It must be set before the dialog is shown, because onCreateDialog
     * reads it.
     */
    static boolean date;
    /**
     * Flags held as "1" or "0" strings; SetData turns them into "Yes"/"NO" in the summary lines,
     * and acute is rewritten from the post-acute check box on every SetData call.
     */
    public static String urgent = "0";
    public static String acute = "0";
    /**
     * Code of the home health entry last chosen in the search; it is printed in square brackets
     * before the name in the summary line and stays empty until a selection arrives.
     */
    String procedureCode = "";

    public FrameLayout frameLayout;
    public FrameLayout frameLayout_BehalfOf;
    /**
     * These static widgets are read by SetData and the Next checks, and written by the nested
     * dialogs, the search callbacks and the restore code in onCreateView.
     */
    public static AppCompatCheckBox mCBUrgReferral;
    public static AppCompatCheckBox mCBAutoReferral;
    public static AppCompatCheckBox mCBHomeHealth;
    public static AppCompatCheckBox cb_verbalOrder;
    public static REditText mEdtCNumber;
    public static RTextView mTvDate;
    public static RTextView mTvSearchHHN;
    public static RTextView tvOnBehalfOfSearch;
    public static RTextView tvVerbalDate;
    public static RTextView tvVerbaltime;
    private RTextView mTvTitle;
    public ImageView mBtnCalendar, imgVerbalDatePicker,imgVerbalTimePicker;
    public ImageView mBtnBack;
    public ImageView mBtnHome;
    private RButton mBtnNext;
    public static REditText mEdtReason;
    public static REditText edtReceivedby;
    private View mRootView;
    private EventListener.NotificationListener mListener;
    private SpecialityAdapter mAdapterSpeciality;     // Specility list
    private boolean isFormatting;
    /**
     * On-behalf-of provider picked for the verbal order, or one rebuilt from saved referral data
     * with only its source id set; SetData prefers it over General.orderRef.
     */
    SearchOrderRef.OrderRef morderRef=null;

    /**
     * The listener receives Next, Back and Home as Operation values.
     */
    public ProcedureInfo(EventListener.NotificationListener listener) {
        mListener = listener;
    }
    /**
     * Leaves mListener null, so Next and Home do nothing and Back can only close the overlay
     * frames.
     */
    public ProcedureInfo() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            mRootView = inflater.inflate(R.layout.procedureinfo, container, false);
            mBtnNext = mRootView.findViewById(R.id.btn_next);
            mBtnBack = mRootView.findViewById(R.id.iv_logout);
            mTvTitle = mRootView.findViewById(R.id.tv_header);
            mBtnHome = mRootView.findViewById(R.id.iv_filter);

            frameLayout = mRootView.findViewById(R.id.frameLayout);
            frameLayout_BehalfOf = mRootView.findViewById(R.id.frameLayout_BehalfOf);
            mCBAutoReferral = mRootView.findViewById(R.id.cb_autoreferral);
            mCBHomeHealth = mRootView.findViewById(R.id.cb_homehealth);
            cb_verbalOrder = mRootView.findViewById(R.id.cb_verbalOrder);
            mTvDate = mRootView.findViewById(R.id.tvDate);
            mTvSearchHHN = mRootView.findViewById(R.id.tvHHN);
            tvOnBehalfOfSearch = mRootView.findViewById(R.id.tvOnBehalfOfSearch);
            tvVerbalDate = mRootView.findViewById(R.id.tvVerbalDate);
            tvVerbaltime = mRootView.findViewById(R.id.tvVerbaltime);

            mEdtCNumber = mRootView.findViewById(R.id.edtCNumber);
            edtReceivedby = mRootView.findViewById(R.id.edtReceivedby);
            mContainerDischargeDate = mRootView.findViewById(R.id.ContainerDischargeDate);
            mBtnCalendar = mRootView.findViewById(R.id.imgDatePicker);
            mContainerHHN = mRootView.findViewById(R.id.ContainerHHN);
            imgVerbalDatePicker = mRootView.findViewById(R.id.imgVerbalDatePicker);
            imgVerbalTimePicker = mRootView.findViewById(R.id.imgVerbalTimePicker);
            ContainerVerbalOrder = mRootView.findViewById(R.id.ContainerVerbalOrder);


            mBtnBack.setImageResource(R.drawable.icon_back);
            mBtnHome.setImageResource(R.drawable.home_icon);
            // The same title text is restored whenever an overlay search closes, through Back or
            // UpdateView.
            mTvTitle.setText("Procedure Information(4/6)");
            // Both overlay frames start hidden; their visibility is what the Back handler uses to
            // decide between closing a search and leaving the screen.
            frameLayout.setVisibility(View.GONE);
            frameLayout_BehalfOf.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mBtnCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Puts the shared picker into discharge date mode before the dialog reads the
                    // flag.
                    date = true;
                    DialogFragment picker = new DatePickerFragment();
                    picker.show(getActivity().getFragmentManager(), "Select Date");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        imgVerbalDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon delegates to the text view, so both open the verbal date picker the
                // same way.
                tvVerbalDate.performClick();
            }
        });

        tvVerbalDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Verbal date mode: the dialog limits the choice to now or earlier and writes
                    // into tvVerbalDate.
                    date = false;
                    DialogFragment picker = new DatePickerFragment();
                    picker.show(getActivity().getFragmentManager(), "Select Date");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        imgVerbalTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The time dialog opens on the current time and writes its result into
                    // tvVerbaltime.
                    final TimeDialog timePicker = new TimeDialog();
                    timePicker.show(getActivity().getFragmentManager(), "Select Time");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        tvVerbaltime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final TimeDialog timePicker = new TimeDialog();
                    timePicker.show(getActivity().getFragmentManager(), "Select Time");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the date text behaves exactly like the calendar icon, including setting
                // discharge date mode.
                mBtnCalendar.performClick();
            }
        });
        mBtnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    try {
                        General.hideSoftKeyboard(getActivity());
                        General.hideKeyPad(v, getActivity());
                        // When a patient is selected in the lookup, it is promoted to the
                        // new-order patient and its details are copied into the submit record
                        // before going home; with no selection, Home only notifies the listener.
                        if (SelectedPatient != null) {
                            selectedNewPatient = SelectedPatient;
                            selectedNewPatientInsuranceInfo = patientInsuranceInfo;

                            // Chained assignment: the account number goes into both the submit
                            // record and the new order.
                            mObj.submitOrder.accountNumber = mObj.newOrder.patientAccount = selectedNewPatient.patientAccount;
                            mObj.submitOrder.patientFirstName = selectedNewPatient.firstName;
                            mObj.submitOrder.patientLastName = selectedNewPatient.lastName;
                            // Gender becomes empty when the submit record has none or still holds
                            // the "Select Gender" placeholder; only an already-set other value is
                            // replaced by the patient's gender.
                            if (mObj.submitOrder.gender != null) {
                                if (mObj.submitOrder.gender.equalsIgnoreCase("Select Gender")) {
                                    mObj.submitOrder.gender = "";
                                } else {
                                    mObj.submitOrder.gender = selectedNewPatient.gender;
                                }
                            } else {
                                mObj.submitOrder.gender = "";
                            }
                            mObj.submitOrder.mRN = selectedNewPatient.mRN;
                            mObj.submitOrder.mobileNumber = selectedNewPatient.mobilePhone;
                            mObj.submitOrder.dOB = selectedNewPatient.dateOfBirth;



                            // Asks the patient lookup screen to refresh, with all three update
                            // flags set, before navigating home.
                            if (mListenerPatientUpdate != null) {
                                mListenerPatientUpdate.onUpdatePatient(true, true, true);
                            }
                            mListener.onNotificationListener(Operation.Home);
                        } else {
                            mListener.onNotificationListener(Operation.Home);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });



        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                General.hideSoftKeyboard(getActivity());

                // The home health search overlay is open while at least one of the two check boxes
                // is shown, so Back closes only that overlay and restores the title. With a verbal
                // order checked, the on-behalf-of text is refreshed from General.orderRef if it
                // has a last name and a non-empty source id.
                if (frameLayout.getVisibility() == View.VISIBLE && (mCBHomeHealth.getVisibility() == View.VISIBLE || cb_verbalOrder.getVisibility() == View.VISIBLE)) {
                    frameLayout.setVisibility(View.GONE);
                    mTvTitle.setText("Procedure Information(4/6)");
                    if (General.orderRef != null) {
                        if (cb_verbalOrder.isChecked()) {
                            if (General.orderRef.lASTNAME != null && General.orderRef.sOURCEID != null && !TextUtils.isEmpty(General.orderRef.sOURCEID)) {
                                tvOnBehalfOfSearch.setText(General.orderRef.lASTNAME + ", " + General.orderRef.fIRSTNAME);
                            }
                        }
                    }

                } else {
                    // Otherwise any open overlay is closed, and Back leaves the screen through the
                    // listener only when the on-behalf-of overlay was not open.
                    if (frameLayout.getVisibility() == View.VISIBLE) {
                        frameLayout.setVisibility(View.GONE);
                    }
                    if (frameLayout_BehalfOf.getVisibility() == View.VISIBLE) {
                        frameLayout_BehalfOf.setVisibility(View.GONE);
                    } else {
                        if (mListener != null)
                            mListener.onNotificationListener(Operation.Back);
                    }
                }
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                General.hideSoftKeyboard(getActivity());
                General.hideKeyPad(v, getActivity());
                if (mListener != null) {
                    // Checks run in a fixed order and stop at the first failure with a dialog, so
                    // SetData and Next only run when every enabled section is filled in.
                    if (mCBAutoReferral.isChecked() && TextUtils.isEmpty(mTvDate.getText().toString())) {
                        // Resets the picker to discharge date mode, matching the field the message
                        // asks for.
                        date = true;
                        General.ShowDialog("Please select Discharge Date", getContext());
                        return;
                    } else if (mCBHomeHealth.isChecked() && TextUtils.isEmpty(mTvSearchHHN.getText().toString().trim())) {
                        General.ShowDialog("Please select Home Health Name", getContext());
                        return;
                    }
                    // check valid cn length
                    else if (mCBHomeHealth.isChecked() && mEdtCNumber.getText().toString().trim().length() < 14 && mEdtCNumber.getText().toString().trim().length() > 0) {
                        General.ShowDialog("Contact Number must be of 10 digits", getActivity());
                        mEdtCNumber.requestFocus();
                        return;
                    }
                    else if(cb_verbalOrder.isChecked() && TextUtils.isEmpty(tvOnBehalfOfSearch.getText().toString().trim())){
                        // Puts the picker into verbal date mode, matching the verbal order section
                        // being asked about.
                        date = false;
                        General.ShowDialog("Please select On Behalf Of", getContext());
                        return;
                    }
                    else if(cb_verbalOrder.isChecked() && TextUtils.isEmpty(edtReceivedby.getText().toString().trim())){
                        General.ShowDialog("Please enter Received By", getContext());
                        return;
                    }
                    else if(cb_verbalOrder.isChecked() && TextUtils.isEmpty(tvVerbalDate.getText().toString().trim())){
                        General.ShowDialog("Please select Date", getContext());
                        return;
                    }
                    else if(cb_verbalOrder.isChecked() && TextUtils.isEmpty(tvVerbaltime.getText().toString().trim())){
                        General.ShowDialog("Please select Time", getContext());
                        return;
                    }
                    // SetData runs before Next so the order object holds this step's values when
                    // the listener moves on.
                    SetData();
                    mListener.onNotificationListener(Operation.Next);
                }
            }
        });

        mCBAutoReferral.setOnCheckedChangeListener(new AppCompatCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking also blanks the date. SetData copies the date text into the order
                // whether or not the box is checked, so this makes it save an empty date.
                if (isChecked) {
                    mContainerDischargeDate.setVisibility(View.VISIBLE);
                } else {
                    mTvDate.setText("");
                    mContainerDischargeDate.setVisibility(View.GONE);
                }
            }
        });

        mCBHomeHealth.setOnCheckedChangeListener(new AppCompatCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking clears the provider name and number. SetData adds their summary lines
                // whenever these texts are non-empty, so they are left out once cleared.
                if (isChecked) {
                    mContainerHHN.setVisibility(View.VISIBLE);
                } else {
                    mTvSearchHHN.setText("");
                    mEdtCNumber.setText("");
                    mContainerHHN.setVisibility(View.GONE);
                }
            }
        });

        cb_verbalOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking pre-fills the on-behalf-of name from General.orderRef when it has a
                // last name and a non-empty source id. It also sets date and time to now as
                // "MM/dd/yyyy" and "h:mm a" in US locale; saved referral values restored later
                // overwrite these.
                if(isChecked){
                    ContainerVerbalOrder.setVisibility(View.VISIBLE);
                    if(General.orderRef!=null){
                        if(General.orderRef.lASTNAME!=null && General.orderRef.sOURCEID!=null && !TextUtils.isEmpty(General.orderRef.sOURCEID)){
                            tvOnBehalfOfSearch.setText(General.orderRef.lASTNAME+", "+General.orderRef.fIRSTNAME);
                        }
                    }
                    Date today = Calendar.getInstance().getTime();
                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    String todayval = df.format(today);
                    tvVerbalDate.setText(todayval);
                    Calendar mcurrentTime = Calendar.getInstance();
                    SimpleDateFormat tf = new SimpleDateFormat("h:mm a",Locale.US);
                    tvVerbaltime.setText(tf.format(mcurrentTime.getTime()));
                }else{
                    // Unchecking clears the verbal order fields on the order object as well as on
                    // screen, so an earlier verbal order is not submitted.
                    mObj.newOrder.onBehalfOfId = "";
                    mObj.newOrder.Is_Temp_OnBehalfOf = "false";
                    mObj.newOrder.recievedBy = "";
                    mObj.newOrder.dateTime = "";
                    edtReceivedby.setText("");
                    tvVerbalDate.setText("");
                    tvVerbaltime.setText("");
                    ContainerVerbalOrder.setVisibility(View.GONE);
                }

            }
        });

        mTvSearchHHN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens when General reports no connection.
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                Bundle args = new Bundle();
                args.putString("selctedFragment", "prod");

                // The search screen is added inside frameLayout over this one and put on the back
                // stack. Setting this fragment as its target, with request code 200, is how the
                // search calls UpdateView(HHH) afterwards.
                FragmentTransaction transectionFragment = getActivity().getSupportFragmentManager().beginTransaction();
                transectionFragment.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);
                ACO_SNF_Search homehealth = new ACO_SNF_Search();
                homehealth.setArguments(args);
                homehealth.setTargetFragment(ProcedureInfo.this, 200);
                transectionFragment.add(R.id.frameLayout, homehealth, "SearchLocation");
                transectionFragment.addToBackStack(null);
                transectionFragment.commit();
                // The title changes while the overlay is open; UpdateView and the Back handler
                // restore it.
                mTvTitle.setText("Home Health");
                frameLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_start));
                frameLayout.setVisibility(View.VISIBLE);
                General.hideSoftKeyboard(getActivity());
            }
        });
        tvOnBehalfOfSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                Bundle args = new Bundle();
                args.putString("chossenFragment", "SOB");

                // Same overlay pattern as the home health search, but in frameLayout_BehalfOf and
                // without a title change; the selection arrives in UpdateView(OrderRef).
                FragmentTransaction transactionFragment = getActivity().getSupportFragmentManager().beginTransaction();
                transactionFragment.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);
                OrderingReferalSearch orefer = new OrderingReferalSearch();
                orefer.setArguments(args);
                orefer.setTargetFragment(ProcedureInfo.this, 200);
                transactionFragment.add(R.id.frameLayout_BehalfOf, orefer, "SearchReff");
                transactionFragment.addToBackStack(null);
                transactionFragment.commit();
                frameLayout_BehalfOf.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_start));
                frameLayout_BehalfOf.setVisibility(View.VISIBLE);
                General.hideSoftKeyboard(getActivity());
            }
        });

        // for phone number addition digit
        mEdtCNumber.addTextChangedListener(new TextWatcher() {
            // Copy of the text taken in beforeTextChanged; afterTextChanged compares against it to
            // tell typing from deleting at each formatting boundary.
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mStrBuffer = new StringBuffer(charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public synchronized void afterTextChanged(Editable editable) {

                // isFormatting records whether this pass changed the buffer. setText re-enters
                // this method, and the reset here lets that nested pass finish without further
                // edits.
                isFormatting = false;
                int len = editable.length();
                if (len > 0) {
                    StringBuffer buffer = new StringBuffer(mEdtCNumber.getText());
                    // One-character boundary: typing "5" into an empty field gives "(5".
                    // Backspacing "(5" leaves "(", whose old text had a bracket, so the bracket is
                    // removed and the field empties.
                    if (len == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            buffer.deleteCharAt(0);
                        } else {
                            buffer.insert(0, "(");
                        }
                        isFormatting = true;
                    }

                    // Area code boundary: typing the third digit gives "(555", which becomes
                    // "(555) ". Backspacing "(555) " gives "(555)" with no space; the old text had
                    // one, so the bracket and the third digit are removed, leaving "(55".
                    if (len == 4 && !buffer.toString().contains(")") || len == 5 && !buffer.toString().contains(" ")) {
                        isFormatting = true;
                        if (!mStrBuffer.toString().contains(" ") && !mStrBuffer.toString().contains(")")) {
                            buffer.insert(4, ")");
                            buffer.insert(5, " ");
                        } else {
                            buffer.deleteCharAt(4); // for ")"
                            buffer.deleteCharAt(3);
                        }
                    }
                    // Dash boundary: typing "(555) 123" becomes "(555) 123-". Backspacing "(555)
                    // 123-" gives "(555) 123", and because the old text had a dash the last digit
                    // is dropped too, giving "(555) 12".
                    if (len == 9 && !buffer.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            buffer.deleteCharAt(8);
                        } else {
                            buffer.insert(9, "-");
                        }
                    }
                    if (isFormatting) {
                        // The cursor is moved to the end, since replacing the text would otherwise
                        // move it.
                        mEdtCNumber.setText(buffer.toString());
                        mEdtCNumber.setSelection(mEdtCNumber.getText().length());
                    }
                }
            }
        });

        // The verbal order section is offered only when the logged-in user's type text contains
        // "Internal_User".
        if(General.userLoginResponse.uSERTYPE.contains("Internal_User")){
            cb_verbalOrder.setVisibility(View.VISIBLE);
        }
        else{
            cb_verbalOrder.setVisibility(View.GONE);

        }
        // When the host activity already holds referral data, its saved flags and values are
        // restored. Each setChecked here fires the matching listener first, which shows the
        // container and, for the verbal order, fills in defaults.
        if(((OrderDetailActivity)getActivity()).mgetDataForReferralResponse!=null) {

            GetDataForReferralResponse mobj = ((OrderDetailActivity) getActivity()).mgetDataForReferralResponse;

            if(mobj.workReferral != null) {
                 if(!TextUtils.isEmpty(mobj.workReferral.iSPOSTACUTE) && mobj.workReferral.iSPOSTACUTE.equalsIgnoreCase("true")) {
                try {
                    mCBAutoReferral.setChecked(true);

                    if (!TextUtils.isEmpty(mobj.workReferral.eXPECTEDDISCHARGEDATE)) {
                        // Values longer than ten characters are treated as a date-time and reduced
                        // to a date through General; shorter ones are shown as stored.
                        if (mobj.workReferral.eXPECTEDDISCHARGEDATE.length() > 10) {
                            mTvDate.setText(General.parseDOBDateFromDateTime(mobj.workReferral.eXPECTEDDISCHARGEDATE));
                        } else {
                            mTvDate.setText(mobj.workReferral.eXPECTEDDISCHARGEDATE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The name and number come from the referral, with the number passed through General's
            // phone formatter.
            if(!TextUtils.isEmpty(mobj.workReferral.iSEVALUATETREAT) && mobj.workReferral.iSEVALUATETREAT.equalsIgnoreCase("true")) {
                    try {
                        mCBHomeHealth.setChecked(true);
                        mTvSearchHHN.setText(mobj.workReferral.hEALTHNAME);
                        if (!TextUtils.isEmpty(mobj.workReferral.hEALTHNUMBER)) {
                            mEdtCNumber.setText(General.GetFormatMobilePhone(mobj.workReferral.hEALTHNUMBER));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(!TextUtils.isEmpty(mobj.workReferral.isVerbalOrder) && mobj.workReferral.isVerbalOrder.equalsIgnoreCase("true")) {
                try {
                    // The saved on-behalf-of id is placed in morderRef before the box is checked,
                    // so SetData uses it instead of General.orderRef.
                    if(morderRef==null){
                        morderRef = new SearchOrderRef.OrderRef();
                    }
                    morderRef.sOURCEID = mobj.workReferral.onBehalfOfID;
                    cb_verbalOrder.setChecked(true);
                    if(General.orderRef!=null) {
                        if (General.orderRef.lASTNAME != null && General.orderRef.sOURCEID != null && !TextUtils.isEmpty(General.orderRef.sOURCEID)) {
                            tvOnBehalfOfSearch.setText(General.orderRef.lASTNAME + ", " + General.orderRef.fIRSTNAME);
                        }
                    }
                  edtReceivedby.setText(mobj.workReferral.recievedBy);

                    // The saved value is expected in the form SetData writes: a date, a space,
                    // then an "h:mm a" time, which splits into three parts such as the date,
                    // "9:05" and "PM". If there are fewer parts, the exception is caught below
                    // after the date is already set, and the time keeps the value the check box
                    // listener filled in.
                    String[] parts = mobj.workReferral.dateTime.split(" ");
                 tvVerbalDate.setText(parts[0]);
                    tvVerbaltime.setText(parts[1]+" "+parts[2]);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            }

        }


        return mRootView;
    }

    /**
     * Writes this step's state into mObj.newOrder and adds readable lines to
     * mObj.submitOrder.procedureInformation, appending to whatever the list already holds. Any
     * exception is printed and the remaining writes are skipped.
     */
    void SetData() {
        try {
            if (mCBAutoReferral.isChecked()) {
                acute = "1";
            } else {
                acute = "0";
                mObj.newOrder.iSPOSTACUTE = "false";
            }

            if (mCBHomeHealth.isChecked()) {
                mObj.newOrder.iSEVALUATETREAT = "true";
            } else {
                mObj.newOrder.iSEVALUATETREAT = "false";
            }
            if (cb_verbalOrder.isChecked()) {
                mObj.newOrder.isVerbalOrder = "1";
            } else {
                mObj.newOrder.isVerbalOrder = "0";
            }


            // The on-behalf-of id comes from morderRef when set, otherwise from General.orderRef.
            // An id that is empty or "0" marks the provider as temporary ("true"). Date and time
            // are joined with one space, the form the restore code splits.
            if (cb_verbalOrder.isChecked()) {
                if(morderRef!=null){
                    mObj.newOrder.onBehalfOfId = morderRef.sOURCEID;
                }else {
                    mObj.newOrder.onBehalfOfId = General.orderRef.sOURCEID;
                }
                if(!TextUtils.isEmpty(mObj.newOrder.onBehalfOfId) && !mObj.newOrder.onBehalfOfId.equalsIgnoreCase("0")){
                        mObj.newOrder.Is_Temp_OnBehalfOf = "false";
                }else{
                    mObj.newOrder.Is_Temp_OnBehalfOf = "true";

                }
                mObj.newOrder.recievedBy =edtReceivedby.getText().toString().trim();
                mObj.newOrder.dateTime =tvVerbalDate.getText().toString().trim()+" "+tvVerbaltime.getText().toString().trim();

            } else {
                mObj.newOrder.onBehalfOfId = "";
                mObj.newOrder.Is_Temp_OnBehalfOf = "false";
                mObj.newOrder.recievedBy = "";
                mObj.newOrder.dateTime = "";
                edtReceivedby.setText("");
                tvVerbalDate.setText("");
                tvVerbaltime.setText("");
                ContainerVerbalOrder.setVisibility(View.GONE);

            }

            String STR_URGENT_REFERRAL = "Urgent Referral: " + (urgent.equalsIgnoreCase("1") ? "Yes" : "NO");
            String STR_AUTO_REFERRAL = "Is Post Acute Order: " + (acute.equalsIgnoreCase("1") ? "Yes" : "NO");
            String STR_DISCHARGE_DATE = "Discharge Date: " + mTvDate.getText().toString().trim();
            String STR_TXT_HOME_HEALTH = "Home Health & Hospice Name (where patient is to be treated evaluated):  [" + procedureCode + "] " + mTvSearchHHN.getText().toString().trim();
            // Hyphens are replaced by the HTML character reference for a non-breaking hyphen
            // (U+2011).
            String STR_TXT_CONTACT_NUMBER = "Home Health & Hospice Contact Number: " + mEdtCNumber.getText().toString().trim().replace("-", "&#x2011;");

            // Reads the flag just set from the check box.
            String STR_VERBAL_ORDER = "Verbal order: " + (mObj.newOrder.isVerbalOrder.equalsIgnoreCase("1") ? "Yes" : "NO");

            String STR_VERBAL_ORDER_DETAIL = "";
            // The detail line takes one of three forms. A non-empty on-behalf-of id gives name,
            // receiver, date and time. With no id but a picked provider, its NPI, phone and fax
            // are added in brackets when any is present, e.g. "( NPI: x | P: y | F: z )".
            // Otherwise the plain form is used.
            if(!TextUtils.isEmpty(mObj.newOrder.onBehalfOfId)){
                STR_VERBAL_ORDER_DETAIL = "Verbal Order Details: On Behalf of: "  +
                        (tvOnBehalfOfSearch.getText().toString().trim()) +
                        ", Received by: " +
                        (edtReceivedby.getText().toString().trim())+", Date: "+(tvVerbalDate.getText().toString().trim())
                        + ", Time: " +
                        (tvVerbaltime.getText().toString().trim());

            }else if(morderRef!=null){
                // Reset because the field keeps its value between calls.
                manualBehalfOf = "";
                if(!TextUtils.isEmpty(morderRef.nPI)){
                    manualBehalfOf = "NPI: "+morderRef.nPI+" | ";
                }
                if(!TextUtils.isEmpty(morderRef.phone)){
                    manualBehalfOf =manualBehalfOf+ "P: "+General.GetFormatMobilePhone(morderRef.phone)+" | ";
                }
                if(!TextUtils.isEmpty(morderRef.fax)){
                    manualBehalfOf =manualBehalfOf+ "F: "+General.GetFormatMobilePhone(morderRef.fax);
                }
                if(!TextUtils.isEmpty(manualBehalfOf)){
                    STR_VERBAL_ORDER_DETAIL = "Verbal Order Details: On Behalf of: "  +
                            (tvOnBehalfOfSearch.getText().toString().trim()) +
                            " ( " +
                            (manualBehalfOf) +
                            " ) , Received by: " +
                            (edtReceivedby.getText().toString().trim())+", Date: "+(tvVerbalDate.getText().toString().trim())
                            + ", Time: " +
                            (tvVerbaltime.getText().toString().trim());
                }else {

                    STR_VERBAL_ORDER_DETAIL = "Verbal Order Details: On Behalf of: "  +
                            (tvOnBehalfOfSearch.getText().toString().trim()) +
                            ", Received by: " +
                            (edtReceivedby.getText().toString().trim())+", Date: "+(tvVerbalDate.getText().toString().trim())
                            + ", Time: " +
                            (tvVerbaltime.getText().toString().trim());
                }

            }else{

                STR_VERBAL_ORDER_DETAIL = "Verbal Order Details: On Behalf of: "  +
                        (tvOnBehalfOfSearch.getText().toString().trim()) +
                        ", Received by: " +
                        (edtReceivedby.getText().toString().trim())+", Date: "+(tvVerbalDate.getText().toString().trim())
                        + ", Time: " +
                        (tvVerbaltime.getText().toString().trim());
            }

            mObj.newOrder.eXPECTEDDISCHARGEDATE = mTvDate.getText().toString();
            // The urgent and post-acute lines are always added; the others only when their box is
            // checked or their text is non-empty.
            mObj.submitOrder.procedureInformation.add(STR_URGENT_REFERRAL);
            mObj.submitOrder.procedureInformation.add(STR_AUTO_REFERRAL);
            if (mCBAutoReferral.isChecked())
                mObj.submitOrder.procedureInformation.add(STR_DISCHARGE_DATE);
            if (!TextUtils.isEmpty(mTvSearchHHN.getText().toString()))
                mObj.submitOrder.procedureInformation.add(STR_TXT_HOME_HEALTH);
            if (!TextUtils.isEmpty(mEdtCNumber.getText().toString()))
                mObj.submitOrder.procedureInformation.add(STR_TXT_CONTACT_NUMBER);
            if(cb_verbalOrder.isChecked()){
                mObj.submitOrder.procedureInformation.add(STR_VERBAL_ORDER);
                mObj.submitOrder.procedureInformation.add(STR_VERBAL_ORDER_DETAIL);

            }

            // This runs after the check-box branch above, so iSPOSTACUTE always ends up equal to
            // acute when this method completes.
            mObj.newOrder.iSPOSTACUTE = acute;

            // Marks the ordering provider as temporary ("true") unless General.orderRef has a
            // non-empty source id.
            if(General.orderRef!=null && General.orderRef.sOURCEID!=null && !TextUtils.isEmpty(General.orderRef.sOURCEID)){
                mObj.newOrder.Is_Temp_ORS = "false";
            }else{
                mObj.newOrder.Is_Temp_ORS = "true";
            }
            // The name and number are stored only while home health is checked; the displayed
            // number goes through General.setNumberFormat before storing.
            if (mCBHomeHealth.isChecked()) {
                mObj.newOrder.hEALTHNUMBER = General.setNumberFormat(mEdtCNumber.getText().toString().trim());
                mObj.newOrder.hEALTHNAME = mTvSearchHHN.getText().toString().trim();
            } else {
                mObj.newOrder.hEALTHNAME = "";
                mObj.newOrder.hEALTHNUMBER = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the home health search with the chosen entry; it records the code, closes the
     * overlay, restores the title and shows the name in title case.
     */
    @Override
    public void UpdateView(SearchHHH.HHH mHHH, String location) {

        try {
            procedureCode= mHHH.code;
            frameLayout.setVisibility(View.GONE);
            mTvTitle.setText("Procedure Information(4/6)");
            if (mHHH != null) {
                mTvSearchHHN.setText(General.toTitleCase(mHHH.name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Date dialog shared by the discharge date and the verbal order date. The static date flag
     * selects which field it reads its start value from, which limit it applies and where it
     * writes the result.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            int year, month, day;

            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            DatePickerDialog dialog = null;
            try {
                // The saved date of the field for the current mode is reused when it is filled;
                // otherwise the dialog opens on today.
                RTextView dateField = date ? mTvDate : tvVerbalDate;
                if (!TextUtils.isEmpty(dateField.getText().toString().trim())) {

                    // The field text is read as month/day/year. Calendar months count from 0, so
                    // the month is reduced by one; "3/7/..." starts the dialog on month index 2,
                    // day 7.
                    month = Integer.parseInt(dateField.getText().toString().split("/")[0]) - 1;
                    day = Integer.parseInt(dateField.getText().toString().split("/")[1]);
                    year = Integer.parseInt(dateField.getText().toString().split("/")[2]);

                } else {
                    // An empty field starts the dialog on today's date.
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                    c.set(Calendar.YEAR, 1885);
                    c.set(Calendar.MONTH, 0);
                    c.set(Calendar.DATE, 1);
                }

                dialog = new DatePickerDialog(getActivity(), R.style.datePicker, this, year, month, day);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Verbal dates can't be later than the current moment, and discharge dates can't be
            // earlier than it.
            if (!date)
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            else
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            try {
                if (date) {

                    // The month is raised back by one and no part is zero-padded, so month index 2
                    // and day 7 give "3/7/" followed by the year; onCreateDialog parses this form
                    // as well as the padded one.
                    mTvDate.setText(String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                } else if (!date) {

                    tvVerbalDate.setText(String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Time dialog for the verbal order time; it opens on the current time in 12-hour mode and
     * writes into the static tvVerbaltime.
     */
    public static class TimeDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        /**
         * Returns a new TimeDialog.
         */
        public static TimeDialog newInstance(View v) {
            TimeDialog dialogFragment = new TimeDialog();
            return dialogFragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), R.style.timePicker, this, hour, minute, false);
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            tvVerbaltime.setText(getTime(hourOfDay, minute));

        }

        /**
         * Formats hour and minute through a java.sql.Time with "h:mm a", so 21 and 5 give "9:05
         * PM". This formatter uses the default locale for the AM/PM marker, while the check box
         * listener uses the US locale.
         */
        private String getTime(int hr, int min) {
            Time tme = new Time(hr, min, 0);//seconds by default set to zero
            Format formatter;
            formatter = new SimpleDateFormat("h:mm a");
            return formatter.format(tme);
        }
    }

    /**
     * Returns the first position whose item text matches myString ignoring case, or 0 when none
     * matches, which looks the same as a match at position 0.
     */
    private int GetSpecialityPorgramID(Spinner mSpeciality, String myString) {
        for (int i = 0; i < mSpeciality.getCount(); i++) {
            if (mSpeciality.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Provider contact text (NPI, phone, fax) built by SetData for the verbal order detail line.
     */
    String manualBehalfOf = "";
    /**
     * Callback from the on-behalf-of search, acted on only while the verbal order box is checked.
     * A non-null choice becomes morderRef, its name is shown as "last, first" and its source id
     * goes straight into the order. The overlay is then closed even when the choice is null.
     */
    @Override
    public void UpdateView(SearchOrderRef.OrderRef mOrderRef) {
        try {
            if (cb_verbalOrder.isChecked()) {
                if (mOrderRef != null) {
                    morderRef = mOrderRef;
                    tvOnBehalfOfSearch.setText(mOrderRef.lASTNAME + ", " + mOrderRef.fIRSTNAME);

                    mObj.newOrder.onBehalfOfId =mOrderRef.sOURCEID;
                }
                frameLayout_BehalfOf.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
