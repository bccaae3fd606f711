/*
 * Binds a list of topics the user has collected into rows and lets the user uncollect a topic from
 * the list. getView fills a cached ViewHolder from each TopicBean and attaches OnClick listeners.
 * Those listeners open the topic, its pictures or the author's contact page, or call collectAction
 * for the save button. collectAction sends the request on a background thread and posts the result
 * through the WeakHandler to processHandlerMessage. On a zero result processHandlerMessage removes
 * the topic from mlist and redraws. mlist is the caller's own list, so both this adapter and the
 * caller see that removal.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleListviewGridVAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.TopicDetialActivity;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.ExtMsgItemAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.ExtBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.MemberBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.PiclogBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TagBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.TimeUtil;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.TopicConnection;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CollectTopicChangeAdapter extends MyCollectionBaseAdapter implements WeakHandler.MessageProcessor {
	private List<TopicBean> mlist = new ArrayList<>();
	private SharedPreferenceUtil preferences;
	private String role_id;
	/**
	 * Receives the result messages posted by collectAction's worker thread; this adapter is the
	 * MessageProcessor, so results arrive in processHandlerMessage and canProcessHandlerMessage.
	 */
	Handler handler = new WeakHandler(this);

	public CollectTopicChangeAdapter(Context context, List<TopicBean> list) {
		this.mInflater = LayoutInflater.from(context);
		// The list is stored, not copied, so a removal in processHandlerMessage also changes the
		// caller's list.
		this.mlist = list;
		mContext = context;
		preferences = SharedPreferenceUtil.getInstance(context);
		// Read once at construction, so a later change to the "topicwechatid" preference is not
		// seen until a new adapter is built; it is the first argument of every collectQuestion
		// call.
		role_id = preferences.loadStrPrefer("topicwechatid");

	}

	@Override
	public List<String> getSeletedIds() {
		// Returns the inherited field itself rather than a copy, so later selection changes show
		// through to the caller.
		return seletedIds;
	}

	public void setisDelete(boolean isdelete) {
		// Clearing first means switching mode never keeps a selection from the previous mode;
		// notifyDataSetChanged then rebinds every visible row.
		seletedIds.clear();
		this.isDelete = isdelete;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids are not stable once a row is removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once and cached in the tag; a recycled row reuses its holder.
		if (convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.mycollection_topicchange_item, null);

			holder.itemLayout = convertView.findViewById(R.id.item_layout);
			holder.tv_stitle = convertView.findViewById(R.id.tv_stitle);
			holder.essayImagesLayout = convertView.findViewById(R.id.essay_images_layout);
			holder.essayImage0 = convertView.findViewById(R.id.essay_images_iv0);
			holder.essay_images_rl0 = convertView.findViewById(R.id.essay_images_rl0);
			holder.buchong_images_numtv0 = convertView.findViewById(R.id.buchong_images_numtv0);
			holder.buchong_images_numtv10 = convertView.findViewById(R.id.buchong_images_numtv10);
			holder.buchong_images_numtv11 = convertView.findViewById(R.id.buchong_images_numtv11);
			holder.essay2ImgLayout = convertView.findViewById(R.id.essay_2images_layout);
			holder.essayImage1 = convertView.findViewById(R.id.essay_images_iv1);
			holder.essayImage2 = convertView.findViewById(R.id.essay_images_iv2);
			holder.essayImages = convertView.findViewById(R.id.essay_images);
			holder.message = convertView.findViewById(R.id.essay_title_tv);
			holder.tv_share = convertView.findViewById(R.id.tv_share);
			holder.tv_comment = convertView.findViewById(R.id.tv_comment);
			holder.tv_save = convertView.findViewById(R.id.tv_save);
			holder.ll_save = convertView.findViewById(R.id.ll_save);
			holder.iv_save = convertView.findViewById(R.id.iv_save);
			holder.forumHeadI = convertView.findViewById(R.id.forumHeadI);
			holder.nickName = convertView.findViewById(R.id.tv_name);
			holder.tv_Level = convertView.findViewById(R.id.tv_Level);
			holder.time = convertView.findViewById(R.id.tv_time);
			holder.tv_view = convertView.findViewById(R.id.tv_view);
			holder.tv_kbnum = convertView.findViewById(R.id.tv_kbnum);
			holder.tv_help_status = convertView.findViewById(R.id.tv_help_status);
			holder.iv_help_status = convertView.findViewById(R.id.iv_help_status);
			holder.hot_tagview = convertView.findViewById(R.id.hot_tagview);
			holder.custom_listview = convertView.findViewById(R.id.custom_listview);
			holder.tv_docmsg = convertView.findViewById(R.id.tv_docmsg);
			holder.vip_iv = convertView.findViewById(R.id.vip_iv);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		final TopicBean bean = mlist.get(position);
		// A null entry returns the row without rebinding it, so a recycled view keeps whatever the
		// previous topic put there.
		if (bean == null) {
			return convertView;
		}
		final MemberBean memberbean = bean.getMemberBean();

		ArrayList<TagBean> taglist = bean.getTagBeens();
		if (taglist != null && taglist.size() > 0) {
			holder.hot_tagview.setVisibility(View.VISIBLE);
			// Tags with a null title are dropped by getTagBeanList, so a list of only such tags
			// still shows the tag view, with nothing in it.
			ArrayList<YituTagBean> new_taglist = getTagBeanList(taglist);
			holder.hot_tagview.setTagList(new_taglist);

			holder.hot_tagview.setOnTagClickListener((view, i) -> {

			});

		} else {
			holder.hot_tagview.setVisibility(View.GONE);
		}

		// Only the latest extra message is shown
		ArrayList<ExtBean> ext_list = bean.getExtBeens();
		ArrayList<ExtBean> new_ext_list = new ArrayList<>();
		if (ext_list != null && ext_list.size() > 0) {
			// Only the last element is copied, so for three messages only the third is shown; a
			// null or empty list leaves new_ext_list empty.
			new_ext_list.add(ext_list.get(ext_list.size() - 1));
		}
		// A fresh adapter is set even when the list is empty, so a recycled row never keeps a
		// previous topic's message.
		ExtMsgItemAdapter adapter = new ExtMsgItemAdapter(R.layout.item_topic_extmsg, new_ext_list);
		holder.custom_listview.setAdapter(adapter);
		// Tapping the message opens the same topic detail screen as tapping the row, keyed by
		// question id.
		holder.custom_listview.setOnItemClickListener((parent1, view, position1, id) -> {
			Intent intent = new Intent(mContext, TopicDetialActivity.class);
			intent.putExtra("questionid", bean.getQuestion_id());
			mContext.startActivity(intent);

		});

		if (memberbean != null) {
			// Only the exact string "1" shows the badge; every other value hides it, so a recycled
			// row never keeps a badge from an earlier author.
			if (memberbean.getIsrenzheng().equals("1")) {
				holder.vip_iv.setVisibility(View.VISIBLE);
			} else {
				holder.vip_iv.setVisibility(View.GONE);
			}
			GlideUtils.display(mContext, holder.forumHeadI, memberbean.getHeadimg(), R.drawable.ic_circle_contact_default);
			holder.nickName.setText(memberbean.getName());
			holder.tv_docmsg.setText(memberbean.getDocmsg());
		} else {
			// With no member the avatar, name and note are reset explicitly, because a recycled
			// row would otherwise show the previous author.
			holder.vip_iv.setVisibility(View.GONE);
			GlideUtils.display(mContext, holder.forumHeadI, R.drawable.ic_circle_contact_default);

			holder.nickName.setText("");
			holder.tv_docmsg.setText("");
		}

		holder.tv_Level.setText(bean.getGradeNum());
		// INVISIBLE rather than GONE keeps the level view's space, so the row layout does not
		// shift even though the level is never shown.
		holder.tv_Level.setVisibility(View.INVISIBLE);


		if (bean.getAddtime()!= null && bean.getAddtime().length() > 0) {
			// Only a non-empty addtime goes to TimeUtil; null or "" clears the time view instead.
			String timetxt = TimeUtil.fromStrLongToDataStr(bean.getAddtime());
			holder.time.setText(timetxt);
		} else {
			holder.time.setText("");
		}

		String title = bean.getQuestion();
		// The literal string "null" is treated like a missing title, so text serialized from a
		// null value shows as empty rather than as the word.
		if (title != null && !"null".equals(title) && !"".equals(title)) {
			holder.tv_stitle.setText(Html.fromHtml("问题：" + title));
		} else {
			holder.tv_stitle.setText("");
		}

		String content = bean.getDescription();
		if (content != null && !"null".equals(content) && !"".equals(content)) {
			holder.message.setText(Html.fromHtml("描述：" + content));

			// Make embedded links clickable only when the description contains them
			if (content.contains("<a") && content.contains("</a>") && (content.contains("http://") || content.contains("https://"))) {
				holder.message.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				// Setting null resets a recycled row that previously showed a linked description,
				// so its link handling does not carry over to this text.
				holder.message.setMovementMethod(null);
			}
			holder.message.setVisibility(View.VISIBLE);
		} else {
			holder.message.setVisibility(View.GONE);
		}

		// The layout depends on the picture count: one picture uses the single image view, two use
		// the side-by-side pair, and three or more use the grid.
		if (bean.getPiclogBeens() != null && bean.getPiclogBeens().size()> 0) {
			List<String> pics = new ArrayList<>();
			for (int i = 0; i < bean.getPiclogBeens().size(); i++){
				pics.add(bean.getPiclogBeens().get(i).getSite());
			}

			if (pics.size() > 0) {
				holder.essayImagesLayout.setVisibility(View.VISIBLE);
				if (pics.size() == 1) {
					GlideUtils.display(mContext, holder.essayImage0, pics.get(0));
					// A pic_status of "2" marks the picture with the badge; any other status hides
					// it.
					if (bean.getPiclogBeens().get(0).getPic_status().equals("2")){
						holder.buchong_images_numtv0.setVisibility(View.VISIBLE);
					}else{
						holder.buchong_images_numtv0.setVisibility(View.GONE);
					}
					holder.essay_images_rl0.setVisibility(View.VISIBLE);
					holder.essay2ImgLayout.setVisibility(View.GONE);
					holder.essayImage1.setVisibility(View.GONE);
					holder.essayImage2.setVisibility(View.GONE);
					holder.essayImages.setVisibility(View.GONE);
				} else if (pics.size() == 2) {
					GlideUtils.display(mContext, holder.essayImage1, pics.get(0));
					GlideUtils.display(mContext, holder.essayImage2, pics.get(1));
					holder.essay2ImgLayout.setVisibility(View.VISIBLE);
					holder.essayImage1.setVisibility(View.VISIBLE);
					holder.essayImage2.setVisibility(View.VISIBLE);
					holder.essayImages.setVisibility(View.GONE);
					holder.essay_images_rl0.setVisibility(View.GONE);
					// With both pictures marked, they are labelled as the first and second badge;
					// otherwise each marked picture gets the first label. For statuses ("1","2")
					// only the right badge shows, labelled as the first.
					if (bean.getPiclogBeens().get(0).getPic_status().equals("2")
							&& bean.getPiclogBeens().get(1).getPic_status().equals("2")){
						holder.buchong_images_numtv10.setText("补充1");
						holder.buchong_images_numtv11.setText("补充2");
						holder.buchong_images_numtv10.setVisibility(View.VISIBLE);
						holder.buchong_images_numtv11.setVisibility(View.VISIBLE);
					}else{
						holder.buchong_images_numtv11.setVisibility(View.GONE);
						holder.buchong_images_numtv10.setVisibility(View.GONE);
						if (bean.getPiclogBeens().get(1).getPic_status().equals("2")){
							holder.buchong_images_numtv11.setText("补充1");
							holder.buchong_images_numtv11.setVisibility(View.VISIBLE);
						}

						if (bean.getPiclogBeens().get(0).getPic_status().equals("2")){
							holder.buchong_images_numtv10.setText("补充1");
							holder.buchong_images_numtv10.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// Three or more pictures go to a grid with a new adapter over all sites, and
					// the single and pair views are hidden.
					holder.essay_images_rl0.setVisibility(View.GONE);
					holder.essay2ImgLayout.setVisibility(View.GONE);
					holder.essayImage1.setVisibility(View.GONE);
					holder.essayImage2.setVisibility(View.GONE);
					holder.essayImages.setVisibility(View.VISIBLE);
					ForumCircleListviewGridVAdapter fourmListviewGridVAdapter = new ForumCircleListviewGridVAdapter(mContext, pics);
					holder.essayImages.setAdapter(fourmListviewGridVAdapter);
				}
			} else {
				holder.essayImagesLayout.setVisibility(View.GONE);
			}
		} else {
			holder.essayImagesLayout.setVisibility(View.GONE);
		}


		// The index is the picture the detail screen opens at: both the single image and the left
		// image of the pair open at 0, and the right image opens at 1.
		OnClick onClick_itemview = new OnClick(holder,position, 0);
		OnClick onClick_imgview1 = new OnClick(holder,position, 0);
		OnClick onClick_imgview2 = new OnClick(holder,position, 1);

		holder.essayImage0.setOnClickListener(onClick_itemview);
		holder.essayImage1.setOnClickListener(onClick_imgview1);
		holder.essayImage2.setOnClickListener(onClick_imgview2);

		// Missing counters show as "0"; any other string, numeric or not, is shown unchanged.
		holder.tv_view.setText(getIntByStrings(bean.getShownum()));
		holder.tv_kbnum.setText(getIntByStrings(bean.getK_price()) + "积分");

		// Status "2" and "1" each set their own label and icon; null or any other value hides both
		// views.
		if (bean.getStatus() != null && bean.getStatus().equals("2")) {
			holder.tv_help_status.setVisibility(View.VISIBLE);
			holder.iv_help_status.setVisibility(View.VISIBLE);
			holder.tv_help_status.setText("已解决");
			holder.iv_help_status.setImageResource(R.drawable.icon_issolve);
		} else if (bean.getStatus() != null && bean.getStatus().equals("1")) {
			holder.tv_help_status.setVisibility(View.VISIBLE);
			holder.iv_help_status.setVisibility(View.VISIBLE);
			holder.tv_help_status.setText("求助中");
			holder.iv_help_status.setImageResource(R.drawable.icon_qiuzhu);
		} else {
			holder.tv_help_status.setVisibility(View.GONE);
			holder.iv_help_status.setVisibility(View.GONE);
		}

		holder.tv_share.setText(getIntByStrings(bean.getGoods()));
		holder.tv_comment.setText(getIntByStrings(bean.getAnswer_num()));
		holder.tv_save.setText(getIntByStrings(bean.getShoucang_num()));

		// These use the two-argument constructor, so clickidx stays 0; onClick tells them apart by
		// view id.
		holder.forumHeadI.setOnClickListener(new OnClick(holder,position));
		holder.ll_save.setOnClickListener(new OnClick(holder,position));
		holder.itemLayout.setOnClickListener(new OnClick(holder,position));


		// Only "1" shows the collected icon; any other value shows the uncollected one.
		if (bean.getCurrent_user_is_collect().equals("1")){
			holder.iv_save.setImageResource(R.drawable.icon_yishoucang);
		}else{
			holder.iv_save.setImageResource(R.drawable.icon_shoucang);
		}

		return convertView;
	}


	/**
	 * Despite the name, nothing is parsed: null, "" and "null" become "0", and anything else is
	 * returned as given, so "12" stays "12" and "abc" stays "abc".
	 */
	String getIntByStrings(String source) {
		if (source == null || source.equals("") || source.equals("null")) {
			source = "0";
		}
		return String.valueOf(source);
	}

	/**
	 * Converts tags for YituTagView, skipping null entries and null titles and always passing 0 as
	 * the second argument; null or empty input gives an empty list, never null.
	 */
	private ArrayList<YituTagBean> getTagBeanList(List<TagBean> depstrlist) {
		ArrayList<YituTagBean> beans = new ArrayList<>();
		if (depstrlist != null && depstrlist.size() > 0) {
			for (int i = 0; i < depstrlist.size(); i++) {
				TagBean tagBean = depstrlist.get(i);
				if (tagBean != null && tagBean.getTitle() != null) {
					beans.add(new YituTagBean(tagBean.getTitle(), 0));
				}
			}
		}
		return beans;
	}

	/**
	 * Caches each row's views in its tag so that rebinding a recycled row does no findViewById
	 * calls.
	 */
	private final class ViewHolder {
		private LinearLayout itemLayout;
		private TextView tv_stitle;
		private RelativeLayout essayImagesLayout;
		private ImageView essayImage0;
		private RelativeLayout essay_images_rl0;
		private TextView buchong_images_numtv0;
		private TextView buchong_images_numtv10;
		private TextView buchong_images_numtv11;
		private LinearLayout essay2ImgLayout;
		private ImageView essayImage1;
		private ImageView essayImage2;
		private GridView essayImages;
		private TextView message;
		private TextView tv_share;
		private TextView tv_comment;
		private TextView tv_save;
		private LinearLayout ll_save;
		private ImageView iv_save;
		private CircleHeadView forumHeadI;
		private TextView nickName;
		private TextView tv_Level;
		private TextView time;
		private TextView tv_view;
		private TextView tv_kbnum;
		private TextView tv_help_status;
		private ImageView iv_help_status;
		private YituTagView hot_tagview;
		private ExpandFullListView custom_listview;
		private TextView tv_docmsg;
		private ImageView vip_iv;
	}

	/**
	 * One listener class serves every clickable view in a row and branches on the clicked view's
	 * id; clickidx is only used for the picture views.
	 */
	private class OnClick implements View.OnClickListener {
		private ViewHolder holder;
		private int position;
		private TopicBean topicBean;
		private int clickidx = 0;

		public OnClick(ViewHolder holder, int position) {
			this.holder = holder;
			this.position = position;
			// The topic is read from mlist when the listener is built at bind time; the picture
			// branch uses this copy, while the other branches read mlist again at click time.
			topicBean = (TopicBean) getItem(position);
		}

		public OnClick(ViewHolder holder, int position, int idx) {
			this.holder = holder;
			this.position = position;
			this.clickidx = idx;
			topicBean = (TopicBean) getItem(position);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.essay_images_iv0:
					case R.id.essay_images_iv1:
					case R.id.essay_images_iv2:
					List<String> strlist = new ArrayList<>();
					// The full site list is rebuilt from the topic at click time and passed
					// together with clickidx, which the detail screen receives as its starting
					// position.
					for (int i = 0; i < topicBean.getPiclogBeens().size(); i++){
						strlist.add(topicBean.getPiclogBeens().get(i).getSite());
					}

					Intent intent = new Intent(mContext, ForumPicDetailActivity.class);

					intent.putExtra("position", clickidx);
					intent.putStringArrayListExtra("fourmPicPath", (ArrayList) strlist);

					mContext.startActivity(intent);

					break;
				case R.id.forumHeadI://医友名片
					// Without a member there is no contact to show, so the tap does nothing.
					if (mlist.get(position).getMemberBean() == null) {
						break;
					}
					Contact contact = new Contact();
					contact.setImUserId(mlist.get(position).getMemberBean().getYiku_id());
					contact.setImNickName(mlist.get(position).getMemberBean().getName());
					contact.setImUserImage(mlist.get(position).getMemberBean().getHeadimg());
					// The Intent only carries the extras; its Bundle is what FeatureRouter
					// receives for "/contacts/detail", with chatType 1 and fromGroup true.
					Intent i = new Intent();
					i.putExtra("contact", contact);
					i.putExtra("chatType", 1);
					i.putExtra("fromGroup", true);
					FeatureRouter.getInstance().startFeatureComponent(mContext, "/contacts/detail", i.getExtras());
					break;
				case R.id.item_layout:
					Intent intent2 = new Intent(mContext, TopicDetialActivity.class);
					intent2.putExtra("questionid", mlist.get(position).getQuestion_id());
					mContext.startActivity(intent2);
					break;
				case R.id.ll_save:
					collectAction(holder, position);
					break;
			}
		}
	}

	private void collectAction(final ViewHolder holder, final int position) {
		// Disabling the save button blocks repeat taps while the request runs; the rebind after
		// the reply calls setOnClickListener on it again, which on Android makes it clickable
		// again.
		holder.ll_save.setClickable(false);
		final TopicBean bean = mlist.get(position);
		// The request runs off the UI thread, and the result goes back through handler, because
		// processHandlerMessage shows toasts and changes mlist.
		new Thread(() -> {
			try {
				int code = TopicConnection.collectQuestion(role_id, bean.getQuestion_id(), mContext);
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = code;
				// The topic object is sent rather than the position, because positions can shift
				// while the request is in flight.
				msg.obj = bean;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 0;
				// Any exception is reported as code -1, so it takes the failure branch in
				// processHandlerMessage.
				msg.arg1 = -1;
				msg.obj = bean;
				handler.sendMessage(msg);
			}
		}).start();

	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 0:
				int code = msg.arg1;
				if (code == 0) {
					Toast.makeText(mContext, "已取消收藏！", Toast.LENGTH_SHORT).show();
					// This removes the topic captured when the request started.
					mlist.remove(msg.obj);
					// List.remove(Object) drops the first element equal to msg.obj; if none
					// matches, the list is unchanged and only the redraw happens.
					notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, "操作失败！", Toast.LENGTH_SHORT).show();
					notifyDataSetChanged();
				}

				break;
		}
	}

	@Override
	public boolean canProcessHandlerMessage() {
		// Messages are handled only while a context is set, since the toasts and the redraw need
		// it.
		return mContext != null;
	}

}
