package com.solvezo.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvezo.literature.ui.home.HomePresenter;
import com.solvezo.literature.ui.home.HomeViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class LiteratureHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout literatureHomeRecommendContainer;

  @Bindable
  protected HomePresenter mPresenter;

  @Bindable
  protected HomeViewModel mViewModel;

  protected LiteratureHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout literatureHomeRecommendContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.literatureHomeRecommendContainer = literatureHomeRecommendContainer;
  }

  public abstract void setPresenter(@Nullable HomePresenter presenter);

  @Nullable
  public HomePresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LiteratureHomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_home_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureHomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiteratureHomeFragmentBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LiteratureHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_home_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureHomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiteratureHomeFragmentBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_home_fragment, null, false, component);
  }

  public static LiteratureHomeFragmentBinding bind(@NonNull View view) {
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
  public static LiteratureHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiteratureHomeFragmentBinding)bind(component, view, com.solvezo.literature.R.layout.literature_home_fragment);
  }
}
