/*
 * Dagger members injector that sets the fragment's mRepository field. injectMembers asks the
 * provider for a repository on each call and passes it to the static injectMRepository, which only
 * assigns the field. create is a static factory that gives the same result as the constructor.
 */
package com.solvezo.zhenlipai.doctorip.videolist;

import com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoListEditingFragment_MembersInjector implements MembersInjector<VideoListEditingFragment> {
  private final Provider<VideoListRepository> mRepositoryProvider;

  public VideoListEditingFragment_MembersInjector(Provider<VideoListRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<VideoListEditingFragment> create(
      Provider<VideoListRepository> mRepositoryProvider) {
    return new VideoListEditingFragment_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(VideoListEditingFragment instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(VideoListEditingFragment instance,
      VideoListRepository mRepository) {
    // This direct assignment needs mRepository to be non-private in the fragment.
    instance.mRepository = mRepository;
  }
}
