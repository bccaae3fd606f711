/*
 * Robolectric test that calls ShareUtil.shareTo twice. The first time it checks that the dialog's
 * grid offers seven entries and that choosing 微信好友 dismisses the dialog. The second time it checks
 * that choosing 私聊和群 starts an im.share.picklist intent with the title and url extras. That intent
 * must resolve to the contacts pick-share list, and opening it must show neither 发送 nor 取消. The
 * tap helper finds a grid entry by its ItemText value.
 */
package cn.sharesdk.onekeyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.ShareUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Sharing shows the platforms to choose from; choosing one closes the dialog, and the chat entry
 * hands the content to the chat share list, which lists the contacts without the send dialog's controls.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void sharingOffersThePlatformsAndChatShareGetsTheContent() {
        Activity main = App.logIn();
        String url = "https://app.example/microwebview/softsharing?zlpid=10001";
        ShareUtil.shareTo(main, ShareUtil.createShareArguments("这里有超全的医学图谱、药库、题库，全免费！",
                "下载医库，免费医学知识等你来看", url, url, "https://app.example/uploadfiles/shareimg/icon_share.jpg",
                "", "", "", "", "", false), null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView platforms = dialog.findViewById(R.id.share_gridView);
        // Tied to the dialog's platform list: adding or removing one changes this count.
        assertEquals(7, platforms.getAdapter().getCount());
        tap(platforms, "微信好友");
        // Runs work posted to the main looper before the dialog's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        ShareUtil.shareTo(main, ShareUtil.createShareArguments("病例讨论", "专业病例图片分享讨论", url, url,
                "", "", "", "", "", "", false), null);
        // The latest dialog is the one from the second shareTo.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_gridView), "私聊和群");
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("im.share.picklist", chat.getAction());
        // The title extra is the second argument to createShareArguments, not the first.
        assertEquals("专业病例图片分享讨论", chat.getStringExtra("title"));
        assertEquals(url, chat.getStringExtra("url"));
        String pickList = App.app().getPackageManager().resolveActivity(chat, 0).activityInfo.name;
        assertEquals("com.solvezo.zhenlipai.activity.contacts.ContactsPickShareListActivity", pickList);
        // the list shows contacts only; the message, 取消 and 发送 are the dialog's that a chosen contact opens
        String shown = ScreenText.describe(App.open(new Intent(chat).setClassName(main, pickList)));
        assertFalse(shown, shown.contains("发送") || shown.contains("取消"));
    }

    private static void tap(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Grid entries are maps whose ItemText holds the shown name.
            if (name.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText"))) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // A missing entry fails the test with its name.
        throw new AssertionError(name + " is not offered");
    }
}
