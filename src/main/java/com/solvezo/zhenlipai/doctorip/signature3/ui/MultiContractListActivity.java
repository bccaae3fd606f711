/*
 * Shows a user's contracts in a grouped list and routes each tap to the matching identity, signing
 * or web-authorization flow. The view model's response LiveData drives everything. Each emission
 * sorts items by status into four buckets and may jump straight to a reviewing or entry screen
 * when nothing is left to sign. Otherwise it rebuilds mItems, the list shared with the adapter, as
 * header rows followed by contract rows. Both activity-result launchers share one callback, which
 * asks the view model to refetch, so a finished flow re-enters the same observer.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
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
import com.solvezo.zhenlipai.doctorip.signature2.SignatureRouter;
import com.solvezo.zhenlipai.doctorip.signature3.DIPConfigRule;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiContractListActivity extends Hilt_MultiContractListActivity {
    /**
     * Extra keys. The response key is read by MultiContractListViewModel from its
     * SavedStateHandle, and the from-main value is forwarded as successJump.
     */
    public static final String EXTRA_MULTI_LIST_RESP = "mclr";
    public static final String EXTRA_MULTI_LIST_CHECK_SIGN = "mclcs";
    public static final String EXTRA_MULTI_LIST_IS_FROM_MAIN = "mclim";

    private MultiContractListViewModel mViewModel;
    private ContractListAdapter mAdapter;
    /**
     * The adapter is built with this same list, so it must be cleared and refilled in place, never
     * reassigned.
     */
    private ArrayList<ContractListItem> mItems;
    /**
     * Holds "none" when the extra is absent, so it is never null when put into the bundle.
     */
    private String mMainJump;

    private ActivityResultLauncher<Intent> mIdentifyLauncher;
    private ActivityResultLauncher<Intent> mSignLauncher;

    /**
     * One row: a header when ref is null, a contract otherwise. The id doubles as the stable
     * adapter id.
     */
    private static class ContractListItem {
        public MultiContractItem ref;
        public String title;
        public long id;

        /**
         * Headers take their id from the title's hash, so two headers with the same text share an
         * id.
         */
        public ContractListItem(String title) {
            this.id = title.hashCode();
            this.title = title;
        }

        /**
         * The id hashes userId, type, planId and signId joined with "-". For example, 5, 3, 9 and
         * 12 give "5-3-9-12", so a contract keeps its id across refreshes while those four values
         * stay the same.
         */
        public ContractListItem(MultiContractItem ref) {
            this.ref = ref;
            this.title = ref.getProtocolObject();
            this.id = (ref.getUserId() + "-" + ref.getType() + "-" + ref.getPlanId() + "-" + ref.getSignId()).hashCode();
        }

        /**
         * Equality compares only id; the title and ref are ignored.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof ContractListItem) {
                ContractListItem entity = (ContractListItem) obj;
                return this.id == entity.id;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return (int) id;
        }
    }

    private static class ContractListAdapter extends BaseRecyclerViewAdapter<ContractListItem> {

        public ContractListAdapter(List<ContractListItem> items) {
            super(items);
        }

        @Override
        protected int getViewLayout(int viewType) {
            if (viewType == 1) {
                return R.layout.docip_signv3_multi_item_content;
            }
            return R.layout.docip_signv3_multi_item_title;
        }

        @Override
        public int getItemViewType(int position) {
            ContractListItem item = getItem(position);
            return item.ref != null ? 1 : 2;
        }

        @Override
        protected void setBindViewHolder(BaseRecyclerViewHolder holder, ContractListItem bean) {
            holder.setText(R.id.docip_signv3_multi_item_title, bean.title);
            if (bean.ref != null) {
                int status = bean.ref.getStatus();
                View imageView = holder.getView(R.id.docip_signv3_multi_item_arrow);
                if (imageView != null) {
                    // The arrow is hidden for statuses 0 and 1 and shown for all others. This
                    // matches the click rule, which reacts only to -1 and 2.
                    if (status == 0 || status == 1) {
                        imageView.setVisibility(View.INVISIBLE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).id;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_signv3_multi_list);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_MULTI_LIST_IS_FROM_MAIN)) {
            mMainJump = intent.getStringExtra(EXTRA_MULTI_LIST_IS_FROM_MAIN);
        } else {
            mMainJump = "none";
        }
        mItems = new ArrayList<>();
        mAdapter = new ContractListAdapter(mItems);
        mAdapter.setHasStableIds(true);
        // The bounds check guards against stale positions. Header rows and contracts with status 0
        // or 1 do nothing on a tap.
        mAdapter.setOnRecyclerViewItemClickListener(position -> {
            if (position >= 0 && position < mItems.size()) {
                ContractListItem item = mItems.get(position);
                if (item.ref != null) {
                    int status = item.ref.getStatus();
                    if (status == -1 || status == 2) {
                        processContractClick(item);
                    }
                }
            }
        });

        View viewBack = findViewById(R.id.docip_common_title_back_icon);
        if (viewBack != null) {
            viewBack.setOnClickListener(v -> {
                finish();
            });
        }
        setTitle("签署协议");
        RecyclerView recyclerView = findViewById(R.id.docip_multi_contract_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        mViewModel = new ViewModelProvider(this).get(MultiContractListViewModel.class);

        // One contract instance serves both launchers because the contract is stateless.
        ActivityResultContracts.StartActivityForResult startActivityContracts =
                new ActivityResultContracts.StartActivityForResult();
        mSignLauncher = registerForActivityResult(startActivityContracts, this::processSignatureLogicCallback);
        mIdentifyLauncher = registerForActivityResult(startActivityContracts, this::processSignatureLogicCallback);

        // Observing starts only after the adapter and launchers exist, because a response already
        // held in the LiveData is delivered right away.
        initViewModel();
    }

    private void initViewModel() {
        // An empty or missing contract list returns early, so the previous rows stay on screen.
        mViewModel.getMultiContractResp().observe(this, respResponse -> {
            if (respResponse != null) {
                List<MultiContractItem> list = respResponse.getContractList();
                if (list == null || list.isEmpty()) return;
                List<MultiContractItem> listNotSigned = new ArrayList<>();
                List<MultiContractItem> listReSign = new ArrayList<>();
                List<MultiContractItem> listReview = new ArrayList<>();
                List<MultiContractItem> listSigned = new ArrayList<>();
                int countNotSigned = 0;
                int countReSign = 0;
                int countReview = 0;
                int countSigned = 0;
                int countVerified = 0;
                // Buckets by status: -1, 2, 0 and 1 fill listNotSigned, listReSign, listReview and
                // listSigned. Any other status is dropped from the list and from every count.
                for (MultiContractItem item : list) {
                    int status = item.getStatus();
                    switch (status) {
                        case -1:
                            listNotSigned.add(item);
                            // unsigned items whose identity is under review are counted apart
                            if (item.getIdentifyCheckPass() == 1) {
                                countVerified++;
                            } else {
                                countNotSigned++;
                            }
                            break;

                        case 2:
                            listReSign.add(item);
                            countReSign++;
                            break;

                        case 1:
                            listSigned.add(item);
                            countSigned++;
                            break;

                        case 0:
                            listReview.add(item);
                            countReview++;
                            break;
                    }
                }
                // Automatic routing is considered only when nothing needs signing or re-signing.
                // finish() does not leave this lambda, so the list below is still filled.
                if (countNotSigned == 0 && countReSign == 0) {
                    // Example: two unsigned items both with identifyCheckPass 1 give countVerified
                    // 2 and countReview 0, so the identity reviewing screen opens. If one of them
                    // were status 0 instead, both counts would be 1, no branch here would match,
                    // and the list would show.
                    if (countReview == 0 && countVerified > 0) {
                        FeatureRouter.getInstance().startFeatureComponent(this, "/docip/identify/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                    } else if (countVerified == 0 && countReview > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("successJump", mMainJump);
                        FeatureRouter.getInstance().startFeatureComponent(this, "/docip/protocol/reviewing", bundle,
                                null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                    } else if (countSigned > 0) {
                        FeatureRouter.getInstance().startFeatureComponent(this, "/doctorIp/entryPoint", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                    }
                }

                // Row order: unsigned, re-sign, review, signed, each under a header only when its
                // bucket is non-empty.
                List<ContractListItem> result = new ArrayList<>();
                if (!listNotSigned.isEmpty()) {
                    result.add(new ContractListItem("您包括多个未签署协议，请签署"));
                    for (MultiContractItem item : listNotSigned) {
                        result.add(new ContractListItem(item));
                    }
                }
                if (!listReSign.isEmpty()) {
                    result.add(new ContractListItem("请您重签以下协议"));
                    for (MultiContractItem item : listReSign) {
                        result.add(new ContractListItem(item));
                    }
                }
                if (!listReview.isEmpty()) {
                    result.add(new ContractListItem("待审核"));
                    for (MultiContractItem item : listReview) {
                        result.add(new ContractListItem(item));
                    }
                }
                if (!listSigned.isEmpty()) {
                    ContractListItem listItem = new ContractListItem("已签署");
                    result.add(listItem);
                    for (MultiContractItem item : listSigned) {
                        result.add(new ContractListItem(item));
                    }
                }
                mItems.clear();
                mItems.addAll(result);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Contracts with project type version 4 open a web authorization page. Other contracts branch
     * on identifyCheckPass: 2 starts signing, 1 shows the identity reviewing screen, and any other
     * value starts identity verification.
     */
    private void processContractClick(ContractListItem item) {
        if (item.ref != null) {
            MultiContractItem multiItem = item.ref;
            if (multiItem.getProjectTypeVersion() == 4) {
                DIPConfigRule rule = multiItem.getConfigRule();
                String host = "https://app-h5.example";
                // A non-empty pre-release URL from UniformAuth replaces the default host.
                if (!TextUtils.isEmpty(UniformAuth.UNIFORM_H5_PRE_RELEASE_URL)) {
                    host = UniformAuth.UNIFORM_H5_PRE_RELEASE_URL;
                }
                String uniformAuthDomain = host;
                String uniformAuthTransfer = "/#/pages/projectPage/transferPage";
                // The rule's domain and path are used only as a pair. If either is empty, both
                // fall back to the host and the default transfer path; otherwise both are trimmed.
                if (rule != null) {
                    uniformAuthDomain = rule.getUniformAuthDomain();
                    uniformAuthTransfer = rule.getUniformAuthTransfer();
                    if (TextUtils.isEmpty(uniformAuthDomain) || TextUtils.isEmpty(uniformAuthTransfer)) {
                        uniformAuthTransfer = "/#/pages/projectPage/transferPage";
                        uniformAuthDomain = host;
                    } else {
                        uniformAuthDomain = uniformAuthDomain.trim();
                        uniformAuthTransfer = uniformAuthTransfer.trim();
                    }
                }
                // A whitespace-only domain is not empty for TextUtils, so it is kept. Trimming
                // makes it "", and no page opens.
                if (!TextUtils.isEmpty(uniformAuthDomain) && !TextUtils.isEmpty(uniformAuthTransfer)) {
                    String targetUrl = uniformAuthDomain + uniformAuthTransfer;
                    // The enlist type id is sent as a decimal string, and app_noback is always
                    // "true".
                    Map<String, String> extra = new HashMap<>();
                    extra.put("doctor_enlist_type_id", String.valueOf(multiItem.getDoctorEnlistTypeId()));
                    extra.put("app_noback", "true");
                    UniformAuth.startUniformAuthPage(this, VideoServiceUserInfoInterceptor.sAppType, "yk",
                            "13.6", String.valueOf(userId), token,
                            userName, targetUrl, extra);
                }
            } else {
                int identityStatus = multiItem.getIdentifyCheckPass();
                if (identityStatus == 2) {
                    // The register phone is copied from the latest response onto the item before
                    // dispatching, so the signing flow gets it from the item.
                    MultiContractResp resp = mViewModel.getMultiContractResp().getValue();
                    multiItem.setRegisterPhone(resp.getRegisterPhone());
                    SignatureRouter.dispatch(this, multiItem, "main", mSignLauncher);
                } else if (identityStatus == 1) {
                    FeatureRouter.getInstance().startFeatureComponent(this, "/docip/identify/reviewing");
                } else {
                    SignatureRouter.dispatchIdentify(this, multiItem, mIdentifyLauncher);
                }
            }
        }
    }

    /**
     * Both launchers end here. On RESULT_OK the check-all flag is set and the list is refetched
     * with checkAll=true, and the new response goes back through the observer in initViewModel,
     * which may route away.
     */
    private void processSignatureLogicCallback(ActivityResult result) {
        if (result != null && result.getResultCode() == RESULT_OK) {
            mViewModel.updateForAllCheck(true);
            mViewModel.refreshContractList(true);
        }
    }
}
