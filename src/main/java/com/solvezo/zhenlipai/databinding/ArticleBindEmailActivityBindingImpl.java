/*
 * Concrete binding that keeps the email screen's views in step with its view model. It locates
 * three views by position, watches emailField (an ObservableField) as local field 0 and submitting
 * (a LiveData) as local field 1, and records every change as a bit in mDirtyFlags: 0x1 field, 0x2
 * submitting, 0x4 view model replaced, 0x8 full invalidate. executeBindings then reads the view
 * model and updates only the views whose bits are set. Text typed by the user flows back through
 * an inverse listener into emailField. Button clicks go through a reused OnClickListenerImpl to
 * submit().
 */
package com.solvezo.zhenlipai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ArticleBindEmailActivityBindingImpl extends ArticleBindEmailActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings finds the root, the EditText and the Button only through
        // the layout's binding tags, at indices 0, 1 and 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    // variables
    // values
    // listeners
    private OnClickListenerImpl mViewModelSubmitAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the EditText's text changes and copies it into viewModel.emailField. Setting
        // the field notifies this binding through local field 0 and schedules a rebind.
        @Override
        public void onChange() {
            // Inverse of viewModel.emailField.get()
            //         is viewModel.emailField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel.emailField != null
            boolean viewModelEmailFieldJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.emailField
            androidx.databinding.ObservableField<java.lang.String> viewModelEmailField = null;
            // viewModel
            com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel viewModel = mViewModel;



            // With no view model or no emailField, the typed text is simply not stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailField = viewModel.emailField;

                viewModelEmailFieldJavaLangObjectNull = (viewModelEmailField) != (null);
                if (viewModelEmailFieldJavaLangObjectNull) {




                    viewModelEmailField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ArticleBindEmailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the EditText and the Button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ArticleBindEmailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed fields. Index 0 is emailField and index 1 is submitting, the
        // same indices used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag each view carried for mapBindings.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, but the masks 0xc, 0xd and 0xe all contain it, so a full
                // invalidate refreshes every binding. The text watcher, guarded by 0x8 alone, is
                // installed only on this path.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero mask means a change is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the id this class also passes to notifyPropertyChanged for viewModel. Any other id
        // returns false, and a value of the wrong type throws ClassCastException on the cast.
        if (23 == variableId) {
            setViewModel((com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 sits in masks 0xc, 0xd and 0xe, so a new model re-reads the click listener,
            // the email text and the submitting state together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local ids follow the registration order in executeBindings: 0 for emailField, 1 for
            // submitting.
            case 0 :
                return onChangeViewModelEmailField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubmitting((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailField(androidx.databinding.ObservableField<java.lang.String> ViewModelEmailField, int fieldId) {
        // Only fieldId 0, the whole-value change, dirties bit 0x1; any other id returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitting(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSubmitting, int fieldId) {
        // A LiveData change is reported with fieldId 0 and sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot then reset under the lock, so notifications arriving mid-pass set new bits
            // and cause another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEmailField = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSubmitting = null;
        java.lang.Boolean viewModelSubmittingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittingGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittingGetValueNot = false;
        // The model is read once so the whole pass works with one consistent reference.
        com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel viewModel = mViewModel;
        com.solvezo.zhenlipai.databinding.ArticleBindEmailActivityBindingImpl.OnClickListenerImpl viewModelSubmitAndroidViewViewOnClickListener = null;

        // 0xf covers all four bits; with none set there is nothing to read.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xc is viewModel replaced (0x4) or full invalidate (0x8).
            if ((dirtyFlags & 0xcL) != 0) {

                    // One listener object is created lazily and re-pointed at each new model. With
                    // a null model the local stays null and the button loses its listener.
                    if (viewModel != null) {
                        // read viewModel::submit
                        viewModelSubmitAndroidViewViewOnClickListener = (((mViewModelSubmitAndroidViewViewOnClickListener == null) ? (mViewModelSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelSubmitAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // Mask 0xd: emailField changed (0x1), model replaced or full invalidate.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailField
                        viewModelEmailField = viewModel.emailField;
                    }
                    // Moves observation of local field 0 to the current emailField, so later set()
                    // calls on the new field reach onChangeViewModelEmailField; a null field only
                    // drops the old observation.
                    updateRegistration(0, viewModelEmailField);


                    // A missing field leaves the text value null.
                    if (viewModelEmailField != null) {
                        // read viewModel.emailField.get()
                        viewModelEmailFieldGet = viewModelEmailField.get();
                    }
            }
            // Mask 0xe: submitting changed (0x2), model replaced or full invalidate.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSubmitting()
                        viewModelSubmitting = viewModel.getSubmitting();
                    }
                    // LiveData is observed only while a lifecycle owner is set on this binding;
                    // without one, submitting updates do not trigger rebinds.
                    updateLiveDataRegistration(1, viewModelSubmitting);


                    // A missing LiveData leaves the value null, which safeUnbox below turns into
                    // false.
                    if (viewModelSubmitting != null) {
                        // read viewModel.getSubmitting().getValue()
                        viewModelSubmittingGetValue = viewModelSubmitting.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSubmitting().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingGetValue);


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSubmitting().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittingGetValueNot = !androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittingGetValue;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelEmailFieldGet);
        }
        // Only full invalidation (0x8) installs the watcher. The constructor does this once, and
        // setViewModel never reinstalls it.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        // Applies the listener chosen under mask 0xc, which may be null.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.mboundView2.setOnClickListener(viewModelSubmitAndroidViewViewOnClickListener);
        }
        // Example: submitting null gives safeUnbox false, negated true, so the button is enabled;
        // submitting true disables it until the value turns false.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            this.mboundView2.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittingGetValueNot);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; replaced on each rebind under mask 0xc.
         */
        private com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel value;
        /**
         * Returning null for a null model lets the caller end up with no click listener at all.
         */
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the model last passed to setValue.
            this.value.submit(); 
        }
    }
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emailField
        flag 1 (0x2L): viewModel.getSubmitting()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
