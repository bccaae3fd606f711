/*
 * Lists downloaded skin-disease literature or guides in a paged list, chosen by mDwonloadDataType,
 * and lets the user multi-select and delete entries. Each resume reloads from page 1. realLoadData
 * fills newList from the business layer, and the load listener builds the adapter on the first
 * load that has data and then resets edit mode. Edit mode is a two-step toggle driven by
 * clickEdit: EDIT turns on selection, and DELETE asks for confirmation and deletes on a worker
 * thread that reports back through myHandler. Each state change is sent to mOnEditStateListener.
 */
package com.solvezo.zhenlipai.activity.me.mydownload.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.init.MyListViewFragment;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionBaseAdapter;
import com.solvezo.zhenlipai.activity.me.mydownload.adapter.DownSkinGuideAdapter;
import com.solvezo.zhenlipai.activity.me.mydownload.adapter.DownSkinLiteratureAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.List;

/**
 * 下载管理的fragment
 */
public class DownloadBaseFragment extends MyListViewFragment {

	/**
	 * Chooses which query, adapter and delete call are used; the constructor sets DIANBO, for
	 * which realLoadData and buildAdapterByType do nothing, so the adapter stays null.
	 */
	protected DwonloadDataType mDwonloadDataType;
	/**
	 * EDIT while browsing, DELETE while items can be selected; apart from the constructor, only
	 * clickEdit, resetAdapter and changeEditState change it.
	 */
	protected TextState mTextState;

	public static enum DwonloadDataType {
		DIANBO, LITERATURE, GUIDE
	}

	private SkinDiseaseBusiness skinDiseaseBusiness;
	private BasicLevelBusiness basicLevelBusiness;

	protected MyCollectionBaseAdapter adapter;

	public DownloadBaseFragment() {
		mDwonloadDataType = DwonloadDataType.DIANBO;
		mTextState = TextState.EDIT;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Re-sends the current state each time this page becomes visible, so the listener reflects
		// this page's state after a tab switch.
		if (isVisibleToUser) {
			if (null != mOnEditStateListener) {
				mOnEditStateListener.state(mTextState);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
		skinDiseaseBusiness = SkinDiseaseBusinessImpl.getInstance(context);
		everyPageNum = 10;
		setOnLoadDataListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the list from the first page each time the fragment returns to the foreground.
		loadData(1);
	}

	public void setOnLoadDataListener() {
		super.setOnLoadDataListener((hasdata) -> {
			if (hasdata) {
				// The adapter is created only once, on the first load that reports data; later
				// loads keep the same adapter.
				if (null == adapter) {
					buildAdapterByType();
					main_ylv.setAdapter(adapter);
				}
			}
			// Runs after every load, with or without data, so a reload always leaves selection
			// mode and returns the state to EDIT.
			resetAdapter();
		});
	}

	private void buildAdapterByType() {
		switch (mDwonloadDataType) {
		case LITERATURE:
			adapter = new DownSkinLiteratureAdapter(getActivity(), allList);
			break;
		case GUIDE:
			adapter = new DownSkinGuideAdapter(getActivity(), allList);
			break;

		default:
			break;
		}
	}

	// 重置
	private void resetAdapter() {
		if (null != adapter) {
			adapter.setisDelete(false);
		}
		// Only a DELETE state is turned back to EDIT and reported; when the state is already EDIT
		// the listener is not called again.
		if (mTextState == TextState.DELETE) {
			mTextState = TextState.EDIT;
			if (null != mOnEditStateListener) {
				mOnEditStateListener.state(mTextState);
			}
		}
	}

	@Override
	protected void realLoadData() throws Exception {
		switch (mDwonloadDataType) {
		case LITERATURE:

			newList = skinDiseaseBusiness.queryDiseaseRelatedLiteratures();
			break;
		case GUIDE:
			newList = skinDiseaseBusiness.queryDiseaseRelatedGuides();

			break;

		default:
			break;
		}
	}

	/**
	 * 删除数据，必须在子线程完成，发送7 和 8 消息 成功和失败
	 * 
	 * @param ids
	 */
	private void deleteItem(final List<String> ids) {

		// A result of 0 is treated as no connection; the delete is then not attempted and the
		// state stays DELETE.
		int note_Intent = NetworkDetector.note_Intent(context);
		if (note_Intent == 0) {
			Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
		} else {
			gotoLoading();
			new Thread(() -> {
				// 用于判断是否删除成功
				int result = -1;

				try {
					// deleteByType catches its own exceptions and returns -1, so message 8 is sent
					// for any failure and message 7 only for a result of 0.
					result = deleteByType(ids);
					if (result == 0) {
						myHandler.sendEmptyMessage(7);

						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				myHandler.sendEmptyMessage(8);
			}).start();

		}

	}

	// 实现删除操作
	private int deleteByType(List<String> ids) {
		try {
			switch (mDwonloadDataType) {
			case DIANBO:
			case LITERATURE:
				skinDiseaseBusiness.deleteLiteratureByIdList(ids);
				return 0;

			case GUIDE:
				skinDiseaseBusiness.deleteGuideByIdList(ids);
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public void clickEdit() {

		// With no adapter or no items there is nothing to edit, so the state is left unchanged.
		if (adapter == null || allList == null || allList.size() == 0) {
			return;
		}

		switch (mTextState) {
		case EDIT:

			mTextState = TextState.DELETE;
			adapter.setisDelete(true);
			if (null != mOnEditStateListener) {
				mOnEditStateListener.state(mTextState);
			}
			break;
		case DELETE:
			// With no item selected, pressing again just leaves selection mode instead of showing
			// the dialog.
			if (adapter.getSeletedIds().size() > 0) {
				deleteDialogShow();
				setOnDeleteListener((issure) -> {
					if (issure) {
						// The selected ids are read at the moment the user confirms, not when the
						// dialog opened.
						deleteItem(adapter.getSeletedIds());
					} else {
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
	 * tab切换重置是否是编辑状态
	 * 
	 * @return true 切换到编辑状态
	 */
	public boolean changeEditState() {
		boolean isChanged = false;
		// Only leaves DELETE mode; unlike resetAdapter it needs an adapter, and it returns whether
		// anything changed.
		if (adapter != null && mTextState == TextState.DELETE) {
			adapter.setisDelete(false);
			mTextState = TextState.EDIT;
			isChanged = true;
			if (null != mOnEditStateListener) {
				mOnEditStateListener.state(mTextState);
			}
		}
		return isChanged;
	}

}
