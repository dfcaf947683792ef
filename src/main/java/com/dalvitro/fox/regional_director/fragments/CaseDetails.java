/*
 * Shows the details of one case. onCreateView binds the layout's views and wires three phone
 * icons, then getCaseDetails fetches the records for the case id held in
 * PendingnHoldAssignment.selecteditem and fills the views from the first record. Most text fields
 * fall back to "N/A" when the server value is empty. The click handlers later read those same text
 * views back and treat empty text or "N/A" as no number. The first record is also kept in the
 * static caseDetailResponse field, which the contact dialog and the number bottom sheet read
 * directly, and every calling path ends in an ACTION_CALL intent that first asks for CALL_PHONE
 * when it is not granted.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.adapter.AdapterInsurance;
import com.dalvitro.fox.clinician.adapter.AdapterPatientDetail;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.PatientNotesAdapter;
import com.dalvitro.fox.regional_director.model.response.CaseDetailResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.ExpandableHeightListView;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the three calling icons; onClick tells them apart by view id.
 */
public class CaseDetails extends Fragment implements View.OnClickListener{

    /**
     * Static, so it is shared by every instance and outlives the view. onCreateView replaces it
     * with an empty object, and a successful non-empty response replaces it with the first
     * returned record. The contact dialog and the bottom sheet read it at click time, so they see
     * whichever record was loaded last.
     */
    public static CaseDetailResponse caseDetailResponse;
    private View mRootView;
    private MyProgress mProgress;
    /**
     * Filled in onResponse; the home, cell and work phone views are also read back by onClick and
     * dialogCallingAssignmentDetail to decide which numbers exist.
     */
    private RTextView tv_sex, tv_pat_address, tv_pos_address, tv_pos, tv_dob, tv_provider, tv_pat_name, tv_case_status, tv_region, tv_admit_date,
            tv_case_no, tv_case_type, tv_dis, tv_cell_phone, tv_work_phone, tv_home_phone, tv_hhh_identifier, tv_snf_identifier, tv_Hospital_identifier, tv_Aco_identifier;
    /**
     * The referral phone and cell views' text also gates the provider and contact-details icons in
     * onClick.
     */
    private RTextView tv_no_record, tv_pat_number,
            tv_referral_source, tv_referral_phone,tv_referral_fax,tv_referral_cell;
    private RTextView tv_effectivefrom, tv_effectivend;
    /**
     * The list from the last successful response; only its first element is displayed.
     */
    ArrayList<CaseDetailResponse> pendingassignments;

    ExpandableHeightListView listpatientNotes;

    RecyclerView rv_insurance;
    /**
     * Starts null and is replaced by a new empty list at the start of every response, then filled
     * by joining the primary, secondary and private-pay insurance lists.
     */
    ArrayList<CaseDetailResponse.PatientInsurance> insuranceArrayList = null;
    private ImageView iv_calling_AssignmentDetail, iv_calling_provider, iv_calling_contactDetails;
    private final static int REQUEST_PHONE_CALL = 1;
    RecyclerView rv_patientDetails;
    /**
     * Section containers whose visibility onResponse switches depending on which parts of the
     * record have data.
     */
    private View li_submitOrder,patientDetailContainer,MainContainerDetails,OrderContainer,NotesContainer;
    /**
     * Request code (101) passed with every CALL_PHONE permission request in this class.
     */
    int MY_PERMISSIONS_REQUEST_CALL_PHONE = 101;
    /**
     * Inflates the layout, resets the shared record to an empty object, binds the views and only
     * then starts the fetch, because the fetch's callback writes into these fields. The request is
     * asynchronous, so the root view is returned before any data arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.case_details, container, false);
        // Until a response arrives, the dialogs get a non-null but empty record rather than the
        // previous case's data.
        caseDetailResponse = new CaseDetailResponse();
        // The home-phone field is bound to the view with id tv_cell_phone_provider; onClick and
        // dialogCallingAssignmentDetail read its text as the home number.
        tv_home_phone = (RTextView) mRootView.findViewById(R.id.tv_cell_phone_provider);
        tv_pat_address = (RTextView) mRootView.findViewById(R.id.tv_pat_address);
        tv_pos_address = (RTextView) mRootView.findViewById(R.id.tv_pos_address);
        tv_pos = (RTextView) mRootView.findViewById(R.id.tv_pos);
        tv_dob = (RTextView) mRootView.findViewById(R.id.tv_dob);
        tv_sex = (RTextView) mRootView.findViewById(R.id.tv_sex);
        tv_case_status = (RTextView) mRootView.findViewById(R.id.tv_case_status);
        tv_pat_name = (RTextView) mRootView.findViewById(R.id.tv_pat_name);
        li_submitOrder = mRootView.findViewById(R.id.li_submitOrder);

        tv_provider = (RTextView) mRootView.findViewById(R.id.tv_provider);
        tv_region = (RTextView) mRootView.findViewById(R.id.tv_region);
        tv_admit_date = (RTextView) mRootView.findViewById(R.id.tv_admit_date);
        tv_case_no = (RTextView) mRootView.findViewById(R.id.tv_case_no);
        tv_case_type = (RTextView) mRootView.findViewById(R.id.tv_case_type);
        tv_dis = (RTextView) mRootView.findViewById(R.id.tv_dis);
        tv_cell_phone = (RTextView) mRootView.findViewById(R.id.tv_cell_phone);
        tv_work_phone = (RTextView) mRootView.findViewById(R.id.tv_work_phone);
        tv_no_record = (RTextView) mRootView.findViewById(R.id.tv_no_record);
        MainContainerDetails = mRootView.findViewById(R.id.MainContainerDetails);
        tv_pat_number = (RTextView) mRootView.findViewById(R.id.tv_pat_number);
        tv_referral_source = (RTextView) mRootView.findViewById(R.id.tv_referral_source);
        tv_referral_phone = (RTextView) mRootView.findViewById(R.id.tv_referral_phone);
        tv_referral_fax = (RTextView) mRootView.findViewById(R.id.tv_referral_fax);
        tv_referral_cell = (RTextView) mRootView.findViewById(R.id.tv_referral_cell);
        listpatientNotes = mRootView.findViewById(R.id.listpatientNotes);
        NotesContainer = mRootView.findViewById(R.id.NotesContainer);

        rv_insurance = (RecyclerView) mRootView.findViewById(R.id.rv_insurance);
        // With nested scrolling off, this list moves with its scrolling parent instead of
        // scrolling on its own.
        rv_insurance.setNestedScrollingEnabled(false);
        OrderContainer = mRootView.findViewById(R.id.OrderContainer);
        tv_effectivefrom = (RTextView) mRootView.findViewById(R.id.tv_effectivefrom);
        tv_Aco_identifier = (RTextView) mRootView.findViewById(R.id.tv_Aco_identifier);
        tv_Hospital_identifier = (RTextView) mRootView.findViewById(R.id.tv_Hospital_identifier);
        tv_hhh_identifier = (RTextView) mRootView.findViewById(R.id.tv_hhh_identifier);
        tv_snf_identifier = (RTextView) mRootView.findViewById(R.id.tv_snf_identifier);
        tv_effectivend = (RTextView) mRootView.findViewById(R.id.tv_effectivend);

        iv_calling_provider = (ImageView) mRootView.findViewById(R.id.iv_calling_provider);
        iv_calling_contactDetails = (ImageView) mRootView.findViewById(R.id.iv_calling_contactDetails);
        iv_calling_AssignmentDetail = (ImageView) mRootView.findViewById(R.id.iv_calling_AssignmentDetail);
        patientDetailContainer = mRootView.findViewById(R.id.patientDetailContainer);
        rv_patientDetails = (RecyclerView) mRootView.findViewById(R.id.rv_patientDetails);
        rv_patientDetails.setNestedScrollingEnabled(false);
        // All three icons route to onClick below, which picks the dialog by view id.
        iv_calling_provider.setOnClickListener(this);
        iv_calling_contactDetails.setOnClickListener(this);
        iv_calling_AssignmentDetail.setOnClickListener(this);
        getCaseDetails();
        return mRootView;
    }

    /**
     * Returns at once, with no progress dialog and no message, when General.isInternetAvaiable
     * reports no connection. Otherwise it shows a progress dialog and enqueues a Retrofit call.
     * The callback is the only place the detail views get data, and both of its paths dismiss the
     * progress dialog.
     */
    public void getCaseDetails() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // Kept in a field so onResponse and onFailure can both dismiss it.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface request = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

        // PendingnHoldAssignment.selecteditem must already be set, since its Case_id is read
        // without a null check; the practice code comes from the logged-in user in
        // General.userLoginResponse.
        Call<List<CaseDetailResponse>> call = request.CaseDetail(PendingnHoldAssignment.selecteditem.Case_id, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse or onFailure on the main thread, which is why the callbacks can update views
        // directly.
        call.enqueue(new Callback<List<CaseDetailResponse>>() {
            @Override
            public void onResponse(Call<List<CaseDetailResponse>> call, Response<List<CaseDetailResponse>> response) {
                // Recreated on every response so insurance rows never pile up across reloads.
                insuranceArrayList = new ArrayList<>();
                // Needs all three: a response object, a non-null body and a 2xx status. Anything
                // else falls to the generic error dialog below.
                if (response != null && response.body() != null && response.isSuccessful()) {
                    pendingassignments = (ArrayList<CaseDetailResponse>) response.body();
                    // An empty list shows the no-record message and hides the details instead of
                    // filling fields.
                    if (pendingassignments.size() > 0) {
                        caseDetailResponse = pendingassignments.get(0);
                        // Showing the details and hiding the empty message is the reverse of the
                        // empty-list branch at the end.
                        tv_no_record.setVisibility(View.GONE);
                        MainContainerDetails.setVisibility(View.VISIBLE);

                        // Displayed as "Last, First"; the N/A fallback depends on the first name
                        // alone.
                        if (TextUtils.isEmpty(caseDetailResponse.CertifyingRSFirstName)) {
                            tv_referral_source.setText("N/A");
                        } else {
                            tv_referral_source.setText(caseDetailResponse.CertifyingRSLastName + ", " + caseDetailResponse.CertifyingRSFirstName);
                        }

                        if (TextUtils.isEmpty(caseDetailResponse.CertifyingRSCell)) {
                            tv_referral_cell.setText("N/A");
                        } else {
                            // Phone values are shown through General.GetFormatMobilePhone, and the
                            // calling dialogs later reuse this formatted text.
                            tv_referral_cell.setText(General.GetFormatMobilePhone(caseDetailResponse.CertifyingRSCell));
                        }

                        if (TextUtils.isEmpty(caseDetailResponse.CertifyingRSPhone)) {
                            tv_referral_phone.setText("N/A");
                        } else {
                            tv_referral_phone.setText(General.GetFormatMobilePhone(caseDetailResponse.CertifyingRSPhone));
                        }

                        if (TextUtils.isEmpty(caseDetailResponse.CertifyingRSFax)) {
                            tv_referral_fax.setText("N/A");
                        } else {
                            tv_referral_fax.setText(General.GetFormatMobilePhone(caseDetailResponse.CertifyingRSFax));
                        }

                        if (TextUtils.isEmpty(caseDetailResponse.PatientNumber)) {
                            tv_pat_number.setText("N/A");
                        } else {
                            tv_pat_number.setText(caseDetailResponse.PatientNumber);
                        }

                        // Falls back to N/A only when both names are empty; otherwise both parts
                        // are joined as they are.
                        if (TextUtils.isEmpty(caseDetailResponse.PatientLastName) && TextUtils.isEmpty(caseDetailResponse.PatientFirstName)) {
                            tv_pat_name.setText("N/A");
                        } else {
                            tv_pat_name.setText(caseDetailResponse.PatientLastName + ", " + caseDetailResponse.PatientFirstName);
                        }
                        // Case status, gender, region, case number, case type and discipline are
                        // set as received, with no N/A fallback.
                        tv_case_status.setText(caseDetailResponse.CaseStatus);

                        tv_sex.setText(caseDetailResponse.Gender);

                        // A value longer than 12 characters is treated as a full date-time and
                        // passed to General.parseDOBDateFromDateTime, so a 19-character date-time
                        // is parsed. A shorter value, such as a 10-character date, is shown
                        // unchanged, and a null value goes straight to setText.
                        if (caseDetailResponse.Date_Of_Birth != null && caseDetailResponse.Date_Of_Birth.length() > 12) {
                            tv_dob.setText(General.parseDOBDateFromDateTime(caseDetailResponse.Date_Of_Birth));
                        } else {
                            tv_dob.setText(caseDetailResponse.Date_Of_Birth);
                        }

                        if (TextUtils.isEmpty(caseDetailResponse.PosName)) {
                            tv_pos.setText("N/A");
                        } else {
                            tv_pos.setText(caseDetailResponse.PosName);
                        }

                        if (TextUtils.isEmpty(caseDetailResponse.PosAddress)) {
                            tv_pos_address.setText("N/A");
                        } else {
                            tv_pos_address.setText(caseDetailResponse.PosAddress);
                        }

                        if (TextUtils.isEmpty(caseDetailResponse.PatientAddress)) {
                            tv_pat_address.setText("N/A");
                        } else {
                            tv_pat_address.setText(caseDetailResponse.PatientAddress);
                        }

                        // Here the N/A test is on the last name, and the joined name is
                        // title-cased by General.toTitleCase.
                        if (!TextUtils.isEmpty(caseDetailResponse.ProviderLastName)) {
                            tv_provider.setText("" + General.toTitleCase(caseDetailResponse.ProviderLastName + ", " + caseDetailResponse.ProviderFirstName));
                        } else {
                            tv_provider.setText("N/A");
                        }
                        tv_region.setText(caseDetailResponse.PosRegion);


                        // Same 12-character rule as the birth date, with an N/A fallback. The
                        // third test is true whenever the first two are false, so exactly one
                        // branch always runs.
                        if (!TextUtils.isEmpty(caseDetailResponse.ADMISSION_DATE) && caseDetailResponse.ADMISSION_DATE.length() > 12) {
                            tv_admit_date.setText(General.parseDOBDateFromDateTime(caseDetailResponse.ADMISSION_DATE));
                        } else if (!TextUtils.isEmpty(caseDetailResponse.ADMISSION_DATE)) {
                            tv_admit_date.setText(caseDetailResponse.ADMISSION_DATE);
                        } else if (TextUtils.isEmpty(caseDetailResponse.ADMISSION_DATE)) {
                            tv_admit_date.setText("N/A");
                        }

                        tv_case_no.setText(caseDetailResponse.CASE_NO);

                        tv_case_type.setText(caseDetailResponse.CaseType);
                        tv_dis.setText(caseDetailResponse.Discipline);

                        // These three texts are what onClick inspects for the assignment-detail
                        // icon, so the "N/A" literal written here must match the one tested there.
                        if (TextUtils.isEmpty(caseDetailResponse.cell_phone)) {
                            tv_cell_phone.setText("N/A");
                        } else {
                            tv_cell_phone.setText(General.GetFormatMobilePhone(caseDetailResponse.cell_phone));
                        }

                        if (TextUtils.isEmpty(caseDetailResponse.Business_Phone)) {
                            tv_work_phone.setText("N/A");
                        } else {
                            tv_work_phone.setText(General.GetFormatMobilePhone(caseDetailResponse.Business_Phone));
                        }

                        if (TextUtils.isEmpty(caseDetailResponse.HomePhone)) {
                            tv_home_phone.setText("N/A");
                        } else {
                            tv_home_phone.setText(General.GetFormatMobilePhone(caseDetailResponse.HomePhone));
                        }

                        // The notes section is shown only when the list is non-null and non-empty.
                        if (caseDetailResponse.arrayListCaseNotes != null && caseDetailResponse.arrayListCaseNotes.size() > 0) {
                            NotesContainer.setVisibility(View.VISIBLE);
                            PatientNotesAdapter patientNotesAdapter = new PatientNotesAdapter(getContext(), caseDetailResponse.arrayListCaseNotes);
                            listpatientNotes.setAdapter(patientNotesAdapter);
                            listpatientNotes.setExpanded(true);
                        } else {
                            NotesContainer.setVisibility(View.GONE);
                        }

                        // The outer test asks whether any of the three insurance lists has
                        // entries, and the inner tests append each non-empty list in a fixed
                        // order. For example, two primary entries, one secondary entry and no
                        // private-pay entries give three rows: primary, primary, secondary.
                        if ((caseDetailResponse.PatientPrimaryInsuranceDetailList != null
                                && caseDetailResponse.PatientPrimaryInsuranceDetailList.size() > 0)
                                || (caseDetailResponse.PatientSecondaryInsuranceDetailList != null
                                && caseDetailResponse.PatientSecondaryInsuranceDetailList.size() > 0)
                                || (caseDetailResponse.PatientPrivatePayInsuranceDetail != null
                                && caseDetailResponse.PatientPrivatePayInsuranceDetail.size() > 0)) {
                            if (caseDetailResponse.PatientPrimaryInsuranceDetailList != null && caseDetailResponse.PatientPrimaryInsuranceDetailList.size() > 0) {
                                insuranceArrayList.addAll(caseDetailResponse.PatientPrimaryInsuranceDetailList);
                            }
                            if (caseDetailResponse.PatientSecondaryInsuranceDetailList != null && caseDetailResponse.PatientSecondaryInsuranceDetailList.size() > 0) {
                                insuranceArrayList.addAll(caseDetailResponse.PatientSecondaryInsuranceDetailList);
                            }
                            if (caseDetailResponse.PatientPrivatePayInsuranceDetail != null && caseDetailResponse.PatientPrivatePayInsuranceDetail.size() > 0) {
                                insuranceArrayList.addAll(caseDetailResponse.PatientPrivatePayInsuranceDetail);
                            }

                            // A fresh adapter and layout manager are set on every load, over the
                            // list built just above.
                            AdapterInsurance adapterRecentOrders = new AdapterInsurance(getContext(), insuranceArrayList);
                            rv_insurance.setLayoutManager(new LinearLayoutManager(getContext()));
                            rv_insurance.setAdapter(adapterRecentOrders);
                            rv_insurance.setVisibility(View.VISIBLE);
                        } else {
                            rv_insurance.setVisibility(View.GONE);
                        }
                        // Both branches make OrderContainer visible. This branch covers the case
                        // where every order-related field is empty and writes N/A into all six
                        // views at once.
                        if (TextUtils.isEmpty(caseDetailResponse.RFOEffectiveDate) && TextUtils.isEmpty(caseDetailResponse.RFOEndDate) &&
                                TextUtils.isEmpty(caseDetailResponse.ACO_Name) && TextUtils.isEmpty(caseDetailResponse.HI_Name) &&
                                TextUtils.isEmpty(caseDetailResponse.HHH_Name) && TextUtils.isEmpty(caseDetailResponse.HHH_Name) &&
                                TextUtils.isEmpty(caseDetailResponse.SNF_Name)) {

                            OrderContainer.setVisibility(View.VISIBLE);
                            tv_effectivefrom.setText("N/A");
                            tv_effectivend.setText("N/A");
                            tv_Aco_identifier.setText("N/A");
                            tv_Hospital_identifier.setText("N/A");
                            tv_hhh_identifier.setText("N/A");
                            tv_snf_identifier.setText("N/A");
                        } else {
                            // Otherwise each field is handled on its own: dates follow the same
                            // 12-character rule as the birth date, and names fall back to N/A.
                            OrderContainer.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(caseDetailResponse.RFOEffectiveDate)) {
                                tv_effectivefrom.setText("N/A");
                            } else if (caseDetailResponse.RFOEffectiveDate.length() > 12) {
                                tv_effectivefrom.setText(General.parseDOBDateFromDateTime(caseDetailResponse.RFOEffectiveDate));
                            } else {
                                tv_effectivefrom.setText(caseDetailResponse.RFOEffectiveDate);
                            }
                            if (TextUtils.isEmpty(caseDetailResponse.RFOEndDate)) {
                                tv_effectivend.setText("N/A");
                            } else if (caseDetailResponse.RFOEndDate.length() > 12) {
                                tv_effectivend.setText(General.parseDOBDateFromDateTime(caseDetailResponse.RFOEndDate));
                            } else {
                                tv_effectivend.setText(caseDetailResponse.RFOEndDate);
                            }
                            if (TextUtils.isEmpty(caseDetailResponse.ACO_Name)) {
                                tv_Aco_identifier.setText("N/A");
                            } else {
                                tv_Aco_identifier.setText(caseDetailResponse.ACO_Name);
                            }
                            if (TextUtils.isEmpty(caseDetailResponse.HI_Name)) {
                                tv_Hospital_identifier.setText("N/A");
                            } else {
                                tv_Hospital_identifier.setText(caseDetailResponse.HI_Name);
                            }
                            if (TextUtils.isEmpty(caseDetailResponse.HHH_Name)) {
                                tv_hhh_identifier.setText("N/A");
                            } else {
                                tv_hhh_identifier.setText(caseDetailResponse.HHH_Name);
                            }
                            if (TextUtils.isEmpty(caseDetailResponse.SNF_Name)) {
                                tv_snf_identifier.setText("N/A");
                            } else {
                                tv_snf_identifier.setText(caseDetailResponse.SNF_Name);
                            }

                        }

                        // Contacts are listed through AdapterPatientDetail only when the list has
                        // entries; the same list later feeds dialogCallingContactDetail and
                        // showNumberBottomSheet.
                        if (caseDetailResponse.patientContactDetailArrayList != null && caseDetailResponse.patientContactDetailArrayList.size() > 0) {
                            patientDetailContainer.setVisibility(View.VISIBLE);
                            AdapterPatientDetail adapterRecentOrders = new AdapterPatientDetail(getContext(), caseDetailResponse.patientContactDetailArrayList);
                            rv_patientDetails.setLayoutManager(new LinearLayoutManager(getContext()));
                            rv_patientDetails.setAdapter(adapterRecentOrders);
                        } else {
                            patientDetailContainer.setVisibility(View.GONE);
                        }



                    } else {
                        tv_no_record.setVisibility(View.VISIBLE);
                        MainContainerDetails.setVisibility(View.GONE);
                    }
                } else {
                    // Reached for a null response or body, or a non-2xx status; the progress
                    // dialog is still dismissed below.
                    General.ShowDialog("Something went wrong", getActivity());
                }
                // Placed after every branch, so the progress dialog is dismissed on every
                // onResponse path, after the views or the error dialog are set up.
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
            }

            // Dismisses the progress dialog first. If the connection is gone when the failure
            // arrives, it returns without a message; any other failure, or a null throwable, shows
            // the generic error dialog.
            @Override
            public void onFailure(Call<List<CaseDetailResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });


    }



    /**
     * Java gives && priority over ||, so each test reads as "this number is non-empty and not
     * N/A", joined by or, and one real number is enough to open a dialog. The tests read the
     * displayed text, so they reflect what onResponse wrote, including its N/A fallbacks. The
     * provider and contact-details icons both test the referral phone and referral cell views but
     * open different dialogs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Gated by the home, cell and work phone views filled in onResponse.
            case R.id.iv_calling_AssignmentDetail:
            if (!TextUtils.isEmpty(tv_home_phone.getText().toString()) && !tv_home_phone.getText().toString().equalsIgnoreCase("N/A")  ||
                    !TextUtils.isEmpty(tv_cell_phone.getText().toString()) && !tv_cell_phone.getText().toString().equalsIgnoreCase("N/A") ||
                    !TextUtils.isEmpty(tv_work_phone.getText().toString()) && !tv_work_phone.getText().toString().equalsIgnoreCase("N/A")){
                dialogCallingAssignmentDetail();
            }
            else
            {
                General.ShowDialog("No phone number available",getContext());
            }
                break;
            // The referral views only gate this dialog; the dialog itself takes its names and
            // numbers from caseDetailResponse.
            case R.id.iv_calling_contactDetails:
                if (!TextUtils.isEmpty(tv_referral_phone.getText().toString()) && !tv_referral_phone.getText().toString().equalsIgnoreCase("N/A")||
                        !TextUtils.isEmpty(tv_referral_cell.getText().toString()) && !tv_referral_cell.getText().toString().equalsIgnoreCase("N/A")){
                    dialogCallingContactDetail();
                }
                else
                {
                    General.ShowDialog("No phone number available",getContext());
                }
                break;
            case R.id.iv_calling_provider:
                if (!TextUtils.isEmpty(tv_referral_phone.getText().toString()) && !tv_referral_phone.getText().toString().equalsIgnoreCase("N/A")||
                        !TextUtils.isEmpty(tv_referral_cell.getText().toString()) && !tv_referral_cell.getText().toString().equalsIgnoreCase("N/A")){
                    dialogCalling();
                }
                else
                {
                    General.ShowDialog("No phone number available",getContext());
                }
                break;
        }
    }

    /**
     * Builds a dialog that lists the referral phone and referral cell numbers copied from the
     * screen. A row is made visible only for a real number; a row not made visible keeps the
     * layout's own visibility. Because setCancelable(false) blocks the back key and outside taps,
     * only the cross icon closes it.
     */
    private void dialogCalling() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.provider_calling, null);

        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(popupView);
        dialog.setCancelable(false);
        ImageView iv_cross = (ImageView) dialog.findViewById(R.id.iv_cross);
        RelativeLayout rl_cell = (RelativeLayout) dialog.findViewById(R.id.rl_cell);
        RelativeLayout rl_work = (RelativeLayout) dialog.findViewById(R.id.rl_work);

        // These locals hide the fields of the same name and point into the dialog's layout, not
        // the fragment's.
        RTextView tv_cell_phone = (RTextView) dialog.findViewById(R.id.tv_cell_phone_provider);
        RTextView tv_work_phone = (RTextView) dialog.findViewById(R.id.tv_work_phone);
        // Both checks skip empty text and "N/A". onClick has already required at least one real
        // number before this runs.
        if (!TextUtils.isEmpty(tv_referral_phone.getText().toString()) && !tv_referral_phone.getText().toString().equalsIgnoreCase("N/A")){
                rl_work.setVisibility(View.VISIBLE);
                tv_work_phone.setText(tv_referral_phone.getText().toString());
        }
        if (!TextUtils.isEmpty(tv_referral_cell.getText().toString()) && !tv_referral_cell.getText().toString().equalsIgnoreCase("N/A")){
            rl_cell.setVisibility(View.VISIBLE);
                // The cell row shows the number after General.setNumberFormat, while the work row
                // above shows the screen text as it is.
                tv_cell_phone.setText(General.setNumberFormat(tv_referral_cell.getText().toString()));
        }
        // Builds a tel: URI from the screen's referral cell text after General.setNumberFormat.
        // Without CALL_PHONE it asks for the permission and returns without calling, so the user
        // has to tap again once the permission is granted.
        rl_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + General.setNumberFormat(tv_referral_cell.getText().toString())));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    return;
                }
                else
                    startActivity(intent);

            }
        });
        // Same flow as the cell row, using the referral phone text.
        rl_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + General.setNumberFormat(tv_referral_phone.getText().toString())));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    return;
                }
                else
                    startActivity(intent);
            }
        });

        // The only way out, since the dialog is not cancelable.
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Works like dialogCalling, but for the home, cell and work views. Each row is either filled
     * with the screen text or set GONE, so the dialog lists only numbers that pass onClick's test,
     * and the cross icon is again the only way to close it.
     */
    private void dialogCallingAssignmentDetail() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.assignment_detail_calling, null);

        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(popupView);
        dialog.setCancelable(false);
        ImageView iv_cross = (ImageView) dialog.findViewById(R.id.iv_cross);
        LinearLayout l1_HomePhone = (LinearLayout) dialog.findViewById(R.id.l1_HomePhone);
        LinearLayout li_CellPhone = (LinearLayout) dialog.findViewById(R.id.li_CellPhone);
        LinearLayout li_WorkPhone = (LinearLayout) dialog.findViewById(R.id.li_WorkPhone);

        RTextView tv_HomePhone = (RTextView) dialog.findViewById(R.id.tv_HomePhone);
        RTextView tv_CellPhone = (RTextView) dialog.findViewById(R.id.tv_CellPhone);
        RTextView tv_WorkPhone = (RTextView) dialog.findViewById(R.id.tv_WorkPhone);

        ImageView iv_HomePhone = (ImageView) dialog.findViewById(R.id.iv_HomePhone);
        ImageView iv_CellPhone = (ImageView) dialog.findViewById(R.id.iv_CellPhone);
        ImageView iv_WorkPhone = (ImageView) dialog.findViewById(R.id.iv_WorkPhone);

        if (!TextUtils.isEmpty(tv_home_phone.getText().toString()) && !tv_home_phone.getText().toString().equalsIgnoreCase("N/A")){
            l1_HomePhone.setVisibility(View.VISIBLE);
            tv_HomePhone.setText(tv_home_phone.getText().toString());
        }else{
            l1_HomePhone.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tv_cell_phone.getText().toString()) && !tv_cell_phone.getText().toString().equalsIgnoreCase("N/A")){
            li_CellPhone.setVisibility(View.VISIBLE);
            tv_CellPhone.setText(tv_cell_phone.getText().toString());
        }else{
            li_CellPhone.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tv_work_phone.getText().toString()) && !tv_work_phone.getText().toString().equalsIgnoreCase("N/A")){
            li_WorkPhone.setVisibility(View.VISIBLE);
            tv_WorkPhone.setText(tv_work_phone.getText().toString());
        }else{
            li_WorkPhone.setVisibility(View.GONE);
        }
        // Each call button reads the fragment's view again at tap time, not the dialog's copy, and
        // passes it through General.setNumberFormat before dialling. The permission flow is the
        // same as in dialogCalling.
        iv_HomePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + General.setNumberFormat(tv_home_phone.getText().toString())));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    return;
                }
                else
                    startActivity(intent);
            }
        });
        iv_CellPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + General.setNumberFormat(tv_cell_phone.getText().toString())));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    return;
                }
                else
                    startActivity(intent);
            }
        });
        iv_WorkPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + General.setNumberFormat(tv_work_phone.getText().toString())));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    return;
                }
                else
                    startActivity(intent);
            }
        });

        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Lists the patient and up to three contacts from the shared caseDetailResponse. Tapping a
     * call icon closes this dialog and opens showNumberBottomSheet with a mode string and a
     * contact index, and the numbers are chosen there.
     */
    private void dialogCallingContactDetail() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.calling_dialog, null);

        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(popupView);
        dialog.setCancelable(false);
        View title_patient = (View) dialog.findViewById(R.id.title_patient);
        View ll_patient = (View) dialog.findViewById(R.id.ll_patient);
        RTextView tv_patientName1 = (RTextView) dialog.findViewById(R.id.tv_patientName1);
        ImageView iv_patientCall1 = (ImageView) dialog.findViewById(R.id.iv_patientCall1);

        ImageView iv_cross = (ImageView) dialog.findViewById(R.id.iv_cross);
        LinearLayout l1_relation1 = (LinearLayout) dialog.findViewById(R.id.l1_relation1);
        LinearLayout l1_relation2 = (LinearLayout) dialog.findViewById(R.id.l1_relation2);
        LinearLayout l1_relation3 = (LinearLayout) dialog.findViewById(R.id.l1_relation3);
        RTextView tv_name1 = (RTextView) dialog.findViewById(R.id.tv_name1);
        RTextView tv_name2 = (RTextView) dialog.findViewById(R.id.tv_name2);
        RTextView tv_name3 = (RTextView) dialog.findViewById(R.id.tv_name3);
        RTextView tv_relationType1 = (RTextView) dialog.findViewById(R.id.tv_relationType1);
        RTextView tv_relationType2 = (RTextView) dialog.findViewById(R.id.tv_relationType2);
        RTextView tv_relationType3 = (RTextView) dialog.findViewById(R.id.tv_relationType3);

        ImageView iv_call1 = (ImageView) dialog.findViewById(R.id.iv_call1);
        ImageView iv_call2 = (ImageView) dialog.findViewById(R.id.iv_call2);
        ImageView iv_call3 = (ImageView) dialog.findViewById(R.id.iv_call3);

        // && binds tighter than ||, so the patient section appears when either the home or the
        // cell phone is non-null and non-empty; otherwise it keeps the layout's default
        // visibility.
        if (caseDetailResponse.PatientHomePhone != null && !caseDetailResponse.PatientHomePhone.equals("") || caseDetailResponse.PatientCellPhone != null && !caseDetailResponse.PatientCellPhone.equals("")) {
                title_patient.setVisibility(View.VISIBLE);
                ll_patient.setVisibility(View.VISIBLE);
            tv_patientName1.setText(caseDetailResponse.PatientLastName+", "+caseDetailResponse.PatientFirstName);
        }

        // The dialog has room for up to three contacts
        if (caseDetailResponse.patientContactDetailArrayList != null && caseDetailResponse.patientContactDetailArrayList.size() > 0){
            // Exactly one branch runs for counts 1 to 3; for larger counts none runs and the rows
            // keep their layout defaults.
            int count  = caseDetailResponse.patientContactDetailArrayList.size();
            if (count == 1) {
                l1_relation1.setVisibility(View.VISIBLE);
                l1_relation2.setVisibility(View.GONE);
                l1_relation3.setVisibility(View.GONE);
                tv_name1.setText(caseDetailResponse.patientContactDetailArrayList.get(0).Last_Name+", "+caseDetailResponse.patientContactDetailArrayList.get(0).First_Name);
                tv_relationType1.setText(caseDetailResponse.patientContactDetailArrayList.get(0).ContactType);
            }
            if (count == 2) {
                l1_relation1.setVisibility(View.VISIBLE);
                l1_relation2.setVisibility(View.VISIBLE);
                l1_relation3.setVisibility(View.GONE);
                tv_name1.setText(caseDetailResponse.patientContactDetailArrayList.get(0).Last_Name+", "+caseDetailResponse.patientContactDetailArrayList.get(0).First_Name);
                tv_relationType1.setText(caseDetailResponse.patientContactDetailArrayList.get(0).ContactType);
                tv_name2.setText(caseDetailResponse.patientContactDetailArrayList.get(1).Last_Name+", "+caseDetailResponse.patientContactDetailArrayList.get(1).First_Name);
                tv_relationType2.setText(caseDetailResponse.patientContactDetailArrayList.get(1).ContactType);
            }

            if (count == 3) {
                l1_relation1.setVisibility(View.VISIBLE);
                l1_relation2.setVisibility(View.VISIBLE);
                l1_relation3.setVisibility(View.VISIBLE);
                tv_name1.setText(caseDetailResponse.patientContactDetailArrayList.get(0).Last_Name+", "+caseDetailResponse.patientContactDetailArrayList.get(0).First_Name);
                tv_relationType1.setText(caseDetailResponse.patientContactDetailArrayList.get(0).ContactType);
                tv_name2.setText(caseDetailResponse.patientContactDetailArrayList.get(1).Last_Name+", "+caseDetailResponse.patientContactDetailArrayList.get(1).First_Name);
                tv_relationType2.setText(caseDetailResponse.patientContactDetailArrayList.get(1).ContactType);
                tv_name3.setText(caseDetailResponse.patientContactDetailArrayList.get(2).Last_Name+", "+caseDetailResponse.patientContactDetailArrayList.get(2).First_Name);
                tv_relationType3.setText(caseDetailResponse.patientContactDetailArrayList.get(2).ContactType);
            }
        }

        // Passes index 0, which the "patient" path of showNumberBottomSheet does not use.
        iv_patientCall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showNumberBottomSheet(caseDetailResponse ,caseDetailResponse.patientContactDetailArrayList, 0, "patient");            }
        });

        // Each contact icon passes its row's index, 0, 1 or 2, into the contact list.
        iv_call1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showNumberBottomSheet(caseDetailResponse, caseDetailResponse.patientContactDetailArrayList,0, "financial_party");
            }
        });

        iv_call2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showNumberBottomSheet(caseDetailResponse, caseDetailResponse.patientContactDetailArrayList,1, "financial_party");
            }
        });

        iv_call3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showNumberBottomSheet(caseDetailResponse, caseDetailResponse.patientContactDetailArrayList,2,"financial_party");
            }
        });

        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * The first parameter is the whole record and the second is its contact list, which hides the
     * field of the same name inside this method. Case picks the source: "patient" uses the
     * record's home and cell phones, and "financial_party" uses the home, work and cell phones of
     * the contact at position. A number is listed only when it is non-null, non-empty and at least
     * 10 characters long, so a 7-character value hides its block.
     */
    private void showNumberBottomSheet(CaseDetailResponse caseDetailResponses, List<CaseDetailResponse.PatientContactDetail> caseDetailResponse, final int position, String Case) {
        final BottomSheetDialog newAppointmentBottomSheet = new BottomSheetDialog(getContext(), R.style.SheetDialog);
        View sheetView = getLayoutInflater().inflate(R.layout.phone_number_bottomsheet, null);
        View ll_numberBlock1 = (View) sheetView.findViewById(R.id.ll_numberBlock1);
        View ll_numberBlock2 = (View) sheetView.findViewById(R.id.ll_numberBlock2);
        View ll_numberBlock3 = (View) sheetView.findViewById(R.id.ll_numberBlock3);

        RTextView tv_Number1 = (RTextView) sheetView.findViewById(R.id.tv_Number1);
        RTextView tv_Number2 = (RTextView) sheetView.findViewById(R.id.tv_Number2);
        RTextView tv_Number3 = (RTextView) sheetView.findViewById(R.id.tv_Number3);
        RButton cancel_button = (RButton) sheetView.findViewById(R.id.btn_cancel_button);
        // In patient mode, block 1 is home, block 2 is cell and block 3 is always hidden.
        if (Case.equals("patient")) {
            if (caseDetailResponses.PatientHomePhone != null && !caseDetailResponses.PatientHomePhone.equals("") && caseDetailResponses.PatientHomePhone.length() >= 10) {
                tv_Number1.setText("Home - " + General.GetFormatMobilePhone(caseDetailResponses.PatientHomePhone));
            } else {
                ll_numberBlock1.setVisibility(View.GONE);
            }
            if (caseDetailResponses.PatientCellPhone != null && !caseDetailResponses.PatientCellPhone.equals("") && caseDetailResponses.PatientCellPhone.length() >= 10) {
                tv_Number2.setText("Cell - " + General.GetFormatMobilePhone(caseDetailResponses.PatientCellPhone));
            } else {
                ll_numberBlock2.setVisibility(View.GONE);
            }
            ll_numberBlock3.setVisibility(View.GONE);
        }
        // In contact mode, the three blocks map to home, work and cell, in that order.
        if (Case.equals("financial_party")) {
            if (caseDetailResponse.get(position).Home_phone != null && !caseDetailResponse.get(position).Home_phone.equals("") && caseDetailResponse.get(position).Home_phone.length() >= 10) {
                tv_Number1.setText("Home - " + General.GetFormatMobilePhone(caseDetailResponse.get(position).Home_phone));
            } else {
                ll_numberBlock1.setVisibility(View.GONE);
            }
            if (caseDetailResponse.get(position).Work_Phone != null && !caseDetailResponse.get(position).Work_Phone.equals("") && caseDetailResponse.get(position).Work_Phone.length() >= 10) {
                tv_Number2.setText("Work - " + General.GetFormatMobilePhone(caseDetailResponse.get(position).Work_Phone));
            } else {
                ll_numberBlock2.setVisibility(View.GONE);
            }

            if (caseDetailResponse.get(position).Cell_Phone != null && !caseDetailResponse.get(position).Cell_Phone.equals("") && caseDetailResponse.get(position).Cell_Phone.length() >= 10) {
                tv_Number3.setText("Cell - " + General.GetFormatMobilePhone(caseDetailResponse.get(position).Cell_Phone));
            } else {
                ll_numberBlock3.setVisibility(View.GONE);
            }
        }

        // Picks the number again from Case at click time. It stays null only when Case matches
        // neither string, and then the tap does nothing.
        ll_numberBlock1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = null;
                if (Case.equals("patient")) {
                    number =  General.setNumberFormat(caseDetailResponses.PatientHomePhone);
                } else if (Case.equals("financial_party")) {
                    number = General.setNumberFormat(caseDetailResponse.get(position).Home_phone);
                }

                if (number != null) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + number));
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        return;
                    }
                    else
                        startActivity(intent);
                }
            }
        });

        // Block 2 is the patient's cell phone in patient mode but the contact's work phone in
        // contact mode.
        ll_numberBlock2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = null;
                if (Case.equals("patient")) {
                    number =  General.setNumberFormat(caseDetailResponses.PatientCellPhone);

                } else if (Case.equals("financial_party")) {
                    number =  General.setNumberFormat(caseDetailResponse.get(position).Work_Phone);

                }
                if (number != null) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + number));
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        return;
                    }
                    else
                        startActivity(intent);
                }
            }
        });
        // Has no Case check: it is hidden in "patient" mode, and the callers here pass only the
        // two mode strings.
        ll_numberBlock3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + General.setNumberFormat(caseDetailResponse.get(position).Cell_Phone)));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    return;
                }
                else
                    startActivity(intent);
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppointmentBottomSheet.dismiss();
            }
        });

        // The content is set after all visibility and listener setup, and then the sheet is shown.
        newAppointmentBottomSheet.setContentView(sheetView);
        newAppointmentBottomSheet.show();

    }



}
