/*
 * Supplies the search history screen with two keyword lists for one user: recent searches read
 * through SearchHistoryRepository, and hot words fetched from the remote data source. Both lists
 * are built in the constructor, so this class sends the hot-word request once, when the model is
 * created. addHistory and clearHistory write through the same repository.
 */
package com.solvezo.literature.ui.search;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.client.LiteratureRemoteDataSource;
import com.solvezo.literature.client.resp.CommonResp;
import com.solvezo.literature.client.resp.HotWord;
import com.solvezo.literature.database.SearchHistory;
import com.solvezo.literature.repository.SearchHistoryRepository;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchHistoryViewModel extends AndroidViewModel {
    private final MutableLiveData<List<String>> mSearchHistories;
    private final MutableLiveData<List<String>> mSearchHots;
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final SearchHistoryRepository mRepository;

    /**
     * The first string argument is the user id for the repository; the fragment passes it through
     * StringArgumentsViewModelFactory, and an empty argument list throws.
     */
    public SearchHistoryViewModel(@NonNull Application application, String... userStringArgs) {
        super(application);
        if (userStringArgs.length < 1) {
            throw new IllegalArgumentException("bad args");
        }
        mRepository = new SearchHistoryRepository(application, userStringArgs[0]);
        mSearchHistories = loadSearchHistories();
        mSearchHots = loadSearchHots();
    }

    public void clearHistory(View v) {
        mRepository.clearHistory();
    }

    /**
     * Saves the trimmed keyword; null is ignored.
     */
    public void addHistory(String history) {
        if (history != null) {
            String trimHistory = history.trim();

            mRepository.saveHistory(trimHistory);
        }
    }


    private MutableLiveData<List<String>> loadSearchHistories() {
        final MediatorLiveData<List<String>> mediator = new MediatorLiveData<>();
        LiveData<List<SearchHistory>> source = mRepository.loadHistories(6);
        if (source != null) {
            // Each repository emission is reduced to its keywords with duplicates dropped and the
            // first occurrence kept, so keywords a, b, a, c become a, b, c. A null emission is
            // ignored, and if the repository returns no LiveData the mediator never emits.
            mediator.addSource(source, histories -> {
                if (histories == null) {
                    return;
                }

                // keep only distinct keywords, in source order
                List<String> ss = new ArrayList<>();
                for (SearchHistory history : histories) {
                    String text = history.getKeyword();
                    if (ss.contains(text)) {
                        continue;
                    }
                    ss.add(text);
                }
                mediator.postValue(ss);
            });
        }
        return mediator;
    }

    private MutableLiveData<List<String>> loadSearchHots() {
        MutableLiveData<List<String>> data = new MutableLiveData<>();
        LiteratureRemoteDataSource.fetchSearchHots(getApplication(), 6, new Callback<CommonResp<List<HotWord>>>() {
            @Override
            public void onResponse(@NonNull Call<CommonResp<List<HotWord>>> call, @NonNull Response<CommonResp<List<HotWord>>> response) {
                CommonResp<List<HotWord>> b;
                // Only a successful HTTP response whose body has code 200 and non-null data
                // updates the list. Every other outcome, including onFailure, leaves it without a
                // value, so its observers are never called.
                if (response.isSuccessful() && (b = response.body()) != null) {
                    if (b.getCode() == 200) {
                        List<HotWord> words = b.getData();
                        if (words == null) {
                            return;
                        }
                        List<String> hots = new ArrayList<>();
                        for (HotWord hot : words) {
                            // The displayed word is taken from each HotWord's id.
                            hots.add(hot.getId());
                        }
                        data.postValue(hots);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResp<List<HotWord>>> call, @NonNull Throwable t) {

            }
        });
        return data;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<List<String>> getSearchHistories() {
        return mSearchHistories;
    }

    public LiveData<List<String>> getSearchHots() {
        return mSearchHots;
    }
}
