/*
 * Binds a list of Essay records into rows that each show one kind of the current user's activity,
 * picked by dataType: 1 shows the user's comment and the comment quoted with it, 2 shows the vote
 * option the user chose with its percentage, and 3 shows a like on a post or on a comment. getView
 * reuses a cached ViewHolder and sets the shared avatar from hisHeadImg. It then hands the row to
 * one of three per-type helpers. Last, it fills the parts common to every type: a preview of the
 * first image attachment, and the post author's name followed by the headline or message. Tappable
 * nicknames open a contact detail screen through FeatureRouter when they belong to someone other
 * than userId.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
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

public class MeMyEssayAdapter extends OtherDataBaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Avatar URL drawn on the portrait of every row, whatever its type; the portrait view is set
	 * from this value alone and never from the essay itself.
	 */
	private String hisHeadImg;
	/**
	 * Id of the viewing user; tapping a nickname whose id equals this one does nothing.
	 */
	private int userId;
	private String userToken;
	private boolean action = true;
	/**
	 * Overwritten on each bind that has attachments and read only within that same bind.
	 */
	private List<String> accessoryPaths;
	private SharedPreferenceUtil preferences;
	public ForumEssayVoteAdapter adapter;

	/**
	 * datatype selects the per-row logic in getView: 1, 2 or 3, while any other value runs only
	 * the common part. A null cases leaves essays as the base class set it.
	 */
	public MeMyEssayAdapter(int datatype, Context context, int userId,
			String userToken, ArrayList<Essay> cases, String hisImg) {
		this.context = context;
		this.userId = userId;
		this.userToken = userToken;
		dataType = datatype;
		hisHeadImg = hisImg;
		if (cases != null) {
			essays = cases;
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
		// The position doubles as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout and caches its views in a ViewHolder stored as the tag;
		// recycled rows reuse that holder, so each bind must reset every view it may have changed
		// earlier.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.me_canyu_essay_item, null);
			holder.portrait = (CircleHeadView) convertView
					.findViewById(R.id.other_item_headIv);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.other_item_nameTv);
			holder.nickName_dowhat = (TextView) convertView
					.findViewById(R.id.other_item_name_whatTv);
			holder.time = (TextView) convertView
					.findViewById(R.id.other_item_time);
			holder.layout2 = (LinearLayout) convertView
					.findViewById(R.id.layout2);
			holder.contnet = (TextView) convertView
					.findViewById(R.id.other_item_contentTv);
			holder.gridView = (GridView) convertView
					.findViewById(R.id.other_item_gridview);
			holder.layout3 = (LinearLayout) convertView
					.findViewById(R.id.layout3);
			holder.support = (TextView) convertView
					.findViewById(R.id.other_item_supportTv);
			holder.support_ = (TextView) convertView
					.findViewById(R.id.other_item_supportTv_);
			holder.essayImage = (ImageView) convertView
					.findViewById(R.id.other_item_essay_image);
			holder.essayContent = (TextView) convertView
					.findViewById(R.id.other_item_essay_content);
			holder.layout5 = (TextView) convertView.findViewById(R.id.layout5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Essay essay = essays.get(position);
		GlideUtils.display(context, holder.portrait,
				hisHeadImg, R.drawable.default_contacts);
		// Types 2 and 3 hide the comment picture grid here, while type 1 sets the grid itself;
		// case 3 falls into default, which only breaks.
		switch (dataType) {
		case 1:
			hisPinglun(holder, essay);
			break;
		case 2:
			hisToupiao(holder, essay);
			holder.gridView.setVisibility(View.GONE);
			break;
		case 3:
			hisZan(holder, essay);
			holder.gridView.setVisibility(View.GONE);
		default:
			break;
		}
		// Chartlet holds comma-separated attachment paths; a null or empty value hides the preview
		// image.
		if (essay.getChartlet() != null && !"".equals(essay.getChartlet())) {
			accessoryPaths = convertStrToArray(essays.get(position)
					.getChartlet());
			final List<String> bitmaps = new ArrayList<String>();
			for (int i = 0; i < accessoryPaths.size(); i++) {
				String accessoryPath = accessoryPaths.get(i);
				// only image attachments are shown as preview
				String postfix = accessoryPath.substring(
						Math.max(0, accessoryPath.length() - 10), accessoryPath.length());
				// The extension is the text after the last dot in the final 10 characters, e.g.
				// ".../photo.jpeg" gives "jpeg". Shorter paths are read whole, and the match is
				// case-sensitive, so "JPG" is not listed.
				String[] aa = postfix.split("\\.");
				String postfix2 = aa[aa.length - 1].toString();
				if ("jpg".equals(postfix2) || "png".equals(postfix2)
						|| "jpeg".equals(postfix2)) {
					bitmaps.add(accessoryPath);
				}
			}
			// Only the first image is drawn, but the whole image list is handed to the detail
			// screen.
			if (bitmaps.size() > 0) {
				holder.essayImage.setVisibility(View.VISIBLE);
				GlideUtils.display(context,
						holder.essayImage, bitmaps.get(0));
				// The listener is replaced on every bind, so a recycled row opens this row's list.
				// NEW_TASK lets the start work when context is not an Activity, and "position"
				// opens the shown first picture.
				holder.essayImage.setOnClickListener(v -> {
					Intent intent = new Intent(context, ForumPicDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("position", 0);
					intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) bitmaps);
					context.startActivity(intent);
				});
			} else {
				holder.essayImage.setVisibility(View.GONE);
			}
		} else {
			holder.essayImage.setVisibility(View.GONE);
		}

		// The full-width colon separates the author's name from the text appended after it.
		String userName = essay.getNickName() + "：";
		String message;
		// A missing headline, including the literal string "null", falls back to the message body.
		if (essay.getHeadLine() == null || "null".equals(essay.getHeadLine())
				|| "".equals(essay.getHeadLine())) {
			message = essay.getMessage();
		} else {
			message = essay.getHeadLine();
		}
		SpannableString spannableString = new SpannableString(userName);
		// The name span is tappable only because LinkMovementMethod is set on the TextView below,
		// which routes touches to the span.
		TextviewClickableSpan clickableSpan = new TextviewClickableSpan(userName, context);
		spannableString.setSpan(clickableSpan, 0, userName.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		clickableSpan.setTextviewClickbleSpanListener(() -> {
			int userID = essay.getUserId();
			// Tapping your own name does nothing; any other author opens the contact detail screen
			// with their id, nickname and portrait.
			if (MeMyEssayAdapter.this.userId != userID) {
				Contact contact = new Contact();
				contact.setImUserId(String.valueOf(userID));
				contact.setImNickName(essay.getNickName());
				contact.setImUserImage(essay.getPortrait());
				Intent intent = new Intent();
				intent.putExtra("contact", contact);
				intent.putExtra("fromGroup", true);
				FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
			}
		});
		holder.essayContent.setText(spannableString);
		// A null message leaves only the author's name in the view.
		if (message != null) {
			holder.essayContent.append(message);
		}
		holder.essayContent.setMovementMethod(LinkMovementMethod.getInstance());
		return convertView;
	}

	/**
	 * Like rows: with no comments the like was on the post itself; otherwise the first comment is
	 * the liked one, quoted in layout5 with its tappable author, its text and its parsed time. The
	 * comment and vote sections are hidden.
	 */
	private void hisZan(ViewHolder holder, final Essay essay) {
		holder.nickName_dowhat.setVisibility(View.VISIBLE);
		holder.nickName.setText("我");
		if (essay.getComments() == null || essay.getComments().size() <= 0) {
			holder.nickName_dowhat.setText("点赞了这个帖子");
			holder.layout5.setVisibility(View.GONE);
			holder.time.setText("");
		} else {
			final ArrayList<Comment> comment = essay.getComments();
			holder.layout5.setVisibility(View.VISIBLE);
			holder.nickName_dowhat.setText("点赞了这条评论");
			String userName = comment.get(0).getNickName() + "：";
			String message = comment.get(0).getMessage();
			SpannableString spannableString = new SpannableString(userName);
			TextviewClickableSpan clickableSpan = new TextviewClickableSpan(userName, context);
			spannableString.setSpan(clickableSpan, 0, userName.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			clickableSpan.setTextviewClickbleSpanListener(() -> {
				int userID = comment.get(0).getUserId();
				if (MeMyEssayAdapter.this.userId != userID) {
					Contact contact = new Contact();
					contact.setImUserId(String.valueOf(userID));
					contact.setImNickName(comment.get(0).getNickName());
					contact.setImUserImage(comment.get(0).getPortrait());
					Intent intent = new Intent();
					intent.putExtra("contact", contact);
					intent.putExtra("fromGroup", true);
					FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
				}
			});
			holder.layout5.setText(spannableString);
			holder.layout5.append(message);
			holder.layout5.setMovementMethod(LinkMovementMethod
					.getInstance());
			// The stored time string is parsed and then reformatted by ConverterUtils; a
			// ParseException is only printed, so the time view keeps whatever text it had before.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
			try {
				String time2 = ConverterUtils.getTimestampString(sdf.parse(comment.get(0).getTime()));
				holder.time.setText(time2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		holder.layout2.setVisibility(View.GONE);
		holder.layout3.setVisibility(View.GONE);
	}

	private void hisPinglun(ViewHolder holder, final Essay essay) {
		holder.nickName.setText("我");
		holder.nickName_dowhat.setVisibility(View.GONE);
		holder.layout2.setVisibility(View.VISIBLE);
		if (essay.getComments() != null && essay.getComments().size() > 0) {
			final ArrayList<Comment> comment = essay.getComments();
			if (comment.get(0) == null || comment.get(0).getMessage().equals("") || !comment.get(0).getMessage().startsWith("回复给")) {
				if (comment.get(0) != null) {
					holder.contnet.setText(comment.get(0).getMessage());
				}
				holder.layout5.setVisibility(View.GONE);
			} else {
				// reply message: "回复给<name>：<text>"
				String msg = comment.get(0).getMessage();
				// Example: "回复给abc：hi" splits into "回复给abc" and "hi", which gives "@abc" and "
				// hi". The ASCII colon is tried only when no full-width one is found.
				String userNames[] = msg.split("：", 2);
				if (userNames.length < 2) {
					userNames = msg.split(":", 2);
				}
				// substring(3) drops the three-character reply prefix, which the branch test has
				// already proved is present.
				String replayName = "@" + userNames[0].substring(3);
				StringBuffer stringBuffer = new StringBuffer();
				// Only the first colon splits, so any colon inside the reply text is kept.
				for (int i = 1; i < userNames.length; i++) {
					stringBuffer.append(userNames[i]);
				}
				String messageTV = " " + stringBuffer.toString();
				SpannableString spannableString = new SpannableString(
						replayName);
				TextviewClickableSpan clickableSpan = new TextviewClickableSpan(replayName, context);
				spannableString.setSpan(clickableSpan, 0, replayName.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// With no second comment, the @name span gets no listener and does nothing on tap.
				if (comment.size() > 1) {
					Comment item = comment.get(1);
					clickableSpan.setTextviewClickbleSpanListener(() -> {
						int userID = item.getUserId();
						if (MeMyEssayAdapter.this.userId != userID) {
							Contact contact = new Contact();
							contact.setImUserId(String.valueOf(userID));
							contact.setImNickName(item.getNickName());
							contact.setImUserImage(item.getPortrait());
							Intent intent = new Intent();
							intent.putExtra("contact", contact);
							intent.putExtra("fromGroup", true);
							FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
						}
					});
				}
				holder.contnet.setText("回复");
				holder.contnet.append(spannableString);
				holder.contnet.append(messageTV);
				holder.contnet.setMovementMethod(LinkMovementMethod
						.getInstance());
				// layout5 quotes the second comment with its own tappable author name, in the same
				// form as the row's main text.
				if (comment.size() > 1) {
					holder.layout5.setVisibility(View.VISIBLE);
					Comment comment2 = comment.get(1);
					if (comment2 != null) {
						String userName = comment2.getNickName() + "：";
						String message = comment2.getMessage();
						SpannableString spannableString2 = new SpannableString(
								userName);
						TextviewClickableSpan clickableSpan2 = new TextviewClickableSpan(userName, context);
						spannableString2.setSpan(clickableSpan2, 0, userName.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						clickableSpan2.setTextviewClickbleSpanListener(() -> {
							int userID = comment2.getUserId();
							if (MeMyEssayAdapter.this.userId != userID) {
								Contact contact = new Contact();
								contact.setImUserId(String.valueOf(userID));
								contact.setImNickName(comment2.getNickName());
								contact.setImUserImage(comment2.getPortrait());
								Intent intent = new Intent();
								intent.putExtra("contact", contact);
								intent.putExtra("fromGroup", true);
								FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
							}
						});
						holder.layout5.setText(spannableString2);
						holder.layout5.append(message);
						holder.layout5.setMovementMethod(LinkMovementMethod
								.getInstance());

					}
				} else {
					holder.layout5.setVisibility(View.GONE);
				}
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
			try {
				String time2 = ConverterUtils.getTimestampString(sdf.parse(comment.get(0).getTime()));
				holder.time.setText(time2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Pictures of the first comment feed the grid through a new ForumDetailGridVAdapter on
			// each bind.
			if (comment.get(0) != null && comment.get(0).getPicBeans() != null
					&& comment.get(0).getPicBeans().size() > 0) {
				final List<String> bitmaps = new ArrayList<String>();
				for (int i = 0; i < comment.get(0).getPicBeans().size(); i++) {
					bitmaps.add(comment.get(0).getPicBeans().get(i)
							.getPicUrl());
				}
				ForumDetailGridVAdapter imageAdapter = new ForumDetailGridVAdapter(
						context, bitmaps);
				holder.gridView.setAdapter(imageAdapter);
				holder.gridView.setVisibility(View.VISIBLE);
			} else {
				holder.gridView.setVisibility(View.GONE);
			}
		} else {
			holder.contnet.setText("");
			holder.time.setText("");
			holder.gridView.setVisibility(View.GONE);
			holder.layout5.setVisibility(View.GONE);
		}
		holder.layout3.setVisibility(View.GONE);
	}

	/**
	 * Vote rows: finds the option whose numeric voteId equals essay.getIsjoinvote(). With several
	 * matches the last one wins; with none, percent and title stay empty and the row reads just
	 * "支持率". Integer.parseInt throws if a vote id is not a decimal number.
	 */
	private void hisToupiao(ViewHolder holder, final Essay essay) {
		String percent = "";
		String voteTitle = "";
		List<VoteBean> voteList = essay.getVoteList();
		if (voteList != null && voteList.size() > 0) {
			for (int i = 0; i < voteList.size(); i++) {
				int id = Integer.parseInt(voteList.get(i).getVoteId());
				if (essay.getIsjoinvote() == id) {
					percent = voteList.get(i).getVotePercent();
					voteTitle = voteList.get(i).getVoteTitle();
				}
			}
		}
		holder.nickName.setText("我");
		holder.nickName_dowhat.setText("投票给");
		holder.nickName_dowhat.setVisibility(View.VISIBLE);
		holder.layout3.setVisibility(View.VISIBLE);
		holder.support.setText("支持率" + percent);
		holder.support_.setText(voteTitle);
		holder.layout2.setVisibility(View.GONE);
		holder.layout5.setVisibility(View.GONE);
		holder.time.setVisibility(View.GONE);
	}

	private final class ViewHolder {
		private CircleHeadView portrait;
		private TextView nickName;
		private TextView nickName_dowhat;
		private LinearLayout layout2;
		private TextView contnet;
		private LinearLayout layout3;
		private TextView support;
		private TextView support_;
		private TextView time;
		private GridView gridView;
		private ImageView essayImage;
		private TextView essayContent;
		private TextView layout5;
	}

	/**
	 * Splits on commas and keeps their order; String.split drops trailing empty entries, so
	 * "a.jpg,b.png," gives two paths, while "a,,b" keeps an empty middle entry.
	 */
	private List<String> convertStrToArray(String str) {
		List<String> strArray = new ArrayList<String>();
		String[] strArr = str.split(",");
		for (int i = 0; i < strArr.length; i++) {
			strArray.add(strArr[i]);
		}
		return strArray;
	}
}
