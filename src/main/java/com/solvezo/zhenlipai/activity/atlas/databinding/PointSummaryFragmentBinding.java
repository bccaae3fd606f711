/*
 * Binds the point_summary_fragment layout and exposes eight of its views as public final fields:
 * six text views, an image view and a progress bar. The protected constructor sets every field
 * once from views a subclass has already found, and none of them change afterwards. Each inflate
 * or bind overload without a component uses DataBindingUtil's default component and forwards to
 * the matching overload that takes one. That overload passes the layout id to ViewDataBinding's
 * helpers.
 */
package com.solvezo.zhenlipai.activity.atlas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.activity.atlas.R;

public abstract class PointSummaryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView codeTv;

  @NonNull
  public final TextView functionTv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final TextView noDataTv;

  @NonNull
  public final TextView paraphraseTv;

  @NonNull
  public final TextView pinyinTv;

  @NonNull
  public final ImageView summaryIv;

  @NonNull
  public final ProgressBar waitingPb;

  /**
   * All eight views are matched by position, and six share the TextView type, so a wrong order
   * compiles yet fills the wrong field.
   */
  protected PointSummaryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codeTv, TextView functionTv, TextView nicknameTv, TextView noDataTv,
      TextView paraphraseTv, TextView pinyinTv, ImageView summaryIv, ProgressBar waitingPb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeTv = codeTv;
    this.functionTv = functionTv;
    this.nicknameTv = nicknameTv;
    this.noDataTv = noDataTv;
    this.paraphraseTv = paraphraseTv;
    this.pinyinTv = pinyinTv;
    this.summaryIv = summaryIv;
    this.waitingPb = waitingPb;
  }

  @NonNull
  public static PointSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PointSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot takes effect only with a non-null root; a null root returns the tree detached.
    return ViewDataBinding.<PointSummaryFragmentBinding>inflateInternal(inflater, R.layout.point_summary_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PointSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PointSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the tree is returned unattached.
    return ViewDataBinding.<PointSummaryFragmentBinding>inflateInternal(inflater, R.layout.point_summary_fragment, null, false, component);
  }

  public static PointSummaryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PointSummaryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the shared bind helper returns the general ViewDataBinding type.
    return (PointSummaryFragmentBinding)bind(component, view, R.layout.point_summary_fragment);
  }
}
