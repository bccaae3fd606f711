/*
 * Edits three groups of tags (department, disease and other) and returns all of them to the
 * caller. getIntentData sorts the incoming "tags" groups by name into selected1, selected2 and
 * selected3, and initWidget then builds one adapter over each list, so it must run after them.
 * Department tags come from a two-column popup that is filled by a background fetch the first time
 * it is opened. Disease and other tags come from child activities started with request codes 2 and
 * 3. Saving removes duplicate names from each list and returns three named groups under
 * "tagBeans".
 */
package com.solvezo.zhenlipai.activity.home.yitunew;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvezo.yitu.bean.TagBean;
import com.solvezo.yitu.bean.TagBeans;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yitunew.adapter.YituNewEditTagAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVChildAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVFatherAdapter;
import com.solvezo.zhenlipai.business.YituNewBusiness;
import com.solvezo.zhenlipai.business.businessImpl.YituNewBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class YituNewAddtagActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView back;

	private TextView title;

	private TextView commit;

	private ImageView addtag1_tv;

	private MyListView listview1;

	private MyListView listview2;

	private MyListView listview3;

	private YituNewEditTagAdapter adapter1;

	private YituNewEditTagAdapter adapter2;

	private YituNewEditTagAdapter adapter3;

	private PopupWindow pouWindow;

	/**
	 * Department tags. They are filled from the "科室标签" group and returned under the same name.
	 */
	private ArrayList<TagBean> selected1 = new ArrayList<TagBean>();

	private ArrayList<TagBean> selected2 = new ArrayList<TagBean>();

	private ArrayList<TagBean> selected3 = new ArrayList<TagBean>();

	private YituNewBusiness business;

	/**
	 * The launching intent, kept here and reused as the result intent, so the result also carries
	 * every extra the caller sent.
	 */
	private Intent intent;

	private GDLLVFatherAdapter pouDAdapter;
	
	private GDLLVChildAdapter pouDChildAdapter;

	private Disease disease;

	/**
	 * Index of the parent department of the last department tag added. Used to restore the popup's
	 * highlight and scroll position.
	 */
	private int departmentFId;
	
	/**
	 * Position last tapped in the popup's child column.
	 */
	private int departmentChildIndex;
	
	/**
	 * Parent department whose children the popup's child column currently shows.
	 */
	private int departmentIndex;
	
	/**
	 * Id of the last department tag added. Tapping that same child again adds nothing.
	 */
	private int departmentId;

	/**
	 * 0 before any popup tap, 1 after a parent tap, 2 after a child tap. A value of 1 makes the
	 * next opening reset the highlight to departmentFId.
	 */
	private int clickDNum = 0;

	private List<Department> departments = new ArrayList<Department>();
	
	private List<Department> departmentChilds = new ArrayList<Department>();;

	private ListView pou_lv;
	
	private ListView pou_lv_child;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yitu_new_addtag_activity);
		// This must be assigned before getIntentData, which reads the extras from it.
		intent = getIntent();
		getIntentData();
		initInstance();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		ArrayList<TagBeans> tagBeanList = intent
				.getParcelableArrayListExtra("tags");
		// A missing or empty extra leaves all three lists empty. Groups with any other name are
		// dropped.
		if (tagBeanList != null&&tagBeanList.size()>0) {
			for (int i = 0; i < tagBeanList.size(); i++) {
				String name = tagBeanList.get(i).getName();
				switch (name) {
				case "科室标签":
					selected1.addAll(tagBeanList.get(i).getTagBeanList());
					break;
				case "疾病标签":
					selected2.addAll(tagBeanList.get(i).getTagBeanList());
					break;
				case "其他标签":
					selected3.addAll(tagBeanList.get(i).getTagBeanList());
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		business = YituNewBusinessImpl.getInstance(context);
		pouDAdapter = new GDLLVFatherAdapter(context);
		pouDChildAdapter = new GDLLVChildAdapter(context);
	}

	@Override
	protected void initWidget() {
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.gdl_blue_back);

		title = (TextView) findViewById(R.id.title);
		title.setText("编辑标签");
		title.setVisibility(View.VISIBLE);

		commit = (TextView) findViewById(R.id.btn2_tv);
		commit.setText("保存");
		commit.setVisibility(View.VISIBLE);
		commit.setTextColor(0xff2280ff);

		addtag1_tv = (ImageView) findViewById(R.id.add_tag1);
		addtag1_tv.setOnClickListener(this);

		listview1 = (MyListView) findViewById(R.id.lv_select_label_list1);
		listview2 = (MyListView) findViewById(R.id.lv_select_label_list2);
		listview3 = (MyListView) findViewById(R.id.lv_select_label_list3);

		adapter1 = new YituNewEditTagAdapter(R.layout.yitu_new_edittag_item,
				selected1);
		adapter2 = new YituNewEditTagAdapter(R.layout.yitu_new_edittag_item,
				selected2);
		adapter3 = new YituNewEditTagAdapter(R.layout.yitu_new_edittag_item,
				selected3);
		listview1.setAdapter(adapter1);
		listview2.setAdapter(adapter2);
		listview3.setAdapter(adapter3);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_tv:
			// Keeps the first tag of each name. For each i, j walks from the end down to i+1 and
			// removes later matches, so removal never shifts an index still to be checked. Names
			// [A,B,A,A] become [A,B]: with i=0, index 3 and then index 2 are removed.
			for (int i = 0; i < selected1.size() - 1; i++) {
				for (int j = selected1.size() - 1; j > i; j--) {
					if (selected1.get(j).getTagName()
							.equals(selected1.get(i).getTagName())) {
						selected1.remove(j);
					}
				}
			}
			for (int i = 0; i < selected2.size() - 1; i++) {
				for (int j = selected2.size() - 1; j > i; j--) {
					if (selected2.get(j).getTagName()
							.equals(selected2.get(i).getTagName())) {
						selected2.remove(j);
					}
				}
			}
			for (int i = 0; i < selected3.size() - 1; i++) {
				for (int j = selected3.size() - 1; j > i; j--) {
					if (selected3.get(j).getTagName()
							.equals(selected3.get(i).getTagName())) {
						selected3.remove(j);
					}
				}
			}
			// All three groups are returned in a fixed order, including empty ones.
			ArrayList<TagBeans> tagBeans = new ArrayList<TagBeans>();
			for (int i = 0; i < 3; i++) {
				TagBeans tagBeans2 = new TagBeans();
				switch (i) {
				case 0:
					tagBeans2.setName("科室标签");
					tagBeans2.setTagBeanList(selected1);
					break;
				case 1:
					tagBeans2.setName("疾病标签");
					tagBeans2.setTagBeanList(selected2);
					break;
				case 2:
					tagBeans2.setName("其他标签");
					tagBeans2.setTagBeanList(selected3);
					break;
				default:
					break;
				}
				tagBeans.add(tagBeans2);
			}
			intent.putParcelableArrayListExtra("tagBeans", tagBeans);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.add_tag1:
			// State 1 means a parent was tapped but no child was picked, for example when the
			// popup was closed through the cover. Reopening then goes back to the parent of the
			// last tag added. If parent 4 was tapped and departmentFId is 1, the popup reopens on
			// parent 1.
			if (clickDNum == 1) {
				pouDAdapter.setClickedPos(departmentFId);
				departmentIndex = departmentFId;
			}
			// After the first successful fetch the departments are cached, and later openings
			// build the popup from that cache. A null or empty cache fetches again.
			if (departments != null && departments.size() > 0) {
				List<String> depts = new ArrayList<String>();
				for (Department department : departments) {
					depts.add(department.getDepartmentName());
				}
				departmentChilds = departments.get(departmentIndex).getChildList();
				List<String> psdepts = new ArrayList<String>();
				for (Department psdepartment : departmentChilds) {
					psdepts.add(psdepartment.getDepartmentName());
				}
				popupWindow_(depts,psdepts);
			} else {
				getDepartments();
			}
			break;
		// These request codes must match the cases in onActivityResult.
		case R.id.add_tag2:
			Intent intent2 = new Intent(context,
					YituNewAddDistagActivity.class);
			intent2.putExtra("isYitu", true);
			startActivityForResult(intent2, 2);
			break;
		case R.id.add_tag3:
			startActivityForResult(new Intent(context,
					YituNewAddOthertagActivity.class), 3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results, or results without data, are ignored.
		if (resultCode == RESULT_OK && null != data) {
			switch (requestCode) {
			case 2:
				disease = (Disease) data.getParcelableExtra("disease");
				TagBean disease1 = new TagBean();
				disease1.setTagId(disease.getDiseaseId());
				disease1.setTagName(disease.getDiseaseName());
				adapter2.add(disease1);
				break;
			case 3:
				String othertag = data.getStringExtra("othertag");
				TagBean tagBean = new TagBean();
				// Every other-tag gets the fixed id 3, whatever its text. Only the name tells them
				// apart.
				tagBean.setTagId(3);
				tagBean.setTagName(othertag);
				adapter3.add(tagBean);
				break;
			default:
				break;
			}
		}
	}

	private void getDepartments() {
		// Disabled while the fetch runs so repeated taps cannot start parallel requests. The
		// finally block re-enables it on the UI thread even when the request throws.
		addtag1_tv.setClickable(false);
		new Thread(new Runnable() {
			public void run() {
				try {
					// Written on the worker thread and read afterwards in the runOnUiThread block.
					departments = business.getYituAddDeptagFromHttp(
							String.valueOf(userId), token);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					runOnUiThread(new Runnable() {
						public void run() {
							addtag1_tv.setClickable(true);
							if (departments != null && departments.size() > 0) {
								List<String> depts = new ArrayList<String>();
								List<String> psdepts = new ArrayList<String>();
								for (int i = 0; i < departments.size(); i++) {
									Department department = departments.get(i);
									depts.add(department.getDepartmentName());
									// Only the first parent's children are listed, to match the
									// initial highlight of parent 0 and child 0 set below.
									if (i == 0) {
										for (int j = 0; j < department.getChildList()
												.size(); j++) {
											Department psdepartment = department
													.getChildList().get(j);
											psdepts.add(psdepartment
													.getDepartmentName());
										}
									}
								}
								pouDAdapter.setClickedPos(0);
								pouDChildAdapter.setChildClickedPos(0);
								popupWindow_(depts,psdepts);
							}
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Builds a new content view on each call and re-points both adapters at the given lists. A new
	 * PopupWindow is made only when none is held. The dismiss listener clears pouWindow, so the
	 * next call wraps the new view.
	 */
	private void popupWindow_(List<String> departments ,List<String> childs) {

		View contentView;
		contentView = LayoutInflater.from(context).inflate(
				R.layout.yitu_new_dep_popupwindow, null);
		View cover = contentView.findViewById(R.id.cover);

		pou_lv= (ListView) contentView.findViewById(R.id.pou_lv);
		pou_lv_child = (ListView) contentView.findViewById(R.id.pou_lv_child);
		pouDAdapter.setList(departments);
		pouDChildAdapter.setList(childs);
		if (clickDNum == 1) {
			pouDChildAdapter.setChildClickedPos(departmentChildIndex);
		}
		pou_lv.setAdapter(pouDAdapter);
		// Scrolls both columns to the last-used parent and child positions.
		pou_lv.setSelection(departmentFId);

		pou_lv_child.setAdapter(pouDChildAdapter);
		pou_lv_child.setSelection(departmentChildIndex);
		pou_lv.setOnItemClickListener(this);
		pou_lv_child.setOnItemClickListener(this);
		if (pouWindow == null) {
			pouWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
		}
		pouWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
		pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pouWindow = null;
			}
		});

		// Tapping the cover area closes the popup without choosing anything.
		cover.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				pouWindow.dismiss();
				pouWindow = null;
			}
		});
		pouWindow.setFocusable(true);
		pouWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
		pouWindow
				.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.pou_lv:
			// A parent tap only reloads the child column and leaves the popup open.
			departmentIndex = position;
			departmentChilds = departments
					.get(departmentIndex).getChildList();
			List<String> psdepts = new ArrayList<String>();
			for (Department psdepartment : departmentChilds) {
				psdepts.add(psdepartment.getDepartmentName());
			}
			pouDAdapter.setClickedPos(departmentIndex);
			clickDNum = 1;
			pouDChildAdapter.setList(psdepts);
			// The child highlight is kept only for the parent of the last added tag. If the last
			// tag was child 2 of parent 1, tapping parent 3 clears the highlight and tapping
			// parent 1 shows child 2 again.
			if (departmentIndex != departmentFId) {
				pouDChildAdapter.setChildClickedPos(-1);
			} else {
				pouDChildAdapter.setChildClickedPos(departmentChildIndex);
			}
			pou_lv_child.setSelection(0);
			break;
		case R.id.pou_lv_child:
			// A child tap closes the popup and adds that department as a tag.
			pouWindow.dismiss();
			departmentChildIndex = position;
			pouDChildAdapter.setChildClickedPos(position);
			clickDNum = 2;
			Department department = departments
					.get(departmentIndex).getChildList().get(position);
			// Only the last added id is compared. Picking the same department twice in a row is
			// ignored, but picking it again after another one adds a duplicate, which the name
			// check on save removes.
			if (departmentId != department.getDepartmentId()) {
				departmentId = department.getDepartmentId();
				departmentFId = departmentIndex;
				TagBean departmentTag = new TagBean();
				departmentTag.setTagId(department.getDepartmentId());
				departmentTag.setTagName(department.getDepartmentName());
				adapter1.add(departmentTag);
			}
			break;

		default:
			break;
		}
	}
	
}
