/*
 * Shows the signed-in user's recognition folders as a searchable list, and lets the user create,
 * rename, move the contents of and delete folders, take photos or pick album images for upload,
 * and refresh whenever a result broadcast arrives. Every change to the stored groups ends with
 * handler message 3, which refills the shared beans list through orcFolderThread and then shows it
 * through message 0 on the main thread. Rename, move and delete act on the index saved by the last
 * long click. The activity starts OcrResultService in onCreate and stops it in onDestroy, and it
 * registers its broadcast receiver only between onResume and onPause.
 */
package com.solvezo.zhenlipai.activity.home.ocrCases;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.PicFolderActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.OrcCaseFolderAdapter;
import com.solvezo.zhenlipai.business.OcrBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OcrBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Ocr;
import com.solvezo.zhenlipai.common.entites.OcrGroup;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.UploadOcrManager;
import com.solvezo.zhenlipai.service.OcrResultService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The activity listens to its own buttons, list touches, search text changes and list clicks, so
 * every callback below runs on the main thread.
 */
public class OcrCasesFolderActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Holds the live instance from onCreate until onDestroy resets it to null, so any code reading
     * it must allow for null.
     */
    public static OcrCasesFolderActivity mOcrCasesFolderActivity = null;
    private ImageView backImg, orcFodlerAddImg;
    private TextView titleTx;
    /**
     * The search box is static, so the field keeps pointing at the most recently created
     * instance's view.
     */
    public static EditText searchEdit;
    private static ImageView deleteImg;
    private ListView folderlistview;
    private OrcCaseFolderAdapter adapter = null;
    private ArrayList<OcrGroup> beans = new ArrayList<OcrGroup>();
    /**
     * Holds the last search text that was accepted. onResume reloads the list with it, and it is
     * passed on when a folder is opened.
     */
    private String jiansuoKey = "";
    private Ocr ocr = new Ocr();
    private String imgPath, fileId;
    private static LayoutInflater inflater = null;
    private static OcrBusiness ob;
    private int userid;
    private UploadOcrManager mUploadManager;
    /**
     * Set back to true in onDestroy. Nothing else in this class reads or writes it.
     */
    public static boolean isNo = true;
    /**
     * Created on the main thread with the no-argument constructor, so its messages run on the main
     * looper. Background threads use it to send message 3, so list work always happens on the UI
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 加载图文识别文件夹列表
                case 0:
                    folderlistview.setVisibility(View.VISIBLE);
                    adapter.setBeans(beans);
                    // The adapter is set again after setBeans, so the list rebuilds from the
                    // refreshed beans.
                    folderlistview.setAdapter(adapter);
                    break;
                // 加载无图文识别文件夹
                case 1:
                    folderlistview.setVisibility(View.GONE);
                    break;
                // 重新加载文件夹列表
                case 3:
                    // Reloads without a search key, so after any change the list shows all folders
                    // even if a search was active.
                    orcFolderThread("");
                    break;
                // 重命名
                case 4:
                    // Uses position, the index stored by onItemLongClick. If beans has been
                    // reloaded since then and is now shorter, get throws.
                    final String namefolder = beans.get(position).getGroupName().trim();
                    AlertDialog.Builder alert_add_folder = new AlertDialog.Builder(context);
                    final View view = inflater.inflate(R.layout.schedule_text, null);
                    final EditText et = (EditText) view.findViewById(R.id.et);
                    et.setHint("请输入新的文件夹名称");
                    et.setText(namefolder);
                    SoftInputManage.show(et, 200);

                    alert_add_folder.setView(view);
                    alert_add_folder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String newfolderName = et.getText().toString().trim();
                            // The name is already trimmed, so this only rejects inner spaces. For
                            // example, " a b " becomes "a b" and is rejected, while " ab " becomes
                            // "ab" and passes.
                            if (newfolderName.contains(" ")) {
                                Toast.makeText(context, "文件夹名称不能含有空格!", 1000).show();

                            } else if (newfolderName.equals(namefolder)) {
                                Toast.makeText(context, "与原文件夹名称相同!", 1000).show();

                            } else {
                                // The ungrouped folder's name is reserved, so a rename to it is
                                // refused before the store is asked.
                                if ("未分组".equals(newfolderName)) {
                                    Toast.makeText(context, "文件夹名称已存在!", 1000).show();
                                } else if (newfolderName != null && newfolderName.length() > 0) {

                                    // The store call runs on a worker thread. A result of 0 means
                                    // the name is taken.
                                    uapdateFolderName(newfolderName, beans.get(position).getId() + "");
                                } else {
                                    Toast.makeText(context, "内容为空，原文件夹名称未能修改!", 1000).show();

                                }
                            }
                            SoftInputManage.close(context, et);

                        }
                    });
                    alert_add_folder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SoftInputManage.close(context, et);
                        }
                    });
                    alert_add_folder.create().show();
                    break;
                // 移动
                case 5:
                    int num = 0;
                    try {
                        // Counts the records stored under group id "0", the ungrouped bucket. If
                        // the lookup fails, num stays 0 and the move is refused.
                        num = ob.getOcrBeansbygroupId("" + userid, "0").size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The ungrouped folder is checked by its live record count and not by
                    // getGroupFileCount, and its contents are moved from source id "0".
                    if ("未分组".equals(beans.get(position).getGroupName().trim())) {//未分组
                        if (num > 0) {
                            showDialogMoveGroup("0", beans);
                        } else {
                            Toast.makeText(context, "文件夹下无图片,移动无法操作!", 1000).show();

                        }
                    } else {
                        if (beans.get(position).getGroupFileCount() > 0) {
                            String groupID = "" + beans.get(position).getId();

                            // The target list offers every folder, including this one.
                            showDialogMoveGroup(groupID, beans);
                        } else {
                            Toast.makeText(context, "文件夹下无图片,移动无法操作!", 1000).show();

                        }
                    }

                    break;
                // 删除
                case 6:
                    // Any id in beans, including the ungrouped folder's, reaches the delete
                    // dialog.
                    String groupId = "" + beans.get(position).getId();

                    showDialog(groupId);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocrcases_folder);
        // Published before the instance and widget setup, so the static reference exists while the
        // rest of onCreate runs.
        mOcrCasesFolderActivity = OcrCasesFolderActivity.this;
        // 初始化实例
        initInstance();
        // 初始化部件
        initWidget();
        // 上传待上传的图文
        ocrUpload();
        // Matched by stopService in onDestroy, so the service lives only as long as this activity.
        Intent intent = new Intent(context, OcrResultService.class);
        startService(intent);
    }

    private void ocrUpload() {
        // Uploads are queued only when the detector returns 1. Otherwise pending records stay
        // stored until a later onCreate.
        if (NetworkDetector.note_Intent(context) == 1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Ocr> ocrs;
                    try {
                        // Reads the pending records on a worker thread. A failure here is only
                        // logged, and no upload starts.
                        ocrs = ob.getOcrUpload("" + userId);
                        if (ocrs != null && ocrs.size() > 0) {
                            Log.i("等待上传的图片", ocrs.size() + "");
                            for (Ocr ocr : ocrs) {
                                // Each pending record gets the current token before it is handed
                                // to the upload manager.
                                ocr.setToken(token);
                                //开始上传
                                mUploadManager.startUpload(ocr);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 加载图文识别文件夹列表
        orcFolderThread(jiansuoKey);
        // Registers the receiver each time the activity resumes. It must stay paired with
        // unregisterReceiver in onPause, because unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        registerOcrReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver, so result broadcasts are ignored while the activity is paused.
        // The onResume reload covers anything missed.
        unregisterReceiver(br);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mOcrCasesFolderActivity = null;
        // Resets the static flag when this instance ends, as well as clearing the instance
        // reference.
        isNo = true;
        Intent intent = new Intent(context, OcrResultService.class);
        stopService(intent);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // userid comes from preferences and is used for the store queries, while the inherited
        // userId is used for file paths, uploads and new records.
        userid = spu.loadIntPrefer("userId");
        inflater = LayoutInflater.from(context);
        ob = OcrBusinessImpl.getInstance(context);
        mUploadManager = UploadOcrManager.getInstance(context, ob);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // 返回键
        backImg = (ImageView) findViewById(R.id.btn1_iv);
        backImg.setVisibility(View.VISIBLE);
        // 标题内容
        titleTx = (TextView) findViewById(R.id.title);
        titleTx.setText("图文识别");
        titleTx.setVisibility(View.VISIBLE);
        // 添加文件夹图标
        orcFodlerAddImg = (ImageView) findViewById(R.id.orc_folder_add_img);
        // 查询框
        searchEdit = (EditText) findViewById(R.id.orc_folder_edit);
        // 删除查询按键
        deleteImg = (ImageView) findViewById(R.id.orc_delete_img);
        // 文件夹列表
        folderlistview = (ListView) findViewById(R.id.ocr_folder_listview);
        adapter = new OrcCaseFolderAdapter(context, ob, "" + userId);
        folderlistview.setAdapter(adapter);

        folderlistview.setOnItemClickListener(this);
        folderlistview.setOnItemLongClickListener(this);
        folderlistview.setOnTouchListener(this);
        // 返回按钮监听
        backImg.setOnClickListener(this);
        // 添加文件夹
        orcFodlerAddImg.setOnClickListener(this);
        // 查询输入框
        searchEdit.addTextChangedListener(this);
        // 删除查询按钮
        deleteImg.setOnClickListener(this);
    }

    private void registerOcrReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvezo.zhenlipai.ocrreceiver");
        registerReceiver(br, filter);
    }

    /**
     * Reacts only to the custom action string. Each matching broadcast reloads the full,
     * unfiltered folder list on the main thread.
     */
    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.solvezo.zhenlipai.ocrreceiver".equals(action)) {
                Log.i("识别结果", "有识别结果");
                orcFolderThread("");
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, OcrCasesActivity.class);
        // Passes both the numeric id and the group guid, plus the current search key, to the
        // folder's detail screen.
        intent.putExtra("groupName", beans.get(position).getGroupName());
        intent.putExtra("groupId", beans.get(position).getId());
        intent.putExtra("groupguid", beans.get(position).getGroupId());
        intent.putExtra("jiansuoKey", jiansuoKey);
        startActivity(intent);

    }

    private int position;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long l) {
        // Saves the index for the later rename, move or delete messages, then opens the options
        // screen with the same index. Returning true stops a normal click from also firing.
        position = i;
        Intent intent = new Intent(context, OcrCasesFolderMoreActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮监听
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.ocr_camera://拍照
                if (FileSDcard.isexistSDcard()) {
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Each photo gets a fresh UUID. That id names the file, for example
                    // "<uuid>.jpg" in the user's folder, and is reused as the record's fileId in
                    // onActivityResult.
                    fileId = UUID.randomUUID().toString();
                    imgPath = FileSDcard.path(StringConstant.OCRDIR("" + userId), fileId + ".jpg");
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgPath)));
                    camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    // Request code 1 selects the camera branch in onActivityResult, and imgPath
                    // must still hold this path when the result comes back.
                    startActivityForResult(camera, 1);
                } else {
                    Toast.makeText(context, "SD卡不可用", 1000).show();
                }

                break;
            case R.id.ocr_photo://从相册选择
                Intent intent = new Intent(context, PicFolderActivity.class);
                String folder = FileSDcard.SDPATH + StringConstant.OCRDIR("" + userId);
                intent.putExtra("cache_path", folder);
                // Request code 2 selects the album branch, which reads the "selectedImgs" extra.
                startActivityForResult(intent, 2);
                break;
            case R.id.ocr_description://图文识别说明
                startActivity(new Intent(context, OcrDescriptionActivity.class));
                break;
            // 添加文件夹
            case R.id.orc_folder_add_img:

                AlertDialog.Builder alert_add_folder = new AlertDialog.Builder(context);
                final View view = inflater.inflate(R.layout.schedule_text, null);
                final EditText et = (EditText) view.findViewById(R.id.et);
                et.setHint("请输入新的文件夹名称");
                SoftInputManage.show(et, 200);

                alert_add_folder.setView(view);
                alert_add_folder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newfolderName = et.getText().toString().trim();
                        // A blank name does not cancel the dialog. The else branch creates a
                        // folder named after the current date.
                        if (!"".equals(newfolderName)) {
                            if ("未分组".equals(newfolderName)) {
                                SoftInputManage.close(context, et);
                                Toast.makeText(context, "文件夹名称已存在!", Toast.LENGTH_SHORT).show();
                            } else {
                                OcrGroup ocrgroup = new OcrGroup();
                                // The group guid is the user id followed by a UUID. For userId 7
                                // it is "7" joined directly to the UUID text, so guids differ
                                // across users and across calls.
                                ocrgroup.setGroupId(userId + UUID.randomUUID().toString());
                                ocrgroup.setUserId("" + userId);
                                ocrgroup.setGroupTime(CalendarUtils.getDateTime());
                                ocrgroup.setGroupName(newfolderName);
                                SoftInputManage.close(context, et);
                                try {
                                    // A result of 0 means a folder with that name already exists.
                                    // The list is still reloaded afterwards.
                                    int num = ob.addGroup(ocrgroup);
                                    if (num == 0) {
                                        Toast.makeText(context, "文件夹名称已存在!", Toast.LENGTH_SHORT).show();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                handler.sendEmptyMessage(3);
                            }

                        } else {
                            // Gives a blank entry the date string as its name, so a second blank
                            // entry on the same day may return 0 from addGroup and show the
                            // name-exists toast.
                            newfolderName = CalendarUtils.getDate();
                            OcrGroup ocrgroup = new OcrGroup();
                            ocrgroup.setGroupId(userId + UUID.randomUUID().toString());
                            ocrgroup.setUserId("" + userId);
                            ocrgroup.setGroupTime(CalendarUtils.getDateTime());
                            ocrgroup.setGroupName(newfolderName);
                            SoftInputManage.close(context, et);
                            try {
                                int num = ob.addGroup(ocrgroup);
                                if (num == 0) {
                                    Toast.makeText(context, "文件夹名称已存在!", Toast.LENGTH_SHORT).show();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(3);
                            SoftInputManage.close(context, et);
                        }
                    }
                });
                alert_add_folder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoftInputManage.close(context, et);
                    }
                });
                alert_add_folder.create().show();
                break;
            // 删除检索文字
            case R.id.orc_delete_img:
                // Clearing the text fires afterTextChanged, which resets jiansuoKey and reloads
                // all folders.
                searchEdit.setText("");
                deleteImg.setVisibility(View.GONE);
                SoftInputManage.close(context, searchEdit);
                break;
            default:
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or album results are ignored, so the photo path from a cancelled
        // capture is never recorded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://拍照
                    if (imgPath != null) {

                        try {
                            // Compresses the captured file in place, writing back to the same path
                            // it read from.
                            PictureDecode.compressToFile(imgPath, imgPath, 100);
                            ocr = new Ocr();
                            ocr.setUserId("" + userId);
                            // New images always go to the ungrouped bucket, guid "0" and group id
                            // 0.
                            ocr.setGroupguid("0");
                            ocr.setGroupname("未分组");
                            ocr.setFileId(fileId);
                            ocr.setFilePath(imgPath);
                            ocr.setFileName("新建图片");
                            ocr.setFileTime(CalendarUtils.getDateTime());
                            ocr.setFileSize(FileSDcard.getFileLength(imgPath));
                            ocr.setToken(token);
                            ocr.setGroupId(0);
                            mUploadManager.startUpload(ocr);
                            // The upload is started before the record is added, and both calls sit
                            // in one try, so a failure in the upload call skips adding the record.
                            ob.add(ocr);
                            initData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2://相册
                    // Each selected path becomes its own record, with fileId taken from the file
                    // name. A failure on one image is logged and the loop goes on.
                    ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
                    for (String path : paths) {
                        try {
                            ocr = new Ocr();
                            ocr.setUserId("" + userId);
                            ocr.setGroupguid("0");
                            ocr.setGroupname("未分组");
                            ocr.setFileId(FileSDcard.getFileName(path));
                            ocr.setFilePath(path);
                            ocr.setFileName("新建图片");
                            ocr.setFileTime(CalendarUtils.getDateTime());
                            ocr.setFileSize(FileSDcard.getFileLength(path));
                            ocr.setToken(token);
                            ocr.setGroupId(0);
                            mUploadManager.startUpload(ocr);
                            ob.add(ocr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Runs once after the loop, so the screen updates one time per selection
                    // rather than once per image.
                    initData();
                    break;
            }
        }
    }

    // 搜索输入
    @Override
    public void afterTextChanged(Editable s) {
        String fodlerName = searchEdit.getText().toString().trim();
        // A query with an inner space is refused: the list is not reloaded and jiansuoKey keeps
        // its previous value.
        if (fodlerName.contains(" ")) {
            Toast.makeText(context, "检索文件夹名不能有空格!", Toast.LENGTH_SHORT).show();
        } else if (fodlerName != null && fodlerName.length() > 0) {
            deleteImg.setVisibility(View.VISIBLE);
            orcFolderThread(fodlerName);
            // The key is stored after the reload, so onResume and onItemClick see the last
            // accepted query.
            jiansuoKey = fodlerName;
        } else {
            orcFolderThread("");
            jiansuoKey = "";
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 加载图修识别文件夹
     *
     * @param groupname 检索的文件夹名称，空串加载全部
     */
    private void orcFolderThread(final String groupname) {
        try {
            beans.clear();

            // Despite its name, this method runs on the calling thread. Every caller shown runs on
            // the main thread, so beans is only changed there. An empty groupname loads all
            // folders.
            beans.addAll(ob.getOcrBeans("" + userid, groupname));

            handler.sendEmptyMessage(0);
        } catch (Exception ex) {
            // On a failed query, beans has already been cleared and the list is hidden.
            handler.sendEmptyMessage(1);
            ex.printStackTrace();
        }
    }

    /**
     * 重命名文件名称
     */
    private void uapdateFolderName(final String newName, final String groupId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int num;
                try {
                    // Runs on a worker thread. A result of 0 means the name is taken, so the toast
                    // has to be posted back to the UI thread.
                    num = ob.updateOcrsGroup("" + userid, newName, groupId);
                    if (num == 0) {
                        // 提示需在主线程中显示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "文件夹名称已存在!", 1000).show();
                            }
                        });

                    } else {
                        // Any nonzero result counts as success and triggers the reload through the
                        // main-thread handler.
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }

    /**
     * 弹出文件夹
     *
     * @param groupId 原文件夹ID
     */
    private void showDialogMoveGroup(final String groupId, final ArrayList<OcrGroup> beans) {
        // Dialog rows follow beans order, so the index "which" maps straight back to the chosen
        // target folder.
        String[] items = new String[beans.size()];
        for (int i = 0; i < beans.size(); i++) {
            items[i] = beans.get(i).getGroupName();

        }
        Dialog alertDialog = new AlertDialog.Builder(context).
                setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String moveGroupId = "" + beans.get(which).getId();
                        try {
                            // Moves the user's records from the source group id to the chosen
                            // target id, then reloads. Choosing the source itself is passed
                            // through unchanged.
                            ob.updateOcrs("" + userid, moveGroupId, groupId);
                            handler.sendEmptyMessage(3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("取消", null).create();
        alertDialog.show();
    }

    /**
     * 弹出删除提示框
     *
     * @param groupId 要删除的文件夹ID
     */
    private void showDialog(final String groupId) {
        String[] items = new String[2];
        items[0] = "删除文件夹及所属图片";
        items[1] = "删除文件夹";
        Dialog alertDialog = new AlertDialog.Builder(context).
                setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Row 0 deletes the folder together with its images, and row 1 deletes
                        // only the folder. The row index is passed on as the delete mode.
                        switch (i) {
                            case 0:
                                deleteFolderByid(groupId, i);
                                break;
                            case 1:
                                deleteFolderByid(groupId, i);
                                break;

                            default:
                                break;
                        }
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * 删除文件 num==0,删除文件夹所有内容;num==1,删除文件夹,图标移动至未分组下
     *
     * @param groupId 要删除的文件夹ID
     * @param num     删除方式
     */
    private void deleteFolderByid(final String groupId, final int num) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The records are handled before the group row in both modes, so the images
                    // are gone or already moved to "0" before their folder is removed.
                    if (num == 0) {

                        ob.deleteFolderOcrs("" + userid, groupId);
                        ob.deleteFolderOcrsGroup("" + userid, groupId);
                    } else {
                        // Mode 1 moves the folder's records to the ungrouped id "0", so the images
                        // survive the deletion.
                        ob.updateOcrs("" + userid, "0", groupId);
                        ob.deleteFolderOcrsGroup("" + userid, groupId);
                    }
                    handler.sendEmptyMessage(3);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Hides the keyboard on any touch-down while a focused view has a window, using the
            // search box as the view passed in.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                SoftInputManage.close(context, searchEdit);
            }
        }
        return super.onTouchEvent(event);

    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                SoftInputManage.close(context, searchEdit);
            }
        }
        // Returns false, so after the keyboard is hidden the list still handles its own scrolling
        // and clicks.
        return false;
    }
}
