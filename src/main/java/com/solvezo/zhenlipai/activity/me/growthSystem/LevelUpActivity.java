/*
 * Shows a full-screen level-up screen whose texts come from the shared RankBean singleton, and
 * whose action button depends on the current user's attestation value. onCreate loads the user by
 * the inherited userId, then initWidge fills the views and wires the buttons. A failed lookup
 * leaves user null, which the code treats the same as an unverified user. When attestation equals
 * 2, the button draws a bitmap with the user's name through LevelCanvas, writes it to a file and
 * opens a share dialog on it. Otherwise the button opens AttestationActivity.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MyApplication;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.ImgShareDialog;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.LevelCanvas;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;

import java.io.File;

public class LevelUpActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_lv,tv_rename,tv_rightcontent,tv_operate,tv_level,tv_need;
    private LinearLayout ll_rights;
    private ImageView img_back,img_small_logo;
    private User user;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android only accepts window feature requests
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popupwindow_level_up);
        // Stretches the window to full width and height after the layout is in place.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        try{
            // Any exception is caught and printed, so user can stay null; both initWidge and the
            // click handler check for that.
            user = UserBusinessImpl.getInstance(MyApplication.getAppContext()).getUserById(userId);
        }catch(Exception e){
            e.printStackTrace();
        }
        initWidge();
    }

    private void initWidge(){
        img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener((view)->{
            // The reset happens before finish, so RankBean no longer holds this level once the
            // screen is gone.
            RankBean.getInstance().clearLevel();
            finish();
        });
        tv_level = (TextView)findViewById(R.id.tv_level);
        String msg = RankBean.getInstance().getUpmsg();
        tv_level.setText("升级为"+msg);
        tv_lv = (TextView)findViewById(R.id.tv_lv);
        tv_lv.setText(RankBean.getInstance().getUpmsg());
        tv_rename = (TextView)findViewById(R.id.tv_rename);
        tv_rename.setText(RankBean.getInstance().getRankTitle());
        ll_rights = (LinearLayout)findViewById(R.id.ll_rights);
        img_small_logo = (ImageView)findViewById(R.id.img_small_logo);
        tv_rightcontent = (TextView)findViewById(R.id.tv_rightcontent);
        tv_rightcontent.setText(RankBean.getInstance().getLegalRightName());
        tv_operate = (TextView)findViewById(R.id.tv_operate);
        tv_need = (TextView)findViewById(R.id.tv_need);

        // The icon comes from the first keyword, in this order, that the right's name contains. A
        // name containing both the first and the last keyword gets the first icon. A name matching
        // none keeps the layout's default image.
        String rightName = RankBean.getInstance().getLegalRightName();
        if (rightName.contains("积分")) {
            img_small_logo.setImageResource(R.drawable.icon_jifen_g);
        } else if (rightName.contains("文献")) {
            img_small_logo.setImageResource(R.drawable.icon_wenxian_g);
        } else if (rightName.contains("表情")) {
            img_small_logo.setImageResource(R.drawable.icon_biaoqing);
        } else if (rightName.contains("群")) {
            img_small_logo.setImageResource(R.drawable.icon_super_qun);
        }
        // Only an attestation value of 2 counts as verified. A null user or any other value shows
        // the verification label together with the extra hint tv_need.
        if(user==null || user.getAttestation()!=2){
            tv_operate.setText("实名认证");
            tv_need.setVisibility(View.VISIBLE);
        }else{
            tv_operate.setText("炫耀一下");
            tv_need.setVisibility(View.GONE);
        }

        tv_operate.setOnClickListener((view)->{
            // Repeats the condition used for the label, and user is not reloaded in between, so
            // the action always matches the text shown.
            if (user == null || user.getAttestation() != 2) {
                Intent intent = new Intent(context, AttestationActivity.class);
                context.startActivity(intent);
            } else {
                Bitmap bitmap = LevelCanvas.drawBitmap(context,user.getName());
                File file = PictureDecode.bitMap2File(bitmap);
                // Only an existing regular file is shared; if bitMap2File gives null or no file,
                // the tap has no visible effect.
                if (file != null && file.exists() && file.isFile()) {
                    ImgShareDialog imgShareDialog = new ImgShareDialog(context);
                    imgShareDialog.setFile(file);
                    imgShareDialog.show();
                }
            }
        });
    }
    /**
     * Required by View.OnClickListener but empty; every click here is handled by the lambdas set
     * in initWidge.
     */
    @Override
    public void onClick(View view) {
    }
}
