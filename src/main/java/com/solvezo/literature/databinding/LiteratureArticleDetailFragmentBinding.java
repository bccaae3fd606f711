/*
 * Declares the binding for the literature_article_detail_fragment layout. It exposes that layout's
 * ContentLoadingProgressBar and RecyclerView as final fields and holds an ArticleDetailPresenter
 * and an ArticleDetailViewModel as bindable variables. Instances come either from inflating the
 * layout or from attaching to a view already inflated from it, and every inflate and bind overload
 * ends in ViewDataBinding with the same layout resource. Both setters are abstract, so a subclass
 * stores the values and refreshes the views.
 */
package com.solvezo.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.literature.ui.detail.ArticleDetailPresenter;
import com.solvezo.literature.ui.detail.ArticleDetailViewModel;

public abstract class LiteratureArticleDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar literatureArticleDetailLoading;

  @NonNull
  public final RecyclerView literatureArticleDetailRelativeList;

  @Bindable
  protected ArticleDetailPresenter mPresenter;

  @Bindable
  protected ArticleDetailViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots a subclass tracks, handed unchanged to
   * ViewDataBinding; the two views arrive already located by the caller.
   */
  protected LiteratureArticleDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentLoadingProgressBar literatureArticleDetailLoading,
      RecyclerView literatureArticleDetailRelativeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.literatureArticleDetailLoading = literatureArticleDetailLoading;
    this.literatureArticleDetailRelativeList = literatureArticleDetailRelativeList;
  }

  /**
   * Abstract: storing the presenter and scheduling a view refresh are left to the subclass; null
   * is accepted.
   */
  public abstract void setPresenter(@Nullable ArticleDetailPresenter presenter);

  @Nullable
  public ArticleDetailPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setViewModel(@Nullable ArticleDetailViewModel viewModel);

  @Nullable
  public ArticleDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil, which is null unless one was
   * registered.
   */
  @NonNull
  public static LiteratureArticleDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiteratureArticleDetailFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated root; with attachToRoot true the new view is
    // also added to root.
    return ViewDataBinding.<LiteratureArticleDetailFragmentBinding>inflateInternal(inflater,
        com.solvezo.literature.R.layout.literature_article_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LiteratureArticleDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiteratureArticleDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiteratureArticleDetailFragmentBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_article_detail_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from literature_article_detail_fragment instead of inflating a
   * new one.
   */
  public static LiteratureArticleDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiteratureArticleDetailFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type.
    return (LiteratureArticleDetailFragmentBinding)bind(component, view, com.solvezo.literature.R.layout.literature_article_detail_fragment);
  }
}
