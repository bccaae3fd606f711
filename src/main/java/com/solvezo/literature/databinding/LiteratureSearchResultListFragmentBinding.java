/*
 * Binds the search-result list fragment layout and exposes its five views with ids as public final
 * fields: an empty-state LinearLayout, a language LinearLayout, two language RadioButtons and the
 * results RecyclerView. It also holds three bindable variables: a SearchResultPresenter, a Boolean
 * shortEmptyPosition and a SearchResultViewModel. The static inflate and bind factories tie
 * instances to R.layout.literature_search_result_list_fragment, and the short overloads supply
 * DataBindingUtil's default component. Subclasses implement the three setters, while the getters
 * only return the stored fields.
 */
package com.solvezo.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.literature.R;
import com.solvezo.literature.ui.result.SearchResultPresenter;
import com.solvezo.literature.ui.result.SearchResultViewModel;

public abstract class LiteratureSearchResultListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout literatureSearchResultEmpty;

  @NonNull
  public final LinearLayout literatureSearchResultLang;

  @NonNull
  public final RadioButton literatureSearchResultLangCn;

  @NonNull
  public final RadioButton literatureSearchResultLangEn;

  @NonNull
  public final RecyclerView literatureSearchResultList;

  @Bindable
  protected SearchResultPresenter mPresenter;

  /**
   * Boxed Boolean, so it can hold null as well as true or false.
   */
  @Bindable
  protected Boolean mShortEmptyPosition;

  /**
   * Null until setViewModel is called.
   */
  @Bindable
  protected SearchResultViewModel mViewModel;

  /**
   * The subclass passes in the view references it has already located in the inflated layout. Each
   * is stored once in a final field and never changes for the life of the binding.
   */
  protected LiteratureSearchResultListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout literatureSearchResultEmpty,
      LinearLayout literatureSearchResultLang, RadioButton literatureSearchResultLangCn,
      RadioButton literatureSearchResultLangEn, RecyclerView literatureSearchResultList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.literatureSearchResultEmpty = literatureSearchResultEmpty;
    this.literatureSearchResultLang = literatureSearchResultLang;
    this.literatureSearchResultLangCn = literatureSearchResultLangCn;
    this.literatureSearchResultLangEn = literatureSearchResultLangEn;
    this.literatureSearchResultList = literatureSearchResultList;
  }

  @NonNull
  public static LiteratureSearchResultListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; either way the binding is
    // returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(layoutInflater, R.layout.literature_search_result_list_fragment,
   * viewGroup, attachToViewGroup, component).
   */
  @NonNull
  @Deprecated
  public static LiteratureSearchResultListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Always inflates the fixed fragment layout; the component is handed on to the binding for
    // adapter lookup.
    return ViewDataBinding.<LiteratureSearchResultListFragmentBinding>inflateInternal(inflater, R.layout.literature_search_result_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LiteratureSearchResultListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(layoutInflater, R.layout.literature_search_result_list_fragment,
   * null, false, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureSearchResultListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the root view, for example by returning
    // it from a fragment's view creation.
    return ViewDataBinding.<LiteratureSearchResultListFragmentBinding>inflateInternal(inflater, R.layout.literature_search_result_list_fragment, null, false, component);
  }

  public static LiteratureSearchResultListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LiteratureSearchResultListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for an existing view of this layout; the cast fails if the
    // view belongs to another binding type.
    return (LiteratureSearchResultListFragmentBinding)bind(component, view, R.layout.literature_search_result_list_fragment);
  }

  public abstract void setPresenter(@Nullable SearchResultPresenter presenter);

  @Nullable
  public SearchResultPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Subclasses store the value and schedule a rebind; null is accepted.
   */
  public abstract void setShortEmptyPosition(@Nullable Boolean shortEmptyPosition);

  @Nullable
  public Boolean getShortEmptyPosition() {
    return mShortEmptyPosition;
  }

  /**
   * Like setPresenter, this must store the view model so that getViewModel returns it afterwards.
   */
  public abstract void setViewModel(@Nullable SearchResultViewModel viewModel);

  @Nullable
  public SearchResultViewModel getViewModel() {
    // Returns only the stored field and does not trigger any binding.
    return mViewModel;
  }
}
