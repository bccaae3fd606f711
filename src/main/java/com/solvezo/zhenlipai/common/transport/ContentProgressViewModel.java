/*
 * Base ViewModel holding list-screen state as LiveData: loading, a load-more flag and state code,
 * refreshing, and the last error. The fields are private and exposed only as read-only LiveData,
 * so observers can watch them but not set them.
 */
package com.solvezo.zhenlipai.common.transport;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

/**
 * 用于呈现列表视图的 ViewModel， 内部维护等待、加载更多、下拉刷新几种状态装填
 */
public abstract class ContentProgressViewModel extends ViewModel {
  private final MutableLiveData<Boolean> mLoading = new MediatorLiveData<>();
  private final MutableLiveData<Boolean> mLoadMore = new MediatorLiveData<>();
  private final MutableLiveData<Integer> mLoadMoreState = new MediatorLiveData<>();
  private final MutableLiveData<Boolean> mRefreshing = new MediatorLiveData<>();
  private final MutableLiveData<ErrorInfo> mErrorInfo = new MediatorLiveData<>();

  /**
   * postValue lets this run from a worker thread; observers get the value on the main thread, and
   * several posts before delivery collapse to the last one.
   */
  protected void reportError(@NonNull ErrorInfo info) {
    mErrorInfo.postValue(info);
  }

  @NonNull
  public LiveData<ErrorInfo> getErrorInfo() {
    return mErrorInfo;
  }

  public LiveData<Boolean> getLoadMore() {
    return mLoadMore;
  }

  public LiveData<Integer> getLoadMoreState() {
    return mLoadMoreState;
  }

  public LiveData<Boolean> getLoading() {
    return mLoading;
  }

  public LiveData<Boolean> getRefreshing() {
    return mRefreshing;
  }
}
