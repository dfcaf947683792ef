// Stand-in for the Glide slider library's pager (com.glide.slider.library.tricks), which no
// registry here serves: the ViewPager that SliderLayout pages its slides in, and the page-change
// listener type the app implements.
package com.glide.slider.library.tricks;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerEx extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }
}
