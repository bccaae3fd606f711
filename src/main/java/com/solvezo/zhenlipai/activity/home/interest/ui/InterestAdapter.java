/*
 * Binds one category per list row, each with a nested grid of child items, and keeps the row's
 * "select all" label in step with the children. Tapping "select all" forces every child on or off
 * through the grid adapter's flag. Tapping a child toggles only that child and then recomputes the
 * row state through GadapterListener. Each change is sent to Conn.usersubscribe on a new
 * background thread, and its result is not read.
 */
package com.solvezo.zhenlipai.activity.home.interest.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.interest.utils.Child;
import com.solvezo.zhenlipai.activity.home.interest.utils.Conn;
import com.solvezo.zhenlipai.activity.home.interest.utils.Interest;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.List;

public class InterestAdapter extends MyBaseAdapter<Interest> {

	/**
	 * "-1" asks the server to subscribe the whole category and "-2" to unsubscribe it, sent in
	 * place of a child id. The field is shared by all rows, but it is read right after being set
	 * in the same click.
	 */
	String typei="-1";
	/**
	 * Passed unchanged to every Conn.usersubscribe call to tell the data sets apart.
	 */
	int type;
	String userid,token;
	public InterestAdapter(int mLayoutRes, List<Interest> mData, String userid,String token ,int type) {
		super(mLayoutRes, mData);
		this.userid=userid;
		this.token=token;
		this.type=type;
	}

	@Override
	public void bindView(ViewHolder holder,  Interest obj) {
		final Interest interest=obj;
		MyGridView gv = (MyGridView) holder.getView(R.id.gridview);

		// A new grid adapter is built on every bind, so its flag starts at 0 and the grid shows
		// each child's stored isFocus.
		Gadapter gadapter=new Gadapter(R.layout.interest_adapter_gv_item, interest.getChilds(),new GadapterListener() {
			@Override
			public void onGadapterListener() {
				// The row counts as all-selected unless some child has isFocus 0. For example,
				// children with isFocus [1, 0, 1] give false, and an empty child list gives true.
				interest.setIsall(true);
				for (Child child : interest.getChilds()) {
					if(child.getIsFocus()==0){
						interest.setIsall(false);
						break;
					}
				}
				// Rebinding the whole list is what updates this row's "select all" label after a
				// single child changes.
				InterestAdapter.this.notifyDataSetChanged();
			}

		});

		gv.setAdapter(gadapter);
		holder.setText(R.id.tv,interest.getDataName());
		TextView tv2 = (TextView) holder.getView(R.id.tv2);
		if(interest.getIsall()){
			tv2.setText("取消全选");
			tv2.setTextColor(Color.parseColor("#df4242"));
		}else{
			tv2.setText("全选");
			tv2.setTextColor(Color.parseColor("#2280ff"));

		}
		// Flips the label and colour at once, then sets the grid flag, which rewrites every
		// child's isFocus during the grid's next bind (-1 sets them to 1, -2 to 0), and sends the
		// category's data id.
		tv2.setOnClickListener(v -> {
			if(interest.getIsall()){
				typei="-2";
				tv2.setText("全选");
				tv2.setTextColor(Color.parseColor("#2280ff"));
				gadapter.setFlag(-2);
				interest.setIsall(false);
			}else{
				typei="-1";
				tv2.setText("取消全选");
				tv2.setTextColor(Color.parseColor("#df4242"));
				gadapter.setFlag(-1);
				interest.setIsall(true);
			}

			// Copies typei into a final local so the background thread sends the value chosen by
			// this click.
			final String sendType = typei;
			new Thread(() -> Conn.usersubscribe(userid,token,sendType,type,interest.getDataID())).start();
		});

	}



	/**
	 * The flag sets how children are drawn: 0 shows each child's own isFocus, -1 marks every child
	 * selected, and any other value marks every child unselected. Under -1 and -2, bindView also
	 * writes that state back into the child.
	 */
	class Gadapter extends MyBaseAdapter<Child> {
		GadapterListener listener;
        private int flag;
		public Gadapter(int mLayoutRes, List<Child> mData,GadapterListener listener) {
			super(mLayoutRes, mData);
			this.listener=listener;
		}

        public void setFlag(int flag) {
            this.flag = flag;
            notifyDataSetChanged();
        }

        @Override
		public void bindView(ViewHolder holder, Child obj) {
            LinearLayout layout=(LinearLayout) holder.getView(R.id.lay);
			TextView tv=(TextView) holder.getView(R.id.tv);
			ImageView iv=(ImageView) holder.getView(R.id.iv);
			tv.setText(obj.getDepName());
			if(flag==0) {
                if (obj.getIsFocus() == 0) {
                    layout.setBackgroundResource(R.drawable.bg_i_nomal);
                    tv.setTextColor(Color.parseColor("#333333"));
                    iv.setImageResource(R.drawable.icon_i_n);
                } else {
                    layout.setBackgroundResource(R.drawable.bg_i_selected);
                    tv.setTextColor(Color.parseColor("#2280ff"));
                    iv.setImageResource(R.drawable.icon_i_s);
                }
            }else if(flag==-1){
                obj.setIsFocus(1);
                layout.setBackgroundResource(R.drawable.bg_i_selected);
                tv.setTextColor(Color.parseColor("#2280ff"));
                iv.setImageResource(R.drawable.icon_i_s);

            }else{
                obj.setIsFocus(0);
                layout.setBackgroundResource(R.drawable.bg_i_nomal);
                tv.setTextColor(Color.parseColor("#333333"));
                iv.setImageResource(R.drawable.icon_i_n);
            }
            // Toggles this child, lets the parent recompute its row state, resets the flag to 0 so
            // the grid shows the stored states again, and sends the child's id with a null data
            // id.
            layout.setOnClickListener(v -> {
                if(obj.getIsFocus()==0){
                    obj.setIsFocus(1);
                }else{
                    obj.setIsFocus(0);
                }
                listener.onGadapterListener();
                setFlag(0);
                new Thread(() -> Conn.usersubscribe(userid,token,obj.getID(),type,null)).start();
            });



		}

	}
	interface GadapterListener{
		void onGadapterListener();
	}

}
