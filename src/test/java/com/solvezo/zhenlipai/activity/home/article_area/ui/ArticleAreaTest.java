package com.solvezo.zhenlipai.activity.home.article_area.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The article area, opened as its home item opens it, lists the advertising slots; an uninvited slot opens the invitation. */
@RunWith(RobolectricTestRunner.class)
public class ArticleAreaTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void slotsLoadAndAnUninvitedOneOpensTheInvitation() {
        App.logIn();
        Intent open = new Intent(App.app(), AreaArticleMainActivity.class)
                .putExtra("args", "location=article#single=0")
                .putExtra("name", "科普专区");
        Activity area = App.open(open);
        App.waitForText(area, "科普专区");

        GridView grid = (GridView) App.view(area, "mygridview");
        App.waitFor("two slots", () -> grid.getAdapter().getCount() == 2);
        assertTrue(backend.requests(), backend.requests().contains("GET /video-api.example/api/multiProject/user/getEnlistType"));
        assertTrue(backend.requests(), backend.requests().contains("location=article"));

        grid.performItemClick(null, 0, 0);
        Intent invite = App.nextScreen(area);
        assertEquals(MultiInviteActivity.class.getName(), invite.getComponent().getClassName());
        // its 确认 (below the invitation, scrolled up to) sends the invitation's signature, and the page closes
        Activity inviteScreen = App.open(invite);
        // the invitation shows the slot's template page (300x400), at its own proportions
        View page = App.view(inviteScreen, "docip_contract_show_image_view");
        App.waitFor("the invitation's page", () -> page.getWidth() > 0 && page.getHeight() * 3 == page.getWidth() * 4);
        App.drag(App.find(inviteScreen, ScrollView.class), 300);
        App.touch(App.view(inviteScreen, "docip_contract_show_to_sign_btn"));
        App.waitFor("the invitation signed", inviteScreen::isFinishing);
    }
}
