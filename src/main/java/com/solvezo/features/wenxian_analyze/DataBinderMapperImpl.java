/*
 * Data-binding mapper for this module. Its layout lookup table is empty, so it binds no layout
 * itself. It resolves only BR id 0 to a name and lists the mappers of the modules it depends on,
 * so lookups can fall through to them.
 */
package com.solvezo.features.wenxian_analyze;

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
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    {
      // SparseIntArray returns 0 for a missing key, and the table is empty, so every layoutId
      // returns null here before the tag check is reached.
      if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
        return null;
      }
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
        return null;
    }
    {
      if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
        return null;
      }
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or a tag absent from the empty map gives 0, which means no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray returns null for absent keys, so only id 0 maps to "_all" and every other id
    // yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers for the base adapters, corelib, fileuploader and dimodule modules, four entries to
    // match the initial capacity, so their layouts and BR ids resolve through this chain.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solvezo.corelib.DataBinderMapperImpl());
    result.add(new com.solvezo.fileuploader.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.dimodule.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
