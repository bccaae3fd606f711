/*
 * Shows exam categories as rows with an icon, a name and an open/close toggle, and nests an
 * ExamClassifyGridAdapter grid of question sets inside each row. Open state lives in isClicked
 * keyed by position; a tap flips it and calls notifyDataSetChanged, and the rebind then shows or
 * hides the grid. Several rows can be open at once, as each position has its own flag.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ExamClassify;

import java.util.HashMap;
import java.util.List;

public class ExamClassifyListviewAdapter extends BaseAdapter {

	private Context mContext;
	private List<ExamClassify> mlist;
	/**
	 * Holds an entry only for positions present at construction; getView unboxes it, so the list
	 * must not grow afterwards.
	 */
	private HashMap<Integer, Boolean> isClicked=new HashMap<Integer, Boolean>();

	public ExamClassifyListviewAdapter(Context context,List<ExamClassify> llist) {
		mContext=context;
		mlist=llist;
		//初始进去，默认全是false，即都为关闭状态
		if (llist!=null&&llist.size()>0) {
			for (int i = 0; i < llist.size(); i++) {
				isClicked.put(i, false);
			}
		}
	}
	
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_exam_classifi, null);
			holder.icon=(ImageView) convertView.findViewById(R.id.exam_classify_icon);
			holder.tvName=(TextView) convertView.findViewById(R.id.exam_classify_name);
			holder.llOpenOrcolse=(LinearLayout) convertView.findViewById(R.id.exam_classify_openlayout);
			holder.ivOpenOrcolse=(ImageView) convertView.findViewById(R.id.exam_classify_openiv);
			holder.gridview=(GridView) convertView.findViewById(R.id.exam_classify_childgridview);
			holder.ivLine=(ImageView) convertView.findViewById(R.id.exam_classify_childline);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final ExamClassify examClassify=mlist.get(position);
		GlideUtils.display(mContext, holder.icon, examClassify.getClassifyLogo());
		holder.tvName.setText(examClassify.getClassifyName());
		
		
		// A new grid adapter is built from this row's children on every bind, so a recycled view
		// always shows the current row's question sets.
		ExamClassifyGridAdapter adapter = new ExamClassifyGridAdapter(mContext, R.layout.item_exam_classify_child, examClassify.getClassifyKulist());
		holder.gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// When open, the close icon shows, and the grid and its divider appear only if the row has
		// at least one child.
		if(isClicked.get(position)){
			holder.ivOpenOrcolse.setImageResource(R.drawable.ic_exam_close);
			if (examClassify.getClassifyKulist().size()>0) {
				holder.gridview.setVisibility(View.VISIBLE);
				holder.ivLine.setVisibility(View.VISIBLE);
			} else {
				holder.gridview.setVisibility(View.GONE);
				holder.ivLine.setVisibility(View.GONE);
			}
			
		}else{
			holder.ivOpenOrcolse.setImageResource(R.drawable.ic_exam_open);
			holder.gridview.setVisibility(View.GONE);
			holder.ivLine.setVisibility(View.GONE);
		}
		holder.llOpenOrcolse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips only this row's flag; the full refresh then rebinds every visible row.
				if(!isClicked.get(position)){
					isClicked.put(position, true);
				}else{
					isClicked.put(position, false);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder{
		ImageView icon;
		TextView tvName;
		LinearLayout llOpenOrcolse;
		ImageView ivOpenOrcolse;
		GridView gridview;
		ImageView ivLine;
	}

	
	
}
