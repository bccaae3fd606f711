// Stand-in for the ShareSDK share and sign-in SDK: only what this app calls; no platform client is here, so every share or sign-in reports that it did not go through.
package cn.sharesdk.framework;

import android.content.Context;

import com.mob.MobSDK;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        MobSDK.init(context);
    }

    public static void stopSDK(Context context) {
    }

    /** The platform of that name, or null for a name no platform has. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        if (Email.NAME.equals(name)) {
            return new Email();
        }
        if (ShortMessage.NAME.equals(name)) {
            return new ShortMessage();
        }
        return null;
    }
}
