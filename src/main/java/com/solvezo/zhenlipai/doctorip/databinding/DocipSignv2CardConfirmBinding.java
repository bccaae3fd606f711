/*
 * Ties the card confirmation layout R.layout.docip_signv2_card_confirm to Java code. It holds its
 * refuse-reason container and description text view and one bindable CardConfirmViewModel whose
 * setter a subclass must implement. The static factories without a component pass
 * DataBindingUtil's default component on, and the rest inflate or bind against the same layout
 * resource.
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
import com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel;

public abstract class DocipSignv2CardConfirmBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llRefuseReason;

  @NonNull
  public final TextView tvDescribe;

  /**
   * Null until a subclass's setViewModel assigns it; getViewModel returns this field unchanged.
   */
  @Bindable
  protected CardConfirmViewModel mViewModel;

  /**
   * _localFieldCount sizes the superclass's table of observed fields; both view references are
   * fixed here for the binding's lifetime.
   */
  protected DocipSignv2CardConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llRefuseReason, TextView tvDescribe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRefuseReason = llRefuseReason;
    this.tvDescribe = tvDescribe;
  }

  /**
   * An implementation must store the argument in mViewModel, since getViewModel reads nothing
   * else.
   */
  public abstract void setViewModel(@Nullable CardConfirmViewModel viewModel);

  @Nullable
  public CardConfirmViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocipSignv2CardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipSignv2CardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; when it is false, root only
    // provides layout parameters.
    return ViewDataBinding.<DocipSignv2CardConfirmBinding>inflateInternal(inflater, R.layout.docip_signv2_card_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DocipSignv2CardConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipSignv2CardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root with attachToRoot false returns a detached tree with no parent layout parameters.
    return ViewDataBinding.<DocipSignv2CardConfirmBinding>inflateInternal(inflater, R.layout.docip_signv2_card_confirm, null, false, component);
  }

  public static DocipSignv2CardConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipSignv2CardConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from docip_signv2_card_confirm, the resource ID
    // passed with it.
    return (DocipSignv2CardConfirmBinding)bind(component, view, R.layout.docip_signv2_card_confirm);
  }
}
