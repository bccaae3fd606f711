/*
 * Holds fifteen views of the search_main_tab_activity layout as final fields, plus four bindable
 * variables: an activity, a pager adapter, a presenter and a view model. The setters are abstract,
 * so storing values and refreshing views are left to a concrete subclass. The getters here only
 * return the protected fields, which stay null until something writes them. Static inflate and
 * bind overloads without a component pass DataBindingUtil.getDefaultComponent() to deprecated
 * overloads. Those overloads call inflateInternal or bind with R.layout.search_main_tab_activity
 * and cast the result.
 */
package com.solvezo.zhenlipai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.search.SearchMainTabActivity;
import com.solvezo.zhenlipai.activity.home.search.SearchPresenter;
import com.solvezo.zhenlipai.activity.home.search.SearchViewModel;
import com.solvezo.zhenlipai.common.utils.widget.FlowLayout;

public abstract class SearchMainTabActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView search1;

  @NonNull
  public final TextView search3;

  @NonNull
  public final TextView search4;

  @NonNull
  public final TextView search5;

  @NonNull
  public final TextView search6;

  @NonNull
  public final TextView searchButtonTv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final TextView searchLiterature;

  @NonNull
  public final TextView searchMainClearHistoryTv;

  @NonNull
  public final FlowLayout searchMainHistoryFlow;

  @NonNull
  public final LinearLayout searchMainHistoryLayout;

  @NonNull
  public final ImageView searchMainTabBackBtn;

  @NonNull
  public final TabLayout searchMainTabBar;

  @NonNull
  public final ImageView searchMainTabClearBtn;

  @NonNull
  public final ViewPager searchMainTabPager;

  @Bindable
  protected SearchMainTabActivity mActivity;

  @Bindable
  protected PagerAdapter mPagerAdapter;

  @Bindable
  protected SearchPresenter mPresenter;

  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * _localFieldCount goes to the superclass unchanged. The fifteen views arrive already located
   * and are stored in parameter order.
   */
  protected SearchMainTabActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView search1, TextView search3, TextView search4, TextView search5,
      TextView search6, TextView searchButtonTv, EditText searchEt, TextView searchLiterature,
      TextView searchMainClearHistoryTv, FlowLayout searchMainHistoryFlow,
      LinearLayout searchMainHistoryLayout, ImageView searchMainTabBackBtn,
      TabLayout searchMainTabBar, ImageView searchMainTabClearBtn, ViewPager searchMainTabPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.search1 = search1;
    this.search3 = search3;
    this.search4 = search4;
    this.search5 = search5;
    this.search6 = search6;
    this.searchButtonTv = searchButtonTv;
    this.searchEt = searchEt;
    this.searchLiterature = searchLiterature;
    this.searchMainClearHistoryTv = searchMainClearHistoryTv;
    this.searchMainHistoryFlow = searchMainHistoryFlow;
    this.searchMainHistoryLayout = searchMainHistoryLayout;
    this.searchMainTabBackBtn = searchMainTabBackBtn;
    this.searchMainTabBar = searchMainTabBar;
    this.searchMainTabClearBtn = searchMainTabClearBtn;
    this.searchMainTabPager = searchMainTabPager;
  }

  /**
   * Declared abstract here. getActivity reads mActivity, so a value shows up there only if the
   * implementation writes that field.
   */
  public abstract void setActivity(@Nullable SearchMainTabActivity activity);

  /**
   * Same contract as setActivity, for mPagerAdapter.
   */
  public abstract void setPagerAdapter(@Nullable PagerAdapter pagerAdapter);

  /**
   * Same contract as setActivity, for mPresenter.
   */
  public abstract void setPresenter(@Nullable SearchPresenter presenter);

  /**
   * Same contract as setActivity, for mViewModel.
   */
  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  /**
   * Returns null until a setter has stored an activity.
   */
  @Nullable
  public SearchMainTabActivity getActivity() {
    return mActivity;
  }

  /**
   * Returns null until a setter has stored an adapter.
   */
  @Nullable
  public PagerAdapter getPagerAdapter() {
    return mPagerAdapter;
  }

  /**
   * Returns null until a setter has stored a presenter.
   */
  @Nullable
  public SearchPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Returns null until a setter has stored a view model.
   */
  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SearchMainTabActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @NonNull
  @Deprecated
  public static SearchMainTabActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchMainTabActivityBinding>inflateInternal(inflater, R.layout.search_main_tab_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SearchMainTabActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @NonNull
  @Deprecated
  public static SearchMainTabActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root is not attached to any
    // view group.
    return ViewDataBinding.<SearchMainTabActivityBinding>inflateInternal(inflater, R.layout.search_main_tab_activity, null, false, component);
  }

  public static SearchMainTabActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @Deprecated
  public static SearchMainTabActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from search_main_tab_activity, the layout id passed
    // to bind.
    return (SearchMainTabActivityBinding)bind(component, view, R.layout.search_main_tab_activity);
  }
}
