/*
 * Binds a list of caseBean records to list rows, one inflated case_communicate_item layout per
 * row, with its views cached in a ViewHolder. For each row, getView picks the header style from
 * the bean's type and decides whether the description and supplement text are shown in full or
 * masked. It then lays out the uploaded pictures in a one-picture, two-picture or grid arrangement
 * and shows the latest supplement and added-picture notes. Taps on the picture area open
 * ForumPicDetailActivity directly, while taps on the three bottom buttons go to the constructor's
 * Handler as Messages carrying the row's bean. replaceData and addAll change the held list and
 * refresh the view.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication.adapter;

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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casesCommunication.bean.caseBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureExtInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureLogInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.questionExtInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.userRewardInfo;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CaseCommunicateAdapter extends BaseAdapter {
	private Context context;
	private List<caseBean> lists;
	private Handler handler;
	/**
	 * Set per row inside getView: reset to false at the start, raised by the type branches, then
	 * read when the description and supplement text are filled in; its value between calls carries
	 * no meaning.
	 */
	private boolean isOpen = false;


	/**
	 * Keeps the caller's list itself rather than a copy, so replaceData and addAll change that
	 * same list; handler receives the bottom-button messages and must not be null when those
	 * buttons are tapped.
	 */
	public CaseCommunicateAdapter(Context context, List<caseBean> resultList,
			Handler handler) {
		this.context = context;
		this.lists = resultList;
		this.handler = handler;
	}

	/**
	 * Creates an empty list first if none is held, then clears the held list and refills it with
	 * newList's items in order; because the held list is the one the constructor was given, the
	 * caller's list ends up with the same contents.
	 */
	public void replaceData(List<caseBean> newList) {
		if (lists == null) {
			lists = new ArrayList<>();
		}
		lists.clear();
		lists.addAll(newList);
		notifyDataSetChanged();
	}

	/**
	 * Appends moreList after the current items, keeping existing rows in place, then asks the list
	 * view to redraw.
	 */
	public void addAll(List<caseBean> moreList) {
		if (lists == null) {
			lists = new ArrayList<>();
		}
		lists.addAll(moreList);
		notifyDataSetChanged();
	}

	/**
	 * Counts the held list, so the adapter must have been given a non-null list by the
	 * constructor, replaceData or addAll before the list view asks for it.
	 */
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	/**
	 * The position doubles as the id, so an id names a slot, not a particular bean, and changes
	 * meaning after replaceData.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused through the ViewHolder stored as its tag, which saves the
		// findViewById lookups, but every visibility and text it showed for an earlier bean stays
		// until overwritten below.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the item root's layout params are not resolved
			// against the list view.
			convertView = LayoutInflater.from(context).inflate(R.layout.case_communicate_item,null);
			holder.userinfo_head_iv = (CircleHeadView) convertView.findViewById(R.id.userinfo_head_iv);//头像
			holder.userinfo_nick_tv = (TextView) convertView.findViewById(R.id.userinfo_nick_tv);//昵称
			holder.tv_creat_time = (TextView) convertView.findViewById(R.id.tv_creat_time);//发布时间
			holder.tv_ffbl= (TextView) convertView.findViewById(R.id.tv_ffbl);//付费
			holder.ll_three = (LinearLayout) convertView.findViewById(R.id.ll_three);

			holder.images2_layout = (LinearLayout) convertView.findViewById(R.id.images2_layout);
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
			holder.userinfo_hospital_tv = (TextView) convertView.findViewById(R.id.userinfo_hospital_tv);// 医院
			holder.userinfo_dep_tv = (TextView) convertView.findViewById(R.id.userinfo_dep_tv);// 科室
			holder.userinfo_jobtitle_tv = (TextView) convertView.findViewById(R.id.userinfo_jobtitle_tv);// 职称
			holder.userinfo_time_tv = (TextView) convertView.findViewById(R.id.userinfo_time_tv);
			holder.tv_view_number = (TextView) convertView.findViewById(R.id.tv_view_number);
			holder.question_tv = (TextView) convertView.findViewById(R.id.question_tv);
			holder.describea_tv = (TextView) convertView.findViewById(R.id.describea_tv);
			holder.tv_public_question = (TextView) convertView.findViewById(R.id.tv_public_question);
			holder.share_tv = (TextView) convertView.findViewById(R.id.share_tv);
			holder.answer_tv = (TextView) convertView.findViewById(R.id.answer_tv);
			holder.collect_tv = (TextView) convertView.findViewById(R.id.collect_tv);
			holder.essay_images_layout = (RelativeLayout)convertView.findViewById(R.id.essay_images_layout);
			holder.essay_images_rl0 = (RelativeLayout)convertView.findViewById(R.id.essay_images_rl0);
			holder.essay_2images_layout = (LinearLayout)convertView.findViewById(R.id.essay_2images_layout);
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

		final caseBean bean = lists.get(position);

		isOpen = false;

			GlideUtils.display(context , holder.userinfo_head_iv  ,bean.getMember().getHeadimg() ,R.drawable.default_contacts_grey );
			holder.userinfo_nick_tv.setText(bean.getMember().getName());// 昵称
			// The type decides the header: "0" shows the three-part area and the create time, "6"
			// shows the paid label with the create time, and "7" shows the paid label, the
			// formatted add time and a viewer count; "0" and "6" always leave the text open.
			if (bean.getType().equals("0")) {//0免费
				holder.ll_three.setVisibility(View.VISIBLE);
				holder.tv_ffbl.setVisibility(View.GONE);
				holder.userinfo_time_tv.setVisibility(View.VISIBLE);
				holder.tv_creat_time.setVisibility(View.GONE);
				holder.tv_view_number.setVisibility(View.GONE);
                isOpen = true;
			}else if (bean.getType().equals("6")){//6公开付费问答
				holder.ll_three.setVisibility(View.GONE);
				holder.tv_ffbl.setVisibility(View.VISIBLE);
				holder.tv_ffbl.setText("公开付费问答");
				holder.userinfo_time_tv.setVisibility(View.VISIBLE);
				holder.tv_creat_time.setVisibility(View.GONE);
				holder.tv_view_number.setVisibility(View.GONE);
                isOpen = true;
			}else if (bean.getType().equals("7")){//7付费病例
				holder.ll_three.setVisibility(View.GONE);
				holder.tv_ffbl.setVisibility(View.VISIBLE);
				holder.tv_ffbl.setText("付费病例");
				holder.userinfo_time_tv.setVisibility(View.GONE);
				holder.tv_creat_time.setVisibility(View.VISIBLE);
				holder.tv_view_number.setVisibility(View.VISIBLE);
				// The viewer count is the number of userRewards entries, so three entries give
				// "已有3人查看"; an empty list gives the same text with 0.
				if (bean.getUserRewards().size()>0){
					holder.tv_view_number.setText("已有"+bean.getUserRewards().size()+"人查看");
				}else {
					holder.tv_view_number.setText("已有0人查看");
				}
				// A type "7" case opens only when some reward entry's id equals
				// StringConstant.wechatid turned into a string; the loop stops at the first match.
				if (bean.getUserRewards().size() > 0) {
					for (int i =0 ; i < bean.getUserRewards().size();i++) {
						if (((userRewardInfo) bean.getUserRewards().get(i)).getId().equals(String.valueOf(StringConstant.wechatid))){
							isOpen = true;
							break;
						}
					}
				}
			}
			// getformat parses addtime as a number, so addtime must hold digits for every type,
			// even when tv_creat_time is hidden.
			holder.tv_creat_time.setText(getformat(bean.getAddtime()));
			// getString drops empty or "null" parts and adds a trailing space to each kept one, so
			// hospital "A", department null and title "C" give "A C ".
			holder.userinfo_hospital_tv.setText(getString(bean.getMember().getHospital())+ getString(bean.getMember().getAdministrative()) + getString(bean.getMember().getZhicheng()));

			holder.userinfo_integral_tv.setText(bean.getK_price() + "积分");
			// Status "1" and "2" each show the icon and label with their own drawable and text;
			// any other status hides both.
			if (bean.getStatus().equals("1")) {
				holder.userinfo_status_iv.setVisibility(View.VISIBLE);
				holder.userinfo_status_tv.setVisibility(View.VISIBLE);
				holder.userinfo_status_iv.setBackgroundResource(R.drawable.icon_qiuzhu);
				holder.userinfo_status_tv.setText("求助中");
			} else if (bean.getStatus().equals("2")) {
				holder.userinfo_status_iv.setVisibility(View.VISIBLE);
				holder.userinfo_status_tv.setVisibility(View.VISIBLE);
				holder.userinfo_status_iv.setBackgroundResource(R.drawable.icon_issolve);
				holder.userinfo_status_tv.setText("已完成");
			} else {
				holder.userinfo_status_iv.setVisibility(View.GONE);
				holder.userinfo_status_tv.setVisibility(View.GONE);
			}
			holder.userinfo_browsevolume_tv.setText(bean.getShownum());

			holder.userinfo_time_tv.setText(bean.getCreate_time());
			// The question is always rendered from HTML in full; only the description depends on
			// isOpen.
			holder.question_tv.setText(Html.fromHtml(bean.getQuestion()));
		    if (isOpen){
				holder.describea_tv.setText(Html.fromHtml(bean.getDescription()));
			}else {
				// Locked text keeps at most the first two characters and adds a fixed run of
				// asterisks: "abcdef" becomes "ab**************" and "a" becomes
				// "a**************". Math.min keeps substring inside a string shorter than two.
				holder.describea_tv.setText(bean.getDescription().substring(0,Math.min(2, bean.getDescription().length())) + "**************");
			}


			// A fresh list per row merges the bean's tags and then its other tags, in that order,
			// and the tag view is hidden when both are empty.
			List<YituTagBean> tagsList = new ArrayList<>();
			if (bean.getTags().size() > 0) {
				tagsList.addAll(bean.getTags());
			}
			if (bean.getOtherTags().size() > 0) {
				tagsList.addAll(bean.getOtherTags());
			}
			if (tagsList.size() > 0) {
				holder.tagview.setVisibility(View.VISIBLE);
				holder.tagview.setTagList(tagsList);
			}else{
				holder.tagview.setVisibility(View.GONE);
			}
			holder.share_tv.setText(bean.getGoods());
			holder.answer_tv.setText(bean.getAnswer_num());
			holder.collect_tv.setText(bean.getShoucang_num());
			// Only the value "0" shows the not-collected icon; any other value shows the collected
			// one.
			if (bean.getCurrent_user_is_collect().equals("0")) {
				holder.collect_iv.setBackgroundResource(R.drawable.icon_shoucang);
			}else { holder.collect_iv.setBackgroundResource(R.drawable.icon_yishoucang);}
			//原始上传图片
			if (bean.getPictureLogs().size() > 0) {
				// The paths are gathered into a new final list per row, so the click listener
				// below opens this row's pictures even after the row view is recycled for another
				// bean.
				final List<String> picPaths = new ArrayList<>();
			for (int i = 0; i < bean.getPictureLogs().size(); i++) {
				String imgadress = ((pictureLogInfo) bean.getPictureLogs().get(i)).getSite();
				picPaths.add(imgadress);
			}
			holder.essay_images_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					// Each listener passes the click to VdsAgent first, then does its own work.
					VdsAgent.onClick(this, v);
					Intent it = new Intent(context, ForumPicDetailActivity.class);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity run when context is not an
					// Activity.
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picPaths);
					context.startActivity(it);
				}
			});
			holder.essay_images_layout.setVisibility(View.VISIBLE);
			// One picture fills the single slot, two fill the pair, and three or more go into the
			// grid backed by a ShowPicGridAdapter over all picture logs; each branch hides the
			// slots a recycled row may have left visible.
			if (picPaths.size() == 1) {
				GlideUtils.display(context , holder.essay_images_iv0 ,picPaths.get(0));
				// A pic_status other than "1" shows a supplement label numbered pic_status minus
				// one, so "3" gives "补充2"; pic_status must parse as an integer.
				if (!((pictureLogInfo) bean.getPictureLogs().get(0)).getPic_status().equals("1")) {
					holder.buchong_images_numtv0.setVisibility(View.VISIBLE);
					holder.buchong_images_numtv0.setText("补充"+ (Integer.parseInt(((pictureLogInfo) bean.getPictureLogs().get(0)).getPic_status()) - 1 ));
				} else {
					holder.buchong_images_numtv0.setVisibility(View.GONE);
				}
				holder.essay_images_rl0.setVisibility(View.VISIBLE);
				holder.essay_2images_layout.setVisibility(View.GONE);
				holder.essay_images_iv1.setVisibility(View.GONE);
				holder.essay_images_iv2.setVisibility(View.GONE);
				holder.essay_images.setVisibility(View.GONE);
			}else if (picPaths.size() == 2) {
				GlideUtils.display(context , holder.essay_images_iv1  ,picPaths.get(0));
				GlideUtils.display(context , holder.essay_images_iv2  ,picPaths.get(1));
				holder.essay_2images_layout.setVisibility(View.VISIBLE);
				holder.essay_images_iv1.setVisibility(View.VISIBLE);
				holder.essay_images_iv2.setVisibility(View.VISIBLE);
				holder.essay_images.setVisibility(View.GONE);
				holder.essay_images_rl0.setVisibility(View.GONE);
				// Each of the two pictures gets its own label from its own log entry's pic_status,
				// by the same minus-one rule.
				if (!((pictureLogInfo) bean.getPictureLogs().get(0)).getPic_status().equals("1")) {
					holder.buchong_images_numtv10.setVisibility(View.VISIBLE);
					holder.buchong_images_numtv10.setText("补充"+ (Integer.parseInt(((pictureLogInfo) bean.getPictureLogs().get(0)).getPic_status()) - 1 ));
				} else {
					holder.buchong_images_numtv10.setVisibility(View.GONE);
				}
				if (!((pictureLogInfo) bean.getPictureLogs().get(1)).getPic_status().equals("1")) {
					holder.buchong_images_numtv11.setVisibility(View.VISIBLE);
					holder.buchong_images_numtv11.setText("补充"+ (Integer.parseInt(((pictureLogInfo) bean.getPictureLogs().get(1)).getPic_status()) - 1 ));
				} else {
					holder.buchong_images_numtv11.setVisibility(View.GONE);
				}
			} else {
				holder.essay_images_rl0.setVisibility(View.GONE);
				holder.essay_2images_layout.setVisibility(View.GONE);
				holder.essay_images_iv1.setVisibility(View.GONE);
				holder.essay_images_iv2.setVisibility(View.GONE);
				holder.essay_images.setVisibility(View.VISIBLE);
				holder.essay_images.setAdapter(new ShowPicGridAdapter(context,bean.getPictureLogs()));
			}
		} else {
			// Rows without pictures hide the whole picture area, including its click target.
			holder.essay_images_layout.setVisibility(View.GONE);
		}
			//补充信息
			if (bean.getQuestionExts().size() > 0){
				// Only the last entry of questionExts is read: its type picks the label prefix and
				// its pic_status minus one gives the number, so type "1" with pic_status "2" gives
				// "随访补充1".
				holder.ll_supplement.setVisibility(View.VISIBLE);
				holder.ll_wenzi_apart.setVisibility(View.VISIBLE);
			switch (((questionExtInfo) bean.getQuestionExts().get(bean.getQuestionExts().size()-1)).getType()){
				case "0":holder.tv_supplement_number.setText("普通补充"+ (Integer.parseInt(((questionExtInfo) bean.getQuestionExts().get(bean.getQuestionExts().size()-1)).getPic_status()) - 1 ));
					break;
				case "1":holder.tv_supplement_number.setText("随访补充"+ (Integer.parseInt(((questionExtInfo) bean.getQuestionExts().get(bean.getQuestionExts().size()-1)).getPic_status()) - 1 ));
					break;
                case "2":holder.tv_supplement_number.setText("病理补充"+ (Integer.parseInt(((questionExtInfo) bean.getQuestionExts().get(bean.getQuestionExts().size()-1)).getPic_status()) - 1 ));
                        break;
                case "3":holder.tv_supplement_number.setText("确诊补充"+ (Integer.parseInt(((questionExtInfo) bean.getQuestionExts().get(bean.getQuestionExts().size()-1)).getPic_status()) - 1 ));
                        break;
			}
			// The supplement text follows the same open or masked rule as the description; an
			// empty description hides the text section instead.
			if (isOpen) {
			if (!((questionExtInfo) bean.getQuestionExts().get(bean.getQuestionExts().size()-1)).getDescription().equals("")){
				holder.tv_supplement_content.setText(((questionExtInfo) bean.getQuestionExts().get(bean.getQuestionExts().size()-1)).getDescription());
			}else {holder.ll_wenzi_apart.setVisibility(View.GONE);}
			}else {
				if (!((questionExtInfo) bean.getQuestionExts().get(bean.getQuestionExts().size()-1)).getDescription().equals("")){
					String supplementDesc = ((questionExtInfo) bean.getQuestionExts().get(bean.getQuestionExts().size()-1)).getDescription();
					holder.tv_supplement_content.setText(supplementDesc.substring(0,Math.min(2, supplementDesc.length())) + "**************");
				}else {holder.ll_wenzi_apart.setVisibility(View.GONE);}
			}
			}else {holder.ll_supplement.setVisibility(View.GONE);
				holder.ll_wenzi_apart.setVisibility(View.GONE);}
			//追加图片
			if (bean.getPictureExts().size()>0 && bean.getQuestionExts().size()>0){
			// The added-picture note shows only when the last picture extension's idx equals the
			// last question extension's pic_status minus one, so pic_status "3" needs idx 2; the
			// note then reads its creation time followed by the count of new pictures.
			if (((pictureExtInfo) bean.getPictureExts().get(bean.getPictureExts().size()-1)).getIdx() == Integer.parseInt(((questionExtInfo) bean.getQuestionExts().get(bean.getQuestionExts().size()-1)).getPic_status())-1) {
				holder.ll_tuwen_apart.setVisibility(View.VISIBLE);
				holder.tv_pic_time_info.setText(((pictureExtInfo) bean.getPictureExts().get(bean.getPictureExts().size()-1)).getCreatTime()+  " 新增" + ((pictureExtInfo) bean.getPictureExts().get(bean.getPictureExts().size()-1)).getCount() + "张图片");
			}else {holder.ll_tuwen_apart.setVisibility(View.GONE);}
			}else {holder.ll_tuwen_apart.setVisibility(View.GONE);}
			//底部
		holder.share_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// The three bottom listeners are set again on every getView so each captures the
			// current row's bean; the handler tells them apart by what (9, 10 or 11) and gets the
			// bean as obj.
			Message msg = new Message();
			msg.what = 9;
			msg.obj = bean;
			handler.sendMessage(msg);
			}
		});
		holder.answer_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Message msg = new Message();
				msg.what = 10;
				msg.obj = bean;
				handler.sendMessage(msg);
			}
		});
		holder.collect_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Message msg = new Message();
				msg.what = 11;
				msg.obj = bean;
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}
	/**
	 * Long.valueOf needs a decimal string, and a non-numeric value throws NumberFormatException;
	 * the number is taken as milliseconds since the epoch and written as month-day hour:minute in
	 * the default time zone.
	 */
	private String getformat(String timeStamp){//MM-dd HH:mm
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		Long lt = Long.valueOf(timeStamp);
		return sdf.format(lt);
	}
	/**
	 * 空值或"null"返回空串，否则在末尾追加一个空格
	 * */
	public static String getString(String str) {
		// For example "A" gives "A ", while null, "" and "null" all give "".
		String string = "";
		if (str != null && !str.equals("") && !str.equals("null"))
			string = str + " ";
			return string;
	}
	/**
	 * Holds the view references found once at inflation and reached again through the row's tag.
	 */
	class ViewHolder {
		private CircleHeadView userinfo_head_iv;
		private TextView userinfo_nick_tv;
		private TextView tv_creat_time;
		private TextView tv_ffbl;
		private LinearLayout images2_layout;
		private LinearLayout ll_three;
		private ImageView userinfo_status_iv;
		private ImageView essay_images_iv0;
    	private ImageView essay_images_iv1;
		private ImageView essay_images_iv2;
		private ImageView collect_iv;
		private GridView essay_images;
		private TextView userinfo_integral_tv;
		private TextView userinfo_status_tv;
		private TextView userinfo_browsevolume_tv;
		private TextView userinfo_hospital_tv;
		private TextView userinfo_dep_tv;
		private TextView userinfo_jobtitle_tv;
		private TextView userinfo_time_tv;
		private TextView tv_view_number;
		private TextView question_tv;
		private TextView describea_tv;
		private TextView tv_public_question;
		private TextView share_tv;
		private TextView answer_tv;
		private TextView collect_tv;
		private LinearLayout share_layout;
		private LinearLayout answer_layout;
		private LinearLayout collect_layout;
		private RelativeLayout essay_images_layout;
		private RelativeLayout essay_images_rl0;
		private LinearLayout essay_2images_layout;
		private TextView buchong_images_numtv0;
		private TextView buchong_images_numtv10;
		private TextView buchong_images_numtv11;
		private LinearLayout ll_supplement;
		private LinearLayout ll_wenzi_apart;
		private LinearLayout ll_tuwen_apart;
		private TextView tv_supplement_number;
		private TextView tv_supplement_content;
		private TextView tv_pic_time_info;
		private YituTagView tagview;
	}
}
