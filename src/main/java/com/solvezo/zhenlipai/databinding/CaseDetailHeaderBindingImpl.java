/*
 * Fills the header of a case detail screen from a CCaseDetailBean: avatar, name, hospital or
 * fallback text, help status icon and text, price, grade, view count, creation time, and whether a
 * badge image and the llThree row are shown. Setting the bean or invalidating sets bits in
 * mDirtyFlags under a lock and asks for a rebind. executeBindings later takes and clears those
 * bits, derives the displayed values, and writes them to the views only when bit 0x1 or 0x2 was
 * set. Within one pass, each test on the bean ORs a branch bit into the local flag copy, and later
 * steps read those bits to decide which conditional values to compute.
 */
package com.solvezo.zhenlipai.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.CCaseDetailBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.memberInfo;
import com.solvezo.zhenlipai.doctorip.ImageBindingAdapter;

public class CaseDetailHeaderBindingImpl extends CaseDetailHeaderBinding  {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id that has no binding expression to its slot in the bindings array. Slot 0
     * is the root and slots 1 to 12 are the views written in executeBindings, so plain id lookups
     * start at 13.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.userinfo_layout, 13);
        sViewsWithIds.put(R.id.tv_ffbl, 14);
        sViewsWithIds.put(R.id.userinfo_integral_iv, 15);
        sViewsWithIds.put(R.id.userinfo_browsevolume_iv, 16);
        sViewsWithIds.put(R.id.userinfo_dep_tv, 17);
        sViewsWithIds.put(R.id.userinfo_jobtitle_tv, 18);
        sViewsWithIds.put(R.id.tv_view_number, 19);
        sViewsWithIds.put(R.id.question_tv, 20);
        sViewsWithIds.put(R.id.essay_images_layout, 21);
        sViewsWithIds.put(R.id.essay_images_rl0, 22);
        sViewsWithIds.put(R.id.essay_images_iv0, 23);
        sViewsWithIds.put(R.id.buchong_images_numtv0, 24);
        sViewsWithIds.put(R.id.essay_2images_layout, 25);
        sViewsWithIds.put(R.id.essay_images_iv1, 26);
        sViewsWithIds.put(R.id.buchong_images_numtv10, 27);
        sViewsWithIds.put(R.id.essay_images_iv2, 28);
        sViewsWithIds.put(R.id.buchong_images_numtv11, 29);
        sViewsWithIds.put(R.id.essay_images, 30);
        sViewsWithIds.put(R.id.describe_tv, 31);
        sViewsWithIds.put(R.id.lv_supplement, 32);
        sViewsWithIds.put(R.id.supplement_container, 33);
        sViewsWithIds.put(R.id.tagview, 34);
        sViewsWithIds.put(R.id.ll_own_buchong, 35);
        sViewsWithIds.put(R.id.addpic_btn_tv, 36);
        sViewsWithIds.put(R.id.reward_layout, 37);
        sViewsWithIds.put(R.id.reward_btn_tv, 38);
        sViewsWithIds.put(R.id.reward_num_tv, 39);
        sViewsWithIds.put(R.id.reward_peoples, 40);
        sViewsWithIds.put(R.id.pay_for_look, 41);
        sViewsWithIds.put(R.id.pay_operate, 42);
        sViewsWithIds.put(R.id.mygridview1, 43);
        sViewsWithIds.put(R.id.mygridview2, 44);
        sViewsWithIds.put(R.id.tv_look_number, 45);
        // The highest slot is 60, which is why mapBindings is asked for 61 entries; adding a view
        // needs a new slot and a larger count.
        sViewsWithIds.put(R.id.look_peoples, 46);
        sViewsWithIds.put(R.id.recommend_layout, 47);
        sViewsWithIds.put(R.id.divider_big, 48);
        sViewsWithIds.put(R.id.recommend_viewpager, 49);
        sViewsWithIds.put(R.id.dots_container, 50);
        sViewsWithIds.put(R.id.ll_ohter, 51);
        sViewsWithIds.put(R.id.rel_left, 52);
        sViewsWithIds.put(R.id.tv_left, 53);
        sViewsWithIds.put(R.id.bottom_line1, 54);
        sViewsWithIds.put(R.id.rel_right, 55);
        sViewsWithIds.put(R.id.tv_right, 56);
        sViewsWithIds.put(R.id.bottom_line2, 57);
        sViewsWithIds.put(R.id.ll_own, 58);
        sViewsWithIds.put(R.id.tv_reply_size, 59);
        sViewsWithIds.put(R.id.tv_nodata, 60);
    }
    /**
     * The layout root from slot 0; nothing is bound to it, but its tag is cleared along with the
     * bound views.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // every flag is dirty until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Lets mapBindings walk the view tree under root and fill the 61-slot array, then hands that
     * array to the private constructor.
     */
    public CaseDetailHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the array entries in the order of the parent constructor's parameters, so each cast
     * must match the view type at that slot or construction throws ClassCastException. A local
     * field count of 0 means no observable fields are watched.
     */
    private CaseDetailHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[36]
            , (android.view.View) bindings[54]
            , (android.view.View) bindings[57]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.view.View) bindings[48]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[25]
            , (com.solvezo.zhenlipai.common.utils.widget.MyGridView) bindings[30]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[46]
            , (com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView) bindings[32]
            , (com.solvezo.zhenlipai.common.utils.widget.MyGridView) bindings[43]
            , (com.solvezo.zhenlipai.common.utils.widget.MyGridView) bindings[44]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[47]
            , (com.solvezo.zhenlipai.activity.home.topicExchange.utils.NoScrollViewPager) bindings[49]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.TextView) bindings[38]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[33]
            , (com.solvezo.zhenlipai.activity.home.yitunew.YituTagView) bindings[34]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[45]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (com.solvezo.zhenlipai.common.utils.widget.CircleHeadView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // The root and the views in slots 1 to 12 carry layout tags used only to find them;
        // clearing them means later getTag calls on these views return null.
        this.imgShangBang.setTag(null);
        this.llThree.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCreatTime.setTag(null);
        this.tvLevel.setTag(null);
        this.userinfoBrowsevolumeTv.setTag(null);
        this.userinfoHeadIv.setTag(null);
        this.userinfoHospitalTv.setTag(null);
        this.userinfoIntegralTv.setTag(null);
        this.userinfoNickTv.setTag(null);
        this.userinfoStatusIv.setTag(null);
        this.userinfoStatusTv.setTag(null);
        this.userinfoTimeTv.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from that view.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 rather than ORing, which is enough because executeBindings tests
     * 0x3 and so takes the full path even when no bean was ever set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Queues executeBindings instead of running it at once.
        requestRebind();
    }

    /**
     * True from construction until the first pass clears the flags, and again after each setBean
     * or invalidateAll.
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
     * Only variable id 3, the id setBean reports, is accepted. Any other id returns false and
     * ignores the value, and a value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setBean((com.solvezo.zhenlipai.activity.home.cases_communication.bean.CCaseDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the bean before setting bit 0x1, so a pass that runs afterwards sees it. With a null
     * bean the status counts as neither "1" nor "2", so the status views become invisible and the
     * badge, llThree and the hospital line are gone.
     */
    @Override
    public void setBean(@Nullable com.solvezo.zhenlipai.activity.home.cases_communication.bean.CCaseDetailBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of variable id 3 before the rebind is queued.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the same lock that setBean uses, so a setBean during
        // the pass sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once; the rest of the pass uses this local even if setBean replaces the
        // bean meanwhile.
        CCaseDetailBean bean = mBean;
        String beanK_price = null;
        String beanShownum = null;
        String beanGradeNum = null;
        String beanType = null;
        String beanStatus = null;
        String beanCreate_time = null;
        memberInfo beanMember = null;
        String beanMemberHeadimg = null;
        String beanMemberHospital = null;
        String beanMemberName = null;
        String beanQuestion_id = null;
        boolean beanTypeEqualsZero = false;
        boolean beanTypeEqualsSeven = false;
        boolean beanStatusNotEqualsTwo = false;
        boolean beanStatusEqualsTwo = false;
        boolean beanStatusNotEqualsOne = false;
        boolean beanStatusNotTwoAndNotOne = false;
        boolean beanMemberHospitalIsNull = false;
        boolean beanMemberHospitalNotEmpty = false;
        boolean beanQuestion_idNotFirst = false;
        boolean beanQuestion_idNotSecond = false;
        boolean showLlThree = false;
        boolean hospitalTextIsNull = false;
        // These ints start at 0, which equals View.VISIBLE, but they reach the views only after
        // the 0x3 block has recomputed them.
        int imgShangBangVisibility = 0;
        int userinfoHospitalTvVisibility = 0;
        int statusVisibility = 0;
        int llThreeVisibility = 0;
        Drawable statusDrawable = null;
        String statusText = null;
        String hospitalText = null;
        String hospitalDisplayText = null;

        // Bit 0x1 from setBean or 0x2 from invalidateAll means the bean may have changed, so the
        // bean-derived values are recomputed. With a null bean the getters are skipped and these
        // fields stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (bean != null) {
                    beanK_price = bean.getK_price();
                    beanShownum = bean.getShownum();
                    beanGradeNum = bean.getGradeNum();
                    beanType = bean.getType();
                    beanStatus = bean.getStatus();
                    beanCreate_time = bean.getCreate_time();
                    beanMember = bean.getMember();
                }

                // these strings are compared by value
                beanTypeEqualsZero = "0".equals(beanType);
                beanTypeEqualsSeven = "7".equals(beanType);
                beanStatusNotEqualsTwo = !"2".equals(beanStatus);
                beanStatusEqualsTwo = "2".equals(beanStatus);
                // Each check records which side of a test was taken as a bit in the local flags.
                // Later blocks test these bits: 0x800 (type "0") gates reading the question id,
                // and 0x20 (status not "2") gates the status "1" test.
                if((dirtyFlags & 0x3L) != 0) {
                    if(beanTypeEqualsZero) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(beanTypeEqualsSeven) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(beanStatusNotEqualsTwo) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(beanStatusEqualsTwo) {
                            dirtyFlags |= 0x8080L;
                    }
                    else {
                            dirtyFlags |= 0x4040L;
                    }
                }

                // Member can be null even when the bean is not; then avatar, hospital and name
                // stay null.
                if (beanMember != null) {
                    beanMemberHeadimg = beanMember.getHeadimg();
                    beanMemberHospital = beanMember.getHospital();
                    beanMemberName = beanMember.getName();
                }

                // The badge shows only for type "7". Any other type, null included, gets GONE, so
                // it takes no space.
                imgShangBangVisibility = ((beanTypeEqualsSeven) ? (View.VISIBLE) : (View.GONE));
                // Status "2" selects the first text and the icon_issolve background; any other
                // status, null included, selects the second text and icon_qiuzhu. Both drawables
                // load with the status image's context.
                statusText = ((beanStatusEqualsTwo) ? ("已解决") : ("求助中"));
                statusDrawable = ((beanStatusEqualsTwo) ? (AppCompatResources.getDrawable(userinfoStatusIv.getContext(), R.drawable.icon_issolve)) : (AppCompatResources.getDrawable(userinfoStatusIv.getContext(), R.drawable.icon_qiuzhu)));
                // The null test and the 0x800000 or 0x400000 bit set below choose the hospital
                // source used later. The 0x100003 mask always matches here, because this block
                // only runs when 0x3 is set.
                beanMemberHospitalIsNull = (beanMemberHospital) == (null);
                if((dirtyFlags & 0x100003L) != 0) {
                    if(beanMemberHospitalIsNull) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                // Visibility uses a stricter test than the text does. An empty hospital string is
                // not null, so its text is "", yet the line is GONE; a null hospital is also GONE.
                // The line shows only for a non-empty hospital.
                beanMemberHospitalNotEmpty = (beanMemberHospital) != null && beanMemberHospital.length() > 0;
                if((dirtyFlags & 0x3L) != 0) {
                    if(beanMemberHospitalNotEmpty) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                userinfoHospitalTvVisibility = ((beanMemberHospitalNotEmpty) ? (View.VISIBLE) : (View.GONE));
        }
        // The "1" test is needed only when status is not "2"; otherwise the flag stays false, and
        // the combination below ignores it anyway.
        if((dirtyFlags & 0x20L) != 0) {
            beanStatusNotEqualsOne = !"1".equals(beanStatus);
        }
        // Covers type "0" (0x800) and either hospital branch (0xc00000). When 0x3 is set, one
        // hospital bit is always present, so this block then always runs.
        if((dirtyFlags & 0xc00800L) != 0) {

                if((dirtyFlags & 0x800L) != 0) {

                        if (bean != null) {
                            beanQuestion_id = bean.getQuestion_id();
                        }
                        // Reads the question id only for type "0". The flag is true when the id
                        // differs from "14686", and a null id or null bean counts as different.
                        beanQuestion_idNotFirst = !"14686".equals(beanQuestion_id);
                }
                if((dirtyFlags & 0xc00000L) != 0) {

                        if(bean != null) {
                            beanMember = bean.getMember();
                        }
                        if((dirtyFlags & 0x400000L) != 0) {

                                if(beanMember != null) {
                                    beanMemberHospital = beanMember.getHospital();
                                }
                        }
                        // The fallback text always starts with a space and is never null, so
                        // hospitalTextIsNull below is false on this path even when member is null.
                        if((dirtyFlags & 0x800000L) != 0) {
                                // without a hospital the department is shown instead
                                hospitalText = " " + (beanMember != null ? beanMember.getAdministrative() : null);
                        }
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // A status that is neither "2" nor "1", null included, makes this true; both
                // status views then become INVISIBLE and keep their space. Status "1" or "2" keeps
                // them VISIBLE.
                beanStatusNotTwoAndNotOne = ((beanStatusNotEqualsTwo) ? (beanStatusNotEqualsOne) : (false));
                // The first question-id test counts only for type "0"; for any other type it is
                // forced false, which hides llThree.
                beanQuestion_idNotFirst = ((beanTypeEqualsZero) ? (beanQuestion_idNotFirst) : (false));
                // Uses the member's hospital when non-null, otherwise the fallback built above;
                // for example, a null hospital and a getAdministrative value of "X" give " X".
                hospitalText = ((beanMemberHospitalIsNull) ? (hospitalText) : (beanMemberHospital));
                if((dirtyFlags & 0x3L) != 0) {
                    if(beanStatusNotTwoAndNotOne) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(beanQuestion_idNotFirst) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                statusVisibility = ((beanStatusNotTwoAndNotOne) ? (View.INVISIBLE) : (View.VISIBLE));
                hospitalTextIsNull = (hospitalText) == (null);
                if((dirtyFlags & 0x3L) != 0) {
                    if(hospitalTextIsNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
        }
        else {
                // With neither 0x1 nor 0x2 set, nothing is written to the views, so these resets
                // only keep the locals defined.
                hospitalText = null;
                beanQuestion_idNotFirst = false;
        }

        // 0x200 is set only for type "0" with an id other than "14686", so the second comparison
        // runs only in that case.
        if((dirtyFlags & 0x200L) != 0) {

                if (bean != null) {
                    beanQuestion_id = bean.getQuestion_id();
                }
                beanQuestion_idNotSecond = !"14687".equals(beanQuestion_id);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // A null hospital text becomes an empty string before it reaches the view.
                hospitalDisplayText = ((hospitalTextIsNull) ? ("") : (hospitalText));
                // llThree shows only for type "0" with an id equal to neither fixed value. For
                // example, type "0" with id "100" gives VISIBLE, type "0" with id "14687" gives
                // GONE, and type "7" gives GONE.
                showLlThree = ((beanQuestion_idNotFirst) ? (beanQuestion_idNotSecond) : (false));
                if((dirtyFlags & 0x3L) != 0) {
                    if(showLlThree) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                llThreeVisibility = ((showLlThree) ? (View.VISIBLE) : (View.GONE));
        }
        // All view writes happen together and only after a bean change or invalidation. The
        // creation time goes to both tvCreatTime and userinfoTimeTv, and one status visibility
        // goes to both the icon and the text.
        if ((dirtyFlags & 0x3L) != 0) {

            this.imgShangBang.setVisibility(imgShangBangVisibility);
            this.llThree.setVisibility(llThreeVisibility);
            TextViewBindingAdapter.setText(this.tvCreatTime, beanCreate_time);
            TextViewBindingAdapter.setText(this.tvLevel, beanGradeNum);
            TextViewBindingAdapter.setText(this.userinfoBrowsevolumeTv, beanShownum);
            // The avatar URL, possibly null, is passed unchanged to the app's loadImage adapter.
            ImageBindingAdapter.loadImage(this.userinfoHeadIv, beanMemberHeadimg);
            TextViewBindingAdapter.setText(this.userinfoHospitalTv, hospitalDisplayText);
            this.userinfoHospitalTv.setVisibility(userinfoHospitalTvVisibility);
            TextViewBindingAdapter.setText(this.userinfoIntegralTv, beanK_price);
            TextViewBindingAdapter.setText(this.userinfoNickTv, beanMemberName);
            ViewBindingAdapter.setBackground(this.userinfoStatusIv, statusDrawable);
            this.userinfoStatusIv.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(this.userinfoStatusTv, statusText);
            this.userinfoStatusTv.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(this.userinfoTimeTv, beanCreate_time);
        }
    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind; only setBean
     * and invalidateAll do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
