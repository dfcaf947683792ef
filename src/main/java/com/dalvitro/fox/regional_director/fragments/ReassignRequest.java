/*
 * Shows the current user's reassign requests, fetched once when the view is created. onCreateView
 * inflates the layout, hides its cancel area and calls getReAssignRequest. The Retrofit callback
 * then fills the RecyclerView through an AdapterPTOVoidApproved with this fragment as click
 * listener, or shows a no-record text, or shows an error dialog. Row clicks are passed on to the
 * host activity, which must be a Void_Appointments.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.Void_Appointments;
import com.dalvitro.fox.regional_director.adapter.AdapterPTOVoidApproved;
import com.dalvitro.fox.regional_director.model.response.PTOVoidApprovedResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReassignRequest extends Fragment implements AdapterPTOVoidApproved.onClick {
    RecyclerView rv_ptoapproved;
    private MyProgress mProgress;
    View CancelContainer;
    RTextView tv_no_record;
    private View mRootView;
    AdapterPTOVoidApproved adapterPTOVoidApproved;
    AppCompatSpinner sp_provider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.rd_pto_approved, parent, false);
        rv_ptoapproved = mRootView.findViewById(R.id.rv_ptoapproved);
        CancelContainer = mRootView.findViewById(R.id.CancelContainer);
        tv_no_record =  mRootView.findViewById(R.id.tv_no_record);
        // The same layout is inflated by RegionTask; its cancel controls have no role on this
        // screen.
        CancelContainer.setVisibility(View.GONE);
        getReAssignRequest();
        return mRootView;
    }

    public void getReAssignRequest() {
        // Without a connection no request is sent, no progress dialog is shown and the list stays
        // as inflated.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // The dialog is kept in a field so that both callback methods can dismiss it.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetReassignRequest(General.userLoginResponse.userID
                , ServicesLinks.HEADER_VALUE
                , General.userLoginResponse.PracticeCode
        ).enqueue(new Callback<List<PTOVoidApprovedResponse>>() {

            @Override
            public void onResponse(Call<List<PTOVoidApprovedResponse>> call, Response<List<PTOVoidApprovedResponse>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }


                // A null body and a non-success status both lead to the generic error dialog.
                if (response.body() != null && response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        tv_no_record.setVisibility(View.GONE);
                        // The false flag is passed through to the adapter unchanged. The layout
                        // manager is set only on this branch, because the empty branch detaches
                        // the adapter instead.
                        adapterPTOVoidApproved = new AdapterPTOVoidApproved(getContext(), response.body(), false);
                        adapterPTOVoidApproved.setonClickListner(ReassignRequest.this);
                        rv_ptoapproved.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rv_ptoapproved.setAdapter(adapterPTOVoidApproved);
                    } else {
                        tv_no_record.setText("No Reassign Request(s) available.");
                        tv_no_record.setVisibility(View.VISIBLE);
                        // Detaching the adapter removes rows from any earlier call, so the
                        // no-record text never sits above stale rows.
                        rv_ptoapproved.setAdapter(null);
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
            @Override
            public void onFailure(Call<List<PTOVoidApprovedResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // If the failure comes while there is no connection, no dialog is shown here. Any
                // other failure, including a null throwable, gets the same generic error.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    @Override
    public void onItemClick(PTOVoidApprovedResponse mObjItem, String value) {
        ((Void_Appointments) getActivity()).onItemClick(mObjItem, value);
    }
}
