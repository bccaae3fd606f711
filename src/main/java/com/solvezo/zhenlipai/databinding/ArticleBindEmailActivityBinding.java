/*
 * Declares the data-binding contract for the email-binding screen. It has no view fields, exposes
 * the view-model variable, and provides the inflate and bind entry points for its layout. Calls
 * without a component use DataBindingUtil.getDefaultComponent(). The subclass implements
 * setViewModel and does all reading and writing of views.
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
import com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel;

/**
 * Binding for article_bind_email_activity: the email field (binding_1) is bound both ways to viewModel.emailField and the submit button (binding_2) calls viewModel.submit() and is disabled while submitting.
 */
public abstract class ArticleBindEmailActivityBinding extends ViewDataBinding {
  /**
   * Stored only through setViewModel; the subclass's executeBindings reads it, and a null value
   * leaves the views without data or a click listener.
   */
  @Bindable
  protected BindEmailViewModel mViewModel;

  /**
   * No views are passed up because the layout gives them no ids; the subclass keeps them
   * privately.
   */
  protected ArticleBindEmailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the model, mark it dirty, notify listeners and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable BindEmailViewModel viewModel);

  @Nullable
  public BindEmailViewModel getViewModel() {
    // Null until setViewModel has been called.
    return mViewModel;
  }

  @NonNull
  public static ArticleBindEmailActivityBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ArticleBindEmailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same shape as the other inflate overloads, with R.layout.article_bind_email_activity fixing
    // which layout is built.
    return ViewDataBinding.<ArticleBindEmailActivityBinding>inflateInternal(inflater, R.layout.article_bind_email_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ArticleBindEmailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleBindEmailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent and no attach.
    return ViewDataBinding.<ArticleBindEmailActivityBinding>inflateInternal(inflater, R.layout.article_bind_email_activity, null, false, component);
  }

  public static ArticleBindEmailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArticleBindEmailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws if the view was not produced from this layout; otherwise the result is cast to this
    // type.
    return (ArticleBindEmailActivityBinding)bind(component, view, R.layout.article_bind_email_activity);
  }
}
