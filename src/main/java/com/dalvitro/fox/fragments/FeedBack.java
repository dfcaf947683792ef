/*
 * Collects the free-text reason for referral and stores it, together with the patient chosen in
 * PatientLookup, in the shared static order objects on OrderDetailActivity.mObj. Continue requires
 * some non-blank text, saves through SetData and asks the listener for Home. The Home icon also
 * saves through SetData, then repeats the patient copy and navigates; Back only hides the keyboard
 * and navigates. The text is pre-filled from the host OrderDetailActivity's referral response, so
 * the host must be that activity, and two static fields expose this screen's alert views.
 */
package com.dalvitro.fox.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.Operation;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

public class FeedBack extends Fragment {

    private View mRootView;
    public ImageView mBtnBack, mBtnHome;
    private RTextView mTvTitle;
    private REditText mEdtNotes;
    private RButton mBtnContinue;
    private EventListener.NotificationListener mListener;

    /**
     * These are static and reassigned on every onCreateView, so they point at the views of the most
     * recently created instance, and are cleared when that instance's view is destroyed.
     */
    public static RelativeLayout HomeHealthAgencyAlert;
    public static TextView tv_Reason_alert;

    public FeedBack(EventListener.NotificationListener mListener) {
        this.mListener = mListener;
    }

    // Used when the system recreates the fragment; onAttach takes the listener back from a host
    // that is one.
    public FeedBack() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mListener == null && context instanceof EventListener.NotificationListener)
            mListener = (EventListener.NotificationListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.feedback, container, false);
        HomeHealthAgencyAlert=mRootView.findViewById(R.id.HomeHealthAgrncy_alert);
        tv_Reason_alert=mRootView.findViewById(R.id.tv_Reason_alert);
        mBtnBack = mRootView.findViewById(R.id.iv_logout);
        mTvTitle = mRootView.findViewById(R.id.tv_header);
        mBtnHome = mRootView.findViewById(R.id.iv_filter);
        mEdtNotes = mRootView.findViewById(R.id.edtNotes);
        mBtnContinue = mRootView.findViewById(R.id.btn_continue);

        mBtnBack.setImageResource(R.drawable.icon_back);
        mBtnHome.setImageResource(R.drawable.home_icon);
        mTvTitle.setText("Referral Reason(6/6)");

        // Home does not require a reason: whatever is typed, even nothing, is saved by SetData
        // before the patient copy below.
        mBtnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    try {
                        SetData();
                        if (PatientLookup.SelectedPatient != null) {
                            try {
                                PatientLookup.selectedNewPatient = PatientLookup.SelectedPatient;
                                PatientLookup.selectedNewPatientInsuranceInfo = PatientLookup.patientInsuranceInfo;
                                OrderDetailActivity.mObj.submitOrder.accountNumber = OrderDetailActivity.mObj.newOrder.patientAccount = PatientLookup.selectedNewPatient.patientAccount;
                                OrderDetailActivity.mObj.submitOrder.patientFirstName = PatientLookup.selectedNewPatient.firstName;
                                OrderDetailActivity.mObj.submitOrder.patientLastName = PatientLookup.selectedNewPatient.lastName;
                                // A null or placeholder gender in the order becomes empty;
                                // otherwise the patient's gender is taken.
                                if (OrderDetailActivity.mObj.submitOrder.gender == null || OrderDetailActivity.mObj.submitOrder.gender.equalsIgnoreCase("Select Gender"))
                                    OrderDetailActivity.mObj.submitOrder.gender = "";
                                else
                                    OrderDetailActivity.mObj.submitOrder.gender = PatientLookup.selectedNewPatient.gender;

                                OrderDetailActivity.mObj.submitOrder.mRN = PatientLookup.selectedNewPatient.mRN;
                                OrderDetailActivity.mObj.submitOrder.mobileNumber = PatientLookup.selectedNewPatient.mobilePhone;
                                OrderDetailActivity.mObj.submitOrder.dOB = PatientLookup.selectedNewPatient.dateOfBirth;

                                if (PatientLookup.mListenerPatientUpdate != null)
                                    PatientLookup.mListenerPatientUpdate.onUpdatePatient(true, true, true);

                                // An exception in the copy above is printed and skips this
                                // navigation.
                                mListener.onNotificationListener(Operation.Home);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else
                            mListener.onNotificationListener(Operation.Home);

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
                if (mListener != null) {
                    mListener.onNotificationListener(Operation.Back);
                }
            }
        });

        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is judged on the trimmed text, so a reason made only of spaces is
                // refused.
                if (TextUtils.isEmpty(mEdtNotes.getText().toString().trim())) {
                    General.ShowDialog("Please enter reason for referral", getContext());
                } else {
                    if (mListener != null) {
                        SetData();
                        mListener.onNotificationListener(Operation.Home);
                    }
                }

            }
        });

        // A null workReferral throws inside this try and is printed, leaving the field empty.
        try {
            if (((OrderDetailActivity) getActivity()).mgetDataForReferralResponse != null)
                mEdtNotes.setText(((OrderDetailActivity) getActivity()).mgetDataForReferralResponse.workReferral.rEASONFORVISIT);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Compares by identity with this instance's own views, so destroying an older instance's
        // view does not clear fields that a newer instance has since taken over.
        if (mRootView != null && HomeHealthAgencyAlert == mRootView.findViewById(R.id.HomeHealthAgrncy_alert))
            HomeHealthAgencyAlert = null;
        if (mRootView != null && tv_Reason_alert == mRootView.findViewById(R.id.tv_Reason_alert))
            tv_Reason_alert = null;
    }

    /**
     * Writes the reason to both order objects, then fills the submit order's patient fields. It
     * falls back to PatientLookup.SelectedPatient when no new patient is set, and if neither is
     * set the dereference throws and only the reason is kept.
     */
    private void SetData() {
        try {
            // The reason is written first, so a failure in the patient copy below does not lose it.
            OrderDetailActivity.mObj.submitOrder.reasonForVisit = OrderDetailActivity.mObj.newOrder.rEASONFORVISIT = mEdtNotes.getText().toString().trim();
            if (PatientLookup.selectedNewPatient == null)
                PatientLookup.selectedNewPatient = PatientLookup.SelectedPatient;

            PatientLookup.selectedNewPatientInsuranceInfo = PatientLookup.patientInsuranceInfo;
            OrderDetailActivity.mObj.submitOrder.accountNumber = OrderDetailActivity.mObj.newOrder.patientAccount = PatientLookup.selectedNewPatient.patientAccount;
            OrderDetailActivity.mObj.submitOrder.patientFirstName = PatientLookup.selectedNewPatient.firstName;
            OrderDetailActivity.mObj.submitOrder.patientLastName = PatientLookup.selectedNewPatient.lastName;
            // A null or "Select Gender" value in the order becomes empty, and any other value is
            // replaced by the patient's gender.
            if (OrderDetailActivity.mObj.submitOrder.gender != null) {
                if (OrderDetailActivity.mObj.submitOrder.gender.equalsIgnoreCase("Select Gender"))
                    OrderDetailActivity.mObj.submitOrder.gender = "";
                else
                    OrderDetailActivity.mObj.submitOrder.gender = PatientLookup.selectedNewPatient.gender;
            } else
                OrderDetailActivity.mObj.submitOrder.gender = "";

            OrderDetailActivity.mObj.submitOrder.mRN = PatientLookup.selectedNewPatient.mRN;
            OrderDetailActivity.mObj.submitOrder.mobileNumber = PatientLookup.selectedNewPatient.mobilePhone;
            OrderDetailActivity.mObj.submitOrder.dOB = PatientLookup.selectedNewPatient.dateOfBirth;

            // The patient screen's listener is asked to refresh with all three flags set, after
            // all fields are written.
            if (PatientLookup.mListenerPatientUpdate != null)
                PatientLookup.mListenerPatientUpdate.onUpdatePatient(true, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The keyboard is hidden whether the copy succeeded or threw.
            General.hideSoftKeyboard(getActivity());
        }

    }

    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }
}
