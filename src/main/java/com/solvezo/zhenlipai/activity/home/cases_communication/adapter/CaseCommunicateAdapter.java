/*
 * Binds a list of CCCaseBean records to rows of a list widget, reusing row views through a
 * ViewHolder kept in each row's tag. For each row, getView reads the record's type and question id
 * to decide which labels are shown. It sets the shared isOpen flag, which decides whether the
 * description and the latest supplement appear in full or cut down to two characters plus
 * asterisks. Pictures are laid out in one of three ways, depending on whether there are one, two
 * or more. Share, answer and collect taps post Messages carrying the record to the Handler given
 * by the owner, which does the actual work.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.caselib.base.bean.CCCaseBean;
import com.solvezo.caselib.paycase.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CaseCommunicateAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, to load images through GlideUtils and to start the picture detail
	 * screen.
	 */
	private final Context context;
	/**
	 * Held as given, not copied, so replaceData and addAll change the caller's list too. If it
	 * starts out null, those two methods create a fresh ArrayList the first time they run.
	 */
	private List<CCCaseBean> lists;
	/**
	 * Receives every row button tap as a Message whose obj is the tapped CCCaseBean.
	 */
	private final Handler handler;
	/**
	 * Scratch flag shared by all rows: getView resets it at the start of each row and then reads
	 * it when filling the description and the supplement text.
	 */
	private boolean isOpen = false;

	public CaseCommunicateAdapter(Context context, List<CCCaseBean> lists, Handler handler) {
		this.context = context;
		this.lists = lists;
		this.handler = handler;
	}

	/**
	 * Clears the backing list, copies all of data into it and refreshes the list widget, so the
	 * adapter then shows exactly the new items.
	 */
	public void replaceData(List<CCCaseBean> data) {
		if (null == this.lists) {
			this.lists = new ArrayList<>();
		}
		this.lists.clear();
		this.lists.addAll(data);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends to the current items instead of replacing them, then refreshes the widget, for
	 * example when the next page of results arrives.
	 */
	public void addAll(List<CCCaseBean> newdata) {
		if (null == this.lists) {
			this.lists = new ArrayList<>();
		}
		this.lists.addAll(newdata);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int index) {
		return lists.get(index);
	}

	/**
	 * The item id is just the position, so ids are not stable when items are inserted or removed.
	 */
	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * Fills one row in fixed stages: header and type-dependent labels, status, masked or full
	 * description, tags, counters, pictures, latest supplement, picture-update line, and finally
	 * click listeners. Every view whose visibility depends on data is set in both branches,
	 * because a recycled row may still carry the state of a different record.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates and looks up child views only for a new row; a recycled row gets its cached
		// holder back from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.case_communicate_item, parent, false);

			holder.userinfo_head_iv = (CircleHeadView) convertView.findViewById(R.id.userinfo_head_iv);
			holder.userinfo_nick_tv = (TextView) convertView.findViewById(R.id.userinfo_nick_tv);
			holder.tv_Level = (TextView) convertView.findViewById(R.id.tv_Level);
			holder.tv_creat_time = (TextView) convertView.findViewById(R.id.tv_creat_time);
			holder.tv_ffbl = (TextView) convertView.findViewById(R.id.tv_ffbl);
			holder.ll_three = (LinearLayout) convertView.findViewById(R.id.ll_three);
			holder.share_layout = (LinearLayout) convertView.findViewById(R.id.share_layout);
			holder.answer_layout = (LinearLayout) convertView.findViewById(R.id.answer_layout);
			holder.collect_layout = (LinearLayout) convertView.findViewById(R.id.collect_layout);
			holder.userinfo_status_iv = (ImageView) convertView.findViewById(R.id.userinfo_status_iv);
			holder.essay_images_iv0 = (ImageView) convertView.findViewById(R.id.essay_images_iv0);
			holder.essay_images_iv1 = (ImageView) convertView.findViewById(R.id.essay_images_iv1);
			holder.essay_images_iv2 = (ImageView) convertView.findViewById(R.id.essay_images_iv2);
			holder.collect_iv = (ImageView) convertView.findViewById(R.id.collect_iv);
			holder.essay_images = (GridView) convertView.findViewById(R.id.essay_images);
			holder.userinfo_integral_tv = (TextView) convertView.findViewById(R.id.userinfo_integral_tv);
			holder.userinfo_status_tv = (TextView) convertView.findViewById(R.id.userinfo_status_tv);
			holder.userinfo_browsevolume_tv = (TextView) convertView.findViewById(R.id.userinfo_browsevolume_tv);
			holder.userinfo_hospital_tv = (TextView) convertView.findViewById(R.id.userinfo_hospital_tv);
			holder.userinfo_dep_tv = (TextView) convertView.findViewById(R.id.userinfo_dep_tv);
			holder.userinfo_jobtitle_tv = (TextView) convertView.findViewById(R.id.userinfo_jobtitle_tv);
			holder.userinfo_time_tv = (TextView) convertView.findViewById(R.id.userinfo_time_tv);
			holder.tv_view_number = (TextView) convertView.findViewById(R.id.tv_view_number);
			holder.tv_gd_1 = (TextView) convertView.findViewById(R.id.tv_gd_1);
			holder.tv_gd_2 = (TextView) convertView.findViewById(R.id.tv_gd_2);
			holder.question_tv = (TextView) convertView.findViewById(R.id.question_tv);
			holder.describea_tv = (TextView) convertView.findViewById(R.id.describea_tv);
			holder.tv_public_question = (TextView) convertView.findViewById(R.id.tv_public_question);
			holder.share_tv = (TextView) convertView.findViewById(R.id.share_tv);
			holder.answer_tv = (TextView) convertView.findViewById(R.id.answer_tv);
			holder.collect_tv = (TextView) convertView.findViewById(R.id.collect_tv);
			holder.essay_images_layout = (RelativeLayout) convertView.findViewById(R.id.essay_images_layout);
			holder.essay_images_rl0 = (RelativeLayout) convertView.findViewById(R.id.essay_images_rl0);
			holder.essay_2images_layout = (LinearLayout) convertView.findViewById(R.id.essay_2images_layout);
			holder.buchong_images_numtv0 = (TextView) convertView.findViewById(R.id.buchong_images_numtv0);
			holder.buchong_images_numtv10 = (TextView) convertView.findViewById(R.id.buchong_images_numtv10);
			holder.buchong_images_numtv11 = (TextView) convertView.findViewById(R.id.buchong_images_numtv11);

			holder.tagview = (YituTagView) convertView.findViewById(R.id.tagview);

			holder.ll_supplement = (LinearLayout) convertView.findViewById(R.id.ll_supplement);
			holder.ll_wenzi_apart = (LinearLayout) convertView.findViewById(R.id.ll_wenzi_apart);
			holder.ll_tuwen_apart = (LinearLayout) convertView.findViewById(R.id.ll_tuwen_apart);
			holder.tv_supplement_number = (TextView) convertView.findViewById(R.id.tv_supplement_number);
			holder.tv_supplement_content = (TextView) convertView.findViewById(R.id.tv_supplement_content);

			holder.tv_pic_time_info = (TextView) convertView.findViewById(R.id.tv_pic_time_info);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// isOpen must be reset here because the field outlives the previous call. Without the
		// reset, a row that set it to true would unmask the next row's paid content.
		CCCaseBean caseBean = lists.get(position);
		isOpen = false;
		GlideUtils.display(context, holder.userinfo_head_iv, caseBean.getMember().getHeadimg(), R.drawable.default_contacts_grey);
		holder.userinfo_nick_tv.setText(caseBean.getMember().getName());
		holder.tv_Level.setText(caseBean.getGradeNum());
		// The level text is still set, but the view is always hidden, so it takes up space without
		// being seen.
		holder.tv_Level.setVisibility(View.INVISIBLE);

		// Only types "0" and "6" open the content unconditionally. Type "7" opens it only if the
		// current user is among the reward entries, and any other type leaves isOpen false.
		if (caseBean.getType().equals("0")) {
			// 问题 14686、14687 不显示此标记
			if (caseBean.getQuestion_id().equals("14686") || caseBean.getQuestion_id().equals("14687")) {
				holder.ll_three.setVisibility(View.GONE);
			} else {
				holder.ll_three.setVisibility(View.VISIBLE);
			}
			holder.tv_ffbl.setVisibility(View.GONE);
			holder.userinfo_time_tv.setVisibility(View.VISIBLE);
			holder.tv_creat_time.setVisibility(View.GONE);
			holder.tv_view_number.setVisibility(View.GONE);
			isOpen = true;
		} else if (caseBean.getType().equals("6")) {
			holder.ll_three.setVisibility(View.GONE);
			if (caseBean.getQuestion_id().equals("14686") || caseBean.getQuestion_id().equals("14687")) {
				holder.tv_ffbl.setVisibility(View.GONE);

			} else {
				holder.tv_ffbl.setVisibility(View.VISIBLE);
			}
			holder.tv_ffbl.setText("公开付费问答");
			holder.userinfo_time_tv.setVisibility(View.VISIBLE);
			holder.tv_creat_time.setVisibility(View.GONE);
			holder.tv_view_number.setVisibility(View.GONE);
			isOpen = true;
		} else if (caseBean.getType().equals("7")) {
			holder.ll_three.setVisibility(View.GONE);
			if (caseBean.getQuestion_id().equals("14686") || caseBean.getQuestion_id().equals("14687")) {
				holder.tv_ffbl.setVisibility(View.GONE);
				holder.tv_view_number.setVisibility(View.GONE);
			} else {
				holder.tv_ffbl.setVisibility(View.VISIBLE);
				holder.tv_view_number.setVisibility(View.VISIBLE);
			}
			holder.tv_ffbl.setText("付费病例");
			// For this type the creation time is shown in tv_creat_time rather than
			// userinfo_time_tv; both are filled later with the same value.
			holder.userinfo_time_tv.setVisibility(View.GONE);
			holder.tv_creat_time.setVisibility(View.VISIBLE);
			if (caseBean.getUserRewards().size() > 0) {
				// Shows the reward count. For example, three entries give "已有3人查看", and an empty
				// list falls to the fixed zero text below.
				holder.tv_view_number.setText("已有" + caseBean.getUserRewards().size() + "人查看");
			} else {
				holder.tv_view_number.setText("已有0人查看");
			}

			// 当前用户已付费查看时公开内容
			if (caseBean.getUserRewards().size() > 0) {
				for (int i = 0; i < caseBean.getUserRewards().size(); i++) {
					// Compares each reward entry's id with the current user's id converted to a
					// String; the first match opens the content and stops the loop.
					if (caseBean.getUserRewards().get(i).getId().equals(String.valueOf(StringConstant.wechatid))) {
						isOpen = true;
						break;
					}
				}
			}
		} else {
			holder.ll_three.setVisibility(View.GONE);
			holder.tv_ffbl.setVisibility(View.GONE);
			holder.userinfo_time_tv.setVisibility(View.VISIBLE);
			holder.tv_creat_time.setVisibility(View.GONE);
			holder.tv_view_number.setVisibility(View.GONE);
		}
		holder.tv_creat_time.setText(caseBean.getCreate_time());
		// Joins hospital, department and title through getString, which drops null, empty and
		// "null" parts. For example, "A", null and "B" become "A B ".
		holder.userinfo_hospital_tv.setText(getString(caseBean.getMember().getHospital()) + getString(caseBean.getMember().getAdministrative()) + getString(caseBean.getMember().getZhicheng()));
		holder.userinfo_integral_tv.setText(caseBean.getK_price() + "积分");
		// Status "1" and "2" each choose an icon and a label; any other status hides both views.
		if (caseBean.getStatus().equals("1")) {
			holder.userinfo_status_iv.setVisibility(View.VISIBLE);
			holder.userinfo_status_tv.setVisibility(View.VISIBLE);
			holder.userinfo_status_iv.setBackgroundResource(R.drawable.icon_qiuzhu);
			holder.userinfo_status_tv.setText("求助中");
		} else if (caseBean.getStatus().equals("2")) {
			holder.userinfo_status_iv.setVisibility(View.VISIBLE);
			holder.userinfo_status_tv.setVisibility(View.VISIBLE);
			holder.userinfo_status_iv.setBackgroundResource(R.drawable.icon_issolve);
			holder.userinfo_status_tv.setText("已完成");
		} else {
			holder.userinfo_status_iv.setVisibility(View.GONE);
			holder.userinfo_status_tv.setVisibility(View.GONE);
		}

		holder.userinfo_browsevolume_tv.setText(caseBean.getShownum());

		holder.userinfo_time_tv.setText(caseBean.getCreate_time());

		// The same two question ids that hide the paid labels also hide tv_gd_1 and tv_gd_2.
		if (caseBean.getQuestion_id().equals("14686") || caseBean.getQuestion_id().equals("14687")) {
			holder.tv_gd_1.setVisibility(View.GONE);
			holder.tv_gd_2.setVisibility(View.GONE);
		} else {
			holder.tv_gd_1.setVisibility(View.VISIBLE);
			holder.tv_gd_2.setVisibility(View.VISIBLE);
		}

		// The question text is always rendered as HTML, whatever the value of isOpen.
		holder.question_tv.setText(Html.fromHtml(caseBean.getQuestion()));

		// The two special question ids show the full description even when the content is not
		// open. Otherwise the masked form keeps at most two characters, without HTML rendering.
		// For example, "abcdef" becomes "ab**************", and "a" becomes "a**************".
		if (isOpen) {
			holder.describea_tv.setText(Html.fromHtml(caseBean.getDescription()));
		} else {
			if (caseBean.getQuestion_id().equals("14686") || caseBean.getQuestion_id().equals("14687")) {
				holder.describea_tv.setText(Html.fromHtml(caseBean.getDescription()));
			} else {
				holder.describea_tv.setText(caseBean.getDescription().substring(0, Math.min(2, caseBean.getDescription().length())) + "**************");
			}
		}

		// Builds a new list each time with the record's own tags first and then the other tags, so
		// the tag view never keeps entries from a recycled row.
		List<YituTagBean> beanlist = new ArrayList<>();
		if (caseBean.getTags().size() > 0) {
			beanlist.addAll(caseBean.getTags());
		}
		if (caseBean.getOtherTags().size() > 0) {
			beanlist.addAll(caseBean.getOtherTags());
		}

		if (beanlist.size() > 0) {
			holder.tagview.setVisibility(View.VISIBLE);
			// The tag view is made non-clickable, so it is only for display in this list.
			holder.tagview.setClickable(false);
			holder.tagview.setTagList2(beanlist);
		} else {
			holder.tagview.setVisibility(View.GONE);
		}
		holder.share_tv.setText(caseBean.getGoods());
		holder.answer_tv.setText(caseBean.getAnswer_num());
		holder.collect_tv.setText(caseBean.getShoucang_num());
		// "0" selects the not-collected icon; any other value selects the collected icon.
		if (caseBean.getCurrent_user_is_collect().equals("0")) {
			holder.collect_iv.setBackgroundResource(R.drawable.icon_shoucang);
		} else {
			holder.collect_iv.setBackgroundResource(R.drawable.icon_yishoucang);
		}

		if (caseBean.getPictureLogs().size() > 0) {
			// Collects the image address from each picture log entry, in order; this list is
			// passed to the detail screen and feeds the one- and two-picture layouts.
			final List<String> list = new ArrayList<>();
			for (int i = 0; i < caseBean.getPictureLogs().size(); i++) {
				list.add(caseBean.getPictureLogs().get(i).getSite());
			}
			holder.essay_images_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ForumPicDetailActivity.class);
					// The context may not be an Activity, and starting an activity from a
					// non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) list);
					context.startActivity(intent);
				}
			});
			holder.essay_images_layout.setVisibility(View.VISIBLE);
			// With one picture, a badge appears when pic_status is not "1", showing pic_status
			// minus one. For example, "3" gives "补充2". pic_status must be an integer string, or
			// parseInt throws.
			if (list.size() == 1) {
				GlideUtils.display(context, holder.essay_images_iv0, list.get(0));

				if (!caseBean.getPictureLogs().get(0).getPic_status().equals("1")) {
					holder.buchong_images_numtv0.setVisibility(View.VISIBLE);
					holder.buchong_images_numtv0.setText("补充" + (Integer.parseInt(caseBean.getPictureLogs().get(0).getPic_status()) - 1));
				} else {
					holder.buchong_images_numtv0.setVisibility(View.GONE);
				}

				holder.essay_images_rl0.setVisibility(View.VISIBLE);
				holder.essay_2images_layout.setVisibility(View.GONE);
				holder.essay_images_iv1.setVisibility(View.GONE);
				holder.essay_images_iv2.setVisibility(View.GONE);
				holder.essay_images.setVisibility(View.GONE);
			} else if (list.size() == 2) {
				GlideUtils.display(context, holder.essay_images_iv1, list.get(0));
				GlideUtils.display(context, holder.essay_images_iv2, list.get(1));
				holder.essay_2images_layout.setVisibility(View.VISIBLE);
				holder.essay_images_iv1.setVisibility(View.VISIBLE);
				holder.essay_images_iv2.setVisibility(View.VISIBLE);
				holder.essay_images.setVisibility(View.GONE);
				holder.essay_images_rl0.setVisibility(View.GONE);
				if (!caseBean.getPictureLogs().get(0).getPic_status().equals("1")) {
					holder.buchong_images_numtv10.setVisibility(View.VISIBLE);
					holder.buchong_images_numtv10.setText("补充" + ((Integer.parseInt(caseBean.getPictureLogs().get(0).getPic_status())) - 1));
				} else {
					holder.buchong_images_numtv10.setVisibility(View.GONE);
				}
				if (!caseBean.getPictureLogs().get(1).getPic_status().equals("1")) {
					holder.buchong_images_numtv11.setVisibility(View.VISIBLE);
					holder.buchong_images_numtv11.setText("补充" + (Integer.parseInt(caseBean.getPictureLogs().get(1).getPic_status()) - 1));
				} else {
					holder.buchong_images_numtv11.setVisibility(View.GONE);
				}
			} else {
				// Three or more pictures go to a grid backed by a new ShowPicGridAdapter over the
				// full picture logs; the single and pair layouts are hidden.
				holder.essay_images_rl0.setVisibility(View.GONE);
				holder.essay_2images_layout.setVisibility(View.GONE);
				holder.essay_images_iv1.setVisibility(View.GONE);
				holder.essay_images_iv2.setVisibility(View.GONE);
				holder.essay_images.setVisibility(View.VISIBLE);
				holder.essay_images.setAdapter(new ShowPicGridAdapter(context, caseBean.getPictureLogs()));
			}
		} else {
			holder.essay_images_layout.setVisibility(View.GONE);
		}

		// Only the last QuestionExts entry is shown. Its type "0" to "3" chooses the label prefix,
		// and its pic_status minus one gives the number. Any other type leaves
		// tv_supplement_number as it was.
		if (caseBean.getQuestionExts().size() > 0) {
			holder.ll_supplement.setVisibility(View.VISIBLE);
			holder.ll_wenzi_apart.setVisibility(View.VISIBLE);
			// 取最后一个的信息进行展示
			switch (caseBean.getQuestionExts().get(caseBean.getQuestionExts().size() - 1).getType()) {
				case "0": {
					holder.tv_supplement_number.setText("普通补充" + (Integer.parseInt(caseBean.getQuestionExts().get(caseBean.getQuestionExts().size() - 1).getPic_status()) - 1));
					break;
				}
				case "1": {
					holder.tv_supplement_number.setText("随访补充" + (Integer.parseInt(caseBean.getQuestionExts().get(caseBean.getQuestionExts().size() - 1).getPic_status()) - 1));
					break;
				}
				case "2": {
					holder.tv_supplement_number.setText("病理补充" + (Integer.parseInt(caseBean.getQuestionExts().get(caseBean.getQuestionExts().size() - 1).getPic_status()) - 1));
					break;
				}
				case "3": {
					holder.tv_supplement_number.setText("确诊补充" + (Integer.parseInt(caseBean.getQuestionExts().get(caseBean.getQuestionExts().size() - 1).getPic_status()) - 1));
					break;
				}
			}

			// The supplement text follows the same isOpen rule as the description, with no
			// exception for the special ids. An empty description hides the text area instead of
			// showing bare asterisks.
			if (isOpen) {
				if (!caseBean.getQuestionExts().get(caseBean.getQuestionExts().size() - 1).getDescription().equals("")) {
					holder.tv_supplement_content.setText(caseBean.getQuestionExts().get(caseBean.getQuestionExts().size() - 1).getDescription());
				} else {
					holder.ll_wenzi_apart.setVisibility(View.GONE);
				}
			} else {
				if (!caseBean.getQuestionExts().get(caseBean.getQuestionExts().size() - 1).getDescription().equals("")) {
					String description = caseBean.getQuestionExts().get(caseBean.getQuestionExts().size() - 1).getDescription();
					holder.tv_supplement_content
							.setText(description.substring(0, Math.min(2, description.length())) + "**************");
				} else {
					holder.ll_wenzi_apart.setVisibility(View.GONE);
				}
			}

		} else {
			holder.ll_supplement.setVisibility(View.GONE);
			holder.ll_wenzi_apart.setVisibility(View.GONE);
		}

		if (caseBean.getPictureExts().size() > 0 && caseBean.getQuestionExts().size() > 0) {
			// The picture-update line appears only when the last PictureExts idx equals the last
			// supplement's pic_status minus one. For example, pic_status "3" with idx 2 shows
			// "<creatTime> 新增<count>张图片".
			if (caseBean.getPictureExts().get(caseBean.getPictureExts().size() - 1).getIdx() == Integer.parseInt(caseBean.getQuestionExts().get(caseBean.getQuestionExts().size() - 1).getPic_status()) - 1) {
				holder.ll_tuwen_apart.setVisibility(View.VISIBLE);
				holder.tv_pic_time_info.setText(caseBean.getPictureExts().get(caseBean.getPictureExts().size() - 1).getCreatTime() + " 新增"
						+ caseBean.getPictureExts().get(caseBean.getPictureExts().size() - 1).getCount() + "张图片");
			} else {
				holder.ll_tuwen_apart.setVisibility(View.GONE);
			}
		} else {
			holder.ll_tuwen_apart.setVisibility(View.GONE);
		}

		// Listeners are set again on every bind, so each one captures this row's caseBean rather
		// than the one from the view's earlier use; the handler tells the three buttons apart by
		// what values 9, 10 and 11.
		holder.share_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 9;
				msg.obj = caseBean;
				handler.sendMessage(msg);
			}
		});

		holder.answer_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 10;
				msg.obj = caseBean;
				handler.sendMessage(msg);
			}
		});
		holder.collect_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 11;
				msg.obj = caseBean;
				// Drops any collect message still waiting in the queue before sending this one, so
				// rapid taps leave only the latest request pending.
				handler.removeMessages(11);
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * Caches the child views found once per inflated row, so binding a recycled row does no
	 * further view lookups.
	 */
	class ViewHolder {
		private CircleHeadView userinfo_head_iv;
		private TextView userinfo_nick_tv, tv_Level, tv_creat_time, tv_ffbl;
		private ImageView userinfo_status_iv, essay_images_iv0, essay_images_iv1, essay_images_iv2;
		private ImageView collect_iv;
		private TextView userinfo_dep_tv, userinfo_jobtitle_tv, userinfo_hospital_tv;
		private TextView userinfo_time_tv, userinfo_integral_tv, userinfo_status_tv, userinfo_browsevolume_tv;
		private TextView tv_view_number, tv_gd_1, tv_gd_2;
		private TextView question_tv, describea_tv, tv_public_question;
		private TextView share_tv, answer_tv, collect_tv;
		private TextView buchong_images_numtv0, buchong_images_numtv10, buchong_images_numtv11;
		private YituTagView tagview;

		private GridView essay_images;
		private RelativeLayout essay_images_layout, essay_images_rl0;
		private LinearLayout essay_2images_layout, share_layout, answer_layout, collect_layout, ll_three, ll_supplement, ll_wenzi_apart, ll_tuwen_apart;
		private TextView tv_supplement_number, tv_supplement_content, tv_pic_time_info;
	}

	/**
	 * Treats date as epoch milliseconds in decimal text and formats it as "MM-dd HH:mm" in the
	 * default time zone. Text that is not a number makes Long.valueOf throw NumberFormatException.
	 */
	private String getformat(String date) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		long lcc = Long.valueOf(date);
		return format.format(lcc);
	}

	// 用于判断 某个单独的textView 不显示null
	public static String getString(String str) {
		// Returns an empty string for null, "" and the literal "null". Any other value gets a
		// trailing space, so several results can be joined directly with a space between the
		// parts.
		String comm = "";
		if (str != null) {
			if (!str.equals("") && !str.equals("null")) {
				comm = str + " ";
			}
		}
		return comm;
	}
}
