package com.component.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The material TabLayout with a selection interceptor: before a tab is selected by a tap or by
 * select(), each listener may refuse it (e.g. a tab that needs a login). Its tabs are {@link g},
 * with the short member names some callers use beside the material ones.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    /**
     * Listener in the short form: a intercepts (true keeps the tab from being selected), b
     * selected, c unselected, d reselected.
     */
    public interface d {
        boolean a(g tab);

        void b(g tab);

        void c(g tab);

        void d(g tab);
    }

    /**
     * Tab of this layout: select() asks the layout's interceptors first.
     */
    public static class g extends Tab {

        @Override
        public void select() {
            if (parent instanceof TabLayout && ((TabLayout) parent).intercepts(this)) {
                return;
            }
            super.select();
        }

        /** setText */
        public g s(CharSequence text) {
            setText(text);
            return this;
        }

        /** setTag */
        public g q(Object tag) {
            setTag(tag);
            return this;
        }

        /** setCustomView */
        public g m(View view) {
            setCustomView(view);
            return this;
        }

        /** getPosition */
        public int d() {
            return getPosition();
        }

        /** getCustomView */
        public View b() {
            return getCustomView();
        }

        /** getTag */
        public Object e() {
            return getTag();
        }

        /** select */
        public void i() {
            select();
        }
    }

    private interface Interceptor {
        boolean intercepts(g tab);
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

    private boolean intercepts(g tab) {
        for (Interceptor interceptor : new ArrayList<>(interceptors)) {
            if (interceptor.intercepts(tab)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Tab createTabFromPool() {
        return new g();
    }

    /**
     * Tabs are not shared with other TabLayouts, whose tabs are not of type g.
     */
    @Override
    protected boolean releaseFromTabPool(Tab tab) {
        return false;
    }

    public void addOnTabSelectedListener(final d listener) {
        interceptors.add(new Interceptor() {
            @Override
            public boolean intercepts(g tab) {
                return listener.a(tab);
            }
        });
        super.addOnTabSelectedListener(new com.google.android.material.tabs.TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.b((g) tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                listener.c((g) tab);
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.d((g) tab);
            }
        });
    }

    @Override
    public void clearOnTabSelectedListeners() {
        super.clearOnTabSelectedListeners();
        interceptors.clear();
    }

    /** newTab */
    public g w() {
        return (g) newTab();
    }

    /** addTab */
    public void a(g tab) {
        addTab(tab);
    }

    /** addTab(tab, setSelected) */
    public void d(g tab, boolean setSelected) {
        addTab(tab, setSelected);
    }

    /** addTab(tab, position, setSelected) */
    public void c(g tab, int position, boolean setSelected) {
        addTab(tab, position, setSelected);
    }

    /** getTabAt */
    public g v(int index) {
        return (g) getTabAt(index);
    }
}
