/*
 * Base binding class for the video manager progress dialog layout, holding the
 * ProgressDialogViewModel variable. It offers static inflate and bind entry points for that
 * layout, and each delegates to ViewDataBinding with the default or a given binding component.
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

public abstract class VideoManagerProgressDialogBinding extends ViewDataBinding {
  /**
   * Read by getViewModel and by the generated executeBindings, and written by the subclass's
   * setViewModel.
   */
  @Bindable
  protected com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel mViewModel;

  protected VideoManagerProgressDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model and schedule a rebind, and they accept null.
   */
  public abstract void setViewModel(@Nullable com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel viewModel);

  @Nullable
  public com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VideoManagerProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the overload below takes an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoManagerProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates video_manager_progress_dialog into the given parent; attachToRoot decides whether
    // the view is added to it.
    return ViewDataBinding.<VideoManagerProgressDialogBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.video_manager_progress_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static VideoManagerProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoManagerProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the root view itself.
    return ViewDataBinding.<VideoManagerProgressDialogBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.video_manager_progress_dialog, null, false, component);
  }

  public static VideoManagerProgressDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoManagerProgressDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout.
    return (VideoManagerProgressDialogBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.video_manager_progress_dialog);
  }
}
