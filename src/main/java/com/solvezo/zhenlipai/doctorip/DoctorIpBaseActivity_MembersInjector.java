/*
 * Dagger members injector for DoctorIpBaseActivity: it holds a Provider for the repository, and
 * injectMembers asks that provider for a value and writes it into the activity's
 * mDownloadRepository field.
 */
package com.solvezo.zhenlipai.doctorip;

import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoctorIpBaseActivity_MembersInjector implements MembersInjector<DoctorIpBaseActivity> {
    private final Provider<DownloadRecordRepository> mDownloadRepositoryProvider;

    public DoctorIpBaseActivity_MembersInjector(
            Provider<DownloadRecordRepository> mDownloadRepositoryProvider) {
        this.mDownloadRepositoryProvider = mDownloadRepositoryProvider;
    }

    public static MembersInjector<DoctorIpBaseActivity> create(
            Provider<DownloadRecordRepository> mDownloadRepositoryProvider) {
        return new DoctorIpBaseActivity_MembersInjector(mDownloadRepositoryProvider);
    }

    @Override
    public void injectMembers(DoctorIpBaseActivity instance) {
        injectMDownloadRepository(instance, mDownloadRepositoryProvider.get());
    }

    /**
     * Assigns the field directly, which works because the field is package-private and this class
     * shares its package; callers can also pass a chosen repository without a Provider.
     */
    public static void injectMDownloadRepository(DoctorIpBaseActivity instance,
                                                 DownloadRecordRepository mDownloadRepository) {
        instance.mDownloadRepository = mDownloadRepository;
    }
}
