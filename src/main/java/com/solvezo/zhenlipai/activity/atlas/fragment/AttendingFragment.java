/*
 * Shows an acupoint's indications: a header holding one tag group and the indication text, and a
 * footer holding another tag group, framed around a list of its pairings, with a comment section
 * attached as a child fragment. newInstance packs the acupoint and three strings into the
 * arguments and onCreate reads them back. onCreateView builds the view once through initWedgit and
 * then initData; later calls reuse the cached ScrollView, so header, footer and adapter are set up
 * a single time.
 */
package com.solvezo.zhenlipai.activity.atlas.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.adapter.PeiwuAdapter;
import com.solvezo.zhenlipai.activity.atlas.bean.AcupointInfo;
import com.solvezo.zhenlipai.activity.atlas.comment.CommentFragment;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.FlowLayout;

public class AttendingFragment extends Fragment {
	private static final String ACUPOINT_INFO = "AcupointInfo";
	private ScrollView mainLayout;
	private LinearLayout attending_head_layout;
	private LinearLayout attending_bottom_layout;
	private FlowLayout cm_flow_layout;
	private FlowLayout wm_flow_layout;
	private ListView peiwu_lv;
	private TextView attending_tv;
	/**
	 * Set only from the arguments in onCreate; when null, initData skips all setup, so the list
	 * gets no header, footer or adapter.
	 */
	private AcupointInfo mAcupointInfo;
	private LayoutInflater mInflater;
	private String typeID;
	private String datatype;
	private String sharedUrl;

	public static Fragment newInstance(AcupointInfo acupointInfo, String typeID, String datatype, String sharedUrl) {
		AttendingFragment fragment = new AttendingFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(ACUPOINT_INFO, acupointInfo);
		// These keys must match the reads in onCreate; note that typeID is stored under "dataid".
		bundle.putString("dataid", typeID);
		bundle.putString("datatype", datatype);
		bundle.putString("shareurl", sharedUrl);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAcupointInfo = getArguments().getParcelable(ACUPOINT_INFO);
		typeID = getArguments().getString("dataid");
		datatype = getArguments().getString("datatype");
		sharedUrl = getArguments().getString("shareurl");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mainLayout == null) {
			// Inflated with no parent so the same ScrollView can be detached and returned again by
			// later calls.
			mainLayout = (ScrollView) inflater.inflate(R.layout.meridian_acupoint_attending, null);
			mInflater = inflater;
			initWedgit();
			initData();
			// Added only when the child manager holds none yet; adding again on every onCreateView
			// or after a restore would stack duplicate comment fragments.
			if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
				CommentFragment mcommentFragment = (CommentFragment) CommentFragment.newInstance(datatype, typeID, false);
				getChildFragmentManager().beginTransaction().add(R.id.container, mcommentFragment).commit();
			}
		} else {
			// The cached view may still sit in its parent from an earlier onCreateView; a view can
			// have only one parent, so it is removed there before being returned.
			ViewGroup parent = (ViewGroup) mainLayout.getParent();
			if (parent != null)
				parent.removeView(mainLayout);
		}
		return mainLayout;
	}

	private void initWedgit() {
		// Header and footer are inflated on their own, not found in mainLayout; they appear only
		// once initData attaches them to peiwu_lv.
		attending_head_layout = (LinearLayout) mInflater.inflate(R.layout.attending_head_layout, null);
		cm_flow_layout = (FlowLayout) attending_head_layout.findViewById(R.id.cm_flow_layout);
		attending_tv = (TextView) attending_head_layout.findViewById(R.id.attending_tv);
		attending_bottom_layout = (LinearLayout) mInflater.inflate(R.layout.attending_bottom_layout, null);
		wm_flow_layout = (FlowLayout) attending_bottom_layout.findViewById(R.id.wm_flow_layout);
		peiwu_lv = (ListView) mainLayout.findViewById(R.id.peiwu_lv);
	}

	private void initData() {
		if (mAcupointInfo != null) {
			if (!CheckUtils.isEmptyOrNull(mAcupointInfo.getCmdiagnose())) {
				buildFlowyout(cm_flow_layout, mAcupointInfo.getCmdiagnose());
			}

			if (!CheckUtils.isEmptyOrNull(mAcupointInfo.getWmdiagnose())) {
				buildFlowyout(wm_flow_layout, mAcupointInfo.getWmdiagnose());
			}

			if (!CheckUtils.isEmptyOrNull(mAcupointInfo.getIndication())) {
				// Semicolons become line breaks, so "a;b" shows as two lines.
				attending_tv.setText(mAcupointInfo.getIndication().replace(";", "\n"));
			}

			// Header and footer are added before setAdapter; older ListView versions refuse
			// headers added after an adapter is set.
			peiwu_lv.addHeaderView(attending_head_layout);
			peiwu_lv.addFooterView(attending_bottom_layout);
			PeiwuAdapter adapter = new PeiwuAdapter(getActivity(), mAcupointInfo.getPeiwus(), sharedUrl);
			peiwu_lv.setAdapter(adapter);
		}
	}

	private void buildFlowyout(FlowLayout flow_layout, final String content) {
		if (!TextUtils.isEmpty(content)) {
			// Each semicolon-separated piece becomes one tag from tag_gray_textview: "x;y;" gives
			// two tags, since split drops trailing empty pieces, while "x;;y" keeps an empty
			// middle piece.
			String[] content_result = content.split(";");
			flow_layout.buildLayout(mInflater, R.layout.tag_gray_textview, content_result);
		}
	}

}
