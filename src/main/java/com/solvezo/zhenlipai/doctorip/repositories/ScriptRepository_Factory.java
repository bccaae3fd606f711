/*
 * Dagger Factory that builds a ScriptRepository from four Providers. get() asks each provider for
 * a value in constructor order (database, private remote source, video service, network checker)
 * and hands them to newInstance, which calls the @Inject constructor.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScriptRepository_Factory implements Factory<ScriptRepository> {
  private final Provider<DoctorIpDatabase> databaseProvider;

  private final Provider<PrivateScriptRemoteSource> privateScriptRemoteSourceProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> checkerProvider;

  public ScriptRepository_Factory(Provider<DoctorIpDatabase> databaseProvider,
      Provider<PrivateScriptRemoteSource> privateScriptRemoteSourceProvider,
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> checkerProvider) {
    this.databaseProvider = databaseProvider;
    this.privateScriptRemoteSourceProvider = privateScriptRemoteSourceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public ScriptRepository get() {
    // Each call to get() builds a new ScriptRepository. Whether the dependencies are shared
    // between repositories depends on the providers, not on this class.
    return newInstance(databaseProvider.get(), privateScriptRemoteSourceProvider.get(), apiServiceProvider.get(), checkerProvider.get());
  }

  // create only stores the providers; no dependency is resolved until get() runs.
  public static ScriptRepository_Factory create(
      Provider<DoctorIpDatabase> databaseProvider,
      Provider<PrivateScriptRemoteSource> privateScriptRemoteSourceProvider,
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> checkerProvider) {
    return new ScriptRepository_Factory(databaseProvider, privateScriptRemoteSourceProvider, apiServiceProvider, checkerProvider);
  }

  // Lets callers that already hold the four dependencies build a repository without providers, in
  // the same argument order as the constructor.
  public static ScriptRepository newInstance(DoctorIpDatabase database,
      PrivateScriptRemoteSource privateScriptRemoteSource, VideoService videoService,
      NetworkChecker networkChecker) {
    return new ScriptRepository(database, privateScriptRemoteSource, videoService, networkChecker);
  }
}
