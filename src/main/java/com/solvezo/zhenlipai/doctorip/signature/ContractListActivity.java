/*
 * Shows the user's contracts in a paged RecyclerView backed by ContractListViewModel and routes
 * taps on each row. onCreate binds the layout, registers two result launchers whose callbacks
 * reload the list, wires the adapter's status and row click listeners, and observes the view
 * model's processing, contracts and error LiveData before calling refreshList once. Contract data
 * flows from the contracts LiveData into mItems, which the adapter renders and the click listeners
 * index by position. Rows with status 2 or -1 go to a signing, identity or reviewing page chosen
 * from projectTypeVersion and identifyCheckPass, and other rows open a contract viewer picked by
 * getType().
 */
package com.solvezo.zhenlipai.doctorip.signature;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.UniformPageTransfer;
import com.solvezo.zhenlipai.doctorip.adapters.ContractListAdapter;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.databinding.DocipContractListActivityBinding;
import com.solvezo.zhenlipai.doctorip.signature2.MultiContractShowActivity;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureRouter;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 我的合同
 */
@AndroidEntryPoint
public class ContractListActivity extends Hilt_ContractListActivity {

    /**
     * Intent extra key for a Parcelable SignCheckResult; onCreate reads it into mSignCheckResult
     * only when the extra is present.
     */
    public static final String EXTRA_SIGN_CHECK_RESULT = "extra_sign_check_result";
    // 当前分页数
    private int cpage = 1;
    /**
     * Stays null when the launching intent lacks EXTRA_SIGN_CHECK_RESULT.
     */
    private SignCheckResult mSignCheckResult;
    private ContractListViewModel mViewModel;
    private DocipContractListActivityBinding mBinding;

    /**
     * Backing list handed to the adapter. The contracts observer refills it in place rather than
     * reassigning it, and both click listeners bounds-check positions against it.
     */
    private List<MultiContractItem> mItems;
    private ContractListAdapter mAdapter;
    private ActivityResultLauncher<Intent> mSignLauncher, mIdentifyLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DocipContractListActivityBinding.inflate(getLayoutInflater());
        View root = mBinding.getRoot();
        setContentView(root);

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_SIGN_CHECK_RESULT)) {
            mSignCheckResult = intent.getParcelableExtra(EXTRA_SIGN_CHECK_RESULT);
        }

        // The title bar views are looked up by id and may be absent from this layout, so each is
        // null-checked before use.
        View backIcon = root.findViewById(R.id.docip_common_title_back_icon);

        if (backIcon != null) {
            backIcon.setOnClickListener((v) -> finish());
        }

        TextView titleText = root.findViewById(R.id.docip_common_title_text);
        if (titleText != null) {
            titleText.setText("我的合同");
        }

        // Both launchers are registered here in onCreate, before the activity is started, as the
        // Activity Result API requires. Their callbacks ignore the result code and reload the list
        // on any return. The lambdas read the mViewModel field only when they fire, so assigning
        // it a few lines later works.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        mSignLauncher = registerForActivityResult(contract, result -> mViewModel.refreshList());
        mIdentifyLauncher = registerForActivityResult(contract, result -> mViewModel.refreshList());

        mViewModel = new ViewModelProvider(this).get(ContractListViewModel.class);
        mBinding.setLifecycleOwner(this);
        mBinding.setViewModel(mViewModel);

        mBinding.docipContractListView.setLayoutManager(new LinearLayoutManager(this));
        mItems = new ArrayList<>();
        mAdapter = new ContractListAdapter(mItems);
        // Status button taps act only for statuses 2 and -1. Within them, projectTypeVersion 4 is
        // checked first; then identifyCheckPass 2 goes to SignatureRouter.dispatch, 1 opens the
        // /docip/identify/reviewing route, and any other value goes to dispatchIdentify.
        mAdapter.setOnStatusClickListener(position -> {
            if (position >= 0 && position < mItems.size()) {
                MultiContractItem multiContractItem = mItems.get(position);
                int status = multiContractItem.getStatus();
                switch (status) {
                    case 2: {
                        if(multiContractItem.getProjectTypeVersion() == 4 ) {
                            UniformPageTransfer.startUniformSignTransferPage(ContractListActivity.this,multiContractItem,String.valueOf(userId),token,userName);
                        }else if(multiContractItem.getIdentifyCheckPass() == 2) {
                            // For status 2 the router gets a null launcher, whereas the status -1
                            // branch below passes mSignLauncher or mIdentifyLauncher, whose
                            // callbacks refresh the list.
                            SignatureRouter.dispatch(this, multiContractItem, null);
                        }else if(multiContractItem.getIdentifyCheckPass() == 1){
                            FeatureRouter.getInstance().startFeatureComponent(this,"/docip/identify/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }else {
                            SignatureRouter.dispatchIdentify(ContractListActivity.this, multiContractItem, null);
                        }
                        break;
                    }
                    case -1: {
                        if (multiContractItem.getProjectTypeVersion() == 4) {
                            UniformPageTransfer.startUniformSignTransferPage(ContractListActivity.this,multiContractItem,String.valueOf(userId),token,userName);
                        }else if(multiContractItem.getIdentifyCheckPass() ==2){
                            SignatureRouter.dispatch(this, multiContractItem, mSignLauncher);
                        }else if(multiContractItem.getIdentifyCheckPass() ==1){
                            FeatureRouter.getInstance().startFeatureComponent(this,"/docip/identify/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }else {
                            SignatureRouter.dispatchIdentify(ContractListActivity.this, multiContractItem, mIdentifyLauncher);
                        }
                        break;
                    }
                }
            }

        });
        // Row taps with status 2 or -1 follow the same routing as the status button, always with
        // the refreshing launchers. Any other status opens the contract for viewing:
        // MultiContractShowActivity when getType() is 3 or more, ContractDownloadActivity
        // otherwise.
        mAdapter.setOnRecyclerViewItemClickListener(position -> {
            if (position >= 0 && position < mItems.size()) {
                MultiContractItem item = mItems.get(position);
                if (item !=null) {
                    int status = item.getStatus();
                    int contractVersion = item.getType();
                    if(status == 2 || status == -1){
                        if(item.getProjectTypeVersion()==4){
                            UniformPageTransfer.startUniformSignTransferPage(ContractListActivity.this,item,String.valueOf(userId),token,userName);
                        }else if(item.getIdentifyCheckPass() ==2){
                            SignatureRouter.dispatch(this, item, mSignLauncher);
                        }else if(item.getIdentifyCheckPass() ==1){
                            FeatureRouter.getInstance().startFeatureComponent(this,"/docip/identify/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }else {
                            SignatureRouter.dispatchIdentify(ContractListActivity.this, item, mIdentifyLauncher);
                        }
                    }else {
                        if (contractVersion >= 3){
                            try{
                                // Any exception thrown while starting the viewer becomes a short
                                // toast instead of propagating.
                                MultiContractShowActivity.startActivity(this,item);
                            }catch (Exception e) {
                                Toast.makeText(this, "暂无合同内容", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            try {
                                Intent contractDownloadIntent = new Intent(ContractListActivity.this, ContractDownloadActivity.class);
                                // The sign URL travels as the intent's data URI and the row status
                                // as extra_contract_status. FLAG_ACTIVITY_CLEAR_TOP brings back an
                                // existing ContractDownloadActivity if one is already on the
                                // stack.
                                contractDownloadIntent.setData(Uri.parse(item.getSignUrl()));
                                contractDownloadIntent.putExtra("extra_contract_status", status);
                                contractDownloadIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ContractListActivity.this.startActivity(contractDownloadIntent);
                            } catch (Exception e) {
                                Toast.makeText(this, "暂无合同内容", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        mBinding.docipContractListView.setAdapter(mAdapter);
        // The next page number comes from how many items are loaded, using integer division. With
        // 25 items cpage is 1 + 25 / 10 = 3, with 9 items it is 2, and with no data yet it stays
        // 1.
        mBinding.docipContractListView.setOnLoadMoreListener(() -> {
            List<MultiContractItem> data = mViewModel.getContracts().getValue();
            cpage = 1;
            if (data != null) {
                cpage = 1 + data.size() / 10;
            }
            mViewModel.loadMore(cpage);
        });

        // A null or false processing value hides the progress bar.
        mViewModel.getProcessing().observe(this, loading -> {
            if (loading != null && loading) {
                mBinding.docipContractListPb.show();
            } else {
                mBinding.docipContractListPb.hide();
            }
        });

        // Null updates are ignored, so the rows already shown stay. Otherwise the list is replaced
        // wholesale and the adapter is told everything changed.
        mViewModel.getContracts().observe(this, data -> {
            if (data != null) {
                mItems.clear();
                mItems.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        });

        // Only errors whose errorType is "ui" are shown as a toast; other types are dropped here.
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo != null) {
                if ("ui".equals(errorInfo.errorType)) {
                    Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });

        mViewModel.getContractTimeAlert().observe(this, data -> {
        });
        // Initial load; the observers above deliver its results once the activity is started.
        mViewModel.refreshList();
    }
}
