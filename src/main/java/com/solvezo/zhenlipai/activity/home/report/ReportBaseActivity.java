/*
 * Runs a report form where the user picks one option from a list fetched from the server, types up
 * to 200 characters and attaches up to three images before submitting. paths is the shared image
 * list. It keeps an empty-string cell at its end that works as the add button while fewer than
 * three images are chosen. The camera, album picker, preview and delete flows all edit paths and
 * then hand it back to picAdapter. Background threads fetch the options and submit the report
 * through Conn, then post message codes that processHandlerMessage turns into UI changes.
 * Submitting uploads any images first and publishes from the upload callback, or publishes at once
 * when there are none. Success opens ReportSuccessActivity, and its OK result closes this screen
 * too.
 */
package com.solvezo.zhenlipai.activity.home.report;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.report.adapter.OptionAdapter;
import com.solvezo.zhenlipai.activity.home.report.adapter.PicAdapter;
import com.solvezo.zhenlipai.activity.home.report.util.Conn;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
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
import java.util.Set;

import org.json.JSONObject;

public class ReportBaseActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    MyGridView buttongridview;
    MyGridView picgridview;

    LinearLayout llBack;
    EditText editContext;
    RelativeLayout relTitle;
    TextView tvTextcount;
    TextView tvOffer;
    LinearLayout llBtm;

    /**
     * Intent key for a Bundle whose entries are sent as a JSON string in extracontent.
     */
    public static final String EXTRA_INFO = "infos";

    /**
     * Intent key for the feature type string passed to Conn.offerReport; it stays empty when the
     * extra is absent.
     */
    public static final String EXTRA_FEATURE_TYPE = "featureType";

    /**
     * 扩展信息
     */
    private Bundle mExtraInfo;

    /**
     * 特性类型
     */
    private String mFeatureType = "";

    /**
     * 扩展Content
     */
    private String extracontent = "";

    /**
     * Text of the selected option, sent as the report's tag; a non-empty value enables tvOffer.
     */
    private String tag = "";

    private String tagStr = "";

    private String imagePath;
    /**
     * Prefix joined to each uploaded picture name in onPicUploadSuccessFul to build the picurl
     * value.
     */
    private String alyhead = "https://community-img.meditool.cn/";
    private String piclist = "";
    /**
     * Network state from NetworkDetector; zero is treated as no connection and blocks the submit.
     */
    private int note;
    private final Handler handler = new WeakHandler(this);
    /**
     * Number of images the album picker may still return, recomputed before each launch as 3 minus
     * the images already in paths.
     */
    private int mMaxLen = 3;
    /**
     * Chosen image paths plus, while fewer than three, a trailing "" that the grid shows as the
     * add cell.
     */
    private ArrayList<String> paths = new ArrayList<String>();
    private List<String> options = new ArrayList<String>();
    private OptionAdapter optionAdapter;
    private PicAdapter picAdapter;
    private DefineProgressDialog progress;
    private PopupWindowBottom popupWindowBottom;

    // 上次点击的时间
    private static long lastClickTimee;

    // 设置最短点击间隔
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_base_activity);

        // Views must be bound first, because initInstance hands picgridview to PicAdapter and
        // initWidget sets adapters and listeners on the grids.
        _initViews_gen();

        initInstance();
        initWidget();
        initData();
    }


    @Override
    protected void initInstance() {
        super.initInstance();

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_INFO)) {
                mExtraInfo = intent.getBundleExtra(EXTRA_INFO);
            }

            if (intent.hasExtra(EXTRA_FEATURE_TYPE)) {
                mFeatureType = intent.getStringExtra(EXTRA_FEATURE_TYPE);
            }
        }

        // Seeds the add cell, so an empty form shows only the add button.
        paths.add("");
        // options is still empty here; the fetched list reaches the adapter later through setList
        // in message 1.
        optionAdapter = new OptionAdapter(context, options, handler);
        picAdapter = new PicAdapter(context, paths, picgridview, handler);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        // Back press may cancel the dialog, but touching outside it does not.
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // _initViews_gen has already called setOnClickListener, which makes the view clickable, so
        // this must run after it to keep submit disabled until an option is chosen.
        tvOffer.setClickable(false);

        buttongridview.setAdapter(optionAdapter);
        buttongridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped option and stores its text; an empty option text leaves
                // submit disabled.
                optionAdapter.setSeclection(position);
                tag = options.get(position);
                if (!tag.equals("")) {
                    tvOffer.setClickable(true);
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                }
            }
        });


        picgridview.setAdapter(picAdapter);

        picgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing "" cell opens the camera or album chooser; any image cell
                // opens the full-screen preview.
                if (paths.get(position).equals("") && position == paths.size() - 1) {
                    ToastPopupWindow();
                } else {
                    // Because the add cell can only be last, dropping it keeps each image's index
                    // unchanged, so position is still valid in list.
                    ArrayList<String> list = new ArrayList<String>();
                    for (String item : paths) {
                        if (!"".equals(item)) {
                            list.add(item);
                        }
                    }
                    Intent intent = new Intent(context, ForumPicDetailActivity.class);
                    intent.putStringArrayListExtra("fourmPicPath", list);
                    intent.putExtra("fromflag", "publish");
                    intent.putExtra("position", position);
                    // Request code 2: the preview returns removed images, which onActivityResult
                    // takes out of paths.
                    startActivityForResult(intent, 2);
                }
            }

        });

        // The filter caps the text at 200 characters before it reaches the field; the watcher
        // below only shows the count.
        editContext.setFilters(new InputFilter[]{inputFilter});
        editContext.addTextChangedListener(new TextWatcher() {// 输入文字监听

            public void afterTextChanged(Editable edt) {
                int textcount = edt.length();
                // For example, 37 characters shows "37/200".
                tvTextcount.setText(textcount + "/200");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        new Thread(new Runnable() {
            public void run() {
                options.clear();
                // Replaces the list object rather than filling it, so the adapter still holds the
                // old list until message 1 calls setList; an empty result sends nothing.
                options = Conn.getReportOption(userId, token);

                if (options.size() > 0) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }


    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:
                // Passes only if at least 1000 ms have gone by since the previous tap on submit.
                if (isFastClick()) {// 防止重复点击
                    note = NetworkDetector.note_Intent(context);
                    if (note != 0) {
                        progress.setMessage("提交中...");
                        progress.show();
                        // Counts real images; the add cell is not counted.
                        int isNeedUpload = 0;
                        for (int j = 0; j < paths.size(); j++) {
                            if (!paths.get(j).equals("")) {
                                isNeedUpload += 1;
                            }
                        }
                        if (isNeedUpload > 0) {

                            // Removes the add cell so that only real paths reach the uploader;
                            // message 4 adds it back if the upload fails.
                            for (int i = 0; i < paths.size(); i++) {
                                if (paths.get(i).equals("")) {
                                    paths.remove(i);
                                }
                            }

                            // Publishing continues in onPicUploadSuccessFul, or the form is
                            // restored through onPicUploadFail.
                            UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
                        } else {
                            // Serialises every extra through toString, so each JSON value is a
                            // string; any exception leaves extracontent unchanged.
                            if (mExtraInfo != null) {
                                try {
                                    Set<String> keys = mExtraInfo.keySet();
                                    if (null != keys && !keys.isEmpty()) {
                                        JSONObject object = new JSONObject();
                                        for (String key : keys) {
                                            String value = mExtraInfo.get(key).toString();
                                            object.put(key, value);
                                        }

                                        extracontent = object.toString();
                                    }
                                } catch (Exception e) {
                                    //ignore
                                }
                            }

                            // With no images, the report is sent at once with the current
                            // extracontent.
                            doPublish();
                        }
                    } else {
                        Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);

        // Codes: 1 options loaded, 2 submit succeeded, 3 submit failed, 4 image upload failed, 7
        // delete the photo at index arg1.
        switch (msg.what) {
            case 1://加载选项数据
                optionAdapter.setList(options);
                break;
            case 2://提交成功
                if (progress != null)
                    progress.dismiss();
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();

                // Request code 1: when ReportSuccessActivity returns RESULT_OK, this screen
                // finishes too.
                Intent intent = new Intent(this, ReportSuccessActivity.class);
                startActivityForResult(intent, 1);
                break;
            case 3://提交失败
                if (progress != null)
                    progress.dismiss();
                Toast.makeText(context, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            case 4://图片上传失败
                // The submit removed the add cell before the upload; restore it if there is room.
                if (progress != null)
                    progress.dismiss();
                if (paths.size() < 3 && !paths.contains("")) {
                    paths.add("");
                }
                picAdapter.setPaths(paths);
                Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
                break;
            case 7://删除照片
                // arg1 is the index in paths of the image to delete; the add cell is then restored
                // if there is room.
                paths.remove(msg.arg1);

                if (paths.size() < 3 && !paths.contains("")) {
                    paths.add("");
                }
                picAdapter.setPaths(paths);
                break;
        }

    }

    InputFilter inputFilter = new InputFilter() {//输入事件
        // destLen leaves out the replaced range, so destLen + sourceLen is the length after the edit.
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                int destLen = dest.length() - (dend - dstart);
                int sourceLen = source.toString().length();

                Log.i("tag", "String.valueOf(destLen + sourceLen)=" + (destLen + sourceLen));

                // 控制在限制内
                if (destLen + sourceLen > 200) {
                    Toast.makeText(context, "最多可输入200字", Toast.LENGTH_SHORT).show();
                    // Example: with 195 characters kept and 10 pasted, the total is 205, so only
                    // the first 5 pasted characters are kept; with 200 already kept, nothing is
                    // accepted.
                    if (destLen >= 200) {
                        // 超出长度源字符串置为空字符串
                        return "";
                    } else {
                        // 超出长度,源字符串能使用的部分
                        return source.subSequence(0, 200 - destLen);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any error while filtering rejects the inserted text.
                return "";
            }

            return source;
        }
    };


    private void ToastPopupWindow() {
        List<String> text = new ArrayList<String>();
        text.add("相机拍摄");
        text.add("手机相册");
        // The screen height is passed to the popup helper for placing the bottom sheet.
        int h = getWindowManager().getDefaultDisplay().getHeight();

        popupWindowBottom = new PopupWindowBottom();

        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, text, h);

        popupWindowBottom.setPopupWindowItemOnclick(w -> {
            switch (w) {
                case 0:
                    // 66 is the request code that onActivityResult matches to read the captured
                    // image path.
                    CaptureActivity.startTakePhoto(ReportBaseActivity.this, 3, 66);
                    break;
                case 1:
                    // Example: with two images chosen, mMaxLen becomes 1, so the picker allows one
                    // more.
                    mMaxLen = 3;
                    for (int j = 0; j < paths.size(); j++) {
                        if (!paths.get(j).equals("")) {
                            mMaxLen = mMaxLen - 1;
                        }
                    }
                    Intent intent = new Intent(context, PhotoPickerActivity.class);
                    intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(context, userId, null));
                    intent.putExtra("isJump", false);
                    intent.putExtra("isCaseAcFrg", false);
                    intent.putExtra("gid", 0);
                    intent.putExtra("gname", "");
                    intent.putExtra("MaxSize", mMaxLen);
                    // Request code 88 returns the album selection as "selectedImgs".
                    startActivityForResult(intent, 88);
                    break;
            }
        });
    }


    //弹出相机和相册选择,获取并显示照片
    @Override
    protected void
    onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled camera, picker or preview results change
        // nothing.
        switch (resultCode) {//返回码
            case RESULT_OK:
                switch (requestCode) {

                    case 1:
                        finish();
                        break;
                    case 2:
                        // Removes every path the preview reports as deleted, then puts the add
                        // cell back if there is room and it is missing.
                        ArrayList<String> removedimgs = data.getStringArrayListExtra("removedimgs");
                        if (removedimgs != null && removedimgs.size() > 0) {
                            paths.removeAll(removedimgs);
                        }

                        if (paths.size() < 3 && !paths.contains("")) {
                            paths.add("");
                        }

                        picAdapter.setPaths(paths);

                        break;

                    case 66:
                        // A missing result Intent or an empty path adds nothing.
                        if (null == data) {
                            return;
                        }
                        String imageAbsolutePath = null;
                        if (data.hasExtra("imgcap.cap.result.path")) {
                            imageAbsolutePath = data.getStringExtra("imgcap.cap.result.path");
                            if (TextUtils.isEmpty(imageAbsolutePath)) {
                                imageAbsolutePath = null;
                            }
                        }
                        if (null != imageAbsolutePath) {
                            // Inserts just before the last element, which is the add cell.
                            // Example: ["a",""] becomes ["a","new",""]. If the list grows to
                            // ["a","b","new",""], the add cell is then dropped at size 4.
                            paths.add(paths.size() - 1, imageAbsolutePath);
                            if (paths.size() > 3 && "".equals(paths.get(paths.size() - 1))) {
                                paths.remove(paths.size() - 1);
                            }
                            picAdapter.setPaths(paths);
                        }
                        break;
                    case 88://相册多选
                        ArrayList<String> selected = data.getStringArrayListExtra("selectedImgs");
                        if (selected != null && selected.size() > 0) {
                            for (int i = 0; i < selected.size(); i++) {
                                // Example: ["a",""] plus ["b","c"] gives ["a","b",""] and then
                                // ["a","b","c",""]. At size 4 the loop stops, and the add cell is
                                // removed after it.
                                paths.add(paths.size() - 1, selected.get(i));
                                if (paths.size() > 3) {
                                    break;
                                }
                            }
                        }
                        if (paths.size() > 3 && "".equals(paths.get(paths.size() - 1))) {
                            paths.remove(paths.size() - 1);
                        }
                        picAdapter.setPaths(paths);
                        break;
                }
                break;
        }
    }

    @Override
    public void onPicUploadSuccessFul(List<String> urllist) {
        // Joins the names with commas and drops the final comma. For two names x and y this gives
        // prefix+x,prefix+y.
        piclist = "";
        String picurl = "";
        if (urllist.size() > 0) {
            for (int m = 0; m < urllist.size(); m++) {
                piclist = piclist + alyhead + urllist.get(m) + ",";
            }
            piclist = piclist.substring(0, piclist.length() - 1);
            picurl = piclist;
            if (mExtraInfo == null) {
                mExtraInfo = new Bundle();
            }
            // The joined URLs go into the extras under "picurl", so they reach the server inside
            // extracontent.
            mExtraInfo.putString("picurl", picurl);
        }

        if (mExtraInfo != null) {
            try {
                Set<String> keys = mExtraInfo.keySet();
                if (null != keys && !keys.isEmpty()) {
                    JSONObject object = new JSONObject();
                    for (String key : keys) {
                        String value = mExtraInfo.get(key).toString();
                        object.put(key, value);
                    }

                    extracontent = object.toString();
                }
            } catch (Exception e) {
                //ignore
            }
        }

        doPublish();
    }

    /**
     * Sends the report off the main thread with the chosen tag, the trimmed text and extracontent,
     * and reports back as message 2 or 3.
     */
    private void doPublish() {
        new Thread(new Runnable() {
            public void run() {
                // A return value of 0 from offerReport is treated as success; any other value is
                // treated as failure.
                if (Conn.offerReport(userId, token, mFeatureType, tag, editContext.getText().toString().trim(), extracontent) == 0) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    //Function:图片上传结果
    @Override
    public void onPicUploadFail() {
        // Called on the upload's pool thread; the form is restored on the handler's thread.
        handler.sendEmptyMessage(4);
    }

    /**
     * Returns true only when at least 1000 ms have passed since the last call. The time is stored
     * on every call, even rejected ones, so taps at 0, 600 and 1300 ms after an allowed tap are
     * all rejected. The field is static, so all instances share it.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTimee) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTimee = curClickTime;
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();

        // Shows one ApplyPermissionDialog if any requested permission was denied, however many
        // were denied.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    /**
     * findViewById()的包装
     */
    private void _initViews_gen() {
        // Both ll_back and tv_offer go to onClick, which switches on the view id.
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onClick);
        }
        picgridview = (MyGridView) findViewById(R.id.picgridview);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onClick);
        }
        llBtm = (LinearLayout) findViewById(R.id.ll_btm);
        editContext = (EditText) findViewById(R.id.edit_context);
        buttongridview = (MyGridView) findViewById(R.id.buttongridview);
        tvTextcount = (TextView) findViewById(R.id.tv_textcount);
    }

}
