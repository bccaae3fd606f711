/*
 * Declares the typed binding for layout R.layout.multi_idcard_upload_verify_activity. It exposes
 * seventeen of the layout's views, among them four RoundImageView fields, as final fields, and
 * holds a MultiIdCardUploadViewModel whose setter a subclass must supply. Static inflate overloads
 * create the view hierarchy and binding together, while bind attaches a binding to a view already
 * inflated from that layout. Every overload without a component passes DataBindingUtil's default
 * component to the matching deprecated variant.
 */
package com.solvezo.zhenlipai.databinding;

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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.MultiIdCardUploadViewModel;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;

public abstract class MultiIdcardUploadVerifyActivityBinding extends ViewDataBinding {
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

  /**
   * Stays null until a view model is set; getViewModel returns this field as is.
   */
  @Bindable
  protected MultiIdCardUploadViewModel mViewModel;

  /**
   * Receives all seventeen views in the same order as the field list and only assigns them.
   * _localFieldCount goes to the base class as the number of observed fields.
   */
  protected MultiIdcardUploadVerifyActivityBinding(Object _bindingComponent, View _root,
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
   * getViewModel returns mViewModel, so it reflects this call only if the subclass writes that
   * field.
   */
  public abstract void setViewModel(@Nullable MultiIdCardUploadViewModel viewModel);

  @Nullable
  public MultiIdCardUploadViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static MultiIdcardUploadVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload that takes a parent ends here and calls inflateInternal with this
   * class's layout id.
   */
  @NonNull
  @Deprecated
  public static MultiIdcardUploadVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MultiIdcardUploadVerifyActivityBinding>inflateInternal(inflater, R.layout.multi_idcard_upload_verify_activity, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root view to a hierarchy
   * itself.
   */
  @NonNull
  public static MultiIdcardUploadVerifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiIdcardUploadVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root-less path passes null and false, so the result is never attached.
    return ViewDataBinding.<MultiIdcardUploadVerifyActivityBinding>inflateInternal(inflater, R.layout.multi_idcard_upload_verify_activity, null, false, component);
  }

  /**
   * The view must have been inflated from this layout for the cast in the two-argument form to
   * succeed.
   */
  public static MultiIdcardUploadVerifyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiIdcardUploadVerifyActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MultiIdcardUploadVerifyActivityBinding)bind(component, view, R.layout.multi_idcard_upload_verify_activity);
  }
}
