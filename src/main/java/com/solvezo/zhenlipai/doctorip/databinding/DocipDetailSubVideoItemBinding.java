/*
 * Declares the typed binding for the detail-screen sub-video list item layout. It holds one
 * nullable VideoItem and offers static factories that either inflate that layout or wrap a view
 * already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout resource, which returns the concrete subclass the
 * library pairs with that layout. setItem is abstract, so the subclass decides how a new item
 * marks the views for refresh.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DocipDetailSubVideoItemBinding extends ViewDataBinding {
  /**
   * Last item passed to setItem, null until one is set. getItem returns it, and the subclass reads
   * it when it refreshes the views.
   */
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.bean.VideoItem mItem;

  protected DocipDetailSubVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable com.solvezo.zhenlipai.doctorip.bean.VideoItem item);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.bean.VideoItem getItem() {
    return mItem;
  }

  @NonNull
  public static DocipDetailSubVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which may be null when none was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipDetailSubVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipDetailSubVideoItemBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_detail_sub_video_item, root, attachToRoot, component);
  }

  @NonNull
  public static DocipDetailSubVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // view is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipDetailSubVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DocipDetailSubVideoItemBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_detail_sub_video_item, null, false, component);
  }

  public static DocipDetailSubVideoItemBinding bind(@NonNull View view) {
    // The view must be the root of this same layout, or the cast to this type does not hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipDetailSubVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DocipDetailSubVideoItemBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_detail_sub_video_item);
  }
}
