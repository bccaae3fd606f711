/*
 * Shows, as one page of a pager, the surveys in the shared list held by InteractiveSurveyActivity
 * whose user status is 0, and opens a survey when its row is tapped. The page rebuilds its list
 * from that shared list in three places: when its view is created, when it becomes visible to the
 * user, and when refresh is called. The last two run only once the view exists, because textView
 * is set in initWidget. Tourists are sent to the register dialog instead of a survey.
 */
package com.solvezo.zhenlipai.activity.home.interactiveSurvey;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.adapter.SurveySubitemAdapter;
import com.solvezo.zhenlipai.common.entites.InteractiveSurvey;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;

public class UnfinishedFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	private View view;
	private FragmentActivity context;
	private TextView textView;
	private ListView listView;
	private SurveySubitemAdapter adapter;
	/**
	 * Filled only by getData. The adapter is built on this same list, so clearing and refilling it
	 * changes what the list shows.
	 */
	private ArrayList<InteractiveSurvey>surveys=new ArrayList<InteractiveSurvey>();
	private SharedPreferenceUtil spu;
    
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		 view=inflater.inflate(R.layout.interactivesurvey_subitem, container,false);
		 this.context=this.getActivity();
		 initInstance();
		 initWidget();
		 // the surveys can come before the pager makes this page's view, which then shows them
		 getData();
		 return view;
	 }
	
	 private void initInstance() {
		 spu=SharedPreferenceUtil.getInstance(context);
		 adapter=new SurveySubitemAdapter(context,surveys);
	 }
	
	 private void initWidget() {
		textView=(TextView)view.findViewById(R.id.surveys_unfinished_null);
		listView=(ListView)view.findViewById(R.id.surveys_unfinished);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	 }
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser){
		 super.setUserVisibleHint(isVisibleToUser);
		 // textView is null until onCreateView has run, so this check keeps getData from touching
		 // views that do not exist yet.
		 if(isVisibleToUser && textView!=null){
			 getData();
		 }
	 }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{	
		// A stored value of 2 marks a tourist; tourists get the register dialog and no survey
		// opens.
		if(spu.loadIntPrefer("isTourist")==2){
			Intent intent=new Intent(context,RegisterDialogActivity.class);
			startActivity(intent);
	    }else{
	    	InteractiveSurvey bean=surveys.get(position);
			// Status 0 opens the detail screen once the network and shared list are present; any
			// other status opens the finished-survey screen with this survey.
			if(0==bean.getStatus()){
				int netWork=NetworkDetector.note_Intent(context);
			    if(netWork!=0 && InteractiveSurveyActivity.interactiveSurvey!=null){
			    	// index of this survey in the full survey list
			    	int i=0;
			    	// The last matching id wins; if no id matches, the position sent on stays 0.
			    	for(int j=0;j<InteractiveSurveyActivity.interactiveSurvey.surveys.size();j++){
			    		if(bean.getSurveyId()==InteractiveSurveyActivity.interactiveSurvey.surveys.get(j).getSurveyId()){
			    			i=j;
			    		}
			    	}
			    	Intent intent=new Intent(context,InteractiveSurveyDetailActivity.class);
					 Bundle bundle=new Bundle();
					 bundle.putSerializable("survey",bean);
					 bundle.putInt("position", i);
					 intent.putExtras(bundle);
					 startActivity(intent);
			    }else{
			    	Toast.makeText(context,"请检查网络连接", Toast.LENGTH_SHORT).show();
			    }
			}else{
				Toast.makeText(context, "该调查已经结束", Toast.LENGTH_SHORT).show();
				Intent intent=new Intent(context,IsfinishedActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("interactiveSurvey",bean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
	    }
	}

	 private void getData() {
		// Clearing first keeps repeated calls from adding duplicates; with no shared list the page
		// shows the empty message.
		surveys.clear();
		if(InteractiveSurveyActivity.interactiveSurvey!=null){
			for(InteractiveSurvey bean:InteractiveSurveyActivity.interactiveSurvey.surveys){
				if(bean.getUserStatus()==0){
					surveys.add(bean);
				}
			}
		}
		
		if(surveys.size()>0){
			textView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setList(surveys);
			adapter.notifyDataSetChanged();
		}else{
			textView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	public void refresh() {
		if (textView != null) {
			getData();
		}
	}
}
