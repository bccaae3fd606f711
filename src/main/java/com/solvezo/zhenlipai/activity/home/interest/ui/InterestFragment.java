/*
 * Shows one tab of subscription categories in a ListView, for the data type given by the activity.
 * The adapter is attached empty first. The list is then fetched on a background thread and handed
 * to the adapter on the UI thread, unless the activity is gone by then.
 */
package com.solvezo.zhenlipai.activity.home.interest.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.interest.utils.Conn;
import com.solvezo.zhenlipai.activity.home.interest.utils.Interest;
import com.solvezo.zhenlipai.activity.init.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class InterestFragment extends BaseFragment {
    private ListView lv;
    private InterestAdapter interestAdapter;
    private List<Interest> interests=new ArrayList<>();
    private int datatype;
    @SuppressLint("ValidFragment")
    public InterestFragment(int datatype){
        this.datatype=datatype;
    }
    public InterestFragment(){}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.interest1_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv = getView().findViewById(R.id.lv);
        // userId and token are inherited fields. Concatenating a null userId gives the text
        // "null", so the adapter always gets a non-null string.
        interestAdapter = new InterestAdapter(R.layout.interest_adapter_item, interests, userId + "", token, datatype);
        lv.setAdapter(interestAdapter);
        new Thread(()->{
            // The network call blocks, so it runs off the main thread; the field is replaced with
            // the fetched list before the UI update.
            interests  = Conn.getInterestlsts(userId + "", token, datatype);
            FragmentActivity activity = getActivity();
            // Skips the UI update when the fragment is detached or its activity is finishing, so
            // runOnUiThread is never called on a null activity.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(() -> interestAdapter.replaceData(interests));
        }).start();
    }
}
