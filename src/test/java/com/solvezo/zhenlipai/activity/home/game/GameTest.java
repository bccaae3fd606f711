package com.solvezo.zhenlipai.activity.home.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.solvezo.zhenlipai.testing.App;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game screen, opened as the discovery page opens it, hosts the engine's view; the engine's share
 * call opens the share sheet. The engine's native half is not here: the host instruments the game
 * package (robolectric.properties), so its native calls and library load do nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void gameScreenHostsTheEngineAndItsShareOpensTheSheet() {
        Activity main = App.logIn();
        App.view(main, "main_tab_discovery").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity game = App.tap(main, "lay3");
        View content = ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof Cocos2dxGLSurfaceView);

        // what the engine calls when the player shares a result of "公司时间"
        GameActivity.shareMethod("", 2);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.findViewById(App.id("share_gridView")));
    }

    @Test
    public void aCompanyShareWhoseLastCharacterRepeatsOpensTheSheet() {
        Activity main = App.logIn();
        App.view(main, "main_tab_discovery").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        App.tap(main, "lay3");

        // what the engine calls when the player shares a result of the company "乐乐"
        GameActivity.nativeShare("乐乐");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
    }
}
