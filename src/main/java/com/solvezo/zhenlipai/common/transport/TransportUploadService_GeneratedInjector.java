/*
 * Declares the hook that fills the dependencies of a TransportUploadService.
 */
package com.solvezo.zhenlipai.common.transport;

public interface TransportUploadService_GeneratedInjector {
  void injectTransportUploadService(TransportUploadService transportUploadService);
}
