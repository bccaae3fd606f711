/*
 * Binds the point_selection_fragment layout and exposes five of its views as public final fields:
 * three text views, an image view and a progress bar. The protected constructor is the one place
 * these fields are set, from views a subclass has already found in the tree. The component-free
 * inflate and bind overloads supply DataBindingUtil's default component and delegate to the
 * component-taking forms. Those forms pass the point_selection_fragment layout id to the
 * ViewDataBinding helpers.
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

public abstract class PointSelectionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView codeTv;

  @NonNull
  public final TextView noDataTv;

  @NonNull
  public final TextView pinyinTv;

  @NonNull
  public final ImageView summaryIv;

  @NonNull
  public final ProgressBar waitingPb;

  /**
   * Parameters are matched by position, so the three TextViews must arrive in this exact order; a
   * mix-up still compiles but binds the wrong view.
   */
  protected PointSelectionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codeTv, TextView noDataTv, TextView pinyinTv, ImageView summaryIv,
      ProgressBar waitingPb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeTv = codeTv;
    this.noDataTv = noDataTv;
    this.pinyinTv = pinyinTv;
    this.summaryIv = summaryIv;
    this.waitingPb = waitingPb;
  }

  @NonNull
  public static PointSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PointSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot applies only when root is non-null; otherwise the tree is returned unattached.
    return ViewDataBinding.<PointSelectionFragmentBinding>inflateInternal(inflater, R.layout.point_selection_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PointSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PointSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no parent layout parameters.
    return ViewDataBinding.<PointSelectionFragmentBinding>inflateInternal(inflater, R.layout.point_selection_fragment, null, false, component);
  }

  public static PointSelectionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PointSelectionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts because the shared helper returns the general ViewDataBinding type.
    return (PointSelectionFragmentBinding)bind(component, view, R.layout.point_selection_fragment);
  }
}
