/*
 * Binds a list of Essay posts to recycled forum list rows, filling each row's author header,
 * title, badge icon, vote block, text, pictures, up to two latest comments and counters. getView
 * inflates a row once, caches its views in a ViewHolder stored as the view tag, and then rebinds
 * every section on each call. The essays list is shared by getView, the vote callback and the
 * OnClick listener, which all read it by position. Tapping pictures opens ForumPicDetailActivity,
 * and tapping the avatar routes through FeatureRouter to a contact detail screen. A vote result is
 * written back into the Essay and triggers notifyDataSetChanged so the row redraws with the new
 * counts.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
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

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircle1Fragment;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

/*帖子listView样式内容*/
public class ForumCircleEssay2Adapter extends BaseAdapter {
	private Context context;
	private boolean action = true;
	private int userId;
	/**
	 * Starts as an empty list so getCount and getView work when a constructor receives null
	 * essays.
	 */
	private ArrayList<Essay> essays = new ArrayList<Essay>();
	private LayoutInflater mInflater;
	private ForumBusiness forumBusiness;
	private String userToken;
	/**
	 * Shared across rows and overwritten on every getView call whose essay has chartlet paths;
	 * each call only reads the value it just stored.
	 */
	private List<String> accessoryPaths;
	/**
	 * Stays null when the first constructor is used, and OnClick checks it before recording the
	 * clicked position or marking a post as pinned.
	 */
	private ForumCircle1Fragment circle1Fragment;
	/**
	 * Read by OnClick to tell whether the user is a tourist before opening the post detail.
	 */
	private SharedPreferenceUtil preferences;

	/**
	 * Builds an adapter with no fragment; a null essays argument keeps the preset empty list
	 * instead of storing null.
	 */
	public ForumCircleEssay2Adapter(Context context, ForumBusiness forumBusiness, int userId,
			String userToken, ArrayList<Essay> essays) {
		this.context = context;
		this.forumBusiness = forumBusiness;
		this.userId = userId;
		this.userToken = userToken;
		if (essays != null)
			this.essays = essays;
		preferences = SharedPreferenceUtil.getInstance(context);

		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Same setup as the other constructor but also keeps the fragment, which enables the
	 * pinned-post flag and click-position tracking in OnClick.
	 */
	public ForumCircleEssay2Adapter(ForumCircle1Fragment circle1Fragment, Context context,
			ForumBusiness forumBusiness, int userId, String userToken, ArrayList<Essay> essays) {
		this.context = context;
		this.circle1Fragment = circle1Fragment;
		this.forumBusiness = forumBusiness;
		this.userId = userId;
		this.userToken = userToken;
		if (essays != null)
			this.essays = essays;
		preferences = SharedPreferenceUtil.getInstance(context);

		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return essays.size();

	}

	@Override
	public Object getItem(int position) {
		return essays.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id changes whenever the list is reordered or replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: a new view is inflated and its children are looked up only once, and
		// later calls reuse the ViewHolder stored in the tag. Every section below therefore sets
		// visibility in both directions, or a recycled row would keep another post's state.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_apart_new_circle, null);
			
			holder.tv_stitle = (TextView) convertView.findViewById(R.id.tv_stitle);
			holder.img_ctype = (ImageView) convertView.findViewById(R.id.img_ctype);
			holder.ll_jin_apart = (LinearLayout) convertView.findViewById(R.id.ll_jin_apart);
			/*语音的id*/
			holder.audioLayout = (RelativeLayout) convertView.findViewById(R.id.essay_audio_layout);
			holder.audioIcon = (ImageView) convertView.findViewById(R.id.essay_audio_image);
			holder.audioDuration = (TextView) convertView.findViewById(R.id.essay_audio_text);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.essay_audio_progress);
			/*图片的id*/
			holder.essayImagesLayout = (RelativeLayout) convertView
					.findViewById(R.id.essay_images_layout);
			holder.essayImage0 = (ImageView) convertView.findViewById(R.id.essay_images_iv0);
			holder.essay2ImgLayout = (LinearLayout) convertView
					.findViewById(R.id.essay_2images_layout);
			holder.essayImage1 = (ImageView) convertView.findViewById(R.id.essay_images_iv1);
			holder.essayImage2 = (ImageView) convertView.findViewById(R.id.essay_images_iv2);
			holder.essayImages = (GridView) convertView.findViewById(R.id.essay_images);
			/*帖子内容的id*/
			holder.message = (TextView) convertView.findViewById(R.id.essay_title_tv);
			/*投票的listview*/
			holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.vote_layout);
			holder.voteNum = (TextView) convertView.findViewById(R.id.vote_num_tv);
			holder.mVoteMylistview = (ExpandFullListView) convertView
					.findViewById(R.id.vote_mylistview);
			//底部浏览，点赞布局
			holder.ll_views = (LinearLayout) convertView.findViewById(R.id.ll_views);
			holder.ll_zans = (LinearLayout) convertView.findViewById(R.id.ll_zans);
			holder.tv_view = (TextView) convertView.findViewById(R.id.tv_view);
			holder.img_zan = (ImageView) convertView.findViewById(R.id.img_zan);
			holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
			/*帖子头像*/
			holder.forumHeadI = (CircleHeadView) convertView.findViewById(R.id.forumHeadI);
			holder.nickName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_Level = (TextView) convertView.findViewById(R.id.tv_Level);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			/*最新评论，label_top*/
			holder.underCommentLine = (ImageView)convertView.findViewById(R.id.comment_under_line);
			holder.comment_new = (LinearLayout) convertView.findViewById(R.id.essay_comment_new);
			holder.commentNum = (TextView) convertView.findViewById(R.id.all_comments_num_tv);
			
			/*评论内容*/
			holder.comment_A = (LinearLayout) convertView.findViewById(R.id.essay_comment_A);
			holder.comment_nickname_A = (TextView) convertView
					.findViewById(R.id.essay_comment_nickname_A);
			holder.comment_message_A = (TextView) convertView
					.findViewById(R.id.essay_comment_message_A);
			holder.comment_B = (LinearLayout) convertView.findViewById(R.id.essay_comment_B);
			holder.comment_nickname_B = (TextView) convertView
					.findViewById(R.id.essay_comment_nickname_B);
			holder.comment_message_B = (TextView) convertView
					.findViewById(R.id.essay_comment_message_B);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Essay essay = essays.get(position);
		// 是否有加精，置顶，热推
		// 标签与帖子Id相同时才显示加精等icon
		holder.img_ctype.setTag(essays.get(position).getEssayId());
		//头像、昵称设置
		GlideUtils.display(context,holder.forumHeadI, essay.getPortrait(),R.drawable.ic_circle_contact_default);
		
		holder.nickName.setText(essay.getNickName());
		holder.tv_Level.setText(essay.getGradeNum());
		// The grade text is still set, but the label stays invisible while keeping its layout
		// space.
		holder.tv_Level.setVisibility(View.INVISIBLE);
		// Drops the last three characters of the time string, so a 19-character value is shown as
		// its first 16; a null or empty time clears the field instead.
		if( essay.getTime()!= null && essay.getTime().length() > 0)
		holder.time.setText(essay.getTime().substring(0, essay.getTime().length()-3));
		else
		holder.time.setText("");
		
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable divDrawable = context.getResources().getDrawable(Integer.parseInt(source));
				divDrawable.setBounds(0, 0, divDrawable.getIntrinsicWidth(),
						divDrawable.getIntrinsicHeight());
				return divDrawable;
			}
		};
		//设置标题

		String headline = essay.getHeadLine();
		// Treats the literal text "null" like a missing headline, and parses the headline as HTML
		// so markup in it is rendered.
		if (headline != null && !"null".equals(headline) && !"".equals(headline)) {
			holder.tv_stitle.setText(Html.fromHtml(essay.getHeadLine()));
		}else{
			holder.tv_stitle.setText("");
		}

		if (holder.img_ctype.getTag() != null && holder.img_ctype.getTag().equals(essay.getEssayId())) {

			// Only one badge is shown, checked in priority order: a pinned post wins over an
			// essence post, which wins over a hot post. A post with topPost 1 and isHot 1
			// therefore shows the pinned icon.
			if (essay.getTopPost() == 1) {
				holder.img_ctype.setVisibility(View.VISIBLE);
				holder.img_ctype.setBackgroundResource(R.drawable.icon_forum_tops);
			} else if (essay.getIsEssence() == 1) {
				holder.img_ctype.setVisibility(View.VISIBLE);
				holder.img_ctype.setBackgroundResource(R.drawable.icon_forum_jing);
			} else if (essay.getIsHot() == 1) {
				holder.img_ctype.setVisibility(View.VISIBLE);
				holder.img_ctype.setBackgroundResource(R.drawable.icon_forum_hotting);
			} else {
				holder.img_ctype.setVisibility(View.GONE);
			}

		}
		//投票内容、按钮显示与否
		if (essay.getPosttype() == 1 && essay.getVoteList() != null && essay.getVoteList().size() > 0) {
			holder.voteLayout.setVisibility(View.VISIBLE);
			holder.voteNum.setText(essay.getVotejoincount() + "");

			ForumCircleListviewVoteAdapter mForumCircleListviewVoteAdapter = new ForumCircleListviewVoteAdapter(
					context, forumBusiness, userId, userToken, essay);
			holder.mVoteMylistview.setAdapter(mForumCircleListviewVoteAdapter);
			mForumCircleListviewVoteAdapter
					.setVoteListener((votejoincount, voteList) -> {
						essay.setVotejoincount(votejoincount);
						essay.setVoteList(voteList);
						essay.setIsjoinvote(1);
						essays.set(position, essay);
						// 刷新数据
						notifyDataSetChanged();
					});
		} else {
			holder.voteLayout.setVisibility(View.GONE);
		}
		//帖子内容显示
		String msg = essay.getMessage();
		// As with the headline, the string "null" and the empty string hide the message view.
		if (msg != null && !"null".equals(msg) && !"".equals(msg)) {
			holder.message.setText(msg);
			holder.message.setVisibility(View.VISIBLE);
		} else {
			holder.message.setVisibility(View.GONE);
		}

		//图片显示
		if (essay.getChartlet() != null && !"".equals(essay.getChartlet())) {
			
			// The chartlet value is a comma-separated list of paths; only those ending in jpg, png
			// or jpeg are kept for display.
			accessoryPaths = convertStrToArray(essays.get(position).getChartlet());
			final List<String> picList = new ArrayList<String>();
			for (int i = 0; i < accessoryPaths.size(); i++) {
				String path = accessoryPaths.get(i);
				// Looks only at the last ten characters and takes the text after the final dot:
				// "abc/photo.jpg" gives "/photo.jpg", then "jpg", so it is kept. The match is
				// case-sensitive, so "PHOTO.JPG" is skipped, as is a path with no dot.
				String pathShow = path.substring(Math.max(0, path.length() - 10), path.length());
				String[] temp = pathShow.split("\\.");
				String pis = temp[temp.length - 1].toString();
				if ("jpg".equals(pis) || "png".equals(pis) || "jpeg".equals(pis))
					picList.add(path);
			}
			if (picList.size() > 0) {							

					// The click opens the picture viewer with the filtered paths; NEW_TASK is set
					// because the context may not be an Activity.
					holder.essayImagesLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ForumPicDetailActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picList);
							context.startActivity(intent);
						}
					});

				holder.essayImagesLayout.setVisibility(View.VISIBLE);
				// The layout depends on the count: one picture uses the single large image, two
				// use the side-by-side pair, and three or more switch to the grid with its own
				// adapter.
				if (picList.size() == 1) {
					GlideUtils.display(context,holder.essayImage0, picList.get(0));

					holder.essayImage0.setVisibility(View.VISIBLE);
					holder.essay2ImgLayout.setVisibility(View.GONE);
					holder.essayImage1.setVisibility(View.GONE);
					holder.essayImage2.setVisibility(View.GONE);
					holder.essayImages.setVisibility(View.GONE);
				} else if (picList.size() == 2) {
					GlideUtils.display(context,holder.essayImage1, picList.get(0));
					GlideUtils.display(context,holder.essayImage2, picList.get(1));

					holder.essay2ImgLayout.setVisibility(View.VISIBLE);
					holder.essayImage1.setVisibility(View.VISIBLE);
					holder.essayImage2.setVisibility(View.VISIBLE);
					holder.essayImages.setVisibility(View.GONE);
					holder.essayImage0.setVisibility(View.GONE);
				} else {
					holder.essayImage0.setVisibility(View.GONE);
					holder.essay2ImgLayout.setVisibility(View.GONE);
					holder.essayImage1.setVisibility(View.GONE);
					holder.essayImage2.setVisibility(View.GONE);
					holder.essayImages.setVisibility(View.VISIBLE);

					holder.essayImages
							.setAdapter(new ForumCircleListviewGridVAdapter(context, picList));
				}
			} else {
				holder.essayImagesLayout.setVisibility(View.GONE);
			}
		} else {
			holder.essayImagesLayout.setVisibility(View.GONE);
		}

		// Only the first two comments of the essay are shown; the total count below comes from
		// getCommentNum, not from the size of this list.
		if (essay.getComments() != null && essay.getComments().size() > 0) {
			/*只显示两条*/
			ArrayList<Comment> commentsB=essay.getComments();
			holder.comment_new.setVisibility(View.VISIBLE);
			// Two or more comments fill both slots with the first two. A single comment shows
			// only the first slot.
			if (commentsB.size() >= 2) {
				holder.comment_A.setVisibility(View.VISIBLE);
				

				filtration(holder.comment_nickname_A, holder.comment_message_A, commentsB.get(0));

				holder.comment_B.setVisibility(View.VISIBLE);
				filtration(holder.comment_nickname_B, holder.comment_message_B, commentsB.get(1));
			} else {
				holder.comment_A.setVisibility(View.VISIBLE);
				filtration(holder.comment_nickname_A, holder.comment_message_A, commentsB.get(0));
				holder.comment_B.setVisibility(View.GONE);
			}
		} else {
			// 0条评论的时候这条记录不显示
			holder.comment_new.setVisibility(View.GONE);
		}

		// Appends the Chinese word for comments after the number, so a count of 5 reads as "5条评论".
		holder.commentNum.setText(String.valueOf(essay.getCommentNum()) + "条评论");

		holder.tv_zan.setText(String.valueOf(essay.getGood()));// 赞次数

		holder.tv_view.setText(String.valueOf(essay.getReadedNum()));
			

		// A new listener is attached on every bind so it holds the essay for the row's current
		// position.
		holder.forumHeadI.setOnClickListener(new OnClick(holder, position));

		
		return convertView;
	}

	/**
	 * Sets the commenter's name, then shows the message as is when it starts with "回复给", and
	 * otherwise prefixes " : " so it reads after the name. A message shorter than three
	 * characters, such as "ok", always gets the prefix.
	 */
	private void filtration(TextView nickName, TextView textView, Comment comments) {
		nickName.setText(comments.getNickName());
		String messageString = comments.getMessage();
		if (messageString.length() >= 3) {
			if ("回复给".equals(messageString.substring(0, 3))) {
				textView.setText(messageString);
			} else {
				textView.setText(" : " + messageString);
			}
		} else {
			textView.setText(" : " + messageString);
		}

	}

	/**
	 * String.split drops trailing empty entries, so "a.jpg,b.png," gives two paths; an empty
	 * middle entry in "a.jpg,,b.png" is kept but then fails the extension check.
	 */
	private List<String> convertStrToArray(String str) {
		List<String> tempList = new ArrayList<String>();
		String[] strArray = str.split(",");
		for (int i = 0; i < strArray.length; i++) {
			tempList.add(strArray[i]);
		}
		return tempList;
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the ListView to
	 * redraw with the new data.
	 */
	public void setList(ArrayList<Essay> essays) {
		this.essays = essays;
	}

	/**
	 * Caches the child views of one inflated row so recycled rows skip findViewById lookups.
	 */
	private final class ViewHolder {
		/*加精、推荐、置顶的显示view*/
		public TextView tv_stitle;
		public ImageView img_ctype;
		public LinearLayout ll_jin_apart;

		public RelativeLayout audioLayout;
		public ImageView audioIcon;
		public TextView audioDuration;
		public ProgressBar progressBar;
		/*帖子的图片*/
		public RelativeLayout essayImagesLayout;
		public ImageView essayImage0;
		private LinearLayout essay2ImgLayout;
		public ImageView essayImage1;
		public ImageView essayImage2;
		public GridView essayImages;
		/*投票所在view*/
		public LinearLayout voteLayout;
		public TextView voteNum;
		public ExpandFullListView mVoteMylistview;
		/*帖子文字内容显示*/
		public TextView message;
		public ImageView isCertification;
		public LinearLayout ll_views;
		public LinearLayout ll_zans;
		public ImageView img_zan;
		public TextView tv_view,tv_zan;

		public CircleHeadView forumHeadI;
		public TextView nickName,tv_Level;
		public TextView resouce, time, commentNum;
		public LinearLayout centerLayout_inside,comment_new;
		public LinearLayout comment_A;
		public TextView comment_nickname_A;
		public TextView comment_message_A;
		public LinearLayout comment_B;
		public TextView comment_nickname_B, comment_message_B;
		private ImageView underCommentLine;

	}
	
	/**
	 * Holds the row's position and the Essay read at that position when the listener was created;
	 * a later rebind replaces the listener with a new one.
	 */
	private class OnClick implements View.OnClickListener {

		private ViewHolder holder;
		private int position;
		private Essay essay;
		
		public OnClick(ViewHolder holder, int position) {
			this.holder = holder;
			this.position = position;
			// The essay is captured once, so clicks use this object even if the list is later
			// replaced before the row is rebound.
			this.essay = essays.get(position);
		}

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.essay_content_tv) {
				//进入帖子详情
				if (preferences.loadIntPrefer("isTourist") == 2) {
					FeatureRouter.getInstance().startFeatureComponent(context,"/login/tourist");
				} else {
					// The clicked position is stored on the fragment class through a static
					// setter, and only when this adapter was built with a fragment.
					if(circle1Fragment!=null)
						ForumCircle1Fragment.setClickPosition(position);
					// These detail branches require the context to be an Activity, because the
					// cast is needed to start the detail screen for a result with request code 1.
					Activity activity=(Activity) context;
					Intent intent = new Intent();
					// Pinned posts opened from the fragment carry essayType 1 to the detail
					// screen; other posts carry only the essay.
					if(circle1Fragment!=null && essays.get(position).getTopPost() == 1)
						intent.putExtra("essayType", 1);
					intent.putExtra("essay", essay);
					FeatureRouter.getInstance().startComponentForResult(activity,"/forum/v2/essay/detail",1,intent.getExtras());
				}
			} else if (viewId == R.id.essay_pinglunnum_tv) {
				//进入帖子详情

				if (preferences.loadIntPrefer("isTourist") == 2) {
					FeatureRouter.getInstance().startFeatureComponent(context,"/login/tourist");
				} else {
					if(circle1Fragment!=null)
					ForumCircle1Fragment.setClickPosition(position);
					Activity activity=(Activity) context;
					Intent intent = new Intent();
					if(circle1Fragment!=null && essays.get(position).getTopPost() == 1)
						intent.putExtra("essayType", 1);
					intent.putExtra("essay", essay);
					FeatureRouter.getInstance().startComponentForResult(activity,"/forum/v2/essay/detail",1,intent.getExtras());
				}
			} else if (viewId == R.id.forumHeadI) {
				// Builds a Contact from the poster's id, nickname and portrait and opens the
				// contact detail screen, marked with chatType 1 and fromGroup.
				Contact contact = new Contact();
				contact.setImUserId(String.valueOf(essay.getUserId()));
				contact.setImNickName(essay.getNickName());
				contact.setImUserImage(essay.getPortrait());
				Intent intent=new Intent();
				intent.putExtra("contact", contact);
				intent.putExtra("chatType", 1);
				intent.putExtra("fromGroup", true);
				FeatureRouter.getInstance().startFeatureComponent(context,"/contacts/detail",intent.getExtras());
			} else if (viewId == R.id.user_portrait_iv) {// 头像监听
				int toId = essay.getUserId();// 发帖用户的id
				// Opens the poster's contact detail only when the poster is not the current user,
				// so tapping one's own portrait does nothing.
				if (userId != toId) {
					Contact contactb= new Contact();
					contactb.setImUserId(String.valueOf(toId));
					contactb.setImNickName(essay.getNickName());
					contactb.setImUserImage(essay.getPortrait());
					Intent intenta=new Intent();
					intenta.putExtra("contact", contactb);
					intenta.putExtra("fromGroup", true);
					FeatureRouter.getInstance().startFeatureComponent(context,"/contacts/detail",intenta.getExtras());
				}
			}
		}

	}

}
