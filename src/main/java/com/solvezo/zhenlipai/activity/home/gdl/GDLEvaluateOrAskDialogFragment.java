/*
 * Shows a dialog for writing either an evaluation or a question, chosen by the from argument, with
 * an anonymity toggle and, for questions only, up to two attached images. Arguments are read once
 * in onCreate, and views are wired in onCreateView. An evaluation is handed to the RiskManager
 * text check, and txtSuccess then calls submit, which posts it on a worker thread and reports the
 * status by local broadcast. A question goes straight to the text-and-image upload on a worker
 * thread. The image list is shared by the picker and preview results, the grid adapter and the
 * upload, and changes to it are redrawn through handler messages 2 and 110.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumPicFolderActivity;
import com.solvezo.zhenlipai.adapter.ForumImgsSelectedAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.RiskManager;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.UploadPicCommentManager;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class GDLEvaluateOrAskDialogFragment extends DialogFragment implements View.OnClickListener,
        WeakHandler.MessageProcessor, RiskManager.DecideVarargListener {

    private Activity activity;
    private ForumBusiness forumBusiness;


    private RelativeLayout dialogLayout;
    private EditText editText;
    private TextView send;
    private ImageView addImg;
    private MyGridView imagGridview;
    private ForumImgsSelectedAdapter imgAdapter;
    private DialogListener dialogLisener;

    private LinearLayout niming_ll, main_lay;
    private ImageView niming_iv;
    private TextView niming_tv;

    private String editHintStr;

    private RiskManager manager;
    private int commentid;
    private int postStatus = 0xffffffff;
    private int isAnonymous = 0;// 0--不匿名；1--匿名
    /**
     * Number of further images the picker may return. It is kept at 2 minus the current list size
     * after each change, so with one image attached the picker opens with a limit of 1.
     */
    private int maxcount = 2;
    /**
     * Local paths of the attached images, in display order. Every grid adapter built here wraps
     * this same list, and the preview screen and the upload read it too.
     */
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Text captured when send is pressed. It is kept in a field because txtSuccess, which carries
     * no text of its own, posts it later through submit.
     */
    private String contentInfo = "";
    private int userId;
    private String token;
    private int datatype;
    private int from;//0--评论；1--提问
    private int fatherId;
    private User user;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the dialog_fragment style to
        // take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
        initInstance();

    }

    /**
     * getArguments must be non-null. Missing int keys read as 0, so an absent from value means
     * evaluation mode. editHintStr must be supplied because initView calls startsWith on it.
     */
    private void initInstance() {
        manager = RiskManager.getInstance(activity);
        // Registers this fragment so that RiskManager results come back through the
        // DecideVarargListener methods below.
        manager.setListener(this);

        forumBusiness = ForumBusinessImpl.getInstance(activity);

        user = (User) getArguments().getSerializable("user");

        editHintStr = getArguments().getString("editHintStr");
        commentid = getArguments().getInt("commentid");
        userId = getArguments().getInt("userId");
        token = getArguments().getString("token");
        datatype = getArguments().getInt("datatype");
        from = getArguments().getInt("from");
        fatherId = getArguments().getInt("fatherId");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, so it comes
        // ahead of the rest of the view setup.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.gdl_evaluate_ask_dialog, container);

        // Adjust-resize lays the window out above the soft keyboard instead of behind it. The
        // transparent background lets the inflated layout draw its own backdrop.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView(v);
        return v;
    }

    private void initView(View v) {
        addImg = (ImageView) v.findViewById(R.id.iv_add_img);
        // img1 and iv_add_img lead to the same two-image limit check in onClick.
        v.findViewById(R.id.img1).setOnClickListener(this);
        addImg.setOnClickListener(this);

        send = (TextView) v.findViewById(R.id.send);
        send.setOnClickListener(this);

        dialogLayout = (RelativeLayout) v.findViewById(R.id.dialog_layout);
        // Tapping the dialog_layout root hides the keyboard and closes the dialog.
        dialogLayout.setOnClickListener(this);

        editText = (EditText) v.findViewById(R.id.edit_comment);
        editText.setHint(editHintStr);
        // While the edit text has focus, the back key is consumed here and closes the dialog
        // directly.
        editText.setOnKeyListener((view, i, event) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });

        imagGridview = (MyGridView) v.findViewById(R.id.forum_grid1);
        // The adapter gets the handler and the shared list, and grid actions come back to this
        // fragment as messages 110 and 120.
        imgAdapter = new ForumImgsSelectedAdapter(activity, handler, list, imagGridview);
        imagGridview.setAdapter(imgAdapter);


        niming_ll = (LinearLayout) v.findViewById(R.id.niming_ll);
        niming_ll.setOnClickListener(this);
        niming_iv = (ImageView) v.findViewById(R.id.niming_iv);
        niming_tv = (TextView) v.findViewById(R.id.niming_tv);

        // In evaluation mode (from 0) image picking and the grid are hidden, so only questions can
        // carry images. The anonymity label changes to match the mode.
        if (from == 0) {
            addImg.setVisibility(View.GONE);
            imagGridview.setVisibility(View.GONE);
            niming_tv.setText("匿名评价");
        } else {
            addImg.setVisibility(View.VISIBLE);
            imagGridview.setVisibility(View.VISIBLE);
            niming_tv.setText("匿名提问");
        }

        // A hint with the reply prefix overrides either label with the anonymous-reply text. This
        // check runs after the branch above, so it takes precedence.
        if(editHintStr.startsWith("回复给")){
            niming_tv.setText("匿名回复");
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Reached after the checkText call made on send. It posts the saved contentInfo through
     * submit, using the activity captured in onAttach as the context.
     */
    @Override
    public void txtSuccess(int stauts, String message) {

        this.submit(contentInfo, activity);

    }

    @Override
    public void picSuccess(int stauts, String message) {

    }

    /**
     * Posts the Toast to the main thread so it can be shown from a thread that has no Looper.
     */
    @SuppressWarnings("static-access")
    @Override
    public void failed(int stauts, String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If the edit text is empty, a toast is shown. Otherwise evaluations go through the
            // RiskManager check and questions upload directly. The dialog is dismissed in every
            // case, and the work started here goes on using the activity and fields rather than
            // the dialog.
            case R.id.send:
                contentInfo = editText.getText().toString();
                if (contentInfo != null && contentInfo.length() > 0) {
                    if (from == 0) {
                        manager.checkText(contentInfo);
                    } else {
                        postingComment2Http(commentid, contentInfo);
                    }

                } else {
                    Toast.makeText(activity, "评论失败,请输入内容!", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            case R.id.dialog_layout:
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), imm.HIDE_NOT_ALWAYS);
                dismiss();
                break;
            case R.id.img1:
                // The limit is checked against the list size. Below it, the picker opens with
                // maxcount as the remaining allowance.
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
                // Flips between 0 and 1 and swaps the icon. The value is sent by both submit and
                // postingComment2Http.
                if (isAnonymous == 0) {
                    isAnonymous = 1;
                    niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin_s);
                } else {
                    isAnonymous = 0;
                    niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Opens the picker under request code 2. It passes how many more images may be returned
     * (amount_num) and how many are already attached (selected_num).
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
        // Request 2 is the picker: result 3 returns a list of chosen paths, and result 2 returns a
        // single camera path. Request 3 is the preview screen, which returns the paths the user
        // removed.
        if (requestCode == 2) {
            if (resultCode == 3) {
                Intent intent = data;
                ArrayList<String> lists = intent.getStringArrayListExtra("selectedImgs");
                if (lists != null) {
                    for (int j = 0; j < lists.size(); j++) {
                        list.add(lists.get(j));
                    }
                }
                // Example: with one image attached and one more picked, the list size is 2, so
                // maxcount becomes 0 and the next add tap shows the limit toast.
                maxcount = 2 - list.size();
                handler.sendEmptyMessage(2);
            } else if (resultCode == 2) {
                String filepath = data.getStringExtra("takephotos");
                // A camera result whose path is empty or the literal "null" adds nothing, but the
                // grid is still refreshed.
                if (filepath != null && !filepath.equals("") && !filepath.equals("null")) {
                    list.add(filepath);
                }
                maxcount = 2 - list.size();
                handler.sendEmptyMessage(2);
            }

        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> removeLists = data.getStringArrayListExtra("removedimgs");
                if (removeLists != null && removeLists.size() > 0) {
                    for (int i = 0; i < removeLists.size(); i++) {
                        // Removal is by path value, so each listed entry removes only the first
                        // matching copy.
                        list.remove(removeLists.get(i));
                    }
                }

                maxcount = 2 - list.size();
                handler.sendEmptyMessage(2);

            }
        }

    }

    /**
     * Uploads the question and its images on a new thread, but only when note_Intent reports a
     * non-zero connection state. With 0, a toast is shown and nothing is sent. Any exception from
     * the upload becomes handler message 1, which shows the network-failure toast.
     */
    private void postingComment2Http(final int id, final String content) {
        if (NetworkDetector.note_Intent(activity) != 0) {
            Thread t = new Thread(() -> {

                try {
                    NetworkDetector.note_Intent(activity);
                    UploadPicCommentManager.getInstance(activity).startUpload(id, content,
                            userId, token, fatherId, datatype, list, isAnonymous);
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
            });
            t.start();
        } else {
            Toast.makeText(activity, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 提交
     */
    private void submit(String content, Context context) {
        // Posts the evaluation on a new thread with an empty string for the image argument. If
        // addEvaluation throws, status stays 0, and the broadcast on the evaluation action is
        // still sent, so receivers get a status either way.
        new Thread(() -> {

            int status = 0;
            try {
                status = GDLBusinessImpl.getInstance(context).
                        addEvaluation(userId, token, commentid, content, "", isAnonymous);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent dataIntent = new Intent("com.solvezo.zhenlipai.gdl.evaluation.action");
            dataIntent.putExtra("status", status);
            LocalBroadcastManager.getInstance(context).sendBroadcast(dataIntent);

        }).start();
    }

    /**
     * WeakHandler takes this fragment as its MessageProcessor. Messages from the grid adapter, the
     * upload thread and onActivityResult all arrive in processHandlerMessage.
     */
    private Handler handler = new WeakHandler(this);

    @Override
    public boolean canProcessHandlerMessage() {
        return true;
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
                break;
            case 2:// 从发布图片页面回来更新
                // A new adapter is set instead of refreshing the old one. The grid is hidden when
                // no images remain, and the keyboard is shown again after a 100 ms delay.
                imagGridview.setAdapter(new ForumImgsSelectedAdapter(activity, handler, list, imagGridview));
                if (list.size() >= 1) {
                    imagGridview.setVisibility(View.VISIBLE);
                } else {
                    imagGridview.setVisibility(View.GONE);
                }
                SoftInputManage.show(editText, 100L);
                break;
            case 110:// 移出图片
                int arg1 = msg.arg1;
                // arg1 is an index into the list, and an index at or beyond the list size is
                // ignored. maxcount is recomputed here because no picker result follows this
                // removal.
                if (list.size() > arg1) {
                    list.remove(arg1);
                    imagGridview.setAdapter(new ForumImgsSelectedAdapter(activity, handler, list, imagGridview));
                    if (list.size() >= 1) {
                        imagGridview.setVisibility(View.VISIBLE);
                    } else {
                        imagGridview.setVisibility(View.GONE);
                    }
                    maxcount = 2 - list.size();
                }
                break;
            case 120:// 图片点击监听
                int position = msg.arg1;
                clickMethod(position);
                break;
        }

    }

    private void clickMethod(int position) {
        // Empty paths are left out of the list given to the preview. Its result comes back under
        // request code 3 to onActivityResult.
        ArrayList<String> list1 = new ArrayList<String>();
        for (int j = 0; j < list.size(); j++) {
            if (!list.get(j).equals("")) {
                list1.add(list.get(j));
            }
        }
        Intent intent = new Intent(activity, ForumPicDetailActivity.class);
        intent.putStringArrayListExtra("fourmPicPath", list1);
        intent.putExtra("fromflag", "publish");
        intent.putExtra("position", position);
        startActivityForResult(intent, 3);
    }

    public void setDialogLisener(DialogListener dialogLisener) {
        this.dialogLisener = dialogLisener;
    }

    public interface DialogListener {
        void commentResult(int result);
    }
}
