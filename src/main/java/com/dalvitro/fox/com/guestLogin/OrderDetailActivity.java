/*
 * Builds a referral order from the JSON passed in the launching intent, shows its six sections in
 * a pager that cannot be swiped, and sends the order to the server first for signing and then for
 * submission. onCreate copies the referral data into the static request mObj and into shared
 * static state held by PatientLookup, ProcedureInfo, General and MainActivity.mObjSignOrder, so
 * the pager's fragments and this activity read and write the same objects. The submit row checks
 * that state and calls signinOrder, after a signature choice for the External_User_Ord_Ref_Source
 * user type; the returned HTML is shown in a WebView, and the continue view then calls
 * submitSendOrder or opens the email/fax dialog. A successful submission, or answering NO when
 * leaving, clears the shared statics and the stored image files and opens OrderListActivity.
 */
package com.dalvitro.fox.com.guestLogin;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.adapter.OrderDetailPagerAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.Operation;
import com.dalvitro.fox.com.guestLogin.common.PermissionsHelper;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSigninOrder;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSubmitSendOrder;
import com.dalvitro.fox.com.guestLogin.model.response.GetDataForReferralResponse;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.PatientSearch;
import com.dalvitro.fox.com.guestLogin.model.response.SearchICD;
import com.dalvitro.fox.com.guestLogin.model.response.SearchOrderRef;
import com.dalvitro.fox.com.guestLogin.model.response.SigninOrder;
import com.dalvitro.fox.com.guestLogin.model.response.SubmitOrderByDocument;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.fragments.ACO_SNF_Search;
import com.dalvitro.fox.fragments.DiagnoseInfo;
import com.dalvitro.fox.fragments.FeedBack;
import com.dalvitro.fox.fragments.GetImagesGallery;
import com.dalvitro.fox.fragments.NewPatient;
import com.dalvitro.fox.fragments.OrderingReferalSearch;
import com.dalvitro.fox.fragments.OrdreSource;
import com.dalvitro.fox.fragments.PatientLookup;
import com.dalvitro.fox.fragments.ProcedureInfo;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.CustomViewPager;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.github.gcacace.signaturepad.views.SignaturePad;

import info.hoang8f.widget.FButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends AppCompatActivity implements EventListener.NotificationListener {

    LinearLayout li_submitOrder;
    RelativeLayout li_toolbar;
    RTextView tv_header_name, tv_ordername;
    /**
     * Request that submitSendOrder posts. It is public and static, so other classes can reach it
     * and it outlives this instance, but onCreate replaces it with a new, empty request every time
     * the activity is created.
     */
    public static ReqSubmitSendOrder mObj;
    /**
     * Referral data parsed by Gson from the "GetData" intent extra. It is null when the extra is
     * missing, and then onCreate skips the whole prefill.
     */
    public GetDataForReferralResponse mgetDataForReferralResponse;
    /**
     * Section pager. Paging is disabled and touches are consumed, so pages change only through
     * setCurrentItem calls from the section rows, onNotificationListener and the back handling.
     */
    CustomViewPager mVPOrderdetail;
    OrderDetailPagerAdapter orderDetailPagerAdapter;
    /**
     * Holds the signed-order WebView. It is made visible when signinOrder gets an HTML response
     * and hidden again by the iv_gout click.
     */
    RelativeLayout sendnSave;
    ImageView iv_gout, iv_logout;
    /**
     * Set by the signature pad's listener when a stroke is finished and cleared when the pad is
     * cleared. The save button sends a signature only while this is true.
     */
    Boolean isSign = false;
    Bitmap signatureBitmaps  = null;
    /**
     * Base64 text of the last saved signature image. It is reset to "" each time the signature
     * choice dialog opens, and the continue view copies it into the submit request for the
     * External_User_Ord_Ref_Source user type.
     */
    String signBase64 = "";
    private SignaturePad mSignaturePad;
    private Button mClearButton;
    private Button mSaveButton;
    private WebView mWVSignOrder;
    private MyProgress mProgress;
    private PermissionsHelper mPermissions;
    /**
     * Email/fax dialog built by EmailFaxPopup. It stays null until that method runs, and onDestroy
     * dismisses it inside a try.
     */
    AlertDialog alertDialog;
    LinearLayout li_dialog,li_email,li_header,li_fax;
    LinearLayout li_send_email,li_send_fax;
    RButton btn_cancel;
    REditText edt_email,edt_notes,edt_sub,edt_fax,tv_sender;
    RTextView tv_emailrequest,tv_faxemail_header,tv_faxrequest;
    ImageView iv_dismiss;
    REditText tvsub;
    /**
     * Boxed flag set at the start of every afterTextChanged call in the fax formatter. It records
     * whether that pass rewrote the text and so must call setText.
     */
    Boolean isFormatting ;
    View mContinue;
    private RelativeLayout li_referralType;
    private RTextView referralType;


    /**
     * Shared static flags and notes. isAddedInScanning and insuranceNotes are copied into both the
     * sign request and the submit request, and isFromImage is reset when the patient lookup
     * section opens.
     */
    public static boolean isFromImage = false;
    public static boolean isAddedInScanning = false;
    public static String insuranceNotes = "";
    /**
     * Built from General.orderRef's NPI, phone and fax when a verbal order has no on-behalf-of id.
     * It fills the "On Behalf of" part of the verbal order summary line.
     */
    String manualBehalfOf = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details);
        li_submitOrder = (LinearLayout) findViewById(R.id.li_submitOrder);
        li_toolbar = (RelativeLayout) findViewById(R.id.li_toolbar);
        tv_ordername = (RTextView) findViewById(R.id.tv_ordername);
        tv_header_name = (RTextView) findViewById(R.id.tv_header_name);
        sendnSave  = findViewById(R.id.sendnSave);
        iv_gout  = (ImageView) findViewById(R.id.iv_gout);
        iv_logout  = (ImageView) findViewById(R.id.iv_logout);
        mWVSignOrder =(WebView) findViewById(R.id.wvSignOrder);
        mContinue = findViewById(R.id.li_Continue);
        referralType = (RTextView) findViewById(R.id.tv_referralType);
        li_referralType = (RelativeLayout) findViewById(R.id.li_referralType);

        // The referral type label depends only on PatientLookup.is_SA: 0 shows the traditional
        // label, and any other value shows the strategic account label.
        if(PatientLookup.is_SA == 0)
            referralType.setText("Traditional Referral");
        else referralType.setText("Strategic Account");


        // Gson returns null for a null string, so a missing extra leaves
        // mgetDataForReferralResponse null rather than throwing.
        mgetDataForReferralResponse = (GetDataForReferralResponse) new Gson().fromJson(getIntent().getStringExtra("GetData"), GetDataForReferralResponse.class);
        // A fresh request and its sub-objects are created before anything is copied in, so the
        // field assignments and list adds below never meet a null container.
        mObj = new ReqSubmitSendOrder();
        mObj.newOrder = new ReqSubmitSendOrder.NewOrder();
        mObj.submitOrder = new ReqSubmitSendOrder.SubmitOrder();
        mObj.Base64Images = new ArrayList<String>();


        // The lookup statics are cleared before the prefill so that a patient from an earlier
        // order never carries over. selectedNewPatient and its insurance info are refilled from
        // GetData, and the refilled patient is the selected one.
        PatientLookup.selectedNewPatient =  null;
        PatientLookup.SelectedPatient =  null;
        PatientLookup.selectedNewPatientInsuranceInfo =  null;
        PatientLookup.patientInsuranceInfo =  null;

        // icdList and diagnosisInformation start empty. When the referral has diagnoses, both
        // lists are replaced and filled below, and both stay empty otherwise.
        mObj.newOrder.diagDict = new ReqSubmitSendOrder.DiagDict();
        mObj.newOrder.diagDict.icdList = new ArrayList<SearchICD.ICDcode>();

        mObj.submitOrder.diagnosisInformation = new ArrayList<String>();
        tv_header_name.setText("Order Details");
        General.hideSoftKeyboard(this);

        // The whole prefill runs only when the referral JSON was parsed. Without it the request
        // keeps its empty defaults, the PatientLookup statics stay null, and the submit row's
        // first check reports that no client is selected.
        if(mgetDataForReferralResponse != null)
        {
            // Each patient field is written both to the shared selectedNewPatient and to the
            // submit request. If patient is null, the first read throws after selectedNewPatient
            // has been created, so an empty Patient object is kept and the rest of onCreate goes
            // on.
            try
            {
                PatientLookup.selectedNewPatient = new PatientSearch.Patient();
                PatientLookup.selectedNewPatient.firstName = mgetDataForReferralResponse.patient.firstName;
                mObj.submitOrder.patientFirstName = mgetDataForReferralResponse.patient.firstName;
                PatientLookup.selectedNewPatient.lastName = mgetDataForReferralResponse.patient.lastName;
                mObj.submitOrder.patientLastName = mgetDataForReferralResponse.patient.lastName;
                PatientLookup.selectedNewPatient.sSN = mgetDataForReferralResponse.patient.sSN;
                PatientLookup.selectedNewPatient.gender = mgetDataForReferralResponse.patient.gender;
                mObj.submitOrder.gender = mgetDataForReferralResponse.patient.gender;
                PatientLookup.selectedNewPatient.mI = mgetDataForReferralResponse.patient.mI;
                PatientLookup.selectedNewPatient.mRN = mgetDataForReferralResponse.patient.mRN;
                mObj.submitOrder.mRN = mgetDataForReferralResponse.patient.mRN;
                PatientLookup.selectedNewPatient.dateOfBirth = mgetDataForReferralResponse.patient.dateOfBirth;
                mObj.submitOrder.dOB = mgetDataForReferralResponse.patient.dateOfBirth;
                PatientLookup.selectedNewPatient.homePhone = mgetDataForReferralResponse.patient.homePhone;
                PatientLookup.selectedNewPatient.workPhone = mgetDataForReferralResponse.patient.mobilePhone;
                PatientLookup.selectedNewPatient.mobilePhone = mgetDataForReferralResponse.patient.mobilePhone;
                mObj.submitOrder.mobileNumber = mgetDataForReferralResponse.patient.mobilePhone;
                PatientLookup.selectedNewPatient.emergencyContact = mgetDataForReferralResponse.patient.emergencyContact;
                mObj.submitOrder.EmergencyContactNum = mgetDataForReferralResponse.patient.emergencyContact;
                PatientLookup.selectedNewPatient.pOAContact = mgetDataForReferralResponse.patient.pOAContact;
                mObj.submitOrder.EmergencyContactName = mgetDataForReferralResponse.patient.pOAContact;
                PatientLookup.selectedNewPatient.patientAccount = mgetDataForReferralResponse.patient.patientAccount;
                mObj.newOrder.patientAccount = mgetDataForReferralResponse.patient.patientAccount;
                mObj.submitOrder.accountNumber = mgetDataForReferralResponse.patient.patientAccount;
                PatientLookup.selectedNewPatient.email = mgetDataForReferralResponse.patient.email;
                PatientLookup.selectedNewPatient.createdBy = mgetDataForReferralResponse.patient.createdBy;
                PatientLookup.selectedNewPatient.providerCode = mgetDataForReferralResponse.patient.providerCode;
                PatientLookup.selectedNewPatient.practiceOrganizationId = mgetDataForReferralResponse.patient.practiceOrganizationID;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // SelectedPatient and selectedNewPatient now refer to the same object, so a change
            // made through either reference is seen through both.
            PatientLookup.SelectedPatient = PatientLookup.selectedNewPatient;
            // The insurance info always gets four empty lists, even when the referral has no
            // address or insurance data, so the code that reads them later can iterate without
            // null checks.
            PatientLookup.selectedNewPatientInsuranceInfo = new PatientInsuranceInfo();
            PatientLookup.selectedNewPatientInsuranceInfo.patientAddresses = new ArrayList<PatientInsuranceInfo.PatientAddress>();
            PatientLookup.selectedNewPatientInsuranceInfo.PatientConacts = new ArrayList<PatientInsuranceInfo.PatientContactInfo>();
            PatientLookup.selectedNewPatientInsuranceInfo.patientInsurances = new ArrayList<PatientInsuranceInfo.PatientInsurance>();
            PatientLookup.selectedNewPatientInsuranceInfo.autoPopulate = new ArrayList<PatientInsuranceInfo.AutoPopulate>();


            // The address, auto-populate, contact and insurance lists are copied only when this
            // block exists. Each list is skipped when it is null or empty.
            if(mgetDataForReferralResponse.patientAddressInsuranceInfo != null ){
                PatientLookup.selectedNewPatientInsuranceInfo.PatientLocality = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientLocality;


                // Each address is copied field by field into a new PatientAddress. The add sits
                // inside the try, so an entry that throws while being copied is left out of the
                // list.
                if(mgetDataForReferralResponse.patientAddressInsuranceInfo.patientAddresses != null && mgetDataForReferralResponse.patientAddressInsuranceInfo.patientAddresses.size() > 0)
                {
                    for(int i = 0; i < mgetDataForReferralResponse.patientAddressInsuranceInfo.patientAddresses.size(); i++)
                    {
                        PatientInsuranceInfo.PatientAddress objAddress = new PatientInsuranceInfo.PatientAddress();;
                        try
                        {
                            objAddress.pATIENTADDRESSHISTORYID = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientAddresses.get(i).pATIENTADDRESSHISTORYID;
                            objAddress.addressType = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientAddresses.get(i).addressType;
                            objAddress.zIP = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientAddresses.get(i).zIP;
                            objAddress.city = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientAddresses.get(i).city;
                            objAddress.state = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientAddresses.get(i).state;
                            objAddress.address = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientAddresses.get(i).address;
                            objAddress.code = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientAddresses.get(i).cODE;
                            objAddress.name = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientAddresses.get(i).nAME;
                            objAddress.posID = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientAddresses.get(i).pOSID;
                            objAddress.region = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientAddresses.get(i).region;
                            PatientLookup.selectedNewPatientInsuranceInfo.patientAddresses.add(objAddress);

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }

                }

                // Unlike the other lists, the add here sits outside the try. An auto-populate
                // entry that throws partway through is still added, with the fields set before the
                // failure and default values after it.
                if(mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate != null && mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.size() > 0)
                {
                    for(int i = 0; i < mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.size(); i++)
                    {
                        PatientInsuranceInfo.AutoPopulate objAutoPopulate = new PatientInsuranceInfo.AutoPopulate();;
                        try
                        {
                            objAutoPopulate.wORKID = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).wORKID;
                            objAutoPopulate.sENDERID = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).sENDERID;
                            objAutoPopulate.treatmentLocation = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).treatmentLocation;
                            objAutoPopulate.pATIENTACCOUNT = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).pATIENTACCOUNT;
                            objAutoPopulate.cODE = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).cODE;
                            objAutoPopulate.fIRSTNAME = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).fIRSTNAME;
                            objAutoPopulate.lASTNAME = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).lASTNAME;
                            objAutoPopulate.aDDRESS = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).aDDRESS;
                            objAutoPopulate.fAX = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).fAX;
                            objAutoPopulate.pHONE = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).pHONE;
                            objAutoPopulate.nPI = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).nPI;
                            objAutoPopulate.oRSRegion = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).rEFERRALREGION;
                            objAutoPopulate.UserEmail = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).userEmail;
                            objAutoPopulate.NOTES = mgetDataForReferralResponse.patientAddressInsuranceInfo.autoPopulate.get(i).nOTES;

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        PatientLookup.selectedNewPatientInsuranceInfo.autoPopulate.add(objAutoPopulate);
                    }

                }



                // Contacts are copied field by field, including the flag and country fields. As
                // with addresses, an entry that throws while being copied is not added.
                if(mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts != null && mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.size() > 0)
                {
                    for(int i = 0; i < mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.size(); i++)
                    {
                        PatientInsuranceInfo.PatientContactInfo objPatientContact = new PatientInsuranceInfo.PatientContactInfo();;
                        try{
                            objPatientContact.Patient_Account = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).patientAccount;
                            objPatientContact.ContactTypeName = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).contactTypeName;
                            objPatientContact.PatientContactID = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).patientContactID;
                            objPatientContact.ContactTypeID = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).contactTypeID;
                            objPatientContact.LastName = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).lastName;
                            objPatientContact.MI = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).mI;
                            objPatientContact.FirstName = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).firstName;
                            objPatientContact.Zip = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).zip;
                            objPatientContact.City = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).city;
                            objPatientContact.State = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).state;
                            objPatientContact.Address = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).address;
                            objPatientContact.EmailAddress = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).emailAddress;
                            objPatientContact.HomePhone = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).homePhone;
                            objPatientContact.CellPhone = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).cellPhone;
                            objPatientContact.WorkPhone = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).workPhone;
                            objPatientContact.PreferredContact = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).preferredContact;
                            objPatientContact.Flag_Service_Location = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).flagServiceLocation;
                            objPatientContact.Flag_Lives_In_Household_SLC = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).flagLivesInHouseholdSLC;
                            objPatientContact.Flag_Power_Of_Attorney_Medical = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).flagPowerOfAttorneyMedical;
                            objPatientContact.Flag_Power_Of_Attorney_Financial = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).flagPowerOfAttorneyFinancial;
                            objPatientContact.Flag_Power_Of_Attorney = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).flagPowerOfAttorney;
                            objPatientContact.Flag_Emergency_Contact = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).flagEmergencyContact;
                            objPatientContact.Flag_Preferred_Contact = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).flagPreferredContact;
                            objPatientContact.Flag_Financially_Responsible_Party = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).flagFinanciallyResponsibleParty;
                            objPatientContact.Country_ID = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).countryID;
                            objPatientContact.Country_CODE = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).countryCODE;
                            objPatientContact.Country_NAME = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientConacts.get(i).countryNAME;
                            PatientLookup.selectedNewPatientInsuranceInfo.PatientConacts.add(objPatientContact);

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }

                }

                // Each insurance gets its subscriber only when subscriberInfo is present. The
                // insurance itself is added inside its own try, so a failure in the subscriber
                // copy does not stop the insurance from being added.
                if(mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances != null && mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.size() > 0)
                {
                    for(int i = 0; i < mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.size(); i++)
                    {
                        PatientInsuranceInfo.PatientInsurance objPatientInsurance = new PatientInsuranceInfo.PatientInsurance();
                        PatientInsuranceInfo.Subscriber objSubscriber = new PatientInsuranceInfo.Subscriber();;
                        try
                        {
                            if(mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).subscriberInfo != null)
                            {
                                try
                                {
                                    objSubscriber.SubscriberCode = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).subscriberInfo.subscriberCode;
                                    objSubscriber.FirstName = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).subscriberInfo.firstName;
                                    objSubscriber.MI = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).subscriberInfo.mI;
                                    objSubscriber.LastName = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).subscriberInfo.lastName;
                                    objSubscriber.Address = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).subscriberInfo.address;
                                    objSubscriber.Zip= mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).subscriberInfo.zip;
                                    objSubscriber.City =mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).subscriberInfo.city;
                                    objSubscriber.State = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).subscriberInfo.state;
                                    objSubscriber.Phone = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).subscriberInfo.phone;
                                    objSubscriber.DOB = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).subscriberInfo.dOB;
                                    objSubscriber.Gender =  mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).subscriberInfo.gender;
                                    objPatientInsurance.subscriber = objSubscriber;
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            try
                            {
                                objPatientInsurance.code = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).cODE;
                                objPatientInsurance.name = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).nAME;
                                objPatientInsurance.financialClassId = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).fINANCIALCLASSID;
                                objPatientInsurance.patientInsuranceID = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).patientInsuranceID;
                                objPatientInsurance.insuranceID = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).insuranceID;
                                objPatientInsurance.insuranceType = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).insuranceType;
                                objPatientInsurance.policyNumber =  mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).policyNumber;
                                objPatientInsurance.groupNumber = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).groupNumber;
                                objPatientInsurance.effectiveFrom = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).effectiveFrom;
                                objPatientInsurance.effectiveTo = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).effectiveTo;
                                objPatientInsurance.relationship = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).relationship;
                                objPatientInsurance.insuranceName = mgetDataForReferralResponse.patientAddressInsuranceInfo.patientInsurances.get(i).insuranceName;
                                PatientLookup.selectedNewPatientInsuranceInfo.patientInsurances.add(objPatientInsurance);

                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                }
            }

            // General.userLoginResponse is read here outside any try. It must already be set when
            // this activity starts, or onCreate throws.
            mObj.newOrder.senderName = General.userLoginResponse.userName;
            mObj.submitOrder.signedBy = General.userLoginResponse.userName;

            // Work Referral//
            mObj.newOrder.senderType = mgetDataForReferralResponse.workReferral.senderTypeName;
            // workReferral is read outside any try in these lines, so a referral without it makes
            // onCreate throw here. The type, discipline and document ids go to newOrder, and their
            // display names go to submitOrder.
            mObj.submitOrder.senderType = mgetDataForReferralResponse.workReferral.senderTypeName;
            mObj.newOrder.senderTypeId = mgetDataForReferralResponse.workReferral.senderTypeId;

            mObj.newOrder.disciplineId = mgetDataForReferralResponse.workReferral.disciplineId;

            mObj.newOrder.documentTypeId= mgetDataForReferralResponse.workReferral.documentTypeId;
            mObj.submitOrder.documentType = mgetDataForReferralResponse.workReferral.documentTypeName;

            mObj.submitOrder.disipline = mgetDataForReferralResponse.workReferral.disciplineName;

            // The source name is formatted "Last, First" from the logged-in user.
            mObj.submitOrder.sourcename = General.userLoginResponse.lastName +", "+ General.userLoginResponse.firstName;
            // General.orderRef is replaced with a new, empty reference on every creation. It is
            // filled below only when the referral has an ordering source with a last name, and the
            // verbal order text and the submit row read it later.
            General.orderRef = new SearchOrderRef.OrderRef();

            // A source without a last name is treated as absent, so none of its values reach
            // orderRef, mObjSignOrder or the request.
            if(mgetDataForReferralResponse.oRS != null && mgetDataForReferralResponse.oRS.lASTNAME != null){

                try {

                    // The chained assignments write the same source value into several holders at
                    // once: the request, General.orderRef and MainActivity.mObjSignOrder. That
                    // last object must already exist, or the catch below ends the copy partway.
                    mObj.newOrder.senderID = General.orderRef.sOURCEID = mgetDataForReferralResponse.oRS.sOURCEID;
                    MainActivity.mObjSignOrder.orsPhone  = mgetDataForReferralResponse.oRS.phone;
                    MainActivity.mObjSignOrder.orsNpi  = General.orderRef.nPI = mgetDataForReferralResponse.oRS.nPI;
                    MainActivity.mObjSignOrder.orsFax  = mgetDataForReferralResponse.oRS.fAX;
                    General.orderRef.fax = mgetDataForReferralResponse.oRS.fAX;
                    MainActivity.mObjSignOrder.oRSRegion  =  General.orderRef.oRSRegion = mgetDataForReferralResponse.oRS.rEFERRALREGION;
                    mObj.submitOrder.refferalLastName= General.orderRef.lASTNAME = mgetDataForReferralResponse.oRS.lASTNAME;
                    mObj.submitOrder.refferalFirstName = General.orderRef.fIRSTNAME = mgetDataForReferralResponse.oRS.fIRSTNAME;
                    mObj.submitOrder.orsPhone = General.orderRef.phone = mgetDataForReferralResponse.oRS.phone;
                    mObj.submitOrder.orsNpi = mgetDataForReferralResponse.oRS.nPI;
                    mObj.submitOrder.orsFax = mgetDataForReferralResponse.oRS.fAX;
                    mObj.submitOrder.oRSRegion = mgetDataForReferralResponse.oRS.rEFERRALREGION;
                    mObj.newOrder.senderEmail = General.orderRef.UserEmail =  General.userLoginResponse.email;

                    // The email later offered in the email dialog is the source's own email when
                    // it has one, and the logged-in user's email otherwise.
                    if(TextUtils.isEmpty(mgetDataForReferralResponse.oRS.userEmail))
                        General.emailAddress =  General.userLoginResponse.email;
                    else General.emailAddress =   mgetDataForReferralResponse.oRS.userEmail;

                    // An ordering source with a non-empty source id is marked as not temporary
                    // ("false"), and one without an id as temporary ("true"). The same rule is
                    // applied again after the procedure data.
                    if(General.orderRef.sOURCEID != null && !TextUtils.isEmpty(General.orderRef.sOURCEID))
                        mObj.newOrder.Is_Temp_ORS = "false";
                    else mObj.newOrder.Is_Temp_ORS = "true";
                }
                catch (Exception e)
                {
                   e.printStackTrace();
                }

            }

            // The treatment location is matched against "Private Home" ignoring case. Only that
            // name copies the location's address into the private-home fields, and any other name
            // blanks them and clears isPrivateHome.
            if(mgetDataForReferralResponse.treatmentLoc != null && mgetDataForReferralResponse.treatmentLoc.locName != null)
            {
                try
                {
                    if(mgetDataForReferralResponse.treatmentLoc.locName.equalsIgnoreCase("Private Home"))
                    {
                        mObj.submitOrder.privateHomeZip = mgetDataForReferralResponse.treatmentLoc.zIP;
                        mObj.submitOrder.privateHomeCity = mgetDataForReferralResponse.treatmentLoc.city;
                        mObj.submitOrder.privateHomeState = mgetDataForReferralResponse.treatmentLoc.state;
                        mObj.submitOrder.privateHomeAddress = mgetDataForReferralResponse.treatmentLoc.address;
                        mObj.submitOrder.privateHomeRegion = "";
                        mObj.submitOrder.isPrivateHome = true;
                    }
                    else
                    {
                        mObj.submitOrder.privateHomeZip = "";
                        mObj.submitOrder.privateHomeCity = "";
                        mObj.submitOrder.privateHomeState = "";
                        mObj.submitOrder.privateHomeAddress = "";
                        mObj.submitOrder.privateHomeRegion ="";
                        mObj.submitOrder.isPrivateHome = false;
                    }

                    // Both request parts get the location name. The location id is set only when
                    // it is non-empty, so otherwise newOrder keeps its default.
                    mObj.newOrder.treatmentLocation = mObj.submitOrder.treatmentLocation = mgetDataForReferralResponse.treatmentLoc.locName;
                    if(!TextUtils.isEmpty(mgetDataForReferralResponse.treatmentLoc.lOCID))
                        mObj.newOrder.treatmentLocationID =  mgetDataForReferralResponse.treatmentLoc.lOCID;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Each diagnosis is turned into an ICDcode holding the code and its description.
            // Nothing is added when the referral has no diagnoses.
            List<SearchICD.ICDcode> listArray = new ArrayList<SearchICD.ICDcode>();
            if(mgetDataForReferralResponse.diag != null && mgetDataForReferralResponse.diag.size() > 0)
            {
                List<GetDataForReferralResponse.Diag> diagList = mgetDataForReferralResponse.diag;

                // The lists created earlier are replaced with new empty ones, so only this
                // referral's diagnoses end up in the request.
                mObj.newOrder.diagDict.icdList = new ArrayList<SearchICD.ICDcode>();
                mObj.submitOrder.diagnosisInformation = new ArrayList<String>();

                for(int i = 0; i < diagList.size(); i++)
                {
                    SearchICD.ICDcode icdcode = new SearchICD.ICDcode();
                    icdcode.cODE = diagList.get(i).diagnosisCode;
                    icdcode.cODEDESCRIPTION = diagList.get(i).diagnosisDesc;
                    listArray.add(icdcode);
                }
            }

            // Each code is added to icdList, mirrored into Diagnosis_Code and Diagnosis_Desc, and
            // listed as "code description". For example, code C with description D becomes the
            // entry "C D".
            if(listArray.size() > 0)
            {
                mObj.newOrder.diagDict.icdList.addAll(listArray);
                for (SearchICD.ICDcode listArray2 : listArray) {
                    listArray2.Diagnosis_Code = listArray2.cODE;
                    listArray2.Diagnosis_Desc = listArray2.cODEDESCRIPTION;
                    mObj.submitOrder.diagnosisInformation.add(listArray2.Diagnosis_Code + " " + listArray2.Diagnosis_Desc);
                }
            }

            try
            {
                // The urgent and post-acute flags are stored as "1" or "0" in the static
                // ProcedureInfo fields. A value counts as set only when it is non-empty and equals
                // "true" ignoring case.
                if(!TextUtils.isEmpty(mgetDataForReferralResponse.workReferral.iSEMERGENCYORDER) && mgetDataForReferralResponse.workReferral.iSEMERGENCYORDER.equalsIgnoreCase("true"))
                    ProcedureInfo.urgent = "1";
                else ProcedureInfo.urgent = "0";

                // In both branches newOrder.iSPOSTACUTE first receives the raw referral text. It
                // is replaced further down by the "1"/"0" value held in ProcedureInfo.acute.
                if(!TextUtils.isEmpty(mgetDataForReferralResponse.workReferral.iSPOSTACUTE) && mgetDataForReferralResponse.workReferral.iSPOSTACUTE.equalsIgnoreCase("true"))
                {
                    try
                    {
                        ProcedureInfo.acute = "1";
                        mObj.newOrder.iSPOSTACUTE =  mgetDataForReferralResponse.workReferral.iSPOSTACUTE;

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                    {
                    ProcedureInfo.acute = "0";
                    mObj.newOrder.iSPOSTACUTE =  mgetDataForReferralResponse.workReferral.iSPOSTACUTE;
                }

                // The health name and number are kept only when evaluate-and-treat is "true"
                // ignoring case, and are blanked otherwise. The raw flag is copied in either case.
                if(mgetDataForReferralResponse.workReferral.iSEVALUATETREAT != null && mgetDataForReferralResponse.workReferral.iSEVALUATETREAT.equalsIgnoreCase("true"))
                {

                    mObj.newOrder.hEALTHNUMBER = mgetDataForReferralResponse.workReferral.hEALTHNUMBER;
                    mObj.newOrder.hEALTHNAME =  mgetDataForReferralResponse.workReferral.hEALTHNAME;
                }
                else
                    {
                    mObj.newOrder.hEALTHNAME ="";
                    mObj.newOrder.hEALTHNUMBER = "";
                }

                mObj.newOrder.iSEVALUATETREAT = mgetDataForReferralResponse.workReferral.iSEVALUATETREAT;

                // isVerbalOrder is dereferenced without a null check. If it is null, the outer
                // catch skips everything up to the end of this try, including
                // procedureInformation, which then stays null.
                if(mgetDataForReferralResponse.workReferral.isVerbalOrder.equalsIgnoreCase("true"))
                    mObj.newOrder.isVerbalOrder = "1";
                else mObj.newOrder.isVerbalOrder = "0";

            // A missing specialty program becomes "", so the summary line below can trim it
            // without a null check.
            if(TextUtils.isEmpty(mgetDataForReferralResponse.specialityPrograms))
                mObj.newOrder.specialityPrograms =  "";
            else mObj.newOrder.specialityPrograms = mgetDataForReferralResponse.specialityPrograms;

                // For a verbal order, an on-behalf-of id that is empty or "0" is marked temporary.
                // For a non-verbal order, all verbal fields are blanked and the flag is "false".
                if(mgetDataForReferralResponse.workReferral.isVerbalOrder.equalsIgnoreCase("true"))
                {
                    mObj.newOrder.onBehalfOfId = mgetDataForReferralResponse.workReferral.onBehalfOfID;
                    if(TextUtils.isEmpty(mObj.newOrder.onBehalfOfId) || mObj.newOrder.onBehalfOfId.equalsIgnoreCase("0"))
                        mObj.newOrder.Is_Temp_OnBehalfOf = "true";
                    else mObj.newOrder.Is_Temp_OnBehalfOf = "false";
                    mObj.newOrder.recievedBy = mgetDataForReferralResponse.workReferral.recievedBy;
                    mObj.newOrder.dateTime = mgetDataForReferralResponse.workReferral.dateTime;
                }
                else
                {
                    mObj.newOrder.onBehalfOfId = "";
                    mObj.newOrder.Is_Temp_OnBehalfOf = "false";
                    mObj.newOrder.recievedBy = "";
                    mObj.newOrder.dateTime = "";
                }

                // These lines become the procedureInformation entries shown on the signed order.
                // Only some of them are added, depending on the flags checked further down.
                String str1 = "Referral Source/Specialty: "+ mObj.newOrder.specialityPrograms.trim();
                // Urgent and post-acute lines read the "1"/"0" flags set above and show "Yes" or
                // "NO".
                String str2 =  "Urgent Referral: "+ (ProcedureInfo.urgent.equalsIgnoreCase("1") ? "Yes" : "NO");
                String str3 =  "Reason for urgency: "+ mgetDataForReferralResponse.workReferral.rEASONFORTHEURGENCY;
                String str4= "Is Post Acute Order: "+ (ProcedureInfo.acute.equalsIgnoreCase("1") ? "Yes" : "NO");
                // The discharge date is reformatted through General.parseDOBDateFromDateTime, and
                // the same call fills newOrder's discharge date below.
                String str5 ="Discharge Date: "+ General.parseDOBDateFromDateTime(mgetDataForReferralResponse.workReferral.eXPECTEDDISCHARGEDATE);
                String str6 =  "Home Health & Hospice Name (where patient is to be treated evaluated):  [] "+ mgetDataForReferralResponse.workReferral.hEALTHNAME;
                // "&#x2011;" is the HTML entity for a non-breaking hyphen, so the number cannot
                // wrap at its dashes when shown as HTML.
                String str7 =  "Home Health & Hospice Contact Number: "+ (mgetDataForReferralResponse.workReferral.hEALTHNUMBER == null ? "" : mgetDataForReferralResponse.workReferral.hEALTHNUMBER.trim().replace("-","&#x2011;"));
                // This line reads the "1"/"0" form of the verbal flag set above, not the
                // referral's "true" text.
                String str8=  "Verbal order: "+ (mObj.newOrder.isVerbalOrder.equalsIgnoreCase("1") ? "Yes" : "NO");


                String str9 = "";
                // date and time parts of the verbal order's dateTime
                String[] dates = null;

                // A non-verbal order has no verbal order details (and no date and time to split).
                // With an on-behalf-of id, the name comes from orderRef only when that reference
                // has a source id; otherwise the name is left empty.
                if(mObj.newOrder.isVerbalOrder.equalsIgnoreCase("0"))
                    str9 = "";
                else if(!TextUtils.isEmpty(mObj.newOrder.onBehalfOfId)){

                    // The limit of 2 splits only at the first space. For example, "D T P" gives
                    // ["D", "T P"], so the time part keeps any trailing marker, and a value with
                    // no space leaves the time empty.
                    dates = mgetDataForReferralResponse.workReferral.dateTime.split(" ", 2);
                    // The on-behalf-of name is "Last, First" taken from orderRef only when
                    // orderRef has a last name and a non-empty source id, and otherwise it is left
                    // empty.
                    str9=   "Verbal Order Details: On Behalf of: "+
                            ( General.orderRef != null && General.orderRef.lASTNAME !=null && General.orderRef.sOURCEID != null && !TextUtils.isEmpty(General.orderRef.sOURCEID)  ? (General.orderRef.lASTNAME + ", " + General.orderRef.fIRSTNAME) : "" )+
                            ", " + "Received by: " + mgetDataForReferralResponse.workReferral.recievedBy + ", " +
                                     "Date: " + dates[0] + ", " + "Time: " + (dates.length > 1 ? dates[1] : "") ;

                }
                else if(General.orderRef != null){
                    // The contact summary is assembled from whichever of NPI, phone and fax are
                    // present. For example, NPI n, phone p and fax f give "NPI: n | P: p' | F:
                    // f'", where p' and f' are the formatted numbers; with only an NPI it ends in
                    // " | ".
                    manualBehalfOf = "";

                    if(!TextUtils.isEmpty(General.orderRef.nPI))
                        manualBehalfOf = "NPI: " +General.orderRef.nPI +" | ";
                    if(!TextUtils.isEmpty(General.orderRef.phone))
                        manualBehalfOf = manualBehalfOf + "P: " + General.GetFormatMobilePhone(General.orderRef.phone) +" | ";
                    if(!TextUtils.isEmpty(General.orderRef.fax))
                        manualBehalfOf = manualBehalfOf +"F: "  + General.GetFormatMobilePhone(General.orderRef.fax);

                    try
                    {
                        // This split has no limit. The lines below read three space-separated
                        // parts (date, time and the part after it), so a value with fewer parts
                        // throws there, and the outer catch then skips the rest of the procedure
                        // block.
                        dates = mgetDataForReferralResponse.workReferral.dateTime.split(" ");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    if(! TextUtils.isEmpty(manualBehalfOf)) {
                        str9 = "Verbal Order Details: On Behalf of: " +
                                " ( " + manualBehalfOf + " ) " + ", " + "Received by: " + mgetDataForReferralResponse.workReferral.recievedBy + ", " +
                                "Date: " + dates[0] + ", " + "Time: " + dates[1] + " " + dates[2];
                    }
                    else str9 = "Verbal Order Details: On Behalf of: " + "" + ", " + "Received by: " + mgetDataForReferralResponse.workReferral.recievedBy + ", " +
                                "Date: " + dates[0] + ", " + "Time: " + dates[1] + " " + dates[2];

                }
                else str9 = "Verbal Order Details: On Behalf of: " + "" + ", " + "Received by: " + mgetDataForReferralResponse.workReferral.recievedBy + ", " +
                            "Date: " + dates[0] + ", " + "Time: " + dates[1] + " " + dates[2];

                // The discharge date is stored on newOrder whether or not the order is post-acute,
                // while the summary line for it is added only for post-acute orders.
                mObj.newOrder.eXPECTEDDISCHARGEDATE = General.parseDOBDateFromDateTime(mgetDataForReferralResponse.workReferral.eXPECTEDDISCHARGEDATE) ;

                // The entries are added in a fixed order: specialty, urgent, reason (only if
                // non-empty), post-acute, discharge date (only if post-acute), health name and
                // number (each only if non-empty), and then the two verbal lines for verbal
                // orders.
                mObj.submitOrder.procedureInformation = new ArrayList<String>();
                mObj.submitOrder.procedureInformation.add(str1);
                mObj.submitOrder.procedureInformation.add(str2);
                if(!TextUtils.isEmpty(mgetDataForReferralResponse.workReferral.rEASONFORTHEURGENCY))
                    mObj.submitOrder.procedureInformation.add(str3);
                mObj.submitOrder.procedureInformation.add(str4);

                if(ProcedureInfo.acute.equalsIgnoreCase("1"))
                    mObj.submitOrder.procedureInformation.add(str5);
                if(!TextUtils.isEmpty(mgetDataForReferralResponse.workReferral.hEALTHNAME))
                    mObj.submitOrder.procedureInformation.add(str6);
                if(!TextUtils.isEmpty(mgetDataForReferralResponse.workReferral.hEALTHNUMBER))
                    mObj.submitOrder.procedureInformation.add(str7);

                if(mgetDataForReferralResponse.workReferral.isVerbalOrder.equalsIgnoreCase("true"))
                {
                    mObj.submitOrder.procedureInformation.add(str8);
                    mObj.submitOrder.procedureInformation.add(str9);
                }

                mObj.newOrder.rEASONFORTHEURGENCY = mgetDataForReferralResponse.workReferral.rEASONFORTHEURGENCY;
                // newOrder receives the normalized "1"/"0" flags here, replacing the raw referral
                // text copied earlier.
                mObj.newOrder.iSPOSTACUTE= ProcedureInfo.acute;

                if(General.orderRef.sOURCEID != null && !TextUtils.isEmpty(General.orderRef.sOURCEID))
                    mObj.newOrder.Is_Temp_ORS = "false";
                else mObj.newOrder.Is_Temp_ORS = "true";
                mObj.newOrder.iSEMERGENCYORDER = ProcedureInfo.urgent;

            }catch (Exception e)
            {
                e.printStackTrace();
            }

            // The reason for visit is copied outside the try, so it is set even when the procedure
            // block stops early. The submit row refuses to continue while this value is blank.
            mObj.submitOrder.reasonForVisit=  mgetDataForReferralResponse.workReferral.rEASONFORVISIT;
            mObj.newOrder.rEASONFORVISIT=  mgetDataForReferralResponse.workReferral.rEASONFORVISIT;

        }

        // For the External_User_Ord_Ref_Source user type the title changes to "Sign Order". The
        // same user type also selects the signature flow in the submit and continue handlers.
        try {
            if (General.userLoginResponse.uSERTYPE.equalsIgnoreCase("External_User_Ord_Ref_Source")) {
                tv_ordername.setText("Sign Order");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mVPOrderdetail =(CustomViewPager)findViewById(R.id.viewpager);
        // The pager's own swiping is turned off. Combined with the touch listener below, this
        // means pages change only under program control.
        mVPOrderdetail.setPagingEnabled(false);

        // Closing the signed-order view hides its container and reloads the WebView with an empty
        // URL, so the old order is no longer shown.
        iv_gout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendnSave.setVisibility(View.GONE);
                try {
                    mWVSignOrder = null;
                    mWVSignOrder = (WebView) findViewById(R.id.wvSignOrder);
                    mWVSignOrder.loadUrl("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The continue view sends the signed order. For the External_User_Ord_Ref_Source user type
        // it submits right away with the saved signature; every other user first chooses email or
        // fax.
        mContinue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                if(General.userLoginResponse.uSERTYPE.equalsIgnoreCase("External_User_Ord_Ref_Source")){

                    try
                    {
                        // signBase64 is "" unless the signature pad was saved after the signature
                        // choice dialog last opened.
                        mObj.submitOrder.Signature_Base64Image= signBase64;
                        mObj.submitOrder.ApplySignature= true;
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                    // The contact, fax and phone numbers are run through
                    // General.GetFormatMobilePhone just before sending. The email and fax send
                    // handlers do the same.
                    if (!TextUtils.isEmpty(mObj.submitOrder.EmergencyContactNum))
                        mObj.submitOrder.EmergencyContactNum = General.GetFormatMobilePhone(mObj.submitOrder.EmergencyContactNum);

                    if (!TextUtils.isEmpty(mObj.submitOrder.orsFax))
                        mObj.submitOrder.orsFax = General.GetFormatMobilePhone(mObj.submitOrder.orsFax);

                    if (!TextUtils.isEmpty(mObj.submitOrder.orsPhone))
                        mObj.submitOrder.orsPhone = General.GetFormatMobilePhone(mObj.submitOrder.orsPhone);

                    submitSendOrder(mObj);

                }
                else {
                    try
                    {
                        // Non-signing users never send a signature: the image is blanked and
                        // ApplySignature is false before the email/fax dialog opens.
                        mObj.submitOrder.Signature_Base64Image = "";
                        mObj.submitOrder.ApplySignature = false;
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    EmailFaxPopup();
                }
            }
        });

        // The logout icon goes through onSupportNavigateUp, which asks whether to keep the current
        // data before leaving.
        iv_logout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSupportNavigateUp();
            }
        });

        // Runs the checks in order and stops at the first failure with a dialog. Only when all of
        // them pass does it copy the request into MainActivity.mObjSignOrder and start the signing
        // flow.
        li_submitOrder.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
                if (mObj != null && mObj.submitOrder != null) {

                    try
                    {
                        // A patient and an ordering source with both first and last names are
                        // required before any procedure field is checked.
                        if(PatientLookup.SelectedPatient == null){

                            General.ShowDialog("Please select a client from Patient/Client Lookup section", OrderDetailActivity.this);
                            return;
                        }
                        else if(TextUtils.isEmpty(mObj.submitOrder.refferalLastName) || TextUtils.isEmpty(mObj.submitOrder.refferalFirstName))
                        {
                            General.ShowDialog("Ordering Source: Please select Ordering Referral Source", OrderDetailActivity.this);
                            return;
                        }

                        // selectedNewPatient falls back to SelectedPatient, so a patient chosen in
                        // either way satisfies the check below.
                        if(PatientLookup.selectedNewPatient == null)
                            PatientLookup.selectedNewPatient = PatientLookup.SelectedPatient;
                        if(PatientLookup.selectedNewPatient == null){

                            General.ShowDialog("Please select a client from Patient/Client Lookup section", OrderDetailActivity.this);
                            return;
                        }

                        // These checks read static views of the ProcedureInfo fragment and are
                        // skipped while those views are null. Each one applies only when its check
                        // box is ticked.
                        if(ProcedureInfo.mCBAutoReferral != null && ProcedureInfo.mCBAutoReferral.isChecked() && TextUtils.isEmpty(ProcedureInfo.mTvDate.getText().toString()))
                        {
                            General.ShowDialog("Procedure Information: Please select Discharge Date", OrderDetailActivity.this);
                            return;
                        }
                        else if(ProcedureInfo.mCBHomeHealth != null && ProcedureInfo.mCBHomeHealth.isChecked() && TextUtils.isEmpty(ProcedureInfo.mTvSearchHHN.getText().toString().trim()))
                        {
                            General.ShowDialog("Procedure Information: Please select Home Health Name", OrderDetailActivity.this);
                            return;
                        }
                        else if(ProcedureInfo.mCBHomeHealth != null && ProcedureInfo.mCBHomeHealth.isChecked() && ProcedureInfo.mEdtCNumber.getText().toString().trim().length() < 14 && ProcedureInfo.mEdtCNumber.getText().toString().trim().length() > 0)
                        {
                            General.ShowDialog("Procedure Information: Contact Number must be of 10 digits", OrderDetailActivity.this);
                            return;
                        }
                        else if(ProcedureInfo.cb_verbalOrder != null && ProcedureInfo.cb_verbalOrder.isChecked() && TextUtils.isEmpty(ProcedureInfo.tvOnBehalfOfSearch.getText().toString().trim()))
                        {
                            General.ShowDialog("Procedure Information: Please select On Behalf Of", OrderDetailActivity.this);
                            return;
                        }
                        else if(ProcedureInfo.cb_verbalOrder != null && ProcedureInfo.cb_verbalOrder.isChecked() && TextUtils.isEmpty(ProcedureInfo.edtReceivedby.getText().toString().trim()))
                        {
                            General.ShowDialog("Procedure Information: Please enter Received By", OrderDetailActivity.this);
                            return;
                        }
                        else if(ProcedureInfo.cb_verbalOrder != null && ProcedureInfo.cb_verbalOrder.isChecked() && TextUtils.isEmpty(ProcedureInfo.tvVerbalDate.getText().toString().trim()))
                        {
                            General.ShowDialog("Procedure Information: Please select Date", OrderDetailActivity.this);
                            return;
                        }

                        else if(ProcedureInfo.cb_verbalOrder != null && ProcedureInfo.cb_verbalOrder.isChecked() && TextUtils.isEmpty(ProcedureInfo.tvVerbaltime.getText().toString().trim()))
                        {
                            General.ShowDialog("Procedure Information: Please select Time", OrderDetailActivity.this);
                            return;
                        }

                        else if(mObj.submitOrder.reasonForVisit == null || TextUtils.isEmpty(mObj.submitOrder.reasonForVisit.toString().trim()))
                        {
                            General.ShowDialog("Please enter reason for referral", OrderDetailActivity.this);
                            return;
                        }

                        // General.selectedAccountNumber is filled from the selected patient only
                        // when it is null, so a value already set elsewhere wins over the
                        // patient's account.
                        if(General.selectedAccountNumber == null)
                            General.selectedAccountNumber = PatientLookup.SelectedPatient.patientAccount;
                        mObj.submitOrder.accountNumber = General.selectedAccountNumber;

                        // The sign request is filled from the submit request one field at a time,
                        // so mObjSignOrder mirrors what will later be submitted.
                        MainActivity.mObjSignOrder.accountNumber = mObj.submitOrder.accountNumber;
                        MainActivity.mObjSignOrder.caseNumber = mObj.submitOrder.caseNumber;
                        MainActivity.mObjSignOrder.EmergencyContactName = mObj.submitOrder.EmergencyContactName;
                        MainActivity.mObjSignOrder.EmergencyContactNum = mObj.submitOrder.EmergencyContactNum;
                        MainActivity.mObjSignOrder.IsAddedinScanning = isAddedInScanning;
                        MainActivity.mObjSignOrder.InsuranceNotes  =  insuranceNotes;
                        // New lists are created on every tap, so pressing submit again does not
                        // duplicate the procedure or diagnosis entries.
                        MainActivity.mObjSignOrder.diagnosisInformation = new ArrayList<String>();
                        MainActivity.mObjSignOrder.procedureInformation = new ArrayList<String>();
                        if(mObj.submitOrder.procedureInformation != null && mObj.submitOrder.procedureInformation.size() > 0)
                            MainActivity.mObjSignOrder.procedureInformation.addAll(mObj.submitOrder.procedureInformation);

                        if(mObj.submitOrder.diagnosisInformation != null && mObj.submitOrder.diagnosisInformation.size() > 0)
                            MainActivity.mObjSignOrder.diagnosisInformation.addAll(mObj.submitOrder.diagnosisInformation);
                        MainActivity.mObjSignOrder.disipline = mObj.submitOrder.disipline;
                        MainActivity.mObjSignOrder.dOB = mObj.submitOrder.dOB;
                        MainActivity.mObjSignOrder.documentType = mObj.submitOrder.documentType;
                        MainActivity.mObjSignOrder.faxNotes = mObj.submitOrder.faxNotes;
                        MainActivity.mObjSignOrder.gender = mObj.submitOrder.gender;
                        MainActivity.mObjSignOrder.mobileNumber = General.GetFormatMobilePhone(mObj.submitOrder.mobileNumber);
                        MainActivity.mObjSignOrder.mRN = mObj.submitOrder.mRN;
                        MainActivity.mObjSignOrder.notes = mObj.submitOrder.notes;
                        MainActivity.mObjSignOrder.nPI = mObj.submitOrder.nPI;
                        MainActivity.mObjSignOrder.patientFirstName = mObj.submitOrder.patientFirstName;
                        MainActivity.mObjSignOrder.patientLastName = mObj.submitOrder.patientLastName;
                        MainActivity.mObjSignOrder.primaryInsurance = mObj.submitOrder.primaryInsurance;
                        MainActivity.mObjSignOrder.reasonForVisit = mObj.submitOrder.reasonForVisit;
                        // The referral names in both requests are overwritten from
                        // General.orderRef, which is the last source written there, for example by
                        // the prefill above.
                        MainActivity.mObjSignOrder.refferalFirstName = mObj.submitOrder.refferalFirstName = General.orderRef.fIRSTNAME;
                        MainActivity.mObjSignOrder.refferalLastName = mObj.submitOrder.refferalLastName = General.orderRef.lASTNAME;
                        MainActivity.mObjSignOrder.senderType = mObj.newOrder.senderType;
                        MainActivity.mObjSignOrder.signedBy = mObj.submitOrder.signedBy;
                        MainActivity.mObjSignOrder.sourcename = mObj.submitOrder.sourcename;


                        // isPrivateHome is recomputed from the location text; a match anywhere in
                        // the text counts. If treatmentLocation is null this throws, the catch
                        // prints it, and the flow still goes on to the signing step below.
                        if(mObj.submitOrder.treatmentLocation.contains("Private Home"))
                            mObj.submitOrder.isPrivateHome= true;
                        else mObj.submitOrder.isPrivateHome= false;

                        // "Name [Code" is shown as "[Code Name"
                        if(mObj.submitOrder.treatmentLocation.contains("["))
                        {
                            // Only the first two pieces are used and both are trimmed. For
                            // example, "Name [Code" becomes "[Code Name", while the request itself
                            // keeps the original text.
                            String str[] = mObj.submitOrder.treatmentLocation.split("\\[");
                            str[0] = str[0].trim();
                            str[1] = str[1].trim();
                            MainActivity.mObjSignOrder.treatmentLocation = "[" + str[1] + " "+ str[0];
                        }
                        else MainActivity.mObjSignOrder.treatmentLocation = mObj.submitOrder.treatmentLocation;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // The sign request's emergency number is formatted again here. This step runs even
                // when the checks above were skipped because mObj was null.
                if (!TextUtils.isEmpty(MainActivity.mObjSignOrder.EmergencyContactNum))
                    MainActivity.mObjSignOrder.EmergencyContactNum = General.GetFormatMobilePhone(MainActivity.mObjSignOrder.EmergencyContactNum);


                // The External_User_Ord_Ref_Source user type picks between applying a signature
                // and signing only. Every other user type signs directly without a dialog.
                if(General.userLoginResponse.uSERTYPE.equalsIgnoreCase("External_User_Ord_Ref_Source")) {
                    signBase64 ="";

                    // This local dialog hides the alertDialog field, so onDestroy does not dismiss
                    // it. Each button dismisses it itself.
                    AlertDialog alertDialog = new AlertDialog.Builder(OrderDetailActivity.this).create();
                    LayoutInflater inflater = getLayoutInflater();
                    View convertView = (View) inflater.inflate(R.layout.get_order_detail_popup_layout, null);


                    FButton signAndApplySignButton = (FButton) convertView.findViewById(R.id.sign_and_apply_signature);
                    FButton signOnlyButton = (FButton) convertView.findViewById(R.id.sign_only);
                    FButton CancelButton = (FButton) convertView.findViewById(R.id.btnCancel);

                    // Sign-and-apply sends the sign request right away with applySignature set and
                    // an empty signature image.
                    signAndApplySignButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            MainActivity.mObjSignOrder.applySignature = true;
                            MainActivity.mObjSignOrder.Signature_Base64Image = "";
                            signinOrder(MainActivity.mObjSignOrder);
                            alertDialog.dismiss();
                        }
                    });

                    // Sign-only opens the signature pad. The sign request is sent from the pad's
                    // save button once something has been drawn.
                    signOnlyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainActivity.mObjSignOrder.applySignature= true;
                            signature();
                            alertDialog.dismiss();
                        }
                    });

                    CancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setView(convertView);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();

                }else  signinOrder(MainActivity.mObjSignOrder);

            }
        });

        // The section rows map to fixed pages: 0 patient lookup, 1 ordering source, 2 diagnosis, 3
        // procedure, 4 images, 5 notes. These indices match the fragment casts in onBackPressed.
        findViewById(R.id.rl_ordersource).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mVPOrderdetail.setAnimation(AnimationUtils.loadAnimation(OrderDetailActivity.this, R.anim.right_to_left_start));
                mVPOrderdetail.setVisibility(View.VISIBLE);
                li_toolbar.setVisibility(View.GONE);
                mVPOrderdetail.setCurrentItem(1,true);
            }
        });

        // Unlike the other sections, opening the patient lookup leaves the toolbar visible. It
        // also sets the title and resets isFromImage.
        findViewById(R.id.continerPatientlookup).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setTitle("Ordering Source (2/6)");
                isFromImage = false;

                mVPOrderdetail.setAnimation(AnimationUtils.loadAnimation(OrderDetailActivity.this, R.anim.right_to_left_start));
                mVPOrderdetail.setVisibility(View.VISIBLE);
                mVPOrderdetail.setCurrentItem(0,true);
            }
        });

        findViewById(R.id.diagnoseinfo).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mVPOrderdetail.setVisibility(View.VISIBLE);
                li_toolbar.setVisibility(View.GONE);
                mVPOrderdetail.setCurrentItem(2,true);
            }
        });

        findViewById(R.id.procedureinfo).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mVPOrderdetail.setVisibility(View.VISIBLE);
                li_toolbar.setVisibility(View.GONE);
                mVPOrderdetail.setCurrentItem(3,true);
            }
        });

        // Opening the notes page allows editing and shows the notes alert in both cases. The extra
        // line asking for the home health agency name appears only when
        // NewPatient.isCreateNewSANeedAlert is set; the try covers FeedBack's static views being
        // null.
        findViewById(R.id.notes).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                General.isEditable = true;
                mVPOrderdetail.setVisibility(View.VISIBLE);
                li_toolbar.setVisibility(View.GONE);

                try {
                    if(NewPatient.isCreateNewSANeedAlert){
                        FeedBack.HomeHealthAgencyAlert.setVisibility(View.VISIBLE);
                        FeedBack.tv_Reason_alert.setText("Who is requesting this referral and why?\nPlease include the home health agency name in the referral notes.");
                    }
                    else {
                        FeedBack.HomeHealthAgencyAlert.setVisibility(View.VISIBLE);
                        FeedBack.tv_Reason_alert.setText("Who is requesting this referral and why?");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mVPOrderdetail.setCurrentItem(5,true);
            }
        });

        findViewById(R.id.Images).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                mVPOrderdetail.setVisibility(View.VISIBLE);
                li_toolbar.setVisibility(View.GONE);
                mVPOrderdetail.setCurrentItem(4,true);
            }
        });

        // The six-page adapter gets an offscreen limit of 6, so all pages stay in memory once they
        // are created instead of being recreated when the user jumps between sections.
        orderDetailPagerAdapter = new OrderDetailPagerAdapter(OrderDetailActivity.this,getSupportFragmentManager(), 6);
        mVPOrderdetail.setAdapter(orderDetailPagerAdapter);
        mVPOrderdetail.setOffscreenPageLimit(6);
        // Returning true consumes every touch on the pager itself, which blocks swiping between
        // sections.
        mVPOrderdetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        // The page listener only logs the selected index.
        mVPOrderdetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.e("page ",i+"");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Shows the signature pad dialog. When storage permission is missing, it only requests it with
     * request code 3 and shows nothing, so the user has to choose sign-only again after granting.
     */
    private void signature(){

        try {
            mPermissions = new PermissionsHelper(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!mPermissions.checkPermissions())
            {
                mPermissions.requestPermissions(3);
            }
            else
            {
                final AlertDialog mAlertSignature = new AlertDialog.Builder(OrderDetailActivity.this).create();
                LayoutInflater inflater = getLayoutInflater();
                View convertView = (View) inflater.inflate(R.layout.signature, null);

                mSignaturePad = (SignaturePad) convertView.findViewById(R.id.signature_pad);
                // The listener keeps isSign in step with the pad, so the save button can tell an
                // empty pad from a signed one.
                mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                    @Override
                    public void onStartSigning() {
                        //Event triggered when the pad is touched
                    }

                    @Override
                    public void onSigned() {
                        isSign = true;
                    }

                    @Override
                    public void onClear() {
                        isSign = false;
                    }
                });

                mClearButton = (Button) convertView.findViewById(R.id.clear_button);
                mSaveButton = (Button) convertView.findViewById(R.id.save_button);

                mClearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSignaturePad.clear();
                    }
                });

                // Saving compresses the drawn bitmap to JPEG at quality 50 and encodes it with
                // Base64.DEFAULT, which inserts line breaks. It then sends the sign request and
                // closes the dialog; with an empty pad it only asks for a signature.
                mSaveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Get the signature bitmap from the view
                        if (isSign) {
                            //Getting captured signature as actual bitmap
                            signatureBitmaps = mSignaturePad.getSignatureBitmap();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            signatureBitmaps.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                            byte[] imageBytes = baos.toByteArray();

                            //Encoding signature before passing to the service
                            signBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                            MainActivity.mObjSignOrder.Signature_Base64Image = signBase64;
                            signinOrder(MainActivity.mObjSignOrder);
                            mAlertSignature.dismiss();
                        }
                        else
                        General.ShowDialog("Please add Signature", OrderDetailActivity.this);
                    }
                });

                mAlertSignature.setView(convertView);
                mAlertSignature.show();
                mAlertSignature.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the email/fax dialog. It opens on a choice view, and picking fax or email hides that
     * view and shows the matching form, whose send button fills the delivery fields of mObj and
     * calls submitSendOrder.
     */
    private void EmailFaxPopup()
    {
        alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = (View) inflater.inflate(R.layout.patient_fax_email,null);

        li_dialog = convertView.findViewById(R.id.li_dialog);
        li_email = convertView.findViewById(R.id.li_email);
        li_header = convertView.findViewById(R.id.li_header);
        li_send_email = convertView.findViewById(R.id.li_send_email);
        li_fax = convertView.findViewById(R.id.li_fax);
        li_send_fax = convertView.findViewById(R.id.li_send_fax);
        tv_emailrequest = convertView.findViewById(R.id.tv_emailrequest);
        tv_faxrequest = convertView.findViewById(R.id.tv_faxrequest);
        tv_faxemail_header = convertView.findViewById(R.id.tv_faxemail_header);
        tvsub = convertView.findViewById(R.id.tvsub);
        tv_sender = convertView.findViewById(R.id.tv_sender);
        edt_fax = convertView.findViewById(R.id.et_fax);
        iv_dismiss = convertView.findViewById(R.id.iv_dismiss);
        btn_cancel = convertView.findViewById(R.id.btn_cancel);
        edt_email =  convertView.findViewById(R.id.edt_email);
        edt_sub = convertView.findViewById(R.id.edt_sub);
        edt_notes = convertView.findViewById(R.id.edt_notes);



        // Formats the fax number as "(xxx) xxx-xxxx" while typing
        edt_fax.addTextChangedListener(new TextWatcher()
        {
            // Snapshot of the text before each change. Comparing it with the new text tells typing
            // apart from deleting, so formatting characters are added when typing and removed when
            // deleting.
            StringBuffer mStrBuffer;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            public synchronized void afterTextChanged(Editable s)
            {
                isFormatting = false;
                // digits is the whole text length, formatting characters included, not a count of
                // digits.
                int digits = s.length();
                if (digits > 0)
                {
                    StringBuffer number = new StringBuffer(edt_fax.getText());
                    // At length 1, a previous text containing "(" means the user deleted back to
                    // it, so the "(" is dropped. Otherwise the first digit was typed and gets a
                    // "(" in front, for example "5" becomes "(5".
                    if (digits == 1)
                    {
                        if(mStrBuffer.toString().contains("("))
                            number.deleteCharAt(0);
                        else number.insert(0, "(");
                        isFormatting = true;
                    }
                    // Typing the third digit, for example "(123", adds ")" and a space to give
                    // "(123) ". Deleting the space from "(123) " leaves "(123)" without a space,
                    // and then indices 4 and 3 are removed, giving "(12".
                    if ((digits == 4 && !number.toString().contains(")")) || (digits == 5 && (!number.toString().contains(" ")))) {
                        isFormatting = true;
                        if((!mStrBuffer.toString().contains(" ")) && (!mStrBuffer.toString().contains(")"))) {
                            number.insert(4, ")");
                            number.insert(5, " ");
                        }
                        else {
                            number.deleteCharAt(4);
                            number.deleteCharAt(3);
                        }
                    }

                    else if (digits == 9 && !number.toString().contains("-")) {
                        isFormatting = true;
                        if(mStrBuffer.toString().contains("-")) {
                            number.deleteCharAt(8);
                        }
                        else number.insert(9, "-");
                    }

                    // setText runs this watcher again on the rewritten text. The nested pass meets
                    // no rule at the new length, so it ends there, and the cursor is moved to the
                    // end.
                    if (isFormatting) {
                        edt_fax.setText(number.toString());
                        edt_fax.setSelection(edt_fax.getText().length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
            }
        });

        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
            }
        });

        // The fax option is hidden when the ordering source is registered (flag "1") and the user
        // is either an External_User_Ref_Source or an Internal_User.
        if(mObj.submitOrder != null && mObj.submitOrder.IS_ORS_REGISTERED != null && mObj.submitOrder.IS_ORS_REGISTERED.equalsIgnoreCase("1") &&
                (General.userLoginResponse.uSERTYPE.equalsIgnoreCase("External_User_Ref_Source") || General.userLoginResponse.uSERTYPE.equalsIgnoreCase("Internal_User")) )
        {
            tv_faxrequest.setVisibility(View.GONE);
        }

        if(mObj.submitOrder != null && mObj.submitOrder.patientLastName != null && mObj.submitOrder.patientFirstName != null)
        {
            // The default email subject uses the patient's first initial and last name, for
            // example "Referral request: A. Last". It is set only when both names are non-null.
            tvsub.setText("Referral request: "+ mObj.submitOrder.patientFirstName.charAt(0) + ". " +  mObj.submitOrder.patientLastName);
        }

        // Opening the fax form fills the sender as "Last, First" from the logged-in user and
        // pre-fills General.faxNumber. The number is formatted unless it already contains "(".
        tv_faxrequest.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    li_header.setVisibility(View.VISIBLE);
                    tv_faxemail_header.setText("Fax");
                    li_fax.setVisibility(View.VISIBLE);
                    li_dialog.setVisibility(View.GONE);
                    tv_sender.setText(General.userLoginResponse.lastName + ", " + General.userLoginResponse.firstName);

                    if(!General.faxNumber.isEmpty()){

                        if(General.faxNumber.contains("("))
                            edt_fax.setText(General.faxNumber);
                        else edt_fax.setText(General.GetFormatMobilePhone(General.faxNumber));
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // The fax number must be non-empty and reach the 14-character formatted length, and the
        // subject must not be blank. The email address is then cleared, so the request carries
        // only the fax route.
        li_send_fax.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                try
                {
                    if(edt_fax.getText().toString().isEmpty())
                    {
                        General.ShowDialog("Please enter Fax Number",OrderDetailActivity.this);
                        edt_fax.requestFocus();
                        return;
                    }
                    else if(edt_fax.length() < 14) {
                        General.ShowDialog("Please enter a valid Fax Number", OrderDetailActivity.this);
                        edt_fax.requestFocus();
                        return;
                    }
                    else if(TextUtils.isEmpty(edt_sub.getText().toString().trim()))
                    {
                        General.ShowDialog("Please enter Subject",OrderDetailActivity.this);
                        edt_sub.requestFocus();
                        return;
                    }

                    mObj.submitOrder.subject = edt_sub.getText().toString().trim();
                    // The displayed "(ddd) ddd-dddd" form is passed through
                    // General.setNumberFormat before it is stored in the request.
                    mObj.submitOrder.faxNumber = General.setNumberFormat(edt_fax.getText().toString().trim());
                    mObj.submitOrder.faxSenderName = tv_sender.getText().toString().trim();
                    mObj.submitOrder.faxNotes = edt_notes.getText().toString().trim();
                    mObj.submitOrder.emailAddress = "";

                    mObj.submitOrder.IsAddedinScanning = isAddedInScanning;
                    mObj.submitOrder.InsuranceNotes = insuranceNotes;
                    if (!TextUtils.isEmpty(mObj.submitOrder.EmergencyContactNum))
                        mObj.submitOrder.EmergencyContactNum = General.GetFormatMobilePhone(mObj.submitOrder.EmergencyContactNum);

                    if (!TextUtils.isEmpty(mObj.submitOrder.orsFax))
                        mObj.submitOrder.orsFax = General.GetFormatMobilePhone(mObj.submitOrder.orsFax);

                    if (!TextUtils.isEmpty(mObj.submitOrder.orsPhone))
                        mObj.submitOrder.orsPhone = General.GetFormatMobilePhone(mObj.submitOrder.orsPhone);

                    submitSendOrder(mObj);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // The email form is pre-filled with General.emailAddress, which onCreate set to the
        // ordering source's email or the user's own.
        tv_emailrequest.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                li_header.setVisibility(View.VISIBLE);
                tv_faxemail_header.setText("Email Request for Order");
                li_email.setVisibility(View.VISIBLE);
                li_dialog.setVisibility(View.GONE);
                edt_email.setText(General.emailAddress);
            }
        });

        // The email must be non-blank and pass General.isValidEmail. The subject is taken from the
        // pre-filled subject field and all fax fields are cleared, so the request carries only the
        // email route.
        li_send_email.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    if(TextUtils.isEmpty(edt_email.getText().toString().trim()))
                    {
                        General.ShowDialog("Please enter Email Address",OrderDetailActivity.this);
                        edt_email.requestFocus();
                        return;
                    }
                    else if(! General.isValidEmail(edt_email.getText().toString().trim()))
                    {
                        General.ShowDialog("Please enter a valid Email Address",OrderDetailActivity.this);
                        edt_email.requestFocus();
                        return;
                    }

                    mObj.submitOrder.subject = tvsub.getText().toString().trim();
                    mObj.submitOrder.faxNumber = "";
                    mObj.submitOrder.faxSenderName = "";
                    mObj.submitOrder.faxNotes = "";
                    mObj.submitOrder.emailAddress = edt_email.getText().toString().trim();

                    mObj.submitOrder.IsAddedinScanning = isAddedInScanning;
                    mObj.submitOrder.InsuranceNotes = insuranceNotes;
                    if (!TextUtils.isEmpty(mObj.submitOrder.EmergencyContactNum))
                        mObj.submitOrder.EmergencyContactNum = General.GetFormatMobilePhone(mObj.submitOrder.EmergencyContactNum);

                    if (!TextUtils.isEmpty(mObj.submitOrder.orsFax))
                        mObj.submitOrder.orsFax = General.GetFormatMobilePhone(mObj.submitOrder.orsFax);

                    if (!TextUtils.isEmpty(mObj.submitOrder.orsPhone))
                        mObj.submitOrder.orsPhone = General.GetFormatMobilePhone(mObj.submitOrder.orsPhone);

                    submitSendOrder(mObj);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        alertDialog.setView(convertView);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Posts the submit request with the header value and the user's practice code. Without a
     * connection it returns before showing progress or sending anything.
     */
    public void submitSendOrder(final ReqSubmitSendOrder mObj) {

        if (!General.isInternetAvaiable(this))
            return;
        mProgress = MyProgress.show(this, "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<SubmitOrderByDocument> call = apiInterface.SubmitOrderDocument(mObj, ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<SubmitOrderByDocument>() {
            @Override
            public void onResponse(Call<SubmitOrderByDocument> call, Response<SubmitOrderByDocument> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Success needs a successful HTTP response with a body whose status equals
                // "success" ignoring case. Every other outcome shows the same generic error
                // dialog.
                if (response != null && response.body() != null && response.isSuccessful()) {
                    General.isEditable  =false;
                    General.patientAccount = "";
                    SubmitOrderByDocument mObject = response.body();
                    if (mObject != null && mObject.status != null && mObject.status.equalsIgnoreCase("success")) {

                        // After a successful submission the selected patient, its insurance info,
                        // the auto-populate data and the urgent flag are reset, so the next order
                        // starts clean.
                        PatientLookup.autoPopulate = null;
                        PatientLookup.SelectedPatient = null;
                        PatientLookup.selectedNewPatient = null;
                        PatientLookup.selectedNewPatientInsuranceInfo = null;
                        PatientLookup.patientInsuranceInfo = null;

                        ProcedureInfo.urgent = "0";

                        // Delete the stored order images
                        ContextWrapper cw = new ContextWrapper(getApplicationContext());
                        // Every file in the app-private "imageDir" directory is deleted.
                        // Subfolders are not walked into.
                        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                        File mypath = new File(directory, "");
                        if (mypath.isDirectory()) {
                            String[] children = mypath.list();
                            for (int i = 0; i < children.length; i++) {
                                new File(mypath, children[i]).delete();
                            }
                        }

                        // When the server returns exactly this email status, the user sees an
                        // explanatory dialog, and the move to the order list happens only after OK
                        // is tapped. Any other status moves there at once.
                        if(mObject.EmailStatus != null  && mObject.EmailStatus.equalsIgnoreCase("Not a valid email address of a registered external or internal user.")){
                            AlertDialog alert = new AlertDialog.Builder(OrderDetailActivity.this).create();
                            LayoutInflater inflater = (LayoutInflater)
                                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View convertView = (View) inflater.inflate(R.layout.general_dialog,
                                    null);
                            RTextView tv_msg = (RTextView) convertView.findViewById(R.id.tv_message);
                            RTextView btn_ok = (RTextView) convertView.findViewById(R.id.tv_ok);
                            tv_msg.setText("Not a valid email address of a registered external or internal user. You can always resend referral from order list.");

                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(OrderDetailActivity.this, OrderListActivity.class);
                                    startActivity(intent);
                                    finish();

                                    PatientLookup.autoPopulate = new PatientInsuranceInfo.AutoPopulate();
                                     PatientLookup.autoPopulate = null;
                                      General.emailAddress =  null;
                                }
                            });

                            alert.setCancelable(false);
                            alert.setView(convertView);
                            alert.setCanceledOnTouchOutside(false);
                            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alert.show();

                        }
                        else {
                            Intent intent = new Intent(OrderDetailActivity.this, OrderListActivity.class);
                            startActivity(intent);
                            finish();

                            PatientLookup.autoPopulate = new PatientInsuranceInfo.AutoPopulate();
                            PatientLookup.autoPopulate = null;
                            General.emailAddress = null;
                        }

                    } else {
                        General.ShowDialog("Something went wrong", OrderDetailActivity.this);
                    }
                } else {
                    General.ShowDialog("Something went wrong", OrderDetailActivity.this);
                }
            }

            // On failure, nothing more is shown here when there is no connection. Otherwise the
            // generic error dialog appears.
            @Override
            public void onFailure(Call<SubmitOrderByDocument> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(OrderDetailActivity.this))
                        return;
                    General.ShowDialog("Something went wrong", OrderDetailActivity.this);
                } else {
                    General.ShowDialog("Something went wrong", OrderDetailActivity.this);
                }
            }
        });
    }

    /**
     * Sends the sign request. When the response has HTML, the HTML is rendered in the signed-order
     * WebView and its container is shown. A response without HTML changes nothing on screen.
     */
    private void signinOrder(ReqSigninOrder mObjSignOrder) {

        if (!General.isInternetAvaiable(this))
            return;
        mProgress = MyProgress.show(this, "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<SigninOrder> call = apiInterface.SignInOrder(mObjSignOrder, ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<SigninOrder>() {
            @Override
            public void onResponse(Call<SigninOrder> call, Response<SigninOrder> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null && response.isSuccessful()) {

                    try
                    {
                        General.isEditable  =false;
                        General.patientAccount = "";
                        SigninOrder mObject = response.body();
                        if (mObject.hTMLResponse != null) {

                            // Html.fromHtml followed by toString gives the response's text content
                            // with entities decoded. That text is what the WebView later loads as
                            // HTML.
                            String noHTMLString = Html.fromHtml(mObject.hTMLResponse).toString();
                            // The WebView is cleared and blanked first, so content from an earlier
                            // signing is not shown while the new page loads.
                            mWVSignOrder.clearCache(true);
                            mWVSignOrder.loadUrl("");
                            mWVSignOrder.loadData("","text/html;", "UTF-8");

                            // Links open inside the same WebView, and its history is cleared as
                            // resources load and when the page finishes, so back navigation within
                            // the view goes nowhere.
                            mWVSignOrder.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    view.loadUrl(url);
                                    return true;
                                }

                                @Override
                                public void onLoadResource(WebView view, String url) {
                                    view.clearHistory();
                                    view.clearFocus();
                                    super.onLoadResource(view, url);

                                }
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    view.clearHistory();
                                    super.onPageFinished(view, url);
                                    view.clearCache(true);
                                }
                            });

                            sendnSave.setVisibility(View.VISIBLE);
                            Html.fromHtml(mObject.hTMLResponse);
                            WebSettings settings = mWVSignOrder.getSettings();
                            // JavaScript and zoom controls are enabled with a wide viewport.
                            // Together with an initial scale of 1, the page opens fully zoomed
                            // out.
                            settings.setAppCacheEnabled(false);
                            settings.setJavaScriptEnabled(true);
                            settings.setBuiltInZoomControls(true);
                            settings.setLoadWithOverviewMode(false);
                            settings.setUseWideViewPort(true);
                            settings.setNeedInitialFocus(false);
                            settings.setDefaultTextEncodingName("utf-8");

                            // Installing a VmPolicy built with no options replaces the current VM
                            // policy with one that detects nothing.
                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                                    .build());
                            mWVSignOrder.setInitialScale(1);
                            // With a null base URL, relative links in the HTML have no base to
                            // resolve against.
                            mWVSignOrder.loadDataWithBaseURL(null,noHTMLString,"text/html;", "UTF-8",null);

                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                } else {
                    General.ShowDialog("Something went wrong", OrderDetailActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SigninOrder> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(OrderDetailActivity.this))
                        return;
                    General.ShowDialog("Something went wrong", OrderDetailActivity.this);
                } else {
                    General.ShowDialog("Something went wrong", OrderDetailActivity.this);
                }
            }
        });
    }


    /**
     * Handles section navigation events. Home hides the pager, Next moves forward one page, and
     * Back moves back one page or hides the pager on the first page. ViewPager clamps
     * setCurrentItem to its range, so Next on the last page stays there.
     */
    @Override
    public void onNotificationListener(Operation mSelectedOps)
    {
        switch (mSelectedOps)
        {
            case Home:
                mVPOrderdetail.setVisibility(View.GONE);
                li_toolbar.setVisibility(View.VISIBLE);
                break;
            case Next:
                mVPOrderdetail.setCurrentItem(mVPOrderdetail.getCurrentItem() + 1);
                break;
            case Back:
                if (mVPOrderdetail.getCurrentItem() > 0)
                    mVPOrderdetail.setCurrentItem(mVPOrderdetail.getCurrentItem() - 1);
                else
                {
                    mVPOrderdetail.setVisibility(View.GONE);
                    li_toolbar.setVisibility(View.VISIBLE);
                }
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // ClearData only shows its dialog and returns at once. The superclass navigation below
        // therefore runs before the user answers.
        ClearData();
        return super.onSupportNavigateUp();
    }

    /**
     * Asks whether to keep the current data. YES only closes the dialog and leaves everything as
     * it is; NO opens the order list, finishes this activity, resets the shared order state and
     * deletes the stored images.
     */
    private void ClearData() {

        final AlertDialog alert = new AlertDialog.Builder(OrderDetailActivity.this).create();
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = (View) inflater.inflate(R.layout.general_dialog_yes_no,
                null);
        RTextView tv_msg = (RTextView) convertView.findViewById(R.id.tv_message);
        RTextView btn_ok = (RTextView) convertView.findViewById(R.id.tv_ok);
        RTextView btn_cancel = (RTextView) convertView.findViewById(R.id.tv_cancel);
        btn_ok.setText("YES");
        btn_cancel.setText("NO");
        tv_msg.setText("Do you want to hold current data before heading back for later use?");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alert.dismiss();
                Intent intent = new Intent(OrderDetailActivity.this, OrderListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_to_right_start, R.anim.left_to_right_end);
                finish();
                PatientLookup.autoPopulate = null;
                PatientLookup.SelectedPatient = null;
                PatientLookup.selectedNewPatient = null;
                PatientLookup.selectedNewPatientInsuranceInfo = null;
                PatientLookup.patientInsuranceInfo = null;
                ProcedureInfo.urgent = "0";
                General.isEditable  =false;
                General.patientAccount = "";

                // Delete the stored order images
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                File mypath = new File(directory, "");
                if (mypath.isDirectory()) {
                    String[] children = mypath.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(mypath, children[i]).delete();
                    }
                }
            }
        });

        alert.setCancelable(false);
        alert.setView(convertView);
        alert.setCanceledOnTouchOutside(false);
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();
    }

    /**
     * While the pager is visible, back is passed to the current page's own back or close control
     * with performClick, looking into that page's nested search or new-patient container first.
     * With the pager hidden, back shows the keep-data dialog.
     */
    @Override
    public void onBackPressed() {
        try {


        if(mVPOrderdetail != null && mVPOrderdetail.isShown())
        {
            if (mVPOrderdetail.getCurrentItem() == 0) {

                // The page's fragment is fetched through the adapter and cast by position, which
                // relies on the fixed page-to-type mapping used by the section rows.
                Fragment fragment1 = (Fragment) orderDetailPagerAdapter.instantiateItem(mVPOrderdetail, 0);
                if (((PatientLookup) fragment1).frameLayout != null && ((PatientLookup) fragment1).frameLayout.getVisibility() == View.VISIBLE) {
                    Fragment fragment_NewPatient = getSupportFragmentManager().findFragmentById(R.id.frameLayout_patient_lookup);
                    if(fragment_NewPatient != null && fragment_NewPatient instanceof  NewPatient) {
                        if (((NewPatient) fragment_NewPatient).frameLayout != null && ((NewPatient) fragment_NewPatient).frameLayout.getVisibility() == View.VISIBLE) {
                            // When the new-patient form itself shows a nested search, that
                            // search's close control is clicked. If the nested fragment is not an
                            // ACO_SNF_Search, nothing is clicked.
                            Fragment fragment_SA_ACO_SNF_Search = getSupportFragmentManager().findFragmentById(R.id.frameLayout_NewPatient);
                            if (fragment_SA_ACO_SNF_Search != null && fragment_SA_ACO_SNF_Search instanceof ACO_SNF_Search) {
                                ((ACO_SNF_Search) fragment_SA_ACO_SNF_Search).iv_logout.performClick();
                            }
                        } else
                            ((NewPatient) fragment_NewPatient).iv_logout_ord.performClick();
                    } else
                        ((PatientLookup) fragment1).iv_logout.performClick();

                } else
                    ((PatientLookup) fragment1).iv_logout.performClick();
            }


            else if (mVPOrderdetail.getCurrentItem() == 1) {

                Fragment fragment1 = (Fragment) orderDetailPagerAdapter.instantiateItem(mVPOrderdetail, 1);
                if (((OrdreSource) fragment1).frameLayout != null && ((OrdreSource) fragment1).frameLayout.getVisibility() == View.VISIBLE) {
                    // The ordering source page may hold a referral search or an ACO_SNF_Search in
                    // its container. Whichever is present is closed first, and otherwise the
                    // page's own close control is used.
                    Fragment fragment_ref_search = getSupportFragmentManager().findFragmentById(R.id.frameLayout_Order_Source);
                    if(fragment_ref_search != null && fragment_ref_search instanceof  OrderingReferalSearch) {
                        ((OrderingReferalSearch) fragment_ref_search).iv_logout.performClick();
                    }
                    else if(fragment_ref_search != null && fragment_ref_search instanceof  ACO_SNF_Search) {
                        ((ACO_SNF_Search) fragment_ref_search).iv_logout.performClick();
                    }
                    else
                        ((OrdreSource) fragment1).iv_logout.performClick();
                } else
                    ((OrdreSource) fragment1).iv_logout.performClick();
            }
            else if (mVPOrderdetail.getCurrentItem() == 2) {

                DiagnoseInfo diagnoseInfo = (DiagnoseInfo) orderDetailPagerAdapter.instantiateItem(mVPOrderdetail, 2);
                diagnoseInfo.mBtnBack.performClick();
            }

            else if (mVPOrderdetail.getCurrentItem() == 3) {

                Fragment fragment1 = (Fragment) orderDetailPagerAdapter.instantiateItem(mVPOrderdetail, 3);
                if (((ProcedureInfo) fragment1).frameLayout != null && ((ProcedureInfo) fragment1).frameLayout.getVisibility() == View.VISIBLE) {
                    // The procedure page has two nested containers, one for location search and
                    // one for on-behalf-of search. A search open in either is closed before the
                    // page's own back button is used.
                    Fragment proceduorder_search_ft = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                    if(proceduorder_search_ft != null && proceduorder_search_ft instanceof  ACO_SNF_Search) {
                        ((ACO_SNF_Search) proceduorder_search_ft).iv_logout.performClick();
                    }
                    else ((ProcedureInfo) fragment1).mBtnBack.performClick();

                }
                else if (((ProcedureInfo) fragment1).frameLayout_BehalfOf != null && ((ProcedureInfo) fragment1).frameLayout_BehalfOf.getVisibility() == View.VISIBLE) {
                    Fragment proceduorder_search_ft = getSupportFragmentManager().findFragmentById(R.id.frameLayout_BehalfOf);
                    if(proceduorder_search_ft != null && proceduorder_search_ft instanceof  OrderingReferalSearch) {
                        ((OrderingReferalSearch) proceduorder_search_ft).iv_logout.performClick();
                    }
                    else ((ProcedureInfo) fragment1).mBtnBack.performClick();

                }
                else ((ProcedureInfo) fragment1).mBtnBack.performClick();

            }
            else if (mVPOrderdetail.getCurrentItem() == 4) {
                GetImagesGallery getImagesGallery = (GetImagesGallery) orderDetailPagerAdapter.instantiateItem(mVPOrderdetail, 4);
                getImagesGallery.mBtnBack.performClick();
            }
            else if (mVPOrderdetail.getCurrentItem() == 5) {

                FeedBack feedBack = (FeedBack) orderDetailPagerAdapter.instantiateItem(mVPOrderdetail, 5);
                feedBack.mBtnBack.performClick();
            }
            else {
                // Indices above 5 cannot occur with six pages, so this branch only hides the pager
                // and shows the toolbar.
                mVPOrderdetail.setVisibility(View.GONE);
                li_toolbar.setVisibility(View.VISIBLE);
            }
        }
        else
       ClearData();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Dismissing the email/fax dialog before the activity goes away keeps its window from being
     * leaked. When the dialog was never built, the exception from the null field is caught.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
