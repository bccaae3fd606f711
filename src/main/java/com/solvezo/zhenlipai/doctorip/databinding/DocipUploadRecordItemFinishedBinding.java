/*
 * Abstract binding for docip_upload_record_item_finished. It exposes one CheckBox and one bindable
 * UploadRecord variable, and a subclass supplies the setter. The static inflate and bind factories
 * resolve to that layout resource. Those without a component argument use DataBindingUtil's
 * default component.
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

public abstract class DocipUploadRecordItemFinishedBinding extends ViewDataBinding {
  /**
   * Final and non-null; it is assigned once from the view passed to the constructor.
   */
  @NonNull
  public final android.widget.CheckBox docipUploadRecordCheckBtn;

  /**
   * Null until setUploadRecord runs; getUploadRecord returns it unchanged.
   */
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.database.UploadRecord mUploadRecord;

  /**
   * A subclass passes the CheckBox it located in the layout.
   */
  protected DocipUploadRecordItemFinishedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox docipUploadRecordCheckBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipUploadRecordCheckBtn = docipUploadRecordCheckBtn;
  }

  /**
   * A subclass stores the record and requests a rebind.
   */
  public abstract void setUploadRecord(@Nullable com.solvezo.zhenlipai.doctorip.database.UploadRecord uploadRecord);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.database.UploadRecord getUploadRecord() {
    return mUploadRecord;
  }

  @NonNull
  public static DocipUploadRecordItemFinishedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipUploadRecordItemFinishedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the finished layout under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<DocipUploadRecordItemFinishedBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_finished, root, attachToRoot, component);
  }

  @NonNull
  public static DocipUploadRecordItemFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipUploadRecordItemFinishedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false attach give a detached tree.
    return ViewDataBinding.<DocipUploadRecordItemFinishedBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_finished, null, false, component);
  }

  public static DocipUploadRecordItemFinishedBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipUploadRecordItemFinishedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from docip_upload_record_item_finished.
    return (DocipUploadRecordItemFinishedBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_finished);
  }
}
