/*
 * Binds doctor entries to grid cells that show an avatar, a score badge, a name, a job title and a
 * hospital, and opens the doctor info page for result when a cell is tapped. getView inflates a
 * cell once and caches its views in a ViewHolder tag. On each bind it resets every view state it
 * touches (gravity, image, badge background, visibility), so a recycled cell keeps nothing from
 * its earlier item. The click listener on item_rl1 is replaced on every bind and looks the entry
 * up by position when tapped. Taps need the "isTourist" preference to equal 1; otherwise a toast
 * is shown and the tourist login route is opened.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class GDLMainGVAdapter extends BaseAdapter {

	private Context context;

	private SharedPreferenceUtil spu;

	private LayoutInflater inflater;

	private List<GDL> list = new ArrayList<>();

	public GDLMainGVAdapter(Context context, SharedPreferenceUtil spu, List<GDL> list) {
		this.context = context;
		this.spu = spu;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gdl_main_gv_item, null);
			holder.item_rl0 = (RelativeLayout) convertView.findViewById(R.id.item_rl0);
			holder.item_rl1 = (RelativeLayout) convertView.findViewById(R.id.item_rl1);
			holder.avatar_iv = (CircleHeadView) convertView.findViewById(R.id.avatar_iv);
			holder.score_tv = (TextView) convertView.findViewById(R.id.score_tv);
			holder.nickname_tv = (TextView) convertView.findViewById(R.id.nickname_tv);
			holder.jobTitle_tv = (TextView) convertView.findViewById(R.id.jobTitle_tv);
			holder.hospital_tv = (TextView) convertView.findViewById(R.id.hospital_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions 1, 4, 7 and so on get TOP gravity and the rest get BOTTOM. For position 4, (4
		// + 1) % 3 = 2, so TOP; for position 3, 4 % 3 = 1, so BOTTOM.
		if ((position + 1) % 3 == 2) {
			holder.item_rl0.setGravity(Gravity.TOP);
		} else {
			holder.item_rl0.setGravity(Gravity.BOTTOM);
		}

		String avatarUrl = list.get(position).getAvatar();
		if (avatarUrl != null && avatarUrl.length() > 4) {
			if (!avatarUrl.contains("http")) {
				avatarUrl = "http://" + avatarUrl;
			}
			GlideUtils.display(this.context, holder.avatar_iv, avatarUrl, R.drawable.gdl_default_avatar);
		} else {
			holder.avatar_iv.setImageResource(R.drawable.gdl_default_avatar);
		}

		int score = list.get(position).getScore();
		holder.score_tv.setText(String.valueOf(score));
		holder.score_tv.getPaint().setFakeBoldText(true);
		// The badge colour follows the list position, not the score: positions 0 and 2 get the red
		// background, position 1 orange, and every later position blue.
		switch (position) {
			case 0:
				holder.score_tv.setBackgroundResource(R.drawable.gdl_main_red);
				break;
			case 1:
				holder.score_tv.setBackgroundResource(R.drawable.gdl_main_orange);
				break;
			case 2:
				holder.score_tv.setBackgroundResource(R.drawable.gdl_main_red);
				break;
			default:
				holder.score_tv.setBackgroundResource(R.drawable.gdl_main_blue);
				break;
		}

		String nickname = list.get(position).getName();
		if (nickname != null && nickname.length() > 0) {
			holder.nickname_tv.setVisibility(View.VISIBLE);
			holder.nickname_tv.setText(nickname);
			holder.nickname_tv.getPaint().setFakeBoldText(true);
		} else {
			holder.nickname_tv.setVisibility(View.GONE);
		}

		String jobTitle = list.get(position).getJobTitle();
		// Besides null and empty, the literal text "null" also hides the job title; the hospital
		// check below follows the same rule.
		if (jobTitle != null && jobTitle.length() > 0 && !"null".equals(jobTitle)) {
			holder.jobTitle_tv.setVisibility(View.VISIBLE);
			holder.jobTitle_tv.setText(jobTitle);
		} else {
			holder.jobTitle_tv.setVisibility(View.GONE);
		}

		String hospital = list.get(position).getHospital();
		if (hospital != null && hospital.length() > 0 && !"null".equals(hospital)) {
			holder.hospital_tv.setVisibility(View.VISIBLE);
			holder.hospital_tv.setText(hospital);
		} else {
			holder.hospital_tv.setVisibility(View.GONE);
		}

		holder.item_rl1.setOnClickListener(v -> {
			if (spu.loadIntPrefer("isTourist") == 1) {
				Intent intent = new Intent();
				intent.putExtra("doctor", list.get(position));
				// startComponentForResult needs an Activity, so the context passed to the
				// constructor must be one or this cast throws ClassCastException; 10 is the
				// request code the result comes back under.
				FeatureRouter.getInstance().startComponentForResult((Activity) GDLMainGVAdapter.this.context, "/gdl/doctor/info/main", 10, intent.getExtras());
			} else {
				Toast.makeText(GDLMainGVAdapter.this.context, "游客请先注册", Toast.LENGTH_SHORT).show();
				FeatureRouter.getInstance().startFeatureComponent(GDLMainGVAdapter.this.context, "/login/tourist");
			}
		});

		return convertView;
	}

	/**
	 * Replaces the reference only; the caller must call notifyDataSetChanged to redraw, and taps
	 * on already bound cells read from whichever list is current at tap time.
	 */
	public void setList(List<GDL> list) {
		this.list = list;
	}

	@SuppressWarnings("unused")
	private final class ViewHolder {
		private RelativeLayout item_rl0;
		private RelativeLayout item_rl1;
		private CircleHeadView avatar_iv;
		private TextView score_tv;
		private TextView nickname_tv;
		private TextView jobTitle_tv;
		private TextView hospital_tv;
	}

}
