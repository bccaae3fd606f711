/*
 * Renders comment rows for a list. Each row shows the author or an anonymous label, the hospital,
 * a relative time, the like count and state, and the comment's pictures. When the comment replies
 * to a superior comment, the row also shows a clickable "@name" prefix, the quoted parent text and
 * the parent's pictures. Row views are cached in a ViewHolder stored as the view tag. Tapping the
 * like area runs praiseOperation, which calls the server on a background thread and applies the
 * result to the shared CommonComment and the row on the UI thread. Reply-name clicks go to the
 * constructor's Handler as message 17.
 */
package com.solvezo.zhenlipai.activity.home.yitunew.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DateUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.PicGridViewAdapter;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.CommentPicBean;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.TextviewClickableGdlSpan;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YituCommentAdapter extends BaseAdapter {
	final int MAXLINENUM = 3;
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<CommonComment> magazineArrayList;
	private int userId;
	private String userToken;
	/**
	 * Result of the latest praise request, shared by all rows. Each UI callback resets it to false
	 * before reading the status, so it is true only right after a status 0.
	 */
	private boolean ispraiseFlag;

	/**
	 * Passed unchanged to praiseCommentsToHttp with every like or unlike request.
	 */
	private int datatype;

	/**
	 * context must be an Activity by the time a like is tapped, because praiseOperation casts it
	 * to post results with runOnUiThread. The list is held by reference, so later edits to it
	 * appear after notifyDataSetChanged.
	 */
	public YituCommentAdapter(Handler handler, Context context, int userId,
			String usertoken, int datatype,
			ArrayList<CommonComment> magazineArrayList) {

		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.magazineArrayList = magazineArrayList;
		this.userId = userId;
		this.userToken = usertoken;
		this.datatype = datatype;
		this.handler = handler;
		ispraiseFlag = false;
	}

	public ArrayList<CommonComment> getMagazineArrayList() {
		return magazineArrayList;
	}

	/**
	 * Replaces the backing list without notifying, so callers must call notifyDataSetChanged for
	 * the list view to redraw.
	 */
	public void setMagazineArrayList(
			ArrayList<CommonComment> magazineArrayList) {
		this.magazineArrayList = magazineArrayList;
	}

	@Override
	public int getCount() {
		return magazineArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list instead of indexing it. A non-empty list still
		// throws for a position outside it.
		return magazineArrayList == null || magazineArrayList.size() <= 0 ? null
				: magazineArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Receives message 17 when a reply name is tapped. Its Bundle holds the parent comment under
	 * "comment" and the shown name under "usernick".
	 */
	Handler handler;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A new row is inflated and its views are looked up once; a recycled row reuses the holder
		// from its tag. Because of this reuse, every branch below must set visibility and content
		// explicitly, or values from a previously shown comment would remain.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.yitu_a_comment_item, null);
			holder.ItemImg = (CircleHeadView) convertView
					.findViewById(R.id.forumHeadImg);
			holder.nameTx = (TextView) convertView
					.findViewById(R.id.forumNameTx);
			holder.timeTx = (TextView) convertView
					.findViewById(R.id.forumTimeTx);
			holder.ll_good = (RelativeLayout) convertView
					.findViewById(R.id.essay_good_rl);
			holder.iv_good = (ImageView) convertView
					.findViewById(R.id.essay_good_iv);
			holder.tv_good = (TextView) convertView
					.findViewById(R.id.essay_good_tv);

			holder.tv_hospital = (TextView) convertView
					.findViewById(R.id.tv_hosiptal);

			holder.essayImagesLayout = (RelativeLayout) convertView
					.findViewById(R.id.essay_images_layout);
			holder.essayImage0 = (ImageView) convertView
					.findViewById(R.id.essay_images_iv0);
			holder.essayImage1 = (ImageView) convertView
					.findViewById(R.id.essay_images_iv1);
			holder.essayImage2 = (ImageView) convertView
					.findViewById(R.id.essay_images_iv2);
			holder.essayImages = (GridView) convertView
					.findViewById(R.id.essay_images);
			holder.content0_tv = (TextView) convertView
					.findViewById(R.id.content0_tv);
			holder.content1_tv = (TextView) convertView
					.findViewById(R.id.content1_tv);
			holder.ask_ll = (LinearLayout) convertView
					.findViewById(R.id.ask_ll);

			holder.essayImagesLayoutSuper = (RelativeLayout) convertView
					.findViewById(R.id.essay_images_layout_super);
			holder.essayImage0Super = (ImageView) convertView
					.findViewById(R.id.essay_images_iv0_super);
			holder.essayImage1Super = (ImageView) convertView
					.findViewById(R.id.essay_images_iv1_super);
			holder.essayImage2Super = (ImageView) convertView
					.findViewById(R.id.essay_images_iv2_super);
			holder.essayImagesSuper = (GridView) convertView
					.findViewById(R.id.essay_images_super);
			holder.super_lay_rl = (RelativeLayout) convertView
					.findViewById(R.id.super_lay_rl);

			holder.attestation1_iv = (ImageView) convertView
					.findViewById(R.id.attestation1_iv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A position past the end of the list hides the whole comment block instead of reading
		// from the list.
		if (magazineArrayList == null || magazineArrayList.size() <= position) {
			holder.ask_ll.setVisibility(View.GONE);
		} else {

			holder.ask_ll.setVisibility(View.VISIBLE);

			final CommonComment item = magazineArrayList.get(position);

			// Linkify.ALL turns URLs, email addresses, phone numbers and map addresses in both
			// content views into links.
			holder.content0_tv.setAutoLinkMask(Linkify.ALL);
			holder.content1_tv.setAutoLinkMask(Linkify.ALL);

			final int pos = position;
			final CommonComment comment = magazineArrayList.get(position);

			List<String> picPaths = null;

			// Only non-null URLs that are neither empty nor the literal string "null" count as
			// pictures. For beans [a, "null", b], picPaths becomes [a, b], which selects the
			// two-image layout.
			if (comment.getPicBeans() != null
					&& comment.getPicBeans().size() > 0) {
				picPaths = new ArrayList<String>();
				for (int i = 0; i < comment.getPicBeans().size(); i++) {
					CommentPicBean picbean = comment.getPicBeans().get(i);

					if (picbean != null && picbean.getPicUrl() != null
							&& !picbean.getPicUrl().equals("null")
							&& !picbean.getPicUrl().equals("")) {
						picPaths.add(picbean.getPicUrl());
					}
				}

				if (picPaths.size() > 0) {
					final List<String> list = picPaths;
					// Opens ForumPicDetailActivity with every kept URL under "fourmPicPath".
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
					// Activity.
					holder.essayImagesLayout
							.setOnClickListener(new View.OnClickListener() {

								@Override
								@Instrumented
								public void onClick(View v) {
									VdsAgent.onClick(this, v);
									Intent intent = new Intent(
											YituCommentAdapter.this.context,
											ForumPicDetailActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putStringArrayListExtra(
											"fourmPicPath", (ArrayList<String>) list);
									YituCommentAdapter.this.context
											.startActivity(intent);

								}
							});
					holder.essayImagesLayout.setVisibility(View.VISIBLE);
					// One picture uses essayImage0, and two use essayImage1 and essayImage2. Three
					// or more hide all three views and fill the GridView through a new
					// PicGridViewAdapter.
					if (picPaths.size() == 1) {

						GlideUtils.display(this.context,
								holder.essayImage0, picPaths.get(0));

						holder.essayImage0.setVisibility(View.VISIBLE);
						holder.essayImage1.setVisibility(View.GONE);
						holder.essayImage2.setVisibility(View.GONE);
						holder.essayImages.setVisibility(View.GONE);
					}
					// 如果为两个图片
					else if (picPaths.size() == 2) {

						GlideUtils.display(this.context,
								holder.essayImage1, picPaths.get(0));

						GlideUtils.display(this.context,
								holder.essayImage2, picPaths.get(1));

						holder.essayImage0.setVisibility(View.GONE);
						holder.essayImage1.setVisibility(View.VISIBLE);
						holder.essayImage2.setVisibility(View.VISIBLE);
						holder.essayImages.setVisibility(View.GONE);
					} else {

						holder.essayImage0.setVisibility(View.GONE);
						holder.essayImage1.setVisibility(View.GONE);
						holder.essayImage2.setVisibility(View.GONE);
						holder.essayImages.setVisibility(View.VISIBLE);
						holder.essayImages.setAdapter(new PicGridViewAdapter(
								this.context, picPaths));
					}
				} else {
					holder.essayImagesLayout.setVisibility(View.GONE);
				}
			} else {
				holder.essayImagesLayout.setVisibility(View.GONE);
			}

			// isGood 1 shows the filled icon with a blue count; any other value shows the plain
			// icon with a grey count. praiseOperation applies the same pairs after a successful
			// request.
			if (comment.getIsGood() == 1) {
				holder.iv_good.setImageResource(R.drawable.docpage_zan_s);
				holder.tv_good.setTextColor(0xFF376F98);
			} else {
				holder.iv_good.setImageResource(R.drawable.docpage_zan);
				holder.tv_good.setTextColor(0xFFB4C0C9);
			}

			holder.tv_good.setText("" + comment.getGoodNum());

			// Anonymous comments show a fixed label and the anonymous avatar, never the
			// certification badge. Otherwise the badge shows only for isCertification 2, and the
			// avatar falls back to default_contacts_grey when the image URL is null or empty.
			if (comment.getIsAnonymous() == 1) {
				holder.nameTx.setText("匿名用户");
				holder.ItemImg.setImageResource(R.drawable.gdl_docpage_niming);
				holder.attestation1_iv.setVisibility(View.GONE);
			} else {

				if (comment.getIsCertification() == 2) {
					holder.attestation1_iv.setVisibility(View.VISIBLE);
				} else {
					holder.attestation1_iv.setVisibility(View.GONE);
				}

				if (comment.getUserImage() != null
						&& comment.getUserImage().length() > 0) {

					GlideUtils.display(this.context,
							holder.ItemImg, comment.getUserImage(),
							R.drawable.default_contacts_grey);

				} else {
					holder.ItemImg.setImageResource(R.drawable.default_contacts_grey);
				}

				holder.nameTx.setText(comment.getNickName());
			}

			// A null or empty hospital, or the literal "null", hides the hospital line.
			if (comment.getUserHospital() == null
					|| comment.getUserHospital().equals("")
					|| comment.getUserHospital().equals("null")) {
				holder.tv_hospital.setVisibility(View.GONE);
			} else {
				holder.tv_hospital.setVisibility(View.VISIBLE);
				holder.tv_hospital.setText(comment.getUserHospital());
			}

			// The time string is parsed with the pattern yyyy-MM-dd HH:m:s and shown as DateUtils'
			// timestamp string. On a ParseException the time view keeps whatever text it already
			// had.
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:m:s");
				Date date = simpleDateFormat.parse(comment.getTime());
				String time = DateUtils.getTimestampString(date);
				holder.timeTx.setText(time);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// Sets the plain content first; when the superior comment has text, the reply block
			// below replaces it.
			holder.content0_tv.setText(comment.getCommentContent());
			// Reads the comment at pos when tapped. It opens ContactsDetialActivity with a Contact
			// built from that comment only when the author is not anonymous and is not the current
			// user.
			holder.ItemImg.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					CommonComment comment = magazineArrayList.get(pos);
					if (userId != comment.getUserId()
							&& comment.getIsAnonymous() != 1) {
						Contact contact = new Contact();
						contact.setImUserId(String.valueOf(comment.getUserId()));
						contact.setImNickName(comment.getNickName());
						contact.setImUserImage(comment.getUserImage());
						Intent i = new Intent(YituCommentAdapter.this.context,
								ContactsDetialActivity.class);
						i.putExtra("contact", contact);
						i.putExtra("fromGroup", true);
						YituCommentAdapter.this.context.startActivity(i);
					}

				}
			});
			CommonComment superiorComment = comment.getSuperiorComment();
			if (superiorComment != null
					&& superiorComment.getCommentContent() != null) {

			}

			// picPaths is reused for the superior comment's pictures, which are filtered and laid
			// out by the same rules into the Super views.
			picPaths = null;
			if (superiorComment != null
					&& superiorComment.getPicBeans() != null
					&& superiorComment.getPicBeans().size() > 0) {

				picPaths = new ArrayList<String>();
				for (int i = 0; i < superiorComment.getPicBeans().size(); i++) {
					CommentPicBean picbean = superiorComment.getPicBeans()
							.get(i);

					if (picbean != null && picbean.getPicUrl() != null
							&& !picbean.getPicUrl().equals("null")
							&& !picbean.getPicUrl().equals("")) {
						picPaths.add(picbean.getPicUrl());
					}
				}

				if (picPaths.size() > 0) {
					final List<String> list = picPaths;
					holder.essayImagesLayoutSuper
							.setOnClickListener(new View.OnClickListener() {

								@Override
								@Instrumented
								public void onClick(View v) {
									VdsAgent.onClick(this, v);
									Intent intent = new Intent(
											YituCommentAdapter.this.context,
											ForumPicDetailActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putStringArrayListExtra(
											"fourmPicPath", (ArrayList<String>) list);
									YituCommentAdapter.this.context
											.startActivity(intent);

								}
							});
					holder.essayImagesLayoutSuper.setVisibility(View.VISIBLE);
					if (picPaths.size() == 1) {

						GlideUtils.display(this.context,
								holder.essayImage0Super,
								picPaths.get(0));

						holder.essayImage0Super.setVisibility(View.VISIBLE);
						holder.essayImage1Super.setVisibility(View.GONE);
						holder.essayImage2Super.setVisibility(View.GONE);
						holder.essayImagesSuper.setVisibility(View.GONE);
					}
					// 如果为两个图片
					else if (picPaths.size() == 2) {

						GlideUtils.display(this.context,
								holder.essayImage1Super,
								picPaths.get(0));

						GlideUtils.display(this.context,
								holder.essayImage2Super,
								picPaths.get(1));

						holder.essayImage0Super.setVisibility(View.GONE);
						holder.essayImage1Super.setVisibility(View.VISIBLE);
						holder.essayImage2Super.setVisibility(View.VISIBLE);
						holder.essayImagesSuper.setVisibility(View.GONE);
					} else {

						holder.essayImage0Super.setVisibility(View.GONE);
						holder.essayImage1Super.setVisibility(View.GONE);
						holder.essayImage2Super.setVisibility(View.GONE);
						holder.essayImagesSuper.setVisibility(View.VISIBLE);
						holder.essayImagesSuper
								.setAdapter(new PicGridViewAdapter(this.context,
										picPaths));
					}
				} else {
					holder.essayImagesLayoutSuper.setVisibility(View.GONE);
				}
			} else {
				holder.essayImagesLayoutSuper.setVisibility(View.GONE);
			}

			// The reply block appears only when the superior comment has non-empty text; otherwise
			// the quoted block and content1_tv are hidden.
			if (superiorComment != null
					&& superiorComment.getCommentContent() != null
					&& !superiorComment.getCommentContent().equals("")) {

				holder.super_lay_rl.setVisibility(View.VISIBLE);

				String s;
				if (superiorComment.getIsAnonymous() == 1)
					s = "匿名用户";
				else
					s = superiorComment.getNickName();

				holder.content0_tv.setText("回复@" + s + "："
						+ comment.getCommentContent());

				String start = "回复给";
				String center = "@" + s;
				String end = ": " + comment.getCommentContent();
				final String nickname = s;

				// The span covers only "@name", so only the name is clickable. For a name X the
				// row reads "回复给@X: " followed by the comment content.
				SpannableString nameSpannable = new SpannableString(center);
				TextviewClickableGdlSpan clickSpan = new TextviewClickableGdlSpan(
						center, context, 0xFF356D97);
				nameSpannable.setSpan(clickSpan, 0, center.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				// Clicking the name posts message 17 to handler with the superior comment and the
				// shown name, leaving the reply action to whoever owns the handler.
				clickSpan.setTextviewClickbleSpanListener(new TextviewClickableGdlSpan.TextviewClickableSpanListener() {
					@Override
					public void setClickLink() {
						Bundle bundle = new Bundle();
						bundle.putSerializable("comment", superiorComment);
						bundle.putString("usernick", nickname);
						Message m = new Message();
						m.what = 17;
						m.obj = bundle;
						handler.sendMessage(m);
					}
				});

				holder.content0_tv.setText(start);
				holder.content0_tv.append(nameSpannable);
				holder.content0_tv.append(end);

				// LinkMovementMethod lets the click span and the autolinks receive taps.
				holder.content0_tv.setMovementMethod(LinkMovementMethod.getInstance());
				holder.content1_tv.setVisibility(View.VISIBLE);

				// content1_tv quotes the parent comment as "@name：" followed by its text.
				holder.content1_tv.setText("@" + s + "："
						+ superiorComment.getCommentContent());

			} else {
				holder.content1_tv.setVisibility(View.GONE);
				holder.super_lay_rl.setVisibility(View.GONE);
			}

			// Each bind creates a new listener that captures this holder and this position's
			// comment.
			holder.ll_good.setOnClickListener(new OnClick(holder, position));
		}
		return convertView;
	}

	private final class ViewHolder {
		RelativeLayout ll_good;
		CircleHeadView ItemImg;
		TextView nameTx;
		TextView timeTx;
		ImageView iv_good;
		TextView tv_good;
		TextView tv_hospital;

		public RelativeLayout essayImagesLayout;
		public ImageView essayImage0;
		public ImageView essayImage1;
		public ImageView essayImage2;
		public GridView essayImages;

		TextView content0_tv;
		TextView content1_tv;
		private LinearLayout ask_ll;
		private RelativeLayout super_lay_rl;

		public RelativeLayout essayImagesLayoutSuper;
		public ImageView essayImage0Super;
		public ImageView essayImage1Super;
		public ImageView essayImage2Super;
		public GridView essayImagesSuper;

		private ImageView attestation1_iv;

	}

	/**
	 * Handles taps on the like area for one bound row. The comment is fetched in the constructor,
	 * so it is the object that was at that position when the row was bound.
	 */
	private class OnClick implements View.OnClickListener {

		private CommonComment comment;
		private ViewHolder holder;

		public OnClick(ViewHolder holder, int position) {
			this.holder = holder;
			this.comment = magazineArrayList.get(position);
		}

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);

			switch (v.getId()) {

			case R.id.essay_good_rl:

				// An already liked comment sends opertype 1 to undo the like; otherwise opertype 0
				// likes it. The area stays unclickable until an outcome re-enables it, which stops
				// a second tap from sending a parallel request.
				if (this.comment.getIsGood() == 1) {
					this.holder.ll_good.setClickable(false);
					praiseOperation(this.comment, 1, this.holder.tv_good,
							this.holder.iv_good);
				} else {
					this.holder.ll_good.setClickable(false);
					praiseOperation(this.comment, 0, this.holder.tv_good,
							this.holder.iv_good);
				}

				break;
			default:
				break;
			}

		}

		private void praiseOperation(final CommonComment comment,
				final int opertype, final TextView praiseTv,
				final ImageView praiseIv) {

			// When userId equals the fixed id 1093, RegisterDialogActivity opens and no request is
			// sent.
			if (userId == Integer.parseInt("1093")) {
				Intent intent = new Intent(YituCommentAdapter.this.context,
						RegisterDialogActivity.class);
				YituCommentAdapter.this.context.startActivity(intent);
				holder.ll_good.setClickable(true);

			} else {
				// 先检查各种网络状态
				int netStatus = NetworkDetector.note_Intent(context);
				// A status of 0 from NetworkDetector.note_Intent stops before any request, shows a
				// toast and re-enables the like area.
				if (netStatus == 0) {
					Toast toast = Toast.makeText(
									context, "请检查网络连接", Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						VdsAgent.showToast(toast);
					}
					holder.ll_good.setClickable(true);
					return;
				}

				// The request runs on a new thread, and its result is posted to the UI thread,
				// where views and the adapter may be touched.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							final int status = CommonBusinnessImpl.getInstance()
									.praiseCommentsToHttp(userId, userToken,
											comment.getCommentid(), datatype,
											opertype);
							((Activity) YituCommentAdapter.this.context)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Status 0 marks success and any other status failure.
											ispraiseFlag = false;
											switch (status) {
											case -1:
												ispraiseFlag = false;
												break;
											case 0:
												ispraiseFlag = true;
												break;
											default:
												break;
											}

											// Worked example: goodNum 5, isGood 0, opertype 0 and
											// status 0 give goodNum 6, isGood 1 and the blue
											// filled icon; a later undo with opertype 1 goes back
											// to 5. Any non-zero status leaves the comment
											// unchanged and shows a failure toast.
											if (opertype == 0 && ispraiseFlag) {
												comment.setGoodNum(comment
														.getGoodNum() + 1);
												comment.setIsGood(1);
												praiseTv.setTextColor(0xFF376F98);
												praiseTv.setText(""
														+ comment.getGoodNum());
												praiseIv.setImageResource(R.drawable.docpage_zan_s);
											} else if (opertype == 1
													&& ispraiseFlag) {

												comment.setGoodNum(comment
														.getGoodNum() - 1);
												comment.setIsGood(0);
												praiseTv.setTextColor(0xFFB4C0C9);
												praiseTv.setText(""
														+ comment.getGoodNum());
												praiseIv.setImageResource(R.drawable.docpage_zan);
											} else {
												Toast toast = Toast
														.makeText(
																context,
																"操作失败，请检查网络连接",
																Toast.LENGTH_SHORT);
												if (!(toast instanceof Toast)) {
													toast.show();
												} else {
													VdsAgent.showToast(toast);
												}
											}
											// notifyDataSetChanged redraws every row from the
											// updated CommonComment, so recycled rows agree with
											// the direct view changes above.
											YituCommentAdapter.this.notifyDataSetChanged();
											holder.ll_good.setClickable(true);
										}
									});

						} catch (Exception e) {
							// Any exception thrown during the request ends in a failure toast on
							// the UI thread and re-enables the like area.
							e.printStackTrace();
							((Activity) YituCommentAdapter.this.context)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast toast = Toast.makeText(context,
													"操作失败，请检查网络连接", Toast.LENGTH_SHORT);
											VdsAgent.showToast(toast);
											holder.ll_good.setClickable(true);
										}
									});
						}
					}
				}).start();
			}
		}
	}
}
