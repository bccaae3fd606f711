/*
 * Connects the docip_signv3_card_confirm_yltx layout to a CardConfirmViewModel from the signature2
 * package through AndroidX data binding. Only two child views are exposed, the refuse-reason
 * container and the description text. Every static factory ends in ViewDataBinding with that one
 * layout id, either inflating a new view tree or wrapping an existing view. Until setViewModel,
 * which a concrete subclass implements, is called, the layout has no model.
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

public abstract class DocipSignv3CardConfirmYltxBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llRefuseReason;

  @NonNull
  public final TextView tvDescribe;

  @Bindable
  protected CardConfirmViewModel mViewModel;

  protected DocipSignv3CardConfirmYltxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llRefuseReason, TextView tvDescribe) {
    // The base class needs the root view and observed-field count before the two child references
    // below are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.llRefuseReason = llRefuseReason;
    this.tvDescribe = tvDescribe;
  }

  public abstract void setViewModel(@Nullable CardConfirmViewModel viewModel);

  @Nullable
  public CardConfirmViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocipSignv3CardConfirmYltxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers never handle the deprecated component
    // argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipSignv3CardConfirmYltxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipSignv3CardConfirmYltxBinding>inflateInternal(inflater, R.layout.docip_signv3_card_confirm_yltx, root, attachToRoot, component);
  }

  @NonNull
  public static DocipSignv3CardConfirmYltxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipSignv3CardConfirmYltxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns an unattached root that the caller must place
    // into its own container.
    return ViewDataBinding.<DocipSignv3CardConfirmYltxBinding>inflateInternal(inflater, R.layout.docip_signv3_card_confirm_yltx, null, false, component);
  }

  public static DocipSignv3CardConfirmYltxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipSignv3CardConfirmYltxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Lookup goes by the docip_signv3_card_confirm_yltx layout id, so the cast assumes the view
    // came from that layout.
    return (DocipSignv3CardConfirmYltxBinding)bind(component, view, R.layout.docip_signv3_card_confirm_yltx);
  }
}
