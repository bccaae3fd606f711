/*
 * Shows a comment or reply input dialog where the user types text, can attach up to two images and
 * can toggle anonymity, then posts everything in the background when send is tapped. The target
 * ids, token, hint and broadcast string come from the fragment arguments read in onCreate. The
 * chosen image paths live in one list. Picker and preview results change that list, and so do
 * handler messages, and each change ends by recomputing maxcount as 2 minus the list size and
 * rebuilding the grid adapter. The dialog closes right after send, so the upload thread works only
 * from the activity and the fields captured at that point.
 */
package com.solvezo.zhenlipai.activity.home.gdl.practicehospital;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumPicFolderActivity;
import com.solvezo.zhenlipai.adapter.ForumImgsSelectedAdapter;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.UploadPicCommentManager;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

/**
 * 多点执业医院 评论弹窗
 */
public class PracHosCommentDialogFragment extends DialogFragment implements View.OnClickListener,
        WeakHandler.MessageProcessor {
    /**
     * Set in onAttach and used for intents, toasts, the input method service and the upload
     * manager, so it must be non-null before onCreateView runs.
     */
    private Activity   activity;
    private int        commentid, userId;
    private String     token;
    private RelativeLayout dialogLayout;
    private EditText         editText;
    private String           editHintStr;                //编辑框提示语
    private MyGridView imagGridview;                //九宫格
    private ForumImgsSelectedAdapter imgAdapter;
    private ImageView        addImg;
    private TextView         send;
    /**
     * Flipped between 0 and 1 by the niming_ll click and read by the upload thread at the moment
     * send is pressed.
     */
    private int              isAnonymous      = 0;                   //匿名评论 0是非匿名  1是匿名
    private LinearLayout     niming_ll;                               //匿名评论
    private ImageView        niming_iv;
    private TextView         niming_tv;
    /**
     * Remaining image slots, sent to the folder picker as "amount_num"; for example, one selected
     * image gives 2 - 1 = 1.
     */
    private int              maxcount         = 2;
    /**
     * Shared by the grid adapter, the picker and preview result handling, the preview intent and
     * the upload call, so every add or remove here is seen by all of them.
     */
    private ArrayList<String> list=new ArrayList<>();
    private int              datatype;
    private int              fatherId;
    /**
     * Passed unchanged to the upload manager.
     */
    private String broadcastStr;//广播

    /**
     * Delivers messages to processHandlerMessage below; the same handler is given to each grid
     * adapter.
     */
    private Handler handler = new com.solvezo.zhenlipai.utils.WeakHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
        initInstance();
    }

    /**
     * All keys are read from getArguments(), so arguments must be set; missing int keys come back
     * as 0, but a missing editHintStr makes startsWith in initView throw.
     */
    private void initInstance() {
        editHintStr = getArguments().getString("editHintStr");
        commentid = getArguments().getInt("commentid");
        userId = getArguments().getInt("userId");
        token = getArguments().getString("token");
        datatype = getArguments().getInt("datatype");
        fatherId = getArguments().getInt("fatherId");
        broadcastStr=getArguments().getString("broadcastStr");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.gdl_prachospital_comment_dialog, container);
        // ADJUST_RESIZE shrinks the dialog window above the keyboard so the input row stays
        // visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置背景
        Drawable drawable = new ColorDrawable(0x00000000);
        // A fully transparent background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(drawable);
        initView(view);
        return view;
    }

    private void initView(View view){
        addImg = (ImageView) view.findViewById(R.id.iv_add_img);
        view.findViewById(R.id.img1).setOnClickListener(this);//添加图片
        addImg.setOnClickListener(this);
        send = (TextView) view.findViewById(R.id.send);//发送
        send.setOnClickListener(this);
        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);//dialog区域点击事件
        dialogLayout.setOnClickListener(this);

        editText = (EditText) view.findViewById(R.id.edit_comment);//输入框
        editText.setHint(editHintStr);
        // Handles the back key while the input field has focus by closing the dialog and consuming
        // the event.
        editText.setOnKeyListener((keyView, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;

            }
            return false;
        });
        imagGridview = (MyGridView) view.findViewById(R.id.forum_grid1);//九宫格

        // Built on the still-empty list; message 2 replaces this adapter after each change.
        imgAdapter = new ForumImgsSelectedAdapter(activity, handler, list, imagGridview);
        imagGridview.setAdapter(imgAdapter);

        niming_ll = (LinearLayout) view.findViewById(R.id.niming_ll);//匿名评论
        niming_ll.setOnClickListener(this);
        niming_iv = (ImageView) view.findViewById(R.id.niming_iv);//匿名评论 图标
        niming_tv = (TextView) view.findViewById(R.id.niming_tv);//匿名评论 文案
        // A hint starting with "回复" switches the label to the reply wording.
        if (editHintStr.startsWith("回复")){
            niming_tv.setText("匿名回复");
        }else{
            niming_tv.setText("匿名评论");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the outer layout first hides the keyboard using the view's window token,
            // then closes the dialog.
            case R.id.dialog_layout:
                // 收起输入法
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                this.dismiss();
                break;
            case R.id.img1:
                // Both add-image targets apply the same two-image limit against the current list
                // size.
                if (list.size() >= 2) {
                    Toast.makeText(getActivity(), "最多只能选择2张图片", Toast.LENGTH_SHORT).show();
                } else {
                    choicePicsOrgetPhotos();
                }
                break;
            case R.id.iv_add_img:
                if (list.size() >= 2) {
                    Toast.makeText(getActivity(), "最多只能选择2张图片", Toast.LENGTH_SHORT).show();
                } else {
                    choicePicsOrgetPhotos();
                }
                break;
            case R.id.niming_ll:
                if (isAnonymous == 0) {
                    isAnonymous = 1;
                    niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin_s);
                } else {
                    isAnonymous = 0;
                    niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin_new);
                }
                break;
            case R.id.send:
                String msg = editText.getText().toString();
                // toString() never returns null, so only emptiness decides; the dialog closes in
                // both branches, so an empty send shows the toast and still closes.
                if (msg != null && msg.length() > 0) {
                    postingComment2Http(commentid, msg);
                } else {
                    Toast.makeText(activity, "评论失败,请输入内容!", Toast.LENGTH_SHORT).show();
                }
                this.dismiss();
                break;

        }
    }

    /**
     * Request code 2 sends the result to the picker branch of onActivityResult; the picker
     * receives both the remaining count and the count already chosen.
     */
    private void choicePicsOrgetPhotos() {
        Intent intent = new Intent(activity, ForumPicFolderActivity.class);
        intent.putExtra("amount_num", maxcount);
        intent.putExtra("selected_num", list.size());
        startActivityForResult(intent, 2);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 carries a list under "selectedImgs", and result code 2 carries one camera
        // path under "takephotos"; other result codes change nothing.
        if (requestCode == 2) {//选择图片
            if (resultCode == 3) {
                ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
                if (paths != null) {
                    for (int i = 0; i < paths.size(); i++) {
                        list.add(paths.get(i));
                    }
                }
                // For example, with one image already selected and one returned, maxcount becomes
                // 2 - 2 = 0.
                maxcount = 2 - list.size();

                handler.sendEmptyMessage (2);
            } else if (resultCode == 2) {
                String imgPath = data.getStringExtra("takephotos");
                // Skips a null path, an empty path and the literal text "null", so such results
                // never enter the list.
                if (imgPath != null && !imgPath.equals("") && !imgPath.equals("null")) {
                    list.add(imgPath);
                }
                maxcount = 2 - list.size();
                handler.sendEmptyMessage (2);

            }
        }else if(requestCode == 3){
            // Request code 3 is the preview opened by clickMethod; each returned path is removed
            // by value, which drops its first equal entry.
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> removedImgs = data.getStringArrayListExtra("removedimgs");
                if (removedImgs != null && removedImgs.size() > 0) {
                    for (int i = 0; i < removedImgs.size(); i++) {
                        list.remove(removedImgs.get(i));
                    }
                }
                maxcount = 2 - list.size();
                handler.sendEmptyMessage (2);

            }
        }

    }
    
    /**
     * A note_Intent result of 0 means no network, and the upload is then skipped with a toast.
     */
    private void postingComment2Http(final int commentid, final String comment) {
        // 直接进行提交操作
        if (NetworkDetector.note_Intent(activity) != 0) {
            new Thread(() -> {
                try {

                	// Runs on a plain background thread after the dialog has been dismissed; it
                	// reads the current image list and anonymous flag. An exception is printed and
                	// told to the user by a toast.
                	UploadPicCommentManager.getInstance(activity).startUpload(commentid,comment,userId,token,fatherId,datatype,list,isAnonymous,broadcastStr);

                } catch (Exception e) {
                    // The toast is posted to the UI thread because this catch runs on the worker
                    // thread.
                    activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), "提交失败，请稍后重试。", Toast.LENGTH_SHORT).show());
                    e.printStackTrace();
                }

            }).start();
        } else {
            Toast.makeText(activity, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	public void processHandlerMessage(Message msg) {
		int msgCode=msg.what;
		switch (msgCode) {
		// Recreates the adapter over the list, shows the grid only when at least one image is
		// present, then asks SoftInputManage to bring the keyboard back for the input field.
		case 2://选择图片
			imagGridview.setAdapter(new ForumImgsSelectedAdapter(activity,handler,list,imagGridview));
            if (list.size()>=1){
                imagGridview.setVisibility(View.VISIBLE);
            }else{
                imagGridview.setVisibility(View.GONE);
            }
            SoftInputManage.show(editText, 100L);
			break;
        case 110://删除已选图片
            int arg1 =msg.arg1;
            // arg1 is an index into the list; the bounds check ignores an index that no longer
            // exists, so the list and maxcount stay unchanged.
            if (list.size() > arg1) {
                list.remove(arg1);
                imagGridview.setAdapter(new ForumImgsSelectedAdapter(activity, handler, list, imagGridview));
                if (list.size()>=1){
                    imagGridview.setVisibility(View.VISIBLE);
                }else{
                    imagGridview.setVisibility(View.GONE);
                }
                maxcount = 2 - list.size();
            }

            break;
            
        case 120://打开图片详情
            // arg1 is the grid position and is passed to the preview as its starting position.
            clickMethod(msg.arg1);
            break;
		default:
			break;
		}
	}
    /**
     * Copies only non-empty paths and opens the preview with request code 3 and flag "publish", so
     * removals made there come back through onActivityResult.
     */
    private void clickMethod(int position) {
        ArrayList<String> photoPublish1 = new ArrayList<>();
        for (int i = 0; i< list.size(); i++){
            if (!list.get(i).equals("")){
                photoPublish1.add(list.get(i));
            }
        }
        Intent intent = new Intent(activity, ForumPicDetailActivity.class);
        intent.putStringArrayListExtra("fourmPicPath",photoPublish1);
        intent.putExtra("fromflag","publish");
        intent.putExtra("position",position);
        startActivityForResult(intent,3);

    }
	@Override
	public boolean canProcessHandlerMessage() {
		// Always true, so every message reaching the handler is processed.
		return true;
	}

}
