/*
 * Drives one step of a multi-screen application flow, in which the user attaches up to five proof
 * images and submits them. On start it fetches sample text and sample pictures from the server on
 * a worker thread and shows them. The user fills a grid from the camera or the gallery. The shared
 * list of paths keeps an empty-string placeholder at its end, which the grid shows as the add
 * cell. Submitting uploads the images, posts the resulting URLs, then fetches the flow status.
 * processHandlerMessage receives each worker result as a message code and uses the status to open
 * the next step's screen.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ApplySuccess2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.ProofInfo;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.BlindAddPictureAdapter;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Implements the upload listener so that the upload utility can report back through
 * onPicUploadSuccessFul or onPicUploadFail.
 */
public class QualificationProof7Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

    LinearLayout llBack;
    RelativeLayout relTitle;
    TextView tvOffer;
    ImageView img1;
    ImageView img2;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    LinearLayout llSample;
    com.solvezo.zhenlipai.common.utils.widget.MyGridView imgGrid;
    /**
     * Grid model. While there are fewer than five real images, the last entry is an empty string
     * that acts as the add slot. Insertion, deletion and the submit-button check all assume that
     * any placeholder sits last.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private BlindAddPictureAdapter adapter;
    /**
     * Prefix joined to each key returned by the uploader to form the full picture address that is
     * sent to the server.
     */
    private final String alyhead = "https://community-img.meditool.cn/";
    /**
     * Comma-joined picture addresses built in onPicUploadSuccessFul and read by the doPublish
     * worker thread.
     */
    private String piclist = "";
    private final int mMaxLen = 5;
    private String imagePath;
    private PopupWindowBottom popupWindowBottom;
    /**
     * Comes from the intent with a default of 1. It is forwarded only to the consent screen
     * (status 0); the other status branches forward bean.getWay() instead.
     */
    private int waytype = 1;
    /**
     * Selects the exit style. True returns a bare RESULT_OK; false returns the caseid as well. In
     * status 4 it also chooses between opening a case screen and requesting a withdrawal.
     */
    private boolean isCaseAcFrg;
    private int gid;
    private String gname;
    /**
     * Starts from the intent extra with a default of -1. It is replaced when message 3 (parsed
     * from bean.getAcid()) or message 33 is handled, and it is sent with every server request.
     */
    private int activityid;
    private boolean isFromTx = false;
    private String caseid = "";
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the one-second click window is shared by every instance of this activity.
     */
    private static long lastClickTimee = 0;
    /**
     * Comes from the intent with a default of 1. When the status is 4 in the case flow, 1 opens
     * the basic case information screen and any other value opens the case list.
     */
    private int destination;
    private DefineProgressDialog progress;

    /**
     * Assigned on worker threads and read on the main thread only after the matching handler
     * message arrives: bean with code 3, proofInfo with code 4.
     */
    private StatuBean acBean;
    private MaterialProgress bean;
    private ProofInfo proofInfo;

    /**
     * Receives clicks from the four views wired in _initViews_gen.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img1:
                intent = new Intent(context, ForumPicDetailActivity.class);
                // Opens the server's sample pictures view-only, starting at index 0 for img1 and
                // index 1 for img2. It reads the list loaded by initData.
                intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) proofInfo.getPics());
                intent.putExtra("position", 0);
                intent.putExtra("seeOnly", true);
                context.startActivity(intent);
                break;
            case R.id.img2:
                intent = new Intent(context, ForumPicDetailActivity.class);
                intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) proofInfo.getPics());
                intent.putExtra("position", 1);
                intent.putExtra("seeOnly", true);
                context.startActivity(intent);
                break;
            case R.id.ll_back:
                // Uses the same two exit paths as the hardware back key in onKeyDown.
                if (isCaseAcFrg) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_offer:
                note = NetworkDetector.note_Intent(context);
                // A zero result from the network check is treated as no connection and answered
                // with a toast instead of an upload.
                if (note != 0) {
                    // isFastClick returns true only if at least 1000 ms have passed since its
                    // previous call, so a repeated tap within a second does nothing.
                    if (isFastClick()) {
                        progress.setMessage("图片上传中...");
                        progress.show();
                        // Removes the placeholder so that only real file paths reach the uploader.
                        // onPicUploadFail puts it back.
                        for (int i = 0; i < paths.size(); i++) {
                            if (paths.get(i).equals("")) {
                                paths.remove(i);
                            }
                        }
                        // The result comes back through this activity's listener methods, which
                        // either publish the URLs or restore the grid.
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
                    }
                } else {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private int note;
    /**
     * Worker threads send result codes here, and the same handler is given to the grid adapter and
     * to MaterialLoseDialog. processHandlerMessage switches on those codes.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void processHandlerMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            case 7:
                // Code 7 deletes the image at index arg1. If that leaves fewer than five entries
                // and no placeholder, the add slot is appended. For example, five real images
                // minus one becomes four images plus "".
                paths.remove(msg.arg1);
                if (paths.size() < 5 && !paths.contains("")) {
                    paths.add("");
                }
                // Builds a new adapter over the same list rather than calling setPaths as the
                // other refresh paths do.
                adapter = new BlindAddPictureAdapter(context, paths,
                        imgGrid, handler);
                imgGrid.setAdapter(adapter);
                // Because a placeholder is present whenever there are fewer than five images, a
                // size above 1 means at least one real image: [a, ""] enables submit, [""]
                // disables it.
                if (paths.size() > 1) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false);
                }
                break;
            case 1://上传图片成功
                if (progress != null) {
                    progress.dismiss();
                }
                // The pictures were accepted, so the code asks which step of the flow comes next.
                getStatusInfo();
                break;
            case 2://网络错误
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // The status bean carries the activity id as text. A value that is not numeric
                // makes parseInt throw.
                activityid = Integer.parseInt(bean.getAcid());
                //返回流程予以跳转
                switch (bean.getStatus()) {
                    case 0:
                        intent = new Intent(context, InformedConsent7Activity.class);
                        intent.putExtra("waytype", waytype);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                    case 1:
                        intent = new Intent(context, Authentication7Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                    case 2:
                        intent = new Intent(context, QualificationProof7Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                    case 3:
                        intent = new Intent(context, ElectronicSignature7Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                    case 4:
                        // On finishing, the case flow opens a case screen and closes this one. The
                        // other flow submits a withdrawal instead, whose outcome returns as codes
                        // 13 to 16.
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                intent = new Intent(QualificationProof7Activity.this, BasicCaseInformationActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                intent = new Intent(QualificationProof7Activity.this, MyCaseListActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }
                        break;
                    case 5:
                        intent = new Intent(QualificationProof7Activity.this, AkdWarmPromptActivity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent, 0);
                        break;
                    case 6:
                        intent = new Intent(context, BindBankCard7Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                }
                break;
            case 4://预览图获取成功
                // Code 4 fills the sample area. The server message line is hidden when empty, and
                // the whole sample block is hidden when there are no pictures. With exactly one
                // picture, img2 is left untouched.
                tv1.setText(proofInfo.getExplain());
                tv2.setText(proofInfo.getTitle());
                if (proofInfo.getMsg().equals("")) {
                    tv3.setVisibility(View.GONE);
                } else {
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText(proofInfo.getMsg());
                }
                if (proofInfo.getPics().size() > 0) {
                    llSample.setVisibility(View.VISIBLE);
                    if (proofInfo.getPics().size() > 1) {
                        GlideUtils.display(context, img1, proofInfo.getPics().get(0));
                        GlideUtils.display(context, img2, proofInfo.getPics().get(1));
                    } else {
                        GlideUtils.display(context, img1, proofInfo.getPics().get(0));
                    }
                } else {
                    llSample.setVisibility(View.GONE);
                }
                break;
            case 13:
                intent = new Intent(context, ApplySuccess2Activity.class);
                intent.putExtra("caseid", caseid);
                // The withdrawal was accepted. Request code 8 lets the success screen's RESULT_OK
                // close this screen.
                startActivityForResult(intent, 8);
                break;
            case 14:
                // Tixian put the caseid in obj and the activity id in arg2. The bank card screen
                // returns under request code 7.
                String caseId14 = (String) msg.obj;
                int acId14 = msg.arg2;
                intent = new Intent(context, BindBankCard7Activity.class);
                intent.putExtra("caseid", caseId14);
                intent.putExtra("activityid", acId14);
                startActivityForResult(intent, 7);
                break;
            case 15:
                // Here obj holds the server's failure message rather than the caseid.
                String message = (String) msg.obj;
                intent = new Intent(context, ApplyFailActivity.class);
                intent.putExtra("message", message);
                startActivityForResult(intent, 8);
                break;
            case 16:
                // Any other withdrawal status arrives in arg1 and is passed, together with the
                // handler, to the dialog.
                int noteStatus = msg.arg1;
                int acid16 = msg.arg2;
                MaterialLoseDialog dialog16 = new MaterialLoseDialog(context, handler, noteStatus, acid16);
                dialog16.show();
                break;
            case 33:
                activityid = acBean.getAcid();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCaseAcFrg) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onItemClick(int position) {
        // A tap on the last cell while it is the placeholder opens the source chooser. Any other
        // tap opens the viewer.
        if (paths.get(position).equals("") && position == paths.size() - 1) {
            ToastPopupWindow();//弹出选择框类型
        } else {
            // The viewer receives only real paths. The grid position still matches an index in
            // this list because the placeholder can only be last.
            ArrayList<String> lists = new ArrayList<>();
            for (String path : paths) {
                if (!"".equals(path)) {
                    lists.add(path);
                }
            }
            Intent intent = new Intent(context, ForumPicDetailActivity.class);
            intent.putStringArrayListExtra("fourmPicPath", lists);
            intent.putExtra("fromflag", "publish");
            intent.putExtra("position", position);
            // Request code 2: the viewer may return deleted images in "removedimgs", which
            // onActivityResult removes from the grid.
            startActivityForResult(intent, 2);
        }
    }

    /**
     * 弹出框点击方法
     */
    private void ToastPopupWindow() {
        List<String> items = new ArrayList<>();
        items.add("相机拍摄");
        items.add("手机相册");
        // Screen height is passed to the popup for its layout.
        int tp = getWindowManager().getDefaultDisplay().getHeight();//拿到屏幕的高度
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, items, tp);

        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0://相机拍摄
                    // A captured photo returns through onActivityResult with request code 66.
                    CaptureActivity.startTakePhoto(this, 3, 66);
                    break;
                case 1://手机相册
                    // Free slots are 5 minus the real images. For example, [a, b, ""] gives 3,
                    // which is sent as MaxSize so that the picker cannot overfill the grid; the
                    // results return under request code 88.
                    int restPicCount = 5;
                    for (int i = 0; i < paths.size(); i++) {
                        if (!paths.get(i).equals("")) {
                            restPicCount--;
                        }
                    }
                    Intent intent = new Intent(context, PhotoPickerActivity.class);
                    intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(QualificationProof7Activity.this, userId, null));
                    intent.putExtra("isJump", false);
                    intent.putExtra("isCaseAcFrg", false);
                    intent.putExtra("gid", 0);
                    intent.putExtra("gname", "");
                    intent.putExtra("MaxSize", restPicCount);
                    startActivityForResult(intent, 88);
                    break;
            }
        });
    }

    /**
     * 将一个list转换为json字符串
     */
    String fromArrayToJsonStr(List<String> list) {

        // A null list yields an empty JSON array. Otherwise the elements are added in order, so
        // ["a", "b"] becomes the text ["a","b"].
        if (list == null) {
            return "[]";
        }

        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i));
        }

        return jsonArray.toString();
    }


    @Override
    public void onPicUploadSuccessFul(List<String> urls) {
        piclist = "";
        for (int i = 0; i < urls.size(); i++) {
            // Each key becomes prefix + key followed by a comma. The last comma is cut off, so
            // keys k1 and k2 yield "prefix+k1,prefix+k2".
            piclist += (alyhead + urls.get(i) + ",");
        }
        piclist = piclist.substring(0, piclist.length() - 1);
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // Called on the uploader's thread.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        runOnUiThread(() -> {
            if (progress != null) {
                progress.dismiss();
            }
            // The placeholder was removed before the upload, so it is restored here to bring back
            // the add slot.
            if (paths.size() < 5 && !paths.contains("")) {
                paths.add("");
            }
            adapter.setPaths(paths);
            Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
        });
    }

    private void doPublish() {
        new Thread(() -> {
            // Runs on a worker thread. A server state of 0 sends code 1 (fetch the next status);
            // any other state sends code 2 (network error toast).
            int state = Connection.upDataPic(userId, token, piclist, 3, activityid + "");
            if (state == 0) {
                //提交成功  跳转
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the grid and this screen unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        ArrayList<String> imgs;
        String uri;
        switch (requestCode) {
            case 2://预览图片返回
                ArrayList<String> removedimgs;
                // Handles images deleted in the viewer, then restores the placeholder if there is
                // room and recomputes the submit state.
                removedimgs = data.getStringArrayListExtra("removedimgs");
                if (removedimgs != null && removedimgs.size() > 0) {
                    paths.removeAll(removedimgs);
                }
                if (paths.size() < 5 && !paths.contains("")) {
                    paths.add("");
                }
                adapter.setPaths(paths);
                if (paths.size() > 1) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false);
                }
                break;
            case 88://选取本地图片返回
                imgs = data.getStringArrayListExtra("selectedImgs");
                if (null != imgs && imgs.size() > 0) {
                    for (int k = 0; k < imgs.size(); k++) {
                        // Each selection is inserted just before the last entry, so the
                        // placeholder stays last. The loop stops at six entries. From [a, b, ""]
                        // with three picks: c gives 4, d gives 5, e gives 6 and stops the loop.
                        paths.add(paths.size() - 1, imgs.get(k));
                        if (paths.size() > 5) {
                            break;
                        }
                    }
                }
                // Six entries means five images plus a placeholder, so the add slot is dropped
                // once the grid is full.
                if (paths.size() > 5) {
                    if ("".equals(paths.get(paths.size() - 1))) {
                        paths.remove(paths.size() - 1);
                    }
                }
                adapter.setPaths(paths);
                if (paths.size() > 1) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false);
                }
                break;
            case 66:
                if (data != null) {
                    uri = null;
                    // Only a non-empty path stored under the capture screen's result key is added.
                    if (data.hasExtra("imgcap.cap.result.path") &&
                            !TextUtils.isEmpty(data.getStringExtra("imgcap.cap.result.path"))) {
                        uri = data.getStringExtra("imgcap.cap.result.path");
                    }
                    if (uri != null) {
                        // Inserted before the placeholder, with the same trim to five images as
                        // the gallery case.
                        paths.add(paths.size() - 1, uri);
                        if (paths.size() > 5) {
                            if ("".equals(paths.get(paths.size() - 1))) {
                                paths.remove(paths.size() - 1);
                            }
                        }
                        adapter.setPaths(paths);
                        if (paths.size() > 1) {
                            tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                            tvOffer.setClickable(true);
                        } else {
                            tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                            tvOffer.setClickable(false);
                        }
                    }
                }
                break;
            case 0://跳转确认返回
            // A later step or the bank card screen finished, so this screen closes too. Outside
            // the case flow it passes on the caseid that the child returned.
            case 7://保存银行卡
                if (isCaseAcFrg) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    String caseId = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseId);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case 8:
                // The withdrawal success or failure screen returned, and this screen closes with
                // the same two result styles.
                if (isCaseAcFrg) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    String caseId = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseId);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qualification_proof_activity);
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);

        // Seeds the grid with only the placeholder, so it starts with a single add cell.
        paths.add("");
        adapter = new BlindAddPictureAdapter(context, paths, imgGrid, handler);
        progress = new DefineProgressDialog(context);
        // The dialog can be closed with back but not by touching outside it.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit stays disabled until an image is added. The image handlers turn it on.
        tvOffer.setClickable(false);
        imgGrid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            // If the fetch returns null, nothing is posted and the sample area keeps its layout
            // defaults.
            proofInfo = Connection.getProofInfo(userId, token, "" + activityid);
            if (proofInfo != null) {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    private void getStatusInfo() {
        new Thread(() -> {
            // A null status bean posts nothing, so after a successful publish the screen simply
            // stays where it is.
            bean = Conn.checkPermissionV2(userId, token, "" + activityid);
            if (bean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    private void Tixian(final String caseid, final int acid) {
        // Maps the withdrawal status to a handler code: 0 to 13, 3 to 14, 4 to 15 with the server
        // message, and anything else to 16 with the status in arg1. Every message carries the
        // activity id in arg2.
        new Thread(() -> {
            TxBean bean = CsConn.Tixian(userId, token, caseid, "" + acid);
            if (bean.getStatus() == 0) {
                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 3) {
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 4) {
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = bean.getMsg();
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 16;
                message.arg2 = acid;
                message.arg1 = bean.getStatus();
                handler.sendMessage(message);
            }
        }).start();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the permission explanation dialog first. It then shows at most one
        // ApplyPermissionDialog, for the first denied permission, because the loop breaks.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog applyPermissionDialog =
                        new ApplyPermissionDialog(context, requestCode);
                applyPermissionDialog.show();
                break;
            }
        }
    }

    /**
     * 判断是否是连续点击
     */
    public static boolean isFastClick() {
        // Returns true when the click should proceed. The timestamp is updated even for rejected
        // clicks, so taps at 0, 600 and 1200 ms give true, false, false (1200 - 600 < 1000).
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTimee) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTimee = curClickTime;
        return flag;
    }

    /**
     * Binds the views and wires the listeners: grid taps go to onItemClick, and the two samples,
     * back and submit go to onViewClicked. Null checks let a layout leave out any of these views.
     */
    private void _initViews_gen() {
        tv1 = (TextView) findViewById(R.id.tv1);
        llSample = (LinearLayout) findViewById(R.id.ll_sample);
        imgGrid = (com.solvezo.zhenlipai.common.utils.widget.MyGridView) findViewById(R.id.img_grid);
        if (imgGrid != null) {
            imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView parent, android.view.View view, int position, long id) {
                    QualificationProof7Activity.this.onItemClick(position);
                }
            });
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        img2 = (ImageView) findViewById(R.id.img2);
        if (img2 != null) {
            img2.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View view) {
                    QualificationProof7Activity.this.onViewClicked(view);
                }
            });
        }
        tv2 = (TextView) findViewById(R.id.tv2);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View view) {
                    QualificationProof7Activity.this.onViewClicked(view);
                }
            });
        }
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View view) {
                    QualificationProof7Activity.this.onViewClicked(view);
                }
            });
        }
        img1 = (ImageView) findViewById(R.id.img1);
        if (img1 != null) {
            img1.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View view) {
                    QualificationProof7Activity.this.onViewClicked(view);
                }
            });
        }
        tv3 = (TextView) findViewById(R.id.tv3);
    }

}
