/*
 * Inflates the shared order/case layout, hides the controls this screen does not use, and puts
 * CaseDetails at position 0 and CaseHistoryDetails at position 1 of a pager tied to the tab strip.
 * A separate indicator view is sized to one tab once layout is done, then moved by the pager's
 * scroll offsets. On re-creation, the history fragment the fragment manager restored is reused, so
 * the load call made on tab selection reaches the page actually on screen.
 */
package com.dalvitro.fox.regional_director;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.adapter.AdapterViewPager;
import com.dalvitro.fox.regional_director.fragments.CaseDetails;
import com.dalvitro.fox.regional_director.fragments.CaseHistoryDetails;
import com.dalvitro.fox.widgets.RTextView;

/**
 * Details and history of the case in PendingnHoldAssignment.selecteditem, in two tabs. Callers
 * start it with no extras after setting that item. CaseDetails loads itself; the history loads
 * when its tab is selected.
 */
public class Order_Case_Details extends AppCompatActivity {

    RTextView tv_header;
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView iv_logout;
    View mIndicator;
    AdapterViewPager mAdapter;
    CaseHistoryDetails caseHistoryDetails;
    private int indicatorWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_case_history);
        tv_header = findViewById(R.id.tv_header);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.tab_viewpager);
        iv_logout = findViewById(R.id.iv_logout);
        mIndicator = findViewById(R.id.indicator);
        // The layout is shared with other screens; the submit button and both filter icons do
        // nothing here, so they are hidden.
        findViewById(R.id.li_submitOrder).setVisibility(View.GONE);
        findViewById(R.id.iv_task_filter).setVisibility(View.GONE);
        findViewById(R.id.iv_sort_filter).setVisibility(View.GONE);
        tv_header.setText("Case Details");
        // The header's close icon ends this activity and returns to whoever started it.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new AdapterViewPager(getSupportFragmentManager());
        mAdapter.addFragment(new CaseDetails(), "Case Details");
        caseHistoryDetails = new CaseHistoryDetails();
        // After re-creation, FragmentPagerAdapter reattaches the fragments the manager restored by
        // tag instead of calling getItem. A fresh CaseHistoryDetails would then never be attached,
        // so the loop keeps the restored one for onPageSelected to call.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CaseHistoryDetails) {
                    caseHistoryDetails = (CaseHistoryDetails) fragment;
                }
            }
        }
        // Order of addFragment fixes the positions: details at 0, history at 1, which
        // onPageSelected depends on.
        mAdapter.addFragment(caseHistoryDetails, "Case History");
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The indicator is one tab wide, read once the tab strip has been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Integer division, e.g. a 1080 px strip with 2 tabs gives 540. Until this runs
                // indicatorWidth is 0, so early scroll events put the indicator at margin 0.
                indicatorWidth = tabLayout.getWidth() / tabLayout.getTabCount();
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // The offset follows the swipe: page 0 half-way to page 1 is (0 + 0.5) * 540 =
                // 270; resting on page 1 gives 540.
                params.leftMargin = (int) ((position + positionOffset) * indicatorWidth);
                mIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // The history loads on every selection of its tab, not only the first. Opening on
                // page 0 does not call this.
                if (position == 1) {
                    caseHistoryDetails.getCaseHistoryDetails();
                }
            }
        });
    }
}
