/*
 * Binds one article result row: it copies fields of an ArticleItem into the row's text views and
 * check boxes, shows or hides the multi-select box by edit mode, and sends four check-box events
 * to the presenter or to the item. Each setter or observable-field change ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings then takes a copy of those bits, clears them,
 * and refreshes only the views whose bits are set. Bits: 0x1 abstractLines, 0x2 langFlag, 0x4
 * item, 0x8 presenter, 0x10 editMode, 0x20 full refresh; 0x100 and 0x200 live only inside one pass
 * to pick the edit-mode branch.
 */
package com.solvezo.literature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvezo.literature.BR;

/**
 * Implements the callback Listener so that each of the four check-change listeners can forward to
 * _internalCallbackOnCheckedChanged with its own source id.
 */
public class LiteratureResultItemBindingImpl extends LiteratureResultItemBinding implements com.solvezo.literature.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no included layouts and no views found only by id,
        // so every view is found by its index in the bindings array.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.CheckBox mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.CheckBox mboundView12;
    @NonNull
    private final android.widget.CheckBox mboundView13;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback6;
    /**
     * mCallback4 to mCallback7 carry source ids 1 to 4 in that order. The id, not the field name,
     * decides which branch of _internalCallbackOnCheckedChanged runs.
     */
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback5;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback4;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback7;

    public LiteratureResultItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's views into an array of 14 slots, indices 0 to 13,
        // which the private constructor reads by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LiteratureResultItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable fields this binding can watch: item.abstractLines as id 0
        // and item.langFlag as id 1. Slot 3 is the collect check box, held by the parent class.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[3]
            );
        // Clearing each tag removes the marker used to locate the view; the collect box's tag is
        // later set to the item's pmid in executeBindings.
        this.literatureSearchResultCollectChk.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.CheckBox) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.CheckBox) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Ties this binding to the root view so the binding can later be found again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.solvezo.literature.generated.callback.OnCheckedChangeListener(this, 3);
        // The four listeners are built once here and reused for the life of the binding, since
        // none depends on a bound variable.
        mCallback5 = new com.solvezo.literature.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback4 = new com.solvezo.literature.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback7 = new com.solvezo.literature.generated.callback.OnCheckedChangeListener(this, 4);
        // Marks a full refresh so that the first pass binds every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones start value of the
                // field. 0x20 alone makes every branch of executeBindings run, since each mask
                // there includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not use. A value of the wrong type makes the
        // cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.solvezo.literature.client.resp.ArticleItem) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.solvezo.literature.ui.result.ResultItemPresenter) variable);
        }
        else if (BR.editMode == variableId) {
            setEditMode((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.solvezo.literature.client.resp.ArticleItem Item) {
        // Each setter stores the value, sets its own bit and asks for a rebind. The views change
        // later in executeBindings, not here.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.solvezo.literature.ui.result.ResultItemPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x8 is in no mask of executeBindings: the presenter is read only when a check box
            // fires, so changing it updates no view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setEditMode(@Nullable java.lang.Boolean EditMode) {
        this.mEditMode = EditMode;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.editMode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the ids given to updateRegistration: 0 for abstractLines and 1 for
        // langFlag. Any other id returns false and nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeItemAbstractLines((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeItemLangFlag((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemAbstractLines(androidx.databinding.ObservableField<java.lang.Integer> ItemAbstractLines, int fieldId) {
        // Only a whole-field change (BR._all) sets the bit. The true result tells the caller that
        // a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemLangFlag(androidx.databinding.ObservableField<java.lang.Integer> ItemLangFlag, int fieldId) {
        // Same rule as for abstractLines, but for slot 1 and bit 0x2.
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
        synchronized(this) {
            // Copies and clears the bits under the lock. A setter running during this pass then
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemInFavoriteSel = false;
        androidx.databinding.ObservableField<java.lang.Integer> itemLangFlag = null;
        java.lang.Integer itemLangFlagGet = null;
        com.solvezo.literature.client.resp.ArticleItem item = mItem;
        java.lang.String itemCollectTypeName = null;
        com.solvezo.literature.ui.result.ResultItemPresenter presenter = mPresenter;
        java.lang.Boolean editMode = mEditMode;
        boolean editModeJavaLangObjectNullBoolean = false;
        boolean itemCollectFlagInt1 = false;
        androidx.databinding.ObservableField<java.lang.Integer> itemAbstractLines = null;
        java.lang.Integer itemAbstractLinesGet = null;
        int itemAbstractLinesGetInt0 = 0;
        java.lang.String itemRefCountLabel = null;
        int itemCollectFlag = 0;
        java.lang.String itemAffectoi = null;
        java.lang.String itemPublicationDate = null;
        boolean itemCollectFlagInt1ItemCollectTypeIntGt0 = false;
        int itemLangFlagInt0 = 0;
        android.text.Spanned itemAbstractLabelHtml = null;
        int itemPdfShowFlag = 0;
        java.lang.String itemPmid = null;
        android.text.Spanned itemTitleHtml = null;
        int editModeJavaLangObjectNullBooleanMItemGetCollectFlagInt1ViewVISIBLEViewGONE = 0;
        java.lang.String itemAuthorsLabel = null;
        java.lang.String itemSource = null;
        java.lang.String itemPublicationType = null;
        boolean itemLangFlagInt0Int0 = false;

        // 0x27 covers abstractLines, langFlag, item and full refresh; the three inner checks
        // narrow it to what each group reads.
        if ((dirtyFlags & 0x27L) != 0) {

            if ((dirtyFlags & 0x24L) != 0) {

                // With a null item every local keeps its default (null, 0 or false), so texts
                // clear, boxes uncheck and collectFlag > 0 is false.
                if (item != null) {
                    // read item.inFavoriteSel
                    itemInFavoriteSel = item.isInFavoriteSel();
                    // read item.collectTypeName
                    itemCollectTypeName = item.getCollectTypeName();
                    // read item.refCountLabel
                    itemRefCountLabel = item.getRefCountLabel();
                    // read item.collectFlag
                    itemCollectFlag = item.getCollectFlag();
                    // read item.affectoi
                    itemAffectoi = item.getAffectoi();
                    // read item.publicationDate
                    itemPublicationDate = item.getPublicationDate();
                    // read item.abstractLabelHtml
                    itemAbstractLabelHtml = item.getAbstractLabelHtml();
                    // read item.pmid
                    itemPmid = item.getPmid();
                    // read item.titleHtml
                    itemTitleHtml = item.getTitleHtml();
                    // read item.authorsLabel
                    itemAuthorsLabel = item.getAuthorsLabel();
                    // read item.source
                    itemSource = item.getSource();
                    // read item.publicationType
                    itemPublicationType = item.getPublicationType();
                    // read item.pdfShowFlag
                    itemPdfShowFlag = item.getPdfShowFlag();
                }

                // read item.collectFlag > 0
                itemCollectFlagInt1ItemCollectTypeIntGt0 = itemCollectFlag > 0;
            }
            if ((dirtyFlags & 0x25L) != 0) {

                if (item != null) {
                    // read item.abstractLines
                    itemAbstractLines = item.abstractLines;
                }
                // Moves watch slot 0 to the current item's field and drops the previous item's
                // field. Passing null just stops watching.
                updateRegistration(0, itemAbstractLines);

                if (itemAbstractLines != null) {
                    // read item.abstractLines.get()
                    itemAbstractLinesGet = itemAbstractLines.get();
                }

                // safeUnbox turns a null line count into 0, so a missing value gives
                // setMaxLines(0).
                itemAbstractLinesGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(itemAbstractLinesGet);
            }
            if ((dirtyFlags & 0x26L) != 0) {

                if (item != null) {
                    // read item.langFlag
                    itemLangFlag = item.langFlag;
                }
                updateRegistration(1, itemLangFlag);

                if (itemLangFlag != null) {
                    // read item.langFlag.get()
                    itemLangFlagGet = itemLangFlag.get();
                }

                // A null langFlag unboxes to 0, which counts as equal to 0 and leaves the language
                // box checked.
                itemLangFlagInt0 = androidx.databinding.ViewDataBinding.safeUnbox(itemLangFlagGet);
                // read item.langFlag.get() == 0
                itemLangFlagInt0Int0 = (itemLangFlagInt0) == (0);
            }
        }

        // A null editMode unboxes to false. Bit 0x200 is set when edit mode is on and 0x100 when
        // it is off.
        if ((dirtyFlags & 0x34L) != 0) {

                // read editMode
                editModeJavaLangObjectNullBoolean = androidx.databinding.ViewDataBinding.safeUnbox(editMode);

            // 0x200 marks that the collect flag has to be read for the visibility below
            if (editModeJavaLangObjectNullBoolean) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
        }

        // Reads collectFlag again because, when only editMode changed, the 0x24 block above did
        // not run and itemCollectFlag is still 0.
        if ((dirtyFlags & 0x200L) != 0) {
            if (item != null) {
                // read item.collectFlag
                itemCollectFlag = item.getCollectFlag();
            }

            // read item.collectFlag == 1
            itemCollectFlagInt1 = (itemCollectFlag) == (1);
        }

        // The box is visible only in edit mode with collectFlag other than 1. Edit mode on with
        // collectFlag 0 gives VISIBLE; collectFlag 1 gives GONE; edit mode off or null gives GONE.
        // itemCollectFlagInt1 is reused to hold this result.
        if ((dirtyFlags & 0x34L) != 0) {

                // read editMode ? !(item.collectFlag == 1) : false
                itemCollectFlagInt1 = ((editModeJavaLangObjectNullBoolean) ? (!itemCollectFlagInt1) : (false));
                // read editMode ? !(item.collectFlag == 1) : false ? View.VISIBLE : View.GONE
                editModeJavaLangObjectNullBooleanMItemGetCollectFlagInt1ViewVISIBLEViewGONE = ((itemCollectFlagInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // The collect box is checked when collectFlag > 0: for example 2 checks it, while 0
            // leaves it unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.literatureSearchResultCollectChk, itemCollectFlagInt1ItemCollectTypeIntGt0);
            this.literatureSearchResultCollectChk.setTag(itemPmid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.literatureSearchResultCollectChk, itemCollectTypeName);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, itemInFavoriteSel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, itemAuthorsLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, itemAbstractLabelHtml);
            // pdfShowFlag is passed straight to setVisibility, so it must hold View.VISIBLE,
            // INVISIBLE or GONE.
            this.mboundView2.setVisibility(itemPdfShowFlag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemTitleHtml);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemPublicationDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemPublicationType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, itemAffectoi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, itemRefCountLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, itemSource);
        }
        // Listeners depend on no variable, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.literatureSearchResultCollectChk, mCallback5, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, mCallback4, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView12, mCallback6, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView13, mCallback7, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView1.setVisibility(editModeJavaLangObjectNullBooleanMItemGetCollectFlagInt1ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.mboundView11.setMaxLines(itemAbstractLinesGetInt0);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            // The language box is checked when langFlag is 0, so any nonzero flag such as 1
            // unchecks it.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView13, itemLangFlagInt0Int0);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // sourceId is the id given to each listener in the constructor: 1 the multi-select box, 2
        // the collect box, 3 the box at mboundView12, 4 the language box. An unknown id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                com.solvezo.literature.ui.result.ResultItemPresenter presenter = mPresenter;
                // item
                com.solvezo.literature.client.resp.ArticleItem item = mItem;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                // A null presenter drops the event. The item is passed on even when null, and
                // callbackArg_1 is the box's new checked state.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onMultiFavoriteChanged(item, callbackArg_1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                com.solvezo.literature.ui.result.ResultItemPresenter presenter = mPresenter;
                // item
                com.solvezo.literature.client.resp.ArticleItem item = mItem;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                // Same pattern for the collect box: without a presenter the change reaches
                // nothing.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onCollectChange(item, callbackArg_1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // item
                com.solvezo.literature.client.resp.ArticleItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                // This case needs no presenter and goes to the item itself; a null item drops the
                // event.
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.switchAbstractExpand(callbackArg_1);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // presenter
                com.solvezo.literature.ui.result.ResultItemPresenter presenter = mPresenter;
                // item
                com.solvezo.literature.client.resp.ArticleItem item = mItem;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                // Same pattern for the language box: without a presenter the change reaches
                // nothing.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onLanguageChange(item, callbackArg_1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
