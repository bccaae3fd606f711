/*
 * Declares the abstract data binding for the simple search layout: it exposes the layout's
 * EditText and a bindable SimpleSearchViewModel. Its static factories either inflate the layout or
 * bind an existing view, using the default binding component when none is given.
 */
package com.solvezo.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.literature.R;
import com.solvezo.literature.ui.search.SimpleSearchViewModel;

public abstract class LiteratureSearchSimpleFragmentBinding extends ViewDataBinding {

    /**
     * Search input view from the layout, captured once by the constructor and never reassigned.
     */
    @NonNull
    public final EditText literatureHomeSearchInput;

    // variables
    @Bindable
    protected SimpleSearchViewModel mViewModel;

    /**
     * _localFieldCount is passed straight to the base class as the number of observer slots the
     * concrete binding uses.
     */
    protected LiteratureSearchSimpleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText literatureHomeSearchInput
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.literatureHomeSearchInput = literatureHomeSearchInput;
    }
    /**
     * Implemented by the concrete binding; getViewModel just returns whatever mViewModel holds,
     * which is null until a view model is set.
     */
    public abstract void setViewModel(@Nullable SimpleSearchViewModel ViewModel);

    @Nullable
    public SimpleSearchViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates to the four-argument form with the default component, so both paths inflate the
     * same layout.
     */
    @NonNull
    public static LiteratureSearchSimpleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiteratureSearchSimpleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates literature_search_simple_fragment into the given parent,
        // attaching it only when attachToRoot is true, and returns the binding typed as this
        // class.
        return ViewDataBinding.<LiteratureSearchSimpleFragmentBinding>inflateInternal(inflater, R.layout.literature_search_simple_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static LiteratureSearchSimpleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiteratureSearchSimpleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LiteratureSearchSimpleFragmentBinding>inflateInternal(inflater, R.layout.literature_search_simple_fragment, null, false, component);
    }
    /**
     * Creates a binding for a view that was already inflated from this layout, using the default
     * component.
     */
    public static LiteratureSearchSimpleFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LiteratureSearchSimpleFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding for this layout id and view; the cast makes the
        // result this binding type.
        return (LiteratureSearchSimpleFragmentBinding)bind(component, view, R.layout.literature_search_simple_fragment);
    }

}
