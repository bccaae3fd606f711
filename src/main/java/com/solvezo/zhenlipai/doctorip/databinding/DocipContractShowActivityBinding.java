/*
 * Abstract binding for the docip_contract_show_activity layout. It exposes five views by id
 * (confirm layout, contract image, loading bar, scroll view and sign button) for the host to use
 * directly, and holds the ContractShowViewModel. The subclass binds the sign button's enabled
 * state and click to the view model. The static inflate and bind methods create the binding for
 * this layout.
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

public abstract class DocipContractShowActivityBinding extends ViewDataBinding {
  /**
   * Exposed for the host; no bound value sets it.
   */
  @NonNull
  public final android.widget.LinearLayout docipContractShowConfirmLayout;

  /**
   * The host loads the contract image into this view; the binding does not touch it.
   */
  @NonNull
  public final com.solvezo.zhenlipai.doctorip.signature.ContractImageView docipContractShowImageView;

  /**
   * The host drives this loading indicator; executeBindings does not touch it.
   */
  @NonNull
  public final androidx.core.widget.ContentLoadingProgressBar docipContractShowLoading;

  /**
   * Exposed so the host can control scrolling of the contract content.
   */
  @NonNull
  public final android.widget.ScrollView docipContractShowScroll;

  /**
   * Besides being exposed, this button is bound by the subclass: it is enabled from
   * jumpToNextEnabled and its click goes to jumpToSign, so the host should not replace that
   * listener unless it means to.
   */
  @NonNull
  public final android.widget.Button docipContractShowToSignBtn;

  @Bindable
  protected com.solvezo.zhenlipai.doctorip.viewmodels.ContractShowViewModel mViewModel;

  /**
   * The subclass fills these from slots 1 to 5 of its mapped view array, in this order.
   */
  protected DocipContractShowActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout docipContractShowConfirmLayout,
      com.solvezo.zhenlipai.doctorip.signature.ContractImageView docipContractShowImageView,
      androidx.core.widget.ContentLoadingProgressBar docipContractShowLoading,
      android.widget.ScrollView docipContractShowScroll,
      android.widget.Button docipContractShowToSignBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipContractShowConfirmLayout = docipContractShowConfirmLayout;
    this.docipContractShowImageView = docipContractShowImageView;
    this.docipContractShowLoading = docipContractShowLoading;
    this.docipContractShowScroll = docipContractShowScroll;
    this.docipContractShowToSignBtn = docipContractShowToSignBtn;
  }

  public abstract void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.ContractShowViewModel viewModel);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.viewmodels.ContractShowViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocipContractShowActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; the deprecated four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipContractShowActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipContractShowActivityBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_contract_show_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DocipContractShowActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipContractShowActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DocipContractShowActivityBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_contract_show_activity, null, false, component);
  }

  public static DocipContractShowActivityBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipContractShowActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build.
    return (DocipContractShowActivityBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_contract_show_activity);
  }
}
