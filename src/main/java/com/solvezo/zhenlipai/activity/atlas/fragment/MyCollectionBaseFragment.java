/*
 * Base list page for collected items: mCollectionDataType chooses what realLoadData fetches and
 * which adapter is built, and here only ECG does either. It also runs a small edit state machine
 * of GONE, EDIT and DELETE, reports each change to mOnEditStateListener and switches the adapter's
 * delete mode to match.
 */
package com.solvezo.zhenlipai.activity.atlas.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.atlas.adapter.MedicalCaseAdapter;
import com.solvezo.zhenlipai.activity.init.MyYListFragment;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionBaseAdapter;
import com.solvezo.zhenlipai.business.ECGBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ECGBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.List;

/**
 * 我的收藏，构建一个基本的列表页面，几乎公用的部分都放在这里，实现和各个逻辑页面的分离。
 * 
 */
public class MyCollectionBaseFragment extends MyYListFragment{

	public enum CollectionDataType{		
		ESSAY,//健康文章
		CASE,//健康问答
		TEST,//自测管理的自测
		ECG,//心电
		SKINLITERATURE,//皮肤领域文献
		OPERATIONENCY,//皮肤领域手术
		CASELIB,//经典病例
		CASECHANGE,//皮肤交流
		TOPIC,//课程主题（视频）
		PAIDCASE//付费问诊
	}
	
	private ECGBusiness myCollectionBusiness;

	protected MyCollectionBaseAdapter adapter;
	
	protected CollectionDataType mCollectionDataType = CollectionDataType.CASECHANGE; //该页面的类型 默认为皮肤交流
	
	protected TextState mEditSate = TextState.GONE;  // 默认不显示编辑按钮
	
	/**
	 * 控制编辑按钮呈现
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// On becoming visible, TOPIC, CASECHANGE and PAIDCASE hide the edit button and every other
		// type shows it, so a page left at the default CASECHANGE shows no button.
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			if(null != mOnEditStateListener){
				if((mCollectionDataType != CollectionDataType.TOPIC
						&& mCollectionDataType != CollectionDataType.CASECHANGE
						&& mCollectionDataType != CollectionDataType.PAIDCASE)) {
					mEditSate = TextState.EDIT;
				} else {
					mEditSate = TextState.GONE;
				}
				mOnEditStateListener.state(mEditSate);
			}
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myCollectionBusiness = ECGBusinessImpl.getInstance(context); 
		setOnLoadDataListener();
		// Page size of 10 rows per request, set after the super call.
		everyPageNum = 10;
	}

	/**
	 * 真正的执行加载网络数据的地方，根据不同的数据类型加载
	 */
	@Override
	protected void realLoadData() throws Exception{
		// Only ECG fetches, passing its fixed type code and the current page; any other type
		// leaves newList as it was.
		switch (mCollectionDataType) {
		case ECG:{
			newList = myCollectionBusiness.getCollectionByType(userId, token,
					7, mPage);
		}break;
		default:break; 
		} 
	}

    /**结束后的回调方法**/
	private void setOnLoadDataListener() {
    	// After each load, the adapter is built and attached the first time data arrives with a
    	// network, and every callback then leaves delete mode.
    	super.setOnLoadDataListener(hasNet -> {
			if(hasNet && adapter == null){
				buildAdapterByType();
				main_ylv.setAdapter(adapter);
			}
			resetAdapter();
    	});
	}

    /**真正进入编辑状态**/
	public void clickEdit() {
		// Does nothing without an adapter or with an empty list. From EDIT it enters DELETE; in
		// DELETE it asks for confirmation when items are selected and deletes them if confirmed,
		// otherwise it goes back to EDIT.
		if(null == adapter ||
				null == allList || allList.size() == 0) return;
		switch (mEditSate) {
		case EDIT:{
			mEditSate = TextState.DELETE;
			if(null != mOnEditStateListener)
				mOnEditStateListener.state(mEditSate);
			adapter.setisDelete(true);
		}break;
		case DELETE:{
			if(adapter.getSeletedIds().size() > 0){
				setOnDeleteListener(flag -> {
					if(flag) deleteItem(adapter.getSeletedIds());
				});
				deleteDialogShow();
			}else{
				resetAdapter();
			}
		}break;
		default:break;
		}
	}
	
	/**
	 * 退出删除状态，恢复列表
	 */
	protected void resetAdapter() {
		if(null != adapter)
			adapter.setisDelete(false);
		if(mEditSate == TextState.DELETE){
			mEditSate = TextState.EDIT;
			if(null != mOnEditStateListener)
				mOnEditStateListener.state(mEditSate);
		}
	}

	/**
	 * 根据当前的查看的数据类型，创建不同的列表的adapter
	 */
	private void buildAdapterByType() {
		switch (mCollectionDataType) {
		case ECG:
			adapter = new MedicalCaseAdapter(getActivity(), allList, userId, token, true);
			break;
		default:break;
		}
	}

	protected void deleteItem(final List<String> ids) {
		// A result of 0 from note_Intent means no network, so only a toast is shown; otherwise the
		// loading view appears and the delete runs on a worker thread, posting 7 when deleteByType
		// returns 0 and 8 on any other result or on an exception.
		if(NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
		} else {
			gotoLoading();
			new Thread (()->{
				try {
					if(deleteByType(ids) == 0) {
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
	 * 取消收藏的操作
	 */
	private int deleteByType(List<String> ids) {
		return -1;
	}
	
	/**
	 * 手动点击取消编辑
	 */
	public boolean changeEditState() {
		// Returns true only when it actually left DELETE mode.
		if(adapter != null && mEditSate == TextState.DELETE){
			mEditSate = TextState.EDIT;
			if(null != mOnEditStateListener)
				mOnEditStateListener.state(mEditSate);
			adapter.setisDelete(false);
			return true;
		}
		return false;
	}
}
