/*
 * Abstract binding for the multi_docip_sign_step_activity layout, holding six view references and
 * two bindable variables: a SignatureOperationProcessor and a MultiSignLogicViewModel. The setters
 * are abstract and left to a concrete subclass, while the getters return the protected fields that
 * the subclass assigns. The static factories either inflate the layout or attach to an already
 * inflated view. The deprecated overloads take an explicit binding component; the others pass
 * DataBindingUtil's default component.
 */
package com.solvezo.zhenlipai.databinding;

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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.MultiSignLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor;

public abstract class MultiDocipSignStepActivityBinding extends ViewDataBinding {

  /**
   * Each view field is final and assigned once in the constructor from views the subclass finds in
   * the layout.
   */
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
   * Only a subclass setter assigns this, so it stays null until setProcessor is called; the same
   * holds for mViewModel.
   */
  @Bindable
  protected SignatureOperationProcessor mProcessor;

  @Bindable
  protected MultiSignLogicViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the view
   * references are stored as given.
   */
  protected MultiDocipSignStepActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout docipContractShowArea,
      LinearLayout docipContractShowConfirmLayout, ContractImageView docipContractShowImageView,
      LinearLayout docipContractShowLoading, ScrollView docipContractShowScroll,
      Button docipContractShowToSignBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipContractShowArea = docipContractShowArea;
    this.docipContractShowConfirmLayout = docipContractShowConfirmLayout;
    this.docipContractShowImageView = docipContractShowImageView;
    this.docipContractShowLoading = docipContractShowLoading;
    this.docipContractShowScroll = docipContractShowScroll;
    this.docipContractShowToSignBtn = docipContractShowToSignBtn;
  }

  public abstract void setProcessor(@Nullable SignatureOperationProcessor processor);

  @Nullable
  public SignatureOperationProcessor getProcessor() {
    return mProcessor;
  }

  public abstract void setViewModel(@Nullable MultiSignLogicViewModel viewModel);

  @Nullable
  public MultiSignLogicViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; when attachToRoot is true, the inflated layout is added to root.
   */
  @NonNull
  public static MultiDocipSignStepActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiDocipSignStepActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding that data binding
    // creates for it, cast to this type.
    return ViewDataBinding.<MultiDocipSignStepActivityBinding>inflateInternal(inflater, R.layout.multi_docip_sign_step_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MultiDocipSignStepActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiDocipSignStepActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MultiDocipSignStepActivityBinding>inflateInternal(inflater, R.layout.multi_docip_sign_step_activity, null, false, component);
  }

  /**
   * Expects the root view of an already inflated multi_docip_sign_step_activity layout and uses
   * the default component.
   */
  public static MultiDocipSignStepActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiDocipSignStepActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MultiDocipSignStepActivityBinding)bind(component, view, R.layout.multi_docip_sign_step_activity);
  }
}
