/*
 * Binds the case_detail_header layout to Java code. It holds a final reference to each view in
 * that layout, plus one bindable CCaseDetailBean property, and offers static factories to get an
 * instance. The inflate overloads build the view tree from R.layout.case_detail_header through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view tree that already exists. Each
 * overload without a component argument forwards to its deprecated twin, passing DataBindingUtil's
 * default component. The bean setter is abstract, so a concrete subclass decides how a new bean
 * reaches the views.
 */
package com.solvezo.zhenlipai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.CCaseDetailBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.NoScrollViewPager;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

/**
 * Abstract because setBean has no body here; every instance returned by the factories below is a
 * concrete subclass cast to this type.
 */
public abstract class CaseDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView addpicBtnTv;

  @NonNull
  public final View bottomLine1;

  @NonNull
  public final View bottomLine2;

  @NonNull
  public final TextView buchongImagesNumtv0;

  @NonNull
  public final TextView buchongImagesNumtv10;

  @NonNull
  public final TextView buchongImagesNumtv11;

  @NonNull
  public final TextView describeTv;

  @NonNull
  public final View dividerBig;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final LinearLayout essay2imagesLayout;

  @NonNull
  public final MyGridView essayImages;

  @NonNull
  public final ImageView essayImagesIv0;

  @NonNull
  public final ImageView essayImagesIv1;

  @NonNull
  public final ImageView essayImagesIv2;

  @NonNull
  public final RelativeLayout essayImagesLayout;

  @NonNull
  public final RelativeLayout essayImagesRl0;

  @NonNull
  public final ImageView imgShangBang;

  @NonNull
  public final LinearLayout llOhter;

  @NonNull
  public final LinearLayout llOwn;

  @NonNull
  public final LinearLayout llOwnBuchong;

  @NonNull
  public final LinearLayout llThree;

  @NonNull
  public final LinearLayout lookPeoples;

  @NonNull
  public final ExpandFullListView lvSupplement;

  @NonNull
  public final MyGridView mygridview1;

  @NonNull
  public final MyGridView mygridview2;

  @NonNull
  public final LinearLayout payForLook;

  @NonNull
  public final LinearLayout payOperate;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final LinearLayout recommendLayout;

  @NonNull
  public final NoScrollViewPager recommendViewpager;

  @NonNull
  public final RelativeLayout relLeft;

  @NonNull
  public final RelativeLayout relRight;

  @NonNull
  public final TextView rewardBtnTv;

  @NonNull
  public final LinearLayout rewardLayout;

  @NonNull
  public final TextView rewardNumTv;

  @NonNull
  public final LinearLayout rewardPeoples;

  @NonNull
  public final LinearLayout supplementContainer;

  @NonNull
  public final YituTagView tagview;

  @NonNull
  public final TextView tvCreatTime;

  @NonNull
  public final TextView tvFfbl;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLookNumber;

  @NonNull
  public final LinearLayout tvNodata;

  @NonNull
  public final TextView tvReplySize;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvViewNumber;

  @NonNull
  public final ImageView userinfoBrowsevolumeIv;

  @NonNull
  public final TextView userinfoBrowsevolumeTv;

  @NonNull
  public final TextView userinfoDepTv;

  @NonNull
  public final CircleHeadView userinfoHeadIv;

  @NonNull
  public final TextView userinfoHospitalTv;

  @NonNull
  public final ImageView userinfoIntegralIv;

  @NonNull
  public final TextView userinfoIntegralTv;

  @NonNull
  public final TextView userinfoJobtitleTv;

  @NonNull
  public final LinearLayout userinfoLayout;

  @NonNull
  public final TextView userinfoNickTv;

  @NonNull
  public final ImageView userinfoStatusIv;

  @NonNull
  public final TextView userinfoStatusTv;

  @NonNull
  public final TextView userinfoTimeTv;

  @Bindable
  protected CCaseDetailBean mBean;

  /**
   * Stores views already found in the inflated root and does nothing else. All arguments are
   * positional and many share a type such as TextView or LinearLayout, so swapping two of them
   * still compiles but wires the wrong view to a field. The order must match the caller's argument
   * list exactly.
   */
  protected CaseDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addpicBtnTv, View bottomLine1, View bottomLine2, TextView buchongImagesNumtv0,
      TextView buchongImagesNumtv10, TextView buchongImagesNumtv11, TextView describeTv,
      View dividerBig, LinearLayout dotsContainer, LinearLayout essay2imagesLayout,
      MyGridView essayImages, ImageView essayImagesIv0, ImageView essayImagesIv1,
      ImageView essayImagesIv2, RelativeLayout essayImagesLayout, RelativeLayout essayImagesRl0,
      ImageView imgShangBang, LinearLayout llOhter, LinearLayout llOwn, LinearLayout llOwnBuchong,
      LinearLayout llThree, LinearLayout lookPeoples, ExpandFullListView lvSupplement,
      MyGridView mygridview1, MyGridView mygridview2, LinearLayout payForLook,
      LinearLayout payOperate, TextView questionTv, LinearLayout recommendLayout,
      NoScrollViewPager recommendViewpager, RelativeLayout relLeft, RelativeLayout relRight,
      TextView rewardBtnTv, LinearLayout rewardLayout, TextView rewardNumTv,
      LinearLayout rewardPeoples, LinearLayout supplementContainer, YituTagView tagview,
      TextView tvCreatTime, TextView tvFfbl, TextView tvLeft, TextView tvLevel,
      TextView tvLookNumber, LinearLayout tvNodata, TextView tvReplySize, TextView tvRight,
      TextView tvViewNumber, ImageView userinfoBrowsevolumeIv, TextView userinfoBrowsevolumeTv,
      TextView userinfoDepTv, CircleHeadView userinfoHeadIv, TextView userinfoHospitalTv,
      ImageView userinfoIntegralIv, TextView userinfoIntegralTv, TextView userinfoJobtitleTv,
      LinearLayout userinfoLayout, TextView userinfoNickTv, ImageView userinfoStatusIv,
      TextView userinfoStatusTv, TextView userinfoTimeTv) {
    // Java requires the superclass call first; it hands ViewDataBinding the binding component, the
    // root view and the local field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.addpicBtnTv = addpicBtnTv;
    this.bottomLine1 = bottomLine1;
    this.bottomLine2 = bottomLine2;
    this.buchongImagesNumtv0 = buchongImagesNumtv0;
    this.buchongImagesNumtv10 = buchongImagesNumtv10;
    this.buchongImagesNumtv11 = buchongImagesNumtv11;
    this.describeTv = describeTv;
    this.dividerBig = dividerBig;
    this.dotsContainer = dotsContainer;
    this.essay2imagesLayout = essay2imagesLayout;
    this.essayImages = essayImages;
    this.essayImagesIv0 = essayImagesIv0;
    this.essayImagesIv1 = essayImagesIv1;
    this.essayImagesIv2 = essayImagesIv2;
    this.essayImagesLayout = essayImagesLayout;
    this.essayImagesRl0 = essayImagesRl0;
    this.imgShangBang = imgShangBang;
    this.llOhter = llOhter;
    this.llOwn = llOwn;
    this.llOwnBuchong = llOwnBuchong;
    this.llThree = llThree;
    this.lookPeoples = lookPeoples;
    this.lvSupplement = lvSupplement;
    this.mygridview1 = mygridview1;
    this.mygridview2 = mygridview2;
    this.payForLook = payForLook;
    this.payOperate = payOperate;
    this.questionTv = questionTv;
    this.recommendLayout = recommendLayout;
    this.recommendViewpager = recommendViewpager;
    this.relLeft = relLeft;
    this.relRight = relRight;
    this.rewardBtnTv = rewardBtnTv;
    this.rewardLayout = rewardLayout;
    this.rewardNumTv = rewardNumTv;
    this.rewardPeoples = rewardPeoples;
    this.supplementContainer = supplementContainer;
    this.tagview = tagview;
    this.tvCreatTime = tvCreatTime;
    this.tvFfbl = tvFfbl;
    this.tvLeft = tvLeft;
    this.tvLevel = tvLevel;
    this.tvLookNumber = tvLookNumber;
    this.tvNodata = tvNodata;
    this.tvReplySize = tvReplySize;
    this.tvRight = tvRight;
    this.tvViewNumber = tvViewNumber;
    this.userinfoBrowsevolumeIv = userinfoBrowsevolumeIv;
    this.userinfoBrowsevolumeTv = userinfoBrowsevolumeTv;
    this.userinfoDepTv = userinfoDepTv;
    this.userinfoHeadIv = userinfoHeadIv;
    this.userinfoHospitalTv = userinfoHospitalTv;
    this.userinfoIntegralIv = userinfoIntegralIv;
    this.userinfoIntegralTv = userinfoIntegralTv;
    this.userinfoJobtitleTv = userinfoJobtitleTv;
    this.userinfoLayout = userinfoLayout;
    this.userinfoNickTv = userinfoNickTv;
    this.userinfoStatusIv = userinfoStatusIv;
    this.userinfoStatusTv = userinfoStatusTv;
    this.userinfoTimeTv = userinfoTimeTv;
  }

  /**
   * Accepts null, so implementations must handle a missing bean; getBean reads back whatever mBean
   * holds afterwards.
   */
  public abstract void setBean(@Nullable CCaseDetailBean bean);

  @Nullable
  public CCaseDetailBean getBean() {
    // Returns null until a bean has been stored in mBean, for example right after inflation.
    return mBean;
  }

  @NonNull
  public static CaseDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form with the default component, so the view is inflated without a
    // parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaseDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false leaves the root detached, and no parent is
    // used to build its layout parameters; the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<CaseDetailHeaderBinding>inflateInternal(inflater, R.layout.case_detail_header, null, false, component);
  }

  @NonNull
  public static CaseDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged; with a non-null root and true, the inflated tree
    // is added to that root, while false only uses root to build layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaseDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument on inflateInternal makes its generic result come back typed as
    // this binding, so no cast is needed here, unlike in bind.
    return ViewDataBinding.<CaseDetailHeaderBinding>inflateInternal(inflater, R.layout.case_detail_header, root, attachToRoot, component);
  }

  @NonNull
  public static CaseDetailHeaderBinding bind(@NonNull View view) {
    // Use this when the layout was inflated elsewhere; the default component is supplied just as
    // in the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaseDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's own protected static bind with this layout's resource id, then casts
    // the result. The cast holds only if the view is the root of a case_detail_header layout.
    // Unlike the other factories, this method carries no @NonNull mark on its result.
    return (CaseDetailHeaderBinding)bind(component, view, R.layout.case_detail_header);
  }
}
