/*
 * Binds search-history entries to rows that show the type name, each with a delete icon. Tapping
 * the icon removes nothing here. It posts a message with what 3 and the entry in obj to the given
 * Handler, and leaves removal and refresh to the Handler's owner.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.common.entites.OperationBean;

import java.util.List;

/**
 * 搜索历史适配器
 * 
 */
public class OESearchHistoryAdapter extends MyBaseAdapter<OperationBean> {
	private Handler handler;
	private Context context;
	/**
	 * @param handler
	 *            接收删除消息
	 * @param context
	 * @param layoutResId
	 *            子布局文件
	 * @param data
	 *            数据
	 */
	public OESearchHistoryAdapter(Handler handler, Context context, int layoutResId, List<OperationBean> data) {
		super(layoutResId, data);
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void bindView(MyBaseAdapter.ViewHolder myHolder, final OperationBean item) {
		// Names are parsed as HTML, so markup is rendered the same way as in the search results.
		myHolder.setText(R.id.tv_searchname, Html.fromHtml(item.getTypeName()));
		ImageView iv_history_delete_one = (ImageView) myHolder.getView(R.id.iv_history_delete_one);
		// The listener is set again on every bind, so a recycled row deletes the item it shows
		// now, captured through the final parameter.
		iv_history_delete_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what=3;
				msg.obj=item;
				handler.sendMessage(msg);
			}
		});
	}

}
