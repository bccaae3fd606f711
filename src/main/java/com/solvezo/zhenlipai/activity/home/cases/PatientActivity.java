/*
 * Shows the signed-in user's patient list from the local patient store and lets the user pick a
 * patient, open or create one, merge several into one, or delete one. onCreate reads the intent
 * extras, gets the business singletons, wires the views and builds the popup menu; when isMain is
 * false, initData opens the patient detail screen at once and this list only forwards its result
 * back to the caller. loadData refills the shared patients list, which the adapter also uses, and
 * sends code 1 (rows found) or 0 (no rows) to handler; processHandlerMessage handles those codes
 * and refreshes the adapter. Merge mode is a flag on the adapter: the popup turns it on, row taps
 * check rows, and the confirm text button merges the checked patients.
 */
package com.solvezo.zhenlipai.activity.home.cases;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PatientAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.business.RemindBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.RemindBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者列表
 *
 */
public class PatientActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener {

    private ImageView bt01, bt02;
    private TextView bt02_tv, t_bt01;
    private TextView title;

    private User user;
    private PatientDbBusiness pdb;
    private RemindBusiness remindBusiness;
    private ListView listView;
    private ImageView search_delete;
    private EditText search;
    private TextView mDialogText;
    private SideBar sideBar;
    private TextView isGone;
    private PatientAdapter adapter;
    /**
     * The same list object is given to the adapter, so loadData clears and refills it in place,
     * and delete and merge remove from it; row positions from the ListView index straight into it.
     */
    private final List<Patient> patients = new ArrayList<Patient>();
    private CasesBusiness cdb;
    private DefineProgressDialog dialog;

    private int upload;
    private Patient mPatient;//用于完善当前患者信息
    private boolean isMain = false;//标记当前为找自己病历进入，或主动进入
    /**
     * Starts true so the first onResume loads the list; after that a reload happens only when a
     * request code 2 result sets it again.
     */
    private boolean queryList = true;//onResume中查询患者列表标志

    /**
     * Lets the same top-right button open or close the popup; the dismiss listener clears it when
     * the popup closes by other means.
     */
    private boolean isMenuShow;
    private PopupMenu popupMenu;
    private Menu menu;

    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient);
        // Intent data comes first because initWidget, through lvLongListener, and initData both
        // read isMain; initMenu runs after initWidget because it anchors the popup to the btn2_iv
        // view.
        getIntentData();
        initInstance();
        initWidget();
        initData();
        initMenu();

    }

    public void onResume() {
        super.onResume();
        if (queryList) {
            // Cleared before loading so a later resume, for example after returning from a child
            // screen, does not requery unless onActivityResult asks for it.
            this.queryList = false;
            loadData(null);
        }
    }

    public void onPause() {
        super.onPause();

    }

    @Override
    protected void getIntentData() {
        upload = getIntent().getIntExtra("upload", 0);
        mPatient = getIntent().getParcelableExtra("mPatient");
        isMain = getIntent().getBooleanExtra("isMain", false);
    }

    @Override
    protected void initInstance() {
        user = new User();
        user.setUserID(userId);
        user.setName(userName);
        user.setUsertoken(token);
        pdb = PatientDbBusinessImpl.getInstance(context);
        cdb = CasesBusinessImpl.getInstance(context);
        remindBusiness = RemindBusinessImpl.getInstance(this);
    }

    @Override
    protected void initWidget() {

        //top bar
        bt01 = (ImageView) findViewById(R.id.btn1_iv);
        bt01.setVisibility(View.VISIBLE);
        bt02 = (ImageView) findViewById(R.id.btn2_iv);
        bt02.setImageResource(R.drawable.right_top_menu);
        bt02.setVisibility(View.VISIBLE);
        bt02_tv = (TextView) findViewById(R.id.btn2_tv);
        bt02_tv.setText("确认");
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("患者列表");

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnTouchListener(this);
        adapter = new PatientAdapter(context, patients);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // In merge mode a tap flips the checked flag stored under this row index;
                // otherwise, in isMain mode it opens the detail screen under request 2 so the list
                // reloads afterwards, and in pick mode it returns the tapped patient to the caller
                // and closes.
                Patient patient = patients.get(position);
                if (adapter.isShow()) {
                    boolean isTrue = !adapter.getCheck().get(position);
                    adapter.getCheck().put(position, isTrue);
                    adapter.notifyDataSetChanged();
                } else {
                    if (isMain) {
                        Intent intent = new Intent(PatientActivity.this, PatientInfoActivity.class);
                        intent.putExtra("mPatient", patient);
                        intent.putExtra("isMain", isMain);
                        startActivityForResult(intent, 2);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("patient", patient);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }

            }
        });
        lvLongListener();

        sideBar = (SideBar) findViewById(R.id.sideBar);
        sideBar.setOnTouchListener(this);
        mDialogText = (TextView) findViewById(R.id.mDialogText);
        isGone = (TextView) findViewById(R.id.isGone);

        //搜索框
        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Each text change requeries with the trimmed text, so clearing the box passes an
                // empty string rather than the null used by onResume. search_delete is assigned
                // further down, which works because this callback only runs on later edits.
                String name = search.getText().toString().trim();
                if (name.length() > 0) {
                    search_delete.setVisibility(View.VISIBLE);
                } else {
                    search_delete.setVisibility(View.INVISIBLE);
                }
                loadData(name);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        search_delete = (ImageView) findViewById(R.id.search_delete);

        // Case 2 of processHandlerMessage dismisses this dialog and finishes the screen.
        dialog = new DefineProgressDialog(context);
        dialog.setMessage("关联患者");
        dialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void initData() {
        super.initData();
        // In pick mode the detail screen opens under request 1; an OK result from it is forwarded
        // to this screen's caller and closes this one as well, while a cancel leaves the list
        // showing.
        if (!isMain) {//直接进入患者信息页面,否则就为患者信息列表
            Intent intent = new Intent(context, PatientInfoActivity.class);
            intent.putExtra("mPatient", mPatient);
            startActivityForResult(intent, 1);
        }

    }

    private void initMenu() {
        // The popup is reused, and the menu is cleared before items are added so a repeated call
        // does not duplicate them.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(this, findViewById(R.id.btn2_iv));
        }
        menu = popupMenu.getMenu();
        menu.clear();
        // Ids 0 and 1 match the cases in the click listener below; items inflated from
        // cases_upload_menu fall outside that switch but the click still returns true.
        menu.add(0, 0, 0, "新建患者");
        menu.add(0, 1, 1, "合并患者");
        getMenuInflater().inflate(R.menu.cases_upload_menu, menu);

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {

            @Override
            public void onDismiss(PopupMenu menu) {
                isMenuShow = false;
            }
        });

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // New patient: in isMain mode request 2 reloads the list on return; in pick
                    // mode request 1 forwards the new patient to the caller.
                    case 0:
                        Intent intent = new Intent(context, PatientInfoActivity.class);
                        if (isMain) {
                            intent.putExtra("isMain", isMain);
                            startActivityForResult(intent, 2);
                        } else {
                            startActivityForResult(intent, 1);
                        }
                        break;
                    // Toggles merge mode and swaps the menu icon for the confirm text, which
                    // onClick uses to run the merge.
                    case 1:
                        if (adapter.isShow()) {
                            adapter.setShow(false);
                            adapter.notifyDataSetChanged();
                            bt02.setVisibility(View.VISIBLE);
                            bt02_tv.setVisibility(View.GONE);
                        } else {
                            adapter.setShow(true);
                            adapter.notifyDataSetChanged();
                            bt02.setVisibility(View.GONE);
                            bt02_tv.setVisibility(View.VISIBLE);
                        }
                        break;
                }

                return true;
            }

        });
    }

    /**
     * 长按listView项删除患者
     */
    private void lvLongListener() {
        // Delete by long press is only offered in isMain mode; in pick mode long presses get no
        // handler.
        if (isMain) {
            //长按项，确认后删除患者
            listView
                    .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent,
                                                       View view, final int position, long id) {
                            // The id is read when the long press happens, and the confirm callback
                            // reuses it together with the captured position.
                            final String patientId = patients.get(position)
                                    .getPatientId();
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    PatientActivity.this);

                            // The warning text is set only when the patient has linked cases; if
                            // the query throws, the dialog still shows, without a message.
                            try {
                                List<CasesInfo> casesList = cdb.queryCasesInfos(
                                        userId, patientId, 0, 0);
                                if (casesList.size() > 0) {
                                    builder.setMessage("该患者已有病例关联，确认删除？");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            builder.setTitle("删除患者")
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {

                                                    try {
                                                        // The patient's create date is saved under
                                                        // "patientsUpdateTime" before anything is deleted.
                                                        // The steps then run in order: delete the patient,
                                                        // unlink its cases, delete its reminders, delete its
                                                        // avatar file, and remove the row. An exception
                                                        // skips every later step, including the row removal.
                                                        spu.save("patientsUpdateTime", patients.get(position).getCreateDate());

                                                        pdb.deletePatientFromGuid(patientId);

                                                        //解除病例与患者的关联
                                                        cdb.updatePatientIdToNull(patientId);

                                                        //删除提醒
                                                        remindBusiness.deleteByPatientId(patientId);

                                                        //删除患者头像
                                                        FileSDcard.DeleteFolder(FileSDcard.pathInner(PatientActivity.this, StringConstant.PATIENTMAG(userId + ""), patientId + ".png"));
                                                        // Removes by index, using the position captured at
                                                        // the long press.
                                                        patients.remove(position);
                                                        adapter.notifyDataSetInvalidated();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).setNegativeButton("取消", null)
                                    .show();
                            return true;
                        }
                    });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                // In pick mode the caller gets RESULT_OK with an intent that carries no "patient"
                // extra, the same as the back key.
                if (!isMain) {
                    setResult(RESULT_OK, new Intent());
                }
                finish();
                break;
            case R.id.btn2_iv:
                if (!isMenuShow) {
                    popupMenu.show();
                    isMenuShow = true;
                } else {
                    popupMenu.dismiss();
                    isMenuShow = false;
                }
                break;
            case R.id.btn2_tv:
                List<Patient> pats = new ArrayList<Patient>();
                // Walks indexes 0 up to the check map's size and keeps the checked rows in list
                // order, so the lowest checked row is the one kept. For example, with rows 3 and 5
                // checked, pats is [row 3, row 5] and row 5 is merged into row 3.
                for (int i = 0; i < adapter.getCheck().size(); i++) {
                    if (adapter.getCheck().get(i)) {
                        pats.add(patients.get(i));
                    }
                }
                // With fewer than two rows checked nothing is merged and merge mode simply ends.
                // merge removes the absorbed patients from the patients field, and setMlist then
                // refreshes the adapter with that list.
                if (pats.size() >= 2) {
                    merge(pats);
                    adapter.setMlist(patients);
                }
                adapter.setShow(false);
                adapter.notifyDataSetChanged();
                bt02.setVisibility(View.VISIBLE);
                bt02_tv.setVisibility(View.GONE);
                break;
            case R.id.search_delete:
                search.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        Patient pp = null;
        switch (requestCode) {
            case 1: {
                pp = data.getParcelableExtra("patient");
                Intent intent = new Intent();
                intent.putExtra("patient", pp);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            case 2:
                // onActivityResult runs before onResume, so setting the flag here makes the coming
                // onResume reload the list.
                this.queryList = true;
                return;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Mirrors the back button in the top bar: in pick mode the caller gets RESULT_OK
                // with no patient extra.
                if (!isMain) {
                    setResult(RESULT_OK, new Intent());
                }
                finish();
                return true;
            default:
                break;
        }
        // Only back is consumed; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取患者列表，判断是否为空
     */
    private void loadData(final String key) {
        // Clearing first makes the results replace the old rows. If the query throws, the list
        // stays empty and no message is sent, so the adapter is not told.
        patients.clear();
        try {
            patients.addAll(pdb.getPatients(userId, key));
            if (patients.size() > 0) {
                // The query runs on the calling thread; only the view update goes through the
                // message codes handled in processHandlerMessage.
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Code 0 shows the isGone view for the empty case; code 1 hides it and binds the
                // side bar to the list and to the letter popup text.
                isGone.setVisibility(View.VISIBLE);
                adapter.setMlist(patients);
                adapter.notifyDataSetInvalidated();
                break;
            case 1:
                isGone.setVisibility(View.INVISIBLE);
                adapter.setMlist(patients);
                adapter.notifyDataSetInvalidated();
                sideBar.setListView(listView);
                sideBar.setTextView(mDialogText);
                break;
            case 2:
                dialog.dismiss();
                finish();
                break;
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that reaches the activity closes the keyboard for the search box, but only
        // when some view has focus and is attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ((v != null) && (v.getWindowToken() != null)) {
                SoftInputManage.close(context, search);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            View view = getCurrentFocus();
            if ((view != null) && (view.getWindowToken() != null)) {
                SoftInputManage.close(context, search);
            }
        }
        // Returns false so the list and side bar still handle the touch themselves, for scrolling,
        // clicks and letter jumps, after the keyboard is closed.
        return false;
    }

    /**
     * 合并多个患者，相同患者录入患者信息
     *
     * @param patients 待合并的患者，第一个为保留的患者
     */
    private void merge(List<Patient> patients) {
        // The parameter and this local shadow the fields of the same names; this.patients is the
        // screen's list. The first patient is kept and absorbs the rest.
        Patient mPatient = patients.get(0);
        for (int i = 1; i < patients.size(); i++) {
            Patient patient = patients.get(i);
            // For each field, the kept patient takes the other's value only when its own is null
            // or empty and the other's is not, so earlier patients win. For example, with
            // telephone numbers "", "111" and "222", the result is "111". For the name, "患者"
            // counts as empty too.
            if ((mPatient.getName() == null
                    || "".equals(mPatient.getName())
                    || "患者".equals(mPatient.getName()))
                    && (patient.getName() != null
                    && !"".equals(patient.getName())
                    && !"患者".equals(patient.getName()))) {
                mPatient.setName(patient.getName());
            }
            // -1 is the sex value treated as unset.
            if (mPatient.getSex() == -1
                    && patient.getSex() != -1) {
                mPatient.setSex(patient.getSex());
            }
            if ((mPatient.getBirthday() == null
                    || "".equals(mPatient.getBirthday()))
                    && (patient.getBirthday() != null
                    && !"".equals(patient.getBirthday()))) {
                mPatient.setBirthday(patient.getBirthday());
            }
            if ((mPatient.getWeixin() == null
                    || "".equals(mPatient.getWeixin()))
                    && (patient.getWeixin() != null
                    && !"".equals(patient.getWeixin()))) {
                mPatient.setWeixin(patient.getWeixin());
            }
            if ((mPatient.getQq() == null
                    || "".equals(mPatient.getQq()))
                    && (patient.getQq() != null
                    && !"".equals(patient.getQq()))) {
                mPatient.setQq(patient.getQq());
            }

            if ((mPatient.getTel() == null
                    || "".equals(mPatient.getTel()))
                    && (patient.getTel() != null
                    && !"".equals(patient.getTel()))) {
                mPatient.setTel(patient.getTel());
            }

            if ((mPatient.getEmail() == null
                    || "".equals(mPatient.getEmail()))
                    && (patient.getEmail() != null
                    && !"".equals(patient.getEmail()))) {
                mPatient.setEmail(patient.getEmail());
            }

            if ((mPatient.getAddress() == null
                    || "".equals(mPatient.getAddress()))
                    && (patient.getAddress() != null
                    && !"".equals(patient.getAddress()))) {
                mPatient.setAddress(patient.getAddress());
            }

            if ((mPatient.getNum() == null
                    || "".equals(mPatient.getNum()))
                    && (patient.getNum() != null
                    && !"".equals(patient.getNum()))) {
                mPatient.setNum(patient.getNum());
            }

            if ((mPatient.getOther() == null
                    || "".equals(mPatient.getOther()))
                    && (patient.getOther() != null
                    && !"".equals(patient.getOther()))) {
                mPatient.setOther(patient.getOther());
            }

            if ((mPatient.getDepartment() == null
                    || "".equals(mPatient.getDepartment()))
                    && (patient.getDepartment() != null
                    && !"".equals(patient.getDepartment()))) {
                mPatient.setDepartment(patient.getDepartment());
            }

            if ((mPatient.getHeadImgPath() == null
                    || "".equals(mPatient.getHeadImgPath()))
                    && (patient.getHeadImgPath() != null
                    && !"".equals(patient.getHeadImgPath()))) {
                mPatient.setHeadImgPath(patient.getHeadImgPath());
            }

            // Face codes are combined, not replaced: "a" merged with "b" becomes "a,b", and an
            // empty code on either side adds no comma.
            String faceCode = mPatient.getFaceCode();
            String faceId = patient.getFaceCode();
            if (faceId != null && !"".equals(faceId)) {
                if (faceCode == null || "".equals(faceCode)) {
                    mPatient.setFaceCode(faceId);
                } else {
                    mPatient.setFaceCode(faceCode + "," + faceId);
                }
            }
        }

        try {
            // The kept patient is saved first; if that throws, no cases are moved and nothing is
            // deleted.
            pdb.modifyPatient(mPatient);
            for (int i = 1; i < patients.size(); i++) {
                Patient patient = patients.get(i);
                // Each absorbed patient's cases are pointed at the kept patient's id before that
                // patient and its reminders are deleted. A failure partway leaves the earlier
                // patients already merged.
                List<Cases> cList = cdb.query(userId, patient
                        .getPatientId(), 0);
                for (int j = 0; j < cList.size(); j++) {
                    Cases cases = cList.get(j);
                    cases.setPatientId(mPatient.getPatientId());
                    cdb.updatePatientId(cases.getCaseId(),
                            mPatient.getPatientId());
                }
                pdb.deletePatientFromGuid(patient.getPatientId());
                remindBusiness.deleteByPatientId(patient.getPatientId());
                // Removes by object from the screen's list, not by index, so the rows that remain
                // keep their order.
                this.patients.remove(patient);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
