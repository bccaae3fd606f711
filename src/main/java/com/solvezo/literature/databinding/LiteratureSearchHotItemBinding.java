/*
 * Binds the hot-search item layout to a single SearchHotItem held in mItem. The static inflate and
 * bind factories tie each instance to R.layout.literature_search_hot_item. The shorter overloads
 * fill in DataBindingUtil's default component and delegate to the overloads that take one.
 * Subclasses implement setItem to store the item and schedule a rebind; getItem only reads the
 * stored value.
 */
package com.solvezo.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.literature.R;
import com.solvezo.literature.bean.SearchHotItem;

public abstract class LiteratureSearchHotItemBinding extends ViewDataBinding {
  @Bindable
  protected SearchHotItem mItem;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed unchanged to
   * ViewDataBinding.
   */
  protected LiteratureSearchHotItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LiteratureSearchHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(layoutInflater, R.layout.literature_search_hot_item,
   * viewGroup, attachToViewGroup, component).
   */
  @NonNull
  @Deprecated
  public static LiteratureSearchHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates the same fixed layout, whatever the caller passes as root.
    return ViewDataBinding.<LiteratureSearchHotItemBinding>inflateInternal(inflater, R.layout.literature_search_hot_item, root, attachToRoot, component);
  }

  @NonNull
  public static LiteratureSearchHotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(layoutInflater, R.layout.literature_search_hot_item,
   * null, false, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureSearchHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the view detached, so no parent layout params are
    // applied.
    return ViewDataBinding.<LiteratureSearchHotItemBinding>inflateInternal(inflater, R.layout.literature_search_hot_item, null, false, component);
  }

  public static LiteratureSearchHotItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LiteratureSearchHotItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails with ClassCastException if the binding found for the view is of another type.
    return (LiteratureSearchHotItemBinding)bind(component, view, R.layout.literature_search_hot_item);
  }

  public abstract void setItem(@Nullable SearchHotItem item);

  @Nullable
  public SearchHotItem getItem() {
    // Null until setItem has been called.
    return mItem;
  }
}
