/*
 * Shows a question's options as read-only lettered rows with HTML text and an optional image; no
 * choice state is kept. Tapping the image opens ForumPicDetailActivity with that image's trimmed
 * URL as the only entry under "fourmPicPath".
 */
package com.solvezo.zhenlipai.activity.home.daily.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DailyBXAdapter extends MyBaseAdapter<HashMap<String, String>> {
    Context mContext;

    public DailyBXAdapter(Context mContext, int mLayoutRes, List<HashMap<String, String>> mData) {
        super(mLayoutRes, mData);
        this.mContext = mContext;
    }

    @Override
    public void bindView(final ViewHolder holder, final HashMap<String, String> obj) {


        // 65 is the char code of 'A', so the rows read "A.", "B.", and so on.
        Integer temp = holder.getItemPosition() + 65;
        holder.setText(R.id.tv_question_option_title, (char) temp.intValue() + ".");

        holder.setText(R.id.tv_question_option_text, Html.fromHtml(obj.get("OptionTitle")));
        // The image appears only when OptionImg is present and not blank after trimming; otherwise
        // the view is gone.
        if (!(obj.get("OptionImg") == null || "".equals(obj.get("OptionImg").trim()))) {
            holder.getView(R.id.iv_question_option).setVisibility(View.VISIBLE);
            GlideUtils.display(mContext, (ImageView) holder.getView(R.id.iv_question_option), obj.get("OptionImg").trim());
        } else {
            holder.getView(R.id.iv_question_option).setVisibility(View.GONE);
        }
        // The listener is set even when the image view is gone. A gone view receives no taps, so
        // OptionImg is only read here for a row that shows an image.
        holder.getView(R.id.iv_question_option).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                intent.setClass(mContext, ForumPicDetailActivity.class);
                ArrayList<String> s = new ArrayList<String>();
                s.add(obj.get("OptionImg").trim());
                intent.putStringArrayListExtra("fourmPicPath", s);
                mContext.startActivity(intent);
            }
        });

    }
}
