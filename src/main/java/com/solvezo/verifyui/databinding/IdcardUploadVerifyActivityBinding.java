/*
 * Declares the abstract binding for the idcard_upload_verify_activity layout. It holds final
 * references to the layout's views that have ids, plus the bindable IdCardUploadViewModel. Its
 * static inflate and bind helpers all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.idcard_upload_verify_activity. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. The view model
 * reaches the views only through a subclass's setViewModel, which is the only place the binding
 * logic lives.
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

import com.solvezo.verifyui.IdCardUploadViewModel;
import com.solvezo.verifyui.R;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;

/**
 * Callers work with this type; the concrete binding for the layout, such as
 * IdcardUploadVerifyActivityBindingImpl, is what inflate and bind actually return.
 */
public abstract class IdcardUploadVerifyActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameBack;

  @NonNull
  public final FrameLayout frameFront;

  @NonNull
  public final RoundImageView imgBbb;

  @NonNull
  public final RoundImageView imgFff;

  @NonNull
  public final RoundImageView imgIdcBack;

  @NonNull
  public final RoundImageView imgIdcFront;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llRefuseReason;

  @NonNull
  public final RelativeLayout relTitle;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvErrDes;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvIdNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOffer;

  @Bindable
  protected IdCardUploadViewModel mViewModel;

  /**
   * Each view argument is stored as given; _localFieldCount tells ViewDataBinding how many
   * observable slots to keep, and the Impl passes 4, one per LiveData it watches.
   */
  protected IdcardUploadVerifyActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameBack, FrameLayout frameFront, RoundImageView imgBbb,
      RoundImageView imgFff, RoundImageView imgIdcBack, RoundImageView imgIdcFront,
      LinearLayout llBack, LinearLayout llInfo, LinearLayout llNotice, LinearLayout llRefuseReason,
      RelativeLayout relTitle, TextView tvDescribe, TextView tvErrDes, TextView tvExample,
      TextView tvIdNumber, TextView tvName, TextView tvOffer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameBack = frameBack;
    this.frameFront = frameFront;
    this.imgBbb = imgBbb;
    this.imgFff = imgFff;
    this.imgIdcBack = imgIdcBack;
    this.imgIdcFront = imgIdcFront;
    this.llBack = llBack;
    this.llInfo = llInfo;
    this.llNotice = llNotice;
    this.llRefuseReason = llRefuseReason;
    this.relTitle = relTitle;
    this.tvDescribe = tvDescribe;
    this.tvErrDes = tvErrDes;
    this.tvExample = tvExample;
    this.tvIdNumber = tvIdNumber;
    this.tvName = tvName;
    this.tvOffer = tvOffer;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so the views update on
   * the next binding pass rather than immediately.
   */
  public abstract void setViewModel(@Nullable IdCardUploadViewModel viewModel);

  @Nullable
  public IdCardUploadViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IdcardUploadVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the root only supplies layout parameters and the caller must add
    // the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdcardUploadVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the matching binding around its root in one
    // step.
    return ViewDataBinding.<IdcardUploadVerifyActivityBinding>inflateInternal(inflater, R.layout.idcard_upload_verify_activity, root, attachToRoot, component);
  }

  @NonNull
  public static IdcardUploadVerifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdcardUploadVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the new hierarchy detached.
    return ViewDataBinding.<IdcardUploadVerifyActivityBinding>inflateInternal(inflater, R.layout.idcard_upload_verify_activity, null, false, component);
  }

  public static IdcardUploadVerifyActivityBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, such as one set with setContentView; it builds
    // or reuses a binding around that view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdcardUploadVerifyActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's layout is idcard_upload_verify_activity.
    return (IdcardUploadVerifyActivityBinding)bind(component, view, R.layout.idcard_upload_verify_activity);
  }
}
