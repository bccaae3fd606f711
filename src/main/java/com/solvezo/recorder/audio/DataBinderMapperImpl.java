/*
 * Supplies this module's data binding lookups. Its layout table is empty, so both getDataBinder
 * methods return null, getLayoutId returns 0 for any tag, and only BR id 0 converts to a name.
 * Bindings for other layouts come from the mappers returned by collectDependencies, which the data
 * binding framework consults alongside this one.
 */
package com.solvezo.recorder.audio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据绑定映射实现类
 * DataBinding 框架自动生成的布局 ID 映射，当前无自定义数据绑定需求
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /** 内部布局 ID 查找表，当前为空（不使用数据绑定） */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  /** 获取 DataBinding 实例（单个 View） */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key; the tag check would apply only to a positive
    // mapped id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  /** 获取 DataBinding 实例（View 数组） */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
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
  /** 通过布局名称获取布局 ID */
  public int getLayoutId(String tag) {
    // Null and unknown names both give 0, the value for no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  /** 通过 BR ID 转换为字段名称 */
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id without an entry, so every id other than 0 gives
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  /** 收集依赖的 DataBinderMapper */
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the mappers added: the base adapters mapper from the data binding
    // library and three from other modules of the app.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solvezo.corelib.DataBinderMapperImpl());
    result.add(new com.solvezo.fileuploader.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.dimodule.DataBinderMapperImpl());
    return result;
  }

  /** 布局 ID 内部查找表，当前为空 */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  /** BR ID 内部查找表，当前仅包含 _all → "_all" */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The single entry matches BR._all, so id 0 converts back to "_all".
      sKeys.put(0, "_all");
    }
  }
}
