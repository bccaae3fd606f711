/*
 * Resolves data-binding classes for this module: a global layout resource id is first mapped to a
 * local constant, and then the root view's tag picks the binding class. getLayoutId goes the other
 * way, from tag to layout id. convertBrIdToString turns BR numbers into names. collectDependencies
 * lists the mappers of the libraries this module uses, so the data-binding runtime can consult
 * them for layouts and ids this one does not know.
 */
package com.solvezo.zhenlipai.unimanager;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.unimanager.databinding.FormcaseContractDrawActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FORMCASECONTRACTDRAWACTIVITY = 1;

  /**
   * Maps the layout resource id to a small local constant, so the switch can use constants that
   * are fixed at compile time.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.unimanager.R.layout.formcase_contract_draw_activity, LAYOUT_FORMCASECONTRACTDRAWACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, and no local constant is 0, so layouts of
    // other modules skip the tag checks and end with null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout that belongs here but has no tag cannot be matched to a binding, so this fails
      // with an exception instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FORMCASECONTRACTDRAWACTIVITY: {
          // Only the exact tag string is accepted; a view of this layout with any other tag throws
          // rather than getting a wrong binding.
          if ("layout/formcase_contract_draw_activity_0".equals(tag)) {
            return new FormcaseContractDrawActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for formcase_contract_draw_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root layouts arrive as an array and the tag is read from the first root, so a null or
    // empty array has nothing to inspect.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has several roots, so even a known id falls through to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same not-found value the id lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown ids give null, because SparseArray.get has no default.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the five dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solvezo.corelib.DataBinderMapperImpl());
    result.add(new com.solvezo.fileuploader.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.dimodule.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.doctorip.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Sized 24 for ids 0 through 23.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "adapter");
      sKeys.put(3, "bean");
      sKeys.put(4, "closeListener");
      sKeys.put(5, "confirmClick");
      sKeys.put(6, "downloadRecord");
      sKeys.put(7, "editMode");
      sKeys.put(8, "fieldOption");
      sKeys.put(9, "filterPresenter");
      sKeys.put(10, "fullUpdate");
      sKeys.put(11, "gridAdapter");
      sKeys.put(12, "item");
      sKeys.put(13, "messageAdapter");
      sKeys.put(14, "onRefreshListener");
      sKeys.put(15, "pagerAdapter");
      sKeys.put(16, "presenter");
      sKeys.put(17, "processor");
      sKeys.put(18, "refreshListener");
      sKeys.put(19, "shortEmptyPosition");
      sKeys.put(20, "uiClickListener");
      sKeys.put(21, "uploadRecord");
      sKeys.put(22, "video");
      sKeys.put(23, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the exact tag string that getDataBinder also checks.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/formcase_contract_draw_activity_0", com.solvezo.zhenlipai.unimanager.R.layout.formcase_contract_draw_activity);
    }
  }
}
