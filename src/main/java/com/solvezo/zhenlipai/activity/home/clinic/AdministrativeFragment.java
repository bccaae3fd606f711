/*
 * Shows a list of catalog entries for the clinic section and lets the user search them.
 * onCreateView runs the setup in a fixed order: initInstance reads the stored user id and token
 * and builds the adapter, initWidget finds the views and attaches that adapter, and initData
 * starts a background thread that loads the catalogs. Background threads only fill the catalogs or
 * downloads field and post a message code. The handler then runs on the main thread, hides the
 * progress views, and either fills the list, shows a toast, or opens DownloadsActivity. Tapping a
 * row opens DownloadsActivity with that one catalog; a successful search opens it with the search
 * results instead.
 */
package com.solvezo.zhenlipai.activity.home.clinic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.ExcellentCatalogAdapter;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;

import java.util.ArrayList;

/**
 * 功能：临床路径 — 管理规范 <br>
 */
public class AdministrativeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    // 上下文
    private FragmentActivity context;
    // 管理规范布局
    private View view;
    // 输入框
    private EditText search_message;
    // 搜索按钮
    private Button search_btn;
    // 搜索加载框
    private DefineProgressDialog progressDialog;
    // 进度条
    private ProgressBar progress;
    // 数据为空提示
    private TextView none;
    // 列表
    private ListView listView;
    // 右侧字母分类
    private SideBar side;
    // 中间显示字母
    private TextView letterDialog;
    // 管理规范适配器
    private ExcellentCatalogAdapter adapter;
    // 管理规范
    private ArrayList<ExcellentCatalog> catalogs = new ArrayList<ExcellentCatalog>();
    // 搜索下载项
    private ArrayList<ClinicDownload> downloads = new ArrayList<ClinicDownload>();
    // 数据交换
    private ClinicBusiness clinicBusiness;
    // SharedPreferenceUtil
    private SharedPreferenceUtil spu;
    // 用户ID
    private int userId;
    // 用户标识符
    private String userToken;
    // 搜索项提示
    private final String TOAST_FAILD = "请求失败，请检查网络设置。";
    private final String MESSAGE_NONE = "请输入搜索内容";
    private final String LOADING = "正在搜索...";
    private final String SEARCH_NONE = "没有搜索到相关内容";

    /**
     * 初始化Handler管理消息队列
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Message codes: 0 means the load failed or came back empty, -2 means a search found
        // nothing or failed, 1 means catalogs are loaded, and 2 means search results are ready.
        // Both progress indicators are hidden first for every code, so the inline bar used by
        // initData and the dialog used by search are cleared whichever request finished.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progress.setVisibility(View.GONE);
            progressDialog.dismiss();
            switch (msg.what) {
                case 0:
                    none.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    Toast.makeText(context, TOAST_FAILD, Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(context, SEARCH_NONE, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // The adapter is given the list again because the worker thread replaces the
                    // catalogs field with a new list object rather than filling the one passed to
                    // the adapter constructor.
                    adapter.setCatalogs(catalogs);
                    adapter.notifyDataSetChanged();
                    none.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // The side bar and its centre letter view are attached to the list only after
                    // a successful load, never on the failure path.
                    side.setListView(listView);
                    side.setTextView(letterDialog);
                    break;
                case 2:
                    Intent intent = new Intent(context, DownloadsActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole search result is passed under the key downloads, whereas
                    // onItemClick passes a single entry under catalog, so DownloadsActivity
                    // receives one extra or the other.
                    bundle.putSerializable("downloads", downloads);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is set after inflation but before the three init calls, since each of them uses
        // it.
        view = inflater.inflate(R.layout.clinic_administrative, container, false);
        context = getActivity();
        initInstance();
        initWidget();
        initData();
        return view;
    }

    /**
     * Must run before initWidget, because initWidget hands the adapter created here to the list
     * view.
     */
    private void initInstance() {
        spu = SharedPreferenceUtil.getInstance(context);
        userId = spu.loadIntPrefer("userId");
        userToken = spu.loadStrPrefer("token");
        clinicBusiness = ClinicBusinessImpl.getInstance(context);
        adapter = new ExcellentCatalogAdapter(context, catalogs);
    }

    private void initWidget() {
        // 获取相关控件
        search_message = (EditText) view.findViewById(R.id.administrative_search_message);
        search_btn = (Button) view.findViewById(R.id.administrative_search_btn);
        // 注册
        search_btn.setOnClickListener(this);
        // 设置搜索加载框
        progressDialog = new DefineProgressDialog(context);
        // Touching outside cannot close the loading dialog, but the back key can; closing it does
        // not stop the search thread, whose reply can still open DownloadsActivity.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(LOADING);
        // 获取相关控件
        none = (TextView) view.findViewById(R.id.administrative_none);
        progress = (ProgressBar) view.findViewById(R.id.administrative_progressBar);
        // 设置临床路径间——管理规范列表
        listView = (ListView) view.findViewById(R.id.administrative_list);
        // 设置适配器
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // 获取侧边栏控件
        side = (SideBar) view.findViewById(R.id.administrative_sideBar);
        // 获取侧边栏提示控件
        letterDialog = (TextView) view.findViewById(R.id.administrative_dialogTx);
    }

    /**
     * Called once from onCreateView; with no network the inline bar is hidden and the empty-state
     * text shown at once, without starting a thread.
     */
    private void initData() {
        // 查看网络连接状态
        int netWork = NetworkDetector.note_Intent(context);
        // 网络连接正常才能处理
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 判断是否是游客模式
                        if (spu.loadIntPrefer("isTourist") == 2) {
                            // 游客模式
                            catalogs = clinicBusiness.getCatalogs(Integer.parseInt("1093"), "<tourist-token>");
                        } else {
                            // 非游客模式
                            catalogs = clinicBusiness.getCatalogs(userId, userToken);
                        }
                        // A null or empty result is handled like an exception (code 0), so in both
                        // cases the empty-state text and the network-failure toast appear.
                        if (catalogs != null && catalogs.size() > 0) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(0);
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            progress.setVisibility(View.GONE);
            none.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            Toast.makeText(context, TOAST_FAILD, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            // 搜索按钮
            case R.id.administrative_search_btn:
                // Because of trim, input made only of spaces counts as empty and shows the prompt
                // toast instead of starting a search.
                String message = search_message.getText().toString().trim();
                if (message != null && !"".equals(message)) {
                    search(message);
                } else {
                    Toast.makeText(context, MESSAGE_NONE, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Network state is checked again here, so with no connection a tap only shows the failure
     * toast and no activity starts.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View currentView, int position, long id) {
        // 查看网络连接状态
        int netWork = NetworkDetector.note_Intent(context);
        // 网络连接正常才能处理
        if (netWork != 0) {
            Intent intent = new Intent(context, DownloadsActivity.class);
            Bundle bundle = new Bundle();
            // position indexes straight into catalogs, which is the same list the handler last
            // gave to the adapter.
            bundle.putSerializable("catalog", catalogs.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Toast.makeText(context, TOAST_FAILD, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only forwards to the superclass; the fragment does nothing extra when its visibility
     * changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 函数功能：搜索数据
     * 
     * @param message：搜索项
     */
    private void search(final String message) {
        // 查看网络连接状态
        int netWork = NetworkDetector.note_Intent(context);
        // The dialog is shown before the thread starts and is dismissed by the handler for any
        // reply, including the -2 failure code.
        if (netWork != 0) {
            // 等待反应
            progressDialog.show();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 判断是否是游客模式
                        if (spu.loadIntPrefer("isTourist") == 2) {
                            // 游客模式
                            downloads = clinicBusiness.searchCatalogs(Integer.parseInt("1093"), "<tourist-token>", message);
                        } else {
                            // 非游客模式
                            downloads = clinicBusiness.searchCatalogs(userId, userToken, message);
                        }
                        // Unlike initData, an empty or failed search only shows a toast (code -2)
                        // and leaves the current list on screen.
                        if (downloads != null && downloads.size() > 0) {
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(-2);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-2);
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            Toast.makeText(context, TOAST_FAILD, Toast.LENGTH_SHORT).show();
        }
    }
}
