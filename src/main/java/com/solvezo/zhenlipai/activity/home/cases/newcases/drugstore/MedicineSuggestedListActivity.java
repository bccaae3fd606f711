/*
 * Shows the prescription drugs chosen for one patient at one store and lets the user add, change
 * the amount of, or delete them before moving on. Adding goes through DrugCommonActivity (request
 * 1), and tapping a row opens DrugDetailActivity (request 2); the results merge back into the
 * shared lists field in onActivityResult. The row and dialog callbacks, and the submit chain, all
 * send messages through MyHandler to handMsg. Message 99 starts a background submit, and a
 * returned record id then triggers a notice call whose result chooses the success or failure
 * toast. In change mode the commit button only returns the edited list to the caller with result
 * code 1.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.SelectedDrugsAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugStoreBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.GeneralTipsDialog;
import com.solvezo.zhenlipai.common.utils.common.ProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已选药品明细--处方药
 * **/
public class MedicineSuggestedListActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView live_main_back;
    private TextView tv_commit;
    private ExpandFullListView smartlistview;
    private ScrollView scrollview;
    private LinearLayout add;
    private List<DrugBean> lists = new ArrayList<DrugBean>();
    private SelectedDrugsAdapter adapter;
    /**
     * The adapter and the delete dialog get this handler, so row taps and confirmations come back
     * as messages 11, 3 and 95.
     */
    private MyHandler myHandler = new MyHandler(this);
    private String diagnosticText = "";
    private String patid = "";
    private DrugStoreBean store;
    /**
     * Marks that no matching row was found. The delete branch resets it to -1 after every use, so
     * a stale index is never removed twice.
     */
    private int removeIndex = -1;
    /**
     * Set while merging a single added drug, and cleared after each merge so that the next result
     * starts fresh.
     */
    private boolean isRepeat = false;
    private String recordId = "";
    private String storeid = "";
    private String drugset = "";
    private ProgressDialog dia;
    /**
     * When true, the commit button skips submission and returns the edited list to the calling
     * screen.
     */
    private boolean isChange = false;// 用作判断是否是修改处方单列表,用作页面跳转传值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicine_suggested_list_activity);
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Registers this screen in the shared static activity list kept by StringConstant.
        StringConstant.activityList.add(this);
        diagnosticText = getIntent().getStringExtra("text");
        patid = getIntent().getStringExtra("patid");
        store = (DrugStoreBean) getIntent().getSerializableExtra("store");
        // The selected drugs arrive from the caller as the "oldlist" extra, and the adapter is
        // then built on that same list instance.
        lists = (List<DrugBean>) getIntent().getSerializableExtra("oldlist");
        isChange = getIntent().getBooleanExtra("isChange", false);
        adapter = new SelectedDrugsAdapter(context, lists,myHandler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        live_main_back = (ImageView) findViewById(R.id.live_main_back);
        live_main_back.setOnClickListener(this);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        add = (LinearLayout) findViewById(R.id.add);
        add.setOnClickListener(this);
        smartlistview = (ExpandFullListView) findViewById(R.id.smartlistview);
        smartlistview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_main_back:
                finish();
                break;
            case R.id.tv_commit:
                // In change mode the list goes back with result code 1, so the caller receives the
                // edited drugs without a submit.
                if (isChange) {
                    // 修改处方单不需要提交,且需要返回前页
                    Intent intent = new Intent();
                    intent.putExtra("druglist", (Serializable) lists);
                    setResult(1, intent);
                    finish();
                } else if (lists.size() > 0) {
                    Intent intent = new Intent(this,
                            DrugStoreDetailActivity.class);
                    intent.putExtra("text", diagnosticText);
                    intent.putExtra("patid", patid);
                    intent.putExtra("store", store);
                    intent.putExtra("druglist", (Serializable) lists);
                    startActivityForResult(intent, 111);
                } else {
                    Toast.makeText(context, "请选择药品", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.add:
                Intent intent = new Intent(this, DrugCommonActivity.class);
                // The picker gets the store id and the current list, and its results come back
                // under request 1.
                intent.putExtra("storeid", store.getStoreId());
                intent.putExtra("drugList", (Serializable) lists);
                startActivityForResult(intent, 1);
                break;
        }

    }

    /**
     * prescribeSubmit runs off the main thread; an empty record id sends 5 (failure) and anything
     * else sends 4, which starts the notice step.
     */
    private void commit() {
        new Thread(() -> {
            recordId = CasesConn.prescribeSubmit(userId, token, patid,
                    storeid, drugset, diagnosticText);
            if (recordId.equals("")) {
                myHandler.sendEmptyMessage(5);
            } else {
                myHandler.sendEmptyMessage(4);
            }
        }).start();
    }

    public void handMsg(Message msg) {
        switch (msg.what) {
            // Message 99 shows a progress dialog with no dimming and then starts the submit.
            // Messages 5, 6 and 7 each dismiss that dialog, so they are expected only after 99.
            case 99:
                dia = new ProgressDialog(context);
                dia.getWindow().setDimAmount(0);
                dia.show();
                commit();
                break;
            case 4:
                // After a record id comes back, the patient notice is sent on another thread, and
                // its result chooses message 6 or 7.
                sendNotice();
                break;
            case 5:
                dia.dismiss();
                Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                dia.dismiss();
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // Result code 333 tells the calling screen that the prescription was submitted.
                setResult(333, intent);
                finish();
                break;
            case 7:
                dia.dismiss();
                Toast.makeText(context, "提交失败,请检查网络环境后再次提交",
                        Toast.LENGTH_SHORT).show();
                break;
            case 11:
                // The tapped row index is kept in the shared static StringConstant.commonIndex,
                // because the amount change under request 2 / result 3 reads it back to find the
                // row.
                int po = msg.arg1;
                StringConstant.commonIndex = po;
                Intent intent1 = new Intent(context, DrugDetailActivity.class);
                intent1.putExtra("drugid", lists.get(po).getDrugID());
                intent1.putExtra("drugNum", lists.get(po).getDrugNumber());
                intent1.putExtra("type", 2);
                startActivityForResult(intent1, 2);
                break;
            case 3:
                int position = msg.arg1;
                // The row position is passed to the confirm dialog along with this handler.
                new GeneralTipsDialog(context, "确定要删除该药品?", position, myHandler)
                        .show();
                break;
            case 95:
                // Removes the row at arg1 and redraws the list; arg1 has to be a current list
                // index.
                int po1 = msg.arg1;
                lists.remove(po1);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (1 == resultCode) {
                    // 单种商品添加
                    DrugBean drug = (DrugBean) data.getSerializableExtra("drug");
                    // A drug already in the list keeps one row and only gains quantity. For
                    // example, a row holding 2 of a drug plus an added 3 of the same drug becomes
                    // 5.
                    for (int i = 0; i < lists.size(); i++) {
                        if (drug.getDrugID().equals(lists.get(i).getDrugID())) {
                            int num = lists.get(i).getDrugNumber();
                            lists.get(i).setDrugNumber(
                                    num + drug.getDrugNumber());
                            isRepeat = true;
                            break;
                        }
                    }
                    if (isRepeat) {
                        adapter.notifyDataSetChanged();
                    } else {
                        lists.add(drug);
                        adapter.setLists(lists);
                    }
                    isRepeat = false;
                    GotoButtom();
                } else if (2 == resultCode) {
                    // 多用药品
                    List<DrugBean> mList = (List<DrugBean>) data
                            .getSerializableExtra("drugs");
                    // Each picked drug whose id is already in the list is skipped without changing
                    // its amount. Because the list grows inside the loop, repeats within the
                    // picked batch are skipped as well.
                    for (int j = 0; j < mList.size(); j++) {
                        boolean isRep = false;
                        for (int i = 0; i < lists.size(); i++) {
                            if (mList.get(j).getDrugID()
                                    .equals(lists.get(i).getDrugID())) {
                                isRep = true;
                                break;
                            }
                        }
                        if (!isRep) {
                            lists.add(mList.get(j));
                        }
                    }
                    adapter.setLists(lists);
                    GotoButtom();
                }
                break;
            case 2:
                if (2 == resultCode) {
                    // 删除
                    String drugId = data.getStringExtra("drugid");
                    // Only the first row with the returned drug id is removed.
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).getDrugID().equals(drugId)) {
                            removeIndex = i;
                            break;
                        }
                    }
                    if (removeIndex != -1) {
                        lists.remove(removeIndex);
                        adapter.notifyDataSetChanged();
                    }
                    removeIndex = -1;
                    GotoButtom();
                } else if (3 == resultCode) {
                    // 修改
                    int num = data.getIntExtra("drugNumber", 1);
                    // Sets the new amount on the row chosen before DrugDetailActivity opened,
                    // which falls back to 1 when the extra is missing.
                    lists.get(StringConstant.commonIndex).setDrugNumber(num);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 111:
                // A completed submit further down is passed back up with the same 333 code, so
                // both screens close.
                if (333 == resultCode) {
                    Intent intent = new Intent();
                    setResult(333, intent);
                    finish();
                }
                break;
        }

    }

    /**
     * Builds a JSON array with one object per drug, holding its DrugID and DrugNum, and returns
     * "[]" for a null list. An item that throws JSONException is printed and left out.
     */
    private String createJsonarray(List<DrugBean> list) {
        if (list == null) {
            return "[]";
        }
        JSONArray jArray = new JSONArray();

        for (int i = 0; i < list.size(); i++) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("DrugID", list.get(i).getDrugID());
                jsonObj.put("DrugNum", list.get(i).getDrugNumber());
                jArray.put(jsonObj);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return jArray.toString();
    }

    /**
     * Turns a list of strings into a JSON array text, and returns "[]" for a null list.
     */
    private String fromArrayToJsonStr(List<String> list) {
        if (list == null) {
            return "[]";
        }
        JSONArray jArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jArray.put(list.get(i));
        }
        return jArray.toString();
    }

    private void sendNotice() {
        new Thread(() -> {
            // A return value of 0 means success and sends 6; any other value sends 7.
            int isSucc = CasesConn.noticeRecord(recordId, patid);
            if (isSucc == 0) {
                myHandler.sendEmptyMessage(6);
            } else {
                myHandler.sendEmptyMessage(7);
            }
        }).start();
    }

    private void GotoButtom() {
        // Posting the scroll waits until the list change has been laid out, so fullScroll reaches
        // the new bottom.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Holds the activity weakly, so messages that arrive after the activity has been collected are
     * ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MedicineSuggestedListActivity> mActivity;

        public MyHandler(MedicineSuggestedListActivity activity) {
            mActivity = new WeakReference<MedicineSuggestedListActivity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MedicineSuggestedListActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }
}
