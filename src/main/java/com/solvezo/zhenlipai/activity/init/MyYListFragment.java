package com.solvezo.zhenlipai.activity.init;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base of the paged list pages in "me" (collections, downloads, publications). A subclass fills
 * newList with one page in realLoadData (off the main thread); the base appends it to allList,
 * drives pull-to-refresh and load-more, and tells setOnLoadDataListener's listener whether the
 * load succeeded. Pages with an edit button report its state through OnEditStateListener;
 * deleteDialogShow asks before a delete, and a subclass sends message 7 (deleted) or 8 (failed)
 * to myHandler when its delete returns.
 */
public class MyYListFragment extends BaseFragment implements YListView.IXListViewListener {

    /** The edit button of the host screen: hidden, "编辑" or "删除". */
    public enum TextState {
        EDIT, DELETE, GONE
    }

    public interface OnEditStateListener {
        void state(TextState state);
    }

    public interface OnLoadDataListener {
        void onLoadData(boolean isSuccess);
    }

    public interface OnDeleteListener {
        void onDelete(boolean isSure);
    }

    /** A page came with rows (in newList). */
    protected static final int MSG_LOADED = 1;
    /** Nothing came: the page was empty or the request failed. */
    protected static final int MSG_NOTHING = 0;
    protected static final int MSG_DELETED = 7;
    protected static final int MSG_DELETE_FAILED = 8;

    protected YListView main_ylv;
    protected ProgressBar loading_pb;
    protected TextView no_data_tv;
    private View mainLayout;

    /** Every row loaded so far. */
    @SuppressWarnings("rawtypes")
    protected List allList = new ArrayList();
    /** The page realLoadData just loaded. */
    @SuppressWarnings("rawtypes")
    protected List newList;
    protected int mPage = 1;
    /** Rows a full page holds; a shorter page is the last one. */
    protected int everyPageNum = 10;
    protected final WeakHandler myHandler = new WeakHandler(this);

    /**
     * Action of the broadcast that asks this list to reload (for example after an item was
     * un-collected on its detail screen). Subclasses append their class name and register
     * myUpdateRb for it with broadcastManager.
     */
    protected String receiveFlag = "com.solvezo.zhenlipai.mylist.update";
    protected LocalBroadcastManager broadcastManager;
    protected final BroadcastReceiver myUpdateRb = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData(1);
        }
    };

    protected OnEditStateListener mOnEditStateListener;
    private OnLoadDataListener mOnLoadDataListener;
    private OnDeleteListener mOnDeleteListener;
    /** Counts the loads started, and the load whose rows were last shown. */
    private int mLoadSeq;
    private int mShownSeq = -1;
    /** Lets one worker at a time run realLoadData and take newList. */
    private final Object mLoadLock = new Object();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(requireContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(myUpdateRb);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mainLayout == null) {
            mainLayout = inflater.inflate(R.layout.guide_list_layout, container, false);
            loading_pb = (ProgressBar) mainLayout.findViewById(R.id.guide_main_progress);
            no_data_tv = (TextView) mainLayout.findViewById(R.id.no_data_tv);
            main_ylv = (YListView) mainLayout.findViewById(R.id.main_ylv);
            main_ylv.setPullRefreshEnable(true);
            main_ylv.setPullLoadEnable(false, false);
            main_ylv.setXListViewListener(this);
            loadData(1);
        } else {
            ViewGroup parent = (ViewGroup) mainLayout.getParent();
            if (parent != null) {
                parent.removeView(mainLayout);
            }
        }
        return mainLayout;
    }

    public void setOnEditStateListener(OnEditStateListener onEditStateListener) {
        this.mOnEditStateListener = onEditStateListener;
    }

    protected void setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
        this.mOnLoadDataListener = onLoadDataListener;
    }

    protected void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.mOnDeleteListener = onDeleteListener;
    }

    /** Loads one page into newList. Runs on a worker thread. */
    protected void realLoadData() throws Exception {
    }

    /**
     * Loads page on a worker thread; page 1 replaces the rows shown. The handler gets
     * MSG_LOADED when newList has rows, else MSG_NOTHING.
     */
    protected void loadData(int page) {
        mPage = page;
        mLoadSeq++;
        new Thread(() -> {
            synchronized (mLoadLock) {
                try {
                    realLoadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<?> loaded = newList;
                newList = null;
                if (loaded != null && loaded.size() > 0) {
                    myHandler.sendMessage(myHandler.obtainMessage(MSG_LOADED, loaded));
                } else {
                    myHandler.sendEmptyMessage(MSG_NOTHING);
                }
            }
        }).start();
    }

    protected void gotoLoading() {
        if (loading_pb != null) {
            loading_pb.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (loading_pb != null) {
            loading_pb.setVisibility(View.GONE);
        }
    }

    /** Asks whether to delete the chosen rows; the answer goes to setOnDeleteListener's listener. */
    protected void deleteDialogShow() {
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定删除选中的内容吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (mOnDeleteListener != null) {
                        mOnDeleteListener.onDelete(true);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    if (mOnDeleteListener != null) {
                        mOnDeleteListener.onDelete(false);
                    }
                })
                .show();
    }

    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {
            main_ylv.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
            return;
        }
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            main_ylv.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
            return;
        }
        loadData(mPage + 1);
    }

    /** Redraws the rows after allList changed. */
    private void refreshAdapter() {
        ListAdapter adapter = main_ylv.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOADED:
                hideLoading();
                if (mPage == 1) {
                    allList.clear();
                    main_ylv.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
                }
                main_ylv.stopRefresh();
                main_ylv.stopLoadMore();
                mShownSeq = mLoadSeq;
                // Each MSG_LOADED message carries the page its worker took from newList.
                List<?> page = (List<?>) msg.obj;
                if (page != null) {
                    allList.addAll(page);
                }
                boolean full = page != null && page.size() >= everyPageNum;
                main_ylv.setPullLoadEnable(full, full);
                if (no_data_tv != null) {
                    no_data_tv.setVisibility(allList.isEmpty() ? View.VISIBLE : View.GONE);
                }
                if (mOnLoadDataListener != null) {
                    mOnLoadDataListener.onLoadData(true);
                }
                refreshAdapter();
                break;
            case MSG_NOTHING:
                hideLoading();
                main_ylv.stopRefresh();
                main_ylv.stopLoadMore();
                main_ylv.setPullLoadEnable(false, false);
                // A second message for a load whose rows are already shown changes nothing.
                if (mShownSeq != mLoadSeq) {
                    if (mPage == 1) {
                        allList.clear();
                        refreshAdapter();
                    } else {
                        mPage--;
                    }
                }
                if (no_data_tv != null) {
                    no_data_tv.setVisibility(allList.isEmpty() ? View.VISIBLE : View.GONE);
                }
                if (mOnLoadDataListener != null) {
                    mOnLoadDataListener.onLoadData(false);
                }
                break;
            case MSG_DELETED:
                hideLoading();
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                loadData(1);
                break;
            case MSG_DELETE_FAILED:
                hideLoading();
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
