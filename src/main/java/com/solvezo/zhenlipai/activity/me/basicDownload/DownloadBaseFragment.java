/*
 * Base page for download lists with a two-step edit flow: the first tap on the shared label
 * switches the adapter into delete mode, the second either asks to delete the selected ids or
 * reverts. mTextState holds that mode, and each change is pushed to mOnEditStateListener so the
 * host activity's label follows it. Data reloads from page 1 on every resume, ten items per page,
 * and each load callback clears delete mode; mDwonloadDataType picks the query branch used.
 * Deletion checks the network, shows loading and reports its outcome through myHandler messages.
 */
package com.solvezo.zhenlipai.activity.me.basicDownload;

import android.os.Bundle;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.init.MyListViewFragment;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionBaseAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.List;

/**
 * 下载列表基类
 */
public class DownloadBaseFragment extends MyListViewFragment {
    private SkinDiseaseBusiness skinDiseaseBusiness;
    private BasicLevelBusiness basicLevelBusiness;
    protected MyCollectionBaseAdapter adapter;

    public enum DwonloadDataType {
        // 点播视频
        DIANBO,
        //文献
        LITERATURE,
        //指南
        GUIDE,

    }

    /**
     * Selects the branch taken in realLoadData and deleteByType; defaults to DIANBO.
     */
    protected DwonloadDataType mDwonloadDataType = DwonloadDataType.DIANBO;
    //点击类型 编辑 删除
    protected TextState mTextState = TextState.EDIT;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the pager makes this page visible it re-sends its current mode, so the shared label
        // shows this page's state rather than the previous page's.
        if (isVisibleToUser && mOnEditStateListener != null) {
            mOnEditStateListener.state(mTextState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
        skinDiseaseBusiness = SkinDiseaseBusinessImpl.getInstance(context);
        // The listener is registered here so it is in place before onResume triggers the first
        // load.
        everyPageNum = 10;
        setOnLoadDataListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        //默认从1开始
        loadData(1);
    }


    public void setOnLoadDataListener() {
        super.setOnLoadDataListener(isLoadData -> {
            if (isLoadData) {
                // The adapter is built and attached only on the first successful load; later loads
                // reuse it.
                if (adapter == null) {//对象另外加载，可能已存在对象
                    buildAdapterByType();
                    main_ylv.setAdapter(adapter);
                }
            }
            // Runs after every load, successful or not, so a reload always leaves delete mode.
            resetAdapter();
        });
    }


    private void buildAdapterByType() {

        switch (mDwonloadDataType) {
            case DIANBO:
                break;
            case LITERATURE:
                break;
            case GUIDE:
                break;
        }
    }

    private void resetAdapter() {
        if (adapter != null) {
            adapter.setisDelete(false);
        }

        // Only a real change from DELETE is reported, so calling this while already in EDIT sends
        // no callback.
        if (mTextState == TextState.DELETE) {
            mTextState = TextState.EDIT;
            if (mOnEditStateListener != null) {
                mOnEditStateListener.state(mTextState);
            }
        }
    }

    @Override
    protected void realLoadData() throws Exception {

        switch (mDwonloadDataType) {
            case DIANBO:

                break;
            case LITERATURE:
                newList = skinDiseaseBusiness.queryDiseaseRelatedLiteratures();
                break;
            case GUIDE:
                newList = skinDiseaseBusiness.queryDiseaseRelatedGuides();
                break;

        }
    }

    /**
     * 删除
     */
    private void deleteItem(final List<String> ids) {

        // A result of 0 from the network check shows a toast and starts neither loading nor
        // deletion.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            gotoLoading();
            new Thread(() -> {
                try {

                    // A result of 0 sends message 7; anything else, including a thrown exception
                    // below, sends message 8.
                    if (deleteByType(ids) == 0) {
                        myHandler.sendEmptyMessage(7);
                    } else {
                        myHandler.sendEmptyMessage(8);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(8);
                }

            }).start();
        }
    }

    /**
     * 根据类型删除不同的内容
     */
    private int deleteByType(List<String> ids) {
        int success = -1;
        try {
            switch (mDwonloadDataType) {
                case DIANBO://点播视频
                    break;
                case LITERATURE://文献
                    break;
                case GUIDE://指南
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return success;
    }

    /**
     * 点击编辑修改显示状态
     */
    public void clickEdit() {
        // Does nothing without an adapter or loaded items, so on an empty list the label stays as
        // it is.
        if (adapter == null || allList == null || allList.size() == 0) {
            return;
        }
        switch (mTextState) {
            case EDIT:
                mTextState = TextState.DELETE;
                adapter.setisDelete(true);
                if (mOnEditStateListener != null) {
                    mOnEditStateListener.state(mTextState);
                }
                break;

            case DELETE:
                // Second tap: with at least one row selected the confirm dialog decides, where
                // confirming deletes those ids and cancelling reverts to EDIT; with none selected
                // it reverts at once.
                int size = adapter.getSeletedIds().size();
                if (size > 0) {
                    deleteDialogShow();
                    setOnDeleteListener((isSelected) -> {
                        if (isSelected) {//删除选中
                            deleteItem(adapter.getSeletedIds());
                        } else {//无操作
                            resetAdapter();
                        }

                    });
                } else {
                    resetAdapter();
                }

                break;
        }
    }


    /**
     * 返回键改变编辑状态
     */
    public boolean changeEditState() {
        // Returns true only when it actually left delete mode, telling the activity to consume the
        // back action instead of closing.
        if (adapter != null && mTextState == TextState.DELETE) {
            adapter.setisDelete(false);
            mTextState = TextState.EDIT;
            if (mOnEditStateListener != null) {
                mOnEditStateListener.state(mTextState);
            }
            return true;
        }
        return false;
    }
}
