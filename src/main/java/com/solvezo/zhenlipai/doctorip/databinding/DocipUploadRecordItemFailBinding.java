/*
 * Abstract binding for docip_upload_record_item_fail. It exposes one view, typed only as View, and
 * one bindable UploadRecord variable whose setter a subclass supplies. The static inflate and bind
 * factories tie the binding to that layout resource. Those without a component argument forward
 * DataBindingUtil's default component.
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

public abstract class DocipUploadRecordItemFailBinding extends ViewDataBinding {
  /**
   * Typed as plain View; it is set once in the constructor.
   */
  @NonNull
  public final android.view.View docipUploadRecordRetryBtn;

  /**
   * Null until setUploadRecord runs; the getter returns it unchanged.
   */
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.database.UploadRecord mUploadRecord;

  protected DocipUploadRecordItemFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View docipUploadRecordRetryBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipUploadRecordRetryBtn = docipUploadRecordRetryBtn;
  }

  /**
   * A subclass stores the record, flags it dirty and requests a rebind.
   */
  public abstract void setUploadRecord(@Nullable com.solvezo.zhenlipai.doctorip.database.UploadRecord uploadRecord);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.database.UploadRecord getUploadRecord() {
    return mUploadRecord;
  }

  @NonNull
  public static DocipUploadRecordItemFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipUploadRecordItemFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the fail layout under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<DocipUploadRecordItemFailBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_fail, root, attachToRoot, component);
  }

  @NonNull
  public static DocipUploadRecordItemFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipUploadRecordItemFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and no attach leave the view detached.
    return ViewDataBinding.<DocipUploadRecordItemFailBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_fail, null, false, component);
  }

  public static DocipUploadRecordItemFailBinding bind(@NonNull View view) {
    // Binds an existing view from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipUploadRecordItemFailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from docip_upload_record_item_fail.
    return (DocipUploadRecordItemFailBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_fail);
  }
}
