/*
 * Abstract data-binding base for the home_v6_me_fragment layout. It exposes five views from that
 * layout as final fields and holds two bindable variables, a click listener and a MeMainViewModel,
 * whose setters a subclass must implement so that changes get applied to the views. The static
 * inflate and bind methods send every request to ViewDataBinding with this layout's id, using the
 * default binding component unless the caller passes one.
 */
package com.solvezo.features.homev6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.features.homev6.MeMainViewModel;
import com.solvezo.features.homev6.R;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

public abstract class HomeV6MeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CircleHeadView homeV4MeUserPortrait;

  @NonNull
  public final ImageView homeV6MeSetting;

  @NonNull
  public final CheckBox meAttestationText;

  @NonNull
  public final ContentLoadingProgressBar meLoadingProgress;

  @NonNull
  public final TextView meUserNickname;

  /**
   * Written by the subclass's setter and read back by getUiClickListener; it stays null until a
   * listener is set.
   */
  @Bindable
  protected View.OnClickListener mUiClickListener;

  /**
   * Holds whatever view model was last passed to setViewModel, and may be null; the subclass reads
   * it when it recomputes the bound values.
   */
  @Bindable
  protected MeMainViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the base class tracks;
   * HomeV6MeFragmentBindingImpl passes 3, one for each LiveData it observes.
   */
  protected HomeV6MeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleHeadView homeV4MeUserPortrait, ImageView homeV6MeSetting, CheckBox meAttestationText,
      ContentLoadingProgressBar meLoadingProgress, TextView meUserNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeV4MeUserPortrait = homeV4MeUserPortrait;
    this.homeV6MeSetting = homeV6MeSetting;
    this.meAttestationText = meAttestationText;
    this.meLoadingProgress = meLoadingProgress;
    this.meUserNickname = meUserNickname;
  }

  /**
   * Implementations must store the listener in mUiClickListener and schedule a rebind, otherwise
   * the views keep the old listener.
   */
  public abstract void setUiClickListener(@Nullable View.OnClickListener uiClickListener);

  @Nullable
  public View.OnClickListener getUiClickListener() {
    return mUiClickListener;
  }

  public abstract void setViewModel(@Nullable MeMainViewModel viewModel);

  @Nullable
  public MeMainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; if attachToRoot is true, root must be non-null for the inflated
   * view to be added to it.
   */
  @NonNull
  public static HomeV6MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeV6MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the matching binding object in a single call.
    return ViewDataBinding.<HomeV6MeFragmentBinding>inflateInternal(inflater, R.layout.home_v6_me_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HomeV6MeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeV6MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and the caller has to
    // add it to a parent.
    return ViewDataBinding.<HomeV6MeFragmentBinding>inflateInternal(inflater, R.layout.home_v6_me_fragment, null, false, component);
  }

  /**
   * For a view already inflated from home_v6_me_fragment; the default component is used.
   */
  public static HomeV6MeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeV6MeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from this layout, since the lookup is keyed on
    // R.layout.home_v6_me_fragment.
    return (HomeV6MeFragmentBinding)bind(component, view, R.layout.home_v6_me_fragment);
  }
}
