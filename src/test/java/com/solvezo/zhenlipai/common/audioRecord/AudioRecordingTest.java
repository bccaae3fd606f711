/*
 * Exercises recording in three flows with the App.Backend rule in place. A start and stop on
 * TextActivity must leave exactly one WAV file, which the recordings list then names. A paused
 * recording on AudioRecordActivity must stay paused after a cancelled leave prompt. After a
 * logged-in user picks a project, the doctor IP screen's record button must route to
 * AudioRecordActivity. Screens share state only through the files FileUtils.getWavFiles finds and
 * the AudioRecordManager singleton.
 */
package com.solvezo.zhenlipai.common.audioRecord;

import static com.solvezo.zhenlipai.doctorip.advertisement.ui.AdvertisingTest.chooseProject;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.solvezo.recorder.audio.AudioRecordManager;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * A recording is started and stopped, saved as a WAV file, and listed on the recordings screen; a project that takes
 * audio alone records audio.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordingTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void stoppedRecordingIsSavedAndListed() throws Exception {
        Activity recorder = App.open(new Intent(App.app(), TextActivity.class));
        App.view(recorder, "button1").performClick();
        // Checking that button3 is enabled confirms the start on button1 took effect before the
        // stop is pressed.
        assertTrue(App.view(recorder, "button3").isEnabled());
        App.view(recorder, "button3").performClick();

        // Exactly one file is expected, so any WAV left behind by an earlier recording would break
        // this count.
        List<File> saved = FileUtils.getWavFiles();
        assertEquals(1, saved.size());
        // A WAV file opens with a 12-byte RIFF header: bytes 0 to 3 read RIFF, 4 to 7 hold the
        // chunk size, and 8 to 11 read WAVE; only the two tags are checked.
        byte[] header = new byte[12];
        try (FileInputStream in = new FileInputStream(saved.get(0))) {
            // read must fill all 12 bytes, so a truncated file fails here rather than comparing
            // unread zeros.
            assertEquals(12, in.read(header));
        }
        assertEquals("RIFF", new String(header, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(header, 8, 4, "US-ASCII"));

        // App.tap gives back the screen that button4 opens, which must show the saved file's name.
        Activity list = App.tap(recorder, "button4");
        App.waitForText(list, saved.get(0).getName());

        // the recording panel's 完成 is as big a target as the title's 返回
        Activity panel = App.open(new Intent(App.app(), com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity.class));
        android.view.View done = App.viewWithText(panel, "完成");
        android.view.View back = App.view(panel, "docip_common_title_back_icon");
        assertTrue(done.getWidth() >= back.getWidth() && done.getHeight() >= back.getHeight());
    }

    @Test
    public void aPausedRecordingStaysPausedWhenLeavingIsCancelled() {
        // The microphone permission is granted before the panel opens, so its permission check
        // already sees it.
        shadowOf(App.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity panel = App.open(new Intent(App.app(), AudioRecordActivity.class));
        ImageView record = App.find(panel, ImageView.class);
        // The first touch starts recording and the second pauses it, as the isPaused assertion
        // below confirms.
        App.touch(record);
        App.touch(record);
        assertTrue("the recording paused", AudioRecordManager.getInstance().isPaused());
        // 返回 asks whether to leave; 取消 stays, the recording still paused
        App.touch(App.view(panel, "docip_common_title_back_icon"));
        // The most recently shown dialog is taken to be the leave prompt, an AppCompat AlertDialog
        // whose negative button is 取消.
        App.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue("the recording still paused", AudioRecordManager.getInstance().isPaused());
    }

    @Test
    public void anAudioProjectRecordsAudio() {
        Activity home = App.logIn();
        // chooseProject, shared from AdvertisingTest, selects the audio-only project by its
        // displayed name.
        chooseProject(home, "健康之声");
        Activity docip = App.open(new Intent(home, DoctorIpMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // 录制视频 waits for the contracts, which the renew alert shows
        App.waitFor("the contracts", () -> App.view(docip, "docip_main_sign_renew_alert_layout").isShown());
        // Camera, microphone and media permissions are granted once the screen is up, before the
        // record button is touched.
        shadowOf(App.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        android.view.View record = App.view(docip, "docip_main_record_video_btn");
        // The button is scrolled into view inside the scroll view before it is touched.
        App.view(docip, "docip_main_scroll_view").scrollTo(0, record.getTop());
        App.touch(record);
        // nextScreen returns the started intent without opening it, so its target class is checked
        // first and opened only afterwards.
        Intent recording = App.nextScreen(docip);
        assertEquals(AudioRecordActivity.class.getName(), recording.getComponent().getClassName());
        // its record button shows a picture
        assertNotNull(App.find(App.open(recording), ImageView.class).getDrawable());
    }
}
