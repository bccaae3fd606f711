/*
 * Declares the binding for the id-card activity layout. It exposes the progress bar
 * signv2IdcardSending and holds a bindable IdCardViewModel. Its inflate and bind factories are
 * keyed on R.layout.signv2_idcard_activity. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated variants. setViewModel is abstract, so
 * the subclass stores the model and schedules the view refresh, and getViewModel returns what was
 * stored.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel;

public abstract class Signv2IdcardActivityBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar signv2IdcardSending;

  /**
   * This is the observable "viewModel" property. It may be null before the subclass setter is
   * called.
   */
  @Bindable
  protected IdCardViewModel mViewModel;

  /**
   * Only the progress bar is passed in as a view. _localFieldCount is handed to ViewDataBinding to
   * reserve observable slots.
   */
  protected Signv2IdcardActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentLoadingProgressBar signv2IdcardSending) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signv2IdcardSending = signv2IdcardSending;
  }

  public abstract void setViewModel(@Nullable IdCardViewModel viewModel);

  @Nullable
  public IdCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static Signv2IdcardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root is detached, so the caller is responsible for placing it, for example with
    // setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Signv2IdcardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Signv2IdcardActivityBinding>inflateInternal(inflater, R.layout.signv2_idcard_activity, null, false, component);
  }

  @NonNull
  public static Signv2IdcardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Signv2IdcardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root.
    return ViewDataBinding.<Signv2IdcardActivityBinding>inflateInternal(inflater, R.layout.signv2_idcard_activity, root, attachToRoot, component);
  }

  @NonNull
  public static Signv2IdcardActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Signv2IdcardActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout. The cast relies on the
    // layout id given here.
    return (Signv2IdcardActivityBinding)bind(component, view, R.layout.signv2_idcard_activity);
  }
}
