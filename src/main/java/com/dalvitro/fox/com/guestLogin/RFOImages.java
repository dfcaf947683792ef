/*
 * Shows the referral images whose URLs are held in OrderListActivity.listUrl as swipeable pages,
 * with a row of dots and a "Showing n of N Images" caption that follow the current page. init
 * wires the header, hands the list to SlidingImage_Adapter on mPager, builds one dot per URL and
 * registers the page listener that updates dots and caption. onCreate then marks the first page.
 * The header back icon returns to OrderListActivity, the system back key does nothing, and
 * exceptions raised while dispatching touches are caught.
 */
package com.dalvitro.fox.com.guestLogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.TextSliderView;
import com.glide.slider.library.tricks.ViewPagerEx;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.adapter.SlidingImage_Adapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.widgets.RTextView;

public class RFOImages extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    RTextView tv_header;
    ImageView iv_logout, iv_filter;
    RTextView rfoimage_count_tv;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private SliderLayout mDemoSlider;
    private static ViewPager mPager;
    private LinearLayout llPagerDots;
    /**
     * One dot per URL, built by setupPagerIndidcatorDots; its length sets the range of positions
     * onPageSelected can mark.
     */
    private ImageView[] ivArrayDotsPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_r_f_o_images);
        init();
        // Needs at least one URL in listUrl: the dot array has one entry per URL, so an empty list
        // leaves index 0 out of range. The caption starts at 1, for example "Showing 1 of 4
        // Images" for four URLs.
        ivArrayDotsPager[0].setImageResource(R.drawable.selected_indicator);
        String str = "Showing " + "1" + " of " + String.valueOf(OrderListActivity.listUrl.size()) + " Images";
        rfoimage_count_tv.setText(str);
        General.flagbackRfoimage = 1;
    }

    private void init() {
        mDemoSlider = findViewById(R.id.slider);
        llPagerDots = findViewById(R.id.pager_dots);
        rfoimage_count_tv = findViewById(R.id.rfoimage_count_tv);
        iv_logout = findViewById(R.id.iv_logout);
        iv_logout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_back));
        iv_filter = findViewById(R.id.iv_filter);
        iv_filter.setVisibility(View.GONE);
        tv_header = findViewById(R.id.tv_header);
        tv_header.setText("View Referral");
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings back an existing OrderListActivity and removes the screens
                // above it, this one included; finish is not called here.
                startActivity(new Intent(RFOImages.this, OrderListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        //swipe screen
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(this, OrderListActivity.listUrl));
        // Dots are built after the adapter is set and before the listener is added, so
        // ivArrayDotsPager is ready when onPageSelected first runs.
        setupPagerIndidcatorDots();
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every dot is reset before the selected one is marked, so exactly one dot shows
                // as selected. The position indexes the dot array directly: page index 2 of 5
                // marks the third dot and reads "Showing 3 of 5 Images".
                for (int i = 0; i < ivArrayDotsPager.length; i++) {
                    ivArrayDotsPager[i].setImageResource(R.drawable.unselected_indicator);
                }
                ivArrayDotsPager[position].setImageResource(R.drawable.selected_indicator);

                String s = "Showing " + String.valueOf(position + 1) + " of " + String.valueOf(OrderListActivity.listUrl.size()) + " Images";
                rfoimage_count_tv.setText(s);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Any exception thrown while dispatching a touch is printed, and the event is reported
            // as handled by returning true instead of propagating.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Fills mDemoSlider with one TextSliderView per URL, each captioned "Showing i of N pages."
     * with i counted from 1. It then sets an accordion transition and a bottom-centre indicator,
     * stops auto-cycling and makes this activity the page listener.
     */
    private void SliderFunction() {

        new RequestOptions().centerCrop();
        for (int i = 0; i < OrderListActivity.listUrl.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(OrderListActivity.listUrl.get(i))
                    .description("Showing " + (i + 1) + " of " + OrderListActivity.listUrl.size() + " pages.")
                    .setProgressBarVisible(true)
                    .setOnSliderClickListener(this);

            mDemoSlider.addSlider(textSliderView);
        }

        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.stopAutoCycle();
        mDemoSlider.addOnPageChangeListener(this);

        // stopCyclingWhenTouch is passed true only when listUrl holds exactly one URL.
        if (OrderListActivity.listUrl.size() == 1) {
            mDemoSlider.stopCyclingWhenTouch(true);
        } else {
            mDemoSlider.stopCyclingWhenTouch(false);
        }


    }

    private void setupPagerIndidcatorDots() {
        ivArrayDotsPager = new ImageView[OrderListActivity.listUrl.size()];

        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this gives 5 px on each side, not 5 dp.
            params.setMargins(5, 0, 5, 0);
            ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i].setImageResource(R.drawable.unselected_indicator);
            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped dot only gets its alpha set to 1; it does not change the page.
                    v.setAlpha(1);
                }
            });
            llPagerDots.addView(ivArrayDotsPager[i]);

            // Raises the dot row above its siblings, such as the pager, so the dots stay visible;
            // repeating it for each dot has the same effect as doing it once.
            llPagerDots.bringToFront();

        }
    }

    /**
     * Without a call to super, the system back key does nothing here; leaving goes through the
     * header back icon.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * These slider and ViewPagerEx callbacks are registered only by SliderFunction and are empty;
     * page changes of mPager are handled by the listener added in init.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
