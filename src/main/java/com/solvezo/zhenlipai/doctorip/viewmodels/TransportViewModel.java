/*
 * Exposes the repository's transport info through a MediatorLiveData set up once in the
 * constructor. The screen therefore observes one stable object for the life of the view model.
 * Each value from the repository's LiveData is posted on to that object.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.doctorip.database.TransportInfo;
import com.solvezo.zhenlipai.doctorip.repositories.TransportRepository;

import javax.inject.Inject;

public class TransportViewModel extends ViewModel {

    private final TransportRepository mRepository;

    private final SavedStateHandle mStateHandle;

    private final MutableLiveData<TransportInfo> mTransportInfo;

    @Inject
    public TransportViewModel(SavedStateHandle handle, TransportRepository repository) {
        mStateHandle = handle;
        mRepository = repository;
        mTransportInfo = loadTransportInfo();
    }

    /**
     * If the repository returns null, the result never receives a value. The mediator observes the
     * source only while it has active observers itself, so values arrive only while the screen
     * watches.
     */
    private MutableLiveData<TransportInfo> loadTransportInfo() {
        MediatorLiveData<TransportInfo> result = new MediatorLiveData<>();
        LiveData<TransportInfo> source = mRepository.getTransportInfo();
        if (source != null) {
            result.addSource(source, (Observer<? super TransportInfo>) info -> result.postValue(info));
        }
        return result;
    }

    public LiveData<TransportInfo> getTransportInfo() {
        return mTransportInfo;
    }
}
