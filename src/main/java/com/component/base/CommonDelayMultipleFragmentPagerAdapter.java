/*
 * Works like the single-class delay adapter, but each page's fragment class comes from the class
 * array at that position, so types, titles and the class array are parallel and titles fixes the
 * count. getItem builds a fresh instance and hands it its type; instantiateItem caches the
 * fragment the base class returns under its position and destroyItem removes it, so getFragment
 * sees only live pages.
 */
package com.component.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CommonDelayMultipleFragmentPagerAdapter<T extends BaseDelayFragment>
        extends FragmentStatePagerAdapter {
    private final String[] types;
    private final String[] titles;
    private final Class<? extends BaseDelayFragment>[] fragmentClasses;
    private final SparseArray<T> fragments;

    public CommonDelayMultipleFragmentPagerAdapter(FragmentManager fm, String[] types, String[] titles,
                                                   Class<? extends BaseDelayFragment>[] clazz) {
        super(fm);
        this.types = types;
        this.titles = titles;
        fragmentClasses = clazz;
        fragments = new SparseArray<>(3);
    }

    public T getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public BaseDelayFragment getItem(int position) {
        try {
            // For titles of length 3, both types and fragmentClasses need at least 3 entries or
            // this throws ArrayIndexOutOfBoundsException; an InstantiationException or
            // IllegalAccessException ends in a printed trace and a null page.
            BaseDelayFragment fragment = fragmentClasses[position].newInstance();
            fragment.withType(types[position]);
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BaseDelayFragment fragment = (BaseDelayFragment) super.instantiateItem(container, position);
        ((SparseArray) fragments).append(position, fragment);
        return fragment;
    }
}
