/*
 * Shows a top image loaded from the url extra and fetches the enlist record for the enListId extra
 * through AdvertisementViewModel. When a record arrives, initWidget rebuilds an application form
 * dialog whose fields are prefilled from it. The apply button picks what to show: the form when
 * there is no record, a reviewing tip for audit status 0, or EnListStatusDialog otherwise, and
 * that dialog can reopen the form through onReapply. Submitting the form checks six fields, builds
 * a parameter map with the chosen title from mRankList, and sends it through enRoll2. On success
 * the dialog closes, a custom toast appears and the local record is marked pending.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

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
import com.solvezo.zhenlipai.R;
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

public class MulitAdvertisingActivity extends Hilt_MulitAdvertisingActivity implements EnListStatusDialog.CloseDialogListener {

    /**
     * Intent extra key for the image URL; initView reads it along with the int extra enListId,
     * which defaults to -1 when absent.
     */
    public static final String EXTRA_URL = "url";
    private EnRollDialogUtils mBaseDialogUtils;
    /**
     * Title options for the dialog's rank list, filled once by getData; mRankPosition indexes into
     * it, so getData must run before any submit reads mRankList.get(mRankPosition).
     */
    private final List<String> mRankList = new ArrayList<>();
    private RegionPopUtils mRegionPopUtils;
    /**
     * Index of the selected title; starts at 0 and is moved by rank-list clicks and by setData
     * when the stored level matches an entry.
     */
    private int mRankPosition = 0;
    private AdvertisementViewModel mViewModel;

    private int enListId;
    /**
     * Latest enlist record from the view model; while it is null, onViewClicked opens the form
     * instead of a status view.
     */
    private DoctorEnlistInfo info=null;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ImageView m_image = (ImageView) findViewById(R.id.m_image);
        LoadView m_load = (LoadView) findViewById(R.id.m_load_view);
        View m_apply = findViewById(R.id.m_apply);
        if (m_apply != null) m_apply.setOnClickListener(this::onViewClicked);
        enListId = getIntent().getIntExtra("enListId", -1);
        String url = getIntent().getStringExtra(EXTRA_URL);
        Glide.with(this).load(url).into(m_image);
        mRegionPopUtils = new RegionPopUtils(mActivity);
        // Fills mRankList before the view model can deliver a record, so setData's level lookup
        // has entries to match.
        getData();
        mViewModel = new ViewModelProvider(this).get(AdvertisementViewModel.class);
        // Each emission replaces info and rebuilds the form dialog through initWidget, so the next
        // opening prefills from the newest record.
        mViewModel.getEnrollInfo().observe(this,enInfo-> {
            info = enInfo;
            initWidget();
        });
        // Starts the fetch; the result arrives through the observer registered just above.
        mViewModel.getEnlistInfo(enListId);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_advertising;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Creates a new dialog helper on every call, replacing any earlier one; convert wires the
        // views and setData prefills them from info.
        mBaseDialogUtils = new EnRollDialogUtils(mActivity, R.layout.dialog_docip_apply) {
            @Override
            protected boolean convert(Holder dialog) {
                dialog.getView(R.id.m_click).setOnClickListener(v -> {
                });
                showRankList((ZhyRecycleView) dialog.getView(R.id.m_list_rank));
                // The province and city fields open the same picker, and either choice writes both
                // fields, so the pair always comes from one pick.
                dialog.getView(R.id.m_province).setOnClickListener(v -> mRegionPopUtils.showDialog(2,
                        (province, city, area) -> {
                            dialog.setText(R.id.m_province, province);
                            dialog.setText(R.id.m_city, city);
                        }
                ));
                dialog.getView(R.id.m_city).setOnClickListener(v -> mRegionPopUtils.showDialog(2,
                        (province, city, area) -> {
                            dialog.setText(R.id.m_province, province);
                            dialog.setText(R.id.m_city, city);
                        }
                ));
                // Returns on the first empty field, handing its message to ZhyTextUtils.isRight,
                // and sends nothing; the request is built only when all six fields are filled.
                dialog.getView(R.id.m_submit).setOnClickListener(v -> {
                    String name = ((TextView) dialog.getView(R.id.m_name)).getText().toString();
                    String phone = ((TextView) dialog.getView(R.id.m_phone)).getText().toString();
                    String hospital = ((TextView) dialog.getView(R.id.m_hospital)).getText().toString();
                    String section = ((TextView) dialog.getView(R.id.m_section)).getText().toString();
                    String province = ((TextView) dialog.getView(R.id.m_province)).getText().toString();
                    String city = ((TextView) dialog.getView(R.id.m_city)).getText().toString();

                    ZhyTextUtils zhyTextUtils = new ZhyTextUtils(mActivity);
                    if (zhyTextUtils.isRight(TextUtils.isEmpty(name), "姓名不能为空")) {
                        return;
                    }
                    if (zhyTextUtils.isRight(TextUtils.isEmpty(phone), "手机不能为空")) {
                        return;
                    }
                    if (zhyTextUtils.isRight(TextUtils.isEmpty(hospital), "医院不能为空")) {
                        return;
                    }
                    if (zhyTextUtils.isRight(TextUtils.isEmpty(section), "科室不能为空")) {
                        return;
                    }

                    if (zhyTextUtils.isRight(TextUtils.isEmpty(province), "省不能为空")) {
                        return;
                    }
                    if (zhyTextUtils.isRight(TextUtils.isEmpty(city), "市不能为空")) {
                        return;
                    }


                    HashMap<String, String> map = new HashMap<>();
                    // audit status 2: re-apply with the existing enlist id
                    if(info!=null&&info.getAuditStatus()== 2){
                        map.put("doctor_enlist_id", ""+info.getId());
                    }
                    // The remaining entries are fixed; only the form fields and the selected title
                    // change per submission. For example, mRankPosition 2 sends the third entry of
                    // mRankList as title_name.
                    map.put("doctor_type", "医生");

                    map.put("hospital_name", hospital);
                    map.put("province_name", province);
                    map.put("city_name", city);
                    map.put("title_name", mRankList.get(mRankPosition));

                    map.put("user_mobile", phone);
                    map.put("user_real_name", name);
                    map.put("department_name", section);
                    map.put("army_hospital", "0");
                    map.put("physician_qualification_imgs", "");
                    map.put("worked_imgs", "");
                    map.put("doctor_enlist_type_id", "1");
                    map.put("specialization_field", "其他");

                    // Goes through enRoll2, which shows the dialog's load view until a callback
                    // arrives.
                    enRoll2((LoadView) dialog.getView(R.id.m_load_view), map);
                });
                return true;
            }

            @Override
            protected void setData(Holder holder) {
                // With no record nothing is prefilled and mRankPosition keeps its current value.
                if(info!=null){
                    holder.setText(R.id.m_name,info.getUserName());
                    holder.setText(R.id.m_phone,info.getUserMobile());
                    holder.setText(R.id.m_hospital,info.getHospital());
                    holder.setText(R.id.m_section,info.getDepart());
                    holder.setText(R.id.m_province,info.getProvince());
                    holder.setText(R.id.m_city,info.getCity());
                    String level=info.getLevel();
                    // Takes the first title equal to the stored level; if none matches, the
                    // previous selection stays.
                    for(int i=0;i<mRankList.size();i++){
                        if(level.equals(mRankList.get(i))){
                            mRankPosition=i;
                            break;
                        }
                    }

                }
            }
        };
    }

    /**
     * Appends five titles; a second call would add them again, so it runs only once, from
     * initView.
     */
    private void getData() {
        mRankList.add("住院医师");
        mRankList.add("主治医师");
        mRankList.add("副主任医师");
        mRankList.add("主任医师");
        mRankList.add("其他");
    }

    /**
     * No record opens the form; audit status 0 only shows the reviewing tip; any other status
     * opens EnListStatusDialog with the record passed as enlist_info.
     */
    public void onViewClicked(View v) {
        if(info!=null){
            // audit status 0: still under review
            if(info.getAuditStatus() == 0){
                Toast.makeText(context,R.string.docip_reg_reviewing_tip,Toast.LENGTH_SHORT).show();
            }
            else {
                Bundle bundle=new Bundle();
                bundle.putParcelable("enlist_info",info);
                EnListStatusDialog dialog=new EnListStatusDialog();
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(),"tag");
            }
        }
        else{
            // The dialog helper is null until initWidget has run, so a click before then does
            // nothing.
            if (mBaseDialogUtils != null) mBaseDialogUtils.show();
        }

    }


    /**
     * Called from convert each time the dialog is built; if the view already has an adapter it is
     * only refreshed, otherwise a new one binds mRankList.
     */
    private void showRankList(ZhyRecycleView view) {
        RecyclerView.Adapter adapter2 = view.getAdapter();
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        } else {
            view.setAdapter(new RecyclerBaseAdapter<String>(mActivity, view, mRankList, R.layout.item_docip_rank_list) {
                @Override
                public void convert(RecycleHolder holder, String item, int position) {
                    // The selection icon is drawn from mRankPosition, so exactly one row shows as
                    // selected.
                    holder.setText(R.id.m_text, item);
                    ((ImageView) holder.getView(R.id.m_sel_image)).setImageResource(mRankPosition == position ? R.mipmap.docip_rank_sel : R.mipmap.docip_rank_no);
                }

                @Override
                protected void OnItemClick(RecycleHolder holder, String item, int position) {
                    // A click on the current row is ignored; otherwise the index moves and all
                    // rows redraw so the old icon clears.
                    if (mRankPosition == position) return;
                    mRankPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Sends the form fields as separate arguments together with the selected title; every callback
     * restores the content view, and success also closes the dialog and shows the custom toast.
     */
    private void submit(LoadView loadView, String name, String phone, String hospital, String section, String province, String city) {
        loadView.showLoadingView();
        VideoManagerRemoteDataSource.doctor_reg(this, name, phone, hospital, mRankList.get(mRankPosition), section, province, city, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int httpCode, String errorMsg, String errorBody) {
                Log.e("haha", "onNetworkError::" + httpCode);
                loadView.showContentView();
            }

            @Override
            public void onStatusError(int statusCode, String errorMsg) {
                Log.e("haha", "onStatusError::" + statusCode);
                loadView.showContentView();
                // Status code 0 restores the view without a toast; any other code shows the server
                // message.
                if (statusCode == 0) return;
                toast(errorMsg);
            }

            @Override
            public void onServiceSuccess(Object result) {
                loadView.showContentView();
                mBaseDialogUtils.dismiss();

                toast();
            }
        });

    }

    /**
     * Same callback handling as enRoll2, but the map goes to doctor_Enroll.
     */
    private void enRoll(LoadView loadView,HashMap<String,String> map){
        loadView.showLoadingView();
        VideoManagerRemoteDataSource.doctor_Enroll(this,map, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int httpCode, String errorMsg, String errorBody) {
                Log.e("haha", "onNetworkError::" + httpCode);
                loadView.showContentView();
            }

            @Override
            public void onStatusError(int statusCode, String errorMsg) {
                Log.e("haha", "onStatusError::" + statusCode);
                loadView.showContentView();
                if (statusCode == 0) return;
                toast(errorMsg);
            }

            @Override
            public void onServiceSuccess(Object result) {
                loadView.showContentView();
                mBaseDialogUtils.dismiss();
                toast();
            }
        });
    }
    /**
     * Error paths leave the dialog open so the user can submit again; success dismisses it and
     * marks the record pending through toast().
     */
    private void enRoll2(LoadView loadView,HashMap<String,String> map){
        loadView.showLoadingView();
        VideoManagerRemoteDataSource.doctor_Enroll2(this,map, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int httpCode, String errorMsg, String errorBody) {
                Log.e("haha", "onNetworkError::" + httpCode);
                loadView.showContentView();
            }

            @Override
            public void onStatusError(int statusCode, String errorMsg) {
                Log.e("haha", "onStatusError::" + statusCode);
                loadView.showContentView();
                if (statusCode == 0) return;
                toast(errorMsg);
            }

            @Override
            public void onServiceSuccess(Object result) {
                loadView.showContentView();
                mBaseDialogUtils.dismiss();
                toast();
            }
        });
    }
    /**
     * Shows the inflated layout as a long toast near the bottom, then sets the local audit status
     * to 0. For example, after a successful re-apply the next apply click finds status 0 and shows
     * the reviewing tip; with no record, info stays null and the form opens again.
     */
    public void toast(){

        View layout = LayoutInflater.from(this).inflate(R.layout.toastal_docip, null);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        if (info != null) {
            info.setAuditStatus(0);
        }

    }

    @Override
    public void onDialogDismiss() {

    }

    /**
     * CloseDialogListener callback; reopens the form if the dialog helper exists, with values from
     * setData.
     */
    @Override
    public void onReapply() {
        if(mBaseDialogUtils!=null){
            mBaseDialogUtils.show();
        }
    }
}
