/*
 * Shows a full-screen achievement screen for the star level and achievement stored in the shared
 * RankBean, with a button that draws and shares an image. onCreate reads a typed array of large
 * icons and picks the one for RankBean's achieve id and the background for its star count. It then
 * loads the user by the inherited userId and calls initWidge, so bgId and bigId must be set before
 * initWidge runs. The back image clears the rank data in RankBean before finishing. Sharing does
 * nothing when the user lookup failed.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MyApplication;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.ImgShareDialog;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.RankCanvas;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MakeAchiecementActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rel_full;
    private ImageView img_back,img_level,img_star;
    private TextView tv_rename,tv_content,tv_operate,tv_time;
    /**
     * Static, so it is shared by all instances and outlives a single screen; only stars 1 to 3
     * assign it.
     */
    private static int bgId;
    /**
     * Large icon for the current achievement; it starts as icon_zsyh_big.
     */
    private int bigId;
    private int[] bigIds;
    private User user;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popupwindow_make_achievement);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // Each entry's resource id is copied into bigIds, and an entry without a resource falls
        // back to icon_zsyh_big. The typed array is recycled once copied because it is not read
        // again.
        TypedArray ta0 = context.getResources().obtainTypedArray(R.array.achievement_icon_h_big);
        int length0 = ta0.length();
        bigIds = new int[length0];
        for (int i = 0; i < length0; i++) {
            bigIds[i] = ta0.getResourceId(i, R.drawable.icon_zsyh_big);
        }
        ta0.recycle();
        bigId = R.drawable.icon_zsyh_big;
        // Achieve ids are 1-based, so id 1 maps to index 0. An id of 0 or less, or one past the
        // array, keeps the default icon. For example, with 5 entries id 5 gives index 4, and id 6
        // keeps the default.
        int achieveId = RankBean.getInstance().getAchieveid()-1;
        if(achieveId>=0&&achieveId<bigIds.length){
            bigId = bigIds[achieveId];
        }
        int star = RankBean.getInstance().getStar();
        // Any star value other than 1, 2 or 3 leaves bgId with whatever it held before.
        switch(star){
            case 1:
                bgId=R.drawable.icon_rank_bg_01;
                break;
            case 2:
                bgId=R.drawable.icon_rank_bg_02;
                break;
            case 3:
                bgId=R.drawable.icon_rank_bg_03;
                break;
        }

        try{
            // A failed lookup is printed and leaves user null, which makes the share button return
            // without doing anything.
            user = UserBusinessImpl.getInstance(MyApplication.getAppContext()).getUserById(userId);
        }catch(Exception e){
            e.printStackTrace();
        }
        initWidge();
    }

    private void initWidge(){
        rel_full = (RelativeLayout)findViewById(R.id.rel_full);
        rel_full.setBackgroundResource(bgId);
        img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener((view)->{
            RankBean.getInstance().clearRank();
            finish();
        });
        img_level = (ImageView)findViewById(R.id.img_level);
        img_level.setImageResource(bigId);
        img_star = (ImageView)findViewById(R.id.img_star);
        // The star is read again from RankBean here; values outside 1 to 3 keep the layout's own
        // star image.
        int star = RankBean.getInstance().getStar();
        switch(star){
            case 1:
                img_star.setImageResource(R.drawable.icon_star_one_big);
                break;
            case 2:
                img_star.setImageResource(R.drawable.icon_star_two_big);
                break;
            case 3:
                img_star.setImageResource(R.drawable.icon_star_three_big);
                break;
        }
        tv_rename = (TextView)findViewById(R.id.tv_rename);
        tv_rename.setText(RankBean.getInstance().getAchieve());
        tv_content = (TextView)findViewById(R.id.tv_content);
        tv_content.setText(RankBean.getInstance().getMsg());
        tv_time = (TextView)findViewById(R.id.tv_time);
        // The date shown is the date at display time, not a stored award time.
        tv_time.setText(getData()+" 获得");
        tv_operate = (TextView)findViewById(R.id.tv_operate);
        tv_operate.setOnClickListener((view)->{
            if (user == null) {
                return;
            }
            Bitmap bitmap = RankCanvas.drawBitmap(context,user.getName());
            File file = PictureDecode.bitMap2File(bitmap);
            // Only an existing regular file is shared; otherwise the tap has no visible effect.
            if (file != null && file.exists() && file.isFile()) {
                ImgShareDialog imgShareDialog = new ImgShareDialog(context);
                imgShareDialog.setFile(file);
                imgShareDialog.show();
            }
        });
    }

    /**
     * Formats the current system time as yyyy-MM-dd, using the device's default time zone, with a
     * new formatter on each call.
     */
    public String getData(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * Empty; the clicks on this screen are handled by the lambdas set in initWidge.
     */
    @Override
    public void onClick(View view) {
    }
}
