/*
 * Shows one drug's details and lets the user pick its usage, dosage and frequency, then hands the
 * drug back to the caller as the "drugBean" result. onCreate starts two background threads. One
 * loads the pick lists into useofetn. The other loads the drug into bean and posts message 1 so
 * processHandlerMessage can fill the screen. The "type" extra decides which buttons show and what
 * the operate button does, and in edit mode the "drug" extra supplies the earlier choices. Picker
 * taps open a bottom popup whose choices come back as messages 5 and 6, and useType records which
 * of the three fields they write to.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.UseBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.util.Conn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.AmountView;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.AffrimDeleteDialog;
import com.solvezo.zhenlipai.common.utils.common.MsPopupWindowBottom;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class DurgDescribeActivity extends BaseActivity {

    /**
     * Background threads in this class report through this handler rather than touching views
     * themselves.
     */
    Handler handler = new WeakHandler(this);
    ImageView img2;
    ImageView img;
    RoundImageView cornerImage;
    TextView durgName;
    TextView durgPrice;
    TextView tvUsage;
    RelativeLayout relUsage;
    TextView tvDosage;
    ImageView img1;
    RelativeLayout relDosage;
    TextView tvFrequency;
    RelativeLayout relFrequency;
    AmountView mAmountView;
    RelativeLayout relTitle;
    LinearLayout llBack;
    TextView tvOperate;
    LinearLayout llOperate;
    TextView tvSave;
    TextView durgDescribe;
    /**
     * drugBean is the caller's copy, read only for edit mode's earlier choices; bean is the fresh
     * copy fetched by productid, and it is the one edited and returned.
     */
    private DrugBean drugBean,bean;
    /**
     * Follows the AmountView count; starts at 1 and is overwritten in edit mode by the count
     * stored in drugBean.
     */
    private int defalutNumber = 1;
    /**
     * Option lists for usage, dosage and frequency; null until getUseInfo's thread returns, and
     * the pickers ignore taps while it is null.
     */
    private UseBean useofetn;
    //0 仅查看  1 添加  2 编辑/删除
    private int type = 0;
    private String productid = "";
    /**
     * Which field the open picker writes: 0 usage, 1 dosage, 2 frequency. It is set on each picker
     * tap before the popup opens, so messages 5 and 6 land in the field last tapped.
     */
    private int useType = 0;
    private MsPopupWindowBottom popupWindowBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durg_describe_activity);
        // Views must be bound before initWidget uses them, and initInstance must read the extras
        // before initWidget branches on type and initData fetches by productid.
        _initViews_gen();
        initInstance();
        getUseInfo();
        initWidget();
        initData();
    }

    /**
     * Fetches the option lists off the main thread; nothing is posted when it finishes, so the
     * lists simply become usable on the next picker tap.
     */
    private void getUseInfo() {
        new Thread(() -> {
            useofetn = Conn.MsDrugUseOften(userId,token);

        }).start();
    }

    /**
     * Reads the mode, the product id used for the fetch, and in edit mode the caller's drug with
     * its previous choices. With no "type" extra the screen is view-only.
     */
    protected void initInstance() {
        super.initInstance();
        type = getIntent().getIntExtra("type", 0);
        productid = getIntent().getStringExtra("productid");
        drugBean = (DrugBean) getIntent().getSerializableExtra("drug");
    }

    protected void initWidget() {
        super.initWidget();
        // View-only hides both buttons; add shows the operate button labelled add; edit shows it
        // labelled delete and also shows save. Any other type leaves the layout's own visibility.
        switch (type) {
            case 0:
                llOperate.setVisibility(View.GONE);
                tvSave.setVisibility(View.GONE);
                tvOperate.setText("");
                break;
            case 1:
                llOperate.setVisibility(View.VISIBLE);
                tvSave.setVisibility(View.GONE);
                tvOperate.setText("添加");
                break;
            case 2:
                llOperate.setVisibility(View.VISIBLE);
                tvSave.setVisibility(View.VISIBLE);
                tvOperate.setText("删除");
                break;
        }

        // The count always goes into defalutNumber but is copied onto bean only once the fetch has
        // produced it, so a change made before loading finishes is not stored on bean.
        mAmountView.setOnAmountChangeListener((view, amount) -> {
            defalutNumber = amount;
            if (bean != null) bean.setSelctedNumber(amount);
        });
        if (type==2) {
            handler.sendEmptyMessage(2);
        }
    }

    protected void initData() {
        super.initData();
        // A null result posts nothing, so the screen stays empty and both save and add leave early
        // because bean is null.
        new Thread(() -> {
            bean = Conn.MsDrugDetail(userId,token,productid);
            if (bean!=null) {
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Message 1 comes from initData, and messages 5 and 6 come from the picker popup.
        switch (msg.what) {
            case 1:
                GlideUtils.display(this.context, cornerImage,bean.getHead_pic());
                durgName.setText(bean.getProduct_title());
                durgPrice.setText(bean.getStore_price());
                durgDescribe.setText(bean.getIndication());
                // Quantity must be a numeric string, or Integer.parseInt throws
                // NumberFormatException; it is given to the counter as the stock figure.
                mAmountView.setGoods_storage(Integer.parseInt(bean.getQuantity()));
                // In edit mode the drug's details come from the fresh fetch, but the count and the
                // three choices are restored from the caller's drugBean, which must then be
                // non-null.
                if (type==2) {
                    defalutNumber = drugBean.getSelctedNumber();
                    mAmountView.setAmount(drugBean.getSelctedNumber());
                    tvUsage.setText(drugBean.getUseway());
                    tvDosage.setText(drugBean.getUseunit());
                    tvFrequency.setText(drugBean.getUserate());
                }
                break;
            // Returns the fetched bean with a "type" extra of 1 and closes; the save and add paths
            // below return the same key without that extra.
            case 99:
                Intent intent = new Intent();
                intent.putExtra("drugBean",bean);
                intent.putExtra("type",1);
                setResult(Activity.RESULT_OK,intent);
                this.finish();
                break;
            case 5:
                // msg.arg1 is the position tapped in the list built from the same array, so it
                // indexes that array. For example, tapping the dosage row sets useType to 1 and
                // shows getUseunit(); choosing position 2 sets tvDosage to getUseunit()[2].
                switch (useType) {
                    case 0:
                        tvUsage.setText(useofetn.getUseway()[msg.arg1]);
                        break;
                    case 1:
                        tvDosage.setText(useofetn.getUseunit()[msg.arg1]);
                        break;
                    case 2:
                        tvFrequency.setText(useofetn.getUserate()[msg.arg1]);
                        break;
                }
                break;
            case 6:
                // The popup's title callback hands over a string, which is written as-is into the
                // field chosen by useType.
                switch (useType) {
                    case 0:
                        tvUsage.setText(msg.obj.toString());
                        break;
                    case 1:
                        tvDosage.setText(msg.obj.toString());
                        break;
                    case 2:
                        tvFrequency.setText(msg.obj.toString());
                        break;
                }
                break;
        }
    }

    /**
     * Copies the options into a list for the popup and turns each popup callback into a handler
     * message, so field updates happen in processHandlerMessage rather than inside the listener.
     */
    private void ToastPopupWindow(String [] itmes,String content) {
        List<String> list=new ArrayList<>();
        for (int i=0;i< itmes.length;i++){
            list.add(itmes[i]);
        }
        int height = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new MsPopupWindowBottom();
        popupWindowBottom.showCommonButtomPoP((AppCompatActivity) context, list,content);
        popupWindowBottom.setPopupWindowItemOnclick(new MsPopupWindowBottom.PopupWindowClickListener() {
            @Override
            public void onClick(int pos) {
                Message message = new Message();
                message.what = 5;
                message.arg1 = pos;
                handler.sendMessage(message);
            }

            @Override
            public void titleClick(String title) {
                Message message = new Message();
                message.what = 6;
                message.obj = title;
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Single click handler for every view wired in _initViews_gen, dispatched by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Nothing happens until the drug has loaded.
                if (bean == null) {
                    break;
                }
                // Stock is checked first, then the three fields in the order usage, dosage,
                // frequency; the first empty one gets a toast and stops the save. Only when all
                // pass is the trimmed text copied onto bean and bean returned with RESULT_OK. Zero
                // or negative stock shows the out-of-stock toast instead.
                if (Integer.parseInt(bean.getQuantity())>0) {
                    if (tvUsage.getText().toString().trim().equals("")){
                        Toast.makeText(this.context, "请选择用法", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (tvDosage.getText().toString().trim().equals("")){
                        Toast.makeText(this.context, "请选择用量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (tvFrequency.getText().toString().trim().equals("")){
                        Toast.makeText(this.context, "请选择频次", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    bean.setUseway(tvUsage.getText().toString().trim());
                    bean.setUseunit(tvDosage.getText().toString().trim());
                    bean.setUserate(tvFrequency.getText().toString().trim());
                    Intent intent = new Intent();
                    intent.putExtra("drugBean",bean);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }else{
                    Toast.makeText(this.context, "该药品库存不足，无法添加", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.rel_usage://用法
                useType=0;
                closeKeyboard();
                // Taps before the option lists arrive do nothing.
                if (useofetn != null) ToastPopupWindow(useofetn.getUseway(),"填写用法");
                break;
            case R.id.rel_dosage://用量
                useType=1;
                closeKeyboard();
                if (useofetn != null) ToastPopupWindow(useofetn.getUseunit(),"填写用量");

                break;
            case R.id.rel_frequency://频次
                useType=2;
                closeKeyboard();
                if (useofetn != null) ToastPopupWindow(useofetn.getUserate(),"填写频次");

                break;
            case R.id.ll_operate:
                // Add mode repeats the save checks and result; edit mode asks for delete
                // confirmation, passing the handler to the dialog; view-only mode does nothing.
                switch (type) {
                    case 1:
                        if (bean == null) {
                            break;
                        }
                        if (Integer.parseInt(bean.getQuantity())>0) {
                            if (tvUsage.getText().toString().trim().equals("")){
                                Toast.makeText(this.context, "请选择用法", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (tvDosage.getText().toString().trim().equals("")){
                                Toast.makeText(this.context, "请选择用量", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (tvFrequency.getText().toString().trim().equals("")){
                                Toast.makeText(this.context, "请选择频次", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            bean.setUseway(tvUsage.getText().toString().trim());
                            bean.setUseunit(tvDosage.getText().toString().trim());
                            bean.setUserate(tvFrequency.getText().toString().trim());
                            Intent intent = new Intent();
                            intent.putExtra("drugBean",bean);
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        }else{
                            Toast.makeText(this.context, "该药品库存不足，无法添加", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        new AffrimDeleteDialog(context,"确定要删除该药品?",-1,handler).show();

                        break;
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard via the decor view's window token before a popup opens; any
     * exception is swallowed so the picker still opens.
     */
    private void closeKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(DurgDescribeActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Binds the layout's views by id and routes clicks of the five tappable ones to onViewClicked;
     * a listener is set only when the view is found, so a layout lacking one of them does not fail
     * here.
     */
    private void _initViews_gen() {
        this.llBack = (LinearLayout)this.findViewById(R.id.ll_back);
        if (this.llBack != null) {
            this.llBack.setOnClickListener(this::onViewClicked);
        }
        this.cornerImage = (RoundImageView)this.findViewById(R.id.cornerImage);
        this.img2 = (ImageView)this.findViewById(R.id.img2);
        this.img = (ImageView)this.findViewById(R.id.img);
        this.tvOperate = (TextView)this.findViewById(R.id.tv_operate);
        this.durgName = (TextView)this.findViewById(R.id.durgName);
        this.durgDescribe = (TextView)this.findViewById(R.id.durgDescribe);
        this.tvUsage = (TextView)this.findViewById(R.id.tv_usage);
        this.llOperate = (LinearLayout)this.findViewById(R.id.ll_operate);
        if (this.llOperate != null) {
            this.llOperate.setOnClickListener(this::onViewClicked);
        }
        this.durgPrice = (TextView)this.findViewById(R.id.durgPrice);
        this.tvFrequency = (TextView)this.findViewById(R.id.tv_frequency);
        this.relFrequency = (RelativeLayout)this.findViewById(R.id.rel_frequency);
        if (this.relFrequency != null) {
            this.relFrequency.setOnClickListener(this::onViewClicked);
        }
        this.mAmountView = (AmountView)this.findViewById(R.id.mAmountView);
        this.relTitle = (RelativeLayout)this.findViewById(R.id.rel_title);
        this.relUsage = (RelativeLayout)this.findViewById(R.id.rel_usage);
        if (this.relUsage != null) {
            this.relUsage.setOnClickListener(this::onViewClicked);
        }
        this.tvSave = (TextView)this.findViewById(R.id.tv_save);
        if (this.tvSave != null) {
            this.tvSave.setOnClickListener(this::onViewClicked);
        }
        this.tvDosage = (TextView)this.findViewById(R.id.tv_dosage);
        this.img1 = (ImageView)this.findViewById(R.id.img1);
        this.relDosage = (RelativeLayout)this.findViewById(R.id.rel_dosage);
        if (this.relDosage != null) {
            this.relDosage.setOnClickListener(this::onViewClicked);
        }
    }


}
