/*
 * Data-binding mapper that turns four fragment layouts into their generated binding classes. A
 * layout resource id first goes through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 4.
 * The root view's tag is then compared with the expected "layout/<name>_0" string before the
 * matching BindingImpl is built. getLayoutId runs the reverse path from tag to resource id, and
 * collectDependencies names the other mappers the framework also asks.
 */
package com.solvezo.zhenlipai.activity.atlas;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.activity.atlas.databinding.PointAttendingFragmentBindingImpl;
import com.solvezo.zhenlipai.activity.atlas.databinding.PointLocationFragmentBindingImpl;
import com.solvezo.zhenlipai.activity.atlas.databinding.PointSelectionFragmentBindingImpl;
import com.solvezo.zhenlipai.activity.atlas.databinding.PointSummaryFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for unknown ids, so 0 means the
   * layout is not one of these four.
   */
  private static final int LAYOUT_POINTATTENDINGFRAGMENT = 1;

  private static final int LAYOUT_POINTLOCATIONFRAGMENT = 2;

  private static final int LAYOUT_POINTSELECTIONFRAGMENT = 3;

  private static final int LAYOUT_POINTSUMMARYFRAGMENT = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_attending_fragment, LAYOUT_POINTATTENDINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_location_fragment, LAYOUT_POINTLOCATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_selection_fragment, LAYOUT_POINTSELECTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_summary_fragment, LAYOUT_POINTSUMMARYFRAGMENT);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.point_location_fragment gives 2, which selects the case that builds
    // PointLocationFragmentBindingImpl; an unknown layout id gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_POINTATTENDINGFRAGMENT: {
          // The tag must match exactly; a root tagged "layout/point_summary_fragment_0" under this
          // case reaches the throw below.
          if ("layout/point_attending_fragment_0".equals(tag)) {
            return new PointAttendingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for point_attending_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTLOCATIONFRAGMENT: {
          if ("layout/point_location_fragment_0".equals(tag)) {
            return new PointLocationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for point_location_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTSELECTIONFRAGMENT: {
          if ("layout/point_selection_fragment_0".equals(tag)) {
            return new PointSelectionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for point_selection_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTSUMMARYFRAGMENT: {
          if ("layout/point_summary_fragment_0".equals(tag)) {
            return new PointSummaryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for point_summary_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup table, since every known id either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Even for the four known layouts, this overload only checks that the first view is tagged and
    // then returns null; none of them is built from several root views.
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
    // Reverse of the tag check: "layout/point_attending_fragment_0" gives
    // R.layout.point_attending_fragment, and any string not in the map gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0, 1 and 2 have names in this table; any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solvezo.corelib.DataBinderMapperImpl());
    result.add(new com.solvezo.fileuploader.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.chatreport.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "presenter");
      sKeys.put(2, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/point_attending_fragment_0", R.layout.point_attending_fragment);
      sKeys.put("layout/point_location_fragment_0", R.layout.point_location_fragment);
      sKeys.put("layout/point_selection_fragment_0", R.layout.point_selection_fragment);
      sKeys.put("layout/point_summary_fragment_0", R.layout.point_summary_fragment);
    }
  }
}
