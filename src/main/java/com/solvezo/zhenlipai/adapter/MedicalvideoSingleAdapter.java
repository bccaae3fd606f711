/*
 * Binds each Medicalvideo to a grid cell showing its name and picture, falling back to a default
 * drawable. A click checks the network: with none it shows a toast, with result 1 it counts a view
 * and opens the video URL with its share title, image and description through the "/web/x5/main"
 * route, and with any other result it asks the user first and does the same only on "是".
 * countReadNum reports the view on a background thread so the click never waits on the network.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solvezo.library.UltimateRecyclerview.UltimateBaseGridLayoutAdapter;
import com.solvezo.library.UltimateRecyclerview.UltimateViewHolder;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.businessImpl.MedicalvideoBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

public class MedicalvideoSingleAdapter extends UltimateBaseGridLayoutAdapter<Medicalvideo> {

    private int userid;
    private String token;

    public MedicalvideoSingleAdapter(Context ctx, int layoutId, List<Medicalvideo> obj, int userid, String token) {
        super(ctx, layoutId, obj);
        this.userid = userid;
        this.token = token;
    }

    @Override
    public void bindView(UltimateViewHolder viewHolder, final Medicalvideo obj, int position) {

        viewHolder.setText(R.id.tx01, obj.getVideoName());
        viewHolder.setImageUrl(R.id.img_pic, obj.getVideoPicUrl(), R.drawable.default_zz_list);

        viewHolder.itemView.setOnClickListener(v -> {
            // note_Intent is called again for the next test, so the result is read twice per
            // click.
            if (NetworkDetector.note_Intent(context) == 0) {
                Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                return;
            } else if (NetworkDetector.note_Intent(context) == 1) {
                // The view is counted before the page opens and does not wait for the server
                // reply.
                countReadNum(obj.getVideoId(), "" + userid, token);
                Intent intent2 = new Intent();
                // The Intent serves only as a holder of extras; its Bundle is what the router
                // receives.
                intent2.putExtra("url", obj.getVideoUrl());
                intent2.putExtra("name", obj.getSharetitle());
                intent2.putExtra("img", obj.getShareimg());
                intent2.putExtra("content", obj.getSharedesc());
                FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent2.getExtras());
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("当前不是wifi环境，是否继续播放？");
                builder.setPositiveButton("是", (dialog, which) -> {

                    countReadNum(obj.getVideoId(), "" + userid, token);

                    Intent intent2 = new Intent();
                    intent2.putExtra("url", obj.getVideoUrl());
                    intent2.putExtra("name", obj.getSharetitle());
                    intent2.putExtra("img", obj.getShareimg());
                    intent2.putExtra("content", obj.getSharedesc());
                    FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent2.getExtras());
                });
                // A null listener lets "否" just close the dialog without playing.
                builder.setNegativeButton("否", null);
                builder.create().show();
            }

        });

    }

    /**
     * Static so other screens can count a view; the work runs on a new thread and any exception is
     * only logged.
     */
    public static void countReadNum(final String videoid, final String userid, final String token) {
        new Thread(() -> {
            try {
                MedicalvideoBusinessImpl.getInstance().countVideosReadnumByVideoId("" + userid,
                        token, videoid);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();

    }


}
