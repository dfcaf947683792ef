/*
 * A PagerAdapter for an image slider, one page per URL. Each page is built on demand as a new
 * ImageView that Glide fills, added to the pager, and removed again when the pager discards it.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One page per image URL; each page is an ImageView that Glide loads the URL into.
 */
public class SlidingImage_Adapter extends PagerAdapter {
    private final Context context;
    /**
     * Held by reference, and getCount reads its size on each call. Changing the list therefore
     * needs notifyDataSetChanged on the adapter.
     */
    private final ArrayList<String> urls;

    public SlidingImage_Adapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the ImageView itself, so a plain identity test
        // ties a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(urls.get(position)).into(imageView);
        // Added with MATCH_PARENT in both directions so each image fills its page, scaled with
        // FIT_CENTER.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem, so the pager keeps only the pages near the
        // current one.
        container.removeView((View) object);
    }
}
