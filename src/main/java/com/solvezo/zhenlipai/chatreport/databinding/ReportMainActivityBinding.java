/*
 * Binds the report screen's layout, exposing its back icon and title text and holding the
 * presenter and view model that the layout reads. Every inflate and bind factory resolves to the
 * report_main_activity layout. The variants without a component argument pass DataBindingUtil's
 * default component. The setters for both variables are abstract, so the subclass can record its
 * pending work before asking for a rebind. The getters only return whatever was last set, which
 * may be null.
 */
package com.solvezo.zhenlipai.chatreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.chatreport.R;
import com.solvezo.zhenlipai.chatreport.ReportPresenter;
import com.solvezo.zhenlipai.chatreport.ReportViewModel;

public abstract class ReportMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView reportBackIcon;

  @NonNull
  public final TextView reportTitleText;

  /**
   * Read by the subclass only when a back or submit click arrives. While it is null, those clicks
   * do nothing.
   */
  @Bindable
  protected ReportPresenter mPresenter;

  /**
   * Supplies every value the layout shows and receives the radio and text callbacks. While it is
   * null, the views get null or default values and the callbacks are dropped.
   */
  @Bindable
  protected ReportViewModel mViewModel;

  /**
   * The local field count tells the base class how many observable sources it may track for this
   * layout.
   */
  protected ReportMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView reportBackIcon, TextView reportTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reportBackIcon = reportBackIcon;
    this.reportTitleText = reportTitleText;
  }

  @NonNull
  public static ReportMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<ReportMainActivityBinding>inflateInternal(inflater, R.layout.report_main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ReportMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ReportMainActivityBinding>inflateInternal(inflater, R.layout.report_main_activity, null, false, component);
  }

  public static ReportMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from report_main_activity.
    return (ReportMainActivityBinding)bind(component, view, R.layout.report_main_activity);
  }

  public abstract void setPresenter(@Nullable ReportPresenter presenter);

  @Nullable
  public ReportPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setViewModel(@Nullable ReportViewModel viewModel);

  @Nullable
  public ReportViewModel getViewModel() {
    return mViewModel;
  }
}
