/*
 * Declares the binding API for one item of the docip_edit_opt_grid_item layout: a public ImageView
 * named docipEditOptGridItemDel, the bindable VideoOption item and static factories. Each inflate
 * overload ends in inflateInternal with that layout id, and each bind overload uses the same id.
 * Overloads without a component argument pass DataBindingUtil's default component. A subclass
 * supplies setItem, which stores the value that getItem returns.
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

public abstract class DocipEditOptGridItemBinding extends ViewDataBinding {
  /**
   * The subclass constructor passes this view in, so callers can set listeners or visibility on it
   * directly.
   */
  @NonNull
  public final android.widget.ImageView docipEditOptGridItemDel;

  /**
   * Null until setItem is called on the subclass.
   */
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption mItem;

  protected DocipEditOptGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView docipEditOptGridItemDel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipEditOptGridItemDel = docipEditOptGridItemDel;
  }

  public abstract void setItem(@Nullable com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption item);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption getItem() {
    return mItem;
  }

  @NonNull
  public static DocipEditOptGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipEditOptGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipEditOptGridItemBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_edit_opt_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static DocipEditOptGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipEditOptGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DocipEditOptGridItemBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_edit_opt_grid_item, null, false, component);
  }

  public static DocipEditOptGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipEditOptGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view built from this layout, then narrows it to this type.
    return (DocipEditOptGridItemBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_edit_opt_grid_item);
  }
}
