/*
 * Base Dialog that shows itself from its constructor. show() triggers onCreate, which inflates the
 * layout, sizes the window to a fraction of the screen width and full height, and hands a Holder
 * to the subclass's convert to bind views. convert's return value decides whether tapping the root
 * view dismisses the dialog. notifyDataSetChanged reruns convert on the same Holder to bind the
 * views again.
 */
package com.zhy.zhyutil.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zhy.zhyutil.R;

/**
 * dialog 基类
 */
public abstract class BaseDialogUtils extends Dialog {
    private Context mContext;
    private Holder mHolder;
    private int mLayoutId;
    private View mView;
    private float mRatio = 1.0f;

    public BaseDialogUtils(Context context, int layoutId) {
        this(context, layoutId, 1.0f);
    }

    public BaseDialogUtils(Context context, int layoutId, float ratio) {
        super(context, R.style.UIAlertViewStyle);
        this.mRatio = ratio;
        mContext = context;
        mLayoutId = layoutId;
        // Because show() runs inside this constructor, init and convert run before any subclass
        // constructor body, so convert cannot rely on fields assigned there.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        mView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        setContentView(mView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Example: a 1080-pixel-wide screen with ratio 0.8 gives an 864-pixel-wide window; the
        // default ratio of 1.0 uses the full width.
        lp.width = (int) (d.widthPixels * mRatio); // 宽度为屏幕宽度乘以mRatio
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.setCanceledOnTouchOutside(true);
        dialogWindow.setAttributes(lp);
        mHolder = new Holder();
        boolean isAnimtion = convert(mHolder);
        if (isAnimtion) {//点击外部
            mView.setOnClickListener(view -> {
                BaseDialogUtils.this.dismiss();
            });
        }
    }

    public void notifyDataSetChanged() {
        // The return value is ignored here; the tap-to-dismiss choice is made only once, in init.
        convert(mHolder);
    }

    protected abstract boolean convert(Holder holder);

    public class Holder {

        public <T extends View> T getView(int id) {
            // Looks views up in the inflated layout, so it only works after init has set mView.
            return (T) mView.findViewById(id);
        }

        /**
         * 通过id设置TextView的text
         *
         * @param id   编号
         * @param text 文本信息
         */
        public TextView setText(int id, String text) {
            TextView view = getView(id);
            view.setText(text);
            return view;
        }
    }
}
