/*
 * Gives typed access to six views of the search_guide_fragment layout through final fields, and
 * declares no bindable variables. Each inflate or bind overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the matching deprecated overload. That overload calls
 * inflateInternal or bind with R.layout.search_guide_fragment and casts the result to this type.
 */
package com.solvezo.zhenlipai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

public abstract class SearchGuideFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout deleteHistoryLl;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final ListView historyListview;

  @NonNull
  public final TextView searchNodata;

  @NonNull
  public final ProgressBar searchProgressbar;

  @NonNull
  public final YListView searchYlistview;

  /**
   * _localFieldCount goes to the superclass unchanged. The six views arrive already located and
   * are stored exactly as given.
   */
  protected SearchGuideFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout deleteHistoryLl, LinearLayout historyLayout, ListView historyListview,
      TextView searchNodata, ProgressBar searchProgressbar, YListView searchYlistview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteHistoryLl = deleteHistoryLl;
    this.historyLayout = historyLayout;
    this.historyListview = historyListview;
    this.searchNodata = searchNodata;
    this.searchProgressbar = searchProgressbar;
    this.searchYlistview = searchYlistview;
  }

  @NonNull
  public static SearchGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @NonNull
  @Deprecated
  public static SearchGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchGuideFragmentBinding>inflateInternal(inflater, R.layout.search_guide_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SearchGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @NonNull
  @Deprecated
  public static SearchGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root is not attached to any
    // view group.
    return ViewDataBinding.<SearchGuideFragmentBinding>inflateInternal(inflater, R.layout.search_guide_fragment, null, false, component);
  }

  public static SearchGuideFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @Deprecated
  public static SearchGuideFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from search_guide_fragment, the layout id passed to
    // bind.
    return (SearchGuideFragmentBinding)bind(component, view, R.layout.search_guide_fragment);
  }
}
