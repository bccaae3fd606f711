/*
 * Lists child classifications of a medical check, sorted by the pinyin initials of their names,
 * and lets an index bar jump to a letter through getPositionForSection. Tapping a name opens
 * MedicalTClassifyChildActivity when the entry has a lower level with children; otherwise it opens
 * MedicalTDetialActivity. Sorting happens only in setData, so the letter lookup finds section
 * starts only after data has arrived that way.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalTClassifyChildActivity;
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalTDetialActivity;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MedicalTClassifyChildAdapter extends BaseAdapter implements
		SectionIndexer {
	private LayoutInflater inflater;
	private List<MediCheckClassify> dataList;
	private Context context;
	/**
	 * The constructor keeps the list in the order given; only setData sorts.
	 */
	public MedicalTClassifyChildAdapter(Context context,
			List<MediCheckClassify> result) {
		inflater = LayoutInflater.from(context);
		this.dataList = result;
		this.context = context;
	}

	/**
	 * Collections.sort reorders the caller's own list in place. An empty list is not sorted, and
	 * nothing notifies the view.
	 */
	public void setData(List<MediCheckClassify> list) {
		this.dataList = list;
		if (this.dataList.size() > 0) {
			sortDate();
		}
	}

	/**
	 * 按名称拼音首字母升序排列
	 */
	private void sortDate() {
		Collections.sort(dataList, new Comparator<MediCheckClassify>() {
			@Override
			public int compare(MediCheckClassify first,
					MediCheckClassify second) {
				// Each comparison converts both names again, and the initials are compared with a
				// collator for the Chinese locale.
				String p1 = PingYinUtil.converterToFirstSpell((first).getTypeName());
				String p2 = PingYinUtil.converterToFirstSpell((second).getTypeName());
				return Collator.getInstance(Locale.CHINESE).compare(p1, p2);
			}
		});
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_medicaltech_childlistview,
					null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_childtestname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MediCheckClassify bean = dataList.get(position);
		holder.tvName.setText(Html.fromHtml(bean.getTypeName()));
		holder.tvName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The child screen opens only when isLower is 0 and the child list is not empty.
				// For example, isLower 0 with an empty child list goes to the detail screen.
				if(bean.getIsLower()==0 && bean.getChildList().size()>0){
					Intent intent = new Intent(context,MedicalTClassifyChildActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("medicheckClassify", bean);
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(context,MedicalTDetialActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("medicheckClassify", bean);
					context.startActivity(intent);
				}
				
			}
		});
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		// sectionIndex is read as a character code. For example, 66 ('B') matches the first entry
		// whose upper-cased initials start with B. The scan is linear and returns -1 when no entry
		// matches, and on a sorted list the first match is where that letter begins.
		for (int i = 0; i < dataList.size(); i++) {
			String l = PingYinUtil.converterToFirstSpell(
					dataList.get(i).getTypeName());
			char firstChar = l.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every position reports section 0, so only the section-to-position lookup carries real
		// data.
		return 0;
	}

	final class ViewHolder {
		TextView tvName;
	}
}
