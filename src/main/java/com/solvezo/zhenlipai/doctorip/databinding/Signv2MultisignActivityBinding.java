/*
 * Describes the binding for the signv2_multisign_activity layout. It exposes six of the layout's
 * views and two values that can be bound: a confirm click listener and a MultiSignViewModel. The
 * setters are abstract, and each concrete binding subclass defines how setting a value updates the
 * views. The static inflate and bind methods build a binding through the data binding library and
 * use the default component when none is given.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel;

public abstract class Signv2MultisignActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout docipContractShowArea;

  @NonNull
  public final LinearLayout docipContractShowConfirmLayout;

  @NonNull
  public final ContractImageView docipContractShowImageView;

  @NonNull
  public final LinearLayout docipContractShowLoading;

  @NonNull
  public final ScrollView docipContractShowScroll;

  @NonNull
  public final Button docipContractShowToSignBtn;

  /**
   * Both values are stored by the subclass setters. The getters return the last value set, or null
   * before any value is set.
   */
  @Bindable
  protected View.OnClickListener mConfirmClick;

  @Bindable
  protected MultiSignViewModel mViewModel;

  /**
   * The views arrive already found in the layout. _localFieldCount is passed to the base class to
   * set the number of observer slots.
   */
  protected Signv2MultisignActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout docipContractShowArea, LinearLayout docipContractShowConfirmLayout,
      ContractImageView docipContractShowImageView, LinearLayout docipContractShowLoading,
      ScrollView docipContractShowScroll, Button docipContractShowToSignBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipContractShowArea = docipContractShowArea;
    this.docipContractShowConfirmLayout = docipContractShowConfirmLayout;
    this.docipContractShowImageView = docipContractShowImageView;
    this.docipContractShowLoading = docipContractShowLoading;
    this.docipContractShowScroll = docipContractShowScroll;
    this.docipContractShowToSignBtn = docipContractShowToSignBtn;
  }

  public abstract void setConfirmClick(@Nullable View.OnClickListener confirmClick);

  @Nullable
  public View.OnClickListener getConfirmClick() {
    return mConfirmClick;
  }

  public abstract void setViewModel(@Nullable MultiSignViewModel viewModel);

  @Nullable
  public MultiSignViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static Signv2MultisignActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Signv2MultisignActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the inflated root is not attached and the
    // caller must add it to a view hierarchy.
    return ViewDataBinding.<Signv2MultisignActivityBinding>inflateInternal(inflater, R.layout.signv2_multisign_activity, null, false, component);
  }

  @NonNull
  public static Signv2MultisignActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Signv2MultisignActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Signv2MultisignActivityBinding>inflateInternal(inflater, R.layout.signv2_multisign_activity, root, attachToRoot, component);
  }

  @NonNull
  public static Signv2MultisignActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Signv2MultisignActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to come from signv2_multisign_activity, because the result is cast to
    // this binding type.
    return (Signv2MultisignActivityBinding)bind(component, view, R.layout.signv2_multisign_activity);
  }
}
