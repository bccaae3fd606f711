/*
 * Lets a user edit an existing custom ranking. It loads the ranking's details and options on a
 * worker thread, fills the form, and sends the edited title, options, selection range, end time,
 * result display mode and introduction back to the server. Background work reaches the UI thread
 * through a weakly held Handler whose what codes drive each step: 1 fills the form after loading,
 * 10 deletes an option, 11 and 12 choose and upload an option picture, and 4 or -4 apply the
 * upload result. mlist holds the options and is shared by the adapter, deletion, upload and
 * submission. checkStr and optiontype must agree, because the range label is looked up at
 * optiontype - 1.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;
import com.example.liangmutian.mypicker.TimePickerDialog;
import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.ForumPicFolderActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.adapter.ReviseCustomRankAdapter;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.CustomRankDetial;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.CustomRankInfo;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.HomeList;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.Option;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.CustomSpinnerPopuwindow;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the form controls, the check-change listener for both result
 * radio buttons, and the upload listener for option pictures.
 */
public class ReviseCustomRankActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, UploadPicToAliyunUtil.OnUploadResultListner{

    private EditText rankTitle_et;
    private ExpandFullListView mExpandFullListView;
    /**
     * Each of these views uses this activity as its click listener. endtime_option shows either a
     * formatted end time or a preset label, and the two custom_endtime views hold the picked date
     * and time used when the custom preset is chosen.
     */
    private TextView addoption_btn, check_option, endtime_option,custom_endtime_monthyear,custom_endtime_time;
    private RadioButton radiobutton1, radiobutton2;
    private LinearLayout customtime_layout;
    private EditText introduction;
    /**
     * spinnerPopuwindow1 lists the selection ranges from checkStr and spinnerPopuwindow2 lists the
     * end-time presets. Both are created in advancedOptions, so the range and end-time clicks
     * expect the load to have finished.
     */
    private CustomSpinnerPopuwindow spinnerPopuwindow1, spinnerPopuwindow2;
    private ReviseCustomRankAdapter adapter;

    /**
     * Parcelable passed under "listbean". It supplies the ranking id and the type string that is
     * parsed into dataType.
     */
    private HomeList listBean;
    private int dataType;//1图片，2文字
    private String rankId;
    //排行规则相关
    private int optiontype = 1;                    //选项可选范围(1，单选；n，最多选n项)
    /**
     * End-time text sent on submit. It is set from the loaded value, from a preset, or from the
     * custom date and time fields.
     */
    private String endtime;                    //结束时间
    private int resultmsg;                        //结果展示（0，radiobutton1；1，radiobutton2）

    /**
     * Selection-range labels, one per option. Index 0 is single choice, index i allows up to i +
     * 1, and index optiontype - 1 is the current choice.
     */
    private final List<String> checkStr = new ArrayList<>();
    /**
     * End-time preset labels filled in initInstance. Spinner positions 0 to 3 map to the switch in
     * advancedOptions, and position 4 opens the custom fields.
     */
    private final List<String> endtimeStr = new ArrayList<>();
    private CustomRankInfo rankInfo;
    /**
     * Options shown by the adapter. The loaded list replaces this one wholesale, and it is then
     * edited in place by add, delete and upload.
     */
    private List<Option> mlist = new ArrayList<>();
    private TextView failure_reason_tv;
    /**
     * Progress dialog shown while an option is deleted on the server or a picture is uploaded.
     */
    private DefineProgressDialog dialog;
    /**
     * JSON array text built by submmit and read by summitAction.
     */
    private String options;
    /**
     * Local path of the picture picked for the option at currentPos. It is cleared once its upload
     * succeeds.
     */
    private String choosedPic;
    /**
     * Index in mlist of the option whose picture is being chosen, taken from arg1 of message 11.
     */
    private int currentPos;

    //日期、时间选择器
    private Dialog dateDialog, timeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newrank_revise_customrank_activity);
        // Keeps the keyboard hidden when the prefilled form opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The order matters: rankId and dataType from the intent are needed by the adapter in
        // initWidget and by the request in initData, and initInstance creates the progress dialog
        // before anything can show it.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        listBean = getIntent().getParcelableExtra("listbean");
        // Both the extra and its type string are used without checks, so a missing extra or a
        // non-numeric type ends onCreate with an exception.
        String rankTypeStr = listBean.getRankType();
        dataType = Integer.parseInt(rankTypeStr);
        rankId = listBean.getID();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        endtimeStr.add("一周");
        endtimeStr.add("一个月");
        endtimeStr.add("半年");
        endtimeStr.add("一年");
        endtimeStr.add("自定义");
        dialog = new DefineProgressDialog(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView backBtn = findViewById(R.id.btn1_iv);
        backBtn.setImageResource(R.drawable.gdl_blue_back);
        backBtn.setVisibility(View.VISIBLE);
        TextView thistask = findViewById(R.id.title);
        thistask.setText("修改榜单");
        thistask.setVisibility(View.VISIBLE);
        TextView btn2 = findViewById(R.id.btn2_tv);
        btn2.setText("提交");
        btn2.setTextColor(0xFF2280FF);
        btn2.setVisibility(View.VISIBLE);

        failure_reason_tv = findViewById(R.id.failure_reason_tv);

        rankTitle_et = findViewById(R.id.ranktitle_et);
        rankTitle_et.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框内容改变的回调
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows a toast on every change while the title is 25 characters or longer. The
                // listener itself does not shorten the text.
                if (rankTitle_et.getText().toString().length() >= 25) {
                    Toast.makeText(context, "最多可输入25个字", Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * 编辑框内容改变前的回调
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**
             * 编辑框内容改变后的回调
             */
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mExpandFullListView = findViewById(R.id.mylistview);
        // Passing handler lets the adapter post messages into handleMsg, such as 10 and 11 with an
        // option position in arg1.
        adapter = new ReviseCustomRankAdapter(context, mlist, handler,dataType);
        mExpandFullListView.setAdapter(adapter);
        addoption_btn = findViewById(R.id.addoption_btn);
        addoption_btn.setOnClickListener(this);
        check_option = findViewById(R.id.check_option);
        check_option.setOnClickListener(this);
        endtime_option = findViewById(R.id.endtime_option);
        endtime_option.setOnClickListener(this);
        //自定义时间
        customtime_layout = findViewById(R.id.customtime_layout);
        custom_endtime_monthyear = findViewById(R.id.custom_endtime_monthyear);
        custom_endtime_monthyear.setOnClickListener(this);
        // The custom date and time fields start at the current date and time, so the custom choice
        // has a value even if the pickers are never opened.
        String date = CalendarUtils.getDate();
        custom_endtime_monthyear.setText(date);
        custom_endtime_time = findViewById(R.id.custom_endtime_time);
        custom_endtime_time.setOnClickListener(this);
        String time = CalendarUtils.getTime();
        custom_endtime_time.setText(time);

        radiobutton1 = findViewById(R.id.radiobutton1);
        // Both buttons start with the unchecked icon. onCheckedChanged swaps it once
        // advancedOptions checks one from the loaded rank.
        radiobutton1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_newrank_check_small));
        radiobutton1.setOnCheckedChangeListener(this);
        radiobutton2 = findViewById(R.id.radiobutton2);
        radiobutton2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_newrank_check_small));
        radiobutton2.setOnCheckedChangeListener(this);
        introduction = findViewById(R.id.introduction);
        introduction.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框内容改变的回调
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same warning as for the title, at 30 characters for the introduction.
                if (introduction.getText().toString().length() >= 30) {
                    Toast.makeText(context, "最多可输入30个字", Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * 编辑框内容改变前的回调
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**
             * 编辑框内容改变后的回调
             */
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The network call runs off the UI thread. rankInfo and mlist are set here, and message 1
        // then hands control to the UI thread to fill the form. A null detail leaves the form
        // empty, while any exception shows a load-failure toast and closes the screen.
        new Thread(() -> {
            try {
                CustomRankDetial customRankDetial = RankConn.getCustonRankDetial(userId, token, rankId, 1);
                if (customRankDetial != null) {
                    rankInfo = customRankDetial.getInfo();
                    mlist = customRankDetial.getOptionList();
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    if (!isFinishing() && !isDestroyed()) {
                        Toast.makeText(context, "榜单加载失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Created while the activity is being constructed on the main thread, so the no-argument
     * Handler binds to the main looper and handleMsg runs there.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Holds the activity weakly so that pending messages from worker threads or upload callbacks
     * don't keep a closed screen alive. Any message that arrives after the activity is gone,
     * finishing or destroyed is dropped.
     */
    private static class MyHandler extends Handler{

        private final WeakReference<ReviseCustomRankActivity> activity;

        public MyHandler(ReviseCustomRankActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReviseCustomRankActivity customRankActivity = activity.get();
            if (customRankActivity != null){
                if (!customRankActivity.isFinishing() && !customRankActivity.isDestroyed()){
                    customRankActivity.handleMsg(msg);
                }
            }
        }
    }

    /**
     * Runs on the UI thread for each message the handler dispatches. what selects the step, and
     * arg1 or obj carries its data.
     */
    private void handleMsg(Message msg) {
        switch (msg.what) {
            case 1:
                // Without rank info there is nothing to fill, so the form keeps its initial values
                // and neither spinner is created.
                if (rankInfo == null) {
                    return;
                }
                // Shows the audit message returned with the rank.
                failure_reason_tv.setText(rankInfo.getAuditMsg());
                rankTitle_et.setText(rankInfo.getRankName());
                //更新选项
                adapter.setMlist(mlist);
                // Builds one range label per loaded option. With 3 options, checkStr becomes
                // single choice, up to 2, up to 3.
                for (int i=0; i < mlist.size();i++){
                    if (i == 0){
                        checkStr.add("单选");
                    }else {
                        checkStr.add("最多选" + (i + 1) + "项");
                    }
                }
                //高级选项
                advancedOptions();
                break;
            case -4:
                //图片上传失败
                dialog.dismiss();
                Toast.makeText(context, "图片上传失败，请重新选择图片上传！", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                //图片上传成功
                dialog.dismiss();
                String uploadaddress = (String) msg.obj;
                // Attaches both the local path and the returned remote address to the option
                // chosen in case 11. In image mode, submission checks the upload address.
                mlist.get(currentPos).setImagePath(choosedPic);
                mlist.get(currentPos).setUploadAddress(uploadaddress);
                adapter.setMlist(mlist);
                choosedPic = "";
                break;
            case 10:
                //删除选项
                int delPos = msg.arg1;
                delOptionAction(delPos);
                break;
            case 11:
                // Remembers which option the picture is for before leaving for the picker, because
                // the result arrives later in onActivityResult and then in case 4.
                currentPos = msg.arg1;
                choicePicsOrgetPhotos();
                break;
            case 12:
                // Uploads the single picked path with this activity as listener. The progress
                // dialog stays up until case 4 or -4 dismisses it.
                dialog.show();
                List<String> uploadpics = new ArrayList<>();
                uploadpics.add(choosedPic);
                UploadPicToAliyunUtil.getInstance(context).startUpload(uploadpics,this);
                break;
            default:
                break;
        }
    }

    /**
     * Options without an id exist only locally and are removed at once. Saved options are deleted
     * on the server first and are removed from mlist on the UI thread only when the call returns
     * 0. A nonzero result or an exception keeps the list and shows a toast.
     */
    private void delOptionAction(final int delPos) {
        if (mlist.get(delPos).getOptionId() == null) {
            mlist.remove(delPos);
            adapter.setMlist(mlist);
        } else {
            dialog.show();
            new Thread(() -> {
                try {
                    final int result = RankConn.deleteOption(userId, token, rankId, mlist.get(delPos).getOptionId());
                    // Skips the UI update if the screen closed while the request was running.
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            dialog.dismiss();
                            if (result == 0) {
                                mlist.remove(delPos);
                                adapter.setMlist(mlist);
                            } else {
                                Toast.makeText(context, "选项删除失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        if (!isFinishing() && !isDestroyed()) {
                            dialog.dismiss();
                            Toast.makeText(context, "选项删除失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }).start();
        }
    }

    private void advancedOptions() {
        // optiontype comes from the server as a 1-based count, so its label is checkStr at
        // optiontype - 1. For example, optiontype 2 shows the "up to 2" label, which needs at
        // least two loaded options.
        optiontype = Integer.parseInt(rankInfo.getOptionType());
        if (checkStr.size() > 0) {
            check_option.setText(checkStr.get(optiontype - 1));
        }
        spinnerPopuwindow1 = new CustomSpinnerPopuwindow(context, checkStr, checkStr.get(optiontype - 1));
        spinnerPopuwindow1.setSpinnerOnItemClickListener(data -> {
            check_option.setText(checkStr.get(data));
            // Spinner positions are 0-based, so position 0 stores optiontype 1 (single choice) and
            // position 3 stores 4.
            optiontype = data + 1;
        });

        // The stored end time is parsed as a long and shown in the yyyy-MM-dd HH:mm:ss pattern
        // that getSetTime also builds. It stays as endtime unless the user picks a preset or the
        // custom option.
        String endTimeMillis = rankInfo.getEndTime();
        endtime = CalendarUtils.getLongToDateString("yyyy-MM-dd HH:mm:ss", Long.parseLong(endTimeMillis));
        endtime_option.setText(endtime);
        // The initial selection is empty, since endtime_option shows a date rather than a preset
        // label until the user picks one.
        spinnerPopuwindow2 = new CustomSpinnerPopuwindow(context, endtimeStr, "");
        spinnerPopuwindow2.setSpinnerOnItemClickListener(data -> {
            endtime_option.setText(endtimeStr.get(data));
            // The custom preset only reveals the date and time fields. submmit builds endtime from
            // them when the label still reads custom.
            if (endtimeStr.get(data).equals("自定义")) {
                customtime_layout.setVisibility(View.VISIBLE);
            } else {
                customtime_layout.setVisibility(View.GONE);
                // Presets are offsets from now: one week, one month, six months and one year.
                switch (data) {
                    case 0:
                        endtime = getSetTime(0, 0, 7);
                        break;
                    case 1:
                        endtime = getSetTime(0, 1, 0);
                        break;
                    case 2:
                        endtime = getSetTime(0, 6, 0);
                        break;
                    case 3:
                        endtime = getSetTime(1, 0, 0);
                        break;
                }
            }
        });
        // 0 checks the first button and any other value checks the second. Either setChecked call
        // runs onCheckedChanged, which stores resultmsg again as 0 or 1.
        resultmsg = rankInfo.getRankResultMsg();
        if (resultmsg == 0) {
            radiobutton1.setChecked(true);
        } else {
            radiobutton2.setChecked(true);
        }
        introduction.setText(rankInfo.getRankMsg());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button writes resultmsg. The unchecked one just gets its empty
        // icon back.
        if (isChecked) {
            buttonView.setButtonDrawable(getResources().getDrawable(R.drawable.ic_newrank_checked_small));
            if (buttonView.getId() == R.id.radiobutton1) {
                resultmsg = 0;
            } else {
                resultmsg = 1;
            }
        } else {
            buttonView.setButtonDrawable(getResources().getDrawable(R.drawable.ic_newrank_check_small));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addoption_btn:
                //添加选项
                Option option = new Option();
                option.setTitle("null");
                option.setImagePath("null");
                mlist.add(option);
                adapter.setMlist(mlist);
                break;
            case R.id.check_option:
                //可选范围
                checkStr.clear();
                for (int i=0; i < mlist.size();i++){
                    if (i == 0){
                        checkStr.add("单选");
                    }else {
                        checkStr.add("最多选" + (i + 1) + "项");
                    }
                }
                spinnerPopuwindow1.setmList(checkStr);
                spinnerPopuwindow1.setData(check_option.getText().toString());
                showSpinWindow(spinnerPopuwindow1, check_option,checkStr);
                break;
            case R.id.endtime_option:
                //结束时间
                spinnerPopuwindow2.setData(endtime_option.getText().toString());
                showSpinWindow(spinnerPopuwindow2, endtime_option, endtimeStr);
                break;
            case R.id.custom_endtime_monthyear:
                //选择日期
                String today = DateUtil.getToday();
                List<Integer> todayDate = DateUtil.getDateForString(today);
                showDateDialog(todayDate);
                break;
            case R.id.custom_endtime_time:
                //选择时间
                showTimePick();
                break;
            case R.id.btn1_iv:
                //返回
                finish();
                break;
            case R.id.btn2_tv:
                //提交
                submmit();
                break;
        }
    }

    /**
     * Validates the form, turns it into request values, then hands off to summitAction. Any failed
     * check shows a toast and sends nothing.
     */
    public void submmit() {
        String title = rankTitle_et.getText().toString();
        if (title.length() < 1) {
            Toast.makeText(context, "请填写榜单标题！", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray optionsArray = new JSONArray();
        for (int i = 0; i < mlist.size(); i++) {
            Option optionbean = mlist.get(i);
            // A title of "null" marks an option that was added but not filled in. The message
            // depends on its position: among the first ten it asks for at least ten options, and
            // after that it asks for option content.
            if ("null".equals(optionbean.getTitle())) {
                if (i < 10) {
                    Toast.makeText(context, "请至少添加10个选项！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(context, "请填写选项内容！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Image rankings (dataType 1) also need an uploaded picture address for every option.
            if (dataType == 1) {
                //图片模式
                if (optionbean.getUploadAddress() == null || "null".equals(optionbean.getUploadAddress())) {
                    Toast.makeText(context, "请添加选项图片！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            JSONObject jsonObject = new JSONObject();
            try {
                // When getOptionId is null, as it is for the unsaved options delOptionAction
                // removes locally, org.json's put with a null value leaves the ID key out. Options
                // already saved keep their ID.
                jsonObject.put("ID", optionbean.getOptionId());
                jsonObject.put("OptionMsg", optionbean.getTitle());
                if (dataType == 1) {
                    jsonObject.put("OptionImg", optionbean.getUploadAddress());
                }
                jsonObject.put("RankID", rankId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            optionsArray.put(jsonObject);
        }
        options = optionsArray.toString();
        Log.i("榜单选项----", options);

        // With the custom preset, the end time is the picked date text, a space, then the picked
        // time text, for example "-03-07" and "09:05" give "-03-07 09:05". Unlike the presets, it
        // has no seconds part.
        if (endtime_option.getText().toString().equals("自定义")) {
            endtime = custom_endtime_monthyear.getText().toString() + " " + custom_endtime_time.getText().toString();
        }
        Log.i("榜单结束时间----", endtime);

        summitAction();
    }

    /**
     * Sends the edit on a worker thread with the current field values and rankId. A result of 0
     * opens the success screen and closes this one. Any other result, or an exception, shows a
     * submit-failure toast.
     */
    private void summitAction() {
        new Thread(() -> {
            try {
                final int result = RankConn.operateCustomRank(userId, token, rankTitle_et.getText().toString(), "",
                        options, optiontype, endtime, resultmsg, introduction.getText().toString(), dataType,
                        rankId, context);
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (result == 0) {
                            Intent intent = new Intent(context, CreateRankSuccessActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    if (!isFinishing() && !isDestroyed()) {
                        Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onPicUploadSuccessFul(List<String> imageUrl) {
        // Case 12 uploads one path per request, so the first URL is the option's picture. It is
        // posted as message 4 so that the list changes on the UI thread.
        Message message = new Message();
        message.what = 4;
        message.obj = imageUrl.get(0);
        handler.sendMessage(message);
    }

    @Override
    public void onPicUploadFail() {
        // Posted as message -4 so the dialog dismissal and toast run through handleMsg.
        handler.sendEmptyMessage(-4);
    }

    //拍照或图库选照片
    private void choicePicsOrgetPhotos() {
        // Opens the picture picker for a single image with none preselected, using request code 2,
        // which onActivityResult handles.
        Intent intent = new Intent(context, ForumPicFolderActivity.class);
        intent.putExtra("amount_num", 1);
        intent.putExtra("selected_num", 0);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 returns a gallery pick under RESULT_OK or a camera path under result code 2.
        // Each sets choosedPic when a usable path is present, then posts message 12 to start the
        // upload.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> selimgs = data.getStringArrayListExtra("selectedImgs");
                if (selimgs != null && selimgs.size() > 0) {
                    choosedPic = selimgs.get(0);
                }
                handler.sendEmptyMessage(12);
            } else if (resultCode == 2) {
                //调用照相机直接拍照后
                String takephotopath = data.getStringExtra("takephotos");
                if (takephotopath != null && !takephotopath.equals("") && !takephotopath.equals("null")) {
                    choosedPic = takephotopath;
                }
                handler.sendEmptyMessage(12);
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // Request 3 reports removed pictures. If the picked one is among them, choosedPic
                // is cleared before message 12 is posted.
                ArrayList<String> removeimgs = data.getStringArrayListExtra("removedimgs");
                if (removeimgs != null && removeimgs.size() > 0) {
                    if (removeimgs.contains(choosedPic)) {
                        choosedPic = "";
                    }
                }
                handler.sendEmptyMessage(12);
            }
        }
    }

    //弹出日期选择器
    private void showDateDialog(List<Integer> ToDate) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(context);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                String s1 = "-";
                // Writes year-month-day with month and day zero-padded, so month 3 and day 7
                // become "-03-07".
                custom_endtime_monthyear.setText(dates[0] + s1 + (dates[1] > 9 ? dates[1] : "0" + dates[1]) + s1 + (dates[2] > 9 ? dates[2] : "0" + dates[2]));
            }

            @Override
            public void onCancel() {
                // Dismisses the dialog kept in dateDialog. A new dialog is built and stored on
                // each call to showDateDialog.
                dateDialog.dismiss();
            }
        }).setSelectYear(ToDate.get(0) - 1).setSelectMonth(ToDate.get(1) - 1).setSelectDay(ToDate.get(2) - 1);
        // Limits the picker to the current year through next year. The lower bound on the month
        // comes from today and the lower bound on the day from tomorrow.
        int currentYear = DateUtil.getYear();
        builder.setMinYear(currentYear);
        List<Integer> now = DateUtil.getDateForString(DateUtil.getToday());
        builder.setMinMonth(now.get(1));
        List<Integer> tomorrow = DateUtil.getDateForString(DateUtil.getTomorrow());
        builder.setMinDay(tomorrow.get(2));
        int futureYear = DateUtil.getYear() + 1;
        builder.setMaxYear(futureYear);
        dateDialog = builder.create();
        dateDialog.show();
    }

    //弹出时间选择器
    private void showTimePick() {
        // Built once and then reused. The listener zero-pads hour and minute, so 9 and 5 become
        // "09:05".
        if (timeDialog == null) {
            timeDialog = new TimePickerDialog.Builder(context).setOnTimeSelectedListener(times -> custom_endtime_time.setText((times[0] > 9 ? times[0] : "0" + times[0]) + ":" + (times[1] > 9 ? times[1] : "0" + times[1]))).create();
        }
        timeDialog.show();
    }

    //排行规则相关spinnerPopuwindow
    private void showSpinWindow(CustomSpinnerPopuwindow spinnerPopuwindow, TextView data_source, List<String> strs) {
        // Width matches the anchor view. Height is 38 dp per entry, capped at a third of the
        // screen: five end-time presets at a density of 2 need 380 px, which fits under the 640 px
        // cap of a 1920 px screen.
        WindowManager wm = ((Activity) context).getWindowManager();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        spinnerPopuwindow.setWidth(data_source.getWidth());
        if (strs.size() * DensityUtil.dip2px(context, 38) < (screenHeight / 3)) {
            spinnerPopuwindow.setHeight(strs.size() * DensityUtil.dip2px(context, 38));
        } else {
            spinnerPopuwindow.setHeight(screenHeight / 3);
        }
        spinnerPopuwindow.showAsDropDown(data_source);
    }

    private String getSetTime(int year, int month, int day) {
        // Adds the offsets to the current moment one field at a time. Calendar's lenient set rolls
        // overflow into the next field, so month index 11 plus 1 becomes January of the next year,
        // and a 7-day offset can cross a month end. The time of day is kept from now.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR, now.get(Calendar.YEAR) + year);
        now.set(Calendar.MONTH, now.get(Calendar.MONTH) + month);
        now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + day);
        int set_year = now.get(Calendar.YEAR);
        int set_month = now.get(Calendar.MONTH);
        int set_day = now.get(Calendar.DAY_OF_MONTH);
        int set_hour = now.get(Calendar.HOUR_OF_DAY);
        int set_minute = now.get(Calendar.MINUTE);
        int set_second = now.get(Calendar.SECOND);
        String s1 = "-";
        String s2 = ":";
        // MONTH is 0-based, hence the + 1 before padding. Month index 2 and day 5 give "-03-05",
        // followed by the zero-padded hour, minute and second.
        return set_year + s1 + (set_month + 1 < 10 ? "0" + (set_month + 1) : (set_month + 1)) + s1 + (set_day < 10 ? "0" + set_day : set_day) + " " + (set_hour < 10 ? "0" + set_hour : set_hour) + s2 + (set_minute < 10 ? "0" + set_minute : set_minute) + s2 + (set_second < 10 ? "0" + set_second : set_second);
    }
}
