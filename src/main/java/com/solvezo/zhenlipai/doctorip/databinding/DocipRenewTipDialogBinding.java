/*
 * Declares the binding type for the docip_renew_tip_dialog layout: static inflate and bind entry
 * points that build an instance through ViewDataBinding, plus two bindable variables, a
 * RenewTipDialogViewModel and a close-button click listener. The setters are abstract, so a
 * subclass stores each value and flags the views for rebinding. Overloads without a component
 * argument use DataBindingUtil's default component.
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
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewTipDialogViewModel;

public abstract class DocipRenewTipDialogBinding extends ViewDataBinding {
  /**
   * Read by getViewModel and written through the subclass's setViewModel, which also schedules a
   * rebind.
   */
  @Bindable
  protected RenewTipDialogViewModel mViewModel;

  /**
   * Listener for the close control, stored as given.
   */
  @Bindable
  protected View.OnClickListener mCloseListener;

  /**
   * _localFieldCount is the number of observable slots the subclass watches.
   */
  protected DocipRenewTipDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DocipRenewTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipRenewTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipRenewTipDialogBinding>inflateInternal(inflater, R.layout.docip_renew_tip_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DocipRenewTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipRenewTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated tree stays detached and its root's layout parameters from XML
    // are not applied.
    return ViewDataBinding.<DocipRenewTipDialogBinding>inflateInternal(inflater, R.layout.docip_renew_tip_dialog, null, false, component);
  }

  public static DocipRenewTipDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipRenewTipDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from docip_renew_tip_dialog; the cast relies on that layout
    // id.
    return (DocipRenewTipDialogBinding)bind(component, view, R.layout.docip_renew_tip_dialog);
  }

  @Nullable
  public RenewTipDialogViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable RenewTipDialogViewModel viewModel);

  @Nullable
  public View.OnClickListener getCloseListener() {
    return mCloseListener;
  }

  public abstract void setCloseListener(@Nullable View.OnClickListener closeListener);
}
