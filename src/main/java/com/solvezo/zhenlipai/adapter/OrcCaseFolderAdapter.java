/*
 * Lists OCR folders (OcrGroup) with a file count and a badge count for each, and puts a synthetic
 * "未分组" group with id 0 first. setBeans does all the data work: it queries OcrBusiness for the
 * ungrouped file count and a per-group count, and writes that count into each group. getView only
 * reads what setBeans stored, plus the separate ungrouped count held in num.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.OcrBusiness;
import com.solvezo.zhenlipai.common.entites.OcrGroup;

import java.util.ArrayList;

public class OrcCaseFolderAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context mContext;
	private OcrBusiness ob;
	private ArrayList<OcrGroup> beans = new ArrayList<OcrGroup>();
	/**
	 * The number of files in group "0" (ungrouped); it is shown in the first row in place of the
	 * group's own file count.
	 */
	private int num = 0;
	private int shibieNum = 0;
	private String userId;

	public OrcCaseFolderAdapter(Context context, OcrBusiness ob, String userId) {
		this.mContext = context;
		this.ob = ob;
		this.userId = userId;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * The caller's list is changed in place: the ungrouped entry is inserted at index 0. Calling
	 * this twice with the same list adds a second "未分组" entry. If a query throws, num and
	 * shibieNum keep their values from before.
	 */
	public void setBeans(ArrayList<OcrGroup> beans) {
		this.beans = beans;

		// 将未分组放在集合的第一个
		OcrGroup entity = new OcrGroup();
		entity.setId(0);
		entity.setGroupName("未分组");
		try {
			// Group id "0" is the ungrouped bucket, matching the id given to the synthetic entry.
			num = ob.getOcrBeansbygroupId(userId, "0").size();
			shibieNum = ob.nums(userId, "0", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}

		entity.setGroupShiBieCount(shibieNum);
		this.beans.add(0, entity);

		// The loop also covers the inserted entry at index 0, so its count is queried again with
		// id 0. If one query throws, that group gets the count left over from the previous group.
		for (int i = 0; i < this.beans.size(); i++) {
			try {
				shibieNum = ob.nums(userId, this.beans.get(i).getId() + "", "0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.beans.get(i).setGroupShiBieCount(shibieNum);
		}
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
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
			convertView = inflater.inflate(R.layout.ocrcases_folder_item, null);
			holder.folderNameTx = (TextView) convertView
					.findViewById(R.id.orc_folder_name);
			holder.countTx = (TextView) convertView
					.findViewById(R.id.orc_folder_countTx);
			holder.isExistTx = (TextView) convertView
					.findViewById(R.id.isExist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OcrGroup bean = beans.get(position);
		holder.folderNameTx.setText(bean.getGroupName());
		// 如果是未分组，将未分组数量传递进去
		if (position == 0 && "未分组".equals(bean.getGroupName().trim())) {
			holder.countTx.setText(num + "");
		} else {
			holder.countTx.setText(bean.getGroupFileCount() + "");
		}
		if (bean.getGroupShiBieCount() > 0) {
			holder.isExistTx.setVisibility(View.VISIBLE);
			holder.isExistTx.setText(bean.getGroupShiBieCount() + "");
		} else {
			// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
			// when the count is zero.
			holder.isExistTx.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public final class ViewHolder {
		RelativeLayout orc_folder_layout;
		ImageView moreImg;
		TextView countTx;
		TextView folderNameTx;
		TextView isExistTx;
		TextView moveTx;
		TextView deleteTx;
		TextView renameTx;

	}
}
