/*
 * Shows the three-star tier of an achievement passed in through fragment arguments, and lets the
 * viewed user share it as an image. onCreateView reads the AchievementBean, the viewed user's id
 * and the nickname, then initView fills the views. The tier counts as reached once the reached
 * list has a third entry. Sharing runs optData on a new thread, which writes this tier into the
 * shared RankBean, draws a bitmap with RankCanvas and stores the saved file. It then sends message
 * 0 or 1 to the handler, whose processHandlerMessage opens a share dialog or just hides the
 * spinner.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchievementBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.ImgShareDialog;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.RankCanvas;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.text.SimpleDateFormat;

public class StarThreeFragment extends BaseFragment implements View.OnClickListener {
    private AchievementBean bean;
    private ImageView img_logo;
    private TextView tv_title,tv_msg,tv_status,tv_share;
    private View view;
    /**
     * Compared with the inherited userId to decide whether sharing is offered; -1 when the
     * argument is absent.
     */
    private int seluserid = -1;
    private ProgressBar wateing;
    private String nickName = "";
    /**
     * Set on the worker thread in optData and read in processHandlerMessage after message 0 is
     * handled.
     */
    private File file;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.three_star_fragment, container, false);
        Bundle args = getArguments();
        // The arguments must be set before the fragment is shown, because they are read here
        // without a null check.
        bean = (AchievementBean) args.getSerializable("bean");
        seluserid = args.getInt("seluserid",-1);
        nickName = args.getString("nickName","");
        initView();
        return view;
    }

    private void initView() {
        img_logo = (ImageView)view.findViewById(R.id.img_logo);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_share = (TextView)view.findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
        wateing = (ProgressBar) view.findViewById(R.id.wateing);

        // More than two reached entries means the third tier is reached. For example, a list of
        // size 2 still shows the grey icon.
        if(bean.getReachedList().size()>2){
            img_logo.setImageResource(bean.getBigRes());
        }else{
            img_logo.setImageResource(bean.getBigGray());
        }
        tv_title.setText(bean.getAchieveName());
        tv_msg.setText(bean.getThreeStarMsg());
        if(bean.getReachedList().size()>2){
            // Index 2 holds the third reached entry, whose createTime, in seconds, becomes the
            // award time.
            tv_status.setText(getformat(bean.getReachedList().get(2).getCreateTime())+" 获得");
            if(seluserid==userId){
                tv_share.setVisibility(View.VISIBLE);
            }else{
                tv_share.setVisibility(View.GONE);
            }
        }else{
            // Until the tier is reached, the status shows current progress against the three-star
            // target value.
            tv_status.setText("当前进度 "+bean.getNowSpeed()+"/"+bean.getThreeStarValue());
            tv_share.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id==R.id.tv_share){
            // The spinner stays visible until message 0 or 1 arrives.
            wateing.setVisibility(View.VISIBLE);
            optData();
        }
    }
    public void optData(){
        new Thread(() -> {
            try {
                RankBean.getInstance().setStar(3);
                // The achieve id is taken from index 0 on every star page. A non-numeric id throws,
                // and then message 1 is sent.
                RankBean.getInstance().setAchieveid(Integer.parseInt(bean.getReachedList().get(0).getAchieveID()));
                RankBean.getInstance().setAchieve(bean.getAchieveName());
                RankBean.getInstance().setMsg(bean.getThreeStarMsg());
                Bitmap bitmap = RankCanvas.drawBitmap(getActivity(),nickName);
                file = PictureDecode.bitMap2File(bitmap);
            } catch (RuntimeException e) {
                file = null;
            }
            // Only an existing regular file gives message 0; a null or missing file gives message
            // 1.
            if (file != null && file.exists() && file.isFile()) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
        }).start();
    }
    @Override
    public void processHandlerMessage(Message msg) {
        int what = msg.what;
        if(what==0){
            ImgShareDialog imgShareDialog = new ImgShareDialog(getActivity());
            imgShareDialog.setFile(file);
            imgShareDialog.show();
            wateing.setVisibility(View.GONE);
        }else if(what==1){
            wateing.setVisibility(View.GONE);
        }
    }
    /**
     * Created during field initialisation, so it exists before any click can start optData.
     */
    Handler handler = new WeakHandler(this);

    /**
     * Parses the text as seconds, multiplies by 1000 for milliseconds and formats in the default
     * time zone; "3600" becomes one hour past the epoch. Text that is not a number throws
     * NumberFormatException.
     */
    private String getformat(String time) {
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdFormat.format(Long.valueOf((Long.valueOf(time)) * 1000));
    }
}
