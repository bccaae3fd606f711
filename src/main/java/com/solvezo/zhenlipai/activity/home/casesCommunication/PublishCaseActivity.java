/*
 * Screen for composing and publishing a case post: a question, a description, up to eight images,
 * department, disease and other tags, an urgency flag and, in one mode, a point reward. The list
 * paths holds the chosen image files and usually ends with an empty string that the grid shows as
 * the add button. The image picker, the preview screen and the tag screen each return through
 * onActivityResult and update these lists. On publish, the placeholder is dropped and the images
 * are uploaded first when there are any; onPicUploadSuccessFul then calls sendQuestion.
 * sendQuestion posts on a worker thread and reports through handler messages 5 (failure) and 6
 * (success).
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.IdRes;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.yitu.bean.TagBean;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.PicFolderActivity;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.AddPictureAdapter;
import com.solvezo.zhenlipai.activity.home.casesCommunication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

/**
 * 二级页面  发布病例
 */
public class PublishCaseActivity extends BaseActivity implements View.OnClickListener,UploadPicToAliyunUtil.OnUploadResultListner {
    private LinearLayout ll_back, ll_publish, ll_add_index;
    private MyGridView img_grid;//选中图片的gridview
    private MyGridView grid_index;
    private EditText edt_question, edt_descript;
    private RadioGroup radiogroup;
    private TextView input_url;
    private YituTagView tagview;
    private YituTagView jf_tagview;

    private LinearLayout type_apart, jifen_apart;
    /**
     * Result code of the last post: sendQuestion's worker thread writes it and reads it straight
     * away, where 0 means success.
     */
    private int status;
    /**
     * Mode taken from the launching intent's "type" extra, or -1 when absent; only the value 1
     * shows the type and reward sections.
     */
    private int sendType;
    private String pics = "";
    private String tag_id = "";
    private String othertag_id="";//其他标签


    private AddPictureAdapter adapter;
    private ArrayList<String> paths = new ArrayList<String>();
    private List<String> picurllist = new ArrayList<>();

    /**
     * Reward choices in the order the reward tag view shows them; index i of the tag view maps to
     * jifenArr[i], and the final 0 is the "no reward" entry.
     */
    final int jifenArr[] = {2, 4, 6, 8, 0};
    /**
     * Index of the selected reward tag; initWidget sets it to the last entry, so the starting
     * integral of 0 agrees with the "no reward" tag.
     */
    int jifenIdx = -1;

    private int integral=0; //积分
    private int is_urgent=0;//是否紧急
    /**
     * Post category sent with the question: 0 when sendType is 1, otherwise 7.
     */
    private int type=0;

    /**
     * Static so the trimmed texts stay readable from the posting thread after onClick stores them.
     */
    static String describe_f;
    static String question_f;
    private ReceiveBroadCast receiveBroadCast;

    /**
     * Remaining points fetched by getJifen on a background thread; -1 means there is no value,
     * because of no data or a failure.
     */
    private int jifen=-1;

    /**
     * Listens for the action registered in onCreate; it reads the "status" extra but does not
     * store it.
     */
    private class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("BroadcastReceiver", "接收发帖结束后的广播");
            if (intent.getAction().equals("com.solvezo.zhenlipai.yitunew.forumsend")) {
                intent.getExtras().getInt("status");
            }
        }
    }

    /**
     * The three tag lists are replaced wholesale by the lists AddIndexActivity returns under
     * request code 4; departsList must be non-empty before publishing.
     */
    private ArrayList<YituTagBean> departsList=new ArrayList<>();//已选科室
    private ArrayList<YituTagBean> otherList=new ArrayList<>();//已选其他标签
    private ArrayList<YituTagBean> diseasList=new ArrayList<>();//已选病种
    /**
     * Departments, then diseases, then other tags, joined into one list for display in tagview.
     */
    private ArrayList<YituTagBean> allList = new ArrayList<>();//tagview总数据
    private ArrayList<TagBean> tagList = new ArrayList<>();

    /**
     * Output file for a camera capture, built in showAddImgPopWindow.
     */
    private String imgPath;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_case_activity);

        // The receiver is registered here and unregistered in onDestroy, so both happen once per
        // activity instance.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solvezo.zhenlipai.yitunew.forumsend");
        registerReceiver(receiveBroadCast, intentFilter);

        // initInstance must run before initWidget, because initWidget binds the adapter and reads
        // sendType, and both are created there.
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        sendType = getIntent().getIntExtra("type", -1);
        // The list of images chosen before this screen opened becomes the working list; the empty
        // string appended next is the add-button cell.
        paths = getIntent().getStringArrayListExtra("selectedImgs");
        paths.add("");
        adapter = new AddPictureAdapter(context, paths, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        ll_publish = (LinearLayout) findViewById(R.id.ll_publish);
        ll_publish.setOnClickListener(this);

        edt_question = (EditText) findViewById(R.id.edt_question);
        edt_descript = (EditText) findViewById(R.id.edt_descript);

        input_url = (TextView) findViewById(R.id.input_url);
        input_url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        input_url.setOnClickListener(this);

        ll_add_index = (LinearLayout) findViewById(R.id.ll_add_index);
        ll_add_index.setOnClickListener(this);

        img_grid = (MyGridView) findViewById(R.id.img_grid);
        img_grid.setAdapter(adapter);

        img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing placeholder opens the picker. selected_num passes the real
                // image count (size minus the placeholder), so with 3 images plus "" the picker
                // gets 3 and a limit of 8.
                if (paths.get(position).equals("") && position == paths.size() - 1) {
                    Intent intent = new Intent(context, PicFolderActivity.class);
                    intent.putExtra("amount_num", 8);
                    intent.putExtra("compress_size", 2000);
                    intent.putExtra("selected_num",paths.size() - 1);
                    startActivityForResult(intent, 1);
                } else {
                    // Any real image opens the preview at its position; images removed there come
                    // back under request code 2.
                    Intent intent = new Intent(context, ForumPicDetailActivity.class);
                    intent.putStringArrayListExtra("fourmPicPath", paths);
                    intent.putExtra("fromflag", "publish");
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 2);// 预览
                }
            }
        });

        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // radio1 means not urgent (0) and radio2 means urgent (1); any other id leaves
                // is_urgent as it was.
                switch (i) {
                    case R.id.radio1:
                        is_urgent = 0;
                        break;
                    case R.id.radio2:
                        is_urgent = 1;
                        break;
                }
            }
        });

        tagview = (YituTagView) findViewById(R.id.tagview);

        type_apart = (LinearLayout) findViewById(R.id.type_apart);
        jifen_apart = (LinearLayout) findViewById(R.id.jifen_apart);

        // Mode 1 shows the category and reward sections and posts as category 0; other modes hide
        // them and post as category 7 with integral left at 0.
        if(sendType==1){
            //是专家
            type_apart.setVisibility(View.VISIBLE);
            jifen_apart.setVisibility(View.VISIBLE);
            type=0;
        }else{
            //不是则直接发讨论类提问
            type_apart.setVisibility(View.GONE);
            jifen_apart.setVisibility(View.GONE);
            type=7;
        }

        jf_tagview = (YituTagView) findViewById(R.id.jf_tagview);
        // tagBeans is final so the listener below can mark entries selected.
        final ArrayList<YituTagBean> tagBeans = getJfTagBeanList();
        tagBeans.get(tagBeans.size() - 1).setSelected(true);
        jifenIdx = tagBeans.size() - 1;
        jf_tagview.setTagList(tagBeans);
        jf_tagview.setOnTagCheckedListener(new YituTagView.OnTagCheckedListener() {
            @Override
            public void OnTagChecked(View v, int index, boolean isChecked) {
                // Unchecking a tag is ignored. Checking a different tag unchecks the previous
                // child view, moves jifenIdx and sets integral from jifenArr, so tapping index 1
                // sets integral to 4.
                if (isChecked) {
                    if (jifenIdx == -1) {
                        jifenIdx = index;
                        tagBeans.get(index).setSelected(true);
                    } else if (jifenIdx >= 0 && jifenIdx != index) {
                        jf_tagview.getChildItem(jifenIdx).setChecked(false);
                        jifenIdx = index;
                        tagBeans.get(index).setSelected(true);
                        integral = jifenArr[index];
                    }
                }
            }
        });
    }

    /**
     * Handles the back, publish, insert-link and add-tag buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                question_f = edt_question.getText().toString().trim();
                describe_f = edt_descript.getText().toString().trim();
                // Leaves at once only when both fields are blank and paths is null, empty or holds
                // only the placeholder.
                // Otherwise the user must confirm before the edit is thrown away.
                if (question_f.equals("") &&describe_f.equals("")&&(paths==null||paths.size()<=0||(paths.size()==1&&"".equals(paths.get(0))))){
                    finish();
                }else{
                    String[] items = {"放弃", "取消"};
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setTitle("放弃这次编辑？").setItems(items,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Choice 0 clears the static texts, deletes the files
                                            // listed in paths and closes the screen; choice 1 only
                                            // dismisses the dialog.
                                            switch (which) {
                                                case 0:
                                                    question_f = "";
                                                    describe_f = "";
                                                    deletePicfile(paths);
                                                    paths = null;
                                                    finish();
                                                    break;
                                                case 1:
                                                    break;
                                            }
                                        }
                                    }).create();
                    alertDialog.show();
                }
                break;
            case R.id.ll_publish:
                question_f = edt_question.getText().toString().trim();
                describe_f = edt_descript.getText().toString().trim();

                // Checks run in order (question, description, department), and only the first
                // failing one shows a toast.
                if (question_f.equals("")) {
                    Toast.makeText(context, "请填写提问问题", Toast.LENGTH_SHORT).show();
                } else if (describe_f.equals("")) {
                    Toast.makeText(context, "请填写问题描述", Toast.LENGTH_SHORT).show();
                }else if(departsList.size()==0){
                    Toast.makeText(context, "请选择科室", Toast.LENGTH_SHORT).show();
                }
                else {
                    if(paths.size()>0&&"".equals(paths.get(paths.size()-1))){
                        // A trailing empty placeholder is dropped, so only real file paths reach
                        // the upload.
                        paths.remove(paths.size() - 1);//去除加号
                    }

                    // With images the upload runs first and sendQuestion is reached only from
                    // onPicUploadSuccessFul; without images picurllist is set to null so pics
                    // becomes "[]".
                    if (paths != null && paths.size() > 0) {
                        UploadPicToAliyunUtil uploadPicToAliyunUtil=UploadPicToAliyunUtil.getInstance(getApplicationContext());
                        uploadPicToAliyunUtil.startUpload(paths,this);
                    } else {
                        //发送
                        picurllist=null;
                        sendQuestion();
                    }
                }
                break;
            case R.id.input_url:
                // The dialog gets the handler and sends the entered URL back as message 3.
                InsertLinkDialog dialog = new InsertLinkDialog(context,  handler);
                dialog.show();
                break;
            case R.id.ll_add_index:
                // The current selections go out as parcelable lists, so the tag screen opens with
                // them already chosen.
                Intent it=new Intent(this,AddIndexActivity.class);
                Bundle bundle=new Bundle();
                bundle.putParcelableArrayList("depart",departsList);
                bundle.putParcelableArrayList("disease",diseasList);
                bundle.putParcelableArrayList("other",otherList);
                it.putExtras(bundle);
                startActivityForResult(it,4);//跳二级页面添加标签
                break;
        }
    }

    /**
     * Builds the JSON strings for image URLs, disease ids and other-tag ids on the calling thread,
     * then posts on a new thread. departsList.get(0) is valid here only because onClick blocks
     * publishing with no department.
     */
    private void sendQuestion() {
        pics=fromArrayToJsonStr(picurllist);
        tag_id=fromArrayToJsonStr(getID(diseasList));
        othertag_id=fromArrayToJsonStr(getID(otherList));
        new Thread(new Runnable() {

            @Override
            public void run() { // 发帖子
                status = CasesConnection.sendQuestion(question_f, describe_f, tag_id, integral, pics,type,is_urgent, StringConstant.wechatid,othertag_id
                ,departsList.get(0).getTagId());
                // Status 0 maps to message 6 (success toast and close); any other value maps to
                // message 5.
                if (status == 0) {
                    handler.sendEmptyMessage(6);
                }else{
                    handler.sendEmptyMessage(5);
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread, so worker threads and the adapter change the UI only through these
     * message codes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: //刷新布局
                    adapter.setPaths(paths);
                    break;
                case 3: //插入链接
                    String url = (String) msg.obj;
                    // Inserts the URL at the cursor of the description, wrapped in "##" markers,
                    // so "abc" becomes "##abc##".
                    int index = edt_descript.getSelectionStart();
                    Editable editable = edt_descript.getText();
                    String format = "##" + url + "##";
                    editable.insert(index, format);
                    break;
                case 5:
                    Toast.makeText(getApplicationContext(), "帖子发表失败！", Toast.LENGTH_SHORT).show();
                    // A failed post puts back the add placeholder that publish removed, but only
                    // while there are fewer than 8 entries and no placeholder yet; the adapter is
                    // rebuilt around the list.
                    if(paths.size() < 8&&!paths.contains("")){
                        paths.add("");
                        adapter = new AddPictureAdapter(context, paths, handler);
                        img_grid.setAdapter(adapter);
                    }
                    break;
                case 6:
                    Toast.makeText(getApplicationContext(), "帖子发表成功！", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 7:
                    // arg1 carries the index of the image to delete; after removal the placeholder
                    // is restored when space allows, and a new adapter is bound.
                    paths.remove(msg.arg1);
                    if(paths.size() < 8&&!paths.contains("")){
                        paths.add("");
                    }
                    adapter = new AddPictureAdapter(context, paths, handler);
                    img_grid.setAdapter(adapter);

                    break;
            }
        }
    };

    /**
     * Sizes the grid to one row with one column per entry in paths. On a 1080-pixel-wide screen
     * each column is 1080/4-25 = 245, and with 3 entries the grid is 3*1080/4+25 = 835 pixels
     * wide.
     */
    private void setGridViewData() { //添加 删除 图片的gridview
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int itemWidth = screenWidth / 4 - 25;
        int size_c = paths.size();
        int gridviewWidth_c = (int) (size_c * screenWidth / 4 + 25);
        LinearLayout.LayoutParams params_c = new LinearLayout.LayoutParams(gridviewWidth_c, LinearLayout.LayoutParams.WRAP_CONTENT);
        img_grid.setLayoutParams(params_c);
        img_grid.setColumnWidth(itemWidth);
        img_grid.setHorizontalSpacing(20);
        img_grid.setStretchMode(GridView.NO_STRETCH);
        img_grid.setNumColumns(size_c);
        img_grid.setPadding(30, 30, 0, 30);
    }

    /**
     * Builds one unselected tag per jifenArr value, labelled with its points or "不悬赏" for 0, so
     * tag indexes match jifenArr indexes.
     */
    private ArrayList<YituTagBean> getJfTagBeanList() {
        ArrayList<YituTagBean> tagBeanArrayList = new ArrayList<>();
        for (int i = 0; i < jifenArr.length; i++) {
            if (jifenArr[i] == 0) {
                YituTagBean tagBean = new YituTagBean("不悬赏", 0);
                tagBeanArrayList.add(tagBean);
            } else {
                YituTagBean tagBean = new YituTagBean(jifenArr[i] + "积分", 0);
                tagBeanArrayList.add(tagBean);
            }
        }
        return tagBeanArrayList;
    }

    /**
     * Bottom menu offering the camera (id 0) or the album picker (id 1).
     */
    private void showAddImgPopWindow() {
        PopupWindowBottom pop = new PopupWindowBottom();
        List<String> list_s = new ArrayList<String>();
        list_s.add("相机拍摄");
        list_s.add("手机相册");
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();//为获取屏幕宽、高
        int windowHeight = d.getHeight();//  高度
        pop.showPopupWindowFourmPublishSectionPop(context, list_s, windowHeight);
        // A local copy of the current list reference, so the listener reads the list that was in
        // use when the menu opened.
        final ArrayList<String> paths = this.paths;
        pop.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
            @Override
            public void onClick(int id) {
                switch (id) {
                    case 0:
                        if (FileSDcard.isexistSDcard()) {
                            // The camera writes straight to imgPath, a file with a random UUID
                            // name under the user's forum-picture folder; it starts only when
                            // FileSDcard.isexistSDcard reports storage present.
                            Intent camera = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            String fileName= UUID.randomUUID().toString()+".jpg";
                            imgPath= FileSDcard.path(StringConstant.FORUMPIC(userId+""),fileName);
                            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgPath)));
                            camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                            startActivityForResult(camera, 1);// 相机

                        } else {
                            Toast.makeText(context, "SD卡不可用",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(context, PicFolderActivity.class);
                        intent.putExtra("amount_num", 8);
                        intent.putExtra("compress_size", 2000);
                        intent.putExtra("selected_num",paths.size() - 1);
                        startActivityForResult(intent, 2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://添加图片
                    ArrayList<String> lists = data.getStringArrayListExtra("selectedImgs");
                    if (lists != null) {
                        for (int i = 0; i < lists.size(); i++) {
                            // Each returned path is inserted at index 0, so the placeholder stays
                            // last and new picks appear first in reverse order.
                            paths.add(0, lists.get(i));
                        }
                    }
                    // Drops the placeholder once the list passes 8 entries. For example, 7 images
                    // plus "" with 1 new image gives 9 entries, which become 8 images with no add
                    // button.
                    if(paths.size()>8&&"".equals(paths.get(paths.size()-1))){
                        paths.remove(paths.size()-1);
                    }
                    adapter.setPaths(paths);
                    break;
                case 2://预览后删除的图片
                    ArrayList<String> list_delete=data.getStringArrayListExtra("removedimgs");
                    if (list_delete!=null&&list_delete.size()>0){
                        // Removes the images deleted in the preview, then restores the placeholder
                        // when fewer than 8 entries remain and none is present.
                        paths.removeAll(list_delete);
                    }
                    if(paths.size()<8&&!paths.contains("")){
                        paths.add("");
                    }


                    adapter.setPaths(paths);

                    break;
                case 4://添加标签：*
                    // allList is cleared before refilling, so repeated visits to the tag screen do
                    // not pile up duplicates.
                    allList.clear();
                    Bundle bundle=data.getExtras();
                    departsList=bundle.getParcelableArrayList("depart");//科室
                    diseasList=bundle.getParcelableArrayList("disease");//病种
                    otherList=bundle.getParcelableArrayList("other");//标签

                    allList.addAll(departsList);
                    allList.addAll(diseasList);
                    allList.addAll(otherList);

                    tagview.setTagList(allList);
                    break;
            }
        }

    }


    /**
     * 删除照相临时文件
     */
    public void deletePicfile(List<String> paths) {
        // Deletes each listed file that exists; a null or empty list does nothing.
        if(paths != null && paths.size() > 0) {
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }


    //将TAGbean标签中id取出
    public static List<String> getID(List<YituTagBean> list){
        // Converts each tag's id to a string, keeping the list order; an empty list gives an empty
        // list.
        List<String> idList=new ArrayList<>();
        for(int i=0;i<list.size();i++){
            idList.add(String.valueOf(list.get(i).getTagId()));
        }
        return idList;
    }
    /**
     * Serialises the strings as a JSON array, so ["a","b"] becomes ["a","b"] in JSON text; null
     * gives "[]".
     */
    String fromArrayToJsonStr(List<String> list){
        String strjson = "";
        if(list == null){
            strjson = "[]";
        }else{
            JSONArray jsonArr = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                jsonArr.put( list.get(i));
            }

            strjson = jsonArr.toString();
        }
        return strjson;
    }
    private void getJifen() { //获取积分
        // Returns at once when the detector reports 0, meaning no network.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            return;
        }
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int today = calendar.get(Calendar.DAY_OF_MONTH);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The month is zero-padded to two digits, so year Y and month 3 give "Y-03",
                    // while month 11 gives "Y-11".
                    String month_;
                    if (month>=10){
                        month_=year+"-"+month;
                    }else{
                        month_=year+"-0"+month;
                    }
                    Integral bean = UserBusinessImpl.getInstance(context).getIntegral2Http(userId,token,month_);
                    if (bean!=null) {
                        // Caches the remaining points as "userId.remaining" under the key
                        // "integral" before updating jifen.
                        spu.save("integral", userId+"."+bean.getIntegral_remain());
                        jifen = bean.getIntegral_remain();

                    } else {
                        jifen = -1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    jifen = -1;
                }
            }
        }).start();
    }


    @Override
    public void onPicUploadSuccessFul(List<String> list) {
        // The uploaded URLs replace picurllist, so sendQuestion serialises them into pics.
        picurllist=list;
        for (int i=0;i<list.size();i++){
            Log.e("picurllist","picurllist "+i+"="+list.get(i));
        }
        sendQuestion();
    }

    @Override
    public void onPicUploadFail() {
        // A failed upload reports the same failure path as a failed post, which restores the add
        // placeholder.
        handler.sendEmptyMessage(5);
    }

    @Override
    protected void onDestroy() {
        // Unregistering is wrapped so an exception here cannot stop super.onDestroy from running.
        try {
            unregisterReceiver(receiveBroadCast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
