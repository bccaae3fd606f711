/*
 * An AndroidViewModel that keeps the Application passed to it and adds nothing beyond its
 * constructor.
 */
package com.solvezo.literature.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class LiteratureTokenViewModel extends AndroidViewModel {
    public LiteratureTokenViewModel(Application application) {
        super(application);
    }
}
