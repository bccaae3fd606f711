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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import com.solvezo.literature.adapters.ArticleListAdapter;
import com.solvezo.literature.ui.personal.SimpleListViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class LiteratureSimpleListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView literatureSimpleListView;

  @Bindable
  protected ArticleListAdapter mAdapter;

  @Bindable
  protected OnRefreshListener mRefreshListener;

  @Bindable
  protected SimpleListViewModel mViewModel;

  protected LiteratureSimpleListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView literatureSimpleListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.literatureSimpleListView = literatureSimpleListView;
  }

  public abstract void setAdapter(@Nullable ArticleListAdapter adapter);

  @Nullable
  public ArticleListAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setRefreshListener(@Nullable OnRefreshListener refreshListener);

  @Nullable
  public OnRefreshListener getRefreshListener() {
    return mRefreshListener;
  }

  public abstract void setViewModel(@Nullable SimpleListViewModel viewModel);

  @Nullable
  public SimpleListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LiteratureSimpleListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_simple_list_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureSimpleListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiteratureSimpleListLayoutBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_simple_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LiteratureSimpleListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_simple_list_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureSimpleListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiteratureSimpleListLayoutBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_simple_list_layout, null, false, component);
  }

  public static LiteratureSimpleListLayoutBinding bind(@NonNull View view) {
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
  public static LiteratureSimpleListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiteratureSimpleListLayoutBinding)bind(component, view, com.solvezo.literature.R.layout.literature_simple_list_layout);
  }
}
