package com.solvezo.zhenlipai.activity.home.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.solvezo.zhenlipai.testing.App;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * J58: the game screen, opened as the discovery page opens it, hosts the engine's view; the engine's share
 * call opens the share sheet. The engine's native half is not here: the host instruments the game
 * package, so its native calls and library load do nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solvezo.zhenlipai.activity.home.game")
public class GameTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void gameScreenHostsTheEngineAndItsShareOpensTheSheet() {
        App.logIn();
        Activity game = App.open(new Intent(App.app(), GameActivity.class).putExtra("gameflag", "1"));
        View content = ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof Cocos2dxGLSurfaceView);

        // what the engine calls when the player shares a result of "公司时间"
        GameActivity.shareMethod("", 2);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.findViewById(App.id("share_gridView")));
    }
}
