/*
 * Shows the signed-in user's saved (collected) magazine articles in a list, and lets the user open
 * or delete each one. onCreateView first builds the helpers, then the widgets, and then starts
 * loadDate. loadDate fetches on a background thread and posts a message code to the handler, and
 * processHandlerMessage updates the views on the UI thread. A long press confirms and deletes an
 * article, then posts code 2 to reload. A tap opens MagazineInformationActivity with request code
 * 6, and its result updates the read count of the tapped row.
 */
package com.solvezo.zhenlipai.activity.home.magazine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.MyLookedAdapter;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

/**
 * 描述: 收藏界面
 */
public class MagazineShouCangActivity extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, WeakHandler.MessageProcessor {

    private View view;
    /**
     * Static, so code outside this fragment can reach the menu icon. onDestroy clears it only
     * while it still points at this fragment's own view.
     */
    public static ImageView img02;
    private TextView back;
    private Context context;
    private ListView listview;
    /**
     * Set from outside this fragment. onResume reloads once when it is true and then resets it.
     */
    public static boolean isRefSouC = false;//是否立即回刷收藏
    private MagazineBussiness magazineBusiness;
    private ProgressBar progress;
    private SharedPreferenceUtil preference;
    /**
     * loadDate's worker thread replaces this reference wholesale. Row clicks and the delete dialog
     * index into whichever list is current.
     */
    private ArrayList<Magazine> list = new ArrayList<Magazine>();
    private MyLookedAdapter adapter;
    private TextView tishiTx;
    private TextView nothingText;
    private TextView title;
    /**
     * Index of the last tapped row, kept so onActivityResult knows which entry's read count to
     * change.
     */
    private int position = 0;
    Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initInstance must run before initWidget, because initWidget reads the
        // preferences and binds the adapter created there.
        view = inflater.inflate(R.layout.magazine_shoucang, container, false);
        context = getActivity();
        initInstance();
        initWidget();
        loadDate();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefSouC) {
            loadDate();
            isRefSouC = false;
        }
    }

    private void initInstance() {
        preference = SharedPreferenceUtil.getInstance(context);
        magazineBusiness = MagazineBussinessImpl.getinstance(context);
        adapter = new MyLookedAdapter(context, list);
    }

    @SuppressWarnings("deprecation")
    private void initWidget() {
        //背景图片及标题文本
        back = view.findViewById(R.id.btn1_tv);
        back.setText("返回");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title = view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("收藏");

        img02 = view.findViewById(R.id.btn2_iv);
        img02.setImageDrawable(context.getResources().getDrawable(
                R.drawable.menu));
        img02.setVisibility(View.VISIBLE);
        img02.setOnClickListener(this);

        tishiTx = view.findViewById(R.id.tishiTx);
        // The hint text is shown only when the "isTxDotShow" preference is true; otherwise it
        // stays INVISIBLE, so it still takes up its space.
        if (preference.loadBooleanPrefer("isTxDotShow")) {
            tishiTx.setVisibility(View.VISIBLE);
        } else {
            tishiTx.setVisibility(View.INVISIBLE);
        }
        nothingText = view.findViewById(R.id.nothing);
        progress = view.findViewById(R.id.progressBar);
        listview = view.findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button returns to the headline fragment through MagazineActivity's static
            // instance. It does nothing when that instance is null.
            case R.id.btn1_tv:
                //进入头条内容
                if (MagazineActivity.instancer != null) {
                    MagazineActivity.instancer.numBtn = 0;
                    MagazineActivity.instancer.isBack = false;
                    MagazineActivity.instancer.replaceFragment(MagazineActivity.instancer.Fragments);
                }
                break;
            case R.id.btn2_iv:
                // The icon is chosen from the current isOpen value, and then the scroll runnable
                // is posted to MagazineActivity's handler.
                if (MagazineActivity.instancer.isOpen) {
                    img02.setImageDrawable(getResources().getDrawable(R.drawable.menu));
                } else {
                    img02.setImageDrawable(getResources().getDrawable(R.drawable.menu_shu));
                }
                MagazineActivity.instancer.mHandlers.post(MagazineActivity.instancer.mScrollToButton);
                break;
        }
    }

    private void loadDate() {
        // The fetch runs off the UI thread. Results go back through the handler, because views may
        // only be touched on the UI thread.
        new Thread(() -> {
            try {
                list = magazineBusiness.getArtLookedOrShous(preference.loadIntPrefer("userId"),
                        1, 0, 1, 0);
                // A null or empty result posts 0, which shows the "nothing" text instead of the
                // list.
                if (list != null && list.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                // No message is sent here, so the progress bar and the other views keep their
                // current state.
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // The message codes are: 0 for an empty result, 1 for loaded data, and 2 for a reload
        // requested after a delete.
        switch (msg.what) {
            case 0:
                progress.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                nothingText.setVisibility(View.VISIBLE);
                break;
            case 1:
                progress.setVisibility(View.GONE);
                nothingText.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                // The adapter is handed the new list because loadDate replaced the field with a
                // fresh object.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                loadDate();
                break;
        }
    }

    @Override
    public boolean canProcessHandlerMessage() {
        // Returns true only while the host activity exists and is neither finishing nor destroyed.
        FragmentActivity activity = getActivity();
        return activity != null && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        AlertDialog(arg2);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(context, MagazineInformationActivity.class);
        Bundle bundle = new Bundle();
        // This list has no offset, so arg2 indexes list directly. The extras mark the opening
        // screen as the saved-articles page, with the value 6.
        bundle.putSerializable("magazine", list.get(arg2));
        bundle.putBoolean("shouCangJieMian", true);
        bundle.putInt("fromAFrament", 6);
        intent.putExtras(bundle);
        startActivityForResult(intent, 6);
        position = arg2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 6.
        if (requestCode == 6 && resultCode == 6) {
            Bundle extras = data.getExtras();
            int readCount = 0;
            try {
                if (extras != null) {
                    String count = extras.getString("readCount");
                    // The read count comes from the extras string, for example "12" becomes 12.
                    // Without extras, the stored count plus one is used, for example "7" becomes
                    // 8. A parse failure leaves readCount at 0, and "0" is then written back.
                    readCount = Integer.valueOf(count);
                } else {
                    readCount = Integer.valueOf(list.get(position).getReadCount()) + 1;
                }
            } catch (NumberFormatException e) {
            }
            list.get(position).setReadCount(readCount + "");
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The position parameter shadows the field, so the dialog acts on the long-pressed row, not on
     * the last tapped one.
     */
    private void AlertDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("删除此文章?");
        builder.setPositiveButton("确定", (dialog, which) -> {
            try {
                int userId = preference.loadIntPrefer("userId");
                // The article id is parsed from the entry's string id. A parse or delete failure
                // lands in the catch block, and no reload is triggered.
                int artID = Integer.valueOf(list.get(position).getArcleId());
                magazineBusiness.delArtLookedOrShous(userId, artID, 1);
                // After a delete, the list is refetched through message 2 instead of removing the
                // row locally.
                handler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still refers to this view's icon, so an icon set
        // by a newer instance is left alone.
        if (view != null && img02 == view.findViewById(R.id.btn2_iv)) {
            img02 = null;
        }
    }

}
