package com.solvezo.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvezo.literature.ui.subscribe.SubscribeViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class LiteratureSubscribeDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button literatureSubscribeButtonClose;

  @NonNull
  public final Button literatureSubscribeButtonConfirm;

  @NonNull
  public final Flow literatureSubscribeTagsFlow;

  @NonNull
  public final ConstraintLayout literatureSubscribeTagsLayout;

  @Bindable
  protected SubscribeViewModel mViewModel;

  protected LiteratureSubscribeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button literatureSubscribeButtonClose, Button literatureSubscribeButtonConfirm, Flow literatureSubscribeTagsFlow, ConstraintLayout literatureSubscribeTagsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.literatureSubscribeButtonClose = literatureSubscribeButtonClose;
    this.literatureSubscribeButtonConfirm = literatureSubscribeButtonConfirm;
    this.literatureSubscribeTagsFlow = literatureSubscribeTagsFlow;
    this.literatureSubscribeTagsLayout = literatureSubscribeTagsLayout;
  }

  public abstract void setViewModel(@Nullable SubscribeViewModel viewModel);

  @Nullable
  public SubscribeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LiteratureSubscribeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_subscribe_dialog, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureSubscribeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiteratureSubscribeDialogBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_subscribe_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LiteratureSubscribeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_subscribe_dialog, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureSubscribeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiteratureSubscribeDialogBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_subscribe_dialog, null, false, component);
  }

  public static LiteratureSubscribeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LiteratureSubscribeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiteratureSubscribeDialogBinding)bind(component, view, com.solvezo.literature.R.layout.literature_subscribe_dialog);
  }
}
