/*
 * Abstract binding for the docip_contract_list_activity layout. It exposes the loading progress
 * bar and the MoreRecyclerView so the host can drive them directly, and holds the
 * ContractListViewModel that the subclass binds to the remaining views. The static inflate and
 * bind methods create the binding for this layout.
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

public abstract class DocipContractListActivityBinding extends ViewDataBinding {
  /**
   * Public so the host can show or hide loading itself; executeBindings never touches it.
   */
  @NonNull
  public final androidx.core.widget.ContentLoadingProgressBar docipContractListPb;

  /**
   * The host sets up this list itself; the subclass binds nothing to it.
   */
  @NonNull
  public final com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView docipContractListView;

  @Bindable
  protected com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel mViewModel;

  /**
   * The subclass passes these two views from slots 1 and 2 of its mapped view array.
   */
  protected DocipContractListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.core.widget.ContentLoadingProgressBar docipContractListPb,
      com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView docipContractListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipContractListPb = docipContractListPb;
    this.docipContractListView = docipContractListView;
  }

  public abstract void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel viewModel);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocipContractListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; the deprecated four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipContractListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipContractListActivityBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_contract_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DocipContractListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it is not attached and gets no container layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipContractListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DocipContractListActivityBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_contract_list_activity, null, false, component);
  }

  public static DocipContractListActivityBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipContractListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class ViewDataBinding builds for the view.
    return (DocipContractListActivityBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_contract_list_activity);
  }
}
