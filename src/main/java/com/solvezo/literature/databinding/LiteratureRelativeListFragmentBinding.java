package com.solvezo.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.literature.adapters.ArticleListAdapter;
import com.solvezo.literature.ui.relative.RelativeListViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class LiteratureRelativeListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView literatureRelativeListView;

  @Bindable
  protected ArticleListAdapter mAdapter;

  @Bindable
  protected RelativeListViewModel mViewModel;

  protected LiteratureRelativeListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView literatureRelativeListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.literatureRelativeListView = literatureRelativeListView;
  }

  public abstract void setAdapter(@Nullable ArticleListAdapter adapter);

  @Nullable
  public ArticleListAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(@Nullable RelativeListViewModel viewModel);

  @Nullable
  public RelativeListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LiteratureRelativeListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_relative_list_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureRelativeListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiteratureRelativeListFragmentBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_relative_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LiteratureRelativeListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_relative_list_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureRelativeListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiteratureRelativeListFragmentBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_relative_list_fragment, null, false, component);
  }

  public static LiteratureRelativeListFragmentBinding bind(@NonNull View view) {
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
  public static LiteratureRelativeListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiteratureRelativeListFragmentBinding)bind(component, view, com.solvezo.literature.R.layout.literature_relative_list_fragment);
  }
}
