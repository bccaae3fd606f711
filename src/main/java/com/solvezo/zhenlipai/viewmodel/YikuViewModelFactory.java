/*
 * Keeps one factory per user id in a static map of weak references, so callers asking for the same
 * id share one factory while something still holds it, and get a new one after it is collected.
 * create builds the requested ViewModel by reflection through a public constructor taking
 * (Application, String), passing the stored application and user id.
 */
package com.solvezo.zhenlipai.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class YikuViewModelFactory implements ViewModelProvider.Factory {
    private Application mApplication;
    private String mUserId;

    /**
     * Created lazily on the first getInstance call; entries whose factory was collected stay in
     * the map until the same id is requested again and replaced.
     */
    private static Map<String, WeakReference<YikuViewModelFactory>> sInstanceMap;

    public static YikuViewModelFactory getInstance(Application mApplication, String userId){
        if (sInstanceMap == null){
            sInstanceMap = new HashMap<>();
        }
        WeakReference<YikuViewModelFactory> ref = sInstanceMap.get(userId);
        YikuViewModelFactory viewModelFactory = null;
        if (ref != null){
            viewModelFactory = ref.get();
        }
        // Null covers both a first request for this id and a factory already reclaimed; the
        // application argument is used only in this case.
        if (viewModelFactory == null){
            viewModelFactory = new YikuViewModelFactory(mApplication, userId);
            sInstanceMap.put(userId, new WeakReference<>(viewModelFactory));
        }
        return viewModelFactory;
    }

    public YikuViewModelFactory(Application mApplication, String userProfileId) {
        this.mApplication = mApplication;
        this.mUserId = userProfileId;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (ViewModel.class.isAssignableFrom(modelClass)) {
            try {
                // Each reflection failure, such as a missing (Application, String) constructor or
                // a throwing constructor, is wrapped in a RuntimeException naming the class.
                return modelClass.getConstructor(Application.class, String.class).newInstance(mApplication, mUserId);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        } else {
            throw new RuntimeException("Cannot create an instance of " + modelClass);
        }
    }
}
