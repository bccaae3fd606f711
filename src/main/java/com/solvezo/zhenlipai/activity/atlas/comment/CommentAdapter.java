/*
 * Binds a list of CommentEntry objects to recycled list rows. Each row shows avatar, nickname,
 * place, time, praise count, content and an optional quoted parent comment, with long text clamped
 * to six lines behind a show-all toggle. Each bind attaches fresh OnClick listeners that hold that
 * row's entry and holder. A praise tap checks the network, clears the shared action flag and runs
 * AtlasBusiness.praiseNum on a new thread. The thread reports a result code through a WeakHandler
 * to OnClick.processHandlerMessage, which updates the entry, the row's views and the flag, then
 * calls notifyDataSetChanged.
 */
package com.solvezo.zhenlipai.activity.atlas.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MyTextView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	
	private final LayoutInflater mInflater;
	private final Context mContext;
	private   List<CommentEntry> mCommentList=new ArrayList<CommentEntry>();
	private final List<CommentEntry> mIsCommentedList=new ArrayList<CommentEntry>();
	private final AtlasBusiness atlasBusiness;
	private final int userId;
	private final String userToken;
	private int dataid;
	private final Handler handler;
	/**
	 * Passed unchanged as the datatype argument of every praiseNum call.
	 */
	private final int datatype;

	/**
	 * One flag for the whole adapter. It is cleared before a request starts, and the result
	 * handlers for codes 20, 23, 200 and 230 set it back to true.
	 */
	private boolean action = true;
	/**
	 * Last see-more action on any row. Each row takes its own expand state from its views, which
	 * are reset to collapsed on every bind.
	 */
	private boolean seeMore=true;
	
	/**
	 * Keeps the passed list itself, not a copy, so the field's initial ArrayList is discarded and
	 * later edits to the caller's list appear after notifyDataSetChanged.
	 */
	public CommentAdapter(AtlasBusiness atlasBusiness, Context context,
			List<CommentEntry> commentList, int userId, String userToken, int datatype,
			Handler handler) {

		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;

		this.mCommentList = commentList;
		this.atlasBusiness = atlasBusiness;
		this.userId = userId;
		this.userToken = userToken;
		this.datatype = datatype;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return mCommentList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the ViewHolder cached on convertView when one is given, then rebinds every view from
	 * the entry at position. Visibility and expand state are reset on each bind, so a recycled row
	 * starts collapsed whatever it showed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the row is not attached here; the ListView adds the
			// returned view itself.
			convertView = mInflater.inflate(R.layout.comment_list_item, null);
			holder.essay_portrait = (ImageView) convertView
					.findViewById(R.id.essay_portrait);
			holder.tv_userName = (TextView) convertView
					.findViewById(R.id.tv_userName);
			holder.tv_Level = (TextView) convertView
					.findViewById(R.id.tv_Level);

			holder.tv_like_num = (TextView) convertView
					.findViewById(R.id.tv_like_num);
			holder.img_like = (ImageView) convertView
					.findViewById(R.id.img_like);
			holder.tv_comment_where = (TextView) convertView
					.findViewById(R.id.tv_comment_where);
			holder.tv_comment_time = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			holder.tv_comment_content = (MyTextView) convertView
					.findViewById(R.id.tv_comment_content);
			holder.tv_comment_show_all=(TextView) convertView
					.findViewById(R.id.tv_comment_show_all);
			
			holder.rl_like = (RelativeLayout) convertView
					.findViewById(R.id.rl_like);

			holder.superiorLayout = (LinearLayout) convertView
					.findViewById(R.id.superior_layout);
			holder.superiorUserNick = (TextView) convertView
					.findViewById(R.id.superior_title);
			holder.superiorContent = (MyTextView)convertView
					.findViewById(R.id.superior_content);
			holder.superior_content_all=(TextView)convertView
					.findViewById(R.id.superior_content_all);
			
			holder.ll_seeMore = (LinearLayout) convertView
					.findViewById(R.id.ll_see_more);
			
			holder.iv_seeMore=(ImageView)convertView
					.findViewById(R.id.iv_see_more);
			
			holder.tv_show_more=(TextView)convertView
					.findViewById(R.id.tv_show_more);
			

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CommentEntry commentEntry = mCommentList.get(position);

		final String nickName = commentEntry.getNickName();

		// The literal text "null" counts as missing along with null and empty, so it is never
		// shown as a name.
		if (nickName != null && !nickName.equals("") && !nickName.equals("null")) {
			holder.tv_userName.setText(nickName);
		} else {
			holder.tv_userName.setText("");
		}
		final  ViewHolder viewHolder=holder;
		holder.tv_Level.setText(commentEntry.getGradeNum());
		// The level text is set but the view stays invisible; unlike GONE, it still takes its
		// layout space.
		holder.tv_Level.setVisibility(View.INVISIBLE);
		holder.tv_like_num.setText(String.valueOf(commentEntry.getPraiseCount()));


		final String hostpital = commentEntry.getHospitalName();
		
		if (hostpital != null && !hostpital.equals("") && !hostpital.equals("null")) {
			holder.tv_comment_where.setVisibility(View.VISIBLE);
			holder.tv_comment_where.setText(hostpital);
		}else{
			holder.tv_comment_where.setVisibility(View.GONE);
		}

		holder.tv_comment_time.setText(commentEntry.getPostingTime());
		holder.tv_comment_content.setText(commentEntry.getPostingContent());
		holder.tv_comment_show_all.setText(commentEntry.getPostingContent());
		// Resets to collapsed: the six-line views are shown, the full-text views are hidden, and
		// the toggle label and arrow return to show-all.
		holder.tv_comment_content.setVisibility(View.VISIBLE);
		holder.tv_comment_show_all.setVisibility(View.GONE);
		holder.superiorContent.setVisibility(View.VISIBLE);
		holder.superior_content_all.setVisibility(View.GONE);
		holder.tv_show_more.setText("显示全部");
		holder.iv_seeMore.setImageResource(R.drawable.zl_bg_wo_ph_down);

		
		
		GlideUtils.display(mContext, holder.essay_portrait,
				commentEntry.getUserImage());

		
		// Only 1 gives the praised icon; any other value, including 0, gives the plain one.
		if (commentEntry.getIsPraise() == 1) {
			holder.img_like.setImageResource(R.drawable.bg_zlp_lt_zan_ok);
		} else{
			holder.img_like.setImageResource(R.drawable.bg_zlp_lt_zan);
		}

		CommentEntry superiorComment = commentEntry.getSuperiorComment();
		// The quoted parent block appears only when a parent exists and its content is non-null,
		// non-empty and not the text "null".
		if (null != superiorComment) {
			String superiorContent = superiorComment.getPostingContent();
			if (superiorContent != null && !superiorContent.equals("") && !superiorContent.equals("null")) {
				holder.superiorLayout.setVisibility(View.VISIBLE);
				holder.superiorUserNick.setText(superiorComment.getNickName());
				holder.superiorContent.setText(superiorContent);
				holder.superior_content_all.setText(superiorContent);
				
			}else{
				holder.superiorLayout.setVisibility(View.GONE);
			}
			
		}else{
			holder.superiorLayout.setVisibility(View.GONE);
		}
	
		// Both listeners are created on each bind and hold this bind's holder and position, so a
		// click acts on the entry bound now.
		holder.rl_like.setOnClickListener(new OnClick(holder, position));
		holder.ll_seeMore.setOnClickListener(new OnClick(holder, position));
	
		//点击头像，进入对应成员信息
		holder.essay_portrait.setOnClickListener(v -> {

            // Tapping your own avatar does nothing. For another user, a Contact is built from the
            // entry and opened through the "/contacts/detail" route with fromGroup set.
            if (userId != commentEntry.getUserID()) {
                Contact groupMember = new Contact();
                groupMember.setImUserId(String.valueOf(commentEntry.getUserID()));
                groupMember.setImNickName(nickName);
                groupMember.setImUserImage(commentEntry.getUserImage());

                // The Intent only gathers the extras into a Bundle for the router.
                Intent intent = new Intent();
                intent.putExtra("contact", groupMember);
                intent.putExtra("fromGroup", true);
                FeatureRouter.getInstance().startFeatureComponent(mContext,
                        "/contacts/detail", intent.getExtras());
            }
        });


		// Shows or hides the toggle from the reported line count, then clamps the text to six
		// lines. Example: a nine-line comment reports 9, which tags the view and shows the toggle;
		// if it then reports 6 after clamping, the tag keeps the toggle shown. A comment of
		// exactly six lines reports 6 with no tag, so the toggle stays hidden.
		holder.tv_comment_content.setmOnLineCountListener(lineCount -> {
            if (lineCount>6) {
                viewHolder.tv_comment_content.setTag("TAG");
                viewHolder.ll_seeMore.setVisibility(View.VISIBLE);
            } else if(lineCount==6){
                if ("TAG".equals(viewHolder.tv_comment_content.getTag())) {
                    viewHolder.ll_seeMore.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ll_seeMore.setVisibility(View.GONE);
                }
            }else{
                viewHolder.ll_seeMore.setVisibility(View.GONE);
            }
            viewHolder.tv_comment_content.setMaxLines(6);
        });
		
		// Attached only when the parent block is shown. Both listeners write the same ll_seeMore,
		// so whichever reports last decides its visibility.
		if (holder.superiorLayout.getVisibility()==View.VISIBLE) {
			holder.superiorContent.setmOnLineCountListener(lineCount -> {
                if (lineCount > 6) {
                    viewHolder.superiorContent.setTag("SuperTag");
                    viewHolder.ll_seeMore.setVisibility(View.VISIBLE);
                } else if (lineCount == 6) {
                    // Hidden first and shown again only if this view was tagged earlier with a
                    // count above six, the same rule as the main text.
                    viewHolder.ll_seeMore.setVisibility(View.GONE);
                    if ("SuperTag".equals(viewHolder.superiorContent.getTag())) {
                        viewHolder.ll_seeMore.setVisibility(View.VISIBLE);
                    }
                }else{
                    viewHolder.ll_seeMore.setVisibility(View.GONE);
                }
                viewHolder.superiorContent.setMaxLines(6);
            });
		}

		return convertView;
	}
	
	/**
	 * Replaces the list reference and rebinds; OnClick instances already built keep the entries
	 * they captured.
	 */
	public void setData(List<CommentEntry> caseList) {
		mCommentList = caseList;
		this.notifyDataSetChanged();
	}

	
	/**
	 * Caches one row's child views so findViewById runs only when a row is inflated. Each text has
	 * a clamped MyTextView and a full TextView, and the see-more toggle swaps them.
	 */
	private final class ViewHolder {
		ImageView essay_portrait;
		TextView tv_userName;
		TextView tv_Level;
		TextView tv_like_num;
		ImageView img_like;
		TextView tv_comment_where;
		TextView tv_comment_time;
		MyTextView tv_comment_content;
		TextView tv_comment_show_all;
		RelativeLayout rl_like;
		LinearLayout superiorLayout;
		TextView superiorUserNick;
		MyTextView superiorContent;
		TextView superior_content_all;
		LinearLayout ll_seeMore;
		ImageView iv_seeMore;
		TextView tv_show_more;
		
	}

	/**
	 * Click handler for one bound row and, for praise taps, the receiver of the worker thread's
	 * result. Its entry is read from the list when getView builds it.
	 */
	private class OnClick implements View.OnClickListener,WeakHandler.MessageProcessor {
		/**
		 * Built with this object as its message processor; the worker thread posts its result
		 * codes here.
		 */
		private final Handler myHandler = new WeakHandler(this);
		private final ViewHolder holder;
		private final int position;
		private final CommentEntry commentEntry;
		
		public OnClick(ViewHolder holder, int position) {
			this.holder = holder;
			this.position = position;
			this.commentEntry = mCommentList.get(position);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.rl_like) {

				// 切换点赞状态
				switch (commentEntry.getIsPraise()) {
				// 0 starts a praise request and 1 a cancel; any other value does nothing.
				case 0:
					// Stored in the adapter field; the worker thread sends this entry's own id.
					dataid = commentEntry.getPostingID();
					operation();
					break;
				case 1:
					dataid = commentEntry.getPostingID();
					cancleOperation();
					break;

				}
				
			} else if (id == R.id.ll_see_more) {
				// The full main text's visibility decides the direction, and the main and parent
				// pairs switch together. Expanding shows both full views, changes the label to
				// collapse and turns the arrow.
				if (holder.tv_comment_show_all.getVisibility() != View.VISIBLE) {
					holder.tv_comment_content.setVisibility(View.GONE);
					holder.tv_comment_show_all.setVisibility(View.VISIBLE);
					holder.superiorContent.setVisibility(View.GONE);
					holder.superior_content_all.setVisibility(View.VISIBLE);

					holder.tv_show_more.setText("收起");
					holder.iv_seeMore.setImageResource(R.drawable.zl_bg_wo_ph_left);
					seeMore=false;
				}else {
					holder.tv_comment_content.setVisibility(View.VISIBLE);
					holder.tv_comment_show_all.setVisibility(View.GONE);
					holder.superiorContent.setVisibility(View.VISIBLE);
					holder.superior_content_all.setVisibility(View.GONE);
					
					holder.tv_show_more.setText("显示全部");
					holder.iv_seeMore.setImageResource(R.drawable.zl_bg_wo_ph_down);
					seeMore=true;
				}
			}
		}

		//异步处理点赞
		@Override
		public void processHandlerMessage(Message msg) {
			// Handles the outcome of a request this listener started: 20 and 23 follow a praise,
			// 200 and 230 a cancel. Each of these codes sets action back to true, so the next
			// request on any row can start.
			switch (msg.what) {
			case 20:
				// On success the count rises by one
				// locally, for example 5 becomes 6, with no refetch.
				Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
				
				commentEntry.setPraiseCount(commentEntry.getPraiseCount()+1);
				holder.tv_like_num.setText(String.valueOf(commentEntry.getPraiseCount()));
				holder.img_like.setImageResource(R.drawable.bg_zlp_lt_zan_ok);

				action = true;
				// The entry is updated before notifyDataSetChanged because the rebind reads
				// isPraise and praiseCount from it; the direct view updates above cover the time
				// before that rebind.
				commentEntry.setIsPraise(1);
				//刷新列表ListView
				notifyDataSetChanged();
				break;
			case 23:
				Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
				action = true;
				break;
			case 200:
				Toast.makeText(mContext, "取消点赞成功", Toast.LENGTH_SHORT).show();
				// Mirrors case 20: the count drops by one, for example 6 becomes 5, and isPraise
				// returns to 0.
				commentEntry.setPraiseCount(commentEntry.getPraiseCount()-1);
				holder.tv_like_num.setText(String.valueOf(commentEntry.getPraiseCount()));
				holder.img_like.setImageResource(R.drawable.bg_zlp_lt_zan);

				action = true;
				commentEntry.setIsPraise(0);
				//刷新列表view
				notifyDataSetChanged();
				break;
			case 230:
				Toast.makeText(mContext, "取消点赞失败", Toast.LENGTH_SHORT).show();
				action = true;
				break;
			}
		}

		/**
		 * 判断上下文是否可用
		 */
		@Override
		public boolean canProcessHandlerMessage() {
			// True whenever the adapter was built with a non-null context, since mContext is
			// final.
			return !(mContext == null);
		}

		/** 点赞 */
		private void operation() {

			// A note_Intent result of 0 is taken as no connection: the request is skipped and
			// action is left as it was.
			if (NetworkDetector.note_Intent(mContext) == 0) {
				Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
			} else {
				// While a praise or cancel request is in flight on any row, further taps are
				// ignored; the flag is cleared here, before the worker starts.
				if (action) {
					action = false;
					
					new Thread(() -> {

                        try {
                            int result = atlasBusiness.praiseNum(userId,
                                    userToken, commentEntry.getPostingID(), datatype, 0);
                            if (result == 0) {
                                myHandler.sendEmptyMessage(20);
                            } else {
                                myHandler.sendEmptyMessage(23);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            myHandler.sendEmptyMessage(23);
                        }
                    }).start();
				}
			}
		}

		/** 取消点赞 */
		private void cancleOperation() {
			if (NetworkDetector.note_Intent(mContext) == 0) {
				Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
			} else {
				if (action) {
					action = false;
					// 取消点赞的线程
					new Thread(() -> {

                        try {
                            // Same call with a final argument of 1; success posts 200, and any
                            // other result or an exception posts 230.
                            int result = atlasBusiness.praiseNum(userId,
                                    userToken, commentEntry.getPostingID(), datatype, 1);
                            if (result == 0) {
                                myHandler.sendEmptyMessage(200);
                            } else {
                                myHandler.sendEmptyMessage(230);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            myHandler.sendEmptyMessage(230);
                        }
                    }).start();
				}
			}
		}
	}
}
