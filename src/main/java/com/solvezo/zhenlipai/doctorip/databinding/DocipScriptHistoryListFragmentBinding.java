/*
 * Abstract binding contract for the docip_script_history_list_fragment layout. It exposes the
 * error layout, its title text and the MoreRecyclerView list, and holds two bindable variables: a
 * ScriptHistoryViewModel and a SwipeRefreshLayout.OnRefreshListener. The concrete subclass
 * implements both setters and drives visibility and refresh state from them. The static inflate
 * and bind methods create a binding, or attach one to an existing view, through ViewDataBinding.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;

public abstract class DocipScriptHistoryListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout docipListErrorLayout;

  @NonNull
  public final TextView docipListErrorTitle;

  @NonNull
  public final MoreRecyclerView docipScriptHistoryList;

  /**
   * Stored by setRefreshListener and handed to the layout's SwipeRefreshLayout on the next binding
   * pass, not immediately.
   */
  @Bindable
  protected SwipeRefreshLayout.OnRefreshListener mRefreshListener;

  /**
   * Source of the emptyShow and refreshing LiveData that the layout reacts to.
   */
  @Bindable
  protected ScriptHistoryViewModel mViewModel;

  /**
   * The subclass looks up the three views before calling this; _localFieldCount is how many
   * LiveData slots it observes.
   */
  protected DocipScriptHistoryListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout docipListErrorLayout, TextView docipListErrorTitle,
      MoreRecyclerView docipScriptHistoryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipListErrorLayout = docipListErrorLayout;
    this.docipListErrorTitle = docipListErrorTitle;
    this.docipScriptHistoryList = docipScriptHistoryList;
  }

  /**
   * Implemented by the subclass, which stores the listener and marks it dirty for the next pass.
   */
  public abstract void setRefreshListener(@Nullable SwipeRefreshLayout.OnRefreshListener refreshListener);

  @Nullable
  public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
    return mRefreshListener;
  }

  public abstract void setViewModel(@Nullable ScriptHistoryViewModel viewModel);

  @Nullable
  public ScriptHistoryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static DocipScriptHistoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipScriptHistoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipScriptHistoryListFragmentBinding>inflateInternal(inflater, R.layout.docip_script_history_list_fragment, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching; the caller places getRoot() in its own container.
   */
  @NonNull
  public static DocipScriptHistoryListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipScriptHistoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DocipScriptHistoryListFragmentBinding>inflateInternal(inflater, R.layout.docip_script_history_list_fragment, null, false, component);
  }

  /**
   * The view must be the root of an inflated docip_script_history_list_fragment hierarchy.
   */
  public static DocipScriptHistoryListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipScriptHistoryListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DocipScriptHistoryListFragmentBinding)bind(component, view, R.layout.docip_script_history_list_fragment);
  }
}
