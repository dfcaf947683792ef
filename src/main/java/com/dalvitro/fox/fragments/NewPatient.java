package com.dalvitro.fox.fragments;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import com.dalvitro.fox.com.guestLogin.adapter.AddressAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.POAEmergencyAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.model.request.ReqDeleteInsurance;
import com.dalvitro.fox.com.guestLogin.model.response.GetContactDropdownsReaponse;
import com.dalvitro.fox.com.guestLogin.model.response.GetFinancialClassResponse;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.PatientSearch;
import com.dalvitro.fox.com.guestLogin.model.response.RegionResponse;
import com.dalvitro.fox.com.guestLogin.model.response.SearchInsurance;
import com.dalvitro.fox.com.guestLogin.model.response.SearchPlaceOfService;
import com.dalvitro.fox.com.guestLogin.model.response.SearchZipCityState;
import com.dalvitro.fox.com.guestLogin.model.response.SearchZipWithRegion;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import java.util.List;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import androidx.fragment.app.FragmentTransaction;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.common.MyPasswordTransformationMethod;
import java.util.ArrayList;
import com.dalvitro.fox.com.guestLogin.model.request.ReqNewPatient;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqDeletePatientAddress;
import com.dalvitro.fox.serviceclient.RAPIClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSearchACO;
import android.view.MotionEvent;
import android.view.WindowManager;
import com.dalvitro.fox.com.guestLogin.adapter.SubscriberFinancialPopUpAdapter;
import com.dalvitro.fox.widgets.DisplayPopup;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.app.Activity;
import android.widget.Spinner;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSearchPOS;
import android.content.Intent;
import android.os.StrictMode;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.dalvitro.fox.com.guestLogin.EglibilityPrint;
import com.dalvitro.fox.com.guestLogin.adapter.EligiblityPopupAdapter;
import com.dalvitro.fox.com.guestLogin.model.response.EglibilityReaponse;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceSearchAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.PlaceOfSearchAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.RegionAdapter;
import android.content.res.Resources;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.widget.DatePicker;
import java.util.Calendar;
import java.util.Date;

/**
 * Fragment for entering a new patient or editing an existing one. The ValidFragment lint check is
 * suppressed because both constructors take arguments and there is no no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class NewPatient extends Fragment implements AddressAdapter.EditItem, InsuranceAdapter.InsuranceItem, TextWatcher, ACO_SNF_Search.UpdateRegion,
        POAEmergencyAdapter.EditItem {

    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static PatientInsuranceInfo.AutoPopulate autoPopulate;
    public static boolean isCreateNewSANeedAlert;
    public ImageView iv_add_insur, iv_add_address, iv_add_con, iv_del, iv_delete_con;
    static RTextView mTvDateTo;
    /**
     * Index 0 is a prompt entry, so the real choices start at index 1.
     */
    final String[] gender = new String[]{"Select Gender", "Male", "Female"};
    View CheckEgliblity;
    List<PatientInsuranceInfo.PatientContactInfo> PatientContactInfo;
    ImageView imgDatePicker;

    PatientInsuranceInfo.PatientAddress address;
    List<String> list, city, relation;

    public ImageView iv_search;
    boolean isHICN = false;
    boolean isRuning = false;
    boolean isFirstTime = false;
    String selectedzip = "";
    boolean isChangeActive = false;
    int check = 0;
    private REditText edt_first_name, edt_mi, edt_last_name, edt_ssn, edt_eaddress, edt_address,
            edt_home_phone, edt_mobile_phone, edt_work_phone, edt_poa_name, edt_poa_contact, edt_zip, edt_address_sub, edt_mrn;
    private EditText edtNICHNo;

    private RTextView tv_addres_mand, tv_header, tv_register2, tv_copy_from, tv_dob, tv_Region;
    private RTextView tv_dob_sub;
    RelativeLayout main_adddress , main_insur, main_contact, addressLayoutBackground;
    public ImageView tv_insurance;
    private RTextView tv_policy_no, tv_insur_mand, tv_state;
    private LinearLayout Containerpolicy, getRegion, li_update, li_save, li_pat_save, layoutRegion, li_egiliblity, PlaceOfServiceContainer;
    private View DobContainer;
    private View popUp;
    ListView popup_listview, lv_contact, lv_insurance, lv_address;

    AppCompatSpinner cp_gender;
    private REditText edt_first_name_sub, edt_mi_sub, edt_last_name_sub, edt_zip_sub
            , edt_phone_sub;
    TextView tv;
    private RTextView tvUpdate;
    private RTextView tv_state_sub;
    AppCompatSpinner cp_gender_sub;
    AppCompatSpinner sp_city_sub;

    AppCompatSpinner sp_address_type, sp_contact_type, sp_city, sp_city_con, sp_financialClass, sp_financialClassMain, mSPRelation;
    private REditText mEdtIns, mEdtPolicyNo, edtPlaceOfservice;
    REditText edtInsNotes;
    AddressAdapter addressAdapter;
    InsuranceAdapter insuranceAdapter;
    RelativeLayout rlCheckBox;
    CheckBox cbAddScanning;
    private View mRootView;
    private LinearLayout ContainerNICH, liSaveIns;
    LinearLayout llInsNotes;
    MyProgress mProgress, myProgress;
    public ImageView iv_logout_ord, saveButton;
    REditText edt_first_name_con, edt_mi_con, edt_last_name_con, edt_zip_con, edt_address_con,
            edt_home_phone_con, edt_work_phone_con, edt_mobile_phone_con, edt_eaddress_con, edt_Country;
    ImageView iv_search_country;
    RegionResponse selectCountry;


    private EventListener.NotificationListener mListener;

    SearchInsurance mObjInsurance;
    boolean isSearchInsurance = false;
    private LinearLayout hiddenLayout;
    public ImageView iv_cross, iv_infoNICHNo, iv_CrossNICHNo, iv_search_region;
    int count = 0;
    AlertDialog mAlertLogin;
    RegionResponse mresponse = null;
    int SelectedInsurancePos, selectedAddressPos;
    RTextView tv_flag;
    public ReqDeleteInsurance mObjDelIns;
    public FrameLayout frameLayout;
    ScrollView scrollView;
    List<GetFinancialClassResponse> getFinancialClassResponses, getFinancialClassResponsesPI;
    GetFinancialClassResponse selectedFinancialObject, selectedFinancialObjectPI;
    Boolean isFormatting;
    int contactTypePos = 0;
    List<GetContactDropdownsReaponse.ContactType> contactTypesList = null;
    List<GetContactDropdownsReaponse.Flag> flagsList = null;
    RTextView tv_state_con;
    RTextView tv_add_mand, tv_zip_mand;
    List<SearchPlaceOfService> searchPlaceOfService;
    SearchPlaceOfService searchPos;
    String posLocality = "";
    String suggestedInsurance = "";
    boolean isEgliblityShow = false;
    PopupWindow pat_egilibity_Popup, popupwindow;
    private PopupWindow mPopupWindow;
    private View flagContainer;
    View Transparent;

    /**
     * Sets the shared PatientLookup.SelectedPatient and General.selectedAccountNumber before
     * storing its own arguments. Every later instance overwrites them.
     */
    public NewPatient(PatientSearch.Patient patient, PatientInsuranceInfo patientInfo, boolean isEdit, boolean isFromImage, boolean isfromSeletedItem) {
        // Starts from an empty Patient, so a null patient leaves an empty selection rather than
        // the previous one.
        PatientLookup.SelectedPatient = new PatientSearch.Patient();
        if (patient != null) {
            PatientLookup.SelectedPatient = patient;
            PatientLookup.SelectedPatient.patientAccount = patient.patientAccount;
            // Keeps the shared account number in step with the selected patient.
            General.selectedAccountNumber = PatientLookup.SelectedPatient.patientAccount;
        } else {
            // patient is null here; the resulting NullPointerException clears the selected account number
            try {
                isChangeActive = false;
                PatientLookup.SelectedPatient.patientAccount = patient.patientAccount;
                General.selectedAccountNumber = patient.patientAccount;
                PatientLookup.SelectedPatient = patient;
            } catch (NullPointerException e) {
                e.printStackTrace();
                General.selectedAccountNumber = "";
            }
        }

        // This may be null when no patient is passed. The shared selection then stays the empty
        // Patient created above.
        this.patientInformation = patient;
        this.patientInsuranceInfo = patientInfo;
        this.isEdit = isEdit;
        this.isFromImage = isFromImage;
        this.isfromSeletedItem = isfromSeletedItem;

    }
    /**
     * Sets only the listener. The patient data stays null, isEdit and isFromImage stay false, and
     * the shared selection is left untouched.
     */
    public NewPatient(EventListener.NotificationListener listener) {
        this.mListener = listener;
    }

    boolean isEdit, isFromImage;
    List<PatientInsuranceInfo.PatientContactInfo> PatientContactInfoSub;
    private LinearLayout li_egiliblityy;
    POAEmergencyAdapter poaEmergencyAdapter;

    PatientInsuranceInfo.PatientAddress patientAddress1;
    private boolean fromSaveButton;
    RTextView tv_con, tv_address_con;
    PatientSearch.Patient patientInformation;
    PatientInsuranceInfo patientInsuranceInfo;
    PatientInsuranceInfo ListpatientInsuranceInfo;
    SearchZipCityState searchZipCityState;
    List<SearchZipWithRegion> zipWithRegionList;
    SearchInsurance.Insurence insurence;
    boolean isSelectedFromContact = false;
    boolean UpdateEgliblityShow = false;
    private boolean isfromSeletedItem = false;
    boolean isSearchingZIP = false;


    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public void onItem(int position) {
        // Stores the index before opening the alert. The alert is given the entry at that same
        // position in patientAddresses.
        selectedAddressPos = position;
        AddressAlert(patientInsuranceInfo.patientAddresses.get(position));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public void onInsuranoceItem(int position) {
        // Stores the index before opening the alert. The alert is given the entry at that same
        // position in patientInsurances.
        SelectedInsurancePos = position;

        AddInsuranceAlert(patientInsuranceInfo.patientInsurances.get(position));

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Marks the form as changed only when editing is enabled and an account number exists. A
        // record with an empty account never sets the flag. The count parameter hides the count
        // field here.
        if (General.isEditable && !TextUtils.isEmpty(General.patientAccount))
            isChangeActive = true;

    }

    @Override
    public void UpdateView(RegionResponse mResponse) {
        // Stores the response even when it is null, so a cleared region replaces the earlier
        // choice.
        mresponse = mResponse;
        // Hides the overlay before the dialog is shown again.
        if (frameLayout.getVisibility() == View.VISIBLE)
            frameLayout.setVisibility(View.GONE);
        // A null response clears the region text. Otherwise the text is trimmed before display.
        if (mResponse != null) {
            tv_Region.setText(mResponse.rEGION.trim());
        } else tv_Region.setText("");
        // Shows the existing dialog again. mAlertLogin must already have been created before this
        // callback runs.
        mAlertLogin.show();
    }


   @Override
    public void onItem(PatientInsuranceInfo.PatientContactInfo contactInfo, int position) {
        // Passes the contact and its list position straight to AddContactType.
        AddContactType(contactInfo, position);
    }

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
     * Builds and shows the add/edit insurance dialog. A null patientInsurance means a new entry; a
     * non-null one is edited, or only shown when the form is read-only.
     */
    private void AddInsuranceAlert(final PatientInsuranceInfo.PatientInsurance patientInsurance) {

        mAlertLogin = new AlertDialog.Builder(getActivity()).create();
        View view = getActivity().getLayoutInflater().inflate(R.layout.insurance, null);

        RTextView mTvDateFrom = view.findViewById(R.id.tvDateEffectFrom);
        ImageView imgDatePickerFrom = view.findViewById(R.id.imgDatePickerEffectFrom);
        mTvDateTo = view.findViewById(R.id.tvDateTo);
        ImageView imgDatePickerTo = view.findViewById(R.id.imgDatePickerTo);
        RadioButton mRBtnPrimary = view.findViewById(R.id.Rbtn_PriIns);
        RadioButton mRBtnTer = view.findViewById(R.id.Rbtn_TerIns);
        RadioButton mRBtnSec = view.findViewById(R.id.Rbtn_SecIns);
        mEdtIns = view.findViewById(R.id.edtInsuranceName);
        ImageView iv_cross = view.findViewById(R.id.iv_cross_patient);
        ImageView saveButton = view.findViewById(R.id.saveButton);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        REditText mEdtGrpID = view.findViewById(R.id.edtGroupID);
        RTextView tv_register = (RTextView) view.findViewById(R.id.tv_register2);
        mEdtPolicyNo = view.findViewById(R.id.edtPolicyNo);
        edtNICHNo = view.findViewById(R.id.edtNICHNo);
        iv_infoNICHNo = view.findViewById(R.id.iv_infoNICHNo);
        iv_CrossNICHNo = view.findViewById(R.id.iv_CrossNICHNo);
        mSPRelation = (AppCompatSpinner) view.findViewById(R.id.SPRelationship);
        sp_financialClass = (AppCompatSpinner) view.findViewById(R.id.sp_financialClass);
        liSaveIns = view.findViewById(R.id.li_saveIns);
        tv_policy_no = (RTextView) view.findViewById(R.id.tv_policy_no);
        ContainerNICH = (LinearLayout) view.findViewById(R.id.ContainerNICH);
        Containerpolicy = (LinearLayout) view.findViewById(R.id.Containerpolicy);
        tv_copy_from = (RTextView) view.findViewById(R.id.tv_copy_from);
        edt_last_name_sub = (REditText) view.findViewById(R.id.edt_last_name_sub);
        edt_mi_sub = (REditText) view.findViewById(R.id.edt_mi_sub);
        edt_first_name_sub = (REditText) view.findViewById(R.id.edt_first_name_sub);
        tv_dob_sub = (RTextView) view.findViewById(R.id.tv_dob_sub);
        cp_gender_sub = (AppCompatSpinner) view.findViewById(R.id.cp_gender_sub);
        edt_zip_sub = (REditText) view.findViewById(R.id.edt_zip_sub);
        sp_city_sub = (AppCompatSpinner) view.findViewById(R.id.sp_city_sub);
        tv_state_sub = (RTextView) view.findViewById(R.id.tv_state_sub);
        edt_address_sub = (REditText) view.findViewById(R.id.edt_address_sub);
        edt_phone_sub = (REditText) view.findViewById(R.id.edt_phone_sub);
        DobContainer = (View) view.findViewById(R.id.DobContainer);

        edtNICHNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                iv_CrossNICHNo.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // More than 10 characters shows the format help icon instead of the clear icon.
                // For example, 11 characters shows help, and 10 shows clear.
                if(editable.length() > 10)
                {
                    iv_infoNICHNo.setVisibility(View.VISIBLE);
                    iv_CrossNICHNo.setVisibility(View.GONE);
                }
                else
                {
                    iv_CrossNICHNo.setVisibility(View.VISIBLE);
                    iv_infoNICHNo.setVisibility(View.GONE);
                }
            }
        });

        iv_infoNICHNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so the format popup is not covered.
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(iv_infoNICHNo.getWindowToken(), 0);

                popUpMbiFormat();
            }
        });

        iv_CrossNICHNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtNICHNo.setText("");
            }
        });

        cp_gender_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, gender) {

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View row = super.getDropDownView(position, convertView, parent);
                RTextView tv = (RTextView) row;
                // Position 0 is the "Select Gender" hint and is shown in grey.
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return row;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                RTextView tv = (RTextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        });

        mSPRelation.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, relation) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView,
                        parent);
                RTextView tv = (RTextView) view;
                // Disabled widgets keep black text so saved values stay readable.
                if (!General.isEditable)
                    tv.setTextColor(Color.BLACK);
                return view;
            }
        });


        iv_search = (ImageView) view.findViewById(R.id.iv_search);

        if (General.isEditable) {
            iv_delete.setVisibility(View.VISIBLE);
            mSPRelation.setEnabled(true);
            sp_financialClass.setEnabled(true);
            mEdtIns.setEnabled(true);
            mEdtPolicyNo.setEnabled(true);
            mEdtGrpID.setEnabled(true);
            mTvDateFrom.setEnabled(true);
            mTvDateTo.setEnabled(true);
            iv_search.setEnabled(true);
            edtNICHNo.setEnabled(true);
            imgDatePickerFrom.setEnabled(true);
            imgDatePickerTo.setEnabled(true);
            tv_register.setText("Save");
            saveButton.setImageDrawable(getResources().getDrawable(R.drawable.save_icon));
            // Financial classes are loaded only in editable mode, 500 ms after the dialog views
            // are set up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFinancialClass(patientInsurance);
                }
            }, 500);
        } else {

            tv_register.setText("Dismiss");
            saveButton.setImageDrawable(getResources().getDrawable(R.drawable.cross_icon));
            iv_delete.setVisibility(View.GONE);
            mSPRelation.setEnabled(false);
            mSPRelation.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            sp_financialClass.setEnabled(false);
            sp_financialClass.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            mEdtIns.setEnabled(false);
            mEdtIns.setTextColor(Color.BLACK);
            mEdtIns.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            mEdtPolicyNo.setEnabled(false);
            mEdtPolicyNo.setTextColor(Color.BLACK);
            mEdtPolicyNo.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            mEdtGrpID.setEnabled(false);
            mEdtGrpID.setTextColor(Color.BLACK);
            mEdtGrpID.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            imgDatePickerTo.setEnabled(false);
            imgDatePickerTo.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            iv_search.setEnabled(false);
            iv_search.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            mTvDateFrom.setEnabled(false);
            mTvDateFrom.setTextColor(Color.BLACK);
            mTvDateFrom.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            mTvDateTo.setEnabled(false);
            mTvDateTo.setTextColor(Color.BLACK);
            mTvDateTo.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edtNICHNo.setTextColor(Color.BLACK);
            edtNICHNo.setEnabled(false);
            edtNICHNo.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            imgDatePickerFrom.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            imgDatePickerFrom.setEnabled(false);

            // Read-only mode expects an existing insurance. The spinner holds only its saved class
            // name, and no financial classes are loaded.
            String[] items = {patientInsurance.name.trim()};
            ArrayAdapter<String> numbers = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, items) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView,
                            parent);
                    RTextView tv = (RTextView) view;
                    if (!General.isEditable)
                        tv.setTextColor(Color.BLACK);
                    return view;
                }
            };

            sp_financialClass.setAdapter(numbers);

            tv_copy_from.setEnabled(false);
            edt_last_name_sub.setEnabled(false);
            edt_last_name_sub.setTextColor(Color.BLACK);
            edt_last_name_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_mi_sub.setEnabled(false);
            edt_mi_sub.setTextColor(Color.BLACK);
            edt_mi_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_first_name_sub.setEnabled(false);
            edt_first_name_sub.setTextColor(Color.BLACK);
            edt_first_name_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            tv_dob_sub.setEnabled(false);
            tv_dob_sub.setTextColor(Color.BLACK);
            DobContainer.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            cp_gender_sub.setEnabled(false);
            cp_gender_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            sp_city_sub.setEnabled(false);
            sp_city_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_zip_sub.setEnabled(false);
            edt_zip_sub.setTextColor(Color.BLACK);
            edt_zip_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            tv_state_sub.setEnabled(false);
            tv_state_sub.setTextColor(Color.BLACK);
            tv_state_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_address_sub.setEnabled(false);
            edt_address_sub.setTextColor(Color.BLACK);
            edt_address_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_phone_sub.setEnabled(false);
            edt_phone_sub.setTextColor(Color.BLACK);
            edt_phone_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
        }


        // Code "MC" shows the Medicare/HICN field and saves from it; any other code uses the plain
        // policy field. Nothing changes when policyNumber is null.
        if (patientInsurance != null && patientInsurance.policyNumber != null && patientInsurance.code.equalsIgnoreCase("MC")) {
            ContainerNICH.setVisibility(View.VISIBLE);
            Containerpolicy.setVisibility(View.GONE);
            edtNICHNo.setText("" + patientInsurance.policyNumber);
            isHICN = true;
        } else if (patientInsurance != null && patientInsurance.policyNumber != null) {
            ContainerNICH.setVisibility(View.GONE);
            Containerpolicy.setVisibility(View.VISIBLE);
            mEdtPolicyNo.setText("" + patientInsurance.policyNumber);
            isHICN = false;
        }

        // Index 2 is Self in the relation order used below, so a new insurance starts as Self.
        if (patientInsurance == null) {
            mSPRelation.setSelection(2);
        }

        edt_zip_sub.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Key-down events are handled, and so are calls with a null event, as the soft
                // keyboard sends.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
                        // Raw and dash-stripped lengths are both checked. A raw length of 6
                        // ("12345-") or under 5 is rejected, and so is a raw length of 7 to 9
                        // ("12345-678"). The lookup runs only for 5 digits or for 9 digits written
                        // as "12345-6789". Nine digits typed with no dash have a raw length of 9
                        // and are rejected.
                        String code1 = edt_zip_sub.getText().toString().replace("-", "");
                        if (code1.length() == 0) {
                            edt_zip_sub.requestFocus();
                            General.ShowDialog("Please enter your ZIP", getActivity());
                        } else if (edt_zip_sub.getText().toString().length() == 6 || edt_zip_sub.getText().toString().length() < 5) {
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            tv_state_sub.setText("");
                            sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getDropDownView(position, convertView,
                                            parent);
                                    RTextView tv = (RTextView) view;
                                    if (!General.isEditable)
                                        tv.setTextColor(Color.BLACK);
                                    return view;
                                }
                            });
                        } else if (edt_zip_sub.getText().toString().length() > 6 && edt_zip_sub.getText().toString().length() < 10) {
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            tv_state_sub.setText("");
                            sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getDropDownView(position, convertView,
                                            parent);
                                    RTextView tv = (RTextView) view;
                                    if (!General.isEditable)
                                        tv.setTextColor(Color.BLACK);
                                    return view;
                                }
                            });
                        } else if (code1.length() == 9 || code1.length() == 5) {
                            General.hideSoftKeyboard(getActivity());
                            getSearchZipCityState(code1, null, false, false,true);
                        }

                        // Consumed for any of these actions, whether or not the ZIP was valid.
                        handled = true;
                    }
                }
                return handled;
            }
        });
        // Inserts or removes the dash after the first five ZIP digits while typing
        edt_zip_sub.addTextChangedListener(new TextWatcher() {
            private StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Holds the text as it was before the change. afterTextChanged compares against it
                // to tell typing from deleting.
                mStrBuffer = new StringBuffer(charSequence);
            }

            @Override
            public synchronized void afterTextChanged(Editable editable) {
                isFormatting = false;
                int editableLength = edt_zip_sub.length();
                if (editableLength > 0) {
                    StringBuffer buffer = new StringBuffer(edt_zip_sub.getText());
                    // The dash is handled only when the text is exactly 6 characters with no dash.
                    // Typing "123456" after "12345" becomes "12345-6". Deleting the dash from
                    // "12345-6" leaves "123456"; because the old text had a dash, the character at
                    // index 5 is removed, giving "12345".
                    if (editableLength == 6 && !buffer.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            buffer.deleteCharAt(5);
                        } else {
                            buffer.insert(5, "-");
                        }
                    }
                    // setText fires this watcher again. The new text is 7 characters with a dash,
                    // so the second run does not reformat and the recursion stops.
                    if (isFormatting) {
                        edt_zip_sub.setText(buffer.toString());
                        edt_zip_sub.setSelection(edt_zip_sub.getText().length());
                    }

                    sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView,
                                    parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    tv_state_sub.setText("");
                    edt_address_sub.setText("");
                } else {
                    sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView,
                                    parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    tv_state_sub.setText("");
                    edt_address_sub.setText("");
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });

        // Edits count as changes only when the dialog is editable and a patient account is set.
        // The watchers below follow the same rule.
        mEdtIns.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (General.isEditable && !TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mEdtPolicyNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (General.isEditable && !TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mEdtGrpID.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (General.isEditable && !TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mTvDateFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (General.isEditable && !TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mTvDateTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (General.isEditable && !TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        tv_dob_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!General.isEditable)
                        return;
                    DatePickerFragment newFragment = new DatePickerFragment(tv_dob_sub, "", true, "");
                    newFragment.show(getActivity().getFragmentManager(), "Select Date");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_copy_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only contacts flagged "true", compared case-insensitively, as financial power of
                // attorney or financially responsible party are offered. A contact with both flags
                // set is added once.
                if (PatientContactInfo == null || PatientContactInfo.size() == 0) {
                    General.ShowDialog("No financial responsible party available.", getActivity());
                } else {
                    try {
                        PatientContactInfoSub = new ArrayList<>();
                        for (int i = 0; i < PatientContactInfo.size(); i++) {
                            if (PatientContactInfo.get(i).Flag_Power_Of_Attorney_Financial.equalsIgnoreCase("true"))
                                PatientContactInfoSub.add(PatientContactInfo.get(i));
                            else if (PatientContactInfo.get(i).Flag_Financially_Responsible_Party.equalsIgnoreCase("true"))
                                PatientContactInfoSub.add(PatientContactInfo.get(i));
                        }
                        showPopupFinancial(v, PatientContactInfoSub);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        mSPRelation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (General.isEditable && !TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;

                try {
                    // One-shot flag: the first selection event after it is set clears it and
                    // leaves the subscriber fields as they are.
                    if (isSelectedFromContact) {
                        isSelectedFromContact = false;
                        return;
                    } else if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Self")) {
                        if (patientInsurance != null && patientInsurance.relationship != null && patientInsurance.subscriber != null) {
                            if (patientInsurance.relationship.equalsIgnoreCase("S"))
                                SetSubscriberData(patientInsurance);
                            else
                                SetSelfData();
                        } else
                            SetSelfData();
                    } else if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Child")) {
                        // Copy-from is offered for Child, Spouse and Other. This listener never
                        // hides it again.
                        tv_copy_from.setVisibility(View.VISIBLE);
                        if (patientInsurance != null && patientInsurance.relationship != null && patientInsurance.subscriber != null) {
                            if (patientInsurance.relationship.equalsIgnoreCase("C"))
                                SetSubscriberData(patientInsurance);
                            else
                                SetChildSpouseData();
                        } else
                            SetChildSpouseData();
                    } else if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Spouse")) {
                        tv_copy_from.setVisibility(View.VISIBLE);
                        if (patientInsurance != null && patientInsurance.relationship != null && patientInsurance.subscriber != null) {
                            if (patientInsurance.relationship.equalsIgnoreCase("SP"))
                                SetSubscriberData(patientInsurance);
                            else
                                SetChildSpouseData();
                        } else
                            SetChildSpouseData();
                    } else if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                        tv_copy_from.setVisibility(View.VISIBLE);
                        if (patientInsurance != null && patientInsurance.relationship != null && patientInsurance.subscriber != null) {
                            if (patientInsurance.relationship.equalsIgnoreCase("O"))
                                SetSubscriberData(patientInsurance);
                            else
                                SetOtherData();
                        } else
                            SetOtherData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        try {
            // Type letters are matched in either case, and O is treated as tertiary. Without a
            // saved type, the rank follows the number of existing insurances: 0 gives primary, 1
            // gives secondary, and 2 or more gives tertiary.
            if (patientInsurance != null && patientInsurance.insuranceType != null && patientInsurance.insuranceType.trim().length() > 0) {
                switch (patientInsurance.insuranceType) {
                    case "P":
                    case "p":
                        mRBtnPrimary.setChecked(true);
                        break;
                    case "S":
                    case "s":
                        mRBtnSec.setChecked(true);
                        break;
                    case "T":
                    case "t":
                    case "O":
                    case "o":
                        mRBtnTer.setChecked(true);
                        break;
                }
            } else {
                if (patientInsuranceInfo.patientInsurances.size() == 0) {
                    mRBtnPrimary.setChecked(true);
                } else if (patientInsuranceInfo.patientInsurances.size() == 1) {
                    mRBtnSec.setChecked(true);
                } else
                    mRBtnTer.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rank is fixed by the rules above and cannot be changed by the user.
        mRBtnPrimary.setEnabled(false);
        mRBtnTer.setEnabled(false);
        mRBtnSec.setEnabled(false);

        // The change watchers and the relation listener are already attached at this point.
        // Filling the fields from a saved insurance can therefore set isChangeActive before the
        // user edits anything, whenever the dialog is editable and a patient account is set.
        if (patientInsurance != null) {
            try {
                // Rebuilt from the saved record, so saving without a new search still carries the
                // saved insurance ID and name. isSearchInsurance is set for the same reason.
                insurence = new SearchInsurance.Insurence();
                insurence.insPayerDescription = patientInsurance.insuranceName;
                insurence.insurenceID = patientInsurance.insuranceID;
                if (!TextUtils.isEmpty(patientInsurance.effectiveFrom) && patientInsurance.effectiveFrom.contains(":"))
                    mTvDateFrom.setText("" + General.parseDOBDateFromDateTime(patientInsurance.effectiveFrom));
                else if (!TextUtils.isEmpty(patientInsurance.effectiveFrom))
                    mTvDateFrom.setText("" + patientInsurance.effectiveFrom);
                if (!TextUtils.isEmpty(patientInsurance.effectiveTo) && patientInsurance.effectiveTo.contains(":"))
                    mTvDateTo.setText("" + General.parseDOBDateFromDateTime(patientInsurance.effectiveTo));
                else if (!TextUtils.isEmpty(patientInsurance.effectiveTo))
                    mTvDateTo.setText("" + patientInsurance.effectiveTo);
                mEdtGrpID.setText("" + patientInsurance.groupNumber);
                mEdtIns.setText("" + patientInsurance.insuranceName);
                isSearchInsurance = true;
                mEdtIns.setSelection(patientInsurance.insuranceName.length());
                // The relation list is read by position: 0 = Child, 1 = Spouse, 2 = Self, 3 =
                // Other. This must match the order of `relation`. Any code other than O, S or C
                // selects index 1.
                if (patientInsurance.relationship.equalsIgnoreCase("O"))
                    mSPRelation.setSelection(3);
                else if (patientInsurance.relationship.equalsIgnoreCase("S"))
                    mSPRelation.setSelection(2);
                else if (patientInsurance.relationship.equalsIgnoreCase("C"))
                    mSPRelation.setSelection(0);
                else
                    mSPRelation.setSelection(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            iv_delete.setVisibility(View.GONE);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Removal order is enforced: primary only when it is the sole insurance, and
                // secondary only while there are at most two. Tertiary can therefore always be
                // removed first. Other types skip these checks.
                switch (patientInsurance.insuranceType) {
                    case "P":
                    case "p":
                        if (!General.isEditable) {
                            General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                            return;
                        } else if (patientInsuranceInfo.patientInsurances.size() > 1) {
                            General.ShowDialog("Secondary insurance must be removed before primary insurance", getActivity());
                            return;
                        }
                        break;
                    case "S":
                    case "s":
                        if (!General.isEditable) {
                            General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                            return;
                        } else if (patientInsuranceInfo.patientInsurances.size() > 2) {
                            General.ShowDialog("Tertiary insurance should be removed before secondary insurance", getActivity());
                            return;
                        }
                        break;
                }


                if (!General.isEditable) {
                    General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                    return;
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogLayout = inflater.inflate(R.layout.general_dialog_yes_no, null);
                    RTextView tv_message = (RTextView) dialogLayout.findViewById(R.id.tv_message);
                    RTextView tv_ok = (RTextView) dialogLayout.findViewById(R.id.tv_ok);
                    RTextView tv_cancel = (RTextView) dialogLayout.findViewById(R.id.tv_cancel);
                    tv_ok.setText("YES");
                    tv_cancel.setText("NO");
                    tv_message.setText("Are you sure you want to delete this insurance?");
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("StaticFieldLeak")
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            try {
                                // Only entries with a stored ID are deleted through the server.
                                // Unsaved entries are removed locally at SelectedInsurancePos, and
                                // the dialog is closed here only on that local path.
                                if (patientInsurance != null && patientInsurance.patientInsuranceID != null && patientInsurance.patientInsuranceID.length() > 1) {
                                    isChangeActive = true;
                                    // The request object is reused, but its list is replaced each
                                    // time, so only this one ID is sent.
                                    if (mObjDelIns == null)
                                        mObjDelIns = new ReqDeleteInsurance();
                                    General.hideKeyPad(v, getActivity());
                                    mObjDelIns.patientAccount = new String(PatientLookup.SelectedPatient.patientAccount);
                                    mObjDelIns.patientInsuranceList = new ArrayList<>();
                                    mObjDelIns.patientInsuranceList.add(patientInsurance.patientInsuranceID);
                                    deleteInsurance(mObjDelIns);
                                } else {
                                    // When the last entry goes, the adapter is detached instead of
                                    // notified. The adapter still wraps the now-empty list, so the
                                    // height loop below sums to 0.
                                    if (patientInsuranceInfo.patientInsurances.size() == 1) {
                                        patientInsuranceInfo.patientInsurances.remove(SelectedInsurancePos);
                                        lv_insurance.setAdapter(null);
                                    } else {
                                        patientInsuranceInfo.patientInsurances.remove(SelectedInsurancePos);
                                        insuranceAdapter.notifyDataSetChanged();
                                    }

                                    // Sets the list height to the sum of its row heights, so every
                                    // row is laid out without the list scrolling. A spec of (0, 0)
                                    // is UNSPECIFIED, so each row is measured at its natural size.
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_insurance.getLayoutParams();
                                    int totalHeight = 0;
                                    int size = 0;
                                    int desiredWidth = View.MeasureSpec.makeMeasureSpec(size, 0);

                                    for (size = 0; size < insuranceAdapter.getCount(); size++) {
                                        View listItem = insuranceAdapter.getView(size, null, lv_insurance);
                                        listItem.measure(desiredWidth, desiredWidth);
                                        totalHeight += listItem.getMeasuredHeight();
                                    }
                                    params.height = totalHeight;
                                    lv_insurance.setLayoutParams(params);
                                    lv_insurance.requestLayout();
                                    // With no insurances left, the placeholder layout takes the
                                    // list's place again.
                                    if (patientInsuranceInfo.patientInsurances.size() == 0) {
                                        main_insur.setVisibility(View.VISIBLE);
                                        lv_insurance.setVisibility(View.GONE);
                                    }
                                    General.hideKeyPad(v, getActivity());
                                    mAlertLogin.dismiss();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.setCancelable(false);
                    alertDialog.setView(dialogLayout);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                }
            }
        });


        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertLogin.dismiss();

            }
        });

        // Formats the phone number as "(XXX) XXX-XXXX" while typing
        edt_phone_sub.addTextChangedListener(new TextWatcher() {
            private StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                mStrBuffer = new StringBuffer(charSequence);
            }

            @Override
            public synchronized void afterTextChanged(Editable editable) {
                isFormatting = false;
                int editableLength = editable.length();
                if (editableLength > 0) {
                    StringBuffer buffer = new StringBuffer(edt_phone_sub.getText());
                    // Typing the first digit "5" gives "(5". If the old text already had "(", the
                    // field has been cut back to the bracket alone, so it is removed and the field
                    // ends up empty.
                    if (editableLength == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            buffer.deleteCharAt(0);
                        } else {
                            buffer.insert(0, "(");
                        }
                        isFormatting = true;
                    }
                    // At 4 characters with no ")", ") " is added: "(555" becomes "(555) ".
                    // Backspacing over the space from "(555) " leaves "(555)". The old text had a
                    // space, so indexes 4 and 3 are removed, which drops ")" and the last
                    // area-code digit, giving "(55".
                    if ((editableLength == 4 && !buffer.toString().contains(")")) || (editableLength == 5 && !buffer.toString().contains(" "))) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            buffer.deleteCharAt(4);
                            buffer.deleteCharAt(3);
                        } else {
                            buffer.insert(4, ")");
                            buffer.insert(5, " ");
                        }
                    }
                    // "(555) 123" becomes "(555) 123-". Deleting the dash from "(555) 123-"
                    // instead removes index 8, giving "(555) 12". A full number is 14 characters,
                    // "(555) 123-4567", which the save check below relies on.
                    if (editableLength == 9 && !buffer.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            buffer.deleteCharAt(8);
                        } else {
                            buffer.insert(9, "-");
                        }
                    }
                    // As with the ZIP watcher, setText re-enters this method. The new text already
                    // holds the inserted characters, so the second run does not reformat again.
                    if (isFormatting) {
                        edt_phone_sub.setText(buffer.toString());
                        edt_phone_sub.setSelection(edt_phone_sub.getText().length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });


        liSaveIns.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"StaticFieldLeak", "SetTextI18n"})
            @Override
            public void onClick(final View v) {

                // In read-only mode this button acts as Dismiss.
                if (!General.isEditable) {
                    mAlertLogin.dismiss();
                    return;
                }
                // selectedFinancialObject must be set before save. Its placeholder entry counts as
                // no selection.
                if (selectedFinancialObject.nAME.equalsIgnoreCase("Select Financial Class")) {
                    General.ShowDialog("Please select Financial Class", getActivity());
                } else if (TextUtils.isEmpty(mEdtIns.getText().toString().trim())) {
                    General.ShowDialog("Please add insurance", getActivity());
                } else if (!isSearchInsurance) {
                    General.ShowDialog("Please search insurance", getActivity());
                } else {

                    // Medicare numbers are checked by trimmed length. Empty is rejected. Exactly
                    // 10 must pass isValidPolicyNo. Under 9 is rejected. Exactly 9 must be all
                    // digits. 11 or more must pass isValidHICN.
                    if (isHICN) {
                        if (TextUtils.isEmpty(edtNICHNo.getText().toString().trim())) {
                            General.ShowDialog("Please Enter HICN Number", getActivity());
                            return;
                        } else if (edtNICHNo.getText().toString().trim().length() == 10) {

                            if (!General.isValidPolicyNo(edtNICHNo.getText().toString().trim()))
                            {
                                General.ShowDialog("Policy Number for medicare insurance having length of 10, must have 9 digits and an alphabet at the end", getActivity());
                                return;
                            }
                        } else if (edtNICHNo.getText().toString().trim().length() < 9) {
                            General.ShowDialog("Less than 9\u00a0The Policy #/HICN must contain at least 9 characters", getActivity());
                            return;
                        } else if (edtNICHNo.getText().toString().trim().length() == 9) {

                            if (!General.isValidDigits(edtNICHNo.getText().toString().trim())) {
                                General.ShowDialog("Policy Number for medicare insurance having length of 9, must only contain digits", getActivity());
                                return;
                            }
                        } else if (!General.isValidHICN(edtNICHNo.getText().toString().trim())) {

                            General.ShowDialog("Invalid HICN", getActivity());
                            return;
                        }
                    } else if (TextUtils.isEmpty(mEdtPolicyNo.getText().toString().trim())) {
                        General.ShowDialog("Please Enter Policy Number", getActivity());
                        return;
                    }

                    if (TextUtils.isEmpty(edt_last_name_sub.getText().toString().trim())) {
                        General.ShowDialog("Please enter Last Name", getActivity());
                        edt_last_name_sub.requestFocus();
                        return;
                    } else if (TextUtils.isEmpty(edt_first_name_sub.getText().toString().trim())) {
                        General.ShowDialog("Please enter First Name", getActivity());
                        edt_first_name_sub.requestFocus();
                        return;
                    } else if (!TextUtils.isEmpty(edt_zip_sub.getText().toString().trim()) && TextUtils.isEmpty(tv_state_sub.getText().toString())) {
                        // ZIP entered but not yet resolved to a city/state
                        String code1 = edt_zip_sub.getText().toString().replace("-", "");
                        if (code1.length() == 0) {
                            edt_zip_sub.requestFocus();
                            General.ShowDialog("Please enter your ZIP", getActivity());
                            return;
                        } else if (edt_zip_sub.getText().toString().length() == 6 || edt_zip_sub.getText().toString().length() < 5) {
                            edt_zip_sub.requestFocus();
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            return;
                        } else if (edt_zip_sub.getText().toString().length() > 6 && edt_zip_sub.getText().toString().length() < 10) {
                            edt_zip_sub.requestFocus();
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            return;
                        } else if (code1.length() == 9 || code1.length() == 5) {
                            getSearchZipCityState(code1, null, false, false,true);
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(edt_address_sub.getText().toString().trim())) {
                            General.ShowDialog("Please enter Address", getActivity());
                            edt_address_sub.requestFocus();
                            return;
                        } else if (!TextUtils.isEmpty(edt_phone_sub.getText().toString().trim()) && edt_phone_sub.getText().toString().trim().length() < 14) {
                            General.ShowDialog("Phone number must be of 10 digits", getActivity());
                            edt_phone_sub.requestFocus();
                            return;
                        }
                    }

                    try {
                        General.hideKeyPad(v, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PatientInsuranceInfo.PatientInsurance subObj = new PatientInsuranceInfo.PatientInsurance();
                        subObj.subscriber = new PatientInsuranceInfo.Subscriber();
                        subObj.subscriber.LastName = edt_last_name_sub.getText().toString().trim();
                        subObj.subscriber.MI = edt_mi_sub.getText().toString().trim();
                        subObj.subscriber.FirstName = edt_first_name_sub.getText().toString().trim();
                        subObj.subscriber.DOB = tv_dob_sub.getText().toString();
                        subObj.subscriber.Gender = cp_gender_sub.getSelectedItem().toString();
                        subObj.subscriber.Zip = edt_zip_sub.getText().toString().trim();
                        subObj.subscriber.City = sp_city_sub.getSelectedItem().toString();
                        subObj.subscriber.State = tv_state_sub.getText().toString();
                        subObj.subscriber.Address = edt_address_sub.getText().toString().trim();
                        subObj.subscriber.Phone = General.setNumberFormat(edt_phone_sub.getText().toString().trim());

                        if (mRBtnPrimary.isChecked()) {
                            subObj.insuranceType = "P";
                        } else if (mRBtnSec.isChecked()) {
                            subObj.insuranceType = "S";
                        } else if (mRBtnTer.isChecked()) {
                            subObj.insuranceType = "T";
                        }
                        // With no search result the insurance ID and name are left unset.
                        if (insurence != null) {
                            subObj.insuranceID = "" + insurence.insurenceID;
                            subObj.insuranceName = "" + insurence.insPayerDescription;
                        }
                        // Values containing ":" are date-times and are reduced to a date; others
                        // are saved as shown.
                        if (mTvDateFrom.getText().toString().contains(":"))
                            subObj.effectiveFrom = "" + General.parseDOBDateFromDateTime(mTvDateFrom.getText().toString());
                        else
                            subObj.effectiveFrom = "" + mTvDateFrom.getText().toString();
                        if (mTvDateTo.getText().toString().contains(":"))
                            subObj.effectiveTo = "" + General.parseDOBDateFromDateTime(mTvDateTo.getText().toString());
                        else
                            subObj.effectiveTo = "" + mTvDateTo.getText().toString();

                        subObj.groupNumber = "" + mEdtGrpID.getText().toString().trim();
                        // An empty ID marks the entry as unsaved. The delete handler only sends a
                        // server request when the ID is longer than one character; otherwise it
                        // removes the entry from the local list.
                        subObj.patientInsuranceID = "";
                        if (isHICN)
                            subObj.policyNumber = "" + edtNICHNo.getText().toString();
                        else
                            subObj.policyNumber = "" + mEdtPolicyNo.getText().toString();
                        subObj.financialClassId = selectedFinancialObject.fINANCIALCLASSID.trim();
                        subObj.code = selectedFinancialObject.cODE.trim();
                        subObj.name = selectedFinancialObject.nAME.trim();

                        // Any label other than Self, Child or Spouse is saved as O.
                        if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Self")) {
                            subObj.relationship = "S";
                        } else if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Child")) {
                            subObj.relationship = "C";
                        } else if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Spouse")) {
                            subObj.relationship = "SP";
                        } else {
                            subObj.relationship = "O";
                        }
                        // A new insurance is appended and the adapter rebuilt. The first one also
                        // swaps the empty placeholder for the list.
                        if (patientInsurance == null) {
                            patientInsuranceInfo.patientInsurances.add(subObj);
                            if (patientInsuranceInfo.patientInsurances.size() > 1) {
                                if (insuranceAdapter == null) {
                                    insuranceAdapter = new InsuranceAdapter(getActivity(), patientInsuranceInfo.patientInsurances, General.isEditable);
                                    lv_insurance.setAdapter(insuranceAdapter);
                                } else {
                                    insuranceAdapter = new InsuranceAdapter(getActivity(), patientInsuranceInfo.patientInsurances, General.isEditable);
                                    insuranceAdapter.setOnDeleteListener(NewPatient.this);
                                    lv_insurance.setAdapter(insuranceAdapter);
                                }


                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_insurance.getLayoutParams();
                                int totalHeight = 0;
                                int size = 0;
                                int desiredWidth = View.MeasureSpec.makeMeasureSpec(size, 0);

                                for (size = 0; size < insuranceAdapter.getCount(); size++) {
                                    View listItem = insuranceAdapter.getView(size, null, lv_insurance);
                                    listItem.measure(desiredWidth, desiredWidth);
                                    totalHeight += listItem.getMeasuredHeight();
                                }
                                params.height = totalHeight;
                                lv_insurance.setLayoutParams(params);
                                lv_insurance.requestLayout();

                            } else {
                                insuranceAdapter = new InsuranceAdapter(getActivity(), patientInsuranceInfo.patientInsurances, General.isEditable);
                                lv_insurance.setAdapter(insuranceAdapter);
                                insuranceAdapter.setOnDeleteListener(NewPatient.this);
                                main_insur.setVisibility(View.GONE);
                                lv_insurance.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_insurance.getLayoutParams();
                                int totalHeight = 0;
                                int size = 0;
                                int desiredWidth = View.MeasureSpec.makeMeasureSpec(size, 0);

                                for (size = 0; size < insuranceAdapter.getCount(); size++) {
                                    View listItem = insuranceAdapter.getView(size, null, lv_insurance);
                                    listItem.measure(desiredWidth, desiredWidth);
                                    totalHeight += listItem.getMeasuredHeight();
                                }
                                params.height = totalHeight;
                                lv_insurance.setLayoutParams(params);
                                lv_insurance.requestLayout();
                            }

                        } else {

                            // An edit replaces the entry in place, chosen by its type: P goes to
                            // index 0, S to 1, and T or O to 2. This assumes patientInsurances is
                            // ordered primary, secondary, tertiary. The saved patientInsuranceID
                            // and SubscriberCode are copied over, so the entry still refers to the
                            // stored record.
                            if (patientInsurance.insuranceType != null && patientInsurance.insuranceType.trim().length() > 0) {
                                switch (patientInsurance.insuranceType) {
                                    case "P":
                                    case "p":
                                        try {

                                            subObj.patientInsuranceID = patientInsurance.patientInsuranceID;
                                            subObj.subscriber.SubscriberCode = patientInsurance.subscriber.SubscriberCode;
                                            patientInsuranceInfo.patientInsurances.set(0, subObj);
                                            insuranceAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "S":
                                    case "s":
                                        try {
                                            subObj.patientInsuranceID = patientInsurance.patientInsuranceID;
                                            subObj.subscriber.SubscriberCode = patientInsurance.subscriber.SubscriberCode;
                                            patientInsuranceInfo.patientInsurances.set(1, subObj);
                                            insuranceAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "T":
                                    case "t":
                                    case "O":
                                    case "o":
                                        try {

                                            subObj.patientInsuranceID = patientInsurance.patientInsuranceID;
                                            subObj.subscriber.SubscriberCode = patientInsurance.subscriber.SubscriberCode;
                                            patientInsuranceInfo.patientInsurances.set(2, subObj);
                                            insuranceAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Closes even if building the entry threw, because that exception is caught
                    // above.
                    mAlertLogin.dismiss();
                }
            }
        });

        mTvDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (!General.isEditable)
                        return;

                    DatePickerFragment newFragment = new DatePickerFragment(mTvDateFrom, "", false, "");
                    newFragment.show(getActivity().getFragmentManager(), "Select Date");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        imgDatePickerFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvDateFrom.performClick();
            }
        });

        mTvDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (!General.isEditable)
                        return;

                    // The end date is picked only after a start date, which is passed to the
                    // picker as its bound.
                    if (TextUtils.isEmpty(mTvDateFrom.getText().toString())) {
                        General.ShowDialog("Please select Effective From Date first", getActivity());
                        return;
                    }

                    DatePickerFragment newFragment = new DatePickerFragment(mTvDateTo, mTvDateFrom.getText().toString(),
                            false, mTvDateFrom.getText().toString());
                    newFragment.show(getActivity().getFragmentManager(), "Select Date");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        imgDatePickerTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvDateTo.performClick();
            }
        });

        // Reuses the insurance field's editor action to run the search.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEdtIns.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        });

        mEdtIns.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {

                        // Blank input, or input that starts with a space, is rejected before
                        // searching.
                        if (TextUtils.isEmpty(mEdtIns.getText().toString().trim())) {
                            General.ShowDialog("Please enter Insurance name", getActivity());
                            mEdtIns.requestFocus();
                        } else if (mEdtIns.getText().toString().startsWith(" ")) {
                            General.ShowDialog("Please enter Insurance name", getActivity());
                            mEdtIns.requestFocus();
                        } else {
                            ReqSearchACO objSearch = new ReqSearchACO();
                            objSearch.mStrSearch = mEdtIns.getText().toString();
                            objSearch.financialClassId = selectedFinancialObject.fINANCIALCLASSID.trim();
                            objSearch.FinancialClassCode = selectedFinancialObject.cODE.trim();

                            // The search is narrowed by the selected financial class and by the
                            // first address's state, or by "" when there is no address.
                            String state = patientInsuranceInfo.patientAddresses != null && patientInsuranceInfo.patientAddresses.size() > 0 ? patientInsuranceInfo.patientAddresses.get(0).state : "";
                            getSearchInsurance(mEdtIns, objSearch, state);
                        }
                        return true;
                    } else
                        return false;
                } else
                    return false;
            }
        });

        // setCanceledOnTouchOutside is set after show, so an outside tap never closes the dialog;
        // only Save/Dismiss, the cross or a delete closes it.
        mAlertLogin.setView(view);
        mAlertLogin.show();
        mAlertLogin.setCanceledOnTouchOutside(false);
    }


    /**
     * Used for an "other" relation: clears every subscriber field and shows the copy-from link, so
     * nothing is prefilled from the patient.
     */
    private void SetOtherData(){
        tv_copy_from.setVisibility(View.VISIBLE);
        edt_last_name_sub.setText("");
        edt_mi_sub.setText("");
        edt_first_name_sub.setText("");
        tv_dob_sub.setText("");
        cp_gender_sub.setSelection(0);
        edt_zip_sub.setText("");
        tv_state_sub.setText("");
        // Replaces the city spinner's adapter with the shared city list, dropping any single-city
        // adapter set from a subscriber or contact.
        sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner draws its selected item with the drop-down row view. The row
                // is cast to RTextView, so R.layout.spinner_item must inflate one.
                View view = super.getDropDownView(position, convertView, parent);
                final RTextView tv = (RTextView) view;
                // When General.isEditable is false, the text is forced to black.
                if (!General.isEditable)
                    tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        edt_address_sub.setText("");
        edt_phone_sub.setText("");
    }
    /**
     * Used for a child or spouse: clears the personal fields but prefills the address from the
     * patient's first address, because such a subscriber may share that home.
     */
    private void SetChildSpouseData(){
        tv_copy_from.setVisibility(View.VISIBLE);
        edt_last_name_sub.setText("");
        edt_mi_sub.setText("");
        edt_first_name_sub.setText("");
        tv_dob_sub.setText("");
        cp_gender_sub.setSelection(0);
        // Only the first entry of patientAddresses is looked at. An absent or empty list falls
        // back to the fixed default zip and street below.
        if (patientInsuranceInfo != null && patientInsuranceInfo.patientAddresses != null && patientInsuranceInfo.patientAddresses.size() > 0) {
            // The first address is reused only when its type is "Private Home", ignoring case. Any
            // other type uses the default zip and street. addressType must be non-null here.
            if (patientInsuranceInfo.patientAddresses.get(0).addressType.equalsIgnoreCase("Private Home")) {
                edt_zip_sub.setText(patientInsuranceInfo.patientAddresses.get(0).zIP);
                getSearchZipCityState(patientInsuranceInfo.patientAddresses.get(0).zIP, patientInsuranceInfo.patientAddresses.get(0).state, false,false,true);
                edt_address_sub.setText(patientInsuranceInfo.patientAddresses.get(0).address);
            } else {
                edt_zip_sub.setText("08003");
                getSearchZipCityState("08003", "",false,false,true);
                edt_address_sub.setText("100 Sample Street");
            }
        } else {
            edt_zip_sub.setText("08003");
            getSearchZipCityState("08003", "",false,false,true);
            edt_address_sub.setText("100 Sample Street");

        }
        edt_phone_sub.setText("");
    }
    /**
     * Used for a self relation: copies the patient's own name, birth date, gender, address and
     * phone, and hides the copy-from link.
     */
    private void SetSelfData(){
        tv_copy_from.setVisibility(View.GONE);
        edt_last_name_sub.setText(edt_last_name.getText().toString().trim());
        edt_mi_sub.setText(edt_mi.getText().toString().trim());
        edt_first_name_sub.setText(edt_first_name.getText().toString().trim());
        tv_dob_sub.setText(tv_dob.getText().toString().trim());
        // Maps the patient gender onto the subscriber spinner by position: Male is 1, Female is 2,
        // anything else is 0. This relies on that spinner's item order.
        if (cp_gender.getSelectedItem().toString().equalsIgnoreCase("Male")){
            cp_gender_sub.setSelection(1);}
        else if (cp_gender.getSelectedItem().toString().equalsIgnoreCase("Female")){
            cp_gender_sub.setSelection(2);}

        else cp_gender_sub.setSelection(0);//not known
        if (patientInsuranceInfo != null && patientInsuranceInfo.patientAddresses != null && patientInsuranceInfo.patientAddresses.size() > 0) {
            if (patientInsuranceInfo.patientAddresses.get(0).addressType.equalsIgnoreCase("Private Home")) {
                edt_zip_sub.setText(patientInsuranceInfo.patientAddresses.get(0).zIP);
                getSearchZipCityState(patientInsuranceInfo.patientAddresses.get(0).zIP, patientInsuranceInfo.patientAddresses.get(0).state,false,false,true);
                edt_address_sub.setText(patientInsuranceInfo.patientAddresses.get(0).address);
            } else {
                edt_zip_sub.setText("08003");
                getSearchZipCityState("08003", "",false,false,true);
                edt_address_sub.setText("100 Sample Street");
            }
        } else {
            edt_zip_sub.setText("08003");
            getSearchZipCityState("08003", "",false,false,true);
            edt_address_sub.setText("100 Sample Street");
        }
        // Phone preference is mobile, then home, then work. Work is copied even when it is empty.
        if (!TextUtils.isEmpty(edt_mobile_phone.getText().toString()))
            edt_phone_sub.setText(edt_mobile_phone.getText().toString());
        else if (!TextUtils.isEmpty(edt_home_phone.getText().toString()))
            edt_phone_sub.setText(edt_home_phone.getText().toString());
        else
            edt_phone_sub.setText(edt_work_phone.getText().toString());
    }
    /**
     * Fills the subscriber fields from an existing insurance record. Fields that are empty in the
     * record keep whatever text they already hold.
     */
    private void SetSubscriberData(PatientInsuranceInfo.PatientInsurance patientInsurance) {
        edt_last_name_sub.setText(patientInsurance.subscriber.LastName);
        edt_first_name_sub.setText(patientInsurance.subscriber.FirstName);
        if (!TextUtils.isEmpty(patientInsurance.subscriber.MI))
            edt_mi_sub.setText(patientInsurance.subscriber.MI);
        if (!TextUtils.isEmpty(patientInsurance.subscriber.DOB))
            tv_dob_sub.setText(patientInsurance.subscriber.DOB);
        // Gender is compared without a null check, so the subscriber's Gender must be non-null.
        if (patientInsurance.subscriber.Gender.equalsIgnoreCase("Female"))
            cp_gender_sub.setSelection(2);
        else if (patientInsurance.subscriber.Gender.equalsIgnoreCase("Male"))
            cp_gender_sub.setSelection(1);
        else
            cp_gender_sub.setSelection(0);
        if (!TextUtils.isEmpty(patientInsurance.subscriber.Zip)) {
            edt_zip_sub.setText(patientInsurance.subscriber.Zip);
        }
        // The city spinner is given a one-item list holding just this city, not the shared city
        // list.
        if (!TextUtils.isEmpty(patientInsurance.subscriber.City)) {
            List<String> city=new ArrayList<>();
            city.add(patientInsurance.subscriber.City);
            sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    final RTextView tv = (RTextView) view;
                    if (!General.isEditable)
                        tv.setTextColor(Color.BLACK);
                    return view;
                }
            });
        }
        if (!TextUtils.isEmpty(patientInsurance.subscriber.State))
            tv_state_sub.setText(patientInsurance.subscriber.State);
        if (!TextUtils.isEmpty(patientInsurance.subscriber.Address))
            edt_address_sub.setText(patientInsurance.subscriber.Address);
        if (!TextUtils.isEmpty(patientInsurance.subscriber.Phone))
            edt_phone_sub.setText(General.GetFormatMobilePhone(patientInsurance.subscriber.Phone));
    }
    /**
     * Shows the patient's contacts in a popup. Picking one copies its details into the subscriber
     * fields and sets the relation spinner.
     */
    private void showPopupFinancial(View v, final List<PatientInsuranceInfo.PatientContactInfo> patientContactInfoSub) {
        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.listview_popup_subscriber, null);
        SubscriberFinancialPopUpAdapter subscriberFinancialList = new SubscriberFinancialPopUpAdapter(getActivity(), patientContactInfoSub, contactTypesList);
        ListView popup_listview=(ListView)popupView.findViewById(R.id.popup_listview);
        LinearLayout mainContainerPop=(LinearLayout)popupView.findViewById(R.id.mainContainerPop);
        popup_listview.setAdapter(subscriberFinancialList);
        popup_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    PatientInsuranceInfo.PatientContactInfo patientContactInfo = patientContactInfoSub.get(i);
                    edt_last_name_sub.setText(patientContactInfo.LastName);
                    if (!TextUtils.isEmpty(patientContactInfo.MI))
                        edt_mi_sub.setText(patientContactInfo.MI);
                    edt_first_name_sub.setText(patientContactInfo.FirstName);
                    // State, city and address are copied only when the contact has a zip.
                    // Otherwise the previous address fields stay as they were.
                    if (!TextUtils.isEmpty(patientContactInfo.Zip)) {
                        edt_zip_sub.setText(patientContactInfo.Zip);
                        tv_state_sub.setText(patientContactInfo.State);
                        List<String> city=new ArrayList<>();
                        city.add(patientContactInfo.City);
                        sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city){
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                final RTextView tv = (RTextView) view;
                                if (!General.isEditable)
                                    tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        });
                        edt_address_sub.setText(patientContactInfo.Address);
                    }
                    // Phone preference is cell, then home, then work. If all three are empty, the
                    // current phone text is left unchanged.
                    if (!TextUtils.isEmpty(patientContactInfo.CellPhone))
                        edt_phone_sub.setText(General.GetFormatMobilePhone(patientContactInfo.CellPhone));
                    else if (!TextUtils.isEmpty(patientContactInfo.HomePhone))
                        edt_phone_sub.setText(General.GetFormatMobilePhone(patientContactInfo.HomePhone));
                    else if (!TextUtils.isEmpty(patientContactInfo.WorkPhone))
                        edt_phone_sub.setText(General.GetFormatMobilePhone(patientContactInfo.WorkPhone));
                    // Relation spinner positions are Self 2, Spouse 1, Son or Daughter 0, and any
                    // other type 3. ContactTypeName must be non-null. isSelectedFromContact is set
                    // before the selection changes in every branch.
                    if (patientContactInfo.ContactTypeName.equalsIgnoreCase("Self")) {
                        isSelectedFromContact = true;
                        mSPRelation.setSelection(2);
                        // Only a Self contact hides the copy-from link.
                        tv_copy_from.setVisibility(View.GONE);
                    }
                    else if (patientContactInfo.ContactTypeName.equalsIgnoreCase("Spouse")) {
                        isSelectedFromContact = true;
                        mSPRelation.setSelection(1);
                    } else if (patientContactInfo.ContactTypeName.equalsIgnoreCase("Son") || patientContactInfo.ContactTypeName.equalsIgnoreCase("Daughter")) {
                        isSelectedFromContact = true;
                        mSPRelation.setSelection(0);
                    } else {
                        isSelectedFromContact = true;
                        mSPRelation.setSelection(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached even after an exception in the copying above, so the popup always closes
                // on a pick.
                popupwindow.dismiss();
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mainContainerPop.getLayoutParams();
        // The size check reads the PatientContactInfo field, not the patientContactInfoSub list
        // the popup shows.
        if(PatientContactInfo.size()>=5) {
            // Five or more contacts cap the list container at 600 px. Fewer keep the layout's own
            // height.
            params.height = 600;//this is in pixels
            mainContainerPop.setLayoutParams(params);
            mainContainerPop.requestLayout();
        }
        popupwindow=new PopupWindow(getContext());
        // A touch outside the popup dismisses it and is consumed. Other touches pass through.
        popupwindow.setTouchInterceptor(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                if( event.getAction() == MotionEvent.ACTION_OUTSIDE)
                {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // The popup resizes when the soft keyboard opens.
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup=new DisplayPopup(getContext(),false,false,false);
        displayPopup.displayPopup(v,v,popupView,popupwindow);
    }
    /**
     * Looks up countries matching the typed text and shows the matches in a popup under
     * edt_Country.
     */
    private void CountrySearch(String mStrSearch) {
        // When offline it returns without showing progress or a message.
        if (!General.isInternetAvaiable(getActivity()))
            return;
        myProgress = MyProgress.show(getActivity(), "Searching Country");
        final RAPIClient.ApiInterface getResponse = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<RegionResponse>> callWebservice = getResponse.CountrySearch(mStrSearch,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        callWebservice.enqueue(new Callback<List<RegionResponse>>() {
            @Override
            public void onResponse(Call<List<RegionResponse>> call, Response<List<RegionResponse>> mObj) {
                myProgress.dismiss();
                if (mObj != null) {
                    // An unsuccessful reply or an empty list shows "No record found" and clears
                    // the country field, so no unmatched text stays there.
                    if (mObj != null && mObj.isSuccessful() && mObj.body().size() > 0) {
                        displayCountryPopUP(edt_Country,mObj.body());
                    } else {
                        General.ShowDialog("No record found", getActivity());
                        edt_Country.setText("");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<RegionResponse>> call, Throwable t) {
                if (myProgress!=null && myProgress.isShowing())
                myProgress.dismiss();
                // If the failure happened because the device went offline, no dialog is shown. Any
                // other failure shows a generic error.
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                    General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }


    // Shows the POA/emergency contact dialog, filled from contactInfo when editing the entry at pos.
    private void AddContactType(final PatientInsuranceInfo.PatientContactInfo contactInfo, final int pos) {
        mAlertLogin = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Each call inflates a fresh dialog and rebinds the view fields below, so they always
        // refer to the latest dialog.
        View convertView = (View) inflater.inflate(R.layout.emergency_contact, null);

        sp_contact_type = convertView.findViewById(R.id.sp_contact_type);
        tv_flag = convertView.findViewById(R.id.tv_flag);
        tv_address_con = convertView.findViewById(R.id.tv_address_con);
        sp_city_con = convertView.findViewById(R.id.sp_city_con);
        tv_zip_mand = convertView.findViewById(R.id.tv_zip_mand);
        tv_add_mand = convertView.findViewById(R.id.tv_add_mand);
        iv_search_country = convertView.findViewById(R.id.iv_search_country);

        edt_Country = convertView.findViewById(R.id.edt_Country);
        edt_last_name_con = convertView.findViewById(R.id.edt_last_name_con);
        edt_mi_con = convertView.findViewById(R.id.edt_mi_con);
        edt_first_name_con = convertView.findViewById(R.id.edt_first_name_con);
        edt_zip_con = convertView.findViewById(R.id.edt_zip_con);
        edt_address_con = convertView.findViewById(R.id.edt_address_con);
        edt_eaddress_con = convertView.findViewById(R.id.edt_eaddress_con);
        edt_mobile_phone_con = convertView.findViewById(R.id.edt_mobile_phone_con);
        edt_home_phone_con = convertView.findViewById(R.id.edt_home_phone_con);
        edt_work_phone_con = convertView.findViewById(R.id.edt_work_phone_con);
        flagContainer = convertView.findViewById(R.id.flagContainer);

        scrollView = convertView.findViewById(R.id.scrollView);
        popUp = convertView.findViewById(R.id.popUp);

        tv_state_con = convertView.findViewById(R.id.tv_state_con);
        LinearLayout li_saveIns_Con = convertView.findViewById(R.id.li_saveIns_Con);
        ImageView iv_cross_insu = convertView.findViewById(R.id.iv_cross_patient_con);
        iv_delete_con = convertView.findViewById(R.id.iv_delete_con);
        // tv_address_con stands in for the address EditText in read-only mode. The movement method
        // lets long text scroll inside it.
        tv_address_con.setMovementMethod(new ScrollingMovementMethod());


        edt_Country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the country text drops the chosen country, so an emptied field never
                // saves a stale one.
                if (editable.length() == 0) {
                    selectCountry = null;
                }
            }
        });

        edt_Country.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posted so the scroll runs after the layout settles, keeping the country
                    // field near the bottom in view.
                    scrollView.post(new Runnable() {
                        public void run() {
                            scrollView.scrollTo(0, scrollView.getBottom());
                        }
                    });
                }
            }
        });

        iv_search_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_Country.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        });

        edt_Country.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A key-down event or a null event (the soft keyboard's) gets through. The
                // accepted actions are Done, Go, Search and IME_NULL (the Enter key).
                if ((event == null) || (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO) ||
                            (actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                        if (TextUtils.isEmpty(edt_Country.getText().toString().trim())) {
                            General.ShowDialog("Please enter Country name", getActivity());
                            edt_Country.requestFocus();
                            General.ShowKeyboard(getActivity());
                            return true;
                        }
                        // Text that is non-empty after trimming but begins with a space is
                        // rejected, not trimmed.
                        if (edt_Country.getText().toString().startsWith(" ")) {
                            General.ShowDialog("Please enter Country name", getActivity());
                            General.ShowKeyboard(getActivity());
                            return true;
                        }
                        General.hideKeyPad(edt_Country, getActivity());
                        CountrySearch(edt_Country.getText().toString().trim());
                        return true;
                    }
                }
                return false;
            }
        });

        // Returning false from onCreateActionMode stops the selection action mode, so no
        // copy/paste bar appears for the address field.
        edt_address_con.setCustomSelectionActionModeCallback(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // While the address field has focus, the parent is asked not to intercept touches, so
        // drags scroll the field's text instead of the dialog. A scroll action hands control back
        // to the parent.
        edt_address_con.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (edt_address_con.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

        tv_address_con.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_SCROLL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                }
                return false;
            }
        });

        sp_contact_type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the spinner still open after the keyboard is hidden.
                try {
                    General.hideKeyPad(v, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        sp_contact_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                contactTypePos = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tv_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flagsList must already be loaded. The popup opens only when there is at least
                // one flag.
                if (flagsList.size() > 0) {
                    showPopupFlags(popUp);
                }
            }
        });

        edt_mobile_phone_con.addTextChangedListener(new TextWatcher() {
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
                // isFormatting is a field shared by all the formatting watchers. It is reset at
                // the start of every pass so one field's result never carries into another's.
                isFormatting = false;
                int len = s.length();
                if (len > 0) {
                    // mStrBuffer holds the text before this edit and strBuf the text after it;
                    // comparing the two tells typing from deleting. Each check below first looks
                    // for the punctuation already present. That way the setText call, which runs
                    // this watcher again, finds nothing to change and stops.
                    StringBuffer strBuf = new StringBuffer(edt_mobile_phone_con.getText());

                    // One character is either the first digit typed, which gets a leading "(" ("5"
                    // becomes "(5"), or the "(" left after erasing the only digit, which is then
                    // removed so the field empties.
                    if (len == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            strBuf.deleteCharAt(0);
                        } else {
                            strBuf.insert(0, "(");
                        }
                        isFormatting = true;
                    }

                    // Example of typing: "(555" has length 4 and no ")", so ")" goes in at index 4
                    // and a space at index 5, giving "(555) ". Example of deleting: backspace on
                    // "(555) " leaves "(555)", length 5 with no space. The text before the edit
                    // held a space, so index 4 (the ")") and then index 3 (the last digit) are
                    // removed, giving "(55".
                    if (len == 4 && !strBuf.toString().contains(")")
                            || len == 5 && !strBuf.toString().contains(" ")) {
                        isFormatting = true;

                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            strBuf.deleteCharAt(4);
                            strBuf.deleteCharAt(3);
                        } else {
                            strBuf.insert(4, ")");
                            strBuf.insert(5, " ");
                        }
                    }

                    // At length 9, "(555) 123", the dash goes in at index 9, giving "(555) 123-".
                    // Four more digits complete the 14-character mask that the save checks rely
                    // on. If the text before the edit had the dash, index 8 is dropped instead, so
                    // backspacing "(555) 123-" gives "(555) 12".
                    if (len == 9 && !strBuf.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            strBuf.deleteCharAt(8);
                        } else {
                            strBuf.insert(9, "-");
                        }
                    }

                    // setText fires this watcher again. The cursor is moved to the end so typing
                    // continues after the inserted punctuation.
                    if (isFormatting) {
                        edt_mobile_phone_con.setText(strBuf.toString());
                        edt_mobile_phone_con.setSelection(edt_mobile_phone_con.getText().length());
                    }
                }
            }
        });

        // Same "(XXX) XXX-XXXX" mask and the same add/remove rules as the mobile phone watcher.
        edt_home_phone_con.addTextChangedListener(new TextWatcher() {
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
                isFormatting = false;
                int len = s.length();
                if (len > 0) {
                    StringBuffer strBuf = new StringBuffer(edt_home_phone_con.getText());

                    if (len == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            strBuf.deleteCharAt(0);
                        } else {
                            strBuf.insert(0, "(");
                        }
                        isFormatting = true;
                    }

                    if (len == 4 && !strBuf.toString().contains(")")
                            || len == 5 && !strBuf.toString().contains(" ")) {
                        isFormatting = true;

                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            strBuf.deleteCharAt(4);
                            strBuf.deleteCharAt(3);
                        } else {
                            strBuf.insert(4, ")");
                            strBuf.insert(5, " ");
                        }
                    }

                    if (len == 9 && !strBuf.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            strBuf.deleteCharAt(8);
                        } else {
                            strBuf.insert(9, "-");
                        }
                    }

                    if (isFormatting) {
                        edt_home_phone_con.setText(strBuf.toString());
                        edt_home_phone_con.setSelection(edt_home_phone_con.getText().length());
                    }
                }
            }
        });

        // Same "(XXX) XXX-XXXX" mask and the same add/remove rules as the mobile phone watcher.
        edt_work_phone_con.addTextChangedListener(new TextWatcher() {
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
                isFormatting = false;
                int len = s.length();
                if (len > 0) {
                    StringBuffer strBuf = new StringBuffer(edt_work_phone_con.getText());

                    if (len == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            strBuf.deleteCharAt(0);
                        } else {
                            strBuf.insert(0, "(");
                        }
                        isFormatting = true;
                    }

                    if (len == 4 && !strBuf.toString().contains(")")
                            || len == 5 && !strBuf.toString().contains(" ")) {
                        isFormatting = true;

                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            strBuf.deleteCharAt(4);
                            strBuf.deleteCharAt(3);
                        } else {
                            strBuf.insert(4, ")");
                            strBuf.insert(5, " ");
                        }
                    }

                    if (len == 9 && !strBuf.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            strBuf.deleteCharAt(8);
                        } else {
                            strBuf.insert(9, "-");
                        }
                    }

                    if (isFormatting) {
                        edt_work_phone_con.setText(strBuf.toString());
                        edt_work_phone_con.setSelection(edt_work_phone_con.getText().length());
                    }
                }
            }
        });


        edt_zip_con.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // A lookup starts on focus loss only when the field has text and no lookup is
                // flagged as running. isSearchingZIP is set before the request so a later focus
                // change does not start a second one.
                if (!TextUtils.isEmpty(edt_zip_con.getText().toString()) && !isSearchingZIP && !hasFocus) {

                    String ZipCode = edt_zip_con.getText().toString().replace("-", "");
                    isSearchingZIP = false;

                    if (ZipCode.length() == 0) {
                        General.ShowDialog("Please enter your ZIP", getActivity());
                    } else if (edt_zip_con.getText().toString().length() == 6 || edt_zip_con.getText().toString().length() < 5) {
                        General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                    } else if (edt_zip_con.getText().toString().length() > 6 && edt_zip_con.getText().toString().length() < 10) {
                        General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                    } else if (ZipCode.length() == 9 || ZipCode.length() == 5) {
                        isSearchingZIP = true;
                        getSearchZipCityState(ZipCode, null, true, false, false);
                    }
                }
            }
        });


        edt_zip_con.addTextChangedListener(new TextWatcher() {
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
                isFormatting = false;
                int len = edt_zip_con.length();
                if (len > 0) {
                    StringBuffer strBuf = new StringBuffer(edt_zip_con.getText());

                    // ZIP+4 mask: when a sixth character arrives with no dash ("123456"), a dash
                    // is inserted at index 5, giving "12345-6". If the text before the edit held a
                    // dash, the character at index 5 is removed instead.
                    if (len == 6 && !strBuf.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            strBuf.deleteCharAt(5);
                        } else {
                            strBuf.insert(5, "-");
                        }
                    }

                    if (isFormatting) {
                        edt_zip_con.setText(strBuf.toString());
                        edt_zip_con.setSelection(edt_zip_con.getText().length());
                    }
                    // Every ZIP change resets the city list to the default entries and clears the
                    // state. A looked-up city and state never stay paired with a different ZIP,
                    // and the empty state is what makes save run a new lookup.
                    sp_city_con.setAdapter(new ArrayAdapter(getActivity(),
                            R.layout.spinner_item, city));
                    tv_state_con.setText("");
                } else {
                    sp_city_con.setAdapter(new ArrayAdapter(getActivity(),
                            R.layout.spinner_item, city));
                    tv_state_con.setText("");
                }


            }
        });

        edt_zip_con.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event == null) || (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO) ||
                            (actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                        General.hideSoftKeyboard(getActivity());

                        String ZipCode = edt_zip_con.getText().toString().replace("-", "");
                        // The flag is cleared before validating, so an explicit Done/Search always
                        // runs a new lookup for a valid ZIP.
                        isSearchingZIP = false;
                        if (ZipCode.length() == 0) {
                            edt_zip_con.requestFocus();
                            General.ShowDialog("Please enter your ZIP", getActivity());
                        } else if (edt_zip_con.getText().toString().length() == 6 || edt_zip_con.getText().toString().length() < 5) {
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            tv_state_con.setText("");
                            edt_zip_con.requestFocus();
                            sp_city_con.setAdapter(new ArrayAdapter(getActivity(),
                                    R.layout.spinner_item, city));
                        } else if (edt_zip_con.getText().toString().length() > 6 && edt_zip_con.getText().toString().length() < 10) {
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            tv_state_con.setText("");
                            edt_zip_con.requestFocus();
                            sp_city_con.setAdapter(new ArrayAdapter(getActivity(),
                                    R.layout.spinner_item, city));
                        } else if (ZipCode.length() == 9 || ZipCode.length() == 5) {
                            isSearchingZIP = true;
                            getSearchZipCityState(ZipCode, null, true, false, false);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        li_saveIns_Con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder entry is matched by its displayed text, ignoring case. Renaming
                // that label breaks this check.
                if (sp_contact_type.getSelectedItem().toString().equalsIgnoreCase("Select Contact Type")) {
                    scrollView.scrollTo(0, 0);
                    General.ShowDialog("Please select Contact Type", getActivity());
                    sp_contact_type.performClick();
                } else if (edt_last_name_con.getText().toString().trim().matches("")) {
                    edt_last_name_con.requestFocus();
                    General.ShowDialog("Please enter Last Name", getActivity());
                    General.ShowKeyboard(getActivity());
                } else if (edt_last_name_con.getText().toString().startsWith(",") ||
                        edt_last_name_con.getText().toString().startsWith(".") ||
                        edt_last_name_con.getText().toString().startsWith("-") ||
                        edt_last_name_con.getText().toString().startsWith("_")) {
                    General.ShowDialog("Please enter valid Last Name", getActivity());
                    edt_last_name_con.requestFocus();
                    General.ShowKeyboard(getActivity());
                } else if (edt_first_name_con.getText().toString().trim().matches("")) {
                    edt_first_name_con.requestFocus();
                    General.ShowDialog("Please enter First Name", getActivity());
                    General.ShowKeyboard(getActivity());
                } else if (edt_first_name_con.getText().toString().startsWith(",") ||
                        edt_first_name_con.getText().toString().startsWith(".") ||
                        edt_first_name_con.getText().toString().startsWith("-") ||
                        edt_first_name_con.getText().toString().startsWith("_")) {
                    General.ShowDialog("Please enter valid First Name", getActivity());
                    edt_first_name_con.requestFocus();
                    General.ShowKeyboard(getActivity());
                } else {
                    // When a ZIP is entered, or ZIP is mandatory, but no state has been resolved,
                    // save only validates the ZIP, starts a lookup and returns; the user must tap
                    // save again once the state is filled. The address, email and phone checks run
                    // only in the other branch.
                    if ((!TextUtils.isEmpty(edt_zip_con.getText().toString().trim()) && TextUtils.isEmpty(tv_state_con.getText().toString()))
                            || (tv_zip_mand.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_state_con.getText().toString()))) {
                        String ZipCode = edt_zip_con.getText().toString().replace("-", "");
                        if (ZipCode.length() == 0) {
                            edt_zip_con.requestFocus();
                            General.ShowDialog("Please enter your ZIP", getActivity());
                            General.ShowKeyboard(getActivity());
                            return;
                        } else if (edt_zip_con.getText().toString().length() == 6 || edt_zip_con.getText().toString().length() < 5) {
                            edt_zip_con.requestFocus();
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            General.ShowKeyboard(getActivity());
                            return;
                        } else if (edt_zip_con.getText().toString().length() > 6 && edt_zip_con.getText().toString().length() < 10) {
                            edt_zip_con.requestFocus();
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            General.ShowKeyboard(getActivity());
                            return;
                        } else if (ZipCode.length() == 9 || ZipCode.length() == 5) {
                            getSearchZipCityState(ZipCode, null, true, false, false);
                            return;
                        }
                    } else {

                        if (tv_add_mand.getVisibility() == View.VISIBLE && edt_address_con.getText().toString().isEmpty()) {
                            edt_address_con.requestFocus();
                            General.ShowDialog("Please enter Address", getActivity());
                            General.ShowKeyboard(getActivity());
                            return;

                        }

                        if (!edt_eaddress_con.getText().toString().trim().isEmpty() && !General.isValidEmail(edt_eaddress_con.getText().toString().trim())) {
                            General.ShowDialog("Please enter a valid Email Address", getActivity());
                            edt_eaddress_con.requestFocus();
                            General.ShowKeyboard(getActivity());
                            return;
                        }
                        // A complete number in the mask, such as "(555) 123-4567", is 14
                        // characters. Any non-empty text shorter than that holds fewer than 10
                        // digits.
                        if (!TextUtils.isEmpty(edt_mobile_phone_con.getText().toString().trim()) && edt_mobile_phone_con.getText().toString().trim().length() < 14) {
                            General.ShowDialog("Mobile phone must be of 10 digits", getActivity());
                            edt_mobile_phone_con.requestFocus();
                            General.ShowKeyboard(getActivity());
                            return;
                        }
                        if (!TextUtils.isEmpty(edt_home_phone_con.getText().toString().trim()) && edt_home_phone_con.getText().toString().trim().length() < 14) {
                            General.ShowDialog("Home phone must be of 10 digits", getActivity());
                            edt_home_phone_con.requestFocus();
                            General.ShowKeyboard(getActivity());
                            return;
                        }
                        if (!TextUtils.isEmpty(edt_work_phone_con.getText().toString().trim()) && edt_work_phone_con.getText().toString().trim().length() < 14) {
                            General.ShowDialog("Work phone must be of 10 digits", getActivity());
                            edt_work_phone_con.requestFocus();
                            General.ShowKeyboard(getActivity());
                            return;
                        }
                    }

                    // Editing keeps the existing PatientContactID and Patient_Account. A new
                    // contact gets empty strings for both, and the delete path treats that as a
                    // contact never stored on the server.
                    PatientInsuranceInfo.PatientContactInfo mList = new PatientInsuranceInfo.PatientContactInfo();
                    if (contactInfo != null) {
                        mList.PatientContactID = contactInfo.PatientContactID;
                        mList.Patient_Account = contactInfo.Patient_Account;
                    } else {
                        mList.PatientContactID = "";
                        mList.Patient_Account = "";
                    }
                    // contactTypePos is the spinner position used as an index into
                    // contactTypesList, so the spinner adapter must list contactTypesList in the
                    // same order.
                    mList.ContactTypeID = String.valueOf(contactTypesList.get(contactTypePos).contactTypeID);
                    mList.ContactTypeName = sp_contact_type.getSelectedItem().toString();
                    mList.LastName = edt_last_name_con.getText().toString().trim();
                    mList.MI = edt_mi_con.getText().toString().trim();
                    mList.FirstName = edt_first_name_con.getText().toString().trim();
                    mList.Zip = edt_zip_con.getText().toString().trim().replaceAll("-", "");
                    // City is read from the spinner only when a ZIP is entered.
                    if (!edt_zip_con.getText().toString().trim().isEmpty()) {
                        mList.City = sp_city_con.getSelectedItem().toString();
                    }
                    mList.State = tv_state_con.getText().toString();
                    mList.Address = edt_address_con.getText().toString().trim();
                    mList.EmailAddress = edt_eaddress_con.getText().toString().trim();
                    mList.HomePhone = General.setNumberFormat(edt_home_phone_con.getText().toString().trim());
                    mList.CellPhone = General.setNumberFormat(edt_mobile_phone_con.getText().toString().trim());
                    mList.WorkPhone = General.setNumberFormat(edt_work_phone_con.getText().toString().trim());
                    // PreferredContact is always "0" here; preferred status is carried by
                    // Flag_Preferred_Contact.
                    mList.PreferredContact = "0";

                    // Country fields are set only when a country was chosen or prefilled;
                    // otherwise they keep the object's defaults.
                    if (selectCountry != null) {
                        mList.Country_NAME = selectCountry.Name;
                        mList.Country_CODE = selectCountry.Code;
                        mList.Country_ID = selectCountry.FOX_TBL_COUNTRY_ID;
                    }

                    // tv_flag holds the chosen labels joined by ", ", e.g. "Emergency Contact,
                    // Preferred Contact". Each label must match the prefill text below exactly,
                    // apart from case. Empty text yields one empty element that matches no flag.
                    String[] flags = tv_flag.getText().toString().split(", ");

                    for (int i = 0; i < flags.length; i++) {
                        if (flags[i].equalsIgnoreCase("Financially Responsible Party")) {
                            mList.Flag_Financially_Responsible_Party = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Preferred Contact")) {
                            mList.Flag_Preferred_Contact = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Emergency Contact")) {
                            mList.Flag_Emergency_Contact = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Power of Attorney")) {
                            mList.Flag_Power_Of_Attorney = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Power of Attorney Financial")) {
                            mList.Flag_Power_Of_Attorney_Financial = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Power of Attorney Medical")) {
                            mList.Flag_Power_Of_Attorney_Medical = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Lives in Household or SLC")) {
                            mList.Flag_Lives_In_Household_SLC = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Service Location")) {
                            mList.Flag_Service_Location = "true";
                        }
                    }

                    // After these defaults every flag is "true" or "false", never null or empty.
                    if (TextUtils.isEmpty(mList.Flag_Service_Location)) {
                        mList.Flag_Service_Location = "false";
                    }
                    if (TextUtils.isEmpty(mList.Flag_Lives_In_Household_SLC)) {
                        mList.Flag_Lives_In_Household_SLC = "false";
                    }
                    if (TextUtils.isEmpty(mList.Flag_Power_Of_Attorney_Medical)) {
                        mList.Flag_Power_Of_Attorney_Medical = "false";
                    }
                    if (TextUtils.isEmpty(mList.Flag_Power_Of_Attorney_Financial)) {
                        mList.Flag_Power_Of_Attorney_Financial = "false";
                    }
                    if (TextUtils.isEmpty(mList.Flag_Power_Of_Attorney)) {
                        mList.Flag_Power_Of_Attorney = "false";
                    }
                    if (TextUtils.isEmpty(mList.Flag_Emergency_Contact)) {
                        mList.Flag_Emergency_Contact = "false";
                    }
                    if (TextUtils.isEmpty(mList.Flag_Preferred_Contact)) {
                        mList.Flag_Preferred_Contact = "false";
                    }

                    if (TextUtils.isEmpty(mList.Flag_Financially_Responsible_Party)) {
                        mList.Flag_Financially_Responsible_Party = "false";
                    }

                    // Editing replaces the entry at pos; adding appends. When contactInfo is
                    // non-null, pos must be a valid index into PatientContactInfo.
                    if (contactInfo != null) {
                        PatientContactInfo.set(pos, mList);
                    } else {
                        PatientContactInfo.add(mList);
                    }

                    lv_contact.setVisibility(View.VISIBLE);
                    main_contact.setVisibility(View.GONE);
                    if (poaEmergencyAdapter == null) {
                        poaEmergencyAdapter = new POAEmergencyAdapter(getActivity(), PatientContactInfo, true, contactTypesList);
                        poaEmergencyAdapter.setOnDeleteListener(NewPatient.this);
                        lv_contact.setAdapter(poaEmergencyAdapter);
                    } else {
                        lv_contact.setAdapter(poaEmergencyAdapter);
                        poaEmergencyAdapter.setOnDeleteListener(NewPatient.this);
                        poaEmergencyAdapter.notifyDataSetChanged();
                    }
                    // The list sits inside a scrolling layout, so its height is set to the sum of
                    // all row heights to show every row. Each row is measured with UNSPECIFIED so
                    // it reports its natural size. This must run after the adapter holds the new
                    // data.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_contact.getLayoutParams();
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
                    mAlertLogin.dismiss();
                }
            }
        });

        iv_delete_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View convertView = (View) inflater.inflate(R.layout.general_dialog_yes_no, null);
                alertDialog.setView(convertView);
                final RTextView tv_message = convertView.findViewById(R.id.tv_message);
                final RTextView tv_ok = convertView.findViewById(R.id.tv_ok);
                final RTextView tv_cancel = convertView.findViewById(R.id.tv_cancel);
                tv_ok.setText("YES");
                tv_cancel.setText("NO");
                tv_message.setText("Are you sure you want to delete this POA/Emergency Contact?");
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // A contact with a PatientContactID is deleted through
                        // DeletePatientContact. One never saved (empty ID) is only removed from
                        // the local list at pos and re-measured here.
                        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.PatientContactID) && contactInfo.PatientContactID != null)
                            DeletePatientContact(contactInfo.PatientContactID, contactInfo.Patient_Account, General.userLoginResponse.userName, pos);
                        else {
                            PatientContactInfo.remove(pos);
                            lv_contact.setAdapter(poaEmergencyAdapter);
                            poaEmergencyAdapter.setOnDeleteListener(NewPatient.this);
                            poaEmergencyAdapter.notifyDataSetChanged();
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_contact.getLayoutParams();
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
                            // With no contacts left, the list is hidden and main_contact is shown
                            // in its place.
                            if (PatientContactInfo.size() == 0) {
                                lv_contact.setVisibility(View.GONE);
                                main_contact.setVisibility(View.VISIBLE);
                            }
                            mAlertLogin.dismiss();
                        }
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                // The confirmation can be closed only with YES or NO.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
            }
        });

        if (contactTypesList != null && contactTypesList.size() > 0) {
            ArrayAdapter cityArrayAdapter = new ArrayAdapter<GetContactDropdownsReaponse.ContactType>(getActivity(), R.layout.spinner_item, contactTypesList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The closed view is built from the drop-down layout too. In read-only mode
                    // its text is forced to black.
                    View view = super.getDropDownView(position, convertView, parent);
                    RTextView tv = (RTextView) view;
                    if (!General.isEditable)
                        tv.setTextColor(Color.BLACK);
                    return view;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    RTextView tv = (RTextView) view;
                    return view;
                }
            };
            sp_contact_type.setAdapter(cityArrayAdapter);
        }

        mAlertLogin.setView(convertView);
        mAlertLogin.show();
        mAlertLogin.setCanceledOnTouchOutside(false);

        iv_cross_insu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertLogin.dismiss();
            }
        });
        mAlertLogin.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        // Prefill expects LastName and Address to be non-null, since their lengths set the cursor
        // position.
        if (contactInfo != null) {
            edt_last_name_con.setText(contactInfo.LastName);
            edt_last_name_con.setSelection(contactInfo.LastName.length());
            edt_mi_con.setText(contactInfo.MI);
            edt_first_name_con.setText(contactInfo.FirstName);


            try {
                if (contactInfo.Country_NAME != null) {
                    RegionResponse regionResponse = new RegionResponse();
                    edt_Country.setText(contactInfo.Country_NAME);
                    regionResponse.Name = contactInfo.Country_NAME;
                    regionResponse.Code = contactInfo.Country_CODE;
                    regionResponse.FOX_TBL_COUNTRY_ID = contactInfo.Country_ID;
                    selectCountry = regionResponse;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stored ZIPs have no dash, so a 9-digit value is shown as "12345-6789". A 5-digit or
            // null value is shown as it is.
            if (contactInfo.Zip != null && contactInfo.Zip.length() > 5) {
                String ZipCode = contactInfo.Zip;
                ZipCode = ZipCode.substring(0, 5) + "-" + ZipCode.substring(5, ZipCode.length());
                edt_zip_con.setText(ZipCode);
            }else
                edt_zip_con.setText(contactInfo.Zip);
            if (!TextUtils.isEmpty(contactInfo.Zip)) {
                getSearchZipCityState(contactInfo.Zip, contactInfo.City, true, true, false);
            } else {
                sp_city_con.setAdapter(new ArrayAdapter(getActivity(),
                        R.layout.spinner_item, city));
            }
            // Must stay after the ZIP is set, because the ZIP watcher clears the state on every
            // change, including the prefill.
            tv_state_con.setText(contactInfo.State);
            String flag = "";
            if (!TextUtils.isEmpty(contactInfo.Flag_Financially_Responsible_Party) && contactInfo.Flag_Financially_Responsible_Party.equalsIgnoreCase("true")) {
                flag = flag + "Financially Responsible Party, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Preferred_Contact) && contactInfo.Flag_Preferred_Contact.equalsIgnoreCase("true")) {
                flag = flag + "Preferred Contact, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Emergency_Contact) && contactInfo.Flag_Emergency_Contact.equalsIgnoreCase("true")) {
                flag = flag + "Emergency Contact, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Power_Of_Attorney) && contactInfo.Flag_Power_Of_Attorney.equalsIgnoreCase("true")) {
                flag = flag + "Power of Attorney, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Power_Of_Attorney_Financial) && contactInfo.Flag_Power_Of_Attorney_Financial.equalsIgnoreCase("true")) {
                flag = flag + "Power of Attorney Financial, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Power_Of_Attorney_Medical) && contactInfo.Flag_Power_Of_Attorney_Medical.equalsIgnoreCase("true")) {
                flag = flag + "Power of Attorney Medical, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Lives_In_Household_SLC) && contactInfo.Flag_Lives_In_Household_SLC.equalsIgnoreCase("true")) {
                flag = flag + "Lives in Household or SLC, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Service_Location) && contactInfo.Flag_Service_Location.equalsIgnoreCase("true")) {
                flag = flag + "Service Location, ";
            }
            // Removes the trailing ", " left by the last label: "Emergency Contact, " becomes
            // "Emergency Contact".
            if (!TextUtils.isEmpty(flag)) {
                flag = flag.substring(0, flag.length() - 2);
                // A financial flag makes ZIP and address mandatory. Save reads the visibility of
                // these two markers to decide.
                if (flag.contains("Financially") || flag.contains("Financial")) {
                    tv_zip_mand.setVisibility(View.VISIBLE);
                    tv_add_mand.setVisibility(View.VISIBLE);
                }

                tv_flag.setText(flag);
            } else {
                tv_flag.setText("");
            }
            edt_address_con.setText(contactInfo.Address);
            edt_address_con.setSelection(contactInfo.Address.length());
            tv_address_con.setText(contactInfo.Address);
            edt_eaddress_con.setText(contactInfo.EmailAddress);
            edt_home_phone_con.setText(General.GetFormatMobilePhone((contactInfo.HomePhone)));
            edt_mobile_phone_con.setText(General.GetFormatMobilePhone(contactInfo.CellPhone));
            edt_work_phone_con.setText(General.GetFormatMobilePhone(contactInfo.WorkPhone));
            iv_delete_con.setVisibility(View.VISIBLE);
        } else {
            sp_city_con.setAdapter(new ArrayAdapter(getActivity(),
                    R.layout.spinner_item, city));
        }


        // With contact types already loaded, the stored type is selected now. Otherwise
        // GetContactDropdowns is called with the contact being edited.
        if (contactTypesList != null && contactTypesList.size() > 0) {
            if (contactInfo != null)
                sp_contact_type.setSelection(General.GetIndexContypeID(contactInfo.ContactTypeID, contactTypesList));

        } else {
            GetContactDropdowns(contactInfo);
        }

        // Read-only mode disables every input, shows the scrolling TextView in place of the
        // address EditText, and hides delete.
        if (!General.isEditable) {
            sp_contact_type.setEnabled(false);
            sp_city_con.setEnabled(false);

            sp_contact_type.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            sp_city_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            tv_flag.setEnabled(false);

            tv_flag.setTextColor(Color.BLACK);

            flagContainer.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_last_name_con.setEnabled(false);
            edt_last_name_con.setTextColor(Color.BLACK);
            edt_last_name_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_mi_con.setEnabled(false);
            edt_mi_con.setTextColor(Color.BLACK);
            edt_mi_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_first_name_con.setEnabled(false);
            edt_first_name_con.setTextColor(Color.BLACK);
            edt_first_name_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_zip_con.setEnabled(false);
            edt_zip_con.setTextColor(Color.BLACK);
            edt_zip_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_address_con.setEnabled(false);
            edt_address_con.setTextColor(Color.BLACK);
            edt_address_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            tv_address_con.setVisibility(View.VISIBLE);
            edt_address_con.setVisibility(View.GONE);
            tv_address_con.setTextColor(Color.BLACK);
            tv_address_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_eaddress_con.setEnabled(false);
            edt_eaddress_con.setTextColor(Color.BLACK);
            edt_eaddress_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_mobile_phone_con.setEnabled(false);
            edt_mobile_phone_con.setTextColor(Color.BLACK);
            edt_mobile_phone_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_home_phone_con.setEnabled(false);
            edt_home_phone_con.setTextColor(Color.BLACK);
            edt_home_phone_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_work_phone_con.setEnabled(false);
            edt_work_phone_con.setTextColor(Color.BLACK);
            edt_work_phone_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_Country.setEnabled(false);
            edt_Country.setTextColor(Color.BLACK);
            edt_Country.setBackgroundColor(getResources().getColor(R.color.disablewidget));


            iv_search_country.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            iv_delete_con.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a multi-select list of flags pre-checked from tv_flag's text. Done writes the chosen
     * names back as a ", "-joined string and updates the address/ZIP mandatory markers. Cancel
     * leaves the text unchanged.
     */
    private void showPopupFlags(View v) {

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.listview_popup_checkbox, null);

        ArrayAdapter<GetContactDropdownsReaponse.Flag> autoCompleteAdapter = new ArrayAdapter<GetContactDropdownsReaponse.Flag>(getActivity(), R.layout.list_item_checkbox, R.id.text1, flagsList);
        ListView listView = (ListView) layout.findViewById(R.id.popup_listview);
        RTextView tv_Cancel = (RTextView) layout.findViewById(R.id.tv_Cancel);
        RTextView tv_Done = (RTextView) layout.findViewById(R.id.tv_Done);
        RTextView tv_heading = (RTextView) layout.findViewById(R.id.tv_heading);
        tv_heading.setText("Flags");
        listView.setAdapter(autoCompleteAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        try {
            if (!TextUtils.isEmpty(tv_flag.getText().toString())) {
                // Parses the text written by Done, which joins names with ", ", so "A, B" gives
                // ["A", "B"]. Matching ignores case. A flag name that itself contains ", " would
                // be split apart and not re-checked.
                String[] checkboxes = tv_flag.getText().toString().split(", ");
                for (int i = 0; i < checkboxes.length; i++) {
                    for (int m = 0; m < flagsList.size(); m++) {
                        if (checkboxes[i].equalsIgnoreCase(flagsList.get(m).flagName)) {
                            listView.setItemChecked(m, true);
                            flagsList.get(m).isCheck = true;
                        }
                    }
                }
            } else {
                // With no saved text, every flag is reset so the list opens with nothing checked.
                for (int n = 0; n < flagsList.size(); n++) {
                    flagsList.get(n).isCheck = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {
                try {
                    // isCheck mirrors the row's checked state, which CHOICE_MODE_MULTIPLE toggles
                    // on each click. Done reads isCheck rather than the ListView, so the two must
                    // flip together.
                    if (flagsList.get(position).isCheck) {
                        flagsList.get(position).isCheck = false;
                    } else {
                        flagsList.get(position).isCheck = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String finalstr = "";
                    tv_flag.setText("");
                    for (int i = 0; i < flagsList.size(); i++) {
                        if (flagsList.get(i).isCheck) {
                            finalstr += flagsList.get(i).flagName + ", ";
                        }
                    }

                    if (!TextUtils.isEmpty(finalstr)) {
                        // Drops the trailing ", " left by the loop: "A, B, " (length 6) becomes
                        // "A, B".
                        finalstr = finalstr.substring(0, finalstr.length() - 2);
                        // Any chosen flag whose name contains "Financial" marks address and ZIP as
                        // mandatory. With no such flag, or no flags at all, the markers are
                        // hidden.
                        if (finalstr.contains("Financial") || finalstr.contains("Financially")) {
                            tv_add_mand.setVisibility(View.VISIBLE);
                            tv_zip_mand.setVisibility(View.VISIBLE);
                        } else {
                            tv_add_mand.setVisibility(View.GONE);
                            tv_zip_mand.setVisibility(View.GONE);
                        }
                    } else {
                        tv_add_mand.setVisibility(View.GONE);
                        tv_zip_mand.setVisibility(View.GONE);
                    }
                    tv_flag.setText(finalstr);
                    popupwindow.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });

        // A new window is made on each open. Done and Cancel dismiss through this field, so they
        // close the current one.
        popupwindow = new PopupWindow(getActivity());
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Consuming ACTION_OUTSIDE keeps a tap outside the popup from dismissing it. Only
                // Done or Cancel close it.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }

                return false;
            }
        });
        // Lets the popup resize when the keyboard opens.
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup popup = new DisplayPopup(getActivity(), false, false, false);
        popup.displayPopup(v, v, layout, popupwindow);
    }

    /**
     * Loads countries, contact types and flags for the practice. A null contactInfo means a new
     * contact, which gets a default country. Otherwise the contact's type is selected.
     */
    public void GetContactDropdowns(final PatientInsuranceInfo.PatientContactInfo contactInfo) {
        // Offline, nothing is requested and no message is shown.
        if (!General.isInternetAvaiable(getActivity())) ;
        else {
            myProgress = MyProgress.show(getActivity(), "Loading Data.");
            RAPIClient.ApiInterface apiService;
            apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
            Call<GetContactDropdownsReaponse> call = apiService.GetContactDropdowns(ServicesLinks.HEADER_VALUE,
                    General.userLoginResponse.PracticeCode);
            call.enqueue(new Callback<GetContactDropdownsReaponse>() {
                @Override
                public void onResponse(Call<GetContactDropdownsReaponse> call, Response<GetContactDropdownsReaponse> mObj) {
                    myProgress.dismiss();
                    // A null body or unsuccessful response is ignored silently. The dropdowns keep
                    // their earlier contents.
                    if (mObj.body() != null) {
                        if (mObj.isSuccessful()) {
                            GetContactDropdownsReaponse data = mObj.body();

                            // A new contact starts with the first country of the list
                            if (data.CountryData != null && data.CountryData.size() > 0 && contactInfo == null) {
                                // Only a new contact (contactInfo null) gets the first country. An
                                // existing contact's country field is left as it is.
                                selectCountry = new RegionResponse();
                                selectCountry.Name = data.CountryData.get(0).Country_NAME;
                                selectCountry.Code = data.CountryData.get(0).Country_CODE;
                                selectCountry.FOX_TBL_COUNTRY_ID = data.CountryData.get(0).Country_ID;
                                edt_Country.setText(selectCountry.Name);
                            }

                            if (data.contactTypes != null && data.contactTypes.size() > 0) {
                                GetContactDropdownsReaponse.ContactType selectPatientContype = new GetContactDropdownsReaponse.ContactType();
                                selectPatientContype.typeName = "Select Contact Type";
                                selectPatientContype.contactTypeID = 0;
                                contactTypesList = data.contactTypes;
                                // contactTypesList and data.contactTypes are the same list object,
                                // so the adapter below also shows this placeholder first. Real
                                // types start at position 1, and GetIndexContypeID searches this
                                // list including the placeholder.
                                contactTypesList.add(0, selectPatientContype);
                                final ArrayAdapter arrayAdapter = new ArrayAdapter<GetContactDropdownsReaponse.ContactType>(getActivity(), R.layout.spinner_item, data.contactTypes) {

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getDropDownView(position, convertView, parent);
                                        RTextView tv = (RTextView) view;
                                        // In read-only mode the collapsed text is forced to black.
                                        if (!General.isEditable) {
                                            tv.setTextColor(Color.BLACK);
                                        }
                                        return view;
                                    }

                                    @Override
                                    public View getDropDownView(int position, View convertView,
                                                                ViewGroup parent) {
                                        View mView = super.getDropDownView(position, convertView, parent);
                                        RTextView mTextView = (RTextView) mView;
                                        return mView;
                                    }
                                };

                                sp_contact_type.setAdapter(arrayAdapter);


                            }


                            if (data.flags != null && data.flags.size() > 0) {
                                // The list is rebuilt with every flag unchecked. Checks are
                                // restored from tv_flag's text each time the popup opens.
                                flagsList = new ArrayList();
                                for (int i = 0; i < data.flags.size(); i++) {
                                    GetContactDropdownsReaponse.Flag fg = new GetContactDropdownsReaponse.Flag();
                                    fg.flagName = data.flags.get(i);
                                    fg.isCheck = false;
                                    flagsList.add(fg);
                                }
                            }
                            if (contactInfo != null) {
                                // Runs after the adapter is set, so the saved contact type can be
                                // selected. The index counts the placeholder at 0.
                                sp_contact_type.setSelection(General.GetIndexContypeID(contactInfo.ContactTypeID, contactTypesList));
                            }
                        }


                    }
                }

                @Override
                public void onFailure(Call<GetContactDropdownsReaponse> call, Throwable t) {
                    if (myProgress != null && myProgress.isShowing()) {
                        myProgress.dismiss();
                    }
                    // Failures while offline are silent. Other failures show a generic dialog.
                    if (t != null) {
                        if (!General.isInternetAvaiable(getActivity()))
                            ;
                        else
                            General.ShowDialog("Something went wrong", getActivity());
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                }
            });
        }
    }

    /**
     * Loads the practice's financial classes into sp_financialClass with a disabled hint at
     * position 0. data, when given, supplies the class name and policy number to restore.
     */
    private void getFinancialClass(final PatientInsuranceInfo.PatientInsurance data) {
        // Offline, nothing is requested and no message is shown.
        if (!General.isInternetAvaiable(getActivity())) ;
        else {
            myProgress = MyProgress.show(getActivity(), "Loading");
            RAPIClient.ApiInterface apiService;
            apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
            Call<List<GetFinancialClassResponse>> call = apiService.getFinancialClass(ServicesLinks.HEADER_VALUE,
                    General.userLoginResponse.PracticeCode, false);
            call.enqueue(new Callback<List<GetFinancialClassResponse>>() {
                @Override
                public void onResponse(Call<List<GetFinancialClassResponse>> call, Response<List<GetFinancialClassResponse>> mObj) {

                    // Retrofit returns a null body for non-2xx responses, so an HTTP error shows
                    // "No record found" rather than "Something went wrong".
                    if (mObj != null) {
                        check = 0;
                        getFinancialClassResponses = new ArrayList<GetFinancialClassResponse>();
                        getFinancialClassResponses = mObj.body();
                        if (getFinancialClassResponses != null && getFinancialClassResponses.size() > 0) {
                            GetFinancialClassResponse financialClassResponse = new GetFinancialClassResponse();
                            financialClassResponse.nAME = "Select Financial Class";
                            financialClassResponse.cODE = "";
                            financialClassResponse.fINANCIALCLASSID = "";
                            // The placeholder goes in at index 0 of the same list the labels are
                            // built from. Spinner positions therefore equal indexes into
                            // getFinancialClassResponses, which onItemSelected relies on.
                            getFinancialClassResponses.add(0, financialClassResponse);
                            List<String> patientType = new ArrayList<String>();
                            for (int i = 0; i < getFinancialClassResponses.size(); i++) {
                                // Labels are trimmed names. getIndex compares against them, so a
                                // saved name with extra spaces finds no match and falls back to
                                // the placeholder.
                                patientType.add(getFinancialClassResponses.get(i).nAME.trim());
                            }

                            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, patientType) {


                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getView(position, convertView, parent);
                                    // Cast the spinner collapsed item (non-popup item) as a text view
                                    RTextView tv = (RTextView) view.findViewById(R.id.spinner_items);

                                    // Set the text color of spinner item
                                    if (tv.getText().equals("Select Financial Class")) {
                                        tv.setTextColor(Color.GRAY);

                                    }
                                    RTextView tv_finiancial = (RTextView) view;
                                    // In read-only mode the collapsed text is forced to black,
                                    // overriding the grey hint colour set above.
                                    if (!General.isEditable) {
                                        tv_finiancial.setTextColor(Color.BLACK);
                                    }
                                    return view;
                                }

                                @Override
                                public View getDropDownView(int position, View convertView,
                                                            ViewGroup parent) {
                                    View mView = super.getDropDownView(position, convertView, parent);
                                    RTextView mTextView = (RTextView) mView;

                                    // Position 0 is the "Select Financial Class" hint, shown grey
                                    // in the drop-down.
                                    if (position == 0) {
                                        // Set the hint text color gray
                                        mTextView.setTextColor(Color.GRAY);
                                    }
                                    return mView;
                                }

                                // Disable click for first item i.e. One you want to display as hint_text
                                @Override
                                public boolean isEnabled(int position) {
                                    if (position == 0) {
                                        // Disable the first item from Spinner
                                        // First item will be use for hint
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }
                            };

                            arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            sp_financialClass.setAdapter(arrayAdapter);
                            if (data != null && !data.toString().trim().equalsIgnoreCase("")) {
                                // getIndex returns 0, the placeholder, when the saved name is not
                                // in the list.
                                sp_financialClass.setSelection(getIndex(sp_financialClass, data.name));
                            }

                            sp_financialClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                {
                                    try {
                                        check++;
                                        selectedFinancialObject = new GetFinancialClassResponse();
                                        selectedFinancialObject = getFinancialClassResponses.get(position);
                                        // While the placeholder is selected, the insurance field
                                        // and its search icon are disabled and greyed.
                                        if (selectedFinancialObject.nAME.equalsIgnoreCase("Select Financial Class")) {
                                            mEdtIns.setEnabled(false);
                                            mEdtIns.setTextColor(Color.BLACK);
                                            mEdtIns.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                                            iv_search.setEnabled(false);
                                            iv_search.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        } else {
                                            iv_search.setEnabled(true);
                                            iv_search.setBackgroundColor(getResources().getColor(R.color.white));
                                            mEdtIns.setEnabled(true);
                                            mEdtIns.setBackgroundColor(getResources().getColor(R.color.white));
                                        }
                                        // Code "MC" shows the HICN field instead of the policy
                                        // field. isHICN records which one holds the number, and a
                                        // saved policy number is prefilled into whichever is
                                        // shown.
                                        if (selectedFinancialObject.cODE.equalsIgnoreCase("MC")) {
                                            ContainerNICH.setVisibility(View.VISIBLE);
                                            Containerpolicy.setVisibility(View.GONE);
                                            isHICN = true;
                                            if (data != null && !data.policyNumber.equalsIgnoreCase("")) {
                                                edtNICHNo.setText("" + data.policyNumber);
                                            }
                                        } else {
                                            ContainerNICH.setVisibility(View.GONE);
                                            Containerpolicy.setVisibility(View.VISIBLE);
                                            isHICN = false;
                                            if (data != null && !data.policyNumber.equalsIgnoreCase("")) {
                                                mEdtPolicyNo.setText("" + data.policyNumber);
                                            }
                                        }

                                        // The first selection comes from setting the adapter; later ones clear the insurance
                                        if (check > 1) {
                                            mEdtIns.setText("");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                public void onNothingSelected(AdapterView<?> adapterView) {
                                    return;
                                }
                            });

                        } else {
                            General.ShowDialog("No record found", getActivity());
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                    // The progress dialog closes only after the spinner is built, on every
                    // onResponse branch.
                    myProgress.dismiss();
                }

                @Override
                public void onFailure(Call<List<GetFinancialClassResponse>> call, Throwable throwable) {
                    if (myProgress != null && myProgress.isShowing()) {
                        myProgress.dismiss();
                    }
                    // Failures while offline are silent. Other failures show a generic dialog.
                    if (!General.isInternetAvaiable(getActivity()))
                        ;
                    else
                        General.ShowDialog("Something went wrong", getActivity());

                }
            });
        }
    }

    /**
     * Returns the first position whose item text equals value, ignoring case. Returns 0 when
     * nothing matches or value is null.
     */
    private int getIndex(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds and shows the address dialog. A null patientAddress means a new address is being
     * added, and the delete icon is hidden. A non-null one is prefilled for editing, and
     * selectedAddressPos must be its index in patientInsuranceInfo.patientAddresses.
     */
    private void AddressAlert(final PatientInsuranceInfo.PatientAddress patientAddress) {
        // Must be reset before the address-type listener is attached, or the next dialog would
        // treat its initial selection as a user change.
        count = 0;
        // Position matters: setSelection(1) and setSelection(2) below rely on this order. The
        // labels are also compared by exact text throughout this method.
        final String[] type = {"Select Address Type", "Senior Living Facility / Adult Day Center", "Private Home"};
        mAlertLogin = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.new_patient_address, null);
        iv_cross = (ImageView) view.findViewById(R.id.iv_cross);
        sp_address_type = (AppCompatSpinner) view.findViewById(R.id.sp_address_type);
        edt_zip = (REditText) view.findViewById(R.id.edt_zip);
        sp_city = (AppCompatSpinner) view.findViewById(R.id.tv_city);
        tv_state = (RTextView) view.findViewById(R.id.tv_state);
        edt_address = (REditText) view.findViewById(R.id.edt_address);
        li_save = (LinearLayout) view.findViewById(R.id.li_save);
        iv_del = (ImageView) view.findViewById(R.id.iv_del);
        saveButton = (ImageView) view.findViewById(R.id.saveButton);
        addressLayoutBackground = (RelativeLayout) view.findViewById(R.id.addressLayoutBackground);
        PlaceOfServiceContainer = (LinearLayout) view.findViewById(R.id.PlaceOfServiceContainer);
        edtPlaceOfservice = (REditText) view.findViewById(R.id.edtPlaceOfservice);
        hiddenLayout = (LinearLayout) view.findViewById(R.id.hiddenLayout);
        layoutRegion = (LinearLayout) view.findViewById(R.id.layoutRegion);
        tv_Region = (RTextView) view.findViewById(R.id.tv_Region);
        getRegion = (LinearLayout) view.findViewById(R.id.getRegion);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        iv_search_region = (ImageView) view.findViewById(R.id.iv_search_region);
        tv_register2 = (RTextView) view.findViewById(R.id.tv_register2);
        // Defaults to an empty address and is then replaced by the first stored address. It
        // supplies the editable-mode prefill and the fallback values on save.
        patientAddress1 = new PatientInsuranceInfo.PatientAddress();
        if(patientInsuranceInfo!=null){
            if (patientInsuranceInfo.patientAddresses.size() > 0) {
                patientAddress1 = patientInsuranceInfo.patientAddresses.get(0);
            }
        }

        tv_register2.setText("Dismiss");


        sp_address_type.setAdapter(new ArrayAdapter(getActivity(),R.layout.spinner_item, type));
        sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // getDropDownView is used for the closed spinner too, so the collapsed view is
                // built like a drop-down row. In read-only mode the text is forced to black.
                View view = super.getDropDownView(position, convertView, parent);
                RTextView tv = (RTextView) view;
                if (!General.isEditable)
                    tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        // These setText calls run before the ZIP watchers and the formatter are attached, so
        // prefilling does not clear searchZipCityState or trigger dash formatting.
        if (patientAddress != null) {
            try {
                iv_del.setVisibility(View.VISIBLE);
                if (patientAddress.addressType.equalsIgnoreCase("Private Home")) {
                    sp_address_type.setSelection(2);
                    edt_zip.setText("");
                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    tv_state.setText("");
                    edt_address.setText("");
                    tv_Region.setText("");
                    layoutRegion.setVisibility(View.VISIBLE);
                    PlaceOfServiceContainer.setVisibility(View.GONE);

                    sp_city.setBackgroundResource(R.color.disablewidget);

                    edt_zip.setBackgroundResource(R.color.white);
                    edt_address.setBackgroundResource(R.color.white);
                    sp_city.setBackgroundResource(R.color.white);
                    tv_Region.setBackgroundResource(R.color.white);
                    iv_search_region.setBackgroundResource(R.color.white);

                    edt_zip.setEnabled(true);

                    sp_city.setEnabled(true);
                    edt_address.setEnabled(true);
                    getRegion.setEnabled(true);
                } else if (patientAddress.addressType.equalsIgnoreCase("Senior Living Facility / Adult Day Center")) {
                    sp_address_type.setSelection(1);
                    edt_zip.setText("");
                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    tv_state.setText("");
                    edt_address.setText("");
                    tv_Region.setText("");
                    edtPlaceOfservice.setText("");
                    layoutRegion.setVisibility(View.GONE);
                    PlaceOfServiceContainer.setVisibility(View.VISIBLE);

                    edt_zip.setBackgroundResource(R.color.disablewidget);
                    edt_address.setBackgroundResource(R.color.disablewidget);
                    sp_city.setBackgroundResource(R.color.disablewidget);
                    edt_zip.setEnabled(false);
                    sp_city.setEnabled(false);
                    edt_address.setEnabled(false);
                }

                // Stored without a dash, the same form the ZIP watcher compares against after
                // stripping dashes. While the text still matches, the existing city/state lookup
                // is kept.
                selectedzip = patientAddress.zIP;
                // A 9-digit stored ZIP is shown with a dash, so "123456789" becomes "12345-6789".
                // Shorter values are shown unchanged.
                if (patientAddress.zIP.length() > 5) {
                    String before = patientAddress.zIP.substring(0, 5);
                    String after = patientAddress.zIP.substring(5, patientAddress.zIP.length());
                    String finalZip = before + "-" + after;
                    edt_zip.setText(finalZip);
                } else {
                    edt_zip.setText(patientAddress.zIP);
                }


                // Shows only the saved city, so an existing address displays its city without a
                // new ZIP lookup.
                List<String> cityList = new ArrayList<>();
                cityList.add(patientAddress.city.trim());

                sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, cityList) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        RTextView tv = (RTextView) view;
                        if (!General.isEditable)
                            tv.setTextColor(Color.BLACK);
                        return view;
                    }
                });

                if(patientAddress.state!=null && !patientAddress.state.equalsIgnoreCase("")){
                    addressLayoutBackground.setBackgroundColor(getContext().getResources().getColor(R.color.stateWhite));
                }

                tv_state.setText(patientAddress.state);
                edt_address.setText(patientAddress.address);
                edtPlaceOfservice.setText(patientAddress.address);
                tv_Region.setText(patientAddress.region);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iv_del.setVisibility(View.GONE);
        }

        iv_search_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegion.performClick();
            }
        });

        tv_Region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegion.performClick();

            }
        });
        // Does nothing when offline. The region picker is added over this fragment with request
        // code 200 and tag "TRegion". This dialog is dismissed, so it must be reopened to show the
        // chosen region.
        getRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!General.isInternetAvaiable(getActivity())){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("selctedFragment", "TRegion");
                FragmentTransaction manager = getActivity().getSupportFragmentManager().beginTransaction();
                manager.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);
                ACO_SNF_Search nextFrag = new ACO_SNF_Search();
                nextFrag.setArguments(bundle);
                nextFrag.setTargetFragment(NewPatient.this, 200);
                manager.add(R.id.frameLayout_NewPatient, nextFrag, "TRegion");
                manager.addToBackStack(null);
                manager.commit();
                frameLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_start));
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.setClickable(true);
                mAlertLogin.dismiss();
            }
        });

        sp_address_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first call comes from the initial selection, not from the user
                count++;
                if (count > 1) {
                    // A change only counts as a user edit when the form is editable and a patient
                    // account is present.
                    if (General.isEditable) {
                        if (!TextUtils.isEmpty(General.patientAccount))
                            isChangeActive = true;
                    }
                    // Every real type change starts with ZIP and address locked. Only the Private
                    // Home branch unlocks them again.
                    edt_zip.setEnabled(false);
                    edt_address.setEnabled(false);

                    edt_zip.setBackgroundResource(R.color.disablewidget);
                    edt_address.setBackgroundResource(R.color.disablewidget);

                    if (sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Senior Living Facility / Adult Day Center")) {

                        edt_zip.setText("");

                        sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                RTextView tv = (RTextView) view;
                                if (!General.isEditable)
                                    tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        });
                        tv_state.setText("");
                        edt_address.setText("");
                        tv_Region.setText("");
                        edtPlaceOfservice.setText("");
                        layoutRegion.setVisibility(View.GONE);
                        PlaceOfServiceContainer.setVisibility(View.VISIBLE);

                        edt_zip.setBackgroundResource(R.color.disablewidget);
                        edt_address.setBackgroundResource(R.color.disablewidget);
                        sp_city.setBackgroundResource(R.color.disablewidget);

                        edt_zip.setEnabled(false);

                        sp_city.setEnabled(false);

                        edt_zip.setHint("Zip Code");
                        edt_address.setHint("Address");
                        edt_address.setEnabled(false);
                    } else if (sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Private Home")) {
                        edt_zip.setText("");
                        sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                RTextView tv = (RTextView) view;
                                if (!General.isEditable)
                                    tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        });
                        tv_state.setText("");
                        edt_address.setText("");
                        tv_Region.setText("");

                        edt_zip.setHint("Enter Zip Code");
                        edt_address.setHint("Enter Address");
                        layoutRegion.setVisibility(View.VISIBLE);
                        PlaceOfServiceContainer.setVisibility(View.GONE);

                        sp_city.setBackgroundResource(R.color.disablewidget);

                        // In read-only mode the handler stops here, so ZIP, city and address stay
                        // disabled.
                        if (!General.isEditable)
                            return;


                        edt_zip.setBackgroundResource(R.color.white);
                        edt_address.setBackgroundResource(R.color.white);
                        sp_city.setBackgroundResource(R.color.white);
                        tv_Region.setBackgroundResource(R.color.white);
                        iv_search_region.setBackgroundResource(R.color.white);


                        edt_zip.setEnabled(true);
                        edt_address.setEnabled(true);

                        sp_city.setEnabled(true);

                    } else if (sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Select Address Type")) {
                        // The placeholder entry is handled by setAddressType() on both the initial
                        // and later selections.
                        setAddressType();
                    }
                } else {
                    if (sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Select Address Type")) {
                        setAddressType();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtPlaceOfservice.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        });

        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (General.isEditable) {
                    if (!TextUtils.isEmpty(General.patientAccount))
                        isChangeActive = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        edt_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        edt_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (General.isEditable)
                    if (!TextUtils.isEmpty(General.patientAccount))
                        isChangeActive = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edt_zip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (General.isEditable)
                if (!TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;
                // A different ZIP invalidates the previous city/state lookup
                if (!edt_zip.getText().toString().trim().replaceAll("-", "").equalsIgnoreCase(selectedzip)) {
                    searchZipCityState = null;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edt_zip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // A lookup only runs when the field is losing focus, holds a ZIP, has no
                    // cached result, and no other lookup is running (isRuning). It also requires
                    // Private Home, because Senior Living addresses come from the place-of-service
                    // search.
                    if (!hasFocus && !edt_zip.getText().toString().trim().isEmpty()&&searchZipCityState==null&&!isRuning){
                        General.hideSoftKeyboard(getActivity());
                        if(sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Private Home")) {
                                loadDataAgainsZip();
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        edtPlaceOfservice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key-down events are handled, so one key press is not acted on twice, and so are
                // calls that arrive with a null event, as the soft keyboard sends.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_SEARCH:
                        case EditorInfo.IME_ACTION_GO:
                        case EditorInfo.IME_ACTION_UNSPECIFIED:
                        case EditorInfo.IME_ACTION_DONE:
                            // An empty search is rejected and focus returns to the field, and
                            // no request is sent.
                            if (TextUtils.isEmpty(edtPlaceOfservice.getText().toString().trim())) {
                                General.ShowDialog("Please enter Place Of Service Address", getActivity());
                                edtPlaceOfservice.requestFocus();
                                return true;
                            }
                            ReqSearchPOS mObjPos = new ReqSearchPOS();
                            mObjPos.mStrSearch = edtPlaceOfservice.getText().toString();
                            getSearchPlaceOfOrder(edtPlaceOfservice, mObjPos);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });


        mAlertLogin.setView(view);
        mAlertLogin.show();
        // Only the cross icon, save, delete or the region picker closes this dialog.
        mAlertLogin.setCanceledOnTouchOutside(false);
        mAlertLogin.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Log.e("alert", "alert");
                // The region comes from mresponse when present and is cleared otherwise.
                if (mresponse != null) {
                    tv_Region.setText(mresponse.rEGION.trim());
                } else {
                    tv_Region.setText("");
                }
            }
        });


        // Changes made while the dialog is being filled in do not count as user edits
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isChangeActive = false;
            }
        }, 1000);


        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertLogin.dismiss();
            }
        });
        // Enter on the ZIP field moves focus to the address field. The ZIP focus listener then
        // sees focus lost and can start the lookup.
        edt_zip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                            case EditorInfo.IME_ACTION_GO:
                            case EditorInfo.IME_ACTION_UNSPECIFIED:
                            case EditorInfo.IME_ACTION_DONE:
                                General.hideSoftKeyboard(getActivity());
                                edt_address.requestFocus();
                                return true;
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
        });



        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Established clients cannot delete addresses here; a message is shown instead.
                if(!General.isEditable) {
                    General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                    return;
                }
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View mView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                RTextView tv_message = (RTextView) mView.findViewById(R.id.tv_message);
                RTextView tv_yes = (RTextView) mView.findViewById(R.id.tv_ok);
                RTextView tv_no = (RTextView) mView.findViewById(R.id.tv_cancel);
                tv_yes.setText("YES");
                tv_no.setText("NO");

                tv_message.setText("Are you sure you want to delete this address?");
                tv_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        isChangeActive = true;

                        try {
                            // An existing stored address (with posID, in edit mode) is deleted on
                            // the server for PatientLookup.SelectedPatient. Any other address is
                            // only removed from the local list at selectedAddressPos.
                            if (patientAddress != null && patientAddress.posID != null && isEdit) {
                                ReqDeletePatientAddress mObjDelPatientAddress = new ReqDeletePatientAddress();
                                mObjDelPatientAddress.patientAccount = PatientLookup.SelectedPatient.patientAccount;
                                mObjDelPatientAddress.posID = patientAddress.posID;
                                deletePatientAddress(mObjDelPatientAddress);
                            } else {
                                // When the last entry is removed the adapter is detached from the
                                // list, not just notified.
                                if (patientInsuranceInfo.patientAddresses.size() == 1) {
                                    patientInsuranceInfo.patientAddresses.remove(selectedAddressPos);
                                    lv_address.setAdapter(null);
                                } else {
                                    patientInsuranceInfo.patientAddresses.remove(selectedAddressPos);
                                    addressAdapter.notifyDataSetChanged();
                                }
                                mAlertLogin.dismiss();
                                if (patientInsuranceInfo.patientAddresses.size() == 0) {
                                    main_adddress.setVisibility(View.VISIBLE);
                                    lv_address.setVisibility(View.GONE);
                                }
                            }
                            main_adddress.setVisibility(View.VISIBLE);
                            lv_address.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                tv_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                alertDialog.setCancelable(false);
                alertDialog.setView(mView);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
            }
        });

        // Inserts or removes the dash after the fifth digit of a ZIP+4 code
        edt_zip.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public synchronized void afterTextChanged(Editable s) {

                // Reset on every pass so that only the pass that actually edits the text calls
                // setText below.
                isFormatting = false;


                int l = NewPatient.this.edt_zip.length();
                if (l > 0) {
                    StringBuffer sb = new StringBuffer(NewPatient.this.edt_zip.getText());
                    // Length 6 with no dash happens in two ways: a sixth digit was just typed, or
                    // the dash was just deleted. mStrBuffer holds the text from before the edit,
                    // so a dash there means it was deleted. In that case the character now at
                    // index 5 is removed, so backspacing over the dash in "12345-6" gives "12345".
                    // Otherwise a dash is inserted, so typing "6" after "12345" gives "12345-6".
                    if (l == 6 && !sb.toString().contains("-")) {

                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            sb.deleteCharAt(5);
                        } else {
                            sb.insert(5, "-");
                        }
                    }

                    if (isFormatting) {
                        // setText re-enters this watcher with length 7 or 5. Neither value matches
                        // the branch above, so the second pass changes nothing and does not loop.
                        NewPatient.this.edt_zip.setText(sb.toString());
                        NewPatient.this.edt_zip.setSelection(edt_zip.getText().length());
                    }
                } else {
                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    tv_state.setText("");
                    edt_address.setText("");
                    tv_Region.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // This snapshot of the text before the change is what afterTextChanged compares
                // against to tell a deletion from an insertion.
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
        });


        li_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In read-only mode, save only closes the dialog and nothing is validated or
                // stored.
                if (!General.isEditable) {
                    mAlertLogin.dismiss();
                    return;
                }

                // Checks run in this order: type, ZIP present, ZIP length, lookup done, address,
                // place of service. The first failure shows its message and stops the save.
                if (sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Select Address Type")) {
                    General.ShowDialog("Please select address type", getActivity());
                    sp_address_type.performClick();
                    return;
                }

                if (edt_zip.getText().toString().trim().isEmpty()) {
                    General.ShowDialog("Please enter ZIP Code", getActivity());
                    edt_zip.requestFocus();
                    tv_state.setText("");
                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    tv_Region.setText("");
                    return;
                }
                else if(edt_zip.getText().toString().length() > 5 && edt_zip.getText().toString().length() < 10 || edt_zip.getText().toString().length() < 5  ) {
                    edt_zip.requestFocus();
                    General.ShowDialog("Zip code must be 5 or 9 digits", getActivity());
                    tv_state.setText("");
                    tv_Region.setText("");
                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    return;
                }
                 // An empty state means no ZIP lookup result has been applied. If the ZIP field
                 // still has focus, clearing it fires the focus listener, which starts the lookup,
                 // and saving waits for a later tap.
                 if (TextUtils.isEmpty(tv_state.getText().toString()) || edt_zip.hasFocus()) {
                    if (edt_zip.hasFocus()) {
                        edt_zip.clearFocus();
                        return;
                    } else {
                        General.ShowDialog("Please enter a valid ZIP Code", getActivity());
                        tv_state.setText("");
                        tv_Region.setText("");
                        sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                RTextView tv = (RTextView) view;
                                if (!General.isEditable)
                                    tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        });
                        return;
                    }
                }

                if (edt_address.getText().toString().trim().isEmpty()) {
                    General.ShowDialog("Please enter Address", getActivity());
                    edt_address.requestFocus();
                    return;
                }



                // Senior Living addresses also need a place-of-service entry.
                if ((sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Senior Living Facility / Adult Day Center")) && edtPlaceOfservice.getText().toString().trim().isEmpty()) {
                    General.ShowDialog("Please enter Place Of Service address", getActivity());
                    return;
                }

                try {
                    address = new PatientInsuranceInfo.PatientAddress();
                    // Private Home values come from the form fields. Otherwise the
                    // place-of-service search result is used. With neither, the first stored
                    // address supplies the values, or the address stays mostly empty when the list
                    // is empty.
                    if (sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Private Home")) {
                        address.address = edt_address.getText().toString().trim();
                        address.addressType = sp_address_type.getSelectedItem().toString();

                        // The "Select City" placeholder is saved as an empty city.
                        if (sp_city.getSelectedItem().toString().equalsIgnoreCase("Select City"))
                            address.city = "";
                        else
                            address.city = sp_city.getSelectedItem().toString();

                        // Saved without a dash: "12345-6789" becomes "123456789".
                        address.zIP = edt_zip.getText().toString().trim().replace("-", "");
                        address.state = tv_state.getText().toString();
                        address.name = sp_address_type.getSelectedItem().toString();
                        // The code is the state plus "HOM"; for example, state "TX" gives "TXHOM".
                        address.code = tv_state.getText().toString() + "HOM";
                        address.region = tv_Region.getText().toString();
                        address.Locality = posLocality;
                    } else if (searchPos != null) {
                        address.address = searchPos.address;
                        address.addressType = sp_address_type.getSelectedItem().toString();
                        address.city = searchPos.city;
                        address.zIP = searchPos.zip;
                        address.state = searchPos.state;
                        address.posID = searchPos.lOCID;
                        address.name = searchPos.name;
                        address.code = searchPos.code;
                        address.region = searchPos.rEGION;
                        // An empty Locality from the search leaves Locality unset.
                        if (!TextUtils.isEmpty(searchPos.Locality))
                            address.Locality = searchPos.Locality;

                    } else {
                        if (patientInsuranceInfo.patientAddresses.size() > 0) {
                            address.addressType = sp_address_type.getSelectedItem().toString();
                            address.city = patientAddress1.city;
                            address.zIP = patientAddress1.zIP;
                            address.state = patientAddress1.state;
                            address.posID = patientAddress1.posID;
                            address.name = patientAddress1.name;
                            address.code = patientAddress1.code;
                            address.region = patientAddress1.region;
                        }
                    }
                    // A null patientAddress appends a new entry. Size 1 after adding means this is
                    // the first entry, so the adapter is created and attached here; after that it
                    // is only notified.
                    if (patientAddress == null) {
                        patientInsuranceInfo.patientAddresses.add(address);
                        if (patientInsuranceInfo.patientAddresses.size() > 1) {
                            addressAdapter.notifyDataSetChanged();
                        } else {
                            addressAdapter = new AddressAdapter(getActivity(), patientInsuranceInfo.patientAddresses, true, General.isEditable);
                            lv_address.setAdapter(addressAdapter);
                            addressAdapter.setOnDeleteListener(NewPatient.this);
                        }
                    } else {
                        if (patientInsuranceInfo != null && patientInsuranceInfo.patientAddresses != null) {
                            // The history id is carried over so the replaced entry still refers to
                            // the same stored record.
                            address.pATIENTADDRESSHISTORYID = patientAddress.pATIENTADDRESSHISTORYID;
                            patientInsuranceInfo.patientAddresses.set(selectedAddressPos, address);
                            addressAdapter.notifyDataSetChanged();
                        }
                    }

                    main_adddress.setVisibility(View.GONE);
                    lv_address.setVisibility(View.VISIBLE);
                    mAlertLogin.dismiss();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        // This runs after the edit prefill above, so where both set a field, the values from the
        // first stored address are the ones shown.
        if (General.isEditable) {
            sp_address_type.setEnabled(true);
            tv_register2.setText("Save");
            saveButton.setImageDrawable(getResources().getDrawable(R.drawable.save_icon));
            try {
                if (patientInsuranceInfo.patientAddresses.size() > 0 && patientAddress1.addressType.contains("Senior Living Facility / Adult Day Center")) {
                    try {
                        // A 9-digit ZIP without a dash is shown as "12345-6789". Values that
                        // already contain a dash, or are 5 digits or fewer, are shown as they are.
                        if (patientAddress1.zIP.trim().length() > 5 && !patientAddress1.zIP.trim().contains("-")) {
                            String before = patientAddress1.zIP.substring(0, 5);
                            String after = patientAddress1.zIP.substring(5, patientAddress1.zIP.length());
                            String finalZip = before + "-" + after;
                            edt_zip.setText(finalZip);
                        } else {
                            edt_zip.setText(patientAddress1.zIP);
                        }
                        edt_zip.setTextColor(Color.BLACK);
                        String[] arr = new String[1];
                        arr[0] = patientAddress1.city;

                        sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, arr) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                RTextView tv = (RTextView) view;
                                if (!General.isEditable)
                                    tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        });
                        tv_state.setText(patientAddress1.state);
                        tv_state.setTextColor(Color.BLACK);
                        edt_address.setText(patientAddress1.address);
                        edt_address.setTextColor(Color.BLACK);
                        edtPlaceOfservice.setText(patientAddress1.name);
                        edtPlaceOfservice.setTextColor(Color.BLACK);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (patientInsuranceInfo.patientAddresses.size() > 0 && patientAddress1.addressType.contains("Private Home")) {
                    edtPlaceOfservice.setText("");
                    tv_state.setText(patientAddress1.state);
                    String[] arr = new String[1];
                    arr[0] = patientAddress1.city;
                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, arr) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    // An empty stored region leaves the region picker open. A stored region is
                    // shown and locked.
                    if (patientAddress1.region.equalsIgnoreCase("")) {
                        tv_Region.setText("");
                        tv_Region.setEnabled(true);
                        tv_Region.setBackgroundColor(getResources().getColor(R.color.white));
                        iv_search_region.setEnabled(true);
                        iv_search_region.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        tv_Region.setEnabled(false);
                        tv_Region.setTextColor(Color.BLACK);
                        tv_Region.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                        tv_Region.setText(patientAddress1.region);
                        iv_search_region.setEnabled(false);
                        iv_search_region.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                    }
                    edt_address.setText(patientAddress1.address);
                    if (patientAddress1.zIP.trim().length() > 5 && !patientAddress1.zIP.trim().contains("-")) {
                        edt_zip.setText(General.zipFormat(patientAddress1.zIP.trim()));
                    } else {
                        edt_zip.setText(patientAddress1.zIP);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                tv_register2.setText("Dismiss");
                saveButton.setImageDrawable(getResources().getDrawable(R.drawable.cross_icon));
                iv_del.setVisibility(View.GONE);
                sp_address_type.setEnabled(false);
                sp_address_type.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                edt_zip.setEnabled(false);
                edt_zip.setTextColor(Color.BLACK);
                edt_zip.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                edt_address.setEnabled(false);
                edt_address.setTextColor(Color.BLACK);
                edt_address.setBackgroundColor(getResources().getColor(R.color.disablewidget));

                edtPlaceOfservice.setEnabled(false);
                edtPlaceOfservice.setTextColor(Color.BLACK);
                edtPlaceOfservice.setBackgroundColor(getResources().getColor(R.color.disablewidget));

                iv_search.setEnabled(false);
                iv_search.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                sp_city.setEnabled(false);
                sp_city.setBackgroundColor(getResources().getColor(R.color.disablewidget));

                tv_Region.setEnabled(false);
                tv_Region.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                tv_Region.setTextColor(Color.BLACK);
                iv_search_region.setEnabled(false);
                iv_search_region.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                getRegion.setEnabled(false);

                // The spinner's selected view exists only after layout, so its text is recoloured
                // on every layout pass.
                sp_address_type.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    ((RTextView) sp_address_type.getSelectedView()).setTextColor(Color.BLACK);
            }
        });

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the eligibility overlay, with CheckEgliblity over the Transparent backdrop. Both are
     * hidden together on every exit path.
     */
    private void ShowEglibilityPopup() {
        CheckEgliblity.setVisibility(View.VISIBLE);
        Transparent.setVisibility(View.VISIBLE);
        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The match is case-sensitive. Medicare entries first ask for Classic or Enhanced
                // view; every other insurance is checked straight away with the enhanced flag off.
                if (patientInsuranceInfo.patientInsurances.get(position).insuranceName.contains("Medicare")) {
                    showPopupZip(view, position);
                } else {
                    checkPatientInsuranceEligibilityNew(false, patientInsuranceInfo.patientInsurances.get(position).patientInsuranceID);
                    CheckEgliblity.setVisibility(View.GONE);
                    Transparent.setVisibility(View.GONE);
                }
            }
        });
        // The adapter is built from the same list the click handler indexes, so a row position
        // maps directly to patientInsurances.
        EligiblityPopupAdapter eligiblityPopupAdapter = new EligiblityPopupAdapter(getActivity(), patientInsuranceInfo.patientInsurances);
        popup_listview.setAdapter(eligiblityPopupAdapter);
        li_egiliblityy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckEgliblity.setVisibility(View.GONE);
                Transparent.setVisibility(View.GONE);
            }
        });
    }

    private void showPopupZip(View v, final int pos) {
        String[] viewOptions = {"Classic View", "Enhanced View"};
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.listview_popup_noheader_small, null);
        final ArrayAdapter list_adapter = new ArrayAdapter(getActivity(), R.layout.list_item, R.id.text1, viewOptions);
        ListView popup_listview = (ListView) customView.findViewById(R.id.popup_listview);
        popup_listview.setAdapter(list_adapter);
        popup_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The choice is read from the label text, so renaming "Classic View" in
                // viewOptions sends every selection down the enhanced path.
                if (list_adapter.getItem(i).toString().equalsIgnoreCase("Classic View")) {
                    checkPatientInsuranceEligibilityNew(false, patientInsuranceInfo.patientInsurances.get(pos).patientInsuranceID);
                } else {
                    checkPatientInsuranceEligibilityNew(true, patientInsuranceInfo.patientInsurances.get(pos).patientInsuranceID);
                }
                CheckEgliblity.setVisibility(View.GONE);
                Transparent.setVisibility(View.GONE);
                popupwindow.dismiss();
            }
        });
        // popupwindow is replaced on every call, and the outside-touch and item-click handlers
        // dismiss whatever it holds at that moment.
        popupwindow = new PopupWindow(getContext());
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
        new DisplayPopup(getContext(), false, false, false).displayPopup(v, v, customView, popupwindow);
    }
    /**
     * Clears and locks the address block. Zip and address are disabled and greyed, and the region
     * row and place-of-service results are hidden.
     */
    private void setAddressType() {
        edt_zip.setText("");
        sp_city.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                RTextView tv = (RTextView) mView;
                // When the form is read-only, item text is forced to black so it stays legible on
                // the disabled background.
                if (!General.isEditable) {
                    tv.setTextColor(Color.BLACK);
                }
                return mView;
            }
        });
        tv_state.setText("");
        edt_address.setText("");
        tv_Region.setText("");
        edt_zip.setEnabled(false);
        edt_address.setEnabled(false);
        layoutRegion.setVisibility(View.GONE);
        /**order Place of Service container*/
        PlaceOfServiceContainer.setVisibility(View.GONE);
        edt_zip.setBackgroundResource(R.color.disablewidget);
        edt_address.setBackgroundResource(R.color.disablewidget);
        sp_city.setBackgroundResource(R.color.disablewidget);

    }

    /**
     * getting search place of service from web service*
     */
    public void getSearchPlaceOfOrder(final EditText mEdtIns, ReqSearchPOS mObjPos) {
        // With no connection this returns without a progress dialog or message.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading please wait.");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        // Only mStrSearch is read from the request object.
        Call<List<SearchPlaceOfService>> call = apiService.getPlaceOfService(mObjPos.mStrSearch, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<List<SearchPlaceOfService>>() {
            @Override
            public void onResponse(Call<List<SearchPlaceOfService>> call, Response<List<SearchPlaceOfService>> mObj) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (mObj != null) {
                    searchPlaceOfService = new ArrayList<SearchPlaceOfService>();
                    searchPlaceOfService = mObj.body();
                    if (searchPlaceOfService != null && searchPlaceOfService.size() > 0) {
                        // Results are anchored to edtPlaceOfservice whatever field is passed in as
                        // mEdtIns.
                        displayPOSPopUP(edtPlaceOfservice, searchPlaceOfService);
                    } else {
                        // An empty or null body clears the place-of-service and address fields and
                        // returns focus to the field that started the search.
                        General.ShowDialog("No record found", getActivity());
                        mEdtIns.requestFocus();
                        edtPlaceOfservice.setText("");
                        edt_zip.setText("");
                        sp_city.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_item, city));
                        tv_state.setText("");
                        edt_address.setText("");
                        tv_Region.setText("");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SearchPlaceOfService>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }
    private void loadDataAgainsZip() {

        // Length is checked on the raw text, dash included, so the branches are: 0 to 4 or 6
        // characters rejected here, 7 to 9 rejected below, and 5 or 10 and up passed on with
        // dashes stripped. A nine-digit ZIP typed without the dash has length 9 and is rejected by
        // the next branch.
        if (edt_zip.getText().toString().length() == 6 || edt_zip.getText().toString().length() < 5) {
            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
            tv_state.setText("");
            sp_city.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, convertView, parent);
                    RTextView tv = (RTextView) mView;
                    if (!General.isEditable) {
                        tv.setTextColor(Color.BLACK);
                    }

                    return mView;
                }
            });

        } else if (edt_zip.getText().toString().length() > 6 && edt_zip.getText().toString().length() < 10) {
            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
            tv_state.setText("");
            sp_city.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, convertView, parent);
                    RTextView tv = (RTextView) mView;
                    if (!General.isEditable) {
                        tv.setTextColor(Color.BLACK);
                    }
                    return mView;
                }
            });
        } else {
            // "12345-6789" (10 characters) becomes "123456789" (9 digits) and is looked up;
            // "12345" is looked up as is. Text of five or more dashes strips to empty and lands in
            // the first branch below.
            String ZIPCode = edt_zip.getText().toString().replace("-", "");
            if (ZIPCode.length() == 0) {
                edt_zip.requestFocus();
                General.ShowDialog("Please enter your ZIP", getActivity());
            } else if (ZIPCode.length() == 9 || ZIPCode.length() == 5) {
                getSearchZipCityState(ZIPCode, null, false, false, false);
            } else {
                edt_work_phone.requestFocus();
            }
        }


    }


    /**
     * isEnchance selects the enhanced eligibility report. insuranceID identifies which of the
     * patient's insurances to check.
     */
    public void checkPatientInsuranceEligibilityNew(boolean isEnchance, String insuranceID) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        myProgress = MyProgress.show(getActivity(), "Checking client eligibility");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Long mPatientID;
        // Long.parseLong throws NumberFormatException if patientAccount is null or not numeric,
        // before any request is sent.
        if (PatientLookup.selectedNewPatient == null)
            mPatientID = Long.parseLong(PatientLookup.SelectedPatient.patientAccount);
        else
            mPatientID = Long.parseLong(PatientLookup.SelectedPatient.patientAccount);
        Call<EglibilityReaponse> call = apiService.CheckPatientEglibility(mPatientID, General.userLoginResponse.userID, isEnchance, insuranceID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        call.enqueue(new Callback<EglibilityReaponse>() {
            @Override
            public void onResponse(Call<EglibilityReaponse> call, Response<EglibilityReaponse> result) {
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                // A non-empty HTML body is handed to the print screen under the "url" extra.
                // Otherwise the server's Message text is shown, which may be empty.
                if (result.body() != null && result.isSuccessful()) {
                    if (!TextUtils.isEmpty(result.body().HTML)) {
                        Intent mObjPrint = new Intent(getContext(), EglibilityPrint.class);
                        mObjPrint.putExtra("url", result.body().HTML);
                        startActivity(mObjPrint);
                    } else {
                        General.ShowDialog(result.body().Message, getActivity());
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
                // When the failure is due to lost connectivity, the progress dialog closes
                // silently without an error message.
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showPat_Eglibty_Popup(View view, String data) {
        pat_egilibity_Popup = new PopupWindow(getContext());
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.patient_eglibility, null);
        WebView wvpatient_egb = (WebView) customView.findViewById(R.id.wvpatient_egb);
        ImageView iv_dismiss = customView.findViewById(R.id.iv_dismiss);
        WebSettings wSettings = wvpatient_egb.getSettings();
        wSettings.setJavaScriptEnabled(true);
        wSettings.setBuiltInZoomControls(true);
        wSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        wSettings.setLoadWithOverviewMode(true);
        wSettings.setUseWideViewPort(true);
        wSettings.setDefaultTextEncodingName("utf-8");
        // A VM policy built with no detections replaces whatever VM policy was in force for the
        // whole process, not just this WebView.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        wvpatient_egb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                webView.loadUrl(str);
                return true;
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                // History is cleared on every resource and on page finish, so the back stack never
                // holds an earlier page.
                webView.clearHistory();

                super.onLoadResource(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                webView.clearHistory();
                super.onPageFinished(webView, str);
            }
        });
        iv_dismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pat_egilibity_Popup.dismiss();
            }
        });
        // The HTML is loaded as inline data, not fetched from a URL.
        wvpatient_egb.loadData(data, "text/html", "utf-8");
        pat_egilibity_Popup.setTouchable(true);
        pat_egilibity_Popup.setFocusable(true);
        // Outside touches dismiss the popup only because a background drawable is set below.
        pat_egilibity_Popup.setOutsideTouchable(true);
        pat_egilibity_Popup.setContentView(customView);
        pat_egilibity_Popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pat_egilibity_Popup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pat_egilibity_Popup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pat_egilibity_Popup.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * Deletes on the server first; the local list and layout change only after a "success" reply.
     */
    public void deleteInsurance(ReqDeleteInsurance mObjDelIns) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Deleting please wait.");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<String> call = apiService.deleteInsurance(mObjDelIns, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> mObj) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (mObj != null && mObj.body() != null) {
                    if (mObj.body().trim().equalsIgnoreCase("success")) {
                        mAlertLogin.dismiss();
                        // SelectedInsurancePos must still point at the deleted row when this
                        // success callback runs, since the row is removed by index only after the
                        // server confirms.
                        patientInsuranceInfo.patientInsurances.remove(SelectedInsurancePos);
                        insuranceAdapter.notifyDataSetChanged();
                        // The list height is set to the sum of its rows, each measured
                        // unconstrained, so every remaining row is laid out at full height. With
                        // no rows left, the height becomes 0 and the empty-state layout is shown
                        // instead.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_insurance.getLayoutParams();
                        int totalHeight = 0;
                        int desiredWidth = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        for (int i = 0; i < insuranceAdapter.getCount(); i++) {
                            View mView = insuranceAdapter.getView(i, null, lv_insurance);
                            mView.measure(desiredWidth, desiredWidth);
                            totalHeight += mView.getMeasuredHeight();
                        }
                        params.height = totalHeight;
                        lv_insurance.setLayoutParams(params);
                        lv_insurance.requestLayout();
                        if (patientInsuranceInfo.patientInsurances.size() == 0) {
                            main_insur.setVisibility(View.VISIBLE);
                            lv_insurance.setVisibility(View.GONE);
                        }
                    } else {
                        General.ShowDialog("Please try again", getActivity());
                    }
                } else {
                    General.ShowDialog("Please try again", getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Removes a contact on the server, then from PatientContactInfo at pos, and resizes lv_contact
     * to fit the remaining rows.
     */
    public void DeletePatientContact(String id, String patientID, String userId, final int pos) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Deleting please wait.");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<String> call = apiService.DeletePatientContact(id, patientID, userId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> mObj) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (mObj != null && mObj.body() != null) {
                    if (mObj.body().trim().equalsIgnoreCase("success")) {
                        // pos is captured when the request is sent, so the list must not be
                        // reordered or shortened before the response arrives. The row is removed
                        // only when the trimmed body equals "success", ignoring case.
                        PatientContactInfo.remove(pos);
                        // The adapter and delete listener are set again before re-measuring, so
                        // the sum below covers the list after removal.
                        lv_contact.setAdapter(poaEmergencyAdapter);
                        poaEmergencyAdapter.setOnDeleteListener(NewPatient.this);
                        poaEmergencyAdapter.notifyDataSetChanged();
                        int desiredWidth = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        int totalHeight = 0;
                        for (int i = 0; i < poaEmergencyAdapter.getCount(); i++) {
                            View mView = poaEmergencyAdapter.getView(i, null, lv_contact);
                            mView.measure(desiredWidth, desiredWidth);
                            totalHeight += mView.getMeasuredHeight();
                        }
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_contact.getLayoutParams();
                        params.height = totalHeight;
                        lv_contact.setLayoutParams(params);
                        lv_contact.requestLayout();
                        if (PatientContactInfo.size() == 0) {
                            lv_contact.setVisibility(View.GONE);
                            main_contact.setVisibility(View.VISIBLE);
                        }
                        // The confirm dialog is closed only after the list is re-laid out. In
                        // deleteInsurance it is closed first. Both need mAlertLogin to be set
                        // before the call.
                        mAlertLogin.dismiss();

                    } else {
                        General.ShowDialog("Please try again", getActivity());
                    }
                } else {
                    General.ShowDialog("Please try again", getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }


    /**
     * Searches insurances for the given request and payer locality, then shows the matches in a
     * popup anchored to mEdtIns. It also records a suggested insurance for the patient's locality,
     * used later when a pick does not match.
     */
    public void getSearchInsurance(final REditText mEdtIns, ReqSearchACO mObjIns, final String mStrPayerLocalty) {
        // Offline calls return without showing progress or any message.
        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Loading please wait.");

        Call<SearchInsurance> mCall = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).getInsurance(mObjIns.mStrSearch, mObjIns.financialClassId, mStrPayerLocalty, mObjIns.FinancialClassCode, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        mCall.enqueue(new Callback<SearchInsurance>() {
            @Override
            public void onResponse(Call<SearchInsurance> call, Response<SearchInsurance> mObj) {
                // The progress dialog is closed first on every response path, including the error
                // paths below.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                if (mObj.body() != null && mObj.isSuccessful()) {
                    mObjInsurance = new SearchInsurance();
                    mObjInsurance.mListInsurance = new ArrayList<>();
                    mObjInsurance = mObj.body();
                    if (mObjInsurance.mListInsurance != null && mObjInsurance.mListInsurance.size() > 0) {
                        try {
                            // Reset before matching so a suggestion from an earlier search is
                            // never shown against this result list.
                            suggestedInsurance = "";
                            // The suggestion is the first carrier whose CARRIER_LOCALITY matches
                            // the patient's locality, ignoring case. PatientLocality takes
                            // precedence; the first address's Locality is used only when
                            // PatientLocality is empty. No match leaves the suggestion empty.
                            if (patientInsuranceInfo != null && !TextUtils.isEmpty(patientInsuranceInfo.PatientLocality)) {
                                for (int i = 0; i < mObjInsurance.mListInsurance.size(); i++) {
                                    if (patientInsuranceInfo.PatientLocality.equalsIgnoreCase(mObjInsurance.mListInsurance.get(i).CARRIER_LOCALITY)) {
                                        suggestedInsurance = mObjInsurance.mListInsurance.get(i).insPayerDescription;
                                        break;
                                    }
                                }
                            } else if (patientInsuranceInfo != null && patientInsuranceInfo.patientAddresses != null && patientInsuranceInfo.patientAddresses.size() > 0 && !TextUtils.isEmpty(patientInsuranceInfo.patientAddresses.get(0).Locality)) {
                                for (int i = 0; i < mObjInsurance.mListInsurance.size(); i++) {
                                    if (patientInsuranceInfo.patientAddresses.get(0).Locality.equalsIgnoreCase(mObjInsurance.mListInsurance.get(i).CARRIER_LOCALITY)) {
                                        suggestedInsurance = mObjInsurance.mListInsurance.get(i).insPayerDescription;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Shown only when the list has at least one entry, so the popup never
                        // opens empty.
                        displayInsurancePopUP(mEdtIns, mObjInsurance);
                    } else {
                        // An empty result clears both the insurance text and the NICH number and
                        // drops the list-pick flag, so no stale selection survives.
                        General.ShowDialog("No record found", getActivity());
                        mEdtIns.requestFocus();
                        mEdtIns.setText("");
                        edtNICHNo.setText("");
                        isSearchInsurance = false;
                    }
                } else {
                    // Reached when the response is unsuccessful or has no body.
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<SearchInsurance> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // When the failure is due to lost connectivity, no error dialog is shown; the
                // progress dialog has already been dismissed above.
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Shows a place-of-service list under mRView; a pick fills name, zip, city, state and address
     * and sets the order's treatment location.
     */
    private void displayPOSPopUP(View mRView, List<SearchPlaceOfService> mListPOS) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PlaceOfSearchAdapter popupListAdapter = null;
        View layout = inflater.inflate(R.layout.popup_possearch, null);
        popupListAdapter = new PlaceOfSearchAdapter(getActivity(), mListPOS, true);
        ListView popup_listview = (ListView) layout.findViewById(R.id.popup_listview);
        popup_listview.setAdapter(popupListAdapter);
        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    searchPos = new SearchPlaceOfService();
                    searchPos = searchPlaceOfService.get(i);
                    edtPlaceOfservice.setText(searchPos.name);
                    edtPlaceOfservice.setSelection(searchPos.name.length());
                    // Inserts a hyphen after the fifth character of a zip longer than five
                    // characters that has none, e.g. "123456789" becomes "12345-6789". A zip of
                    // five or fewer characters, or one already hyphenated, is shown as received.
                    if (searchPos.zip.trim().length() > 5 && !searchPos.zip.trim().contains("-")) {
                        String data = searchPos.zip.trim();
                        String first = data.substring(0, 5);
                        String second = data.substring(5, data.length());
                        String mrg = first + "-" + second;
                        edt_zip.setText(mrg);
                    } else {
                        edt_zip.setText(searchPos.zip);
                    }
                    edt_zip.setTextColor(Color.BLACK);
                    // The spinner gets a single-entry list holding the place of service's city and
                    // is disabled, so the city follows the chosen location.
                    String[] citys = new String[1];
                    citys[0] = searchPos.city;
                    sp_city.setEnabled(false);
                    ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, citys) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View v = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) v;
                            if (!General.isEditable) {
                                tv.setTextColor(Color.BLACK);
                            }
                            return v;
                        }
                    };
                    sp_city.setAdapter(arrayAdapter);
                    edt_zip.setTextColor(Color.BLACK);
                    tv_state.setText(searchPos.state);
                    tv_state.setTextColor(Color.BLACK);
                    edt_address.setText(searchPos.address);
                    edt_address.setTextColor(Color.BLACK);
                    // Writes the trimmed location id onto the shared order held by
                    // OrderDetailActivity, so the choice outlives this fragment's fields.
                    OrderDetailActivity.mObj.newOrder.treatmentLocationID = searchPos.lOCID.trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs outside the try so the popup closes even if filling the fields threw.
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed (returns true); any other
                // touch passes through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup pop = new DisplayPopup(getActivity(), true);
        pop.displayPopup(mRView, mRView, layout, mPopupWindow);
    }

    /**
     * Shows a region list under mRView; a pick is kept in selectCountry and its name is written
     * into edt_Country.
     */
    private void displayCountryPopUP(View mRView, final List<RegionResponse> mCountryList) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RegionAdapter popupListAdapter = null;
        View layout = inflater.inflate(R.layout.popup_icdsearch, null);
        popupListAdapter = new RegionAdapter(getActivity(), mCountryList, true);
        ListView popup_listview = (ListView) layout.findViewById(R.id.popup_listview);
        popup_listview.setAdapter(popupListAdapter);
        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    selectCountry = mCountryList.get(i);
                    edt_Country.setText(selectCountry.Name);
                    edt_Country.setSelection(selectCountry.Name.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup pop = new DisplayPopup(getActivity(), false, false, false);
        pop.displayPopup(mRView, mRView, layout, mPopupWindow);
    }

    /**
     * Shows the insurance search results under mRView; a pick fills the insurance field and warns
     * if its carrier locality differs from the patient's.
     */
    private void displayInsurancePopUP(View mRView, SearchInsurance mListINS) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        InsuranceSearchAdapter popupListAdapter = null;
        View layout = inflater.inflate(R.layout.popup_icdsearch, null);
        popupListAdapter = new InsuranceSearchAdapter(getActivity(), mListINS.mListInsurance, true);
        ListView popup_listview = (ListView) layout.findViewById(R.id.popup_listview);
        popup_listview.setAdapter(popupListAdapter);
        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Marks the field's text as coming from a list pick rather than typed input;
                    // an empty search result clears it again.
                    isSearchInsurance = true;
                    insurence = mObjInsurance.mListInsurance.get(i);
                    mEdtIns.setText(insurence.insPayerDescription);
                    mEdtIns.setSelection(insurence.insPayerDescription.length());
                    // The mismatch warning is advisory: the chosen insurance stays in the field
                    // either way. It appears only when both localities are non-empty and differ,
                    // and names the suggestion only if one was found.
                    if (patientInsuranceInfo != null && !TextUtils.isEmpty(patientInsuranceInfo.PatientLocality) && !TextUtils.isEmpty(insurence.CARRIER_LOCALITY)) {
                        if (!(patientInsuranceInfo.PatientLocality.equalsIgnoreCase(insurence.CARRIER_LOCALITY))) {
                            if (!TextUtils.isEmpty(suggestedInsurance)) {
                                General.ShowDialog("Chosen insurance does not apply for POS. Suggested Insurance: " + suggestedInsurance, getContext());
                            } else {
                                General.ShowDialog("Chosen insurance does not apply for POS.", getContext());
                            }
                        }
                    } else if (patientInsuranceInfo != null && patientInsuranceInfo.patientAddresses != null && patientInsuranceInfo.patientAddresses.size() > 0 && !TextUtils.isEmpty(insurence.CARRIER_LOCALITY) && !TextUtils.isEmpty(patientInsuranceInfo.patientAddresses.get(0).Locality)) {
                        if (!patientInsuranceInfo.patientAddresses.get(0).Locality.equalsIgnoreCase(insurence.CARRIER_LOCALITY)) {
                            if (!TextUtils.isEmpty(suggestedInsurance)) {
                                General.ShowDialog("Chosen insurance does not apply for POS. Suggested Insurance: " + suggestedInsurance, getContext());
                            } else {
                                General.ShowDialog("Chosen insurance does not apply for POS.", getContext());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup pop = new DisplayPopup(getActivity(), true);
        pop.displayPopup(mRView, mRView, layout, mPopupWindow);
    }

    /**
     * Looks up cities, state and region for a ZIP and fills either the contact dialog, the
     * insurance address dialog or the main address form, depending on the flags. selectdCity
     * chooses the city to preselect in the two dialogs.
     */
    public void getSearchZipCityState(String values, final String selectdCity, final boolean IsContact, final boolean IsContactEdit, final boolean isInsurance) {
        // Without a connection the lookup does nothing at all: no progress dialog, no request, and
        // the fields keep their values.
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Loading");
        final ReqSearchACO model = new ReqSearchACO();
        model.mStrSearch = values;
        Call<List<SearchZipWithRegion>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                getSearchZipRegion(model.mStrSearch, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<List<SearchZipWithRegion>>() {
            @Override
            public void onResponse(Call<List<SearchZipWithRegion>> call, Response<List<SearchZipWithRegion>> mObj) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                    isSearchingZIP=false;
                }
                // Cleared before the response is read, so a locality from an earlier lookup never
                // survives a lookup that yields none.
                posLocality="";
                try {
                    if (mObj != null) {
                        zipWithRegionList = new ArrayList<SearchZipWithRegion>();
                        zipWithRegionList = mObj.body();
                        // The three modes are checked in order: contact dialog first, then the
                        // insurance address dialog, then the main address form. Only the main form
                        // sets posLocality, the region and the address background.
                        if (IsContact)//if contact dialog open
                        {
                            if (zipWithRegionList != null && zipWithRegionList.size() > 0) {
                                edt_Country.requestFocus();
                                // The state shown is always the first result's; the states of
                                // later results are not read.
                                tv_state_con.setText(zipWithRegionList.get(0).sTATE.trim());
                                List<String> list = new ArrayList<String>();
                                int zipCityIndex=0;
                                for (int i = 0; i < zipWithRegionList.size(); i++) {
                                    // The match ignores case and compares against the untrimmed
                                    // city name. When several cities match, the last one wins;
                                    // with no match the first city stays selected. For selectdCity
                                    // "austin" and results "DALLAS", "AUSTIN", index 1 is
                                    // selected.
                                    if(!TextUtils.isEmpty(selectdCity) && selectdCity.equalsIgnoreCase(zipWithRegionList.get(i).tOWNCITY))
                                        zipCityIndex=i;

                                    list.add(zipWithRegionList.get(i).tOWNCITY.trim());
                                }
                                sp_city_con.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        // The closed spinner is drawn with the dropdown row view.
                                        // The root of R.layout.spinner_item must be an RTextView
                                        // or this cast throws. When editing is off, the text is
                                        // forced to black.
                                        View view = super.getDropDownView(position, convertView, parent);
                                        RTextView tv = (RTextView) view;
                                        if (!General.isEditable)
                                            tv.setTextColor(Color.BLACK);
                                        return view;

                                    }
                                });
                                sp_city_con.setSelection(zipCityIndex);

                            } else {
                                //for contacts dialog blank previous value
                                if (IsContact) {
                                    edt_zip_con.setText("");
                                    sp_city_con.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                                        @Override
                                        public View getView(int position, View convertView, ViewGroup parent) {
                                            View view = super.getDropDownView(position, convertView, parent);
                                            RTextView tv = (RTextView) view;
                                            if (!General.isEditable)
                                                tv.setTextColor(Color.BLACK);
                                            return view;

                                        }
                                    });
                                    tv_state_con.setText("");
                                }
                                // An empty result clears the contact dialog's ZIP, state and
                                // address, resets its city spinner to the city list and shows "No
                                // record found".
                                General.ShowDialog("No record found", getActivity());
                                tv_state_con.setText("");
                                sp_city_con.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getDropDownView(position, convertView, parent);
                                        RTextView tv = (RTextView) view;
                                        if (!General.isEditable)
                                            tv.setTextColor(Color.BLACK);
                                        return view;

                                    }
                                });
                                edt_address_con.setText("");// blank previous value
                            }
                        } else if (isInsurance)//if address insurance dialog open
                        {
                            if (zipWithRegionList != null && zipWithRegionList.size() > 0) {
                                tv_state_sub.setText(zipWithRegionList.get(0).sTATE.trim());
                                List<String> list = new ArrayList<String>();
                                for (int i = 0; i < zipWithRegionList.size(); i++) {
                                    list.add(zipWithRegionList.get(i).tOWNCITY.trim());
                                }
                                sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getDropDownView(position, convertView, parent);
                                        RTextView tv = (RTextView) view;
                                        if (!General.isEditable)
                                            tv.setTextColor(Color.BLACK);
                                        return view;
                                    }
                                });

                               if (!TextUtils.isEmpty(selectdCity))
                                    sp_city_sub.setSelection(General.GetStringFlag(selectdCity,city));

                            } else {

                                // An empty result clears the insurance dialog's state and address
                                // and resets its city spinner to the city list.
                                General.ShowDialog("No record found", getActivity());
                                tv_state_sub.setText("");
                                sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getDropDownView(position, convertView, parent);
                                        RTextView tv = (RTextView) view;
                                        if (!General.isEditable)
                                            tv.setTextColor(Color.BLACK);
                                        return view;

                                    }
                                });
                                edt_address_sub.setText("");// blank previous value

                            }
                        } else {
                            if (zipWithRegionList != null && zipWithRegionList.size() > 0) {

                                edt_address.requestFocus();
                                // A null sTATE, rEGION, Locality or tOWNCITY in the first result
                                // throws here. The outer catch only logs it, so every field after
                                // that point keeps its old value.
                                tv_state.setText(zipWithRegionList.get(0).sTATE.trim());
                                if(!TextUtils.isEmpty(zipWithRegionList.get(0).Locality))
                                    posLocality=zipWithRegionList.get(0).Locality;

                                // The address area gets the stateWhite background after a lookup
                                // with results and stateDisable after an empty one.
                                addressLayoutBackground.setBackgroundColor(getContext().getResources().getColor(R.color.stateWhite));
                                // A non-blank region from the ZIP fills the region field and locks
                                // both the field and the region search icon. A blank region
                                // unlocks them so a region can be picked through the search.
                                if (!TextUtils.isEmpty(zipWithRegionList.get(0).rEGION.trim())) {
                                    tv_Region.setText(zipWithRegionList.get(0).rEGION.trim());
                                    tv_Region.setEnabled(false);
                                    tv_Region.setTextColor(Color.BLACK);
                                    tv_Region.setBackgroundColor(getResources().getColor(R.color.disablewidget));

                                    iv_search_region.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                                    iv_search_region.setEnabled(false);
                                    if (zipWithRegionList.get(0).rEGION.equalsIgnoreCase("")) {
                                        tv_Region.setEnabled(true);
                                        tv_Region.setBackgroundColor(getResources().getColor(R.color.white));
                                        iv_search_region.setBackgroundColor(getResources().getColor(R.color.white));
                                        iv_search_region.setEnabled(true);
                                    }
                                } else {
                                    tv_Region.setEnabled(true);
                                    tv_Region.setEnabled(true);
                                    tv_Region.setBackgroundColor(getResources().getColor(R.color.white));
                                    iv_search_region.setBackgroundColor(getResources().getColor(R.color.white));
                                    iv_search_region.setEnabled(true);
                                }
                                List<String> list = new ArrayList<String>();
                                for (int i = 0; i < zipWithRegionList.size(); i++) {
                                    list.add(zipWithRegionList.get(i).tOWNCITY.trim());
                                }
                                sp_city.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getDropDownView(position, convertView, parent);
                                        RTextView tv = (RTextView) view;
                                        if (!General.isEditable)
                                            tv.setTextColor(Color.BLACK);
                                        return view;
                                    }
                                });
                            } else {
                                // An empty result clears the main form's state, region and
                                // address, resets the city spinner to the city list and dims the
                                // address area.
                                General.ShowDialog("No record found", getActivity());
                                try {
                                    if (IsContact) {
                                        //for contact dialog
                                        edt_zip_con.setText("");
                                        sp_city_con.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_item, city));
                                        tv_state_con.setText("");
                                    }
                                    tv_state.setText("");
                                    //for address
                                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                                        @Override
                                        public View getView(int position, View convertView, ViewGroup parent) {
                                            View view = super.getDropDownView(position, convertView, parent);
                                            RTextView tv = (RTextView) view;
                                            if (!General.isEditable)
                                                tv.setTextColor(Color.BLACK);
                                            return view;

                                        }
                                    });
                                    tv_Region.setText("");
                                    edt_address.setText("");
                                    addressLayoutBackground.setBackgroundColor(getContext().getResources().getColor(R.color.stateDisable));
                                    // Focus goes back to the ZIP field so another ZIP can be
                                    // entered.
                                    edt_zip.requestFocus();
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Reached when the callback gets no response object; the fields keep their
                        // values.
                        General.ShowDialog("Something went wrong", getActivity());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<List<SearchZipWithRegion>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();

                }
                // The error dialog appears only when a connection is present. Without one, the
                // failure just closes the progress dialog.
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                General.ShowDialog("Something went wrong", getActivity());
                return;
            }
        });
    }

    /**
     * Fills the form from PatientLookup.SelectedPatient and the lists from patientInsuranceInfo.
     * The two parts use separate try blocks, so an exception in the patient fields does not stop
     * the address, insurance and contact lists from being set up.
     */
    private void SetData() {
        if(PatientLookup.SelectedPatient!=null)
        {
            try {
                // Every field but pOAContact is trimmed, so a null in any of them throws. The
                // catch only logs it, and fields from that point on keep their old values.
                edt_last_name.setText(PatientLookup.SelectedPatient.lastName.trim());
                edt_mi.setText(PatientLookup.SelectedPatient.mI.trim());
                edt_first_name.setText(PatientLookup.SelectedPatient.firstName.trim());
                edt_eaddress.setText(PatientLookup.SelectedPatient.email.trim());

                // The masking is set before the text so the SSN appears masked from the start.
                edt_ssn.setTransformationMethod(new MyPasswordTransformationMethod());
                edt_ssn.setText(PatientLookup.SelectedPatient.sSN.trim());
                edt_mrn.setText(PatientLookup.SelectedPatient.mRN.trim());
                edt_mobile_phone.setText(General.GetFormatMobilePhone(PatientLookup.SelectedPatient.mobilePhone.trim()));
                edt_home_phone.setText(General.GetFormatMobilePhone(PatientLookup.SelectedPatient.homePhone.trim()));
                edt_work_phone.setText(General.GetFormatMobilePhone(PatientLookup.SelectedPatient.workPhone.trim()));
                edt_poa_name.setText(PatientLookup.SelectedPatient.pOAContact);//set poa
                edt_poa_contact.setText(General.GetFormatMobilePhone(PatientLookup.SelectedPatient.emergencyContact.trim()));

                // A value with a colon is treated as a date-time and reformatted by
                // General.parseDOBDateFromDateTime; anything else is shown as received.
                // "1980-05-14T00:00:00" is parsed, while "05/14/1980" is shown unchanged.
                if(PatientLookup.SelectedPatient.dateOfBirth.contains(":"))
                    tv_dob.setText(General.parseDOBDateFromDateTime(PatientLookup.SelectedPatient.dateOfBirth.trim()));
                else
                    tv_dob.setText(PatientLookup.SelectedPatient.dateOfBirth.trim());

                // Male selects position 1 and Female position 2. Any other value leaves the
                // spinner's current selection.
                if(PatientLookup.SelectedPatient.gender.equalsIgnoreCase("Male"))
                    cp_gender.setSelection(1);
                else if(PatientLookup.SelectedPatient.gender.equalsIgnoreCase("Female"))
                    cp_gender.setSelection(2);


                List<String>  financialClassAdapter=new ArrayList<>();
                // The financial class spinner always holds exactly one entry: "N/A" for an empty
                // name, or the name itself. A set class hides the checkbox row and the insurance
                // list and shows the notes field read-only.
                if(PatientLookup.SelectedPatient.financialClassName.equalsIgnoreCase("")) {
                    financialClassAdapter.add("N/A");
                }
                else
                {
                    financialClassAdapter.add(PatientLookup.SelectedPatient.financialClassName.trim());
                    rlCheckBox.setVisibility(View.GONE);
                    llInsNotes.setVisibility(View.VISIBLE);
                    edtInsNotes.setEnabled(false); lv_insurance.setVisibility(View.GONE);
                }

                ArrayAdapter<String> financialAdpt=new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, financialClassAdapter) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        RTextView tv = (RTextView) view;
                        if (!General.isEditable)
                            tv.setTextColor(Color.BLACK);
                        return view;

                    }
                };
                sp_financialClassMain.setAdapter(financialAdpt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            try {

                // Only the text fields are cleared when no patient is selected. Date of birth,
                // gender and financial class keep what they showed.
                edt_last_name.setText("");
                edt_mi.setText("");
                edt_first_name.setText("");
                edt_eaddress.setText("");

                edt_ssn.setText("");
                edt_mrn.setText("");
                edt_mobile_phone.setText("");
                edt_home_phone.setText("");
                edt_work_phone.setText("");
                edt_poa_name.setText("");
                edt_poa_contact.setText("");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(patientInsuranceInfo!=null)
        {

            try
            {
                if(patientInsuranceInfo.patientAddresses!=null && patientInsuranceInfo.patientAddresses.size()>0)
                {
                    addressAdapter=new AddressAdapter(getActivity(),patientInsuranceInfo.patientAddresses,false,General.isEditable);
                    lv_address.setAdapter(addressAdapter); addressAdapter.setOnDeleteListener(this);

                    main_adddress.setVisibility(View.GONE);
                    lv_address.setVisibility(View.VISIBLE);
                }
                else {
                    main_adddress.setVisibility(View.VISIBLE);
                    lv_address.setVisibility(View.GONE);
                }

                if(patientInsuranceInfo.patientInsurances!=null && patientInsuranceInfo.patientInsurances.size()>0)
                {
                    insuranceAdapter=new InsuranceAdapter(getActivity(),patientInsuranceInfo.patientInsurances,General.isEditable);
                    lv_insurance.setAdapter(insuranceAdapter); insuranceAdapter.setOnDeleteListener(this);
                    main_insur.setVisibility(View.GONE);
                    lv_insurance.setVisibility(View.VISIBLE);
                    llInsNotes.setVisibility(View.GONE);
                    // This block runs after the financial class block, so when insurances exist
                    // the notes row is hidden and the checkbox row is shown again. That overrides
                    // what a set financial class chose above.
                    rlCheckBox.setVisibility(View.VISIBLE);
                    //adjust height on base of listview item
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_insurance.getLayoutParams();
                    int totalHeight = 0;
                    // Both dimensions are measured unconstrained, so each row reports its natural
                    // size whatever the list width is. The name desiredWidth also covers the
                    // height spec.
                    int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    for (int size = 0; size < insuranceAdapter.getCount(); size++) {
                        // Passing null as convertView makes the adapter build a fresh row for each
                        // measurement, apart from the rows the list displays.
                        View listItem = insuranceAdapter.getView(size, null, lv_insurance);
                        listItem.measure(desiredWidth, desiredWidth);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    params.height = totalHeight;
                    lv_insurance.setLayoutParams(params);lv_insurance.requestLayout();
                }
                else {
                    main_insur.setVisibility(View.VISIBLE);
                    lv_insurance.setVisibility(View.GONE);
                }
                // The contact list is sized to its rows the same way as the insurance list.
                if(patientInsuranceInfo.PatientConacts !=null && patientInsuranceInfo.PatientConacts.size()>0) //for contact adapter
                {
                    lv_contact.setVisibility(View.VISIBLE);
                    main_contact.setVisibility(View.GONE);

                    PatientContactInfo = patientInsuranceInfo.PatientConacts;
                    // An existing adapter is reattached and refreshed rather than rebuilt, so it
                    // keeps the list and contact types it was created with.
                    if(poaEmergencyAdapter==null){

                        poaEmergencyAdapter = new POAEmergencyAdapter(getActivity(), PatientContactInfo, General.isEditable,contactTypesList);
                        poaEmergencyAdapter.setOnDeleteListener(this);
                        lv_contact.setAdapter(poaEmergencyAdapter);

                    }
                    else {
                        lv_contact.setAdapter(poaEmergencyAdapter);
                        poaEmergencyAdapter.setOnDeleteListener(this);
                        poaEmergencyAdapter.notifyDataSetChanged();

                    }

                    //adjust height on base of listview item
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_contact.getLayoutParams();
                    int totalHeight = 0;
                    int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    for (int size = 0; size < poaEmergencyAdapter.getCount(); size++) {
                        View listItem = poaEmergencyAdapter.getView(size, null, lv_contact);
                        listItem.measure(desiredWidth, desiredWidth);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    params.height = totalHeight;
                    lv_contact.setLayoutParams(params);lv_contact.requestLayout();

                }
                else {
                    lv_contact.setVisibility(View.GONE);
                    main_contact.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else {
            try
            {
                // Starts an empty info object holding empty address and insurance lists. All three
                // sections show their placeholder layouts instead of lists.
                patientInsuranceInfo=new PatientInsuranceInfo();
                patientInsuranceInfo.patientAddresses=new ArrayList<>();
                patientInsuranceInfo.patientInsurances=new ArrayList<>();

                main_adddress.setVisibility(View.VISIBLE);
                lv_address.setVisibility(View.GONE);
                main_insur.setVisibility(View.VISIBLE);
                lv_insurance.setVisibility(View.GONE);
                lv_contact.setVisibility(View.GONE);
                main_contact.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the payer classes for the practice and fills sp_financialClassMain. Offline it returns
     * without a message and without showing the progress dialog.
     */
    private void getFinancialClassPI(final PatientInsuranceInfo.PatientInsurance mPatientInsurance) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        {  //setup progress dialog
            myProgress = MyProgress.show(getActivity(), "Loading");
        }
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<GetFinancialClassResponse>> apiCall = apiInterface.getFinancialClass(ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode,true);
        apiCall.enqueue(new Callback<List<GetFinancialClassResponse>>() {
            @Override
            public void onResponse(Call<List<GetFinancialClassResponse>> call, Response<List<GetFinancialClassResponse>> response) {
                if (response != null) {
                    check = 0;
                    getFinancialClassResponsesPI = new ArrayList<GetFinancialClassResponse>();
                    getFinancialClassResponsesPI = response.body();

                    // A null or empty body, which Retrofit also gives for non-2xx responses, ends
                    // in "No record found". Otherwise a placeholder goes first and an XX
                    // no-insurance entry last.
                    if (getFinancialClassResponsesPI != null && getFinancialClassResponsesPI.size() > 0) {
                        GetFinancialClassResponse mObj = new GetFinancialClassResponse();
                        mObj.nAME = "Select Primary Payer";
                        mObj.cODE = "";
                        mObj.fINANCIALCLASSID = "";
                        getFinancialClassResponsesPI.add(0, mObj);

                        GetFinancialClassResponse mObjXX = new GetFinancialClassResponse();
                        mObjXX.nAME = "XX - I do not have insurance information yet";
                        mObjXX.cODE = "XX";
                        mObjXX.fINANCIALCLASSID = "";
                        getFinancialClassResponsesPI.add(mObjXX);

                        List<String> list = new ArrayList<String>();
                        int i = 0;
                        // In new-patient mode the names list and getFinancialClassResponsesPI are
                        // pruned together, removing an entry and stepping i back, so a spinner
                        // position always indexes the same entry in getFinancialClassResponsesPI;
                        // onItemSelected depends on that. Besides the placeholder at index 0, only
                        // entries whose code is PP (SA when is_SA is not 0) and whose name
                        // contains it are kept, so the XX entry is dropped in this mode.
                        for (i = 0; i < getFinancialClassResponsesPI.size(); i++) {
                            if (General.isCreateNewPatient) {
                                if (PatientLookup.is_SA == 0) {
                                    if (i == 0 || (getFinancialClassResponsesPI.get(i).cODE.equalsIgnoreCase("PP")
                                            && getFinancialClassResponsesPI.get(i).nAME.contains("PP"))) {
                                        list.add(getFinancialClassResponsesPI.get(i).nAME.trim());
                                    } else {
                                        getFinancialClassResponsesPI.remove(i);
                                        i--;
                                    }
                                } else {
                                    if (i == 0 || (getFinancialClassResponsesPI.get(i).cODE.equalsIgnoreCase("SA")
                                            && getFinancialClassResponsesPI.get(i).nAME.contains("SA"))) {
                                        list.add(getFinancialClassResponsesPI.get(i).nAME.trim());
                                    } else {
                                        getFinancialClassResponsesPI.remove(i);
                                        i--;
                                    }
                                }
                            } else
                                list.add(getFinancialClassResponsesPI.get(i).nAME.trim());
                        }

                        ArrayAdapter dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {

                                View mView = super.getView(position, convertView, parent);
                                RTextView tv = (RTextView) mView.findViewById(R.id.spinner_items);

                                if (tv.getText().equals("Select Primary Payer")) {
                                    tv.setTextColor(Color.GRAY);
                                }
                                RTextView tv1 = (RTextView) mView;
                                // This runs after the gray rule, so in read-only mode even the
                                // placeholder shows black.
                                if (!General.isEditable) {
                                    tv1.setTextColor(Color.BLACK);
                                }
                                return mView;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View mView = super.getDropDownView(position, convertView, parent);
                                RTextView tv = (RTextView) mView;
                                // Row 0 is the placeholder. Other rows are set back to black
                                // because a recycled convertView may come from row 0 and still be
                                // gray.
                                if (position == 0) {
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return mView;
                            }

                            @Override
                            public boolean isEnabled(int position) {
                                // Every row, the placeholder included, stays selectable in both
                                // modes.
                                if (General.isEditable)
                                    return true;
                                else
                                    return true;
                            }
                        };
                        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                        sp_financialClassMain.setAdapter(dataAdapter);


                        // Restores the patient's saved class by its name; skipped when the name is
                        // blank.
                        if (patientInformation != null && patientInformation.financialClassName != null && !patientInformation.financialClassName.trim().equalsIgnoreCase("")) {
                            sp_financialClassMain.setSelection(getIndex(sp_financialClassMain, patientInformation.financialClassName));
                        }

                        sp_financialClassMain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    check++;
                                    selectedFinancialObjectPI = new GetFinancialClassResponse();
                                    selectedFinancialObjectPI = getFinancialClassResponsesPI.get(position);

                                    // When the order comes from an image the insurance section is
                                    // left as it is. PP, SA and XX hide the insurance list and
                                    // show the notes field; any other code shows the list and the
                                    // add button. Both ways clear the scanning checkbox and
                                    // OrderDetailActivity.isAddedInScanning.
                                    if (!OrderDetailActivity.isFromImage) {
                                        if (!(selectedFinancialObjectPI.cODE.equalsIgnoreCase("PP")
                                                || selectedFinancialObjectPI.cODE.equalsIgnoreCase("SA")
                                                || selectedFinancialObjectPI.cODE.equalsIgnoreCase("XX"))) {
                                            main_insur.setVisibility(View.VISIBLE);
                                            llInsNotes.setVisibility(View.GONE);
                                            iv_add_insur.setVisibility(View.VISIBLE);
                                            lv_insurance.setVisibility(View.VISIBLE);
                                            rlCheckBox.setVisibility(View.VISIBLE);
                                            cbAddScanning.setChecked(false);
                                            OrderDetailActivity.isAddedInScanning = false;

                                        } else {
                                            main_insur.setVisibility(View.GONE);
                                            llInsNotes.setVisibility(View.VISIBLE);
                                            iv_add_insur.setVisibility(View.GONE);
                                            cbAddScanning.setChecked(false);
                                            OrderDetailActivity.isAddedInScanning = false;
                                            lv_insurance.setVisibility(View.GONE);
                                            edtInsNotes.setEnabled(true);
                                            rlCheckBox.setVisibility(View.GONE);
                                        }
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // With is_SA set in new-patient mode the list holds the placeholder
                        // followed by SA entries only, so position 1 is the first SA entry.
                        if (PatientLookup.is_SA == 1 && General.isCreateNewPatient)
                            sp_financialClassMain.setSelection(1);

                    } else
                        General.ShowDialog("No record found", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());

                // Reached on every onResponse path, including both error dialogs.
                myProgress.dismiss();
            }

            @Override
            public void onFailure(Call<List<GetFinancialClassResponse>> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();

                // Offline failures close the progress dialog without showing a message.
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }



    // Shows the entered MBI number with each character coloured by whether it fits its position
    public void popUpMbiFormat() {
        // A fresh layout is inflated on every call, so coloured characters from an earlier opening
        // never pile up.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.new_mbi_format, null);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getContext());
        alert.setView(view);
        // Back press and outside taps do nothing; only iv_cross_mbi_format closes the dialog.
        alert.setCancelable(false);
        android.app.AlertDialog dialog = alert.create();

        ImageView iv_cross_mbi_format = (ImageView) view.findViewById(R.id.iv_cross_mbi_format);
        RTextView tv_mbi_policy_format = (RTextView) view.findViewById(R.id.tv_mbi_policy_format);
        LinearLayout ll_hicn_number = (LinearLayout) view.findViewById(R.id.ll_hicn_number);
        String str = edtNICHNo.getText().toString();
        boolean isAdded = true;

        // Rules by index: 0 is a digit 1 to 9; 1, 4, 7 and 8 are uppercase A to Z except S, L, O,
        // I, B and Z; 2 and 5 are that letter set or a digit; 3, 6, 9 and 10 are digits. Lowercase
        // letters count as wrong. Characters past index 10 match no case and are not shown. For
        // example "2AC3DE4FG56" renders as 2AC3-DE4-FG56, all green.
        for (int i = 0; i < str.length(); i++) {
            if (i < 4) {
                switch (i) {
                    case 0:
                        Boolean b_zero = Character.isDigit(str.charAt(i));
                        int oneIndex;
                        // A non-digit gets oneIndex 1 only so nothing is parsed; it still goes red
                        // below. A leading 0 is also red.
                        if (b_zero == true)
                            oneIndex = Integer.parseInt(String.valueOf(str.charAt(i)));
                        else
                            oneIndex = 1;

                        if (b_zero) {
                            if (oneIndex != 0) {
                                funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);
                            } else {
                                funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                            }
                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }

                        break;
                    case 1:
                        if ((str.charAt(i) >= 65) && (str.charAt(i) <= 90) &&
                                (str.charAt(i) != 'S') &&
                                (str.charAt(i) != 'L') &&
                                (str.charAt(i) != 'O') &&
                                (str.charAt(i) != 'I') &&
                                (str.charAt(i) != 'B') &&
                                (str.charAt(i) != 'Z')

                                ) {
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);

                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }
                        break;
                    case 2:

                        Boolean b_two_num = Character.isDigit(str.charAt(i));

                        if (((str.charAt(i) >= 65) && (str.charAt(i) <= 90) &&
                                (str.charAt(i) != 'S') &&
                                (str.charAt(i) != 'L') &&
                                (str.charAt(i) != 'O') &&
                                (str.charAt(i) != 'I') &&
                                (str.charAt(i) != 'B') &&
                                (str.charAt(i) != 'Z')
                        ) || (b_two_num == true)) {
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);

                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }
                        break;
                    case 3:
                        if (Character.isDigit(str.charAt(i)))
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);
                        else
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        break;
                }
            } else if (i < 7) {

                // isAdded turns false here and back to true at index 7, so exactly one dash goes
                // before index 4 and one before index 7, and none for input of four characters or
                // fewer. Dashes are always green.
                if (isAdded) {
                    tv_mbi_policy_format = new RTextView(getContext());
                    tv_mbi_policy_format.setText("-");
                    tv_mbi_policy_format.setTextColor(Color.parseColor("#39b500"));
                    ll_hicn_number.addView(tv_mbi_policy_format);
                    isAdded = false;
                }

                switch (i) {
                    case 4:
                        if ((str.charAt(i) >= 65) && (str.charAt(i) <= 90) &&
                                (str.charAt(i) != 'S') &&
                                (str.charAt(i) != 'L') &&
                                (str.charAt(i) != 'O') &&
                                (str.charAt(i) != 'I') &&
                                (str.charAt(i) != 'B') &&
                                (str.charAt(i) != 'Z')

                                ) {
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);

                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }
                        break;
                    case 5:
                        Boolean b_two_num = Character.isDigit(str.charAt(i));

                        if (((str.charAt(i) >= 65) && (str.charAt(i) <= 90) &&
                                (str.charAt(i) != 'S') &&
                                (str.charAt(i) != 'L') &&
                                (str.charAt(i) != 'O') &&
                                (str.charAt(i) != 'I') &&
                                (str.charAt(i) != 'B') &&
                                (str.charAt(i) != 'Z')
                        ) || (b_two_num == true)) {
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);

                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }
                        break;
                    case 6:
                        if (Character.isDigit(str.charAt(i)))
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);
                        else
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        break;
                }
            } else {
                if (!isAdded) {
                    tv_mbi_policy_format = new RTextView(getContext());
                    tv_mbi_policy_format.setText("-");
                    tv_mbi_policy_format.setTextColor(Color.parseColor("#39b500"));
                    ll_hicn_number.addView(tv_mbi_policy_format);
                    isAdded = true;
                }
                switch (i) {
                    case 7:
                        if ((str.charAt(i) >= 65) && (str.charAt(i) <= 90) &&
                                (str.charAt(i) != 'S') &&
                                (str.charAt(i) != 'L') &&
                                (str.charAt(i) != 'O') &&
                                (str.charAt(i) != 'I') &&
                                (str.charAt(i) != 'B') &&
                                (str.charAt(i) != 'Z')

                                ) {
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);

                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }
                        break;

                    case 8:
                        if ((str.charAt(i) >= 65) && (str.charAt(i) <= 90) &&
                                (str.charAt(i) != 'S') &&
                                (str.charAt(i) != 'L') &&
                                (str.charAt(i) != 'O') &&
                                (str.charAt(i) != 'I') &&
                                (str.charAt(i) != 'B') &&
                                (str.charAt(i) != 'Z')

                                ) {
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);

                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }
                        break;

                    case 9:
                        if (Character.isDigit(str.charAt(i)))
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);
                        else
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        break;

                    case 10:
                        if (Character.isDigit(str.charAt(i)))
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);
                        else
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        break;
                }
            }
        }

        iv_cross_mbi_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The passed view is replaced, so each call appends one new single-character view to
     * ll_hicn_number; red marks a character that breaks the rule for its position.
     */
    private RTextView funRed(RTextView tv_mbi_policy_format, LinearLayout ll_hicn_number, String str, int i) {
        tv_mbi_policy_format = new RTextView(getContext());
        tv_mbi_policy_format.setText("" + str.charAt(i));
        tv_mbi_policy_format.setTextColor(Color.parseColor("#dc0000"));
        ll_hicn_number.addView(tv_mbi_policy_format);
        return tv_mbi_policy_format;
    }

    /**
     * Same as funRed but green, for a character that fits its position.
     */
    private RTextView funGreen(RTextView tv_mbi_policy_format, LinearLayout ll_hicn_number, String str, int i) {
        tv_mbi_policy_format = new RTextView(getContext());
        tv_mbi_policy_format.setText("" + str.charAt(i));
        tv_mbi_policy_format.setTextColor(Color.parseColor("#39b500"));
        ll_hicn_number.addView(tv_mbi_policy_format);
        return tv_mbi_policy_format;
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public interface CreatePatient {
        public void createPatient(boolean isPerformValidation, boolean isAlreadyTapped, boolean isFinish);
    }

    public interface UpdateUI {
        public void UpdateUI(PatientSearch.Patient mPatient);
    }

    /**
     * Date picker bound to mTvDate, writing M/D/YYYY text. isFromDOB limits it to birth dates;
     * mEffectDateFrom, when set, is the lower bound for a to-date; mDate is another date the pick
     * is checked against.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        String mEffectDateFrom = "";
        boolean isFromDOB = false;
        String mDate = "";
        RTextView mTvDate;

        public DatePickerFragment(RTextView mTv, String mEDF, boolean isFromDOB, String mDate) {
            this.mTvDate = mTv;
            this.mEffectDateFrom = mEDF;
            this.isFromDOB = isFromDOB;
            this.mDate = mDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            DatePickerDialog mDatePickerDialog = null;
            int year = 0, month = 0, day = 0;

            try {
                // An empty field opens on today's month and day in 1950.
                if (TextUtils.isEmpty(mTvDate.getText().toString().trim())) {
                    c.set(Calendar.YEAR, 1950);
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                } else {
                    // text is month/day/year
                    year = Integer.parseInt(mTvDate.getText().toString().trim().split("/")[2]);
                    day = Integer.parseInt(mTvDate.getText().toString().split("/")[1]);
                    // Calendar months start at 0, so "3/7/1990" gives year 1990, month 2, day 7.
                    month = Integer.parseInt(mTvDate.getText().toString().split("/")[0]) - 1;
                }
                mDatePickerDialog = new DatePickerDialog(getActivity(), R.style.datePicker, this, year, month, day);
                if (isFromDOB) {
                    // Birth dates run from 1 January 1885 up to the current moment.
                    mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    Calendar newCalendar = Calendar.getInstance();
                    newCalendar.set(Calendar.YEAR, 1885);
                    newCalendar.set(Calendar.MONTH, 0);
                    newCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    mDatePickerDialog.getDatePicker().setMinDate(newCalendar.getTimeInMillis());
                } else {
                    // The picker cannot go before the from-date, which is parsed as M/D/YYYY like
                    // the field text.
                    if (mEffectDateFrom.trim().length() > 0) {
                        Calendar newCalendar = Calendar.getInstance();
                        int E_year = Integer.parseInt(mEffectDateFrom.split("/")[2]);
                        int E_day = Integer.parseInt(mEffectDateFrom.split("/")[1]);
                        int E_month = Integer.parseInt(mEffectDateFrom.split("/")[0]) - 1;
                        newCalendar.set(Calendar.YEAR, E_year);
                        newCalendar.set(Calendar.MONTH, E_month);
                        newCalendar.set(Calendar.DAY_OF_MONTH, E_day);
                        mDatePickerDialog.getDatePicker().setMinDate(newCalendar.getTimeInMillis());
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                // The dialog is its own listener for Clear; DatePickerDialog cancels itself on its
                // negative button, which reaches onCancel below and blanks the field.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Clear", mDatePickerDialog);
            } catch (Exception c_e) {
                c_e.printStackTrace();
            }

            return mDatePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Months come back 0-based, hence month + 1; the text is not zero-padded, for example
            // 3/7/1990. A future birth date leaves the field unchanged and shows no message.
            if (isFromDOB) {
                if (!General.isFutureDateTime((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year))) {
                    mTvDate.setText((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                }
            } else {
                if (mEffectDateFrom.trim().length() > 0) {
                    // A to-date before mEffectDateFrom shows the error and keeps the old text.
                    if (General.isFromDateGToDate(mEffectDateFrom, (month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year))) {
                        General.ShowDialog("To Date cannot be smaller than From Date", getActivity());
                    } else {
                        mTvDate.setText((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                    }
                } else if (mDate.length() > 0) {
                    // Here the message shows when isFromDateGToDate returns false for mDate and
                    // the picked date.
                    if (!General.isFromDateGToDate(mDate, (month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year))) {
                        General.ShowDialog("To Date cannot be smaller than From Date", getActivity());
                    } else {
                        // Picking into a field other than the shared to-date clears mTvDateTo, so
                        // a to-date chosen against the old value does not remain.
                        if (mTvDateTo == mTvDate) {
                            mTvDate.setText((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                        } else {
                            mTvDateTo.setText("");
                            mTvDate.setText((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                        }
                    }
                } else {
                    if (mTvDateTo == mTvDate) {
                        mTvDate.setText((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                    } else {
                        mTvDateTo.setText("");
                        mTvDate.setText((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                    }
                }

            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Runs for Clear as well as for a back press or an outside tap, so any dismissal
            // without a picked date empties the field.
            mTvDate.setText("");
            super.onCancel(dialog);
        }

    }
}
