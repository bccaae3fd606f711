/*
 * Draws one tab title for a MagicIndicator pager navigator as a centred, single-line,
 * end-ellipsized TextView. It switches colour, text size and fake bold when the tab settles, and
 * blends colour while the user swipes. Colours, sizes and padding come from the seven-argument
 * constructor or the setters; the one-argument constructor leaves them at zero. The navigator
 * calls onSelected or onDeselected for the settled state, and onEnter or onLeave with a 0..1
 * fraction during scrolling. It reads the getContent* bounds to fit an indicator to the drawn text
 * rather than to the whole view.
 */
package com.solvezo.zhenlipai.zhy.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.zhy.zhyutil.tools.ScreenUtils;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ColorTransitionPagerTitleView extends TextView implements IMeasurablePagerTitleView {
    protected int mNormalColor;
    protected int mSelectedColor;
    protected int mNormalSize;
    protected int mSelectSize;
    protected int mPadding;

    public ColorTransitionPagerTitleView(Context context) {
        super(context, null);
        init(context);
    }

    public ColorTransitionPagerTitleView(Context context, int mNormalColor, int mSelectedColor, int mSelectSize, int mNormalSize, int mPadding,String name) {
        // Fields are assigned before init so that init sees mPadding; the text set here is what
        // getContent* later measures.
        super(context, null);
        this.mNormalColor = mNormalColor;
        this.mSelectedColor = mSelectedColor;
        this.mSelectSize = mSelectSize;
        this.mNormalSize = mNormalSize;
        this.mPadding = mPadding;
        setText(name);
        init(context);

    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        int padding;
        // A padding of zero or less falls back to 10dp. For example, mPadding 16 gives dp2px(16)
        // on the left and right, while top and bottom stay 0.
        if (mPadding > 0){
            padding = ScreenUtils.dp2px(context, mPadding);
        }else {
            padding = UIUtil.dip2px(context, 10);
        }

        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        // The int size is passed to setTextSize(float), so it is read as sp.
        setTextSize(mSelectSize);
        getPaint().setFakeBoldText(true);//加粗
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTextSize(mNormalSize);
        getPaint().setFakeBoldText(false);//取消加粗
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // A leavePercent of 0 gives the selected colour and 1 gives the normal colour; 0.5 gives
        // the midpoint of each ARGB channel.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The reverse of onLeave: an enterPercent of 0 gives the normal colour and 1 gives the
        // selected colour.
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int contentWidth = bound.width();
        // Centres the measured text width on the view's horizontal midpoint in parent coordinates.
        // For example, left 100, width 80 and text width 40 give 120, and getContentRight gives
        // 160.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Height comes from font metrics (bottom minus top), not from the glyphs drawn. The value
        // is taken from the view's own top, without adding getTop().
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int contentWidth = bound.width();
        // Uses the same centring as getContentLeft, with half the text width added instead of
        // subtracted.
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }


    public int getNormalColor() {
        return mNormalColor;
    }

    public int getNormalSize() {
        return mNormalSize;
    }

    public int getSelectSize() {
        return mSelectSize;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    /**
     * The setters only change fields; new values show on the next onSelected, onDeselected,
     * onEnter or onLeave call.
     */
    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setNormalSize(int normalSize) {
        mNormalSize = normalSize;
    }

    public void setSelectSize(int selectSize) {
        mSelectSize = selectSize;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }
}
