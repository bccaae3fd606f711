/*
 * Connects the views of the docip_signv3_card_confirm layout to a CardConfirm3ViewModel through
 * the AndroidX data binding library. Every static inflate and bind factory ends in a
 * ViewDataBinding call keyed on that one layout id: the inflate calls build a new view tree, and
 * bind wraps a view that is already inflated. The constructor stores each child view once as a
 * final field for direct access. The view model reaches the layout only through setViewModel,
 * which a concrete subclass implements.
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
import com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel;

public abstract class DocipSignv3CardConfirmBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout docipSignv3CardBranchField;

  @NonNull
  public final LinearLayout docipSignv3CardProvinceField;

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

  @Bindable
  protected CardConfirm3ViewModel mViewModel;

  protected DocipSignv3CardConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout docipSignv3CardBranchField, LinearLayout docipSignv3CardProvinceField,
      LinearLayout llRefuseReason, TextView tvCode, TextView tvDescribe, TextView tvPhone,
      TextView tvYzm, TextView tvZcp, View viewLine) {
    // The superclass takes the component, the root view and the count of observed fields before
    // the child view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.docipSignv3CardBranchField = docipSignv3CardBranchField;
    this.docipSignv3CardProvinceField = docipSignv3CardProvinceField;
    this.llRefuseReason = llRefuseReason;
    this.tvCode = tvCode;
    this.tvDescribe = tvDescribe;
    this.tvPhone = tvPhone;
    this.tvYzm = tvYzm;
    this.tvZcp = tvZcp;
    this.viewLine = viewLine;
  }

  public abstract void setViewModel(@Nullable CardConfirm3ViewModel viewModel);

  @Nullable
  public CardConfirm3ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocipSignv3CardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the component from DataBindingUtil's current default, so this call matches the
    // deprecated four-argument overload given that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipSignv3CardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attachToRoot go to LayoutInflater, so a non-null root with false still
    // supplies layout params without adding the view.
    return ViewDataBinding.<DocipSignv3CardConfirmBinding>inflateInternal(inflater, R.layout.docip_signv3_card_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DocipSignv3CardConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipSignv3CardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached, so the caller must
    // add it to a view hierarchy itself.
    return ViewDataBinding.<DocipSignv3CardConfirmBinding>inflateInternal(inflater, R.layout.docip_signv3_card_confirm, null, false, component);
  }

  public static DocipSignv3CardConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipSignv3CardConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from docip_signv3_card_confirm, since the binding is
    // looked up by that layout id.
    return (DocipSignv3CardConfirmBinding)bind(component, view, R.layout.docip_signv3_card_confirm);
  }
}
