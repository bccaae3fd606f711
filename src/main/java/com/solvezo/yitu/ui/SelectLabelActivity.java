/*
 * Lets the user edit a list of tags and returns the de-duplicated list to the caller. The starting
 * tags come from the launching intent. Tapping add loads the category list from the server on a
 * worker thread, caches it and opens a two-wheel picker popup: the first wheel picks a category
 * and the second picks a tag within it. Saving removes repeated tag names and puts the list back
 * on the same intent as the result.
 */
package com.solvezo.yitu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.yitu.adapter.SelectTagAdapter;
import com.solvezo.yitu.adapter.TagBeanWheelAdapter;
import com.solvezo.yitu.adapter.TagBeansWheelAdapter;
import com.solvezo.yitu.bean.TagBean;
import com.solvezo.yitu.bean.TagBeans;
import com.solvezo.yitu.utils.YituConnection;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;
import com.speedven.pickview.widget.OnWheelScrollListener;
import com.speedven.pickview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签
 */
public class SelectLabelActivity extends BaseActivity implements View.OnClickListener {
	private MyListView list;
	SelectTagAdapter adapter;
	private ImageView back;
	private TextView title;
	private TextView commit;
	private Intent intent;
	private PopupWindow pop;
	private WheelView w1;
	private WheelView w2;
	private TextView t1;
	private TextView t2;
	/**
	 * Category list for the picker, where each entry holds its own tag list. A null or empty value
	 * means it has not been loaded yet, so selectTag fetches it again.
	 */
	private List<TagBeans> tagBeanses = new ArrayList<TagBeans>();
	/**
	 * Tags being edited. It is seeded from the "tags" extra and returned under "tagBeans".
	 */
	private ArrayList<TagBean> selected = new ArrayList<TagBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yitu_select_tag);
		intent = getIntent();
		getIntentData();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();

		// A missing or empty extra leaves selected empty, so the screen starts with no tags.
		ArrayList<TagBean> list = intent.getParcelableArrayListExtra("tags");
		if (list != null && list.size() > 0) {
			selected.addAll(list);
		}
	}

	@Override
	protected void initWidget() {
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.icon_back);

		title = (TextView) findViewById(com.solvezo.library.R.id.title);
		title.setText("编辑标签");
		title.setVisibility(View.VISIBLE);

		commit = (TextView) findViewById(R.id.btn2_tv);
		commit.setText("保存");
		commit.setVisibility(View.VISIBLE);

		list = (MyListView) findViewById(R.id.lv_select_label_list);

		adapter = new SelectTagAdapter(R.layout.select_tag_item, selected);
		list.setAdapter(adapter);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
        VdsAgent.onClick(this, v);

		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.add_tag:
			selectTag();
			break;
		case R.id.btn2_tv:

			// Keeps the first tag of each name and removes later ones. j runs downward so removing
			// index j leaves the smaller indexes still to be visited unchanged. Example: names
			// [A,B,A,C,B] become [A,B,C,B] at i=0 and [A,B,C] at i=1. An empty list skips the loop
			// because size()-1 is -1.
			for (int i = 0; i < selected.size() - 1; i++) {
				for (int j = selected.size() - 1; j > i; j--) {
					if (selected.get(j).getTagName().equals(selected.get(i).getTagName())) {
						selected.remove(j);
					}
				}
			}

			// The launching intent is reused as the result, so it still carries its original
			// "tags" extra as well.
			intent.putParcelableArrayListExtra("tagBeans", selected);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	private void selectTag() {
		// Categories are fetched until a non-empty list arrives. Later taps reuse the cached list
		// and open the popup at once.
		if (tagBeanses == null || tagBeanses.size() <= 0) {

			// The server call runs off the UI thread. Its result is written to tagBeanses and then
			// read again on the UI thread.
			new Thread(new Runnable() {

				public void run() {
					tagBeanses = YituConnection.getCategory(userId + "");

					runOnUiThread(new Runnable() {

						public void run() {
							// popw reads element 0 of tagBeanses, so it is only called once the
							// list is known to be non-empty.
							if (tagBeanses != null && tagBeanses.size() > 0) {
								popw();
							} else {
								Toast toast = Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT);
								if (!(toast instanceof Toast)) {
									toast.show();
								} else {
									VdsAgent.showToast(toast);
								}
							}
						}
					});
				}
			}).start();
		} else

		{
			popw();
		}
	}

	private void popw() {
		// Every call inflates a new popup. w1, w2, t1, t2 and pop then refer to the newest one,
		// and the scroll listener and buttons act on those fields.
		View view = getLayoutInflater().inflate(R.layout.yitu_tg_pick, null);
		w1 = (WheelView) view.findViewById(R.id.w1);
		w1.setAdapter(new TagBeansWheelAdapter(tagBeanses));
		w1.addScrollingListener(scrollListener);

		w2 = (WheelView) view.findViewById(R.id.w2);
		// The second wheel starts on the first category's tags, matching w1's initial position 0.
		TagBeanWheelAdapter ad2 = new TagBeanWheelAdapter(tagBeanses.get(0).getTagBeanList());
		w2.setAdapter(ad2);

		pop = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		View parent = findViewById(R.id.main);
		// pop was just constructed, so the instanceof test holds and the popup is shown through
		// VdsAgent.showAtLocation, anchored at the bottom centre of R.id.main.
		if (!(pop instanceof PopupWindow)) {
			pop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			VdsAgent.showAtLocation(pop, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

		t1 = (TextView) view.findViewById(R.id.t1);
		t2 = (TextView) view.findViewById(R.id.t2);
		t1.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
		        VdsAgent.onClick(this, v);

				pop.dismiss();

			}
		});
		t2.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
		        VdsAgent.onClick(this, v);

				// The current positions of both wheels index the category list and then that
				// category's tag list.
				TagBean b = tagBeanses.get(w1.getCurrentItem()).getTagBeanList().get(w2.getCurrentItem());
				adapter.add(b);
				pop.dismiss();

			}
		});

	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// When the category wheel stops, the tag wheel gets that category's tags. Resetting it
			// to item 0 keeps its position in range when the new category has fewer tags.
			w2.setAdapter(new TagBeanWheelAdapter(tagBeanses.get(w1.getCurrentItem()).getTagBeanList()));
			w2.setCurrentItem(0);
		}
	};
}
