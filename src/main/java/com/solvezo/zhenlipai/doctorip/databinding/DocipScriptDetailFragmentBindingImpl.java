/*
 * Concrete binding for the script-detail screen. The constructor maps the inflated layout into
 * views, creates four callback objects and marks everything dirty. executeBindings then reads
 * ScriptDetailViewModel's scriptRecord and contentCount LiveData, observes both, and writes title,
 * content and count text into the views. Clicks and content edits route back through
 * _internalCallbackOnClick and _internalCallbackAfterTextChanged to view-model methods, while two
 * InverseBindingListeners copy typed title and content text into the current ScriptRecord. The
 * mDirtyFlags bit mask, shared by setters, change handlers and executeBindings under
 * synchronized(this), decides which parts of the UI are refreshed.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.BR;

/**
 * One object receives every click and text-change callback and tells them apart by the source id
 * each callback was built with.
 */
public class DocipScriptDetailFragmentBindingImpl extends DocipScriptDetailFragmentBinding implements com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged.Listener, com.solvezo.zhenlipai.doctorip.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null: there are no included layouts, and every mapped view is found through
     * its binding tag rather than a resource id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1; its click listener is mCallback1, which calls copyTitle().
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Slot 4; clicks go to copyContent() through mCallback2.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * Slot 5, the content editor: it shows the record's content, calls updateContentCount() after
     * each change and writes its text back with setContent.
     */
    @NonNull
    private final android.widget.EditText mboundView5;
    // listeners
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback3;
    /**
     * Each callback carries a fixed id from 1 to 4 that the _internalCallback methods switch on;
     * id 3 is the only text-change one.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks root and fills a seven-slot array, indexes 0 to 6, one per tagged view.
     */
    public DocipScriptDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DocipScriptDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 for scriptRecord and slot 1 for contentCount,
        // matching the ids later passed to updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[2]
            );
        this.docipScriptDetailContentCount.setTag(null);
        this.docipScriptDetailSaveBtn.setTag(null);
        this.docipScriptDetailTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        // Tags the root with this binding so a later bind() on the same view can find it again.
        setRootTag(root);
        // listeners
        mCallback3 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 3);
        mCallback4 = new com.solvezo.zhenlipai.doctorip.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.solvezo.zhenlipai.doctorip.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.solvezo.zhenlipai.doctorip.generated.callback.OnClickListener(this, 2);
        // Sets 0x8 and requests a rebind, so the first executeBindings reads every expression and
        // attaches all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 rather than OR-ing replaces the field initializer's all-ones
                // value. 0x8 is in every mask executeBindings tests (0xf, 0xd, 0xe, 0x8), so this
                // one bit refreshes everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit waits for executeBindings; the read takes the same lock the setters
     * use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new view model re-reads scriptRecord and
            // contentCount and moves both LiveData observations to the new instances. The click
            // listeners (0x8 only) stay in place because they read mViewModel at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes; localFieldId is the slot from
     * updateLiveDataRegistration. Returning true asks for a rebind, and unknown slots return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelScriptRecord((androidx.lifecycle.LiveData<com.solvezo.zhenlipai.doctorip.database.ScriptRecord>) object, fieldId);
            case 1 :
                return onChangeViewModelContentCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelScriptRecord(androidx.lifecycle.LiveData<com.solvezo.zhenlipai.doctorip.database.ScriptRecord> ViewModelScriptRecord, int fieldId) {
        // Only a whole-value change (BR._all) sets bit 0x1; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentCount(androidx.lifecycle.LiveData<java.lang.String> ViewModelContentCount, int fieldId) {
        if (fieldId == BR._all) {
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
        // Copies and clears the flags in one locked step, so a change that lands while the views
        // are being updated sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContentCountGetValue = null;
        com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelScriptRecordContent = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelContentCount = null;
        androidx.lifecycle.LiveData<com.solvezo.zhenlipai.doctorip.database.ScriptRecord> viewModelScriptRecord = null;
        com.solvezo.zhenlipai.doctorip.database.ScriptRecord viewModelScriptRecordGetValue = null;
        java.lang.String viewModelScriptRecordTitle = null;

        // 0xf covers all four flags; with none set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1 scriptRecord | 0x4 viewModel | 0x8 full refresh. Example: after
            // setViewModel only 0x4 is set, 0x4 & 0xd is 0x4, so the record is re-read.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scriptRecord
                        viewModelScriptRecord = viewModel.getScriptRecord();
                    }
                    // Called even when viewModelScriptRecord is null, so a missing view model
                    // drops the old observation on slot 0 instead of watching a stale LiveData.
                    updateLiveDataRegistration(0, viewModelScriptRecord);


                    if (viewModelScriptRecord != null) {
                        // read viewModel.scriptRecord.getValue()
                        viewModelScriptRecordGetValue = viewModelScriptRecord.getValue();
                    }


                    // With no view model, no LiveData or a null value, title and content stay null
                    // and both EditTexts are given null text.
                    if (viewModelScriptRecordGetValue != null) {
                        // read viewModel.scriptRecord.getValue().content
                        viewModelScriptRecordContent = viewModelScriptRecordGetValue.getContent();
                        // read viewModel.scriptRecord.getValue().title
                        viewModelScriptRecordTitle = viewModelScriptRecordGetValue.getTitle();
                    }
            }
            // 0xe = 0x2 contentCount | 0x4 | 0x8, so a record change alone (0x1) does not re-read
            // the count.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contentCount
                        viewModelContentCount = viewModel.getContentCount();
                    }
                    // The registration follows whatever LiveData the current view model returns,
                    // or is dropped when it is null.
                    updateLiveDataRegistration(1, viewModelContentCount);


                    if (viewModelContentCount != null) {
                        // read viewModel.contentCount.getValue()
                        viewModelContentCountGetValue = viewModelContentCount.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docipScriptDetailContentCount, viewModelContentCountGetValue);
        }
        // Listeners depend on no value, so they are attached only on a full refresh (0x8) and are
        // not re-attached when the view model or the data change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.docipScriptDetailSaveBtn.setOnClickListener(mCallback4);
            // The title field gets only the inverse listener, so typing updates the record's title
            // but calls no view-model method.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.docipScriptDetailTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, docipScriptDetailTitleandroidTextAttrChanged);
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            // The content field gets both mCallback3, which runs updateContentCount() after each
            // edit, and the inverse listener that stores the text with setContent.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback3, mboundView5androidTextAttrChanged);
        }
        // Title and content are written together whenever scriptRecord, the view model or a full
        // refresh is dirty.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docipScriptDetailTitle, viewModelScriptRecordTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelScriptRecordContent);
        }
    }
    // callback impls
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // Reads mViewModel at the moment of the edit, and the change is ignored when there is
        // none. Only mCallback3, id 3, is routed here.
        com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.updateContentCount();
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Ids match the constructor: 1 is the title copy icon, 2 the content copy icon and 4 the
        // save button. Any other id does nothing, and each branch does nothing when mViewModel is
        // null.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.copyTitle();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.copyContent();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The save button passes false to saveScriptRecord.
                    viewModel.saveScriptRecord(false);
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener docipScriptDetailTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the title text changes. It reads the field's text and walks the view model,
        // scriptRecord and its current value, and the edit is dropped if any of them is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.scriptRecord.getValue().title
            //         is viewModel.scriptRecord.getValue().setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(docipScriptDetailTitle);
            com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel viewModel = mViewModel;
            // viewModel.scriptRecord.getValue()
            com.solvezo.zhenlipai.doctorip.database.ScriptRecord viewModelScriptRecordGetValue = null;
            // viewModel.scriptRecord
            androidx.lifecycle.LiveData<com.solvezo.zhenlipai.doctorip.database.ScriptRecord> viewModelScriptRecord = null;
            // viewModel.scriptRecord.getValue() != null
            boolean viewModelScriptRecordGetValueJavaLangObjectNull = false;
            // viewModel.scriptRecord != null
            boolean viewModelScriptRecordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelScriptRecord = viewModel.getScriptRecord();

                viewModelScriptRecordJavaLangObjectNull = (viewModelScriptRecord) != (null);
                if (viewModelScriptRecordJavaLangObjectNull) {




                    viewModelScriptRecordGetValue = viewModelScriptRecord.getValue();

                    viewModelScriptRecordGetValueJavaLangObjectNull = (viewModelScriptRecordGetValue) != (null);
                    if (viewModelScriptRecordGetValueJavaLangObjectNull) {




                        // Writes into the existing ScriptRecord object rather than setting a new
                        // LiveData value.
                        viewModelScriptRecordGetValue.setTitle(((java.lang.String) (callbackArg0)));
                    }
                }
            }
        }
    };
    /**
     * Same chain for the content field (slot 5), ending in setContent instead of setTitle.
     */
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.scriptRecord.getValue().content
            //         is viewModel.scriptRecord.getValue().setContent((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel viewModel = mViewModel;
            // viewModel.scriptRecord.getValue()
            com.solvezo.zhenlipai.doctorip.database.ScriptRecord viewModelScriptRecordGetValue = null;
            // viewModel.scriptRecord
            androidx.lifecycle.LiveData<com.solvezo.zhenlipai.doctorip.database.ScriptRecord> viewModelScriptRecord = null;
            // viewModel.scriptRecord.getValue() != null
            boolean viewModelScriptRecordGetValueJavaLangObjectNull = false;
            // viewModel.scriptRecord != null
            boolean viewModelScriptRecordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelScriptRecord = viewModel.getScriptRecord();

                viewModelScriptRecordJavaLangObjectNull = (viewModelScriptRecord) != (null);
                if (viewModelScriptRecordJavaLangObjectNull) {




                    viewModelScriptRecordGetValue = viewModelScriptRecord.getValue();

                    viewModelScriptRecordGetValueJavaLangObjectNull = (viewModelScriptRecordGetValue) != (null);
                    if (viewModelScriptRecordGetValueJavaLangObjectNull) {




                        viewModelScriptRecordGetValue.setContent(((java.lang.String) (callbackArg0)));
                    }
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.scriptRecord
        flag 1 (0x2L): viewModel.contentCount
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
