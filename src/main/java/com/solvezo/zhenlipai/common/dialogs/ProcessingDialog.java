/*
 * Shows a wait dialog from a chosen or default layout, with an optional message. The factory
 * stores the layout id and the title in the arguments. onCreate reads them, trims the title and
 * falls back to the default layout when the id is zero or not a layout resource. onViewCreated
 * puts the title into the title TextView when the layout has one.
 */
package com.solvezo.zhenlipai.common.dialogs;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solvezo.corelib.R;

/**
 * @Description: 用于耗时任务的等待对话框
 */
public class ProcessingDialog extends DialogFragment {

    public static final String ARG_DIALOG_LAYOUT_RES = "arg_dialog_layout_res";
    public static final String ARG_DIALOG_TITLE = "arg_dialog_title";

    /**
     * 创建新对话框的方法
     *
     * @param title     对话框显示的提示内容，如果不需要显示可设置为null。
     * @return
     */
    public static ProcessingDialog createDialog(String title) {
        return createDialog(R.layout.core_progressing_dialog, title);
    }

    /**
     * 创建新对话框的方法
     *
     * @param layoutRes     对话框使用的Layout资源ID。如果不指定或者设置为0，将使用默认的Layout资源。
     * @param title         对话框显示的提示内容，如果不需要显示可设置为null。
     * @return
     */
    public static ProcessingDialog createDialog(int layoutRes, String title) {
        ProcessingDialog dialog = new ProcessingDialog();
        Bundle bundle = new Bundle();
        // A zero id isn't stored, so onCreate finds no layout key and uses the default layout.
        if (0 != layoutRes) {
            bundle.putInt(ARG_DIALOG_LAYOUT_RES, layoutRes);
        }
        if (null != title) {
            bundle.putString(ARG_DIALOG_TITLE, title);
        }
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * 对话框使用Layout资源
     */
    private int mLayoutRes;

    /**
     * 对话框显示的提示内容
     */
    private String mTitle;

    public ProcessingDialog() { }

    /**
     * 读入窗口参数
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            if (arguments.containsKey(ARG_DIALOG_LAYOUT_RES)) {
                mLayoutRes = arguments.getInt(ARG_DIALOG_LAYOUT_RES);
            }
            if (arguments.containsKey(ARG_DIALOG_TITLE)) {
                mTitle = arguments.getString(ARG_DIALOG_TITLE);
            }
        }
        if (null != mTitle) {
            // Only surrounding whitespace is removed; a blank title becomes an empty string and is
            // still shown.
            mTitle = mTitle.trim();
        }
        // 资源不存在或不是布局资源时使用默认布局
        if (0 != mLayoutRes) {
            try {
                // An unknown id throws NotFoundException, which is swallowed, and an id of another
                // resource type fails this check; both cases fall through to the default layout.
                if ("layout".equals(getResources().getResourceTypeName(mLayoutRes))) {
                    return;
                }
            } catch (Resources.NotFoundException e) { }
        }
        mLayoutRes = R.layout.core_progressing_dialog;
    }

    /**
     * 加载布局文件
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mLayoutRes is always a checked layout id by this point, because onCreate either returns
        // after validating it or replaces it.
        return inflater.inflate(mLayoutRes, container, false);
    }

    /**
     * 更新对话框显示内容
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (null != mTitle) {
            // A custom layout may have no title view, or a view that isn't a TextView; then the
            // title is simply not shown.
            View text_title = view.findViewById(R.id.core_progressing_dialog_id_title);
            if (null != text_title && text_title instanceof TextView) {
                ((TextView)text_title).setText(mTitle);
            }
        }
    }
}
