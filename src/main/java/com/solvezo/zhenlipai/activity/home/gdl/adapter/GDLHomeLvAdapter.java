/*
 * Shows GDL entries in a ListView with three entries per row, so row p covers list indices 3p,
 * 3p+1 and 3p+2. getCount rounds the list size up to whole rows. getView fills each slot through
 * setHeadView, setViewData and clickEnterDetial, and hides the unused slots of a short last row.
 * Row 0 gets its own score backgrounds. Clicking a slot reads the isTourist preference from spu,
 * then either routes to the doctor info component with the entry or shows a toast and routes to
 * the tourist login.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.good_doctor_list.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class GDLHomeLvAdapter extends BaseAdapter  {
	
	/**
	 * This list is replaced by the constructor and by setList; neither copies it.
	 */
	private List<GDL> list = new ArrayList<GDL>();
	private Context context;
	private LayoutInflater inflater;
	private SharedPreferenceUtil spu;
	
	/**
	 * context must be an Activity, because clickEnterDetial casts it to one when starting the info
	 * component.
	 */
	public GDLHomeLvAdapter(Context context,SharedPreferenceUtil spu,List<GDL> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		this.spu = spu;
	}

	@Override
	public int getCount() {
		// Rounds up: 9 entries give 3 rows, and 7 entries give 7/3 + 1 = 3 rows, the last holding
		// only index 6. An empty list gives 0 rows.
		if(list.size()%3 == 0){
			return list.size()/3 ;
		}else{
			return list.size()/3 + 1;
		}
	}
	
	@Override
	public Object getItem(int position) {
		// A row holds up to three entries, so there is no single item; getItem and getItemId
		// return fixed values.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The holder caches one set of views for each of the three slots, numbered 0, 1 and 2.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gdl_home_lv_item, null);
			viewHolder.itemLayout0 = (RelativeLayout) convertView.findViewById(R.id.item_rl0);
			viewHolder.itemLayout1 = (RelativeLayout) convertView.findViewById(R.id.item_rl02);
			viewHolder.itemLayout2 = (RelativeLayout) convertView.findViewById(R.id.item_rl03);
			viewHolder.headView0 = (CircleHeadView) convertView.findViewById(R.id.avatar_iv);
			viewHolder.headView1 = (CircleHeadView) convertView.findViewById(R.id.avatar_iv2);
			viewHolder.headView2 = (CircleHeadView) convertView.findViewById(R.id.avatar_iv3);
			viewHolder.score0 = (TextView) convertView.findViewById(R.id.score_tv);
			viewHolder.score1 = (TextView) convertView.findViewById(R.id.score_tv2);
			viewHolder.score2 = (TextView) convertView.findViewById(R.id.score_tv3);
			viewHolder.name0 = (TextView) convertView.findViewById(R.id.nickname_tv);
			viewHolder.name1 = (TextView) convertView.findViewById(R.id.nickname_tv2);
			viewHolder.name2 = (TextView) convertView.findViewById(R.id.nickname_tv3);
			viewHolder.jobtitle0 = (TextView) convertView.findViewById(R.id.jobTitle_tv);
			viewHolder.jobtitle1 = (TextView) convertView.findViewById(R.id.jobTitle_tv2);
			viewHolder.jobtitle2 = (TextView) convertView.findViewById(R.id.jobTitle_tv3);
			viewHolder.hospital0 = (TextView) convertView.findViewById(R.id.hospital_tv);
			viewHolder.hospital1 = (TextView) convertView.findViewById(R.id.hospital_tv2);
			viewHolder.hospital2 = (TextView) convertView.findViewById(R.id.hospital_tv3);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		/*
		 * 3个一行
		 */
		final GDL gdl0 = list.get(3*position);
		// Slot 0 is always filled, since every row has at least its first entry.
		setHeadView(viewHolder.headView0, gdl0);
		setViewData(viewHolder.score0, String.valueOf(gdl0.getScore()));
		setViewData(viewHolder.name0, String.valueOf(gdl0.getName()));
		viewHolder.name0.getPaint().setFakeBoldText(true);
		String jobTitle0 = null;
		// The job title is cut at the first full-width paren, else at the first ASCII paren, so
		// "Chief (Professor)" shows "Chief " with a trailing space. A title that starts with a
		// paren becomes empty and setViewData hides it. getJobTitle must not be null here.
		if(gdl0.getJobTitle().contains("（")){
			jobTitle0 = gdl0.getJobTitle().split("（")[0];
		}else{
			if(gdl0.getJobTitle().contains("(")){
				jobTitle0 = gdl0.getJobTitle().split("\\(")[0];
			}else{
				jobTitle0 = gdl0.getJobTitle();
			}
		}
		// String.valueOf turns a null field into "null", which setViewData treats as missing.
		setViewData(viewHolder.jobtitle0, String.valueOf(jobTitle0));
		setViewData(viewHolder.hospital0, String.valueOf(gdl0.getHospital()));
		clickEnterDetial(viewHolder.itemLayout0,gdl0);
		// Row 0 holds list indices 0 to 2, and only it gets non-blue score backgrounds.
		if(position == 0){
			/*
			 *前三名不一样的背景颜色
			 */
			viewHolder.score0.setBackgroundResource(R.drawable.gdl_main_red);
		}else{
			viewHolder.score0.setBackgroundResource(R.drawable.gdl_main_blue);
		}
		
		// Last row with one entry: slots 1 and 2 are made INVISIBLE rather than GONE, so they
		// still take their space and slot 0 stays where it is in full rows.
		if(list.size()%3 != 0 && position == list.size()/3 && list.size()%3 == 1){
			/*
			 *------------------只有一个人说  不显示其他的部分（id 为 2,3的item 因为这2行和第一行一样，所有只需要将这2行隐藏即可
			 */
			viewHolder.itemLayout1.setVisibility(View.INVISIBLE);
			viewHolder.itemLayout2.setVisibility(View.INVISIBLE);
		}else if(list.size()%3 != 0 && position == list.size()/3 && list.size()%3 == 2){
			/*
			 *----------------------只有两个人说要显示 一个其他的部分（第3个不显示）
			 */
			viewHolder.itemLayout1.setVisibility(View.VISIBLE);
			// Slot 1 was just made visible again in case this recycled row had hidden it. Slot 2
			// stays invisible because index 3p+2 is past the end.
			viewHolder.itemLayout2.setVisibility(View.INVISIBLE);
			// With 8 entries this is row 2, and the entry read here is index 3*2+1 = 7.
			GDL gdl1 = list.get(3*position+1);
			setHeadView(viewHolder.headView1, gdl1);
			setViewData(viewHolder.score1, String.valueOf(gdl1.getScore()));
			setViewData(viewHolder.name1, String.valueOf(gdl1.getName()));
			viewHolder.name1.getPaint().setFakeBoldText(true);
			String jobTitle1 = null;
			if(gdl1.getJobTitle().contains("（")){
				jobTitle1 = gdl1.getJobTitle().split("（")[0];
			}else{
				if(gdl1.getJobTitle().contains("(")){
					jobTitle1 = gdl1.getJobTitle().split("\\(")[0];
				}else{
					jobTitle1 = gdl1.getJobTitle();
				}
			}
			setViewData(viewHolder.jobtitle1, String.valueOf(jobTitle1));
			setViewData(viewHolder.hospital1, String.valueOf(gdl1.getHospital()));
			clickEnterDetial(viewHolder.itemLayout1,gdl1);
			// This branch reaches row 0 only when the list has exactly 2 entries.
			if(position == 0){
				/*
				 *前三名不一样的背景颜色
				 */
				viewHolder.score1.setBackgroundResource(R.drawable.gdl_main_orange);
			}else{
				viewHolder.score1.setBackgroundResource(R.drawable.gdl_main_blue);
			}
		}else{
			/*
			 * -------------------3个人都说
			 */
			viewHolder.itemLayout1.setVisibility(View.VISIBLE);
			// This branch serves every full row, including when the size is a multiple of 3. Both
			// slots are made visible because a recycled view may come from a short last row.
			viewHolder.itemLayout2.setVisibility(View.VISIBLE);
			//显示其他部分（id为2的item）
			GDL gdl1 = list.get(3*position+1);
			setHeadView(viewHolder.headView1, gdl1);
			setViewData(viewHolder.score1, String.valueOf(gdl1.getScore()));
			setViewData(viewHolder.name1, String.valueOf(gdl1.getName()));
			viewHolder.name1.getPaint().setFakeBoldText(true);
			String jobTitle1 = null;
			if(gdl1.getJobTitle().contains("（")){
				jobTitle1 = gdl1.getJobTitle().split("（")[0];
			}else{
				if(gdl1.getJobTitle().contains("(")){
					jobTitle1 = gdl1.getJobTitle().split("\\(")[0];
				}else{
					jobTitle1 = gdl1.getJobTitle();
				}
			}
			setViewData(viewHolder.jobtitle1, String.valueOf(jobTitle1));
			setViewData(viewHolder.hospital1, String.valueOf(gdl1.getHospital()));
			clickEnterDetial(viewHolder.itemLayout1,gdl1);
			//显示其他部分（id为3的item）
			GDL gdl2 = list.get(3*position+2);
			setHeadView(viewHolder.headView2, gdl2);
			setViewData(viewHolder.score2, String.valueOf(gdl2.getScore()));
			setViewData(viewHolder.name2, String.valueOf(gdl2.getName()));
			viewHolder.name2.getPaint().setFakeBoldText(true);
			String jobTitle2 = null;
			if(gdl2.getJobTitle().contains("（")){
				jobTitle2 = gdl2.getJobTitle().split("（")[0];
			}else{
				if(gdl2.getJobTitle().contains("(")){
					jobTitle2 = gdl2.getJobTitle().split("\\(")[0];
				}else{
					jobTitle2 = gdl2.getJobTitle();
				}
			}
			setViewData(viewHolder.jobtitle2, String.valueOf(jobTitle2));
			setViewData(viewHolder.hospital2, String.valueOf(gdl2.getHospital()));
			clickEnterDetial(viewHolder.itemLayout2,gdl2);
			// On row 0, slots 1 and 2 get the orange and red drawables. Every other row resets
			// them to blue, because recycled views keep their old backgrounds.
			if(position == 0){
				/*
				 *前三名不一样的背景颜色
				 */
				viewHolder.score1.setBackgroundResource(R.drawable.gdl_main_orange);
				viewHolder.score2.setBackgroundResource(R.drawable.gdl_main_red);
			}else{
				viewHolder.score1.setBackgroundResource(R.drawable.gdl_main_blue);
				viewHolder.score2.setBackgroundResource(R.drawable.gdl_main_blue);
			}
			
		}
		return convertView;
	}

	class ViewHolder{
		private RelativeLayout itemLayout0;
		private RelativeLayout itemLayout1;
		private RelativeLayout itemLayout2;
		private CircleHeadView headView0;
		private CircleHeadView headView1;
		private CircleHeadView headView2;
		private TextView score0;
		private TextView score1;
		private TextView score2;
		private TextView name0;
		private TextView name1;
		private TextView name2;
		private TextView jobtitle0;
		private TextView jobtitle1;
		private TextView jobtitle2;
		private TextView hospital0;
		private TextView hospital1;
		private TextView hospital2;
	}
	
	private void setHeadView(ImageView view,GDL gdl){
		String avatarUrl = gdl.getAvatar();
		if(avatarUrl != null && avatarUrl.length() > 4){
			if (!avatarUrl.contains("http")) {
				avatarUrl = "http://" + avatarUrl;
			}
			GlideUtils.display(context,view, avatarUrl,R.drawable.gdl_default_avatar);
		}else{
			view.setImageResource(R.drawable.gdl_default_avatar);
		}
	}
	
	/**
	 * Null, empty or the literal "null" sets the view GONE. Otherwise the text is set and the view
	 * made visible again, undoing a hide left over from a recycled row.
	 */
	private void setViewData(TextView view,String data){
		if(data == null || data.equals("") || data.equals("null")){
			view.setVisibility(View.GONE);
		}else{
			view.setText(data);
			view.setVisibility(View.VISIBLE);
		}
	}
	
	private void clickEnterDetial(RelativeLayout rl,final GDL gdl){
		// The listener is replaced on each bind, so it always opens the entry the slot now shows.
		rl.setOnClickListener(v -> {
			// Only a stored value of 1 opens the info component. Any other value, including what
			// loadIntPrefer returns for a missing key, takes the tourist path.
			if(spu.loadIntPrefer("isTourist") == 1){
				// 非游客
				Intent intent = new Intent();
				// The Intent only serves to build a Bundle: its extras carry the entry under
				// "doctor", and the component is started for a result with request code 10.
				intent.putExtra("doctor", gdl);
				FeatureRouter.getInstance().startComponentForResult((Activity)context, "/gdl/doctor/info/main", 10, intent.getExtras());
			}else{
				// 是游客
				Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
				FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
			}
		});
	}
	
	/**
	 * Only the list reference is swapped. Call notifyDataSetChanged afterwards so getCount and the
	 * rows pick up the new size.
	 */
	public void setList(List<GDL> list){
		this.list = list;
	}
}
