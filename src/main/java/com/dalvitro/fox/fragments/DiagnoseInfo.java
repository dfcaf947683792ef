/*
 * Lets the user build the list of diagnosis codes for an order. The host OrderDetailActivity
 * supplies any diagnoses already on its referral response, which fill the list first. A search
 * typed into the field is sent to a remote service, and the results open in a popup; tapping a
 * result adds it to the selected list on screen, and rows leave that list through the adapter's
 * delete callback. Next copies the list into the shared static order objects on
 * OrderDetailActivity.mObj before notifying the listener. Home first copies the patient chosen in
 * PatientLookup's static fields into the submit order, and the fragment must be hosted by an
 * OrderDetailActivity because onCreateView casts its activity to that type.
 */
package com.dalvitro.fox.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.adapter.ICDAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.Operation;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSearchICD;
import com.dalvitro.fox.com.guestLogin.model.response.GetDataForReferralResponse;
import com.dalvitro.fox.com.guestLogin.model.response.SearchICD;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ICDAdapter.DeleteItem so the adapter of the selected list can report a row to remove
 * through onDeleteItem.
 */
public class DiagnoseInfo extends Fragment implements ICDAdapter.DeleteItem {
   
    
    private View mRootView;
    public ImageView mBtnBack, mBtnHome;
    private RTextView mTvTitle, mTvTitleICD;
    private SearchEditText mEdtSearch;
    private android.widget.PopupWindow mPopupWindow;
    private EventListener.NotificationListener mListener;
    private EventListener.UpdatePatientListener mListenerPatientUpdate;
    private ListView mLvSelectedICDS;
    private RButton mBtnNext;
    /**
     * Codes chosen so far, handed to mICDAdapter. Each change here is followed by
     * notifyDataSetChanged so the rows refresh. The popup click handler refuses to add once it
     * holds eight.
     */
    private List<SearchICD.ICDcode> mListSelectedICD;
    private com.dalvitro.fox.widgets.MyProgress mProgress;
    private ICDAdapter mICDAdapter;
    /**
     * Scratch flag for the duplicate check in the popup click handler; it is reset at the start of
     * each click.
     */
    boolean isselected = false;

   

    /**
     * The listener receives the Back, Next and Home navigation requests from this screen.
     */
    public DiagnoseInfo(EventListener.NotificationListener mListener) {
        this.mListener = mListener;
        mListSelectedICD = new ArrayList<>();
    }

    // Used when the system recreates the fragment; onAttach takes the listener back from a host
    // that is one.
    public DiagnoseInfo() {
        mListSelectedICD = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mListener == null && context instanceof EventListener.NotificationListener)
            mListener = (EventListener.NotificationListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.order_referrel_search, container, false);
        mBtnBack = mRootView.findViewById(R.id.iv_logout);
        mTvTitle = mRootView.findViewById(R.id.tv_header);
        mBtnHome = mRootView.findViewById(R.id.iv_filter);
        mEdtSearch = mRootView.findViewById(R.id.etSearch);
        mTvTitleICD = mRootView.findViewById(R.id.tvICDIndicator);
        mBtnNext = mRootView.findViewById(R.id.btn_next);
        mLvSelectedICDS = mRootView.findViewById(R.id.list);

        mTvTitleICD.setVisibility(View.VISIBLE);
        mBtnNext.setVisibility(View.VISIBLE);

        // The adapter gets mListSelectedICD, and every later add or remove on that list is
        // followed by notifyDataSetChanged; the popup's adapter is built with true as the third
        // argument instead of false.
        mICDAdapter = new ICDAdapter(getActivity(), mListSelectedICD, false);
        mLvSelectedICDS.setAdapter(mICDAdapter);
        mICDAdapter.setOnDeleteListener(this);

        mBtnBack.setImageResource(R.drawable.icon_back);
        mBtnHome.setImageResource(R.drawable.home_icon);
        mTvTitle.setText("Diagnosis Information (3/6)");
        mEdtSearch.setHint("Search by code or description");

        // Before going home, copies the patient selected in PatientLookup into the order's submit
        // fields; with no selected patient it only navigates.
        mBtnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    General.hideSoftKeyboard(getActivity());
                    if (mListener != null) {
                        try {
                            if (PatientLookup.SelectedPatient != null) {
                                try {
                                    PatientLookup.selectedNewPatient = PatientLookup.SelectedPatient;
                                    PatientLookup.selectedNewPatientInsuranceInfo = PatientLookup.patientInsuranceInfo;
                                    // The chained assignment sets the same account number on both
                                    // the submit order and the new order.
                                    OrderDetailActivity.mObj.submitOrder.accountNumber = OrderDetailActivity.mObj.newOrder.patientAccount = PatientLookup.selectedNewPatient.patientAccount;
                                    OrderDetailActivity.mObj.submitOrder.patientFirstName = PatientLookup.selectedNewPatient.firstName;
                                    OrderDetailActivity.mObj.submitOrder.patientLastName = PatientLookup.selectedNewPatient.lastName;
                                    // Gender follows the patient only when the order already holds
                                    // a real value; a null, or the placeholder "Select Gender" in
                                    // any case, becomes an empty string instead.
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

                                    // Asks the patient screen's listener to refresh with all three
                                    // flags set, then navigates home; an exception anywhere in
                                    // this block is printed and skips the navigation.
                                    if (PatientLookup.mListenerPatientUpdate != null)
                                        PatientLookup.mListenerPatientUpdate.onUpdatePatient(true, true, true);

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
                } catch (Exception e) {
                    e.printStackTrace();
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

        // The finally block sends Next even when the list is empty or the copy throws. With an
        // empty list the order's earlier diagnosis lists are left as they were.
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    try {
                        if (mListSelectedICD.size() > 0) {

                            // Both order lists are rebuilt from scratch, so pressing Next again
                            // after going back does not duplicate entries.
                            OrderDetailActivity.mObj.newOrder.diagDict.icdList = new ArrayList<>();
                            OrderDetailActivity.mObj.submitOrder.diagnosisInformation = new ArrayList<String>();

                            OrderDetailActivity.mObj.newOrder.diagDict.icdList.addAll(mListSelectedICD);
                            for (SearchICD.ICDcode mObj : mListSelectedICD) {

                                // Fills the Diagnosis_ fields on the shared objects themselves,
                                // which are also the ones now in icdList. Each submit entry is the
                                // code and description joined by one space, e.g. code A1 with
                                // description Fever gives "A1 Fever".
                                mObj.Diagnosis_Code = mObj.cODE;

                                mObj.Diagnosis_Desc = mObj.cODEDESCRIPTION;

                                OrderDetailActivity.mObj.submitOrder.diagnosisInformation.add(mObj.Diagnosis_Code + " " + mObj.Diagnosis_Desc);
                            }

                        }
                        General.hideSoftKeyboard(getActivity());

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mListener.onNotificationListener(Operation.Next);
                    }
                }
            }
        });


        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key-down events start a search, as does the soft keyboard's Done, which arrives
                // with a null event and no Enter key after it.
                if (event == null ? actionId == EditorInfo.IME_ACTION_DONE : event.getAction() == KeyEvent.ACTION_DOWN) {
                    // IME_ACTION_UNSPECIFIED has the value 0, the action a hardware Enter key
                    // press reports, so Enter also searches.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {

                        if (TextUtils.isEmpty(mEdtSearch.getText())) {
                            General.ShowDialog("Search field cannot be empty", getActivity());
                            mEdtSearch.requestFocus();
                            // Returning false leaves the key event to the default handling.
                            return false;
                        }

                        General.hideSoftKeyboard(getActivity());

                        ReqSearchICD reqSearchICD = new ReqSearchICD();
                        // Only mCode is filled, and it is the only request field that getSearchICD
                        // sends.
                        reqSearchICD.mCode = mEdtSearch.getText().toString().trim();
                        getSearchICD(reqSearchICD);
                    }
                }
                return false;
            }
        });

        // Pre-fills the selected list from the diagnoses on the referral response. It maps
        // diagnosisCode and diagnosisDesc onto the same fields a search result uses, so both kinds
        // of row go through the same code.
        if (((OrderDetailActivity) getActivity()).mgetDataForReferralResponse != null) {
            if (((OrderDetailActivity) getActivity()).mgetDataForReferralResponse.diag != null) {
                if (((OrderDetailActivity) getActivity()).mgetDataForReferralResponse.diag.size() > 0) {

                    List<GetDataForReferralResponse.Diag> mListSelectedICD1 = ((OrderDetailActivity) getActivity()).mgetDataForReferralResponse.diag;

                    for (int i = 0; i < mListSelectedICD1.size(); i++) {
                        SearchICD.ICDcode mObj = new SearchICD.ICDcode();
                        mObj.cODE = mListSelectedICD1.get(i).diagnosisCode;
                        mObj.cODEDESCRIPTION = mListSelectedICD1.get(i).diagnosisDesc;
                        mListSelectedICD.add(mObj);
                    }
                    mICDAdapter.notifyDataSetChanged();

                }
            }
        }

        return mRootView;
    }

    /**
     * Returns silently when offline. Otherwise it shows a progress dialog and sends the search
     * asynchronously with the code, the fixed header value and the logged-in practice code; the
     * callback then opens the result popup or shows a message.
     */
    public void getSearchICD(ReqSearchICD mObj) {
        if (!General.isInternetAvaiable(getActivity())) return;
        mProgress = MyProgress.show(getActivity(), "please wait.");

        Call<SearchICD> getDashBoard = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).getSearchICD(mObj.mCode, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        getDashBoard.enqueue(new Callback<SearchICD>() {
            @Override
            public void onResponse(Call<SearchICD> call, Response<SearchICD> response) {

                // Both callbacks dismiss the progress dialog before anything else.
                if (mProgress != null)
                    if (mProgress.isShowing() == true) mProgress.dismiss();
                // A null response, a null body and an empty code list all produce the same "No
                // record found" message, with focus back on the search field.
                if (response != null) {
                    SearchICD mResponse = response.body();
                    if (mResponse != null) {
                        if (mResponse.iCDcode != null && mResponse.iCDcode.size() > 0) {
                            displayICDPopUP(mResponse.iCDcode);
                        } else {
                            General.ShowDialog("No record found", getActivity());
                            mEdtSearch.requestFocus();
                        }
                    } else {
                        General.ShowDialog("No record found", getActivity());
                        mEdtSearch.requestFocus();
                    }

                } else {
                    General.ShowDialog("No record found", getActivity());
                    mEdtSearch.requestFocus();
                }
            }

            @Override
            public void onFailure(Call<SearchICD> call, Throwable t) {
                if (mProgress != null)
                    if (mProgress.isShowing() == true) mProgress.dismiss();
                // A failure while the device is offline shows no message.
                if (!General.isInternetAvaiable(getActivity())) return;
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Builds a popup listing the search results; tapping a row adds it to the selection and closes
     * the popup.
     */
    private void displayICDPopUP(final List<SearchICD.ICDcode> mListICD) {
        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popup_icdsearch, null);
        ICDAdapter mListViewAdapter = new ICDAdapter(getActivity(), mListICD, true);
        ListView listView = popupView.findViewById(R.id.popup_listview);
        listView.setAdapter(mListViewAdapter);

        // Size the list from the first row's height, showing at most six and a half rows
        if (mListICD.size() > 6) {
            // The first row is measured with 0, 0, which means unspecified in both dimensions and
            // gives the row's natural height.
            View item = mListViewAdapter.getView(0, null, listView);
            item.measure(0, 0);
            // For example, a 48-pixel row gives 6.5 × 48 = 312 pixels, so seven or more results
            // show six full rows and half of the next.
            int height = (int) (6.5 * item.getMeasuredHeight());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            listView.setLayoutParams(params);
        } else if (mListICD.size() > 0 && mListICD.size() <= 6) {
            View item = mListViewAdapter.getView(0, null, listView);
            item.measure(0, 0);
            // With up to six results the list is exactly count × row height, e.g. 4 × 48 = 192
            // pixels. An empty list matches neither branch and keeps its layout height.
            int height = listView.getCount() * item.getMeasuredHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            listView.setLayoutParams(params);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int posi, long l) {
                // Rejects the tap once eight codes are held (size above 7). Otherwise it compares
                // the tapped row's trimmed code with each selected code, and a match shows
                // "Already selected" and leaves the popup open.
                isselected = false;
                if (mListSelectedICD.size() > 7) {
                    General.ShowDialog("Maximum 8 ICD(s) can be selected", getContext());
                } else {
                    if (mListSelectedICD.size() > 0) {
                        try {
                            for (int i = 0; i < mListSelectedICD.size(); i++) {
                                if (mListSelectedICD.get(i).cODE.equals(mListICD.get(posi).cODE.toString().trim())) {
                                    General.ShowDialog("Already selected", getContext());
                                    isselected = true;
                                    break;
                                }
                            }
                            if (!isselected) {
                                mListSelectedICD.add(mListICD.get(posi));
                                // Clearing the search text and dismissing the popup happen only on
                                // a successful add.
                                mEdtSearch.setText("");
                                mICDAdapter.notifyDataSetChanged();
                                mPopupWindow.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            mListSelectedICD.add(mListICD.get(posi));
                            mEdtSearch.setText("");
                            mICDAdapter.notifyDataSetChanged();
                            mPopupWindow.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // The item click handler above uses mPopupWindow, and it can only fire after this
        // assignment, once the popup is shown.
        mPopupWindow = new PopupWindow(getActivity());

        // A touch outside the popup window closes it and consumes that event.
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
        DisplayPopup dp = new DisplayPopup(getActivity(), false, false, false);

        dp.displayPopup(mEdtSearch, mEdtSearch, popupView, mPopupWindow);
    }

    /**
     * Called by the selected list's adapter with a row position. An out-of-range position throws
     * inside the try and is printed, leaving the list unchanged.
     */
    @Override
    public void onDeleteItem(int pos) {
        try {
            mListSelectedICD.remove(pos);
            mICDAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
