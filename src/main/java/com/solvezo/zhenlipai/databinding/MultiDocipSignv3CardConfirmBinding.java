/*
 * Declares the typed binding for layout R.layout.multi_docip_signv3_card_confirm. It exposes seven
 * of the layout's views as final fields and holds a MultiCardConfirm3ViewModel whose setter a
 * subclass must supply. Static inflate and bind methods create or attach a binding for that
 * layout, and the overloads without a component fall back to DataBindingUtil's default component.
 */
package com.solvezo.zhenlipai.databinding;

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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.MultiCardConfirm3ViewModel;

public abstract class MultiDocipSignv3CardConfirmBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llRefuseReason;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvYzm;

  @NonNull
  public final TextView tvZcp;

  @NonNull
  public final View viewLine;

  /**
   * Stays null until set, so getViewModel returns null before then.
   */
  @Bindable
  protected MultiCardConfirm3ViewModel mViewModel;

  /**
   * Only assigns the views it is given; their order must match the parameter list, since every
   * field is a plain positional assignment.
   */
  protected MultiDocipSignv3CardConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llRefuseReason, TextView tvCode, TextView tvDescribe,
      TextView tvPhone, TextView tvYzm, TextView tvZcp, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRefuseReason = llRefuseReason;
    this.tvCode = tvCode;
    this.tvDescribe = tvDescribe;
    this.tvPhone = tvPhone;
    this.tvYzm = tvYzm;
    this.tvZcp = tvZcp;
    this.viewLine = viewLine;
  }

  public abstract void setViewModel(@Nullable MultiCardConfirm3ViewModel viewModel);

  @Nullable
  public MultiCardConfirm3ViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static MultiDocipSignv3CardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiDocipSignv3CardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MultiDocipSignv3CardConfirmBinding>inflateInternal(inflater, R.layout.multi_docip_signv3_card_confirm, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must add the returned root view to a hierarchy
   * itself.
   */
  @NonNull
  public static MultiDocipSignv3CardConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiDocipSignv3CardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MultiDocipSignv3CardConfirmBinding>inflateInternal(inflater, R.layout.multi_docip_signv3_card_confirm, null, false, component);
  }

  /**
   * The view must come from this layout; the result is cast to this binding type.
   */
  public static MultiDocipSignv3CardConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiDocipSignv3CardConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MultiDocipSignv3CardConfirmBinding)bind(component, view, R.layout.multi_docip_signv3_card_confirm);
  }
}
