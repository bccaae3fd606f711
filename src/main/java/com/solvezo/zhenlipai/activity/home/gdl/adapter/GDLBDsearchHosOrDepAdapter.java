/*
 * Binds hospital or department search results to rows showing name, grade, supporter count and
 * score, and opens a detail screen when a row is tapped. departmentId picks the mode for the whole
 * adapter: 0 means hospital results opening BDhospitalDetialActivity, any other value means
 * department results opening BDdepDetialActivity. Items come from the inherited searchList and are
 * cast to GDLHospitalOrDep, so the list must hold only that type.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.activity.home.gdl.BDdepDetialActivity;
import com.solvezo.zhenlipai.activity.home.gdl.BDhospitalDetialActivity;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchBaseAdapter;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;

import java.util.List;

public class GDLBDsearchHosOrDepAdapter extends SearchBaseAdapter {
	private final LayoutInflater mInflater;
	private final Context context;
	private final int departmentId;
  
	public GDLBDsearchHosOrDepAdapter(Context context, List searchlist,int departmentId) {
		this.context=context;
		// Kept in the field inherited from SearchBaseAdapter, which getView reads by position.
		this.searchList = searchlist;
		mInflater = LayoutInflater.from(context);
		this.departmentId=departmentId;
	}
  
    @Override   
    public View getView(int position, View convertView, ViewGroup parent) {
 
        ViewHolder holder = null;
        // A new row is inflated against parent without attaching it; later binds reuse the views
        // found once and stored in the tag.
        if (convertView == null) { 
        	holder = new ViewHolder();  
        	convertView = mInflater.inflate(R.layout.gdl_bestdep_hosordep_search_item,parent, false);    
        	holder.all_layout=(LinearLayout) convertView.findViewById(R.id.all_layout);
			holder.image_iv=(ImageView) convertView.findViewById(R.id.image_iv);
        	holder.hosname_tv=(TextView) convertView.findViewById(R.id.hospitalname_tv);
        	holder.hosgrade_tv=(TextView) convertView.findViewById(R.id.hospitalgrade_tv);
        	holder.peonum_tv=(TextView) convertView.findViewById(R.id.peoplenum_tv);
        	holder.score_tv=(TextView) convertView.findViewById(R.id.score_tv);
        	convertView.setTag(holder);    
        } else { 
        	holder = (ViewHolder) convertView.getTag();     
        }

		GDLHospitalOrDep hospitalOrdep=(GDLHospitalOrDep) searchList.get(position);

		if(departmentId==0){
			setViewData(holder.hosname_tv,hospitalOrdep.getHospitalName());
		}else{
			// The names are joined with no separator, so hospital "A" and department "B" show as
			// "AB".
			setViewData(holder.hosname_tv,hospitalOrdep.getHospitalName()+hospitalOrdep.getDepName());
		}

		// Visibility is reset first because a recycled row may have been hidden by the default
		// branch for an earlier item.
		holder.hosgrade_tv.setVisibility(View.VISIBLE);
		// Grade codes are strings; "0" to "12" and "-1" have labels, and any other code hides the
		// grade view.
		switch (hospitalOrdep.getHospitalGrade()){
			case "0":
				holder.hosgrade_tv.setText("一级甲等");
				break;
			case "1":
				holder.hosgrade_tv.setText("一级乙等");
				break;
			case "2":
				holder.hosgrade_tv.setText("一级丙等");
				break;
			case "3":
				holder.hosgrade_tv.setText("二级甲等");
				break;
			case "4":
				holder.hosgrade_tv.setText("二级乙等");
				break;
			case "5":
				holder.hosgrade_tv.setText("二级丙等");
				break;
			case "6":
				holder.hosgrade_tv.setText("三级特等");
				break;
			case "7":
				holder.hosgrade_tv.setText("三级甲等");
				break;
			case "8":
				holder.hosgrade_tv.setText("三级乙等");
				break;
			case "9":
				holder.hosgrade_tv.setText("三级丙等");
				break;
			case "10":
				holder.hosgrade_tv.setText("一级未定等");
				break;
			case "11":
				holder.hosgrade_tv.setText("二级未定等");
				break;
			case "12":
				holder.hosgrade_tv.setText("三级未定等");
				break;
			case "-1":
				holder.hosgrade_tv.setText("未知");
				break;
			default:
				holder.hosgrade_tv.setVisibility(View.GONE);
				break;
		}
		// The suffix makes these strings non-empty, so setViewData always shows both views.
		setViewData(holder.peonum_tv,hospitalOrdep.getSupportNum()+"人支持");
		setViewData(holder.score_tv,hospitalOrdep.getHsOrdepScore()+"分");

		// The listener is set on every bind so a recycled row opens the item it now shows.
		clickEnterDetial(holder.all_layout,hospitalOrdep);


        return convertView;   
    } 
    
    class ViewHolder {
		private LinearLayout all_layout;
		private ImageView image_iv;
        private TextView hosname_tv,hosgrade_tv,peonum_tv,score_tv;
    }

    /**
     * Department mode casts context to an Activity and starts the detail screen for a result with
     * request code 1; hospital mode needs only a Context.
     */
    private void clickEnterDetial(LinearLayout all_layout,  GDLHospitalOrDep hospitalOrdep){
		all_layout.setOnClickListener(v->{
			if (departmentId==0) {
				//如果是医院搜索
				Intent intent=new Intent(context, BDhospitalDetialActivity.class);
				intent.putExtra("hospital",hospitalOrdep);
				context.startActivity(intent);
			} else {
				//如果是科室搜索
				Intent intent=new Intent(context, BDdepDetialActivity.class);
				intent.putExtra("department",hospitalOrdep);
				intent.putExtra("hospitalname",hospitalOrdep.getHospitalName());
				((Activity) context).startActivityForResult(intent,1);
			}
		});
	}

	/**
	 * Shows the text only when it is non-null, non-empty and not the literal "null"; otherwise the
	 * view is hidden, so a recycled row never shows an earlier item's value.
	 */
	private void setViewData(TextView textView,String value){
		if(value!=null&&!value.equals("")&&!value.equals("null")){
			textView.setText(value);
			textView.setVisibility(View.VISIBLE);
		}else{
			textView.setVisibility(View.GONE);
		}
	}
}
