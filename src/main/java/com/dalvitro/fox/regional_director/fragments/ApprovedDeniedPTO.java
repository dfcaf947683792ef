/*
 * Fragment that shows a list of approved and denied PTO records for the logged-in user and
 * practice. onCreateView inflates the layout, hides its header and keeps the list and empty-label
 * views in fields. An outside caller must then invoke GetPTORequestsApprovedDenied, which starts
 * an asynchronous Retrofit request. The request's callbacks write to those view fields, so the
 * fetch is only valid after the view exists. The progress dialog is held in a field that the
 * request start and both callbacks share.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.AdapterPTOApprovedDenied;
import com.dalvitro.fox.regional_director.model.response.PTORequestResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApprovedDeniedPTO extends Fragment {


    public GregorianCalendar cal_month;
    public ImageView iv_logout;


    AdapterPTOApprovedDenied adapterPTOApprovedDenied;
    RecyclerView rv_pto_request;
    RTextView tv_no_record;
    View mview;
    /**
     * Reassigned on every fetch and dismissed by whichever callback runs, so one dialog is open
     * per request.
     */
    private MyProgress mProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mview = inflater.inflate(R.layout.rd_pto_request, container, false);
        rv_pto_request = mview.findViewById(R.id.rv_pto_request);
        tv_no_record = mview.findViewById(R.id.tv_no_record);

        // The shared layout carries a header that this fragment hides, leaving only the list and
        // the no-record label visible.
        RelativeLayout header = mview.findViewById(R.id.header);
        header.setVisibility(View.GONE);
        return mview;

    }


    /**
     * Returns silently with no dialog when there is no connection, so nothing on screen changes.
     * General.userLoginResponse must already be set, because its userID and PracticeCode are read
     * before the call is queued.
     */
    public void GetPTORequestsApprovedDenied() {
        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        // enqueue returns at once, and Retrofit on Android delivers onResponse or onFailure on the
        // main thread, where touching views is allowed.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetApprovedAndDeniedPTO(General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE,  General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PTORequestResponse>>() {
            @Override
            public void onResponse(Call<List<PTORequestResponse>> call, Response<List<PTORequestResponse>> response)
            {
                // The dialog is dismissed first so it closes on every branch below, including the
                // error dialog path.
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // A non-2xx status or a null body falls through to the generic error dialog
                // instead of changing the list.
                if (response != null && response.body() != null && response.isSuccessful())
                    {

                    if (response.body().size() > 0)

                    {
                        tv_no_record.setVisibility(View.GONE);
                        // Each successful fetch builds a new adapter and layout manager, so
                        // repeated calls replace the previous rows rather than appending to them.
                        adapterPTOApprovedDenied = new AdapterPTOApprovedDenied(getContext(), response.body());
                        rv_pto_request.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rv_pto_request.setAdapter(adapterPTOApprovedDenied);
                    } else {
                        tv_no_record.setVisibility(View.VISIBLE);
                        // Detaching the adapter clears rows from an earlier load. For example, if
                        // a first fetch showed 3 records and a refetch returns 0, the old 3 rows
                        // vanish under the no-record label.
                        rv_pto_request.setAdapter(null);
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<PTORequestResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                // If the connection dropped, the failure is dropped quietly with no dialog. Any
                // other failure shows the same generic message.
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
