/*
 * Collects a patient's name, sex, age, tumour kind, patient type, treatment plan and case photos,
 * either for a new patient or to edit one passed in the intent. onCreate binds views and reads
 * extras, then a worker thread loads the tumour options, and message 0 builds the form through
 * initWidget. Submitting runs in a chain: jiaoyanData validates, queryForExistence checks for a
 * duplicate, getQiniuToken fetches an upload token, pending photos go to Qiniu through the
 * UpLoadFileCallback methods, and dataMergence posts the JSON. Worker threads never touch views;
 * they send what codes to the handler, and processHandlerMessage acts on them on the UI thread.
 * New photos are inserted before the last entry of pics, an empty-path placeholder that the grid
 * shows as the add cell.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.GridPicsAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.OptionBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.QiniuUploadHelper;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.RepetitionDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.SaveEditorDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UpLoadFileCallback;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadFailedDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadingDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.WheelViewPopu;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.LastInputEditText;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 患者信息页
 * */

public class PatientInformationActivity extends BaseActivity implements UpLoadFileCallback{

    /**
     * Uploads start through the static uploadPicsWithProgress, and progress, success and failure
     * come back to this activity as its listener.
     */
    private final QiniuUploadHelper qiniuUploadHelper = new QiniuUploadHelper();

    /**
     * Taken from the "activityid" extra and sent with the existence check and the save, and passed
     * on to the prescribing screen.
     */
    private String acid = "";
    /**
     * Stays "" for a new patient. In edit mode it is taken from patInfo, so the server can tell
     * the record is being updated.
     */
    private String patid = "";
    /**
     * These six fields are a snapshot of the trimmed form values, taken by jiaoyanData and read by
     * the worker threads in queryForExistence and dataMergence.
     */
    private String patname = "";
    private String gender = "";
    private String age = "";
    private String kind = "";
    private String type = "";
    private String plan = "";
    /**
     * Chooses between edit mode (save, then finish) and create mode (save, then go on to the
     * prescribing screen).
     */
    private boolean isEdit = false;

    /**
     * Set only in edit mode. initWidget and WhetherEditor dereference it, so both may only run
     * when isEdit is true.
     */
    private PatientBean patInfo;
    /**
     * Replaced by the worker in initData and empty until then. The tumour, type and plan pickers
     * open only when it is non-empty.
     */
    private List<OptionBean> optionBeanList = new ArrayList<>();
    private final List<String> sexlist =new ArrayList<>();
    /**
     * lzList gets the option names in message 0. typeList and planList are rebuilt by filterDate
     * from the option matching the chosen tumour kind.
     */
    private final List<String> lzList =new ArrayList<>();
    private final List<String> typeList =new ArrayList<>();
    private final List<String> planList =new ArrayList<>();
    /**
     * Shared by all four pickers. A confirmed value is ignored when it equals whatever was
     * confirmed last in any picker.
     */
    private String lastLz ="";
    /**
     * Screen height, passed to each WheelViewPopu.
     */
    private int windowHeight;
    /**
     * Data of the grid adapter, also read by upload callbacks and validation. Its last element is
     * the empty-path add placeholder.
     */
    private final List<PicBean> pics = new ArrayList<>();
    private GridPicsAdapter adapter;
    /**
     * Alternates on each upload failure: the first failure shows UploadFailedDialog, the next
     * shows a toast and resets it to true.
     */
    private boolean isFirstNotice = true;
    private final String piclist = "";
    private String imagePath;

    /**
     * The what codes sent to this handler are the cases handled in processHandlerMessage.
     */
    private final Handler handler = new WeakHandler(this);

    LinearLayout llBack;//返回按钮
    TextView tvTitle;

    LinearLayout llOperate; //下一步按钮或者保存按钮
    TextView tvOperate;

    LastInputEditText editName;

    TextView tvSex;
    LinearLayout ll1;

    LastInputEditText editAge;

    TextView tvLz;
    LinearLayout ll2;

    TextView tvType;
    LinearLayout ll3;

    TextView tvCure;
    LinearLayout ll4;

    MyGridView mygrid;

    RelativeLayout relTitle;
    RelativeLayout relPatname;
    RelativeLayout relPatsex;
    RelativeLayout relPatage;
    RelativeLayout relPatlz;
    RelativeLayout relPattype;
    RelativeLayout relPatcure;

    TextView tv1;
    ImageView img1;
    TextView tv2;
    ImageView img2;
    TextView tv3;
    TextView tv4;
    ImageView img4;
    TextView tv5;
    ImageView img3;
    TextView tv6;

    private UploadingDialog uploadingDialog;

    private PopupWindowBottom popupWindowBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_information_activity);
        // Views must be bound before initInstance, because the adapter created there takes mygrid.
        // initWidget is not called here; it waits for message 0.
        _initViews_gen();

        initInstance();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        isEdit = getIntent().getBooleanExtra("isEdit", false);

        if(isEdit){
            // In edit mode the "patInfo" extra must be present, since patid is read from it at
            // once.
            patInfo =(PatientBean)getIntent().getSerializableExtra("patInfo");
            patid = patInfo.getPatid();
        }

        acid = getIntent().getStringExtra("activityid");
        // The helper is initialised before this activity is registered as its listener.
        QiniuUploadHelper.init();
        qiniuUploadHelper.setUpLoadListener(this);//上传图片到七牛回调监听

        windowHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        //添加一张空图片作为末尾的加号占位
        PicBean picBean=new PicBean();
        // The empty path marks the add cell. onItemClick, validation and the save all skip entries
        // whose path is "".
        picBean.setFilepath("");
        pics.add(picBean);

        //实例化适配器
        adapter = new GridPicsAdapter(context, pics, mygrid,handler);

        sexlist.add("男");
        sexlist.add("女");//性别静态列表

        uploadingDialog = new UploadingDialog(context);
        // Back can close the upload dialog, but a touch outside it cannot.
        uploadingDialog.setCancelable(true);
        uploadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Runs from message 0, after the options have loaded, so the filterDate(0) call below can
        // find the stored tumour kind.
        if (isEdit){//编辑状态
            tvTitle.setText("编辑患者信息");
            tvOperate.setText("保存");
            editName.setText(patInfo.getPatientName());
            // Gender "1" shows 男 and any other value shows 女. WhetherEditor maps the text back the
            // same way.
            if (patInfo.getGender().equals("1"))
                tvSex.setText("男");
            else tvSex.setText("女");
            editAge.setText(patInfo.getPatAge());
            tvLz.setText(patInfo.getTumourKind());

            // An empty stored type or plan hides its row, matching a tumour kind that has no such
            // list.
            if (patInfo.getPatType().equals(""))
                relPattype.setVisibility(View.GONE);
            else{
                relPattype.setVisibility(View.VISIBLE);
                tvType.setText(patInfo.getPatType());
            }

            if (patInfo.getTreatmentPlan().equals(""))
                relPatcure.setVisibility(View.GONE);
            else{
                relPatcure.setVisibility(View.VISIBLE);
                tvCure.setText(patInfo.getTreatmentPlan());
            }

            for (int i = 0; i < patInfo.getPicList().size(); i++) {
                // Inserting at size-1 keeps the placeholder last. For example, starting from
                // [placeholder], pictures a and b give [a, b, placeholder].
                pics.add(pics.size()-1, patInfo.getPicList().get(i));//往倒数第二个位置开始添加数据
            }
            // Passing 0 rebuilds typeList and planList for the loaded tumour kind without clearing
            // the type and plan texts. It can still hide the rows when the kind has no types or
            // plans.
            filterDate(0);
        }else{
            tvTitle.setText("患者信息");
            tvOperate.setText("下一步");
        }

        mygrid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        //获取瘤种的名称、类型和治疗方案
        new Thread(() -> {
            optionBeanList = Conn.getOptionInfo(userId,token);
            handler.sendEmptyMessage(0);
        }).start();
    }

    public void onItemClick(final int position) {//加号处设置为可点击添加和删除
        // Only the trailing placeholder opens the camera/album chooser. Every other cell opens the
        // viewer.
        if (pics.get(position).getFilepath().equals("")&&position==pics.size()-1)
            ToastPopupWindow();//打开拍照/相册选择弹窗
        else{
            //跳转到看图查看
            ArrayList<PicBean> list = new ArrayList<>();
            for (int i = 0; i < pics.size(); i++) {
                if (!pics.get(i).getFilepath().equals(""))
                    list.add(pics.get(i));
            }

            Intent intent = new Intent(context, CasePicDetailActivity.class);
            intent.putExtra("fourmPicPath", list);
            intent.putExtra("fromflag", "publish");
            intent.putExtra("position", position);
            // Request 2 returns the pictures deleted in the viewer, and onActivityResult removes
            // them from pics.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // In edit mode, unsaved changes bring up SaveEditorDialog. Create mode returns
            // RESULT_OK so the caller sees the screen as finished.
            if (isEdit){
                if (WhetherEditor()){
                    new SaveEditorDialog(context,handler).show();
                }else finish();
            }else {
                setResult(RESULT_OK);
                finish();
            }
            return true;
        }
        // Only back is consumed; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches every registered click by view id. Each row's text and its surrounding layout
     * share one case.
     */
    public  void onViewClicked(View view) {
        int indexOf;
        String selectValue;
        switch (view.getId()) {
            case R.id.ll_back:
                if (isEdit){
                    if (WhetherEditor()){
                        new SaveEditorDialog(context,handler).show();
                    }else finish();
                }else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            case R.id.ll_operate:
                jiaoyanData();
                break;

            case  R.id.tv_sex:
            case R.id.ll1:
                // The keyboard is hidden before the wheel popup opens over the form.
                hide();
                selectValue = tvSex.getText().toString().trim();//初始选定值
                // The index defaults to 0 when nothing is chosen or the text is not in the list,
                // so the wheel starts at the first entry.
                indexOf = 0;//在列表里匹配选定值的下标
                if(!selectValue.equals("")){
                    for (int i = 0; i < sexlist.size(); i++) {
                        if(selectValue.equals(sexlist.get(i))){
                            indexOf = i;
                            break;
                        }
                    }
                }

                // The last argument tells filterDate which picker confirmed. Only 1, the tumour
                // picker, clears the type and plan texts.
                setChosse(tvSex,"选择性别",sexlist,indexOf,0);
                break;

            case  R.id.tv_lz:
            case R.id.ll2:
                hide();
                selectValue = tvLz.getText().toString().trim();//初始选定值
                indexOf = 0;//在列表里匹配选定值的下标
                if(!selectValue.equals("")){
                    for (int i = 0; i < lzList.size(); i++) {
                        if(selectValue.equals(lzList.get(i))){
                            indexOf = i;
                            break;
                        }
                    }
                }

                // Before the options load, lzList is empty and the click does nothing.
                if (optionBeanList.size() > 0)
                    setChosse(tvLz,"选择瘤种",lzList,indexOf,1);
                break;

            case  R.id.tv_type:
            case R.id.ll3:
                hide();
                // Type and plan can only be chosen after the options have loaded.
                if (optionBeanList.size() > 0){
                    selectValue = tvType.getText().toString().trim();//初始选定值
                    indexOf = 0;//在列表里匹配选定值的下标
                    if(!selectValue.equals("")){
                        for (int i = 0; i < typeList.size(); i++) {
                            if(selectValue.equals(typeList.get(i))){
                                indexOf = i;
                                break;
                            }
                        }
                    }

                    setChosse(tvType,"选择患者类型",typeList,indexOf,2);
                }

                break;

            case  R.id.tv_cure:
            case R.id.ll4:
                hide();
                if (optionBeanList.size() > 0){
                    selectValue = tvCure.getText().toString().trim();//初始选定值
                    indexOf = 0;//在列表里匹配选定值的下标
                    if(!selectValue.equals("")){
                        for (int i = 0; i < planList.size(); i++) {
                            if(selectValue.equals(planList.get(i))){
                                indexOf = i;
                                break;
                            }
                        }
                    }
                    setChosse(tvCure,"选择治疗方案",planList,indexOf,3);
                }

                break;

            default:break;
        }
    }

    /**
     * Checks the fields in screen order. The first failure shows a toast and stops, before any
     * network work.
     */
    private void jiaoyanData() {
        if (editName.getText().toString().trim().equals("")){
            Toast.makeText(context, "请输入患者姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tvSex.getText().toString().trim().equals("")){
            Toast.makeText(context, "请选择患者性别", Toast.LENGTH_SHORT).show();
            return;
        }
        if (editAge.getText().toString().trim().equals("")){
            Toast.makeText(context, "请输入患者年龄", Toast.LENGTH_SHORT).show();
            return;
        }
        // Age must be an integer from 1 to 120. For example, "0" and "121" are both rejected.
        if (Integer.parseInt(editAge.getText().toString().trim()) > 120
                || Integer.parseInt(editAge.getText().toString().trim()) <= 0){
            Toast.makeText(context, "请输入正确的患者年龄", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tvLz.getText().toString().trim().equals("")){
            Toast.makeText(context, "请选择瘤种", Toast.LENGTH_SHORT).show();
            return;
        }
        // Type is required only when the chosen tumour kind has types. Plan is checked whenever
        // this line is reached.
        if (typeList.size()>0&&tvType.getText().toString().trim().equals("")){
            Toast.makeText(context, "请选择患者类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tvCure.getText().toString().trim().equals("")){
            Toast.makeText(context, "请选择治疗方案", Toast.LENGTH_SHORT).show();
            return;
        }

        List<PicBean> list = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            if (!pics.get(i).getFilepath().equals(""))
                list.add(pics.get(i));
        }

        // At least one real picture is required; the placeholder alone does not count.
        if (list.size() == 0){
            Toast.makeText(context, "请上传患者病历图片", Toast.LENGTH_SHORT).show();
            return;
        }

        // Snapshot the values before the worker threads start, because those threads must not read
        // views.
        patname = editName.getText().toString().trim();
        gender = tvSex.getText().toString().trim();
        age = editAge.getText().toString().trim();
        kind = tvLz.getText().toString().trim();
        type = tvType.getText().toString().trim();
        plan = tvCure.getText().toString().trim();

        // Stays open through the existence check, upload and save. It is dismissed by messages -1,
        // -2, 3 and 4 and by failed.
        uploadingDialog.show();

        queryForExistence();
    }

    //判断该患者是否已经存在，如果存在则弹出重复提示，否则继续上传
    private void queryForExistence() {
        new Thread(() -> {
            // Runs on a worker thread. Status 0 means no duplicate, and the chain goes on to
            // getQiniuToken, which starts its own thread.
            CommonBean bean = Conn.isExitPatient(userId,token,acid,patname,gender,age,patid,isEdit);
            if (bean.getStatus() == 0){
                getQiniuToken();
            }else{
                // Any non-zero status sends -2, which closes the upload dialog and shows
                // RepetitionDialog.
                Message msg = new Message();
                msg.what = -2;
                msg.obj = bean.getMsg();
                handler.sendMessage(msg);
            }
        }).start();
    }

    //获取七牛token
    private void getQiniuToken(){

        new Thread(() -> {
            String result = Conn.getQiniuToken2(userId,token);
            // An empty result counts as a network failure and is reported through message -1. A
            // token is passed to the UI thread as message 1.
            if (!result.equals("")) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }else{
                Message msg = new Message();
                msg.what = -1;
                msg.obj = "网络连接中断，请稍后再试";
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void UpLoadIamgeToQiniu(String qiniuToken){
        List<PicBean> list = new ArrayList<>();
        // The loop stops before the placeholder. Entries with a picId, or marked uploaded by
        // success, are skipped, so a retry after a failure sends only the remaining pictures.
        for (int i = 0; i < pics.size()-1; i++) {
            if (pics.get(i).getPicId().equals("")&&pics.get(i).getIsupload() == -1)
                list.add(pics.get(i));
        }
        if (list.size() > 0){
            try {
                QiniuUploadHelper.uploadPicsWithProgress(list,qiniuToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{//没有图片要上传
            // With nothing to upload, the save runs at once instead of waiting for a success
            // callback.
            dataMergence();
        }
    }

    //根据所选瘤种筛选患者类型和治疗方案
    private void filterDate(int type) {
        if (optionBeanList.size() > 0){
            typeList.clear();
            planList.clear();
            // Only a tumour-kind change clears the type and plan, since their lists depend on the
            // tumour kind.
            if (type == 1){//瘤种改变时，清空之前选择的患者类型和治疗方案
                tvType.setText("");
                tvCure.setText("");
            }

            String lz = tvLz.getText().toString().trim();
            if (!"".equals(lz)){
                for (int i = 0; i < optionBeanList.size(); i++) {
                    if(lz.equals(optionBeanList.get(i).getName())){
                        typeList.addAll(optionBeanList.get(i).getTypeList());
                        planList.addAll(optionBeanList.get(i).getPlanList());
                        break;
                    }
                }

                if (typeList.size() > 0){
                    relPattype.setVisibility(View.VISIBLE);
                }else relPattype.setVisibility(View.GONE);

                if (planList.size() > 0){
                    relPatcure.setVisibility(View.VISIBLE);
                }else relPatcure.setVisibility(View.GONE);
            }else{
                relPattype.setVisibility(View.GONE);
                relPatcure.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens a wheel picker over datalist. On confirm it writes the value into tv and calls
     * filterDate with the picker's type code.
     */
    public void setChosse(final TextView tv, String title, List<String> datalist, int indexOf, final int type){

        WheelViewPopu wheelViewPopu = new WheelViewPopu(context,windowHeight,title,indexOf,datalist);
        wheelViewPopu.setConfirmListener(lv -> {
            if(!lastLz.equals(lv)){
                lastLz = lv;
                tv.setText(lv);
                filterDate(type);
            }
        });

        wheelViewPopu.setPopupWindow();
    }

    private final List<String> timeList=new ArrayList<>();
    /**
     * Sends the patient fields as one JSON object, plus an array with id and picname (the Qiniu
     * path set in success) for each real picture. The worker sends 3 on status 0 and 4 otherwise.
     */
    private void dataMergence() {
        JSONObject json = new JSONObject();
        json.put("patname",patname);
        json.put("gender",gender);
        json.put("age",age);
        json.put("kind",kind);
        json.put("type",type);
        json.put("plan",plan);
        JSONArray jaPiclist = new JSONArray();
        for (int i = 0; i < pics.size(); i++) {
            if (!pics.get(i).getFilepath().equals("")){
                JSONObject jo = new JSONObject();
                jo.put("id",pics.get(i).getPicId());
                jo.put("picname",pics.get(i).getQiniuPath());
                jaPiclist.add(jo);
            }
        }

        // The JSON is serialised on the UI thread so the lambda captures final strings instead of
        // reading pics.
        String finalJson = json.toString();
        String finalJaPiclist = jaPiclist.toString();
        new Thread(() -> {
            // Kept in a field so messages 3 and 4 can read the new patid or the error text.
            bean = Conn.savePatInfo(userId,token,acid,patid,finalJson, finalJaPiclist,isEdit);
            if (bean != null){
                if (bean.getStatus() == 0){
                    handler.sendEmptyMessage(3);
                }else handler.sendEmptyMessage(4);
            }
        }).start();
    }

    private CommonBean bean;

    /**
     * Returns true at the first field that differs from patInfo. The picture comparison uses
     * PicBean.equals and depends on order.
     */
    private boolean WhetherEditor() {

        if (!patInfo.getPatientName().equals(editName.getText().toString().trim())){
            return true;
        }

        // Converts the shown sex back to the stored code before comparing: 男 becomes "1", anything
        // else "0".
        String gender = tvSex.getText().toString().trim().equals("男") ? "1" : "0";
        if (!patInfo.getGender().equals(gender)){
            return true;
        }

        if (!patInfo.getPatAge().equals(editAge.getText().toString().trim())){
            return true;
        }

        if (!patInfo.getTumourKind().equals(tvLz.getText().toString().trim())){
            return true;
        }

        if (!patInfo.getPatType().equals(tvType.getText().toString().trim())){
            return true;
        }

        if (!patInfo.getTreatmentPlan().equals(tvCure.getText().toString().trim())){
            return true;
        }

        List<PicBean> list = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            if (!pics.get(i).getFilepath().equals(""))
                list.add(pics.get(i));
        }

        // Any change in the number of real pictures counts as an edit, before pictures are
        // compared one by one.
        if (patInfo.getPicList().size() != list.size())
            return true;
        for (int i = 0; i < list.size(); i++) {
            if (!patInfo.getPicList().get(i).equals(list.get(i)))
                return true;
        }

        return false;
    }

    //隐藏键盘
    private void hide() {
        try {
            // Any exception while hiding the keyboard is ignored, so a picker still opens.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Fills the tumour names, then builds the form now that filterDate has data to work
            // with.
            case 0:
                for (int i = 0; i < optionBeanList.size(); i++) {
                    lzList.add(optionBeanList.get(i).getName());
                }

                initWidget();
                break;

            case 1:
                String token = (String) msg.obj;
                for (int i = 0; i < pics.size(); i++) {
                    // Resets every picture's progress to 0 before uploading, so the grid starts
                    // from an empty bar.
                    pics.get(i).setUpStatus(0);
                }
                adapter.notifyDataSetChanged();
                UpLoadIamgeToQiniu(token);
                break;

            case 3:
                if (uploadingDialog != null)
                    uploadingDialog.dismiss();

                // Edit mode saves and closes. Create mode opens the prescribing screen with
                // request 0, and its OK result then closes this screen as well.
                if (isEdit){//编辑状态
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }else{
                    Intent intent = new Intent(this, PrescribingInformationActivity.class);
                    intent.putStringArrayListExtra("timelist", (ArrayList<String>) timeList);
                    intent.putExtra("patid",bean.getPatid());
                    intent.putExtra("acid",acid);
                    startActivityForResult(intent,0);//填写处方信息
                }
                break;

            case 4:
                if (uploadingDialog != null)
                    uploadingDialog.dismiss();

                // Shows the server's error message from the failed save.
                Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                break;

            case -1:
                if (uploadingDialog != null)
                    uploadingDialog.dismiss();

                String result = (String) msg.obj;
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                break;

            case -2:
                if (uploadingDialog != null)
                    uploadingDialog.dismiss();

                new RepetitionDialog(context,handler).show();
                break;

            // 87 closes without saving, 88 reruns the whole submit, and 105 repeats only the save
            // step.
            case 87:
                finish();
                break;

            case 88:
                jiaoyanData();
                break;

            case 105:
                dataMergence();
                break;
        }
    }


    /**
     * Offers camera or album. Their results come back as requests 66 and 88, and each adds
     * pictures before the placeholder.
     */
    private void ToastPopupWindow() {
        List<String> items = new ArrayList<>();
        items.add("相机拍摄");
        items.add("手机相册");
        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, items, windowHeight);
        popupWindowBottom.setPopupWindowItemOnclick(itemIndex -> {
            switch (itemIndex) {
                case 0:
                    CaptureActivity.startTakePhoto(this, 3, 66);
                    break;
                case 1:
                    Intent toAlbum = new Intent(context, PhotoPickerActivity.class);
                    toAlbum.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(this,userId,null));
                    toAlbum.putExtra("isJump", false);
                    toAlbum.putExtra("isCaseAcFrg", false);
                    toAlbum.putExtra("gid", 0);
                    toAlbum.putExtra("gname", "");
                    startActivityForResult(toAlbum, 88);
                    break;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored, whatever the request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode){
            // An OK result from the prescribing step or requests 7 and 8 is passed to the caller,
            // and this screen closes.
            case 0:
            case 7:
            case 8:
                setResult(RESULT_OK);
                finish();
                break;

            case 2:
                ArrayList<PicBean> attachmentsRemove = (ArrayList<PicBean>) data.getSerializableExtra("removedimgs");
                // Removes the first entry in pics whose file path matches each picture deleted in
                // the viewer.
                if (attachmentsRemove != null && attachmentsRemove.size() > 0) {//有删除的图片
                    for (int i = 0; i < attachmentsRemove.size(); i++) {
                        for (Iterator<PicBean> it = pics.iterator(); it.hasNext();) {
                            PicBean imgUri = it.next();
                            if (attachmentsRemove.get(i).getFilepath().equals(imgUri.getFilepath())) {
                                it.remove();
                                break;
                            }
                        }
                    }
                }
                adapter.setPaths(pics);
                break;

            case 66:
                if (data != null) {
                    String filePath = null;
                    // Only a non-empty capture path is used. A missing or empty extra adds
                    // nothing.
                    if (data != null && data.hasExtra("imgcap.cap.result.path")) {
                        String tmpPath = data.getStringExtra("imgcap.cap.result.path");
                        if (!TextUtils.isEmpty(tmpPath)) {
                            filePath = tmpPath;
                        }
                    }
                    if (filePath != null) {
                        //添加一张上传图片
                        PicBean picBean=new PicBean();
                        picBean.setFilepath(filePath);
                        pics.add(pics.size()-1, picBean);//往倒数第二个位置开始添加数据

                        // The adapter is rebuilt and reattached so the grid shows the new picture.
                        adapter = new GridPicsAdapter(context, pics, mygrid,handler);
                        mygrid.setAdapter(adapter);
                    }
                }
                break;

            case 88:
                ArrayList<String> selected = data.getStringArrayListExtra("selectedImgs");
                // Each selected album path becomes a new PicBean inserted before the placeholder,
                // keeping the order of the selection.
                if (selected != null && selected.size() > 0) {
                    for (int i = 0; i < selected.size(); i++) {
                        PicBean picBean=new PicBean();
                        picBean.setFilepath(selected.get(i));
                        pics.add(pics.size()-1, picBean);//往倒数第二个位置开始添加数据
                    }
                }

                adapter = new GridPicsAdapter(context, pics, mygrid,handler);
                mygrid.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission description dialog is closed before the results are checked.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            // The first denied permission shows the explanation dialog for that request code and
            // stops the scan.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                return;
            }
        }
    }

    @Override
    public void success(int total, int num, String path, String qiniuPath) {//图片上传成功回调函数
        for (int i = 0; i < pics.size(); i++) {
            if (path.equals(pics.get(i).getFilepath())){
                pics.get(i).setIsupload(1);
                pics.get(i).setQiniuPath(qiniuPath);
                break;
            }
        }
        adapter.notifyDataSetChanged();

        if (num==(total-1)){
            dataMergence();
        }
    }

    @Override
    public void failed(int total, int index, String path, String error) {
        if (uploadingDialog != null)
            uploadingDialog.dismiss();

        // Sets the helper's static cancel flag to stop the remaining uploads, and closes the
        // upload dialog.
        QiniuUploadHelper.setCancle(true);
        if (isFirstNotice){
            isFirstNotice = false;
            new UploadFailedDialog(context,handler).show();
        }else{
            isFirstNotice = true;
            Toast.makeText(context, "网络连接中断，请稍后再试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void progress(int total, int num, String path, double percent) {
        for (int i = 0; i < pics.size(); i++) {
            if (path.equals(pics.get(i).getFilepath())){
                pics.get(i).setUpStatus((int) percent);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    //绑定控件并设置点击监听
    private void _initViews_gen() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        if (tvSex != null) {
            tvSex.setOnClickListener(this::onViewClicked);
        }
        img3 = (ImageView) findViewById(R.id.img3);
        tv5 = (TextView) findViewById(R.id.tv5);
        relPattype = (RelativeLayout) findViewById(R.id.rel_pattype);
        llOperate = (LinearLayout) findViewById(R.id.ll_operate);
        if (llOperate != null) {
            llOperate.setOnClickListener(this::onViewClicked);
        }
        editName = (LastInputEditText) findViewById(R.id.edit_name);
        tv6 = (TextView) findViewById(R.id.tv6);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        relPatsex = (RelativeLayout) findViewById(R.id.rel_patsex);
        tv3 = (TextView) findViewById(R.id.tv3);
        relPatage = (RelativeLayout) findViewById(R.id.rel_patage);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvLz = (TextView) findViewById(R.id.tv_lz);
        if (tvLz != null) {
            tvLz.setOnClickListener(this::onViewClicked);
        }
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        if (ll3 != null) {
            ll3.setOnClickListener(this::onViewClicked);
        }
        relPatname = (RelativeLayout) findViewById(R.id.rel_patname);
        img2 = (ImageView) findViewById(R.id.img2);
        tvType = (TextView) findViewById(R.id.tv_type);
        if (tvType != null) {
            tvType.setOnClickListener(this::onViewClicked);
        }
        relPatcure = (RelativeLayout) findViewById(R.id.rel_patcure);
        tvOperate = (TextView) findViewById(R.id.tv_operate);
        img1 = (ImageView) findViewById(R.id.img1);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        if (ll1 != null) {
            ll1.setOnClickListener(this::onViewClicked);
        }
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        if (ll4 != null) {
            ll4.setOnClickListener(this::onViewClicked);
        }
        tv2 = (TextView) findViewById(R.id.tv2);
        relPatlz = (RelativeLayout) findViewById(R.id.rel_patlz);
        tv4 = (TextView) findViewById(R.id.tv4);
        img4 = (ImageView) findViewById(R.id.img4);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        mygrid = (MyGridView) findViewById(R.id.mygrid);
        if (mygrid != null) {
            mygrid.setOnItemClickListener((parent, itemView, position, id) -> onItemClick(position));
        }
        tvCure = (TextView) findViewById(R.id.tv_cure);
        if (tvCure != null) {
            tvCure.setOnClickListener(this::onViewClicked);
        }
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        if (ll2 != null) {
            ll2.setOnClickListener(this::onViewClicked);
        }
        editAge = (LastInputEditText) findViewById(R.id.edit_age);
    }

}
