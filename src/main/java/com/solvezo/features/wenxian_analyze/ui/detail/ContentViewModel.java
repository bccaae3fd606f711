/*
 * Holds the one analysis item that a detail page shows. It reads the item once from saved state,
 * under the fragment's content key, and exposes it as LiveData for the fragment to observe.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.features.wenxian_analyze.data.DocumentAnalyzeItem;

import javax.inject.Inject;

public class ContentViewModel extends ViewModel {
    /**
     * Stays without a value when the key is absent, when the stored value is null or when reading
     * it throws.
     */
    private final MutableLiveData<DocumentAnalyzeItem> mContent =
            new MutableLiveData<>();

    @Inject
    public ContentViewModel(SavedStateHandle handle) {
        if (handle.contains(DetailContentFragment.ARG_CONTENT)) {
            try {
                DocumentAnalyzeItem content =
                        handle.get(DetailContentFragment.ARG_CONTENT);
                if (content != null) {
                    mContent.setValue(content);
                }
            } catch (Exception ignored) {

            }
        }
    }

    public LiveData<DocumentAnalyzeItem> getContent() {
        return mContent;
    }
}
