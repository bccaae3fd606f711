/*
 * Shows one drug's picture, name and indication, lets the user set a quantity, and reports the
 * outcome to the starting screen through result codes. The drugid, drugNum and type extras choose
 * the drug, the starting quantity (1 if absent) and the button mode; initData loads the DrugBean
 * on a worker thread and message 1 fills the views. Adding returns code 1 with the drug, the
 * delete confirmation (message 98) returns code 2 with the id, and leaving with a changed quantity
 * returns code 3 with drugNumber. The instructions link turns the bean into InstructionDrug and
 * CommonNameDrug and routes to a feature path.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.AmountView;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;
import com.solvezo.zhenlipai.common.utils.common.GeneralTipsDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.lang.ref.WeakReference;

public class DrugDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_back;
    private TextView tv_smbook;
    private TextView tv_add;
    private ImageView img_pic;
    private TextView tv_name, tv_describe;
    private AmountView mAmountView;
    /**
     * This is -1 when the type extra is absent, which matches no case in initWidget, so tv_add
     * keeps its layout state; any value but 1 makes a tap on tv_add open the delete dialog.
     */
    private int operationType = -1;
    private MyHandler myHandler = new MyHandler(this);
    private String drugid;
    private DrugBean bean;
    /**
     * Both start from the drugNum extra; defaultNumber stays fixed so that leaving can tell
     * whether drugNumber changed.
     */
    private int defaultNumber = 1;
    private int drugNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_detail_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        drugid = getIntent().getStringExtra("drugid");
        defaultNumber = getIntent().getIntExtra("drugNum", 1);
        drugNumber = getIntent().getIntExtra("drugNum", 1);
        operationType = getIntent().getIntExtra("type", -1);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        // A value of 0 hides the button, while 1 and 2 show it with different labels; onClick
        // branches on operationType itself, not on the label.
        switch (operationType) {
            case 0:
                tv_add.setVisibility(View.GONE);
                break;
            case 1:
                tv_add.setVisibility(View.VISIBLE);
                tv_add.setText("添加");
                break;
            case 2:
                tv_add.setVisibility(View.VISIBLE);
                tv_add.setText("删除");
                break;
        }
        img_pic = (ImageView) findViewById(R.id.img_pic);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_smbook = (TextView) findViewById(R.id.tv_smbook);
        tv_smbook.setOnClickListener(this);
        mAmountView = (AmountView) findViewById(R.id.mAmountView);
        mAmountView.setAmount(drugNumber);
        // The listener can fire before the detail has loaded, while bean is still null, so
        // drugNumber holds the value and tv_add copies it onto the bean again.
        mAmountView.setOnAmountChangeListener((view, amount) -> {
            drugNumber = amount;
            if (bean != null) {
                bean.setDrugNumber(amount);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            // bean is written on the worker thread; if the call returns null no message is sent,
            // so the views keep their layout content and tv_smbook stays as the layout sets it.
            bean = CasesConn.getDrugdetail(userId, token, drugid);
            if (bean != null) {
                myHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Result code 3 is set only when the quantity changed, for example from a start of
                // 2 to 4 on leaving; moving back to 2 sets nothing.
                if (defaultNumber != drugNumber) {
                    Intent intent = new Intent();
                    intent.putExtra("drugNumber", drugNumber);
                    setResult(3, intent);
                }
                finish();
                break;
            case R.id.tv_add:
                if (operationType == 1) {
                    // Before the detail loads there is no drug to return, so the tap is ignored.
                    if (bean == null) {
                        break;
                    }
                    bean.setDrugNumber(drugNumber);
                    Intent intent = new Intent();
                    intent.putExtra("drug", bean);
                    setResult(1, intent);
                    finish();
                } else {
                    // The dialog is given myHandler; handMsg case 98 completes the delete.
                    new GeneralTipsDialog(context, "确定要删除该药品?", -1, myHandler).show();
                }
                break;
            case R.id.tv_smbook:
                // RelateID fills both the instruction's DrugID and the common name's
                // InstructionID, and DrugType fills the data type of both, each parsed with
                // Integer.parseInt.
                InstructionDrug instructionDrug = new InstructionDrug();
                instructionDrug.setProduceName(bean.getDrugName());
                instructionDrug.setDrugID(Integer.parseInt(bean.getRelateID()));
                instructionDrug.setDataType(Integer.parseInt(bean.getDrugType()));
                instructionDrug.setProduceCompany(String.valueOf(bean.getMsgType()));
                instructionDrug.setProduceCompany(bean.getProduceCompany());
                CommonNameDrug commonNameDrug = new CommonNameDrug();
                commonNameDrug.setCommonNameId(Integer.parseInt(bean.getNameID()));
                commonNameDrug.setCommonName(bean.getDrugName());
                commonNameDrug.setInstructionID(Integer.parseInt(bean.getRelateID()));
                commonNameDrug.setDatatype(Integer.parseInt(bean.getDrugType()));
                commonNameDrug.setCommonFlag(bean.getMsgType());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("commonNameDrug", commonNameDrug);
                bundle.putSerializable("InstructionDrug", instructionDrug);
                intent.putExtras(bundle);
                // Only the extras bundle is passed on; the Intent serves just as a holder for it.
                FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/instruction", intent.getExtras());
                break;
        }
    }

    public void handMsg(Message message) {
        switch (message.what) {
            case 1:
                GlideUtils.display(context, img_pic, bean.getDrugImg());
                tv_name.setText(bean.getDrugName());
                // The instructions link appears only after the bean has loaded, since its click
                // handler reads the bean.
                tv_smbook.setVisibility(View.VISIBLE);
                tv_describe.setText(bean.getDrugIndication());
                break;
            case 98:
                Intent intent = new Intent();
                // Falls back to the id from the starting Intent, so deleting still works before
                // the detail has loaded.
                if (bean != null) {
                    intent.putExtra("drugid", bean.getDrugID());
                } else {
                    intent.putExtra("drugid", drugid);
                }
                setResult(2, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the ll_back path: the result is set before super handles the key and finishes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (defaultNumber != drugNumber) {
                Intent intent = new Intent();
                intent.putExtra("drugNumber", drugNumber);
                setResult(3, intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same weak-reference pattern as in DrugCommonActivity, so messages that arrive after the
     * activity is collected are ignored.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<DrugDetailActivity> mActivity;

        public MyHandler(DrugDetailActivity activity) {
            mActivity = new WeakReference<DrugDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DrugDetailActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }
}
