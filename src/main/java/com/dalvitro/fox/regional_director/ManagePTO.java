/*
 * Hosts the PTO request screen: two tabs for new requests and for approved or denied ones, a
 * sliding indicator under the tabs, a side-menu popup and an overlay container for detail
 * fragments. onCreate wires the views and builds the pager before the tabs are linked to it. The
 * indicator is sized only once the tab strip has a width. Selecting a tab makes that tab's
 * fragment fetch its requests again. The side menu opens the regional PTO calendar, and when that
 * screen returns, the activity relaunches itself and finishes so both tabs start fresh. Back
 * presses close a visible overlay fragment first and otherwise leave with a cancelled result.
 */
package com.dalvitro.fox.regional_director;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.fragment.AppointmentHistory;
import com.dalvitro.fox.regional_director.adapter.AdapterViewPager;
import com.dalvitro.fox.regional_director.fragments.ApprovedDeniedPTO;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.Map;
import com.dalvitro.fox.regional_director.fragments.NewPTORequest;
import com.dalvitro.fox.regional_director.fragments.NoteDetails;
import com.dalvitro.fox.regional_director.fragments.PTOVoidApproved;
import com.dalvitro.fox.regional_director.model.request.UpdateVoidAppointments;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

public class ManagePTO extends AppCompatActivity {

    RTextView tv_header;

    TabLayout tabLayout;
    ImageView iv_logout, iv_task_filter;
    View mIndicator;
    ViewPager viewPager;
    /**
     * Holds the two pages in a fixed order: position 0 is NewPTORequest and position 1 is
     * ApprovedDeniedPTO, which the tab listener relies on when casting.
     */
    AdapterViewPager mAdapter;
    /**
     * Pixel width of one tab and of the indicator; it is 0 until the posted runnable in onCreate
     * runs.
     */
    private int indicatorWidth;
    private String case_id;
    private String paitentACCOUNT;
    private String treating_region_id;
    /**
     * Kept as a field so the row click handler and the outside-touch interceptor can dismiss the
     * popup; each tap on the menu icon replaces it with a new one.
     */
    private PopupWindow popupwindow;
    View frameLauoutdashboard, li_submitOrder;

    private String mProviderID = "";
    private String discipline, discipline_name, casetext;
    private List<ProviderNRegion.ProvidersList> suggestionProviderResponses;
    private String providerID;
    private String selectedDisciplineID = "";
    private List<ProviderNRegion.ProvidersList> SelctedSuggestedProvider;


    NewPTORequest newPTORequest;
    ApprovedDeniedPTO approvedDeniedPTO;
    PendingAssignment pendingassignment;
    PTOVoidApproved ptoVoidApproved;
    private String mRegionID = "0";
    String provider_lat;
    String provider_lng;
    double providerLat, providerlng;
    String quicklookText, provider_name = "";

    ArrayList<String> quicklookData;
    private MyProgress mProgress;

    UpdateVoidAppointments updateVoidAppointmentRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_case_history);

        tv_header = findViewById(R.id.tv_header);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.tab_viewpager);
        iv_logout = findViewById(R.id.iv_logout);
        frameLauoutdashboard = findViewById(R.id.frameLauoutdashboard);
        li_submitOrder = findViewById(R.id.li_submitOrder);
        // Part of the shared order_case_history layout and not used on this screen.
        li_submitOrder.setVisibility(View.GONE);

        iv_task_filter = findViewById(R.id.iv_task_filter);
        // The filter-icon slot of the shared layout becomes a side-menu button that opens
        // showPopupmenuicon.
        iv_task_filter.setVisibility(View.VISIBLE);
        iv_task_filter.setImageResource(R.drawable.side_menu);

        mIndicator = findViewById(R.id.indicator);
        quicklookData = new ArrayList<>();
        tv_header.setText("PTO Requests");
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupportNavigateUp();
            }
        });
        iv_task_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupmenuicon(v);
            }
        });

        setupViewPager(viewPager);
        // Posted, so it runs after layout and after setupWithViewPager below has created the tabs,
        // when both the strip width and the tab count are known.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Indicator width is the width of one tab
                indicatorWidth = tabLayout.getWidth() / tabLayout.getTabCount();

                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams)
                        mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Each selection re-fetches that tab's list, so switching tabs always shows
                // current data.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    NewPTORequest newPTORequestTab = (NewPTORequest) mAdapter.instantiateItem(viewPager, 0);
                    newPTORequestTab.GetPTORequest();

                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    ApprovedDeniedPTO approvedDeniedPTOTab = (ApprovedDeniedPTO) mAdapter.instantiateItem(viewPager, 1);
                    approvedDeniedPTOTab.GetPTORequestsApprovedDenied();
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // Multiply positionOffset with itemWidth to get translation
                float offset = positionOffset * indicatorWidth;
                // Example: with 540-px tabs, resting on page 1 gives 1*540 = 540; a quarter of the
                // way back toward page 0 is reported as position 0 and offset 0.75, giving 405.
                params.leftMargin = (int) (position * indicatorWidth + offset);
                // Set the new margin to the indicator
                mIndicator.setLayoutParams(params);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Intentionally empty: data refreshes come from the tab-selection listener.
            @Override
            public void onPageSelected(int position) {

            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns RESULT_CANCELED with an onBackPressed extra, calling the superclass back
        // handling so this class's own onBackPressed is not run again.
        Intent mIntent = new Intent();
        mIntent.putExtra("onBackPressed", "onBackPressed");
        setResult(RESULT_CANCELED, mIntent);
        super.onBackPressed();
        return true;
    }

    /**
     * Builds a new one-item menu popup each time the side-menu icon is tapped.
     */
    private void showPopupmenuicon(View anchorView) {
        LayoutInflater inflater = (LayoutInflater) ManagePTO.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.listview_popup_noheader_small, null);


        List<String> stringList = new ArrayList<>();
        stringList.add("PTO Schedule of Region");

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.list_item, R.id.text1, stringList);
        ListView listView = layout.findViewById(R.id.popup_listview);
        listView.setAdapter(arrayAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list has a single entry, so any row opens the region PTO calendar; request
                // code 101 is what onActivityResult watches for.
                Intent intent = new Intent(ManagePTO.this, PtoCalender.class);
                intent.putExtra("value", "PTOScheduleOfRegion");
                startActivityForResult(intent, 101);
                // popupwindow is assigned below before the popup is shown, so it is already set by
                // the time a row can be clicked.
                popupwindow.dismiss();
            }
        });

        // Creating the PopupWindow
        popupwindow = new PopupWindow(ManagePTO.this);
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup dismiss it and are consumed; all other events return
                // false and reach the popup's own list.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Displaying the popup anchored to the clicked view
        DisplayPopup displayPopup = new DisplayPopup(ManagePTO.this, false, false, false);
        // The tapped icon is passed as the anchor, and DisplayPopup handles placement and showing.
        displayPopup.displayPopup(anchorView, anchorView, layout, popupwindow);
    }


    private void setupViewPager(ViewPager viewPager) {

        mAdapter = new AdapterViewPager(getSupportFragmentManager());
        newPTORequest = new NewPTORequest();
        mAdapter.addFragment(newPTORequest, "New PTO Requests");
        approvedDeniedPTO = new ApprovedDeniedPTO();
        mAdapter.addFragment(approvedDeniedPTO, "Approved/Denied");
        viewPager.setAdapter(mAdapter);
    }

    /**
     * Public hook that closes the overlay container, doing nothing when it is missing or already
     * hidden.
     */
    public void HideView() {

        if (frameLauoutdashboard != null && frameLauoutdashboard.getVisibility() == View.VISIBLE) {
            frameLauoutdashboard.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {

        try {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLauoutdashboard);

            // Unlike MainMessage, this checks the fragment's own visibility and then clicks the
            // control each overlay fragment uses to close itself; NoteDetails closes through
            // iv_logout rather than mBtnBack.
            if (fragment != null && fragment.isVisible()) {


                if (fragment instanceof AppointmentHistory)
                    ((AppointmentHistory) fragment).mBtnBack.performClick();
                else if (fragment instanceof GeneralNote)
                    ((GeneralNote) fragment).mBtnBack.performClick();
                else if (fragment instanceof NoteDetails)
                    ((NoteDetails) fragment).iv_logout.performClick();
                else if (fragment instanceof Map)
                    ((Map) fragment).mBtnBack.performClick();
                return;
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                try {
                    getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onSupportNavigateUp();
            } else {
                // Hides the container before leaving so it is not left showing.
                if (frameLauoutdashboard.getVisibility() == View.VISIBLE) {
                    frameLauoutdashboard.setVisibility(View.GONE);
                }

                onSupportNavigateUp();


            }

        } catch (Exception e) {
            // Exceptions are only logged, so a failing back press leaves the screen as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request 101, including a cancel, starts a fresh ManagePTO and finishes
        // this one so both tabs reload; other request codes get only the superclass handling.
        if (requestCode == 101) {
            startActivity(new Intent(ManagePTO.this, ManagePTO.class));
            finish();
        }

    }
}
