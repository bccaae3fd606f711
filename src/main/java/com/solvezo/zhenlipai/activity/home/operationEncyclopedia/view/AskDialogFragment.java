/*
 * A dialog for writing a comment (from 0) or a question (from 1), optionally with images and an
 * anonymous flag, which it posts through UploadPicCommentManager on a background thread. onCreate
 * requires an arguments bundle, from which it copies the user, ids, token and hint. The selected
 * image paths live in list, which every grid adapter built here shares: the picker result (request
 * 2) appends to it, the preview screen result (request 3) removes from it, and handler codes 2,
 * 110 and 120 rebuild the grid, drop one path or open the preview. Sending dismisses the dialog
 * right after starting the upload thread.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.adapter.ForumImgsSelectedAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.UploadPicCommentManager;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class AskDialogFragment extends DialogFragment implements View.OnClickListener, WeakHandler.MessageProcessor {
    private RelativeLayout dialogLayout;
    private TextView send;
    private ImageView addImg;
    private EditText editText;
    private MyGridView imagGridview;
    private int postStatus = -1;
    private ForumImgsSelectedAdapter imgAdapter;
    /**
     * 0 or 1, flipped by the anonymous row and sent with the post.
     */
    private int isAnonymous = 0;
    /**
     * Image paths in the order added; the same list object is handed to each
     * ForumImgsSelectedAdapter and to the upload.
     */
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Also given to the grid adapters; codes 110 and 120 carry an image position in arg1.
     */
    private Handler handler = new WeakHandler(this);
    private int userId;
    private String token;
    private int datatype;
    private int commentid;
    private int from;
    private String editHintStr;
    private int fatherId;

    private ForumBusiness forumBusiness;
    private User user;
    private ImageView niming_iv;
    private LinearLayout niming_ll;
    private TextView niming_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it has to be in place before the dialog itself is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
        initInstance();
    }

    /**
     * 解析参数
     */
    private void initInstance() {
        forumBusiness = ForumBusinessImpl.getInstance(requireActivity());
        Bundle bundle = getArguments();
        // Arguments are mandatory: showing this dialog without a bundle throws
        // IllegalArgumentException in onCreate.
        if (bundle == null) {
            throw new IllegalArgumentException("set args");
        }
        user = (User) bundle.getSerializable("user");
        editHintStr = bundle.getString("editHintStr");
        // Missing int keys read as 0, so an absent from means comment mode and absent ids are sent
        // as 0.
        commentid = bundle.getInt("commentid");
        userId = bundle.getInt("userId");
        token = bundle.getString("token");
        datatype = bundle.getInt("datatype");
        from = bundle.getInt("from");//0：评论；1：提问
        fatherId = bundle.getInt("fatherId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to come before the dialog gets its content, which happens after
        // onCreateView returns.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.gdl_evaluate_ask_dialog, container);
        // ADJUST_RESIZE shrinks the window above the keyboard, and the transparent background
        // replaces the default dialog background.
        this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(view);
        return view;
    }

    private void initView(View view) {
        addImg = view.findViewById(R.id.iv_add_img);
        // img1 and iv_add_img both open the picker, each behind the same check that fewer than 9
        // paths are chosen.
        view.findViewById(R.id.img1).setOnClickListener(this);
        addImg.setOnClickListener(this);

        send = (TextView) view.findViewById(R.id.send);
        send.setOnClickListener(this);

        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
        dialogLayout.setOnClickListener(this);
        //用于弹出软键盘
        editText = (EditText) view.findViewById(R.id.edit_comment);
        editText.setHint(editHintStr);
        // Back pressed while the editor has focus closes the dialog; returning true stops the key
        // from going further.
        editText.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AskDialogFragment.this.dismiss();
                return true;
            }
            return false;
        });
        imagGridview = (MyGridView) view.findViewById(R.id.forum_grid1);
        imgAdapter = new ForumImgsSelectedAdapter(requireActivity(), handler, list, imagGridview);
        imagGridview.setAdapter(imgAdapter);
        niming_ll = (LinearLayout) view.findViewById(R.id.niming_ll);
        niming_ll.setOnClickListener(this);
        niming_iv = (ImageView) view.findViewById(R.id.niming_iv);
        niming_tv = (TextView) view.findViewById(R.id.niming_tv);
        if (from == 0) {//0：评论
            addImg.setVisibility(View.GONE);
            imagGridview.setVisibility(View.GONE);
            niming_tv.setText("匿名评价");
        } else {//1：提问
            addImg.setVisibility(View.VISIBLE);
            imagGridview.setVisibility(View.VISIBLE);
            niming_tv.setText("匿名提问");
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog closes whether or not text was entered; an empty field only produces a toast
        // and posts nothing.
        if (id == R.id.send) {
            String msgText = editText.getText().toString();
            if (msgText != null && msgText.length() > 0) {
                postingComment2Http(commentid, msgText);
            } else {
                Toast.makeText(requireActivity(), "评论失败,请输入内容!", Toast.LENGTH_SHORT).show();
            }
            dismiss();
        } else if (id == R.id.dialog_layout) {
            // Hides the keyboard of whichever view holds focus; any failure is swallowed so the
            // dismiss below still runs.
            try {
                Activity mActivity = requireActivity();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocusView = mActivity.getCurrentFocus();
                if (currentFocusView != null) {
                    imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception ignored) {
            }
            dismiss();
        } else if (id == R.id.img1) {
            if (list.size() >= 9) {
                Toast.makeText(getActivity(), "最多只能选择9张图片", Toast.LENGTH_SHORT).show();
            } else {
                choicePicsOrgetPhotos();
            }
        } else if (id == R.id.iv_add_img) {
            if (list.size() >= 9) {
                Toast.makeText(getActivity(), "最多只能选择9张图片", Toast.LENGTH_SHORT).show();
            } else {
                choicePicsOrgetPhotos();
            }
        } else if (id == R.id.niming_ll) {
            // Toggles between 0 and 1 and swaps the row's icon to match.
            if (isAnonymous == 0) {
                isAnonymous = 1;
                niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin_s);
            } else {
                isAnonymous = 0;
                niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin);
            }
        }
    }

    /**
     * Passes 9 as amount_num and the current count as selected_num, and starts the routed picker
     * with request code 2, handled in onActivityResult.
     */
    private void choicePicsOrgetPhotos() {
        Intent imgIntent = new Intent();
        imgIntent.putExtra("amount_num", 9);
        imgIntent.putExtra("selected_num", list.size());
        FeatureRouter.getInstance().startComponentForResult(this, "/forum/v2/pic/folder", 2, imgIntent.getExtras());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the picker: RESULT_OK returns a list of chosen paths, while result code 2
        // returns a single path under takephotos.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> addList = data.getStringArrayListExtra("selectedImgs");
                if (addList != null) {
                    for (int i = 0; i < addList.size(); i++) {
                        list.add(addList.get(i));
                    }
                }
                handler.sendEmptyMessage(2);
            } else if (resultCode == 2) {
                String str = data.getStringExtra("takephotos");
                // Empty strings and the literal text null are not added.
                if (str != null && !str.equals("") && !str.equals("null")) {
                    list.add(str);
                }

                handler.sendEmptyMessage(2);
            }
        } else if (requestCode == 3) {
            // Request 3 is the preview screen opened by clickMethod; only RESULT_OK changes the
            // list.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            ArrayList<String> removedimgs = data.getStringArrayListExtra("removedimgs");
            if (removedimgs != null && removedimgs.size() > 0) {
                for (int i = 0; i < removedimgs.size(); i++) {
                    // Removal is by value and drops the first equal path each time, e.g. list [a,
                    // b, a] with removedimgs [a] leaves [b, a].
                    list.remove(removedimgs.get(i));
                }
            }
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * note_Intent returning 0 is taken as no connection and only shows a toast; otherwise the
     * text, ids, image list and anonymous flag are uploaded on a new thread.
     */
    private void postingComment2Http(final int commentId, final String content) {
        final FragmentActivity activity = requireActivity();
        if (NetworkDetector.note_Intent(activity) != 0) {
            // The activity is captured before the thread starts, because the dialog is dismissed
            // right after this call and requireActivity throws once the fragment is detached.
            new Thread(() -> {
                try {
                    NetworkDetector.note_Intent(activity);
                    UploadPicCommentManager.getInstance(activity).startUpload(commentId, content, userId, token, fatherId, datatype, list, isAnonymous);
                } catch (Exception e) {
                    // Any exception from the upload call is reported with a toast posted back to
                    // the UI thread.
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
        // Code 2 rebuilds after a pick or removal, 110 removes the path at arg1, 120 previews from
        // position arg1.
        switch (msg.what) {
            case 2:// 刷新已选图片
                // A fresh adapter over the same list replaces the old one, and the grid is shown
                // only while at least one path exists.
                imagGridview.setAdapter(new ForumImgsSelectedAdapter(requireActivity(), handler, list, imagGridview));
                if (list.size() >= 1) {
                    imagGridview.setVisibility(View.VISIBLE);
                } else {
                    imagGridview.setVisibility(View.GONE);
                }
                SoftInputManage.show(editText, 100);
                break;
            case 110:
                int posi = msg.arg1;
                // Out-of-range positions are ignored, e.g. with 3 paths an arg1 of 3 removes
                // nothing.
                if (list.size() > posi) {
                    list.remove(posi);
                    imagGridview.setAdapter(new ForumImgsSelectedAdapter(requireActivity(), handler, list, imagGridview));
                    if (list.size() >= 1) {
                        imagGridview.setVisibility(View.VISIBLE);
                    } else {
                        imagGridview.setVisibility(View.GONE);
                    }
                }
                break;
            case 120:
                int position = msg.arg1;
                clickMethod(position);
                break;
        }
    }

    /**
     * Empty paths are left out of the list handed to ForumPicDetailActivity, which gets fromflag
     * publish and the tapped position; request code 3 brings back removedimgs.
     */
    private void clickMethod(int position) {
        ArrayList<String> imagePaths = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equals("")) {
                imagePaths.add(list.get(i));
            }
        }
        Intent intent = new Intent(requireActivity(), ForumPicDetailActivity.class);
        intent.putStringArrayListExtra("fourmPicPath", imagePaths);
        intent.putExtra("fromflag", "publish");
        intent.putExtra("position", position);
        startActivityForResult(intent, 3);
    }

    @Override
    public boolean canProcessHandlerMessage() {
        return true;
    }

    public interface DialogListener {
        void commentResult(int i);
    }
}
