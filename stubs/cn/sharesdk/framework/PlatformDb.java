// Stand-in for the ShareSDK share and sign-in SDK: only what this app calls; no platform client is here, so every share or sign-in reports that it did not go through.
package cn.sharesdk.framework;

/** What a platform knows of the signed-in account: nothing here, as no sign-in goes through. */
public class PlatformDb {

    PlatformDb() {
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
