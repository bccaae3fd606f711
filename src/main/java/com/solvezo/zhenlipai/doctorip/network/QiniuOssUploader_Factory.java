/*
 * Dagger factory for QiniuOssUploader. get() asks the provider for a VideoService and constructs a
 * new uploader on every call. newInstance does the same construction from an explicit service.
 */
package com.solvezo.zhenlipai.doctorip.network;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QiniuOssUploader_Factory implements Factory<QiniuOssUploader> {
  private final Provider<VideoService> apiServiceProvider;

  public QiniuOssUploader_Factory(Provider<VideoService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public QiniuOssUploader get() {
    return newInstance(apiServiceProvider.get());
  }

  public static QiniuOssUploader_Factory create(Provider<VideoService> apiServiceProvider) {
    return new QiniuOssUploader_Factory(apiServiceProvider);
  }

  public static QiniuOssUploader newInstance(VideoService apiService) {
    return new QiniuOssUploader(apiService);
  }
}
