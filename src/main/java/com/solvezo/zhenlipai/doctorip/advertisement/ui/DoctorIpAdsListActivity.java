/*
 * Lists recruitment ads, reloading them on every resume, and routes a tap to the right next
 * screen. A tap stores its position in clickPostion and sets the static type fields on
 * VideoServiceUserInfoInterceptor. Type 1 opens the buy page directly. Any other type asks
 * AdvertisementViewModel for a read number. When that number arrives, the ad at the stored
 * position opens in DoctorIpAdDetailActivity, along with its URL and the current user.
 */
package com.solvezo.zhenlipai.doctorip.advertisement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.AdvertisingActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;

import java.util.ArrayList;
import java.util.List;

public class DoctorIpAdsListActivity extends Hilt_DoctorIpAdsListActivity {

    private List<AdvertisementResp> adsList;
    private AdsAdapter mAdapter;
    private AdvertisementViewModel mViewModel;
    private ActivityResultLauncher<Intent> mSignUpLauncher;
    /**
     * Written by the item-click handler and read later by the read-number observer. It links a tap
     * to the asynchronous reply. It starts at 0.
     */
    private int clickPostion;
    private UserDetailViewModel mUserDetailViewModel;
    
    @Override
    protected int getLayoutRes() {
        return R.layout.ads_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserDetailViewModel = new ViewModelProvider(this).get(UserDetailViewModel.class);
        // The observer does nothing itself. It keeps the user-detail LiveData observed, and the
        // read-number handler later reads its latest value.
        mUserDetailViewModel.getUserDetail().observe(this,user ->{
        });
        adsList = new ArrayList<>();
        mAdapter = new AdsAdapter(adsList);
        // The lambda parameter shadows the field, so this.clickPostion is needed to store it.
        // Positions outside the list are ignored.
        mAdapter.setOnRecyclerViewItemClickListener(clickPostion ->{
            if (clickPostion>=0 && clickPostion<adsList.size()) {
                this.clickPostion = clickPostion;
                AdvertisementResp resp = adsList.get(clickPostion);
                // Both static fields are set before routing, so anything that reads them
                // afterwards sees the tapped ad's type.
                VideoServiceUserInfoInterceptor.sEnlistTypeId = resp.getDoctorEnlistTypeId();
                VideoServiceUserInfoInterceptor.sCompanyID = resp.getDoctorEnlistTypeId();
                switch (resp.getDoctorEnlistTypeId()){
                    case 1:{
                        Intent buyIntent = new Intent(context, AdvertisingActivity.class);
                        buyIntent.putExtra("enListId", resp.getDoctorEnlistTypeId());
                        buyIntent.putExtra("url", "http://1500007806.vod2.myqcloud.com/6c9b697dvodcq1500007806/0844f00c387702295342294040/AOd7OcYI8N0A.jpeg");
                        mSignUpLauncher.launch(buyIntent);
                    }
                    break;
                    default:{
                        // The reply arrives through getReadNumber, whose observer below opens the
                        // detail screen.
                        mViewModel.setEnlistNumber(resp.getDoctorEnlistTypeId());
                    }
                    break;
                }
            }
        });
        View view = findViewById(R.id.docip_common_title_back_icon);
        if (view != null) {
            view.setOnClickListener(v -> {
                finish();
            });
        }
        setTitle("医生招募");
        RecyclerView adsView = findViewById(R.id.docip_ads_list);
        adsView.setLayoutManager(new LinearLayoutManager(this));
        adsView.setAdapter(mAdapter);
        // The click lambda above reads mViewModel only at tap time, so assigning it here is early
        // enough.
        mViewModel = new ViewModelProvider(this).get(AdvertisementViewModel.class);
        mSignUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->{
        });
        mViewModel.getAdsResp().observe(this,advertisementResps ->{
            if(advertisementResps!=null){
                // The list object is shared with the adapter, so it is refilled in place rather
                // than replaced. A null result keeps the old items.
                adsList.clear();
                adsList.addAll(advertisementResps);
                mAdapter.notifyDataSetChanged();
            }
        });
        mViewModel.getReadNumber().observe(this,readNumber ->{
            if(readNumber!=null){
                if (adsList!=null && !adsList.isEmpty()) {
                    if (clickPostion>=0 && clickPostion<adsList.size()) {
                        Intent intent = new Intent(DoctorIpAdsListActivity.this,DoctorIpAdDetailActivity.class);
                        AdvertisementResp resp = adsList.get(clickPostion);
                        intent.putExtra("title",resp.getTitle());
                        intent.putExtra("enListId",resp.getDoctorEnlistTypeId());
                        intent.putExtra("dip_ad_info", resp);
                        String jumpUrl = resp.getJumpUrl();
                        if (jumpUrl != null) {
                            jumpUrl = jumpUrl.trim();
                            // A nonzero number is added as a query parameter, so "a?x=1" with read
                            // number 5 becomes "a?x=1&read_number=5". A zero leaves the URL
                            // unchanged.
                            if (readNumber != 0) {
                                intent.putExtra("jumpUrl", jumpUrl + "&read_number=" + readNumber);
                            } else {
                                intent.putExtra("jumpUrl", jumpUrl);
                            }
                        }
                        try {
                            User user = mUserDetailViewModel.getUserDetail().getValue();
                            if (user!=null) {
                                intent.putExtra("user", user);
                            }
                        } catch (Exception e) {}
                        mSignUpLauncher.launch(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from the detail or
        // sign-up screens.
        mViewModel.getAdsList(this);
    }

    /**
     * Binds each ad's title and image. When the image URL is empty, Glide is not called at all.
     */
    private static class AdsAdapter extends BaseRecyclerViewAdapter<AdvertisementResp> {

        public AdsAdapter( List<AdvertisementResp> data) {
            super(data);
        }

        @Override
        protected int getViewLayout(int viewType) {
            return R.layout.item_single_ads;
        }

        @Override
        protected void setBindViewHolder(BaseRecyclerViewHolder holder, AdvertisementResp bean) {
            holder.setText(R.id.title,bean.getTitle());
            ImageView imgView = (ImageView) holder.getView(R.id.image);
            if (imgView != null) {
                final String url = bean.getImage();
                if (!TextUtils.isEmpty(url)) {
                    GlideUtils.showImage(imgView, url, R.drawable.default_zz_title);
                }
            }
        }
    }
}
