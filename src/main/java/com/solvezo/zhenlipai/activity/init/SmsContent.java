/*
 * A ContentObserver that, whenever the SMS provider reports a change, reads the newest unread
 * inbox message from one fixed sender, cuts the verification code out of its body and posts it to
 * the supplied Handler. onChange relies on mContentResolver, which only the two-argument
 * constructor sets.
 */
package com.solvezo.zhenlipai.activity.init;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * 监听短信数据库
 *
 */
public class SmsContent extends ContentObserver {

	private Uri uri = Uri.parse("content://sms/inbox"); // 设置要检索短信的路径
	private Handler mHandler;
	private Context mContext;
	private ContentResolver mContentResolver;

	public SmsContent(Handler handler) {
		super(handler);
		mHandler = handler;
	}

	public SmsContent(Handler handler, Context context) {
		super(handler);
		mHandler = handler;
		mContext = context;
		mContentResolver = mContext.getContentResolver();
	}

	// 当所监听到的数据改变后自动调用该方法
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// 读取系统短信数据库
		String[] projection = new String[] { "_id", "address", "read", "body",
				"type" };
		// Only unread messages (read = 0) from that address match, newest first, so the first row
		// is the latest code.
		Cursor cursor = mContentResolver.query(uri, projection, "address=? and read=? ", new String[]{"106903250505004457","0"},
				"date desc");
		if (cursor == null) {
			// A null cursor is reported to the handler as message 11.
			mHandler.sendEmptyMessage(11);
		} else {
			// No matching message: the cursor is closed and nothing is sent.
			if (!cursor.moveToFirst()) {
				cursor.moveToFirst();
				cursor.close();
			} else {
				if (cursor.moveToFirst()) // 防止cursor报空指针异常
				{
					String smsContent = cursor.getString(cursor
							.getColumnIndex("body")).trim();
					// For the body "验证码：1234，请勿泄露", splitting on the full-width colon gives
					// "1234，请勿泄露", and splitting that on the full-width comma gives "1234". A body
					// with no full-width colon throws here.
					String str = smsContent.split("：")[1].split("，",0)[0];
					Message message = Message.obtain();
					// Message 9 carries the extracted code string in obj.
					message.what = 9;
					message.obj = str;
					mHandler.sendMessage(message);
				}
				cursor.close();// 记得及时关闭cursor
			}
		}
	}

}
