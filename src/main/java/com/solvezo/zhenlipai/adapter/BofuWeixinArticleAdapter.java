/*
 * Shows BofuWeixinArticle items as rows with a headline, a message and a picture, and hides each
 * part whose text is null, the literal "null" or empty. Picture addresses are kept in urls, which
 * setCases fills in the same order as cases. getView loads the address for its row and then starts
 * a background redirect lookup. The lookup posts its result through handler, where it is written
 * into urls and the list is refreshed. The generation counter ties each lookup to the list it
 * started from, so a result that arrives after setCases has replaced the data is dropped.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.common.entites.BofuWeixinArticle;
import com.solvezo.zhenlipai.common.utils.common.GetRedirectUrlTest;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;

public class BofuWeixinArticleAdapter extends BaseAdapter {

	private final String TOAST_NETWORK = "网络连接不可用，请检查网络设置。";
	private final String TOAST_FAILD = "操作失败";
	private boolean action = true;
	private Context context;
	private SharedPreferenceUtil spu;
	private int userId;
	private String userToken;
	/**
	 * getCount calls size() on this list, so it must not be null.
	 */
	private ArrayList<BofuWeixinArticle> cases;
	private LayoutInflater mInflater;
	/**
	 * Entry i belongs to cases[i]: it starts as that item's chartlet and may later be replaced by
	 * the redirect result.
	 */
	private ArrayList<String> urls;
	/**
	 * setCases increments this counter, and a lookup that captured an older value does not write
	 * into urls.
	 */
	private int generation;
	
	
	public BofuWeixinArticleAdapter(Context context,
			SharedPreferenceUtil spu, int userId, String userToken,
			ArrayList<BofuWeixinArticle> entities) {
		super();
		this.context = context;
		this.spu = spu;
		this.userId = userId;
		this.userToken = userToken;
		this.cases = entities;
		this.mInflater = LayoutInflater.from(context);
		this.urls = new ArrayList<String>();
	}
	
	/**
	 * Rebuilds urls from each item's chartlet, in order, so urls ends with exactly cases.size()
	 * entries; it does not call notifyDataSetChanged, so the caller must refresh.
	 */
	public void setCases(ArrayList<BofuWeixinArticle> cases) {
		this.cases = cases;
		this.generation++;
		if (this.urls == null) {
			this.urls = new ArrayList<String>();
		} else {
			this.urls.clear();
		}
		for (int i = 0; i < cases.size(); i++) {
			String chartlet = cases.get(i).getChartlet();
			this.urls.add(chartlet);
		}
	}
	
	@Override
	public int getCount() {
		return cases.size();
	}

	@Override
	public Object getItem(int position) {
		return cases.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_bofuweixin_article, null);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.headline = (TextView) convertView.findViewById(R.id.article_headline);
			holder.image = (ImageView) convertView.findViewById(R.id.article_image);
			holder.message = (TextView) convertView.findViewById(R.id.article_message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag(); 
		}
		
		final BofuWeixinArticle bean = cases.get(position);
		
		String headLine = bean.getHeadLine();
		// Visibility is set in both branches because convertView is recycled and may still carry
		// the previous row's state.
		if (headLine == null || "null".equals(headLine) || "".equals(headLine)) {
			holder.headline.setVisibility(View.GONE);
		} else {
			holder.headline.setVisibility(View.VISIBLE);
			holder.headline.setText(headLine);
		}
		
		String message = bean.getMessage();
		if (message == null || "null".equals(message) || "".equals(message)) {
			holder.message.setVisibility(View.GONE);
		} else {
			holder.message.setText(message);
			holder.message.setVisibility(View.VISIBLE);
		}
		
		String chartlet = bean.getChartlet();
		if (chartlet == null || "null".equals(chartlet) || "".equals(chartlet)) {
			holder.image.setVisibility(View.GONE);
		} else {
			// Loads urls[position] rather than chartlet, so once a redirect address has been
			// stored, later binds use it.
			GlideUtils.display(context, holder.image, urls.get(position));
			holder.image.setVisibility(View.VISIBLE);
			
			setImageViewTest(position, holder.image, chartlet);
		}
		
		return convertView;
	}
	
	/**
	 * This runs only when note_Intent returns nonzero. The lookup runs off the UI thread; handler
	 * writes its result into urls at position, unless setCases has run since, and refreshes.
	 */
	public void setImageViewTest(final int position, final ImageView imageView, final String url) {
		if (NetworkDetector.note_Intent(context) != 0) {
			// The snapshot is taken on the calling thread and compared on the handler's thread.
			// Example: gen is 3, then setCases makes generation 4, so the result is not stored but
			// the list is still refreshed.
			final int gen = generation;
			new Thread(() -> {
				try {
					// 获取重定向后的图片地址，取到后刷新列表
					String realUrl = GetRedirectUrlTest.getRedirectUrl(url);
					handler.post(() -> {
						try {
							if (realUrl != null && gen == generation) {
								urls.set(position, realUrl);
							}
							notifyDataSetChanged();
						} catch (Exception e1) {
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		}
	}
	
	private final class ViewHolder {
		public TextView time_tv;
		public TextView headline;
		public ImageView image;
		public TextView message;
	}
	
	/**
	 * The no-argument constructor runs during construction, so runnables post to the Looper of the
	 * thread that built the adapter.
	 */
	private Handler handler = new Handler();
}
