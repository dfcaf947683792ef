package com.dalvitro.fox.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.StrictMode;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.EglibilityPrint;
import com.dalvitro.fox.com.guestLogin.adapter.AddressAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.EligiblityPopupAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.POAEmergencyAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqDeleteInsurance;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSearchPOS;
import com.dalvitro.fox.com.guestLogin.model.response.EglibilityReaponse;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.SearchPlaceOfService;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Patient form fragment that is also the callback target for the address, insurance and contact
 * adapters, the region search, and its own text input.
 */
public class NewPatient extends Fragment implements AddressAdapter.EditItem, InsuranceAdapter.InsuranceItem, TextWatcher, ACO_SNF_Search.UpdateRegion, POAEmergencyAdapter.EditItem {
    View Transparent, CheckEgliblity;
    ListView lv_insurance, lv_contact;
    RelativeLayout main_insur, main_contact;
    PatientInsuranceInfo patientInsuranceInfo;
    List<String> city;
    PopupWindow popupwindow;
    AppCompatSpinner sp_city;
    private REditText edt_zip;
    private RTextView tv_state;
    private REditText edt_address;
    private RTextView tv_Region;
    private REditText edtPlaceOfservice;
    private REditText edt_work_phone;
    private LinearLayout layoutRegion;
    private LinearLayout li_egiliblityy;
    List<PatientInsuranceInfo.PatientContactInfo> PatientContactInfo;
    ListView popup_listview;
    POAEmergencyAdapter poaEmergencyAdapter;
    InsuranceAdapter insuranceAdapter;
    int SelectedInsurancePos;
    /**
     * Web service response for the place of service search*
     */
    List<SearchPlaceOfService> searchPlaceOfService;
    /**
     * Shared by the place-of-service search and both deletions. Each call overwrites it, so a
     * callback dismisses whichever dialog it holds at that moment.
     */
    MyProgress mProgress;
    /**
     * POS code popup container*
     */
    private LinearLayout PlaceOfServiceContainer;
    MyProgress myProgress;
    PopupWindow pat_egilibity_Popup;
    AlertDialog mAlertLogin;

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
}
