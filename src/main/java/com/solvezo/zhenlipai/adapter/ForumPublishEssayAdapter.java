/*
 * Binds a list of forum essays to reusable row views, showing author, time, a title with pinned
 * and essence icons, then either a vote block or text with image and audio attachments, plus like,
 * read and comment counts. getView fills a ViewHolder kept in each row's tag and attaches
 * listeners on every bind. Deleting asks for confirmation, calls forumBusiness on a background
 * thread and reports to the caller's Handler. The inner OnClick class opens profiles or the detail
 * screen and toggles likes through its own WeakHandler. The shared action flag admits one like
 * request at a time across all rows.
 */
package com.solvezo.zhenlipai.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumEssayDetialActivity;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleListviewVoteAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ForumAudioPlayClickListener;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ForumPublishEssayAdapter extends BaseAdapter {

	/**
	 * Starts empty and is replaced only by a non-null constructor argument or by setList; the
	 * adapter keeps the caller's list object itself, so the caller's changes to it appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<Essay> essays = new ArrayList<Essay>();
	private LayoutInflater mInflater;
	private Context context;
	private int userId;
	private String userToken;
	private SharedPreferenceUtil preferences;
	/**
	 * Overwritten by each getView call for an essay with attachments and read only within that
	 * same call.
	 */
	private List<String> accessoryPaths;
	private ForumBusiness forumBusiness;
	/**
	 * Gate shared by every row: set false when a like or unlike request starts and set true again
	 * when OnClick handles message 0, 2 or 4, so taps made meanwhile are ignored.
	 */
	private boolean action = true;
	/**
	 * Owned by the caller; a delete sends it what 20 with the row position in arg1 on success, or
	 * what 21 on any failure.
	 */
	private Handler mHandler;

	/**
	 * The context must be an Activity, because tapping a title, text or comment count casts it to
	 * start the detail screen for a result.
	 */
	public ForumPublishEssayAdapter(Context context, ForumBusiness forumBusiness, int userId, String userToken,
			ArrayList<Essay> essays, Handler mHandler) {

		this.context = context;
		this.forumBusiness = forumBusiness;
		this.userId = userId;
		this.userToken = userToken;
		if (essays != null) {
			this.essays = essays;
		}
		preferences = SharedPreferenceUtil.getInstance(context);
		this.mInflater = LayoutInflater.from(context);
		this.mHandler = mHandler;
	}

	public int getCount() {
		return essays.size();
	}

	public Object getItem(int position) {

		return essays.get(position);
	}

	/**
	 * The id is the row position, so ids are not stable across list changes.
	 */
	public long getItemId(int position) {
		return (long) position;
	}

	/**
	 * Method Name: getView Description:圈子列表适配
	 */
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled convertView keeps its holder in the tag, so findViewById runs only when a row
		// is first inflated.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, which the InflateParams suppression covers; the list
			// attaches the row itself.
			convertView = mInflater.inflate(R.layout.fragment_mypublish_essay_item, null);
			// 帖子标题
			holder.headline = (TextView) convertView.findViewById(R.id.essay_title_tv);
			// 语音布局
			holder.audioLayout = (RelativeLayout) convertView.findViewById(R.id.essay_audio_layout);
			// 语音喇叭图标
			holder.audioIcon = (ImageView) convertView.findViewById(R.id.essay_audio_image);
			// 语音时间
			holder.audioDuration = (TextView) convertView.findViewById(R.id.essay_audio_text);
			// 录音进度条
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.essay_audio_progress);
			// 录音和图片块
			holder.centerLayout = (LinearLayout) convertView.findViewById(R.id.center_layout);
			// 图片
			holder.essayImagesLayout = (RelativeLayout) convertView.findViewById(R.id.essay_images_layout);
			// 帖子内容显示图片
			holder.essayImages = (ImageView) convertView.findViewById(R.id.essay_images_iv);
			// 帖子中的图片数量
			holder.essayImagesText = (TextView) convertView.findViewById(R.id.essay_images_tv);
			// 文字内容布局
			holder.message = (TextView) convertView.findViewById(R.id.essay_content_tv);
			// 投票
			holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.vote_layout);
			// 文章内容块
			holder.centerLayout_vote = (LinearLayout) convertView.findViewById(R.id.center_inside_layout);
			// 投票--参加人数
			holder.voteNum = (TextView) convertView.findViewById(R.id.vote_num_tv);
			// 投票选项
			holder.mVoteMylistview = (ExpandFullListView) convertView.findViewById(R.id.vote_mylistview);
			// 评论数
			holder.commentNum = (TextView) convertView.findViewById(R.id.essay_pinglunnum_tv);
			// 点赞布局
			holder.goodLayout = (RelativeLayout) convertView.findViewById(R.id.essay_good_layout);
			// 点赞图片
			holder.goodImage = (ImageView) convertView.findViewById(R.id.essay_good_iv);
			// 点赞数
			holder.goodNum = (TextView) convertView.findViewById(R.id.essay_goodnum_tv);
			// 阅读数
			holder.readNum = (TextView) convertView.findViewById(R.id.essay_readnum_tv);
			
			// 头像
			holder.portrait = (CircleHeadView) convertView.findViewById(R.id.user_portrait_iv);
			// 姓名
			holder.nickName = (TextView) convertView.findViewById(R.id.user_name_tv);
			// 是否认证
			holder.isCertification = (ImageView) convertView.findViewById(R.id.user_certification_iv);
			// 资历
			holder.resouce = (TextView) convertView.findViewById(R.id.user_source_tv);
			// 时间
			holder.time = (TextView) convertView.findViewById(R.id.time_tv);
			
			// 专区名字
			holder.section_name_tv = (TextView) convertView.findViewById(R.id.section_name_tv);
			// 删除
			holder.delete_tv = (TextView) convertView.findViewById(R.id.delete_tv);
			// The row view carries the holder; the like layout carries the bound essay separately
			// in its own tag.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 对于文章中的超链接，设置setAutoLinkMask使其自动被链接
		holder.message.setAutoLinkMask(Linkify.ALL);
		// Reset on every bind so recycled rows keep link detection on.
		holder.headline.setAutoLinkMask(Linkify.ALL);
		final Essay essay = essays.get(position);
		// 设置头像
		GlideUtils.display(context, holder.portrait, essay.getPortrait(), R.drawable.default_contacts);
		// 名字
		holder.nickName.setText(essay.getNickName());
		// 资历
		if (!"null".equals(essay.getResource())) {
			holder.resouce.setText(essay.getResource());
		} else {
			holder.resouce.setText("");
		}
		// 是否认证
		if (essay.getUserIsCertification() == 2) {
			holder.isCertification.setVisibility(View.VISIBLE);
		} else {
			holder.isCertification.setVisibility(View.GONE);
		}
		// 时间格式化
		try {
			// Single-letter m and s still accept two digits when parsing, so "2020-01-05 08:07:09"
			// and "2020-01-05 08:7:9" both parse; on ParseException the time view is left with the
			// recycled row's text.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
			Date mDate = sdf.parse(essay.getTime());
			String dateStr = ConverterUtils.getTimestampString(mDate);
			holder.time.setText(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 是否置顶和精华 图标处理
		Html.ImageGetter asyncImageGetter = new Html.ImageGetter() {
			
			@Override
			public Drawable getDrawable(String source) {
	            // The source is a drawable resource id written as decimal text by the img tags
	            // below; non-numeric text or an unknown id returns null.
	            Drawable d;
	            try {
	                int id = Integer.parseInt(source);
	                d = context.getResources().getDrawable(id);
	            } catch (NumberFormatException | Resources.NotFoundException e) {
	                return null;
	            }
	            // Html needs bounds to size the image span; intrinsic size keeps the icon at its
	            // drawable size.
	            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
	            return d;
			}
		};
		// Behaves the same as the first getter and is used only for the essence-only title.
		Html.ImageGetter asyncImageGetter2 = new Html.ImageGetter() {
			
			@Override
			public Drawable getDrawable(String source) {
	            Drawable d;
	            try {
	                int id = Integer.parseInt(source);
	                d = context.getResources().getDrawable(id);
	            } catch (NumberFormatException | Resources.NotFoundException e) {
	                return null;
	            }
	            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
	            return d;
			}
		};
		
		String headLine = essay.getHeadLine();
		// The title is hidden when null, the text "null", or empty.
		if (headLine != null && !"null".equals(headLine) && !"".equals(headLine)) {
			holder.headline.setVisibility(View.VISIBLE);
			// Example: topPost=1, top=1, isEssence=1 gives both icons; topPost=1, top=1,
			// isEssence=0 gives the pinned icon; isEssence=1 with top=0 falls to the essence-only
			// branch.
			if (essay.getTopPost() == 1 && essay.getTop() == 1 && essay.getIsEssence() == 1) {
				// 置顶和精华都含
				String str = "<img src=\""+R.drawable.zhiding+"\" /><img src=\""+R.drawable.boutique+"\" /> "+essay.getHeadLine();
				// The title is parsed as HTML too, so any markup it contains is interpreted, not
				// shown literally.
				Spanned spanned = Html.fromHtml(str,asyncImageGetter,null);
				holder.headline.setText(spanned);
			} else if (essay.getTopPost() == 1 && essay.getTop() == 1) {
				// 只有置顶
				String str = "<img src=\""+R.drawable.zhiding+"\" /> "+essay.getHeadLine();
				Spanned spanned = Html.fromHtml(str,asyncImageGetter,null);
				holder.headline.setText(spanned);

			} else if (essay.getIsEssence() == 1) {
				// 只有精华
				String str = "<img src=\""+R.drawable.boutique+"\" /> "+essay.getHeadLine();
				Spanned spanned = Html.fromHtml(str,asyncImageGetter2,null);
				holder.headline.setText(spanned);
			} else {
				// Without icons the title still goes through fromHtml, matching how the other
				// branches treat markup.
				Spanned spanned = Html.fromHtml(essay.getHeadLine());
				holder.headline.setText(spanned);
			}
		} else {
			holder.headline.setVisibility(View.GONE);
		}
		// 专区名字
		holder.section_name_tv = (TextView) convertView.findViewById(R.id.section_name_tv);
		// 删除
		holder.delete_tv = (TextView) convertView.findViewById(R.id.delete_tv);
		// An empty section name clears the field so a recycled row does not keep the previous
		// essay's section.
		if (essay.getSectionName() != null && essay.getSectionName().length() > 0) {
			holder.section_name_tv.setText(essay.getSectionName());
		} else {
			holder.section_name_tv.setText("");
		}
		// A new listener is set on every bind, so it always deletes the essay currently shown in
		// this row.
		holder.delete_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("确定删除这篇帖子？");
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								new Thread(new Runnable() {
									
									@Override
									public void run() {
										try {
											// Runs off the UI thread; a result of 0 means success,
											// anything else or an exception sends what 21.
											int result = forumBusiness.deleteMyEssay2Http(userId, userToken, essay.getEssayId());
											if (result == 0) {
												Message message = new Message();
												message.arg1 = position;
												// The position is captured at bind time; the
												// caller's handler uses arg1 to identify the deleted
												// row.
												message.what = 20;
												mHandler.sendMessage(message);
											}else{
												mHandler.sendEmptyMessage(21);
											}
										} catch (Exception e) {
											mHandler.sendEmptyMessage(21);
											e.printStackTrace();
										}
									}
								}).start();
							}
						});
				// A null listener means the cancel button only closes the dialog.
				builder.setNegativeButton("取消", null);
				builder.show();
			}
		});
		// 判断投票帖子是否存在
		if (essay.getPosttype() == 1 && essay.getVoteList() != null && essay.getVoteList().size() > 0) {
			// 投票
			holder.voteLayout.setVisibility(View.VISIBLE);
			// messageAudioImages隐藏边框,设置投票一边的边框颜色和文字一样
			holder.centerLayout_vote.setBackgroundResource(R.drawable.bg_vote_grey_biankuang);
			// Vote rows put the bordered background on the inner vote block and flat grey on the
			// outer block; the other branch swaps the two.
			holder.centerLayout.setBackgroundColor(0xfff9f9f9);
			// 音频布局隐藏
			holder.audioLayout.setVisibility(View.GONE);
			// 图片布局
			holder.essayImagesLayout.setVisibility(View.GONE);
			// 文字不显示
			holder.message.setVisibility(View.GONE);
			// 参加人数
			holder.voteNum.setText("" + essay.getVotejoincount());
			// 投票
			ForumCircleListviewVoteAdapter adapter = new ForumCircleListviewVoteAdapter(context, forumBusiness, userId,
					userToken, essay);
			// A fresh option adapter is built on every bind for this essay.
			holder.mVoteMylistview.setAdapter(adapter);
			// After a vote the new count and options are written back to the essay, it is marked
			// as joined, and the list is redrawn.
			adapter.setVoteListener((votejoincount, essayVoteList) -> {
				essay.setVotejoincount(votejoincount);
				essay.setVoteList(essayVoteList);
				essay.setIsjoinvote(1);
				essays.set(position, essay);
				notifyDataSetChanged();
			});

		} else {
			// 投票
			holder.voteLayout.setVisibility(View.GONE);
			// The mirror of the vote branch: flat grey inside, border on the block holding text,
			// images and audio.
			holder.centerLayout_vote.setBackgroundColor(0xfff9f9f9);
			// messageAudioImages隐藏边框,设置投票一边的边框颜色和文字一样
			holder.centerLayout.setBackgroundResource(R.drawable.bg_vote_grey_biankuang);
			// 内容
			String msg = essay.getMessage();
			// Like the title, the text is hidden when null, "null", or empty.
			if (msg != null && !"null".equals(msg) && !"".equals(msg)) {
				holder.message.setText(msg);
				holder.message.setVisibility(View.VISIBLE);
			} else {
				holder.message.setVisibility(View.GONE);
			}

			// 附件为空时隐藏语音和图片布局
			if (essay.getChartlet() != null && !"".equals(essay.getChartlet())) {
				// Attachments are one comma-separated string; each piece is classified by its
				// extension.
				accessoryPaths = convertStrToArray(essays.get(position).getChartlet());

				String audioPath = null;
				final ArrayList<String> imgList = new ArrayList<String>();
				// Images keep their order, and each non-image piece overwrites audioPath, so only
				// the last one plays. Example: "a.jpg,b.amr,c.png" gives images [a.jpg, c.png] and
				// audio b.amr.
				for (int i = 0; i < accessoryPaths.size(); i++) {
					String imgUrl = accessoryPaths.get(i);
					int length = imgUrl.length();
					// An empty piece, as a doubled comma leaves, is no attachment.
					if (length == 0) {
						continue;
					}
					// Only the last ten characters are checked, and the extension is whatever
					// follows the final dot, compared case-sensitively. For example, "abcdef.jpeg"
					// gives "bcdef.jpeg" and then "jpeg". A path shorter than ten characters is
					// checked whole.
					imgUrl = imgUrl.substring(Math.max(0, length - 10), length);
					// A tail with no dot splits into one piece, which is treated as the extension
					// and so counts as audio.
					String[] split = imgUrl.split("\\.");
					int size = split.length;
					String imgType = split[size - 1].toString();
					if ("jpg".equals(imgType) || "png".equals(imgType) || "jpeg".equals(imgType)) {
						imgList.add(accessoryPaths.get(i));
						continue;
					} else {
						audioPath = accessoryPaths.get(i);
						continue;
					}

				}
				// 图片展示
				if (imgList.size() > 0) {
					// Only the first image is shown, with the total count beside it; for three
					// images the label reads 共3张.
					holder.essayImagesLayout.setVisibility(View.VISIBLE);
					// 异步下载加载图片 正方形
					GlideUtils.display(context, holder.essayImages, imgList.get(0));
					holder.essayImagesText.setText("共" + imgList.size() + "张");

					holder.essayImagesLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The viewer opens at index 0 with the full image list; the new-task
							// flag lets the start succeed from a non-Activity context.
							Intent intent = new Intent(context, ForumPicDetailActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("position", 0);
							intent.putStringArrayListExtra("fourmPicPath", imgList);
							context.startActivity(intent);
						}

					});
				} else {
					holder.essayImagesLayout.setVisibility(View.GONE);
				}
				// 音频判断是否存在
				if (audioPath != null) {

					// Durations up to 29 show as given with a trailing quote mark; anything longer
					// is capped at 30. Example: 12 shows 12", 45 shows 30".
					int duration = essay.getAudioDuration();
					if (duration <= 10) {
						holder.audioDuration.setText(String.valueOf(duration) + "\"");
					} else if (duration <= 29) {
						holder.audioDuration.setText(String.valueOf(duration) + "\"");
					} else {
						holder.audioDuration.setText("30\"");
					}
					// Local cache folder passed to the player, which downloads and plays there.
					String audioDir = FileSDcard.getDiskCacheDir(context, "forum", "audio").getAbsolutePath();
					ImageView audioIv = holder.audioIcon;
					ProgressBar bar = holder.progressBar;
					holder.audioLayout.setVisibility(View.VISIBLE);
					holder.audioDuration.setVisibility(View.VISIBLE);

					// Captured by the click listener; audioDir, audioIv and bar above are
					// effectively final for the same reason.
					final String finalAudioPath = audioPath;
					holder.audioLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A new player object is made on each tap, tied to this row's icon and
							// progress bar.
							ForumAudioPlayClickListener audio = new ForumAudioPlayClickListener(audioDir, audioIv, bar);

							audio.play(finalAudioPath);
						}
					});

				} else {
					holder.audioLayout.setVisibility(View.GONE);
					holder.audioDuration.setVisibility(View.GONE);
				}
			} else {
				// With no attachment string, both media blocks are hidden so recycled rows do not
				// show old media.
				holder.audioLayout.setVisibility(View.GONE);
				holder.audioDuration.setVisibility(View.GONE);
				holder.essayImagesLayout.setVisibility(View.GONE);
			}
		}
		// 判断是否已顶
		int op = essays.get(position).getOperation();
		// 0 sets the liked icon. Any other value sets the grey icon.
		switch (op) {
		case -1:
		default:
			holder.goodImage.setImageResource(R.drawable.ic_circle_zan_grey);
			break;
		case 0:
			holder.goodImage.setImageResource(R.drawable.ic_circle_zan_blue);
			break;
		}
		// Counts are set on every bind so recycled rows show the current essay's numbers.
		holder.goodNum.setText(String.valueOf(essay.getGood()));
		holder.readNum.setText(String.valueOf(essay.getReadedNum()));
		holder.commentNum.setText(String.valueOf(essay.getCommentNum()));

		// A new OnClick, with its own handler, is created for each clickable view on every bind.
		holder.portrait.setOnClickListener(new OnClick(holder, position));
		// The tag lets a late like result check whether this holder still shows the same essay.
		holder.goodLayout.setTag(essay);
		holder.goodLayout.setOnClickListener(new OnClick(holder, position));
		holder.commentNum.setOnClickListener(new OnClick(holder, position));
		holder.message.setOnClickListener(new OnClick(holder, position));
		holder.headline.setOnClickListener(new OnClick(holder, position));
		return convertView;
	}

	/**
	 * String.split drops trailing empty pieces, so "a,b," gives [a, b], while "a,,b" keeps an
	 * empty middle piece that getView skips.
	 */
	private List<String> convertStrToArray(String str) {
		List<String> list = new ArrayList<String>();
		String[] strArray = str.split(",");
		for (int i = 0; i < strArray.length; i++) {

			list.add(strArray[i]);

		}

		return list;

	}

	/**
	 * Method Name: setList Description:设置圈子列表
	 */
	public void setList(ArrayList<Essay> essays) {
		// The list is swapped without a redraw; the caller has to call notifyDataSetChanged
		// afterwards.
		this.essays = essays;
	}

	/**
	 * Caches a row's child views so rebinding avoids repeated view lookups.
	 */
	private final class ViewHolder {
		public TextView headline;//文章标题
		public LinearLayout voteLayout;//文章投票布局
		public LinearLayout centerLayout_vote;//文章投票布局
		public LinearLayout centerLayout;//语音 图片 文字 整体布局
		public TextView nickName;//名称
		public TextView resouce;//资历
		public TextView time;//文章时间
		public ImageView isCertification;//是否认证图片
		public TextView message;//文章文字
		public ImageView essayImages;//文章显示图片
		public TextView essayImagesText;//显示图片数量
		public ImageView audioIcon;//声音图片
		public ProgressBar progressBar;//进度条
		public TextView audioDuration;//声音长短
		public TextView voteNum;//投票参与人数
		public ExpandFullListView mVoteMylistview;//投票选项列表
		public TextView commentNum;//评论数量
		public TextView readNum;//阅读数量
		public ImageView goodImage;//点赞图片
		public TextView goodNum;//点赞数量
		public CircleHeadView portrait;//头像
		public RelativeLayout essayImagesLayout;//文章显示图片布局
		public RelativeLayout goodLayout;//点赞布局
		public RelativeLayout audioLayout;//声音布局
		public TextView section_name_tv;//板块
		public TextView delete_tv;//删除
	}

	/**
	 * Handles taps on one row and receives like results for the essay captured when it was
	 * created.
	 */
	private class OnClick implements View.OnClickListener, WeakHandler.MessageProcessor {
		/**
		 * Each listener has its own WeakHandler, so a network result updates the essay captured
		 * when the listener was created, and the holder while it still shows that essay.
		 */
		Handler handler = new WeakHandler(this);
		private ViewHolder holder;
		private int position;
		private Essay essay;

		/**
		 * Creates a new instance of OnClick.
		 *
		 */
		public OnClick(ViewHolder holder, int position) {
			this.holder = holder;
			this.position = position;
			// Taken once here; later changes to the list at this position do not reach this
			// listener.
			this.essay = essays.get(position);
		}

		@Override
		public void onClick(View v) {
			// One listener type serves several views, so the action is picked by the tapped view's
			// id.
			switch (v.getId()) {
			case R.id.user_portrait_iv:

				int writerId = essay.getUserId();
				// Tapping one's own avatar does nothing; other authors open the contact detail
				// route.
				if (userId != writerId) {
					Contact contact = new Contact();
					contact.setImUserId(String.valueOf(writerId));
					contact.setImNickName(essay.getNickName());
					contact.setImUserImage(essay.getPortrait());
					Intent contactIntent = new Intent();
					contactIntent.putExtra("contact", contact);
					contactIntent.putExtra("fromGroup", true);
					FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail",
							contactIntent.getExtras());
				}
				break;
			// 帖子摘要内容转到详情
			case R.id.essay_title_tv:
			case R.id.essay_content_tv:
			case R.id.essay_pinglunnum_tv:
				// A stored value of 2 marks a tourist, who is sent to the login route.
				if (preferences.loadIntPrefer("isTourist") == 2) {
					FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
				} else {
					// Requires an Activity context; the detail screen is started with request code
					// 0.
					Activity activity = (Activity) context;
					Intent intent = new Intent(context, ForumEssayDetialActivity.class);
					intent.putExtra("essay", essay);
					activity.startActivityForResult(intent, 0);
				}
				break;
			// 点赞
			case R.id.essay_good_layout:
				// -1 sends a like, 0 cancels it, and 1 or any other value does nothing.
				int op = essay.getOperation();
				switch (op) {
				case -1:
					operation(0);
					break;
				case 0:
					operation_cancel(0);
					break;
				case 1:
					break;
				}
				break;
			default:
				break;
			}
		}

		// 点赞
		private void operation(final int operationType) {
			// 如果游客状态 弹出登录框
			if (preferences.loadIntPrefer("isTourist") == 2) {
				FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
			} else {
				// A return of 0 shows a network toast and sends no request.
				if (NetworkDetector.note_Intent(context) == 0) {
					Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
				} else {
					// Skipped while another like or unlike request is pending anywhere in the
					// list.
					if (action) {
						action = false;
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									int result = forumBusiness.operaction2Http(userId, userToken, essay.getEssayId(),
											operationType);
									if (result == 0) {
										// The operation type is sent as the message code, so a
										// successful like (type 0) arrives as message 0.
										handler.sendEmptyMessage(operationType);
									} else {
										handler.sendEmptyMessage(4);
									}
								} catch (Exception e) {
									handler.sendEmptyMessage(4);
									e.printStackTrace();
								}
							}
						}).start();
					}
				}
			}
		}

		// 点赞取消
		private void operation_cancel(final int operationType) {
			// 如果游客状态 弹出登录框
			if (preferences.loadIntPrefer("isTourist") == 2) {
				FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
			} else {
				if (NetworkDetector.note_Intent(context) == 0) {
					Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
				} else {
					if (action) {
						action = false;
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									int result = forumBusiness.operaction_cancel(userId, userToken, essay.getEssayId(),
											operationType);
									// Type 0 maps to message 2; type 1 maps to message 3, which
									// processHandlerMessage does not handle.
									if (result == 0 && operationType == 0) {
										handler.sendEmptyMessage(2);
									} else if (result == 0 && operationType == 1) {
										handler.sendEmptyMessage(3);
									} else {
										handler.sendEmptyMessage(4);
									}

								} catch (Exception e) {
									handler.sendEmptyMessage(4);
									e.printStackTrace();
								}
							}
						}).start();
					}
				}
			}
		}

		@Override
		public void processHandlerMessage(Message msg) {
			// 0 marks liked and adds one, 2 marks unliked and subtracts one, and 4 is a failure;
			// each of these re-opens the action gate.
			switch (msg.what) {
			case 0:
				essay.setOperation(0);
				essay.setGood(essay.getGood() + 1);
				// Compares by identity, so the row is updated only while this holder still shows
				// the same essay; the essay itself is always updated.
				if (holder.goodLayout.getTag() == essay) {
					holder.goodNum.setText(String.valueOf(essay.getGood()));
					holder.goodImage.setImageResource(R.drawable.ic_circle_zan_blue);
				}
				action = true;
				break;
			case 2:
				essay.setOperation(-1);
				essay.setGood(essay.getGood() - 1);
				if (holder.goodLayout.getTag() == essay) {
					holder.goodNum.setText(String.valueOf(essay.getGood()));
					holder.goodImage.setImageResource(R.drawable.ic_circle_zan_grey);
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
			// Messages are processed while the adapter still holds a context.
			return context != null;
		}
	}

}
