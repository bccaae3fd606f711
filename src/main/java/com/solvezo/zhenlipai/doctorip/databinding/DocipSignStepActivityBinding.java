/*
 * Ties the sign-step screen layout to Java code. It holds the six views from
 * R.layout.docip_sign_step_activity that the code reaches by ID, plus two bindable variables: a
 * SignatureOperationProcessor and a MultiSignatureLogicViewModel. The setters are abstract, so a
 * subclass decides how a new value marks the layout for rebinding, while the getters only return
 * the stored fields. The overloads without a component pass DataBindingUtil's default component to
 * the overloads that take one, and those end in inflateInternal or bind on the same layout
 * resource.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor;
import com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel;

public abstract class DocipSignStepActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout docipContractShowArea;

  @NonNull
  public final LinearLayout docipContractShowConfirmLayout;

  @NonNull
  public final ContractImageView docipContractShowImageView;

  @NonNull
  public final LinearLayout docipContractShowLoading;

  @NonNull
  public final ScrollView docipContractShowScroll;

  @NonNull
  public final Button docipContractShowToSignBtn;

  /**
   * Null until a subclass's setProcessor stores a value; getProcessor returns exactly this field.
   */
  @Bindable
  protected SignatureOperationProcessor mProcessor;

  @Bindable
  protected MultiSignatureLogicViewModel mViewModel;

  /**
   * _localFieldCount goes to the superclass, which sizes its table of observed fields by it; the
   * view references are final and set only here.
   */
  protected DocipSignStepActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout docipContractShowArea, LinearLayout docipContractShowConfirmLayout,
      ContractImageView docipContractShowImageView, LinearLayout docipContractShowLoading,
      ScrollView docipContractShowScroll, Button docipContractShowToSignBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipContractShowArea = docipContractShowArea;
    this.docipContractShowConfirmLayout = docipContractShowConfirmLayout;
    this.docipContractShowImageView = docipContractShowImageView;
    this.docipContractShowLoading = docipContractShowLoading;
    this.docipContractShowScroll = docipContractShowScroll;
    this.docipContractShowToSignBtn = docipContractShowToSignBtn;
  }

  /**
   * An implementation must assign mProcessor, because getProcessor reads that field rather than
   * anything the setter computes.
   */
  public abstract void setProcessor(@Nullable SignatureOperationProcessor processor);

  @Nullable
  public SignatureOperationProcessor getProcessor() {
    return mProcessor;
  }

  /**
   * Same contract as setProcessor: getViewModel only sees what an implementation stores in
   * mViewModel.
   */
  public abstract void setViewModel(@Nullable MultiSignatureLogicViewModel viewModel);

  @Nullable
  public MultiSignatureLogicViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocipSignStepActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipSignStepActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<DocipSignStepActivityBinding>inflateInternal(inflater, R.layout.docip_sign_step_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DocipSignStepActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipSignStepActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false mean the inflated tree gets no parent layout parameters
    // and stays detached.
    return ViewDataBinding.<DocipSignStepActivityBinding>inflateInternal(inflater, R.layout.docip_sign_step_activity, null, false, component);
  }

  public static DocipSignStepActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipSignStepActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is docip_sign_step_activity, which is why that
    // resource ID is passed alongside the view.
    return (DocipSignStepActivityBinding)bind(component, view, R.layout.docip_sign_step_activity);
  }
}
