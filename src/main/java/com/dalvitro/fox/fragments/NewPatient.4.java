package com.dalvitro.fox.fragments;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.adapter.AddressAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.POAEmergencyAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqDeletePatientAddress;
import com.dalvitro.fox.com.guestLogin.model.request.ReqNewPatient;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.PatientSearch;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form fragment that creates or updates a client record. After a save it reloads the client's
 * addresses, contacts and insurances, then hands the result back to its target fragment.
 */
public class NewPatient extends Fragment implements AddressAdapter.EditItem, InsuranceAdapter.InsuranceItem, TextWatcher, ACO_SNF_Search.UpdateRegion, POAEmergencyAdapter.EditItem {

    /**
     * Row index in patientInsuranceInfo.patientAddresses that a successful delete removes.
     */
    int selectedAddressPos;
    PatientInsuranceInfo ListpatientInsuranceInfo;
    InsuranceAdapter insuranceAdapter;
    AlertDialog mAlertLogin;
    MyProgress mProgress;
    MyProgress myProgress;
    POAEmergencyAdapter poaEmergencyAdapter;
    AppCompatSpinner cp_gender;
    PatientSearch.Patient patientInformation;
    PatientInsuranceInfo patientInsuranceInfo;
    AddressAdapter addressAdapter;
    boolean isEdit;
    private boolean fromSaveButton;
    boolean isChangeActive = false;
    boolean isEgliblityShow = false;
    boolean UpdateEgliblityShow = false;
    private boolean isfromSeletedItem = false;
    private RTextView tv_dob, tv_header;

    private REditText edt_first_name, edt_last_name, edt_mi;
    private REditText edt_mrn, edt_ssn, edt_home_phone, edt_mobile_phone, edt_work_phone;
    private REditText edt_poa_name, edt_poa_contact, edt_eaddress;
    private RTextView tvUpdate;
    /**
     * Static, so it is shared by every NewPatient instance and replaced on each insurance-info
     * fetch.
     */
    public static PatientInsuranceInfo.AutoPopulate autoPopulate;
    ListView lv_address, lv_contact, lv_insurance;
    RelativeLayout main_adddress;

    public void updatePatient(ReqNewPatient mObj) {

        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Saving client Data");
        //Create handle for the RetrofitInstance interface
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).updatePatient(mObj, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<com.dalvitro.fox.com.guestLogin.model.response.NewPatient>() {
            @Override
            public void onResponse(Call<com.dalvitro.fox.com.guestLogin.model.response.NewPatient> call, final Response<com.dalvitro.fox.com.guestLogin.model.response.NewPatient> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null && response.body().status.equalsIgnoreCase("Success")) {
                    com.dalvitro.fox.com.guestLogin.model.response.NewPatient patientResponse = response.body();
                    // The reload runs at the same time as the confirmation dialog; it does not
                    // wait for OK.
                    getPatientAddressInsInfoNew(PatientLookup.SelectedPatient.patientAccount);

                    AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).create();
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View alertLayout = inflater.inflate(R.layout.general_dialog, null);
                    RTextView tvPatientName = (RTextView) alertLayout.findViewById(R.id.tv_message);
                    RTextView tv_ok = (RTextView) alertLayout.findViewById(R.id.tv_ok);
                    tvPatientName.setText("Updated Successfully");
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                isChangeActive = false;

                                if (PatientLookup.SelectedPatient != null) {
                                    PatientLookup.SelectedPatient = new PatientSearch.Patient();
                                    // From here on, SelectedPatient and patientInformation are the
                                    // same object, so a field written through either one shows up
                                    // in both.
                                    PatientLookup.SelectedPatient = patientInformation;
                                    // The chained assignment writes the account into the shared
                                    // patient object and into General.patientAccount.
                                    General.patientAccount = PatientLookup.SelectedPatient.patientAccount = patientInformation.patientAccount;
                                    PatientLookup.selectedNewPatient = patientInformation;
                                }
                                if (fromSaveButton) {
                                    General.patientAccount = patientInformation.patientAccount = PatientLookup.SelectedPatient.patientAccount;
                                    ((PerformClick) getTargetFragment()).PerformClick(patientInformation, patientInsuranceInfo.patientAddresses);

                                    General.selectedAccountNumber = PatientLookup.SelectedPatient.patientAccount;
                                    PatientLookup.selectedNewPatient = PatientLookup.SelectedPatient;
                                    PatientLookup.selectedNewPatientInsuranceInfo = patientInsuranceInfo;

                                }
                                // One-shot flag: it is cleared after every OK, so the popup
                                // appears at most once per armed update.
                                if (UpdateEgliblityShow) {
                                    ShowEglibilityPopup();
                                }
                                UpdateEgliblityShow = false;
                                mAlertDialog.dismiss();
                                // The header shows "Last, First" in title case, and only when a
                                // last name is present.
                                if (!TextUtils.isEmpty(patientInformation.lastName))
                                    tv_header.setText(General.toTitleCase(patientInformation.lastName + ", " + patientInformation.firstName));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mAlertDialog.setCancelable(false);
                    mAlertDialog.setView(alertLayout);
                    mAlertDialog.setCanceledOnTouchOutside(false);
                    mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    mAlertDialog.show();
                } else {
                    // A non-success status text from the server is shown as is. The generic
                    // message is used only when there is no body.
                    General.ShowDialog(response.body() != null ? response.body().status : "Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<com.dalvitro.fox.com.guestLogin.model.response.NewPatient> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // While offline, no generic error dialog is shown here.
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Fetches addresses, insurances, contacts and autoPopulate data for the account. It fills this
     * fragment's lists and refreshes the adapters that already exist.
     */
    public void getPatientAddressInsInfoNew(String patientAccount) {
        if (!General.isInternetAvaiable(getActivity()))
            return;

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).CheckInsurance(patientAccount,
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<PatientInsuranceInfo>() {
            @Override
            public void onResponse(Call<PatientInsuranceInfo> call, Response<PatientInsuranceInfo> result) {
                // Dismisses the spinner from the create flow if it is still showing; the update
                // flow's spinner is mProgress.
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (result.body() != null && result.isSuccessful()) {

                    if (result.body() != null) {
                        ListpatientInsuranceInfo = new PatientInsuranceInfo();
                        ListpatientInsuranceInfo = result.body();
                        // Expects patientInsuranceInfo to be set before this call, and the
                        // response lists to be non-null, because addAll is called on them. Each
                        // list is copied into a fresh ArrayList, so the field's lists never share
                        // the response's list objects.
                        patientInsuranceInfo.patientAddresses = new ArrayList<>();
                        patientInsuranceInfo.patientAddresses.addAll(ListpatientInsuranceInfo.patientAddresses);
                        if (addressAdapter != null) {
                            addressAdapter.notifyDataSetChanged();
                        }

                        patientInsuranceInfo.patientInsurances = new ArrayList<>();
                        patientInsuranceInfo.patientInsurances.addAll(ListpatientInsuranceInfo.patientInsurances);

                        patientInsuranceInfo.PatientConacts = new ArrayList<>();
                        patientInsuranceInfo.PatientConacts.addAll(ListpatientInsuranceInfo.PatientConacts);
                        if (poaEmergencyAdapter != null) {
                            poaEmergencyAdapter.setOnDeleteListener(NewPatient.this);
                            poaEmergencyAdapter.notifyDataSetChanged();

                            // Size the contact list to the total height of its rows
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_contact.getLayoutParams();

                            // Rows are measured with UNSPECIFIED in both directions, so each
                            // reports its natural height. Three rows of 48px sum to 144px, and the
                            // list is set to exactly that height so every contact row shows
                            // without the list scrolling on its own. Only row heights are summed;
                            // divider height and padding are not added.
                            int totalHeight = 0;
                            int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            for (int i = 0; i < poaEmergencyAdapter.getCount(); i++) {
                                View listItem = poaEmergencyAdapter.getView(i, null, lv_contact);
                                listItem.measure(desiredWidth, desiredWidth);
                                totalHeight += listItem.getMeasuredHeight();
                            }
                            params.height = totalHeight;
                            lv_contact.setLayoutParams(params);
                            lv_contact.requestLayout();

                        }


                        if (insuranceAdapter != null) {
                            // The adapter is reattached each time so the list picks up the rebuilt
                            // insurance data.
                            lv_insurance.setAdapter(insuranceAdapter);
                            insuranceAdapter.notifyDataSetChanged();
                        }
                        // This shared reference points at the response object itself, not at the
                        // copied lists kept in patientInsuranceInfo.
                        PatientLookup.selectedNewPatientInsuranceInfo = ListpatientInsuranceInfo;
                        // Reset on every fetch, so a response with no autoPopulate entries leaves
                        // an empty object rather than the previous patient's data.
                        autoPopulate = new PatientInsuranceInfo.AutoPopulate();
                        try {
                            if (ListpatientInsuranceInfo.autoPopulate.size() > 0)
                                autoPopulate = ListpatientInsuranceInfo.autoPopulate.get(0);
                        } catch (IndexOutOfBoundsException i) {
                            i.printStackTrace();
                        }

                        // The fax number is copied only when the first autoPopulate entry has a
                        // non-empty value. Otherwise General.faxNumber keeps whatever it held
                        // before.
                        if (ListpatientInsuranceInfo.autoPopulate.size() > 0)
                            if (autoPopulate.fAX != null &&
                                    !autoPopulate.fAX.equalsIgnoreCase("") && !TextUtils.isEmpty(autoPopulate.fAX)) {
                                General.faxNumber = autoPopulate.fAX;
                            }


                        if (!General.isInternetAvaiable(getActivity()))
                            return;
                    }


                } else {
                    // Reached when the body is null or the HTTP status is not successful.
                    General.ShowDialog("Something went wrong", getActivity());

                }
            }

            @Override
            public void onFailure(Call<PatientInsuranceInfo> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Posts a new client. On success it reloads that client's related data using the account the
     * server returned.
     */
    public void createNewPatient(ReqNewPatient mObj) {

        if (!General.isInternetAvaiable(getActivity()))
            return;

        myProgress = MyProgress.show(getActivity(), "Creating New Client ");


        //Create handle for the RetrofitInstance interface
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).createPatient(mObj, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<com.dalvitro.fox.com.guestLogin.model.response.NewPatient>() {
            @Override
            public void onResponse(Call<com.dalvitro.fox.com.guestLogin.model.response.NewPatient> mObj, Response<com.dalvitro.fox.com.guestLogin.model.response.NewPatient> response) {
                myProgress.dismiss();
                // Inside this callback, mObj is the Retrofit Call. It shadows the request
                // parameter of the enclosing method.
                if (mObj != null) {
                    com.dalvitro.fox.com.guestLogin.model.response.NewPatient patientResponse = response.body();

                    // A null status is treated as failure, and "success" is compared ignoring
                    // case.
                    if (patientResponse != null && patientResponse.status != null && patientResponse.status.equalsIgnoreCase("success")) {

                        getPatientAddressInsInfoNew(patientResponse.patientAccount);


                        AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View alertLayout = inflater.inflate(R.layout.general_dialog, null);
                        RTextView tvPatientName = (RTextView) alertLayout.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) alertLayout.findViewById(R.id.tv_ok);
                        tvPatientName.setText("Client created successfully");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlertDialog.dismiss();
                                isChangeActive = false;
                                isEdit = false;
                                // The button label switches to "Update" only for saves that did
                                // not come from the save button.
                                if (!fromSaveButton)
                                    tvUpdate.setText("Update");
                                try {
                                    PatientLookup.selectedNewPatient = new PatientSearch.Patient();
                                    PatientLookup.selectedNewPatientInsuranceInfo = new PatientInsuranceInfo();
                                    // The server-assigned account replaces any account the form
                                    // held and also becomes the global current account.
                                    General.patientAccount = patientInformation.patientAccount = patientResponse.patientAccount;
                                    if (PatientLookup.SelectedPatient != null) {
                                        PatientLookup.SelectedPatient = new PatientSearch.Patient();
                                        PatientLookup.SelectedPatient = patientInformation;
                                        PatientLookup.SelectedPatient.patientAccount = patientInformation.patientAccount;
                                    }
                                    // Only the first OK after a creation publishes the new patient
                                    // and then either shows eligibility or hands off to the
                                    // target. Line 295 sets the flag, so later creations in this
                                    // fragment skip this block.
                                    if (!isfromSeletedItem) {
                                        General.selectedAccountNumber = patientResponse.patientAccount;

                                        PatientLookup.selectedNewPatient = patientInformation;
                                        PatientLookup.selectedNewPatientInsuranceInfo = patientInsuranceInfo;
                                        if (isEgliblityShow) {
                                            ShowEglibilityPopup();
                                        } else
                                            ((PerformClick) getTargetFragment()).PerformClick(patientInformation, patientInsuranceInfo.patientAddresses);

                                    }

                                    // These resets run even when the handoff above is skipped.
                                    General.isCreateNewPatient = false;
                                    isfromSeletedItem = true;
                                    isEgliblityShow = false;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        mAlertDialog.setCancelable(false);
                        mAlertDialog.setView(alertLayout);
                        mAlertDialog.setCanceledOnTouchOutside(false);
                        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mAlertDialog.show();

                    } else {
                        General.ShowDialog(patientResponse != null ? patientResponse.status : "Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }

            @Override
            public void onFailure(Call<com.dalvitro.fox.com.guestLogin.model.response.NewPatient> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity()))
                    return;

                General.ShowDialog("Something went wrong", getActivity());

            }
        });
    }

    /**
     * Copies the form into patientResponse. The patientInsuranceInfo parameter shadows the field
     * of the same name; this.patientInsuranceInfo is the field. Any exception is only logged, and
     * fields already assigned stay set.
     */
    void setDataINList(PatientSearch.Patient patientResponse, PatientInsuranceInfo patientInsuranceInfo, com.dalvitro.fox.com.guestLogin.model.response.NewPatient newPatient) {
        try {

            patientResponse.lastName = edt_last_name.getText().toString().trim();
            patientResponse.firstName = edt_first_name.getText().toString().trim();
            patientResponse.mI = edt_mi.getText().toString().trim();
            patientResponse.dateOfBirth = tv_dob.getText().toString().trim();
            patientResponse.gender = cp_gender.getSelectedItem().toString().trim();
            patientResponse.email = edt_eaddress.getText().toString().trim();
            patientResponse.sSN = edt_ssn.getText().toString().trim();
            patientResponse.mRN = edt_mrn.getText().toString().trim();
            // The three phone fields pass through General.setNumberFormat; the other fields are
            // only trimmed.
            patientResponse.mobilePhone = General.setNumberFormat(edt_mobile_phone.getText().toString().trim());
            patientResponse.homePhone = General.setNumberFormat(edt_home_phone.getText().toString().trim());
            patientResponse.workPhone = General.setNumberFormat(edt_work_phone.getText().toString().trim());
            patientResponse.pOAContact = edt_poa_name.getText().toString().trim();
            patientResponse.emergencyContact = edt_poa_contact.getText().toString().trim();
            patientResponse.createdBy = General.userLoginResponse.userName;

            // With no server response, the account comes from PatientLookup.SelectedPatient, which
            // must be non-null here.
            if (newPatient == null)
                patientResponse.patientAccount = PatientLookup.SelectedPatient.patientAccount;
            else
                patientResponse.patientAccount = newPatient.patientAccount;

            if (this.patientInsuranceInfo != null) {
                if (this.patientInsuranceInfo.patientAddresses != null) {
                    // The parameter gets fresh copies of the field's lists. A null list on the
                    // field is first replaced with an empty one, so both end up empty.
                    patientInsuranceInfo.patientAddresses = new ArrayList<>();
                    patientInsuranceInfo.patientAddresses.addAll(this.patientInsuranceInfo.patientAddresses);
                } else {
                    this.patientInsuranceInfo.patientAddresses = new ArrayList<>();
                    patientInsuranceInfo.patientAddresses.addAll(this.patientInsuranceInfo.patientAddresses);
                }
                if (this.patientInsuranceInfo.patientInsurances != null) {
                    patientInsuranceInfo.patientInsurances = new ArrayList<>();
                    patientInsuranceInfo.patientInsurances.addAll(this.patientInsuranceInfo.patientInsurances);
                } else {
                    this.patientInsuranceInfo.patientInsurances = new ArrayList<>();
                    patientInsuranceInfo.patientInsurances.addAll(this.patientInsuranceInfo.patientInsurances);
                }
            } else {
                // With no field data, the parameter gets empty lists rather than null.
                patientInsuranceInfo.patientInsurances = new ArrayList<>();
                patientInsuranceInfo.patientAddresses = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one address on the server and removes it locally only after the call answers.
     */
    public void deletePatientAddress(ReqDeletePatientAddress mObjDelPatientAddress) {

        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Deleting please wait.");
        //Create handle for the RetrofitInstance interface
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).deleteAddress(mObjDelPatientAddress.patientAccount, mObjDelPatientAddress.posID, ServicesLinks.HEADER_VALUE,
                General.userLoginResponse.PracticeCode).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, final Response<Object> mObj) {

                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (mObj != null) {
                    mAlertLogin.dismiss();


                    // Any delivered response, whatever its HTTP status, removes the row at
                    // selectedAddressPos from the local list. selectedAddressPos must still point
                    // at the row chosen for deletion, and mAlertLogin must be set.
                    patientInsuranceInfo.patientAddresses.remove(selectedAddressPos);
                    addressAdapter.notifyDataSetChanged();
                    // With no addresses left, the empty-state layout takes the list's place.
                    if (patientInsuranceInfo.patientAddresses.size() == 0) {
                        main_adddress.setVisibility(View.VISIBLE);
                        lv_address.setVisibility(View.GONE);

                    }

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable throwable) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // The throwable null check leads to the same message either way, except that the
                // offline case shows nothing.
                if (throwable != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());

                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }
        });
    }

    /**
     * Implemented by the target fragment. It receives the saved patient and the same address list
     * object held by this fragment, not a copy.
     */
    public interface PerformClick {
        void PerformClick(PatientSearch.Patient patient, List<PatientInsuranceInfo.PatientAddress> patientAddresses);
    }
}
