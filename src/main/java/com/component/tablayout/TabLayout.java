package com.component.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The material TabLayout with a selection interceptor: before a tab is selected by a tap or by
 * select(), each listener may refuse it (e.g. a tab that needs a login). Its tabs are
 * {@link InterceptableTab}.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    /**
     * The material listener with interceptTabSelect before it (true keeps the tab from being
     * selected).
     */
    public interface OnTabSelectedListener {
        boolean interceptTabSelect(Tab tab);

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Tab of this layout: select() asks the layout's interceptors first.
     */
    public static class InterceptableTab extends Tab {

        @Override
        public void select() {
            if (parent instanceof TabLayout && ((TabLayout) parent).intercepts(this)) {
                return;
            }
            super.select();
        }
    }

    private interface Interceptor {
        boolean intercepts(Tab tab);
    }
    private final List<Interceptor> interceptors = new ArrayList<>();

    public TabLayout(@NonNull Context context) {
        super(context);
    }

    public TabLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean intercepts(Tab tab) {
        for (Interceptor interceptor : new ArrayList<>(interceptors)) {
            if (interceptor.intercepts(tab)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Tab createTabFromPool() {
        return new InterceptableTab();
    }

    /**
     * Tabs are not shared with other TabLayouts, whose tabs are not InterceptableTabs.
     */
    @Override
    protected boolean releaseFromTabPool(Tab tab) {
        return false;
    }

    public void addOnTabSelectedListener(final OnTabSelectedListener listener) {
        interceptors.add(new Interceptor() {
            @Override
            public boolean intercepts(Tab tab) {
                return listener.interceptTabSelect(tab);
            }
        });
        super.addOnTabSelectedListener(new com.google.android.material.tabs.TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                listener.onTabUnselected(tab);
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.onTabReselected(tab);
            }
        });
    }

    @Override
    public void clearOnTabSelectedListeners() {
        super.clearOnTabSelectedListeners();
        interceptors.clear();
    }
}
