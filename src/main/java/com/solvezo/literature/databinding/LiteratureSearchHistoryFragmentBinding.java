package com.solvezo.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.literature.ui.search.SearchHistoryViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class LiteratureSearchHistoryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout literatureSearchHistoryRecent;

  @NonNull
  public final ConstraintLayout literatureSearchHistoryRecentArea;

  @NonNull
  public final Flow literatureSearchHistoryRecentFlow;

  @NonNull
  public final LinearLayout literatureSearchHots;

  @NonNull
  public final RecyclerView literatureSearchHotsGrid;

  @Bindable
  protected SearchHistoryViewModel mViewModel;

  protected LiteratureSearchHistoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout literatureSearchHistoryRecent, ConstraintLayout literatureSearchHistoryRecentArea, Flow literatureSearchHistoryRecentFlow, LinearLayout literatureSearchHots, RecyclerView literatureSearchHotsGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.literatureSearchHistoryRecent = literatureSearchHistoryRecent;
    this.literatureSearchHistoryRecentArea = literatureSearchHistoryRecentArea;
    this.literatureSearchHistoryRecentFlow = literatureSearchHistoryRecentFlow;
    this.literatureSearchHots = literatureSearchHots;
    this.literatureSearchHotsGrid = literatureSearchHotsGrid;
  }

  public abstract void setViewModel(@Nullable SearchHistoryViewModel viewModel);

  @Nullable
  public SearchHistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LiteratureSearchHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_search_history_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureSearchHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiteratureSearchHistoryFragmentBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_search_history_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LiteratureSearchHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_search_history_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureSearchHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiteratureSearchHistoryFragmentBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_search_history_fragment, null, false, component);
  }

  public static LiteratureSearchHistoryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LiteratureSearchHistoryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiteratureSearchHistoryFragmentBinding)bind(component, view, com.solvezo.literature.R.layout.literature_search_history_fragment);
  }
}
