/*
 * Binds a list of forum posts (Essay) to list rows, inflating one row layout per item and keeping
 * its child views in a ViewHolder stored in the row's tag so recycled rows skip the lookups.
 * getView fills the author header, an optional headline with a top, essence or hot badge, then
 * either a vote block or message text with images, then up to two comment previews and the like,
 * read and comment counts. Vote results reported by the nested vote adapter are written back into
 * the same Essay object, and the whole list is redrawn. Clicks on the avatar or the message text
 * go through FeatureRouter to a contact page, the tourist login, or the post detail screen.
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
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 帖子列表
 */
public class ForumCircleEssay3Adapter extends BaseAdapter {
	/**
	 * Starts as an empty list so getCount works when the constructor receives null; setList swaps
	 * in another list reference.
	 */
	private ArrayList<Essay> essays = new ArrayList<Essay>();
	private Context context;
	private LayoutInflater mInflater;
	private SharedPreferenceUtil preferences;
	/**
	 * Overwritten on each getView call that has a chartlet, with that row's comma-split paths, and
	 * read only within that same call.
	 */
	private List<String> accessoryPaths;	
	/**
	 * Id of the signed-in user, compared with a post's author when the avatar is clicked and
	 * passed on to each vote adapter.
	 */
	private int userId;

	private String userToken;
	private ForumBusiness forumBusiness;
	private boolean action = true;
    
	/**
	 * A null essays argument keeps the empty list; a non-null one is held by reference, so later
	 * changes to it show up after notifyDataSetChanged.
	 */
	public ForumCircleEssay3Adapter(Context context, ForumBusiness forumBusiness, int userId, String userToken, ArrayList<Essay> essays) {
		this.context = context;
		this.forumBusiness = forumBusiness;
		this.userId = userId;
		this.userToken = userToken;
		if (essays != null) {
			this.essays = essays;
		}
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
		// The row id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row finds every child view once and caches it in the holder; a recycled row
		// reuses the holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_apart_new_circle, null);
				holder.tv_stitle = (TextView) convertView.findViewById(R.id.tv_stitle);
				holder.img_ctype = (ImageView) convertView.findViewById(R.id.img_ctype);
				
				holder.ll_jin_apart = (LinearLayout) convertView.findViewById(R.id.ll_jin_apart);
				

				// 语音
				holder.audioLayout = (RelativeLayout) convertView.findViewById(R.id.essay_audio_layout);
				holder.audioIcon = (ImageView) convertView.findViewById(R.id.essay_audio_image);
				holder.audioDuration = (TextView) convertView.findViewById(R.id.essay_audio_text);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.essay_audio_progress);

				// 图片
				holder.essayImagesLayout = (RelativeLayout) convertView.findViewById(R.id.essay_images_layout);
				holder.essayImage0 = (ImageView) convertView.findViewById(R.id.essay_images_iv0);
				holder.essay2ImgLayout = (LinearLayout) convertView.findViewById(R.id.essay_2images_layout);
				holder.essayImage1 = (ImageView) convertView.findViewById(R.id.essay_images_iv1);
				holder.essayImage2 = (ImageView) convertView.findViewById(R.id.essay_images_iv2);
				holder.essayImages = (GridView) convertView.findViewById(R.id.essay_images);
				// 内容
				holder.message = (TextView) convertView.findViewById(R.id.essay_title_tv);

				// 投票话题
				holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.vote_layout);
				holder.voteNum = (TextView) convertView.findViewById(R.id.vote_num_tv);
				holder.mVoteMylistview = (ExpandFullListView) convertView.findViewById(R.id.vote_mylistview);

				//点赞，喜爱，评论的显示
				holder.ll_views = (LinearLayout) convertView.findViewById(R.id.ll_views);
				holder.ll_zans = (LinearLayout) convertView.findViewById(R.id.ll_zans);
				holder.tv_view = (TextView) convertView.findViewById(R.id.tv_view);
				holder.img_zan = (ImageView) convertView.findViewById(R.id.img_zan);
				holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);

    			// 用户
    			holder.forumHeadI = (CircleHeadView) convertView.findViewById(R.id.forumHeadI);
    			holder.nickName = (TextView) convertView.findViewById(R.id.tv_name);
    			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				// 评论
				holder.underCommentLine = (ImageView) convertView.findViewById(R.id.comment_under_line);
				holder.comment_new = (LinearLayout) convertView.findViewById(R.id.essay_comment_new);
				holder.commentNum = (TextView) convertView.findViewById(R.id.all_comments_num_tv);
				holder.comment_A = (LinearLayout) convertView.findViewById(R.id.essay_comment_A);
				holder.comment_nickname_A = (TextView) convertView.findViewById(R.id.essay_comment_nickname_A);
				holder.comment_message_A = (TextView) convertView.findViewById(R.id.essay_comment_message_A);
				holder.comment_B = (LinearLayout) convertView.findViewById(R.id.essay_comment_B);
				holder.comment_nickname_B = (TextView) convertView.findViewById(R.id.essay_comment_nickname_B);
				holder.comment_message_B = (TextView) convertView.findViewById(R.id.essay_comment_message_B);
				convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows are recycled, so every branch below has to set each view's visibility and text
		// explicitly, or the previous post's content would stay visible.
		Essay essay = essays.get(position);
		
		
		GlideUtils.display(context, holder.forumHeadI, essay.getPortrait(), R.drawable.ic_circle_contact_default);
		holder.nickName.setText(essay.getNickName());
		// The post time must match this pattern, and the parsed Date is turned into display text
		// by ConverterUtils; on a ParseException the stack trace is printed and the time view's
		// text is not changed.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m");
		try {
			Date date = format.parse(essay.getTime());
			String timestampString=ConverterUtils.getTimestampString(date);
			holder.time.setText(timestampString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		Html.ImageGetter imageGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String idStr) {
				Drawable drawable = null;
				int id = Integer.parseInt(idStr);
				// 根据id从资源文件中获取图片对象
				drawable = context.getResources().getDrawable(id);
				// 设置图片大小
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;
			}
		};
		
		String headLine=essay.getHeadLine();
		// A headline counts as absent when it is null, the literal text "null", or empty; then the
		// whole headline row is hidden.
		if (headLine!=null &&!"null".equals(headLine) && !"".equals(headLine)) {
			holder.ll_jin_apart.setVisibility(View.VISIBLE);
			// Badge priority is top, then essence, then hot, so a post with both topPost 1 and
			// isEssence 1 shows only the top icon; resource 0 clears any badge left from a
			// recycled row.
			if(essay.getTopPost()==1){
				//置顶
				holder.img_ctype.setBackgroundResource(R.drawable.icon_forum_tops);
			}else if (essay.getIsEssence()==1) {
				//精
				holder.img_ctype.setBackgroundResource(R.drawable.icon_forum_jing);
			}else if(essay.getIsHot()==1){
				//热门
				holder.img_ctype.setBackgroundResource(R.drawable.icon_forum_hotting);
			}else {
				holder.img_ctype.setBackgroundResource(0);
			}
			holder.tv_stitle.setText(Html.fromHtml(essay.getHeadLine()));
		}else {
			
			holder.ll_jin_apart.setVisibility(View.GONE);
		}
		//加载投票话题
		if(essay.getPosttype()==1&&essay.getVoteList()!=null&&essay.getVoteList().size()>0){
			holder.voteLayout.setVisibility(View.VISIBLE);
			holder.audioLayout.setVisibility(View.GONE);				
			holder.essayImagesLayout.setVisibility(View.GONE);
			holder.message.setVisibility(View.GONE);
			//显示投票个数
			holder.voteNum.setText(""+essay.getVotejoincount());
			// A new vote adapter is built on every bind from the current essay, so it always
			// reflects the essay's latest vote list and count.
			ForumCircleListviewVoteAdapter adapter = new ForumCircleListviewVoteAdapter(context, forumBusiness, userId, userToken, essay);
			holder.mVoteMylistview.setAdapter(adapter);
			//投票后的更新
			adapter.setVoteListener((votejoincount,voteList)->{
				//更新投票人数
				essay.setVotejoincount(votejoincount);
				//更新投票话题
				essay.setVoteList(voteList);
				//是否投票完成
				essay.setIsjoinvote(1);
				//刷新列表
				essays.set(position, essay);
				notifyDataSetChanged();
			});
		}else {
			// Non-vote posts show message text and image attachments.
			holder.voteLayout.setVisibility(View.GONE);
			
			// 加载文字
			String voiceUrl = essay.getMessage();
				// Despite its name, this holds the message text and uses the same null, "null" and
				// empty test as the headline.
				if (voiceUrl!=null
						&& !"null".equals(voiceUrl)
						&& !"".equals(voiceUrl)) {
					holder.message.setText(voiceUrl);
					holder.message.setVisibility(View.VISIBLE);
				} else {
					holder.message.setVisibility(View.GONE);
				}

				// 图片
				if (essay.getChartlet() != null && !"".equals(essay.getChartlet())) {
					accessoryPaths = convertStrToArray(essays.get(position).getChartlet());
					List<String> imagList = new ArrayList<String>();
					for (int i = 0; i < accessoryPaths.size(); i++) {
						String path = accessoryPaths.get(i);
						// Only the last 10 characters of each path are examined, and the text
						// after their final dot counts as the extension, so ".../ab12c.jpg" gives
						// "jpg". A path shorter than 10 characters is examined whole.
						// Matching is case-sensitive, so "JPG" or "PNG" paths are left out.
						String imageUrl = path.substring(Math.max(0, path.length() - 10), path.length());
						String[] extendName = imageUrl.split("\\.");
						String extendNames = extendName[extendName.length - 1].toString();
						if("jpg".equals(extendNames)||"png".equals(extendNames)||"jpeg".equals(extendNames)){
							imagList.add(path);
						}
					}
					
					// One image uses the single large view, two use the side-by-side pair, and
					// three or more use the grid; each case hides the other views so a recycled
					// row shows only one arrangement.
					if (imagList.size()>0) {
						// Tapping the image area opens the picture viewer with every filtered path
						// under "fourmPicPath"; FLAG_ACTIVITY_NEW_TASK lets the start work from a
						// non-Activity context.
						holder.essayImagesLayout.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, ForumPicDetailActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) imagList);
								context.startActivity(intent);
							}
	
						});
						holder.essayImagesLayout.setVisibility(View.VISIBLE);
						if (imagList.size() == 1) {
							GlideUtils.display(context, holder.essayImage0, imagList.get(0));
							holder.essayImage0.setVisibility(View.VISIBLE);
							holder.essay2ImgLayout.setVisibility(View.GONE);
							holder.essayImage1.setVisibility(View.GONE);
							holder.essayImage2.setVisibility(View.GONE);
							holder.essayImages.setVisibility(View.GONE);
						} else if (imagList.size() == 2) {
							GlideUtils.display(context, holder.essayImage1, imagList.get(0));
							GlideUtils.display(context, holder.essayImage2, imagList.get(1));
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
							holder.essayImages.setAdapter(new ForumCircleListviewGridVAdapter(context, imagList));
						}
					}else {
						holder.essayImagesLayout.setVisibility(View.GONE);
					}
				} else {
					// 复用的条目不应显示上一条的图片
					holder.essayImagesLayout.setVisibility(View.GONE);
				}
		}
		
		// Comment previews come from the comments embedded in the essay, not from a separate load.
		ArrayList<Comment> comments = essay.getComments();

		if (comments!=null&&comments.size() > 0) {
			holder.comment_new.setVisibility(View.VISIBLE);
			// Two or more comments fill both slots with the first two. A single comment shows
			// only the first slot.
			if (comments.size() >= 2) {
				holder.comment_A.setVisibility(View.VISIBLE);
				filtration(holder.comment_nickname_A, holder.comment_message_A, comments.get(0));
				holder.comment_B.setVisibility(View.VISIBLE);
				filtration(holder.comment_nickname_B, holder.comment_message_B, comments.get(1));
			} else {
				holder.comment_A.setVisibility(View.VISIBLE);
				filtration(holder.comment_nickname_A, holder.comment_message_A, comments.get(0));
				holder.comment_B.setVisibility(View.GONE);
			}
		} else {
			holder.comment_new.setVisibility(View.GONE);
		}
		// The count text uses the essay's commentNum, so it can exceed the previews shown, for
		// example "5条评论" above two previews.
		holder.commentNum.setText(String.valueOf(essay.getCommentNum()) + "条评论");

		
			holder.tv_zan.setText(String.valueOf(essay.getGood()));
			holder.tv_view.setText(String.valueOf(essay.getReadedNum()));
		
			// A new listener is bound on each call so it carries this row's current position; one
			// listener class serves both views by checking the clicked view's id.
			holder.forumHeadI.setOnClickListener(new OnClick(holder,position));
			holder.message.setOnClickListener(new OnClick(holder,position));
		return convertView;
	}

	/**
	 * Holds the row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	private final class ViewHolder {
		public TextView tv_stitle;
     	public ImageView img_ctype;
     	
     	public LinearLayout ll_jin_apart;
     	
		// 语音
		public RelativeLayout audioLayout;
		public ImageView audioIcon;
		public TextView audioDuration;
		public ProgressBar progressBar;
		// 图片
		public RelativeLayout essayImagesLayout;
		public ImageView essayImage0;
		private LinearLayout essay2ImgLayout;
		public ImageView essayImage1;
		public ImageView essayImage2;
		public GridView essayImages;
		// 文字
		public TextView message;
		// 投票
		public LinearLayout voteLayout;
		public TextView voteNum;
		public ExpandFullListView mVoteMylistview;
		
		//点赞，喜爱，评论的显示
		public LinearLayout ll_views;
		public LinearLayout ll_zans;
		public TextView tv_view;
		public ImageView img_zan;
		public TextView tv_zan;
		
		
		// 评论
		private ImageView underCommentLine;
		public LinearLayout comment_new;
		public TextView commentNum;
		public LinearLayout comment_A;
		public TextView comment_nickname_A;
		public TextView comment_message_A;
		public LinearLayout comment_B;
		public TextView comment_nickname_B;
		public TextView comment_message_B;
		public LinearLayout centerLayout_inside;
		// 用户
		public CircleHeadView forumHeadI;
		public TextView nickName;
		public ImageView isCertification;
		public TextView resouce;
		public TextView time;
	}

	/**
	 * Splits on commas with String.split, which keeps inner empty entries and drops trailing ones,
	 * so "a,,b" gives a, "", b and "a,b," gives a, b. An empty entry later fails the extension
	 * check and is skipped.
	 */
	private List<String> convertStrToArray(String str) {
		List<String> list = new ArrayList<String>(); // ArrayList是实现了基于动态数组的数据结构
		String[] strArray = null;
		strArray = str.split(","); // 拆分字符为"," ,然后把结果交给数组strArray
		for (int i = 0; i < strArray.length; i++) // 遍历数组里边的内容
		{
			list.add(strArray[i]);
		}
		return list; // 将strArray里边的内容返回回去
	}

	/**
	 * Writes the commenter's nickname, then the message. A message starting with the three
	 * characters "回复给" is shown as it is; any other, including ones shorter than three characters,
	 * gets a " : " prefix so it reads after the nickname.
	 */
	private void filtration(TextView textView1, TextView textView2, Comment comment) {
		textView1.setText(comment.getNickName());
		String messageFiltrat = comment.getMessage();
		String filtrat;
		if (messageFiltrat.length() >= 3) {
			filtrat = messageFiltrat.substring(0, 3);
			if ("回复给".equals(filtrat)) {
				textView2.setText(messageFiltrat);
			} else {
				textView2.setText(" : " + messageFiltrat);
			}
		} else {
			textView2.setText(" : " + messageFiltrat);
		}
	}
	/**
	 * Only replaces the list reference; the caller must call notifyDataSetChanged for the rows to
	 * redraw.
	 */
	public void setList(ArrayList<Essay> essays) {
		this.essays=essays;
	}
	/**
	 * Captures the essay at bind time. Clicks send that captured object, while the top-post check
	 * rereads the list at click time.
	 */
	private class OnClick implements View.OnClickListener{
		private ViewHolder holder;
		private int position;
		private Essay essay;
		public OnClick(ViewHolder holder,int position) {
			this.holder=holder;
			this.position=position;
			essay=essays.get(position);
		}
		@Override
		public void onClick(View v) {
			int vId = v.getId();
			// The contact page opens only for another user's avatar; tapping your own avatar does
			// nothing. The Contact carries the author's id as a string, nickname and portrait,
			// plus fromGroup true.
			if (vId == R.id.forumHeadI) {
				int userId = essay.getUserId();
        if (ForumCircleEssay3Adapter.this.userId != userId) {
					Contact contact = new Contact();
					contact.setImUserId(String.valueOf(userId));
					contact.setImNickName(essay.getNickName());
					contact.setImUserImage(essay.getPortrait());
					Intent intent = new Intent();
					intent.putExtra("contact", contact);
					intent.putExtra("fromGroup", true);
					FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
        }
			} else if (vId == R.id.essay_title_tv) {
				// 判断是否游客登录
				if (preferences.loadIntPrefer("isTourist") == 2) {
					FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
				} else {
					// The cast requires the adapter to be built with an Activity context; the
					// detail opens for result with request code 1, and essayType 1 is added only
					// for top posts.
					Activity activity = (Activity) context;
					Intent intent = new Intent();
					if (essays.get(position).getTopPost() == 1) {
						intent.putExtra("essayType", 1);
					}
					intent.putExtra("essay", essay);
					FeatureRouter.getInstance().startComponentForResult(activity, "/forum/v2/essay/detail", 1,
							intent.getExtras());
				}
			} else if (vId == R.id.essay_pinglunnum_tv) {
				// 判断是否游客登录
				if (preferences.loadIntPrefer("isTourist") == 2) {
					FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
				} else {
					Activity activity = (Activity) context;

					Intent intent = new Intent();
					if (essays.get(position).getTopPost() == 1) {
						intent.putExtra("essayType", 1);
					}
					intent.putExtra("essay", essay);
					FeatureRouter.getInstance().startComponentForResult(activity, "/forum/v2/essay/detail", 1,
							intent.getExtras());
				}
			}
		}
		
	}
}
