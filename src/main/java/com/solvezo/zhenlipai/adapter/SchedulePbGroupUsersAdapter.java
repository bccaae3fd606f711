/*
 * Feeds a grid of group members: one cell per member, then an add tile, and for a group leader a
 * further delete tile. When show is true, a delete badge appears on every member except the
 * current user. Tapping a badge asks for confirmation, then a background thread calls
 * userBusiness.getOut and, if that returns 0, deleteGroupUser, and posts the result code and the
 * clicked member to handler. processHandlerMessage then applies the result on the list. Callers
 * supply data through setList, setLeader and setShow.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.common.entites.GroupUser;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

/**
 * 小组修改——群成员
 */
public class SchedulePbGroupUsersAdapter extends BaseAdapter implements WeakHandler.MessageProcessor {

	/**
	 * 1 marks the current user as group leader; any other value is treated as an ordinary member
	 * and drops the delete tile.
	 */
	private int isLeader;
	private LayoutInflater mInflater;
	private ArrayList<GroupUser> list = new ArrayList<>();
	
	/**
	 * Delete mode: when true the leader's add and delete tiles are hidden and member cells show
	 * delete badges.
	 */
	private boolean show;
	private int userId;
	private String userToken;
	private Context context;
	private UserBusiness userBusiness;

    /**
     * Built with this adapter as its message processor; the delete worker thread posts its result
     * here instead of touching views off the main thread.
     */
    Handler handler = new WeakHandler(this);
	
	public SchedulePbGroupUsersAdapter(int userId,String userToken,Context context,UserBusiness userBusiness) {
		this.context=context;
		this.userBusiness=userBusiness;
		this.userId=userId;
		this.userToken=userToken;
		mInflater=LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		// Example: a leader with 3 members gets 5 cells (0 to 2 members, 3 add, 4 delete); a
		// non-leader gets 4 (the add tile at 3).
		if(isLeader==1){
			return list.size()+2;
		}else{
			return list.size()+1;
		}
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView=mInflater.inflate(R.layout.schedule_pb_proup_gridview_item, null);
			holder.portrait=(ImageView)convertView.findViewById(R.id.schedule_pb_proup_gridview_image);
			holder.delete=(ImageView)convertView.findViewById(R.id.schedule_pb_proup_gridview_delete);
			holder.name=(TextView)convertView.findViewById(R.id.schedule_pb_group_userName);
			convertView.setTag(holder);
		}else {
			holder =(ViewHolder)convertView.getTag();
		}
		// Index list.size() is always the add tile; for a leader list.size()+1 is the delete tile;
		// lower indexes are members.
		if(isLeader==1){//判断是否是小组长
			if(position==list.size()){
				if(show){
					holder.portrait.setVisibility(View.GONE);
				}else{
					holder.portrait.setVisibility(View.VISIBLE);
					holder.portrait.setImageResource(R.drawable.schedule_pb_group_user_add);
				}
			}else if(position==list.size()+1){
				if(show){
					holder.portrait.setVisibility(View.GONE);
				}else{
					holder.portrait.setVisibility(View.VISIBLE);
					holder.portrait.setImageResource(R.drawable.schedule_pb_group_user_del);
				}
			}else{
				holder.portrait.setVisibility(View.VISIBLE);
				FileSDcard.getDiskCacheDir(context, "head",	String.valueOf(list.get(position).getUserId())).getAbsolutePath();
				GlideUtils.display(context,holder.portrait,list.get(position).getUserPortrait());
			}
		}else{
			if(position==list.size()){
				holder.portrait.setVisibility(View.VISIBLE);
				holder.portrait.setImageResource(R.drawable.schedule_pb_group_user_add);
			}else{
				holder.portrait.setVisibility(View.VISIBLE);
				FileSDcard.getDiskCacheDir(context, "head",	String.valueOf(list.get(position).getUserId())).getAbsolutePath();
				GlideUtils.display(context,holder.portrait,list.get(position).getUserPortrait());
			}
		}
		
		

		
		if(show){
			// The badge skips both tiles and the current user, so nobody can remove themselves
			// from this grid.
			if(position!=list.size()&&position!=list.size()+1&&list.get(position).getUserId()!=userId){
				holder.delete.setVisibility(View.VISIBLE);
			}else{
				holder.delete.setVisibility(View.GONE);
			}
		}else{
			holder.delete.setVisibility(View.GONE);
		}
		if(isLeader==1){
			if(position==list.size()+1||position==list.size()){
				// INVISIBLE rather than GONE keeps the name row's space, so tiles line up with
				// member cells.
				holder.name.setVisibility(View.INVISIBLE);
			}else{
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(list.get(position).getUserName());
			}
		}else{
			if(position==list.size()){
				holder.name.setVisibility(View.INVISIBLE);

			}else{
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(list.get(position).getUserName());
			}
		}
		
		
		// Reassigned on every bind because cells are recycled; each listener captures the position
		// it was bound with.
		holder.delete.setOnClickListener(v -> {
			//网络检测
			int state=NetworkDetector.note_Intent(context);
			// A state of 0 is taken as no network and only shows a toast.
			if(state!=0){
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("确定将\""+list.get(position).getUserName()+"\"移出小组？");
				builder.setPositiveButton("确定",
						(dialog, which) -> {
                            // The member is captured before the thread starts, so the message
                            // carries this exact object even if the list changes meanwhile.
                            final GroupUser target=list.get(position);
                            //删除群组成员
                            new Thread(() -> {
								try {
									// Group id and number are read from the first member, so all
									// members are expected to carry the same group fields; the
									// list is non-empty because a member was clicked.
									int result=userBusiness.getOut(userId,userToken,list.get(0).getId(),target.getUserId());
									if(result==0){
										// The local membership record is removed only when the
										// server call returned 0.
										userBusiness.deleteGroupUser(list.get(0).getNum(),userId);
									}
                                    Message message=new Message();
                                    // The result code rides in what, and the clicked member
                                    // rides in obj, so processHandlerMessage removes that
                                    // same member.
                                    message.what=result;
                                    message.obj=target;
                                    handler.sendMessage(message);
								} catch (Exception e) {
									e.printStackTrace();
									// -1 is non-zero, so processHandlerMessage shows the failure
									// toast.
									handler.sendEmptyMessage(-1);
								}
							}).start();
						});
				builder.setNegativeButton("取消", null);
				Dialog dialog = builder.create();
				dialog.show();
			}else{
				Toast.makeText(context, "操作失败，请检查您的网络连接。", Toast.LENGTH_SHORT).show();
			}
			
			
		});
		return convertView;
	}

	private final class ViewHolder {
		public ImageView portrait;
		public ImageView delete;
		public TextView name;
	}
	
	/**
	 * Replaces the list reference without notifying; the caller must call notifyDataSetChanged.
	 */
	public void setList(ArrayList<GroupUser> list){
		this.list=list;
	}


	@Override
	public boolean canProcessHandlerMessage() {
		// Messages are handled only while a context is present.
		return context!=null;
	}



	@Override
	public void processHandlerMessage(Message msg) {
		// On failure the adapter stays in delete mode. On success it leaves delete mode and drops
		// the member captured at click time.
		show=true;
		if(msg.what!=0){
		Toast.makeText(context, "操作失败",Toast.LENGTH_SHORT).show();
		}else{
            // remove(Object) matches the captured member by equals and leaves the list unchanged
            // if it is no longer present.
            list.remove(msg.obj);
			show=false;
            this.notifyDataSetChanged();
		}
	}
	public void setLeader(int isLeader){
		this.isLeader=isLeader;
	}
	public void setShow(boolean show){
		this.show=show;
	}

}
