/*
 * Keeps the current list of chosen video options in the SavedStateHandle under one key, so
 * getCurrentTemplates can observe it as LiveData. Callers replace the whole list or add and remove
 * single items. Each change writes the list back to the handle, which updates observers.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class VideoTemplateViewModel extends ViewModel {
    private static final String STATE_CURRENT_TEMPLATES = "current";
    private final SavedStateHandle mStateHandle;

    @Inject
    public VideoTemplateViewModel(SavedStateHandle stateHandle, VideoService apiService, NetworkChecker networkChecker) {
        mStateHandle = stateHandle;
        Set<String> keys = mStateHandle.keys();
        for (String key : keys) {
            Log.d("DEO", "VideoTemplateViewModel" + " StateHandle Key: " + key);
        }
    }

    /**
     * Returns the handle's LiveData for the key; it holds null until a list is first stored.
     */
    public LiveData<List<VideoOption>> getCurrentTemplates() {
        return mStateHandle.getLiveData(STATE_CURRENT_TEMPLATES);
    }

    public void refreshCurrentTemplates(List<VideoOption> list) {
        mStateHandle.set(STATE_CURRENT_TEMPLATES, list);
    }

    public void appendTemplate(VideoOption vo) {
        if (vo != null) {
            List<VideoOption> current = mStateHandle.get(STATE_CURRENT_TEMPLATES);
            if (current == null) {
                current = new ArrayList<>();
            }
            // Duplicates are rejected by equals, so appending the same option twice leaves one
            // copy.
            if (!current.contains(vo)) {
                current.add(vo);
            }
            // Writing the list back is what notifies observers, even when it is the same object,
            // and it also stores a list newly created above.
            mStateHandle.set(STATE_CURRENT_TEMPLATES, current);
        }
    }

    public void removeTemplate(VideoOption vo) {
        if (vo != null) {
            List<VideoOption> current = mStateHandle.get(STATE_CURRENT_TEMPLATES);
            if (current == null) {
                current = new ArrayList<>();
            }
            // When nothing was stored yet, removal still writes an empty list to the handle.
            current.remove(vo);
            mStateHandle.set(STATE_CURRENT_TEMPLATES, current);
        }
    }


}
