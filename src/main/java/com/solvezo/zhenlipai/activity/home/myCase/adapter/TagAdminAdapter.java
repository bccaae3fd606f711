/*
 * Binds a list of CaseTagBean items to rows that show each tag's group name, and has a delete mode
 * that setisDelete switches on or off. In delete mode each row shows its checkbox image. Tapping a
 * row in normal mode opens CaseTagDetialActivity with the bean in the "casetag" extra. In delete
 * mode the tap asks for confirmation, then sends a Message with what 0 and the bean as obj to the
 * owner's Handler, which does the deletion. Both setters call notifyDataSetChanged so the visible
 * rows rebind.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myCase.CaseTagDetialActivity;
import com.solvezo.zhenlipai.common.entites.CaseTagBean;

import java.util.ArrayList;
import java.util.List;

public class TagAdminAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the caller's list, and the adapter keeps that
	 * reference. The caller's later changes show after notifyDataSetChanged. The list must not be
	 * null, because getCount calls size() on it.
	 */
	private List<CaseTagBean> list2 = new ArrayList<CaseTagBean>();
	/**
	 * Starts false, so a new adapter is in normal (open-detail) mode.
	 */
	private boolean isDelete;
	/**
	 * Gets the delete-confirmation message; the adapter never reads anything back from it.
	 */
	private Handler handler;

	public TagAdminAdapter(Handler handler, Context context,
			List<CaseTagBean> list) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list2 = list;
		this.handler = handler;
	}

	public void setList(List<CaseTagBean> list) {
		this.list2 = list;
		notifyDataSetChanged();
	}

	public void setisDelete(boolean isDelete) {
		this.isDelete = isDelete;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list2.size();
	}

	@Override
	public Object getItem(int position) {
		return list2.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Standard view-holder reuse: inflate and look up the child views once, then read the
		// holder back from the tag on recycled rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mycase_tagadmin_item, null);
			holder.mainLayout = (RelativeLayout) convertView
					.findViewById(R.id.mainLayout);
			holder.checkBox = (ImageView) convertView
					.findViewById(R.id.checkbox);
			holder.text = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CaseTagBean bean = list2.get(position);
		holder.text.setText(bean.getGroupName());

		if (isDelete == false) {
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);

		}

		final ImageView check = holder.checkBox;

		// A fresh listener is attached on every bind, so a recycled row always acts on the bean at
		// its current position.
		holder.mainLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				click(bean, check);

			}
		});

		return convertView;
	}

	class ViewHolder {

		private RelativeLayout mainLayout;
		private TextView text;
		private ImageView checkBox;

	}

	/**
	 * Reads isDelete when the row is clicked, not when it was bound, so a mode change takes effect
	 * at once. The dialog says that cases filed under the tag become untagged; "取消" only closes
	 * it.
	 */
	private void click(final CaseTagBean bean, ImageView check) {

		if (isDelete == false) {
			Intent intent = new Intent(context, CaseTagDetialActivity.class);
			intent.putExtra("casetag", bean);
			context.startActivity(intent);

		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("删除标签？");
			dialog.setMessage("   标签删除后，该标签下所属的病例将变为无标签状态，是否确定删除？");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(DialogInterface dialog, int which) {
					VdsAgent.onClick(this, dialog, which);
					Message message = new Message();
					message.obj = bean;
					// what 0 is the only code this adapter sends; obj carries the tag to delete.
					message.what = 0;
					handler.sendMessage(message);
				}
			});
			dialog.setNegativeButton("取消", null);

			if (!(dialog instanceof AlertDialog.Builder)) {
				dialog.show();
			} else {
				VdsAgent.showAlertDialogBuilder(dialog);
			}

		}

	}

}
