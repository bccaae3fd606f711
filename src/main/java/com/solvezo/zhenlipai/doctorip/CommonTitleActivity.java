/*
 * Activity base that hooks up a shared title bar when content is set as a View: it finds the title
 * text, back icon and two icon areas in that view, routes the back icon to onBackViewClick, which
 * finishes by default, and shows the icon areas only when a subclass overrides the matching flag.
 */
package com.solvezo.zhenlipai.doctorip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.zhenlipai.CoreBaseActivity;

public class CommonTitleActivity extends CoreBaseActivity {
    private TextView mTextTitle;
    private ViewGroup mMenuIconLayout;
    private ViewGroup mTransportIconLayout;


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mTextTitle = view.findViewById(R.id.docip_common_title_text);
        View viewBack = view.findViewById(R.id.docip_common_title_back_icon);
        if (null != viewBack) viewBack.setOnClickListener(v -> onBackViewClick());
        mMenuIconLayout = view.findViewById(R.id.docip_common_title_menu_layout);
        // The menu and transport layouts must exist in the view, since they are not null-checked;
        // hidden areas stay INVISIBLE and keep their space in the bar.
        mMenuIconLayout.setVisibility(shouldShowMenuIcon() ? View.VISIBLE : View.INVISIBLE);
        mTransportIconLayout = view.findViewById(R.id.docip_common_title_transport_layout);
        mTransportIconLayout.setVisibility(shouldShowTransportIcon() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 部分子类可能使用预置的是否要右菜单图标和传输图标
     */
    protected boolean shouldShowMenuIcon() {
        return false;
    }

    protected boolean shouldShowTransportIcon() {
        return false;
    }

    protected void onBackViewClick() {
        finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before setContentView, or for a null title, only the base title changes and the bar text
        // is left as it was.
        if (title != null && mTextTitle != null) {
            mTextTitle.setText(title);
        }
    }

}
