/*
 * Shows a full-width dialog at the bottom of the screen with a grid of share targets, then hands
 * the chosen target the title, message, link and image set through the setters. The setters only
 * store fields. Those fields are read when an item is tapped, so values set after show() but
 * before the tap are still used. isShowIm is read inside show() and picks which pair of icon/label
 * arrays fills the grid. A tap on the in-app chat label starts an activity by intent action. Any
 * other label is mapped to a platform and shared through OnekeyShare. Both paths then dismiss the
 * dialog.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享弹窗
 */
public class ShareDialog {
	
	private Context context;
	private AlertDialog dialog;
	private Window window;
	private GridView gridView;
	private RelativeLayout cancelButton;
	private SimpleAdapter saImageItems;
	private PlatformActionListener callback;
	
	// 图片封装为一个数组
	private int[] image = new int[] { R.drawable.logo_solvezo,
			R.drawable.logo_qq, R.drawable.logo_sinaweibo, R.drawable.logo_wechat,
			R.drawable.logo_wechatmoments, R.drawable.logo_email,
			R.drawable.logo_shortmessage };

	/**
	 * The labels are also the keys that onItemClick matches by exact text, so renaming one here
	 * without changing the comparison below leaves that tile unmatched.
	 */
	private String[] name = new String[] { "私聊和群", "QQ", "新浪微博", "微信好友",
			"微信朋友圈", "邮件", "短信" };

	// 图片封装为一个数组
	private int[] image2 = new int[] { R.drawable.logo_qq,
			R.drawable.logo_sinaweibo, R.drawable.logo_wechat,
			R.drawable.logo_wechatmoments, R.drawable.logo_email,
			R.drawable.logo_shortmessage };

	private String[] name2 = new String[] { "QQ", "新浪微博", "微信好友",
			"微信朋友圈", "邮件", "短信" };



	private boolean isShowIm = true;
	private String title = "";
	private String message = "";
	private String url = "";
	private String imageUrl = "";

	public ShareDialog(Context context) {
		this.context = context;
	}

	/**
	 *
	 * @param isShowIm 是否显示聊天分享
	 */
	public void setIsShowIm(boolean isShowIm){
		this.isShowIm = isShowIm;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public void setImageUrl(String imageUrl){
		this.imageUrl = imageUrl;
	}

	/**
	 * 设置分享回调
	 * @param callback
	 */
	public void setCallback(PlatformActionListener callback){
		this.callback = callback;
	}

	/**
	 * 弹窗展示
	 */
	public void show() {

		// A new dialog and window are built on every call, so show() can be called again after a
		// dismiss.
		dialog = new AlertDialog.Builder(context).create();
        VdsAgent.showDialog(dialog);
		window = dialog.getWindow();
		// Matching the parent's width, wrapping the content's height and anchoring to the bottom
		// gives a sheet that rises from the screen's bottom edge.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.mystyle);// 添加动画
		window.setContentView(R.layout.share_dialog);

		gridView = (GridView) window.findViewById(R.id.share_gridView);
		cancelButton = (RelativeLayout) window.findViewById(R.id.share_cancel);

		// 新建List
		List<HashMap<String, Object>> shareList = new ArrayList<HashMap<String, Object>>();
		// 获取数据
		if(isShowIm){
			// Each map holds one tile: an icon resource id under ItemImage and a label under
			// ItemText, the two keys the adapter binds below.
			for (int i = 0; i < image.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", image[i]);// 添加图像资源的ID
				map.put("ItemText", name[i]);// 按序号做ItemText
				shareList.add(map);
			}
		}else {
			for (int i = 0; i < image2.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", image2[i]);// 添加图像资源的ID
				map.put("ItemText", name2[i]);// 按序号做ItemText
				shareList.add(map);
			}
		}

		// 生成适配器的Item和动态数组对应的元素
		saImageItems = new SimpleAdapter(context, shareList, // 数据来源
				R.layout.share_item,// share_item的XML实现

				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage", "ItemText" },

				// ImageItem的XML文件里面的一个ImageView,一个TextView ID
				new int[] { R.id.imageView1, R.id.textView1 });
		// 添加并且显示

		gridView.setAdapter(saImageItems);

		// 添加消息处理
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
                VdsAgent.onClick(this, v);
				dismiss();
			}
		});

		// 添加点击事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

                VdsAgent.onItemClick(this, parent, view, position, id);
				OnekeyShare oks = null;
				// 注意：parent代表整个GridView，view代表当前按中的GridItem的View
				@SuppressWarnings("unchecked")
				HashMap<String, Object> item = (HashMap<String, Object>) parent
						.getItemAtPosition(position);

				// The item is the map built in show(), so ItemText is always one of the label
				// strings and this equals check compares text, not position.
				if (item.get("ItemText").equals("私聊和群")) {

					Intent intent = new Intent();
					// Only an intent action is set, so the system resolves which activity handles
					// it; the four extras carry the stored share fields.
					intent.setAction("im.share.picklist");

					intent.putExtra("title", title);
					intent.putExtra("content", message);
					intent.putExtra("imageurl", imageUrl);
					intent.putExtra("url", url);

					context.startActivity(intent);


				}else{
					oks = new OnekeyShare();

					// If a label matched none of these branches, no platform would be set and
					// OnekeyShare would be shown with its defaults.
					if (item.get("ItemText").equals("QQ")) {
						oks.setPlatform(QQ.NAME);

					} else if (item.get("ItemText").equals("新浪微博")) {
						oks.setPlatform(SinaWeibo.NAME);

					} else if (item.get("ItemText").equals("微信好友")) {
						oks.setPlatform(Wechat.NAME);

					} else if (item.get("ItemText").equals("微信朋友圈")) {
						oks.setPlatform(WechatMoments.NAME);

					} else if (item.get("ItemText").equals("邮件")) {
						oks.setPlatform(Email.NAME);

					} else if (item.get("ItemText").equals("短信")) {
						oks.setPlatform(ShortMessage.NAME);
					}

					oks.setTitle(title);
					// The same url is passed both as the title link and as the share link.
					oks.setTitleUrl(url);
					oks.setText(message);
					// pic为图片Url
					oks.setImageUrl(imageUrl);
					oks.setUrl(url);

					oks.setSilent(true);

					// The callback is attached only when one was set, so a null value from
					// setCallback never reaches OnekeyShare.
					if(null != callback){
						oks.setCallback(callback);
					}

					oks.show(context);
				}

				// Runs after either branch has started, so the sheet closes whether the in-app or
				// the platform path was taken.
				dismiss();

			}
		});

	}

	/**
	 * Relies on show() having created the dialog; it is only reached from listeners that show()
	 * installs.
	 */
	private void dismiss(){
		dialog.dismiss();
	}
}
