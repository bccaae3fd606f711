/*
 * Connects this module's two data-binding layouts to their binding classes. A layout resource id
 * is first turned into a small local code, then the root view's tag is checked against the exact
 * expected string, and only a match builds the binding. Reverse lookups go from tag to layout id
 * and from variable id to name. collectDependencies returns four further mappers, and layouts not
 * known here give null or 0 rather than an error.
 */
package com.solvezo.ai_write;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvezo.ai_write.databinding.AiWriteDocItemBindingImpl;
import com.solvezo.ai_write.databinding.AiWriteDocumentListFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these.
   */
  private static final int LAYOUT_AIWRITEDOCITEM = 1;

  private static final int LAYOUT_AIWRITEDOCUMENTLISTFRAGMENT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.ai_write.R.layout.ai_write_doc_item, LAYOUT_AIWRITEDOCITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.ai_write.R.layout.ai_write_document_list_fragment, LAYOUT_AIWRITEDOCUMENTLISTFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.ai_write_doc_item gives 1, while a layout from another module gives 0
    // and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A layout handled here with no tag cannot be checked, so this throws instead of returning
        // null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AIWRITEDOCITEM: {
          // The tag must match exactly, including the _0 suffix; any other tag throws
          // IllegalArgumentException below.
          if ("layout/ai_write_doc_item_0".equals(tag)) {
            return new AiWriteDocItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_write_doc_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AIWRITEDOCUMENTLISTFRAGMENT: {
          if ("layout/ai_write_document_list_fragment_0".equals(tag)) {
            return new AiWriteDocumentListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_write_document_list_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * This multi-root overload returns null in every case; it only throws when a known layout's
   * first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array returns early, before views[0] is read.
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
    // A null tag gives 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives 0 here instead of a NullPointerException from unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id outside 0 to 3 is absent from the table and gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below; they cover layouts that this class answers
    // with null or 0.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solvezo.corelib.DataBinderMapperImpl());
    result.add(new com.solvezo.fileuploader.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.dimodule.DataBinderMapperImpl());
    return result;
  }

  /**
   * The tables sit in nested classes, so each is built only when it is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fullUpdate");
      sKeys.put(2, "item");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      // Maps tag strings back to layout resource ids, the reverse of INTERNAL_LAYOUT_ID_LOOKUP's
      // keys; used by getLayoutId.
      sKeys.put("layout/ai_write_doc_item_0", com.solvezo.ai_write.R.layout.ai_write_doc_item);
      sKeys.put("layout/ai_write_document_list_fragment_0", com.solvezo.ai_write.R.layout.ai_write_document_list_fragment);
    }
  }
}
