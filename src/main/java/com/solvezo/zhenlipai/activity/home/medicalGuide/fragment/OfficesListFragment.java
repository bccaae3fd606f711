/*
 * Loads the list of guide offices from the server once per fragment instance and shows it in a
 * ListView. initData starts a worker thread that stores the result in mOfficeList. The thread
 * posts code 0 when the result is non-null, and code 1 when it is null or an exception occurs.
 * processHandlerMessage hides the progress bar and then either builds the adapter from mOfficeList
 * or shows the empty-state text.
 */
package com.solvezo.zhenlipai.activity.home.medicalGuide.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.GuideV2OfficeAdapter;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GuideV2Office;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class OfficesListFragment extends BaseFragment {

    private RelativeLayout mainLayout;
    private ListView guidev2_offices_lv;// 官方指南科室列表
    private ProgressBar loading_pb;
    private TextView no_data_tv;
    private MedicalGuideBusiness business;

    private GuideV2OfficeAdapter guideV2OfficeAdapter;
    /**
     * Replaced by the worker thread's result and read by processHandlerMessage after code 0.
     */
    private List<GuideV2Office> mOfficeList = new ArrayList<>();
    private Handler myHandler = new WeakHandler(this);

    public static Fragment newInstance() {
        return new OfficesListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        business = MedicalGuideBusinessImpl
                .getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and the first load happen once per instance; later calls detach the cached
        // view from its old parent and reuse it.
        if (mainLayout == null) {
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.guide_offices_layout, null);
            initWedgit();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) mainLayout.getParent();
            if (parent != null) {
                parent.removeView(mainLayout);
            }
        }
        return mainLayout;
    }

    private void initWedgit() {
        guidev2_offices_lv = (ListView) mainLayout
                .findViewById(R.id.guidev2_offices_lv);
        loading_pb = (ProgressBar) mainLayout
                .findViewById(R.id.guide_main_progress);
        no_data_tv = (TextView) mainLayout.findViewById(R.id.no_data_tv);
    }

    @Override
    protected void initData() {
        if (business == null) {
            business = MedicalGuideBusinessImpl
                    .getInstance(getActivity());

        }
        loading_pb.setVisibility(View.VISIBLE);
        new Thread(() -> {
            try {
                // 开启线程加载科室列表
                mOfficeList = business.getGuidev2OfficeFromHttp(userId, token);

                // A non-null list counts as success even when it is empty.
                if (mOfficeList != null) {// 获取数据成功
                    myHandler.sendEmptyMessage(0);

                } else {// 从服务器获取数据为空，展示错误
                    myHandler.sendEmptyMessage(1);
                }

            } catch (Exception e) {
                myHandler.sendEmptyMessage(1);
                e.printStackTrace();
            }

        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Hidden for every message code, so the spinner goes away after any result.
        loading_pb.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:// 获取网络数据成功
                no_data_tv.setVisibility(View.GONE);
                if (getActivity() == null)
                    return;
                // A new adapter is made for each success; if the activity is gone, nothing is set
                // on the list.
                guideV2OfficeAdapter = new GuideV2OfficeAdapter(getActivity(),
                        mOfficeList);
                guidev2_offices_lv.setAdapter(guideV2OfficeAdapter);
                break;

            case 1:// 获取网络数据失败或无数据
                no_data_tv.setVisibility(View.VISIBLE);
                // Failure hides the list and shows the empty-state text instead.
                guidev2_offices_lv.setVisibility(View.GONE);
                break;

            default:

                break;
        }
    }
}
