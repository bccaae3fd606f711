/*
 * Dagger members injector that fills the DownloadRecordRepository field of
 * DoctorSingletonBaseFragment from a provider, with one provider lookup for each injected
 * instance.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class DoctorSingletonBaseFragment_MembersInjector implements MembersInjector<DoctorSingletonBaseFragment> {
    private final Provider<DownloadRecordRepository> mDownloadRepositoryProvider;

    public DoctorSingletonBaseFragment_MembersInjector(
            Provider<DownloadRecordRepository> mDownloadRepositoryProvider) {
        this.mDownloadRepositoryProvider = mDownloadRepositoryProvider;
    }

    public static MembersInjector<DoctorSingletonBaseFragment> create(
            Provider<DownloadRecordRepository> mDownloadRepositoryProvider) {
        return new DoctorSingletonBaseFragment_MembersInjector(mDownloadRepositoryProvider);
    }

    @Override
    public void injectMembers(DoctorSingletonBaseFragment instance) {
        // get is called on each injection, so whether fragments share one repository depends on
        // how the provider is scoped.
        injectMDownloadRepository(instance, mDownloadRepositoryProvider.get());
    }

    public static void injectMDownloadRepository(DoctorSingletonBaseFragment instance,
                                                 DownloadRecordRepository mDownloadRepository) {
        // Writes the package-private field directly, which only works because this class is in the
        // same package.
        instance.mDownloadRepository = mDownloadRepository;
    }
}
