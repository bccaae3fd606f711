/*
 * Supplies a VideoListReviewingFragment with its VideoListRepository by taking one from a Provider
 * and assigning it to the fragment's mRepository field. The constructor and the create factory
 * only store the provider; each injectMembers call does the actual assignment.
 */
package com.solvezo.zhenlipai.doctorip.videolist;

import com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoListReviewingFragment_MembersInjector implements MembersInjector<VideoListReviewingFragment> {
    /**
     * Asked once per injectMembers call, so every injection receives the provider's value at that
     * moment.
     */
    private final Provider<VideoListRepository> mRepositoryProvider;

    public VideoListReviewingFragment_MembersInjector(Provider<VideoListRepository> mRepositoryProvider) {
        this.mRepositoryProvider = mRepositoryProvider;
    }

    public static MembersInjector<VideoListReviewingFragment> create(
            Provider<VideoListRepository> mRepositoryProvider) {
        return new VideoListReviewingFragment_MembersInjector(mRepositoryProvider);
    }

    @Override
    public void injectMembers(VideoListReviewingFragment instance) {
        injectMRepository(instance, mRepositoryProvider.get());
    }

    /**
     * Assigns the field directly, so mRepository must stay non-private and in this package for
     * this to compile.
     */
    public static void injectMRepository(VideoListReviewingFragment instance,
                                         VideoListRepository mRepository) {
        instance.mRepository = mRepository;
    }
}
