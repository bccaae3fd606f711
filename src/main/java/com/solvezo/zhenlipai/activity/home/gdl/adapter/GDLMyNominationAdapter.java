/*
 * Binds a list of GDLNomination records to list rows and reuses recycled rows through a ViewHolder
 * kept in the view tag. For each row it loads the avatar and fills the name, trimmed job title,
 * hospital, department and a month-day date. Any text field whose value is missing is hidden. The
 * operation type given at construction decides whether the nominator's nickname line can appear.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.good_doctor_list.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.common.entites.GDLNomination;

import java.util.ArrayList;
import java.util.List;

public class GDLMyNominationAdapter extends BaseAdapter{
	private Context context;
	private List<GDLNomination>  list = new ArrayList<GDLNomination>();
	private int opertype;
	
	
	/**
	 * Keeps the caller's list itself rather than a copy, so the row count and content follow that
	 * list whenever the view is redrawn.
	 */
	public GDLMyNominationAdapter(int opertype,Context context,List<GDLNomination> mlist) {
		this.context = context;
		this.list= mlist;
		this.opertype=opertype;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewholder = null;
		// A recycled row carries its holder in the tag, so the findViewById lookups run only once
		// per inflated row.
		if(convertView==null){
			viewholder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gdl_mynomination_item, null);
	         viewholder.headView=(ImageView)convertView.findViewById(R.id.headIv);
	         viewholder.name=(TextView) convertView.findViewById(R.id.name);
	         viewholder.docdep=(TextView) convertView.findViewById(R.id.docdep);
	         viewholder.jobtitle=(TextView) convertView.findViewById(R.id.jobtitle);
	         viewholder.hospital=(TextView) convertView.findViewById(R.id.hospital);
	         viewholder.time=(TextView) convertView.findViewById(R.id.time);
	         viewholder.submitName =(TextView) convertView.findViewById(R.id.submitname);
	         convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		GDLNomination item = list.get(position);
		GlideUtils.display(context, viewholder.headView,item.getAvatar(),R.drawable.ic_circle_contact_default);
	    setViewData(viewholder.name,item.getName());
	    // Cuts the job title at the first full-width parenthesis, or else at the first ASCII one,
	    // so A（B） and A(B) both show as A. The ASCII case escapes the bracket because split takes
	    // a regex.
	    String title = "";
    	if (item.getJobTitle().contains("（")) {
    	    title = item.getJobTitle().split("（")[0];
		} else if (item.getJobTitle().contains("(")) {
		    title = item.getJobTitle().split("\\(")[0];
		}else {
		    title = item.getJobTitle();
		}
	    setViewData(viewholder.jobtitle,title);
	    setViewData(viewholder.hospital,item.getHospital());
	    setViewData(viewholder.docdep,item.getDepartment().getDepartmentName());
	    // Only type 0 can show the nickname line. The view is hidden in every other case because a
	    // recycled row may still show it from an earlier binding.
	    if(opertype==0){
	    	if(item.getUserNickName()!=null&&!item.getUserNickName().equals("")&&!item.getUserNickName().equals("null")){
		    	viewholder.submitName.setText(item.getUserNickName()+"  提名");
		    	viewholder.submitName.setVisibility(View.VISIBLE);
		    }else{
		    	viewholder.submitName.setVisibility(View.GONE);
		    }
	    }else{
	    	viewholder.submitName.setVisibility(View.GONE);
	    }
		String data=item.getDate();
		if(data!=null&&data.length()>0){
			viewholder.time.setVisibility(View.VISIBLE);		
			// Expects a string shaped yyyy-MM-dd or longer: characters 5 to 9 give MM-dd, which
			// becomes MM月dd日.
			data=data.substring(5, 10);
			data=data.replace("-", "月")+"日";
			viewholder.time.setText(data);
		}else{
			viewholder.time.setVisibility(View.GONE);	
		}
		return convertView;
	}
	/**
	 * Treats null, the empty string and the literal text "null" alike as no value and hides the
	 * view. Visibility is set both ways on every call so that recycled rows stay correct.
	 */
	private void setViewData(TextView v,String data){
		if(data!=null&&!data.equals("")&&!data.equals("null")){
			v.setText(data);
			v.setVisibility(View.VISIBLE);
		}else{
			v.setVisibility(View.GONE);
		}
	}
	  
	      
	      class ViewHolder{
		    	private TextView jobtitle,name,hospital,docdep,time,submitName;
		    	private ImageView headView;
		     
		     }
	      /**
	       * Swaps the backing list reference only, so the caller must call notifyDataSetChanged
	       * for the rows to redraw.
	       */
	      public void setItems(List<GDLNomination> items) {
			this.list = items;
		}

}
