/*
 * Adds a prize record: the user types a name and picks a year from a bottom popup list holding the
 * current year and the 99 before it. The pair is then uploaded as a one-element JSON array through
 * Conn.saveInfo with type 3 on a background thread. The popup's item click does not set the year
 * directly; it posts message 9 with the position through the WeakHandler, and
 * processHandlerMessage writes the chosen year into tv_year. On a 0 result the screen finishes
 * with result code 2 and a WinningRecordInfo under "winrecord".
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.Conn;
import com.solvezo.zhenlipai.adapter.SingleStringAdapter;
import com.solvezo.zhenlipai.common.entites.WinningRecordInfo;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddWinningRecordsActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private TextView btn1_tv;//返回按钮
    private TextView btn2_tv;//添加按钮
    private EditText et_record_name;
    private TextView tv_year;
    private LinearLayout main;
    private PopupWindow mPopWindow;
    private ListView lv_departments;
    private List<String> yearList = new ArrayList<>();
    private String currentYear;
    private SingleStringAdapter adapter;
    private String JsonString;
    private WinningRecordInfo[] array;
    private List<WinningRecordInfo> recordList = new ArrayList<>();

    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_winning_records_activity);
        initInstance();
        initWidget();

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Replaces the field's empty list with the caller's list under "recordList"; this is null
        // if the extra is absent.
        recordList = (List<WinningRecordInfo>) getIntent().getSerializableExtra("recordList");
        // currentYear must be set before getYearList, which parses it, and the list must be filled
        // before the adapter wraps it.
        currentYear = Calendar.getInstance().get(Calendar.YEAR) + "";
        getYearList();
        adapter = new SingleStringAdapter(yearList, context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        main = (LinearLayout) findViewById(R.id.main);
        btn1_tv = (TextView) findViewById(R.id.btn1_tv);
        btn1_tv.setVisibility(View.VISIBLE);
        btn1_tv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("添加获奖记录");

        btn2_tv = (TextView) findViewById(R.id.btn2_tv);
        btn2_tv.setVisibility(View.VISIBLE);
        btn2_tv.setOnClickListener(this);

        et_record_name = (EditText) findViewById(R.id.et_record_name);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_year.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_tv:
                finish();
                break;
            case R.id.btn2_tv:
                // Name is checked before year; only an exactly empty string fails, and tv_year
                // stays empty until a year is picked from the popup.
                if (et_record_name.getText().toString().equals("")) {
                    Toast.makeText(context, "请填写奖项名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tv_year.getText().toString().equals("")) {
                    Toast.makeText(context, "请选择年份", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The body is [{"prizename":…, "prizedate":…}] with the year as text.
                JSONArray jsonArray = new JSONArray();
                JSONObject json = new JSONObject();

                try {
                    json.put("prizename", et_record_name.getText().toString());
                    json.put("prizedate", tv_year.getText().toString());
                    jsonArray.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonString = jsonArray.toString();
                saveInfo();
                break;
            case R.id.tv_year:
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    private void saveInfo() {
        new Thread(() -> {
            // This is the same call as the paper screen makes, but with type 3 and this screen's
            // JSON; a 0 return means success, and anything else shows the toast and keeps the
            // screen open.
            int isSuccess = Conn.saveInfo(userId, token, 3, JsonString, context);
            if (isSuccess == 0) {
                WinningRecordInfo recordInfo = new WinningRecordInfo();
                recordInfo.setRecordName(et_record_name.getText().toString());
                recordInfo.setRecordTime(tv_year.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("winrecord", recordInfo);
                // A caller reading this result gets result code 2 with the "winrecord" extra.
                setResult(2, intent);
                finish();
            } else {
                runOnUiThread(() -> Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    // handleMessage方法实现
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 9: {
                // arg1 is the tapped position, which indexes yearList directly because the popup
                // adapter was built from that list.
                tv_year.setText(yearList.get(msg.arg1));
                break;
            }
            default: {
                break;
            }
        }
    }

    private void showPopupWindow() {
        // A fresh popup is built on each tap of the year field and replaces the previous
        // mPopWindow reference.
        View contentview = LayoutInflater.from(this).inflate(R.layout.choose_department_populayout, null);
        mPopWindow = new PopupWindow(contentview);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is half the default display's height, in pixels.
        mPopWindow.setHeight(getWindowManager().getDefaultDisplay().getHeight() / 2);
        // A background drawable together with outside touchability lets touches outside the popup
        // dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);

        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                // For a non-focusable popup, an outside touch dismisses it and drops the
                // reference; returning false leaves the event to normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!mPopWindow.isFocusable()) {
                        mPopWindow.dismiss();
                        mPopWindow = null;
                    }
                }
                return false;
            }
        });

        lv_departments = (ListView) contentview.findViewById(R.id.lv_departments);
        lv_departments.setAdapter(adapter);
        lv_departments.setOnItemClickListener((parent, view, position, id) -> {
            Message msg = new Message();
            msg.what = 9;
            msg.arg1 = position;
            // The year is set through the handler rather than here, and the dismiss that follows
            // triggers the alpha reset below.
            handler.sendMessage(msg);
            mPopWindow.dismiss();
        });
        mPopWindow.showAtLocation(main, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to 70% opacity while the popup shows; each dismiss() restores
        // it through the listener set next.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = (float) 0.7;//要暗到什么程度
        getWindow().setAttributes(lp);//刷新值
        mPopWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });
    }

    private void getYearList() {
        // Fills 100 entries counting down from the current year, Y, Y-1, … Y-99 as strings, so the
        // newest year is at position 0; calling it again would append a second copy.
        for (int i = 0; i < 100; i++) {
            yearList.add((Integer.parseInt(currentYear) - i) + "");
        }
    }
}
