/*
 * Abstract binding for docip_reject_feedback_activity. It exposes one ContentLoadingProgressBar
 * and one bindable RejectFeedbackViewModel variable. A subclass implements setViewModel. The
 * static inflate and bind factories tie the binding to that layout resource, and those without a
 * component argument use DataBindingUtil's default component.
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

public abstract class DocipRejectFeedbackActivityBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor from the view that the subclass located in the
   * layout.
   */
  @NonNull
  public final androidx.core.widget.ContentLoadingProgressBar docipRejectFeedbackSubmitting;

  /**
   * Holds the current view model and is null until setViewModel runs.
   */
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel mViewModel;

  protected DocipRejectFeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.core.widget.ContentLoadingProgressBar docipRejectFeedbackSubmitting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipRejectFeedbackSubmitting = docipRejectFeedbackSubmitting;
  }

  /**
   * Implemented by a subclass, which stores the view model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel viewModel);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocipRejectFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipRejectFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates docip_reject_feedback_activity under root, attaching only when attachToRoot is
    // true, and returns its binding.
    return ViewDataBinding.<DocipRejectFeedbackActivityBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_reject_feedback_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DocipRejectFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipRejectFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and no attach give a detached view tree.
    return ViewDataBinding.<DocipRejectFeedbackActivityBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_reject_feedback_activity, null, false, component);
  }

  public static DocipRejectFeedbackActivityBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipRejectFeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from docip_reject_feedback_activity.
    return (DocipRejectFeedbackActivityBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_reject_feedback_activity);
  }
}
