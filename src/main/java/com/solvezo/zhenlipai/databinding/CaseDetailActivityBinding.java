/*
 * Abstract binding for the case_detail_activity layout, whose only variable is the case detail
 * view model held in mViewModel. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout id, and bind goes through the mapped bind for an existing view. The overloads
 * without a component argument pass DataBindingUtil's default component, and the concrete subclass
 * supplies setViewModel.
 */
package com.solvezo.zhenlipai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.CaseDetailViewModel;

/**
 * Binding for case_detail_activity. It holds the view model variable; the screen reads the model's data itself.
 */
public abstract class CaseDetailActivityBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setViewModel, so it is null until a model is set, and
   * getViewModel then returns null.
   */
  @Bindable
  protected CaseDetailViewModel mViewModel;

  protected CaseDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CaseDetailViewModel viewModel);

  @Nullable
  public CaseDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CaseDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static CaseDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates case_detail_activity under root, attaching it only when attachToRoot is true, and
    // returns the binding made for it.
    return ViewDataBinding.<CaseDetailActivityBinding>inflateInternal(inflater, R.layout.case_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CaseDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaseDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root gets no layout params from a parent and
    // the caller must add it to a hierarchy.
    return ViewDataBinding.<CaseDetailActivityBinding>inflateInternal(inflater, R.layout.case_detail_activity, null, false, component);
  }

  public static CaseDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaseDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from case_detail_activity, because the layout id
    // passed here picks the binding type.
    return (CaseDetailActivityBinding)bind(component, view, R.layout.case_detail_activity);
  }
}
