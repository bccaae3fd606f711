/*
 * Edits one item of a case: a text note plus attached pictures, videos and audio, which the screen
 * reads from the launching intent into casesItemInfo and working lists. The text box and a media
 * grid are filled from that item, and the user adds media either through MediaCreateActivity
 * (request 2) or the album picker PicFolderActivity (request 1). Each change to the lists is
 * written back into casesItemInfo and followed by message 13 to the handler, which rebuilds the
 * grid adapter. Confirming saves or updates the text record through caseBusiness and returns
 * result 4 with the picture and audio lists and the text record. Discarding deletes only the
 * pictures whose guid was not present when the screen opened.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.PicFolderActivity;
import com.solvezo.zhenlipai.activity.home.myCase.adapter.CaseCreateItemPicAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumImgsSelectedAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SpeechDialogManage;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 描述:创建/编辑病例activity
 */
public class CaseItemcreateActivity extends BaseActivity implements View.OnClickListener {
    private ForumImgsSelectedAdapter adapter;
    private EditText contentEt;
    private ScrollView scrollview_forum_publish;
    private View activityRootView;
    private MyGridView mGridView, forum_grid2;
    private TextView back_tv;
    private TextView title;
    private ImageView forum_publish_add_img, forumspeechImg;
    private String itemName, patientId;
    private List<String> nameList02 = new ArrayList<String>();
    /**
     * Snapshot of the item's pictures taken at start; the discard branch of backMethod compares
     * guids against it to decide which pictures were added during this edit.
     */
    private ArrayList<Files> ofiles_pic = new ArrayList<>();
    private ArrayList<Files> ofiles_audio = new ArrayList<>();
    /**
     * Working picture list; album picks and results from the media screen are appended here and
     * then handed to casesItemInfo.setPicFiles.
     */
    private ArrayList<Files> files_pic = new ArrayList<>();
    private ArrayList<Files> files_audio = new ArrayList<>();
    static ArrayList<String> list = new ArrayList<String>();
    /**
     * Count of media already attached, sent to the album picker as "selected_num" next to its
     * limit of 9; refreshMediaGridview sets it to pictures plus videos plus audio.
     */
    private int selectedNum;
    private InputMethodManager inputManager;
    private CasesItemInfo casesItemInfo;
    /**
     * Text record of the item; null means the item has no text yet, so finish_ creates a new
     * record instead of updating this one.
     */
    private Files fileTxt;
    private String caseId;
    /**
     * Text shown when the screen opened; finish_ compares against it to skip an unneeded update,
     * and refreshMediaGridview uses it to avoid overwriting the user's typing.
     */
    private String oldMessage;
    /**
     * filePath, fileName and type are set for each picked image just before createFile, which
     * reads them as its inputs instead of taking parameters.
     */
    private String filePath;
    private String fileName;
    private int type;
    private SpeechDialogManage speech;
    /**
     * Position of the item, from the intent with default 0; records stored by this screen use it
     * plus one as their item id.
     */
    private int currentItemIndex;
    /**
     * Static, so shared by every instance; initInstance sets it from the text record when one
     * exists and turns null into an empty string.
     */
    static String content_f;      //传入的备注内容
    //悬浮菜单
    private RelativeLayout diagnosis_menu;
    private RelativeLayout paizhao_rl, xiangce_rl, luyin_rl, shexiang_rl;
    private CasesBusiness caseBusiness;
    /**
     * Created during field initialisation, so it is bound to the thread that builds the activity;
     * messages posted to it run the grid refresh from the message queue.
     */
    private MHandler handler = new MHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycase_edite_case_item);
        // Order matters: getIntentData fills casesItemInfo and fileTxt, which initInstance,
        // initWidget and initData read. An exception anywhere is only printed, leaving the later
        // steps undone.
        try {
            getIntentData();
            initInstance();
            initWidget();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        try {
            // If the extra is missing this is null, and the next lines throw; the catch below then
            // leaves the remaining fields at their initial values.
            casesItemInfo = getIntent().getParcelableExtra("CasesItemInfo");
            itemName = getIntent().getStringExtra("ItemName");
            caseId = getIntent().getStringExtra("caseId");
            fileTxt = casesItemInfo.getTextFiles();
            files_pic = casesItemInfo.getPicFiles();
            files_audio = casesItemInfo.getAudioFiles();
            // A separate copy, so pictures appended to files_pic later do not appear in the
            // snapshot; stays null when the item has no picture list.
            ofiles_pic = files_pic == null ? null : new ArrayList<>(files_pic);
            ofiles_audio = casesItemInfo.getAudioFiles();
            currentItemIndex = getIntent().getIntExtra("currentItemIndex", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void initInstance() {
        selectedNum = 0;
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Drives voice dictation whose output goes into contentEt when the microphone icon is
        // tapped.
        speech = new SpeechDialogManage(context, spu);
        caseBusiness = CasesBusinessImpl.getInstance(context);
        if (fileTxt != null) {
            content_f = fileTxt.getMessage();
        }
        if (content_f == null)
            content_f = "";
        mGridView = (MyGridView) this.findViewById(R.id.forum_grid1);
        forum_grid2 = (MyGridView) this.findViewById(R.id.forum_grid2);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hides the keyboard only when the window's soft input mode is not already STATE_HIDDEN
        // and some view holds focus, since its window token is needed.
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(CaseItemcreateActivity.this
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initWidget() {
        //finish
        back_tv = (TextView) findViewById(R.id.back_tv);
        back_tv.setOnClickListener(this);
        //title
        title = (TextView) findViewById(R.id.title);
        // String concatenation means a missing item name shows as the text "null" rather than
        // throwing.
        title.setText("" + itemName);
        //diagnosis_menu
        diagnosis_menu = (RelativeLayout) findViewById(R.id.diagnosis_menu);
        diagnosis_menu.setOnClickListener(this);
        //forumspeech
        forumspeechImg = (ImageView) findViewById(R.id.forumspeech);
        forumspeechImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speech.start(contentEt);// 开始语音听写
            }
        });
        //paizhao_rl
        paizhao_rl = (RelativeLayout) findViewById(R.id.paizhao_rl);
        paizhao_rl.setOnClickListener(this);
        //xiangce_rl
        xiangce_rl = (RelativeLayout) findViewById(R.id.xiangce_rl);
        xiangce_rl.setOnClickListener(this);
        //luyin_rl
        luyin_rl = (RelativeLayout) findViewById(R.id.luyin_rl);
        luyin_rl.setOnClickListener(this);
        //shexiang_rl
        shexiang_rl = (RelativeLayout) findViewById(R.id.shexiang_rl);
        shexiang_rl.setOnClickListener(this);
        //forum_publish_add_img
        forum_publish_add_img = (ImageView) this.findViewById(R.id.forum_publish_add_img);
        forum_publish_add_img.setOnClickListener(this);
        //forumcontent
        contentEt = (EditText) this.findViewById(R.id.forumcontent);
        //scrollview_forum_publish
        scrollview_forum_publish = (ScrollView) this.findViewById(R.id.scrollview_forum_publish);
        //activityRootView
        activityRootView = this.findViewById(R.id.rl_main_forum_publish);
        //设置文本文件
        if (fileTxt != null) {
            oldMessage = fileTxt.getMessage();
            contentEt.setText(oldMessage);
        }
        //设置光标位置
        contentEt.setSelection(contentEt.length());
    }

    @Override
    protected void initData() {
        super.initData();
        //刷新媒体gridview
        refreshMediaGridview();
    }

    @Override
    public void onClick(View v) {
        // The menu rows and the popup lead to the same actions; getMediaMethod codes are 0 for
        // photo, 1 for video and 2 for audio.
        switch (v.getId()) {
            case R.id.forum_publish_add_img://添加媒体
                showAddImgPopWindow();
                break;
            case R.id.back_tv://返回
                backMethod();
                break;
            // Tapping this menu saves without the confirmation dialog used by back.
            case R.id.diagnosis_menu:
                finish_();
                break;
            case R.id.paizhao_rl://拍照
                getMediaMethod(0);
                break;
            case R.id.xiangce_rl://相册
                Intent intent = new Intent(context, PicFolderActivity.class);
                // Folder for compressed copies is the SD root plus the path StringConstant.CASE
                // builds from this user and case.
                String compress_path = FileSDcard.SDPATH + StringConstant.CASE(String.valueOf(userId), caseId);
                intent.putExtra("cache_path", compress_path);
                intent.putExtra("compress_size", 0);
                intent.putExtra("amount_num", 9);
                intent.putExtra("selected_num", selectedNum);
                // Request code 1 is handled by the picker branch of onActivityResult, which reads
                // "selectedImgs".
                startActivityForResult(intent, 1);
                break;
            case R.id.luyin_rl://录音
                getMediaMethod(2);
                break;
            case R.id.shexiang_rl://摄像
                getMediaMethod(1);
                break;
            default:
                break;
        }

    }

    /**
     * @param type 文件类型
     */
    void getMediaMethod(int type) {
        // The capture screen is opened only when FileSDcard reports the SD card usable; otherwise
        // a short toast is shown.
        if (FileSDcard.isexistSDcard()) { // 判断SD卡是否可用
            Intent intent = new Intent(context, MediaCreateActivity.class);
            intent.putExtra("MediaType", type);
            intent.putExtra("caseId", caseId);
            intent.putExtra("currentItemIndex", currentItemIndex);
            // Request code 2; onActivityResult expects result 4 for photos or videos and 5 for
            // audio, and ignores any other result code.
            startActivityForResult(intent, 2);
        } else {
            Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
        }
    }

    private void showAddImgPopWindow() {
        hideKeyboard();
        // The popup lists three entries whose positions map to photo (0), video (1) and album (2);
        // audio is reached only through the luyin_rl row.
        PopupWindowBottom pop = new PopupWindowBottom();
        List<String> list = new ArrayList<String>();
        list.add("拍照");
        list.add("视频");
        list.add("从手机相册选择");
        pop.showPopupWindowFourm(context, list);
        pop.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        getMediaMethod(0);
                        break;
                    case 1:
                        getMediaMethod(1);
                        break;
                    case 2:
                        Intent intent = new Intent(context, PicFolderActivity.class);
                        String compress_path = FileSDcard.SDPATH + StringConstant.CASE(String.valueOf(userId), caseId);
                        intent.putExtra("cache_path", compress_path);
                        intent.putExtra("compress_size", 0);
                        intent.putExtra("amount_num", 9);
                        intent.putExtra("selected_num", selectedNum);
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 删除无用的文件
     *
     * @param list
     */
    public void deletePicfile(List<String> list) {
        // A null or empty list does nothing, and paths whose file no longer exists are skipped.
        if (list != null && list.size() > 0) {
            for (String string : list) {
                File file = new File(string);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Code 120 reopens the add-media popup and code 13 rebuilds the grid; the grid adapter is
     * given this handler.
     */
    class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 120:
                    showAddImgPopWindow();
                    break;

                case 13://刷新gridview图片
                    refreshMediaGridview();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新gridview
     */
    void refreshMediaGridview() {
        // The text box is set to the stored message only while it still shows the loaded text, so
        // this runs after initWidget has set contentEt.
        if (casesItemInfo.getTextFiles() != null && casesItemInfo.getTextFiles().getMessage() != null
                && contentEt.getText().toString().equals(oldMessage)) {
            content_f = casesItemInfo.getTextFiles().getMessage();
            contentEt.setText(content_f);
        }
        // For example 2 pictures, 1 video and 0 audio give a total of 3, which becomes selectedNum
        // for the next album pick; a total of 0 leaves selectedNum unchanged.
        if ((casesItemInfo.getPicFiles().size()
                + casesItemInfo.getVideoFiles().size()
                + casesItemInfo.getAudioFiles().size()) > 0) {
            selectedNum = (casesItemInfo.getPicFiles().size()
                    + casesItemInfo.getVideoFiles().size()
                    + casesItemInfo.getAudioFiles().size());
            mGridView.setVisibility(View.VISIBLE);
            // A new adapter is built on each refresh from the item's current lists, so additions
            // show up only after this method runs again.
            CaseCreateItemPicAdapter adapter1 = new CaseCreateItemPicAdapter(
                    context, userId, mGridView, casesItemInfo.getPicFiles(),
                    casesItemInfo.getVideoFiles(), casesItemInfo.getAudioFiles(), null, true, handler);
            mGridView.setAdapter(adapter1);
        } else {
            mGridView.setVisibility(View.VISIBLE);
            // With no media the grid still gets an adapter, built on three empty lists.
            CaseCreateItemPicAdapter adapter1 = new CaseCreateItemPicAdapter(
                    context, userId, mGridView, new ArrayList<Files>(), new ArrayList<Files>(), new ArrayList<Files>(), null, true, handler);
            mGridView.setAdapter(adapter1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode tells which screen answered: 1 is the album picker, 2 is
        // MediaCreateActivity.
        switch (requestCode) {
            case 1://返回照片列表
                if (data != null) {
                    ArrayList<String> paths_1 = data.getStringArrayListExtra("selectedImgs");
                    if (paths_1 != null && paths_1.size() > 0) {
                        // Each picked path becomes a stored record: the shared fields are set
                        // first because createFile reads them, with type 0 for pictures.
                        for (int i = 0; i < paths_1.size(); i++) {
                            File file = new File(paths_1.get(i));
                            fileName = file.getName();
                            filePath = paths_1.get(i);
                            type = 0;
                            createFile();
                        }
                        // The updated list is pushed into the item before message 13, because the
                        // refresh reads the lists from casesItemInfo.
                        casesItemInfo.setPicFiles(files_pic);
                        handler.sendEmptyMessage(13);
                    }
                }
                break;
            case 2://typdeid返回 4:照片或视频  5：语音
                // Result 4 appends returned records to the picture list, result 5 to the audio
                // list; an empty or missing list changes nothing and posts no refresh.
                switch (resultCode) {
                    case 4:
                        ArrayList<Files> filesList_pz = null;
                        if (data != null) {
                            filesList_pz = data.getParcelableArrayListExtra("Files");
                        }
                        if (filesList_pz != null) {
                            if (filesList_pz.size() > 0) {
                                files_pic.addAll(filesList_pz);
                                casesItemInfo.setPicFiles(files_pic);
                                handler.sendEmptyMessage(13);
                            }
                        }
                        break;
                    case 5://语音
                        ArrayList<Files> filesList_ly = null;
                        if (data != null) {
                            filesList_ly = data.getParcelableArrayListExtra("Files");
                        }
                        if (filesList_ly != null) {
                            if (filesList_ly.size() > 0) {
                                files_audio.addAll(filesList_ly);
                                casesItemInfo.setAudioFiles(files_audio);
                                handler.sendEmptyMessage(13);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }

    }

    /**
     * 创建文件读写
     */
    private void createFile() {
        String directory = FileSDcard.SDPATH
                .concat("ZhenLiPai")
                .concat("/Cases");
        // FileSDcard.nomediaFile is called on the ZhenLiPai/Cases folder under SDPATH before the
        // record is built.
        FileSDcard.nomediaFile(directory);
        Files fileBean = new Files();
        // The guid is the part of the name before the first dot: "IMG_01.jpg" gives "IMG_01", and
        // "a.b.jpg" gives "a".
        String[] s = fileName.split("\\.");
        fileBean.setGuid(s[0]);
        fileBean.setName(fileName);
        fileBean.setFilepath(filePath);
        // Item ids are one-based, so index 0 is stored as item 1.
        fileBean.setItemId(currentItemIndex + 1);
        fileBean.setType(type);
        // The upload flag starts at 0, the same value updateTextFile writes back after an edit.
        fileBean.setUpload(0);
        fileBean.setMessage("");
        fileBean.setCaseId(caseId);
        try {
            // A failed insert is only printed; the record is still added to files_pic below, so
            // the grid shows it either way.
            caseBusiness.insert(fileBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        files_pic.add(fileBean);
        // The thumbnail path replaces the file's extension with "_small.jpg", e.g.
        // "/sd/x/IMG_01.jpg" gives "/sd/x/IMG_01_small.jpg".
        String path_small = StringConstant.smallPathOf(filePath);
        // Type 0 compresses the image to the small path with the argument 150; type 1 grabs a 640
        // by 480 video frame there instead.
        if (type == 0) {
            //图片处理
            PictureDecode.compressToFile(filePath, path_small, 150);
        } else if (type == 1) {
            //视频处理
            PictureDecode.videoThumbnails(this, filePath, path_small, 640, 480);
        }
    }

    /**
     * 创建文本文件
     */
    private void createTextFile() {
        // The stored note is trimmed, while finish_ compares the untrimmed text when deciding
        // whether to update.
        String mesage = contentEt.getText().toString().trim();
        // A random UUID names the file; it contains hyphens but no dots, so the split below gives
        // the bare UUID as the guid.
        String uuid = UUID.randomUUID().toString() + ".txt";
        String path_99 = FileSDcard.path(StringConstant.CASE(String.valueOf(userId), caseId), uuid);
        String[] s = uuid.split("\\.");
        fileTxt.setGuid(s[0]);
        fileTxt.setName(uuid);
        fileTxt.setFilepath(path_99);
        fileTxt.setItemId(currentItemIndex + 1);
        // Text records use type 3, apart from 0 for pictures and 1 for video in createFile.
        fileTxt.setType(3);
        fileTxt.setUpload(0);
        fileTxt.setMessage(mesage);
        fileTxt.setCaseId(caseId);
        try {
            caseBusiness.insert(fileTxt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新文本文件
     */
    private void updateTextFile() {
        try {
            // Writes the trimmed text and resets the upload flag both on the object and, by file
            // name, through caseBusiness; a failure is only printed.
            String mesage = contentEt.getText().toString().trim();
            fileTxt.setMessage(mesage);
            fileTxt.setUpload(0);
            caseBusiness.update_message(fileTxt);
            caseBusiness.update_upload(fileTxt.getName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存传回数据
     */
    private void finish_() {
        // Untrimmed, so adding only a trailing space counts as a change and triggers an update,
        // even though the saved text is trimmed.
        String newMessage = contentEt.getText().toString();
        // With no existing text record a new one is created and inserted, even when the box is
        // empty.
        if (fileTxt == null) {
            fileTxt = new Files();
            createTextFile();
        } else {
            if (!newMessage.equals(oldMessage)) {
                updateTextFile();
            }
        }
        Intent intent1 = new Intent();
        // Pictures come first, then audio, in one list under "Files"; the text record goes
        // separately under "fileTxt", with result code 4.
        ArrayList<Files> files = new ArrayList<>();
        files.addAll(files_pic);
        files.addAll(files_audio);
        intent1.putParcelableArrayListExtra("Files", files);
        intent1.putExtra("fileTxt", fileTxt);
        setResult(4, intent1);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the save-or-discard dialog instead of closing at once.
        backMethod();
    }

    void backMethod() {
        String[] arrDialog = {"确定", "取消"};
        // A two-entry list dialog: position 0 saves through finish_, position 1 discards the
        // pictures added in this edit and closes.
        Dialog ad = new AlertDialog.Builder(this).setTitle("保存此次编辑并退出？")
                .setItems(arrDialog, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0://确定
                                finish_();
                                break;
                            case 1://取消
                                ArrayList<Files> filesFals = new ArrayList<>();
                                // Runs only when there are more pictures than at start; each
                                // current picture whose guid matches none in the snapshot is
                                // collected, e.g. snapshot {a, b} and current {a, b, c} gives [c].
                                if (files_pic != null && ofiles_pic != null && files_pic.size() > ofiles_pic.size()) {
                                    for (int n = 0; n < files_pic.size(); n++) {
                                        // 只删除旧数据中没有的文件
                                        boolean isOld = false;
                                        for (int m = 0; m < ofiles_pic.size(); m++) {
                                            if (files_pic.get(n).getGuid().equals((ofiles_pic.get(m).getGuid()))) {
                                                isOld = true;
                                                break;
                                            }
                                        }
                                        if (!isOld) {
                                            filesFals.add(files_pic.get(n));
                                        }
                                    }
                                    deleteFiles(filesFals);
                                }
                                //没有旧数据
                                if (files_pic != null && files_pic.size() > 0 &&
                                        (ofiles_pic == null || ofiles_pic.size() == 0)) {
                                    deleteFiles(files_pic);
                                }
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                }).create();
        ad.show();
    }

    /**
     * 删除文件
     *
     * @param filesFals
     */
    void deleteFiles(ArrayList<Files> filesFals) {
        // Each record is removed from the store by guid; a failure is printed and the loop goes on
        // to delete the file and its small thumbnail path from storage.
        for (Files files : filesFals) {
            try {
                caseBusiness.deleteF(files.getGuid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            FileSDcard.DeleteFolder(files.getFilepath());
            FileSDcard.DeleteFolder(StringConstant.getSmallPath(files.getFilepath()));
        }
    }
}
