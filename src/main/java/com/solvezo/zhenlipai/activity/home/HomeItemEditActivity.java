/*
 * Lets the user pick which tiles appear on the home screen and in what order. The top draggable
 * grid holds the chosen tiles, and the bottom grid holds every other tile HomeItem offers.
 * Dragging or tapping a top tile rewrites the comma-joined label list stored under "homeItem23",
 * the key the home screen's own drag handler uses. Tapping a bottom tile appends its label to that
 * list. After each tap, initData rebuilds both lists from HomeItem and both adapters are
 * refreshed.
 */
package com.solvezo.zhenlipai.activity.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.HomeItem;
import com.solvezo.zhenlipai.common.utils.widget.DragGridView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 首页功能Item编辑
 */
public class HomeItemEditActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ImageView back;// 返回
	private TextView title;// Title栏
	private DragGridView mGridView1;
	private ExpandGridView mGridView2;
	SimpleAdapter mSimpleAdapter1;
	SimpleAdapter mSimpleAdapter2;
	/**
	 * Chosen tiles in display order; the top grid's adapter reads this list in place.
	 */
	private List<HashMap<String, Object>> dataSourceList1 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Tiles not yet chosen: the full HomeItem set minus dataSourceList1.
	 */
	private List<HashMap<String, Object>> dataSourceList2 = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeitem_edit);
		this.initData();
		this.initWidget();
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void initWidget() {
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeItemEditActivity.this.finish();
			}
		});

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("整理夹");

		mGridView1 = (DragGridView) findViewById(R.id.gridView1);
		mGridView1.setSpec(true);
		mSimpleAdapter1 = new SimpleAdapter(this, dataSourceList1,
				R.layout.homeitemedit_item, new String[] { "item_image",
						"item_text" }, new int[] { R.id.item_image,
						R.id.item_text });
		mGridView1.setAdapter(mSimpleAdapter1);
		mGridView1.setOnItemClickListener(this);

		mGridView1.setOnChangeListener(new DragGridView.OnChanageListener() {
			@Override
			public void onChange(int from, int to) {
				Log.i(from + "", to + "");
				// Same bubble-by-swaps reorder as the home grid: from=0, to=2 on [A,B,C] gives
				// [B,C,A].
				HashMap<String, Object> temp = dataSourceList1.get(from);

				// 将拖动的item逐位移动到目标位置
				if (from < to) {
					for (int i = from; i < to; i++) {
						Collections.swap(dataSourceList1, i, i + 1);
					}
				} else if (from > to) {
					for (int i = from; i > to; i--) {
						Collections.swap(dataSourceList1, i, i - 1);
					}
				}
				dataSourceList1.set(to, temp);

				String itemsort = "";
				for (int i = 0; i < dataSourceList1.size(); i++) {
					itemsort += dataSourceList1.get(i).get("item_text") + ",";
				}
				itemsort = itemsort.substring(0, itemsort.length() - 1);

				mSimpleAdapter1.notifyDataSetChanged();
				// Saved under the same key the home screen writes, so both screens share one
				// stored order.
				spu.save("homeItem23", itemsort);
			}
		});

		mGridView2 = (ExpandGridView) findViewById(R.id.gridView2);
		mSimpleAdapter2 = new SimpleAdapter(this, dataSourceList2,
				R.layout.homeitemedit_item_add, new String[] { "item_image",
						"item_text" }, new int[] { R.id.item_image,
						R.id.item_text });
		mGridView2.setAdapter(mSimpleAdapter2);
		mGridView2.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		dataSourceList1.clear();
		dataSourceList1.addAll(HomeItem.homeItem(spu, context, true, false));
		dataSourceList2.clear();
		dataSourceList2.addAll(HomeItem.homeItem(spu, context, false, false));
		// removeAll uses HashMap.equals, so an entry is dropped when its keys and values match a
		// chosen tile's, even though the two maps are separate objects.
		dataSourceList2.removeAll(dataSourceList1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.gridView1:
			// Refusing to remove the last tile keeps the top list non-empty, which the
			// trailing-comma trim below relies on.
			if (dataSourceList1.size() == 1) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle("提示");
				dialog.setMessage("最后一个啦，留下我吧~");
				dialog.setCancelable(false);
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				dialog.create().show();
				return;
			} else {
				// The order is saved from the list after removal; initData then rebuilds both
				// lists, so the removed tile reappears in the bottom grid.
				dataSourceList1.remove(position);

				String itemsort = "";
				for (int i = 0; i < dataSourceList1.size(); i++) {
					itemsort += dataSourceList1.get(i).get("item_text") + ",";
				}
				itemsort = itemsort.substring(0, itemsort.length() - 1);
				spu.save("homeItem23", itemsort);
			}
			break;
		case R.id.gridView2:
			String homeItem = spu.loadStrPrefer("homeItem23");
			// The tapped label is appended to the stored string, so a newly added tile goes to the
			// end of the home order.
			homeItem += ","+dataSourceList2.get(position).get("item_text");
			spu.save("homeItem23", homeItem);
			break;
		}
		// Both grids are refilled only after preferences are saved, so each tap is reflected on
		// screen.
		this.initData();
		mSimpleAdapter1.notifyDataSetChanged();
		mSimpleAdapter2.notifyDataSetChanged();
	}

}
