/*
 * Shows the withdrawal state of one case named by the "caseid" and "activityid" extras. The state
 * is fetched on a worker thread and drawn when handler message 1 arrives, with the way field
 * choosing the icon, the description and the button label. The button then either opens the
 * bank-card screen or returns RESULT_OK with the case id to the caller.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.WithdrawalStateBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class CaseTxDetailActivity extends BaseActivity {
		LinearLayout llBack;
		TextView tvStatus;
		TextView tvOffer;
		RelativeLayout relTitle;
		ImageView imgStatus;
		TextView tvDetName;
		TextView tvDetDes;
		
		private WithdrawalStateBean withdrawalStateBean;
		private String caseid="";
		private int activityid;
		
		Handler handler = new WeakHandler(this);

		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.layout_case_tixian_detail);
				// Views are bound first, because message 1 from the fetch in initData writes to
				// them.
				_initViews_gen();
				initInstance();
				initData();
		}
		
		@Override
		protected void initInstance() {
				super.initInstance();
				this.caseid=getIntent().getStringExtra("caseid");
				// -1 when the caller sends no activity id.
				this.activityid=getIntent().getIntExtra("activityid", -1);
		}

		@Override
		protected void initData() {
				super.initData();
				new Thread(){
						public void run(){
								withdrawalStateBean=Conn.getTixianDetail(userId, token,caseid);
								// A null result posts nothing, so the screen stays unfilled.
								if(withdrawalStateBean!=null){
										handler.sendEmptyMessage(1);
								}
						}
				}.start();
		}
		
		public void onViewClicked(View v) {
				int id = v.getId();
				if (id == R.id.ll_back) {
						this.finish();
				} else if (id == R.id.tv_offer) {
						// The action follows the button's current label, which only way 3 sets to
						// the bank-card text.
						if(tvOffer.getText().toString().trim().equals("更换银行卡")){
								Intent ocrbankintent=new Intent(this,CaseOcrBankActivity.class);
								ocrbankintent.putExtra("caseid", caseid);
								ocrbankintent.putExtra("activityid", activityid);
								startActivityForResult(ocrbankintent,1);
						}else{
								// Returns the case id; CaseSearchActivity starts this screen with
								// request 3 and finishes itself on RESULT_OK.
								Intent intent=new Intent();
								intent.putExtra("caseid", caseid);
								setResult(RESULT_OK, intent);
								this.finish();
						}
				}
		}
		
		@Override
		public void processHandlerMessage(Message msg) {
			switch (msg.what) {
			case 1:
					// Way 1 is in progress and gets default text for an empty reason; way 2 hides
					// an empty reason; way 3 shows the reason and the bank-card button. Other
					// values leave the views untouched.
					switch (withdrawalStateBean.getWay()) {
					case 1:
							tvDetName.setText(withdrawalStateBean.getStatus());
							imgStatus.setBackgroundResource(R.drawable.icon_tx_ing);
							if(withdrawalStateBean.getReason().equals("")){
									tvDetDes.setText("您的支付申请正在处理中，请您耐心等待");
							}else{
									tvDetDes.setText(withdrawalStateBean.getReason());
							}
							tvOffer.setVisibility(View.VISIBLE);
							tvOffer.setText("返回我的病例");
							break;
					case 2:
							tvDetName.setText(withdrawalStateBean.getStatus());
							imgStatus.setBackgroundResource(R.drawable.icon_tx_fail);
							if(withdrawalStateBean.getReason().equals("")){
									tvDetDes.setVisibility(View.GONE);
							}else{
									tvDetDes.setText(withdrawalStateBean.getReason());
							}
							tvOffer.setVisibility(View.VISIBLE);
							tvOffer.setText("返回我的病例");
							break;
					case 3:
							tvDetName.setText(withdrawalStateBean.getStatus());
							imgStatus.setBackgroundResource(R.drawable.icon_tx_fail);
							tvDetDes.setText(withdrawalStateBean.getReason());
							tvOffer.setVisibility(View.VISIBLE);
							tvOffer.setText("更换银行卡");
							break;
					}
					break;
			}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				if(resultCode!=RESULT_OK){
						return;
				}
				switch (requestCode) {
				case 1:
						// No result is set before finishing, so the caller receives the default
						// cancelled result.
						this.finish();
						break;
				default:
						break;
				}
		}

		private void _initViews_gen() {
				llBack = (LinearLayout) findViewById(R.id.ll_back);
				// Null checks let a layout without the back or offer view load without failing.
				if(llBack!=null){
						llBack.setOnClickListener(this::onViewClicked);
				}
				tvStatus = (TextView) findViewById(R.id.tv_status);
				tvOffer = (TextView) findViewById(R.id.tv_offer);
				if(tvOffer!=null){
						tvOffer.setOnClickListener(this::onViewClicked);
				}
				relTitle = (RelativeLayout) findViewById(R.id.rel_title);
				imgStatus = (ImageView) findViewById(R.id.img_status);
				tvDetName = (TextView) findViewById(R.id.tv_det_name);
				tvDetDes = (TextView) findViewById(R.id.tv_det_des);
		}

}
