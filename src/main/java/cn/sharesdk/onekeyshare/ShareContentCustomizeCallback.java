package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Lets a caller change the parameters for one platform just before they are shared.
 */
public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
