package com.solvezo.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.literature.ui.result.ResultItemPresenter;
import java.lang.Boolean;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class LiteratureResultItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox literatureSearchResultCollectChk;

  @Bindable
  protected Boolean mEditMode;

  @Bindable
  protected ArticleItem mItem;

  @Bindable
  protected ResultItemPresenter mPresenter;

  protected LiteratureResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox literatureSearchResultCollectChk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.literatureSearchResultCollectChk = literatureSearchResultCollectChk;
  }

  public abstract void setEditMode(@Nullable Boolean editMode);

  @Nullable
  public Boolean getEditMode() {
    return mEditMode;
  }

  public abstract void setItem(@Nullable ArticleItem item);

  @Nullable
  public ArticleItem getItem() {
    return mItem;
  }

  public abstract void setPresenter(@Nullable ResultItemPresenter presenter);

  @Nullable
  public ResultItemPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static LiteratureResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_result_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiteratureResultItemBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_result_item, root, attachToRoot, component);
  }

  @NonNull
  public static LiteratureResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_result_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiteratureResultItemBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_result_item, null, false, component);
  }

  public static LiteratureResultItemBinding bind(@NonNull View view) {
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
  public static LiteratureResultItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiteratureResultItemBinding)bind(component, view, com.solvezo.literature.R.layout.literature_result_item);
  }
}
