/*
 * Declares the binding API for the docip_download_record_item_processing layout: a public handle
 * to the pause button, the bindable DownloadRecord field and static factories. Each inflate
 * overload ends in inflateInternal with that layout id, and each bind overload attaches to an
 * existing view of the same layout. Overloads without a component argument pass DataBindingUtil's
 * default component. A subclass supplies setDownloadRecord, which stores the record that
 * getDownloadRecord returns.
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

public abstract class DocipDownloadRecordItemProcessingBinding extends ViewDataBinding {
  /**
   * The subclass constructor passes this view in from slot 1 of its bindings array, so callers can
   * attach click listeners to it without a lookup.
   */
  @NonNull
  public final android.view.View docipDownloadRecordPauseBtn;

  /**
   * Written only by the subclass's setDownloadRecord, and null until that is called.
   */
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.database.DownloadRecord mDownloadRecord;

  protected DocipDownloadRecordItemProcessingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View docipDownloadRecordPauseBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipDownloadRecordPauseBtn = docipDownloadRecordPauseBtn;
  }

  public abstract void setDownloadRecord(@Nullable com.solvezo.zhenlipai.doctorip.database.DownloadRecord downloadRecord);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.database.DownloadRecord getDownloadRecord() {
    return mDownloadRecord;
  }

  @NonNull
  public static DocipDownloadRecordItemProcessingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipDownloadRecordItemProcessingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipDownloadRecordItemProcessingBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_processing, root, attachToRoot, component);
  }

  @NonNull
  public static DocipDownloadRecordItemProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipDownloadRecordItemProcessingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DocipDownloadRecordItemProcessingBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_processing, null, false, component);
  }

  public static DocipDownloadRecordItemProcessingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipDownloadRecordItemProcessingBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view built from this layout, then narrows it to this type.
    return (DocipDownloadRecordItemProcessingBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_processing);
  }
}
