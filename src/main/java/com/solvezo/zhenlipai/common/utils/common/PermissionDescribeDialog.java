/*
 * A dialog near the top of the screen that explains one kind of permission. The type code passed
 * to the constructor is kept, and initWidget uses it to pick one of five title and text pairs,
 * which it puts into the layout's two text views during onCreate.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvezo.corelib.R;

public class PermissionDescribeDialog extends Dialog {

    private Context context;

    /**
     * These codes 0 to 4 match the cases in initWidget; any other type leaves the layout's own
     * text in place.
     */
    public static final int PERMISSION_TYPE_DEVICE_INFO = 0;
    public static final int PERMISSION_TYPE_LOCATION = 1;
    public static final int PERMISSION_TYPE_STORAGE = 2;
    public static final int PERMISSION_TYPE_CAMERA = 3;
    public static final int PERMISSION_TYPE_RECORD_AUDIO = 4;

    private int type;
    private TextView tv_title, tv_content;
    private String title0 = "设备权限使用说明";
    private String title1 = "位置权限使用说明";
    private String title2 = "存储权限使用说明";
    private String title3 = "相机权限使用说明";
    private String title4 = "麦克风权限使用说明";
    private String content0 = "用于识别设备，进行数据统计分析和保障账号安全";
    private String content1 = "用于地图定位、推荐附近的医院、药店和医生";
    private String content2 = "用于头像设置、下载文件和上传文件";
    private String content3 = "用于上传图片、拍摄照片和视频";
    private String content4 = "用于上传病例录音文件、发送语音";

    public PermissionDescribeDialog(Context context, int type) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because a window feature has to be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_describe);
        // Touching outside does not close the dialog.
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.TOP);
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // Width is the display width minus 60 pixels; for example, a 1080-pixel display gives
        // 1020.
        p.width = m.getDefaultDisplay().getWidth() - 60;    //宽度
        p.gravity = Gravity.TOP;
        dialogWindow.setAttributes(p);     //设置生效
        // Must come after setContentView, because findViewById needs the layout to be inflated
        // first.
        initWidget();
    }

    private void initWidget(){
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        switch (type){
            case PERMISSION_TYPE_DEVICE_INFO:
                tv_title.setText(title0);
                tv_content.setText(content0);
                break;
            case PERMISSION_TYPE_LOCATION:
                tv_title.setText(title1);
                tv_content.setText(content1);
                break;
            case PERMISSION_TYPE_STORAGE:
                tv_title.setText(title2);
                tv_content.setText(content2);
                break;
            case PERMISSION_TYPE_CAMERA:
                tv_title.setText(title3);
                tv_content.setText(content3);
                break;
            case PERMISSION_TYPE_RECORD_AUDIO:
                tv_title.setText(title4);
                tv_content.setText(content4);
                break;
        }
    }


}
