/*
 * Binds the point_location_fragment layout and exposes five of its views as public final fields:
 * three text views, an image view and a progress bar. A subclass constructor receives the views
 * already looked up and stores each once, so no field changes for the life of the binding. The
 * static inflate and bind overloads without a component fill in DataBindingUtil's default
 * component. They then forward to the versions that take one, which pass the layout id to
 * ViewDataBinding's helpers.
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

public abstract class PointLocationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView anatomicTv;

  @NonNull
  public final TextView describeTv;

  @NonNull
  public final ImageView locationIv;

  @NonNull
  public final TextView noDataTv;

  @NonNull
  public final ProgressBar waitingPb;

  /**
   * The views are matched by position only, so a caller must pass them in exactly this order;
   * swapping two TextViews would compile but wire the wrong view to a field.
   */
  protected PointLocationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView anatomicTv, TextView describeTv, ImageView locationIv, TextView noDataTv,
      ProgressBar waitingPb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anatomicTv = anatomicTv;
    this.describeTv = describeTv;
    this.locationIv = locationIv;
    this.noDataTv = noDataTv;
    this.waitingPb = waitingPb;
  }

  @NonNull
  public static PointLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PointLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot is ignored and the tree comes back detached.
    return ViewDataBinding.<PointLocationFragmentBinding>inflateInternal(inflater, R.layout.point_location_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PointLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PointLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a tree not attached to any parent.
    return ViewDataBinding.<PointLocationFragmentBinding>inflateInternal(inflater, R.layout.point_location_fragment, null, false, component);
  }

  public static PointLocationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PointLocationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast because the shared bind helper returns the general ViewDataBinding type.
    return (PointLocationFragmentBinding)bind(component, view, R.layout.point_location_fragment);
  }
}
