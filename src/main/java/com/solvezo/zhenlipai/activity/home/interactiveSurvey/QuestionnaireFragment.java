/*
 * Tapping a row sends users whose isTourist value is 2 to the register prompt. For other users, an
 * ongoing survey opens the detail screen with its index in the activity's full list, and an ended
 * one shows a toast and opens the completed-survey screen. The list is refilled in place from the
 * activity's static surveys field. The empty label replaces the list view when no entry matches.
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

/**
 * Questionnaire tab, showing the surveys with user status -1. Unlike IsfinishedFragment, it
 * reloads only when its view is made and when the activity calls refresh().
 */
public class QuestionnaireFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View view;//碎片

    private FragmentActivity context;//上下文
    private TextView textView;//空数据库提示语句
    private ListView listView;//数据列表

    private SurveySubitemAdapter adapter;//列表适配器
    /**
     * The fragment's own filtered copy, given to the adapter and refilled in place by getData.
     */
    private ArrayList<InteractiveSurvey> surveys = new ArrayList<InteractiveSurvey>();//数据列表

    private SharedPreferenceUtil spu ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.interactivesurvey_subitem, container, false);
        context = getActivity();
        initInstance();
        initWidget();
        // the surveys can come before the pager makes this page's view, which then shows them
        getData();
        return view;
    }

    private void initInstance() {
        spu = SharedPreferenceUtil.getInstance(context);
        adapter = new SurveySubitemAdapter(context, surveys);
    }

    private void initWidget() {
        textView = (TextView)view.findViewById(R.id.surveys_unfinished_null);
        listView = (ListView)view.findViewById(R.id.surveys_unfinished);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void getData() {
        // Keeps entries with user status -1, so statuses -1, 0, 1, -1 keep the first and last
        // entries.
        surveys.clear();
        if (InteractiveSurveyActivity.interactiveSurvey != null) {
            for (InteractiveSurvey bean :InteractiveSurveyActivity.interactiveSurvey.surveys) {
                    if (bean.getUserStatus()==-1) {
                        surveys.add(bean);
                    }
            }
        }
        if (surveys.size() > 0) {
            textView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setList(surveys);
            adapter.notifyDataSetChanged();
        } else {
            textView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        // textView stays null until onCreateView, so a refresh before the page view exists is
        // skipped. onCreateView then loads the data itself.
        if (textView != null) {
            getData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //测试版本
        if (spu.loadIntPrefer("isTourist")==2) {
            Intent intent = new Intent(context , RegisterDialogActivity.class);
            startActivity(intent);
        } else {
            InteractiveSurvey bean=surveys.get(position);
            // A status of 0 goes to the answer flow, and any other value is treated as ended.
            if (bean.getStatus()==0) {//判断该问卷是否已经结束
                int network = NetworkDetector.note_Intent(context);
                if (network == 0) {
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                } else {
                    if (InteractiveSurveyActivity.interactiveSurvey!=null) {
                        // Searches the full list for the same surveyId. The last match wins, and
                        // if nothing matches the index stays 0. For example, a tapped row at
                        // position 1 here whose id sits at index 3 of the full list sends position
                        // 3, because entries with other statuses are filtered out of this list.
                        int position1 = 0;
                        for (int i = 0; i < InteractiveSurveyActivity.interactiveSurvey.surveys.size(); i++) {
                            if (bean.getSurveyId()==InteractiveSurveyActivity.interactiveSurvey.surveys.get(i).getSurveyId()) {
                                position1 = i;
                            }
                        }
                        Intent intent = new Intent(context , InteractiveSurveyDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("survey",bean);
                        bundle.putInt("position",position1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                }
            }else{
                // Ended surveys are shown read-only through the same screen the completed tab
                // uses, under the key "interactiveSurvey".
                Toast.makeText(context, "该调查已经结束", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, IsfinishedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("interactiveSurvey",bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Adds no reload on visibility, unlike IsfinishedFragment.
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // adapter is created only in onCreateView, so it is null if the view was never made.
        if (adapter!=null) {
            adapter.fb.clearCache();
        }
    }
}
