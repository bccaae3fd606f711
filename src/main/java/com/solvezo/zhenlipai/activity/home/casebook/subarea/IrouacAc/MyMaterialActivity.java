/*
 * Shows the user's submitted materials for an activity in one of two modes, chosen by the isSh
 * extra: a status panel only, or a list fetched from Conn.getYlMaterial on a background thread. A
 * reply with status 0 posts what 1, which copies the materials into the list behind
 * MyMaterialAdapter; any other status posts what 2, which toasts the server message. In list mode
 * the offer button gathers every material with STATUS "2" and opens the upload screen matching the
 * first one, passing all of them on as failist. A RESULT_OK from that screen closes this one only
 * when it was opened with isCaseAcFrg.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter.MyMaterialAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.Material;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.MaterialBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/*
* 我的资料
*
* */
public class MyMaterialActivity extends BaseActivity {
    TextView tvBackhome;
    TextView tvDetName;
    TextView tvDetDes;
    RelativeLayout relTitle;
    TextView tvOffer;
    LinearLayout llShz;
    ExpandFullListView materiallist;
    RelativeLayout llZl;
    LinearLayout llBack;
    Handler handler = new WeakHandler(this);
    /**
     * Defaults to true, so a caller that omits the extra gets the status panel and no fetch.
     */
    private boolean isSh;
    private boolean isCaseAcFrg;
    /**
     * Overwritten in initInstance by the caseid extra, which is null when the caller does not send
     * it; IrouacWarmPromptActivity does not send it for statuses 9 and 10. That value is forwarded
     * as-is.
     */
    private String caseid = "";
    private int gid;
    private String gname;
    private int activityid;
    private String datatype;
    private MyMaterialAdapter myMaterialAdapter;
    /**
     * The same list object is handed to the adapter and then refilled in place on what 1, so it
     * must not be swapped for a new list.
     */
    private List<Material> list = new ArrayList<>();
    private MaterialBean materialBean;
    private LimitBean limitBean;
    private int destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_material);
        _initViews_gen();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Missing extras fall back to true, false, 0, -1 or 1 as given. The string extras become
        // null.
        isSh = getIntent().getBooleanExtra("isSh",true);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination",1);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The status-panel mode never calls getMaterial, so materialBean stays null there and the
        // offer button does nothing.
        if (isSh){
            llShz.setVisibility(View.VISIBLE);
            llZl.setVisibility(View.GONE);
        }else {
            llShz.setVisibility(View.GONE);
            llZl.setVisibility(View.VISIBLE);
            getMaterial();
        }
        myMaterialAdapter = new MyMaterialAdapter(context,list);
        materiallist.setAdapter(myMaterialAdapter);
    }

    private void getMaterial() {
        // The result is stored in materialBean before the message is posted, so the handler's
        // cases 1 and 2 read the reply from that field.
        new Thread(() -> {
            materialBean = Conn.getYlMaterial(userId, token, activityid + "");
            if (materialBean.getStatus() == 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    public void onClick(View v) {
        switch (v.getId()){
            // Both back views return RESULT_OK with no data, whatever mode the screen is in.
            case R.id.ll_back:
            case R.id.tv_backhome:
                MyMaterialActivity.this.setResult(RESULT_OK);
                MyMaterialActivity.this.finish();
                break;
            case R.id.tv_offer:
                // This local list shadows the field and holds only the filetype strings of entries
                // with STATUS "2".
                ArrayList<String> list = new ArrayList<>();
                // Reads materialBean, which is set only after getMaterial has returned, so without
                // list mode and a finished fetch the tap does nothing.
                if (materialBean == null) {
                    break;
                }
                for (int i=0;i<materialBean.getMaterialList().size();i++){
                    if (materialBean.getMaterialList().get(i).getSTATUS().equals("2")){
                        list.add(materialBean.getMaterialList().get(i).getFiletype());
                    }
                }
                // Only the first rejected entry picks the target, tested for 身份证, 资质, 协议 and 银行卡
                // in that order. For example, ["银行卡证明", "协议"] opens the bank OCR screen, and both
                // strings go along in failist. A first entry matching none of the keywords does
                // nothing.
                if (list.size()>0){
                    String str = list.get(0);
                    if (str.contains("身份证")){
                        Intent intent = new Intent(context, IrouacAuth2Activity.class);
                        intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent.putExtra("isFromMaterial",true);
                        intent.putExtra("gid",gid);
                        intent.putExtra("gname",gname);
                        intent.putExtra("caseid",caseid);
                        intent.putExtra("activityid",activityid);
                        intent.putExtra("destination",destination);
                        intent.putExtra("datatype",datatype);
                        intent.putStringArrayListExtra("failist",list);
                        startActivityForResult(intent,0);
                    }else if (str.contains("资质")){
                        Intent intent1 = new Intent(context, IrouacQualificationActivity.class);
                        intent1.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent1.putExtra("isFromMaterial",true);
                        intent1.putExtra("gid",gid);
                        intent1.putExtra("gname",gname);
                        intent1.putExtra("caseid",caseid);
                        intent1.putExtra("activityid",activityid);
                        intent1.putExtra("destination",destination);
                        intent1.putExtra("datatype",datatype);
                        intent1.putStringArrayListExtra("failist",list);
                        startActivityForResult(intent1,0);
                    }else if (str.contains("协议")){
                        Intent intent2 = new Intent(context, IrouacEleSignatureActivity.class);
                        intent2.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent2.putExtra("isFromMaterial",true);
                        intent2.putExtra("gid",gid);
                        intent2.putExtra("gname",gname);
                        intent2.putExtra("caseid",caseid);
                        intent2.putExtra("activityid",activityid);
                        intent2.putExtra("destination",destination);
                        intent2.putExtra("datatype",datatype);
                        intent2.putStringArrayListExtra("failist",list);
                        startActivityForResult(intent2,0);
                    }else if (str.contains("银行卡")){
                        Intent intent6 = new Intent(this, IrouacOcrBank2Activity.class);
                        intent6.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent6.putExtra("isFromMaterial",true);
                        intent6.putExtra("gid",gid);
                        intent6.putExtra("gname",gname);
                        intent6.putExtra("caseid",caseid);
                        intent6.putExtra("activityid",activityid);
                        intent6.putExtra("destination",destination);
                        intent6.putExtra("datatype",datatype);
                        intent6.putStringArrayListExtra("failist",list);
                        startActivityForResult(intent6,0);
                    }
                }
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what){
            // Replaces the adapter's contents with the fetched materials. setList receives the
            // same list object the adapter was built with.
            case 1:
                list.clear();
                list.addAll(materialBean.getMaterialList());
                myMaterialAdapter.setList(list);
                break;
            // Shows the server's message for a nonzero status; the list is left unchanged.
            case 2:
                Toast.makeText(context,materialBean.getMsg(),Toast.LENGTH_SHORT).show();
                break;

        }
    }
    private void checkPermission() {
        new Thread(() -> {
            limitBean = Conn.checkYLPermission(userId,token,activityid+"",datatype);
            if (limitBean !=null){
                handler.sendEmptyMessage(3);
            }else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    case 0:
                    case 7:
                    case 8:
                        if (isCaseAcFrg){
                            setResult(RESULT_OK);
                            MyMaterialActivity.this.finish();
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Binds the views from the layout. Click listeners go on tv_backhome, ll_back and tv_offer,
     * and each is skipped if that view is missing.
     */
    private void _initViews_gen() {
        this.tvDetName = ((TextView) this.findViewById(R.id.tv_det_name));
        this.tvBackhome = ((TextView) this.findViewById(R.id.tv_backhome));
        if (this.tvBackhome != null) {
            this.tvBackhome.setOnClickListener(this::onClick);
        }
        this.tvDetDes = ((TextView) this.findViewById(R.id.tv_det_des));
        this.relTitle = ((RelativeLayout) this.findViewById(R.id.rel_title));
        this.llBack = ((LinearLayout) this.findViewById(R.id.ll_back));
        if (this.llBack != null) {
            this.llBack.setOnClickListener(this::onClick);
        }
        this.llShz = ((LinearLayout) this.findViewById(R.id.ll_shz));
        this.materiallist = ((ExpandFullListView) this.findViewById(R.id.materiallist));
        this.llZl = ((RelativeLayout) this.findViewById(R.id.ll_zl));
        this.tvOffer = ((TextView) this.findViewById(R.id.tv_offer));
        if (this.tvOffer != null) {
            this.tvOffer.setOnClickListener(this::onClick);
        }
    }
}
