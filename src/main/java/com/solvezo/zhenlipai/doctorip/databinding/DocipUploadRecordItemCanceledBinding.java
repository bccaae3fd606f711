/*
 * Declares the binding for the docip_upload_record_item_canceled layout, which holds one bindable
 * UploadRecord variable. Every inflate and bind factory ends in ViewDataBinding with that layout
 * id, using the default component unless one is passed. A concrete subclass supplies
 * setUploadRecord.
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

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;

public abstract class DocipUploadRecordItemCanceledBinding extends ViewDataBinding {
  /**
   * Variable bound into the layout; getUploadRecord returns it as stored, possibly null.
   */
  @Bindable
  protected UploadRecord mUploadRecord;

  /**
   * The local field count is passed straight to ViewDataBinding for the subclass's observed
   * fields.
   */
  protected DocipUploadRecordItemCanceledBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default binding component; root supplies layout params and is attached to only when
   * attachToRoot is true.
   */
  @NonNull
  public static DocipUploadRecordItemCanceledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipUploadRecordItemCanceledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipUploadRecordItemCanceledBinding>inflateInternal(inflater, R.layout.docip_upload_record_item_canceled, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static DocipUploadRecordItemCanceledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipUploadRecordItemCanceledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DocipUploadRecordItemCanceledBinding>inflateInternal(inflater, R.layout.docip_upload_record_item_canceled, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static DocipUploadRecordItemCanceledBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipUploadRecordItemCanceledBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the runtime pick the binding class for this view.
    return (DocipUploadRecordItemCanceledBinding)bind(component, view, R.layout.docip_upload_record_item_canceled);
  }

  @Nullable
  public UploadRecord getUploadRecord() {
    return mUploadRecord;
  }

  public abstract void setUploadRecord(@Nullable UploadRecord uploadRecord);
}
