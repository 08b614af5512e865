/*
 * Maps this module's three data-bound layouts to their generated binding classes for the Android
 * data binding framework, and lists the other modules' mappers it relies on. A layout resource id
 * is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * then checks the root view's tag against the one expected for that layout before it builds the
 * binding. LayoutIdMap works the other way, from tag to layout id, and BrIdMap turns binding
 * variable ids into names.
 */
package com.nc.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nc.user.databinding.UserFragLoginBindingImpl;
import com.nc.user.databinding.UserFragLoginYzmBindingImpl;
import com.nc.user.databinding.UserPersonalDataFragBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_USER_FRAG_LOGIN = 1;

  private static final int LAYOUT_USER_FRAG_LOGIN_YZM = 2;

  private static final int LAYOUT_USER_PERSONAL_DATA_FRAG = 3;

  /**
   * SparseIntArray.get returns 0 for an unknown key, so the local constants start at 1 and 0 means
   * the layout is not this module's.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_frag_login, LAYOUT_USER_FRAG_LOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_frag_login_yzm, LAYOUT_USER_FRAG_LOGIN_YZM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_personal_data_frag, LAYOUT_USER_PERSONAL_DATA_FRAG);
  }

  /**
   * Returns the mappers of the library modules whose layouts and variables this module uses, so
   * the framework can also resolve ids this mapper does not know.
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

  @Override
  public String convertBrIdToString(int localId) {
    // An unknown id gives null, as SparseArray.get does for a missing key.
    return BrIdMap.BR_NAMES.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.user_frag_login maps to 1 and enters the switch; a layout from another
    // module maps to 0, skips the block and yields null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The layout is matched by the tag on its root view, so a view without one cannot be bound
      // and fails here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_USER_FRAG_LOGIN: {
          // The tag must be exactly the one this layout's binding expects; any other tag throws.
          if("layout/user_frag_login_0".equals(tag)) {
            return new UserFragLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_frag_login is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_FRAG_LOGIN_YZM: {
          if("layout/user_frag_login_yzm_0".equals(tag)) {
            return new UserFragLoginYzmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_frag_login_yzm is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_PERSONAL_DATA_FRAG: {
          if("layout/user_personal_data_frag_0".equals(tag)) {
            return new UserPersonalDataFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_personal_data_frag is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or a tag missing from LayoutIdMap gives 0, the value for no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.LAYOUT_IDS_BY_TAG.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array gives null. A known layout whose first view has no tag throws, and
    // every other case returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The key is the BR field id. "viewModel" and "viewmodel" are two separate ids; "fragment" is
   * the variable the three layouts declare for their fragment.
   */
  public static class BrIdMap {
    public static final SparseArray<String> BR_NAMES = new SparseArray<>(5);
    static {
      BR_NAMES.put(0, "_all");
      BR_NAMES.put(1, "view");
      BR_NAMES.put(2, "viewModel");
      BR_NAMES.put(3, "viewmodel");
      BR_NAMES.put(4, "fragment");
    }

    private BrIdMap() {
    }
  }

  /**
   * Each tag that getDataBinder accepts maps back to its layout resource id; the capacity matches
   * the three entries.
   */
  public static class LayoutIdMap {
    public static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<>(3);

    static {
      LAYOUT_IDS_BY_TAG.put("layout/user_frag_login_0", R.layout.user_frag_login);
      LAYOUT_IDS_BY_TAG.put("layout/user_frag_login_yzm_0", R.layout.user_frag_login_yzm);
      LAYOUT_IDS_BY_TAG.put("layout/user_personal_data_frag_0", R.layout.user_personal_data_frag);
    }

    private LayoutIdMap() {
    }
  }
}
