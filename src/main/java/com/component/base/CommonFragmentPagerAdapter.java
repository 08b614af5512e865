/*
 * Serves a fixed set of already-built fragments to a ViewPager, looked up by position in the
 * SparseArray the caller passes in, with titles giving both the page count and the labels.
 */
package com.component.base;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CommonFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;
    private final SparseArray<Fragment> fragments;

    public CommonFragmentPagerAdapter(@NonNull FragmentManager fm, String[] titles,
                                      SparseArray<Fragment> fragments) {
        // The shorter constructor picks BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on
        // screen reaches the resumed state while its neighbours stop at started.
        this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titles, fragments);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public CommonFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior,
                                      String[] titles, SparseArray<Fragment> fragments) {
        super(fm, behavior);
        this.titles = titles;
        this.fragments = fragments;
    }
}
