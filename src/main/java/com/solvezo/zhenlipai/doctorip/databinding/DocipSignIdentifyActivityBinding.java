/*
 * Declares the abstract binding for the `docip_sign_identify_activity` layout. Its static
 * `inflate` and `bind` helpers pass that layout resource to the data binding runtime, using either
 * the default binding component or one the caller supplies. The `SignIdentifyViewModel` lives in a
 * bindable field that a concrete subclass fills through `setViewModel`.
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

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel;

public abstract class DocipSignIdentifyActivityBinding extends ViewDataBinding {
  /**
   * Holds the view model that `getViewModel` returns. The subclass setter writes it and schedules
   * a rebind, so assigning this field directly would leave the views stale.
   */
  @Bindable
  protected SignIdentifyViewModel mViewModel;

  protected DocipSignIdentifyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DocipSignIdentifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from `DataBindingUtil`, which is `null` unless one was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DocipSignIdentifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `attachToRoot` keeps its usual `LayoutInflater` meaning: when `true` and `root` is non-null,
    // the inflated tree is added to `root`.
    return ViewDataBinding.<DocipSignIdentifyActivityBinding>inflateInternal(inflater, R.layout.docip_sign_identify_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DocipSignIdentifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DocipSignIdentifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a `null` parent and `false`, so the inflated view is not attached and gets no layout
    // params from a parent.
    return ViewDataBinding.<DocipSignIdentifyActivityBinding>inflateInternal(inflater, R.layout.docip_sign_identify_activity, null, false, component);
  }

  public static DocipSignIdentifyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipSignIdentifyActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime finds or creates the binding for an already inflated view from the layout id.
    // The cast relies on that layout mapping to this binding type.
    return (DocipSignIdentifyActivityBinding)bind(component, view, R.layout.docip_sign_identify_activity);
  }

  @Nullable
  public SignIdentifyViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations must store the view model and request a rebind; the getter only reads the
   * field.
   */
  public abstract void setViewModel(@Nullable SignIdentifyViewModel viewModel);
}
