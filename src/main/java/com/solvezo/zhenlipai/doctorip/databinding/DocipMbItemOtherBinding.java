/*
 * Declares the binding for the docip_mb_item_other layout with two variables: an OptionGridAdapter
 * for a nested grid and a ReviewMessage for the text. The concrete subclass implements both
 * setters and decides which views each one refreshes. The static inflate and bind methods all end
 * in ViewDataBinding with this layout id, and the overloads without a component use the default
 * one from DataBindingUtil.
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

public abstract class DocipMbItemOtherBinding extends ViewDataBinding {
  /**
   * Kept apart from mItem, so the grid can be set or swapped without touching the message fields.
   */
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.editoptions.adapter.OptionGridAdapter mGridAdapter;

  /**
   * The message whose text is shown; null until setItem is called.
   */
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.database.ReviewMessage mItem;

  protected DocipMbItemOtherBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setGridAdapter(@Nullable com.solvezo.zhenlipai.doctorip.editoptions.adapter.OptionGridAdapter gridAdapter);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.editoptions.adapter.OptionGridAdapter getGridAdapter() {
    return mGridAdapter;
  }

  public abstract void setItem(@Nullable com.solvezo.zhenlipai.doctorip.database.ReviewMessage item);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.database.ReviewMessage getItem() {
    return mItem;
  }

  @NonNull
  public static DocipMbItemOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was registered through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipMbItemOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout params, and the caller adds the
    // view.
    return ViewDataBinding.<DocipMbItemOtherBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_mb_item_other, root, attachToRoot, component);
  }

  @NonNull
  public static DocipMbItemOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipMbItemOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return ViewDataBinding.<DocipMbItemOtherBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_mb_item_other, null, false, component);
  }

  public static DocipMbItemOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipMbItemOtherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from docip_mb_item_other.
    return (DocipMbItemOtherBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_mb_item_other);
  }
}
