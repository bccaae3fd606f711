/*
 * Binds a list of scored items to rows that show a name and a star rating, in one of two modes
 * chosen by flag. With flag true the row shows the stored average read-only, and tapping the row
 * opens a shared score popup. A positive score from the popup is packed into JSON text and posted
 * to handler_ as message 200. With flag false the stars are editable, and each user change is
 * written into the row's bean as userScore and posted to handler as message 20 with the row
 * position. The constructor used decides which handler is set, and whether main_view is.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.bean.ScoredataBean;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.view.MyRatingBar;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.view.YpScorePopWindow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FiveScoreAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ScoredataBean> scoredataBeans;
	/**
	 * Receives message 20 for user rating changes; only the constructor that takes flag sets it.
	 */
	private Handler handler;
	/**
	 * Receives message 200 carrying the JSON score text; only the constructor that takes main_view
	 * sets it.
	 */
	private Handler handler_;
	/**
	 * Anchor view that the score popup is centred over.
	 */
	private View main_view;
    /**
     * Built on the first row tap and then reused for every row.
     */
    YpScorePopWindow scorePopWindow;
	public ArrayList<ScoredataBean> getScoredataBeans() {
		return scoredataBeans;
	}

	/**
	 * Swaps the list by reference without calling notifyDataSetChanged, so the caller must refresh
	 * the list view.
	 */
	public void setScoredataBeans(ArrayList<ScoredataBean> scoredataBeans) {
		this.scoredataBeans = scoredataBeans;
	}

	/**
	 * Chooses the mode: true shows the average read-only with a tap-to-rate popup, false makes the
	 * stars editable.
	 */
	boolean flag = false;
	// true while ratings are set from code, so the change listeners ignore it
	private boolean ischange = true;

	/**
	 * Cached views of one row. position is rewritten on every bind, so listeners attached once at
	 * inflation report the row currently shown.
	 */
	private final class ViewHolder {
		RatingBar ratingbar;
		MyRatingBar myRatingBar;
		MyRatingBar myRatingBars;
		TextView textview;
		RelativeLayout score_whole_rl;
		int position;
	}

	/**
	 * Read-only mode with popup scoring; popup results go to handler_.
	 */
	public FiveScoreAdapter(Context context,
			ArrayList<ScoredataBean> scoredataBeans,
			final Handler handler_, View main_view) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.scoredataBeans = scoredataBeans;
		this.handler_ = handler_;
		this.main_view = main_view;
		flag = true;
	}
	

	/**
	 * Mode is taken from flag; user rating changes go to handler.
	 */
	public FiveScoreAdapter(Context context,
							ArrayList<ScoredataBean> scoredataBeans,
							final Handler handler, boolean flag) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.scoredataBeans = scoredataBeans;
		this.handler  = handler ;
		this.flag = flag;
	}

	@Override
	public int getCount() {

		return scoredataBeans.size();
	}

	@Override
	public Object getItem(int arg0) {
		// A null or empty list gives null here rather than an index error.
		if (null != scoredataBeans && scoredataBeans.size() > 0) {
			return scoredataBeans.get(arg0);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView , ViewGroup parent) {
		final ViewHolder holder;
		final ScoredataBean dataBean = scoredataBeans.get(position);
		
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.mediency_fivescore_item, null);
				holder.textview = (TextView) convertView
						.findViewById(R.id.textview);
				holder.ratingbar = (RatingBar) convertView
						.findViewById(R.id.ratingbar);
				holder.myRatingBar = (MyRatingBar) convertView
						.findViewById(R.id.myRatingBar);
				holder.myRatingBars = (MyRatingBar) convertView
						.findViewById(R.id.myRatingBars);
				holder.score_whole_rl = (RelativeLayout) convertView
						.findViewById(R.id.score_whole_rl);
				// Listeners are attached only when a row is first inflated and stay with the view
				// when it is recycled, which is why they read holder.position rather than the
				// position argument.
				if (!flag) {
					holder.ratingbar.setIsIndicator(false);
					holder.ratingbar
							.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
								@Override
								public void onRatingChanged(
										RatingBar ratingBar, float rating,
										boolean fromUser) {
									// Only changes made while ischange is false update the bean
									// and post message 20.
									if (!ischange) {

										ScoredataBean bean = scoredataBeans.get(holder.position);
										bean.setUserScore(rating);
										Message msg = new Message();
										msg.what = 20;
										msg.arg1 = holder.position;
										msg.obj = bean;
										if (null != handler) {
											handler.sendMessage(msg);
										}
									}
								}
							});

					holder.myRatingBars.setClickable(true);
					// The custom bar reports through its own listener and gets the same handling
					// as the stock RatingBar.
					holder.myRatingBars.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
						@Override
						public void onRatingChange(float ratingCount) {
							if (!ischange) {

								ScoredataBean bean = scoredataBeans.get(holder.position);
								bean.setUserScore(ratingCount);
								Message msg = new Message();
								msg.what = 20;
								msg.arg1 = holder.position;
								msg.obj = bean;
								if (null != handler) {
									handler.sendMessage(msg);
								}
							}
						}
					});
				} else {
					holder.ratingbar.setIsIndicator(true);
					holder.myRatingBars.setClickable(false);
				}

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.position = position;

			String disName = dataBean.getDiseaseName();
			// The literal text "null" is shown as blank, the same as a null name.
			if (disName != null && !disName.equals("null")) {
				holder.textview.setText("" + disName);
			} else {
				holder.textview.setText("");
			}

			// With flag false both bars are reset to zero on each bind, whatever userScore the
			// bean holds; only flag true shows the stored average.
			ischange = true;
			if (flag) {
				holder.ratingbar.setRating(dataBean.getDisScore());
				holder.myRatingBars.setStar(dataBean.getDisScore());
			} else {
				holder.ratingbar.setRating(0);
				holder.myRatingBars.setStar(0);
			}

			ischange = false;
		// Rebound on every bind, so the closure holds this row's position and bean; in editable
		// mode a tap does nothing.
		holder.score_whole_rl .setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(flag) {
					Log.w("RatingBar", "flag- = "+(flag ? "true" : "false"));
					// The popup is built once; later taps only retarget it to the tapped row's
					// position, id and title.
					if (scorePopWindow == null) {
						initHeadSelectPopup(position, dataBean.getDiseaseID(), dataBean.getDiseaseName());
					} else {
						scorePopWindow.setIdAndTitle(position, dataBean.getDiseaseID(), dataBean.getDiseaseName());
					}
					showSelectHead();
				}
			}
		});

		// Only one bar is visible per mode: the stock RatingBar for the read-only average,
		// MyRatingBar for user input.
		if (flag) {
			holder.ratingbar.setVisibility(View.VISIBLE);
			holder.myRatingBars.setVisibility(View.GONE);
		} else {

			holder.ratingbar.setVisibility(View.GONE);
			holder.myRatingBars.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private void initHeadSelectPopup(int position, int id ,String title) {
		scorePopWindow = new YpScorePopWindow(context ,position ,id ,title);
		// A score of 0 or less is refused with a toast; a positive score goes on to
		// sendScoreTohttp.
		scorePopWindow.setClickSendScoreTohttpLister(new YpScorePopWindow.ClickSendScoreTohttpLister() {
			@Override
			public void SendScoreTohttp(int position, int id, final float score ) {
				if(score > 0) {
					sendScoreTohttp(position, id, score);
				} else {
					Toast.makeText(context ,"评分不能为0！" ,Toast.LENGTH_SHORT).show();

				}
			}
		});
	}

	/**
	 * Shows the popup centred on main_view with no offset, so initHeadSelectPopup must have run
	 * first.
	 */
	private void showSelectHead() {
		scorePopWindow.showAtLocation(main_view ,Gravity.CENTER ,0 ,0);
	}


	/**
	 * Wraps one score in a one-element JSON array with the score as text. For example, id 12 and
	 * score 4.5 give [{"diseaseid":12,"score":"4.5"}]. The array is posted as message 200 with
	 * arg1 set to the row position.
	 */
	void sendScoreTohttp(int position ,int id, final float score) {
		JSONArray array = new JSONArray();
		try {
		JSONObject obj = new JSONObject();
				obj.put("diseaseid", id );
				obj.put("score", score + "");
				array.put(obj);
		}catch (Exception e){
			e.printStackTrace();
		}
		String josnstr = array.toString();
		Log.w("josnstr:--", josnstr + "");
		Message msg = new Message();
		msg.what = 200;
		msg.arg1 = position;
		msg.obj = josnstr;
		// Nothing is posted when the adapter was built with the flag constructor, since that
		// leaves handler_ null.
		if (handler_ != null) {
			handler_.sendMessage(msg);
		}
	}

}
