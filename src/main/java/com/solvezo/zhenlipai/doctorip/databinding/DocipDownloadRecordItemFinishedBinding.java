/*
 * Declares the typed binding for the finished-download row layout. It holds a nullable
 * DownloadRecord and exposes the row's CheckBox as a public field. The check box comes in through
 * the constructor, so it is set once and never null afterwards, and the subclass drives its
 * checked state from the record. The static inflate and bind overloads map to ViewDataBinding
 * calls with the same layout resource and return the concrete subclass the library pairs with that
 * layout.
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

public abstract class DocipDownloadRecordItemFinishedBinding extends ViewDataBinding {
  /**
   * Public so callers can react to taps; its checked state is overwritten from the record on every
   * rebind.
   */
  @NonNull
  public final android.widget.CheckBox docipDownloadRecordCheckBtn;

  @Bindable
  protected com.solvezo.zhenlipai.doctorip.database.DownloadRecord mDownloadRecord;

  protected DocipDownloadRecordItemFinishedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox docipDownloadRecordCheckBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipDownloadRecordCheckBtn = docipDownloadRecordCheckBtn;
  }

  public abstract void setDownloadRecord(@Nullable com.solvezo.zhenlipai.doctorip.database.DownloadRecord downloadRecord);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.database.DownloadRecord getDownloadRecord() {
    return mDownloadRecord;
  }

  @NonNull
  public static DocipDownloadRecordItemFinishedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipDownloadRecordItemFinishedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root immediately; pass false when a list attaches rows on
    // its own.
    return ViewDataBinding.<DocipDownloadRecordItemFinishedBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_finished, root, attachToRoot, component);
  }

  @NonNull
  public static DocipDownloadRecordItemFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipDownloadRecordItemFinishedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so root layout parameters are not resolved and the view is returned unattached.
    return ViewDataBinding.<DocipDownloadRecordItemFinishedBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_finished, null, false, component);
  }

  public static DocipDownloadRecordItemFinishedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipDownloadRecordItemFinishedBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only when the view is the root of this finished-row layout; otherwise the cast to this
    // type does not hold.
    return (DocipDownloadRecordItemFinishedBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_finished);
  }
}
