/*
 * Loads one of two collection lists page by page, picking the request code and the list adapter
 * from mBasicDataType, and runs a two-step edit flow for removing entries. The first successful
 * load builds the adapter once and binds it to the list, and every load then leaves delete mode.
 * clickEdit moves the state from EDIT to DELETE. A second click either asks to confirm removal of
 * the selected ids or, when none are selected, goes back to EDIT. Each state change is pushed to
 * mOnEditStateListener so the host can update its edit button.
 */
package com.solvezo.zhenlipai.activity.me.mycollection;

import android.os.Bundle;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.init.MyYListFragment;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.BasicCaseAdapter;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.BasicDiseaseAdapter;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionBaseAdapter;
import com.solvezo.zhenlipai.business.MyCollectionBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MyCollectionBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.List;

public class BasicBaseFragment extends MyYListFragment {

    /**
     * Chooses both the request code used in realLoadData and deleteByType (3 for BASIC_DISEASE, 5
     * for BASIC_CASE) and the adapter class built in buildAdapterByType.
     */
    protected BasicDataType mBasicDataType = BasicDataType.BASIC_DISEASE;// 数据类型
    protected MyCollectionBaseAdapter adapter;
    /**
     * Starts in EDIT rather than GONE, and only clickEdit, resetAdapter and changeEditState change
     * it afterwards.
     */
    protected MyYListFragment.TextState mEditSate = MyYListFragment.TextState.EDIT;
    private MyCollectionBusiness myCollectionBusiness;
    /**
     * Gate for setUserVisibleHint: the state reaches the listener only while the parent has been
     * marked shown through setParentFragmentShow.
     */
    private boolean isParentFragmentShow = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isParentFragmentShow && null != mOnEditStateListener) {
            mOnEditStateListener.state(mEditSate);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myCollectionBusiness = MyCollectionBusinessImpl.getInstance(context);
        setOnLoadDataListener();
        everyPageNum = 10;
    }

    @Override
    protected void realLoadData() throws Exception {
        switch (mBasicDataType) {
            case BASIC_DISEASE:
                // Within a type the same code is passed here and to deleteMyCollectionToWeb, so a
                // page loaded under code 3 is also deleted under code 3.
                newList = myCollectionBusiness.getCollectionByType(userId, token,
                        3, mPage);
                break;
            case BASIC_CASE:
                newList = myCollectionBusiness.getCollectionByType(userId, token,
                        5, mPage);
                break;
        }
    }

    private void setOnLoadDataListener() {
        super.setOnLoadDataListener(isSuccess -> {
            // The adapter is built once, on the first successful load, and is reused for later
            // pages. If the first load fails, the adapter stays null, which makes clickEdit return
            // at once.
            if (isSuccess && adapter == null) {
                buildAdapterByType();
                main_ylv.setAdapter(adapter);
            }
            // Runs on success and failure alike, so any reload leaves delete mode and reports EDIT
            // again.
            resetAdapter();
        });
    }

    /**
     * 编辑事件监听
     */

    public void clickEdit() {
        // With no adapter or an empty list there is nothing to edit, so the state stays as it is.
        if (adapter == null || allList == null || allList.size() == 0) {
            return;
        }
        switch (mEditSate) {
            case EDIT:
                mEditSate = MyYListFragment.TextState.DELETE;
                if (null != mOnEditStateListener) {
                    mOnEditStateListener.state(mEditSate);
                }
                adapter.setisDelete(true);
                break;
            case DELETE:
                // The listener is registered before the dialog is shown, and it reads the selected
                // ids when it fires, not when it is registered. With no ids selected, the click
                // just leaves delete mode.
                if (adapter.getSeletedIds().size() > 0) {
                    setOnDeleteListener(isSuccess -> {
                        if (isSuccess) {
                            deleteItem(adapter.getSeletedIds());
                        }
                    });
                    deleteDialogShow();
                } else {
                    resetAdapter();
                }
                break;
        }
    }

    /**
     * 重置adapter
     */
    protected void resetAdapter() {
        if (adapter != null) {
            adapter.setisDelete(false);
        }
        // Only a DELETE state is turned back to EDIT and reported, so repeated resets in EDIT do
        // not notify the host again.
        if (mEditSate == MyYListFragment.TextState.DELETE) {
            mEditSate = MyYListFragment.TextState.EDIT;
            if (null != mOnEditStateListener) {
                mOnEditStateListener.state(mEditSate);
            }
        }
    }

    /**
     * 删除item
     */
    protected void deleteItem(final List<String> list) {
        // When the network check returns 0, a toast is shown and both the loading view and the
        // request are skipped.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
            return;
        } else {
            gotoLoading();
            // The web call runs on a new thread and its outcome goes back through myHandler.
            // Message 7 is sent only when deleteByType returns 0; message 8 is sent for any other
            // value or for an exception.
            new Thread(() -> {
                try {
                    int ret = deleteByType(list);
                    if (ret == 0) {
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
     * 根据BasicDataType初始化相应的adapter
     */
    private void buildAdapterByType() {
        switch (mBasicDataType) {
            case BASIC_DISEASE:
                adapter = new BasicDiseaseAdapter(getActivity(), allList, receiveFlag);
                break;
            case BASIC_CASE:
                adapter = new BasicCaseAdapter(getActivity(), allList, receiveFlag);
                break;
        }
    }

    /**
     * 根据BasicDataType调用相应的业务逻辑删除item
     */
    private int deleteByType(List<String> list) {
        try {
            switch (mBasicDataType) {
                case BASIC_DISEASE:
                    return myCollectionBusiness.deleteMyCollectionToWeb(userId, token,list, 3);
                case BASIC_CASE:
                    return myCollectionBusiness.deleteMyCollectionToWeb(userId, token,list, 5);
                default:
                    // Not reached with the two current enum values, but it keeps the method
                    // returning -1, which deleteItem turns into message 8.
                    return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 当前fragment的父fragment是否已显示
     *
     * @param isParentFragmentShow
     */
    public void setParentFragmentShow(boolean isParentFragmentShow) {
        this.isParentFragmentShow = isParentFragmentShow;
        // Hiding the parent also leaves delete mode; showing it only sets the flag.
        if (!isParentFragmentShow) {
            resetAdapter();
        }
    }

    public boolean changeEditState() {
        if (adapter != null) {
            // Returns true only when the adapter exists and the state was DELETE, after switching
            // back to EDIT and leaving selection mode.
            if (mEditSate == MyYListFragment.TextState.DELETE) {
                mEditSate = MyYListFragment.TextState.EDIT;
                if (null != mOnEditStateListener) {
                    mOnEditStateListener.state(mEditSate);
                }
                adapter.setisDelete(false);
                return true;
            }
        }
        return false;
    }

    public enum BasicDataType {
        BASIC_DISEASE, BASIC_CASE
    }
}
