package com.solvezo.ai_write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.solvezo.ai_write.ui.docs.AiWriteDocumentListViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class AiWriteDocumentListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView aiWriteDocsList;

  @NonNull
  public final SwipeRefreshLayout aiWriteDocsRefresh;

  @Bindable
  protected AiWriteDocumentListViewModel mViewModel;

  protected AiWriteDocumentListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView aiWriteDocsList, SwipeRefreshLayout aiWriteDocsRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiWriteDocsList = aiWriteDocsList;
    this.aiWriteDocsRefresh = aiWriteDocsRefresh;
  }

  public abstract void setViewModel(@Nullable AiWriteDocumentListViewModel viewModel);

  @Nullable
  public AiWriteDocumentListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AiWriteDocumentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.ai_write_document_list_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AiWriteDocumentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AiWriteDocumentListFragmentBinding>inflateInternal(inflater, com.solvezo.ai_write.R.layout.ai_write_document_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AiWriteDocumentListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.ai_write_document_list_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AiWriteDocumentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AiWriteDocumentListFragmentBinding>inflateInternal(inflater, com.solvezo.ai_write.R.layout.ai_write_document_list_fragment, null, false, component);
  }

  public static AiWriteDocumentListFragmentBinding bind(@NonNull View view) {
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
  public static AiWriteDocumentListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AiWriteDocumentListFragmentBinding)bind(component, view, com.solvezo.ai_write.R.layout.ai_write_document_list_fragment);
  }
}
