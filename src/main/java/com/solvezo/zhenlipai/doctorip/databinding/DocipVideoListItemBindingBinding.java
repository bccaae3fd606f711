/*
 * Declares the binding for the video list item layout. It exposes that layout's eight views as
 * final fields and keeps the bound VideoListItem in mVideo. It also offers static inflate and bind
 * factories. The overloads without a component pass DataBindingUtil's default component on to the
 * deprecated overloads. Those call inflateInternal or bind with
 * R.layout.docip_video_list_item_binding, and the data binding library returns the concrete
 * subclass for that layout. setVideo is left abstract so a subclass stores the item and schedules
 * the view refresh.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.VideoListItem;

public abstract class DocipVideoListItemBindingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView docipVideoListItemCover;

  @NonNull
  public final CardView docipVideoListItemCoverLayout;

  @NonNull
  public final TextView docipVideoListItemState;

  @NonNull
  public final TextView docipVideoListItemStateHot;

  @NonNull
  public final FrameLayout docipVideoListItemStateLayout;

  @NonNull
  public final TextView docipVideoListItemTime;

  @NonNull
  public final TextView docipVideoListItemTitle;

  @NonNull
  public final TextView docipVideoListItemVideoNum;

  @Bindable
  protected VideoListItem mVideo;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve. The views are
   * stored as passed, so callers reach them through the public fields.
   */
  protected DocipVideoListItemBindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView docipVideoListItemCover, CardView docipVideoListItemCoverLayout,
      TextView docipVideoListItemState, TextView docipVideoListItemStateHot,
      FrameLayout docipVideoListItemStateLayout, TextView docipVideoListItemTime,
      TextView docipVideoListItemTitle, TextView docipVideoListItemVideoNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipVideoListItemCover = docipVideoListItemCover;
    this.docipVideoListItemCoverLayout = docipVideoListItemCoverLayout;
    this.docipVideoListItemState = docipVideoListItemState;
    this.docipVideoListItemStateHot = docipVideoListItemStateHot;
    this.docipVideoListItemStateLayout = docipVideoListItemStateLayout;
    this.docipVideoListItemTime = docipVideoListItemTime;
    this.docipVideoListItemTitle = docipVideoListItemTitle;
    this.docipVideoListItemVideoNum = docipVideoListItemVideoNum;
  }

  public abstract void setVideo(@Nullable VideoListItem video);

  @Nullable
  public VideoListItem getVideo() {
    return mVideo;
  }

  @NonNull
  public static DocipVideoListItemBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root has no parent, so the caller must add it to a view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipVideoListItemBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false means no parent layout params are applied to the root.
    return ViewDataBinding.<DocipVideoListItemBindingBinding>inflateInternal(inflater, R.layout.docip_video_list_item_binding, null, false, component);
  }

  @NonNull
  public static DocipVideoListItemBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipVideoListItemBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true and root is non-null, the inflated view is added to root.
    return ViewDataBinding.<DocipVideoListItemBindingBinding>inflateInternal(inflater, R.layout.docip_video_list_item_binding, root, attachToRoot, component);
  }

  @NonNull
  public static DocipVideoListItemBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipVideoListItemBindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout. The cast relies on the
    // layout id passed here.
    return (DocipVideoListItemBindingBinding)bind(component, view, R.layout.docip_video_list_item_binding);
  }
}
