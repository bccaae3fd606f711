/*
 * Declares the abstract binding for the verify_ui_bank_activity layout. It holds final references
 * to that layout's views that have ids, plus a bindable BackVerifyBaseViewModel. The static
 * inflate and bind helpers work as in the id card binding: overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and every path ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.verify_ui_bank_activity.
 */
package com.solvezo.verifyui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.verifyui.BackVerifyBaseViewModel;
import com.solvezo.verifyui.R;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;

/**
 * Callers hold this type while inflate and bind hand back the concrete binding for the layout.
 */
public abstract class VerifyUiBankActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameFront;

  @NonNull
  public final RoundImageView imgBc;

  @NonNull
  public final RoundImageView imgFr;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llRefuseReason;

  @NonNull
  public final RelativeLayout relTitle;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvOffer;

  @Bindable
  protected BackVerifyBaseViewModel mViewModel;

  /**
   * _localFieldCount sizes the observable slots in ViewDataBinding; every view argument is stored
   * as given.
   */
  protected VerifyUiBankActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameFront, RoundImageView imgBc, RoundImageView imgFr,
      LinearLayout llBack, LinearLayout llNotice, LinearLayout llRefuseReason,
      RelativeLayout relTitle, TextView tvA, TextView tvDescribe, TextView tvExample,
      TextView tvNotice, TextView tvOffer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameFront = frameFront;
    this.imgBc = imgBc;
    this.imgFr = imgFr;
    this.llBack = llBack;
    this.llNotice = llNotice;
    this.llRefuseReason = llRefuseReason;
    this.relTitle = relTitle;
    this.tvA = tvA;
    this.tvDescribe = tvDescribe;
    this.tvExample = tvExample;
    this.tvNotice = tvNotice;
    this.tvOffer = tvOffer;
  }

  /**
   * Implementations decide which of the model's values reach which views and when a rebind
   * happens.
   */
  public abstract void setViewModel(@Nullable BackVerifyBaseViewModel viewModel);

  @Nullable
  public BackVerifyBaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VerifyUiBankActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerifyUiBankActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view.
    return ViewDataBinding.<VerifyUiBankActivityBinding>inflateInternal(inflater, R.layout.verify_ui_bank_activity, root, attachToRoot, component);
  }

  @NonNull
  public static VerifyUiBankActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerifyUiBankActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root gets no layout parameters and stays detached.
    return ViewDataBinding.<VerifyUiBankActivityBinding>inflateInternal(inflater, R.layout.verify_ui_bank_activity, null, false, component);
  }

  public static VerifyUiBankActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VerifyUiBankActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from verify_ui_bank_activity.
    return (VerifyUiBankActivityBinding)bind(component, view, R.layout.verify_ui_bank_activity);
  }
}
