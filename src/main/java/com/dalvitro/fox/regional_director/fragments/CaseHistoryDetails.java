/*
 * Fragment that shows a case's history in a list with sticky section headers.
 * getCaseHistoryDetails takes the patient account and case id from the static
 * PendingnHoldAssignment.selecteditem and the practice code from General.userLoginResponse, so
 * both must be set before it runs. It must also follow onCreateView, because the asynchronous
 * callbacks write to the views found there. The result either goes to a CaseHistoryAdapter or
 * brings up the no-record label. The progress dialog field is shared between the request start and
 * its callbacks.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.CaseHistoryAdapter;
import com.dalvitro.fox.regional_director.model.response.CaseHistoryResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CaseHistoryDetails extends Fragment {

    CaseHistoryAdapter caseHistoryAdapter;
    StickyListHeadersListView lv_caseDetail;
    RTextView tv_disc,tv_no_record;
    private View mRootView;
    private MyProgress mProgress;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.case_history, container, false);
        lv_caseDetail = mRootView.findViewById(R.id.lv_caseDetail);
        tv_disc=mRootView.findViewById(R.id.tv_disc);
        tv_no_record=mRootView.findViewById(R.id.tv_no_record);

        return mRootView;


    }

    /**
     * Returns without any message when offline. A null selecteditem or login response would fail
     * here, before any request is sent.
     */
    public void getCaseHistoryDetails() {
        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        // The first argument is passed as an empty string. The callbacks arrive later on the main
        // thread, after this method has returned.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).CaseHistory("", PendingnHoldAssignment.selecteditem.patient_account, PendingnHoldAssignment.selecteditem.Case_id, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<CaseHistoryResponse>>() {
            @Override
            public void onResponse(Call<List<CaseHistoryResponse>> call, Response<List<CaseHistoryResponse>> response) {
                // Dismissing first guarantees the dialog closes whether the list is filled,
                // emptied or an error dialog follows.
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (response != null && response.body() != null && response.isSuccessful()) {

                    // The body is used directly as the adapter's backing list, without copying it.
                    ArrayList<CaseHistoryResponse> getPendingData = (ArrayList<CaseHistoryResponse>) response.body();
                    if (getPendingData.size() > 0) {
                        tv_no_record.setVisibility(View.GONE);
                        caseHistoryAdapter = new CaseHistoryAdapter(getContext(), getPendingData);
                        lv_caseDetail.setAdapter(caseHistoryAdapter);
                    } else {
                        tv_no_record.setVisibility(View.VISIBLE);
                        // Clearing the adapter removes rows from a previous case. For example,
                        // selecting a case with 4 entries and then one with none leaves an empty
                        // list under the label.
                        lv_caseDetail.setAdapter(null);
                    }


                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<CaseHistoryResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                // A failure while offline is ignored silently. Otherwise the generic error dialog
                // is shown, and the same happens in the null branch.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                    { return;}
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
}
