/*
 * Binds case records to rows showing the case name, creation time, diagnosis text and a grid of
 * picture and video thumbnails. getView reuses each row's holder. For a case with any picture or
 * video it builds a fresh CasesPicAdapter for that row's grid with the adapter's userId, and rows
 * without media hide the grid. setmCasesInfo only swaps the list and sends no change notification,
 * so the caller refreshes the view itself.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;

import java.util.List;

/**
 * 病程录
 *
 */
public class CourseDiseaseAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CasesInfo> mCasesInfo;
	/**
	 * Holds only the adapter built for the most recently bound row that has media.
	 */
	private CasesPicAdapter picAdapter;
    private int userId;
	public CourseDiseaseAdapter(Context mContext,int userId, List<CasesInfo> mCasesInfo) {
        this.mContext = mContext;
        this.userId = userId;
        this.mCasesInfo = mCasesInfo;
        this.mInflater = LayoutInflater.from(mContext);
    }

	@Override
	public int getCount() {
		return mCasesInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mCasesInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CasesInfo caseInfo = mCasesInfo.get(position);
		ViewHolder viewHolder;
        if (convertView == null) {
        	viewHolder = new ViewHolder();
        	convertView = mInflater.inflate(R.layout.course_of_disease_item, null);
        	viewHolder.title = (TextView) convertView.findViewById(R.id.course_disease_title);
        	viewHolder.complete_cases_tv = (TextView) convertView.findViewById(R.id.complete_cases_tv);
        	viewHolder.time = (TextView) convertView.findViewById(R.id.course_disease_time);
        	viewHolder.content = (TextView) convertView.findViewById(R.id.course_disease_content);
            //病历的图片
        	viewHolder.case_images = (GridView) convertView.findViewById(R.id.course_disease_images);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        viewHolder.title.setText(caseInfo.getCasesName());
        if(!TextUtils.isEmpty(caseInfo.getCreateDate())){
        	// Drops the last three characters of the creation time, e.g. a 19-character value
        	// shows its first 16.
        	viewHolder.time.setText(caseInfo.getCreateDate().substring(0, caseInfo.getCreateDate().length()-3));
        } else {
        	viewHolder.time.setText("");
        }
        // A case without a text file still shows the "诊断:" label, with nothing after it.
        if (caseInfo.getTextFiles() != null) {
        	viewHolder.content.setText("诊断:" + caseInfo.getTextFiles().getMessage());
        } else {
        	viewHolder.content.setText("诊断:");
        }
        final ViewHolder tempViewHolder = viewHolder;
        // The combined count of pictures and videos decides the grid, e.g. 0 pictures and 1 video
        // still show it. Both lists must be non-null.
        if (caseInfo.getPicFiles().size()+caseInfo.getVideoFiles().size() > 0) {
        	viewHolder.case_images.setVisibility(View.VISIBLE);
            // Passes no list view and false, while DiagnosisAdapter passes its list and true to
            // the same constructor.
            picAdapter = new CasesPicAdapter(mContext, userId,tempViewHolder.case_images, caseInfo.getPicFiles(),caseInfo.getVideoFiles(),null,false);
            viewHolder.case_images.setAdapter(picAdapter);
        }else {
        	viewHolder.case_images.setVisibility(View.GONE);
        }
        
        return convertView;
	}
	public void setmCasesInfo(List<CasesInfo> mCasesInfo) {
		this.mCasesInfo = mCasesInfo;
	}
    class ViewHolder {
        TextView title,time,content,complete_cases_tv;
        GridView case_images;
    }

}
