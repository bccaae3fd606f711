/*
 * Adapts a list of InteractiveSurvey beans to rows of a list view. Each row's child views are
 * cached in a ViewHolder that is stored as the row's tag, so recycled rows skip the lookups. The
 * constructor loads one default bitmap and creates a FinalBitmap loader. getView uses that loader
 * for every row that has an icon value, showing the default bitmap while loading and on failure.
 * setList only replaces the list reference and notifies no observers.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.InteractiveSurvey;
import com.solvezo.zhenlipai.common.utils.common.BitmapManage;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class SurveySubitemAdapter extends BaseAdapter {
	
	/**
	 * Prefix placed before each survey's participant count in the num text view.
	 */
	private final String JOIN = "参与人数 : ";
	
	private LayoutInflater mInflater;
    /**
     * The constructor and setList both replace this reference. getCount, getItem and getView index
     * straight into it.
     */
    private ArrayList<InteractiveSurvey> list = new ArrayList<InteractiveSurvey>();
    public FinalBitmap fb;
    private Bitmap bitmap;
    
    public SurveySubitemAdapter(Context context,ArrayList<InteractiveSurvey> list) {
		this.list = list;
		bitmap = BitmapManage.defaultBitmap(context, R.drawable.survey_icon);
		fb = FinalBitmap.create(context);
        mInflater = LayoutInflater.from(context);
	}
    
    public void setList(ArrayList<InteractiveSurvey> list)
    {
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
		// The id is just the position, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		InteractiveSurvey bean = null;
		// A row is inflated, with a null parent, only when there is no recycled row to reuse.
		// Otherwise its holder is read back from the tag.
		if(convertView == null) {
			holder=new ViewHolder();
			convertView = mInflater.inflate(R.layout.interactivesurvey_subitem_listview_items, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.surveys_icon);
			holder.headline = (TextView)convertView.findViewById(R.id.surveys_headline);
			holder.num = (TextView)convertView.findViewById(R.id.surveys_num);
			holder.userStatus = (ImageView)convertView.findViewById(R.id.surveys_userStatus);
			convertView.setTag(holder); 
        }else {
            holder = (ViewHolder)convertView.getTag(); 
        }
        bean = list.get(position);
        if(!"".equals(bean.getIcon()) && bean.getIcon() != null)
        {
        	fb.display(holder.icon, "http://"+bean.getIcon(),bitmap,bitmap);
        }else
        {
        	holder.icon.setImageDrawable(null);
        	holder.icon.setBackgroundResource(R.drawable.survey_icon);
        }
        holder.headline.setText(bean.getHeadline());
        // Status 0 gives a black headline and any other status gives a gray one.
        if(bean.getStatus() == 0)
        {
        	holder.headline.setTextColor(Color.BLACK);
        }else
        {
        	holder.headline.setTextColor(Color.GRAY);
        }
        holder.num.setText(JOIN+bean.getNum());
        // The userStatus view is hidden on every row, recycled or new.
        holder.userStatus.setVisibility(View.GONE);
		return convertView;
	}
	
	public final class ViewHolder{
		public ImageView icon;
		public TextView headline;
		public TextView num;
		public ImageView userStatus;
	}

}
