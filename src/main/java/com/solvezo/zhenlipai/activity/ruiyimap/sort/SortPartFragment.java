/*
 * Builds a scrolling page of body-part categories. Each category has a title row followed by a
 * two-column grid of BodyPart entries. On the first onCreateView, initData turns six pairs of
 * parallel image-id and name arrays into six BodyPart lists, appending them to allBodyParts in
 * title order. initWidget then finds the content container, and createBodyParts inflates one title
 * per partTitleNames entry and adds a grid backed by the matching list. The inflated root is
 * cached and reused, and lifecycle events are forwarded to VdsAgent.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.sort;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.ruiyimap.adapter.MapSortAdapter;
import com.solvezo.zhenlipai.activity.ruiyimap.bean.BodyPart;
import com.solvezo.zhenlipai.activity.ruiyimap.bean.BodyPartType;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：SortPartFragment.java
 * 
 * 功能：人体部位分类
 */
@Instrumented
public class SortPartFragment extends Fragment {
	private ScrollView main_layout;
	private LayoutInflater mInflater;
	private LinearLayout map_sort_content_layout;
	/**
	 * The order here must match the order of the buildBodyParts calls in initData. createBodyParts
	 * pairs the title at index i with allBodyParts.get(i).
	 */
	private String[] partTitleNames = {"头部", "颈部", "胸部", "四肢", "背部", "腹部与盆腔"};
	/**
	 * Each image-id array is read in parallel with its name array by index. The name array must be
	 * at least as long, or buildBodyParts throws ArrayIndexOutOfBoundsException.
	 */
	private int[] headImagesPaths = {R.drawable.map_sort_ear,R.drawable.map_sort_eye,R.drawable.map_sort_face,
			R.drawable.map_sort_brain,R.drawable.map_sort_head,R.drawable.map_sort_mouth,
			R.drawable.map_sort_nose,R.drawable.map_sort_skull};
	private String[] headPartNames = {"耳", "眼", "面部", "脑", "头部", "口", "鼻", "颅骨"};
	private int[] neckImagesPaths = {R.drawable.map_sort_airtube,R.drawable.map_sort_esophagus,
			R.drawable.map_sort_neck,R.drawable.map_sort_vessel};
	private String[] neckPartNames = {"呼吸道", "食管", "颈部", "血管"};
	private int[] chestImagesPaths = {R.drawable.map_sort_circulatory,R.drawable.map_sort_heart,
			R.drawable.map_sort_lung,R.drawable.map_sort_mediastinum,R.drawable.map_sort_stomach,
			R.drawable.map_sort_chest};
	private String[] chestPartNames = {"循环系统", "心脏", "肺", "纵隔", "胃", "胸腔"};
	private int[] limbsImagesPaths = {R.drawable.map_sort_foot,R.drawable.map_sort_hips,R.drawable.map_sort_legs,
			R.drawable.map_sort_shoulder,R.drawable.map_sort_hand,R.drawable.map_sort_upperlimb};
	private String[] limbsPartNames = {"踝部与足部", "臀部与股部", "下肢", "肩部和手臂", "腕部与手部", "上肢"};
	private int[] backImagesPaths = {R.drawable.map_sort_back,R.drawable.map_sort_backbone,R.drawable.map_sort_muscle_bone};
	private String[] backPartNames = {"背部", "脊椎", "肌肉骨骼系统"};
	private int[] abdomenImagesPaths = {R.drawable.map_sort_abdomen,R.drawable.map_sort_aorta,R.drawable.map_sort_liver,
			R.drawable.map_sort_kidney,R.drawable.map_sort_large_intestine,R.drawable.map_sort_rectum,
			R.drawable.map_sort_genitals,R.drawable.map_sort_spleen,R.drawable.map_sort_small_intestine,
			R.drawable.map_sort_pelvic,R.drawable.map_sort_other};
	private String[] abdomenPartNames = {"腹部", "主动脉", "肝、胰及胆道系统", "肾脏、输尿管膀胱及肾上腺",
			"大肠","直肠与肛门", "生殖器", "脾", "小肠", "盆腔", "其他"};
	/**
	 * These lists start empty and are filled once by initData. Each one also ends up inside
	 * allBodyParts, so both references share the same objects.
	 */
	private List<BodyPart> headBodyParts = new ArrayList<BodyPart>();
	private List<BodyPart> neckBodyParts = new ArrayList<BodyPart>();
	private List<BodyPart> chestBodyParts = new ArrayList<BodyPart>();
	private List<BodyPart> limbsBodyParts = new ArrayList<BodyPart>();
	private List<BodyPart> backBodyParts = new ArrayList<BodyPart>();
	private List<BodyPart> abdomenBodyParts = new ArrayList<BodyPart>();
	/**
	 * Holds the six category lists in the order buildBodyParts was called. createBodyParts indexes
	 * it by title position.
	 */
	private List<List<BodyPart>> allBodyParts = new ArrayList<List<BodyPart>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initData sits inside this branch so the lists are built once. Running it again would
		// append duplicate entries and six more groups to allBodyParts.
		if(main_layout == null){
			main_layout = (ScrollView) inflater.inflate(R.layout.map_sort_parts_layout, null);
			mInflater = inflater;
			initData();
			initWidget();
		}else{
			ViewGroup parent = (ViewGroup) main_layout.getParent();
			if(parent != null){
				parent.removeView(main_layout);
			}
		}
		return main_layout;
	}

	/**
	 * 功能：初始化控件
	 */
	private void initWidget() {
		map_sort_content_layout = (LinearLayout) main_layout.findViewById(R.id.map_sort_content_layout);
		createBodyParts();
	}

	/**
	 * 功能：初始化数据
	 */
	private void initData() {
		// Six calls produce six groups, matching the six titles. Back (3 parts) and abdomen (11
		// parts) receive a padding item, while the even-sized groups do not.
		buildBodyParts(headImagesPaths, headPartNames, headBodyParts, BodyPartType.HEAD);
		buildBodyParts(neckImagesPaths, neckPartNames, neckBodyParts, BodyPartType.NECK);
		buildBodyParts(chestImagesPaths, chestPartNames, chestBodyParts, BodyPartType.CHEST);
		buildBodyParts(limbsImagesPaths, limbsPartNames, limbsBodyParts, BodyPartType.LIMBS);
		buildBodyParts(backImagesPaths, backPartNames, backBodyParts, BodyPartType.BACK);
		buildBodyParts(abdomenImagesPaths, abdomenPartNames, abdomenBodyParts, BodyPartType.ABDOMEN_AND_PELVIS);
	}

	/**
	 * 功能：生成一组部位数据，个数为奇数时补一个空项以填满两列
	 */
	private void buildBodyParts(int[] headImagesPaths, String[] headPartNames, List<BodyPart> bodyParts, BodyPartType bodyPartType) {
		// The loop length comes from the image array, so any extra names are ignored.
		for(int i=0; i<headImagesPaths.length; i++){
			BodyPart partPart = new BodyPart();
			partPart.setBodyPartType(bodyPartType);
			partPart.setImagePath(headImagesPaths[i]);
			partPart.setName(headPartNames[i]);
			// Odd indices are marked subscribed. For the eight head parts, that means indices 1,
			// 3, 5 and 7.
			if(i%2 == 1){
				partPart.setSubscribe(true);
			}
			bodyParts.add(partPart);
		}
		// An odd count gets one empty BodyPart appended so the two-column grid has no half-filled
		// row. Back grows from 3 to 4 entries and abdomen from 11 to 12.
		if(bodyParts.size()%2 == 1){
			bodyParts.add(new BodyPart());
		}
		// The group is appended at the end, so its position in allBodyParts equals the order of
		// the call in initData.
		allBodyParts.add(bodyParts);
	}

	/**
	 * 功能：所有分类的动态创建
	 */
	private void createBodyParts() {
		// For each title, the header is always added. The grid follows only if a matching
		// non-empty group exists, so title and grid stay adjacent in the vertical container.
		for(int i=0; i<partTitleNames.length; i++){
			LinearLayout partTitle_layout = (LinearLayout) mInflater.inflate(R.layout.map_sort_part_title, null);
			TextView map_sort_part_title_tv = (TextView) partTitle_layout.findViewById(R.id.map_sort_part_title_tv);
			map_sort_part_title_tv.setText(partTitleNames[i]);
			map_sort_content_layout.addView(partTitle_layout);
			// This guard prevents an index error if there are more titles than built groups. With
			// six of each, every title gets a grid.
			if(i < allBodyParts.size()){
				List<BodyPart> bodyParts = allBodyParts.get(i);
				// A group could only be empty if its source arrays were empty, since padding only
				// ever adds items.
				if(bodyParts != null && bodyParts.size() > 0){
					MapSortAdapter adapter = new MapSortAdapter(getActivity(), bodyParts);
					MyGridView myGridView = new MyGridView(getActivity());
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					myGridView.setLayoutParams(layoutParams);
					// Zero cache colour hint is transparent, and the grid background is set to
					// opaque white. Spacing values are in pixels.
					myGridView.setCacheColorHint(0);
					myGridView.setHorizontalSpacing(3);
					myGridView.setVerticalSpacing(3);
					myGridView.setBackgroundColor(0xffffffff);
					// Two columns match the even-count padding done in buildBodyParts.
					myGridView.setNumColumns(2);
					myGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
					myGridView.setAdapter(adapter);
					map_sort_content_layout.addView(myGridView);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		VdsAgent.onFragmentPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// super.onResume runs before VdsAgent receives the resume event.
		VdsAgent.onFragmentResume(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
	}
}
