/*
 * Full-screen popup that shows a result message from a PraiseCommentEtBean (title, two text lines
 * and a background image). It reports which button was tapped by sending an empty message to the
 * caller's handler, then dismisses itself. actType chooses the variant: 0 shows the nomination
 * button row, 1 shows the like icon with an accent colour, and other values show the second share
 * button without either. The message codes are 11 for share, 12 for nominate and 10 for close.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;

public class HosRankTipPopupWindow extends PopupWindow implements
		View.OnClickListener {

	private View mMenuView;
	private TextView titleTv,tipTv;
	private ImageView close_iv;
	private TextView addScoreTv;
	private ImageView bg_iv;
	private TextView nominations_tv,shareTv,share2Tv;
	private Handler handler;
	private PraiseCommentEtBean resultBean;
	private ImageView good_iv;
	private RelativeLayout btn2_rl;
	/**
	 * Selects the variant in initView and is read only there.
	 */
	private int actType;
	
	public HosRankTipPopupWindow(Activity context,Handler handler,PraiseCommentEtBean resultBean,int actType) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.ranklist_hospital_tip_popupwindow, null);
		this.handler=handler;
		this.resultBean=resultBean;
		this.actType=actType;
		initView(context);
	}

	private void initView(Context context) {
		bg_iv=(ImageView) mMenuView.findViewById(R.id.bg_iv);
		close_iv=(ImageView) mMenuView.findViewById(R.id.close_iv);
		good_iv=mMenuView.findViewById(R.id.good_iv);
		addScoreTv=mMenuView.findViewById(R.id.addscore_tv);
		tipTv=mMenuView.findViewById(R.id.tip_tv);
		titleTv=mMenuView.findViewById(R.id.tip_title);
		btn2_rl=mMenuView.findViewById(R.id.btn1_rl);
		nominations_tv=mMenuView.findViewById(R.id.toNominations_tv);
		shareTv=mMenuView.findViewById(R.id.share_tv);
		share2Tv=mMenuView.findViewById(R.id.share2_tv);
		// Only 0 shows the nomination row and hides the second share button; e.g. actType 2 shows
		// share2Tv, hides good_iv and uses the grey text colour.
		if (actType==0) {//提名
			share2Tv.setVisibility(View.GONE);
			btn2_rl.setVisibility(View.VISIBLE);
		}else{
			share2Tv.setVisibility(View.VISIBLE);
			btn2_rl.setVisibility(View.GONE);
		}
		if (actType==1) {//赞
			good_iv.setVisibility(View.VISIBLE);
			addScoreTv.setTextColor(0xfff98d5d);
		}else{
			good_iv.setVisibility(View.GONE);
			addScoreTv.setTextColor(0xff333333);
		}
		

		// With a null bean the layout's own texts stay. The background image uses the bundled
		// drawable as both placeholder and fallback.
		if (resultBean!=null) {
			GlideUtils.display(context, bg_iv, resultBean.getAlertimg(), R.drawable.ranklist_tip_popupwindow_bg, R.drawable.ranklist_tip_popupwindow_bg);
			addScoreTv.setText(resultBean.getFirstmsg());
			tipTv.setText(resultBean.getSecondmsg());
			titleTv.setText(resultBean.getTitle());
		}

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x55000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置按钮监听
		close_iv.setOnClickListener(this);
		nominations_tv.setOnClickListener(this);
		shareTv.setOnClickListener(this);
		share2Tv.setOnClickListener(this);
		
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.share_tv:
			case R.id.share2_tv:
				// Both share buttons send 11. The message is sent before dismiss, so the handler
				// gets it however the window closes.
				handler.sendEmptyMessage(11);
				dismiss();
				break;
			case R.id.toNominations_tv:
				handler.sendEmptyMessage(12);
				dismiss();
				break;
			case R.id.close_iv:
				handler.sendEmptyMessage(10);
				dismiss();
				break;
			// Only the four views given this listener can reach onClick, so other ids are ignored.
			default:
				break;
		}

	}

}
