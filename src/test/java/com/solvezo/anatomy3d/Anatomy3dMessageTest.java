/*
 * Checks that MessageActivity.showMessage starts MessageActivity, that the opened screen shows the
 * text, and that it is finishing once the main looper's clock moves 1600 ms on.
 */
package com.solvezo.anatomy3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A 3D anatomy message shows its text over the caller and closes itself after a moment. */
@RunWith(RobolectricTestRunner.class)
public class Anatomy3dMessageTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theMessageShowsAndClosesItself() {
        Activity main = App.logIn();
        MessageActivity.showMessage(main, "图片已保存到相册");
        Intent intent = App.nextScreen(main);
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());

        Activity message = App.open(intent);
        App.waitForText(message, "图片已保存到相册");
        // Fails if the screen closes at once.
        assertFalse(message.isFinishing());
        // Passes only if the activity's own close delay is at most 1600 ms, yet longer than the
        // time waitForText takes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(message.isFinishing());
    }
}
