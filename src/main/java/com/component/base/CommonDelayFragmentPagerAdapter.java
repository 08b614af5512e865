/*
 * Supplies ViewPager pages that are all new instances of one BaseDelayFragment subclass, each
 * given the type string at its position, while titles sets the page count and labels.
 * FragmentStatePagerAdapter calls getItem to create a page, instantiateItem records whichever
 * fragment it returns in a position-keyed SparseArray, and destroyItem drops that entry, so
 * getFragment returns only pages the adapter currently holds and null otherwise.
 */
package com.component.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CommonDelayFragmentPagerAdapter<T extends BaseDelayFragment> extends FragmentStatePagerAdapter {
    private final String[] types;
    private final String[] titles;
    private final Class<T> fragmentClass;
    private final SparseArray<T> fragments;

    public CommonDelayFragmentPagerAdapter(FragmentManager fm, String[] types, String[] titles, Class<T> clazz) {
        super(fm);
        this.types = types;
        this.titles = titles;
        fragmentClass = clazz;
        fragments = new SparseArray<>(3);
    }

    public T getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public BaseDelayFragment getItem(int position) {
        try {
            // Reflection needs an accessible no-argument constructor; an InstantiationException or
            // IllegalAccessException prints its trace and yields null. types must be at least as
            // long as titles, because getCount comes from titles.
            BaseDelayFragment fragment = fragmentClass.newInstance();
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
