/*
 * Gives the data binding framework this module's layout and binding-id lookups. The module has no
 * binding layouts of its own: every tag resolves to layout id 0, and both getDataBinder overloads
 * return null. collectDependencies hands the framework five mappers from other modules to query
 * for their layouts. BrIdNames maps only id 0, to "_all".
 */
package com.nc.nominate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Empty and never written in the code shown, so get returns SparseIntArray's default of 0 for
     * every layout id and the tag checks below never throw.
     */
    private final static SparseIntArray layoutIdsWithTag = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }


    /**
     * Returns a fresh list on each call, holding one mapper for each of the five modules whose
     * layouts this module can use. Only those mappers can produce bindings, since this one returns
     * null.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chat.sdk.DataBinderMapperImpl());
        result.add(new com.common.DataBinderMapperImpl());
        result.add(new com.dratefen.DataBinderMapperImpl());
        result.add(new com.photo.DataBinderMapperImpl());
        return result;
    }
    /**
     * Looks the id up in BrIdNames. Id 0 yields "_all", and any other id yields SparseArray's null
     * for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return BrIdNames.idToName.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutIdsWithTag.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        if (layoutIdsWithTag.get(layoutId) > 0)  {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(0);

        private LayoutIds() {}
    }

    public static class BrIdNames {
        public static final SparseArray<String> idToName = new SparseArray<>(1);
        static {

            idToName.put(0, "_all");
        }

        private BrIdNames() {}
    }
}
