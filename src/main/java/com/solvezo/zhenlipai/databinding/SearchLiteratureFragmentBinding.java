/*
 * Gives typed access to five views of the search_literature_fragment layout through final fields,
 * and declares no bindable variables. Each inflate or bind overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the matching deprecated overload. That overload calls
 * inflateInternal or bind with R.layout.search_literature_fragment and casts the result to this
 * type.
 */
package com.solvezo.zhenlipai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.R;

public abstract class SearchLiteratureFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout searchDeleteHistoryLl;

  @NonNull
  public final LinearLayout searchHistoryLayout;

  @NonNull
  public final ListView searchHistoryListview;

  @NonNull
  public final FrameLayout searchLiteratureResultFragment;

  @NonNull
  public final TextView searchNodata;

  /**
   * _localFieldCount goes to the superclass unchanged. The five views arrive already located and
   * are stored exactly as given.
   */
  protected SearchLiteratureFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout searchDeleteHistoryLl, LinearLayout searchHistoryLayout,
      ListView searchHistoryListview, FrameLayout searchLiteratureResultFragment,
      TextView searchNodata) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchDeleteHistoryLl = searchDeleteHistoryLl;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchHistoryListview = searchHistoryListview;
    this.searchLiteratureResultFragment = searchLiteratureResultFragment;
    this.searchNodata = searchNodata;
  }

  @NonNull
  public static SearchLiteratureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @NonNull
  @Deprecated
  public static SearchLiteratureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchLiteratureFragmentBinding>inflateInternal(inflater, R.layout.search_literature_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SearchLiteratureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @NonNull
  @Deprecated
  public static SearchLiteratureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root is not attached to any
    // view group.
    return ViewDataBinding.<SearchLiteratureFragmentBinding>inflateInternal(inflater, R.layout.search_literature_fragment, null, false, component);
  }

  public static SearchLiteratureFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @Deprecated
  public static SearchLiteratureFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from search_literature_fragment, the layout id passed
    // to bind.
    return (SearchLiteratureFragmentBinding)bind(component, view, R.layout.search_literature_fragment);
  }
}
