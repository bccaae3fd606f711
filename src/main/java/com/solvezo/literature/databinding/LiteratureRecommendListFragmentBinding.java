/*
 * Declares the binding type for the recommend list fragment layout: one RecyclerView plus three
 * bindable variables (view model, article adapter and refresh listener), whose setters a concrete
 * subclass implements. The static inflate and bind helpers create a binding for the
 * literature_recommend_list_fragment layout or attach one to it; the non-deprecated forms pass the
 * default binding component.
 */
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.literature.R;
import com.solvezo.literature.adapters.ArticleListAdapter;
import com.solvezo.literature.ui.recommend.RecommendListViewModel;

public abstract class LiteratureRecommendListFragmentBinding extends ViewDataBinding {

  /**
   * The list view, handed over by the subclass constructor and fixed for the binding's life.
   */
  @NonNull
  public final RecyclerView literatureRecommendList;

  /**
   * The getters below return these fields, which stay null until the subclass setter stores a
   * value.
   */
  @Bindable
  protected RecommendListViewModel mViewModel;

  @Bindable
  protected ArticleListAdapter mAdapter;

  @Bindable
  protected SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;

  protected LiteratureRecommendListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView literatureRecommendList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.literatureRecommendList = literatureRecommendList;
  }

  public abstract void setViewModel(@Nullable RecommendListViewModel viewModel);

  @Nullable
  public RecommendListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable ArticleListAdapter adapter);

  @Nullable
  public ArticleListAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setOnRefreshListener(
      @Nullable SwipeRefreshLayout.OnRefreshListener OnRefreshListener);

  @Nullable
  public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
    return mOnRefreshListener;
  }

  @NonNull
  public static LiteratureRecommendListFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to the deprecated form with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiteratureRecommendListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiteratureRecommendListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout with the given parent and attach choice and returns its
    // binding cast to this type.
    return ViewDataBinding.<LiteratureRecommendListFragmentBinding>inflateInternal(inflater,
        R.layout.literature_recommend_list_fragment, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static LiteratureRecommendListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<LiteratureRecommendListFragmentBinding>inflateInternal(inflater,
        R.layout.literature_recommend_list_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiteratureRecommendListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiteratureRecommendListFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Attaches a binding to a view that is already inflated; the cast holds only for a view from
    // this layout.
    return (LiteratureRecommendListFragmentBinding)bind(bindingComponent, view, R.layout.literature_recommend_list_fragment);
  }
}
