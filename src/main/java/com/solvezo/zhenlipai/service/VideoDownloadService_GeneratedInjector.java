/*
 * Declares the hook through which a VideoDownloadService instance receives its injected members.
 */
package com.solvezo.zhenlipai.service;

public interface VideoDownloadService_GeneratedInjector {
  void injectVideoDownloadService(VideoDownloadService videoDownloadService);
}
