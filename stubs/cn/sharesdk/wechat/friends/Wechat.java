// Stand-in for the ShareSDK share and sign-in SDK: only what this app calls; no platform client is here, so every share or sign-in reports that it did not go through.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getId() {
        return 1;
    }
}
