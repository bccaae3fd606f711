/*
 * Drives the video manager screens under Robolectric: the manual and tab screens through their
 * static launchers, checking the backend request and the page shown or loaded, and the video
 * picker against PhoneVideos. PhoneVideos is registered under the MediaStore authority and answers
 * every query with one video row, so the picker's listing, duration text and selection strip can
 * be checked. The App.Backend rule records the app's requests for the assertions.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The video manager's user manual, opened as the doctor IP home opens it, shows the manual's steps from the
 * video server; the video picker lists the phone's videos with their durations and lines up the chosen ones.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    /** The phone's media library, holding one video of 1:05. */
    public static class PhoneVideos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Built from the caller's projection, so RowBuilder.add skips any column not asked for
            // and the same row serves any projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(MediaStore.Video.Media._ID, 31L);
            row.add(MediaStore.Video.Media.DATA, "/sdcard/DCIM/Camera/VID_0412.mp4");
            // 65000 ms is 1 min 5 s, the 01:05 the picker test waits for; 5242880 bytes is 5 MiB.
            row.add(MediaStore.Video.Media.DURATION, 65000L);
            row.add(MediaStore.Video.Media.TITLE, "VID_0412");
            row.add(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            row.add(MediaStore.Video.Media.SIZE, 5242880L);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The tests only read: insert gives no uri, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void manualShowsItsSteps() {
        Activity main = App.logIn();
        VideoManagerContentShowActivity.showContentActivity(main, "manual", "0", R.string.video_manager_manual_title);
        // The launcher only starts the intent; App.nextScreen takes it from main and App.open
        // builds the screen.
        Activity manual = App.open(App.nextScreen(main));
        assertEquals("VideoManagerContentShowActivity", manual.getClass().getSimpleName());

        App.waitFor("the manual request", () -> backend.requests().contains("GET /video-api.example/api/tutorial/tutorial_detail query=type=2"));
        App.waitForText(manual, "第二步：录制完成后预览并提交审核。");
    }

    @Test
    public void theBadWordsTabShowsTheirPage() {
        Activity main = App.logIn();
        // as the doctor IP home's 视频拍摄教程 opens it
        java.util.ArrayList<VideoManagerContentTabShowActivity.TabInfo> tabs = new java.util.ArrayList<>();
        // The same two tabs the doctor IP home passes; each TabInfo gives a title, a kind and -1.
        tabs.add(new VideoManagerContentTabShowActivity.TabInfo("视频拍摄教程", "tutorial", "-1"));
        tabs.add(new VideoManagerContentTabShowActivity.TabInfo("违禁词", "badwords", "-1"));
        VideoManagerContentTabShowActivity.showContentActivity(main, "视频拍摄教程", tabs, 0);
        Activity tutorial = App.open(App.nextScreen(main));
        App.touchText(tutorial, "违禁词");
        // the tab's page loads the words' page that the back end names
        ViewGroup pages = (ViewGroup) App.view(tutorial, "video_manager_content_tab_show_pager");
        // The pager can hold several pages, each with its own web view, so every child is checked
        // and the wait ends once any has loaded the badwords page.
        App.waitFor("the bad words' page", () -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                String url = shadowOf((android.webkit.WebView) pages.getChildAt(i).findViewById(R.id.video_manager_content_show_web_page)).getLastLoadedUrl();
                if (url != null && url.endsWith("/video-api.example/tutorial/badwords.html")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void pickerShowsTheDurationsAndLinesUpTheChosen() {
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // Registering PhoneVideos under MediaStore.AUTHORITY makes the picker's media queries
        // reach it; this has to happen before the picker opens.
        Robolectric.buildContentProvider(PhoneVideos.class).create(media);
        Activity main = App.logIn();
        // Granting the permission up front lets the picker read videos without a permission
        // prompt.
        shadowOf(App.app()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);

        VideoPickerActivity.startVideoPicker(main, 1, 3, null);
        Activity picker = App.open(App.nextScreen(main));
        App.waitForText(picker, "01:05");
        App.touchText(picker, "01:05");
        // After one pick the summary counts 1 video and sums its 01:05.
        App.waitForText(picker, "共选择1个视频 | 总时长 01:05");
        ViewGroup chosen = (ViewGroup) App.view(picker, "video_picker_selected_list_view");
        View row = chosen.getChildAt(0);
        // A chosen video must take under half the strip's width, so it shows as a small item, not
        // a full-width row; the failure message gives both widths.
        assertTrue(row.getWidth() + " of " + chosen.getWidth(), row.getWidth() < chosen.getWidth() / 2);
    }
}
