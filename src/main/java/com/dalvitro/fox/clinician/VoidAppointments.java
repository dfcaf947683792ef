/*
 * Hosts two pages of appointments in a ViewPager under a TabLayout with custom tab views and a
 * hand-drawn indicator bar. setupViewPager fills the adapter, setupWithViewPager creates one tab
 * per page, and SetupTabView then replaces each tab's view, so that order matters. Scrolling a
 * page slides the indicator, and selecting a tab recolours the tabs and asks that page's fragment
 * to reload. Touching a tab's info icon shows a popup for as long as the finger stays down. Back
 * and up both finish the activity with RESULT_CANCELED.
 */
package com.dalvitro.fox.clinician;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.fragment.AvailableVoidAppointments;
import com.dalvitro.fox.clinician.fragment.VoidPTOApproved;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.adapter.AdapterViewPager;
import com.dalvitro.fox.widgets.RTextView;

public class VoidAppointments extends AppCompatActivity {
    RTextView tv_header;
    TabLayout tabLayout;
    public ImageView iv_logout;
    ViewPager viewPager;
    ImageView iv_sort_filters, task_fileter;
    View li_submitOrder;
    /**
     * Width of one tab in pixels, computed after layout; it is zero until then, which keeps the
     * indicator at margin zero.
     */
    private int indicatorWidth;
    /**
     * Popup shown from a tab icon; it is replaced on each press and dismissed on release.
     */
    private PopupWindow popupwindow;
    AdapterViewPager mAdapter;
    View mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_case_history);
        tv_header = (RTextView) findViewById(R.id.tv_header);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.tab_viewpager);
        iv_logout = (ImageView) findViewById(R.id.iv_logout);
        li_submitOrder = findViewById(R.id.li_submitOrder);
        task_fileter = (ImageView) findViewById(R.id.iv_task_filter);
        iv_sort_filters = (ImageView) findViewById(R.id.iv_sort_filter);
        // The sort control, the task filter and the submit control of the shared layout are hidden
        // on this screen.
        iv_sort_filters.setVisibility(View.GONE);
        task_fileter.setVisibility(View.GONE);
        li_submitOrder.setVisibility(View.GONE);
        mIndicator = findViewById(R.id.indicator);
        tv_header.setText("Manage Approved PTO");
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupportNavigateUp();
            }
        });

        iv_sort_filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SortingMethod();
            }
        });

        setupViewPager(viewPager);
        // Posting defers the width calculation until the TabLayout has been measured; for example,
        // a 1080 px wide layout with two tabs gives an indicator 540 px wide.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                indicatorWidth = tabLayout.getWidth() / tabLayout.getTabCount();

                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });

        tabLayout.setupWithViewPager(viewPager);
        SetupTabView();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // The margin follows the drag: with 540 px tabs, position 0 at offset 0.5 puts the
                // indicator at 270 px, and position 1 at offset 0 puts it at 540 px.
                params.leftMargin = (int) ((positionOffset + position) * indicatorWidth);
                mIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView is non-null here because SetupTabView sets a view on every tab
                // before this listener is added.
                View customview = tab.getCustomView();
                TextView nav_label = customview.findViewById(R.id.nav_label);
                ImageView nav_icon = customview.findViewById(R.id.nav_icon);
                nav_label.setTextColor(getResources().getColor(R.color.colorPrimary));
                nav_icon.setImageResource(R.drawable.info_icon_orange);

                // The selected page's fragment is fetched through the adapter's instantiateItem
                // and told to reload: page 0 calls getAvailableVoidAppointments and page 1 calls
                // GetVoidPTOAppointment. The casts assume the page order fixed in setupViewPager.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    AvailableVoidAppointments availableVoidAppointments = (AvailableVoidAppointments) mAdapter.instantiateItem(viewPager, 0);
                    availableVoidAppointments.getAvailableVoidAppointments();


                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    VoidPTOApproved myAppointments = (VoidPTOApproved) mAdapter.instantiateItem(viewPager, 1);
                    myAppointments.GetVoidPTOAppointment();

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected look, with a white label and a white info icon.
                View customview = tab.getCustomView();
                TextView nav_label = customview.findViewById(R.id.nav_label);
                ImageView nav_icon = customview.findViewById(R.id.nav_icon);
                nav_label.setTextColor(getResources().getColor(R.color.white));
                nav_icon.setImageResource(R.drawable.info_icon_white);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Sets a cancelled result with an onBackPressed extra, then calls the superclass back handling
     * directly. Calling this class's onBackPressed instead would recurse, since that method
     * delegates here.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent();
        intent.putExtra("onBackPressed", "onBackPressed");
        setResult(Activity.RESULT_CANCELED, intent);
        super.onBackPressed();
        return true;
    }


    /**
     * Toggles the shared static sort flag between 1 and 2 and shows the icon for the next state: 1
     * becomes 2 with the Z-A icon, 2 becomes 1 with the A-Z icon, and any other value resets to 1
     * with A-Z. Because the flag is static on General, its value outlives this activity.
     */
    public void SortingMethod() {
        if (General.flagvoidappoinmentCl == 1) {
            iv_sort_filters.setVisibility(View.VISIBLE);
            iv_sort_filters.setImageDrawable(ContextCompat.getDrawable(VoidAppointments.this, R.drawable.filter_z_a));
            General.flagvoidappoinmentCl = 2;

        } else {
            if (General.flagvoidappoinmentCl == 2) {
                iv_sort_filters.setVisibility(View.VISIBLE);
                iv_sort_filters.setImageDrawable(ContextCompat.getDrawable(VoidAppointments.this, R.drawable.filter_a_z));
                General.flagvoidappoinmentCl = 1;

            } else {
                iv_sort_filters.setVisibility(View.VISIBLE);
                iv_sort_filters.setImageDrawable(ContextCompat.getDrawable(VoidAppointments.this, R.drawable.filter_a_z));
                General.flagvoidappoinmentCl = 1;

            }
        }

    }

    /**
     * Hardware back takes the same path as the toolbar control, so both return RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        onSupportNavigateUp();
    }

    private void setupViewPager(ViewPager viewpager) {
        // Page order here defines the tab indexes: 0 is AvailableVoidAppointments and 1 is
        // VoidPTOApproved, and both SetupTabView and the tab listener rely on it.
        mAdapter = new AdapterViewPager(getSupportFragmentManager());
        mAdapter.addFragment(new AvailableVoidAppointments(), "Regions Appt.(s)");
        mAdapter.addFragment(new VoidPTOApproved(), "My Appt.(s)");
        viewpager.setAdapter(mAdapter);
    }

    private void SetupTabView() {
        // Tab 0 starts in the selected colours and tab 1 in the unselected ones, matching the
        // ViewPager's initial page 0.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tabcustomview = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pto_custom_tab, null);
            TextView nav_label = tabcustomview.findViewById(R.id.nav_label);
            ImageView nav_icon = tabcustomview.findViewById(R.id.nav_icon);
            if (i == 1) {
                nav_label.setText("My Appt.(s)");
                nav_label.setTextColor(getResources().getColor(R.color.white));
                nav_icon.setImageResource(R.drawable.info_icon_white);
                // Returning true consumes ACTION_DOWN, so the icon keeps receiving the touch
                // stream and its ACTION_UP or ACTION_CANCEL closes the popup opened on press.
                nav_icon.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                displaypopup(v,1);
                                break;

                            case MotionEvent.ACTION_UP:
                                popupwindow.dismiss();
                                break;

                            case MotionEvent.ACTION_CANCEL:
                                popupwindow.dismiss();
                                break;
                        }

                        return true;
                    }
                });
            } else if (i == 0) {
                nav_label.setText("Regions Appt.(s)");
                nav_label.setTextColor(getResources().getColor(R.color.colorPrimary));
                nav_icon.setImageResource(R.drawable.info_icon_orange);
                nav_icon.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                displaypopup(v,0);
                                break;

                            case MotionEvent.ACTION_UP:
                                popupwindow.dismiss();
                                break;

                            case MotionEvent.ACTION_CANCEL:
                                popupwindow.dismiss();
                                break;
                        }

                        return true;
                    }
                });
            }

            // getTabAt(i) is non-null within the loop because i stays below getTabCount.
            tabLayout.getTabAt(i).setCustomView(tabcustomview);
        }
    }


    /**
     * Indexes 0 and 1 choose the tab's explanation text; any other index leaves the layout's
     * default text.
     */
    private void displaypopup(View v, int i) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getApplicationContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_info_voidappointments, null);
        TextView textView = popupView.findViewById(R.id.text_info);
        if(i==0){
            textView.setText("Visits needing coverage during your colleagues PTO");
        }else if(i==1) {
            textView.setText("All of my appointment within the time period of my approved PTO");
        }
        // A focusable popup sized to its content; the touch interceptor also dismisses it on
        // ACTION_OUTSIDE.
        popupwindow = new PopupWindow(
                popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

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
        popupwindow.setContentView(popupView);
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        // Offsets of -500 px move the popup 500 px left and 500 px up from the anchor's lower-left
        // corner.
        popupwindow.showAsDropDown(v, -500, -500);
    }


}
