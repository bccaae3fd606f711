/*
 * Shows a horizontal strip of privileges passed in through the intent, with details of the
 * selected one below. initInstance marks the first privilege as reached, then gives every entry a
 * blue icon if reached or a gray one if not, chosen by its position. initWidget attaches the
 * adapter, selects defaultPosition and shows its details; later taps change the selection. An
 * expiry time in epoch seconds is formatted for display, and "0" hides it.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.XHorizontalListView;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.adapter.ExclusiveRightsAdapter;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.ExclusiveRightsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExclusiveRightsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_back;
    private TextView right_name, tv_level, tv_content, tv_viptime;
    private XHorizontalListView horizontalListview;
    private ExclusiveRightsAdapter rightsAdapter;
    private int defaultPosition = 0;
    /**
     * Replaced in initInstance by the list from the intent, which must be non-empty because
     * entries 0 and defaultPosition are read directly.
     */
    private List<ExclusiveRightsBean> rightsList = new ArrayList<>();
    private int[] imgs_grayIds;
    private int[] imgs_blueIds;
    /**
     * Scratch value reused on each loop pass; it only carries the icon for the current entry.
     */
    private int imageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exclusive_rights_activity);
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        defaultPosition = getIntent().getIntExtra("defaultPosition", 0);
        rightsList = (List<ExclusiveRightsBean>) getIntent().getSerializableExtra("rightsList");
        // The first privilege is always treated as reached, so it always gets a blue icon whatever
        // the intent said.
        rightsList.get(0).setReach(true);

        TypedArray imgs = getResources().obtainTypedArray(R.array.rights_icon_gray);
        int length = imgs.length();
        imgs_grayIds = new int[length];
        for (int i = 0; i < length; i++) {
            imgs_grayIds[i] = imgs.getResourceId(i, R.drawable.icon_wenxian_g);
        }
        imgs.recycle();

        TypedArray imgs2 = getResources().obtainTypedArray(R.array.rights_icon_blue);
        int length2 = imgs2.length();
        imgs_blueIds = new int[length2];
        for (int i = 0; i < length2; i++) {
            imgs_blueIds[i] = imgs2.getResourceId(i, R.drawable.icon_wenxian_b);
        }
        imgs2.recycle();

        // Icons are picked by list position, not by any id. For example, a reached entry at i=2
        // gets imgs_blueIds[2], and an entry past the end of the icon array gets the default blue
        // or gray drawable.
        for (int i = 0; i < rightsList.size(); i++) {
            if (rightsList.get(i).isReach()) {
                imageId = i < imgs_blueIds.length ? imgs_blueIds[i] : R.drawable.icon_wenxian_b;
            } else {
                imageId = i < imgs_grayIds.length ? imgs_grayIds[i] : R.drawable.icon_wenxian_g;
            }
            rightsList.get(i).setRightsImage(imageId);
        }

        rightsAdapter = new ExclusiveRightsAdapter(context, rightsList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        right_name = (TextView) findViewById(R.id.right_name);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_viptime = (TextView) findViewById(R.id.tv_viptime);

        horizontalListview = (XHorizontalListView) findViewById(R.id.horizontalListview);
        horizontalListview.setAdapter(rightsAdapter);
        // defaultPosition comes from the intent and must lie within rightsList, or the get on the
        // next line fails.
        rightsAdapter.setSelectItem(defaultPosition);
        setRightsInfo(rightsList.get(defaultPosition));

        horizontalListview.setOnItemClickListener((parent, view, position, id) -> {
            rightsAdapter.setSelectItem(position);
            setRightsInfo(rightsList.get(position));
        });
    }

    /**
     * Called from onCreate and from item clicks, both on the UI thread, so runOnUiThread runs the
     * update at once; it is skipped once the activity is closing.
     */
    private void setRightsInfo(final ExclusiveRightsBean rights) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.runOnUiThread(() -> {
                right_name.setText(rights.getRightsName());
                tv_level.setText(rights.getRightsLevel());
                tv_content.setText(rights.getRightsContent());
                // A value of "0" means no expiry and clears the text. Any other value must be
                // numeric seconds for getformat, and getVipTime must not be null.
                if (rights.getVipTime().equals("0")) {
                    tv_viptime.setText("");
                } else {
                    tv_viptime.setText("到期时间：" + getformat(rights.getVipTime()));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }

    //此处是自定义显示的时间格式。
    private String getformat(String data) {
        // Converts seconds to milliseconds, so "60" becomes 60000. The result is formatted in the
        // device's default time zone and locale.
        Long timestamp = Long.valueOf(data) * 1000;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
    }
}
