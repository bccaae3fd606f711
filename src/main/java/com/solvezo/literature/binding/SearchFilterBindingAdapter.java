/*
 * Binds an entries array of character sequences to a spinner, building a new adapter only when the
 * items differ from those already shown.
 */
package com.solvezo.literature.binding;

import android.widget.AbsSpinner;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.databinding.BindingAdapter;

import com.solvezo.literature.R;

public final class SearchFilterBindingAdapter {

    private SearchFilterBindingAdapter(){}

    @BindingAdapter({"entries"})
    public static <T extends CharSequence> void setEntries(AbsSpinner view, T[] entries) {
        // A null array removes the adapter, which leaves the spinner empty.
        if (entries == null) {
            view.setAdapter(null);
            return;
        }
        boolean notChanged = false;
        SpinnerAdapter adapter = view.getAdapter();
        // The current adapter is kept only if it has the same count and each item equals the new
        // one at the same position; otherwise it is replaced on every binding pass.
        if(adapter != null && adapter.getCount() == entries.length) {
            notChanged = true;
            for (int i = 0; i < entries.length; i++) {
                if (!entries[i].equals(adapter.getItem(i))) {
                    notChanged = false;
                    break;
                }
            }
        }

        if (notChanged) {
            return;
        }
        ArrayAdapter<CharSequence> charSequenceArrayAdapter = null;
        // Closed rows use the module's option item layout, while the dropdown uses the platform's
        // simple dropdown layout.
        charSequenceArrayAdapter = new ArrayAdapter<CharSequence>(view.getContext(), R.layout.literature_option_item, entries);
        charSequenceArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        view.setAdapter(charSequenceArrayAdapter);
    }
}
