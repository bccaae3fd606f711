/*
 * Abstract FragmentStateAdapter base that passes its three constructor forms straight to the
 * superclass; subclasses still have to supply the page fragments and the page count.
 */
package com.solvezo.zhenlipai.common.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public abstract class TabTitleAdapter extends FragmentStateAdapter {
    public TabTitleAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public TabTitleAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * This form lets a caller choose which FragmentManager owns the pages and which Lifecycle they
     * follow.
     */
    public TabTitleAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

}
