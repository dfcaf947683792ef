package com.dalvitro.fox.fragments;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.adapter.AddressAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.POAEmergencyAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.model.request.ReqNewPatient;
import com.dalvitro.fox.com.guestLogin.model.response.GetFinancialClassResponse;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.PatientSearch;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Form fragment for entering or editing a patient. savePatient validates the fields, builds a
 * ReqNewPatient and hands it to updatePatient or createNewPatient.
 */
public class NewPatient extends Fragment implements AddressAdapter.EditItem, InsuranceAdapter.InsuranceItem, TextWatcher, ACO_SNF_Search.UpdateRegion, POAEmergencyAdapter.EditItem {
    private REditText edt_last_name, edt_first_name, edt_mi, edt_ssn, edt_mrn, edt_poa_name, edt_poa_contact, edt_eaddress, edt_work_phone, edt_mobile_phone, edt_home_phone;
    private RTextView tv_dob;



    /**
     * The first entry is a placeholder. Validation matches it by its text, so "Select Gender" must
     * stay identical here and in the checks in savePatient.
     */
    final String[] gender = {"Select Gender", "Male", "Female"};
    AppCompatSpinner cp_gender;

    boolean isChangeActive = false;
    List<PatientInsuranceInfo.PatientContactInfo> PatientContactInfo;

    PatientSearch.Patient patientInformation;
    PatientInsuranceInfo patientInsuranceInfo;
    CheckBox cbAddScanning;
    REditText edtInsNotes;
    ListView lv_address, lv_insurance;
    boolean isFromImage;

    GetFinancialClassResponse selectedFinancialObjectPI;
    List<String> list;

    /**
     * Validates the fields in a fixed order and stops at the first failure, showing one dialog.
     * When isEditt is true the existing account is reused, but an update happens only if
     * General.isCreateNewPatient is false.
     */
    private void savePatient(final boolean isEditt) {
        // If anything in the name checks throws, the trace is printed and validation carries on
        // with the date of birth.
        try {
            // matches("") on the trimmed text rejects both empty and whitespace-only names. The
            // leading-punctuation check below tests the untrimmed text.
            if (edt_last_name.getText().toString().trim().matches("")) {
                edt_last_name.requestFocus();
                General.ShowDialog("Please enter Last Name", getActivity());
                return;
            } else if (edt_last_name.getText().toString().startsWith(",") || edt_last_name.getText().toString().startsWith(".") || edt_last_name.getText().toString().startsWith("-") || edt_last_name.getText().toString().startsWith("_")) {
                General.ShowDialog("Please enter valid Last Name", getActivity());
                edt_last_name.requestFocus();
                return;
            } else if (edt_first_name.getText().toString().trim().matches("")) {
                edt_first_name.requestFocus();
                General.ShowDialog("Please enter First Name", getActivity());
                return;
            } else if (edt_first_name.getText().toString().startsWith(",") || edt_first_name.getText().toString().startsWith(".") || edt_first_name.getText().toString().startsWith("-") || edt_first_name.getText().toString().startsWith("_")) {
                General.ShowDialog("Please enter valid First Name", getActivity());
                edt_first_name.requestFocus();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no date of birth, saving stops. The dialog's OK button opens a date picker that
        // writes into tv_dob, and the user must press save again afterwards.
        if (tv_dob.getText().toString().isEmpty()) {

            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View alertDialogView = inflater.inflate(R.layout.general_dialog, null);
            RTextView tv_message = (RTextView) alertDialogView.findViewById(R.id.tv_message);
            RTextView tv_ok = (RTextView) alertDialogView.findViewById(R.id.tv_ok);
            tv_message.setText("Please Select DOB");

            tv_ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    alertDialog.dismiss();
                    DatePickerFragment date = new DatePickerFragment(tv_dob, "", true, "");
                    date.show(getActivity().getFragmentManager(), "Select Date");
                }
            });

            // Back and outside touches are ignored, so OK is the only way to close this dialog.
            alertDialog.setCancelable(false);
            alertDialog.setView(alertDialogView);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
            return;
        } else if (edt_ssn.getText().toString().length() < 9 && !edt_ssn.getText().toString().trim().equalsIgnoreCase("")) {
            General.ShowDialog("SSN must be of 9 digits", getActivity());
            return;
        } else if (!"".equals(edt_mobile_phone.getText().toString().trim()) && edt_mobile_phone.getText().toString().trim().length() < 14) {
            General.ShowDialog("Mobile phone must be of 10 digits", getActivity());
            edt_mobile_phone.requestFocus();
            return;

        } else if (!"".equals(edt_home_phone.getText().toString().trim()) && edt_home_phone.getText().toString().trim().length() < 14) {
            General.ShowDialog("Home phone must be of 10 digits", getActivity());
            edt_home_phone.requestFocus();
            return;
        } else if (!"".equals(edt_work_phone.getText().toString().trim()) && edt_work_phone.getText().toString().trim().length() < 14) {
            General.ShowDialog("Work phone must be of 10 digits", getActivity());
            edt_work_phone.requestFocus();
            return;
        } else if (!"".equals(edt_poa_contact.getText().toString().trim()) && edt_poa_contact.getText().toString().trim().length() < 14) {
            General.ShowDialog("Contact number must be of 10 digits", getActivity());
            edt_poa_contact.requestFocus();
            return;
        } else if (!edt_eaddress.getText().toString().trim().isEmpty() && !General.isValidEmail(edt_eaddress.getText().toString().trim())) {
            General.ShowDialog("Please enter a valid Email Address", getActivity());
            edt_eaddress.requestFocus();
            return;
        } else if (cp_gender.getSelectedItem().toString().equalsIgnoreCase("Select Gender")) {
            General.ShowDialog("Please Select Gender", getActivity());
            cp_gender.performClick();
            return;
        }
        patientInformation = null;

        try {
            patientInformation = new PatientSearch.Patient();
            patientInformation.lastName = edt_last_name.getText().toString().trim();
            patientInformation.firstName = edt_first_name.getText().toString().trim();
            patientInformation.mI = edt_mi.getText().toString().trim();
            patientInformation.dateOfBirth = tv_dob.getText().toString().trim();
            if (cp_gender.getSelectedItem().toString().trim().equalsIgnoreCase("Select Gender")) {
                patientInformation.gender = "";
            } else {
                patientInformation.gender = cp_gender.getSelectedItem().toString().trim();
            }

            patientInformation.email = edt_eaddress.getText().toString().trim();
            patientInformation.sSN = edt_ssn.getText().toString().trim();
            patientInformation.mRN = edt_mrn.getText().toString().trim();

            patientInformation.mobilePhone = General.setNumberFormat(edt_mobile_phone.getText().toString().trim());
            patientInformation.homePhone = General.setNumberFormat(edt_home_phone.getText().toString().trim());
            patientInformation.workPhone = General.setNumberFormat(edt_work_phone.getText().toString().trim());
            patientInformation.pOAContact = edt_poa_name.getText().toString().trim();
            patientInformation.emergencyContact = General.setNumberFormat(edt_poa_contact.getText().toString().trim());
            patientInformation.createdBy = General.userLoginResponse.userName;
            // Assigned last. If no payer object is selected this throws, and the catch keeps every
            // field already set above.
            patientInformation.financialClassName = selectedFinancialObjectPI.nAME;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Edit mode takes the account from PatientLookup.SelectedPatient and also stores it in
        // General.selectedAccountNumber. A new patient sends an empty account.
        if (isEditt) {
            patientInformation.patientAccount = PatientLookup.SelectedPatient.patientAccount;
            General.selectedAccountNumber = PatientLookup.SelectedPatient.patientAccount;
        } else {
            patientInformation.patientAccount = "";
        }

        ReqNewPatient mObj = new ReqNewPatient();

        // These checks make sure the request's nested object and lists are non-null whatever
        // ReqNewPatient starts with.
        if (mObj.patientInformation == null)
            mObj.patientInformation = new ReqNewPatient.PatientInformation();
        if (mObj.patientAddress == null)
            mObj.patientAddress = new ArrayList();
        if (mObj.patientInsurance == null)
            mObj.patientInsurance = new ArrayList();

        if (mObj.PatientContactInfo == null)
            mObj.PatientContactInfo = new ArrayList();

        // Existing addresses and insurances are copied into fresh lists, so replacing
        // mObj.patientInsurance later leaves patientInsuranceInfo untouched. Null lists on the
        // source are set to empty lists.
        if (patientInsuranceInfo != null) {
            try {
                if (patientInsuranceInfo.patientAddresses != null) {
                    mObj.patientAddress = new ArrayList();
                    mObj.patientAddress.addAll(patientInsuranceInfo.patientAddresses);
                } else {
                    patientInsuranceInfo.patientAddresses = new ArrayList();
                    mObj.patientAddress.addAll(patientInsuranceInfo.patientAddresses);
                }

                if (patientInsuranceInfo.patientInsurances != null) {
                    mObj.patientInsurance = new ArrayList();
                    mObj.patientInsurance.addAll(patientInsuranceInfo.patientInsurances);
                } else {
                    patientInsuranceInfo.patientInsurances = new ArrayList();
                    mObj.patientInsurance.addAll(patientInsuranceInfo.patientInsurances);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no prior data, an empty PatientInsuranceInfo is kept so later reads of the
            // field see an object, and the request gets empty lists.
            try {
                patientInsuranceInfo = new PatientInsuranceInfo();
                mObj.patientAddress = new ArrayList();
                mObj.patientInsurance = new ArrayList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // "Select Primary Payer" is the placeholder entry. With it, or with no selection, the
        // financial class fields stay unset.
        if (selectedFinancialObjectPI != null && !selectedFinancialObjectPI.nAME.equalsIgnoreCase("Select Primary Payer")) {
            mObj.patientInformation.financialClassName_PI = selectedFinancialObjectPI.nAME;
            mObj.patientInformation.financialClassID_PI = selectedFinancialObjectPI.fINANCIALCLASSID;
            mObj.patientInformation.financialClassCode_PI = selectedFinancialObjectPI.cODE;
        }


        // Only these fields are copied into the request. providerCode and practiceOrganizationId
        // are not assigned in this method, so they carry whatever a new PatientSearch.Patient
        // starts with.
        mObj.patientInformation.firstName = patientInformation.firstName;
        mObj.patientInformation.lastName = patientInformation.lastName;
        mObj.patientInformation.gender = patientInformation.gender;
        mObj.patientInformation.mRN = patientInformation.mRN;
        mObj.patientInformation.patientAccount = patientInformation.patientAccount;
        mObj.patientInformation.email = patientInformation.email;
        mObj.patientInformation.sSN = patientInformation.sSN;
        mObj.patientInformation.mI = patientInformation.mI;
        mObj.patientInformation.dateOfBirth = patientInformation.dateOfBirth;
        mObj.patientInformation.homePhone = patientInformation.homePhone;
        mObj.patientInformation.workPhone = patientInformation.workPhone;
        mObj.patientInformation.mobilePhone = patientInformation.mobilePhone;
        mObj.patientInformation.createdBy = patientInformation.createdBy;
        mObj.patientInformation.providerCode = patientInformation.providerCode;
        mObj.patientInformation.practiceOrganizationId = patientInformation.practiceOrganizationId;

        // Contacts are appended only when the list is non-empty. Otherwise the request keeps its
        // empty list.
        if (PatientContactInfo != null && PatientContactInfo.size() > 0) {
            mObj.PatientContactInfo.addAll(PatientContactInfo);
        }

        // In the normal flow, missing data blocks the save. When OrderDetailActivity.isFromImage
        // is set, the user is asked to confirm instead.
        if (!OrderDetailActivity.isFromImage) {
            // A ListView without an adapter counts as having no entries. The same test is used for
            // insurance below.
            if (lv_address.getAdapter() == null) {
                General.ShowDialog("Place of Service address is required", getActivity());
                return;
            }


            if (selectedFinancialObjectPI != null) {
                // If the placeholder is chosen but an insurance list exists or scanning is ticked,
                // evaluation falls through to the code checks below.
                if (selectedFinancialObjectPI.nAME.equalsIgnoreCase("Select Primary Payer") && lv_insurance.getAdapter() == null && !cbAddScanning.isChecked()) {
                    OrderDetailActivity.insuranceNotes = "";
                    if (lv_insurance.getAdapter() == null) {
                        General.ShowDialog("Please select from Primary Payer drop down, scan or add insurance information", getActivity());
                        return;
                    }
                } else if (selectedFinancialObjectPI.cODE.equalsIgnoreCase("PP") || selectedFinancialObjectPI.cODE.equalsIgnoreCase("SA") || selectedFinancialObjectPI.cODE.equalsIgnoreCase("XX")) {
                    mObj.patientInsurance = new ArrayList();
                    OrderDetailActivity.isAddedInScanning = false;
                    OrderDetailActivity.insuranceNotes = edtInsNotes.getText().toString();
                } else {
                    OrderDetailActivity.insuranceNotes = "";
                    if (lv_insurance.getAdapter() == null && !cbAddScanning.isChecked()) {
                        General.ShowDialog("Please add Primary Insurance or mark the box 'Added in scanning'", getActivity());
                        return;
                    }
                }
            } else {
                OrderDetailActivity.insuranceNotes = "";
                if (lv_insurance.getAdapter() == null && !cbAddScanning.isChecked()) {
                    General.ShowDialog("Please select from Primary Payer drop down, scan or add insurance information", getActivity());
                    return;
                }
            }

            // Having an insurance list clears the scanning flag, even if the checkbox was ticked.
            if (lv_insurance.getAdapter() != null)
                OrderDetailActivity.isAddedInScanning = false;
            // Only editing with General.isCreateNewPatient false updates. Every other case creates
            // a new patient.
            if (isEditt && !General.isCreateNewPatient) {
                updatePatient(mObj);
            } else {
                createNewPatient(mObj);
            }

        } else {
            // When both lists are missing, one combined confirmation is shown. YES saves, NO
            // clears isChangeActive and nothing is sent.
            if (lv_address.getAdapter() == null && lv_insurance.getAdapter() == null) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View alertDialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                RTextView tv_message = (RTextView) alertDialogView.findViewById(R.id.tv_message);
                RTextView tv_ok = (RTextView) alertDialogView.findViewById(R.id.tv_ok);
                RTextView tv_cancel = (RTextView) alertDialogView.findViewById(R.id.tv_cancel);
                tv_ok.setText("YES");
                tv_cancel.setText("NO");
                tv_message.setText("Are you sure you want to save this client without Insurance and Address details?");


                // The dialog does not block. The save runs later from this handler, using the same
                // mObj built above.
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        alertDialog.dismiss();
                        //Save Patient
                        if (isEditt && !General.isCreateNewPatient) {
                            updatePatient(mObj);
                        } else {
                            createNewPatient(mObj);
                        }
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        alertDialog.dismiss();
                        isChangeActive = false;
                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.setView(alertDialogView);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
            } else if (lv_address.getAdapter() == null || lv_insurance.getAdapter() == null) {
                if (lv_address.getAdapter() == null) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View alertDialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                    RTextView tv_message = (RTextView) alertDialogView.findViewById(R.id.tv_message);
                    RTextView tv_ok = (RTextView) alertDialogView.findViewById(R.id.tv_ok);
                    RTextView tv_cancel = (RTextView) alertDialogView.findViewById(R.id.tv_cancel);
                    tv_ok.setText("YES");
                    tv_cancel.setText("NO");
                    tv_message.setText("Are you sure you want to save this client without Address details?");

                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View v) {
                            alertDialog.dismiss();
                            //Save Patient
                            if (isEditt && !General.isCreateNewPatient) {
                                updatePatient(mObj);
                            } else {
                                createNewPatient(mObj);
                            }
                        }
                    });
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View v) {
                            alertDialog.dismiss();
                            isChangeActive = false;
                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.setView(alertDialogView);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View alertDialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                    RTextView tv_message = (RTextView) alertDialogView.findViewById(R.id.tv_message);
                    RTextView tv_ok = (RTextView) alertDialogView.findViewById(R.id.tv_ok);
                    RTextView tv_cancel = (RTextView) alertDialogView.findViewById(R.id.tv_cancel);
                    tv_ok.setText("YES");
                    tv_cancel.setText("NO");
                    tv_message.setText("Are you sure you want to save this client without Insurance details?");


                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View v) {
                            alertDialog.dismiss();
                            //Save Patient
                            if (isEditt && !General.isCreateNewPatient) {
                                updatePatient(mObj);
                            } else {
                                createNewPatient(mObj);
                            }
                        }
                    });
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View v) {
                            isChangeActive = false;
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.setView(alertDialogView);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                }
            }

            List<PatientInsuranceInfo.PatientInsurance> patientInsurance = mObj.patientInsurance;

            // With both lists present, no dialog is shown and the save happens immediately. This
            // condition is false whenever one of the dialogs above was shown.
            if (lv_address.getAdapter() != null && lv_insurance.getAdapter() != null) {
                if (isEditt && !General.isCreateNewPatient) {
                    updatePatient(mObj);
                } else {
                    createNewPatient(mObj);
                }
            }

        }
    }

}
