/*
 * Hosts three schedule panels in one inflated layout and switches between them with three tab
 * buttons. All three panel controllers are built on the same root view; each tab hides every panel
 * and then shows and highlights one. Resuming the fragment resumes all three controllers, visible
 * or not. Between onViewCreated and onDestroyView the fragment is subscribed to the default
 * EventBus and forwards SchedulePbEvent to the second panel on the main thread.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.events.SchedulePbEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日程三个模块
 */
public class ScheduleMainFragment extends Fragment implements View.OnClickListener {
	private FragmentActivity context;
	private View view;
	private RelativeLayout schedule_rc, schedule_pb, schedule_kc;
	private Button btn_rc, btn_pb, btn_kc;
	/**
	 * Controllers for the three panels; each looks up its own widgets in the shared root view.
	 */
	private ScheduleRcView srv;
	private SchedulePbView spv;
	private ScheduleKcView skv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.schedule_main, container, false);
		// context must be set before initView, because the controllers are constructed with it.
		context = getActivity();
		initView();
		return view;
	}

	private void initView() {
		schedule_rc = (RelativeLayout) view.findViewById(R.id.schedule_rc);
		schedule_pb = (RelativeLayout) view.findViewById(R.id.schedule_pb);
		schedule_kc = (RelativeLayout) view.findViewById(R.id.schedule_kc);

		btn_rc = (Button) view.findViewById(R.id.btn_rc);
		btn_rc.setOnClickListener(this);

		btn_pb = (Button) view.findViewById(R.id.btn_pb);
		btn_pb.setOnClickListener(this);

		btn_kc = (Button) view.findViewById(R.id.btn_kc);
		btn_kc.setOnClickListener(this);
		
		// The controllers are created only after the tab buttons are bound, and each binds its
		// widgets in its constructor.
		srv = new ScheduleRcView(context, view);
		spv = new SchedulePbView(context, view);
		skv = new ScheduleKcView(context, view);
	}

	@Override
	public void onResume() {
		super.onResume();
		// All three refresh on every resume, including the hidden ones.
		srv.onResume();
		spv.onResume();
		skv.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_rc:
			changeView(1);
			break;
		case R.id.btn_pb:
			changeView(2);
			break;
		case R.id.btn_kc:
			changeView(3);
			break;
		}
	}

	/**
	 * 切换不同的View
	 * 
	 */
	private void changeView(int position) {
		// Every button and panel is reset first, so exactly one tab looks pressed; a position
		// other than 1 to 3 leaves all panels hidden.
		btn_rc.setBackgroundResource(R.drawable.rc_top_bg_normal);
		btn_pb.setBackgroundResource(R.drawable.pb_top_bg_normal);
		btn_kc.setBackgroundResource(R.drawable.kc_top_bg_normal);

		btn_rc.setTextColor(0xffffffff);
		btn_pb.setTextColor(0xffffffff);
		btn_kc.setTextColor(0xffffffff);

		schedule_rc.setVisibility(View.GONE);
		schedule_pb.setVisibility(View.GONE);
		schedule_kc.setVisibility(View.GONE);

		switch (position) {
		case 1:
			schedule_rc.setVisibility(View.VISIBLE);
			btn_rc.setBackgroundResource(R.drawable.rc_top_bg_press);
			btn_rc.setTextColor(0xff5cc1e8);
			break;
		case 2:
			schedule_pb.setVisibility(View.VISIBLE);
			btn_pb.setBackgroundResource(R.drawable.pb_top_bg_press);
			btn_pb.setTextColor(0xff5cc1e8);
			break;
		case 3:
			schedule_kc.setVisibility(View.VISIBLE);
			btn_kc.setBackgroundResource(R.drawable.kc_top_bg_press);
			btn_kc.setTextColor(0xff5cc1e8);
			break;
		}
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's lifetime.
        EventBus.getDefault().register(this);
    }
	
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePbEvent(SchedulePbEvent event) {
        if (event == null) return;
        // Type 0 reruns the panel's onResume and type 1 calls its refresh; any other type is
        // ignored.
        switch (event.getType()) {
            case 0:
                spv.onResume();
                break;
            case 1:
                spv.refresh();
                break;
        }
    }
	
	@Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }
}
