package com.dalvitro.fox.fragments;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.adapter.AddressAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.POAEmergencyAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.MyPasswordTransformationMethod;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.PatientSearch;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Form for creating or editing a client, with its addresses, insurances and contacts. Its target
 * fragment must implement PerformClick and Update. Editing is allowed only while
 * General.isEditable is set.
 */
public class NewPatient extends Fragment implements AddressAdapter.EditItem, InsuranceAdapter.InsuranceItem, TextWatcher, ACO_SNF_Search.UpdateRegion, POAEmergencyAdapter.EditItem {
    private View mRootView;
    private RTextView tvUpdate, tv_header, tv_addres_mand, tv_insur_mand;
    private LinearLayout li_pat_save, li_update, li_egiliblity;
    public ImageView iv_add_insur, tv_insurance, iv_add_address, iv_logout_ord, iv_add_con;
    RelativeLayout main_adddress, main_insur, main_contact;
    private LinearLayout li_egiliblityy;
    public FrameLayout frameLayout;

    ListView lv_insurance, lv_address, popup_listview, lv_contact;
    AppCompatSpinner cp_gender, sp_financialClassMain;
    /**
     * Static, so it is shared by every NewPatient instance.
     */
    public static boolean isCreateNewSANeedAlert;

    CheckBox cbAddScanning;
    LinearLayout llInsNotes;
    REditText edtInsNotes;
    RelativeLayout rlCheckBox;
    RTextView tv_con;

    View CheckEgliblity, Transparent;
    boolean isChangeActive = false, isEgliblityShow = false, UpdateEgliblityShow = false;
    Boolean isFormatting;
    ImageView imgDatePicker;
    List<String> list;
    List<String> relation;
    List<String> city;
    List<PatientInsuranceInfo.PatientContactInfo> PatientContactInfo;
    List<PatientInsuranceInfo.PatientContactInfo> PatientContactInfoSub;
    private RTextView tv_dob;
    private REditText edt_first_name, edt_last_name, edt_mi, edt_eaddress, edt_ssn, edt_mrn, edt_mobile_phone, edt_home_phone,
            edt_work_phone, edt_poa_name, edt_poa_contact;
    final String[] gender = new String[]{"Select Gender", "Male", "Female"};

    /**
     * Receives the chosen client and its addresses when no save is needed.
     */
    public interface PerformClick
    {
        void PerformClick(PatientSearch.Patient patient, List<PatientInsuranceInfo.PatientAddress> addresses);
    }

    /**
     * Tells the target fragment this form is closing or was saved. The arguments are passed as
     * (true, false, false) when it closes.
     */
    public interface Update
    {
        void UpdateView(boolean val, boolean isSave,boolean isCancelSN);
    }

    PatientSearch.Patient patientInformation;
    PatientInsuranceInfo patientInsuranceInfo;
    private boolean fromSaveButton, isfromSeletedItem = false;
    boolean isFromImage;


    @Override
    public View onCreateView(final LayoutInflater li, final ViewGroup vg, Bundle savedInstanceState) {
        mRootView = li.inflate(R.layout.new_patient, vg, false);
        list = new ArrayList<>();
        relation = new ArrayList<>();
        city = new ArrayList<>();
        PatientContactInfo = new ArrayList<>();
        PatientContactInfoSub = new ArrayList<>();
        // Index 0 of list and city is a "Select" placeholder. relation has none, so index 0 there
        // is a real value.
        list.add("Select Address Type");
        list.add("Senior Living Facility / Adult Day Center");
        list.add("Private Home");
        relation.add("Child");
        relation.add("Spouse");
        relation.add("Self");
        relation.add("Other");

        city.add("Select City");
        General.hideSoftKeyboard(getActivity());

        frameLayout = (FrameLayout) mRootView.findViewById(R.id.frameLayout_NewPatient);
        cp_gender = (AppCompatSpinner) mRootView.findViewById(R.id.cp_gender);
        sp_financialClassMain = (AppCompatSpinner) mRootView.findViewById(R.id.sp_financialClass_main);
        iv_add_address = (ImageView) mRootView.findViewById(R.id.iv_add_address);
        iv_add_insur = (ImageView) mRootView.findViewById(R.id.iv_add_insur);
        tv_insurance = (ImageView) mRootView.findViewById(R.id.tv_insurance);
        tv_dob = (RTextView) mRootView.findViewById(R.id.tv_dob);
        tv_header = (RTextView) mRootView.findViewById(R.id.tv_header);
        iv_logout_ord = (ImageView) mRootView.findViewById(R.id.iv_logout_ord);

        edt_last_name = (REditText) mRootView.findViewById(R.id.edt_last_name);

        edt_mi = (REditText) mRootView.findViewById(R.id.edt_mi);

        edt_first_name = (REditText) mRootView.findViewById(R.id.edt_first_name);
        edt_eaddress = (REditText) mRootView.findViewById(R.id.edt_eaddress);
        edt_ssn = (REditText) mRootView.findViewById(R.id.edt_ssn);
        edt_mrn = (REditText) mRootView.findViewById(R.id.edt_mrn);

        edt_mobile_phone = (REditText) mRootView.findViewById(R.id.edt_mobile_phone);
        edt_home_phone = (REditText) mRootView.findViewById(R.id.edt_home_phone);
        edt_work_phone = (REditText) mRootView.findViewById(R.id.edt_work_phone);

        edt_poa_name = (REditText) mRootView.findViewById(R.id.edt_poa_name);
        edt_poa_contact = (REditText) mRootView.findViewById(R.id.edt_poa_contact);
        li_pat_save = (LinearLayout) mRootView.findViewById(R.id.li_pat_save);
        tvUpdate = (RTextView) mRootView.findViewById(R.id.tvUpdate);
        li_update = (LinearLayout) mRootView.findViewById(R.id.li_update);
        li_egiliblity = (LinearLayout) mRootView.findViewById(R.id.li_egiliblity);
        main_adddress = (RelativeLayout) mRootView.findViewById(R.id.main_adddress);
        main_insur = (RelativeLayout) mRootView.findViewById(R.id.main_insur);
        lv_insurance = (ListView) mRootView.findViewById(R.id.lv_insurance);
        lv_address = (ListView) mRootView.findViewById(R.id.lv_address);
        imgDatePicker = (ImageView) mRootView.findViewById(R.id.imgDatePicker);
        tv_addres_mand = (RTextView) mRootView.findViewById(R.id.tv_addres_mand);
        tv_insur_mand = (RTextView) mRootView.findViewById(R.id.tv_insur_mand);
        CheckEgliblity = (View) mRootView.findViewById(R.id.CheckEgliblity);
        li_egiliblityy = (LinearLayout) mRootView.findViewById(R.id.li_egiliblityy);
        Transparent = (View) mRootView.findViewById(R.id.Transparent);
        popup_listview = (ListView) mRootView.findViewById(R.id.insurancelistview);
        iv_add_con = (ImageView) mRootView.findViewById(R.id.iv_add_con);
        main_contact = (RelativeLayout) mRootView.findViewById(R.id.main_contact);
        lv_contact = (ListView) mRootView.findViewById(R.id.lv_contact);
        tv_con = (RTextView) mRootView.findViewById(R.id.tv_con);

        cbAddScanning = (CheckBox) mRootView.findViewById(R.id.cb_add_scanning);
        llInsNotes = (LinearLayout) mRootView.findViewById(R.id.ll_ins_notes);
        edtInsNotes = (REditText) mRootView.findViewById(R.id.edt_ins_notes);
        rlCheckBox = (RelativeLayout) mRootView.findViewById(R.id.rl_check_box);

        // Writes straight into a static on OrderDetailActivity, so the choice outlives this
        // fragment.
        cbAddScanning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OrderDetailActivity.isAddedInScanning = isChecked;
            }
        });

        // MRN stays disabled even in editable mode and uses the read-only styling.
        if (General.isEditable) {
            edt_last_name.setEnabled(true);
            edt_mi.setEnabled(true);
            edt_first_name.setEnabled(true);
            cp_gender.setEnabled(true);
            sp_financialClassMain.setEnabled(true);
            edt_eaddress.setEnabled(true);
            edt_ssn.setEnabled(true);
            edt_mrn.setEnabled(false);
            edt_mrn.setTextColor(Color.BLACK);
            edt_mrn.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_mobile_phone.setEnabled(true);
            edt_home_phone.setEnabled(true);
            edt_work_phone.setEnabled(true);
            edt_poa_name.setEnabled(true);
            edt_poa_contact.setEnabled(true);
            imgDatePicker.setEnabled(true);
            li_update.setVisibility(View.VISIBLE);

            // Runs on the main thread 500 ms after the view is created, not inside this call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFinancialClassPI(null);
                }
            }, 500);

        } else {
            li_update.setVisibility(View.GONE);
            rlCheckBox.setVisibility(View.GONE);
            edt_last_name.setEnabled(false);
            edt_last_name.setTextColor(Color.BLACK);
            edt_last_name.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            cbAddScanning.setEnabled(false);

            edt_mi.setEnabled(false);
            edt_mi.setTextColor(Color.BLACK);
            edt_mi.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_first_name.setEnabled(false);
            edt_first_name.setTextColor(Color.BLACK);
            edt_first_name.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            cp_gender.setEnabled(false);
            cp_gender.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            sp_financialClassMain.setEnabled(false);
            sp_financialClassMain.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_eaddress.setEnabled(false);
            edt_eaddress.setTextColor(Color.BLACK);
            edt_eaddress.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_ssn.setEnabled(false);
            edt_ssn.setTextColor(Color.BLACK);
            edt_ssn.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_mrn.setEnabled(false);
            edt_mrn.setTextColor(Color.BLACK);
            edt_mrn.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_mobile_phone.setEnabled(false);
            edt_mobile_phone.setTextColor(Color.BLACK);
            edt_mobile_phone.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_home_phone.setEnabled(false);
            edt_home_phone.setTextColor(Color.BLACK);
            edt_home_phone.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_work_phone.setEnabled(false);
            edt_work_phone.setTextColor(Color.BLACK);
            edt_work_phone.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_poa_name.setEnabled(false);
            edt_poa_name.setTextColor(Color.BLACK);
            edt_poa_name.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_poa_contact.setEnabled(false);
            edt_poa_contact.setTextColor(Color.BLACK);
            edt_poa_contact.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            imgDatePicker.setEnabled(false);
            imgDatePicker.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            tv_dob.setBackgroundColor(getResources().getColor(R.color.disablewidget));
        }

        // Coming from an image hides the mandatory markers and the scanning checkbox, whatever the
        // edit mode.
        if (OrderDetailActivity.isFromImage) {
            tv_addres_mand.setVisibility(View.GONE);
            tv_insur_mand.setVisibility(View.GONE);
            rlCheckBox.setVisibility(View.GONE);
        }

        // isfromSeletedItem must be set before the view is created for the label to read "Update".
        // The save logic compares this label against "Save".
        if (isfromSeletedItem)
            tvUpdate.setText("Update");

        // Change listeners are attached only in editable mode. Read-only forms never feed the
        // fragment's own TextWatcher.
        if (General.isEditable) {
            edt_last_name.addTextChangedListener(NewPatient.this);
            edt_mi.addTextChangedListener(NewPatient.this);
            edt_first_name.addTextChangedListener(NewPatient.this);
            tv_dob.addTextChangedListener(NewPatient.this);
            edt_eaddress.addTextChangedListener(NewPatient.this);
            edt_eaddress.addTextChangedListener(NewPatient.this);
            edt_ssn.addTextChangedListener(NewPatient.this);
            edt_mrn.addTextChangedListener(NewPatient.this);
            edt_mobile_phone.addTextChangedListener(NewPatient.this);
            edt_home_phone.addTextChangedListener(NewPatient.this);
            edt_work_phone.addTextChangedListener(NewPatient.this);
            edt_poa_name.addTextChangedListener(NewPatient.this);
            edt_poa_contact.addTextChangedListener(NewPatient.this);

            cp_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The flag is set only for an existing account. Spinners can also report their
                    // initial selection through this callback, so loading the form may set it too.
                    if (General.isEditable && !TextUtils.isEmpty(General.patientAccount)) {
                        isChangeActive = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        }
        // Position 0, "Select Gender", is a hint. isEnabled returning false keeps it from being
        // picked in the dropdown, and it is drawn gray. setSelection(1) and (2) below depend on
        // this order.
        cp_gender.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, gender) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                RTextView mTextView = (RTextView) mView;

                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                RTextView mTextView = (RTextView) view;

                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }


        });

        // Runs on both gaining and losing focus. It reapplies the mask and trims surrounding
        // spaces each time.
        edt_ssn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edt_ssn.setTransformationMethod(new MyPasswordTransformationMethod());
                edt_ssn.setText(edt_ssn.getText().toString().trim());
            }
        });

        // The catch also covers a null patientInformation in read-only mode. In that case the
        // header keeps its layout text.
        try {
            if (General.isEditable && patientInformation == null) {
                tv_header.setText("New Client");
            } else {
                tv_header.setText(General.toTitleCase(patientInformation.lastName + ", " + patientInformation.firstName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Guarded here because this text view stays clickable. imgDatePicker needs no check
        // because it is disabled in read-only mode, and disabled views do not deliver clicks.
        tv_dob.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (!General.isEditable) return;
                    DatePickerFragment newFragment = new DatePickerFragment(tv_dob, "", true, "");
                    newFragment.show(getActivity().getFragmentManager(), "Select Date");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DatePickerFragment newFragment = new DatePickerFragment(tv_dob, "", true, "");
                    newFragment.show(getActivity().getFragmentManager(), "Select Date");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        li_egiliblity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null info object, a null list and an empty list are all treated the same: no
                // popup, only a message.
                if (patientInsuranceInfo == null || patientInsuranceInfo.patientInsurances == null || patientInsuranceInfo.patientInsurances.size() == 0) {
                    General.ShowDialog("No insurances available to check eligibility", getActivity());
                    return;
                }

                // For a client that has not been looked up, only the first insurance is checked.
                // An empty patientInsuranceID is taken to mean it was never saved. YES runs the
                // update control's save path, and NO clears isChangeActive.
                if (!isfromSeletedItem) {
                    if (TextUtils.isEmpty(patientInsuranceInfo.patientInsurances.get(0).patientInsuranceID)) {
                        isEgliblityShow = true;
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View convertView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message = (RTextView) convertView.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) convertView.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = (RTextView) convertView.findViewById(R.id.tv_cancel);
                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");
                        tv_message.setText("To view client eligibility; the client needs to be created first. Do you want to create now?");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                li_update.performClick();
                            }
                        });

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isChangeActive = false;
                                alertDialog.dismiss();
                            }
                        });

                        alertDialog.setCancelable(false);
                        alertDialog.setView(convertView);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        return;
                    }
                } else {
                    // For a looked-up client, any insurance with an empty patientInsuranceID
                    // blocks the popup. This happens only while editable; read-only clients go
                    // straight to the popup.
                    if (General.isEditable) {
                        for (int i = 0; i < patientInsuranceInfo.patientInsurances.size(); i++) {
                            if (TextUtils.isEmpty(patientInsuranceInfo.patientInsurances.get(i).patientInsuranceID)) {

                                UpdateEgliblityShow = true;
                                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View convertView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                                RTextView tv_message = (RTextView) convertView.findViewById(R.id.tv_message);
                                RTextView tv_ok = (RTextView) convertView.findViewById(R.id.tv_ok);
                                RTextView tv_cancel = (RTextView) convertView.findViewById(R.id.tv_cancel);
                                tv_ok.setText("YES");
                                tv_cancel.setText("NO");
                                tv_message.setText("You have at least one un-saved insurance. You would need to save before you can view eligibility. Do you want to save now?");
                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                        li_update.performClick();
                                    }
                                });

                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        isChangeActive = false;
                                        alertDialog.dismiss();
                                    }
                                });

                                alertDialog.setCancelable(false);
                                alertDialog.setView(convertView);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                                return;
                            }
                        }
                    }
                }

                ShowEglibilityPopup();
            }
        });

        li_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read-only clients are sent to the referral order's changes section instead of
                // being saved here. The add controls below show the same message.
                if (!General.isEditable) {
                    General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                    return;
                }

                // A non-empty General.patientAccount marks an existing client, so saving counts as
                // a change. When the button still reads "Save" the client is new and the flag is
                // cleared again before savePatient runs.
                if (General.isEditable && !TextUtils.isEmpty(General.patientAccount)) {
                    isChangeActive = true;
                }

                if (tvUpdate.getText().toString().equalsIgnoreCase("Save"))
                    isChangeActive = false;

                // false marks a save started from the update control rather than from li_pat_save,
                // which sets it to true.
                fromSaveButton = false;
                savePatient(isChangeActive);
            }
        });

        li_pat_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromSaveButton = true;

                // Static, so the flag is read across instances. It is true only when a new client
                // is being created and PatientLookup.is_SA is 1, and it is recomputed on every
                // press.
                if (General.isCreateNewPatient && PatientLookup.is_SA == 1)
                    isCreateNewSANeedAlert = true;
                else
                    isCreateNewSANeedAlert = false;

                // A client picked from the lookup with no pending edits is handed straight to the
                // target fragment without saving. The target fragment must implement PerformClick,
                // or the cast throws ClassCastException. The account number always comes from
                // PatientLookup.SelectedPatient, and that patient and its insurance info are
                // stored back as the selected new patient.
                if (isfromSeletedItem && !isChangeActive && (patientInformation != null || PatientLookup.SelectedPatient != null) && !General.isCreateNewPatient) {

                    PerformClick performClick = (PerformClick) getTargetFragment();
                    patientInformation.patientAccount = PatientLookup.SelectedPatient.patientAccount;
                    General.selectedAccountNumber = PatientLookup.SelectedPatient.patientAccount;
                    performClick.PerformClick(patientInformation, patientInsuranceInfo.patientAddresses);

                    PatientLookup.selectedNewPatient = PatientLookup.SelectedPatient;
                    PatientLookup.selectedNewPatientInsuranceInfo = patientInsuranceInfo;
                } else {
                    if (tvUpdate.getText().toString().equalsIgnoreCase("Save"))
                        isChangeActive = false;
                    savePatient(isChangeActive);
                }
            }
        });

        // Phone fields are formatted as "(XXX) XXX-XXXX" while typing
        edt_poa_contact.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                // isFormatting is one field shared by all four phone watchers. It is reset at the
                // start of every pass so a flag left by another field or an earlier pass does not
                // force a rewrite.
                isFormatting = false;
                int curLen = s.length();
                if (curLen > 0) {
                    StringBuffer stringBuffer = new StringBuffer(edt_poa_contact.getText());
                    if (curLen == 1) {
                        // At length 1 the text is either a first digit, which gets "(" prepended,
                        // or a lone "(" left after a deletion, which is removed so the field
                        // empties.
                        if (mStrBuffer.toString().contains("(")) {
                            stringBuffer.deleteCharAt(0);
                        } else {
                            stringBuffer.insert(0, "(");
                        }
                        isFormatting = true;
                    }
                    if ((curLen == 4) && (!stringBuffer.toString().contains(")")) || (curLen == 5) && !stringBuffer.toString().contains(" ")) {
                        isFormatting = true;
                        // Deleting the space from "(555) " leaves "(555)" at length 5. The ")" is
                        // then removed as well (index 4, then 3), giving "(55". Indexes are
                        // removed from high to low so the first removal does not shift the second.
                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            stringBuffer.deleteCharAt(4);
                            stringBuffer.deleteCharAt(3);
                        } else {
                            stringBuffer.insert(4, ")");
                            stringBuffer.insert(5, " ");
                        }
                    }
                    if ((curLen == 9) && !stringBuffer.toString().contains("-")) {
                        isFormatting = true;
                        // Backspacing the dash from "(555) 123-" leaves "(555) 123", and index 8
                        // is removed too, giving "(555) 12". Deleting the dash therefore also
                        // deletes the digit before it.
                        if (mStrBuffer.toString().contains("-")) {
                            stringBuffer.deleteCharAt(8);
                        } else {
                            stringBuffer.insert(9, "-");
                        }
                    }
                    // setText re-enters this watcher with the new text. That pass leaves it alone
                    // because the new lengths (2, 6, 3, 8 or 0) hit no rule, or the mask character
                    // is already there. The caret is then moved to the end, so editing in the
                    // middle of a number continues at the end.
                    if (isFormatting) {
                        edt_poa_contact.setText(stringBuffer.toString());
                        edt_poa_contact.setSelection(edt_poa_contact.getText().length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        edt_work_phone.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                isFormatting = false;
                int curLen = s.length();

                if (curLen > 0) {
                    StringBuffer stringBuffer = new StringBuffer(edt_work_phone.getText());

                    if (curLen == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            stringBuffer.deleteCharAt(0);
                        } else {
                            stringBuffer.insert(0, "(");
                        }
                        isFormatting = true;
                    }
                    if ((curLen == 4) && (!stringBuffer.toString().contains(")")) || (curLen == 5) && !stringBuffer.toString().contains(" ")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            stringBuffer.deleteCharAt(4);
                            stringBuffer.deleteCharAt(3);
                        } else {
                            stringBuffer.insert(4, ")");
                            stringBuffer.insert(5, " ");
                        }
                    }
                    if ((curLen == 9) && !stringBuffer.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            stringBuffer.deleteCharAt(8);
                        } else {
                            stringBuffer.insert(9, "-");
                        }
                    }
                    if (isFormatting) {
                        edt_work_phone.setText(stringBuffer.toString());
                        edt_work_phone.setSelection(edt_work_phone.getText().length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        edt_home_phone.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                isFormatting = false;
                int curLen = s.length();

                if (curLen > 0) {
                    StringBuffer stringBuffer = new StringBuffer(edt_home_phone.getText());
                    if (curLen == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            stringBuffer.deleteCharAt(0);
                        } else {
                            stringBuffer.insert(0, "(");
                        }
                        isFormatting = true;
                    }
                    if ((curLen == 4) && (!stringBuffer.toString().contains(")")) || (curLen == 5) && !stringBuffer.toString().contains(" ")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            stringBuffer.deleteCharAt(4);
                            stringBuffer.deleteCharAt(3);
                        } else {
                            stringBuffer.insert(4, ")");
                            stringBuffer.insert(5, " ");
                        }
                    }
                    if ((curLen == 9) && !stringBuffer.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            stringBuffer.deleteCharAt(8);
                        } else {
                            stringBuffer.insert(9, "-");
                        }
                    }
                    if (isFormatting) {
                        edt_home_phone.setText(stringBuffer.toString());
                        edt_home_phone.setSelection(edt_home_phone.getText().length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        edt_mobile_phone.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            public synchronized void afterTextChanged(Editable s) {

                isFormatting = false;
                int curLen = s.length();
                if (curLen > 0) {
                    StringBuffer stringBuffer = new StringBuffer(edt_mobile_phone.getText());
                    if (curLen == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            stringBuffer.deleteCharAt(0);
                        } else {
                            stringBuffer.insert(0, "(");
                        }
                        isFormatting = true;
                    }
                    if ((curLen == 4) && (!stringBuffer.toString().contains(")")) || (curLen == 5) && !stringBuffer.toString().contains(" ")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            stringBuffer.deleteCharAt(4);
                            stringBuffer.deleteCharAt(3);
                        } else {
                            stringBuffer.insert(4, ")");
                            stringBuffer.insert(5, " ");
                        }
                    }
                    if ((curLen == 9) && !stringBuffer.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            stringBuffer.deleteCharAt(8);
                        } else {
                            stringBuffer.insert(9, "-");
                        }
                    }
                    if (isFormatting) {
                        edt_mobile_phone.setText(stringBuffer.toString());
                        edt_mobile_phone.setSelection(edt_mobile_phone.getText().length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The label and the whole contact row both forward to iv_add_con, so all three share its
        // edit and limit checks.
        tv_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_add_con.performClick();

            }
        });
        main_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_add_con.performClick();
            }
        });
        iv_add_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!General.isEditable) {
                    General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                    return;
                }

                // Blocks once ten contacts exist: size() > 9 is true at 10.
                if (PatientContactInfo != null && PatientContactInfo.size() > 9) {
                    General.ShowDialog("Maximum ten contacts can be added for a client", getActivity());

                } else
                    AddContactType(null, 0);

            }
        });


        iv_logout_ord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The target fragment must implement Update. It is notified before this fragment
                // removes itself, so it can restore its own view.
                Update update = (Update) getTargetFragment();
                update.UpdateView(true, false,false);

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.left_to_right_start, R.anim.left_to_right_end);
                fragmentTransaction.remove(NewPatient.this);
                fragmentTransaction.commit();

            }
        });


        iv_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!General.isEditable) {
                    General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                    return;
                }

                // This control refuses once one address exists, while main_adddress below allows
                // up to three.
                if (patientInsuranceInfo.patientAddresses.size() == 1) {
                    General.ShowDialog("Only one address can be added for a client", getActivity());

                } else
                    AddressAlert(null);
            }
        });

        iv_add_insur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!General.isEditable) {
                    General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                    return;
                }


                // Blocks at three insurances: size() > 2 is true at 3. main_insur applies the same
                // limit.
                if (patientInsuranceInfo.patientInsurances.size() > 2) {
                    General.ShowDialog("Maximum three insurances can be added for a client", getActivity());

                } else
                    AddInsuranceAlert(null);
            }
        });

        main_insur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!General.isEditable) {
                    General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                    return;
                }

                if (patientInsuranceInfo.patientInsurances.size() > 2) {
                    General.ShowDialog("Maximum three insurances can be added for a client", getActivity());

                } else
                    AddInsuranceAlert(null);
            }
        });

        main_adddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!General.isEditable) {
                    General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                    return;
                }

                // Blocks at three addresses: size() > 2 is true at 3.
                if (patientInsuranceInfo.patientAddresses.size() > 2) {
                    General.ShowDialog("Maximum three addresses can be added for a client", getActivity());

                } else
                    AddressAlert(null);
            }
        });
        if (getArguments() != null) {
            // The mask is set before the text so the SSN is never shown in clear.
            if (!TextUtils.isEmpty(getArguments().getString("ssn"))) {
                edt_ssn.setTransformationMethod(new MyPasswordTransformationMethod());
                edt_ssn.setText(getArguments().getString("ssn"));
            }

            if (!TextUtils.isEmpty(getArguments().getString("mrn"))) {
                edt_mrn.setText(getArguments().getString("mrn"));
            }

            if (!TextUtils.isEmpty(getArguments().getString("dob"))) {
                tv_dob.setText(getArguments().getString("dob"));
            }

            // "Doe, John" gives last "Doe" and first "John". "Doe," gives only last "Doe", because
            // split drops the trailing empty token. "John Doe" gives first "John" and last "Doe",
            // and any tokens after the second are ignored. A name with no comma or space becomes
            // the last name.
            if (!TextUtils.isEmpty(getArguments().getString("name"))) {
                String str = getArguments().getString("name");
                if (str.contains(",") && str.length() > 1) {
                    String[] s = str.split(",");
                    if (s.length > 1)
                        edt_first_name.setText(s[1].trim());
                    edt_last_name.setText(s[0].trim());
                } else if (str.contains(" ")) {
                    String[] s = str.trim().split(" ");
                    if (s.length > 1) {
                        edt_first_name.setText(s[0].trim());
                        edt_last_name.setText(s[1].trim());
                    } else {
                        edt_last_name.setText(s[0].trim());
                    }
                } else {
                    edt_last_name.setText(str);
                }


            }

            // Arguments are expected to include "gender" whenever they are present. Matching
            // ignores case, and any other value leaves the hint selected.
            String genderstr = getArguments().getString("gender");

            if (genderstr.equalsIgnoreCase("Male"))
                cp_gender.setSelection(1);
            else if (genderstr.equalsIgnoreCase("Female"))
                cp_gender.setSelection(2);
        }

        // Runs after every listener above is attached. Any text it puts into the fields therefore
        // passes through the change and phone watchers.
        SetData();
        return mRootView;

    }

}
