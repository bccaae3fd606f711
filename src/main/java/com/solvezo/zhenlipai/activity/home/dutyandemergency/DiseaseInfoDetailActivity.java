/*
 * Shows the detail page for one duty quick-reference entry (SymptomTypeID from the intent), with a
 * comment feed and share, follow-up and comment actions. onCreate starts two background threads.
 * One parses the detail JSON into the three Assessment lists and the Treatment, ID and share
 * fields. The other appends server comments to commentList. Each worker reports back through
 * handler with a what code, and processHandlerMessage switches on that code to update views on the
 * UI thread. Rich text is turned into a Spanned off the UI thread by htmlWebPic and comes back the
 * same way. Popup actions arrive through EventBus as CommentOperateEvent and are applied by list
 * index.
 */
package com.solvezo.zhenlipai.activity.home.dutyandemergency;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.CommonShareLayout;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.Assessment;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.DiseaseCheckAndassessAdapter;
import com.solvezo.zhenlipai.adapter.UserCommentAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.CheckInfo;
import com.solvezo.zhenlipai.common.entites.CommentInfo;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.SuperiorComment;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 值班速查的具体某个疾病的详情
 *
 */
public class DiseaseInfoDetailActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private Context context;
	private int DiseaseID;
	private int DiseaseCodeID,SymptomTypeID;
	private String title = "";
	private ImageView back_iv;
	private TextView tv_title;
	
	private LinearLayout ll_comment_count;
	private RelativeLayout rel_show_more;
	private TextView tv_disease_knowledge, tv_dispose, tv_notice,tv_count,tv_nodata;
	private ExpandFullListView lv_content;
	private String Treatment = "";
	private LinearLayout ll_disease_knowledge, ll_check_and_pj, ll_dispose, ll_notice;
	private DiseaseCheckAndassessAdapter checkAndassessAdapter;
	private DutyInterface dutyInterface;
	private List<CheckInfo> checkList = new ArrayList<CheckInfo>();
	private List<CommentInfo> commentList = new ArrayList<CommentInfo>();
	private List<SuperiorComment> superiorCommentList;
	private UserCommentAdapter commentAdapter;
	private CommentDialogFragment dialogFragment;
	private YListView ylistview;
	private CommonShareLayout shareLayout;
	private ClipboardManager cm;
	private CommonBusinness commonBusinness;
	/**
	 * Parent comment id sent with a new comment: 0 posts a top-level comment, and a comment id
	 * posts a reply to that comment.
	 */
	private int fatherId = 0;
	/**
	 * Sent as datatype/articleType on every comment fetch, post and delete made from this screen.
	 */
	private int DATA_TYPE = 29;
	private int position = 0;
	private String shareimg = "", sharetitle = "", sharedesc = "", shareurl;
	private ArrayList<Assessment> assessments = new ArrayList<Assessment>();

	private ArrayList<Assessment> assessments1 = new ArrayList<Assessment>();
	private int issc;
	private ArrayList<Assessment> assessments2 = new ArrayList<Assessment>();
	/**
	 * Result code of the last network delete, read by case 13. It stays -1 until a delete returns,
	 * and -1 matches no toast.
	 */
	private int deleteStatus = -1;// 删除评论
	private String editHintStr;// 评论输入框提示文字
	/**
	 * Set only by onRefresh so that message 0 knows to end the pull-to-refresh animation.
	 */
	private boolean isshuaxin = false;
	Handler handler = new WeakHandler(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	
        setContentView(R.layout.activity_duty_tenet_detail);
        context = this;
        dutyInterface = new DutyPrincipleSpeedSearch(context);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        commonBusinness = CommonBusinnessImpl.getInstance();
        // Defaults to 0 when the extra is absent; the same ID is used to fetch details, fetch
        // comments and post comments.
        SymptomTypeID = getIntent().getIntExtra("SymptomTypeID", 0);
        title = getIntent().getStringExtra("title");
        initView();
        initData();

        
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// The isRegistered guard matters because EventBus throws when an already registered
    	// subscriber registers again, and onStart runs on every return to the foreground.
    	if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
    }
    
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Registration lasts from the first onStart to onDestroy, so events are also delivered
    	// while the activity is stopped.
    	if (EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
    }

	@Override
	protected void initData()
	{
	    super.initData();
	    getDiseaseDetails();
	    getFeedComments();
	    
	}

	private void getDiseaseDetails()
    {
	    // Message 0 is sent after the parse whether or not it succeeded, so the sections are
	    // always re-evaluated against whatever the lists hold.
	    new Thread(
                ()->{
                    getDiseaseDetailsData(userId, token, SymptomTypeID);
                    handler.sendEmptyMessage(0);    
                }
        ).start();
    }
	
	private void getFeedComments()
	{
	    new Thread(
	               ()->{
	                   // Always requests page 1 with sorting 0, and appends to commentList, so
	                   // callers clear the list before calling again.
	                   getCommentsList(SymptomTypeID, userId, token, DATA_TYPE, 1, 0);
	               }
	    ).start();
	    
	}

	/**
	 * Runs on a worker thread and returns the raw response, which the caller ignores; every result
	 * is left in fields that message 0 reads later. Any exception, including a missing key, stops
	 * parsing at that point, and lists not yet filled stay empty.
	 */
	private String getDiseaseDetailsData(int userid, String usertoken, int disid)
	{
	    String backValue = null;
	    try
	    {
	        backValue = dutyInterface.getDiseaseContentData(userid, usertoken, disid);
	        Log.i("wwb--->", "疾病详情数据" + backValue);
	        JSONObject result = new JSONObject(backValue);
	        if(result.getInt("status") == 0){
	        	// All three lists are cleared first so that a refresh replaces their content
	        	// instead of appending to it; this happens only when status is 0.
	        	assessments.clear();
	        	assessments1.clear();
	        	assessments2.clear();
	        	JSONArray ps=result.getJSONArray("pinggu");
	        	for (int i = 0; i < ps.length(); i++) {
	        		JSONObject object=ps.getJSONObject(i);
	        		Assessment assessment=new Assessment();
	        		assessment.setSymptomTitle(object.getString("SymptomTitle"));
	        		assessment.setSymptomCotent(object.getString("SymptomCotent"));
	        		assessments.add(assessment);
				}
	        	JSONArray cs=result.getJSONArray("chuli");
	        	for (int i = 0; i < cs.length(); i++) {
	        		JSONObject object=cs.getJSONObject(i);
	        		Assessment assessment=new Assessment();
	        		assessment.setSymptomTitle(object.getString("SymptomTitle"));
	        		assessment.setSymptomCotent(object.getString("SymptomCotent"));
	        		assessments1.add(assessment);
	        	}
	        	JSONArray ns=result.getJSONArray("zhuyi");
	        	for (int i = 0; i < ns.length(); i++) {
	        		JSONObject object=ns.getJSONObject(i);
	        		Assessment assessment=new Assessment();
	        		assessment.setSymptomTitle(object.getString("SymptomTitle"));
	        		assessment.setSymptomCotent(object.getString("SymptomCotent"));
	        		assessments2.add(assessment);
	        	}

                // DiseaseID and DiseaseCodeID keep their old values (0 on first load) when
                // "disease" is absent or null, and the follow-up button then sends those values.
                if(result.has("disease")){
                	if(!result.isNull("disease")){
                		// Reparsing from getString lets this accept "disease" either as a nested
                		// object or as a JSON-encoded string.
                		JSONObject disease = new JSONObject(result.getString("disease"));
    	                Treatment = disease.getString("Treatment");
    	                DiseaseID = disease.getInt("DiseaseID");
    	                DiseaseCodeID = disease.getInt("DiseaseCodeID");
                	}
                }
                // A missing "sharemsg" throws here after the lists and disease fields are already
                // set, so only the share fields stay unset.
                JSONObject object =result.getJSONObject("sharemsg");
                shareimg = object.getString("shareimg");
                sharetitle = object.getString("sharetitle");
                sharedesc = object.getString("sharedesc");
                issc = result.getInt("issc");
                shareurl = result.getString("shareurl");
                // Fills the share layout from this worker thread, before message 0 is even sent.
                shareLayout.setTitle("值班速查-" + sharetitle);
    			shareLayout.setMessage(sharedesc);
    			shareLayout.setUrl(shareurl);
    			shareLayout.setImagUrl(shareimg);
	        }
	       

	        
	    }
	    catch(Exception e)
	    {
	        e.printStackTrace();
	    }
		return backValue;
	}
	
	/**
	 * Adds every "hotdata" entry to commentList. The opt getters turn absent fields into 0 or "",
	 * so one sparse comment does not abort the loop. Message 4 is sent only when status is 0. The
	 * method always returns "".
	 */
	public String getCommentsList(final int dataid, final int userId, final String token, final int DATA_TYPE, final int cpage, final int sorting) {
		HashMap<String, String> datas = new HashMap<String, String>();
		datas.put("dataid", String.valueOf(dataid));
		datas.put("userid", String.valueOf(userId));
		datas.put("usertoken", token);
		datas.put("datatype", String.valueOf(DATA_TYPE));
		datas.put("cpage", String.valueOf(cpage));
		datas.put("sorting", String.valueOf(sorting));
		String result = HttpDataUtil.getJSONData(UrlConstant.getCommentList_url, datas);
		Log.i("wwb--->", "疾病详情评论列表"+result);
		try {
			JSONObject jb = new JSONObject(result);
			int status = jb.getInt("status");
			if (status == 0) {
				if (!jb.isNull("hotdata")) {
					JSONArray hotdata = jb.getJSONArray("hotdata");
					for (int i = 0; i < hotdata.length(); i++) {

						JSONObject ob = hotdata.getJSONObject(i);
						CommentInfo comment = new CommentInfo();
						comment.setCommentid(ob.optInt("PostingID"));
						comment.setCommentContent(ob.optString("PostingContent"));
						comment.setUserId(ob.optInt("UserID"));
						comment.setTime(ob.optString("PostingTime"));
						comment.setNickName(ob.optString("NickName"));
						comment.setUserImage(ob.optString("UserImage"));
						comment.setGoodNum(ob.optInt("PraiseCount"));
						comment.setReplyNum(ob.optInt("ChildCount"));
						comment.setIspraise(ob.optInt("IsPraise"));
						comment.setGradeNum(ob.optString("GradeNum"));
						// A fresh list is made per comment, holding at most one quoted parent
						// comment, so comments never share quote lists.
						superiorCommentList = new ArrayList<SuperiorComment>();
						if (ob.has("SuperiorComment")) {
							// Only existence is checked: a null "SuperiorComment" value makes the
							// JSONObject constructor throw, which ends parsing for the rest of the
							// page.
							JSONObject object4 = new JSONObject(ob.getString("SuperiorComment"));
							SuperiorComment superiorComment = new SuperiorComment();
							superiorComment.setNickName(object4.getString("NickName"));
							superiorComment.setPostingContent(object4.getString("PostingContent"));
							superiorCommentList.add(superiorComment);
						}
						comment.setSuperiorComments(superiorCommentList);
						commentList.add(comment);
						
					}
				}
				handler.sendEmptyMessage(4);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

    /**
     * Runs the delete on a worker thread and stores the server code in deleteStatus, not in the
     * message. Case 13 reads that field, and an exception sends no message at all.
     */
    private void deleteComment2Http(final CommentInfo bean, final int userId, final String token, final String articleId, final int DATA_TYPE)
	{
	    new Thread(
                ()->{
                    try
                    {
                        deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                        Message msg = new Message();
                        msg.obj = bean;
                        msg.what = 13;
                        handler.sendMessage(msg);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
        ).start();
    }

	private void initView()
	{
	    back_iv = (ImageView) findViewById(R.id.back_iv);
	    back_iv.setOnClickListener(this);
	    tv_title = (TextView) findViewById(R.id.tv_title);
	    tv_title.setText(title);
	    ylistview = (YListView) findViewById(R.id.ylistview);
	    ylistview.setOnItemLongClickListener(this);
	    ylistview.setOnItemClickListener(this);
	    ylistview.setPullLoadEnable(true, false);
	    ylistview.setXListViewListener(this);
	    // commentAdapter is still null here; the adapter is only created when message 4 arrives
	    // with comments.
	    ylistview.setAdapter(commentAdapter);
		
        // The header holds the disease sections, so list positions include it and clicks must
        // subtract getHeaderViewsCount.
        View view = LayoutInflater.from(context).inflate(R.layout.disease_detail_header, null);
        ylistview.addHeaderView(view);
        lv_content = (ExpandFullListView) findViewById(R.id.lv_content);
		ll_comment_count = (LinearLayout) findViewById(R.id.ll_comment_count);
		rel_show_more = (RelativeLayout) findViewById(R.id.rel_show_more);
		rel_show_more.setOnClickListener(this);
		
		ll_disease_knowledge = (LinearLayout) findViewById(R.id.ll_disease_knowledge);
		ll_check_and_pj = (LinearLayout) findViewById(R.id.ll_check_and_pj);
		ll_dispose = (LinearLayout) findViewById(R.id.ll_dispose);
		ll_notice = (LinearLayout) findViewById(R.id.ll_notice);
		tv_disease_knowledge = (TextView) findViewById(R.id.tv_disease_knowledge);
		tv_dispose = (TextView) findViewById(R.id.tv_dispose);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        shareLayout = (CommonShareLayout) findViewById(R.id.sharelayout);
        // The layout's share-button callback opens the comment dialog as a top-level comment when
        // the stored "isTourist" preference is 1; any other value sends the user to the tourist
        // login instead.
        shareLayout.setShareBtnClickListener(() -> {
                if(spu.loadIntPrefer("isTourist") == 1)
                {                
	               editHintStr = "发表评论";
	                fatherId = 0;
	                toastDialogFragment();
                }
                else
                {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristLogin(context);
                }
        });
        shareLayout.setCallback(new PlatformActionListener(){
        	
        	@Override
        	public void onError(Platform arg0, int arg1, Throwable arg2) {
        		
        	}
        	
        	@Override
        	public void onComplete(Platform arg0, int arg1,
        			HashMap<String, Object> arg2) {
        		// Reports the completed share on a worker thread; error and cancel callbacks do
        		// nothing.
        		new Thread(
        				()->{
        					CommonConnectionImpl.shareUback(userId, token, context);
        				}
			     ).start();
        		
        	}
        	
        	@Override
        	public void onCancel(Platform arg0, int arg1) {
        		
        	}
		});
	}
	
	

	/**
	 * Builds a new dialog each time from the current editHintStr and fatherId, so those two fields
	 * must be set before calling. Its result code comes back as message 12 with the code in arg1.
	 */
	private void toastDialogFragment()
	{
		dialogFragment = new CommentDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("editHintStr", editHintStr);
		// The SymptomTypeID is passed as the article ID, the same key used for comment fetches and
		// deletes.
		bundle.putString("articleId", ""+SymptomTypeID);
		    bundle.putInt("userId", userId);
		    bundle.putString("token", token);
		    bundle.putInt("fatherId", fatherId);
		    bundle.putInt("articleType", DATA_TYPE);
		    dialogFragment.setArguments(bundle);
		    dialogFragment.show(getSupportFragmentManager(), "tag");
		    dialogFragment.setDialogLisener(code -> {
					Message msg = new Message();
					msg.arg1 = code;
					msg.what = 12;
					handler.sendMessage(msg);
		    });
	}

	/**
	 * Every handler message ends up here, and each what code maps to one producer. 0 comes from
	 * the details load, 4 from the comment load, 12 from the comment dialog, 13 from deletes, and
	 * 1022 to 1024 from htmlWebPic.
	 */
	@Override
	public void processHandlerMessage(Message msg)
	{
	    switch(msg.what)
	    {
	        case 4:
	            if (commentList.size() > 0) {
	                tv_count.setText(String.valueOf(commentList.size()));
	                tv_nodata.setVisibility(View.GONE);
                    // A new adapter is built on each load, over the same commentList instance that
                    // onEventMessage later changes and notifies.
                    commentAdapter = new UserCommentAdapter(context, commentList, userId, token, DATA_TYPE, commonBusinness);
                    ylistview.setAdapter(commentAdapter);
                }else {
	                tv_count.setText("0");
	                tv_nodata.setVisibility(View.VISIBLE);
	            }
	            break;
	        // Also sent after a local-only removal, where deleteStatus still holds the previous
	        // network result; with no earlier delete it is -1 and no toast appears.
	        case 13:
            	switch (deleteStatus) {
            	case 0:// 成功
            		Toast.makeText(context, "删除评论成功！", Toast.LENGTH_SHORT).show();
            		// The list is cleared before the re-fetch because getCommentsList appends; an
            		// empty list is not re-fetched.
            		if (commentList.size() > 0) {
            			commentList.clear();
            			getFeedComments();
            		}
            		break;
            	case 1:
            		Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
            		break;
            	case 2:
            		Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
            		break;
            	case 3:
            		Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
            		break;
            	}
            	break;
	        // Each code is bound to one TextView: 1022 for Treatment, 1024 for the first "chuli"
	        // item and 1023 for the first "zhuyi" item, as chosen in case 0.
	        case 1022:
               tv_disease_knowledge.setText((Spanned)msg.obj);
    	    break;
	        case 1023:
                tv_notice.setText((Spanned)msg.obj);
    	    break;
	        case 1024:
                tv_dispose.setText((Spanned)msg.obj);
    	    break;
	        case 12:
		    	switch (msg.arg1) {
		    	case 0:
		    		Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
		    		// Success and duplicate both reset fatherId to 0, so the next dialog opened
		    		// from the share button posts top-level again.
		    		resetSendButton();
		    		commentList.clear();
		    		getFeedComments();
                    break;
		    	case 1:
		    		Toast.makeText(context, "评论提交失败！"+msg.arg1, Toast.LENGTH_SHORT).show();
		    		break;
		    	case -1:
		    		Toast.makeText(context, "评论提交失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
		    		break;
		    	case 3:
		    		Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
		    		resetSendButton();
		    		break;
		    	case 2:
		    		Toast.makeText(context, "评论提交失败！"+msg.arg1, Toast.LENGTH_SHORT).show();
		    		break;
		    	case 4:
		    		Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
		    		break;
		    	default:
			    	break;	    	
		    	}
		    	break;
	        case 0:
	            // isshuaxin is set only by onRefresh, so a refresh is stopped only when a
	            // pull-to-refresh started this load, whatever the server answered.
	            if(isshuaxin){
	                ylistview.stopRefresh();
	                isshuaxin=false;
	            }
	            // Treatment starts as "", so the section stays hidden unless the server sent it;
	            // the text view is filled later by message 1022.
	            if (Treatment.length() > 0) {
					ll_disease_knowledge.setVisibility(View.VISIBLE);
					htmlWebPic(Treatment,1022);
				}else {
					ll_disease_knowledge.setVisibility(View.GONE);
				}
				// The "pinggu" section shows every entry through the adapter, but the next two
				// sections render only the content of index 0 of their lists.
				if (assessments.size()>0) {
					ll_check_and_pj.setVisibility(View.VISIBLE);
					checkAndassessAdapter=new DiseaseCheckAndassessAdapter(context, assessments);
					lv_content.setAdapter(checkAndassessAdapter);
				}else {
					ll_check_and_pj.setVisibility(View.GONE);
				}
				if (assessments1.size()>0) {
					ll_dispose.setVisibility(View.VISIBLE);
					htmlWebPic(assessments1.get(0).getSymptomCotent(),1024);
				} else {
					ll_dispose.setVisibility(View.GONE);
				}
				if (assessments2.size()>0) {
					ll_notice.setVisibility(View.VISIBLE);
					htmlWebPic(assessments2.get(0).getSymptomCotent(),1023);
				} else {
					ll_notice.setVisibility(View.GONE);
				}
	            
	        break;
	        default:
	            
	        break;
	    }
	}

	@Override
	public void onClick(View v)
	{
	    switch(v.getId())
	    {
	        case R.id.back_iv:
	            finish();
	        break;
	        // DiseaseID and DiseaseCodeID are 0 if the details have not loaded yet, and the title
	        // comes from the launching intent.
	        case R.id.rel_show_more:
	        	Disease disease = new Disease();
	        	disease.setDiseaseId(DiseaseID);
	        	disease.setCodeId(DiseaseCodeID);
	        	disease.setDiseaseName(title);
				Intent intent = new Intent();
				intent.putExtra("disease", disease);
				FeatureRouter.getInstance().startFeatureComponent(DiseaseInfoDetailActivity.this, "/basic/level/disease",
						intent.getExtras());
	        break;
	        default:
	            
	        break;
	    }
	}

	@Override
	public void onRefresh()
	{
	    // Only the disease details are reloaded; the comment list is left as it is. A zero network
	    // state ends the refresh at once.
	    if (NetworkDetector.note_Intent(context) != 0) {
			isshuaxin=true;
			getDiseaseDetails();
		} else {
			ylistview.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadMore()
	{
	}
	
	/**
	 * Adjusts for headers, e.g. with 2 header views a tap at position 3 opens comment index 1.
	 * Tapping your own comment opens a plain top-level comment with no hint. Tapping another
	 * user's comment sets fatherId to that comment's ID and a reply hint naming its author.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {

		if (commentList != null && !commentList.isEmpty()) {
			int position = itemPosition - ylistview.getHeaderViewsCount();
			if (position >= 0 && position < commentList.size()) {
				fatherId = commentList.get(position).getCommentid();
				CommentInfo bean = commentList.get(position);
				if (userId == bean.getUserId()) {
					this.position = 0;
					editHintStr = "";
					fatherId = 0;
				}else {
					editHintStr = "回复给"+bean.getNickName()+":";
					this.position = position;
				}
				toastDialogFragment();
			}
		}
	}
    /**
     * Converts HTML synchronously and fetches each image on the calling thread at its intrinsic
     * size. Any failure for an image yields null for it and does not abort the conversion.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                try {
                    InputStream is = (InputStream) new URL(source).getContent();
                    Drawable d = Drawable.createFromStream(is, "src");
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    is.close();
                    return d;
                } catch (Exception e) {
                    return null;
                }
            }
        }, null);
    }
	/**
	 * Downloads images and parses the HTML on a new thread, then hands the Spanned to the handler
	 * under the given what code, so the network reads never block the UI thread.
	 */
	public void htmlWebPic(final String value, final int what) {
		new Thread(new Runnable() {
			// Obtained when the Runnable is built, on the calling thread, and sent exactly once at
			// the end of run.
			Message msg = handler.obtainMessage();

			@Override
			public void run() {
				Html.ImageGetter imgGetter = new Html.ImageGetter() {

					@Override
					public Drawable getDrawable(String url) {
						Drawable d = null;
						try {
							URL aryURI = new URL(url);
							try (InputStream in = aryURI.openStream()) {
								d = Drawable.createFromStream(in,
										null);
							}

							d.setBounds(0, 0, d.getIntrinsicWidth(),
									d.getIntrinsicHeight());
							// If the adapter throws, for example on a zero width, d keeps the
							// decoded drawable at its intrinsic bounds.
							d = getDrawableAdapter(context, d, d
									.getIntrinsicWidth(), d.getIntrinsicHeight());
						} catch (Exception e) {
							e.printStackTrace();
						}
						return d;
					}
				};
				Spanned html = Html.fromHtml(value, imgGetter, null);
				    
			
				msg.what = what;
				msg.obj = html;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Scales to the full screen width and keeps the aspect ratio with integer math. For example, a
	 * 1080-pixel screen and a 400x300 image give 1080*300/400 = 810 pixels of height. A zero
	 * albumWidth throws ArithmeticException.
	 */
	public Drawable getDrawableAdapter(Context context, Drawable drawable,
			int albumWidth, int albumHeight) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		// scale to screen width, keeping the aspect ratio
		int imgwidth = width;
		int imgheight = imgwidth * albumHeight / albumWidth;
		drawable.setBounds(0, 0, imgwidth, imgheight);
		return drawable;
	}
	/**
	 * Only fatherId is reset, which makes the next comment top-level.
	 */
	private void resetSendButton() {
		fatherId = 0;
	}

	/**
	 * Uses the same header offset as onItemClick. Returning true consumes the long press so the
	 * item click does not fire as well.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (commentList != null && !commentList.isEmpty()) {
			int postion = position - ylistview.getHeaderViewsCount();
			if (postion >= 0 && postion < commentList.size()) {
				showPop(postion, commentList.get(postion));
			}
		}
		return true;
	}
	/**
	 * Own comments get a different option set (4) than other users' comments (3). The popup
	 * carries the list index that a later CommentOperateEvent sends back to onEventMessage.
	 */
	private void showPop(int position, CommentInfo comment) {
		OperatorPopwindown operatorPopwindown=new OperatorPopwindown(context);
		operatorPopwindown.setPostion(position);
		if (comment.getUserId()==userId) {
			operatorPopwindown.setListitem(4);
		} else {
			operatorPopwindown.setListitem(3);
		}
		operatorPopwindown.setType("32");
		operatorPopwindown.setId(comment.getCommentid()+"");
		operatorPopwindown.setConInfo(comment.getCommentContent());
		operatorPopwindown.setDefendantId(comment.getUserId()+"");
		operatorPopwindown.setDefendantName(comment.getNickName());
		operatorPopwindown.setPopupWindow();
	}
/**
	 * 接受eventBus传过来的消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMessage(CommentOperateEvent eventInfo){
		
		if (eventInfo != null) {
			int type = eventInfo.getType();
			int postion = eventInfo.getPostion();
			CommentInfo bean = commentList.get(postion);
			switch (type) {
			case 1://删除
				// A comment with ID 0 is removed only locally, with a refresh of the view and
				// count. Any other ID needs a network delete, whose result arrives as message 13.
				if (bean.getCommentid() == 0) {
					commentList.remove(bean);
					commentAdapter.notifyDataSetChanged();
					handler.sendEmptyMessage(4);
					handler.sendEmptyMessage(13);
				}else {
					if(NetworkDetector.note_Intent(context)!=0){
						deleteComment2Http(bean, userId, token, SymptomTypeID+"", DATA_TYPE);
					}else{
						Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
					}
				}
				
				break;
			case 2://回复
				// Same reply setup as tapping another user's comment, but here it applies to your
				// own comments too.
				fatherId = bean.getCommentid();
				editHintStr = "回复给"+bean.getNickName()+":";
				this.position = postion;
				toastDialogFragment();
				break;
			case 3://复制
				// Copies the comment's plain content to the system clipboard.
				cm.setText(bean.getCommentContent());
				Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	 
	 }

	
}
