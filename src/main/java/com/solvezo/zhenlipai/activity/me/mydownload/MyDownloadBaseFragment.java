/*
 * Base list page for downloaded items of one DownloadDataType, built on the paging list of
 * MyYListFragment. loadData fetches on a background thread and signals myHandler with 1 when the
 * new page has rows, or 0 otherwise. The load listener then builds the adapter for the type once
 * and refreshes it on each load. deleteItem follows the same pattern and sends 7 or 8 after
 * deleteByType. When the page becomes visible, it pushes its edit state to the registered listener
 * so the host screen's button matches.
 */
package com.solvezo.zhenlipai.activity.me.mydownload;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.init.MyYListFragment;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionEssayAdapter;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;

import java.util.List;

public class MyDownloadBaseFragment extends MyYListFragment {
    protected DownloadDataType mCollectionDataType = DownloadDataType.VIDEO;
    private MeMyCollectionDao collectionDao;
    protected BaseAdapter adapter;
    protected TextState mEditSate = TextState.EDIT;

    public enum DownloadDataType{
        VIDEO;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-sent on each visibility change, so when the user swipes between pages the host's edit
        // button reflects the page now shown.
        if (isVisibleToUser && mOnEditStateListener != null) {
            mOnEditStateListener.state(mEditSate);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.collectionDao = MeMyCollectionDaoImpl.getInstance(context);
        setOnLoadDataListener();
        // Page size for paging: ten items per load.
        this.everyPageNum = 10;
    }

    @Override
    protected void loadData(final int pageIndex) {
        super.loadData(pageIndex);
        new Thread(() -> {

            try {
                getDataByType();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An exception in getDataByType is only logged, so this check still runs and a failed
            // fetch is reported like an empty page (message 0).
            if (newList != null && newList.size() > 0) {
                myHandler.sendEmptyMessage(1);
            } else {
                myHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void setOnLoadDataListener() {
        super.setOnLoadDataListener(data -> {
            if (data){
                // The adapter is created lazily on the first successful load and attached to the
                // list once; later loads only notify it.
                if (adapter == null) {
                    buildAdapterByType();
                    main_ylv.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void realLoadData() throws Exception {
    }

    private void getDataByType() throws Exception {
        switch (mCollectionDataType) {
            case VIDEO://视频
                break;
        }

    }

    private void buildAdapterByType() {
        switch (mCollectionDataType) {
            case VIDEO://视频
                adapter = new MyCollectionEssayAdapter(getActivity(), allList);

                break;
        }
    }


    protected void deleteItem(final List<String> ids) {
        // A result of 0 from the network check stops the delete before any loading UI is shown.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
            return;
        }
        gotoLoading();
        new Thread(() -> {
            // Starts at -1, so an exception in deleteByType falls through to the failure message
            // 8.
            int res = -1;
            try {
                res = deleteByType(ids);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (res == 0) {
                // 成功
                myHandler.sendEmptyMessage(7);
            } else {
                myHandler.sendEmptyMessage(8);
            }
        }).start();
    }


    private int deleteByType(List<String> ids) {
        switch (mCollectionDataType) {
            case VIDEO://视频
                break;
        }
        return -1;
    }
}
