/*
 * Declares the binding for the literature_download_request_dialog layout. It exposes the close
 * ImageView as a final field and holds a DownloadRequestViewModel as a bindable variable.
 * Instances come from inflating the layout or from attaching to a view already inflated from it.
 * setViewModel is abstract, and LiteratureDownloadRequestDialogBindingImpl implements it and
 * drives the views.
 */
package com.solvezo.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.literature.ui.dialog.DownloadRequestViewModel;

public abstract class LiteratureDownloadRequestDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView literatureDownloadRequestDialogClose;

  /**
   * Bindable so observers hear when it is replaced; getViewModel returns it as stored, possibly
   * null.
   */
  @Bindable
  protected DownloadRequestViewModel mViewModel;

  /**
   * The close ImageView is located by the caller before construction; _localFieldCount is the
   * number of observed slots a subclass keeps.
   */
  protected LiteratureDownloadRequestDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView literatureDownloadRequestDialogClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.literatureDownloadRequestDialogClose = literatureDownloadRequestDialogClose;
  }

  public abstract void setViewModel(@Nullable DownloadRequestViewModel viewModel);

  @Nullable
  public DownloadRequestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LiteratureDownloadRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiteratureDownloadRequestDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated dialog view is added to root; otherwise root only
    // supplies layout params.
    return ViewDataBinding.<LiteratureDownloadRequestDialogBinding>inflateInternal(inflater,
        com.solvezo.literature.R.layout.literature_download_request_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LiteratureDownloadRequestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiteratureDownloadRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, which suits content handed to a dialog
    // afterwards.
    return ViewDataBinding.<LiteratureDownloadRequestDialogBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_download_request_dialog, null, false, component);
  }

  public static LiteratureDownloadRequestDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiteratureDownloadRequestDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to an already inflated view of this layout; the base bind result is cast to this
    // type.
    return (LiteratureDownloadRequestDialogBinding)bind(component, view, com.solvezo.literature.R.layout.literature_download_request_dialog);
  }
}
