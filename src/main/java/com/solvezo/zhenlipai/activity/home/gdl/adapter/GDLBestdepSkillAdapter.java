/*
 * Binds GDLSkill items to recycled rows and hides the layout's recognised block. Each row shows
 * the name, up to three avatars and the doctor count. setItems only swaps the list, so
 * notifyDataSetChanged must follow.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.good_doctor_list.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.List;

/**
 * Skills of a best department: name, up to three avatars of users who recognised it and the
 * number of its doctors (shown as "99+" above 99). Read only; taps go to the list's item click.
 */
public class GDLBestdepSkillAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<GDLSkill> skills;

	public GDLBestdepSkillAdapter(Context context, List<GDLSkill> skills) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.skills = skills;
	}

	public void setItems(List<GDLSkill> skills) {
		this.skills = skills;
	}

	@Override
	public int getCount() {
		return skills == null ? 0 : skills.size();
	}

	@Override
	public Object getItem(int position) {
		return skills.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gdl_skill_item, parent, false);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.avatar_rl = (RelativeLayout) convertView.findViewById(R.id.avatar_rl);
			holder.avatars = new CircleHeadView[]{
					(CircleHeadView) convertView.findViewById(R.id.avatar0_iv),
					(CircleHeadView) convertView.findViewById(R.id.avatar1_iv),
					(CircleHeadView) convertView.findViewById(R.id.avatar2_iv)};
			holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			// Hidden once, when the cell is created; recycled cells keep it hidden.
			convertView.findViewById(R.id.recognized_rl).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GDLSkill skill = skills.get(position);
		holder.name_tv.setText(skill.getName());
		List<?> avatars = skill.getAvatars();
		// Example: two avatars show slots 0 and 1 and hide slot 2. No avatars hides the whole
		// avatar row. A fourth avatar is never shown because there are only three slots. Each
		// slot's visibility is set on every bind, so a recycled row never keeps an old avatar.
		int count = avatars == null ? 0 : avatars.size();
		holder.avatar_rl.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		for (int i = 0; i < holder.avatars.length; i++) {
			if (i < count) {
				holder.avatars[i].setVisibility(View.VISIBLE);
				// The cast requires each avatar entry to be a String.
				setAvatar((String) avatars.get(i), holder.avatars[i]);
			} else {
				holder.avatars[i].setVisibility(View.GONE);
			}
		}
		// 99 shows "99"; 100 shows "99+".
		holder.num_tv.setText(skill.getDoctorNum() > 99 ? "99+" : String.valueOf(skill.getDoctorNum()));
		return convertView;
	}

	private void setAvatar(String imgPath, CircleHeadView view) {
		if (imgPath != null && imgPath.length() > 4) {
			String url = imgPath.contains("http") ? imgPath : "http://" + imgPath;
			GlideUtils.display(context, view, url, R.drawable.gdl_default_avatar);
		} else {
			view.setImageResource(R.drawable.gdl_default_avatar);
		}
	}

	private static final class ViewHolder {
		TextView name_tv, num_tv;
		RelativeLayout avatar_rl;
		CircleHeadView[] avatars;
	}
}
