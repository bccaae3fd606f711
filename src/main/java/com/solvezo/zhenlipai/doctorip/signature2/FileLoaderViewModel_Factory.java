/*
 * Dagger factory for FileLoaderViewModel. Each get() reads the CommonDownloader provider and
 * passes the result to newInstance, which calls the constructor. Nothing is cached here, so every
 * get() yields a new view model. create() simply wraps the given provider in a new factory.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import com.solvezo.zhenlipai.dimodule.CommonDownloader;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class FileLoaderViewModel_Factory implements Factory<FileLoaderViewModel> {
  private final Provider<CommonDownloader> downloaderProvider;

  public FileLoaderViewModel_Factory(Provider<CommonDownloader> downloaderProvider) {
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public FileLoaderViewModel get() {
    return newInstance(downloaderProvider.get());
  }

  public static FileLoaderViewModel_Factory create(Provider<CommonDownloader> downloaderProvider) {
    return new FileLoaderViewModel_Factory(downloaderProvider);
  }

  public static FileLoaderViewModel newInstance(CommonDownloader downloader) {
    return new FileLoaderViewModel(downloader);
  }
}
