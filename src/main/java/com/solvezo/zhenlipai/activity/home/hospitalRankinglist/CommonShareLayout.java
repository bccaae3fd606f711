/*
 * Shows a share panel with a grid of three share targets (WeChat friends, WeChat Moments, Sina
 * Weibo), plus a comment button and a nominate button. Callers fill in the share content through
 * the setters and register listeners for the two buttons. When a grid cell is tapped, the stored
 * title, message, image URL and URL are handed to ShareSDK's OnekeyShare for the platform matching
 * that cell. `setNominate` shows exactly one of the two buttons.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义分享界面
 * 
 */
public class CommonShareLayout extends LinearLayout {
	private GridView gridView;
	private SimpleAdapter saImageItems;

	private TextView commentTv,nominateTv;
	protected ShareNewClickListener listener;

	protected NominateClickListener nominateClickListener;
	private Context context;

	private String title = "";
	private String message = "";
	private String imageUrl = "";
	private String url = "";

	private PlatformActionListener callback;
	/**
	 * `image` and `name` are paired by index. The grid loop runs over `image.length`, so `name`
	 * needs at least as many entries. The click handler also matches on these `name` strings to
	 * pick the platform.
	 */
	private int[] image = { R.drawable.rankinglist_share_wechat,
			R.drawable.rankinglist_share_wechatmoments,
			R.drawable.rankinglist_share_sinaweibo, };

	private String[] name = { "微信好友", "微信朋友圈", "新浪微博" };

	protected Activity activity;
	protected InputMethodManager inputManager;

	public CommonShareLayout(Context context) {
		super(context);
		init(context, null);
	}

	public CommonShareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public TextView getCommentTv() {
		return commentTv;
	}



	/**
	 * Passes defStyle 0, so all three constructors end up in `init`.
	 */
	public CommonShareLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(final Context context, AttributeSet attrs) {
		this.context = context;
		// The context must be an Activity, because this cast throws otherwise. ShareSDK is
		// initialized here, before any share can be started.
		activity = (Activity) context;
		ShareSDK.initSDK(context);

		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The layout is inflated into this view, so the `findViewById` lookups below only work
		// after this call.
		LayoutInflater.from(context).inflate(R.layout.share_new_layout, this);
		gridView = (GridView) findViewById(R.id.share_gridview);

		commentTv = (TextView) findViewById(R.id.comment_tv);
		commentTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps do nothing until a listener is set through `setShareBtnClickListener`.
				if (listener != null) {
					listener.onCommentClicked();
				}
			}
		});
        nominateTv = (TextView) findViewById(R.id.nominate_tv);
		nominateTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(nominateClickListener!=null){
					nominateClickListener.onNominateClicked();
				}
			}
		});

		// The "ItemImage" and "ItemText" keys must match the `from` array given to
		// `SimpleAdapter`, or the cells stay blank.
		List<HashMap<String, Object>> shareList = new ArrayList<>();
		for (int i = 0; i < image.length; i++) {
			HashMap<String, Object> map = new HashMap<>();
			map.put("ItemImage", image[i]);
			map.put("ItemText", name[i]);
			shareList.add(map);
		}

		saImageItems = new SimpleAdapter(context, shareList,
				R.layout.share_new_item, new String[] { "ItemImage", "ItemText" },
				new int[] { R.id.imageView1, R.id.textView1 });

		gridView.setAdapter(saImageItems);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 分享内容不完整时不分享
				if (ifEmpty(title) || ifEmpty(url) || ifEmpty(message)
						|| ifEmpty(imageUrl)) {
					return;
				}

				@SuppressWarnings("unchecked")
				HashMap<String, Object> item = (HashMap<String, Object>) parent
						.getItemAtPosition(position);

				OnekeyShare oks = new OnekeyShare();
				// For example, tapping the third cell yields "新浪微博" and selects `SinaWeibo.NAME`.
				// Text matching no branch leaves the platform unset.
				if (item.get("ItemText").equals("新浪微博")) {
					oks.setPlatform(SinaWeibo.NAME);
				} else if (item.get("ItemText").equals("微信好友")) {
					oks.setPlatform(Wechat.NAME);
				} else if (item.get("ItemText").equals("微信朋友圈")) {
					oks.setPlatform(WechatMoments.NAME);
				}


				oks.setTitle(title);
				oks.setTitleUrl(url);
				oks.setText(message);
				oks.setImageUrl(imageUrl);
				oks.setUrl(url);
				// The share runs silently on the chosen platform. The callback is attached only if
				// one was given through `setCallback`.
				oks.setSilent(true);
				if (callback != null) {
					oks.setCallback(callback);
				}
				// 启动分享GUI
				oks.show(context);
			}
		});
	}
	/**
	 * Toggles which button is visible: nominate mode hides comment, and the other mode does the
	 * reverse.
	 */
	public void setNominate(boolean isNominate){
		if(commentTv!=null && nominateTv!=null){
			if(isNominate){
				nominateTv.setVisibility(VISIBLE);
				commentTv.setVisibility(GONE);
			}else{
				nominateTv.setVisibility(GONE);
				commentTv.setVisibility(VISIBLE);
			}
		}

	}
	private boolean ifEmpty(String str) {
		// A string that reads "null" counts as missing, just like null or "".
		if (str == null || str.equals("") || str.equals("null")) {
			return true;
		}
		return false;
	}

	/**
	 * 点击了评论回调
	 */
	public interface ShareNewClickListener {

		public void onCommentClicked();
	}

	public void setShareBtnClickListener(ShareNewClickListener listener) {

		this.listener = listener;
	}
	public interface NominateClickListener{
		public void onNominateClicked();
	}
	public void setNominateBtnClickListener(NominateClickListener listener){
		this.nominateClickListener=listener;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Stored in `imageUrl`, which the click handler requires to be non-empty.
	 */
	public void setImagUrl(String imagUrl) {
		this.imageUrl = imagUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}
}
