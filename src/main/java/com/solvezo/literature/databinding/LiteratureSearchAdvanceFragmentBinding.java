/*
 * Declares the binding for the advanced search fragment layout, holding the views it exposes (two
 * EditTexts, two TextViews, a RecyclerView and a FrameLayout) and a bindable
 * AdvanceSearchViewModel. Static inflate and bind methods build an instance for
 * R.layout.literature_search_advance_fragment, with the short forms passing DataBindingUtil's
 * default component to the long forms. A subclass supplies setViewModel, and getViewModel returns
 * whatever that setter last stored, or null before any call.
 */
package com.solvezo.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.literature.R;
import com.solvezo.literature.ui.search.AdvanceSearchViewModel;

@SuppressWarnings("unused")
public abstract class LiteratureSearchAdvanceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText literatureAdvanceSearchEndAffectoi;

  @NonNull
  public final TextView literatureAdvanceSearchEndDate;

  @NonNull
  public final RecyclerView literatureAdvanceSearchFilterList;

  @NonNull
  public final FrameLayout literatureAdvanceSearchResultContainer;

  @NonNull
  public final EditText literatureAdvanceSearchStartAffectoi;

  @NonNull
  public final TextView literatureAdvanceSearchStartDate;

  @Bindable
  protected AdvanceSearchViewModel mViewModel;

  /**
   * The views arrive already found, in parameter order. _localFieldCount is how many observable
   * fields the subclass watches.
   */
  protected LiteratureSearchAdvanceFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText literatureAdvanceSearchEndAffectoi, TextView literatureAdvanceSearchEndDate,
      RecyclerView literatureAdvanceSearchFilterList, FrameLayout literatureAdvanceSearchResultContainer,
      EditText literatureAdvanceSearchStartAffectoi, TextView literatureAdvanceSearchStartDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.literatureAdvanceSearchEndAffectoi = literatureAdvanceSearchEndAffectoi;
    this.literatureAdvanceSearchEndDate = literatureAdvanceSearchEndDate;
    this.literatureAdvanceSearchFilterList = literatureAdvanceSearchFilterList;
    this.literatureAdvanceSearchResultContainer = literatureAdvanceSearchResultContainer;
    this.literatureAdvanceSearchStartAffectoi = literatureAdvanceSearchStartAffectoi;
    this.literatureAdvanceSearchStartDate = literatureAdvanceSearchStartDate;
  }

  @NonNull
  public static LiteratureSearchAdvanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiteratureSearchAdvanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<LiteratureSearchAdvanceFragmentBinding>inflateInternal(inflater, R.layout.literature_search_advance_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LiteratureSearchAdvanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiteratureSearchAdvanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params from a parent.
    return ViewDataBinding.<LiteratureSearchAdvanceFragmentBinding>inflateInternal(inflater, R.layout.literature_search_advance_fragment, null, false, component);
  }

  @NonNull
  public static LiteratureSearchAdvanceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiteratureSearchAdvanceFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a view inflated from this layout, since the binding is looked
    // up by that layout id.
    return (LiteratureSearchAdvanceFragmentBinding)bind(component, view, R.layout.literature_search_advance_fragment);
  }

  @Nullable
  public AdvanceSearchViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable AdvanceSearchViewModel viewModel);
}
