/*
 * Shows a full-screen achievement dialog whose content comes from the shared RankBean singleton,
 * and touching outside the dialog does not close it. onCreate loads the big-icon table and picks
 * the current icon before initWidge runs, because initWidge binds that icon into its view. The
 * back button resets the rank state and closes the dialog. The share button renders a poster with
 * RankCanvas, turns it into a file with PictureDecode and opens ImgShareDialog on that file.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MakeAchiecementDialog extends Dialog {
    private final Context context;
    private String nickName;
    private ImageView img_back;
    private ImageView img_level;
    private ImageView img_star;
    private TextView tv_rename;
    private TextView tv_operate;
    private TextView tv_time;
    private TextView tv_content;
    /**
     * Resource ids of the big achievement icons, in array order; bigId holds the one chosen for
     * the current achievement.
     */
    private int[] bigIds;
    private int bigId;

    public MakeAchiecementDialog(Context context, String nickName) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.nickName = nickName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popupwindow_make_achievement);
        // Called after setContentView so the window fills the screen in both directions instead of
        // wrapping the layout.
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);

        TypedArray bigid = context.getResources().obtainTypedArray(R.array.achievement_icon_h_big);
        int length1 = bigid.length();
        bigIds = new int[length1];
        for (int i1 = 0; i1 < length1; i1++) {
            // Entries that are not resource references fall back to the default big icon.
            bigIds[i1] = bigid.getResourceId(i1, R.drawable.icon_zsyh_big);
        }
        bigid.recycle();
        int achieveid = RankBean.getInstance().getAchieveid();
        bigId = R.drawable.icon_zsyh_big;
        // achieveid is 1-based: 3 selects bigIds[2], while 0, negative values or values past the
        // array end keep the default icon.
        achieveid--;
        if (achieveid >= 0 && achieveid < bigIds.length)
            bigId = bigIds[achieveid];

        initWidge();
    }

    private void initWidge() {
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(v -> {
            // Resets the shared rank state before the dialog closes.
            RankBean.getInstance().clearRank();
            dismiss();
        });
        img_level = findViewById(R.id.img_level);
        img_level.setImageResource(bigId);
        img_star = findViewById(R.id.img_star);
        // Star values other than 1 to 3 leave whatever image the layout sets.
        switch (RankBean.getInstance().getStar()) {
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
        tv_rename = findViewById(R.id.tv_rename);
        tv_rename.setText(RankBean.getInstance().getAchieve());
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(RankBean.getInstance().getMsg());
        tv_time = findViewById(R.id.tv_time);
        tv_time.setText(getData() + " 获得");
        tv_operate = findViewById(R.id.tv_operate);
        tv_operate.setOnClickListener(v -> {
            // RankCanvas reads the same RankBean data, so sharing must happen before the back
            // button clears it.
            Bitmap bitmap = RankCanvas.drawBitmap(context, nickName);
            File file = PictureDecode.bitMap2File(bitmap);
            //分享dialog
            if (file == null || !file.exists() || !file.isFile())
                return;
            // Reached only when the saved file exists and is a regular file; otherwise the click
            // does nothing.
            ImgShareDialog imgShareDialog = new ImgShareDialog(context);
            imgShareDialog.setFile(file);
            imgShareDialog.show();
        });
    }

    /**
     * Builds a new formatter on each call and returns today's local date as year-month-day.
     */
    public String getData() {
        Date date = new Date();//获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//格式化时间
        return sdf.format(date);
    }
}
