/*
 * Shows live-session rows with a sign-up button and runs the sign-up flow through one shared
 * SignUp helper that reports back through the SignUpListener methods below. A tap stores the
 * tapped item in basicLvOnline, blocks further clicks and calls join() on a background thread. The
 * callbacks then re-enable clicks, show the helper's dialogs or start the next background step:
 * pay leads to marking(), success with status 0 leads to signUp(), and join with status 0 marks
 * the item as signed up. Each change to the click flag is also passed to the host's
 * ItemClickListener, so that listener must be set before the first tap.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.live.SignUpListener;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.LiveBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SignUp;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for the live list that also receives the SignUp callbacks. Those callbacks act on
 * basicLvOnline, so they work on whichever item was tapped most recently.
 */
public class LiveZBAdapter extends BaseAdapter implements SignUpListener {

    private Context context;
    private SharedPreferenceUtil spu;
    private LayoutInflater inflater;
	private List<BasicLvOnline> list = new ArrayList<BasicLvOnline>();
	/**
	 * Used by the callbacks. A tap sets it to the tapped row before the background join starts.
	 */
	private BasicLvOnline basicLvOnline;
	/**
	 * One helper for all rows, created in the constructor with this adapter as its listener.
	 */
	private SignUp signUp;
	private User user;
	// 防止重复点击
	private boolean click = true;
	private ItemClickListener itemClickListener;
	
	/**
	 * The context must be an Activity, because the callbacks cast it to Activity to use
	 * runOnUiThread.
	 */
	public LiveZBAdapter(Context cx, SharedPreferenceUtil spu, User user, List<BasicLvOnline> list, UserBusiness userBusiness, LiveBusiness liveBusiness) {
		this.context = cx;
		this.spu = spu;
		this.user = user;
        inflater = LayoutInflater.from(cx);
        this.list = list;
        signUp = new SignUp(cx, this.user, userBusiness, liveBusiness);
        signUp.setSignUpListener(this);
	}

	/**
	 * Only swaps the reference, so the caller must call notifyDataSetChanged to redraw.
	 */
	public void setList(List<BasicLvOnline> list) {
		this.list = list;
	}

	/**
	 * Only the first listener is kept; later calls are ignored.
	 */
	public void setItemClickListener(ItemClickListener itemClickListener) {
		if(this.itemClickListener == null){
			this.itemClickListener = itemClickListener;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.live_zb_item, null);
			holder.portrait = (ImageView) convertView.findViewById(R.id.live_zb_item_portrait);// 图片
			holder.title = (TextView) convertView.findViewById(R.id.live_zb_item_title);// 标题
			holder.date = (TextView) convertView.findViewById(R.id.live_zb_item_date);// 日期
			holder.teacher = (LinearLayout) convertView.findViewById(R.id.live_zb_item_teacher);// 讲师简介
			holder.name = (TextView) convertView.findViewById(R.id.live_zb_item_name);// 讲师名称
			holder.jobTitle = (TextView) convertView.findViewById(R.id.live_zb_item_jobTitle);// 职称等级
			holder.address = (TextView) convertView.findViewById(R.id.live_zb_item_address);// 医院地点
			holder.signUp = (TextView) convertView.findViewById(R.id.live_zb_item_signUp);// 报名按钮
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BasicLvOnline basicLvOnline = list.get(position);

		// A recycled row can still show views from its previous item, so these are hidden or
		// cleared first and shown again only when this item has data.
		holder.portrait.setVisibility(View.GONE);
		holder.title.setVisibility(View.GONE);
		holder.date.setVisibility(View.GONE);
		holder.address.setVisibility(View.GONE);
		holder.teacher.setVisibility(View.GONE);
		holder.name.setText("");
		holder.jobTitle.setText("");
		String smeta = basicLvOnline.getSmeta();
		if(smeta != null && smeta.length() > 4){
			if(!smeta.contains("http")){
				smeta = "http://" + smeta;
			}
			holder.portrait.setVisibility(View.VISIBLE);
            GlideUtils.display(context, holder.portrait, smeta);
		}
		
		String title = basicLvOnline.getTitle();
		if(title != null && title.length() > 0){
			holder.title.setVisibility(View.VISIBLE);
			holder.title.getPaint().setFakeBoldText(true);
			// The two named status strings each get their own prefix; any other status, including
			// null, gets the third prefix.
			if("已开播".equals(basicLvOnline.getStatus())){
				holder.title.setText("【直播】" + title);
			}else if("未开播".equals(basicLvOnline.getStatus())){
				holder.title.setText("【预告】" + title);
			}else{
				holder.title.setText("【结束】" + title);
			}
		}
		String date = basicLvOnline.getBegin_time();
		String date2 = basicLvOnline.getEnd_time();
		// The range is shown only when both times are non-null and long enough. With
		// "yyyy-MM-dd HH:mm:ss" values, the 19-character begin time keeps its first
		// 16 characters and the end time gives characters 11 to 15, for example "… 14:00~16:30".
		if(date != null && date2 != null && date.length() >= 3 && date2.length() >= 8){
			date = date.substring(0, date.length() - 3) + "~" + date2.substring(date2.length() - 8, date2.length() - 3);
		}else{
			date = null;
		}
		if(date != null && date.length() > 0){
			holder.date.setVisibility(View.VISIBLE);
			holder.date.setText(date);
		}
		String address = basicLvOnline.getWork_unit();
		if(address != null && address.length() > 0){
			holder.address.setVisibility(View.VISIBLE);
			holder.address.setText(address);
		}
		String name = basicLvOnline.getTruename();
		if(name != null && name.length() > 0){
			holder.name.getPaint().setFakeBoldText(true);
			holder.name.setText(name);
		}
		String jobTitle = basicLvOnline.getProfessional_title();
		if(jobTitle != null && jobTitle.length() > 0){
			holder.jobTitle.setText(jobTitle);
		}
		// Name and job title are set when they have at least one character, but the block is shown
		// only when one of them has at least two, so a 1-character name with an empty job title
		// stays hidden.
		if((name != null && name.length() > 1) || (jobTitle != null && jobTitle.length() > 1)){
			holder.teacher.setVisibility(View.VISIBLE);
		}
		final int index = position;
		final TextView signUp = holder.signUp;
		int signUpState = basicLvOnline.getSignupState();
		// A recycled row may still carry the previous item's listener, so it is cleared before the
		// state branches.
		signUp.setOnClickListener(null);
		// An ended session takes precedence over signUpState, and only the open-for-sign-up branch
		// gets a click listener.
		if("结束".equals(basicLvOnline.getStatus())){
			signUp.setText("已结束");
			signUp.setBackgroundResource(R.drawable.sign_up_2);
		}else if (signUpState == 1) {
			signUp.setText("已报名");
			signUp.setBackgroundResource(R.drawable.sign_up_1);
		} else {
			signUp.setText("报名");
			signUp.setBackgroundResource(R.drawable.sign_up_0);
			signUp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sign-up goes ahead only when the "isTourist" preference is 1; any other
					// value sends the user to registration with intentTo 0.
					if (spu.loadIntPrefer("isTourist") == 1) {
						// Clicks stay blocked until a SignUp callback or a failed join calls
						// setClickable(true).
						if (click) {
							// The field is set on the UI thread before the thread starts, because
							// the callbacks later read it. The Runnable itself passes the local
							// item captured when the row was bound.
							LiveZBAdapter.this.basicLvOnline = list.get(index);
							setClickable(false);
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										LiveZBAdapter.this.signUp.setBasicLvOnline(basicLvOnline);
										LiveZBAdapter.this.signUp.join();
									} catch (Exception e) {
										// Only a thrown exception re-enables clicks here; on a
										// normal return, clicks stay blocked until one of the
										// SignUp callbacks arrives.
										e.printStackTrace();
										((Activity) context).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												setClickable(true);
											}
										});
									}
								}
							}).start();
						}
					} else {
						Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(context, RegisterDialogActivity.class);
						intent.putExtra("intentTo", 0);
						context.startActivity(intent);
					}
				}
			});
		}

		return convertView;
	}
	
	private final class ViewHolder {
		private ImageView portrait;
		private TextView title;
		private TextView date;
        private LinearLayout teacher;
        private TextView name;
        private TextView jobTitle;
		private TextView address;
		private TextView signUp;
	}

	/**
	 * Called from the helper, possibly off the main thread, so the UI work is posted to the
	 * Activity.
	 */
	@Override
	public void attestation() {
		((Activity) context).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				setClickable(true);
				signUp.dialog0();
			}
		});
	}

	@Override
	public void toAttestation() {
		// Unlike the other callbacks, this one does not post to the UI thread, so it runs on the
		// caller's thread.
		setClickable(true);
		context.startActivity(new Intent(context, AttestationActivity.class));
	}

	@Override
	public void getIntergal(final int intergal) {
		((Activity) context).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				setClickable(true);
				signUp.dialog1(intergal);
			}
		});
	}

	@Override
	public void pay(int intergal) {
		// Compares the user's points with the item's score parsed as an int. For example, 50
		// against "30" starts marking() in the background with clicks still blocked, while 20
		// against "30" re-enables clicks and shows dialog2. A non-numeric score throws
		// NumberFormatException.
		if (intergal >= Integer.parseInt(basicLvOnline.getIs_score())) {
			setClickable(false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						signUp.marking();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			setClickable(true);
			signUp.dialog2();
		}
	}

	@Override
	public void share() {
		setClickable(true);
		String stubTitle = " 医库直播分享\n";
		// The link is built from the item's tid with videoid fixed at 0; title and image come from
		// the same most recently tapped item.
		String address = "http://share.example/livevideoshare?livevideoid="
				+ basicLvOnline.getTid() + "&videoid=0";
		String content = basicLvOnline.getTitle();
		String imageUrl = basicLvOnline.getSmeta();
		signUp.share(stubTitle, content, address, imageUrl);
	}

	@Override
    public void success(final int status) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status 0 chains straight into signUp() in the background and leaves clicks
                // blocked for the next callback; any other status ends the flow.
                if (status == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                signUp.signUp();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
					setClickable(true);
                }
            }
        });
    }

	@Override
    public void join(final int status) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clicks are re-enabled for every status. On 0 the item is marked signed up and
                // the list is redrawn, so its row shows the signed-up state and loses its
                // listener; dialog3 appears only if the user has a phone number.
                setClickable(true);
                if (status == 0) {
                	basicLvOnline.setSignupState(1);
                	notifyDataSetChanged();
                    if (user.getUserphone() != null && user.getUserphone().length() > 0) {
                        signUp.dialog3();
                    }
                }
            }
        });
    }

    /**
     * Keeps the local flag and the host's listener in step; the listener must already be set.
     */
    private void setClickable(boolean click) {
		this.click = click;
		itemClickListener.itemClickable(click);
	}

	/**
     * 其他信息点击回调接口
     */
    public interface ItemClickListener {
        /**
         * Tells the host whether rows may be clicked while a sign-up step is running.
         */
        void itemClickable(boolean Clickable);
    }

}
