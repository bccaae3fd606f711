/*
 * Supplies a VideoListModifyingFragment with its VideoListRepository. The repository is drawn from
 * a Provider and written straight into the fragment's field.
 */
package com.solvezo.zhenlipai.doctorip.videolist;

import com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoListModifyingFragment_MembersInjector implements MembersInjector<VideoListModifyingFragment> {
  /**
   * Queried on each injectMembers call, so the binding's scope decides whether fragments share one
   * repository.
   */
  private final Provider<VideoListRepository> mRepositoryProvider;

  public VideoListModifyingFragment_MembersInjector(Provider<VideoListRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<VideoListModifyingFragment> create(
      Provider<VideoListRepository> mRepositoryProvider) {
    return new VideoListModifyingFragment_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(VideoListModifyingFragment instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so mRepository must stay non-private for this class in the same
   * package to reach it.
   */
  public static void injectMRepository(VideoListModifyingFragment instance,
      VideoListRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
