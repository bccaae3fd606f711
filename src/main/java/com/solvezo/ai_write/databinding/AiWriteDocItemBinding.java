package com.solvezo.ai_write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvezo.ai_write.bean.ArticleItem;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class AiWriteDocItemBinding extends ViewDataBinding {
  @Bindable
  protected ArticleItem mItem;

  protected AiWriteDocItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable ArticleItem item);

  @Nullable
  public ArticleItem getItem() {
    return mItem;
  }

  @NonNull
  public static AiWriteDocItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.ai_write_doc_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AiWriteDocItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AiWriteDocItemBinding>inflateInternal(inflater, com.solvezo.ai_write.R.layout.ai_write_doc_item, root, attachToRoot, component);
  }

  @NonNull
  public static AiWriteDocItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.ai_write_doc_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AiWriteDocItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AiWriteDocItemBinding>inflateInternal(inflater, com.solvezo.ai_write.R.layout.ai_write_doc_item, null, false, component);
  }

  public static AiWriteDocItemBinding bind(@NonNull View view) {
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
  public static AiWriteDocItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AiWriteDocItemBinding)bind(component, view, com.solvezo.ai_write.R.layout.ai_write_doc_item);
  }
}
