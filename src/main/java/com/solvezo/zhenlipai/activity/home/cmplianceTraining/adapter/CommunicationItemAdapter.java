/*
 * Binds a list of forum essays into list rows: a short pinned row that shows only a title or text,
 * or a full row with author, time, reward, text, up to three images, one audio clip, location,
 * device, counts and the first two comments. getView reuses inflated rows through a ViewHolder
 * kept in the row's tag, and gives each clickable view a new OnClick that holds that row's holder
 * and essay. A like or cancel tap runs a network call on a background thread. Its result comes
 * back to the main thread through the listener's Handler, which updates the essay and, if the row
 * still shows it, the row's views. The adapter-wide action flag is shared by every row, so only
 * one like or cancel request can be in flight across the whole list.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DateUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommunicationDetialActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ForumAudioPlayClickListener;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommunicationItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * forumBusiness, userId and userToken are only passed to the like and cancel network calls.
	 * userId is also compared with an essay's author so that tapping your own portrait does
	 * nothing.
	 */
	private ForumBusiness forumBusiness;
	private int userId;
	private String userToken;
	private LayoutInflater mInflater;
	/**
	 * Starts as an empty list so that getCount works when the constructor is given null.
	 */
	private ArrayList<Essay> essays = new ArrayList<Essay>();
	private SharedPreferenceUtil preferences;
	// 点赞请求进行中时为false，防止重复提交
	private boolean action = true;
	
	/**
	 * Overwritten for every row that has attachments, so it holds meaningful data only during one
	 * getView call.
	 */
	private List<String> accessoryPaths; // 附件列表
	/**
	 * Points to the grid adapter of the row bound most recently with images. Each such row gets
	 * its own new instance.
	 */
	public CommunicationItemGridAdapter adapter;// 图片自定义适配器
	
	public CommunicationItemAdapter(Context context, ForumBusiness forumBusiness, int userId, String userToken, ArrayList<Essay> essays) {
		this.context = context;
		this.forumBusiness = forumBusiness;
		this.userId = userId;
		this.userToken = userToken;
		if(essays != null){
			this.essays = essays;
		}
		preferences = SharedPreferenceUtil.getInstance(context);
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Keeps the given list by reference without copying it. The caller must call
	 * notifyDataSetChanged afterwards for the list view to redraw.
	 */
	public void setList(ArrayList<Essay> list){
		essays = list;
	}
	
	public int getCount() {
		return essays.size();
	}

	public Object getItem(int position) {
		return essays.get(position);
	}

	/**
	 * The id is just the position, so ids do not stay with an essay when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * [获取View]
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated with a null parent, and all its views are looked up once. A
		// recycled row gets its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_guipei_communi_section, null);
			holder.portrait = (CircleHeadView) convertView.findViewById(R.id.essay_portrait);
			holder.nickName = (TextView) convertView.findViewById(R.id.essay_nickname);
			holder.time = (TextView) convertView.findViewById(R.id.essay_date);
			holder.reward = (LinearLayout) convertView.findViewById(R.id.essay_reward);
			holder.reward_img0 = (ImageView) convertView.findViewById(R.id.essay_reward_img0);
			holder.reward_img1 = (ImageView) convertView.findViewById(R.id.essay_reward_img1);
			holder.reward_text = (TextView) convertView.findViewById(R.id.essay_reward_text);
			holder.headline = (TextView) convertView.findViewById(R.id.essay_headline);
			holder.audio = (RelativeLayout) convertView.findViewById(R.id.essay_audio);
			holder.audioIcon = (ImageView) convertView.findViewById(R.id.essay_audio_image);
			holder.duration = (TextView) convertView.findViewById(R.id.essay_audio_text);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.essay_audio_progress);
			holder.message = (TextView) convertView.findViewById(R.id.essay_message);
			holder.images = (GridView) convertView.findViewById(R.id.essay_images);
			holder.location = (LinearLayout) convertView.findViewById(R.id.essay_location_layout);
			holder.location_text = (TextView) convertView.findViewById(R.id.essay_location_text);
			holder.device = (TextView) convertView.findViewById(R.id.essay_device);
			holder.good = (RelativeLayout) convertView.findViewById(R.id.essay_good);
			holder.goodImage = (ImageView) convertView.findViewById(R.id.essay_good_image);
			holder.goodNum = (TextView) convertView.findViewById(R.id.essay_good_text);
			holder.readedNum = (TextView) convertView.findViewById(R.id.essay_readed_text);
			holder.comment = (RelativeLayout) convertView.findViewById(R.id.essay_comment);
			holder.commentNum = (TextView) convertView.findViewById(R.id.essay_comment_text);
			holder.comment_new = (LinearLayout) convertView.findViewById(R.id.essay_comment_new);
			holder.comment_A = (LinearLayout) convertView.findViewById(R.id.essay_comment_A);
			holder.comment_nickname_A = (TextView) convertView.findViewById(R.id.essay_comment_nickname_A);
			holder.comment_message_A = (TextView) convertView.findViewById(R.id.essay_comment_message_A);
			holder.comment_B = (LinearLayout) convertView.findViewById(R.id.essay_comment_B);
			holder.comment_nickname_B = (TextView) convertView.findViewById(R.id.essay_comment_nickname_B);
			holder.comment_message_B = (TextView) convertView.findViewById(R.id.essay_comment_message_B);
			holder.readedNum = (TextView)convertView.findViewById(R.id.essay_readed_text);
			holder.resouce = (TextView)convertView.findViewById(R.id.essay_source);
			holder.normalLay = (LinearLayout)convertView.findViewById(R.id.normalLay);
			holder.topLay = (RelativeLayout)convertView.findViewById(R.id.topLay);
			holder.topTv = (TextView)convertView.findViewById(R.id.topTv);
			holder.shang = (RelativeLayout) convertView.findViewById(R.id.essay_shang);
			holder.shangImage = (ImageView) convertView.findViewById(R.id.essay_shang_image);
			holder.shangNum = (TextView) convertView.findViewById(R.id.essay_shang_text);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Auto-linking is set on every bind so that it applies to the text set below on both new
		// and recycled rows.
		holder.message.setAutoLinkMask(Linkify.ALL);
		holder.headline.setAutoLinkMask(Linkify.ALL);
		Essay essay = essays.get(position);
		// The pinned layout is used only when both flags are 1. For example, topPost 1 with top 0
		// still gets the normal row.
		if(essay.getTopPost() == 1 && essay.getTop() == 1)
		{
			holder.topLay.setVisibility(View.VISIBLE);
			holder.normalLay.setVisibility(View.GONE);
			String headLine = essay.getHeadLine();
			// The literal text "null" counts as missing, as do null and "". The message is the
			// fallback, then "", so a recycled row never keeps an earlier essay's text.
			if(headLine != null && !"null".equals(headLine)  && !"".equals(headLine))
			{
				holder.topTv.setText(headLine);
			}else
			{
				String m = essay.getMessage();
				if(m != null && !"null".equals(m)  && !"".equals(m))
				{
					holder.topTv.setText(m);
				}
				else
				{
					holder.topTv.setText("");
				}
			}
		}else
		{
			holder.topLay.setVisibility(View.GONE);
			holder.normalLay.setVisibility(View.VISIBLE);
			GlideUtils.display(context, holder.portrait, essay.getPortrait(), R.drawable.default_contacts);
			// The literal text "null" is shown as empty.
			if(!"null".equals(essay.getResource()))
				holder.resouce.setText(essay.getResource());
			else
				holder.resouce.setText("");
			holder.readedNum.setText(essay.getReadedNum());
			holder.nickName.setText(essay.getNickName());
			try {
				// The single m and s accept minutes and seconds of one or two digits. On a parse
				// error the stack trace is printed and the time text is left as it was.
				final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
				final String time = DateUtils.getTimestampString(format.parse(essay.getTime()));
				holder.time.setText(time);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			
			// A nonzero value is the reward's points and is shown as, for example, "50分". isFinish
			// 0 picks the pink icons and colour, and any other value picks the grey ones.
			int resword = essay.getIsReward();
			if(resword != 0){
				holder.reward.setVisibility(View.VISIBLE);
				holder.reward_img0.setVisibility(View.VISIBLE);
				holder.reward_text.setText(resword+"分");
				if(essay.getIsFinish() == 0){
					holder.reward_img0.setBackgroundResource(R.drawable.adoption_icon0);
					holder.reward_img1.setBackgroundResource(R.drawable.reward_icon0);
					holder.reward_text.setTextColor(Color.parseColor("#e84973"));
				}else{
					holder.reward_img0.setBackgroundResource(R.drawable.adoption_icon1);
					holder.reward_img1.setBackgroundResource(R.drawable.reward_icon1);
					holder.reward_text.setTextColor(Color.parseColor("#b2b2b2"));
				}
			}else{
				holder.reward.setVisibility(View.GONE);
				holder.reward_img0.setVisibility(View.GONE);
			}
			
			
			String headLine = essay.getHeadLine();
			if(headLine != null && !"null".equals(headLine)  && !"".equals(headLine)){
				holder.headline.setVisibility(View.VISIBLE);
				holder.headline.setText(headLine);
			}else{
				holder.headline.setVisibility(View.GONE);
			}
			
			final String m = essay.getMessage();
			if(m != null && !"null".equals(m)  && !"".equals(m)){
				holder.message.setText(m);
				holder.message.setVisibility(View.VISIBLE);
			}else{
				holder.message.setVisibility(View.GONE);
			}
			
			String path = null;
			
			// The attachment string is a comma-separated list of paths. It is split into image
			// paths and at most one audio path.
			if(essay.getChartlet() != null && !"".equals(essay.getChartlet())){
				accessoryPaths = convertStrToArray(essays.get(position).getChartlet()); 
				
				List<String> list = new ArrayList<String>();
				List<String> list_pic = new ArrayList<String>();
				
				for(int i=0;i<accessoryPaths.size();i++){
					String path_ = accessoryPaths.get(i);
					// Takes the last ten characters (or fewer), splits them on dots and uses the
					// last piece as the suffix. For example, "x/y/pic.png" gives "png". A tail
					// with no dot becomes its own suffix and is treated as audio. Only lowercase
					// jpg, png and jpeg count as images, and every other path overwrites path, so
					// the last non-image one wins.
					String path_audio = path_.substring(Math.max(0, path_.length()-10), path_.length());
					String[] ss=path_audio.split("\\.");
					String suffix = ss[ss.length-1].toString();
					if("jpg".equals(suffix) || "png".equals(suffix) || "jpeg".equals(suffix)){
						list.add(path_);
					}else{
						path = path_;
					}
				}
				
				// At most the first three images are shown. For example, five images show only the
				// first three.
				if(list.size()>0){
					if(list.size()>3){
						for(int i=0;i<3 ;i++){
							list_pic.add(list.get(i));
						}
					}else{
						for(int i=0;i<list.size() ;i++){
							list_pic.add(list.get(i));
						}
					}
					
					adapter = new CommunicationItemGridAdapter(context,list_pic);
					adapter.setBeans(list_pic);
					holder.images.setAdapter(adapter);
					holder.images.setVisibility(View.VISIBLE);
				}else{
					holder.images.setVisibility(View.GONE);
				}
				
				// Durations of 29 or less are shown as they are, and anything above 29 shows as
				// 30. For example, 45 shows 30".
				if(path != null){
					int len = essay.getAudioDuration();
					if(len <= 10){
						holder.duration.setText(String.valueOf(len)+"\"");
					}else if(len > 29){
						holder.duration.setText("30"+"\"");
					}else{
						holder.duration.setText(String.valueOf(len)+"\"");
					}
					
					// Final copies let the click listener use this row's icon, progress bar and
					// audio path even after the row is rebound.
					final String dir = FileSDcard.getDiskCacheDir(context, "forum","audio").getAbsolutePath();
					final ImageView audioIcon = holder.audioIcon;
					final ProgressBar progress = holder.progressBar;
					final String path_audio = path;
					
					holder.audio.setVisibility(View.VISIBLE);
					holder.duration.setVisibility(View.VISIBLE);
					// The listener is replaced on every bind, so a recycled row plays the current
					// essay's clip.
					holder.audio.setOnClickListener(new View.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(View v) {
							VdsAgent.onClick(this, v);
							new ForumAudioPlayClickListener(dir, audioIcon,progress).play(path_audio);
						}
					});
				}else{
					holder.audio.setVisibility(View.GONE);
					holder.duration.setVisibility(View.GONE);
				}
				
			}else{
				// With no attachments, the audio, duration and image views are all hidden.
				holder.audio.setVisibility(View.GONE);
				holder.duration.setVisibility(View.GONE);
				holder.images.setVisibility(View.GONE);
			}
			
			String location_ = essay.getLocation();
			// The same null, empty and "null" check as for the headline.
			if(location_ != null && !"".equals(location_) && !"null".equals(location_)){
				holder.location_text.setText(location_);
				holder.location.setVisibility(View.VISIBLE);
			}else{
				holder.location.setVisibility(View.GONE);
			}
			
			String device_ = essay.getDevice();
			if(device_ != null && !"".equals(device_) && !"null".equals(device_)){
				// The device name is shown after the prefix "来自".
				holder.device.setText("来自"+device_);
				holder.device.setVisibility(View.VISIBLE);
			}else{
				holder.device.setVisibility(View.GONE);
			}
			
			// The same codes as in the click handler: -1 shows the plain icon and 0 shows the
			// liked icon. Other values show the plain icon.
			switch(essays.get(position).getOperation()){
			case -1:
			default:
				holder.goodImage.setBackgroundResource(R.drawable.bg_zlp_lt_zan);
				break;
			case 0:
				holder.goodImage.setBackgroundResource(R.drawable.bg_zlp_lt_zan_ok);
				break;
			}
			
			holder.goodNum.setText(String.valueOf(essay.getGood()));
			holder.readedNum.setText(String.valueOf(essay.getReadedNum()));
			holder.commentNum.setText(String.valueOf(essay.getCommentNum()));
			
			// A reward count above zero shows the number. Otherwise the single character "赏" is
			// shown.
			if(essay.getAllDashangNum()>0){
				holder.shangNum.setText(String.valueOf(essay.getAllDashangNum()));
			}else{
				holder.shangNum.setText("赏");
			}
			
			// Only a value of 1 picks the selected reward icon.
			if(essay.getYiShang() == 1){
				holder.shangImage.setBackgroundResource(R.drawable.bg_zlp_lt_shang_s);
			}else{
				holder.shangImage.setBackgroundResource(R.drawable.bg_zlp_lt_shang);
			}
			
			ArrayList<Comment> comments = essay.getComments();
			if(comments != null && comments.size() > 0){
				holder.comment_new.setVisibility(View.VISIBLE);
				// Two or more comments fill slots A and B with the first two. A single comment
				// shows only in A.
				if(comments.size() >= 2){
					holder.comment_A.setVisibility(View.VISIBLE);
					filtration(holder.comment_nickname_A,holder.comment_message_A,comments.get(0));
					
					holder.comment_B.setVisibility(View.VISIBLE);
					filtration(holder.comment_nickname_B,holder.comment_message_B,comments.get(1));
					
				}else{
					holder.comment_A.setVisibility(View.VISIBLE);
					filtration(holder.comment_nickname_A,holder.comment_message_A,comments.get(0));
					holder.comment_B.setVisibility(View.GONE);
				}
			}else{
				holder.comment_new.setVisibility(View.GONE);
			}
			
			//事件监听
			holder.portrait.setOnClickListener(new OnClick(holder, position));
			holder.good.setTag(essay);
			holder.good.setOnClickListener(new OnClick(holder, position));
			holder.comment.setOnClickListener(new OnClick(holder, position));
			holder.shang.setOnClickListener(new OnClick(holder, position));
		}
		
		return convertView;
	}
	
	/**
	 * One instance per clicked view per bind. The essay is taken once in the constructor, so later
	 * changes to the list do not affect it.
	 */
	private class OnClick implements View.OnClickListener {
		private ViewHolder holder;
		private int position;
		private Essay essay;
		// 点赞/取消点赞成功后刷新本地显示
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler(){
			// Message 0 means a like succeeded: operation becomes 0 and the count goes up by one.
			// Message 2 means a cancel succeeded: operation becomes -1 and the count goes down by
			// one. The row's views change only while they still show this essay. Message 4 means
			// the request failed.
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				switch(msg.what){
				case 0:
					essay.setOperation(0);
					essay.setGood(essay.getGood() + 1);
					// This is a reference comparison with the tag. If the row has since been
					// rebound to another essay, only the model changes, and the next getView shows
					// the new count from it.
					if(holder.good.getTag() == essay){
						holder.goodNum.setText(String.valueOf(essay.getGood()));
						holder.goodImage.setBackgroundResource(R.drawable.bg_zlp_lt_zan_ok);
					}
					// Clearing the shared flag on the main thread lets the next like or cancel
					// request start from any row.
					action = true;
					break;
				case 2:
					essay.setOperation(-1);
					essay.setGood(essay.getGood() - 1);
					if(holder.good.getTag() == essay){
						holder.goodNum.setText(String.valueOf(essay.getGood()));
						holder.goodImage.setBackgroundResource(R.drawable.bg_zlp_lt_zan);
					}
					action = true;
					break;
				case 4:
					action = true;
					break;
				default:
					break;
				}
			}
		};
		
		/**
		 * essays.get(position) is read now, so the position must be valid for the current list.
		 */
		public OnClick(ViewHolder holder, int position){
			this.holder = holder;
			this.position = position; 
			this.essay = essays.get(position);
		}

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch(v.getId()){
			// Tapping your own portrait does nothing. Any other author opens the contact screen
			// with a Contact built from the essay's id, nickname and portrait, and with fromGroup
			// set to true.
			case R.id.essay_portrait:
				int userId_ = essay.getUserId();
				if(userId != userId_){
					Contact contact = new Contact();
					contact.setImUserId(String.valueOf(userId_));
					contact.setImNickName(essay.getNickName());
					contact.setImUserImage(essay.getPortrait());
					Intent i = new Intent(context, ContactsDetialActivity.class);
					i.putExtra("contact", contact);
					i.putExtra("fromGroup", true);
					context.startActivity(i);
				}
				break;
				
			case R.id.essay_shang:
				// When the stored isTourist preference equals 2, the register dialog opens instead
				// of the detail screen.
				if(preferences.loadIntPrefer("isTourist") == 2){
					Intent intent = new Intent(context, RegisterDialogActivity.class);
        			context.startActivity(intent);
				}else{
					// The cast needs the adapter to have been built with an Activity context, or
					// it throws ClassCastException. The detail screen is started for a result with
					// request code 0.
					Activity activity = (Activity)context;
					Intent intent = new Intent(context, CommunicationDetialActivity.class);
					intent.putExtra("essay", essay);
					activity.startActivityForResult(intent, 0);
				}
				
				break;
				
			case R.id.essay_comment:
				
				if(preferences.loadIntPrefer("isTourist") == 2){
					Intent intent = new Intent(context, RegisterDialogActivity.class);
        			context.startActivity(intent);
				}else{
					Activity activity = (Activity)context;
					Intent intent = new Intent(context, CommunicationDetialActivity.class);
					intent.putExtra("essay", essay);
					activity.startActivityForResult(intent, 0);
				}
				
				break;
			case R.id.essay_good:
				// An operation of -1 sends a like and 0 sends a cancel. Any other value makes the
				// tap do nothing.
				switch(essay.getOperation()){
				case -1:
					operation(0);
					break;
				case 0:
					operation_cancel(0);
					break;
				}
				 
				break;
			default:
				break;
			}
		}
		
		/**
		 * The checks run in order: the isTourist preference, then the network, then the shared
		 * flag. If a request is already in flight, the tap is dropped without any message. A
		 * return of 0 from NetworkDetector.note_Intent shows the network toast.
		 */
		private void operation(final int type)
		{
			if(preferences.loadIntPrefer("isTourist") == 2){
				Intent intent = new Intent(context, RegisterDialogActivity.class);
    			context.startActivity(intent);
			}else{
				int netWork = NetworkDetector.note_Intent(context);
				if (netWork != 0) {
					if(action){
						// The flag is cleared on the main thread before the thread starts, so a
						// second tap before the result arrives is ignored.
						action = false;
						new Thread(new Runnable(){
							public void run()
							{
								try {
									// A status of 0 is taken as success. An exception is handled
									// like a non-zero status, by sending 4.
									int status = forumBusiness.operaction2Http(userId, userToken, essay.getEssayId(), type);
									if(status == 0){
										// type is reused as the message code, so type 0 lands in
										// the handler's case 0. Any other status sends 4.
										handler.sendEmptyMessage(type);
									}else{
										handler.sendEmptyMessage(4);
									}
								} catch (Exception e) {
									handler.sendEmptyMessage(4);
									e.printStackTrace();
								}
							}
						}).start();
					}
				}else{
					Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
					VdsAgent.showToast(toast);
				}
			}
		}
		
		/**
		 * Same gating as operation. onClick only passes type 0, which maps a status of 0 to
		 * message 2. A status of 0 with type 1 sends 3, and anything else sends 4.
		 */
		private void operation_cancel(final int type)
		{
			if(preferences.loadIntPrefer("isTourist") == 2){
				Intent intent = new Intent(context, RegisterDialogActivity.class);
    			context.startActivity(intent);
			}else{
				int netWork = NetworkDetector.note_Intent(context);
				if (netWork != 0) {
					if(action){
						action = false;
						new Thread(new Runnable(){
							public void run(){
								try {
									int status = forumBusiness.operaction_cancel(userId, userToken, essay.getEssayId(), type);
									if(status == 0 && type == 0){
										handler.sendEmptyMessage(2);
									}else if(status == 0 && type == 1){
										handler.sendEmptyMessage(3);
									}else{
										handler.sendEmptyMessage(4);
									}
								} catch (Exception e) {
									handler.sendEmptyMessage(4);
									e.printStackTrace();
								}
							}
						}).start();
					}
				}else{
					Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
					VdsAgent.showToast(toast);
				}
			}
		}
	}
	
	/**
	 * Fills one comment slot. A message that starts with the three characters "回复给" is shown as it
	 * is. Any other message, including one shorter than three characters, gets " : " in front, so
	 * "ok" becomes " : ok". The length check keeps substring from throwing on short text.
	 */
	private void filtration(TextView nickname, TextView message, Comment comment){
		nickname.setText(comment.getNickName());
		String message_ = comment.getMessage();
		if(message_.length() >= 3){
			if("回复给".equals(message_.substring(0,3))){
				message.setText(message_);
			}else{
				message.setText(" : "+message_);
			}
		}else{
			message.setText(" : "+message_);
		}
	}
	
	//将字符串转成List
	private List<String> convertStrToArray(String str){   
	    // String.split drops trailing empty pieces, so "a.jpg,b.amr" gives two paths and "a.jpg,,"
	    // gives one. A leading comma still produces an empty first path.
	    List<String> paths = new ArrayList<String>();//ArrayList  
	    String[] urls = str.split(",");//按逗号分割成数组
	    for(int i=0;i<urls.length;i++){
	    	paths.add(urls[i]);//转成List  
	    }
	    return paths;       
	}  
	
	/**
	 * One holder per inflated row, stored in the row's tag so that a recycled row skips the
	 * findViewById lookups.
	 */
	private final class ViewHolder {
		public CircleHeadView portrait;// 头像
		public TextView nickName;// 昵称
		public TextView time;// 时间
		public LinearLayout reward;// 悬赏
		public ImageView reward_img0;// 悬赏
		public ImageView reward_img1;// 悬赏
		public TextView reward_text;// 悬赏分值
		public TextView headline;// 标题
		public RelativeLayout audio;// 语音
		public ImageView audioIcon;// 语音icon
		public TextView duration;// 语音时间
		public ProgressBar progressBar;// 语音进度
		public TextView message;// 内容
		public GridView images;// 图片
		private LinearLayout location;// 位置板块
		private TextView location_text;// 位置文本
		private TextView device;// 机型
		public RelativeLayout good;//点赞布局
		public ImageView goodImage;// 点赞图片
		public TextView goodNum;// 点赞次数
		public TextView readedNum;// 阅读量
		public RelativeLayout comment;// 评论
		public TextView commentNum;// 评论次数
		public LinearLayout comment_new;// 评论板块
		public LinearLayout comment_A;// 评论A
		public TextView comment_nickname_A;// 评论A昵称
		public TextView comment_message_A;// 评论A内容
		public LinearLayout comment_B;// 评论B
		public TextView comment_nickname_B;// 评论B昵称
		public TextView comment_message_B;// 评论B内容
		TextView resouce;//文章来源
		
		LinearLayout normalLay;//普通文章布局
		RelativeLayout topLay;
		TextView topTv;
		public RelativeLayout shang;//赏布局
		public ImageView shangImage;// 赏图片
		public TextView shangNum;// 赏数量
	}
}
