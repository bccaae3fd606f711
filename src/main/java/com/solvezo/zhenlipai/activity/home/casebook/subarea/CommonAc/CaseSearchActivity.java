/*
 * Searches the user's patient cases by keyword, shows them in a paging list, and sends follow-up
 * actions on a case (delete, open detail, withdrawal steps) to other screens. A non-empty keyword
 * restarts at page 1, and reaching the end of the list asks for the next page. Worker threads call
 * Conn and post Messages to the WeakHandler; processHandlerMessage applies them to allList, the
 * list the adapter shows. A sequence number taken when page 1 starts lets replies from an older
 * search be dropped. Results from screens started for a result trigger a reload, a single-row
 * refresh or closing this screen.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter.PatientCsListAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.MyCaseListBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CaseSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SmartListView.OnListViewLoadLinstener {
		
		private ImageView img_nodata;
		private SmartListView smartlistview;
		private PatientCsListAdapter patAdapter;
		private ProgressBar load_pg;
		private TextView load_tv;
		private ImageView delete_iv;
		private EditText search_et;
		
		/**
		 * Rows of every page of the current search, in load order; the adapter was given this same
		 * list, and long-press, item click and delete all index into it by position.
		 */
		private final List<PatientBean> allList=new ArrayList<PatientBean>();
		/**
		 * Holds only the last page fetched, filled on the main thread from the worker's result.
		 * The handler then appends it to allList, which is the list the adapter shows.
		 */
		private final List<PatientBean> patList=new ArrayList<PatientBean>();
		
		/**
		 * Written by singleCaseUpdate's worker thread and read by message 7; if two refreshes
		 * finish before the first 7 is handled, both messages apply the later value.
		 */
		private PatientBean singleCase;
		
		/**
		 * gid and gname stay at -1 and empty and are only passed as extras to the withdrawal-step
		 * screens in message 114.
		 */
		private final int gid=-1;
		private final String gname="";
		/**
		 * Page to request next: set to 1 by a new keyword, a cleared search or a reload, and
		 * raised by onListViewLoad.
		 */
		private int cpage=1;
		/**
		 * Counts page-1 loads. Each request carries the value current when it started, and
		 * messages 1, 2 and 5 with another value are ignored. Example: typing "a" then "ab" gives
		 * seq 1 then 2, so a late reply for "a" with arg2 1 changes nothing.
		 */
		private int searchSeq;
		/**
		 * Activity id from the "activityid" extra, passed to the adapter, the case-list query and
		 * the detail screen.
		 */
		private String acid="";
		
		//提现参数定义
		private DefineProgressDialog progress;
		/**
		 * Set by Tixian's worker once the request returns, then sent as the "caseid" extra by
		 * messages 15 and 114.
		 */
		private String TixianCaseid="";
		private int TixanPostion;
		private final int clickItemStep=1;
		private final boolean cansearch=true;
		
		/**
		 * The adapter and MaterialLoseDialog also get this handler; codes handled below that this
		 * class never sends itself (11, 12, 114) come from outside it.
		 */
		Handler handler = new WeakHandler(this);

		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.cmcase_search_activity);
				// acid must be read before initInstance hands it to the adapter, and the adapter
				// must exist before initWidget attaches it to the list.
				this.getIntentData();
				this.initInstance();
				this.initWidget();
		}
		
		@Override
		protected void getIntentData() {
				super.getIntentData();
				this.acid=getIntent().getStringExtra("activityid");
		}
		
		@Override
		protected void initInstance() {
				super.initInstance();
				patAdapter=new PatientCsListAdapter(context,allList,this.acid,handler);
				progress=new DefineProgressDialog(context);
				progress.setCancelable(true);
				progress.setCanceledOnTouchOutside(false);
		}
		
		@Override
		protected void initWidget() {
				super.initWidget();
				img_nodata=(ImageView)this.findViewById(R.id.img_nodata);
				smartlistview = (SmartListView) this.findViewById(R.id.smartlistview);
				smartlistview.setLoadAbale(true);
				smartlistview.setOnListViewLoadLinstener(this);
				smartlistview.setOnItemClickListener(this);
				smartlistview.setAdapter(this.patAdapter);
				// Only rows whose isShow is one of the listed codes can be deleted; other rows get
				// a toast. Returning true consumes the long press so the item click does not also
				// open the detail screen.
				smartlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
						@Override
						public boolean onItemLongClick(AdapterView<?> parent, View view,
								final int position, long id) {
								PatientBean pb=allList.get(position);
								if(pb.getIsShow().equals("2") || pb.getIsShow().equals("10") || pb.getIsShow().equals("11") || pb.getIsShow().equals("6") || pb.getIsShow().equals("7") || pb.getIsShow().equals("8")){
										AlertDialog.Builder builder = new AlertDialog.Builder(context);
										builder.setMessage("确定要删除该患者及其病例信息？");
										// The negative button carries the confirming label and
										// runs deletePat; the positive one only dismisses.
										builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
												
												@Override
												public void onClick(DialogInterface dialog, int which) {
														deletePat(position);
												}
										});
										builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
												
												@Override
												public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
												}
										});
										builder.show();
								}else{
										Toast.makeText(CaseSearchActivity.this, "该患者当前状态不可删除", Toast.LENGTH_SHORT).show();
								}
								return true;
						}										
				});
				
				this.load_pg=(ProgressBar)this.findViewById(R.id.load_pg);
				this.load_tv =(TextView)findViewById(R.id.load_tv);
				this.delete_iv=(ImageView) findViewById(R.id.delete_iv);
				this.delete_iv.setOnClickListener(this);
				this.search_et=(EditText) findViewById(R.id.search_et);
				this.search_et.setFocusable(true);
				this.search_et.setFocusableInTouchMode(true);
				this.search_et.requestFocus();
				// A non-empty trimmed keyword restarts at page 1 and shows the spinner; empty text
				// starts no load. afterTextChanged tests the untrimmed text, so spaces alone keep
				// the list and clear icon visible without a search.
				this.search_et.addTextChangedListener(new TextWatcher(){
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
								final String keywords=search_et.getText().toString().trim();
								if(!keywords.equals("")){
										cpage=1;
										load_pg.setVisibility(View.VISIBLE);
										loadData(keywords);
								}
						}
						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}
						@Override
						public void afterTextChanged(Editable s) {
								if(s.toString().equals("")){
										smartlistview.setVisibility(View.GONE);
										delete_iv.setVisibility(View.GONE);
								}else{
										smartlistview.setVisibility(View.VISIBLE);
										delete_iv.setVisibility(View.VISIBLE);
								}
						}
				});
		}

		@Override
		public void onListViewLoad() {
				cpage++;
				String keywords=search_et.getText().toString().trim();
				if(!keywords.equals("")){
						loadData(keywords);
				}
		}

		private void loadData(final String keywords) {
				// page is copied from cpage so later changes to cpage don't affect this request;
				// only a page-1 load starts a new sequence. Without a network, only a message is
				// shown and nothing is posted.
				if(NetworkDetector.note_Intent(context) != 0){
						final int page=cpage;
						if(page==1){
								searchSeq++;
						}
						final int seq=searchSeq;
						new Thread(){
								@Override
								public void run() {
										try {
												// A null result or an exception posts 5, which
												// hides the spinner and ends the list's loading state.
												MyCaseListBean bean=Conn.getMyCaseList(userId,token,acid,keywords,"",page);
												if(bean!=null){
														// A copy of the page's list travels in the message;
														// if getList returns null the constructor throws and
														// the catch posts 5.
														List<PatientBean> pageList=new ArrayList<PatientBean>(bean.getList());
														Message msg=new Message();
														// 1 means rows arrived and 2 an empty page; arg1
														// carries the page number and arg2 the sequence for
														// the check in the handler.
														msg.what=pageList.size()>0?1:2;
														msg.arg1=page;
														msg.arg2=seq;
														msg.obj=pageList;
														handler.sendMessage(msg);
												}else{
														handler.obtainMessage(5,page,seq).sendToTarget();
												}
										} catch (Exception e) {
												e.printStackTrace();
												handler.obtainMessage(5,page,seq).sendToTarget();
										}
								}
						}.start();
				}else{
						load_tv.setText("请检查网络连接!");
						load_tv.setVisibility(View.VISIBLE);
						load_pg.setVisibility(View.GONE);
				}
		}

		@Override
		public void processHandlerMessage(Message msg) {
				switch (msg.what) {
				case 1:
						if(msg.arg2!=searchSeq){
								break;
						}
						load_pg.setVisibility(View.GONE);
						if(smartlistview.isLoading()){
								smartlistview.setLoading(false);
						}
						// Page 1 replaces the list and later pages append. Example: page 1 with 10
						// rows leaves 10 rows; page 2 with 10 more leaves 20.
						if(msg.arg1==1){
								allList.clear();
								img_nodata.setVisibility(View.GONE);
						}
						patList.clear();
						patList.addAll((List<PatientBean>)msg.obj);
						allList.addAll(patList);
						patAdapter.setMyList(allList);
						patAdapter.notifyDataSetChanged();
						break;
				case 5:
						if(msg.arg2!=searchSeq){
								break;
						}
						load_pg.setVisibility(View.GONE);
						if(smartlistview.isLoading()){
								smartlistview.setLoading(false);
						}
						break;
				case 2:
						if(msg.arg2!=searchSeq){
								break;
						}
						load_pg.setVisibility(View.GONE);
						if(smartlistview.isLoading()){
								smartlistview.setLoading(false);
						}
						// An empty first page clears the list and shows the no-data image; an
						// empty later page keeps the rows and only ends loading.
						if(msg.arg1==1){
								allList.clear();
								img_nodata.setVisibility(View.VISIBLE);
						}
						patAdapter.setMyList(allList);
						patAdapter.notifyDataSetChanged();
						break;
				case 3:
						Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
						// Removes the row captured at long-press time and carried in obj.
						allList.remove(msg.obj);
						patAdapter.notifyDataSetChanged();
						// The list or the no-data image is shown depending on whether rows remain.
						if(allList.size()>0){
								smartlistview.setVisibility(View.VISIBLE);
								img_nodata.setVisibility(View.GONE);
						}else{
								smartlistview.setVisibility(View.GONE);
								img_nodata.setVisibility(View.VISIBLE);
						}
						break;
				case 4:
						Toast.makeText(context, "操作失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
						break;
				case 7:
						// Copies the refreshed fields into the first row with the same ID; if that
						// case is not in the current results, nothing changes.
						for(int i=0;i<allList.size();i++){
								if(singleCase.getID().equals(allList.get(i).getID())){
										allList.get(i).setPatientName(singleCase.getPatientName());
										allList.get(i).setPatAge(singleCase.getPatAge());
										allList.get(i).setGender(singleCase.getGender());
										allList.get(i).setTumourKind(singleCase.getTumourKind());
										allList.get(i).setIsShow(singleCase.getIsShow());
										allList.get(i).setCaseStep(singleCase.getCaseStep());
										allList.get(i).setPayStatus(singleCase.getPayStatus());
										allList.get(i).setStatusName(singleCase.getStatusName());
										break;
								}
						}
						patAdapter.notifyDataSetChanged();
						break;
				case 11:
						// Shows the progress dialog and starts the withdrawal request with the
						// case id in obj and the activity id in arg2; messages 13 to 16 dismiss
						// the dialog.
						this.progress.setMessage("提交中...");
						progress.show();
						this.Tixian((String)msg.obj,msg.arg2);
						break;
				case 12://弹出提现状态界面
						String tcaseid=(String)msg.obj;
						int activityid=msg.arg2;
						Intent detail=new Intent(context,CaseTxDetailActivity.class);
						detail.putExtra("caseid", tcaseid);
						detail.putExtra("activityid", activityid);
						// Request 3: when the detail screen returns RESULT_OK, this screen
						// finishes too.
						startActivityForResult(detail, 3);
						break;
				case 13://提现申请中状态
						if(progress!=null){
								progress.dismiss();
						}
						String ltxCaseid=(String)msg.obj;
						Intent intent=new Intent(context,CaseApplyStatusActivity.class);
						intent.putExtra("caseid",ltxCaseid);
						// Request 4: on RESULT_OK the returned case is refreshed in place.
						startActivityForResult(intent, 4);
						break;
				case 14:
						if(progress!=null){
								progress.dismiss();
						}
						int ltxactivityid=msg.arg2;
						// The dialog gets status 555, one of the statuses message 114 turns into
						// the bank-card screen.
						MaterialLoseDialog lose=new MaterialLoseDialog(context,handler,555,ltxactivityid);
						lose.show();
						break;
				case 15:
						if(progress!=null){
								progress.dismiss();
						}
						String message=(String)msg.obj;
						Intent itxfail=new Intent(context,CaseTxFailActivity.class);
						itxfail.putExtra("caseid",TixianCaseid);
						itxfail.putExtra("message", message);
						startActivityForResult(itxfail, 8);
						break;
				case 16:
						if(progress!=null){
								progress.dismiss();
						}
						int fromStatus=msg.arg1;
						int toid=msg.arg2;
						// The server status from Tixian in arg1 becomes the dialog's status.
						MaterialLoseDialog loseDialog=new MaterialLoseDialog(context,handler,fromStatus,toid);
						loseDialog.show();
						break;
				case 114:
						// arg1 picks which step screen opens; each gets the same extras and
						// request 8, whose RESULT_OK refreshes the returned case. Any other status
						// does nothing.
						int status=msg.arg1;
						int lactivityid=msg.arg2;
						switch (status) {
						case 51:
								Intent authintent=new Intent(context,CaseAuthActivity.class);
								authintent.putExtra("isCaseAcFrg", false);
								authintent.putExtra("isFromTx", true);
								authintent.putExtra("gid", gid);
								authintent.putExtra("gname", gname);
								authintent.putExtra("activityid", lactivityid);
								authintent.putExtra("caseid", TixianCaseid);
								startActivityForResult(authintent, 8);
								break;
						case 50:
								Intent informedintent=new Intent(context,CaseInformedActivity.class);
								informedintent.putExtra("isCaseAcFrg", false);
								informedintent.putExtra("isFromTx", true);
								informedintent.putExtra("gid", gid);
								informedintent.putExtra("gname", gname);
								informedintent.putExtra("activityid", lactivityid);
								informedintent.putExtra("caseid", TixianCaseid);
								startActivityForResult(informedintent, 8);
								break;
						case 52:
								Intent qualificaintent=new Intent(context,CaseQualificationActivity.class);
								qualificaintent.putExtra("isCaseAcFrg", false);
								qualificaintent.putExtra("isFromTx", true);
								qualificaintent.putExtra("gid", gid);
								qualificaintent.putExtra("gname", gname);
								qualificaintent.putExtra("activityid", lactivityid);
								qualificaintent.putExtra("caseid", TixianCaseid);
								startActivityForResult(qualificaintent, 8);
								break;
						case 555:
								Intent materialintent=new Intent(context,CaseOcrBankActivity.class);
								materialintent.putExtra("isCaseAcFrg", false);
								materialintent.putExtra("isFromTx", true);
								materialintent.putExtra("gid", gid);
								materialintent.putExtra("gname", gname);
								materialintent.putExtra("activityid", lactivityid);
								materialintent.putExtra("caseid", TixianCaseid);
								startActivityForResult(materialintent, 8);
								break;
						case 537:
								Intent zdintent=new Intent(context,CaseZdEleSigActivity.class);
								zdintent.putExtra("isCaseAcFrg", false);
								zdintent.putExtra("isFromTx", true);
								zdintent.putExtra("gid", gid);
								zdintent.putExtra("gname", gname);
								zdintent.putExtra("activityid", lactivityid);
								zdintent.putExtra("caseid", TixianCaseid);
								startActivityForResult(zdintent, 8);
								break;
						case 501:
								
								Intent personintent=new Intent(context,CasePersonInfoConsentActivity.class);
								personintent.putExtra("isCaseAcFrg", false);
								personintent.putExtra("isFromTx", true);
								personintent.putExtra("gid", gid);
								personintent.putExtra("gname", gname);
								personintent.putExtra("activityid", lactivityid);
								personintent.putExtra("caseid", TixianCaseid);
								startActivityForResult(personintent, 8);
								break;
						}
						break;
				default:
						break;
				}
		}

		@Override
		public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.delete_iv) {
						// Clearing the text fires the watcher with empty text, so no load starts
						// and the list is hidden.
						search_et.setText("");
						cpage=1;
				} else if (id == R.id.tv_cancel) {
						finish();
				}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				if (parent.getId() == R.id.smartlistview) {
						// The size check keeps a click on an empty list from indexing into
						// allList.
						if(allList.size()>0){
								Intent intent=new Intent(context,CaseDetailActivity.class);
								intent.putExtra("caseid", allList.get(position).getID());
								intent.putExtra("acid", acid);
								startActivityForResult(intent, 4);
						}
				}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				// Only RESULT_OK results are acted on. Request 1 reloads through initData from
				// page 1; requests 4, 7 and 8 refresh just the returned case when it has a
				// non-empty id.
				if(resultCode != RESULT_OK){
						return;
				}
				switch (requestCode) {
				case 1:
						cpage=1;
						initData();
						break;
				case 3:
						this.finish();
						break;
				case 4:
				case 7:
				case 8:
						String fcaseid=data.getStringExtra("caseid");
						if(fcaseid!=null && !fcaseid.equals("")){
								singleCaseUpdate(fcaseid);//单独更新单条
						}
						break;
				default:
						break;
				}
		}
		
		/**
		 * Maps the server status: 0 posts 13, 3 posts 14, 4 posts 15 with the server message, and
		 * any other posts 16 with the status in arg1. The acid parameter hides the field of the
		 * same name.
		 */
		private void Tixian(final String caseid, final int acid){
				new Thread(){
						public void run(){
								TxBean bean=Conn.Tixian(userId, token,caseid,acid+"");
								// Set before any message is posted, so messages 15 and 114 read
								// the case of this request.
								TixianCaseid=caseid;
								if(bean.getStatus()==0){
										Message msg=new Message();
										msg.what=13;//提现申请中提示
										msg.arg2=acid;
										msg.obj=caseid;
										handler.sendMessage(msg);
								}else if(bean.getStatus()==3){
										Message msg=new Message();
										msg.what=14;
										msg.arg2=acid;
										msg.obj=caseid;
										handler.sendMessage(msg);
								}else if(bean.getStatus()==4){
										Message msg=new Message();
										msg.what=15;
										msg.arg2=acid;
										msg.obj=bean.getMsg();
										handler.sendMessage(msg);
								}else{
										Message msg=new Message();
										msg.what=16;
										msg.arg2=acid;
										msg.arg1=bean.getStatus();
										handler.sendMessage(msg);
								}
						}
				}.start();
		}
		
		private void singleCaseUpdate(final String caseid){
				new Thread(){
						public void run(){
								singleCase=Conn.updateSingleInfo(userId, token, caseid);
								// A null result posts nothing, so the row keeps its old values.
								if(singleCase!=null){
										handler.sendEmptyMessage(7);
								}
						}
				}.start();
		}
		
		//删除患者检验
		private void deletePat(final int position){
				// The row is taken on the calling thread before the worker starts, so later list
				// changes don't change which patient is deleted or which row message 3 removes; a
				// code of 0 counts as success.
				final PatientBean target=allList.get(position);
				new Thread(){
						public void run(){
								int pcode=Conn.deletePatient(userId, target.getPatid());
								if(pcode==0){
										Message ms=new Message();
										ms.what=3;
										ms.obj=target;
										handler.sendMessage(ms);
								}else{
										handler.sendEmptyMessage(4);
								}
						}
				}.start();
		}
	
}
