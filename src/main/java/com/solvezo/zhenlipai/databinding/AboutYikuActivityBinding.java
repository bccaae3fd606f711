/*
 * Gives typed access to the views of the about_yiku_activity layout and creates or attaches the
 * binding for it. The three inflate overloads all reach ViewDataBinding.inflateInternal with the
 * layout id. The two bind overloads attach to a view tree that is already inflated. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), so callers normally
 * never supply one. The view fields are filled by a subclass constructor that passes the views it
 * located.
 */
package com.solvezo.zhenlipai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.R;

/**
 * Binding for about_yiku_activity. Each field is a view from that layout, assigned once in the constructor.
 */
public abstract class AboutYikuActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RelativeLayout mePtgy;

  @NonNull
  public final RelativeLayout relGpf;

  @NonNull
  public final RelativeLayout relYhxy;

  @NonNull
  public final RelativeLayout relYszc;

  @NonNull
  public final TextView tvVersion;

  /**
   * Views arrive already located and in a fixed order; _localFieldCount is the number of observed
   * fields and goes straight to ViewDataBinding, which is 0 for the subclass in this package.
   */
  protected AboutYikuActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llBack, RelativeLayout mePtgy, RelativeLayout relGpf, RelativeLayout relYhxy, RelativeLayout relYszc, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBack = llBack;
    this.mePtgy = mePtgy;
    this.relGpf = relGpf;
    this.relYhxy = relYhxy;
    this.relYszc = relYszc;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static AboutYikuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component-taking overload with the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static AboutYikuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: with attachToRoot false, root only
    // supplies layout parameters.
    return ViewDataBinding.<AboutYikuActivityBinding>inflateInternal(inflater, R.layout.about_yiku_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AboutYikuActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AboutYikuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach give a detached view tree with no parent layout parameters,
    // suitable for setContentView.
    return ViewDataBinding.<AboutYikuActivityBinding>inflateInternal(inflater, R.layout.about_yiku_activity, null, false, component);
  }

  public static AboutYikuActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutYikuActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library check the view belongs to this layout before the result is
    // cast to this type.
    return (AboutYikuActivityBinding)bind(component, view, R.layout.about_yiku_activity);
  }
}
