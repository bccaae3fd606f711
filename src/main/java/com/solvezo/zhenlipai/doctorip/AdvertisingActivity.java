/*
 * Shows an advertisement image taken from the launching intent and runs a doctor enlistment flow
 * over it. initView loads the image, fills the five rank titles, then asks AdvertisementViewModel
 * for the enlistment record by the intent's id; each delivered record is stored in info, and
 * initWidget rebuilds the form dialog around it. The apply button branches on info: no record
 * opens the form, audit status 0 shows a reviewing tip, and any other status opens
 * EnListStatusDialog, whose onReapply callback reopens the form. Submitting validates the form,
 * builds a parameter map and posts it through enRoll; on success the form closes, a custom toast
 * shows and the record is marked as under review.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel;
import com.solvezo.zhenlipai.doctorip.advertisement.DoctorEnlistInfo;
import com.solvezo.zhenlipai.doctorip.dialog.EnListStatusDialog;
import com.solvezo.zhenlipai.doctorip.dialog.EnRollDialogUtils;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.zhy.zhyutil.tools.ZhyTextUtils;
import com.zhy.zhyutil.view.loadview.LoadView;
import com.zhy.zhyutil.view.optionspicker.RegionPopUtils;
import com.zhy.zhyutil.view.recycleview.ZhyRecycleView;
import com.zhy.zhyutil.view.recycleview.adapter.RecycleHolder;
import com.zhy.zhyutil.view.recycleview.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 *  广告页
 */
@AndroidEntryPoint
public class AdvertisingActivity extends Hilt_AdvertisingActivity implements EnListStatusDialog.CloseDialogListener {

    /**
     * Intent extra key whose string value is the image URL loaded into m_image.
     */
    public static final String EXTRA_URL = "url";

    /**
     * Form dialog helper; it stays null until initWidget runs after a record is delivered, which
     * is why the click handlers null-check it.
     */
    private EnRollDialogUtils mBaseDialogUtils;
    private RegionPopUtils mRegionPopUtils;
    /**
     * Rank titles shown in the form's list and sent as title_name; getData fills them once from
     * initView.
     */
    private final List<String> mRankList = new ArrayList<>();
    /**
     * Index into mRankList of the selected title, shared by the list adapter, setData and the
     * submit handler; it defaults to 0, so an untouched form sends the first title.
     */
    private int mRankPosition = 0;   // 职级
    private AdvertisementViewModel mViewModel;
    /**
     * Enlistment id from the intent, or -1 when the extra is absent; it is passed unchanged to
     * getEnlistInfo.
     */
    private int enListId;
    /**
     * Whether this is null, and its audit status, decide what the apply button does and whether
     * submit sends doctor_enlist_id.
     */
    private DoctorEnlistInfo info = null;  //入驻资料

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_advertising;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ImageView mImage = findViewById(R.id.m_image);
        LoadView mLoadView = findViewById(R.id.m_load_view);
        View mApply = findViewById(R.id.m_apply);
        if (null != mApply) mApply.setOnClickListener(this::onViewClicked);
        enListId = getIntent().getIntExtra("enListId", -1);
        String url = getIntent().getStringExtra(EXTRA_URL);
        Glide.with(this).load(url).into(mImage);
        mRegionPopUtils = new RegionPopUtils(mActivity);
        // The rank titles must be in place before any dialog binds the list or setData looks up
        // the record's level.
        getData();
        mViewModel = new ViewModelProvider(this).get(AdvertisementViewModel.class);
        // Each emitted record replaces info and rebuilds the form dialog, so the dialog reads the
        // latest record when it fills its fields.
        mViewModel.getEnrollInfo().observe(this, info -> {
            this.info = info;
            initWidget();
        });
        // The result of this request comes back through the observer registered above.
        mViewModel.getEnlistInfo(enListId);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Every call replaces any previous dialog helper; convert wires the form's listeners and
        // setData prefills the fields from info.
        mBaseDialogUtils = new EnRollDialogUtils(mActivity, R.layout.dialog_docip_apply) {
            @Override
            protected boolean convert(Holder holder) {
                holder.getView(R.id.m_click).setOnClickListener(v -> {
                });
                // Binds the rank list, or refreshes it, each time convert runs.
                showRankList((ZhyRecycleView) holder.getView(R.id.m_list_rank));
                // 城市
                holder.getView(R.id.m_province).setOnClickListener(v ->
                        mRegionPopUtils.showDialog(2, (province, city, area) -> {
                            // One pick writes both province and city, so the pair always comes
                            // from the same selection; the area argument is ignored.
                            holder.setText(R.id.m_province, province);
                            holder.setText(R.id.m_city, city);
                        }));
                // The city view opens the same two-level picker as the province view.
                holder.getView(R.id.m_city).setOnClickListener(v ->
                        mRegionPopUtils.showDialog(2, (province, city, area) -> {
                            holder.setText(R.id.m_province, province);
                            holder.setText(R.id.m_city, city);
                        }));
                // Values are read back from the dialog's views at submit time, so prefilled values
                // from setData and picker results are what gets sent.
                holder.getView(R.id.m_submit).setOnClickListener(v -> {
                    String name = ((TextView) holder.getView(R.id.m_name)).getText().toString();
                    String phone = ((TextView) holder.getView(R.id.m_phone)).getText().toString();
                    String hospital = ((TextView) holder.getView(R.id.m_hospital)).getText().toString();
                    String section = ((TextView) holder.getView(R.id.m_section)).getText().toString();
                    String province = ((TextView) holder.getView(R.id.m_province)).getText().toString();
                    String city = ((TextView) holder.getView(R.id.m_city)).getText().toString();

                    // 验证
                    ZhyTextUtils mZhyTextUtils = new ZhyTextUtils(mActivity);
                    // Checks stop at the first field for which isRight returns true on emptiness,
                    // in the order name, phone, hospital, department, province, city; only
                    // emptiness is tested, not format.
                    if (mZhyTextUtils.isRight(TextUtils.isEmpty(name), "姓名不能为空")) return;
                    if (mZhyTextUtils.isRight(TextUtils.isEmpty(phone), "手机不能为空")) return;
                    if (mZhyTextUtils.isRight(TextUtils.isEmpty(hospital), "医院不能为空")) return;
                    if (mZhyTextUtils.isRight(TextUtils.isEmpty(section), "科室不能为空")) return;
                    if (mZhyTextUtils.isRight(TextUtils.isEmpty(province), "省不能为空")) return;
                    if (mZhyTextUtils.isRight(TextUtils.isEmpty(city), "市不能为空")) return;
                    HashMap<String,String> params=new HashMap<>();
                    // doctor_enlist_id is added only when a record exists with audit status 2;
                    // with any other status, or no record, the request carries no record id.
                    if (info!=null){
                        if (info.getAuditStatus()== 2){
                            params.put("doctor_enlist_id",info.getId()+"");
                        }
                    }
                    // The remaining fields are fixed values sent with every application, including
                    // empty strings for both image lists.
                    params.put("doctor_type","医生");
                    params.put("hospital_name",hospital);
                    params.put("province_name",province);
                    params.put("city_name",city);
                    // mRankPosition always indexes one of the five titles, since it is only set
                    // from list positions or a matched level.
                    params.put("title_name",mRankList.get(mRankPosition));
                    params.put("user_mobile",phone);
                    params.put("user_real_name",name);
                    params.put("department_name",section);
                    params.put("army_hospital","0");
                    params.put("physician_qualification_imgs","");
                    params.put("worked_imgs","");
                    params.put("doctor_enlist_type_id","1");
                    params.put("specialization_field","其他");
                    // Loading and results are shown on the dialog's own LoadView.
                    enRoll((LoadView) holder.getView(R.id.m_load_view),params);
                });
                return true;
            }

            @Override
            protected void setData(Holder holder) {
                // Without a record the fields keep whatever the layout or earlier input holds.
                if (info!=null){
                    holder.setText(R.id.m_name, info.getUserName());
                    holder.setText(R.id.m_phone, info.getUserMobile());
                    holder.setText(R.id.m_hospital,  info.getHospital());
                    holder.setText(R.id.m_section, info.getDepart());
                    holder.setText(R.id.m_province, info.getProvince());
                    holder.setText(R.id.m_city, info.getCity());
                    // Preselects the rank whose title equals the record's level; with no match
                    // mRankPosition keeps its previous value, for example 0 on first load.
                    String level = info.getLevel();
                    for (int i = 0; i < mRankList.size(); i++) {
                        if (level.equals(mRankList.get(i))) {
                            mRankPosition = i;
                            break;
                        }
                    }
                }
            }
        };
    }

    private void getData() {
        mRankList.add("住院医师");
        mRankList.add("主治医师");
        mRankList.add("副主任医师");
        mRankList.add("主任医师");
        mRankList.add("其他");
    }

    /**
     * Example: a record with audit status 0 gives only the reviewing tip, while status 2 passes
     * the record to EnListStatusDialog under the key enlist_info.
     */
    public void onViewClicked(View v) {
        if (info!=null){
            if (info.getAuditStatus()==0){
                Toast.makeText(context, R.string.docip_reg_reviewing_tip, Toast.LENGTH_SHORT).show();
            }else {
                Bundle bundle=new Bundle();
                bundle.putParcelable("enlist_info",info);
                EnListStatusDialog dialog=new EnListStatusDialog();
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(),"tag");
            }
        }else {
            // No record yet, so the blank form opens, provided the dialog has been built.
            if (null != mBaseDialogUtils) mBaseDialogUtils.show();
        }
    }

    private void showRankList(ZhyRecycleView zhyRecycleView) {
        // convert can run more than once for the same list, so an existing adapter is only
        // refreshed to redraw the selection icons.
        RecyclerView.Adapter adapter = zhyRecycleView.getAdapter();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
            return;
        }
        zhyRecycleView.setAdapter(new RecyclerBaseAdapter<String>(mActivity, zhyRecycleView, mRankList, R.layout.item_docip_rank_list) {
            @Override
            public void convert(RecycleHolder holder, String s, int position) {
                holder.setText(R.id.m_text, s);
                ((ImageView) holder.getView(R.id.m_sel_image)).setImageResource(mRankPosition == position ? R.mipmap.docip_rank_sel : R.mipmap.docip_rank_no);
            }

            @Override
            protected void OnItemClick(RecycleHolder holder, String s, int position) {

                // Tapping the selected row does nothing; another row moves the selection and
                // redraws every row so the old icon switches back to unselected.
                if (mRankPosition == position) return;
                mRankPosition = position;
                notifyDataSetChanged();
            }
        });
    }


    private void submit(LoadView loadView, String name, String phone, String hospital, String section, String province, String city) {
        loadView.showLoadingView();
        VideoManagerRemoteDataSource.doctor_reg(this, name, phone, hospital, mRankList.get(mRankPosition), section, province, city, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int code, String message, String methodName) {
                Log.e("haha", "onNetworkError::" + code);
                loadView.showContentView();
            }

            @Override
            public void onStatusError(int code, String errorMessage) {
                Log.e("haha", "onStatusError::" + code);
                loadView.showContentView();
                if (code == 0) return;
                toast(errorMessage);
            }

            @Override
            public void onServiceSuccess(Object object) {
                loadView.showContentView();
                mBaseDialogUtils.dismiss();
                toast();
            }
        });
    }
    /**
     * Shows loading on the dialog's LoadView, then posts params through doctor_Enroll; every
     * callback restores the content view so the form is usable again.
     */
    private void enRoll(LoadView loadView,HashMap<String ,String> params){
        loadView.showLoadingView();
        VideoManagerRemoteDataSource.doctor_Enroll(this,params ,new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int code, String message, String methodName) {
                Log.e("haha", "onNetworkError::" + code);
                loadView.showContentView();
            }

            @Override
            public void onStatusError(int code, String errorMessage) {
                Log.e("haha", "onStatusError::" + code);
                loadView.showContentView();
                // A status error with code 0 shows no message; other codes toast the server's
                // message, and the form stays open for another try.
                if (code == 0) return;
                toast(errorMessage);
            }

            @Override
            public void onServiceSuccess(Object object) {
                loadView.showContentView();
                // Only success closes the form before showing the confirmation toast.
                mBaseDialogUtils.dismiss();
                toast();
            }
        });
    }
    public void toast() {
        // Inflates a custom layout into a long toast placed at the bottom, 100 pixels up.
        View toastRoot = LayoutInflater.from(this).inflate(R.layout.toastal_docip, null);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.show();
        // Marks a loaded record as status 0, so the next apply tap shows the reviewing tip; with
        // info null nothing changes locally.
        if (info != null) info.setAuditStatus(0);
    }

    /**
     * Part of EnListStatusDialog.CloseDialogListener; reopens the form, if it has been built, so
     * the user can apply again.
     */
    @Override
    public void onReapply() {
        //重新申请
        if (null != mBaseDialogUtils) mBaseDialogUtils.show();
    }

    @Override
    public void onDialogDismiss() {
        //弹窗消失，一般不做处理
    }
}
