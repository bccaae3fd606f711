/*
 * Maps this module's data-binding layouts to their binding classes. A resource layout id is first
 * turned into a small local code from 1 to 16 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * switches on that code, checks the root view's tag, and only then constructs the matching
 * binding. getLayoutId does the reverse, from a tag string to a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString turns a binding variable id into its name through
 * InnerBrLookup. collectDependencies returns three further mappers from other packages alongside
 * this one.
 */
package com.solvezo.literature;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvezo.literature.databinding.LiteratureArticleDetailFragmentBindingImpl;
import com.solvezo.literature.databinding.LiteratureDownloadRequestDialogBindingImpl;
import com.solvezo.literature.databinding.LiteratureFilterNoOptionBindingImpl;
import com.solvezo.literature.databinding.LiteratureHomeFragmentBindingImpl;
import com.solvezo.literature.databinding.LiteratureRangeNumberPickerDialogBindingImpl;
import com.solvezo.literature.databinding.LiteratureRecommendListFragmentBindingImpl;
import com.solvezo.literature.databinding.LiteratureRelativeListFragmentBindingImpl;
import com.solvezo.literature.databinding.LiteratureResultItemBindingImpl;
import com.solvezo.literature.databinding.LiteratureSearchAdvanceFragmentBindingImpl;
import com.solvezo.literature.databinding.LiteratureSearchHistoryFragmentBindingImpl;
import com.solvezo.literature.databinding.LiteratureSearchHotItemBindingImpl;
import com.solvezo.literature.databinding.LiteratureSearchResultListFragmentBindingImpl;
import com.solvezo.literature.databinding.LiteratureSearchSimpleFragmentBindingImpl;
import com.solvezo.literature.databinding.LiteratureSimpleListLayoutBindingImpl;
import com.solvezo.literature.databinding.LiteratureStringListItemBindingImpl;
import com.solvezo.literature.databinding.LiteratureSubscribeDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key. getDataBinder
   * treats any code that is not above zero as an unknown layout, so no layout may use code 0.
   */
  private static final int LAYOUT_LITERATUREARTICLEDETAILFRAGMENT = 1;

  private static final int LAYOUT_LITERATUREDOWNLOADREQUESTDIALOG = 2;

  private static final int LAYOUT_LITERATUREFILTERNOOPTION = 3;

  private static final int LAYOUT_LITERATUREHOMEFRAGMENT = 4;

  private static final int LAYOUT_LITERATURERANGENUMBERPICKERDIALOG = 5;

  private static final int LAYOUT_LITERATURERECOMMENDLISTFRAGMENT = 6;

  private static final int LAYOUT_LITERATURERELATIVELISTFRAGMENT = 7;

  private static final int LAYOUT_LITERATURERESULTITEM = 8;

  private static final int LAYOUT_LITERATURESEARCHADVANCEFRAGMENT = 9;

  private static final int LAYOUT_LITERATURESEARCHHISTORYFRAGMENT = 10;

  private static final int LAYOUT_LITERATURESEARCHHOTITEM = 11;

  private static final int LAYOUT_LITERATURESEARCHRESULTLISTFRAGMENT = 12;

  private static final int LAYOUT_LITERATURESEARCHSIMPLEFRAGMENT = 13;

  private static final int LAYOUT_LITERATURESIMPLELISTLAYOUT = 14;

  private static final int LAYOUT_LITERATURESTRINGLISTITEM = 15;

  private static final int LAYOUT_LITERATURESUBSCRIBEDIALOG = 16;

  /**
   * Keys are R.layout ids and values are the local codes above; the capacity of 16 matches the
   * sixteen entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each resource id needs its own distinct code. A layout left out of this block makes
    // getDataBinder return null for it instead of building a binding or throwing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_article_detail_fragment, LAYOUT_LITERATUREARTICLEDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_download_request_dialog, LAYOUT_LITERATUREDOWNLOADREQUESTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_filter_no_option, LAYOUT_LITERATUREFILTERNOOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_home_fragment, LAYOUT_LITERATUREHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_range_number_picker_dialog, LAYOUT_LITERATURERANGENUMBERPICKERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_recommend_list_fragment, LAYOUT_LITERATURERECOMMENDLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_relative_list_fragment, LAYOUT_LITERATURERELATIVELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_result_item, LAYOUT_LITERATURERESULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_search_advance_fragment, LAYOUT_LITERATURESEARCHADVANCEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_search_history_fragment, LAYOUT_LITERATURESEARCHHISTORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_search_hot_item, LAYOUT_LITERATURESEARCHHOTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_search_result_list_fragment, LAYOUT_LITERATURESEARCHRESULTLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_search_simple_fragment, LAYOUT_LITERATURESEARCHSIMPLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_simple_list_layout, LAYOUT_LITERATURESIMPLELISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_string_list_item, LAYOUT_LITERATURESTRINGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.literature_subscribe_dialog, LAYOUT_LITERATURESUBSCRIBEDIALOG);
  }

  /**
   * Resolves layoutId to a local code, then requires the view's tag to equal the "layout/<name>_0"
   * string for that layout. Example: R.layout.literature_home_fragment gives code 4, and a view
   * tagged "layout/literature_home_fragment_0" yields a new LiteratureHomeFragmentBindingImpl. Any
   * other tag throws IllegalArgumentException naming the tag received, and an unregistered
   * layoutId returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId not in the table gives 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts, and a null tag throws RuntimeException before
      // any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, and the lookup only yields codes 1 to 16,
      // so the final null return is reached only for unregistered layouts.
      switch(localizedLayoutId) {
        case  LAYOUT_LITERATUREARTICLEDETAILFRAGMENT: {
          if ("layout/literature_article_detail_fragment_0".equals(tag)) {
            return new LiteratureArticleDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_article_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATUREDOWNLOADREQUESTDIALOG: {
          if ("layout/literature_download_request_dialog_0".equals(tag)) {
            return new LiteratureDownloadRequestDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_download_request_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATUREFILTERNOOPTION: {
          if ("layout/literature_filter_no_option_0".equals(tag)) {
            return new LiteratureFilterNoOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_filter_no_option is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATUREHOMEFRAGMENT: {
          if ("layout/literature_home_fragment_0".equals(tag)) {
            return new LiteratureHomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATURERANGENUMBERPICKERDIALOG: {
          if ("layout/literature_range_number_picker_dialog_0".equals(tag)) {
            return new LiteratureRangeNumberPickerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_range_number_picker_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATURERECOMMENDLISTFRAGMENT: {
          if ("layout/literature_recommend_list_fragment_0".equals(tag)) {
            return new LiteratureRecommendListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_recommend_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATURERELATIVELISTFRAGMENT: {
          if ("layout/literature_relative_list_fragment_0".equals(tag)) {
            return new LiteratureRelativeListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_relative_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATURERESULTITEM: {
          if ("layout/literature_result_item_0".equals(tag)) {
            return new LiteratureResultItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_result_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATURESEARCHADVANCEFRAGMENT: {
          if ("layout/literature_search_advance_fragment_0".equals(tag)) {
            return new LiteratureSearchAdvanceFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_search_advance_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATURESEARCHHISTORYFRAGMENT: {
          if ("layout/literature_search_history_fragment_0".equals(tag)) {
            return new LiteratureSearchHistoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_search_history_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATURESEARCHHOTITEM: {
          if ("layout/literature_search_hot_item_0".equals(tag)) {
            return new LiteratureSearchHotItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_search_hot_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATURESEARCHRESULTLISTFRAGMENT: {
          if ("layout/literature_search_result_list_fragment_0".equals(tag)) {
            return new LiteratureSearchResultListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_search_result_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATURESEARCHSIMPLEFRAGMENT: {
          if ("layout/literature_search_simple_fragment_0".equals(tag)) {
            return new LiteratureSearchSimpleFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_search_simple_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATURESIMPLELISTLAYOUT: {
          if ("layout/literature_simple_list_layout_0".equals(tag)) {
            return new LiteratureSimpleListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_simple_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATURESTRINGLISTITEM: {
          if ("layout/literature_string_list_item_0".equals(tag)) {
            return new LiteratureStringListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_string_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LITERATURESUBSCRIBEDIALOG: {
          if ("layout/literature_subscribe_dialog_0".equals(tag)) {
            return new LiteratureSubscribeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for literature_subscribe_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant: it returns null when views is null or empty. For a registered layout it
   * reads only the tag of views[0] and throws if that tag is null. It has no switch, so in every
   * other case it returns null and never constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
   * Reverse lookup from a tag string to an R.layout id. Example: "layout/literature_result_item_0"
   * gives R.layout.literature_result_item, while a null tag or one absent from InnerLayoutIdLookup
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key, and unboxing that straight to int would throw
    // NullPointerException, so null is mapped to 0 explicitly.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id through InnerBrLookup. Ids outside 0 to 10 return null, because
   * SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call holding three mappers in a fixed order: the base adapters
   * library's, then those in com.solvezo.corelib and com.solvezo.zhenlipai.dimodule. The capacity
   * of 3 matches the three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solvezo.corelib.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.dimodule.DataBinderMapperImpl());
    return result;
  }

  /**
   * Because the table sits in its own static class, it is filled only when convertBrIdToString
   * first touches sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 is "_all"; ids 1 to 10 follow the names in alphabetical order. The capacity of 11
      // matches these entries.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "editMode");
      sKeys.put(3, "fieldOption");
      sKeys.put(4, "filterPresenter");
      sKeys.put(5, "item");
      sKeys.put(6, "onRefreshListener");
      sKeys.put(7, "presenter");
      sKeys.put(8, "refreshListener");
      sKeys.put(9, "shortEmptyPosition");
      sKeys.put(10, "viewModel");
    }
  }

  /**
   * Each key is exactly the tag that the matching case in getDataBinder accepts. A tag changed in
   * one place must be changed in the other, or getLayoutId and getDataBinder will disagree about
   * that layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/literature_article_detail_fragment_0", R.layout.literature_article_detail_fragment);
      sKeys.put("layout/literature_download_request_dialog_0", R.layout.literature_download_request_dialog);
      sKeys.put("layout/literature_filter_no_option_0", R.layout.literature_filter_no_option);
      sKeys.put("layout/literature_home_fragment_0", R.layout.literature_home_fragment);
      sKeys.put("layout/literature_range_number_picker_dialog_0", R.layout.literature_range_number_picker_dialog);
      sKeys.put("layout/literature_recommend_list_fragment_0", R.layout.literature_recommend_list_fragment);
      sKeys.put("layout/literature_relative_list_fragment_0", R.layout.literature_relative_list_fragment);
      sKeys.put("layout/literature_result_item_0", R.layout.literature_result_item);
      sKeys.put("layout/literature_search_advance_fragment_0", R.layout.literature_search_advance_fragment);
      sKeys.put("layout/literature_search_history_fragment_0", R.layout.literature_search_history_fragment);
      sKeys.put("layout/literature_search_hot_item_0", R.layout.literature_search_hot_item);
      sKeys.put("layout/literature_search_result_list_fragment_0", R.layout.literature_search_result_list_fragment);
      sKeys.put("layout/literature_search_simple_fragment_0", R.layout.literature_search_simple_fragment);
      sKeys.put("layout/literature_simple_list_layout_0", R.layout.literature_simple_list_layout);
      sKeys.put("layout/literature_string_list_item_0", R.layout.literature_string_list_item);
      sKeys.put("layout/literature_subscribe_dialog_0", R.layout.literature_subscribe_dialog);
    }
  }
}
