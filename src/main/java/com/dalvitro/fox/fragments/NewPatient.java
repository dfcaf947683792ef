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
}
