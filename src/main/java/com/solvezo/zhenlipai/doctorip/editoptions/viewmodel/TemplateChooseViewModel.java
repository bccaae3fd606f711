/*
 * Tracks the chosen template for each category and the option chosen most recently. The
 * per-category choice and the current option are stored in the SavedStateHandle under "sel-" plus
 * the category and under "current-playing". Because VideoOption is Parcelable, these values can be
 * saved with the state. A LiveData map from category to a one-element list gathers every choice
 * made through updateCurrentCategorySelected.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TemplateChooseViewModel extends ViewModel {
    private final SavedStateHandle mStateHandle;

    /**
     * Holds no value until the first update, so getAllSelected returns null before then.
     */
    private final MutableLiveData<Map<String, List<VideoOption>>> mSelectedAll = new MutableLiveData<>();

    @Inject
    public TemplateChooseViewModel(SavedStateHandle stateHandle) {
        mStateHandle = stateHandle;
        for (String key : stateHandle.keys()) {
            Log.d("DEO", "TemplateChooseViewModel StateHandle Key: " + key);
        }
    }

    public LiveData<VideoOption> getCurrentSelected() {
        // Live view of the "current-playing" key, so each update below notifies its observers.
        return mStateHandle.getLiveData("current-playing");
    }

    public Map<String, List<VideoOption>> getAllSelected() {
        // Returns the map instance this class mutates in place, which can be read before the
        // posted update arrives.
        return mSelectedAll.getValue();
    }

    public VideoOption getCurrentCategorySelected(String title) {
        // The same "sel-" prefix is used for writes, so title must equal the category string
        // passed to the update; an unknown title yields null.
        return mStateHandle.get("sel-" + title);
    }

    public void updateCurrentCategorySelected(String category, VideoOption selected) {
        mStateHandle.set("sel-" + category, selected);
        // Both keys are written on every update, so the current option always follows the latest
        // choice of any category.
        mStateHandle.set("current-playing", selected);
        Map<String, List<VideoOption>> sel = mSelectedAll.getValue();
        if (sel == null) {
            sel = new HashMap<>();
        }
        List<VideoOption> options;
        if (!sel.containsKey(category)) {
            options = new ArrayList<>();
        } else {
            options = sel.get(category);
            if (options == null) {
                options = new ArrayList<>();
            }
        }
        // Clearing before adding keeps one option per category, so reselecting in category A
        // replaces A's list contents with just the new option.
        options.clear();
        options.add(selected);
        sel.put(category, options);
        // postValue delivers to observers later on the main thread.
        mSelectedAll.postValue(sel);
    }


}
