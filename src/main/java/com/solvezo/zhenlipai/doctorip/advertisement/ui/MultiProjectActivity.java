/*
 * Shows the user's projects in two lists, one filled from data1 and one from data3 of the view
 * model's project response, and makes a tapped row the current project. A tap records the list in
 * mIndex and the row in mpostion, sets mAwaitingReply and asks the view model for a cloud URL. The
 * first reply on either the error stream or the YzhInfo stream clears that flag. With a non-empty
 * URL, a web page is opened through mSignUpLauncher and the row is committed only if it returns
 * RESULT_OK; otherwise the row is committed at once. Committing saves the project through spu, the
 * interceptor's static fields and RuntimeCache, then finishes with RESULT_OK and the project as
 * extras.
 */
package com.solvezo.zhenlipai.doctorip.advertisement.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.advertisement.CompanyProjectResp;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.YzhInfo;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.network.req.CloudProtocolRequest;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MultiProjectActivity extends Hilt_MultiProjectActivity {
    /**
     * Read from the isbackShow intent extra in onCreate; when absent or false, the title's back
     * icon is hidden.
     */
    private boolean isbackShow = false;
    /**
     * Wrapper for the underway section; it is shown only while the last project response had a
     * non-empty data1.
     */
    private LinearLayout ll_afoot;
    /**
     * Wrapper for the finished section; it is shown only while the last project response had a
     * non-empty data3.
     */
    private LinearLayout ll_finished;
    /**
     * Binds underwayList; a tap on it sets mIndex to 1. mAdapter2 binds finishedList and sets
     * mIndex to 2.
     */
    private ProjectAdapter mAdapter;
    private ProjectAdapter mAdapter2;
    private VideoQuantityTagViewModel videoQuantityTagViewModel;
    /**
     * Both lists are refilled in place by the project observer, and a commit reads the row at
     * mpostion from them.
     */
    private List<ProjectInfo> underwayList;
    private List<ProjectInfo> finishedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending-tap state that onSaveInstanceState writes, so a reply or sign-up
        // result that arrives after recreation still points at the list and row that were tapped.
        if (savedInstanceState != null) {
            mIndex = savedInstanceState.getInt("mIndex");
            mpostion = savedInstanceState.getInt("mpostion");
            mAwaitingReply = savedInstanceState.getBoolean("mAwaitingReply");
        }
        setContentView(R.layout.multi_project_activity);
        isbackShow = getIntent().getBooleanExtra("isbackShow", false);
        View backIcon = findViewById(R.id.docip_common_title_back_icon);
        if (isbackShow) {
            backIcon.setVisibility(View.VISIBLE);
        } else {
            backIcon.setVisibility(View.GONE);
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(v -> {
                finish();
            });
        }

        ll_afoot = findViewById(R.id.ll_afoot);
        ll_finished = findViewById(R.id.ll_finished);
        // ViewModelProvider(this) hands back the same view model across configuration changes,
        // while getProjectList runs on every onCreate, so the project list is requested again
        // after each recreation.
        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        videoQuantityTagViewModel.getProjectList(userId);
        videoQuantityTagViewModel.getProjectResp().observe(this, new Observer<CompanyProjectResp>() {
            @Override
            public void onChanged(CompanyProjectResp resp) {
                // A null response changes nothing: both sections keep their visibility and rows.
                if (resp != null) {
                    // Only a non-empty data1 replaces the rows. A null or empty data1 hides the
                    // section but leaves underwayList holding its earlier rows.
                    if (resp.getData1() != null && resp.getData1().size() > 0) {
                        ll_afoot.setVisibility(View.VISIBLE);
                        underwayList.clear();
                        underwayList.addAll(resp.getData1());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ll_afoot.setVisibility(View.GONE);
                    }

                    // Same rule for the finished section, using data3 and finishedList.
                    if (resp.getData3() != null && resp.getData3().size() > 0) {
                        ll_finished.setVisibility(View.VISIBLE);
                        finishedList.clear();
                        finishedList.addAll(resp.getData3());
                        mAdapter2.notifyDataSetChanged();
                    } else {
                        ll_finished.setVisibility(View.GONE);
                    }

                }
            }
        });
        // The message text is never read. An error answering a tap still commits the row remembered
        // by mIndex and mpostion, exactly as a success without a URL does.
        videoQuantityTagViewModel.getErrorMsg().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errorMsg) {
                // A value that arrives with no tap outstanding is dropped. Clearing the flag
                // before acting means each tap acts on at most one reply across this stream and
                // the YzhInfo stream.
                if (!mAwaitingReply) {
                    return;
                }
                mAwaitingReply = false;
                // mIndex 1 means the tap came from underwayList. Any other value, including the
                // default 0, is handled as the finished list.
                if (mIndex == 1) {
                    if (underwayList == null || underwayList.isEmpty()) {
                        return;
                    }
                    int projectSize = underwayList.size();

                    // An index outside the current list commits nothing and leaves the screen
                    // open, with the flag already cleared. For example, mpostion 3 when only 2
                    // rows remain after a refresh.
                    if (mpostion >= 0 && mpostion < projectSize) {
                        ProjectInfo selectedProject = underwayList.get(mpostion);
                        // The last-project value joins the user and company ids with a dash: user
                        // 42 and company 7 give "42-7". doctoerIdLife is true for the underway
                        // list and false for the finished list.
                        spu.save("doctorIdCompanyId", selectedProject.getCompanyId());
                        spu.save("dip-user-last-project", userId + "-" + selectedProject.getCompanyId());
                        spu.save("doctorIdProjectName", selectedProject.getCompanyName());
                        spu.save("doctoerIdLife", true);
                        // These are static fields, so the chosen company, sign type and enlist
                        // type become visible process-wide through
                        // VideoServiceUserInfoInterceptor.
                        VideoServiceUserInfoInterceptor.sCompanyID = selectedProject.getCompanyId();
                        VideoServiceUserInfoInterceptor.sSignType = selectedProject.getSignType();
                        VideoServiceUserInfoInterceptor.sEnlistTypeId = selectedProject.getDoctorEnlistTypeId();
                        RuntimeCache.getInstance().put("docip-current-project", selectedProject);

                        Intent result = new Intent();
                        result.putExtra("companyid", selectedProject.getCompanyId());
                        result.putExtra("companyName", selectedProject.getCompanyName());
                        result.putExtra("esdip_prj", selectedProject);
                        // The error path and the no-URL path add the row index under DEBUG; the
                        // commit after the web page does not.
                        result.putExtra("DEBUG", mpostion);
                        setResult(Activity.RESULT_OK, result);
                        finish();
                    }
                } else {
                    if (finishedList == null || finishedList.isEmpty()) {
                        return;
                    }
                    int projectSize = finishedList.size();
                    if (mpostion >= 0 && mpostion < projectSize) {
                        ProjectInfo selectedProject = finishedList.get(mpostion);
                        spu.save("doctorIdCompanyId", selectedProject.getCompanyId());
                        spu.save("dip-user-last-project", userId + "-" + selectedProject.getCompanyId());
                        spu.save("doctorIdProjectName", selectedProject.getCompanyName());
                        // Same commit as for the underway list, except that doctoerIdLife is saved
                        // as false.
                        spu.save("doctoerIdLife", false);
                        VideoServiceUserInfoInterceptor.sCompanyID = selectedProject.getCompanyId();
                        VideoServiceUserInfoInterceptor.sSignType = selectedProject.getSignType();
                        VideoServiceUserInfoInterceptor.sEnlistTypeId = selectedProject.getDoctorEnlistTypeId();
                        RuntimeCache.getInstance().put("docip-current-project", selectedProject);

                        Intent result = new Intent();
                        result.putExtra("companyid", selectedProject.getCompanyId());
                        result.putExtra("companyName", selectedProject.getCompanyName());
                        result.putExtra("esdip_prj", selectedProject);
                        result.putExtra("DEBUG", mpostion);
                        setResult(Activity.RESULT_OK, result);
                        finish();
                    }
                }
            }
        });
        // Decides whether the tapped project first needs the web page or can be committed
        // directly.
        videoQuantityTagViewModel.getYzhInfoResp().observe(this, new Observer<YzhInfo>() {
            @Override
            public void onChanged(YzhInfo yzhInfo) {
                if (!mAwaitingReply) {
                    return;
                }
                mAwaitingReply = false;
                // A non-empty URL opens the web page. A null info or empty URL falls through to
                // the immediate commit below.
                if (yzhInfo != null && !TextUtils.isEmpty(yzhInfo.getUrl())) {
                    String verionname = VersionManage.getAppVersionName(MultiProjectActivity.this);
                    Intent intent = new Intent();
                    intent.putExtra("url", yzhInfo.getUrl());
                    intent.putExtra("extra_with_cache", false);
                    // Fields are joined with dashes and end with a trailing dash: manufacturer M,
                    // model X, user 42, name u and version 2.0 give yzjweb-android-M-X-42-u-2.0-.
                    intent.putExtra("uaInfo", "yzjweb-android-" + Build.MANUFACTURER + "-" + Build.MODEL + "-" + userId + "-" + userName + "-" + verionname + "-");
                    intent.putExtra("uid", userId);
                    intent.putExtra("ver", verionname);
                    String versionName = VersionManage.getAppVersionName(context);
                    // appInfo carries the user, token and version as a JSON string. If any put
                    // throws, the exception is ignored and the fields added before it are still
                    // sent.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                        jsonObject.put("platform", "android");
                        jsonObject.put("app_ver_code", versionName);
                        jsonObject.put("version", "13.6");
                        jsonObject.put("source", "yk");
                        jsonObject.put("user_id", userId);
                        jsonObject.put("userid", userId);
                        jsonObject.put("usertoken", token);
                        jsonObject.put("username", userName);
                    } catch (Exception e) {
                    }
                    intent.putExtra("appInfo", jsonObject.toString());
                    // The launcher routes the page's result to the callback registered below,
                    // which commits the row only on RESULT_OK.
                    FeatureRouter.getInstance().startComponentForResult("/web/x5/simple", mSignUpLauncher, intent.getExtras());
                } else {
                    // Same commit as in the error observer: the row at mpostion in the list chosen
                    // by mIndex.
                    if (mIndex == 1) {
                        if (underwayList == null || underwayList.isEmpty()) {
                            return;
                        }
                        int projectSize = underwayList.size();

                        if (mpostion >= 0 && mpostion < projectSize) {
                            ProjectInfo selectedProject = underwayList.get(mpostion);
                            spu.save("doctorIdCompanyId", selectedProject.getCompanyId());
                            spu.save("dip-user-last-project", userId + "-" + selectedProject.getCompanyId());
                            spu.save("doctorIdProjectName", selectedProject.getCompanyName());
                            spu.save("doctoerIdLife", true);
                            VideoServiceUserInfoInterceptor.sCompanyID = selectedProject.getCompanyId();
                            VideoServiceUserInfoInterceptor.sSignType = selectedProject.getSignType();
                            VideoServiceUserInfoInterceptor.sEnlistTypeId = selectedProject.getDoctorEnlistTypeId();
                            RuntimeCache.getInstance().put("docip-current-project", selectedProject);

                            Intent result = new Intent();
                            result.putExtra("companyid", selectedProject.getCompanyId());
                            result.putExtra("companyName", selectedProject.getCompanyName());
                            result.putExtra("esdip_prj", selectedProject);
                            result.putExtra("DEBUG", mpostion);
                            setResult(Activity.RESULT_OK, result);
                            finish();
                        }
                    } else {
                        if (finishedList == null || finishedList.isEmpty()) {
                            return;
                        }
                        int projectSize = finishedList.size();
                        if (mpostion >= 0 && mpostion < projectSize) {
                            ProjectInfo selectedProject = finishedList.get(mpostion);
                            spu.save("doctorIdCompanyId", selectedProject.getCompanyId());
                            spu.save("dip-user-last-project", userId + "-" + selectedProject.getCompanyId());
                            spu.save("doctorIdProjectName", selectedProject.getCompanyName());
                            spu.save("doctoerIdLife", false);
                            VideoServiceUserInfoInterceptor.sCompanyID = selectedProject.getCompanyId();
                            VideoServiceUserInfoInterceptor.sSignType = selectedProject.getSignType();
                            VideoServiceUserInfoInterceptor.sEnlistTypeId = selectedProject.getDoctorEnlistTypeId();
                            RuntimeCache.getInstance().put("docip-current-project", selectedProject);

                            Intent result = new Intent();
                            result.putExtra("companyid", selectedProject.getCompanyId());
                            result.putExtra("companyName", selectedProject.getCompanyName());
                            result.putExtra("esdip_prj", selectedProject);
                            result.putExtra("DEBUG", mpostion);
                            setResult(Activity.RESULT_OK, result);
                            finish();
                        }
                    }
                }
            }
        });
        // The lists are assigned after the observers above are registered. LiveData delivers only
        // to observers of a started activity, so these fields are set before any delivery.
        underwayList = new ArrayList<>();
        finishedList = new ArrayList<>();
        mAdapter = new ProjectAdapter(underwayList);
        // A tap only records the list and row and sends the request; nothing is committed until a
        // reply arrives on the YzhInfo or error stream.
        mAdapter.setOnRecyclerViewItemClickListener(position -> {
            mIndex = 1;
            mAwaitingReply = true;
            mpostion = position;
            CloudProtocolRequest protocolRequest = new CloudProtocolRequest();
            // The numeric ids are sent as strings, and the enlist type id is always sent empty.
            protocolRequest.setUserId(userId + "");
            protocolRequest.setCompanyId(underwayList.get(position).getCompanyId() + "");
            protocolRequest.setDoctorenlistTypeid("");
            protocolRequest.setSignType(underwayList.get(position).getSignType() + "");
            videoQuantityTagViewModel.getCloudUrl(protocolRequest);
        });

        mAdapter2 = new ProjectAdapter(finishedList);
        // Same request flow as the underway list, but with mIndex set to 2 and rows read from
        // finishedList.
        mAdapter2.setOnRecyclerViewItemClickListener(position -> {
            mIndex = 2;
            mAwaitingReply = true;
            mpostion = position;
            CloudProtocolRequest protocolRequest = new CloudProtocolRequest();
            protocolRequest.setUserId(userId + "");
            protocolRequest.setCompanyId(finishedList.get(position).getCompanyId() + "");
            protocolRequest.setDoctorenlistTypeid("");
            protocolRequest.setSignType(finishedList.get(position).getSignType() + "");
            videoQuantityTagViewModel.getCloudUrl(protocolRequest);
        });

        RecyclerView rv_underway = findViewById(R.id.underway_list);
        rv_underway.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is switched off on both lists, so neither takes part in a parent's
        // nested scroll.
        rv_underway.setNestedScrollingEnabled(false);
        rv_underway.setAdapter(mAdapter);

        RecyclerView rv_finished = findViewById(R.id.finished_list);
        rv_finished.setLayoutManager(new LinearLayoutManager(this));
        rv_finished.setNestedScrollingEnabled(false);
        rv_finished.setAdapter(mAdapter2);


        // registerForActivityResult must run before the activity reaches STARTED, hence its place
        // in onCreate. The launcher is used only from the YzhInfo observer, which runs after
        // start.
        mSignUpLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Any result other than RESULT_OK commits nothing and keeps the screen
                        // open. mAwaitingReply is already false, so the next tap starts a fresh
                        // request.
                        if (result.getResultCode() == RESULT_OK) {
                            if (mIndex == 1) {
                                if (underwayList == null || underwayList.isEmpty()) {
                                    return;
                                }
                                int projectSize = underwayList.size();

                                if (mpostion >= 0 && mpostion < projectSize) {
                                    ProjectInfo selectedProject = underwayList.get(mpostion);
                                    spu.save("doctorIdCompanyId", selectedProject.getCompanyId());
                                    spu.save("dip-user-last-project", userId + "-" + selectedProject.getCompanyId());
                                    spu.save("doctorIdProjectName", selectedProject.getCompanyName());
                                    spu.save("doctoerIdLife", true);
                                    VideoServiceUserInfoInterceptor.sCompanyID = selectedProject.getCompanyId();
                                    VideoServiceUserInfoInterceptor.sSignType = selectedProject.getSignType();
                                    VideoServiceUserInfoInterceptor.sEnlistTypeId = selectedProject.getDoctorEnlistTypeId();
                                    RuntimeCache.getInstance().put("docip-current-project", selectedProject);

                                    // Unlike the commits in the observers, this result carries no
                                    // DEBUG extra.
                                    Intent data = new Intent();
                                    data.putExtra("companyid", selectedProject.getCompanyId());
                                    data.putExtra("companyName", selectedProject.getCompanyName());
                                    data.putExtra("esdip_prj", selectedProject);
                                    setResult(Activity.RESULT_OK, data);
                                    finish();
                                }
                            } else {
                                if (finishedList == null || finishedList.isEmpty()) {
                                    return;
                                }
                                int projectSize = finishedList.size();
                                if (mpostion >= 0 && mpostion < projectSize) {
                                    ProjectInfo selectedProject = finishedList.get(mpostion);
                                    spu.save("doctorIdCompanyId", selectedProject.getCompanyId());
                                    spu.save("dip-user-last-project", userId + "-" + selectedProject.getCompanyId());
                                    spu.save("doctorIdProjectName", selectedProject.getCompanyName());
                                    spu.save("doctoerIdLife", false);
                                    VideoServiceUserInfoInterceptor.sCompanyID = selectedProject.getCompanyId();
                                    VideoServiceUserInfoInterceptor.sSignType = selectedProject.getSignType();
                                    VideoServiceUserInfoInterceptor.sEnlistTypeId = selectedProject.getDoctorEnlistTypeId();
                                    RuntimeCache.getInstance().put("docip-current-project", selectedProject);

                                    Intent data = new Intent();
                                    data.putExtra("companyid", selectedProject.getCompanyId());
                                    data.putExtra("companyName", selectedProject.getCompanyName());
                                    data.putExtra("esdip_prj", selectedProject);
                                    setResult(Activity.RESULT_OK, data);
                                    finish();
                                }
                            }

                        }
                    }
                });
    }

    /**
     * 1 for the underway list, 2 for the finished list, 0 until the first tap.
     */
    private int mIndex;
    /**
     * Row index of the last tap within the list chosen by mIndex; it is checked against the list
     * size before use.
     */
    private int mpostion;
    /**
     * True from a tap until the first reply on either the YzhInfo or the error stream.
     */
    private boolean mAwaitingReply;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the pending-tap state is saved. The project rows themselves are fetched again by
        // getProjectList in onCreate.
        outState.putInt("mIndex", mIndex);
        outState.putInt("mpostion", mpostion);
        outState.putBoolean("mAwaitingReply", mAwaitingReply);
    }

    // Key events are swallowed without default handling, so the back key does not close this screen.
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        return false;
    }

    /**
     * Renders each ProjectInfo with the item_single_project layout; the activity refills its lists
     * and calls notifyDataSetChanged on it.
     */
    private static class ProjectAdapter extends BaseRecyclerViewAdapter<ProjectInfo> {

        public ProjectAdapter(List<ProjectInfo> items) {
            super(items);
        }

        @Override
        protected int getViewLayout(int viewType) {
            return R.layout.item_single_project;
        }

        @Override
        protected void setBindViewHolder(BaseRecyclerViewHolder holder, ProjectInfo bean) {
            // Only the company name is bound; ids and sign type are read from the list when a row
            // is tapped.
            holder.setText(R.id.tv_title, bean.getCompanyName());
        }
    }

    /**
     * Assigned in onCreate after the observers; it must be set before the YzhInfo observer can
     * launch the web page.
     */
    private ActivityResultLauncher<Intent> mSignUpLauncher;
}
