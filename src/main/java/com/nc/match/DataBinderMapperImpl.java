/*
 * Data binding mapper for a module with no bound layouts of its own. Its layout and tag tables are
 * empty, so its own lookups resolve to nothing, and binding is left to the dependency mappers it
 * returns. Both getDataBinder variants end by returning null and throw only when a tagged layout
 * meets an untagged view, which the empty table never produces.
 */
package com.nc.match;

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

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Mappers from the five modules this one depends on. The list is returned for the data
        // binding library to consult alongside this mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chat.sdk.DataBinderMapperImpl());
        result.add(new com.common.DataBinderMapperImpl());
        result.add(new com.dratefen.DataBinderMapperImpl());
        result.add(new com.photo.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0 maps to "_all"; any other id yields null from the SparseArray.
        return BrNameMap.BR_NAMES.get(id);
    }
  
    public static class LayoutIdMap {
        /**
         * Empty, so getLayoutId returns 0 for every tag.
         */
        public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(0);
  
        private LayoutIdMap() {}
    }
  
    public static class BrNameMap {
        public static final SparseArray<String> BR_NAMES = new SparseArray<String>(1);

        static {
            BR_NAMES.put(0, "_all");
        }

        private BrNameMap() {}
    }
  
    /**
     * Empty, so get returns its default of 0 and the tag checks below never throw.
     */
    private static final SparseIntArray LAYOUTS_WITH_TAG = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localLayoutId) {
      final int layoutId = LAYOUTS_WITH_TAG.get(localLayoutId);
      if (layoutId > 0 && view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }

      return null;
    }

    @Override
    public int getLayoutId(String tag) {
      // A null tag and an unknown tag both map to 0, which means no layout.
      if (tag == null) {
        return 0;
      }

      final Integer tmpVal = LayoutIdMap.LAYOUT_IDS.get(tag);
      return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int localLayoutId) {
      // A null or empty array returns null before view[0] is read.
      if(view == null || view.length == 0) {
        return null;
      }
      final int layoutId = LAYOUTS_WITH_TAG.get(localLayoutId);
      if (layoutId > 0 && view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }

      return null;
    }

}
