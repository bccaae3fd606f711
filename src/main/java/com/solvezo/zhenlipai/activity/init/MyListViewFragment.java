/*
 * Each load runs on its own new thread and posts its outcome to myHandler. processHandlerMessage
 * then updates allList, the empty-state text, the progress bar and the listener, and notifies the
 * list's adapter. newList is the hand-off between the worker and the message handler. allList
 * holds the rows kept across loads. The inflated layout is kept in mainLayout, so the same views
 * and list survive the fragment's view being destroyed and rebuilt.
 */
package com.solvezo.zhenlipai.activity.init;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the download lists in "me": the whole list comes at once. A subclass fills newList in
 * realLoadData (off the main thread) and loadData shows it; setOnLoadDataListener's listener
 * hears whether it loaded. The edit button's state goes out through OnEditStateListener;
 * deleteDialogShow asks before a delete, and a subclass sends message 7 (deleted) or 8 (failed)
 * to myHandler when its delete returns.
 */
public class MyListViewFragment extends BaseFragment {

    /** The edit button of the host screen: hidden, "编辑" or "删除". */
    public enum TextState {
        EDIT, DELETE, GONE
    }

    /**
     * Nothing in this class calls it; subclasses reach it through the protected
     * mOnEditStateListener.
     */
    public interface OnEditStateListener {
        void state(TextState state);
    }

    /**
     * isSuccess is true after message 1 and false after message 2.
     */
    public interface OnLoadDataListener {
        void onLoadData(boolean isSuccess);
    }

    /**
     * isSure is true for the 确定 button and false for 取消.
     */
    public interface OnDeleteListener {
        void onDelete(boolean isSure);
    }

    /**
     * loadData's worker sends 1 and 2; nothing here sends 7 or 8, and processHandlerMessage only
     * reacts to them.
     */
    private static final int MSG_LOADED = 1;
    private static final int MSG_LOAD_FAILED = 2;
    protected static final int MSG_DELETED = 7;
    protected static final int MSG_DELETE_FAILED = 8;

    protected ListView main_ylv;
    protected ProgressBar loading_pb;
    protected TextView no_data_tv;
    /**
     * Inflated once and then reused by every later onCreateView, so the view fields below keep
     * pointing at live views.
     */
    private View mainLayout;

    /**
     * Cleared only when a page-1 load succeeds; every successful load appends newList to it.
     */
    @SuppressWarnings("rawtypes")
    protected List allList = new ArrayList();
    /**
     * Written on the worker thread by realLoadData and read by processHandlerMessage; null means
     * the load produced no rows.
     */
    @SuppressWarnings("rawtypes")
    protected List newList;
    /**
     * Page of the last loadData call; 1 means the rows are replaced rather than appended.
     */
    protected int mPage = 1;
    protected int everyPageNum = 10;
    protected final WeakHandler myHandler = new WeakHandler(this);

    protected OnEditStateListener mOnEditStateListener;
    private OnLoadDataListener mOnLoadDataListener;
    private OnDeleteListener mOnDeleteListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and binds the views; later calls hand back the same layout.
        if (mainLayout == null) {
            mainLayout = inflater.inflate(R.layout.guide_list_layout, container, false);
            loading_pb = (ProgressBar) mainLayout.findViewById(R.id.guide_main_progress);
            no_data_tv = (TextView) mainLayout.findViewById(R.id.no_data_tv);
            main_ylv = (ListView) mainLayout.findViewById(R.id.main_ylv);
        } else {
            // A view can have only one parent, so a reused layout still attached to its old
            // container is detached first; otherwise adding it to the new container would throw
            // IllegalStateException.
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

    /** Loads the rows into newList. Runs on a worker thread. */
    protected void realLoadData() throws Exception {
    }

    protected void loadData(int page) {
        // Set before the thread starts so processHandlerMessage knows the page: after loadData(1),
        // allList is cleared before the new rows go in.
        mPage = page;
        new Thread(() -> {
            try {
                // Clears the previous result, so a realLoadData that never assigns newList yields
                // an empty load instead of repeating old rows.
                newList = null;
                realLoadData();
                // Reached only when realLoadData returns normally; any exception it throws sends
                // MSG_LOAD_FAILED instead.
                myHandler.sendEmptyMessage(MSG_LOADED);
            } catch (Exception e) {
                e.printStackTrace();
                myHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            }
        }).start();
    }

    protected void gotoLoading() {
        // Covers calls made before onCreateView has bound the views.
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
        // Without an attached activity there is no context for the dialog, so nothing is shown and
        // the delete listener hears nothing.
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

    private void refreshAdapter() {
        if (main_ylv == null) {
            return;
        }
        // A ListView with headers or footers returns a HeaderViewListAdapter, so the adapter it
        // wraps is the one to notify; an adapter that is not a BaseAdapter is not notified.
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
        // Example: loadData(1) returns 3 rows, so allList is cleared and then holds 3; loadData(2)
        // returns 3 more, so allList grows to 6 and no_data_tv stays hidden.
        switch (msg.what) {
            case MSG_LOADED:
                hideLoading();
                if (mPage == 1) {
                    allList.clear();
                }
                // A null newList adds nothing, so a page-1 load with no rows leaves allList empty
                // and shows no_data_tv.
                if (newList != null) {
                    allList.addAll(newList);
                }
                if (no_data_tv != null) {
                    no_data_tv.setVisibility(allList.isEmpty() ? View.VISIBLE : View.GONE);
                }
                if (mOnLoadDataListener != null) {
                    mOnLoadDataListener.onLoadData(true);
                }
                refreshAdapter();
                break;
            case MSG_LOAD_FAILED:
                // allList is not touched, so rows already shown stay on screen.
                hideLoading();
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
                if (mOnLoadDataListener != null) {
                    mOnLoadDataListener.onLoadData(false);
                }
                break;
            case MSG_DELETED:
                hideLoading();
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                // Reloads from page 1 so the deleted rows go away; that load's own message updates
                // the list.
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
