/*
 * Declares the binding API for the docip_download_record_item_waiting layout: the bindable
 * DownloadRecord field, its getter and static factories. Each inflate overload ends in
 * inflateInternal with that layout id, and each bind overload uses the same id. Overloads without
 * a component argument pass DataBindingUtil's default component. No view is exposed as a public
 * field, and the constructor takes no view arguments.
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

public abstract class DocipDownloadRecordItemWaitingBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setDownloadRecord, and null until that is called.
   */
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.database.DownloadRecord mDownloadRecord;

  protected DocipDownloadRecordItemWaitingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDownloadRecord(@Nullable com.solvezo.zhenlipai.doctorip.database.DownloadRecord downloadRecord);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.database.DownloadRecord getDownloadRecord() {
    return mDownloadRecord;
  }

  @NonNull
  public static DocipDownloadRecordItemWaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipDownloadRecordItemWaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipDownloadRecordItemWaitingBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_waiting, root, attachToRoot, component);
  }

  @NonNull
  public static DocipDownloadRecordItemWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipDownloadRecordItemWaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DocipDownloadRecordItemWaitingBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_waiting, null, false, component);
  }

  public static DocipDownloadRecordItemWaitingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipDownloadRecordItemWaitingBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view built from this layout, then narrows it to this type.
    return (DocipDownloadRecordItemWaitingBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_waiting);
  }
}
