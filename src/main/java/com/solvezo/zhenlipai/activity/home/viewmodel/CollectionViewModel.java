/*
 * An AndroidViewModel that holds only the Application and declares no state or methods of its own.
 */
package com.solvezo.zhenlipai.activity.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class CollectionViewModel extends AndroidViewModel {
    public CollectionViewModel(@NonNull Application application) {
        super(application);
    }
}
