/*
 * Declares the typed binding for the canceled-download row layout. It carries one nullable
 * DownloadRecord plus static factories that inflate that layout or attach to an existing view from
 * it. Each factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same
 * layout resource, and the library returns the matching concrete binding. setDownloadRecord is
 * abstract and leaves the refresh to the subclass, while getDownloadRecord just returns the stored
 * record.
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

public abstract class DocipDownloadRecordItemCanceledBinding extends ViewDataBinding {
  /**
   * Record last passed to setDownloadRecord, null until one is set. The subclass reads it when it
   * refreshes the row.
   */
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.database.DownloadRecord mDownloadRecord;

  protected DocipDownloadRecordItemCanceledBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDownloadRecord(@Nullable com.solvezo.zhenlipai.doctorip.database.DownloadRecord downloadRecord);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.database.DownloadRecord getDownloadRecord() {
    return mDownloadRecord;
  }

  @NonNull
  public static DocipDownloadRecordItemCanceledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipDownloadRecordItemCanceledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the row is added to root at once; a list that attaches rows
    // itself must pass false here.
    return ViewDataBinding.<DocipDownloadRecordItemCanceledBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_canceled, root, attachToRoot, component);
  }

  @NonNull
  public static DocipDownloadRecordItemCanceledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipDownloadRecordItemCanceledBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<DocipDownloadRecordItemCanceledBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_canceled, null, false, component);
  }

  public static DocipDownloadRecordItemCanceledBinding bind(@NonNull View view) {
    // The view must be the root of this canceled-row layout for the cast to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipDownloadRecordItemCanceledBinding bind(@NonNull View view, @Nullable Object component) {
    return (DocipDownloadRecordItemCanceledBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_canceled);
  }
}
