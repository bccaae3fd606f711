/*
 * Shows the signed-in user's saved or downloaded literature list, chosen by the "collectionornot"
 * argument (0 means saved, any other value means downloaded). onViewCreated reads the argument,
 * builds the business object and adapter, binds the views and then loads, and onResume loads
 * again. dataShow replaces cd_list with a fresh query and switches between the list and the
 * empty-state views. The edit button first puts the adapter into selection mode. A second press
 * confirms and deletes the checked rows through deleteDrug, which removes the records (and, for
 * downloads, the files) and then re-queries.
 */
package com.solvezo.zhenlipai.activity.home.wanfangMedical;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.WanfangCollectionListAdapter;
import com.solvezo.zhenlipai.business.WanFangBusiness;
import com.solvezo.zhenlipai.business.businessImpl.WanFangBusinessImpl;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;

import java.util.ArrayList;

public class WanfangCollectionFragment extends BaseFragment implements View.OnClickListener {
    private ImageView btn1_iv;
    private TextView title;
    public TextView edit;
    private ListView listView_wanfang_collection;
    private WanfangCollectionListAdapter cd_adapter;
    /**
     * False means normal mode with the button reading 编辑 (edit); true means selection mode with
     * the button reading 删除 (delete), and the adapter gets the same flag.
     */
    private boolean editDelete;
    private int typeId;//0收藏   1下载
    private RelativeLayout rl_mediencyclo_search_noData;//没有数据提示布局
    private TextView tv_mediencyclo_search_noData;
    private ProgressBar mediencyclo_search_progressBar;//数据加载进度条
    /**
     * Starts empty and is handed to the adapter in initInstance; each successful dataShow replaces
     * the reference, so the adapter is given the new list through setList.
     */
    private ArrayList<WanfangLiterature> cd_list = new ArrayList<>();
    private WanFangBusiness wfb;

    /**
     * what -1 switches to the empty-state views; what 1 shows the list in normal (non-selection)
     * mode with the current cd_list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    edit.setVisibility(View.GONE);
                    rl_mediencyclo_search_noData.setVisibility(View.VISIBLE);
                    tv_mediencyclo_search_noData.setVisibility(View.VISIBLE);
                    mediencyclo_search_progressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    edit.setText("编辑");
                    editDelete = false;
                    edit.setVisibility(View.VISIBLE);
                    listView_wanfang_collection.setVisibility(View.VISIBLE);
                    cd_adapter.setList(cd_list);
                    cd_adapter.setisDelete(editDelete);
                    cd_adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_wanfang_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getIntentData must run before initWidget because the title depends on typeId, and
        // initWidget must run before initData because dataShow touches the bound views.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        // getArguments() must be set; the hosting activity passes 1 for downloads and 0 for saved
        // items.
        typeId = getArguments().getInt("collectionornot");
        Log.i("collectionornot", "collectionornot:" + typeId);
    }

    @Override
    protected void initInstance() {
        wfb = WanFangBusinessImpl.getInstance(context);
        cd_adapter = new WanfangCollectionListAdapter(context, cd_list);
    }

    @Override
    protected void initData() {
        dataShow(typeId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list follows the database after returning to this
        // screen; on first display this runs right after the load in onViewCreated, so the query
        // runs twice.
        initData();
    }

    /**
     * Replaces cd_list with a fresh query. If the query or the cast throws, a "加载失败" toast is
     * shown and the method returns early, so cd_list keeps its previous rows and the views are left
     * as they were.
     */
    private void dataShow(int typeid) {
        String tipAction = "收藏";
        try {
            if (typeid == 0) {
                cd_list = (ArrayList<WanfangLiterature>) wfb.getCollectLiteratureFromDb(userId);
            } else {
                cd_list = (ArrayList<WanfangLiterature>) wfb.getDownLiteratureFromDb(userId);
                tipAction = "下载";
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "load list failed", e);
            Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // A null or empty result takes the empty branch, whose text names the action; for example
        // typeid 1 gives "没有内容哦，快去下载吧~".
        if (cd_list != null && cd_list.size() > 0) {
            rl_mediencyclo_search_noData.setVisibility(View.GONE);
            edit.setText("编辑");
            // Each reload that finds rows leaves selection mode, which is how a finished delete
            // drops the checkboxes.
            editDelete = false;
            edit.setVisibility(View.VISIBLE);
            listView_wanfang_collection.setVisibility(View.VISIBLE);

            cd_adapter.setList(cd_list);
            cd_adapter.setisDelete(editDelete);
            cd_adapter.notifyDataSetChanged();
        } else {
            edit.setVisibility(View.GONE);
            rl_mediencyclo_search_noData.setVisibility(View.VISIBLE);
            tv_mediencyclo_search_noData.setVisibility(View.VISIBLE);
            mediencyclo_search_progressBar.setVisibility(View.GONE);

            tv_mediencyclo_search_noData.setText("没有内容哦，快去" + tipAction + "吧~");
            listView_wanfang_collection.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initWidget() {
        btn1_iv = (ImageView) getView().findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);
        title = (TextView) getView().findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        edit = (TextView) getView().findViewById(R.id.btn2_tv);
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(this);

        if (typeId == 0) {
            title.setText("收藏");
        } else {
            title.setText("已下载");
        }

        //listView_wanfang_collection 初始化
        listView_wanfang_collection = (ListView) getView().findViewById(R.id.listView_wanfang_collection);
        // The list stays hidden until dataShow finds at least one row.
        listView_wanfang_collection.setVisibility(View.GONE);
        listView_wanfang_collection.setAdapter(cd_adapter);

        rl_mediencyclo_search_noData = (RelativeLayout) getView().findViewById(R.id.rl_mediencyclo_search_noData);
        rl_mediencyclo_search_noData.setVisibility(View.GONE);
        tv_mediencyclo_search_noData = (TextView) getView().findViewById(R.id.tv_mediencyclo_search_noData);
        mediencyclo_search_progressBar = (ProgressBar) getView().findViewById(R.id.mediencyclo_search_progressBar);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn1_iv:
                getActivity().finish();
                break;
            case R.id.btn2_tv:
                editOrdelete();
                break;
        }
    }


    /**
     * Counts unselected rows over cd_list's indices and returns true if at least one is selected.
     * Example: three rows with selections false, true, false give n = 2, which is not 3, so true.
     * An empty list gives n = 0 = size, so false. It needs selectedMap to hold an entry for every
     * index from 0 to size - 1.
     */
    private boolean isHaveSelected() {
        int n = 0;//统计未选中项的数量
        for (int i = 0; i < cd_list.size(); i++) {
            if (!cd_adapter.selectedMap.get(i)) {
                n++;
            }
        }
        if (n == cd_list.size()) {
            Log.i(getClass().getSimpleName(), "n = " + n);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Leaves selection mode without deleting anything; the rows stay as they were.
     */
    private void editButtonShow() {
        edit.setText("编辑");
        editDelete = false;
        cd_adapter.setisDelete(editDelete);
        cd_adapter.notifyDataSetChanged();
    }

    /**
     * For typeId 0 only the saved record is deleted; otherwise the download record and the folder
     * at the item's file path are both deleted. If any step throws, the items already handled stay
     * deleted, the loop stops and the list is not reloaded.
     */
    private void deleteDrug(final ArrayList<WanfangLiterature> delete_list) {
        try {
            for (WanfangLiterature wl : delete_list) {
                if (typeId == 0) {
                    wfb.deleteCollectLiteratureFromDb(userId, wl.getActicleId());
                } else {
                    wfb.deleteDownLiteratureFromDb(userId, wl.getActicleId());
                    FileSDcard.DeleteFolder(wl.getFilePath());//删除下载文件
                }
                cd_list.remove(wl);
            }
            // Re-queries instead of trusting the in-memory removals, and resets the button and the
            // adapter to normal mode.
            dataShow(typeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first press enters selection mode. The second press asks for confirmation when something
     * is checked, or quietly returns to normal mode when nothing is.
     */
    private void editOrdelete() {
        if (!editDelete) {
            edit.setText("删除");
            editDelete = true;
            cd_adapter.setisDelete(editDelete);
            cd_adapter.notifyDataSetChanged();
        } else {
            if (isHaveSelected()) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("是否删除所选内容？")
                        .setPositiveButton("取消", (dialog, which) -> editButtonShow())
                        .setNegativeButton("删除", (dialog, which) -> {
                            edit.setText("编辑");
                            editDelete = false;
                            ArrayList<WanfangLiterature> deleteList = new ArrayList<>();

                            // Rows are gathered by position before anything is removed, so each
                            // index in selectedMap still matches the same row of cd_list.
                            for (int i = 0; i < cd_list.size(); i++) {
                                if (cd_adapter.selectedMap.get(i)) {
                                    deleteList.add(cd_list.get(i));
                                }
                            }
                            deleteDrug(deleteList);//删除本地数据
                        }).show();
            } else {
                editButtonShow();
            }
        }
    }
}
