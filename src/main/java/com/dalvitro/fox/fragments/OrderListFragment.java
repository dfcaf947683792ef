/*
 * Fragment that holds the order list of its host OrderListActivity: it inflates the list layout,
 * routes the fill-form, upload-image and swipe-to-refresh actions to host methods, and lets the
 * host attach the adapter and toggle the empty-list view. getActivity() is cast to
 * OrderListActivity, so any other host throws ClassCastException. The view fields are set only in
 * onCreateView, so setOrderListRV and showLi_no_records must be called after the view exists.
 */
package com.dalvitro.fox.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.adapter.OrderListAdapter;

public class OrderListFragment extends Fragment {
    RecyclerView lv_order_list;
    LinearLayout li_no_records;
    LinearLayout li_fill_form;
    LinearLayout li_uploadimage;
    private SwipeRefreshLayout mainFrameLayout;

    public static OrderListFragment newInstance() {
        return (new OrderListFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.orderlist_fragment, container, false);
        li_no_records = v.findViewById(R.id.li_no_records);
        li_fill_form = v.findViewById(R.id.li_fill_form);
        li_uploadimage = v.findViewById(R.id.li_uploadimage);
        mainFrameLayout =  (SwipeRefreshLayout) v.findViewById(R.id.mainSwipe);
        mainFrameLayout.setColorSchemeResources(R.color.buttonColor);
        li_fill_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the static NewPatient.isCreateNewSANeedAlert flag before the host opens
                // its new-referral popup.
                NewPatient.isCreateNewSANeedAlert = false;
                ((OrderListActivity) getActivity()).showPopUpNewReferralCR();
            }
        });
        li_uploadimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) getActivity()).showPopUpNewReferralUI();
            }
        });
        mainFrameLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((OrderListActivity) getActivity()).refresh();
                // The refresh spinner is stopped as soon as refresh() returns, not when any reload
                // it starts finishes.
                mainFrameLayout.setRefreshing(false);
            }
        });
        lv_order_list = v.findViewById(R.id.rv_order_list);
        // A LinearLayoutManager with no orientation given lays the orders out in one vertical
        // column.
        lv_order_list.setLayoutManager(new LinearLayoutManager(getContext()));
        return v;
    }

    public RecyclerView getRecyclerView() {
        return lv_order_list;
    }

    /**
     * Replaces any adapter already set; it fails with a NullPointerException if called before
     * onCreateView.
     */
    public void setOrderListRV(OrderListAdapter orderListAdapter) {
        lv_order_list.setAdapter(orderListAdapter);
    }

    /**
     * True shows the no-records block; false removes it from layout with GONE.
     */
    public void showLi_no_records(boolean isNoRecord) {
        if (isNoRecord) {
            li_no_records.setVisibility(View.VISIBLE);
        } else {
            li_no_records.setVisibility(View.GONE);
        }
    }
}
