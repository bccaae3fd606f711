/*
 * Shows three tabs chosen by a radio group: download records and collections fetched through
 * ImdConnection, and local files kept by medlineBusiness. onViewCreated builds the adapters,
 * widgets and business object, then calls initData. initData starts initUserInfo, whose background
 * fetch ends with code -1, and that code starts the record and collection fetches. getLocalF runs
 * straight away on the calling thread and sends code 3. processHandlerMessage turns each code into
 * panel changes: 0 empty records, 1 records, 2 collections, 3 local, 4 collection removed, 5
 * delete failed. Tapping an item opens MyMedlineDetailActivity; a long press offers deletion from
 * the server (collections) or from the device (local files).
 */
package com.solvezo.zhenlipai.activity.home.medline;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.MedlineAdapter;
import com.solvezo.zhenlipai.adapter.MedlineNewAdapter;
import com.solvezo.zhenlipai.business.MedlineBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedlineBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MedlineImd;
import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.ImdConnection;
import com.solvezo.zhenlipai.common.utils.connection.RuiyiJsonUtils;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedlineDownloadFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView listView, listViewCollection, listViewLocal;
    private MedlineNewAdapter adapterRecord2, adapterCo2;
    private MedlineAdapter adapterLocal;
    private View view;
    private LinearLayout none, record, collection, loacl, noneLocal, noneCollection;
    private List<MedlineImd2> beansCo2 = new ArrayList<>();
    private List<MedlineImd> beansLocal = new ArrayList<>();
    private List<MedlineImd> beansBefore = new ArrayList<>();
    private ArrayList<MedlineImd2> records2 = new ArrayList<>();
    private User user;
    private RadioGroup radioGroup;
    private boolean isHidden;
    private RadioButton radioButton1, radioButton2, radioButton3;
    private MedlineBusiness medlineBusiness;
    private boolean isJumpin = false;
    private Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.medline_download, container, false);

        // getArguments() must not return null here; if the flag is absent, it defaults to false.
        isJumpin = getArguments().getBoolean("isjumpin", false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapters start over the initial empty lists; later results arrive through setMedlines,
        // because the fetches replace the list objects rather than filling them.
        adapterRecord2 = new MedlineNewAdapter(context, records2);
        adapterCo2 = new MedlineNewAdapter(context, beansCo2);
        adapterLocal = new MedlineAdapter(context, beansLocal);
        initWidget();
        initInstance();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        medlineBusiness = MedlineBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        listView = (ListView) view.findViewById(R.id.download);
        listView.setOnItemClickListener(this);
        none = (LinearLayout) view.findViewById(R.id.none);
        noneLocal = (LinearLayout) view.findViewById(R.id.none_local_ly);
        noneCollection = (LinearLayout) view.findViewById(R.id.none_collection_ly);

        listViewCollection = (ListView) view.findViewById(R.id.download_collection);
        listViewCollection.setOnItemClickListener(this);
        listViewCollection.setOnItemLongClickListener(this);

        listViewLocal = (ListView) view.findViewById(R.id.download_local);
        listViewLocal.setOnItemClickListener(this);
        listViewLocal.setOnItemLongClickListener(this);

        record = (LinearLayout) view.findViewById(R.id.download_record_ly);
        collection = (LinearLayout) view.findViewById(R.id.download_collection_ly);
        loacl = (LinearLayout) view.findViewById(R.id.download_local_ly);

        radioButton1 = (RadioButton) view.findViewById(R.id.mediline_getrecord);
        radioButton2 = (RadioButton) view.findViewById(R.id.mediline_mycollection);
        radioButton3 = (RadioButton) view.findViewById(R.id.mediline_localfile);
        radioGroup = (RadioGroup) view.findViewById(R.id.mediline_dn_rg);
        // Each change first resets all three buttons to the accent colour. It then whitens the
        // chosen one and shows only its panel.
        radioGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {

            radioButton1.setTextColor(Color.parseColor("#28b7ed"));
            radioButton2.setTextColor(Color.parseColor("#28b7ed"));
            radioButton3.setTextColor(Color.parseColor("#28b7ed"));
            switch (checkedId) {
                case R.id.mediline_getrecord:
                    radioButton1.setTextColor(Color.WHITE);
                    loacl.setVisibility(View.GONE);
                    collection.setVisibility(View.GONE);
                    record.setVisibility(View.VISIBLE);
                    break;
                case R.id.mediline_mycollection:
                    radioButton2.setTextColor(Color.WHITE);
                    loacl.setVisibility(View.GONE);
                    collection.setVisibility(View.VISIBLE);
                    record.setVisibility(View.GONE);
                    break;
                case R.id.mediline_localfile:
                    radioButton3.setTextColor(Color.WHITE);
                    loacl.setVisibility(View.VISIBLE);
                    collection.setVisibility(View.GONE);
                    record.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        });
    }

    @Override
    protected void initData() {

        // Adds the stored medlinedif onto medlinegot and saves it, e.g. got 3 and dif 2 saves 5.
        if (isJumpin) {
            int got = spu.loadIntPrefer("medlinegot");
            int dif = spu.loadIntPrefer("medlinedif");
            got += dif;
            spu.save("medlinegot", got);
        }

        // initUserInfo returns at once after starting its thread, so the local list is read before
        // any server data arrives.
        initUserInfo();
        getLocalF();
    }

    private void initUserInfo() {
        // The profile is fetched only while user is null, so a later call with a user already set
        // does not reload records or collections.
        if (user == null) {
            int note_Intent = NetworkDetector.note_Intent(context);
            if(note_Intent == 0){
                Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                return;
            }
            new Thread(() -> {
                try {
                    // Code -1 is sent only after getToken2 returns, so the record and collection
                    // requests start after it; a null user sends nothing, and neither list is
                    // loaded.
                    user = UserBusinessImpl.getInstance(context).getPrefectMessage(userId, token, 0, note_Intent, context);
                    if (user != null) {
                        user.setUserPwd(spu.loadStrPrefer("userPwd"));
                        user.setUserID(userId);
                        user.setToken(token);
                        ImdConnection.getToken2(context, user.getUserName(), user.getUserPwd());
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    private void getRecordF() {
        new Thread(() -> {
            try {
                // An empty response sends no message and leaves the record panel as it was; a
                // parse failure sends code 0 to show the empty view.
                String json = ImdConnection.getDonwloadRecord();
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // records2 is replaced by a new list; code 1 hands it to the adapter, and
                    // onItemClick reads positions from it.
                    records2 = (ArrayList<MedlineImd2>) RuiyiJsonUtils.parseJsonarray2(jsonArray);
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void getCollectionF() {
        new Thread(() -> {
            try {
                // Every path, whether success, empty or error, ends in code 2; case 2 then picks
                // the list or the empty view by size.
                String json = ImdConnection.docCollectionList();
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    beansCo2 = RuiyiJsonUtils.parseJsonarray2(jsonArray);
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(2);
                }

            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    private void getLocalF() {
        try {
            // Each entry from getDownload is added to the local-file store, then the local list is
            // read back from that store.
            beansBefore = medlineBusiness.getDownload();
            for (int i = 0; i < beansBefore.size(); i++) {
                medlineBusiness.addLocalFile(beansBefore.get(i));
            }
            beansLocal = medlineBusiness.getLocalFile();
            handler.sendEmptyMessage(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -1:
                // Both fetches run on separate threads, so their codes 1 or 0 and 2 may arrive in
                // either order.
                getRecordF();
                getCollectionF();
                break;
            case 1:
                none.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapterRecord2.setMedlines(records2);
                // The adapter is set again each time, so the list binds to the new records2
                // contents.
                listView.setAdapter(adapterRecord2);
                adapterRecord2.notifyDataSetChanged();
                break;
            case 2:
                // An empty or unchanged beansCo2 shows the empty collection view.
                if (beansCo2.size() > 0) {
                    noneCollection.setVisibility(View.GONE);
                    listViewCollection.setVisibility(View.VISIBLE);
                    adapterCo2.setMedlines(beansCo2);
                    listViewCollection.setAdapter(adapterCo2);

                } else {

                    noneCollection.setVisibility(View.VISIBLE);
                    listViewCollection.setVisibility(View.GONE);
                }
                break;
            case 3:
                // setShow(true) is passed to the local adapter before it is bound; an empty list
                // shows the empty local view.
                if (beansLocal.size() > 0) {
                    noneLocal.setVisibility(View.GONE);
                    listViewLocal.setVisibility(View.VISIBLE);
                    adapterLocal.setMedlines(beansLocal);
                    adapterLocal.setShow(true);
                    listViewLocal.setAdapter(adapterLocal);

                } else {

                    noneLocal.setVisibility(View.VISIBLE);
                    listViewLocal.setVisibility(View.GONE);
                }
                break;
            case 0:
                listView.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                break;
            case 4:
                // arg1 carries the position captured when the delete dialog opened.
                int removePosition = msg.arg1;
                beansCo2.remove(removePosition);
                adapterCo2.setMedlines(beansCo2);
                listViewCollection.setAdapter(adapterCo2);
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();

                break;

            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The intent is built before the switch; for an unknown list id it is still started, with
        // no medline extra.
        Intent intent = new Intent(context, MyMedlineDetailActivity.class);
        switch (arg0.getId()) {
            case R.id.download:
                intent.putExtra("medline", records2.get(arg2));
                break;
            case R.id.download_collection:
                intent.putExtra("medline", beansCo2.get(arg2));
                break;
            case R.id.download_local:
                // Local entries are MedlineImd, so they are copied field by field into a
                // MedlineImd2; the single author becomes a one-element list, and dljump marks an
                // opening from local files.
                MedlineImd imd = beansLocal.get(arg2);
                MedlineImd2 imd2 = new MedlineImd2();
                imd2.setId(imd.getExternalId());
                imd2.setJournal(imd.getOther());
                imd2.setTitle(imd.getTitle());
                imd2.setText(imd.getAbstractText());
                imd2.setKeywordList(imd.getKeywordsToString());
                ArrayList<String> authorList = new ArrayList<>();
                authorList.add(imd.getAuthor());
                imd2.setAuthorList(authorList);

                intent.putExtra("medline", imd2);
                intent.putExtra("dljump", true);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        switch (arg0.getId()) {
            case R.id.download_local:
                showDeleteDialog(1, arg2);
                break;
            case R.id.download_collection:
                showDeleteDialog(0, arg2);
                break;
            default:
                break;
        }
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }

    private void showDeleteDialog(final int type, final int position) {

        // The dialog offers one item, so index 0 is delete.
        String[] funtions = {"删除"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity()).setItems(funtions, (DialogInterface dialog1, int which) -> {
            if(which ==0){
                // A type of 0 means a collection entry; any other type means a local file,
                // matching the calls in onItemLongClick.
                if (type == 0) {
                    deleteCollection(position);
                } else {
                    deleteLocal(position);
                }
            }
        });
        dialog.create().show();

    }

    private void deleteCollection(final int position) {
        new Thread(() -> {
            try {
                // The position is read from beansCo2 on the worker thread and sent back in arg1
                // for the removal in case 4.
                String result = ImdConnection.docCollectionDlt(beansCo2.get(position).getId());
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    // Accepts status either as the text "true" or as a boolean; a missing status
                    // throws JSONException and ends in code 5.
                    if ("true".equals(jsonObject.getString("status")) || jsonObject.getBoolean("status")) {
                        Message message = new Message();
                        message.what = 4;
                        message.arg1 = position;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(5);
                    }
                } else {
                    handler.sendEmptyMessage(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(5);
            }
        }).start();
    }

    private void deleteLocal(int position) {
        try {
            // The store entry is deleted by external id, then the PDF named from the sanitised
            // title under ZhenLiPai/medline/. The item leaves the list last, so a failure in
            // either step keeps it shown.
            medlineBusiness.deleteLocalFile(beansLocal.get(position).getExternalId());
            FileSDcard.DeleteFolder(FileSDcard.SDPATH + "ZhenLiPai/medline/"
                    + FileSDcard.specialFileName(beansLocal.get(position).getTitle()) + ".pdf");
            beansLocal.remove(position);
            adapterLocal.notifyDataSetChanged();
            // Removing the last item swaps the list for the empty local view.
            if (beansLocal.size() <= 0) {
                listViewLocal.setVisibility(View.GONE);
                noneLocal.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
