/*
 * Searches the user's cases by keyword and shows them in a paged list, where each case can be
 * opened, deleted or emailed. Each edit of the search text runs loadData on a worker thread, and
 * the page comes back through handler tagged with a generation number and a page number.
 * processHandlerMessage ignores replies from older generations, replaces the rows on page 1 and
 * appends later pages. allList is the single list the adapter shows, so every change is made to it
 * and then redrawn. Deletes, email sends and single-case refreshes also run on threads and report
 * back by message codes handled in the same switch.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.CsMyBlAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CsBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.DeleteBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.IrouacDetailActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.InputEmailDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CsSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SmartListView.OnListViewLoadLinstener {
    /**
     * acid and gid are passed to the adapter and to the detail screens opened from the list.
     */
    private int acid;
    private int gid;
    private DeleteBean deleteBean;
    private ImageView img_nodata;
    private DefineProgressDialog progress;
    private EditText search_et;
    private TextView load_tv;
    private ImageView delete_iv;
    private ProgressBar load_pg;
    private SmartListView smartlistview;
    /**
     * Holds the last page received; allList accumulates every page and is the list handed to the
     * adapter.
     */
    private List<CsBean> list = new ArrayList<CsBean>();
    private final List<CsBean> allList = new ArrayList<CsBean>();
    private CsMyBlAdapter adapter;
    /**
     * Page to request next; it is reset to 1 for a new keyword and raised before each scroll load.
     */
    private int cpage = 1;
    /**
     * Generation counter for searches, raised by each page-1 search and when the text is cleared;
     * a reply is applied only while its tagged value still equals this.
     */
    private int loadSeq = 0;
    private String gname = "";
    /**
     * Case ID of the row chosen by message 5, read by sendEmail, so message 11 relies on an
     * earlier message 5 having set it.
     */
    private String videoid = "";
    /**
     * Row chosen by message 5; messages 10 and 14 act on this same row.
     */
    private int postion = 0;
    /**
     * Address typed into the dialog, kept so message 14 can copy it into rows that had none.
     */
    private String Email = "";
    /**
     * Given to the adapter and the email dialog at construction; worker threads send their results
     * through it.
     */
    Handler handler = new WeakHandler(this);
    private PatientBean singleCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_asl_search_activity);
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Both fields take the same activityid extra, or -1 when it is missing.
        acid = getIntent().getIntExtra("activityid", -1);
        gid = getIntent().getIntExtra("activityid", -1);
        gname = getIntent().getStringExtra("gname");
    }


    @Override
    protected void initInstance() {
        super.initInstance();
        // The adapter gets allList itself, so later changes to it show after a redraw.
        adapter = new CsMyBlAdapter(context, allList, gid, acid, handler);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        img_nodata = (ImageView) findViewById(R.id.img_nodata);
        smartlistview = findViewById(R.id.smartlistview);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setOnItemClickListener(this);
        smartlistview.setAdapter(adapter);
        smartlistview.setOnItemClickListener((parent, view, position, id) -> {
            CsBean item = allList.get(position);
            Intent intent = new Intent(context, Detail_case.class);
            intent.putExtra("caseUrl", "");
            // The case ID must be a decimal integer string, or parseInt throws. listpsotion is
            // sent so onActivityResult can find the row to update.
            intent.putExtra("caseId", Integer.parseInt(item.getID()));
            intent.putExtra("caseTitle", item.getKeyWords());
            intent.putExtra("picInfo", item.getCasepic());
            intent.putExtra("bannerPic", "");
            intent.putExtra("gid", gid);
            intent.putExtra("acid", acid);
            intent.putExtra("fromMybl", true);
            intent.putExtra("isFromAsl", true);
            intent.putExtra("listpsotion", position);
            startActivityForResult(intent, 2);
        });

        // Returning true consumes the long press, so no click follows it. The confirming 是 sits on
        // the negative button and 否 on the positive one, so only the negative button deletes.
        smartlistview.setOnItemLongClickListener((parent, view, position, id) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("确定要删除该患者及其病例信息？");
            builder.setNegativeButton("是", (dialog, which) -> {
                deletePat(position);
            });
            builder.setPositiveButton("否", (dialog, which) -> dialog.dismiss());
            builder.show();
            return true;
        });

        load_pg = (ProgressBar) findViewById(R.id.load_pg);
        load_tv = (TextView) findViewById(R.id.load_tv);
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        delete_iv.setOnClickListener(this);
        search_et = (EditText) findViewById(R.id.search_et);
        search_et.setFocusable(true);
        search_et.setFocusableInTouchMode(true);
        search_et.requestFocus();
        search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each non-empty edit starts a new page-1 search, and each raises loadSeq, so only
                // the reply for the latest text is shown. Typing a and then ab sends two requests
                // tagged 1 and 2, and the reply tagged 1 is dropped.
                String keyword = search_et.getText().toString().trim();
                if (!keyword.equals("")) {
                    cpage = 1;
                    load_pg.setVisibility(View.VISIBLE);
                    loadData(keyword);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    // A reply still pending for the cleared text is dropped.
                    loadSeq++;
                    load_pg.setVisibility(View.GONE);
                    smartlistview.setVisibility(View.GONE);
                    delete_iv.setVisibility(View.GONE);
                } else {
                    // Any non-empty text shows the list and the clear button again.
                    smartlistview.setVisibility(View.VISIBLE);
                    delete_iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onListViewLoad() {
        // The next page keeps the current generation, so its reply is appended unless a new search
        // has started in the meantime.
        cpage++;
        String key = search_et.getText().toString().trim();
        if (!key.equals("")) {
            loadData(key);
        }
    }

    private void loadData(final String keyword) {
        // A return of 0 from note_Intent is treated as offline, and a message is shown instead of
        // sending a request.
        if (NetworkDetector.note_Intent(context) == 0) {
            load_tv.setText("请检查网络连接!");
            load_tv.setVisibility(View.VISIBLE);
            load_pg.setVisibility(View.GONE);
        } else {
            // A search from page 1 starts a new generation, and replies from older ones are dropped.
            if (cpage == 1) {
                loadSeq++;
            }
            // Copied into finals so the thread reports the values from when it started, not later
            // changes to the fields.
            final int seq = loadSeq;
            final int page = cpage;
            new Thread(() -> {
                try {
                    // Runs off the main thread and hands the page over in the message, tagged with
                    // its generation and page. An exception of the current generation hides the
                    // spinner and shows a toast.
                    List<CsBean> result = CsConn.getMyBl(userId, token, acid, keyword, page);
                    // what is 1 for a non-empty page and 2 for an empty one; arg1 carries seq and
                    // arg2 carries the page. A null result throws at size() and takes the catch
                    // path.
                    handler.sendMessage(handler.obtainMessage(result.size() > 0 ? 1 : 2, seq, page, result));
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(() -> {
                        if (seq != loadSeq) {
                            return;
                        }
                        load_pg.setVisibility(View.GONE);
                        if (smartlistview.isLoading()) {
                            smartlistview.setLoading(false);
                        }
                        Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
                    });
                }
            }).start();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A reply from an older generation leaves the screen unchanged.
                if (msg.arg1 != loadSeq) {
                    break;
                }
                list = (List<CsBean>) msg.obj;
                load_pg.setVisibility(View.GONE);
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                // Page 1 replaces the rows and later pages append to them: a page 1 of 10 rows
                // followed by a page 2 of 5 leaves 15 rows.
                if (msg.arg2 == 1) {
                    allList.clear();
                    img_nodata.setVisibility(View.GONE);
                }
                allList.addAll(list);
                adapter.setList(allList);
                break;
            case 2:
                if (msg.arg1 != loadSeq) {
                    break;
                }
                load_pg.setVisibility(View.GONE);
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                // An empty first page clears the list and shows the no-data image; an empty later
                // page only ends the loading state and keeps the rows.
                if (msg.arg2 == 1) {
                    allList.clear();
                    img_nodata.setVisibility(View.VISIBLE);
                }

                adapter.setList(allList);
                break;
            case 5:
                // arg1 is the row index. With no stored address a dialog asks for one; otherwise
                // the send starts at once.
                postion = msg.arg1;
                videoid = allList.get(postion).getID();
                if (allList.get(postion).getUsermail().equals("")) {
                    // 没有邮箱
                    new InputEmailDialog(context, handler).show();
                } else {
                    // 有邮箱
                    progress.setMessage("下载中，请稍后");
                    progress.show();
                    sendEmail(allList.get(postion).getUsermail());
                }
                break;
            case 7:
                for (int i = 0; i < allList.size(); i++) {
                }
                // singleCaseUpdate sends this once a case came back, and the rows are redrawn.
                adapter.notifyDataSetChanged();
                break;
            case 10:

                // Clears the download count of the row picked by the last message 5.
                allList.get(postion).setIsdownload(0);
                adapter.notifyDataSetChanged();

                break;
            case 11:
                progress.setMessage("下载中，请稍后");
                progress.show();
                Bundle data = msg.getData();
                // The address arrives in the message's data bundle under email and is kept for
                // message 14.
                Email = data.getString("email");
                sendEmail(Email);
                break;
            case 14:
                if (progress != null) {
                    progress.dismiss();
                }
                // If the first row has no address, the new one is copied into every row so later
                // sends skip the dialog. This reads row 0, so the list must not be empty.
                if (allList.get(0).getUsermail().equals("")) {
                    for (int i = 0; i < allList.size(); i++) {
                        allList.get(i).setUsermail(Email);
                    }
                }
                Toast.makeText(context, "病例将在5分钟内发送至您的邮箱", Toast.LENGTH_SHORT)
                        .show();
                // Counts successful sends on the row at postion; a count of 0 becomes 1.
                int isdownload = allList.get(postion).getIsdownload();
                allList.get(postion).setIsdownload(isdownload + 1);
                adapter.notifyDataSetChanged();
                break;
            case 15:
                if (progress != null) {
                    progress.dismiss();
                }
                adapter.notifyDataSetChanged();
                Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();

                break;
            case 16:

                Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                // obj is the row taken when the delete began; a row no longer listed stays gone.
                allList.remove((CsBean) msg.obj);
                adapter.notifyDataSetChanged();
                if (allList.size() > 0) {
                    smartlistview.setVisibility(View.VISIBLE);
                    img_nodata.setVisibility(View.GONE);
                } else {
                    smartlistview.setVisibility(View.GONE);
                    img_nodata.setVisibility(View.VISIBLE);
                }
                break;
            case 17:
                // Shows the server's text from the failed delete, then falls through to default,
                // which only breaks.
                Toast.makeText(context, deleteBean.getMsg(), Toast.LENGTH_SHORT)
                        .show();
            default:
                break;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_iv:
                // Clearing the text triggers afterTextChanged, which hides the list and drops
                // pending replies.
                search_et.setText("");
                cpage = 1;
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {

            case R.id.smartlistview:
                // Opens the detail screen with request code 4; its result triggers a single-case
                // refresh.
                if (allList.size() > 0) {
                    Intent intent = new Intent(context, IrouacDetailActivity.class);
                    intent.putExtra("caseid", allList.get(position).getID());
                    intent.putExtra("activityid", acid);
                    startActivityForResult(intent, 4);
                }
                break;
            default:
                break;
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, a cancel included, changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                cpage = 1;
                initData();
                break;
            case 2:
                // Writes the status returned by Detail_case back into the row it was opened from;
                // the defaults are row 0 and status -1.
                int listpsotion = data.getIntExtra("listpsotion", 0);
                int caseStatus = data.getIntExtra("caseStatus", -1);
                allList.get(listpsotion).setStatus(caseStatus);
                adapter.notifyDataSetChanged();
                break;
            case 4:
            case 7:
            case 8:
                String refreshId = data.getStringExtra("caseid");
                // A missing or empty id skips the refresh.
                if (refreshId != null && !refreshId.equals("")) {
                    singleCaseUpdate(refreshId);
                }
                break;
            default:
                break;
        }
    }

    private void singleCaseUpdate(final String refreshId) {
        new Thread(() -> {
            // Runs off the main thread and keeps the result in singleCase; message 7 is sent only
            // when a case came back.
            singleCase = Conn
                    .updateSingleInfo(userId, token, refreshId);
            if (singleCase != null) {
                handler.sendEmptyMessage(7);
            }
        }).start();
    }

    private void deletePat(final int postion) {
        // The row object is taken on the main thread before the request, so message 16 removes
        // that object even if rows have shifted. The parameter shadows the postion field.
        final CsBean cs = allList.get(postion);
        new Thread(() -> {
            // deleteBean is kept in a field because message 17 shows its text, and status 0 counts
            // as success.
            deleteBean = CasesConn.deletePatient(userId, cs.getPatid());
            if (deleteBean.getStatus() == 0) {
                Message msg = new Message();
                msg.what = 16;
                msg.obj = cs;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(17);
            }
        }).start();
    }


    private void sendEmail(final String email) {
        new Thread(() -> {
            // Sends the case in videoid to the given address. A return of 0 posts 14 and anything
            // else posts 15, and both of these close the progress dialog.
            int result = CsConn
                    .CsSendEmail(userId, videoid, 2, email);
            if (result == 0) {
                // 成功
                handler.sendEmptyMessage(14);
            } else {
                // 失败
                handler.sendEmptyMessage(15);
            }
        }).start();
    }

}
