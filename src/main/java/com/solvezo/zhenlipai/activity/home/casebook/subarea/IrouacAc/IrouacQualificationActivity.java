/*
 * Collects up to five proof pictures for an activity, uploads them and submits the resulting URL
 * list, then sends the user on to whichever screen comes next. On start it fetches proof info on a
 * background thread and shows its explanation, title, message and up to two sample pictures.
 * Pictures come from the camera (request 66) or a multi-picker (request 88); they are kept in
 * paths, which ends in an empty "add" placeholder while room remains. Submitting strips the
 * placeholder, uploads the files, then calls Conn.upDataPic; background results come back as
 * handler message codes. A successful submit either walks the rejected-material list passed in the
 * intent or asks the server for the next step.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.ReturnBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.ProofInfo;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.BlindAddPictureAdapter;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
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
 * Implements the upload listener so the picture upload utility reports back through
 * onPicUploadSuccessFul and onPicUploadFail.
 */
public class IrouacQualificationActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    LinearLayout llSample;
    ImageView img1;
    TextView tv3;
    MyGridView imgGrid;
    TextView tv1;
    TextView tv2;
    RelativeLayout relTitle;
    ImageView img2;
    LinearLayout llBack;
    TextView tvOffer;

    /**
     * Filled by the thread in initData; read only after message 4 arrives, and by the
     * sample-picture clicks.
     */
    private ProofInfo proofInfo;
    /**
     * Picture paths shown in the grid. While there are fewer than mMaxLen entries the last one is
     * the "" placeholder the grid draws as the add cell. Example: three pictures are held as [p1,
     * p2, p3, ""], four entries in all.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private PopupWindowBottom popupWindowBottom;
    private final int waytype = 1;
    private final boolean isFromTx = false;
    private final String TixianCaseid = "";
    private BlindAddPictureAdapter adapter;
    /**
     * Comma-separated uploaded URLs, built by onPicUploadSuccessFul and sent by doPublish.
     */
    private String piclist = "";
    private String caseid = "";
    private CommonBean zhBean;

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the one-second click gate in isFastClick is shared by every instance of this
     * class.
     */
    private static long lastClickTimee = 0;
    private boolean isCaseAcFrg;
    private boolean isFromMaterial;
    /**
     * Remaining rejected materials; replaced from the intent only when isFromMaterial is set, and
     * walked after a successful submit.
     */
    private List<String> failist = new ArrayList<>();
    private String gname;
    private int gid;
    private int activityid;
    private String datatype;
    private int destination;
    private final String alyhead = "https://images.example/";
    private DefineProgressDialog progress;
    private StatuBean acBean;
    private LimitBean limitBean;
    private int note;
    private final int mMaxLen = 5;
    private ReturnBean returnBean;
    /**
     * Background threads post result codes to this handler, and processHandlerMessage switches on
     * those codes.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qualification_proof_activity);
        // Views must be bound first: initInstance hands imgGrid to the adapter, and initWidget
        // must run after the click listeners are set, because setting a listener makes tvOffer
        // clickable and initWidget turns that back off.
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // isCaseAcFrg decides later how results are returned: a bare RESULT_OK, or RESULT_OK
        // carrying caseid.
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isFromMaterial = getIntent().getBooleanExtra("isFromMaterial", false);
        if (isFromMaterial) {
            failist = getIntent().getStringArrayListExtra("failist");
        }
        gid = getIntent().getIntExtra("gid", 0);
        // Defaults to -1 when absent; the status check in message 3 can overwrite it with the
        // server's value.
        activityid = getIntent().getIntExtra("activityid", -1);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination", 1);
        // Starts the list with only the placeholder, so the grid first shows a single add cell.
        paths.add("");

        // The adapter gets the handler as well as the shared paths list.
        adapter = new BlindAddPictureAdapter(context, paths, imgGrid, handler);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit starts disabled; adapterSetBg enables it once paths holds more than the
        // placeholder.
        tvOffer.setClickable(false);
        imgGrid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The network call runs off the main thread; message 4 is sent only for a non-null result,
        // so a failed fetch leaves the texts and samples as laid out.
        new Thread(() -> {
            proofInfo = Connection.getProofInfo(userId, token, activityid + "");
            if (proofInfo != null) {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    /**
     * Single click handler for the two sample images, the back bar and the submit button, wired up
     * in _initViews_gen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img1:
                Intent img1Intent = new Intent(context, ForumPicDetailActivity.class);
                // Opens the viewer over all sample pictures in see-only mode, starting at the
                // first; img2 does the same from index 1.
                img1Intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) proofInfo.getPics());
                img1Intent.putExtra("position", 0);
                img1Intent.putExtra("seeOnly", true);
                context.startActivity(img1Intent);
                break;
            case R.id.img2:
                Intent img2Intent = new Intent(context, ForumPicDetailActivity.class);
                img2Intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) proofInfo.getPics());
                img2Intent.putExtra("position", 1);
                img2Intent.putExtra("seeOnly", true);
                context.startActivity(img2Intent);
                break;
            case R.id.ll_back:
                // Back returns RESULT_OK; outside the case fragment flow it also hands back caseid
                // for the caller.
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_offer:
                // A result of 0 means no connection and only shows a toast; anything else goes on
                // to submit.
                note = NetworkDetector.note_Intent(context);
                if (note != 0) {
                    // Drops taps that come less than a second after the previous one, so one
                    // submit is not started twice.
                    if (isFastClick()) {
                        progress.setMessage("\u56fe\u7247\u4e0a\u4f20\u4e2d...");
                        progress.show();
                        // The placeholder is no file and must not reach the uploader; messages -2
                        // and 2 put it back if the upload or submit fails.
                        for (int i = 0; i < paths.size(); i++) {
                            if (paths.get(i).equals("")) {
                                paths.remove(i);
                            }
                        }
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
                    }
                } else {
                    Toast.makeText(context, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * A tap on the trailing placeholder opens the camera/album chooser; a tap on a picture opens
     * the preview.
     */
    public void onItemClick(int position) {
        if (paths.get(position).equals("") && position == paths.size() - 1) {
            ToastPopupWindow();
        } else {
            // The preview gets only real paths. Because the placeholder is always last, the tapped
            // position still points at the same picture in loadPath.
            ArrayList<String> loadPath = new ArrayList<>();
            for (String s : paths) {
                if (!"".equals(s)) {
                    loadPath.add(s);
                }
            }
            Intent intent_em = new Intent(context, ForumPicDetailActivity.class);
            intent_em.putStringArrayListExtra("fourmPicPath", loadPath);
            intent_em.putExtra("fromflag", "publish");
            intent_em.putExtra("position", position);
            // Request 2: the preview reports pictures the user removed through the "removedimgs"
            // extra.
            startActivityForResult(intent_em, 2);
        }
    }

    /**
     * Shows the bottom menu for choosing between the camera and the photo album.
     */
    private void ToastPopupWindow() {
        List<String> itemList = new ArrayList<>();
        itemList.add("\u76f8\u673a\u62cd\u6444");
        itemList.add("\u624b\u673a\u76f8\u518c");
        int screeheight = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, itemList, screeheight);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0:
                    // Request code 66 matches the camera branch in onActivityResult.
                    CaptureActivity.startTakePhoto(IrouacQualificationActivity.this, 3, 66);
                    break;
                case 1:
                    // Picker limit is mMaxLen minus the pictures already held. Example: [p1, p2,
                    // ""] gives 5 - 2 = 3.
                    int size = mMaxLen;
                    for (int i = 0; i < paths.size(); i++) {
                        if (!paths.get(i).equals("")) {
                            size--;
                        }
                    }
                    Intent intent_mul = new Intent(context, PhotoPickerActivity.class);
                    intent_mul.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(IrouacQualificationActivity.this, userId, null));
                    intent_mul.putExtra("isJump", false);
                    intent_mul.putExtra("isCaseAcFrg", false);
                    intent_mul.putExtra("gid", 0);
                    intent_mul.putExtra("gname", "");
                    intent_mul.putExtra("MaxSize", size);
                    // Request code 88 matches the picker branch in onActivityResult.
                    startActivityForResult(intent_mul, 88);
                    break;
            }
        });
    }

    /**
     * Converts a list of strings to a JSON array string.
     */
    String fromArrayToJsonStr(final List<String> dataList) {
        // Null input gives an empty JSON array rather than null.
        if (dataList == null) {
            return "[]";
        }

        JSONArray jsonArray = new JSONArray();
        // Elements are put in list order, so ["a", "b"] becomes the JSON text ["a","b"].
        for (int i = 0; i < dataList.size(); i++) {
            jsonArray.put(dataList.get(i));
        }
        return jsonArray.toString();
    }

    @Override
    public void onPicUploadSuccessFul(List<String> urlLists) {
        piclist = "";
        for (int i = 0; i < urlLists.size(); i++) {
            // Each key gets the fixed alyhead prefix and a trailing comma, and the last comma is
            // cut below. Example: keys k1, k2 give alyhead+"k1,"+alyhead+"k2".
            piclist += alyhead + urlLists.get(i) + ",";
        }
        piclist = piclist.substring(0, piclist.length() - 1);
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // Posts rather than handles directly, so the dialog and grid are updated in
        // processHandlerMessage.
        handler.sendEmptyMessage(-2);
    }

    /**
     * Sends the joined URLs with type 3 for this activity on a background thread; status 0 posts
     * message 1 (success), any other status posts message 2 with the server message kept in
     * returnBean.
     */
    private void doPublish() {
        new Thread(() -> {
            returnBean = Conn.upDataPic(userId, token, piclist, 3, activityid + "");
            if (returnBean.getStatus() == 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -2:
                if (progress != null) {
                    progress.dismiss();
                }
                // Restores the add cell that the submit path stripped, unless the list is already
                // full or still holds one.
                if (paths.size() < mMaxLen && !paths.contains("")) {
                    paths.add("");
                }
                adapter.setPaths(paths);
                Toast.makeText(context, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                break;
            case 67:
                Toast.makeText(context, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (progress != null) {
                    progress.dismiss();
                }
                // When fixing rejected materials, this screen's own entries are removed and the
                // user goes on to the next rejected item instead of asking the server.
                if (isFromMaterial) {
                    for (int i = 0; i < failist.size(); i++) {
                        if (failist.get(i).equals("\u8d44\u8d28")) {
                            failist.remove(i);
                        }
                    }
                    // Continue with the next rejected material, if any
                    if (failist.size() > 0) {
                        // The first remaining entry picks the next screen by which of four
                        // literals it contains: auth, this qualification screen again, signature
                        // or bank. The shortened list is passed along, and its result comes back
                        // under request 0.
                        String hello = failist.get(0);
                        if (hello.contains("\u8eab\u4efd\u8bc1")) {
                            Intent intent = new Intent(context, IrouacAuth2Activity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("isFromMaterial", isFromMaterial);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                            startActivityForResult(intent, 0);
                        } else if (hello.contains("\u8d44\u8d28")) {
                            Intent intent = new Intent(context, IrouacQualificationActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("isFromMaterial", isFromMaterial);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                            startActivityForResult(intent, 0);
                        } else if (hello.contains("\u534f\u8bae")) {
                            Intent intent = new Intent(context, IrouacEleSignatureActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("isFromMaterial", isFromMaterial);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                            startActivityForResult(intent, 0);
                        } else if (hello.contains("\u94f6\u884c\u5361")) {
                            Intent intent = new Intent(this, IrouacOcrBank2Activity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("isFromMaterial", isFromMaterial);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                            startActivityForResult(intent, 0);
                        }
                    } else {
                        // Nothing left to fix: the materials screen opens in its isSh mode.
                        Intent intent = new Intent(context, MyMaterialActivity.class);
                        intent.putExtra("isSh", true);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                    }
                } else {
                    // Normal flow: ask the server which step comes next; its answer arrives as
                    // message 3.
                    getStatusInfo();
                }
                break;
            case 66:
                // Reads zhBean, which nothing in this class assigns; status 0 counts as submitted
                // and triggers the status check.
                if (zhBean.getStatus() == 0) {
                    Toast.makeText(context, "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                } else {
                    Toast.makeText(context, zhBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 33:
                // Takes the activity id from acBean, which no code in this class assigns.
                activityid = acBean.getAcid();
                break;
            case 2:
                if (progress != null) {
                    progress.dismiss();
                }
                // Same recovery as -2, except the toast shows the server's message from doPublish.
                if (paths.size() < mMaxLen && !paths.contains("")) {
                    paths.add("");
                }
                adapter.setPaths(paths);
                Toast.makeText(context, returnBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // The server's activity id replaces the intent's one before it is passed to the
                // next screen.
                activityid = Integer.parseInt(limitBean.getAcid());
                // Status picks the next step: 1 auth, 2 this screen again, 3 signature, 4 finish,
                // 5 prompt, 6 bank card, 9 and 10 the materials screen with isSh true or false.
                // Any other status does nothing.
                switch (limitBean.getStatus()) {
                    case 1:
                        Intent auth2Intent = new Intent(context, IrouacAuth2Activity.class);
                        auth2Intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        auth2Intent.putExtra("isFromMaterial", isFromMaterial);
                        auth2Intent.putExtra("gid", gid);
                        auth2Intent.putExtra("gname", gname);
                        auth2Intent.putExtra("caseid", caseid);
                        auth2Intent.putExtra("activityid", activityid);
                        auth2Intent.putExtra("destination", destination);
                        auth2Intent.putExtra("datatype", datatype);
                        startActivityForResult(auth2Intent, 0);
                        break;
                    case 2:
                        Intent qualiIntent = new Intent(context, IrouacQualificationActivity.class);
                        qualiIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        qualiIntent.putExtra("isFromMaterial", isFromMaterial);
                        qualiIntent.putExtra("gid", gid);
                        qualiIntent.putExtra("gname", gname);
                        qualiIntent.putExtra("caseid", caseid);
                        qualiIntent.putExtra("activityid", activityid);
                        qualiIntent.putExtra("destination", destination);
                        qualiIntent.putExtra("datatype", datatype);
                        startActivityForResult(qualiIntent, 0);
                        break;
                    case 3:
                        Intent eleIntent = new Intent(context, IrouacEleSignatureActivity.class);
                        eleIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        eleIntent.putExtra("isFromMaterial", isFromMaterial);
                        eleIntent.putExtra("gid", gid);
                        eleIntent.putExtra("gname", gname);
                        eleIntent.putExtra("caseid", caseid);
                        eleIntent.putExtra("activityid", activityid);
                        eleIntent.putExtra("destination", destination);
                        eleIntent.putExtra("datatype", datatype);
                        startActivityForResult(eleIntent, 0);
                        break;
                    case 4:
                        // Status 4 acts only in the case fragment flow: destination 1 opens the
                        // inform book with the QR URL, any other destination opens the list; both
                        // then close this screen with RESULT_OK.
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent intent = new Intent(IrouacQualificationActivity.this, PatInformBookActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                intent.putExtra("ercode", limitBean.getQrurl());
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent intent = new Intent(IrouacQualificationActivity.this, IrouacListActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                        break;
                    case 5:
                        Intent intent = new Intent(IrouacQualificationActivity.this, IrouacWarmPromptActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("isFromMaterial", isFromMaterial);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        intent.putExtra("showmsg", limitBean.getMsg());
                        intent.putExtra("isbank", limitBean.getIsbank());
                        startActivityForResult(intent, 0);
                        break;
                    case 6:
                        Intent bankIntent = new Intent(this, IrouacOcrBank2Activity.class);
                        bankIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        bankIntent.putExtra("isFromMaterial", isFromMaterial);
                        bankIntent.putExtra("gid", gid);
                        bankIntent.putExtra("gname", gname);
                        bankIntent.putExtra("caseid", caseid);
                        bankIntent.putExtra("activityid", activityid);
                        bankIntent.putExtra("destination", destination);
                        bankIntent.putExtra("datatype", datatype);
                        startActivityForResult(bankIntent, 0);
                        break;
                    case 9:
                        // Reuses the intent variable declared under case 5; in Java it is in scope
                        // for the rest of the switch block.
                        intent = new Intent(context, MyMaterialActivity.class);
                        intent.putExtra("isSh", true);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                    case 10:
                        intent = new Intent(context, MyMaterialActivity.class);
                        intent.putExtra("isSh", false);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                }
                break;
            case 4:
                tv1.setText(proofInfo.getExplain());
                tv2.setText(proofInfo.getTitle());
                // An empty message hides tv3 entirely instead of showing a blank line.
                if (proofInfo.getMsg().equals("")) {
                    tv3.setVisibility(View.GONE);
                } else {
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText(proofInfo.getMsg());
                }

                // Zero sample pictures hides the sample area, one fills only img1, and two or more
                // fill img1 and img2 from the first two.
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
            case 7:
                // Removes the picture at the index in arg1, then adds the placeholder back if the
                // list has room and lacks one.
                paths.remove(msg.arg1);
                if (paths.size() < mMaxLen) {
                    if (!paths.contains("")) {
                        paths.add("");
                    }
                }
                // Here the adapter is rebuilt and reattached rather than given the list through
                // setPaths.
                adapter = new BlindAddPictureAdapter(context, paths, imgGrid, handler);
                imgGrid.setAdapter(adapter);
                adapterSetBg();
                break;
        }
    }

    /**
     * Queries the current permission status of the activity.
     */
    private void getStatusInfo() {
        // Runs the permission/status query off the main thread; only a non-null answer posts
        // message 3, so a failed call leaves the screen as it is.
        new Thread(() -> {
            limitBean = Conn.checkYLPermission(userId, token, activityid + "", datatype);
            if (limitBean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any screen started here are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 0 is used for every next-step screen; its success closes this screen too and
            // passes the result up, relaying caseid outside the case fragment flow.
            case 0:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String caseid1 = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 66:
                if (data != null) {
                    String cropPath = null;
                    if (data != null) {
                        // Only a non-empty path under the capture result key counts; anything else
                        // leaves cropPath null and the list unchanged.
                        if (data.hasExtra("imgcap.cap.result.path") && !TextUtils.isEmpty(cropPath = data.getStringExtra("imgcap.cap.result.path"))) {
                            // keep the captured path
                        } else {
                            cropPath = null;
                        }
                    }
                    if (cropPath != null) {
                        // Insert before the trailing "add" placeholder
                        String image = cropPath;
                        // Inserting at size - 1 puts the photo in front of the trailing
                        // placeholder. Example: [p1, ""] becomes [p1, new, ""].
                        paths.add((paths.size() - 1), image);
                        // Once the pictures reach mMaxLen the list is six long and the placeholder
                        // is dropped, so the grid shows no add cell.
                        if (paths.size() > mMaxLen) {
                            if ("".equals(paths.get(paths.size() - 1))) {
                                paths.remove(paths.size() - 1);
                            }
                        }
                        adapter.setPaths(paths);
                        adapterSetBg();
                    }
                }
                break;
            case 88:
                ArrayList<String> imgpaths = data.getStringArrayListExtra("selectedImgs");
                if (imgpaths != null && imgpaths.size() > 0) {
                    for (int i = 0; i < imgpaths.size(); i++) {
                        String image = imgpaths.get(i);
                        // Each selection goes in front of the last entry. The loop stops once the
                        // list exceeds mMaxLen. Example: [p1, p2, p3, ""] with three picks reaches
                        // six entries after two, the third is skipped, and the placeholder is then
                        // removed below.
                        paths.add((paths.size() - 1), image);
                        if (paths.size() > mMaxLen) {
                            break;
                        }
                    }
                }
                if (paths.size() > mMaxLen) {
                    if ("".equals(paths.get(paths.size() - 1))) {
                        paths.remove(paths.size() - 1);
                    }
                }
                adapter.setPaths(paths);
                adapterSetBg();
                break;
            case 2:
                ArrayList<String> removedImgs = data.getStringArrayListExtra("removedimgs");
                if (removedImgs != null && removedImgs.size() > 0) {
                    // Removes the pictures deleted in the preview by value, then adds the
                    // placeholder back if there is room again.
                    paths.removeAll(removedImgs);
                }
                if (paths.size() < mMaxLen && !paths.contains("")) {
                    paths.add("");
                }
                adapter.setPaths(paths);
                adapterSetBg();
                break;

            case 7:
            case 8:
                // Requests 7 and 8 close this screen the same way as request 0.
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String caseid1 = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission description dialog is closed whatever the outcome.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        // One denial among the results is enough to show the apply-permission dialog, and it is
        // shown once; empty results show nothing.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    /**
     * Returns true if at least MIN_CLICK_DELAY_TIME ms have passed since the previous click.
     */
    public static boolean isFastClick() {
        // The time is stored on every call, even a rejected one, so steady tapping keeps being
        // refused. Example: calls at 0 ms (long after the last), 500 ms and 1200 ms return true,
        // false, false, because 1200 - 500 = 700 < 1000.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTimee) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTimee = curClickTime;
        return flag;
    }


    /**
     * Enables the submit button only when at least one picture has been added.
     */
    private void adapterSetBg() {
        // More than one entry means at least one real picture: below the limit the list is
        // pictures plus placeholder, and at the limit it is five pictures with no placeholder.
        if (paths.size() > 1) {
            tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
            tvOffer.setClickable(true);
        } else {
            tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
            tvOffer.setClickable(false);
        }
    }

    /**
     * Binds the layout views and wires clicks. Each listener is set only when its view exists in
     * the layout, and the grid's item taps go to onItemClick.
     */
    private void _initViews_gen() {
        llSample = (LinearLayout) findViewById(R.id.ll_sample);
        img1 = (ImageView) findViewById(R.id.img1);
        if (img1 != null) {
            img1.setOnClickListener(this::onViewClicked);
        }
        tv3 = (TextView) findViewById(R.id.tv3);
        imgGrid = (MyGridView) findViewById(R.id.img_grid);
        if (imgGrid != null) {
            imgGrid.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        }
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        img2 = (ImageView) findViewById(R.id.img2);
        if (img2 != null) {
            img2.setOnClickListener(this::onViewClicked);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
    }
}
