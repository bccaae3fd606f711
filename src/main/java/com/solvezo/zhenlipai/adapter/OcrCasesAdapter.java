/*
 * Binds a list of Ocr records to rows showing a thumbnail, the file name and time, the recognition
 * text and a status label. An optional checkbox mode is driven by the show flag and the public
 * checkMap. setShow and getView both write to checkMap by position, so the map must have an entry
 * for every row before the rows are drawn with show on. Tapping a thumbnail opens
 * OcrPicViewActivity with the row's Ocr record as an extra.
 */
package com.solvezo.zhenlipai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.ocrCases.OcrPicViewActivity;
import com.solvezo.zhenlipai.common.entites.Ocr;

import java.util.ArrayList;
import java.util.HashMap;

public class OcrCasesAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Ocr> list = new ArrayList<Ocr>();
	private LayoutInflater mInflater;
	private ListView mlistView;

	/**
	 * 多选框控制是否显示
	 */
	private boolean show = false;
	/**
	 * 多选框数组，用于判断多选框的勾选状态
	 */
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

	/**
	 * Turning the mode on or off sets the checked state of positions 0 to list.size()-1 to false,
	 * so any earlier selection is cleared. Call it after setList so the map covers the current
	 * list size, because getView unboxes checkMap.get(position) directly when show is true.
	 */
	public void setShow(boolean show) {
		this.show = show;
		for (int i = 0; i < list.size(); i++) {
			checkMap.put(i, false);
		}
	}

	public OcrCasesAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(this.context);
	}

	public ListView getMlistView() {
		return mlistView;
	}

	public void setMlistView(ListView mlistView) {
		this.mlistView = mlistView;
	}

	public ArrayList<Ocr> getList() {
		return list;
	}

	/**
	 * Only the reference is replaced: checkMap is not resized here, so call setShow afterwards
	 * when checkboxes will be shown.
	 */
	public void setList(ArrayList<Ocr> list) {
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
		// The row id is just the position, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Recycled rows reuse the cached view lookups in ViewHolder instead of calling
		// findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.ocrcases_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.ocrresult = (TextView) convertView
					.findViewById(R.id.ocrresult);
			holder.tv2 = (TextView) convertView.findViewById(R.id.time);
			holder.isocr = (TextView) convertView.findViewById(R.id.isocr);
			holder.isExist = (TextView) convertView.findViewById(R.id.isExist);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBoxItem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/**
		 * 根据是否显示多选框，设置其显示状态
		 */
		if (show) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// The box is set from the map on every bind, because a recycled row would otherwise
			// show the checked state of the row it last displayed.
			holder.checkBox.setChecked(checkMap.get(position));
		} else {
			// While the boxes are hidden, each row that is drawn has its entry forced back to
			// false.
			checkMap.put(position, false);
			holder.checkBox.setVisibility(View.GONE);
		}
		final Ocr ocr = list.get(position);
		GlideUtils.display(context, holder.img, ocr.getFilePath());
		holder.name.setText(ocr.getFileName());
		holder.tv2.setText(ocr.getFileTime());
		// The grey colour is reset on every bind, because a recycled row may still be green from
		// an earlier "done" state.
		holder.isocr.setTextColor(Color.parseColor("#8e8e8e"));
		// A non-empty result is shown as is. Otherwise the placeholder depends on fileState: 0
		// shows "上传中...", and any other state shows "识别中，等待返回".
		if (ocr.getOcrResult() != null && !ocr.getOcrResult().equals("")) {
			holder.ocrresult.setText(ocr.getOcrResult());
		} else {
			if (ocr.getFileState() == 0) {
				holder.ocrresult.setText("上传中...");
			} else {
				holder.ocrresult.setText("识别中，等待返回");
			}
		}
		// The status label is picked from fileState: 0, 3 and 5 are waiting states. 2, 4 and 6
		// count as finished only when the result is non-null and not the literal text "null". For
		// example, state 4 with result "null" falls through to the last branch and shows "等待识别",
		// as does any unlisted state.
		if (ocr.getFileState() == 0) {
			holder.isocr.setText("等待上传");
		} else if (ocr.getFileState() == 2 && ocr.getOcrResult() != null
				&& !"null".equals(ocr.getOcrResult())) {
			// Finished states are the only ones coloured green; all other branches keep the grey
			// set above.
			holder.isocr.setText("识别完成");
			holder.isocr.setTextColor(Color.parseColor("#4db332"));
			if (ocr.getIsRead() == 0) {

			}
		} else if (ocr.getFileState() == 3) {
			holder.isocr.setText("等待重新识别 ");
		} else if (ocr.getFileState() == 4 && ocr.getOcrResult() != null
				&& !"null".equals(ocr.getOcrResult())) {
			holder.isocr.setText("重新识别完成");
			holder.isocr.setTextColor(Color.parseColor("#4db332"));
			if (ocr.getIsRead() == 0) {
			}
		} else if (ocr.getFileState() == 5) {
			holder.isocr.setText("等待校对 ");
		} else if (ocr.getFileState() == 6 && ocr.getOcrResult() != null
				&& !"null".equals(ocr.getOcrResult())) {
			holder.isocr.setText("校对完成");
			holder.isocr.setTextColor(Color.parseColor("#4db332"));
			if (ocr.getIsRead() == 0) {

			}
		} else {
			holder.isocr.setText("等待识别");
		}

		// A new listener is attached on each bind so that it captures the current row's ocr, not
		// the one a recycled view showed before.
		holder.img.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = new Intent(context, OcrPicViewActivity.class);
				intent.putExtra("ocr", ocr);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the lookups made when a row is inflated; it is stored as the row's tag and read back
	 * for recycled rows.
	 */
	public static class ViewHolder {
		ImageView img;
		TextView tv1;
		TextView tv2;
		public CheckBox checkBox;
		TextView name;
		TextView ocrresult;
		TextView isocr;
		TextView isExist;
	}

}
