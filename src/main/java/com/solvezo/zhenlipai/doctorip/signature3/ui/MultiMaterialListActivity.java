/*
 * Lists the contract items loaded by MaterialListViewModel and routes a tap to the matching next
 * step. onCreate builds the adapter over a shared list, sets the observer that refills that list
 * and registers the result launcher, then asks the view model for the list. Items with project
 * type version 4 open an H5 page through UniformAuth. Every other item opens MultiFillInfoActivity
 * with the item under "fibi", and an OK result from there is passed up and closes this screen.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.authmanager.UniformAuth;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.signature3.DIPConfigRule;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiMaterialListActivity extends Hilt_MultiMaterialListActivity {

    private MaterialListViewModel mViewModel;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<MultiContractItem> mItems;

    private MaterialListAdapter mAdapter;

    private ActivityResultLauncher<Intent> mFillLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_signv3_multi_material_list);

        mItems = new ArrayList<>();
        mAdapter = new MaterialListAdapter(mItems);
        mAdapter.setHasStableIds(true);
        mAdapter.setOnRecyclerViewItemClickListener(position -> {
            // Positions outside the current list, such as negative values, are ignored.
            if (position < 0 || position >= mItems.size()) return;
            MultiContractItem item = mItems.get(position);
            //签署v4合同
            if (item.getProjectTypeVersion() == 4) {
                DIPConfigRule configRule = item.getConfigRule();
                // The host defaults to the UniformAuth pre-release URL, with a fixed fallback when
                // that is empty. The rule's domain and my-info path replace both host and page
                // only when both are non-empty after trimming, so a domain of spaces keeps the
                // defaults.
                String hostUrl = UniformAuth.UNIFORM_H5_PRE_RELEASE_URL;
                if (TextUtils.isEmpty(UniformAuth.UNIFORM_H5_PRE_RELEASE_URL)) {
                    hostUrl = "https://dynamic-h5.example";
                }

                String pageUrl = "/#/pages/mine/mine";
                if (configRule != null) {
                    String uniformAuthDomain = configRule.getUniformAuthDomain();
                    String uniformAuthMyInfo = configRule.getUniformAuthMyInfo();
                    if (!TextUtils.isEmpty(uniformAuthDomain) && !TextUtils.isEmpty(uniformAuthMyInfo)) {
                        uniformAuthDomain = uniformAuthDomain.trim();
                        uniformAuthMyInfo = uniformAuthMyInfo.trim();
                        if (!TextUtils.isEmpty(uniformAuthDomain) && !TextUtils.isEmpty(uniformAuthMyInfo)) {
                            hostUrl = uniformAuthDomain;
                            pageUrl = uniformAuthMyInfo;
                        }

                    }

                }
                String url = hostUrl + pageUrl;
                if (!TextUtils.isEmpty(url)) {
                    Map<String, String> params = new HashMap<>();
                    // The page receives the item's doctor enlist type id and "app_noback" as
                    // params, along with the app type and the current user id, token and name.
                    params.put("doctor_enlist_type_id", String.valueOf(item.getDoctorEnlistTypeId()));
                    params.put("app_noback", "true");
                    UniformAuth.startUniformAuthPage(this, VideoServiceUserInfoInterceptor.sAppType, "yk", "13.6",
                            String.valueOf(userId), token, userName, url, params);
                }
                // A version 4 item stops here and never opens MultiFillInfoActivity.
                return;
            }

            Intent intent = new Intent(this, MultiFillInfoActivity.class);
            intent.putExtra("fibi", item);
            mFillLauncher.launch(intent);
        });

        View view = findViewById(R.id.docip_common_title_back_icon);
        if (view != null) {
            view.setOnClickListener(v -> finish());
        }

        setTitle("填写信息");

        RecyclerView listView = findViewById(R.id.docip_multi_material_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(mAdapter);

        mViewModel = new ViewModelProvider(this).get(MaterialListViewModel.class);
        mViewModel.getMultiMaterialResp().observe(this, contractItems -> {
            // Null or empty results are ignored, so a failed or empty load keeps whatever list is
            // already shown.
            if (contractItems != null && !contractItems.isEmpty()) {
                mItems.clear();
                mItems.addAll(contractItems);
                mAdapter.notifyDataSetChanged();
            }
        });

        // The click listener above uses this launcher only on a later tap, by which time it is
        // registered. An OK result is forwarded with its data to the caller.
        mFillLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK, result.getData());
                finish();
            }
        });

        initViewModel();
    }

    private void initViewModel() {
        // The observer is already attached, so the loaded list reaches the adapter when the view
        // model posts it.
        mViewModel.getMaterialList();
    }

    /**
     * Single-layout adapter that binds only each item's name to the title view.
     */
    private static class MaterialListAdapter extends BaseRecyclerViewAdapter<MultiContractItem> {

        public MaterialListAdapter(List<MultiContractItem> data) {
            super(data);
        }

        @Override
        protected int getViewLayout(int viewType) {
            return R.layout.docip_signv3_multi_item_content;
        }

        @Override
        protected void setBindViewHolder(BaseRecyclerViewHolder holder, MultiContractItem bean) {
            holder.setText(R.id.docip_signv3_multi_item_title, bean.getName());
        }
    }
}
