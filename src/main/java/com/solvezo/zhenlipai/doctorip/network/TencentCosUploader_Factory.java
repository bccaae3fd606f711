/*
 * Creates TencentCosUploader instances by taking a CosXmlService from the given provider. create
 * wraps a provider in a factory, and get builds an uploader from it.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.tencent.cos.xml.CosXmlService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TencentCosUploader_Factory implements Factory<TencentCosUploader> {
  private final Provider<CosXmlService> cosXmlServiceProvider;

  public TencentCosUploader_Factory(Provider<CosXmlService> cosXmlServiceProvider) {
    this.cosXmlServiceProvider = cosXmlServiceProvider;
  }

  @Override
  public TencentCosUploader get() {
    // Every call builds a new uploader and fetches the service again; any single-instance scoping
    // must come from whatever holds this factory.
    return newInstance(cosXmlServiceProvider.get());
  }

  public static TencentCosUploader_Factory create(
      Provider<CosXmlService> cosXmlServiceProvider) {
    return new TencentCosUploader_Factory(cosXmlServiceProvider);
  }

  public static TencentCosUploader newInstance(CosXmlService cosXmlService) {
    return new TencentCosUploader(cosXmlService);
  }
}
