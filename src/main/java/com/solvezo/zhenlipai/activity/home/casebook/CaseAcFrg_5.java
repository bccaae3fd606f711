/*
 * Loads the subcategory entries for activityid and lists them; tapping one opens
 * FrontiersListActivity with that entry's ID and the activityid. initData runs getNewSubListInfo
 * on a background thread, which parses the JSON response into the list field and posts message 11.
 * processHandlerMessage then attaches the adapter, which initInstance built over that same list.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.NewSubAdapter;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.NewSubInfo;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseAcFrg_5 extends BaseFragment {

    private View view;
    private NewSubAdapter adapter;
    private ListView new_sub_list;
    private ArrayList<NewSubInfo> list = new ArrayList<>();

    private int activityid;

    private CaseActivtyBusiness business;

    Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.ly_caseac_new_sub, container, false);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activityid = getArguments().getInt("activityid");

        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = CaseActivityBusinessImpl.getInstance(context);

        // The list is a field that survives view recreation, so it is cleared before a new adapter
        // wraps it; otherwise the next load would append a second copy of the entries.
        list.clear();
        adapter = new NewSubAdapter(getActivity(), list);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        new_sub_list = (ListView) view.findViewById(R.id.new_sub_list);
        new_sub_list.setOnItemClickListener((parent, view, position, id) -> {
            Intent itn = new Intent(getActivity(), FrontiersListActivity.class);
            // "type" carries the tapped entry's ID and "msgid" carries the activityid.
            itn.putExtra("type", list.get(position).getID());
            itn.putExtra("msgid", activityid);
            startActivity(itn);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            try {
                // The returned string is ignored. Exceptions other than JSONException, such as a
                // failed integer parse, are caught and logged here, and no message is posted, so
                // the list view stays without an adapter.
                getNewSubListInfo(userId, token, activityid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Sends userid, usertoken and activityid as string parameters to the subcategory URL and
     * appends the parsed entries to list. It returns an empty string when it completes, so results
     * reach the UI only through list and message 11.
     */
    public String getNewSubListInfo(final int userid, final String usertoken, final int activityid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", String.valueOf(userid));
        map.put("usertoken", usertoken);
        map.put("activityid", String.valueOf(activityid));
        String result = HttpDataUtil.getJSONData(UrlConstant.getXsqyListInfo_url, map);
        try {
            JSONObject root = new JSONObject(result);
            int status = root.getInt("status");
            // Only status 0 with a non-null data array fills the list; any other response posts
            // nothing.
            if (status == 0) {
                if (!root.isNull("data")) {
                    JSONArray items = root.getJSONArray("data");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        NewSubInfo info = new NewSubInfo();
                        // The ID arrives as a string and is parsed to an int, for example "5"
                        // becomes 5.
                        info.setID(Integer.parseInt(item.getString("ID")));
                        info.setTypeName(item.getString("TypeName"));
                        info.setTypePic(item.getString("TypePic"));
                        list.add(info);
                    }
                    if (list != null && list.size() > 0) {
                        // Message 11 is posted only when at least one entry was parsed.
                        handler.sendEmptyMessage(11);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void processHandlerMessage(Message msgs) {

        if (msgs.what == 11) {
            // The adapter is attached only once data has arrived, so the list stays blank until
            // then.
            new_sub_list.setAdapter(adapter);
        }
    }
}
