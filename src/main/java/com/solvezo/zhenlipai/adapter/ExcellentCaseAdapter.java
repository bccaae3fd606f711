/*
 * Binds a list of case posts to list rows, reusing each row's child views through a holder kept in
 * the view's tag. For each post, getView shows or hides several parts of the row. Author info
 * appears when there is a nickname, and the delete icon only when the post's user id equals
 * userId. Up to two comment previews are shown, along with the headline, HTML message and image,
 * and finally the reader, comment and good counts. Deleting is not done here: the tapped post is
 * handed to the DeleteCaseListener set through setmDeleteCaseListener.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优秀病例的适配器
 * 
 */
public class ExcellentCaseAdapter extends BaseAdapter {

	private Context context;
	private SharedPreferenceUtil spu;
	private ExcellentCasesBusiness business;
	private ArrayList<Excellent> cases;
	/**
	 * Receives the post whose delete icon was tapped; while it is null, taps do nothing.
	 */
	private DeleteCaseListener mDeleteCaseListener;

	
	/**
	 * Compared with each post's user id to decide whether that row's delete icon is visible.
	 */
	private int userId;
	private String userToken;
	
	private LayoutInflater mInflater;

	/**
	 * The list is kept by reference, so later changes to it show up through getCount and getView.
	 */
	public ExcellentCaseAdapter(Context context, SharedPreferenceUtil spu,
			ExcellentCasesBusiness business, int userId, String userToken,
			ArrayList<Excellent> cases) {
		super();
		this.context = context;
		this.spu = spu;
		this.business = business;
		this.userId = userId;
		this.userToken = userToken;
		this.cases = cases;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cases.size();
	}

	@Override
	public Object getItem(int arg0) {
		return cases.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		// Child views are looked up only for a freshly inflated row; a recycled row brings its
		// holder back through the tag.
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = mInflater.inflate(R.layout.excellentcase_item, null);
			holder.user_info_layout = (LinearLayout) arg1.findViewById(R.id.user_info_layout);
			holder.authorhead_iv = (ImageView) arg1.findViewById(R.id.authorhead_iv);
			holder.authorname_tv = (TextView) arg1.findViewById(R.id.authorname_tv);
			holder.time_tv = (TextView) arg1.findViewById(R.id.time_tv);
			holder.delete_iv = (ImageView) arg1.findViewById(R.id.delete_iv);
			holder.comment_layout = (LinearLayout) arg1.findViewById(R.id.comment_layout);
			holder.comment_1_tv = (TextView) arg1.findViewById(R.id.comment_1_tv);
			holder.comment_2_tv = (TextView) arg1.findViewById(R.id.comment_2_tv);
			
			holder.headline = (TextView) arg1
					.findViewById(R.id.excellent_headline);
			holder.image = (ImageView) arg1.findViewById(R.id.excellent_image);
			holder.message = (TextView) arg1
					.findViewById(R.id.excellent_message);
			holder.reader_count_tv=(TextView)arg1.findViewById(R.id.reader_count_tv);
			holder.comment_count_tv=(TextView)arg1.findViewById(R.id.comment_count_tv);
			holder.excellent_collect_iv=(ImageView)arg1.findViewById(R.id.excellent_collect_iv);
			holder.excellent_good_iv=(ImageView)arg1.findViewById(R.id.excellent_good_iv);
			holder.excellent_good_tv=(TextView)arg1.findViewById(R.id.excellent_good_tv);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		final Excellent excellent = cases.get(arg0);
		
		// Each part of the row sets its visibility in both branches, because a recycled row may
		// still be showing the previous post's state.
		if(!TextUtils.isEmpty(excellent.getNickName())){
			holder.user_info_layout.setVisibility(View.VISIBLE);
			holder.authorname_tv.setText(excellent.getNickName());
			GlideUtils.display(context, holder.authorhead_iv, excellent.getUserImage());
			holder.time_tv.setText(excellent.getPublishTime());
		}else{
			holder.user_info_layout.setVisibility(View.GONE);
		}
		
		
		if(excellent.getUserId()==userId){
			holder.delete_iv.setVisibility(View.VISIBLE);
			// A new listener is set each time the icon is shown, so a recycled row deletes its
			// current post rather than the one it showed before.
			holder.delete_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mDeleteCaseListener!=null&&excellent!=null){
						mDeleteCaseListener.delete(excellent);
					}
				}
			});
		}else{
			holder.delete_iv.setVisibility(View.GONE);
		}
		
		//设置评论
		List<Comment> comments = excellent.getComments();
		// Only the first one or two comments are rendered, each as nickname:message. With one
		// comment, the first line shows and the second is hidden; with two, both show.
		if(comments!=null&&comments.size()>0){
			holder.comment_layout.setVisibility(View.VISIBLE);
			if(comments.size()==1){
				holder.comment_1_tv.setVisibility(View.VISIBLE);
				holder.comment_2_tv.setVisibility(View.GONE);
				holder.comment_1_tv.setText(comments.get(0).getNickName()+":"+comments.get(0).getMessage());
			}else if(comments.size()==2){
				holder.comment_1_tv.setVisibility(View.VISIBLE);
				holder.comment_2_tv.setVisibility(View.VISIBLE);
				holder.comment_1_tv.setText(comments.get(0).getNickName()+":"+comments.get(0).getMessage());
				holder.comment_2_tv.setText(comments.get(1).getNickName()+":"+comments.get(1).getMessage());
			}
		}else{
			holder.comment_layout.setVisibility(View.GONE);
		}

		// 显示大标题
		String headname = excellent.getHeadLine();
		// The literal text "null" is treated as missing, just like null and the empty string; the
		// same test guards the message and the image.
		if (headname != null && !"null".equals(headname) && !"".equals(headname)) {
			holder.headline.setVisibility(View.VISIBLE);
			holder.headline.setText(headname);
		} else {
			holder.headline.setVisibility(View.GONE);
		}

		// 设置消息
		String message = excellent.getMessage();
		if (message != null && !"null".equals(message) && !"".equals(message)) {
			// The message is parsed as HTML, so any tags in it render as formatting.
			holder.message.setText(Html.fromHtml(message));
			holder.message.setVisibility(View.VISIBLE);
		} else {
			holder.message.setVisibility(View.GONE);
		}

		// 显示图片
		String imageurl = excellent.getChartlet();
		if (imageurl != null && !"null".equals(imageurl) && !"".equals(imageurl)) {
			GlideUtils.display(context, holder.image, imageurl);
			holder.image.setVisibility(View.VISIBLE);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		
		// The count is concatenated with an empty string so that setText receives text.
		holder.reader_count_tv.setText(""+excellent.getReaders());
		holder.comment_count_tv.setText(""+excellent.getCommentNum());
		
		// A good value of 0 shows the not-good icon; any other value shows the good icon.
		if(excellent.getGood()==0){
			holder.excellent_good_iv.setImageResource(R.drawable.excellent_not_good_icon);
		}else{
			holder.excellent_good_iv.setImageResource(R.drawable.excellent_good_icon);
		}
		holder.excellent_good_tv.setText(String.valueOf(excellent.getGoodNum()));
		return arg1;
	}

	/**
	 * Child views of one row, cached so findViewById runs once per inflated row.
	 */
	private final class ViewHolder {
		public LinearLayout user_info_layout;
		public ImageView authorhead_iv;
		public TextView authorname_tv;
		public TextView time_tv;
		public ImageView delete_iv;
		public LinearLayout comment_layout;
		public TextView comment_1_tv;
		public TextView comment_2_tv;
		
		public TextView headline;		
		public ImageView image;
		public TextView message;
		public LinearLayout excellent_good_layout;
		
		public TextView reader_count_tv;
		public TextView comment_count_tv;
		public TextView excellent_collect_tv;
		public TextView excellent_good_tv;
		
		public ImageView excellent_collect_iv;
		public ImageView excellent_good_iv;
	}

	/**
	 * Only the reference is swapped; the list redraws after notifyDataSetChanged is called.
	 */
	public void setCases(ArrayList<Excellent> cases) {
		this.cases = cases;
	}
	
	public void setmDeleteCaseListener(DeleteCaseListener mDeleteCaseListener) {
		this.mDeleteCaseListener = mDeleteCaseListener;
	}

	/**
	 * Implemented by the screen that actually performs a deletion, given the chosen post.
	 */
	public interface DeleteCaseListener{
		public void delete(Excellent excellent);
	}
	
	private final String TOAST_NETWORK = "网络连接不可用，请检查网络设置。";
	private final String TOAST_FAILD = "操作失败";
	private boolean action = true;
}
