/*
 * Declares the typed view fields and the bindable view model for the multi_verify_ui_bank_activity
 * layout, and leaves setViewModel to a concrete subclass. The static inflate and bind methods pass
 * the layout id to the ViewDataBinding helpers and cast the result to this type. The overloads
 * without a component argument use DataBindingUtil's default component. getViewModel returns
 * whatever mViewModel currently holds.
 */
package com.solvezo.zhenlipai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel;

/**
 * The view fields are final and assigned once by the constructor, so callers can read them right
 * after inflate or bind returns.
 */
public abstract class MultiVerifyUiBankActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.FrameLayout frameFront;
    @NonNull
    public final com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView imgBc;
    @NonNull
    public final com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView imgFr;
    @NonNull
    public final android.widget.LinearLayout llBack;
    @NonNull
    public final android.widget.LinearLayout llNotice;
    @NonNull
    public final android.widget.LinearLayout llRefuseReason;
    @NonNull
    public final android.widget.RelativeLayout relTitle;
    @NonNull
    public final android.widget.TextView tvA;
    @NonNull
    public final android.widget.TextView tvDescribe;
    @NonNull
    public final android.widget.TextView tvExample;
    @NonNull
    public final android.widget.TextView tvNotice;
    @NonNull
    public final android.widget.TextView tvOffer;
    // variables
    @Bindable
    protected MultiBackVerifyBaseViewModel mViewModel;
    /**
     * _localFieldCount tells the base class how many observed fields the subclass registers; the
     * twelve views are stored in parameter order exactly as passed in.
     */
    protected MultiVerifyUiBankActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameFront
        , com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView imgBc
        , com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView imgFr
        , android.widget.LinearLayout llBack
        , android.widget.LinearLayout llNotice
        , android.widget.LinearLayout llRefuseReason
        , android.widget.RelativeLayout relTitle
        , android.widget.TextView tvA
        , android.widget.TextView tvDescribe
        , android.widget.TextView tvExample
        , android.widget.TextView tvNotice
        , android.widget.TextView tvOffer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameFront = frameFront;
        this.imgBc = imgBc;
        this.imgFr = imgFr;
        this.llBack = llBack;
        this.llNotice = llNotice;
        this.llRefuseReason = llRefuseReason;
        this.relTitle = relTitle;
        this.tvA = tvA;
        this.tvDescribe = tvDescribe;
        this.tvExample = tvExample;
        this.tvNotice = tvNotice;
        this.tvOffer = tvOffer;
    }
    /**
     * Abstract, so the concrete binding decides how the model is stored and which views refresh;
     * getViewModel below only reads mViewModel.
     */
    public abstract void setViewModel(@Nullable com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel viewModel);
    @Nullable
    public com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static MultiVerifyUiBankActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MultiVerifyUiBankActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the layout into root; attachToRoot has LayoutInflater's meaning of whether the
        // new view is added to root.
        return (MultiVerifyUiBankActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.multi_verify_ui_bank_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MultiVerifyUiBankActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MultiVerifyUiBankActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null root with attachToRoot set to false, so the view is inflated without a
        // parent.
        return (MultiVerifyUiBankActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.multi_verify_ui_bank_activity, null, false, bindingComponent);
    }
    public static MultiVerifyUiBankActivityBinding bind(@NonNull android.view.View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MultiVerifyUiBankActivityBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The base bind receives the layout id so it can build the matching binding, and the
        // result is cast to this type.
        return (MultiVerifyUiBankActivityBinding)bind(bindingComponent, view, R.layout.multi_verify_ui_bank_activity);
    }
}
