/*
 * Shows a paged list of script records and starts an audio or video recording from a chosen
 * script. onCreate reads the fragment arguments and builds the adapter over mScriptRecords.
 * onViewCreated wires four view models: the script list's first-page and next-page data fill that
 * shared list, and the contract view model's loading state gates start clicks through canLoad. A
 * start click stores the record in mScriptRecord, asks for permissions if needed, then queries the
 * upload quantity. The quantity observer opens a recorder or an error dialog and then clears the
 * pending record. A refresh event from the bus, or an outside call to loadMore, reloads pages for
 * the company id kept in preferences.
 */
package com.solvezo.zhenlipai.doctorip.script2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.adapters.ScriptRecordAdapter;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.dialog.MultiToSignDialog;
import com.solvezo.zhenlipai.doctorip.dialog.RenewTipDialog;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewTipViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel;
import com.solvezo.zhenlipai.events.ScriptListRefreshEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NestedScriptListFragment extends Hilt_NestedScriptListFragment
        implements RenewTipDialog.CloseListener, MultiToSignDialog.CloseDialogListener {
    public final static String ARG_SCRIPT_CATEGORY = "arg_script_category";
    public final static String ARG_SCRIPT_LIST_TYPE = "arg_script_list_type";
    public final static String ARG_WHITE_ITEM = "arg_white_item";
    public final static String ARG_FORCE_MORE = "arg_force_more";
    /**
     * Modes for the per-record "more" flag. NORMAL leaves each record's showMore as delivered,
     * SHOW forces it to true and HIDE forces it to false on every record of each loaded page.
     */
    public final static int FORCE_MORE_NORMAL = 0x0;
    public final static int FORCE_MORE_SHOW = 0x1;
    public final static int FORCE_MORE_HIDE = 0x2;
    /**
     * Fixed tag used to find and replace an earlier renew dialog in the child fragment manager.
     */
    private static final String EXP_DIALOG_TAG = "expdialog";
    private String mScriptType;
    private String mCategory;
    private boolean mWhiteItem = false;
    private int mForceMore = FORCE_MORE_NORMAL;

    private ScriptListViewModel mViewModel;
    private RecyclerView mListView;
    private RenewTipViewModel mRenewTipViewModel;

    private ScriptRecordAdapter mAdapter;
    /**
     * Backing list owned by the adapter and changed in place, so every change here must be
     * followed by an adapter notify call.
     */
    private List<ScriptRecord> mScriptRecords;
    private ViewGroup mErrorLayout;
    private TextView mErrorTitle;
    private ViewGroup mProgressLayout;
    /**
     * Taken in onAttach from the host activity, or else from the parent fragment; null when
     * neither implements it, and cleared again in onDetach.
     */
    private ScriptRecordAdapter.OnMoreClickListener mMoreClickListener;
    private MultiContractLogicViewModel mMultiContractLogicViewModel;
    private VideoQuantityTagViewModel videoQuantityTagViewModel;
    /**
     * Record waiting for a recording start. It is set in startRecordWithScript and read by the
     * permission callback and the quantity observer, and it is nulled at each start click and
     * after each quantity result.
     */
    private ScriptRecord mScriptRecord;

    /**
     * Starts false, so start clicks are ignored until the contract view model reports that loading
     * has finished.
     */
    private boolean canLoad;

    private ActivityResultLauncher<Intent> mPermissionLauncher;

    /**
     * Same as the three-argument factory with whiteItem set to false.
     */
    public static NestedScriptListFragment createScriptListFragment(String category, String cat) {

        return NestedScriptListFragment.createScriptListFragment(category, cat, false);
    }

    /**
     * The list type is always stored, but the category only when it is non-null; otherwise
     * mCategory stays null in onCreate.
     */
    public static NestedScriptListFragment createScriptListFragment(String category, String cat,
            boolean whiteItem) {
        NestedScriptListFragment fragment = new NestedScriptListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SCRIPT_LIST_TYPE, category);
        // Compatible with old call
        args.putString("listType", category);

        if (cat != null) {
            args.putString(ARG_SCRIPT_CATEGORY, cat);
            // Compatible with old call
            args.putString("cat", cat);
        }
        args.putBoolean(ARG_WHITE_ITEM, whiteItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments as the factory above, plus an optional RenewTip under "e_renew_tip", which
     * onViewCreated pushes into the shared renew view model.
     */
    public static NestedScriptListFragment createScriptListFragment(String category, String cat,
            boolean whiteItem, RenewTip e) {
        NestedScriptListFragment fragment = new NestedScriptListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SCRIPT_LIST_TYPE, category);
        // Compatible with old call
        args.putString("listType", category);

        if (cat != null) {
            args.putString(ARG_SCRIPT_CATEGORY, cat);
            // Compatible with old call
            args.putString("cat", cat);
        }
        args.putBoolean(ARG_WHITE_ITEM, whiteItem);
        if (e != null) {
            args.putParcelable("e_renew_tip", e);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // The context is checked first, so a host activity that implements the listener wins over
        // a parent fragment that also does.
        if (context instanceof ScriptRecordAdapter.OnMoreClickListener) {
            mMoreClickListener = (ScriptRecordAdapter.OnMoreClickListener) context;
        } else if (parent instanceof ScriptRecordAdapter.OnMoreClickListener) {
            mMoreClickListener = (ScriptRecordAdapter.OnMoreClickListener) parent;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mMoreClickListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach the fragment for
        // its whole created lifetime, even while it has no view.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            // Each argument is read only if its key is present; a missing key keeps the field's
            // default value.
            if (args.containsKey(ARG_SCRIPT_LIST_TYPE)) {
                mScriptType = args.getString(ARG_SCRIPT_LIST_TYPE);
            }
            if (args.containsKey(ARG_SCRIPT_CATEGORY)) {
                mCategory = args.getString(ARG_SCRIPT_CATEGORY);
            }
            if (args.containsKey(ARG_WHITE_ITEM)) {
                mWhiteItem = args.getBoolean(ARG_WHITE_ITEM);
            }
            if (args.containsKey(ARG_FORCE_MORE)) {
                mForceMore = args.getInt(ARG_FORCE_MORE, FORCE_MORE_NORMAL);
            }
        }
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
        mScriptRecords = new ArrayList<>();
        // A white item swaps in the home item layout; otherwise the adapter uses its own default
        // layout.
        if (mWhiteItem) {
            mAdapter = new ScriptRecordAdapter(mScriptRecords, R.layout.docip_script_home_item);
        } else {
            mAdapter = new ScriptRecordAdapter(mScriptRecords);
        }

        // Registered in onCreate, as launchers must be registered before the fragment starts. On
        // RESULT_OK with a record still pending, it resumes the start flow by querying the
        // quantity, and the surplus observer does the rest. A cancelled result or a null record
        // does nothing.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result != null && result.getResultCode() == Activity.RESULT_OK
                            && mScriptRecord != null) {
                        videoQuantityTagViewModel.getQuantity(userId, VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId());
                    }
                });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_nested_script_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, while the renew view model below is scoped to the activity so
        // that sibling fragments share one tip.
        mViewModel = new ViewModelProvider(this).get(ScriptListViewModel.class);
        mErrorLayout = view.findViewById(R.id.docip_list_error_layout);
        mErrorTitle = view.findViewById(R.id.docip_list_error_title);
        mProgressLayout = view.findViewById(R.id.docip_nested_script_list_progress);

        mMultiContractLogicViewModel =
                new ViewModelProvider(this).get(MultiContractLogicViewModel.class);
        // canLoad is the inverse of the contract loading state: loading true blocks start clicks,
        // and loading false allows them.
        mMultiContractLogicViewModel.getLoading().observe(getViewLifecycleOwner(), aBoolean -> {
            canLoad = !aBoolean;
        });

        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        videoQuantityTagViewModel.getSurplusData()
                .observe(getViewLifecycleOwner(), surplusData -> {
                    // LiveData hands its last value to each new observer, so a quantity result
                    // arriving with no pending record, for example after the view is recreated,
                    // must not start anything.
                    if (mScriptRecord == null) {
                        return;
                    }
                    if (surplusData != null && surplusData.isCanUpload()) {
                        // A record without a script id starts nothing, but the pending record is
                        // still cleared below.
                        if (mScriptRecord.getScriptId() != null) {
                            // An audio-only allowance opens the audio recorder with the company or
                            // enlist id, sign type and enlist type; any other allowance opens the
                            // video recorder, with the sub-video limit taken from BuildConfig.
                            if (surplusData.onlyUploadAudio()) {
                                AudioRecordActivity.start(getActivity(),
                                        String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()),
                                        String.valueOf(VideoServiceUserInfoInterceptor.sSignType),
                                        String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId),
                                        mScriptRecord.getScriptType(), mScriptRecord.getScriptId(),
                                        mScriptRecord.getContent());
                            } else {
                                // 录制视频
                                YiKuShortVideoSDK.startRecord(requireActivity(), "to_create_task",
                                        BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS.intValue(), mScriptRecord);
                            }
                        }

                    } else {

                        // Error status 408 opens the multi-sign dialog, passing it the current
                        // contract response and the user's id, token and name. Any other refusal
                        // shows the insufficient-quantity dialog with the view model's error
                        // message.
                        if (videoQuantityTagViewModel.getErrorStatus().getValue() == 408) {

                            MultiContractResp multiContractLogicResp
                                    = mMultiContractLogicViewModel.getContractResp().getValue();

                            Bundle bundle = new Bundle();
                            bundle.putParcelable("mclr",  multiContractLogicResp);
                            bundle.putString("uid" , String.valueOf(userId));
                            bundle.putString("ut" , token);
                            bundle.putString("un" , userName);

                            MultiToSignDialog dialog = new MultiToSignDialog();
                            dialog.setArguments(bundle);
                            dialog.show(getChildFragmentManager(),"tag");
                        } else {
                            String errMsg = videoQuantityTagViewModel.getErrorMsg().getValue();
                            new InsufficientQuantityDialog(getActivity(), errMsg).show();
                        }

                    }
                    // Cleared so that a later emission of the same LiveData cannot start a second
                    // recording for this record.
                    mScriptRecord = null;
                });

        mRenewTipViewModel = new ViewModelProvider(requireActivity()).get(RenewTipViewModel.class);

        // Only the renew-tip factory sets this key; a null tip is skipped so that an existing tip
        // in the shared view model is kept.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("e_renew_tip")) {
            RenewTip e = bundle.getParcelable("e_renew_tip");
            if (e != null) {
                mRenewTipViewModel.updateRenewTip(e);
            }
        }

        // A first-page result replaces the whole list. The forced "more" flag is applied before
        // the records are added, and an empty or null result shows the error layout with its
        // empty-data title.
        mViewModel.getScriptList().observe(getViewLifecycleOwner(), scriptRecords -> {
            mScriptRecords.clear();
            if (scriptRecords != null && !scriptRecords.isEmpty()) {
                if (mForceMore == FORCE_MORE_SHOW || mForceMore == FORCE_MORE_HIDE) {
                    for (ScriptRecord record : scriptRecords) {
                        record.setShowMore(mForceMore == FORCE_MORE_SHOW);
                    }
                }
                mScriptRecords.addAll(scriptRecords);
                mErrorLayout.setVisibility(View.INVISIBLE);
            } else {
                mErrorTitle.setText("没有发现脚本数据");
                mErrorLayout.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
            mProgressLayout.setVisibility(View.INVISIBLE);
        });
        // A next-page result is appended, and only the new range is notified. With 10 rows shown
        // and 5 new records, start is 10 and rows 10 to 14 are inserted. An empty or null page
        // changes nothing.
        mViewModel.getMoreList().observe(getViewLifecycleOwner(), scriptRecords -> {
            if (scriptRecords != null && !scriptRecords.isEmpty()) {
                int start = mScriptRecords.size();
                if (mForceMore == FORCE_MORE_SHOW || mForceMore == FORCE_MORE_HIDE) {
                    for (ScriptRecord record : scriptRecords) {
                        record.setShowMore(mForceMore == FORCE_MORE_SHOW);
                    }
                }
                mScriptRecords.addAll(scriptRecords);
                mAdapter.notifyItemRangeInserted(start, scriptRecords.size());
                mErrorLayout.setVisibility(View.INVISIBLE);
                mProgressLayout.setVisibility(View.INVISIBLE);
            }
        });
        // Any loading change hides the error layout; the progress layout follows the flag, and a
        // null flag leaves it as it is.
        mViewModel.getLoading().observe(getViewLifecycleOwner(), aBoolean -> {
            mErrorLayout.setVisibility(View.INVISIBLE);
            if (aBoolean != null) {
                if (aBoolean) {
                    mProgressLayout.setVisibility(View.VISIBLE);
                } else {
                    mProgressLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        mListView = view.findViewById(R.id.docip_nested_script_list_view);
        if (mListView != null) {
            mAdapter.setOnRecyclerViewItemClickListener(position -> {
                // Positions outside the current list are ignored. A detail click opens the script
                // detail screen with the current renew tip, which may be null.
                if (position >= 0 && position < mScriptRecords.size()) {
                    ScriptRecord record = mScriptRecords.get(position);
                    if (record != null) {
                        RenewTip e = mRenewTipViewModel.getRenewTip().getValue();
                        ScriptDetailActivity.startScriptDetailActivity(requireActivity(), record, e);
                    }
                }
            });
            // The pending record is cleared before anything else, so a click that is ignored (bad
            // position, null record, or canLoad false) leaves nothing pending for the observers.
            mAdapter.setOnStartClickListener(position -> {
                mScriptRecord = null;
                if (position >= 0 && position < mScriptRecords.size()) {
                    ScriptRecord record = mScriptRecords.get(position);
                    indexScriptRecord = mScriptRecords.get(position);
                    if (record != null && canLoad) {
                        startRecordWithScript(record);
                    }
                }});
            // The more-click handler is attached only if onAttach found a host that implements it.
            if (mMoreClickListener != null) {
                mAdapter.setOnMoreClickListener(mMoreClickListener);
            }
            mListView.setLayoutManager(new LinearLayoutManager(getContext()));
            mListView.setAdapter(mAdapter);
        }
        // The fragment-scoped view model survives view recreation. If it already holds a list, the
        // observer above redelivers it and no new request is made; only a null list triggers the
        // first load.
        List<ScriptRecord> list = mViewModel.getScriptList().getValue();
        if (list == null) {
            // 刷新操作
            int id = spu.loadIntPrefer("doctorIdCompanyId");
            mViewModel.refreshScriptList(String.valueOf(id));
        }
        // Always asks the contract view model to reload, and its loading flag then sets canLoad.
        mMultiContractLogicViewModel.refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored company id each time the fragment resumes.
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
    }

    private ScriptRecord indexScriptRecord;
    private int dipCompanyId;

    /**
     * Both branches end in the surplus observer. With permissions missing, the launcher callback
     * makes the quantity request after a RESULT_OK; otherwise the request is made at once.
     */
    private void startRecordWithScript(ScriptRecord record) {
        if (record != null) {
            mScriptRecord = record;
            PermissionInfo[] permissions = YiKuShortVideoSDK.getShortVideoPermissions();
            FragmentActivity activity = requireActivity();
            if (PermissionManager.needRequirePermissions(activity, permissions)) {
                PermissionManager.requirePermissions(mPermissionLauncher, activity, permissions);
            }else {
                videoQuantityTagViewModel.getQuantity(userId,
                        VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId());
            }
        }
    }

    /**
     * Delivered on the main thread, and reloads the first page for the company id currently stored
     * in preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(@NonNull ScriptListRefreshEvent event) {
        int dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");

        mViewModel.refreshScriptList(String.valueOf(dipCompanyId));
    }

    /**
     * Asks for the next page only while one exists. With currentPage 3 and totalPage 3, 4 > 3
     * shows the "no more records" toast; with currentPage 2 it loads page 3. With no page info
     * yet, it falls back to a full refresh.
     */
    public void loadMore() {
        int dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
        PageInfo pageInfo = mViewModel.getPageInfo().getValue();
        if (pageInfo != null) {
            if ((pageInfo.getCurrentPage() + 1L) > pageInfo.getTotalPage()) {
                Toast.makeText(requireActivity(), "没有更多记录啦", Toast.LENGTH_SHORT).show();
            } else {
                mViewModel.loadMoreList(String.valueOf(dipCompanyId));
            }
        } else {
            mViewModel.refreshScriptList(String.valueOf(dipCompanyId));
        }
    }

    /**
     * Removes any earlier dialog under EXP_DIALOG_TAG before showing the new one, so at most one
     * is listed under that tag. Failures while removing are ignored so the new dialog is still
     * shown. Today's date, formatted as yyyy-MM-dd, is then saved under the given key.
     */
    private void showRenewDialog(RenewTip e, String key) {
        FragmentManager fm = getChildFragmentManager();
        Fragment lastExpDialog = fm.findFragmentByTag(EXP_DIALOG_TAG);
        if (lastExpDialog != null) {
            try {
                if (lastExpDialog instanceof RenewTipDialog) {
                    ((RenewTipDialog) lastExpDialog).dismissAllowingStateLoss();
                } else {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(lastExpDialog);
                    ft.commitAllowingStateLoss();
                }
            } catch (Exception ignored) {
            }
        }
        RenewTipDialog dialog = RenewTipDialog.createDialog(e);
        dialog.show(fm, EXP_DIALOG_TAG);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        spu.save(key, today);
    }

    /**
     * Lets the owner push a tip into the activity-scoped view model, and detail clicks then pass
     * that tip along.
     */
    public void receiveRenewTip(RenewTip e) {
        mRenewTipViewModel.updateRenewTip(e);
    }

    @Override
    public void onDestroy() {
        // The launcher and the bus registration are released before super.onDestroy(); any
        // exception from unregister is swallowed so the bus is still unregistered.
        if (mPermissionLauncher != null) {
            try {
                mPermissionLauncher.unregister();
            } catch (Exception e) {

            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Nothing to do when the renew dialog closes.
     */
    @Override
    public void onRenewTipDialogDismiss(RenewTip expTip) {

    }

    /**
     * Nothing to do when the multi-sign dialog closes.
     */
    @Override
    public void onMultiDialogDismiss(boolean isShowErrorDialog) {

    }
}
