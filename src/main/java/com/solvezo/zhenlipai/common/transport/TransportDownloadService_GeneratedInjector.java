/*
 * Hilt entry point, installed in the service component, whose one method injects the fields of a
 * TransportDownloadService.
 */
package com.solvezo.zhenlipai.common.transport;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TransportDownloadService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface TransportDownloadService_GeneratedInjector {
  void injectTransportDownloadService(TransportDownloadService transportDownloadService);
}
