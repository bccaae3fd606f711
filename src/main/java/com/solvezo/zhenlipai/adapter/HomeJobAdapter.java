/*
 * Binds recommended jobs (logo, job name, add time and company) into rows. On a tap it routes to
 * the "/web/x5/main" feature component with the job's web URL, its logo and the current user agent
 * as extras.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Intent;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Recommendjob;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

public class HomeJobAdapter extends MyBaseAdapter<Recommendjob> {
    /**
     * Defaults to an empty string rather than null, so the "userAgent" extra is a string unless a
     * null is set.
     */
    private String userAgent = "";

    public HomeJobAdapter(int mLayoutRes, List<Recommendjob> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, final Recommendjob obj) {
        holder.setImageUrl(R.id.iv, obj.getLogo());
        holder.setText(R.id.tv1, obj.getJobs_name());
        holder.setText(R.id.tv2, obj.getAddtime());
        holder.setText(R.id.tv3, obj.getCompanyname());
        holder.getItem().setOnClickListener(view -> {
            // The Intent only carries the extras bundle; it is never started itself.
            Intent intent = new Intent();
            intent.putExtra("url", obj.getWeburl());
            intent.putExtra("img", obj.getLogo());
            intent.putExtra("userAgent", userAgent);
            FeatureRouter.getInstance().startFeatureComponent(context,
                    "/web/x5/main", intent.getExtras());
        });
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
