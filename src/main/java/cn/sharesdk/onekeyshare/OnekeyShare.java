/*
 * Builds a share from fields that are set one at a time, then acts on them only when show is
 * called. With a platform name, show shares straight to that platform through ShareSDK. With no
 * name, it opens the share dialog so the user can pick one. Setters only fill the params map or
 * plain fields, and show reads them all at call time, so a change made after show has no effect on
 * that share. The customize callback can edit the final parameters for a platform, and the action
 * listener receives the outcome.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 快捷分享: collects what is to be shared and hands it to the chosen platform. With no platform
 * set, the share dialog lets the user pick one first.
 */
public class OnekeyShare {
	/** ShareSDK's action code for a share */
	private static final int ACTION_SHARE = 9;
	/**
	 * Share content keyed by field name. A setter called twice keeps the last value, and a key
	 * that was never set reads back as null.
	 */
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private String platform;
	private boolean silent;
	private boolean disableSSO;
	private int notificationIcon;
	private String notificationTitle;
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	/** 分享到的平台，不设置则弹出平台列表 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** 标题 */
	public void setTitle(String title) {
		params.put("title", title);
	}

	/** 标题的网络链接 */
	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	/** 分享文本 */
	public void setText(String text) {
		params.put("text", text);
	}

	/** 网络图片 */
	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	/** 本地图片路径 */
	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	/** 分享的链接 */
	public void setUrl(String url) {
		params.put("url", url);
	}

	/** 对这条分享的评论 */
	public void setComment(String comment) {
		params.put("comment", comment);
	}

	/** 分享此内容的网站名称 */
	public void setSite(String site) {
		params.put("site", site);
	}

	/** 分享此内容的网站地址 */
	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	/** 分享地点名 */
	public void setVenueName(String venueName) {
		params.put("venueName", venueName);
	}

	/** 分享地点描述 */
	public void setVenueDescription(String venueDescription) {
		params.put("venueDescription", venueDescription);
	}

	/** 分享时状态栏通知的图标和标题 */
	public void setNotification(int icon, String title) {
		this.notificationIcon = icon;
		this.notificationTitle = title;
	}

	/** 是否直接分享，不显示编辑页 */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/** 授权时不使用客户端单点登录 */
	public void disableSSOWhenAuthorize() {
		this.disableSSO = true;
	}

	/** 分享结果回调 */
	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/** 分享前按平台修改参数 */
	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	/**
	 * Returns null for a key that was never set; any other value is turned into text with
	 * String.valueOf.
	 */
	private String getString(String key) {
		Object value = params.get(key);
		return value == null ? null : String.valueOf(value);
	}

	public void show(Context context) {
		// Null or empty counts as no platform. The dialog gets only the title, text, url and image
		// URL, with unset values as empty strings.
		if (TextUtils.isEmpty(platform)) {
			ShareDialog dialog = new ShareDialog(context);
			dialog.setIsShowIm(false);
			dialog.setTitle(nonNull(getString("title")));
			dialog.setMessage(nonNull(getString("text")));
			dialog.setUrl(nonNull(getString("url")));
			dialog.setImageUrl(nonNull(getString("imageUrl")));
			if (callback != null) {
				dialog.setCallback(callback);
			}
			dialog.show();
			return;
		}

		Platform plat = ShareSDK.getPlatform(platform);
		// An unknown platform name stops here and nothing is shared. The callback, if set, gets
		// onError with a null platform and ACTION_SHARE.
		if (plat == null) {
			if (callback != null) {
				callback.onError(null, ACTION_SHARE,
						new IllegalStateException("platform not available: " + platform));
			}
			return;
		}

		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(getString("title"));
		sp.setTitleUrl(getString("titleUrl"));
		sp.setText(getString("text"));
		sp.setImageUrl(getString("imageUrl"));
		sp.setImagePath(getString("imagePath"));
		sp.setUrl(getString("url"));
		sp.setComment(getString("comment"));
		sp.setSite(getString("site"));
		sp.setSiteUrl(getString("siteUrl"));
		// Only a non-empty url marks the share as a web page; otherwise the share type is not set
		// here.
		if (!TextUtils.isEmpty(getString("url"))) {
			sp.setShareType(Platform.SHARE_WEBPAGE);
		}
		// The callback runs after every field is filled, so whatever it changes overrides the
		// values above for this platform.
		if (customizeCallback != null) {
			customizeCallback.onShare(plat, sp);
		}
		// Without a callback, the platform's listener is not touched.
		if (callback != null) {
			plat.setPlatformActionListener(callback);
		}
		plat.share(sp);
	}

	/**
	 * Turns null into an empty string and passes any other value through unchanged.
	 */
	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
