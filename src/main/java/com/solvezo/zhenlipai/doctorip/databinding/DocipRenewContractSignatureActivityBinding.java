/*
 * Abstract binding for docip_renew_contract_signature_activity. It exposes six views from the
 * layout, including a ScrollView, a project ContractImageView, a loading bar and a Button, and two
 * bindable variables, a RenewContractPresenter and a RenewContractSignatureViewModel. The view
 * fields are final and filled once through the constructor. A subclass supplies the two setters,
 * and the static inflate and bind factories resolve to the layout resource.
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

public abstract class DocipRenewContractSignatureActivityBinding extends ViewDataBinding {
  /**
   * This field and the five view fields below are filled only by the constructor and are declared
   * non-null.
   */
  @NonNull
  public final android.widget.LinearLayout docipContractShowArea;

  @NonNull
  public final android.widget.LinearLayout docipContractShowConfirmLayout;

  /**
   * A project view type from the signature package, held like the other views.
   */
  @NonNull
  public final com.solvezo.zhenlipai.doctorip.signature.ContractImageView docipContractShowImageView;

  @NonNull
  public final androidx.core.widget.ContentLoadingProgressBar docipContractShowLoading;

  @NonNull
  public final android.widget.ScrollView docipContractShowScroll;

  @NonNull
  public final android.widget.Button docipContractShowToSignBtn;

  /**
   * Null until setPresenter runs; getPresenter returns it unchanged.
   */
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.presenter.RenewContractPresenter mPresenter;

  /**
   * Null until setViewModel runs.
   */
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel mViewModel;

  /**
   * A subclass must pass the six views in exactly this parameter order, because they are assigned
   * by position.
   */
  protected DocipRenewContractSignatureActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout docipContractShowArea,
      android.widget.LinearLayout docipContractShowConfirmLayout,
      com.solvezo.zhenlipai.doctorip.signature.ContractImageView docipContractShowImageView,
      androidx.core.widget.ContentLoadingProgressBar docipContractShowLoading,
      android.widget.ScrollView docipContractShowScroll,
      android.widget.Button docipContractShowToSignBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipContractShowArea = docipContractShowArea;
    this.docipContractShowConfirmLayout = docipContractShowConfirmLayout;
    this.docipContractShowImageView = docipContractShowImageView;
    this.docipContractShowLoading = docipContractShowLoading;
    this.docipContractShowScroll = docipContractShowScroll;
    this.docipContractShowToSignBtn = docipContractShowToSignBtn;
  }

  /**
   * Implemented by a subclass, which stores the presenter and schedules a rebind.
   */
  public abstract void setPresenter(@Nullable com.solvezo.zhenlipai.doctorip.presenter.RenewContractPresenter presenter);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.presenter.RenewContractPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Implemented by a subclass alongside setPresenter; both variables belong to the same binding.
   */
  public abstract void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel viewModel);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocipRenewContractSignatureActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and forwards to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipRenewContractSignatureActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching only when attachToRoot is true, and returns its
    // binding.
    return ViewDataBinding.<DocipRenewContractSignatureActivityBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_renew_contract_signature_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DocipRenewContractSignatureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipRenewContractSignatureActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false attach give a detached tree.
    return ViewDataBinding.<DocipRenewContractSignatureActivityBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_renew_contract_signature_activity, null, false, component);
  }

  public static DocipRenewContractSignatureActivityBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipRenewContractSignatureActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from docip_renew_contract_signature_activity.
    return (DocipRenewContractSignatureActivityBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_renew_contract_signature_activity);
  }
}
