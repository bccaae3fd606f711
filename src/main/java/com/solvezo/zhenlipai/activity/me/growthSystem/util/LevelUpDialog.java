/*
 * Shows a full-screen level-up dialog filled from the RankBean singleton: the level text, rank
 * title, right name, and an icon picked by keywords in the right name. The action button depends
 * on attesetion. For any value but 2, it shows a hint and opens AttestationActivity. At 2, it
 * renders a poster with LevelCanvas, writes it to a file through PictureDecode and opens
 * ImgShareDialog with that file. The back icon clears the level data in RankBean before closing.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;

import java.io.File;

/**
 * 升级提示弹窗
 */
public class LevelUpDialog extends Dialog {
    private Context context;
    /**
     * Every value other than 2 is treated as not yet verified, both for the button label and for
     * the click action.
     */
    private int attesetion ; //认证状态，0 未认证，2 已认证

    private ImageView img_back;
    private TextView tv_level;
    private TextView tv_lv;
    private TextView tv_rename;
    private LinearLayout ll_rights;
    private ImageView img_small_logo;
    private TextView tv_rightcontent;
    private TextView tv_operate;
    private TextView tv_need;
    private String nickName;

    public LevelUpDialog(Context context,int attesetion,String nickName) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.attesetion = attesetion;
        this.nickName = nickName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popupwindow_level_up);
        // The full-screen size is applied after setContentView so that the window fills the
        // screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        // A touch outside does not close the dialog, which leaves the back icon as the on-screen
        // way to close it.
        this.setCanceledOnTouchOutside(false);
        initWidge();
    }

    private void initWidge() {
         img_back = (ImageView)findViewById(R.id.img_back);
         img_back.setOnClickListener(view -> {
                     // clearLevel runs before dismiss, and only this back path clears the level
                     // data.
                     RankBean.getInstance().clearLevel();
                     dismiss(); }) ;
         tv_level = (TextView)findViewById(R.id.tv_level);
         tv_level.setText("升级为"+ RankBean.getInstance().getUpmsg());
        tv_lv    = (TextView)findViewById(R.id.tv_lv);
        tv_lv.setText(RankBean.getInstance().getUpmsg());

        tv_rename= (TextView)findViewById(R.id.tv_rename);
        tv_rename.setText(RankBean.getInstance().getRankTitle());
        ll_rights= (LinearLayout)findViewById(R.id.ll_rights);
        img_small_logo= (ImageView)findViewById(R.id.img_small_logo);
        tv_rightcontent= (TextView)findViewById(R.id.tv_rightcontent);
        tv_rightcontent.setText(RankBean.getInstance().getLegalRightName());
        tv_operate= (TextView)findViewById(R.id.tv_operate);
        tv_need= (TextView)findViewById(R.id.tv_need);

        //根据权益类型显示不同的Logo
        String type = RankBean.getInstance().getLegalRightName();
        if (type.contains("积分")) {
            img_small_logo.setImageResource(R.drawable.icon_jifen_g);
        } else if (type.contains("文献")) {
            img_small_logo.setImageResource(R.drawable.icon_wenxian_g);
        } else if (type.contains("表情")) {
            img_small_logo.setImageResource(R.drawable.icon_biaoqing);
        } else if (type.contains("群")) {
            img_small_logo.setImageResource(R.drawable.icon_super_qun);
        }

        // The label and hint are set here once, and the click handler checks the same field again
        // to choose its action.
        if(attesetion!=2){
            tv_operate.setText("实名认证");
            tv_need.setVisibility(View.VISIBLE);
        }else{
            tv_operate.setText("炫耀一下");
            tv_need.setVisibility(View.GONE);
        }
        tv_operate.setOnClickListener(view -> {
            if(attesetion!=2){
                Intent intent =new Intent(context, AttestationActivity.class);
                context.startActivity(intent);
            }else{

                //得到canvas的图片
                Bitmap bitmap = LevelCanvas.drawBitmap(context,nickName);
                //转化为图片文件
                File file = PictureDecode.bitMap2File(bitmap);
                // If the file is null, missing or not a regular file, the click ends with no
                // feedback and no share sheet.
                if (file == null || !file.exists() || !file.isFile()) {
                    return;
                }
                //弹窗分享
                ImgShareDialog shareDialog = new ImgShareDialog(context);
                // The image is passed as a file, so ImgShareDialog attaches it as a file URI
                // rather than using mBitmapUri.
                shareDialog.setFile(file);
                shareDialog.show();
            }
        });

    }

}
