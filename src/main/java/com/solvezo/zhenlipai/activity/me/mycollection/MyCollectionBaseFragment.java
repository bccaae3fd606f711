/*
 * Base list fragment for the collection pages. mCollectionDataType decides which service call
 * loads each page, which adapter shows the rows, and which call removes selected entries. Most
 * types go through MyCollectionBusiness with a numeric type code, while skin literature, the case
 * library and the topic-based types use their own services. The adapter is built once, after the
 * first successful load. The edit state moves among GONE, EDIT and DELETE: becoming visible sets
 * GONE or EDIT by type, clickEdit steps from EDIT to DELETE and then to a confirmed delete, and
 * resetAdapter or changeEditState brings DELETE back to EDIT.
 */
package com.solvezo.zhenlipai.activity.me.mycollection;

import android.os.Bundle;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleEssay4Adapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.TopicConnection;
import com.solvezo.zhenlipai.activity.init.MyYListFragment;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.CollectCaseTypeAdapter;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.CollectTopicChangeAdapter;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MedicalTCollectionAdapter;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionBaseAdapter;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionCaseAdapter;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionCaselibAdapter;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionOperationAdapter;
import com.solvezo.zhenlipai.activity.me.mydownload.adapter.DownSkinLiteratureAdapter;
import com.solvezo.zhenlipai.business.MyCollectionBusiness;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseLibBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MyCollectionBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.List;

/**
 * 不同收藏fragment的基类，主要提取公有的方法
 * <p/>
 * 根据mCollectionDataType决定加载哪种数据
 */
public class MyCollectionBaseFragment extends MyYListFragment {

    protected CollectionDataType mCollectionDataType = CollectionDataType.CASECHANGE;// 数据类型
    protected MyCollectionBaseAdapter adapter;// 不同fragment使用的adapter
    /**
     * Starts as GONE. clickEdit does nothing in that state, because its switch handles only EDIT
     * and DELETE.
     */
    protected MyYListFragment.TextState mEditSate = MyYListFragment.TextState.GONE;

    private MyCollectionBusiness myCollectionBusiness;
    private SkinDiseaseBusiness skinDiseaseBusiness;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible always resets the state, even from DELETE, so each page switch reports
        // a fresh state to the host.
        if (isVisibleToUser && mOnEditStateListener != null) {
            // Example: a TOPIC page reports GONE and the host hides its button; a CASE page
            // reports EDIT and the button shows 编辑.
            if (mCollectionDataType == CollectionDataType.TOPIC
                    || mCollectionDataType == CollectionDataType.CASECHANGE
                    || mCollectionDataType == CollectionDataType.PAIDCASE) {
                mEditSate = TextState.GONE;
            } else {
                mEditSate = MyYListFragment.TextState.EDIT;
            }
            mOnEditStateListener.state(mEditSate);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myCollectionBusiness = MyCollectionBusinessImpl.getInstance(context);
        skinDiseaseBusiness = SkinDiseaseBusinessImpl.getInstance(context);

        setOnLoadDataListener();
        everyPageNum = 10;// 每页要加载的数量
    }

    @Override
    protected void realLoadData() throws Exception {
        switch (mCollectionDataType) {
            case ESSAY:
                // Each numeric code passed here is the same one deleteByType uses for that type: 0
                // for ESSAY, 1 for CASE, 2 for TEST, 19 for OPERATIONENCY. ECG has a load code (7)
                // but no delete case.
                newList = myCollectionBusiness.getCollectionByType(userId, token, 0, mPage);
                break;
            case CASE:
                newList = myCollectionBusiness.getCollectionByType(userId, token, 1, mPage);
                break;
            case TEST:
                newList = myCollectionBusiness.getCollectionByType(userId, token, 2, mPage);
                break;
            case SKINLITERATURE:// 皮肤病文献
                // This service takes the user id as a string and no token.
                newList = skinDiseaseBusiness.getCollectedRelatedLiteratureList(userId + "", mPage);
                break;
            case ECG:
                newList = myCollectionBusiness.getCollectionByType(userId, token, 7, mPage);
                break;
            case OPERATIONENCY:
                newList = myCollectionBusiness.getCollectionByType(userId, token, 19, mPage);
                break;

            case CASELIB:// 病例库
                newList = CaseLibBusinessImpl.getInstance(context).getCaseBeanListFromHttp(userId, token, "内科", 1);
                break;

            case CASECHANGE:
                // The three topic-based types read the stored topicwechatid preference and pass an
                // explicit page size of 10, which matches everyPageNum. CASECHANGE and PAIDCASE
                // differ only in the type string.
                newList = TopicConnection.getCollectCaseDataFromHttp(SharedPreferenceUtil.getInstance(context).loadStrPrefer("topicwechatid"), "0", mPage, 10);
                break;
            case TOPIC:
                // This call returns a wrapper, so the list is taken from getTopicBeens().
                newList = TopicConnection.getCollectDataFromHttp(SharedPreferenceUtil.getInstance(context).loadStrPrefer("topicwechatid"), "5", mPage, 10).getTopicBeens();
                break;
            case PAIDCASE:
                newList = TopicConnection.getCollectCaseDataFromHttp(SharedPreferenceUtil.getInstance(context).loadStrPrefer("topicwechatid"), "7", mPage, 10);
                break;
        }
    }

    /**
     * 设置数据加载完成监听
     */
    private void setOnLoadDataListener() {
        super.setOnLoadDataListener(isSuccess -> {
            // Built only on the first successful load and then reused; later loads, whether they
            // succeed or not, only reset delete mode.
            if (isSuccess && adapter == null) {
                buildAdapterByType();
                main_ylv.setAdapter(adapter);
            }
            resetAdapter();
        });
    }

    /**
     * 编辑按钮点击事件
     */
    public void clickEdit() {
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
                // The delete listener is registered before the dialog is shown and reads the
                // selected ids only when it fires. With nothing selected, the click only returns
                // to EDIT.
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
        // Only DELETE is turned back to EDIT and reported. GONE and EDIT stay as they are, so a
        // reset never reveals a hidden button.
        if (mEditSate == MyYListFragment.TextState.DELETE) {
            mEditSate = MyYListFragment.TextState.EDIT;
            if (null != mOnEditStateListener) {
                mOnEditStateListener.state(mEditSate);
            }
        }

    }

    /**
     * 根据CollectionDataType初始化相应的adapter
     */
    private void buildAdapterByType() {
        switch (mCollectionDataType) {
            case ESSAY:
                adapter = new ForumCircleEssay4Adapter(null, getActivity(), ForumBusinessImpl.getInstance(context), userId, token, allList);
                break;
            case CASE:
                adapter = new MyCollectionCaseAdapter(userId, token, getActivity(), allList);
                break;
            case TEST:
                adapter = new MedicalTCollectionAdapter(getActivity(), allList);
                break;
            case SKINLITERATURE:
                adapter = new DownSkinLiteratureAdapter(getActivity(), allList);
                break;
            case ECG:
                break;
            case OPERATIONENCY:
                adapter = new MyCollectionOperationAdapter(userId, token, getActivity(), allList);
                break;
            case CASELIB:
                adapter = new MyCollectionCaselibAdapter(getActivity(), allList);
                break;
            case CASECHANGE:
                // CASECHANGE and PAIDCASE share one adapter class, just as they share one load
                // call.
                adapter = new CollectCaseTypeAdapter(getActivity(), allList);
                break;
            case TOPIC:
                adapter = new CollectTopicChangeAdapter(getActivity(), allList);
                break;
            case PAIDCASE:
                adapter = new CollectCaseTypeAdapter(getActivity(), allList);
                break;
        }
    }

    /**
     * 在线删除item
     */
    protected void deleteItem(final List<String> list) {
        // When the network check returns 0, a toast is shown and the method returns before the
        // loading view or any request.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
            return;
        } else {
            gotoLoading();
            // The request runs on a new thread. Message 7 goes to myHandler only when deleteByType
            // returns 0, and message 8 for any other result or an exception.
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
     * 根据CollectionDataType调用相应的业务逻辑删除item
     */
    private int deleteByType(List<String> list) {
        try {
            // Types with no case here, such as TOPIC or CASELIB, fall through to -1 and so produce
            // message 8.
            switch (mCollectionDataType) {
                case ESSAY:
                    return myCollectionBusiness.deleteMyCollectionToWeb(userId, token, list, 0);
                case CASE:
                    return myCollectionBusiness.deleteMyCollectionToWeb(userId, token, list, 1);
                case TEST:
                    return myCollectionBusiness.deleteMyCollectionToWeb(userId, token, list, 2);
                case SKINLITERATURE:
                    // Skin literature is deleted through its own service, keyed by the user id as
                    // a string.
                    return skinDiseaseBusiness.deleteCollectedLiteratureByhttp(userId + "", list);
                case OPERATIONENCY:
                    return myCollectionBusiness.deleteMyCollectionToWeb(userId, token, list, 19);
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 回退键点击事件，在MyCollectionActivity中被调用
     */
    public boolean changeEditState() {
        // Returns true only if the adapter exists and the state was DELETE. It then switches to
        // EDIT, leaves selection mode and tells the host, and the true result keeps
        // MyCollectionActivity from closing the screen on back.
        if (adapter != null) {
            if (mEditSate == MyYListFragment.TextState.DELETE) {
                mEditSate = TextState.EDIT;
                if (null != mOnEditStateListener) {
                    mOnEditStateListener.state(mEditSate);
                }
                adapter.setisDelete(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Each value selects a load call in realLoadData and an adapter in buildAdapterByType, and
     * some values also select a delete call in deleteByType.
     */
    public enum CollectionDataType {
        ESSAY, CASE, TEST, ECG, SKINLITERATURE, OPERATIONENCY, CASELIB, CASECHANGE, TOPIC, PAIDCASE
    }

}
