/*
 * Builds list rows for a profile feed, where each row pairs the profiled user's avatar and
 * nickname with one Essay. getView reuses rows through ViewHolder. The dataType value picks
 * hisToupiao, hisPinglun or hisZan to fill the header, comment and vote areas. getView then fills
 * the picture and essay-text area that all row types share. Clickable nickname spans open a
 * contact detail screen through FeatureRouter, except when the clicked id equals the adapter's own
 * userId. The essays list and dataType are inherited from OtherDataBaseAdapter.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.OtherDataBaseAdapter;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumEssayVoteAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.VoteBean;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.TextviewClickableSpan;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OthermainEssayAdapter extends OtherDataBaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ForumBusiness forumBusiness;
	/**
	 * Id of the viewing user; each name-click listener compares against it so that tapping one's
	 * own name does nothing.
	 */
	private int userId;
	private String userToken;
	private SharedPreferenceUtil preferences;
	/**
	 * Scratch list that each getView call with a chartlet overwrites; its contents only mean
	 * something during that call.
	 */
	private List<String> accessoryPaths;
	/**
	 * Avatar and nickname of the profiled user, shown on every row whatever Essay the row holds.
	 */
	private String hisHeadImg;
	private String hisNickName;
	private boolean action = true;
	public ForumEssayVoteAdapter adapter;

	/**
	 * A null essays argument leaves the inherited essays list as it was, so getCount and getView
	 * then work on whatever the superclass holds.
	 */
	public OthermainEssayAdapter(String userImag, String userNickname, int dataType, Context context,
			ForumBusiness forumBusiness, int userId, String userToken, ArrayList<Essay> essays) {
		this.context = context;
		this.forumBusiness = forumBusiness;
		this.userId = userId;
		this.userToken = userToken;
		this.dataType = dataType;
		this.hisHeadImg = userImag;
		this.hisNickName = userNickname;
		if (essays != null) {
			this.essays = essays;
		}

		this.preferences = SharedPreferenceUtil.getInstance(context);
		this.mInflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated once and then reused, with the holder stored as the tag. Because of
		// this, every branch below must reset any view it may have changed for an earlier item.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating without a parent means the root's layout params from the XML are not
			// applied.
			convertView = mInflater.inflate(R.layout.other_main_essay_item, null);
			holder.portrait = (CircleHeadView) convertView.findViewById(R.id.other_item_headIv);
			holder.nickName = (TextView) convertView.findViewById(R.id.other_item_nameTv);
			holder.nickName_dowhat = (TextView) convertView.findViewById(R.id.other_item_name_whatTv);
			holder.time = (TextView) convertView.findViewById(R.id.other_item_time);
			holder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
			holder.contnet = (TextView) convertView.findViewById(R.id.other_item_contentTv);
			holder.gridView = (GridView) convertView.findViewById(R.id.other_item_gridview);
			holder.layout3 = (LinearLayout) convertView.findViewById(R.id.layout3);
			holder.support = (TextView) convertView.findViewById(R.id.other_item_supportTv);
			holder.support_ = (TextView) convertView.findViewById(R.id.other_item_supportTv_);
			holder.essayImage = (ImageView) convertView.findViewById(R.id.other_item_essay_image);
			holder.essayContent = (TextView) convertView.findViewById(R.id.other_item_essay_content);
			holder.layout5 = (TextView) convertView.findViewById(R.id.layout5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Essay e = essays.get(position);// 填充数据
		GlideUtils.display(context, holder.portrait, hisHeadImg, R.drawable.default_contacts);
		// Values 1, 2 and 3 fill the row as a vote, a comment and a like. hisPinglun sets the grid
		// itself, and the other two branches hide it here.
		switch (dataType) {
		case 1:
			hisToupiao(holder, e);
			holder.gridView.setVisibility(View.GONE);// 有时候view复用时需要
			break;
		case 2:
			hisPinglun(holder, e);
			break;
		case 3:
			hisZan(holder, e);
			holder.gridView.setVisibility(View.GONE);
			break;
		}
		// Chartlet is a comma-separated list of attachment paths. Only those ending in jpg, png or
		// jpeg count as pictures, and the first of them becomes the thumbnail.
		if (e.getChartlet() != null && !"".equals(e.getChartlet())) {
			accessoryPaths = convertStrToArray(essays.get(position).getChartlet());
			final List<String> fumPicUrls = new ArrayList<String>();
			for (int i = 0; i < accessoryPaths.size(); i++) {
				String path = accessoryPaths.get(i);
				// Only the last 10 characters (or the whole path, if shorter) are split on "." to
				// find the extension. For example, "photo_01.png" gives "oto_01.png",
				// and its last piece is "png". The match is case-sensitive, so "JPG" is skipped.
				int startIndex = Math.max(0, path.length() - 10);
				int endIndex = path.length();
				String pathTail = path.substring(startIndex, endIndex);
				String[] suffix = pathTail.split("\\.");
				String geshi = suffix[suffix.length - 1].toString();
				if ("jpg".equals(geshi) || "png".equals(geshi) || "jpeg".equals(geshi)) {
					fumPicUrls.add(path);
				}
			}
			// Tapping the thumbnail passes every picture URL, not just the first, to
			// ForumPicDetailActivity.
			if (fumPicUrls.size() > 0) {
				holder.essayImage.setVisibility(View.VISIBLE);
				GlideUtils.display(context, holder.essayImage, fumPicUrls.get(0));
				holder.essayImage.setOnClickListener(view -> {
					Intent intent = new Intent(context, ForumPicDetailActivity.class);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The cast holds because fumPicUrls was created as an ArrayList.
					intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) fumPicUrls);
					context.startActivity(intent);
				});
			} else {
				holder.essayImage.setVisibility(View.GONE);
			}

		} else {
			holder.essayImage.setVisibility(View.GONE);
		}

		// The essay author's nickname plus a full-width colon becomes a clickable span. The
		// headline follows it, or the message when the headline is null, empty or the literal text
		// "null".
		String nameText = e.getNickName() + "：";
		String essayText = "";
		if (e.getHeadLine() == null || "null".equals(e.getHeadLine()) || "".equals(e.getHeadLine())) {
			essayText = e.getMessage();
		} else {
			essayText = e.getHeadLine();
		}

		SpannableString ss = new SpannableString(nameText);
		TextviewClickableSpan subscribeSpan = new TextviewClickableSpan(nameText, context);
		ss.setSpan(subscribeSpan, 0, nameText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		subscribeSpan.setTextviewClickbleSpanListener(() -> {
			int id = e.getUserId();
			if (OthermainEssayAdapter.this.userId != id) {
				Contact contact = new Contact();
				contact.setImUserId(String.valueOf(id));
				contact.setImNickName(e.getNickName());
				contact.setImUserImage(e.getPortrait());
				Intent intent = new Intent();
				intent.putExtra("contact", contact);
				intent.putExtra("fromGroup", true);
				FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail",
						intent.getExtras());

			}
		});
		holder.essayContent.setText(ss);
		// A null body leaves only the name span in the view.
		if (essayText != null) {

			holder.essayContent.append(essayText);
		}
		// LinkMovementMethod is what makes the ClickableSpan react to taps; without it the name
		// would still be drawn but would not respond.
		holder.essayContent.setMovementMethod(LinkMovementMethod.getInstance());
		return convertView;
	}

	/**
	 * Caches the row's child views. layout5 is a TextView despite its name and holds the quoted
	 * comment line.
	 */
	private final class ViewHolder {
		private CircleHeadView portrait;// 头像
		private TextView nickName;// 名字
		private TextView nickName_dowhat;// 动作描述
		private TextView time;// 时间
		private LinearLayout layout2;
		private TextView contnet;
		private GridView gridView;// 九宫格
		private LinearLayout layout3;
		private TextView support;
		private TextView support_;// 支持内容
		private ImageView essayImage;// 图文帖的图挂
		private TextView essayContent;// 图文帖的内容
		private TextView layout5;
	}

	/**
	 * With comments present, the first comment is quoted in layout5 with a clickable author name
	 * and its time is shown. With no comments, the row gets the post-level label and the time is
	 * cleared.
	 */
	private void hisZan(ViewHolder holder, Essay e) {// 赞
		holder.nickName_dowhat.setVisibility(View.VISIBLE);
		holder.nickName.setText(hisNickName);

		if (e.getComments() != null && e.getComments().size() > 0) {
			final ArrayList<Comment> comments = e.getComments();
			holder.layout5.setVisibility(View.VISIBLE);
			holder.nickName_dowhat.setText("点赞了这条评论");
			String nameText = comments.get(0).getNickName() + "：";
			String essayText = comments.get(0).getMessage();
			SpannableString ss = new SpannableString(nameText);
			TextviewClickableSpan subscribeSpan = new TextviewClickableSpan(nameText, context);
			ss.setSpan(subscribeSpan, 0, nameText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			subscribeSpan.setTextviewClickbleSpanListener(() -> {
				int id = comments.get(0).getUserId();
				if (OthermainEssayAdapter.this.userId != id) {
					Contact contact = new Contact();
					contact.setImUserId(String.valueOf(id));
					contact.setImNickName(comments.get(0).getNickName());
					contact.setImUserImage(comments.get(0).getPortrait());
					Intent intent = new Intent();
					intent.putExtra("contact", contact);
					intent.putExtra("fromGroup", true);
					FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail",
							intent.getExtras());
				}
			});
			holder.layout5.setText(ss);
			holder.layout5.append(essayText);
			holder.layout5.setMovementMethod(LinkMovementMethod.getInstance());
			// The single m and s letters still parse two-digit minutes and seconds, because colons
			// separate the fields. A parse failure is only logged and leaves holder.time
			// unchanged.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
			try {
				// 解析评论时间并格式化显示
				String timeStr = ConverterUtils.getTimestampString(sdf.parse(comments.get(0).getTime()));
				holder.time.setText(timeStr);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		} else {
			holder.nickName_dowhat.setText("点赞了这个帖子");
			holder.layout5.setVisibility(View.GONE);
			holder.time.setText("");
		}

		// 几个相应的子view消失
		holder.layout2.setVisibility(View.GONE);
		holder.layout3.setVisibility(View.GONE);

	}

	// 选过的评论在下面显示 image和内容分开 投票不需要
	private void hisPinglun(ViewHolder holder, Essay e) {// 评论的
		// The first comment goes into contnet. When it starts with the three-character prefix 回复给,
		// the second comment supplies the id behind the @name link and is quoted below in layout5.
		holder.nickName.setText(hisNickName);
		holder.nickName_dowhat.setVisibility(View.GONE);
		holder.layout2.setVisibility(View.VISIBLE);
		ArrayList<Comment> comments = e.getComments();
		if (comments != null && comments.size() > 0) {
			final ArrayList<Comment> cs = comments;
			if (cs.get(0) != null && !cs.get(0).getMessage().equals("") && cs.get(0).getMessage().startsWith("回复给")) {
				String message = cs.get(0).getMessage();

				String atName = "@";
				String content = "";
				// The message is "回复给<name>：<text>" with a full-width colon, or with an ASCII
				// colon when the full-width split gives fewer than two parts. For example,
				// "回复给abc：ok" gives "@abc" and " ok". Later colons are kept: "a：b：c" yields
				// "b：c".
				String[] parts = message.split("：", 2);
				if (parts.length < 2) {
					parts = message.split(":", 2);
				}
				String head = parts[0];
				// substring(3) strips the prefix; since the message starts with it and the prefix
				// holds no colon, head is always at least three characters long.
				String replyName = head.substring(3);
				atName += replyName;

				StringBuffer sb = new StringBuffer();
				// With a split limit of 2 there is at most one part after the head, so this
				// appends just the remainder, or nothing when there is no colon. For example,
				// "回复给abc" gives "@abc" and a content of a single space.
				for (int i = 1; i < parts.length; i++) {
					sb.append(parts[i]);
				}

				content = " " + sb.toString();
				SpannableString ss = new SpannableString(atName);
				TextviewClickableSpan subscribeSpan = new TextviewClickableSpan(atName, context);
				ss.setSpan(subscribeSpan, 0, atName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				// Without a second comment, the @name span gets no listener.
				if (cs.size() > 1) {
					final Comment target = cs.get(1);
					subscribeSpan.setTextviewClickbleSpanListener(() -> {
						int id = target.getUserId();
						if (OthermainEssayAdapter.this.userId != id) {
							Contact contact = new Contact();
							contact.setImUserId(String.valueOf(id));
							contact.setImNickName(target.getNickName());
							contact.setImUserImage(target.getPortrait());
							Intent intent = new Intent();
							intent.putExtra("contact", contact);
							intent.putExtra("fromGroup", true);
							FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail",
									intent.getExtras());
						}
					});
				}
				holder.contnet.setText("回复");
				holder.contnet.append(ss);
				holder.contnet.append(content);
				holder.contnet.setMovementMethod(LinkMovementMethod.getInstance());

				if (cs.size() > 1) {
					holder.layout5.setVisibility(View.VISIBLE);
					final Comment reply = cs.get(1);
					if (reply != null) {
						String nameText = reply.getNickName() + "：";
						String essayText = reply.getMessage();
						SpannableString ss1 = new SpannableString(nameText);
						TextviewClickableSpan subscribeSpan1 = new TextviewClickableSpan(nameText, context);
						ss1.setSpan(subscribeSpan1, 0, nameText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						subscribeSpan1.setTextviewClickbleSpanListener(() -> {
							int id = reply.getUserId();
							if (OthermainEssayAdapter.this.userId != id) {
								Contact contact = new Contact();
								contact.setImUserId(String.valueOf(id));
								contact.setImNickName(reply.getNickName());
								contact.setImUserImage(reply.getPortrait());
								Intent intent = new Intent();
								intent.putExtra("contact", contact);
								intent.putExtra("fromGroup", true);
								FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail",
										intent.getExtras());
							}
						});
						holder.layout5.setText(ss1);
						holder.layout5.append(essayText);
						holder.layout5.setMovementMethod(LinkMovementMethod.getInstance());
					}
				} else {
					holder.layout5.setVisibility(View.GONE);
				}

			} else {
				// A plain comment: its message replaces the text, and layout5 is hidden since
				// there is nothing to quote.
				if (cs.get(0) != null) {
					holder.contnet.setText(cs.get(0).getMessage());
				}
				holder.layout5.setVisibility(View.GONE);

			}

			// Same parsing as in hisZan; the time always comes from the first comment.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
			try {
				// 解析评论时间并格式化显示
				String timeStr = ConverterUtils.getTimestampString(sdf.parse(comments.get(0).getTime()
						));
				holder.time.setText(timeStr);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// Pictures attached to the first comment fill the grid through
			// ForumDetailGridVAdapter, and a new adapter is built on each bind.
			if (cs.get(0) != null && cs.get(0).getPicBeans() != null && cs.get(0).getPicBeans().size() > 0) {
				List<String> ps = new ArrayList<String>();
				for (int i = 0; i < cs.get(0).getPicBeans().size(); i++) {
					ps.add(cs.get(0).getPicBeans().get(i).getPicUrl());
				}
				ForumDetailGridVAdapter gradapter = new ForumDetailGridVAdapter(context, ps);
				holder.gridView.setAdapter(gradapter);
				holder.gridView.setVisibility(View.VISIBLE);
			} else {
				holder.gridView.setVisibility(View.GONE);
			}
		} else {
			// With no comments, every comment view is cleared so a reused row shows nothing from
			// its previous item.
			holder.contnet.setText("");
			holder.layout5.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.time.setText("");
		}

		holder.layout3.setVisibility(View.GONE);

	}

	/**
	 * Finds the option whose numeric voteId equals getIsjoinvote and shows its percent and title.
	 * voteId must parse as an int, or parseInt throws NumberFormatException. If several options
	 * match, the last one wins; if none match, the support line shows only its label and the title
	 * is blank.
	 */
	private void hisToupiao(ViewHolder holder, Essay e) {
		String voteTitle = "";
		String votePresent = "";
		List<VoteBean> vs = e.getVoteList();
		if (vs != null && vs.size() > 0) {
			for (int i = 0; i < vs.size(); i++) {
				int id = Integer.parseInt(vs.get(i).getVoteId());
				if (e.getIsjoinvote() == id) {
					votePresent = vs.get(i).getVotePercent();
					voteTitle = vs.get(i).getVoteTitle();
				}
			}
		}

		holder.nickName.setText(hisNickName);
		holder.nickName_dowhat.setText("投票给");
		holder.nickName_dowhat.setVisibility(View.VISIBLE);
		holder.layout3.setVisibility(View.VISIBLE);
		holder.support.setText("支持率" + votePresent);
		holder.support_.setText(voteTitle);
		holder.layout2.setVisibility(View.GONE);// 去掉评论显示
		holder.layout5.setVisibility(View.GONE);
		holder.time.setVisibility(View.GONE);
	}

	/**
	 * split drops trailing empty strings, so "a.jpg,b.png," yields two entries. An empty middle
	 * entry, as in "a.jpg,,b.png", stays in the list and then fails the extension check in
	 * getView.
	 */
	private List<String> convertStrToArray(String str) {
		List<String> list = new ArrayList<>();
		String[] place = str.split(",");
		for (int i = 0; i < place.length; i++) {
			list.add(place[i]);
		}
		return list;
	}

}
