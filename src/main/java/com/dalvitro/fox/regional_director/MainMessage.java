/*
 * Hosts a two-tab screen of direct messages and group messages, with a sliding indicator under the
 * tabs and an overlay container for detail, compose and group-creation fragments. onCreate wires
 * the views and builds the pager adapter before linking the tabs to it. It sizes the indicator
 * only after the tab strip is laid out, and selecting a tab makes that tab's fragment reload its
 * data. The public changeIcon flag switches the top-left button from leaving the screen to
 * resetting the group list. The back key follows a fixed order: close a visible overlay fragment
 * first, then reset, then leave.
 */
package com.dalvitro.fox.regional_director;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.adapter.AdapterViewPager;
import com.dalvitro.fox.regional_director.fragments.ComposeMessage;
import com.dalvitro.fox.regional_director.fragments.CreateGroup;
import com.dalvitro.fox.regional_director.fragments.GroupMessageDetail;
import com.dalvitro.fox.regional_director.fragments.GroupMessages;
import com.dalvitro.fox.regional_director.fragments.Message;
import com.dalvitro.fox.regional_director.fragments.MessageDetail;
import com.dalvitro.fox.widgets.RTextView;

/*
 * Shows direct messages and group messages in two tabs.
 */
public class MainMessage extends AppCompatActivity {

    /**
     * Width in pixels of one tab, set after layout; it stays 0 until then, so early scroll
     * callbacks leave the indicator at margin 0.
     */
    private int indicatorWidth;
    RTextView tv_header;
    public TabLayout tabLayout;
    ViewPager viewPager;

    View mIndicator;
    View frameLauoutdashboard, li_submitOrder;

    public ImageView iv_logout;
    /**
     * While true, the top-left button and the back key reset the group list instead of closing the
     * screen; this class only ever clears it, in resetIcon_Adapter.
     */
    public boolean changeIcon = false;
    private ImageView iv_task_filter;

    Message mMessage;

    GroupMessages mgroupMessages;
    AdapterViewPager mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_case_history);
        tv_header = findViewById(R.id.tv_header);
        tabLayout = findViewById(R.id.tabLayout);
        mIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.tab_viewpager);
        iv_logout = findViewById(R.id.iv_logout);
        iv_task_filter = findViewById(R.id.iv_task_filter);
        // The shared order_case_history layout also carries a filter icon and a submit-order
        // panel, which this screen hides.
        iv_task_filter.setVisibility(View.GONE);
        frameLauoutdashboard = findViewById(R.id.frameLauoutdashboard);
        li_submitOrder = findViewById(R.id.li_submitOrder);
        li_submitOrder.setVisibility(View.GONE);

        tv_header.setText("Messages");
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A pending reset takes priority over leaving, matching the order the back key
                // uses.
                if (changeIcon) {
                    resetIcon_Adapter();
                } else
                    onSupportNavigateUp();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // Multiply positionOffset with itemWidth to get translation
                float offset = positionOffset * indicatorWidth;
                // Example: with 360-px tabs, halfway from page 0 to page 1 gives position 0 and
                // offset 0.5, so leftMargin = 0*360 + 180 = 180.
                params.leftMargin = (int) (position * indicatorWidth + offset);
                // Set the new margin to the indicator
                mIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // The icon changes only while changeIcon is set: a back arrow on the
                // direct-message page and a cross on the group page.
                if (position == 0) {
                    if (changeIcon)
                        iv_logout.setImageDrawable(ContextCompat.getDrawable(MainMessage.this, R.drawable.icon_back));
                } else if (position == 1) {
                    if (changeIcon) {
                        iv_logout.setImageDrawable(ContextCompat.getDrawable(MainMessage.this, R.drawable.cross_icon));
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setupViewPager(viewPager);
        // Posted so it runs after the tab strip has been measured and the tabs exist; in onCreate
        // getWidth would still be 0. With a 720-px strip and two tabs, each tab and the indicator
        // are 360 px wide.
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
        // Builds the tabs from the pager adapter's page titles, so it has to come after
        // setupViewPager.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                if (tabLayout.getSelectedTabPosition() == 0) {
                    // Asks the adapter for the fragment at the selected position; the casts depend
                    // on the page order fixed in setupViewPager.
                    Message message = (Message) mAdapter.instantiateItem(viewPager, 0);
                    message.getMessagesFromFragment();

                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    GroupMessages groupMessages = (GroupMessages) mAdapter.instantiateItem(viewPager, 1);
                    groupMessages.GetConversationGroupFromFragment();
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Restores the back icon and clears changeIcon; the fragment is cast to GroupMessages and
     * reset only while the second page is showing.
     */
    private void resetIcon_Adapter() {
        iv_logout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_back));
        changeIcon = false;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tab_viewpager);
        if (fragment != null && viewPager.getCurrentItem() == 1)
            ((GroupMessages) fragment).ResetAdapter();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Reports RESULT_CANCELED with an onBackPressed extra, then calls the superclass back
        // handling directly so the override below is not re-entered.
        Intent mIntent = new Intent();
        mIntent.putExtra("onBackPressed", "onBackPressed");
        setResult(RESULT_CANCELED, mIntent);
        super.onBackPressed();
        return true;
    }

    private void setupViewPager(ViewPager viewPager) {

        // Page 0 is direct messages and page 1 is groups; the tab-selection and icon logic use
        // these positions.
        mAdapter = new AdapterViewPager(getSupportFragmentManager());
        mMessage = new Message(true);
        mAdapter.addFragment(mMessage, "Messages");
        mgroupMessages = new GroupMessages(false);
        mAdapter.addFragment(mgroupMessages, "Groups");
        viewPager.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {

        try {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLauoutdashboard);
            // A visible overlay fragment gets the first chance: its own back button is clicked so
            // it can close itself, and the method returns without leaving the screen.
            if (frameLauoutdashboard != null && frameLauoutdashboard.getVisibility() == View.VISIBLE) {


                if (fragment instanceof MessageDetail)
                    ((MessageDetail) fragment).mBtnBack.performClick();
                else if (fragment instanceof GroupMessageDetail)
                    ((GroupMessageDetail) fragment).mBtnBack.performClick();
                else if (fragment instanceof ComposeMessage)
                    ((ComposeMessage) fragment).mBtnBack.performClick();
                else if (fragment instanceof CreateGroup)
                    ((CreateGroup) fragment).mBtnBack.performClick();
                return;

            } else if (changeIcon) {
                resetIcon_Adapter();
            } else {


                if (frameLauoutdashboard.getVisibility()==View.VISIBLE)
                {
                    frameLauoutdashboard.setVisibility(View.GONE);
                    onSupportNavigateUp();
                }
            else
                onSupportNavigateUp();

            }

        } catch (Exception e) {
            // Any exception is only logged, so that back press then has no further effect.
            e.printStackTrace();
        }
    }
}
