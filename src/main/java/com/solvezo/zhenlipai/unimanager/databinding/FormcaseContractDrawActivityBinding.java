/*
 * Declares the view handles and bindable variables for the contract drawing screen's layout,
 * formcase_contract_draw_activity. The static inflate and bind methods pass that layout ID to
 * ViewDataBinding, which builds the concrete subclass and fills the nine view fields through the
 * protected constructor. The presenter and view model are held here as nullable fields. Setting
 * them is left abstract so the subclass can record what must be redrawn.
 */
package com.solvezo.zhenlipai.unimanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.formcase.ContractDrawActivity;
import com.solvezo.formcase.ContractDrawViewModel;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.unimanager.R;

public abstract class FormcaseContractDrawActivityBinding extends ViewDataBinding {
  /**
   * Each view field is non-null and final, assigned once in the constructor from the views
   * resolved in the layout, so callers may read them directly.
   */
  @NonNull
  public final LinearLayout docipContractShowConfirmLayout;

  @NonNull
  public final ImageView formcaseContractBack;

  @NonNull
  public final FrameLayout formcaseContractBottomBar;

  @NonNull
  public final LinearLayout formcaseContractEmptyLayout;

  @NonNull
  public final TextView formcaseContractEmptyMessage;

  @NonNull
  public final Button formcaseContractSign;

  @NonNull
  public final Button formcaseContractSubmit;

  @NonNull
  public final TextView formcaseContractTitle;

  @NonNull
  public final ContractImageView formcaseImageView;

  /**
   * Stays null until setPresenter is called, and getPresenter returns null until then.
   */
  @Bindable
  protected ContractDrawActivity.Presenter mPresenter;

  @Bindable
  protected ContractDrawViewModel mViewModel;

  /**
   * _localFieldCount is how many observable values the subclass watches; the view arguments arrive
   * already cast to their widget types.
   */
  protected FormcaseContractDrawActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout docipContractShowConfirmLayout, ImageView formcaseContractBack,
      FrameLayout formcaseContractBottomBar, LinearLayout formcaseContractEmptyLayout,
      TextView formcaseContractEmptyMessage, Button formcaseContractSign, Button formcaseContractSubmit,
      TextView formcaseContractTitle, ContractImageView formcaseImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipContractShowConfirmLayout = docipContractShowConfirmLayout;
    this.formcaseContractBack = formcaseContractBack;
    this.formcaseContractBottomBar = formcaseContractBottomBar;
    this.formcaseContractEmptyLayout = formcaseContractEmptyLayout;
    this.formcaseContractEmptyMessage = formcaseContractEmptyMessage;
    this.formcaseContractSign = formcaseContractSign;
    this.formcaseContractSubmit = formcaseContractSubmit;
    this.formcaseContractTitle = formcaseContractTitle;
    this.formcaseImageView = formcaseImageView;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true the new hierarchy is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FormcaseContractDrawActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormcaseContractDrawActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FormcaseContractDrawActivityBinding>inflateInternal(inflater, R.layout.formcase_contract_draw_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FormcaseContractDrawActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormcaseContractDrawActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root is detached and carries no parent layout
    // parameters until the caller adds it somewhere.
    return ViewDataBinding.<FormcaseContractDrawActivityBinding>inflateInternal(inflater, R.layout.formcase_contract_draw_activity, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the binding is built over the existing views
   * instead of inflating new ones.
   */
  public static FormcaseContractDrawActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FormcaseContractDrawActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FormcaseContractDrawActivityBinding)bind(component, view, R.layout.formcase_contract_draw_activity);
  }

  @Nullable
  public ContractDrawActivity.Presenter getPresenter() {
    return mPresenter;
  }

  @Nullable
  public ContractDrawViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the value and request a rebind so the views reflect the new presenter or
   * view model.
   */
  public abstract void setPresenter(@Nullable ContractDrawActivity.Presenter presenter);

  public abstract void setViewModel(@Nullable ContractDrawViewModel viewModel);
}
