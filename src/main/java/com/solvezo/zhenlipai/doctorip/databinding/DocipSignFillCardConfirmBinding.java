/*
 * Declares the binding for the docip_sign_fill_card_confirm layout: it exposes the two views that
 * carry ids and holds the CardConfirm2ViewModel that a concrete subclass binds into the layout.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with that one layout resource, and the overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel;

public abstract class DocipSignFillCardConfirmBinding extends ViewDataBinding {

  public final LinearLayout llRefuseReason;

  public final TextView tvDescribe;

  /**
   * Written only by the subclass's setViewModel and returned by getViewModel, so it stays null
   * until a view model is set.
   */
  @Bindable
  protected CardConfirm2ViewModel mViewModel;

  protected DocipSignFillCardConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llRefuseReason, TextView tvDescribe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRefuseReason = llRefuseReason;
    this.tvDescribe = tvDescribe;
  }

  public abstract void setViewModel(@Nullable CardConfirm2ViewModel viewModel);

  @Nullable
  public CardConfirm2ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocipSignFillCardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes attachToRoot through: when true the inflated tree is added to root; when false root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipSignFillCardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipSignFillCardConfirmBinding>inflateInternal(inflater, R.layout.docip_sign_fill_card_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DocipSignFillCardConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipSignFillCardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add binding.getRoot() to a
    // view hierarchy.
    return ViewDataBinding.<DocipSignFillCardConfirmBinding>inflateInternal(inflater, R.layout.docip_sign_fill_card_confirm, null, false, component);
  }

  public static DocipSignFillCardConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipSignFillCardConfirmBinding bind(@NonNull View view, @Nullable Object component
      ) {
    // The cast holds only if the view's layout is docip_sign_fill_card_confirm; a view from
    // another layout fails here.
    return (DocipSignFillCardConfirmBinding)bind(component, view, R.layout.docip_sign_fill_card_confirm);
  }
}
