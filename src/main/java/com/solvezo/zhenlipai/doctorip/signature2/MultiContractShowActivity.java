/*
 * Displays the signed pages of one contract and lets the user save the page on screen. It reads a
 * MultiContractItem from the intent and fills a pager with one zoomable PhotoView per sign info,
 * with tabs titled by file name. The title-bar download icon is visible only when the contract
 * status is 1. Tapping it ignores the tap while a download runs; below Android 13 it first asks
 * for storage permission when needed. The page's sign URL then goes to ContractDownloadViewModel,
 * and a permission grant resumes the download through mPermissionLauncher.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.google.android.material.tabs.TabLayout;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.ContractItemSignInfo;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractDownloadViewModel;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MultiContractShowActivity extends Hilt_MultiContractShowActivity {

    private ContractDownloadViewModel mViewModel;
    private MultiContractItem mContractItem;
    private TabLayout mTabs;
    private GalleryPager mPager;
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    /**
     * Key written by startActivity and read back in onCreate.
     */
    public final static String EXTRA_CONTRACT_ITEM = "eci";

    /**
     * Does nothing when either the context or the contract item is null.
     */
    public static void startActivity(Context context, MultiContractItem contractItem) {
        if (context != null) {
            if (contractItem != null) {
                Intent intent = new Intent(context, MultiContractShowActivity.class);
                intent.putExtra(EXTRA_CONTRACT_ITEM, contractItem);
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signv2_multicontract_activity);
        View viewById = findViewById(R.id.docip_common_title_back_icon);
        if (viewById != null) {
            // The back icon, when present in the layout, just closes the screen.
            viewById.setOnClickListener(v -> finish());
        }

        mViewModel = new ViewModelProvider(this).get(ContractDownloadViewModel.class);


        setTitle("电子签章");

        // The permission flow reports back here, and only RESULT_OK continues into the download of
        // the current page.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == RESULT_OK) {
                downloadCurrentTo();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            mContractItem = intent.getParcelableExtra(EXTRA_CONTRACT_ITEM);
            View titleMenuLayout = findViewById(R.id.docip_common_title_menu_layout);
            ImageView titleMenuIcon = (ImageView) findViewById(R.id.docip_common_title_menu_icon);
            View titleHotIcon = findViewById(R.id.docip_common_title_menu_hot_icon);
            if (titleMenuLayout != null) {
                titleMenuLayout.setVisibility(View.VISIBLE);
            }

            if (titleHotIcon != null) {
                titleHotIcon.setVisibility(View.GONE);
            }

            int status = mContractItem.getStatus();

            if (titleMenuIcon != null) {
                titleMenuIcon.setImageResource(R.mipmap.docip_sign_ic_download);
                titleMenuIcon.setOnClickListener(v -> {

                    // A null value from getDownloading counts as not downloading; the toast says a
                    // download is already in progress.
                    Boolean downloading = mViewModel.getDownloading().getValue();
                    if (downloading != null && downloading) {
                        Toast.makeText(MultiContractShowActivity.this, "正在下载中...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PermissionInfo permissionInfo = new PermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", true, "本功能需存储权限保存合同内容", "本功能需存储权限保存合同内容");
                    PermissionInfo[] permissionInfos = new PermissionInfo[]{permissionInfo};
                    // On API 33 (TIRAMISU) and above, the storage permission check is skipped and
                    // the download starts directly; below that, a request is made only when
                    // PermissionManager reports the permission as needed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && PermissionManager.needRequirePermissions(MultiContractShowActivity.this, permissionInfos)) {
                        PermissionManager.requirePermissions(mPermissionLauncher, MultiContractShowActivity.this, permissionInfos);
                    } else {
                        downloadCurrentTo();
                    }
                });

                // INVISIBLE keeps the icon's space in the title bar, and an invisible view
                // receives no clicks, so downloads are possible only for status 1.
                if (status != 1) {
                    titleMenuIcon.setVisibility(View.INVISIBLE);
                } else {
                    titleMenuIcon.setVisibility(View.VISIBLE);
                }
            }

            mTabs = findViewById(R.id.docip_multi_contract_tabs);
            mPager = findViewById(R.id.docip_multi_contract_pager);
            List<ContractItemSignInfo> signInfoList = mContractItem.getSignInfoList();
            // Without a sign info list, no adapter is set and the tabs are not linked, so the
            // pager stays empty.
            if (signInfoList != null) {
                mPager.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return signInfoList.size();
                    }

                    @Override
                    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                        // Each page's key object is its own PhotoView, so the pager matches a view
                        // to a page by identity.
                        return view.equals(object);
                    }

                    @NonNull
                    @Override
                    public Object instantiateItem(@NonNull ViewGroup container, int position) {
                        // A new zoomable view is built for each page as the pager needs it, and
                        // its image is loaded from that page's sign URL.
                        PhotoView photoView = new PhotoView(container.getContext());
                        ContractItemSignInfo signInfo = signInfoList.get(position);
                        photoView.enable();
                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        photoView.setInterpolator(new AccelerateDecelerateInterpolator());
                        GlideUtils.display(mActivity, photoView, signInfo.getSignUrl());
                        container.addView(photoView);
                        return photoView;
                    }

                    @Override
                    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                        // The page's view is removed when the pager drops it, so only pages near
                        // the current one stay attached.
                        if (object instanceof View) {
                            View itemView = (View) object;
                            container.removeView(itemView);
                        }
                    }

                    @Nullable
                    @Override
                    public CharSequence getPageTitle(int position) {
                        // Positions outside the list yield an empty title instead of throwing.
                        String content = "";
                        if (position >= 0 && position < signInfoList.size()) {
                            ContractItemSignInfo signInfo = signInfoList.get(position);
                            content = signInfo.getFileName();
                        }
                        return content;
                    }
                });
                mTabs.setupWithViewPager(mPager);
            }
        }

    }

    /**
     * Uses the pager's current index to pick the sign info; for example, with 3 pages showing the
     * third, index 2 selects the third sign URL. An out-of-range index or a null URL does nothing.
     */
    private void downloadCurrentTo() {
        int currentItem = mPager.getCurrentItem();
        if (mContractItem != null) {
            List<ContractItemSignInfo> signInfoList = mContractItem.getSignInfoList();
            if (signInfoList != null) {
                if (currentItem >= 0 && currentItem < signInfoList.size()) {
                    ContractItemSignInfo itemSignInfo = signInfoList.get(currentItem);
                    String signUrl = itemSignInfo.getSignUrl();
                    if (signUrl != null) {
                        downloadToDCIM(signUrl);
                    }
                }
            }
        }
    }

    /**
     * Any exception from parsing the URL or starting the download is caught and ignored, so the
     * user sees no message in that case.
     */
    private void downloadToDCIM(@NonNull String url) {
        if (url != null) {
            try {
                Uri uri = Uri.parse(url);
                mViewModel.downloadToDCIM(uri);
            } catch (Exception e) {
            }
        }
    }
}
