/*
 * Shows one patient's profile and lets the user edit it, group it, save it, delete it or open a
 * chat. onCreate reads the patient and its id from the intent and looks up the favourites group
 * id. It then lists the patient's local group rows and fetches details over HTTP on a worker
 * thread, which posts message 2 so the views are filled from whatever patient object is available.
 * Edits change myPatient in memory and set isRevise. Saving sends myPatient to the server on a
 * thread that posts message 1 carrying resultStatus. The group picker and remark editor report
 * back through onActivityResult with request codes 1 and 3.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.utils.MyPatientConnection;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.MyPatientBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SwitchView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImMypatientDetialActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Patient being shown: it starts as the intent extra, is replaced by the HTTP result or the
     * first local row, and is mutated in place by edits before it is sent on save.
     */
    private MyPatient myPatient;
    private String myPatientId;
    private TextView nameTv;
    private CircleHeadView headView;
    private ImageView sexIv;
    private TextView addTime;
    private TextView edit_name_tv;
    private TextView sex_tv;
    private TextView birthday_tv;
    private TextView call_tv;
    private TextView remarks_tv;
    private TextView grouping_tv;
    private TextView toChat_tv;

    private MyPatientBusiness myPatientBusiness;
    private DefineProgressDialog pd;
    /**
     * Set by a non-empty name edit, by opening the group picker and by a returned remark; it
     * decides whether popup save sends anything and whether leaving asks to save first.
     */
    private boolean isRevise = false;

    private SwitchView save_switch;//保存按钮
    /**
     * Taken from the current user's nomination status in getDocId; it stays null when the user
     * can't be read, and is passed to the save and delete calls.
     */
    private String docid;

    private ArrayList<String> checkedGroupIds = new ArrayList<>();//存放选择分组的id
    /**
     * Built index by index with hasExistedGroupNames in getAllSamePatient; the picker result later
     * appends ids and names separately.
     */
    private List<String> hasExistedGroupids = new ArrayList<>();//已经存在于本应用中的群组id
    private ArrayList<String> hasExistedGroupNames = new ArrayList<>();//已经存在于本应用中的群组名称
    /**
     * Name of the favourites group; its id is looked up in initWidget, and 1 is kept if that
     * lookup throws.
     */
    private String savegroupName = "收藏";
    private int savegroupId = 1;
    /**
     * Written on the save thread and read on the main thread in message 1: 0 is success, 1 missing
     * parameters, and -1 is set when the call throws.
     */
    private int resultStatus;
    /**
     * Written on the delete thread; only 0 closes the screen.
     */
    private int delStatus;
    /**
     * Worker threads post what=1 (save finished) and what=2 (details ready) here; those cases are
     * handled in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_mypatient_detial_activity);

        // Order matters: initData uses myPatientBusiness from initInstance and save_switch from
        // initWidget.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        myPatient = getIntent().getParcelableExtra("mypatient");
        myPatientId = getIntent().getStringExtra("mypatient_id");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        myPatientBusiness = MypatientBusinessImpl.getInstance(context);
        pd = new DefineProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        // The dialog can be dismissed with back but not by touching outside it.
        pd.setCancelable(true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayout top_lay = (LinearLayout)findViewById(R.id.top_lay);
        top_lay.setBackgroundColor(Color.parseColor("#323839"));
        ImageView back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.ic_keyan_white_back);
        back_iv.setVisibility(View.VISIBLE);
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setTextColor(Color.parseColor("#ffffff"));
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("患者资料");
        TextView save_tv = (TextView) findViewById(R.id.btn2_tv);
        save_tv.setTextColor(Color.parseColor("#ffffff"));
        save_tv.setVisibility(View.VISIBLE);

        headView = (CircleHeadView) findViewById(R.id.headIv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        sexIv = (ImageView) findViewById(R.id.sex_iv);
        addTime = (TextView) findViewById(R.id.addtime_tv);
        grouping_tv = (TextView) findViewById(R.id.grouping_tv);
        edit_name_tv = (TextView) findViewById(R.id.edit_name_tv);
        sex_tv = (TextView) findViewById(R.id.sex_tv);
        birthday_tv = (TextView) findViewById(R.id.birthday_tv);
        call_tv = (TextView) findViewById(R.id.call_tv);
        remarks_tv = (TextView) findViewById(R.id.remarks_tv);
        // Must run before getAllSamePatient, which compares every group id against savegroupId to
        // decide the switch state.
        try {
            savegroupId = myPatientBusiness.getGroupIdByName(savegroupName,userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        save_switch = (SwitchView) findViewById(R.id.save_switch);
        // Off by default; getAllSamePatient turns it on when a local row belongs to the favourites
        // group.
        save_switch.setSwitchStatus(false);
        // Turning on only changes myPatient in memory, so it reaches the server at the next save.
        // Turning off deletes the favourites row from the local database at once and clears the
        // patient's group when no local rows remain.
        save_switch.setOnSwitchChangeListener(isChecked -> {
            if(myPatient != null){
                if(isChecked){
                    myPatient.setBelongGroup(String.valueOf(savegroupId));
                    myPatient.setBelongGroupName(savegroupName);
                } else {
                    try {
                        myPatientBusiness.deleteMypatientFromDb(1,userId,String.valueOf(savegroupId),myPatientId);
                        // Same query getAllSamePatient uses to list the patient's local rows.
                        if(myPatientBusiness.queryMypatientFromDb(2,userId,"",myPatientId).size() < 1){
                            myPatient.setBelongGroup("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        toChat_tv = (TextView) findViewById(R.id.toChat_tv);
        toChat_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs first so docid is ready for save and delete.
        getDocId();
        getAllSamePatient();
        getMyPatientDetialinfo();
    }

    private void getDocId(){
        User myUserInfo = null;
        try {
            myUserInfo = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(null != myUserInfo){
            if(myUserInfo.getNominationStatus() != null){
                docid = myUserInfo.getNominationStatus();
            }
        }
    }

    //获取所有与当前患者相同
    private void getAllSamePatient(){
        List<MyPatient> myPatientLists = null;
        try {
            myPatientLists = myPatientBusiness.queryMypatientFromDb(2,userId,"",myPatientId);
            for(MyPatient m : myPatientLists){
                String bg = m.getBelongGroup();
                if(bg != null){
                    if(!hasExistedGroupids.contains(bg) && (!bg.equals("0"))  && !bg.equals(String.valueOf(savegroupId))){
                        hasExistedGroupids.add(bg);
                        hasExistedGroupNames.add(m.getBelongGroupName());
                    }
                    if(bg.equals(String.valueOf(savegroupId))){
                        save_switch.setSwitchStatus(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMyPatientDetialinfo(){
        // Without a network nothing is fetched and no progress dialog is shown. Message 2 then
        // fills the fields from the local copy.
        if(NetworkDetector.note_Intent(context) == 0){
            Toast.makeText(context,"请检查网络链接！",Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(2);
        } else {
            pd.show();
            // If the HTTP call throws, myPatient keeps its earlier value; finally always posts
            // message 2, so the shown dialog is dismissed.
            new Thread(() -> {
                try {
                    myPatient = myPatientBusiness.getMyPatientDetialFromHttp(myPatientId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    handler.sendEmptyMessage(2);
                }
            }).start();
        }
    }

    /**
     * @param format (输出类型)
     * @param timeStamp (秒数)
     */
    private String getLongToDateString(String format, long timeStamp) {
        // 0 stands for no date and yields an empty string. The stamp is in seconds, so 86400
        // becomes 86400000 ms, one day after the epoch.
        if(timeStamp == 0){
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(timeStamp * 1000));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn1_iv:
                finish_();
                break;
            case R.id.btn2_tv:
                ToastPopupWindow();
                break;
            case R.id.edit_name_tv:
                toastEditText(edit_name_tv,"姓名");
                break;
            // The current ids go to the picker; isRevise is set when the picker opens, not when it
            // returns.
            case R.id.grouping_tv://分组
                Intent intent = new Intent(context,ImMypatientChoiseGroupActivity.class);
                intent.putStringArrayListExtra("hasExisted_groupid", (ArrayList<String>) hasExistedGroupids);
                startActivityForResult(intent,1);
                isRevise = true;
                break;
            case R.id.call_tv://服务电话
                String phonenumber = call_tv.getText().toString().trim();
                // Blank text or the literal "null" skips dialing; ACTION_DIAL only opens the
                // dialer with the number filled in.
                if(!"".equals(phonenumber) && !"null".equals(phonenumber)){
                    //用intent启动拨打电话
                    Intent phoneintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phonenumber));
                    phoneintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneintent);
                }else{
                    Log.i("服务电话号码", "字符串不能为空！");
                }
                break;
            case R.id.remarks_tv://备注
                Intent i = new Intent(context,ImMypatientEditRemarkActivity.class);
                i.putExtra("remark", remarks_tv.getText().toString());
                startActivityForResult(i,3);
                break;
            // Chat opens through the router path "/chat/main", with the nickname also passed as
            // the remark name.
            case R.id.toChat_tv:
                Intent chatIntent = new Intent();
                chatIntent.putExtra("chatType", 1);
                chatIntent.putExtra("imUserId", myPatient.getImUserId());
                chatIntent.putExtra("imNickname", myPatient.getImNickName());
                chatIntent.putExtra("imUserImage", myPatient.getImUserImage());
                chatIntent.putExtra("remarkName", myPatient.getImNickName());
                FeatureRouter.getInstance().startFeatureComponent(ImMypatientDetialActivity.this, "/chat/main", chatIntent.getExtras());
                break;
        }
    }

    /**
     * Bottom popup whose item positions map to save (0) and delete (1); the screen height is
     * passed to the popup.
     */
    private void ToastPopupWindow() {
        List<String> listViewDatas = new ArrayList<>();
        listViewDatas.add("保存");
        listViewDatas.add("删除");

        int height = getWindowManager().getDefaultDisplay().getHeight();

        PopupWindowBottom popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(ImMypatientDetialActivity.this, listViewDatas, height);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0://保存
                    if(!isRevise){
                        Toast.makeText(context,"没有内容改动！",Toast.LENGTH_SHORT).show();
                    } else {
                        editMyPatientAction();
                    }
                    break;
                case 1:
                    // Sends the delete reminder, then calls the delete endpoint. The result is
                    // shown on the main thread only while the activity is alive, and any non-zero
                    // status leaves the screen open with no message.
                    new Thread(() -> {
                        try {
                            // substring(4) drops the first four characters of the IM user id
                            // before it is sent.
                            MyPatientConnection.wxSendRemind(String.valueOf(userId),myPatient.getImUserId().substring(4),docid,"delete");
                            delStatus = CasesConn.deletePatientToHttp(myPatientId,String.valueOf(userId));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // a failed request must not be reported as a successful deletion
                            delStatus = -1;
                        } finally {
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(() -> {
                                    if(delStatus == 0){
                                        Toast.makeText(context,"删除患者成功！",Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }
                        }
                    }).start();
                    break;
            }
        });
    }

    /**
     * 编辑资料
     */
    private void editMyPatientAction() {
        // Without a network nothing is sent and no message is posted, so the screen stays open.
        if(NetworkDetector.note_Intent(context) == 0){
            Toast.makeText(context,"请检查网络链接！",Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                try {
                    resultStatus = myPatientBusiness.editMyPatientDetialInfoToHttp(myPatient,userId,docid);
                } catch (Exception e) {
                    e.printStackTrace();
                    resultStatus = -1;
                } finally {
                    handler.sendEmptyMessage(1);
                }
            }).start();
        }
    }

    /**
     * Back is routed to finish_ so unsaved edits trigger the save question.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish_();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without edits the screen closes at once. Otherwise the negative button "是" saves, and the
     * screen closes only on success through message 1; the positive button "否" discards the edits.
     */
    private void finish_() {
        if(!isRevise){
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("是否保存？");
            builder.setNegativeButton("是", (dialog, which) -> editMyPatientAction());
            builder.setPositiveButton("否", (dialog, which) -> finish());
            builder.show();
        }
    }

    /**
     * The current text is shown as a hint. Empty input keeps the old text and leaves isRevise
     * unchanged.
     */
    private void toastEditText(final TextView tv, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText et = new EditText(this);
        et.setHint(tv.getText().toString());
        builder.setTitle(title).setView(et)
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    String text = et.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        tv.setText(text);
                        isRevise = true;
                    }
                    // Runs even for empty input, writing the field's current text back into
                    // myPatient.
                    if(tv.getId() == R.id.edit_name_tv){
                        myPatient.setImNickName(edit_name_tv.getText().toString());
                    }
                }).setNegativeButton("取消",null).show();
    }

    /**
     * Runs on the main thread for messages posted by the worker threads.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if(resultStatus == 0){
                    Toast.makeText(context,"保存成功！",Toast.LENGTH_SHORT).show();
                    // Each pass overwrites the previous one, so myPatient ends with the last id
                    // and name in the lists.
                    if(hasExistedGroupids.size() > 0){
                        for(int i =0;i<hasExistedGroupids.size();i++){
                            myPatient.setBelongGroup(hasExistedGroupids.get(i));
                            myPatient.setBelongGroupName(hasExistedGroupNames.get(i));
                        }
                    }
                    finish();
                } else if(resultStatus == 1){
                    Toast.makeText(context,"参数不全！",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context,"失败！",Toast.LENGTH_SHORT).show();
                }
                break;
            // Falls back to the first local row when no patient is available. get(0) on an empty
            // list throws and is caught, leaving the views empty. The dialog is dismissed either
            // way, including the offline path where it was never shown.
            case 2:
                if(myPatient != null){
                    setWidgetData();
                } else {
                    try {
                        List<MyPatient> myPatientLists = myPatientBusiness.queryMypatientFromDb(2,userId,"",myPatientId);
                        myPatient = myPatientLists.get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(myPatient != null){
                        setWidgetData();
                    }
                }
                pd.dismiss();
                break;
        }
    }
    //获取到数据之后显示
    private void setWidgetData(){
        GlideUtils.display(context,headView,myPatient.getImUserImage(), R.drawable.default_contacts);
        setViewData(nameTv,myPatient.getImNickName());
        setViewData(addTime,myPatient.getAddtime());
        setViewData(edit_name_tv,myPatient.getImNickName());
        setViewData(call_tv,myPatient.getPhoneNum());
        setViewData(remarks_tv,myPatient.getPatientRemark());
        // Sex code 1 is male, 2 is female, and anything else shows "未知" and hides the icon.
        if(myPatient.getSex() == 1){
            sex_tv.setText("男");
            sexIv.setImageResource(R.drawable.im_mypatient_male);
        } else if(myPatient.getSex() == 2){
            sex_tv.setText("女");
            sexIv.setImageResource(R.drawable.im_mypatient_female);
        } else {
            sex_tv.setText("未知");
            sexIv.setVisibility(View.GONE);
        }
        // A null or non-numeric birthday leaves 0, which getLongToDateString turns into an empty
        // field.
        long l = 0;
        try {
            l = Long.parseLong(myPatient.getBirthday());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        setViewData(birthday_tv,getLongToDateString("yyyy-MM-dd", l));

        // Joins the names with commas, e.g. ["A","B"] gives "A,B".
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<hasExistedGroupNames.size();i++){
            if(i != 0){
                sb.append(",");
            }
            sb.append(hasExistedGroupNames.get(i));
        }
        grouping_tv.setText(sb.toString());
    }

    /**
     * Null, empty and the literal "null" all show as blank.
     */
    private void setViewData(TextView tv, String str){
        if(null == str || str.equals("") || str.equals("null")){
            tv.setText("");
        } else {
            tv.setText(str);
        }
    }

    /**
     * Only RESULT_OK with data is handled; cancelling either screen changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if(data != null){
                switch (requestCode) {
                    case 1:
                        checkedGroupIds = data.getStringArrayListExtra("groupids");
                        ArrayList<String> groupNames = data.getStringArrayListExtra("groupnames");
                        // Names are merged without repeats, but every returned id is appended; for
                        // example, names ["A"] plus returned ["A","B"] give ["A","B"].
                        for(int i=0;i<groupNames.size();i++){
                            if(!hasExistedGroupNames.contains(groupNames.get(i))){
                                hasExistedGroupNames.add(groupNames.get(i));
                            }
                        }
                        StringBuilder sb=new StringBuilder();
                        for(int i=0;i<hasExistedGroupNames.size();i++){
                            if(i != 0){
                                sb.append(",");
                            }
                            sb.append(hasExistedGroupNames.get(i));
                        }
                        grouping_tv.setText(sb.toString());
                        hasExistedGroupids.addAll(checkedGroupIds);
                        break;
                    case 3:
                        String remarkStr = data.getStringExtra("remark");
                        remarks_tv.setText(remarkStr);
                        isRevise = true;
                        // Reads the text back from the view so myPatient holds exactly what is
                        // shown.
                        myPatient.setPatientRemark(remarks_tv.getText().toString());
                        break;
                }
            }
        }
    }
}
