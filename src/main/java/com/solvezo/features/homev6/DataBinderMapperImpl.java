/*
 * Maps layout resource ids to binding classes for the one bound layout of this module, the
 * personal page. getDataBinder turns the resource id into a local constant, checks the root view's
 * tag against the one expected tag string and builds the binding; unknown ids give null.
 * getLayoutId does the reverse lookup from tag to resource id, and convertBrIdToString turns local
 * variable ids into names. collectDependencies returns the mappers of three other modules, whose
 * layouts and variables this class does not cover.
 */
package com.solvezo.features.homev6;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvezo.features.homev6.databinding.HomeV6MeFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_HOMEV6MEFRAGMENT = 1;

  /**
   * SparseIntArray.get returns 0 for a key it lacks, and both getDataBinder methods treat 0 as an
   * unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.features.homev6.R.layout.home_v6_me_fragment, LAYOUT_HOMEV6MEFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout not registered in the static block yields 0, so control falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag identifies which layout file produced the view; without it no binding class can be
      // chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HOMEV6MEFRAGMENT: {
          // Only this exact tag string is accepted; a view with any other tag throws rather than
          // being bound to the wrong class.
          if ("layout/home_v6_me_fragment_0".equals(tag)) {
            return new HomeV6MeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_v6_me_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null. No case here builds a binding from several root views, so
    // even a known layout returns null after the tag check.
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

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from the map gives 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 or 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solvezo.corelib.DataBinderMapperImpl());
    result.add(new com.solvezo.fileuploader.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Only three variable names are listed, keyed 0 to 2.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "uiClickListener");
      sKeys.put(2, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/home_v6_me_fragment_0", com.solvezo.features.homev6.R.layout.home_v6_me_fragment);
    }
  }
}
