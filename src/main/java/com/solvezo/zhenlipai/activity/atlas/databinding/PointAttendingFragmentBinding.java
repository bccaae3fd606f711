/*
 * Gives typed ways to turn the point_attending_fragment layout into a binding object, either by
 * inflating it fresh or by wrapping a view tree that already exists. Each overload without a
 * component argument fills in DataBindingUtil's default component and forwards to the overload
 * that takes one. That overload hands the layout id to the shared ViewDataBinding helpers.
 */
package com.solvezo.zhenlipai.activity.atlas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.activity.atlas.R;

/**
 * Declares no view fields, so callers reach the layout's views only through the binding's root.
 */
public abstract class PointAttendingFragmentBinding extends ViewDataBinding {
  protected PointAttendingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static PointAttendingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PointAttendingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // As with LayoutInflater, attachToRoot has effect only when root is non-null, and a non-null
    // root still supplies layout parameters when not attaching.
    return ViewDataBinding.<PointAttendingFragmentBinding>inflateInternal(inflater, R.layout.point_attending_fragment, root, attachToRoot, component);
  }

  public static PointAttendingFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PointAttendingFragmentBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent and false return the inflated tree detached from any parent.
    return ViewDataBinding.<PointAttendingFragmentBinding>inflateInternal(inflater, R.layout.point_attending_fragment, null, false, component);
  }

  public static PointAttendingFragmentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PointAttendingFragmentBinding bind(View view, Object component) {
    // The cast is needed because the shared bind helper returns the general ViewDataBinding type.
    return (PointAttendingFragmentBinding)bind(component, view, R.layout.point_attending_fragment);
  }
}
