package com.dalvitro.fox.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.adapter.DropDownDispliAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.DropDownDocTypeAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.DropDownSpinnerAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.Operation;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSearchACO;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSigninOrder;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSubmitSendOrder;
import com.dalvitro.fox.com.guestLogin.model.response.GetDataForReferralResponse;
import com.dalvitro.fox.com.guestLogin.model.response.NewOrderDropDown;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.RegionResponse;
import com.dalvitro.fox.com.guestLogin.model.response.SearchOrderRef;
import com.dalvitro.fox.com.guestLogin.model.response.SearchTreatmentLoactions;
import com.dalvitro.fox.com.guestLogin.model.response.SearchZipCityState;
import com.dalvitro.fox.com.guestLogin.model.response.SearchZipWithRegion;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdreSource extends Fragment implements OrderingReferalSearch.UpdateUI, ACO_SNF_Search.UpdateTreatLoc, PatientLookup.Populate, ACO_SNF_Search.UpdateRegion {
    /**
     * Static, so a listener passed to the one-argument constructor stays available to any later
     * instance made through the no-argument constructor. The back, home and next handlers send
     * their Operation values through it.
     */
    public static EventListener.NotificationListener mListener;
    public FrameLayout frameLayout;
    /**
     * Position chosen in sp_sender_type, where 0 is the grey "Select Sender Type" hint row.
     * Populate keeps a choice above 0 instead of resetting it to the user's default sender type.
     */
    int sender_type = 0;
    private View mRootView;
    RTextView tv_s_name, tv_order_ref, tv_tsearch, tv_sender_email, tv_ORS_email, tv_header;
    RTextView tv_discpline;
    REditText edt_zip, edt_address;
    RButton li_next;
    private View li_notes;
    public ImageView iv_logout;
    public ImageView iv_filter;
    private Spinner mSPSpecialityProgram;
    LinearLayout li_save, layoutRegion, getRegion;
    LinearLayout liTLocation;
    /**
     * Private-home address dialog. AddressAlert creates it, the region search dismisses it, and
     * UpdateView(RegionResponse) shows the same instance again.
     */
    AlertDialog mAlertLogin;
    MyProgress myProgress;
    SearchZipCityState searchZipCityState;
    boolean fromHomeBtn = false;
    /**
     * Entries from the most recent ZIP lookup. The first entry supplies state and region, and
     * every entry supplies one row of the city spinner.
     */
    List<SearchZipWithRegion> zipWithRegionList;
    AppCompatSpinner tv_city, sp_sender_type, sp_doc_type;
    LinearLayout addressTypeLayout;
    public ImageView iv_cross;
    public ImageView iv_del, iv_search_region, info_icon;
    RelativeLayout addressLayoutBackground;
    PatientInsuranceInfo.PatientAddress patientAddress;
    RTextView tv_Region, tv_state;
    /**
     * selectedDiscple holds the confirmed discipline IDs joined by commas with no trailing comma,
     * for example "4,9". It is empty when nothing is confirmed, which the Next check rejects.
     * setData copies it to newOrder.disciplineId.
     */
    String selectedzip = "", selectedDiscple = "";
    /**
     * Notes of the currently chosen referral source, shown when li_notes is tapped. Each new
     * source choice resets it, so notes from an earlier source do not linger.
     */
    String ORSNotes = "";
    Boolean isRuning, isFormatting;
    /**
     * One-element list with the current treatment location's address, read by the info popup. It
     * is replaced whenever a location is chosen, saved or populated.
     */
    List<PatientInsuranceInfo.PatientAddress> address;
    public GetDataForReferralResponse mgetDataForReferralResponse;
    /**
     * Doc_type is the selected position in sp_doc_type. setData uses it directly as an index into
     * General.newOrderDropDown.documentTypes, which matches because that spinner's adapter wraps
     * the same list with no hint row.
     */
    int Disc, Doc_type;
    MyProgress mProgress;
    /**
     * Shared by the discipline picker and the address info popup; whichever opened last is the one
     * that Done, Cancel or an outside touch dismisses.
     */
    private PopupWindow popupwindow;
    TextView tv;


    DropDownSpinnerAdapter dropDownSpinnerAdapter;
    DropDownDispliAdapter dropDownDispliAdapter;
    DropDownDocTypeAdapter dropDownDocTypeAdapter;
    /**
     * Display text of the confirmed disciplines, with names joined by ", " (names X and Y give "X,
     * Y"). It is rebuilt together with selectedDiscple, and showPopupDisciple reads it back to
     * pre-check rows.
     */
    String flag = "";
    ArrayList<CharSequence> selectedColours = new ArrayList<>();

    ArrayList<String> selectedDisc = new ArrayList<>();
    List<String> disciplineList;


    /**
     * Stores the listener in the static field, so instances recreated later through the
     * no-argument constructor still reach it.
     */
    public OrdreSource(EventListener.NotificationListener mListener) {
        this.mListener = mListener;
    }

    // Used when the system recreates the fragment; the static mListener is kept.
    public OrdreSource() {
    }

    /**
     * Set to the live instance in onCreateView, so outside code can reach this fragment's Populate
     * without holding a reference to the fragment.
     */
    public static PatientLookup.Populate mListenerOrderPopulate;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of these calls matters. InitaiteAndSetData finds the views and builds the
        // spinner adapters. listner attaches handlers to those views. The pre-fill below sets
        // selections on adapters that must already exist.
        mRootView = inflater.inflate(R.layout.order_source, container, false);
        mListenerOrderPopulate = this;
        InitaiteAndSetData();
        listner();
        // The fragment assumes its host is OrderDetailActivity. The referral pre-fill runs only
        // when the activity holds a response that contains workReferral.
        if ((((OrderDetailActivity) getActivity()).mgetDataForReferralResponse) != null) {
            if (((OrderDetailActivity) getActivity()).mgetDataForReferralResponse.workReferral != null) {
                mgetDataForReferralResponse = (((OrderDetailActivity) getActivity()).mgetDataForReferralResponse);

                try {
                    // Spinner positions are list index plus one because position 0 is the hint; a
                    // matching senderTypeId at index 2 selects position 3. The loop does not
                    // break, so with duplicate IDs the last match wins. A non-numeric senderTypeId
                    // throws NumberFormatException, which is caught and leaves the hint selected.
                    for (int i = 0; i < General.newOrderDropDown.sendertypes.size(); i++) {
                        if (General.newOrderDropDown.sendertypes.get(i).senderTypeId == Integer.parseInt(mgetDataForReferralResponse.workReferral.senderTypeId)) {
                            sp_sender_type.setSelection(i + 1);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


                try {
                    // getIndex returns 0 when no item matches, so an unknown document type name
                    // falls back to the first entry.
                    sp_doc_type.setSelection(getIndex(sp_doc_type, mgetDataForReferralResponse.workReferral.documentTypeName));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // workReferral.disciplineId is a comma-separated ID list such as "4,9". Each ID is
                // matched against the shared disciplines list; the first match is marked
                // isSelected, its name is appended to flag and its ID to selectedDiscple. For
                // "4,9" with names X and Y this gives flag "X, Y, " and selectedDiscple "4,9,",
                // trimmed below. A non-numeric ID throws before setText, so tv_discpline stays
                // empty.
                if (General.newOrderDropDown.disciplines != null && General.newOrderDropDown.disciplines.size() > 0) {
                    try {

                        List disc = (Arrays.asList(mgetDataForReferralResponse.workReferral.disciplineId.split(",")));
                        for (int j = 0; j < disc.size(); j++) {
                            for (int i = 0; i < General.newOrderDropDown.disciplines.size(); i++) {
                                if (General.newOrderDropDown.disciplines.get(i).disciplineId == Integer.parseInt((String) disc.get(j))) {
                                    // isSelected lives on the shared General.newOrderDropDown
                                    // list, so these marks carry over into showPopupDisciple and
                                    // its Cancel logic.
                                    General.newOrderDropDown.disciplines.get(i).isSelected = true;
                                    flag += General.newOrderDropDown.disciplines.get(i).disciplineName + ", ";
                                    selectedDiscple += General.newOrderDropDown.disciplines.get(i).disciplineId + ",";
                                    break;
                                }
                            }
                        }
                        // Cuts the trailing "," and ", " left by the loop. The guards stop
                        // substring from running on an empty string, where length minus one would
                        // be negative.
                        if (!TextUtils.isEmpty(selectedDiscple)) {
                            selectedDiscple = selectedDiscple.substring(0, selectedDiscple.length() - 1);
                        }
                        if (!TextUtils.isEmpty(flag)) {
                            flag = flag.substring(0, flag.length() - 2);
                        }
                        tv_discpline.setText(flag);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // General.orderRef is replaced with an empty object first, so when oRS or its last
                // name is missing it stays empty instead of keeping an earlier source.
                General.orderRef = new SearchOrderRef.OrderRef();
                if (mgetDataForReferralResponse.oRS != null) {
                    if (mgetDataForReferralResponse.oRS.lASTNAME != null) {

                        // Chained assignments write one value into several shared objects at once.
                        // This branch does not create MainActivity.mObjSignOrder, so it relies on
                        // that object already existing.
                        OrderDetailActivity.mObj.newOrder.senderID = General.orderRef.sOURCEID = mgetDataForReferralResponse.oRS.sOURCEID;
                        MainActivity.mObjSignOrder.orsPhone = General.GetFormatMobilePhone(mgetDataForReferralResponse.oRS.phone);
                        MainActivity.mObjSignOrder.orsNpi = General.orderRef.nPI = mgetDataForReferralResponse.oRS.nPI;
                        MainActivity.mObjSignOrder.orsFax = General.GetFormatMobilePhone(mgetDataForReferralResponse.oRS.fAX);
                        General.orderRef.fax = mgetDataForReferralResponse.oRS.fAX;
                        MainActivity.mObjSignOrder.oRSRegion = General.orderRef.oRSRegion = mgetDataForReferralResponse.oRS.rEFERRALREGION;
                        OrderDetailActivity.mObj.submitOrder.refferalLastName = General.orderRef.lASTNAME = mgetDataForReferralResponse.oRS.lASTNAME;
                        OrderDetailActivity.mObj.submitOrder.refferalFirstName = General.orderRef.fIRSTNAME = mgetDataForReferralResponse.oRS.fIRSTNAME;
                        OrderDetailActivity.mObj.submitOrder.orsPhone = General.orderRef.phone = mgetDataForReferralResponse.oRS.phone;
                        OrderDetailActivity.mObj.submitOrder.orsNpi = mgetDataForReferralResponse.oRS.nPI;
                        OrderDetailActivity.mObj.submitOrder.orsFax = mgetDataForReferralResponse.oRS.fAX;
                        OrderDetailActivity.mObj.submitOrder.oRSRegion = mgetDataForReferralResponse.oRS.rEFERRALREGION;

                        // Every write to senderEmail in this class uses the logged-in user's
                        // email. General.emailAddress prefers the referral source's own userEmail
                        // and falls back to the login email when that is empty.
                        OrderDetailActivity.mObj.newOrder.senderEmail = General.orderRef.Email = General.userLoginResponse.email;

                        if (TextUtils.isEmpty(mgetDataForReferralResponse.oRS.userEmail)) {
                            General.emailAddress = General.userLoginResponse.email;
                        } else {
                            General.emailAddress = mgetDataForReferralResponse.oRS.userEmail;
                        }
                        tv_order_ref.setText(mgetDataForReferralResponse.oRS.lASTNAME + ", " + mgetDataForReferralResponse.oRS.fIRSTNAME);
                    }
                }
                // A location named "Private Home" (case ignored) copies its address into the
                // private-home fields and sets isPrivateHome. Any other name clears those fields,
                // so a private-home address from an earlier choice is not submitted with a
                // facility location. The region is left empty in both cases.
                if (mgetDataForReferralResponse.treatmentLoc != null) {
                    if (mgetDataForReferralResponse.treatmentLoc.locName != null) {
                        if (mgetDataForReferralResponse.treatmentLoc.locName.equalsIgnoreCase("Private Home")) {
                            OrderDetailActivity.mObj.submitOrder.privateHomeZip = mgetDataForReferralResponse.treatmentLoc.zIP;
                            OrderDetailActivity.mObj.submitOrder.privateHomeCity = mgetDataForReferralResponse.treatmentLoc.city;
                            OrderDetailActivity.mObj.submitOrder.privateHomeState = mgetDataForReferralResponse.treatmentLoc.state;
                            OrderDetailActivity.mObj.submitOrder.privateHomeAddress = mgetDataForReferralResponse.treatmentLoc.address;
                            OrderDetailActivity.mObj.submitOrder.privateHomeRegion = "";
                            OrderDetailActivity.mObj.submitOrder.isPrivateHome = true;

                        } else {
                            OrderDetailActivity.mObj.submitOrder.privateHomeZip = "";
                            OrderDetailActivity.mObj.submitOrder.privateHomeCity = "";
                            OrderDetailActivity.mObj.submitOrder.privateHomeState = "";
                            OrderDetailActivity.mObj.submitOrder.privateHomeAddress = "";
                            OrderDetailActivity.mObj.submitOrder.privateHomeRegion = "";
                            OrderDetailActivity.mObj.submitOrder.isPrivateHome = false;
                        }


                        // The treatment location ID is only overwritten when the saved lOCID is
                        // non-empty; otherwise newOrder keeps its current value.
                        if (!TextUtils.isEmpty(mgetDataForReferralResponse.treatmentLoc.lOCID)) {
                            OrderDetailActivity.mObj.newOrder.treatmentLocationID = mgetDataForReferralResponse.treatmentLoc.lOCID;
                        }
                    }
                }
            }

        }


        // A user of type External_User_Ord_Ref_Source is the ordering source, so the referral
        // fields come from the login profile and overwrite whatever the referral pre-fill set
        // above. A fresh ReqSigninOrder replaces MainActivity.mObjSignOrder. Any exception, for
        // example a null uSERTYPE, is caught and skips the rest of this block.
        try {
            if (General.userLoginResponse.uSERTYPE.equalsIgnoreCase("External_User_Ord_Ref_Source")) {
                if (General.userLoginResponse.senderID != null && !General.userLoginResponse.senderID.isEmpty()) {
                    tv_order_ref.setText(General.toTitleCase(General.userLoginResponse.lastName) + ", " + General.toTitleCase(General.userLoginResponse.firstName));
                    OrderDetailActivity.mObj.newOrder.senderID = General.userLoginResponse.senderID;
                    MainActivity.mObjSignOrder = new ReqSigninOrder();
                    MainActivity.mObjSignOrder.orsPhone = General.GetFormatMobilePhone(General.userLoginResponse.phone);
                    MainActivity.mObjSignOrder.orsNpi = General.userLoginResponse.nPI;
                    MainActivity.mObjSignOrder.orsFax = General.GetFormatMobilePhone(General.userLoginResponse.fAX);
                    MainActivity.mObjSignOrder.oRSRegion = General.userLoginResponse.oRSRegion;
                    OrderDetailActivity.mObj.submitOrder.refferalLastName = General.toTitleCase(General.userLoginResponse.lastName);
                    OrderDetailActivity.mObj.submitOrder.refferalFirstName = General.toTitleCase(General.userLoginResponse.firstName);
                    OrderDetailActivity.mObj.submitOrder.orsPhone = General.userLoginResponse.phone;
                    OrderDetailActivity.mObj.submitOrder.orsNpi = General.toTitleCase(General.userLoginResponse.nPI);
                    OrderDetailActivity.mObj.submitOrder.orsFax = General.toTitleCase(General.userLoginResponse.fAX);
                    OrderDetailActivity.mObj.submitOrder.oRSRegion = General.toTitleCase(General.userLoginResponse.oRSRegion);
                    General.orderRef = new SearchOrderRef.OrderRef();
                    General.orderRef.sOURCEID = General.userLoginResponse.senderID;
                    General.orderRef.phone = General.GetFormatMobilePhone(General.userLoginResponse.phone);
                    General.orderRef.nPI = General.userLoginResponse.nPI;
                    General.orderRef.fax = General.userLoginResponse.fAX;
                    General.orderRef.lASTNAME = General.toTitleCase(General.userLoginResponse.lastName);
                    General.orderRef.fIRSTNAME = General.toTitleCase(General.userLoginResponse.firstName);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRootView;
    }

    /**
     * Attaches the click and selection handlers. It must run after InitaiteAndSetData, because
     * every view used here is looked up there.
     */
    private void listner() {

        li_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the notes row does nothing until a chosen referral source has supplied
                // notes.
                if (!TextUtils.isEmpty(ORSNotes)) {
                    General.ShowDialog(ORSNotes, getActivity());
                }
            }
        });

        // Both spinner listeners only record the chosen position. setData reads the doc-type
        // position, and Populate reads the sender-type position.
        sp_sender_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sender_type = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp_doc_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Doc_type = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Opens OrderingReferalSearch on top of this fragment inside frameLayout and does nothing
        // when General.isInternetAvaiable returns false. addToBackStack lets Back remove the
        // search. setTargetFragment gives the search a reference to this fragment, whose
        // UpdateView overload hides frameLayout again once a source is picked.
        tv_order_ref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("chossenFragment", "OS");
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);
                OrderingReferalSearch f2 = new OrderingReferalSearch();
                f2.setArguments(bundle);

                f2.setTargetFragment(OrdreSource.this, 200);
                ft.add(R.id.frameLayout_Order_Source, f2, "SearchRef");
                ft.addToBackStack(null);
                ft.commit();
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_start);
                // frameLayout becomes visible and clickable so the overlay takes touches instead
                // of passing them to the form underneath.
                frameLayout.setAnimation(animation);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.setClickable(true);
            }
        });

        // Same pattern as the referral search, but opens ACO_SNF_Search for a treatment location,
        // whose result arrives through UpdateView(TreatmentLoaction).
        liTLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("selctedFragment", "TLocation");
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);
                ACO_SNF_Search f2 = new ACO_SNF_Search();
                f2.setArguments(bundle);

                f2.setTargetFragment(OrdreSource.this, 200);
                ft.add(R.id.frameLayout_Order_Source, f2, "SearchLocation");
                ft.addToBackStack(null);
                ft.commit();
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_start);
                frameLayout.setAnimation(animation);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.setClickable(true);
            }
        });

        // This icon is switched to a back arrow in InitaiteAndSetData and sends Operation.Back.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onNotificationListener(Operation.Back);
            }
        });


        // Home sends Operation.Home first and only then saves the current form values through
        // setData.
        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onNotificationListener(Operation.Home);
                    setData();
                }
            }
        });

        // Checks run in a fixed order: sender type, referral source, document type, then
        // discipline. The first check that fails shows a dialog and stops. Only when all pass does
        // setData fill mObj before Operation.Next, so the next step sees complete data.
        // General.isEditable is set to true whether or not the checks pass.
        li_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    try {
                        General.isEditable = true;

                        // The check compares the displayed text with the hint string, so changing
                        // the hint label in InitaiteAndSetData means changing it here too.
                        if (sp_sender_type.getSelectedItem().toString().equals("Select Sender Type")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View item = inflater.inflate(R.layout.general_dialog, null);
                            RTextView tvMessage = (RTextView) item.findViewById(R.id.tv_message);
                            RTextView tv_ok = (RTextView) item.findViewById(R.id.tv_ok);
                            tvMessage.setText("" + "Please select Sender Type");
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    // After OK the spinner opens itself, taking the user straight
                                    // to the missing choice.
                                    sp_sender_type.performClick();
                                }
                            });
                            // The dialog cannot be closed with Back or by touching outside, only
                            // with OK. The transparent window background lets the general_dialog
                            // layout draw its own shape.
                            alertDialog.setCancelable(false);
                            alertDialog.setView(item);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                        } else if (tv_order_ref.getText().toString().isEmpty()) {
                            General.ShowDialog("Please select Ordering Referral Source", getActivity());
                        } else if (sp_doc_type.getSelectedItem().toString().equals("Select Document Type")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View item = inflater.inflate(R.layout.general_dialog, null);
                            RTextView tvMessage = (RTextView) item.findViewById(R.id.tv_message);
                            RTextView tv_ok = (RTextView) item.findViewById(R.id.tv_ok);
                            tvMessage.setText("" + "Please select Document Type");
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    sp_doc_type.performClick();
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.setView(item);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                        } else if (TextUtils.isEmpty(selectedDiscple)) {
                            General.ShowDialog("Please select Discipline", getContext());
                        } else {
                            setData();
                            mListener.onNotificationListener(Operation.Next);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Copies the current form state into OrderDetailActivity.mObj. The whole body is one try
     * block, so an exception at any step, such as a spinner with no selected item, skips every
     * assignment after it.
     */
    private void setData() {
        try {
            OrderDetailActivity.mObj.submitOrder.signedBy = OrderDetailActivity.mObj.newOrder.senderName = General.userLoginResponse.userName;
            OrderDetailActivity.mObj.newOrder.senderType = OrderDetailActivity.mObj.submitOrder.senderType = sp_sender_type.getSelectedItem().toString();

            if (General.newOrderDropDown.sendertypes != null && General.newOrderDropDown.sendertypes.size() > 0) {
                for (int i = 0; i < General.newOrderDropDown.sendertypes.size(); i++) {
                    // The sender type ID is found by name, not by position, and the first match
                    // wins. With the hint selected no name matches, so senderTypeId keeps its
                    // previous value.
                    if (General.newOrderDropDown.sendertypes.get(i).senderTypeName.equalsIgnoreCase("" + sp_sender_type.getSelectedItem().toString())) {
                        OrderDetailActivity.mObj.newOrder.senderTypeId = "" + General.newOrderDropDown.sendertypes.get(i).senderTypeId;
                        break;
                    }
                }
            }


            OrderDetailActivity.mObj.newOrder.disciplineId = selectedDiscple;

            // Indexes documentTypes with the spinner position. If the list is empty, get throws
            // and all later fields are skipped.
            OrderDetailActivity.mObj.newOrder.documentTypeId = String.valueOf(General.newOrderDropDown.documentTypes.get(Doc_type).documentTypeId);
            // The name "Referral Order" is swapped for a fixed document type label in submitOrder;
            // any other name is passed as displayed.
            if (sp_doc_type.getSelectedItem().toString().equalsIgnoreCase("Referral Order"))
                OrderDetailActivity.mObj.submitOrder.documentType = "Acme Care Referral Request";
            else
                OrderDetailActivity.mObj.submitOrder.documentType = sp_doc_type.getSelectedItem().toString();

            if (!TextUtils.isEmpty(tv_order_ref.getText().toString())) {
                // tv_order_ref holds "Last, First". It splits at the first ", " into "Last" and
                // "First". Text without ", " throws here, and the catch skips the remaining fields.
                String lastName_FirstName[] = tv_order_ref.getText().toString().split(", ", 2);
                OrderDetailActivity.mObj.submitOrder.refferalFirstName = lastName_FirstName[1];
                OrderDetailActivity.mObj.submitOrder.refferalLastName = lastName_FirstName[0];
            }
            // The location text can carry a " [code]" suffix when it was set by the private-home
            // Save or by Populate, and that suffix is copied here too.
            OrderDetailActivity.mObj.newOrder.treatmentLocation = OrderDetailActivity.mObj.submitOrder.treatmentLocation = tv_tsearch.getText().toString();

            OrderDetailActivity.mObj.submitOrder.disipline = tv_discpline.getText().toString();

            // sourcename is the logged-in user's "Last, First", not the chosen referral source.
            OrderDetailActivity.mObj.submitOrder.sourcename = General.userLoginResponse.lastName + ", " + General.userLoginResponse.firstName;
            String SpecProgramx = "";
            // The hint counts as no program: specialityPrograms is stored as empty, and
            // procedureInformation then ends right after "Referral Source/Specialty: ".
            if (!mSPSpecialityProgram.getSelectedItem().toString().equalsIgnoreCase("Select Specialty Program")) {
                OrderDetailActivity.mObj.newOrder.specialityPrograms = mSPSpecialityProgram.getSelectedItem().toString();
                SpecProgramx = mSPSpecialityProgram.getSelectedItem().toString();
            } else
                OrderDetailActivity.mObj.newOrder.specialityPrograms = "";
            String txtprocedureInformation = "Referral Source/Specialty: " + SpecProgramx.trim();
            // A new one-element list replaces any earlier one, so calling setData more than once
            // does not pile up entries.
            OrderDetailActivity.mObj.submitOrder.procedureInformation = new ArrayList();
            OrderDetailActivity.mObj.submitOrder.procedureInformation.add(txtprocedureInformation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views, fills the header and user info, and builds the specialty, sender-type and
     * document-type spinners. Each adapter is built in its own try block, so one failing does not
     * stop the others. General.userLoginResponse must be non-null here, because the text setters
     * below run outside any try.
     */
    private void InitaiteAndSetData() {

        frameLayout = (FrameLayout) mRootView.findViewById(R.id.frameLayout_Order_Source);
        tv_s_name = (RTextView) mRootView.findViewById(R.id.tv_s_name);
        tv_order_ref = (RTextView) mRootView.findViewById(R.id.tv_order_ref);
        tv_tsearch = (RTextView) mRootView.findViewById(R.id.tv_tsearch);
        tv_sender_email = (RTextView) mRootView.findViewById(R.id.tv_sender_email);
        mSPSpecialityProgram = (Spinner) mRootView.findViewById(R.id.SPSpecialityProgram);
        tv_ORS_email = (RTextView) mRootView.findViewById(R.id.tv_ORS_email);
        tv_header = (RTextView) mRootView.findViewById(R.id.tv_header);
        li_notes = (View) mRootView.findViewById(R.id.li_notes);
        li_next = (RButton) mRootView.findViewById(R.id.li_next);
        liTLocation = (LinearLayout) mRootView.findViewById(R.id.liTLocation);
        iv_logout = (ImageView) mRootView.findViewById(R.id.iv_logout);
        iv_filter = (ImageView) mRootView.findViewById(R.id.iv_filter);
        sp_sender_type = (AppCompatSpinner) mRootView.findViewById(R.id.sp_sender_type);
        sp_doc_type = (AppCompatSpinner) mRootView.findViewById(R.id.sp_doc_type);
        info_icon = (ImageView) mRootView.findViewById(R.id.info_icon);
        tv_discpline = (RTextView) mRootView.findViewById(R.id.tv_discpline);
        tv_s_name.setText(General.userLoginResponse.userName);
        tv_sender_email.setText(General.userLoginResponse.email);
        iv_logout.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_back));
        iv_filter.setVisibility(View.VISIBLE);
        iv_filter.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_icon));
        tv_header.setText("Ordering Source (2/6)");

        info_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // address is read when the icon is tapped, not when the handler is attached, so
                // the popup shows the latest location.
                showPopupInfo(view, address);
            }
        });
        tv_discpline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupDisciple(tv_discpline);
            }
        });

        try {
            if (General.newOrderDropDown != null) {
                // Inserts a -1 "Select Specialty Program" entry at index 0 of the shared list only
                // when the first entry is not already -1. A recreated fragment therefore does not
                // add a second hint. The adapter shows each item's toString, and setData compares
                // that text with the hint string.
                if (General.newOrderDropDown.specialityPrograms != null && General.newOrderDropDown.specialityPrograms.size() > 0) {
                    if (General.newOrderDropDown.specialityPrograms.get(0).specialityID != -1) {
                        NewOrderDropDown.SpecialityProgram mobj = new NewOrderDropDown.SpecialityProgram();
                        mobj.specialityID = -1;
                        mobj.speciality = "Select Specialty Program";
                        General.newOrderDropDown.specialityPrograms.add(0, mobj);
                    }
                    mSPSpecialityProgram.setAdapter(new ArrayAdapter(getActivity(), R.layout.dropdonw_listitem, General.newOrderDropDown.specialityPrograms));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restores the saved specialty program by matching text. GetSpecialityPorgramID returns 0,
        // the hint row, when nothing matches.
        if (((OrderDetailActivity) getActivity()).mgetDataForReferralResponse != null) {
            GetDataForReferralResponse mObjj = ((OrderDetailActivity) getActivity()).mgetDataForReferralResponse;
            if (!TextUtils.isEmpty(mObjj.specialityPrograms))
                mSPSpecialityProgram.setSelection(GetSpecialityPorgramID(mSPSpecialityProgram, mObjj.specialityPrograms));
        }

        try {

            // The hint goes first, so sendertypes index i appears at spinner position i + 1. The
            // pre-fill and Populate rely on this offset.
            List<String> list = new ArrayList<String>();
            list.add("Select Sender Type");
            for (int i = 0; i < General.newOrderDropDown.sendertypes.size(); i++) {
                list.add(General.newOrderDropDown.sendertypes.get(i).senderTypeName);

            }

            // First entry is a grey, non-selectable hint
            final ArrayAdapter<String> adapterSenderTp = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_sender_info, list) {
                // In the closed spinner the hint shows in grey, and other items keep the layout's
                // colour. This needs spinner_item_sender_info to contain a TextView with id spin.
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);

                    TextView mTextView = (TextView) v.findViewById(R.id.spin);
                    if (mTextView.getText().equals("Select Sender Type")) {
                        mTextView.setTextColor(Color.GRAY);

                    }
                    return v;
                }


                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // The whole drop-down row is cast to TextView, so the row layout's root must
                    // be a TextView. Row 0 is grey and the others are black, set each time because
                    // rows are recycled. setSingleLine(false) is posted to run after this call
                    // returns, so long names can wrap.
                    View view = super.getDropDownView(position, convertView, parent);
                    tv = (TextView) view;
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(Color.BLACK);
                    }
                    final TextView finalItem = tv;
                    tv.post(new Runnable() {
                        public void run() {

                            finalItem.setSingleLine(false);
                        }
                    });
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


            };

            adapterSenderTp.setDropDownViewResource(R.layout.spinner_item_sender_info);
            sp_sender_type.setAdapter(adapterSenderTp);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The document types adapter wraps documentTypes directly, with no hint row; setData's
            // Doc_type index depends on this. The default selection is "Referral Order", or
            // position 0 when no entry has that name.
            final ArrayAdapter adapterDocType = new ArrayAdapter(getActivity(), R.layout.spinner_item_sender_info, General.newOrderDropDown.documentTypes);
            adapterDocType.setDropDownViewResource(R.layout.spinner_item_sender_info);
            sp_doc_type.setAdapter(adapterDocType);

            sp_doc_type.setSelection(getIndex(sp_doc_type, "Referral Order"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a multi-select list over the shared disciplines list. Rows are pre-checked from the
     * names in tv_popup, and each tap flips the item's isSelected. Done rebuilds flag and
     * selectedDiscple from isSelected, while Cancel resets isSelected from selectedDiscple.
     * isSelected is the working state, and selectedDiscple is the confirmed state.
     */
    private void showPopupDisciple(final RTextView tv_popup) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.listview_popup_checkbox, null);

        ArrayAdapter adapter;
        if (General.newOrderDropDown.disciplines != null && General.newOrderDropDown.disciplines.size() > 0) {
            adapter = new ArrayAdapter<>(getActivity(),
                    R.layout.list_item_checkbox, R.id.text1, General.newOrderDropDown.disciplines);
        } else {
            // With no disciplines, an empty list is put into General.newOrderDropDown.disciplines,
            // so the loops below and in the handlers run over an empty list instead of null.
            adapter = new ArrayAdapter<>(getActivity(),
                    R.layout.list_item_checkbox, R.id.text1, General.newOrderDropDown.disciplines = new ArrayList<>());
        }

        ListView listView = (ListView) layout.findViewById(R.id.popup_listview);
        RTextView tvCancel = (RTextView) layout.findViewById(R.id.tv_Cancel);
        RTextView tv_Done = (RTextView) layout.findViewById(R.id.tv_Done);

        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        try {
            if (General.newOrderDropDown.disciplines != null && General.newOrderDropDown.disciplines.size() > 0) {
                // The shown text is split at ", " and each part is matched to a discipline name,
                // ignoring case; a match sets both the ListView check and isSelected. When the
                // text is empty, every isSelected is cleared instead, so earlier unconfirmed taps
                // do not come back.
                if (!TextUtils.isEmpty(tv_popup.getText().toString())) {
                    String arr[] = tv_popup.getText().toString().split(", ");
                    for (int i = 0; i < arr.length; i++) {
                        for (int j = 0; j < General.newOrderDropDown.disciplines.size(); j++) {
                            if (arr[i].equalsIgnoreCase(General.newOrderDropDown.disciplines.get(j).disciplineName)) {
                                listView.setItemChecked(j, true);
                                General.newOrderDropDown.disciplines.get(j).isSelected = true;
                            }
                        }
                    }
                } else {
                    if (General.newOrderDropDown.disciplines != null && General.newOrderDropDown.disciplines.size() > 0) {
                        for (int i = 0; i < General.newOrderDropDown.disciplines.size(); i++) {
                            General.newOrderDropDown.disciplines.get(i).isSelected = false;
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                try {
                    // CHOICE_MODE_MULTIPLE toggles the row check on its own, and this flips the
                    // model flag to match. The two stay in step as long as they start equal.
                    if (General.newOrderDropDown.disciplines.get(position).isSelected) {
                        General.newOrderDropDown.disciplines.get(position).isSelected = false;
                    } else {
                        General.newOrderDropDown.disciplines.get(position).isSelected = true;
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

                    // Rebuilds both strings from scratch. Items with IDs 5 and 8 and names A and C
                    // selected give selectedDiscple "5,8" and flag "A, C". With nothing selected
                    // both end up empty and tv_discpline is blank, which the Next check rejects.
                    flag = "";
                    selectedDiscple = "";
                    tv_discpline.setText("");
                    if (General.newOrderDropDown.disciplines != null && General.newOrderDropDown.disciplines.size() > 0) {
                        for (int i = 0; i < General.newOrderDropDown.disciplines.size(); i++) {
                            if (General.newOrderDropDown.disciplines.get(i).isSelected) {
                                flag += General.newOrderDropDown.disciplines.get(i).disciplineName + ", ";
                                selectedDiscple += General.newOrderDropDown.disciplines.get(i).disciplineId + ",";
                            }
                        }
                        if (!TextUtils.isEmpty(selectedDiscple)) {
                            selectedDiscple = selectedDiscple.substring(0, selectedDiscple.length() - 1);
                        }

                        if (!TextUtils.isEmpty(flag)) {
                            flag = flag.substring(0, flag.length() - 2);
                        }

                        tv_discpline.setText("" + flag);
                    }
                    popupwindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores every isSelected from the confirmed IDs. With selectedDiscple "5,8",
                // only disciplines 5 and 8 stay selected. An empty selectedDiscple splits into one
                // empty string, which matches no ID, so all are cleared.
                List<String> keptIds = Arrays.asList(selectedDiscple.split(","));
                for (int i = 0; i < General.newOrderDropDown.disciplines.size(); i++) {
                    General.newOrderDropDown.disciplines.get(i).isSelected = keptIds.contains("" + General.newOrderDropDown.disciplines.get(i).disciplineId);
                }
                popupwindow.dismiss();
            }
        });

        popupwindow = new PopupWindow(getActivity());
        // An outside touch that reaches this interceptor is consumed without dismissing, so the
        // picker closes only through Done or Cancel. The info popup instead dismisses on an
        // outside touch.
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup objDisplayPopup = new DisplayPopup(getActivity(), false, false, false);

        objDisplayPopup.displayPopup(tv_popup, tv_popup, layout, popupwindow);
    }

    /**
     * Runs a case-insensitive linear search over each item's toString and returns the first match.
     * It returns 0 when nothing matches, which is the first entry and not an error value.
     */
    private int getIndex(AppCompatSpinner spinner, String myString) {

        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Shows the first element of the address list. The code is appended in brackets only when it
     * is non-blank, so name "Clinic" with code "C1" shows "Clinic [C1]". A null or empty list, or
     * a missing field, throws; the catch then skips the popup.
     */
    private void showPopupInfo(View view, List<PatientInsuranceInfo.PatientAddress> mobjaddress) {
        try {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.show_address_info, null);
            RTextView tvName = (RTextView) layout.findViewById(R.id.tvName);
            RTextView tvCity = (RTextView) layout.findViewById(R.id.tvCity);
            RTextView tvState = (RTextView) layout.findViewById(R.id.tvState);
            RTextView tvZip = (RTextView) layout.findViewById(R.id.tvZip);
            RTextView tvAddress = (RTextView) layout.findViewById(R.id.tvAddress);
            String code = "";
            if (!mobjaddress.get(0).code.trim().equalsIgnoreCase("")) {
                code = " [" + mobjaddress.get(0).code.trim() + "]";
            }
            tvName.setText(mobjaddress.get(0).name.trim() + code);
            tvCity.setText(mobjaddress.get(0).city.trim());
            tvState.setText(mobjaddress.get(0).state.trim());
            tvZip.setText(mobjaddress.get(0).zIP.trim());
            tvAddress.setText(mobjaddress.get(0).address.trim());
            // A new PopupWindow replaces the shared field. Unlike the discipline picker, this one
            // dismisses itself on an outside touch.
            popupwindow = new PopupWindow(getContext());
            popupwindow.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupwindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            DisplayPopup objDisplayPopup = new DisplayPopup(getContext(), false, false, false);
            objDisplayPopup.setisresize(true);
            objDisplayPopup.displayPopup(view, view, layout, popupwindow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the region search result. It hides the overlay and writes the region, or empty text
     * for null. It then shows mAlertLogin again, the private-home dialog that getRegion dismissed
     * before opening the search. This relies on AddressAlert having created mAlertLogin and
     * tv_Region, and AddressAlert is the only place that opens the region search.
     */
    @Override
    public void UpdateView(RegionResponse result) {
        if (frameLayout.getVisibility() == View.VISIBLE) {
            frameLayout.setVisibility(View.GONE);
        }
        if (result != null) {
            tv_Region.setText(result.rEGION.trim());
        } else tv_Region.setText("");
        mAlertLogin.show();
    }

    /**
     * Receives the chosen referral source. It copies the source's details into the shared order
     * objects and into PatientLookup.autoPopulate when that exists, and shows the source's notes
     * at once when there are any. The overlay is then hidden. General.orderRef ends up as result
     * itself, including when result is null.
     */
    @Override
    public void UpdateView(SearchOrderRef.OrderRef result) {
        try {
            if (result != null) {
                OrderDetailActivity.mObj.newOrder.senderID = result.sOURCEID;
                if (PatientLookup.autoPopulate != null)
                    PatientLookup.autoPopulate.sENDERID = result.sOURCEID;
                MainActivity.mObjSignOrder.orsPhone = General.GetFormatMobilePhone(result.phone);
                MainActivity.mObjSignOrder.orsNpi = result.nPI;
                MainActivity.mObjSignOrder.orsFax = General.GetFormatMobilePhone(result.fax);
                MainActivity.mObjSignOrder.oRSRegion = result.oRSRegion;
                OrderDetailActivity.mObj.submitOrder.ROLE_NAME = result.ROLE_NAME;
                OrderDetailActivity.mObj.submitOrder.IS_ORS_REGISTERED = result.IS_ORS_REGISTERED;
                OrderDetailActivity.mObj.submitOrder.refferalLastName = result.lASTNAME;
                OrderDetailActivity.mObj.submitOrder.refferalFirstName = result.fIRSTNAME;
                OrderDetailActivity.mObj.submitOrder.orsPhone = result.phone;
                OrderDetailActivity.mObj.submitOrder.orsNpi = result.nPI;
                OrderDetailActivity.mObj.submitOrder.orsFax = result.fax;
                OrderDetailActivity.mObj.submitOrder.oRSRegion = result.oRSRegion;
                OrderDetailActivity.mObj.newOrder.senderEmail = General.userLoginResponse.email;
                if (TextUtils.isEmpty(result.UserEmail)) {
                    General.emailAddress = General.userLoginResponse.email;
                    if (PatientLookup.autoPopulate != null)
                        PatientLookup.autoPopulate.UserEmail = General.userLoginResponse.email;
                    // Without a source email, the login email is used for General.emailAddress,
                    // but the ORS email field is cleared and does not show it.
                    tv_ORS_email.setText("");
                } else {
                    General.emailAddress = result.UserEmail;
                    if (PatientLookup.autoPopulate != null)
                        PatientLookup.autoPopulate.UserEmail = result.UserEmail;
                    tv_ORS_email.setText(result.UserEmail);
                }
                tv_order_ref.setText(result.lASTNAME + ", " + result.fIRSTNAME);
                // Reset before the check, so a source without notes does not keep the previous
                // source's notes.
                ORSNotes = "";
                if (!TextUtils.isEmpty(result.Notes)) {
                    ORSNotes = result.Notes;
                    General.ShowDialog(result.Notes, getContext());
                }
            }
            if (frameLayout.getVisibility() == View.VISIBLE) {
                frameLayout.setVisibility(View.GONE);
            }
            General.orderRef = new SearchOrderRef.OrderRef();
            General.orderRef = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the chosen treatment location. "Private Home" (trimmed, case ignored) opens
     * AddressAlert, and the location text and fields are set only when that dialog is saved. Any
     * other location shows its name without the code suffix, rebuilds the address list for the
     * info popup, clears the private-home fields and stores the location ID. It also creates
     * PatientLookup.autoPopulate if missing, so the location name is kept there.
     */
    @Override
    public void UpdateView(SearchTreatmentLoactions.TreatmentLoaction result) {
        try {

            if (frameLayout.getVisibility() == View.VISIBLE) {
                frameLayout.setVisibility(View.GONE);
            }
            if (result != null) {
                if (result.nAME.trim().equalsIgnoreCase("Private Home")) {
                    AddressAlert(result);
                } else {
                    tv_tsearch.setText(result.nAME);
                    PatientInsuranceInfo.PatientAddress mobjADD = new PatientInsuranceInfo.PatientAddress();
                    mobjADD.zIP = result.zip.trim();
                    mobjADD.city = result.city.trim();
                    mobjADD.state = result.sTATE.trim();
                    mobjADD.address = result.address.trim();
                    mobjADD.name = result.nAME.trim();
                    mobjADD.code = result.cODE.trim();
                    address = new ArrayList<>();
                    address.add(mobjADD);
                    OrderDetailActivity.mObj.submitOrder.privateHomeZip = "";
                    OrderDetailActivity.mObj.submitOrder.privateHomeCity = "";
                    OrderDetailActivity.mObj.submitOrder.privateHomeState = "";
                    OrderDetailActivity.mObj.submitOrder.privateHomeAddress = "";
                    OrderDetailActivity.mObj.submitOrder.privateHomeRegion = "";
                    OrderDetailActivity.mObj.submitOrder.isPrivateHome = false;

                    OrderDetailActivity.mObj.newOrder.treatmentLocationID = result.lOCID.trim();
                    if (PatientLookup.autoPopulate == null)
                        PatientLookup.autoPopulate = new PatientInsuranceInfo.AutoPopulate();
                    PatientLookup.autoPopulate.treatmentLocation = result.nAME;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the private-home address dialog. Leaving the ZIP field runs loadDataAgainsZip, which
     * fills state, city and region through getSearchZipCityState. The region can also be picked
     * through ACO_SNF_Search, which dismisses this dialog until UpdateView(RegionResponse) shows
     * it again. Save checks the input and writes the private-home fields. The dialog's views are
     * kept in fields, so the network callback and region result can update them later.
     */
    private void AddressAlert(final SearchTreatmentLoactions.TreatmentLoaction result) {
        mAlertLogin = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View convertView = (View) inflater.inflate(R.layout.new_patient_address, null);
        addressTypeLayout = (LinearLayout) convertView.findViewById(R.id.addressTypeLayout);
        iv_cross = (ImageView) convertView.findViewById(R.id.iv_cross);
        edt_zip = (REditText) convertView.findViewById(R.id.edt_zip);
        tv_city = (AppCompatSpinner) convertView.findViewById(R.id.tv_city);
        tv_state = (RTextView) convertView.findViewById(R.id.tv_state);
        edt_address = (REditText) convertView.findViewById(R.id.edt_address);
        li_save = (LinearLayout) convertView.findViewById(R.id.li_save);
        iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
        addressLayoutBackground = (RelativeLayout) convertView.findViewById(R.id.addressLayoutBackground);
        layoutRegion = (LinearLayout) convertView.findViewById(R.id.layoutRegion);
        getRegion = (LinearLayout) convertView.findViewById(R.id.getRegion);
        tv_Region = (RTextView) convertView.findViewById(R.id.tv_Region);
        iv_search_region = (ImageView) convertView.findViewById(R.id.iv_search_region);
        // This flow hides the address-type choice and the delete icon, and shows the region row.
        addressTypeLayout.setVisibility(View.GONE);
        iv_del.setVisibility(View.GONE);
        layoutRegion.setVisibility(View.VISIBLE);


        // The region text and the search icon both pass their taps to getRegion, so all three
        // share one handler.
        tv_Region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegion.performClick();
            }
        });
        iv_search_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegion.performClick();
            }
        });


        // Opens the region search in the same overlay pattern and then dismisses the dialog. The
        // dialog object stays in mAlertLogin and is shown again when the region comes back.
        getRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!General.isInternetAvaiable(getActivity()))
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("selctedFragment", "TRegion");
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                ft.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);
                ACO_SNF_Search f2 = new ACO_SNF_Search();
                f2.setArguments(bundle);

                f2.setTargetFragment(OrdreSource.this, 200);
                ft.add(R.id.frameLayout_Order_Source, f2, "TRegion");
                ft.addToBackStack(null);
                ft.commit();
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_start);
                frameLayout.setAnimation(animation);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.setClickable(true);
                mAlertLogin.dismiss();
            }
        });

        tv_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Tapping the address field takes focus from ZIP, which fires the ZIP focus listener and
        // starts the lookup.
        edt_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_zip.clearFocus();
            }
        });

        edt_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });


        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertLogin.dismiss();
            }
        });

        // Key-down events and soft-keyboard actions (a null event) move focus on.
        edt_zip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Done, Go, unspecified and Search actions hide the keyboard and move focus to
                    // the address field, which also starts the lookup through the ZIP focus
                    // listener. The event is then consumed; other actions are left to the default
                    // handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        General.hideSoftKeyboard(getActivity());
                        edt_address.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });


        // Inserts or removes the dash after the fifth digit (ZIP+4 format)
        edt_zip.addTextChangedListener(new TextWatcher() {
            // Copy of the text before each change, used to tell whether the user just deleted the
            // dash.
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int charlocatedParms, int after) {
                mStrBuffer = new StringBuffer(s);

            }

            @Override
            synchronized public void afterTextChanged(final Editable formatPhone) {
                // Typing the sixth digit turns "123456" into "12345-6", because the previous text
                // had no dash. Deleting the dash from "12345-6" leaves "123456", and since the
                // previous text had a dash the sixth character is removed, giving "12345". setText
                // calls this watcher again, but the new length is not 6 without a dash, so no loop
                // follows. isFormatting is reset on each call.
                isFormatting = false;
                final int len = formatPhone.length();
                if (len > 0) {
                    StringBuffer myStrBufferNew = new StringBuffer(edt_zip.getText());
                    if (len == 6 && !myStrBufferNew.toString().contains("-")) {

                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            myStrBufferNew.deleteCharAt(5);
                        } else {
                            myStrBufferNew.insert(5, "-");
                        }
                    }
                    if (isFormatting) {

                        edt_zip.setText(myStrBufferNew.toString());
                        // Moves the cursor to the end, because setText would otherwise leave it at
                        // the start.
                        edt_zip.setSelection(edt_zip.getText().length());
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        edt_zip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only losing focus with a non-blank ZIP starts a lookup; an empty field is
                // ignored.
                if (!hasFocus) {
                    if (edt_zip.getText().toString().trim().length() <= 0) {
                        return;
                    }
                    General.hideSoftKeyboard(getActivity());
                    loadDataAgainsZip();
                }
            }
        });

        // Checks run in order: non-empty ZIP, digit count, focus still on ZIP, state filled in,
        // then address. After dashes are removed the ZIP must have exactly 5 digits or at least 9,
        // so "12345-678" with 8 digits is rejected. The ZIP, region and location ID are then
        // written to the private-home fields with isPrivateHome set.
        li_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (edt_zip.getText().toString().isEmpty()) {
                        General.ShowDialog("Please enter ZIP Code", getActivity());
                    } else {
                        String strzipCode = edt_zip.getText().toString();
                        strzipCode = strzipCode.replace("-", "");
                        if (strzipCode.length() < 9 && strzipCode.length() != 5) {
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            tv_state.setText("");
                            tv_city.setAdapter(null);
                            return;
                        }
                        // If the ZIP field still has focus, clearing it fires the focus listener,
                        // which starts the lookup, and saving waits for a later tap. An empty state
                        // means no lookup result has filled the dialog yet.
                        if (edt_zip.hasFocus()) {
                            edt_zip.clearFocus();
                            return;
                        }
                        if (TextUtils.isEmpty(tv_state.getText().toString())) {
                            General.ShowDialog("Please enter a valid ZIP Code", getActivity());
                            tv_state.setText("");
                            tv_city.setAdapter(null);
                            return;
                        }
                        if (TextUtils.isEmpty(edt_address.getText().toString().trim())) {
                            General.ShowDialog("Please enter address", getActivity());
                        } else {
                            // The ZIP is stored without its dash, for example "12345-6789" becomes
                            // "123456789". The city is the spinner's current choice; a spinner
                            // with no adapter has no selected item, the catch then stops the save,
                            // and the dialog stays open.
                            PatientInsuranceInfo.PatientAddress mobjADD = new PatientInsuranceInfo.PatientAddress();
                            mobjADD.zIP = OrderDetailActivity.mObj.submitOrder.privateHomeZip = edt_zip.getText().toString().trim();
                            mobjADD.zIP = OrderDetailActivity.mObj.submitOrder.privateHomeZip = mobjADD.zIP.replace("-", "");
                            mobjADD.city = OrderDetailActivity.mObj.submitOrder.privateHomeCity = tv_city.getSelectedItem().toString();
                            mobjADD.state = OrderDetailActivity.mObj.submitOrder.privateHomeState = tv_state.getText().toString().trim();
                            mobjADD.address = OrderDetailActivity.mObj.submitOrder.privateHomeAddress = edt_address.getText().toString().trim();
                            mobjADD.name = result.nAME.trim();
                            mobjADD.code = result.cODE.trim();

                            // The region is whatever tv_Region shows, filled by the ZIP lookup or
                            // the region search, and may be empty.
                            OrderDetailActivity.mObj.submitOrder.privateHomeRegion = tv_Region.getText().toString().trim();
                            OrderDetailActivity.mObj.submitOrder.isPrivateHome = true;
                            OrderDetailActivity.mObj.newOrder.treatmentLocationID = result.lOCID.trim();

                            String code = "";
                            if (!result.cODE.trim().equalsIgnoreCase("")) {
                                code = " [" + result.cODE.trim() + "]";
                            }
                            // The location text gets the same " [code]" suffix as the info popup,
                            // and the address list is replaced so the info popup shows the saved
                            // address.
                            tv_tsearch.setText(result.nAME.trim() + code);
                            address = new ArrayList<>();
                            address.add(mobjADD);
                            mAlertLogin.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mAlertLogin.setView(convertView);
        mAlertLogin.show();
        mAlertLogin.setCanceledOnTouchOutside(false);
    }

    /**
     * Checks the raw text length, dash included: 5 ("12345") and 10 ("12345-6789") pass, while
     * under 5, 6 and 7 to 9 are rejected and clear state and city. Nine digits without a dash are
     * rejected here; the text watcher normally inserts the dash when the sixth character is typed.
     * Text longer than 10 passes both checks but gives neither 5 nor 9 digits below, so no lookup
     * runs and no message shows.
     */
    private void loadDataAgainsZip() {

        if (edt_zip.getText().toString().length() == 6 || edt_zip.getText().toString().length() < 5) {
            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
            tv_state.setText("");
            tv_city.setAdapter(null);
            return;
        } else if (edt_zip.getText().toString().length() > 6 && edt_zip.getText().toString().length() < 10) {
            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
            tv_state.setText("");
            tv_city.setAdapter(null);
            return;
        }
        String strzipCode = edt_zip.getText().toString();
        strzipCode = strzipCode.replace("-", "");
        // The digit count can be 0 only when the text was made of dashes, for example "-----".
        if (strzipCode.length() == 0) {
            edt_zip.requestFocus();
            General.ShowDialog("Please enter your ZIP", getActivity());
        } else if (strzipCode.length() == 9 || strzipCode.length() == 5) {
            getSearchZipCityState(strzipCode);
        }
    }

    /**
     * Sends an asynchronous Retrofit lookup with the digits-only ZIP, the header value and the
     * user's practice code, and shows a progress dialog until it answers. Nothing is sent when
     * General.isInternetAvaiable returns false. The callback fills the dialog views created by
     * AddressAlert.
     */
    public void getSearchZipCityState(String values) {

        if (!General.isInternetAvaiable(getActivity()))
            return;
        myProgress = MyProgress.show(getActivity(), "Loading");
        ReqSearchACO WRLSObj = new ReqSearchACO();
        WRLSObj.mStrSearch = values;

        Call<List<SearchZipWithRegion>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).getSearchZipRegion(WRLSObj.mStrSearch, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        call.enqueue(new Callback<List<SearchZipWithRegion>>() {
            @Override
            public void onResponse(Call<List<SearchZipWithRegion>> call, Response<List<SearchZipWithRegion>> response) {
                myProgress.dismiss();
                List<SearchZipWithRegion> mObj = null;

                // Retrofit passes a non-null response to onResponse. A non-success status gives a
                // null body, which falls into the "No record found" branch below.
                if (response != null) {
                    mObj = response.body();
                    zipWithRegionList = new ArrayList<>();
                    zipWithRegionList = mObj;

                    // State and region come from the first entry. A non-blank region is written
                    // and the region controls are disabled and greyed, so the looked-up region is
                    // kept. A blank region leaves tv_Region enabled for the region search.
                    if (zipWithRegionList != null && zipWithRegionList.size() > 0) {
                        tv_state.setText(zipWithRegionList.get(0).sTATE.trim());
                        addressLayoutBackground.setBackgroundColor(getContext().getResources().getColor(R.color.stateWhite));
                        if (!TextUtils.isEmpty(zipWithRegionList.get(0).rEGION.trim())) {
                            tv_Region.setText(zipWithRegionList.get(0).rEGION.trim());
                            tv_Region.setEnabled(false);
                            tv_Region.setTextColor(Color.BLACK);
                            tv_Region.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                            iv_search_region.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                            iv_search_region.setEnabled(false);
                            if (zipWithRegionList.get(0).rEGION.equalsIgnoreCase("")) {
                                tv_Region.setEnabled(true);
                                tv_Region.setTextColor(Color.WHITE);
                                tv_Region.setBackgroundColor(getResources().getColor(R.color.white));
                                iv_search_region.setBackgroundColor(getResources().getColor(R.color.white));
                                iv_search_region.setEnabled(true);
                            }

                        } else {
                            tv_Region.setEnabled(true);
                        }
                        // The city spinner lists each entry's town in response order, with no
                        // duplicates removed; the first city is selected by default.
                        List<String> cityList = new ArrayList<String>();
                        for (int i = 0; i < zipWithRegionList.size(); i++) {
                            cityList.add(zipWithRegionList.get(i).tOWNCITY.trim());
                        }
                        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), R.layout.dropdonw_listitem, cityList);
                        tv_city.setAdapter(aa);
                    } else {
                        // No match clears state, city and region and puts focus back on ZIP. The
                        // empty state then makes Save refuse the address.
                        General.ShowDialog("No record found", getActivity());
                        tv_state.setText("");
                        tv_city.setAdapter(null);
                        tv_Region.setText("");
                        addressLayoutBackground.setBackgroundColor(getContext().getResources().getColor(R.color.stateDisable));
                        edt_zip.requestFocus();

                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            // Failure hides the progress dialog. With no connection it returns without a message
            // of its own; otherwise it shows a generic error and leaves the fields as they were.
            @Override
            public void onFailure(Call<List<SearchZipWithRegion>> call, Throwable t) {
                if (myProgress != null) {
                    if (myProgress.isShowing())
                        myProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity()))
                    return;

                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Applies patient data from PatientLookup. It resets the document type to "Referral Order" and
     * keeps a sender type the user already chose; otherwise it selects the login's senderTypeID at
     * list index plus one. Next it sets the email, then fills the referral source, then fills the
     * treatment location from the first address.
     */
    @Override
    public void Populate(PatientInsuranceInfo.AutoPopulate result, List<PatientInsuranceInfo.PatientAddress> address) {
        try {
            sp_doc_type.setSelection(getIndex(sp_doc_type, "Referral Order"));
            if (sender_type > 0) {
                sp_sender_type.setSelection(sender_type);
            } else {
                for (int i = 0; i < General.newOrderDropDown.sendertypes.size(); i++) {
                    // A non-numeric senderTypeID throws NumberFormatException, which this try
                    // catches and leaves the sender spinner as it was.
                    if (General.newOrderDropDown.sendertypes.get(i).senderTypeId == Integer.parseInt(General.userLoginResponse.senderTypeID)) {
                        sp_sender_type.setSelection(i + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            OrderDetailActivity.mObj.newOrder.senderEmail = General.userLoginResponse.email;
            if (result != null) {
                if (TextUtils.isEmpty(result.UserEmail)) {
                    General.emailAddress = General.userLoginResponse.email;
                } else {
                    General.emailAddress = result.UserEmail;
                }
                // Notes are shown in a dialog here. The non-external branch below sets ORSNotes
                // again without showing them a second time.
                if (!TextUtils.isEmpty(result.NOTES)) {
                    ORSNotes = result.NOTES;
                    General.ShowDialog(result.NOTES, getContext());
                }
            } else {
                General.emailAddress = General.userLoginResponse.email;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Entered when there is a patient result or the user is one of the two external types. A
        // result with a first name writes its treatment location text first. A first or last name
        // that is missing or the literal "null" returns at once, skipping both the referral fill
        // and the address block at the end.
        if (result != null || General.userLoginResponse.uSERTYPE.equalsIgnoreCase("External_User_Ord_Ref_Source")
                || General.userLoginResponse.uSERTYPE.equalsIgnoreCase("External")) {
            if (result != null && result.fIRSTNAME != null) {
                tv_tsearch.setText(result.treatmentLocation);
                if (result.fIRSTNAME == null || result.fIRSTNAME.equalsIgnoreCase("null") || result.lASTNAME == null || result.lASTNAME.equalsIgnoreCase("null")) {
                    return;
                }
            }

            // An ordering-source user is the referral source whatever the patient record says, so
            // the fields come from the login profile and submitOrder is created if missing. This
            // branch reuses the existing MainActivity.mObjSignOrder instead of creating one.
            if (General.userLoginResponse.uSERTYPE.equalsIgnoreCase("External_User_Ord_Ref_Source")) {
                tv_order_ref.setText(General.toTitleCase(General.userLoginResponse.lastName) + ", " + General.toTitleCase(General.userLoginResponse.firstName));


                OrderDetailActivity.mObj.newOrder.senderID = General.userLoginResponse.senderID;
                MainActivity.mObjSignOrder.orsPhone = General.GetFormatMobilePhone(General.userLoginResponse.phone);
                MainActivity.mObjSignOrder.orsNpi = General.userLoginResponse.nPI;
                MainActivity.mObjSignOrder.orsFax = General.GetFormatMobilePhone(General.userLoginResponse.fAX);
                MainActivity.mObjSignOrder.oRSRegion = General.userLoginResponse.oRSRegion;

                if (OrderDetailActivity.mObj.submitOrder == null)
                    OrderDetailActivity.mObj.submitOrder = new ReqSubmitSendOrder.SubmitOrder();
                OrderDetailActivity.mObj.submitOrder.refferalLastName = General.toTitleCase(General.userLoginResponse.lastName);
                OrderDetailActivity.mObj.submitOrder.refferalFirstName = General.toTitleCase(General.userLoginResponse.firstName);
                OrderDetailActivity.mObj.submitOrder.orsPhone = General.userLoginResponse.phone;
                OrderDetailActivity.mObj.submitOrder.orsNpi = General.toTitleCase(General.userLoginResponse.nPI);
                OrderDetailActivity.mObj.submitOrder.orsFax = General.toTitleCase(General.userLoginResponse.fAX);
                OrderDetailActivity.mObj.submitOrder.oRSRegion = General.toTitleCase(General.userLoginResponse.oRSRegion);
                General.orderRef = new SearchOrderRef.OrderRef();
                General.orderRef.sOURCEID = General.userLoginResponse.senderID;
                General.orderRef.phone = General.userLoginResponse.phone;
                General.orderRef.nPI = General.userLoginResponse.nPI;
                General.orderRef.fax = General.userLoginResponse.fAX;
                General.orderRef.lASTNAME = General.toTitleCase(General.userLoginResponse.lastName);
                General.orderRef.fIRSTNAME = General.toTitleCase(General.userLoginResponse.firstName);
                if (result != null && result.treatmentLocation != null) {
                    OrderDetailActivity.mObj.newOrder.treatmentLocation = OrderDetailActivity.mObj.submitOrder.treatmentLocation = result.treatmentLocation;
                }
            } else {
                // For other users the referral source comes from the patient result, creating
                // newOrder, submitOrder and a new ReqSigninOrder as needed. An "External" user
                // with no result reaches this branch and nothing changes.
                if (result != null) {
                    if (OrderDetailActivity.mObj.newOrder == null)
                        OrderDetailActivity.mObj.newOrder = new ReqSubmitSendOrder.NewOrder();
                    OrderDetailActivity.mObj.newOrder.senderID = result.sENDERID;
                    try {
                        OrderDetailActivity.mObj.newOrder.senderEmail = General.userLoginResponse.email;
                        if (TextUtils.isEmpty(result.UserEmail)) {
                            General.emailAddress = General.userLoginResponse.email;
                            tv_ORS_email.setText("");
                        } else {
                            General.emailAddress = result.UserEmail;
                            tv_ORS_email.setText(result.UserEmail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MainActivity.mObjSignOrder = new ReqSigninOrder();
                    MainActivity.mObjSignOrder.orsPhone = General.GetFormatMobilePhone(result.pHONE);
                    MainActivity.mObjSignOrder.orsNpi = result.nPI;
                    MainActivity.mObjSignOrder.orsFax = General.GetFormatMobilePhone(result.fAX);
                    MainActivity.mObjSignOrder.oRSRegion = result.oRSRegion;
                    if (OrderDetailActivity.mObj.submitOrder == null)
                        OrderDetailActivity.mObj.submitOrder = new ReqSubmitSendOrder.SubmitOrder();
                    // The name and notes are updated only when both names are present; the phone,
                    // NPI, fax and region below are copied either way.
                    if (result.lASTNAME != null && result.fIRSTNAME != null) {
                        OrderDetailActivity.mObj.submitOrder.refferalLastName = result.lASTNAME;
                        OrderDetailActivity.mObj.submitOrder.refferalFirstName = result.fIRSTNAME;
                        ORSNotes = "";
                        if (!TextUtils.isEmpty(result.NOTES)) {
                            ORSNotes = result.NOTES;
                        }
                        tv_order_ref.setText(OrderDetailActivity.mObj.submitOrder.refferalLastName + ", " + OrderDetailActivity.mObj.submitOrder.refferalFirstName);
                    }
                    OrderDetailActivity.mObj.submitOrder.IS_ORS_REGISTERED = result.IS_ORS_REGISTERED;
                    OrderDetailActivity.mObj.submitOrder.orsPhone = result.pHONE;
                    OrderDetailActivity.mObj.submitOrder.orsNpi = result.nPI;
                    OrderDetailActivity.mObj.submitOrder.orsFax = result.fAX;
                    OrderDetailActivity.mObj.submitOrder.oRSRegion = result.oRSRegion;
                    General.orderRef = new SearchOrderRef.OrderRef();
                    General.orderRef.sOURCEID = result.sENDERID;
                    General.orderRef.phone = result.pHONE;
                    General.orderRef.nPI = result.nPI;
                    General.orderRef.fax = result.fAX;
                    General.orderRef.lASTNAME = result.lASTNAME;
                    General.orderRef.fIRSTNAME = result.fIRSTNAME;
                }
            }

        }

        // The first address describes the treatment location. A non-blank name is shown with an
        // optional " [code]" suffix, and a blank name leaves the text set above. The list is kept
        // for the info popup. A "Private Home" address type fills the private-home fields
        // including region, and any other type clears them. The location ID changes only for a
        // non-blank posID. With no address the location text is cleared, replacing any text
        // written from result above.
        if (address != null && address.size() > 0) {

            //Treatment location
            String code = "";
            if (!address.get(0).name.trim().equalsIgnoreCase("")) {
                if (!address.get(0).code.trim().equalsIgnoreCase("")) {
                    code = " [" + address.get(0).code.trim() + "]";
                }
                tv_tsearch.setText(address.get(0).name.trim() + code);

            }

            this.address = address;
            if (address.get(0).addressType.equalsIgnoreCase("Private Home")) {
                OrderDetailActivity.mObj.submitOrder.privateHomeZip = address.get(0).zIP.trim();
                OrderDetailActivity.mObj.submitOrder.privateHomeCity = address.get(0).city.trim();
                OrderDetailActivity.mObj.submitOrder.privateHomeState = address.get(0).state.trim();
                OrderDetailActivity.mObj.submitOrder.privateHomeAddress = address.get(0).address.trim();
                OrderDetailActivity.mObj.submitOrder.privateHomeRegion = address.get(0).region.trim();
                OrderDetailActivity.mObj.submitOrder.isPrivateHome = true;
            } else {
                OrderDetailActivity.mObj.submitOrder.privateHomeZip = "";
                OrderDetailActivity.mObj.submitOrder.privateHomeCity = "";
                OrderDetailActivity.mObj.submitOrder.privateHomeState = "";
                OrderDetailActivity.mObj.submitOrder.privateHomeAddress = "";
                OrderDetailActivity.mObj.submitOrder.privateHomeRegion = "";
                OrderDetailActivity.mObj.submitOrder.isPrivateHome = false;
            }
            if (address.get(0).posID != null && !address.get(0).posID.trim().equalsIgnoreCase("")) {
                OrderDetailActivity.mObj.newOrder.treatmentLocationID = address.get(0).posID;
            }
        } else
            tv_tsearch.setText("");

    }


    /**
     * Same search as getIndex but for a plain Spinner. It returns 0 when nothing matches, which on
     * the specialty spinner is the "Select Specialty Program" hint inserted at index 0.
     */
    private int GetSpecialityPorgramID(Spinner mSpinner, String myString) {
        int index = 0;

        for (int i = 0; i < mSpinner.getCount(); i++) {
            if (mSpinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

}
