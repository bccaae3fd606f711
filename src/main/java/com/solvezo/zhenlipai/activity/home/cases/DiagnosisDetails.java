/*
 * Shows one stored case: its name, a shortened creation time and a swipeable list of its items,
 * with a popup menu to publish or delete the whole case. Loading happens in onResume and is gated
 * by two flags, caseQuery for the header and listQuery for the list. Child activities report back
 * through onActivityResult, which sets those flags so the next onResume reloads. It also sets
 * result 2 for whoever started this screen. A case whose item list comes back empty is removed on
 * the spot: its folder, its record, then the activity finishes.
 */
package com.solvezo.zhenlipai.activity.home.cases;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.excellent.ExcellentCasePublishActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.DiagnosisAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MediaPlayerManage;
import com.solvezo.zhenlipai.common.utils.widget.SlideListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiagnosisDetails extends BaseActivity implements View.OnClickListener {

    private SlideListView diagnosis_lv;
    private CasesBusiness casesBusiness;
    private TextView back_tv, title, case_time_tv;
    private String casesId;
    private LinearLayout case_time_layout;
    private RelativeLayout diagnosis_menu;
    /**
     * Lets one tap on the menu view open the popup and the next tap close it; the dismiss listener
     * resets it when the popup closes any other way.
     */
    private boolean isMenuShow;
    private Cases mCases;
    private List<CasesItemInfo> casesItemInfos = new ArrayList<>();
    /**
     * Both flags start true so the first onResume loads everything. Each is cleared before its
     * query runs, so a query that throws is not retried on every resume, only after a child result
     * sets the flag again.
     */
    private boolean caseQuery = true;
    private boolean listQuery = true;
    private String[] currentItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_detail);
        // initInstance must come first because the queries need casesId and casesBusiness.
        // initWidget must precede initMenu, which anchors the popup to diagnosis_menu.
        initInstance();
        initWidget();
        initMenu();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (caseQuery) {
            caseQuery = false;
            try {
                // Any exception here, including a null case or name, is only printed, leaving the
                // title and time unchanged and mCases possibly null.
                mCases = casesBusiness.queryCase(casesId, 0);
                title.setText(mCases.getName());
                if (!TextUtils.isEmpty(mCases.getCreateDate())) {
                    // Drops the last three characters of the stored creation time, so a
                    // 19-character value is shown as its first 16.
                    case_time_tv.setText(mCases.getCreateDate().substring(0, mCases.getCreateDate().length() - 3));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listQuery) {
            listQuery = false;
            initData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback started from the list when the screen loses focus.
        MediaPlayerManage.stopPlay();
    }

    @Override
    protected void initInstance() {
        casesBusiness = CasesBusinessImpl.getInstance(this);
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and that null then reaches every
        // query and delete below.
        casesId = intent.getStringExtra("casesId");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        diagnosis_lv = (SlideListView) findViewById(R.id.diagnosis_lv);
        diagnosis_lv.setDividerHeight(0);

        back_tv = (TextView) findViewById(R.id.back_tv);
        title = (TextView) findViewById(R.id.title);
        case_time_tv = (TextView) findViewById(R.id.case_time_tv);
        back_tv.setOnClickListener(this);

        diagnosis_menu = (RelativeLayout) findViewById(R.id.diagnosis_menu);
        case_time_layout = (LinearLayout) findViewById(R.id.case_time_layout);
        case_time_layout.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        try {
            casesItemInfos = casesBusiness.queryCasesItemInfo(userId, casesId, 0);
            // A case with no items is treated as dead: its files are removed from whichever folder
            // layout matches its creation time, then the record is deleted and the screen closes
            // with result 2.
            if (casesItemInfos.size() == 0) {
                Cases cases = casesBusiness.queryCase(casesId, 0);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                Date date1 = format.parse(cases.getCreateDate());
                Date date2 = format.parse("2015-11-27 23:50:50");
                // Cases created before this date are stored under the old folder layout
                if (date1.getTime() < date2.getTime()) {
                    FileSDcard.DeleteFolder(FileSDcard.pathInner(this, StringConstant.CASE_OLD(String.valueOf(userId), casesId), ""));
                } else {
                    FileSDcard.DeleteFolder(FileSDcard.pathInner(this, StringConstant.CASE(String.valueOf(userId), casesId), ""));
                }
                casesBusiness.delete(casesId);
                setResult(2);
                finish();
            } else {
                // The adapter receives the list view itself along with the business object and
                // ids, so it can act on rows directly; text taps are handed back here to open the
                // text screen.
                currentItems = getResources().getStringArray(R.array.items);
                DiagnosisAdapter adapter = new DiagnosisAdapter(this, casesItemInfos, currentItems, casesBusiness, casesId, diagnosis_lv, userId);
                adapter.setTextClickListener(casesItemInfo -> {
                    Intent intent = new Intent(this,CaseTxtActivity.class);
                    intent.putExtra("fileTxt",casesItemInfo.getTextFiles());
                    intent.putExtra("caseId", casesId);
                    // Request code 3 is not checked on return; only the result code decides what
                    // gets reloaded.
                    startActivityForResult(intent,3);
                });
                diagnosis_lv.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initMenu() {
        final PopupMenu menu = new PopupMenu(this, diagnosis_menu);
        menu.getMenuInflater().inflate(R.menu.diagnosis_menu, menu.getMenu());
        // The flag is needed because PopupMenu has no query for whether it is showing.
        diagnosis_menu.setOnClickListener(view -> {
            if (!isMenuShow) {
                menu.show();
                isMenuShow = true;
            } else {
                menu.dismiss();
                isMenuShow = false;
            }
        });

        menu.setOnDismissListener(menu1 -> isMenuShow = false);
        menu.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.send) {
                // A stored preference value of 2 diverts to touristRegister instead of opening the
                // publish screen.
                if (spu.loadIntPrefer("isTourist") == 2) {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristRegister(context, 0);
                } else {
                    Intent intent = new Intent(this, ExcellentCasePublishActivity.class);
                    intent.putExtra("caseId", casesId);
                    startActivity(intent);
                }
            } else if (itemId == R.id.delete) {
                // Deletion runs only after the dialog's positive button; the negative button just
                // closes the dialog.
                new AlertDialog.Builder(this).setTitle("确认删除该病例所有信息？").setPositiveButton("确定", (dialog, which) -> {
                    try {
                        Cases cases = casesBusiness.queryCase(casesId, 0);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        Date date1 = format.parse(cases.getCreateDate());
                        Date date2 = format.parse("2015-11-27 23:50:50");
                        if (date1.getTime() < date2.getTime()) {
                            FileSDcard.DeleteFolder(FileSDcard.pathInner(this, StringConstant.CASE_OLD(String.valueOf(userId), casesId), ""));
                        } else {
                            FileSDcard.DeleteFolder(FileSDcard.pathInner(this, StringConstant.CASE(String.valueOf(userId), casesId), ""));
                        }
                        casesBusiness.delete(casesId);
                        // Records the deleted case's creation time under the casesUpdateTime
                        // preference.
                        spu.save("casesUpdateTime",cases.getCreateDate());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // These run even if the deletion above threw, so the caller gets result 2 and
                    // this screen closes regardless.
                    setResult(2);
                    finish();
                }).setNegativeButton("取消", null).show();
            }
            // Returning true marks every menu item click as handled.
            return true;
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_tv) {
            this.finish();
        } else if (id == R.id.case_time_layout) {
            Intent intent = new Intent(this, CreateCourseDiseaseActivity.class);
            // Passes whatever mCases holds, which is null if the header query failed. Request code
            // 2 is not checked on return.
            intent.putExtra("mCases", mCases);
            startActivityForResult(intent, 2);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 reloads only the header; result 3 reloads header and list; result 5 deletes the
        // single returned path first. Each of these also propagates result 2 to the caller.
        if (resultCode == 2) {
            caseQuery = true;
            setResult(2);
        } else if (resultCode == 3) {
            caseQuery = true;
            listQuery = true;
            setResult(2);
        }else if(resultCode == 5){
            // Nothing is reloaded unless a non-empty path comes back.
            if(data != null){
                String path = data.getStringExtra("path");
                if(!TextUtils.isEmpty(path)){
                    try {
                        casesBusiness.deleteFileByPath(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    caseQuery = true;
                    listQuery = true;
                    setResult(2);
                }
            }
        }
        // Checked on the request code and after the result-code branch, so a result 5 for request
        // 5 can trigger both deletions. The list is reloaded only if at least one removed path was
        // returned. A failure on one path is printed and the loop continues with the rest.
        if (requestCode == 5) {
            if(data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("removedimgs");
                if (list != null && list.size() > 0) {
                    for (String path : list) {
                        try {
                            casesBusiness.deleteFileByPath(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    caseQuery = true;
                    listQuery = true;
                    setResult(2);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission explanation dialog is closed whatever the outcome.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            // Only one dialog is shown, however many permissions were denied.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }
}
