/*
 * Completed-surveys tab: it keeps its own list of the entries in the activity's shared list whose
 * user status is 1. It switches between that list and an empty-state label. It reloads when its
 * view is made, when the activity calls refresh() after a load, and whenever it becomes visible
 * once its view exists. Tapping a row opens the completed-survey detail screen, or the register
 * prompt for users whose isTourist value is 2.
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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.adapter.SurveySubitemAdapter;
import com.solvezo.zhenlipai.common.entites.InteractiveSurvey;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;

public class IsfinishedFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View view;//碎片

    private FragmentActivity context;//上下文
    private TextView textView;//空数据库提示语句
    private ListView listView;//数据列表

    private SurveySubitemAdapter adapter;//列表适配器
    /**
     * The fragment's own list, handed to the adapter. getData clears and refills it in place, so
     * the adapter keeps the same object.
     */
    private ArrayList<InteractiveSurvey> surveys=new ArrayList<InteractiveSurvey>();//数据列表
    private SharedPreferenceUtil spu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.interactivesurvey_subitem, container,false);
        context=getActivity();
        initInstance();
        initWidget();
        // the surveys can come before the pager makes this page's view, which then shows them
        getData();
        return view;
    }

    private void initInstance() {
        spu =  SharedPreferenceUtil.getInstance(context);
        adapter=new SurveySubitemAdapter(context,surveys);
    }

    private void initWidget() {
        textView= (TextView) view.findViewById(R.id.surveys_unfinished_null);
        listView= (ListView) view.findViewById(R.id.surveys_unfinished);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**防止碎片因为ViewPage的预加载问题，而自动调用onResume()*/
    public void setUserVisibleHint(boolean isVisibleToUser ) {
        super.setUserVisibleHint(isVisibleToUser);
        // textView is set only in onCreateView. This check skips the reload when the hint arrives
        // before the view exists, where getData would hit null views.
        if (isVisibleToUser && textView != null) {
            getData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //测试版本
        if (spu.loadIntPrefer("isTourist")==2) {
            Intent intent = new Intent(context , RegisterDialogActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(context , IsfinishedActivity.class);
            Bundle bundle = new Bundle();
            // position indexes this fragment's filtered list, which holds the same entries in the
            // same order as the rows the adapter was given.
            bundle.putSerializable("interactiveSurvey", surveys.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    public void refresh(){
        if (textView != null) {
            getData();
        }
    }

    private void getData() {
        surveys.clear();
        // With the activity gone, the list stays empty and the empty label shows.
        if (InteractiveSurveyActivity.interactiveSurvey!=null) {
            for (InteractiveSurvey bean :InteractiveSurveyActivity.interactiveSurvey.surveys) {
                if (bean.getUserStatus()==1) {
                    surveys.add(bean);
                }
            }
        }
        // Zero matches, including a failed or empty load, switch to the empty label and hide the
        // list.
        if (surveys.size() > 0) {
            textView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setList(surveys);
            adapter.notifyDataSetChanged();
        }else{
            textView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

}
