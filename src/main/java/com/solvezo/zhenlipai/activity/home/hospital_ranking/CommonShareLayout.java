/*
 * A share panel built on LinearLayout. It inflates a row with a comment button and a nominate
 * button, plus a grid of three share targets. Tapping a target builds a OnekeyShare for the
 * matching platform from the title, url, message and image url set earlier through the setters,
 * then shares silently, without an edit page. A tap does nothing until all four values are set to
 * a string that is neither empty nor "null". Comment and nominate taps are only forwarded to the
 * listeners registered through the setters.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonShareLayout extends LinearLayout {

	private GridView gridView;
	private SimpleAdapter saImageItems;
	private Context context;
	/**
	 * Set by casting the constructor's context, so the view must be created with an Activity
	 * context or init throws ClassCastException.
	 */
	protected Activity activity;
	protected InputMethodManager inputManager;// 软键盘管理类

	private TextView commentTv,nominateTv;
	private PlatformActionListener callback;
	private String title = "";
	private String message = "";
	private String imageUrl = "";
	private String url = "";
	/**
	 * image and name are parallel arrays: index i gives one grid cell's icon and label, and the
	 * label later selects the platform.
	 */
	private final int[] image = { R.drawable.rankinglist_share_wechat,
			R.drawable.rankinglist_share_wechatmoments,
			R.drawable.rankinglist_share_sinaweibo };
	private final String[] name = { "微信好友", "微信朋友圈", "新浪微博" };

	/**
	 * Delegates with defStyle 0, so both inflation paths run init.
	 */
	public CommonShareLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonShareLayout(Context context) {
		super(context);
		init(context, null);
	}

	public CommonShareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(final Context context, AttributeSet attrs) {
		this.context = context;
		this.activity=(Activity) context;
		inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.share_new_layout, this);
		gridView = (GridView) this.findViewById(R.id.share_gridview);
		commentTv=(TextView) findViewById(R.id.comment_tv);
		commentTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//通知调用者
				if (listener!=null) {
					listener.onCommentClicked();
				}
			}
		});
		
		nominateTv=(TextView) findViewById(R.id.nominate_tv);
		nominateTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nominateClickListener!=null) {
					nominateClickListener.onNominateClicked();
				}
			}
		});
		
		// Each map pairs an icon with a label under ItemImage and ItemText, which SimpleAdapter
		// binds to imageView1 and textView1.
		List<HashMap<String, Object>> imageItems = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < image.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", image[i]);
			map.put("ItemText", name[i]);
			imageItems.add(map);
		}

		saImageItems = new SimpleAdapter(context, imageItems,
				R.layout.share_new_item, new String[] { "ItemImage",
						"ItemText" }, new int[] { R.id.imageView1,
						R.id.textView1 });
		gridView.setAdapter(saImageItems);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// If any share field is missing, the tap returns without feedback.
				if (ifEmpty(title) || ifEmpty(url) || ifEmpty(message)
						|| ifEmpty(imageUrl)) {
					return;
				}
				HashMap<String, Object> item = (HashMap<String, Object>) parent
						.getItemAtPosition(position);
				String strID = (String) item.get("ItemText");
				OnekeyShare onekeyShare = new OnekeyShare();
				// The platform is chosen by the visible label; any label other than the two WeChat
				// ones goes to Sina Weibo.
				switch (strID) {
				case "微信好友":
					onekeyShare.setPlatform(Wechat.NAME);
					break;
				case "微信朋友圈":
					onekeyShare.setPlatform(WechatMoments.NAME);
					break;
				default:
					onekeyShare.setPlatform(SinaWeibo.NAME);
					break;
				}
				onekeyShare.setTitle(title);
				// The same url serves as both the title link and the content link.
				onekeyShare.setTitleUrl(url);
				onekeyShare.setText(message);
				onekeyShare.setImageUrl(imageUrl);
				onekeyShare.setUrl(url);
				// 直接分享，不显示编辑页
				onekeyShare.setSilent(true);
				// 设置了监听才传递回调
				if (callback != null) {
					onekeyShare.setCallback(callback);
				}
				// 启动分享
				try {
					// Any exception from show() is logged and shown to the user.
					onekeyShare.show(context);
				} catch (Exception e) {
					Log.e("CommonShareLayout", "share failed", e);
					Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public void setNominate(boolean b){
		//提名
		if (commentTv!=null&&nominateTv!=null) {
			// true shows only the nominate button; false shows only the comment button.
			if (b) {//提名栏
				nominateTv.setVisibility(View.VISIBLE);
				commentTv.setVisibility(View.GONE);
			}else {
				nominateTv.setVisibility(View.GONE);
				commentTv.setVisibility(View.VISIBLE);
			}
		}
	}
	public void shareOnly(){
		if (commentTv!=null&&nominateTv!=null) {
			//只分享,什么都不显示
			nominateTv.setVisibility(View.GONE);
			commentTv.setVisibility(View.GONE);
		}
	}
	private boolean ifEmpty(String str) {
		// The literal "null" counts as empty, so a value produced by turning null into text also
		// blocks sharing.
		if (str == null || str.equals("") || str.equals("null"))
			return true;
		return false;
	}

	public void setUrl(String url) {
		Log.i("接口分享url--", url);
		this.url = url;
	}

	public TextView getCommentTv() {
		return commentTv;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setImagUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	
	private NominateClickListener nominateClickListener;
	public interface NominateClickListener{
		void onNominateClicked();
	}
	public void setNominateBtnClickListener(NominateClickListener nc) {
		this.nominateClickListener=nc;
	}
	
	//点击事件的回调
	protected ShareNewClickListener listener;
	public interface ShareNewClickListener {
		void onCommentClicked();
	}
	public void setShareBtnClickListener(ShareNewClickListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
