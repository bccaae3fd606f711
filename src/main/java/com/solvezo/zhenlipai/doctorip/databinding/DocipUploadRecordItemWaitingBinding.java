/*
 * Declares the binding type for the waiting-upload row layout. It carries only the bound
 * UploadRecord and no button view, and its static inflate and bind overloads create instances
 * through ViewDataBinding. Subclasses implement setUploadRecord, which must write mUploadRecord so
 * that getUploadRecord returns the record.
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

public abstract class DocipUploadRecordItemWaitingBinding extends ViewDataBinding {
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.database.UploadRecord mUploadRecord;

  /**
   * Takes no view arguments since this layout exposes no views by id to callers.
   */
  protected DocipUploadRecordItemWaitingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setUploadRecord(@Nullable com.solvezo.zhenlipai.doctorip.database.UploadRecord uploadRecord);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.database.UploadRecord getUploadRecord() {
    return mUploadRecord;
  }

  @NonNull
  public static DocipUploadRecordItemWaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default DataBindingComponent; with attachToRoot false, root supplies only
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipUploadRecordItemWaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the waiting layout and returns the binding created for it, cast to
    // this type.
    return ViewDataBinding.<DocipUploadRecordItemWaitingBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_waiting, root, attachToRoot, component);
  }

  @NonNull
  public static DocipUploadRecordItemWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipUploadRecordItemWaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller adds the returned root view to a container.
    return ViewDataBinding.<DocipUploadRecordItemWaitingBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_waiting, null, false, component);
  }

  public static DocipUploadRecordItemWaitingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipUploadRecordItemWaitingBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from the waiting layout, because the result is cast to this
    // type.
    return (DocipUploadRecordItemWaitingBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_waiting);
  }
}
