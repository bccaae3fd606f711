/*
 * Shows the medical video items for one department type, with the type and title passed in through
 * the launching intent. onCreate reads both extras, builds the views and an adapter over the
 * shared medicalvideoTypes list, then calls initData. When that list is empty and a network is
 * detected, initData fetches the items on a background thread. It then swaps them into the list on
 * the handler's thread. processHandlerMessage hides the progress bar and either refreshes the
 * adapter (code 1) or shows the network-unavailable toast (code -1).
 */
package com.solvezo.zhenlipai.activity.home.medicalvideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MedicalvideoAdapter;
import com.solvezo.zhenlipai.business.businessImpl.MedicalvideoBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MedicalvideoType;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class MedicalvideoDepTopActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn1_iv;
    private TextView title;
    private ListView mListView;
    private MedicalvideoAdapter adapter;
    /**
     * The adapter holds this same list, so its contents are replaced in place and the field is
     * never reassigned.
     */
    private final List<MedicalvideoType> medicalvideoTypes = new ArrayList<>();
    private String type;
    private String typeName;
    Handler handler = new WeakHandler(this);
    private ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicalvideo);
        // Both extras stay null if the intent lacks them; typeName must be read before initWidget,
        // which puts it in the title.
        type = getIntent().getStringExtra("type");
        typeName = getIntent().getStringExtra("typeName");
        initWidget();
        initData();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initWidget() {
        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setText(typeName);
        title.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Because the adapter wraps medicalvideoTypes, filling that list and calling
        // notifyDataSetChanged is what updates the list view.
        adapter = new MedicalvideoAdapter(context, userId, token, medicalvideoTypes, 1);
        mListView = (ListView) findViewById(R.id.mListView);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // A list that already holds items skips the network and is only re-rendered through code
        // 1.
        if (medicalvideoTypes.size() > 0) {
            handler.sendEmptyMessage(1);
        } else {
            int note_Intent = NetworkDetector.note_Intent(context);
            // A result of 0 counts as offline, and no load thread is started.
            if(note_Intent == 0){
                Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                return;
            }
            new Thread(() -> {
                try {
                    List<MedicalvideoType> types = new ArrayList<>();
                    // An isTourist preference of 2 selects the guest credentials; any other value
                    // uses this user's id and token.
                    int tourist = spu.loadIntPrefer("isTourist");
                    if(tourist == 2){
                        // tourists load the list with a shared guest account
                        types.addAll(MedicalvideoBusinessImpl.getInstance().getDepTopMedicalvideos(
                                "1093", "YOUR_TOURIST_TOKEN", type));
                    }else{
                        types.addAll(MedicalvideoBusinessImpl.getInstance().getDepTopMedicalvideos(
                                userId + "", token, type));
                    }
                    // The adapter reads the shown list, so it changes on the main thread, together
                    // with its notification.
                    handler.post(() -> {
                        // Cleared first so a repeated load replaces the items instead of appending
                        // a second copy.
                        medicalvideoTypes.clear();
                        medicalvideoTypes.addAll(types);
                        if (medicalvideoTypes.size() > 0) {
                            processHandlerMessage(handler.obtainMessage(1));
                        } else {
                            processHandlerMessage(handler.obtainMessage(-1));
                        }
                    });
                } catch (Exception e) {
                    // Any failure while fetching ends in code -1, which hides the progress bar and
                    // shows the network toast.
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                }
            }).start();
        }

    }

    @Override
    public void processHandlerMessage(Message msg) {
        // The progress bar is hidden for every code, including ones the switch ignores.
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 1:
                adapter.notifyDataSetChanged();
                break;

            case -1:
                Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image finishes the screen; other views are ignored.
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            default:
                break;
        }
    }


}
