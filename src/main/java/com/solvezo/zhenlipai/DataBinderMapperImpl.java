/*
 * Resolves this module's eleven layouts to their generated binding classes for the data-binding
 * runtime. A layout resource id is first turned into a local number from 1 to 11 through
 * INTERNAL_LAYOUT_ID_LOOKUP, and that number picks a switch case. The case checks the root view's
 * tag against the expected "layout/<name>_0" string before it builds the binding. getLayoutId goes
 * the other way, from tag to resource id, and convertBrIdToString turns BR ids into variable
 * names. collectDependencies returns the mappers of the other modules and libraries whose layouts
 * are bound alongside these.
 */
package com.solvezo.zhenlipai;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.databinding.AboutYikuActivityBindingImpl;
import com.solvezo.zhenlipai.databinding.ArticleBindEmailActivityBindingImpl;
import com.solvezo.zhenlipai.databinding.CaseDetailActivityBindingImpl;
import com.solvezo.zhenlipai.databinding.CaseDetailHeaderBindingImpl;
import com.solvezo.zhenlipai.databinding.MultiDocipSignStepActivityBindingImpl;
import com.solvezo.zhenlipai.databinding.MultiDocipSignv3CardConfirmBindingImpl;
import com.solvezo.zhenlipai.databinding.MultiIdcardUploadVerifyActivityBindingImpl;
import com.solvezo.zhenlipai.databinding.MultiVerifyUiBankActivityBindingImpl;
import com.solvezo.zhenlipai.databinding.SearchGuideFragmentBindingImpl;
import com.solvezo.zhenlipai.databinding.SearchLiteratureFragmentBindingImpl;
import com.solvezo.zhenlipai.databinding.SearchMainTabActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. getDataBinder
   * treats 0 as "not one of this module's layouts", so a layout given 0 would never be bound.
   */
  private static final int LAYOUT_ABOUTYIKUACTIVITY = 1;

  private static final int LAYOUT_ARTICLEBINDEMAILACTIVITY = 2;

  private static final int LAYOUT_CASEDETAILACTIVITY = 3;

  private static final int LAYOUT_CASEDETAILHEADER = 4;

  private static final int LAYOUT_MULTIDOCIPSIGNSTEPACTIVITY = 5;

  private static final int LAYOUT_MULTIDOCIPSIGNV3CARDCONFIRM = 6;

  private static final int LAYOUT_MULTIIDCARDUPLOADVERIFYACTIVITY = 7;

  private static final int LAYOUT_MULTIVERIFYUIBANKACTIVITY = 8;

  private static final int LAYOUT_SEARCHGUIDEFRAGMENT = 9;

  private static final int LAYOUT_SEARCHLITERATUREFRAGMENT = 10;

  private static final int LAYOUT_SEARCHMAINTABACTIVITY = 11;

  /**
   * Maps resource id to local number. The capacity of 11 matches the eleven puts in the static
   * block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // The order of the puts does not matter, but each local number must match the switch case that
    // builds that layout's binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_yiku_activity, LAYOUT_ABOUTYIKUACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_bind_email_activity, LAYOUT_ARTICLEBINDEMAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.case_detail_activity, LAYOUT_CASEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.case_detail_header, LAYOUT_CASEDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_docip_sign_step_activity, LAYOUT_MULTIDOCIPSIGNSTEPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_docip_signv3_card_confirm, LAYOUT_MULTIDOCIPSIGNV3CARDCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_idcard_upload_verify_activity, LAYOUT_MULTIIDCARDUPLOADVERIFYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_verify_ui_bank_activity, LAYOUT_MULTIVERIFYUIBANKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_guide_fragment, LAYOUT_SEARCHGUIDEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_literature_fragment, LAYOUT_SEARCHLITERATUREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_main_tab_activity, LAYOUT_SEARCHMAINTABACTIVITY);
  }

  /**
   * Single-root lookup. It returns a new binding for a known layout with the right tag, throws for
   * a known layout with a missing or wrong tag, and returns null for any other layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0, skips the whole block and reaches the final return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A bound root view must carry its layout tag. A view without a tag fails here, before any
      // case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 tag for its own layout. Any other tag, such as one belonging
      // to a different layout, throws IllegalArgumentException naming the layout and the tag
      // received, rather than returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTYIKUACTIVITY: {
          // Example: R.layout.about_yiku_activity maps to 1, so a root tagged
          // "layout/about_yiku_activity_0" yields a new AboutYikuActivityBindingImpl.
          if ("layout/about_yiku_activity_0".equals(tag)) {
            return new AboutYikuActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for about_yiku_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ARTICLEBINDEMAILACTIVITY: {
          if ("layout/article_bind_email_activity_0".equals(tag)) {
            return new ArticleBindEmailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for article_bind_email_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CASEDETAILACTIVITY: {
          if ("layout/case_detail_activity_0".equals(tag)) {
            return new CaseDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for case_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CASEDETAILHEADER: {
          if ("layout/case_detail_header_0".equals(tag)) {
            return new CaseDetailHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for case_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIDOCIPSIGNSTEPACTIVITY: {
          if ("layout/multi_docip_sign_step_activity_0".equals(tag)) {
            return new MultiDocipSignStepActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_docip_sign_step_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIDOCIPSIGNV3CARDCONFIRM: {
          if ("layout/multi_docip_signv3_card_confirm_0".equals(tag)) {
            return new MultiDocipSignv3CardConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_docip_signv3_card_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIIDCARDUPLOADVERIFYACTIVITY: {
          if ("layout/multi_idcard_upload_verify_activity_0".equals(tag)) {
            return new MultiIdcardUploadVerifyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_idcard_upload_verify_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIVERIFYUIBANKACTIVITY: {
          if ("layout/multi_verify_ui_bank_activity_0".equals(tag)) {
            return new MultiVerifyUiBankActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_verify_ui_bank_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHGUIDEFRAGMENT: {
          if ("layout/search_guide_fragment_0".equals(tag)) {
            return new SearchGuideFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_guide_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHLITERATUREFRAGMENT: {
          if ("layout/search_literature_fragment_0".equals(tag)) {
            return new SearchLiteratureFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_literature_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHMAINTABACTIVITY: {
          if ("layout/search_main_tab_activity_0".equals(tag)) {
            return new SearchMainTabActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_main_tab_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup, because every known id either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked. No case here builds a binding from
    // several roots, so the method returns null whenever it does not throw.
    if(localizedLayoutId > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/case_detail_header_0" returns R.layout.case_detail_header, and
    // "layout/case_detail_header_1" returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 23 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(23);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solvezo.ai_write.DataBinderMapperImpl());
    result.add(new com.solvezo.authmanager.DataBinderMapperImpl());
    result.add(new com.solvezo.caselib.base.DataBinderMapperImpl());
    result.add(new com.solvezo.caselib.paycase.DataBinderMapperImpl());
    result.add(new com.solvezo.config_manager.DataBinderMapperImpl());
    result.add(new com.solvezo.corelib.DataBinderMapperImpl());
    result.add(new com.solvezo.features.homev6.DataBinderMapperImpl());
    result.add(new com.solvezo.features.wenxian_analyze.DataBinderMapperImpl());
    result.add(new com.solvezo.fileuploader.DataBinderMapperImpl());
    result.add(new com.solvezo.good_doctor_list.DataBinderMapperImpl());
    result.add(new com.solvezo.literature.DataBinderMapperImpl());
    result.add(new com.solvezo.recorder.audio.DataBinderMapperImpl());
    result.add(new com.solvezo.scan_login.DataBinderMapperImpl());
    result.add(new com.solvezo.verifyui.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.account.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.activity.atlas.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.activity.home.operationEncyclopedia.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.chatreport.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.common.transport.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.dimodule.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.doctorip.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.unimanager.DataBinderMapperImpl());
    return result;
  }

  /**
   * BR id to name table that mirrors the constants in BR. As a nested class, it is initialized
   * only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 24 covers ids 0 through 23, including _all at 0.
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

  /**
   * Tag to resource id table, the inverse of the tags checked in the switch. It holds the same
   * eleven layouts as INTERNAL_LAYOUT_ID_LOOKUP and is initialized only when getLayoutId first
   * reads it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must exactly match the tag strings checked in getDataBinder. Otherwise getLayoutId and
     * the switch would disagree about which tags are valid.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/about_yiku_activity_0", R.layout.about_yiku_activity);
      sKeys.put("layout/article_bind_email_activity_0", R.layout.article_bind_email_activity);
      sKeys.put("layout/case_detail_activity_0", R.layout.case_detail_activity);
      sKeys.put("layout/case_detail_header_0", R.layout.case_detail_header);
      sKeys.put("layout/multi_docip_sign_step_activity_0", R.layout.multi_docip_sign_step_activity);
      sKeys.put("layout/multi_docip_signv3_card_confirm_0", R.layout.multi_docip_signv3_card_confirm);
      sKeys.put("layout/multi_idcard_upload_verify_activity_0", R.layout.multi_idcard_upload_verify_activity);
      sKeys.put("layout/multi_verify_ui_bank_activity_0", R.layout.multi_verify_ui_bank_activity);
      sKeys.put("layout/search_guide_fragment_0", R.layout.search_guide_fragment);
      sKeys.put("layout/search_literature_fragment_0", R.layout.search_literature_fragment);
      sKeys.put("layout/search_main_tab_activity_0", R.layout.search_main_tab_activity);
    }
  }
}
