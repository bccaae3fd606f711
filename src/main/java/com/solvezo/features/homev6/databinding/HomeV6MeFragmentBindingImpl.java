/*
 * Concrete binding for the "me" screen layout that pushes values from a MeMainViewModel and a
 * shared click listener onto the views. Setters and LiveData change callbacks record what changed
 * as bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * under the object lock, reads only the LiveData whose bits are set, and applies each group of
 * view updates only when one of its bits is present. The three LiveData sources are the user
 * detail (for the invitation code), the nickname and the verified state. Five small listener
 * classes forward clicks to view-model methods; each is created once per binding and reused on
 * later rebinds.
 */
package com.solvezo.features.homev6.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvezo.features.homev6.BR;
import com.solvezo.features.homev6.R;

public class HomeV6MeFragmentBindingImpl extends HomeV6MeFragmentBinding {

    /**
     * No included layouts exist, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Registers the ids of two views that have no binding expressions so that mapBindings puts
     * them at indices 14 and 15, which the constructor casts to the portrait and progress views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.home_v4_me_user_portrait, 14);
        sViewsWithIds.put(R.id.me_loading_progress, 15);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelProcessMyCanYuAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewModelProcessMyFavAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewModelProcessJiFenStoreAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mViewModelProcessMyPublishAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mViewModelProcessIMServiceAndroidViewViewOnClickListener;

    public HomeV6MeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 16 slots (indices 0 to 15); the private constructor
        // depends on each index holding the view type it casts to.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private HomeV6MeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching ids 0, 1 and 2 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (com.solvezo.zhenlipai.common.utils.widget.CircleHeadView) bindings[14]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.CheckBox) bindings[2]
                , (androidx.core.widget.ContentLoadingProgressBar) bindings[15]
                , (android.widget.TextView) bindings[1]
        );
        // The four views given string tags ("settings", "verify", "gdl", "share") are the same
        // four that receive uiClickListener in executeBindings; the other bound views get a null
        // tag.
        this.homeV6MeSetting.setTag("settings");
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag("verify");
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag("gdl");
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag("share");
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.meAttestationText.setTag(null);
        this.meUserNickname.setTag(null);
        // Stores this binding on the root view so that later lookups from the view can find it.
        setRootTag(root);
        // Forces the first executeBindings to run every group, so all views are filled even before
        // any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 user detail, 0x2 nickname, 0x4 verified, 0x8 click listener, 0x10 view
            // model, 0x20 full rebind. Plain assignment is enough because 0x20 is included in
            // every group mask (0x37, 0x28, 0x30, 0x31, 0x32, 0x34), so each group runs on the
            // next pass.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is still set; the bits are only cleared at the start
        // of executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.uiClickListener == variableId) {
            setUiClickListener((android.view.View.OnClickListener) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.features.homev6.MeMainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUiClickListener(@Nullable android.view.View.OnClickListener UiClickListener) {
        this.mUiClickListener = UiClickListener;
        synchronized (this) {
            // 0x8 appears only in mask 0x28, so a new listener rebinds only the four tagged views
            // and reads no LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.uiClickListener);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.solvezo.features.homev6.MeMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 appears in masks 0x30, 0x31, 0x32 and 0x34, so swapping the view model rebuilds
            // the five row listeners and re-reads and re-registers all three LiveData sources.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUserDetail((androidx.lifecycle.LiveData<com.solvezo.zhenlipai.common.entites.User>) object, fieldId);
            case 1:
                return onChangeViewModelNickName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelVerified((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUserDetail(androidx.lifecycle.LiveData<com.solvezo.zhenlipai.common.entites.User> ViewModelUserDetail, int fieldId) {
        // LiveData updates arrive with BR._all; any other field id is ignored and triggers no
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNickName(androidx.lifecycle.LiveData<java.lang.String> ViewModelNickName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVerified(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVerified, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and resetting them under the lock means a change that arrives during
        // this pass sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelGetVerifiedIsTrueViewModelContextGetDrawableHomeV6MeVerifyGdlTxtYesViewModelContextGetDrawableHomeV6MeVerifyGdlTxtNo = null;
        java.lang.String viewModelGetVerifiedIsTrueMeAttestationTextResourcesGetStringHomeV6VerifyYesMeAttestationTextResourcesGetStringHomeV6VerifyNo = null;
        boolean viewModelGetVerifiedIsTrue = false;
        com.solvezo.zhenlipai.common.entites.User viewModelUserDetailValue = null;
        androidx.lifecycle.LiveData<com.solvezo.zhenlipai.common.entites.User> viewModelUserDetail = null;
        android.graphics.drawable.Drawable viewModelGetVerifiedIsTrueViewModelMboundView5ContextGetDrawableHomeV6MeVerifyGdlBgYesViewModelMboundView5ContextGetDrawableHomeV6MeVerifyGdlBgNo = null;
        java.lang.String viewModelUserDetailGetInvitationCode = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVerified = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNickName = null;
        java.lang.String viewModelNickNameValue = null;
        android.view.View.OnClickListener uiClickListener = mUiClickListener;
        com.solvezo.features.homev6.MeMainViewModel viewModel = mViewModel;
        OnClickListenerImpl viewModelProcessMyCanYuAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelProcessMyFavAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelProcessJiFenStoreAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelProcessMyPublishAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 viewModelProcessIMServiceAndroidViewViewOnClickListener = null;
        // Mask 0x37 is any LiveData bit, the view-model bit or the full-rebind bit; when only the
        // click listener changed (0x8), all view-model reads are skipped.
        if ((dirtyFlags & 0x37L) != 0) {


            // With a null view model the five listener locals stay null, so the rows at indices 7,
            // 10, 11, 12 and 13 end up with no click listener. Otherwise each cached listener
            // instance is reused and just re-pointed at the current view model.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                // read viewModelProcessMyCanYuAndroidViewViewOnClickListener = ((com.solvezo.features.homev6.MeMainViewModel)viewModel)::processMyCanYu
                // read viewModel::processMyCanYu
                viewModelProcessMyCanYuAndroidViewViewOnClickListener = (((mViewModelProcessMyCanYuAndroidViewViewOnClickListener == null) ? (mViewModelProcessMyCanYuAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelProcessMyCanYuAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModelProcessMyFavAndroidViewViewOnClickListener = ((com.solvezo.features.homev6.MeMainViewModel)viewModel)::processMyFav
                // read viewModel::processMyFav
                viewModelProcessMyFavAndroidViewViewOnClickListener = (((mViewModelProcessMyFavAndroidViewViewOnClickListener == null) ? (mViewModelProcessMyFavAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelProcessMyFavAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModelProcessJiFenStoreAndroidViewViewOnClickListener = ((com.solvezo.features.homev6.MeMainViewModel)viewModel)::processJiFenStore
                // read viewModel::processJiFenStore
                viewModelProcessJiFenStoreAndroidViewViewOnClickListener = (((mViewModelProcessJiFenStoreAndroidViewViewOnClickListener == null) ? (mViewModelProcessJiFenStoreAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelProcessJiFenStoreAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModelProcessMyPublishAndroidViewViewOnClickListener = ((com.solvezo.features.homev6.MeMainViewModel)viewModel)::processMyPublish
                // read viewModel::processMyPublish
                viewModelProcessMyPublishAndroidViewViewOnClickListener = (((mViewModelProcessMyPublishAndroidViewViewOnClickListener == null) ? (mViewModelProcessMyPublishAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelProcessMyPublishAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModelProcessIMServiceAndroidViewViewOnClickListener = ((com.solvezo.features.homev6.MeMainViewModel)viewModel)::processIMService
                // read viewModel::processIMService
                viewModelProcessIMServiceAndroidViewViewOnClickListener = (((mViewModelProcessIMServiceAndroidViewViewOnClickListener == null) ? (mViewModelProcessIMServiceAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelProcessIMServiceAndroidViewViewOnClickListener).setValue(viewModel));
            }
            if ((dirtyFlags & 0x31L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getUserDetail()
                    viewModelUserDetail = viewModel.getUserDetail();
                }
                // Runs even when viewModelUserDetail is null, so the observer on a previous view
                // model's LiveData is dropped and one on the new LiveData is added.
                updateLiveDataRegistration(0, viewModelUserDetail);


                if (viewModelUserDetail != null) {
                    // read viewModel.getUserDetail().getValue()
                    viewModelUserDetailValue = viewModelUserDetail.getValue();
                }


                // A missing view model, LiveData or user leaves the invitation code null, and the
                // text at index 9 is then set to null.
                if (viewModelUserDetailValue != null) {
                    // read viewModel.getUserDetail().getValue().getInvitationCode()
                    viewModelUserDetailGetInvitationCode = viewModelUserDetailValue.getInvitationCode();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getNickName()
                    viewModelNickName = viewModel.getNickName();
                }
                // Same registration rule as slot 0: passing null removes the old nickname
                // observer.
                updateLiveDataRegistration(1, viewModelNickName);


                if (viewModelNickName != null) {
                    // read viewModel.getNickName().getValue()
                    viewModelNickNameValue = viewModelNickName.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getVerified()
                    viewModelVerified = viewModel.getVerified();
                }
                updateLiveDataRegistration(2, viewModelVerified);


                // safeUnbox turns a null Boolean into false. For example, a verified LiveData
                // holding null gives false, which selects the _no drawables and the
                // home_v6_verify_no string and leaves the checkbox unchecked.
                if (viewModelVerified != null) {
                    // read viewModel.getVerified().getValue()
                    viewModelGetVerifiedIsTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVerified.getValue());
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModelGetVerifiedIsTrue) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                }


                // read viewModel.getVerified().getValue() ? @drawable/home_v6_me_verify_gdl_txt_yes : @drawable/home_v6_me_verify_gdl_txt_no
                viewModelGetVerifiedIsTrueViewModelContextGetDrawableHomeV6MeVerifyGdlTxtYesViewModelContextGetDrawableHomeV6MeVerifyGdlTxtNo = viewModelGetVerifiedIsTrue ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.home_v6_me_verify_gdl_txt_yes) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.home_v6_me_verify_gdl_txt_no);
                // read viewModel.getVerified().getValue() ? @drawable/home_v6_me_verify_gdl_bg_yes : @drawable/home_v6_me_verify_gdl_bg_no
                viewModelGetVerifiedIsTrueViewModelMboundView5ContextGetDrawableHomeV6MeVerifyGdlBgYesViewModelMboundView5ContextGetDrawableHomeV6MeVerifyGdlBgNo = viewModelGetVerifiedIsTrue ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.home_v6_me_verify_gdl_bg_yes) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.home_v6_me_verify_gdl_bg_no);
                // read viewModel.getVerified().getValue() ? @string/home_v6_verify_yes : @string/home_v6_verify_no
                viewModelGetVerifiedIsTrueMeAttestationTextResourcesGetStringHomeV6VerifyYesMeAttestationTextResourcesGetStringHomeV6VerifyNo = viewModelGetVerifiedIsTrue ? meAttestationText.getResources().getString(R.string.home_v6_verify_yes) : meAttestationText.getResources().getString(R.string.home_v6_verify_no);
            }
        }
        // Mask 0x28 (listener bit or full rebind); one shared listener object is attached to the
        // settings, verify, gdl and share views.
        if ((dirtyFlags & 0x28L) != 0) {

            this.homeV6MeSetting.setOnClickListener(uiClickListener);
            this.mboundView3.setOnClickListener(uiClickListener);
            this.mboundView5.setOnClickListener(uiClickListener);
            this.mboundView8.setOnClickListener(uiClickListener);
        }
        // Mask 0x30: index 10 goes to processIMService, 11 to processMyPublish, 12 to
        // processMyCanYu, 13 to processMyFav and 7 to processJiFenStore.
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView10.setOnClickListener(viewModelProcessIMServiceAndroidViewViewOnClickListener);
            this.mboundView11.setOnClickListener(viewModelProcessMyPublishAndroidViewViewOnClickListener);
            this.mboundView12.setOnClickListener(viewModelProcessMyCanYuAndroidViewViewOnClickListener);
            this.mboundView13.setOnClickListener(viewModelProcessMyFavAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(viewModelProcessJiFenStoreAndroidViewViewOnClickListener);
        }
        // The verified state drives four outputs: the background drawable on view 5, the text
        // drawable on view 6, and both the checked state and the label of meAttestationText.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, viewModelGetVerifiedIsTrueViewModelMboundView5ContextGetDrawableHomeV6MeVerifyGdlBgYesViewModelMboundView5ContextGetDrawableHomeV6MeVerifyGdlBgNo);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView6, viewModelGetVerifiedIsTrueViewModelContextGetDrawableHomeV6MeVerifyGdlTxtYesViewModelContextGetDrawableHomeV6MeVerifyGdlTxtNo);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.meAttestationText, viewModelGetVerifiedIsTrue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.meAttestationText, viewModelGetVerifiedIsTrueMeAttestationTextResourcesGetStringHomeV6VerifyYesMeAttestationTextResourcesGetStringHomeV6VerifyNo);
        }
        // Runs when the user detail, the view model or a full rebind is flagged.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelUserDetailGetInvitationCode);
        }
        // Runs when the nickname, the view model or a full rebind is flagged; a null value clears
        // the text.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.meUserNickname, viewModelNickNameValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Set only from executeBindings, and only when the view model is non-null, so onClick
         * always has a target while this listener is attached.
         */
        private com.solvezo.features.homev6.MeMainViewModel value;

        /**
         * Returning null for a null value makes the caller's result null, so no listener gets
         * attached; otherwise the same instance is returned.
         */
        public OnClickListenerImpl setValue(com.solvezo.features.homev6.MeMainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view unchanged to the view model.
            this.value.processMyCanYu(view);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to processMyFav.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private com.solvezo.features.homev6.MeMainViewModel value;

        public OnClickListenerImpl1 setValue(com.solvezo.features.homev6.MeMainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.processMyFav(view);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to processJiFenStore.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private com.solvezo.features.homev6.MeMainViewModel value;

        public OnClickListenerImpl2 setValue(com.solvezo.features.homev6.MeMainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.processJiFenStore(view);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to processMyPublish.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        private com.solvezo.features.homev6.MeMainViewModel value;

        public OnClickListenerImpl3 setValue(com.solvezo.features.homev6.MeMainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.processMyPublish(view);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to processIMService.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener {
        private com.solvezo.features.homev6.MeMainViewModel value;

        public OnClickListenerImpl4 setValue(com.solvezo.features.homev6.MeMainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.processIMService(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
