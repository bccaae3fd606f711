/*
 * Base for the paged publication lists: a subclass chooses a data type, which picks the web call
 * that loads each page, the adapter that shows rows and the kind sent when deleting. clickEdit
 * moves the edit state from EDIT to DELETE; changeEditState, a cancelled or empty delete, and
 * every load return it to EDIT. Each change is reported through the inherited edit-state listener
 * so the host screen can relabel its button. Deletion runs on a worker thread and reports to the
 * inherited handler with message 7 on success and 8 on failure.
 */
package com.solvezo.zhenlipai.activity.me.mypublish;

import android.os.Bundle;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.init.MyYListFragment;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionBaseAdapter;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionCaseAdapter;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionEssayAdapter;
import com.solvezo.zhenlipai.business.MyCollectionBusiness;
import com.solvezo.zhenlipai.business.MyPublishBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MyCollectionBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MyPublishBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.List;

public class MyPublishBaseFragment extends MyYListFragment {


    /**
     * Defaults to ESSAY; subclasses overwrite it in onCreate.
     */
    protected PublishDataType mPubishDataType = PublishDataType.ESSAY;
    protected MyCollectionBaseAdapter adapter;
    protected TextState mTextState = TextState.EDIT;//记录当前文字状态
    private MyCollectionBusiness myCollectionBusiness;

    private MyPublishBusiness myPublishBusiness;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Several pages share one host button, so a page announces its own state again whenever it
        // becomes visible.
        if (isVisibleToUser && mOnEditStateListener != null)
            mOnEditStateListener.state(mTextState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myCollectionBusiness = MyCollectionBusinessImpl.getInstance(context);
        myPublishBusiness=MyPublishBusinessImpl.getInstance(context);
        // Ten items per page.
        everyPageNum = 10;
        setOnLoadDataListener();
    }

    public void setOnLoadDataListener() {
        super.setOnLoadDataListener(isCache -> {
            // The adapter is created only once, on the first cached load, and later loads reuse
            // it.
            if (isCache) {
                if (adapter == null) {
                    buildAdapterByType();
                    main_ylv.setAdapter(adapter);
                }


            }
            // Any load, cached or not, drops delete mode and its selection.
            resetAdapter();
        });
    }

    private void buildAdapterByType() {
        switch (mPubishDataType) {
            case ESSAY:
                // Every adapter is given allList itself, the list the loads fill.
                adapter = new MyCollectionEssayAdapter(getActivity(), allList);
                break;
            case CASE:
                adapter = new MyCollectionCaseAdapter(userId, token, getActivity(), allList);
                break;
            case TEST:
                adapter = new MyPublicTestAdapter(getActivity(), allList);
                break;
        }

    }

    private void resetAdapter() {
        if (adapter != null)
            adapter.setisDelete(false);
        if (mTextState == TextState.DELETE) {
            mTextState = TextState.EDIT;
            if (mOnEditStateListener != null)
                mOnEditStateListener.state(mTextState);
        }
    }

    @Override
    protected void realLoadData() throws Exception {
        // Essays and tests share the essay endpoint, told apart by kind 0 or 2; cases use a
        // separate endpoint with kind 1. mPage selects the page.
        switch (mPubishDataType) {
            case ESSAY:
                newList = myPublishBusiness.getMypublishEssayFromWeb(userId + "", token, 0, mPage);
                break;
            case CASE:
                newList = myPublishBusiness.getMypublishExcellentFromWeb(userId + "", token, 1, mPage);
                break;
            case TEST:
                newList = myPublishBusiness.getMypublishEssayFromWeb(userId + "", token, 2, mPage);
                break;
        }
    }

    private void deleteItem(final List<String> list) {
        // A zero from the network check means no connection: the user is told and nothing is sent.
        if (NetworkDetector.note_Intent(context) == 0)
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
        else {
            gotoLoading();
            new Thread(() -> {
                try {
                    // Only a result of exactly 0 counts as success; any other value or an
                    // exception sends the failure message.
                    if (deleteByType(list) == 0) {
                        // delete succeeded
                        myHandler.sendEmptyMessage(7);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // delete failed
                myHandler.sendEmptyMessage(8);

            }).start();
        }
    }

    private int deleteByType(List<String> list) {
        try {
            switch (mPubishDataType) {
                case ESSAY:
                    return myPublishBusiness.deleteMyPublishToWeb(userId, token, list, 0);
                case CASE:
                    return myPublishBusiness.deleteMyPublishToWeb(userId, token, list, 1);
                case TEST:
                    return myPublishBusiness.deleteMyPublishToWeb(userId, token, list, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any caught exception, including a switch on a null type, so failures come
        // back as -1.
        return -1;
    }


    //===============================================删除接口===========================================================//

    /*
   点击删除按钮回调
    */
    public void clickEdit() {
        // With no adapter or no rows there is nothing to select, so the tap is ignored.
        if (adapter == null || allList == null || allList.size() == 0)//无数据不相应
            return;
        switch (mTextState) {
            case EDIT:
                mTextState = TextState.DELETE;
                // Turning delete mode on also clears any old selection.
                adapter.setisDelete(true);
                if (mOnEditStateListener != null)
                    mOnEditStateListener.state(mTextState);
                break;
            case DELETE:
                // With ticked rows the user confirms first: confirming deletes the selected ids,
                // declining leaves delete mode. With none ticked, a second tap just leaves delete
                // mode.
                if (adapter.getSeletedIds().size() > 0) {
                    deleteDialogShow();
                    setOnDeleteListener(isDelete -> {
                        if (isDelete) {

                            deleteItem(adapter.getSeletedIds());
                        } else
                            resetAdapter();
                    });

                } else
                    resetAdapter();
                break;
        }
    }

    /*
    点击返回切换文字状态
     */
    public boolean changeEditState() {
        if (adapter != null)
            if (mTextState == TextState.DELETE) {
                adapter.setisDelete(false);
                mTextState = TextState.EDIT;
                if (mOnEditStateListener != null)
                    mOnEditStateListener.state(mTextState);
                return true;
            }
        return false;
    }

    public enum PublishDataType {ESSAY, CASE, TEST}
}
