/*
 * Declares the binding for the literature_filter_no_option layout. It exposes two Spinners,
 * literatureFilterItemFieldList and literatureFilterItemOpList, as final fields and holds a
 * FieldOption and an AdvanceSearchFilterPresenter as bindable variables. Instances come from
 * inflating the layout or from attaching to a view already inflated from it, and each overload
 * passes the same layout resource to ViewDataBinding. Both setters are abstract, so storing the
 * variables and refreshing the Spinners falls to a subclass.
 */
package com.solvezo.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.literature.bean.FieldOption;
import com.solvezo.literature.ui.search.AdvanceSearchFilterPresenter;

public abstract class LiteratureFilterNoOptionBinding extends ViewDataBinding {
  @NonNull
  public final Spinner literatureFilterItemFieldList;

  @NonNull
  public final Spinner literatureFilterItemOpList;

  /**
   * Bindable so replacing it is reported through notifyPropertyChanged; getFieldOption returns it
   * as stored, possibly null.
   */
  @Bindable
  protected FieldOption mFieldOption;

  @Bindable
  protected AdvanceSearchFilterPresenter mFilterPresenter;

  /**
   * Both Spinners are located by the caller before construction, and _localFieldCount is the
   * number of observed slots a subclass keeps.
   */
  protected LiteratureFilterNoOptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Spinner literatureFilterItemFieldList, Spinner literatureFilterItemOpList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.literatureFilterItemFieldList = literatureFilterItemFieldList;
    this.literatureFilterItemOpList = literatureFilterItemOpList;
  }

  /**
   * Abstract: the subclass decides how a new FieldOption reaches the Spinners; null is accepted.
   */
  public abstract void setFieldOption(@Nullable FieldOption fieldOption);

  @Nullable
  public FieldOption getFieldOption() {
    return mFieldOption;
  }

  public abstract void setFilterPresenter(@Nullable AdvanceSearchFilterPresenter filterPresenter);

  @Nullable
  public AdvanceSearchFilterPresenter getFilterPresenter() {
    return mFilterPresenter;
  }

  @NonNull
  public static LiteratureFilterNoOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiteratureFilterNoOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<LiteratureFilterNoOptionBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_filter_no_option, root, attachToRoot, component);
  }

  @NonNull
  public static LiteratureFilterNoOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiteratureFilterNoOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result gets no container layout params until it is added
    // somewhere.
    return ViewDataBinding.<LiteratureFilterNoOptionBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_filter_no_option, null, false, component);
  }

  /**
   * Wraps a view already inflated from literature_filter_no_option instead of inflating a new one.
   */
  public static LiteratureFilterNoOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiteratureFilterNoOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type.
    return (LiteratureFilterNoOptionBinding)bind(component, view, com.solvezo.literature.R.layout.literature_filter_no_option);
  }
}
