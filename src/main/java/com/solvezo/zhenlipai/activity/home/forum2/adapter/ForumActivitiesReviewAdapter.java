/*
 * Binds a list of forum essays into a two-column list, where each row shows the essays at indexes
 * 2n and 2n+1 and hides the right column when the count is odd. Tapping a cell's body or its
 * comment count opens the essay detail screen for a result, unless the stored isTourist value is
 * 2, which routes to the tourist login instead. Tapping the like area sends a like or unlike
 * request on a background thread. An OnClick listener posts the outcome through its handler, whose
 * callback updates the Essay and, if the row still shows it, its views. The adapter-wide action
 * flag lets only one such request run at a time.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.ForumEssayDetialActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ForumActivitiesReviewAdapter extends BaseAdapter {
	private int userId;
	private String userToken;
	/**
	 * Shared by every row's listener: set to false when a like or unlike request starts and back
	 * to true when processHandlerMessage gets message 0, 2 or 4, so taps while a request runs are
	 * ignored.
	 */
	private boolean action = true;

	private List<String> accessoryPaths;
	private List<String> accessoryPaths1;

	private Context mContext;
	private ForumBusiness forumBusiness;
	private SharedPreferenceUtil preferences;
	private List<Essay> mlist = new ArrayList<>();
	private LayoutInflater mInflater;

	public ForumActivitiesReviewAdapter(int userid, String token, Context context, List<Essay> list) {
		this.mInflater = LayoutInflater.from(context);
		this.userId = userid;
		this.userToken = token;
		this.mlist = list;
		this.mContext = context;
		this.forumBusiness = ForumBusinessImpl.getInstance(context);
		this.preferences = SharedPreferenceUtil.getInstance(context);
	}

	// Each row shows two essays.
	@Override
	public int getCount() {
		// Rounds half the essay count up: 5 essays give 5 / 2 + 1 = 3 rows, and 4 essays give 2.
		return (mlist.size() % 2 == 0 ? mlist.size() / 2 : mlist.size() / 2 + 1);
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every row; getView reads mlist directly by index.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates the row and caches its child views in a ViewHolder tag only when there is no
		// recycled row to reuse; a recycled row keeps its views but is fully rebound below.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.forum_activities_review_item, null);
			holder.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
			holder.layout1Enterdetial = (LinearLayout) convertView.findViewById(R.id.layout1_enterdetial);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.commentNum = (TextView) convertView.findViewById(R.id.pinglunnum_tv);
			holder.goodLayout = (RelativeLayout) convertView.findViewById(R.id.good_layout);
			holder.goodImg = (ImageView) convertView.findViewById(R.id.good_iv);
			holder.goodNum = (TextView) convertView.findViewById(R.id.goodnum_tv);
			holder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
			holder.layout2Enterdetial = (LinearLayout) convertView.findViewById(R.id.layout2_enterdetial);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.title1 = (TextView) convertView.findViewById(R.id.title1);
			holder.time1 = (TextView) convertView.findViewById(R.id.time1);
			holder.commentNum1 = (TextView) convertView.findViewById(R.id.pinglunnum_tv1);
			holder.goodLayout1 = (RelativeLayout) convertView.findViewById(R.id.good_layout1);
			holder.goodImg1 = (ImageView) convertView.findViewById(R.id.good_iv1);
			holder.goodNum1 = (TextView) convertView.findViewById(R.id.goodnum_tv1);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// The left cell of row n shows essay 2n, so with 5 essays row 2 shows index 4.
		final Essay forum1 = mlist.get(position * 2);
		GlideUtils.displayForum(mContext, holder.img,forum1.getBigImgUrl(),
				R.drawable.ic_circle_activity_last_default);
		holder.title.setText(Html.fromHtml(forum1.getHeadLine()));
		holder.time.setText(Html.fromHtml(forum1.getTime()));
		// 0 sets the blue icon. -1, or any other value, sets the grey one.
		switch (forum1.getOperation()) {
		case -1:
		default:
			holder.goodImg.setBackgroundResource(R.drawable.ic_circle_zan_grey);
			break;
		case 0:
			holder.goodImg.setBackgroundResource(R.drawable.ic_circle_zan_blue);
			break;
		}
		holder.goodNum.setText(String.valueOf(forum1.getGood()));
		// Tags the like icon with the essay bound now; a recycled row gets a new tag, which
		// processHandlerMessage compares by identity before touching views.
		holder.goodImg.setTag(forum1);
		holder.commentNum.setText(String.valueOf(forum1.getCommentNum()));
		// The like area and the comment count share one OnClick type, which tells them apart by
		// view id; every bind creates new listeners for the current index.
		holder.goodLayout.setOnClickListener(
				new OnClick(holder, position * 2, holder.goodImg, holder.goodNum));
		holder.commentNum.setOnClickListener(
				new OnClick(holder, position * 2, holder.goodImg, holder.goodNum));
		clickPosition(holder.layout1Enterdetial, forum1);
		// Hides the right cell on the last row when the count is odd: with 5 essays, row 5 / 2 = 2
		// has no index 5, so layout2 turns INVISIBLE and keeps its space. The else branch must set
		// VISIBLE again, because a recycled row may come from that hidden last row.
		if (mlist.size() % 2 != 0 && position == mlist.size() / 2) {
			holder.layout2.setVisibility(View.INVISIBLE);
		} else {
			holder.layout2.setVisibility(View.VISIBLE);
			final Essay forum2 = mlist.get(position * 2 + 1);
			GlideUtils.displayForum(mContext, holder.img1,forum2.getBigImgUrl(),
					R.drawable.ic_circle_activity_last_default);
			holder.title1.setText(Html.fromHtml(forum2.getHeadLine()));
			holder.time1.setText(Html.fromHtml(forum2.getTime()));
			switch (forum2.getOperation()) {
			case -1:
			default:
				holder.goodImg1.setBackgroundResource(R.drawable.ic_circle_zan_grey);
				break;
			case 0:
				holder.goodImg1.setBackgroundResource(R.drawable.ic_circle_zan_blue);
				break;
			}
			holder.goodNum1.setText(String.valueOf(forum2.getGood()));
			holder.goodImg1.setTag(forum2);
			holder.commentNum1.setText(String.valueOf(forum2.getCommentNum()));
			holder.goodLayout1.setOnClickListener(new OnClick(holder, position * 2 + 1,
					holder.goodImg1, holder.goodNum1));
			holder.commentNum1.setOnClickListener(new OnClick(holder, position * 2 + 1,
					holder.goodImg1, holder.goodNum1));
			clickPosition(holder.layout2Enterdetial, forum2);
		}
		return convertView;
	}

	private void clickPosition(final LinearLayout layout, final Essay forum) {
		layout.setOnClickListener(view -> enterDetial(forum));
	}

	/**
	 * mContext must be an Activity, or the cast throws; the detail screen returns to that Activity
	 * with request code 1 and gets the extras essayType 1 and the essay.
	 */
	private void enterDetial(final Essay forum) {
		if (preferences.loadIntPrefer("isTourist") == 2) {
			FeatureRouter.getInstance().startFeatureComponent(mContext, "/login/tourist");
			return;
		}
		Activity activity = (Activity) mContext;
		Intent intent = new Intent(activity, ForumEssayDetialActivity.class);
		intent.putExtra("essayType", 1);
		intent.putExtra("essay", forum);
		activity.startActivityForResult(intent, 1);

	}

	class ViewHolder {
		LinearLayout layout1;
		LinearLayout layout2;
		LinearLayout layout1Enterdetial;
		LinearLayout layout2Enterdetial;
		ImageView img;
		TextView title;
		TextView time;
		TextView commentNum;
		RelativeLayout goodLayout;
		ImageView goodImg;
		TextView goodNum;

		ImageView img1;
		TextView title1;
		TextView time1;
		TextView commentNum1;
		RelativeLayout goodLayout1;
		ImageView goodImg1;
		TextView goodNum1;
	}

	/**
	 * One instance per bound cell; it fixes its essay at construction, so a later setMlist does
	 * not change which essay it likes or opens, and it owns a WeakHandler that carries request
	 * outcomes back to processHandlerMessage.
	 */
	private class OnClick implements View.OnClickListener, WeakHandler.MessageProcessor {
		private TextView goodNum;
		private ImageView goodImg;
		private int position;
		private Essay forum;
		private final Handler handler = new WeakHandler(this);

		public OnClick(ViewHolder holder, int position, ImageView goodImg, TextView goodNum) {
			this.position = position;
			this.forum = mlist.get(position);
			this.goodImg = goodImg;
			this.goodNum = goodNum;
		}

		@Override
		public void onClick(View view) {

			// Ids from the left cell and the right cell lead to the same logic; any other id does
			// nothing.
			switch (view.getId()) {
			case R.id.good_layout:

				// Toggles from the stored state: -1 sends a like with operation(0), 0 sends an
				// unlike with operation_cancel(0), and any other operation value leaves the tap
				// with no effect.
				switch (forum.getOperation()) {
				case -1:
					operation(0);
					break;
				case 0:
					operation_cancel(0);
					break;
				}
				break;
			// Same tourist check and detail launch as enterDetial, for taps on the comment count.
			case R.id.pinglunnum_tv:
				if (preferences.loadIntPrefer("isTourist") == 2) {
					FeatureRouter.getInstance().startFeatureComponent(mContext, "/login/tourist");
					return;
				}
				Activity activity = (Activity) mContext;
				Intent intent = new Intent(activity, ForumEssayDetialActivity.class);
				intent.putExtra("essayType", 1);
				intent.putExtra("essay", forum);
				activity.startActivityForResult(intent, 1);
				break;
			case R.id.good_layout1:

				switch (forum.getOperation()) {
				case -1:
					operation(0);
					break;
				case 0:
					operation_cancel(0);

					break;
				}
				break;
			case R.id.pinglunnum_tv1:
				if (preferences.loadIntPrefer("isTourist") == 2) {
					FeatureRouter.getInstance().startFeatureComponent(mContext, "/login/tourist");
					return;
				}
				Activity activity2 = (Activity) mContext;
				Intent intent2 = new Intent(activity2, ForumEssayDetialActivity.class);
				intent2.putExtra("essayType", 1);
				intent2.putExtra("essay", forum);
				activity2.startActivityForResult(intent2, 1);
				break;
			}

		}

		/**
		 * Checks run in order: tourist value 2 routes to login, no network (note_Intent returns 0)
		 * shows a toast, and a running request returns silently. Only then is action cleared, so a
		 * skipped tap never leaves the guard closed.
		 */
		private void operation(final int operation) {
			if (preferences.loadIntPrefer("isTourist") == 2) {
				FeatureRouter.getInstance().startFeatureComponent(mContext, "/login/tourist");
				return;
			}
			if (NetworkDetector.note_Intent(mContext) == 0) {
				Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
				return;
			}
			if (action == false)
				return;
			action = false;

			// The request runs off the calling thread; a 0 result posts the operation value itself
			// as the message, so operation 0 triggers the liked update in case 0, while any other
			// result or an exception posts 4, which only reopens the guard.
			new Thread(() -> {

				try {
					int result = forumBusiness.operaction2Http(userId, userToken,
							forum.getEssayId(), operation);
					if (result == 0) {
						handler.sendEmptyMessage(operation);
					} else {
						handler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(4);
					e.printStackTrace();
				}

			}).start();
		}

		/**
		 * Applies the same guard order as operation before sending the unlike request.
		 */
		private void operation_cancel(final int operation) {
			if (preferences.loadIntPrefer("isTourist") == 2) {
				FeatureRouter.getInstance().startFeatureComponent(mContext, "/login/tourist");
				return;
			}

			if (NetworkDetector.note_Intent(mContext) == 0) {
				Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!action)
				return;
			action = false;

			new Thread(() -> {
				try {
					int result = forumBusiness.operaction_cancel(userId, userToken,
							forum.getEssayId(), operation);
					// operation 0 maps to message 2 and operation 1 to message 3.
					// processHandlerMessage handles 0 and 2, and 4 for a failure.
					if (result == 0 && operation == 0) {
						handler.sendEmptyMessage(2);
					} else if (result == 0 && operation == 1) {
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(4);
					}

				} catch (Exception e) {
					handler.sendEmptyMessage(4);
					e.printStackTrace();
				}
			}).start();
		}

		@Override
		public void processHandlerMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 marks the essay liked and counts it, so a good count of 7 becomes 8.
				// The Essay object changes even when its row has been recycled, so the next bind
				// shows the new state.
				forum.setOperation(0);
				forum.setGood(forum.getGood() + 1);
				// The views change only while they still show this essay.
				if (goodImg.getTag() == forum) {
					goodNum.setText(forum.getGood() + "");
					goodImg.setBackgroundResource(R.drawable.ic_circle_zan_blue);
				}

				action = true;
				break;

			case 2:
				// Message 2 reverses a like: the operation goes back to -1 and a count of 8 drops
				// to 7.
				forum.setOperation(-1);
				forum.setGood(forum.getGood() - 1);
				if (goodImg.getTag() == forum) {
					goodNum.setText(forum.getGood() + "");
					goodImg.setBackgroundResource(R.drawable.ic_circle_zan_grey);
				}
				action = true;
				break;
			case 4:
				action = true;
				break;
			}
		}

		@Override
		public boolean canProcessHandlerMessage() {
			// Hook from WeakHandler.MessageProcessor; returns true while mContext is non-null.
			return mContext != null;
		}
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for getCount and
	 * getView to use it, and listeners already created keep their old essays.
	 */
	public void setMlist(List<Essay> list) {
		this.mlist = list;

	}
}
