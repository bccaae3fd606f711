package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.os.Bundle;

import com.solvezo.zhenlipai.utils.ShareDelegate;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * The share module behind ShareUtil: shows the share dialog with the title, message, link and image
 * from ShareUtil.createShareArguments, and reports the chosen platform's outcome to the caller.
 */
public class OnekeyShareDelegate implements ShareDelegate {

	@Override
	public void shareTo(Activity activity, Bundle args, final ShareUtil.ShareCallback callback) {
		ShareDialog dialog = new ShareDialog(activity);
		dialog.setTitle(args.getString("title", ""));
		dialog.setMessage(args.getString("message", ""));
		dialog.setUrl(args.getString("url", ""));
		dialog.setImageUrl(args.getString("imageUrl", ""));
		if (callback != null) {
			dialog.setCallback(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
					callback.onComplete(platform.getName(), res);
				}

				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					callback.onError(throwable);
				}

				@Override
				public void onCancel(Platform platform, int action) {
					callback.onCancel();
				}
			});
		}
		dialog.show();
	}
}
