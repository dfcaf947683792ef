package com.dalvitro.fox.regional_director.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tab screen: each fragment is added with its tab title, and getItem hands back the
 * same instance that was added, so callers can cast it and call into the page.
 */
public class AdapterViewPager extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public AdapterViewPager(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * Renames the tab at position; the tab strip picks the new title up from the data change.
     */
    public void updateTitle(String title, int position) {
        mTitles.set(position, title);
        notifyDataSetChanged();
    }

    public void updateOpenTask(String title, int position) {
        updateTitle(title, position);
    }
}
