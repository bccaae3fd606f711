/*
 * Tests the short video picker and the doctor IP recorder under Robolectric. A fake media
 * provider, registered under MediaStore's authority, feeds the picker two videos; the test taps
 * both and reads the result that the picker sets. The recorder test grants camera and audio
 * permissions, opens the recorder, and taps its album icon.
 */
package com.tencent.qcloud.xiaoshipin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.qcloud.xiaoshipin.videochoose.TCTripleRecordVideoPickerActivity;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Short videos: the picker lists the phone's videos and returns the chosen ones;
 * the doctor IP recorder's album button opens the album.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    /** The phone's media library, holding two videos. */
    public static class PhoneVideos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{31L, "/sdcard/DCIM/Camera/VID_0412.mp4", "VID_0412.mp4", 65000L});
            cursor.addRow(new Object[]{30L, "/sdcard/DCIM/Camera/VID_0410.mp4", "VID_0410.mp4", 12000L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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
    public void pickerReturnsTheChosenVideos() {
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // The provider must be registered before the picker opens so that the picker's MediaStore
        // queries reach PhoneVideos.
        Robolectric.buildContentProvider(PhoneVideos.class).create(media);
        Activity main = App.logIn();

        Activity picker = App.open(new Intent(main, TCTripleRecordVideoPickerActivity.class));
        // The 65000 ms of VID_0412 shows as 01:05, so seeing this text means the list has loaded
        // from the provider.
        App.waitForText(picker, "01:05");
        GridView grid = App.find(picker, GridView.class);
        // Taps position 1 first and then position 0. With the rows listed in provider order, that
        // is VID_0410 and then VID_0412. The assertions expect "file" to be VID_0410 and the
        // second entry of "files" to be VID_0412, the tap order.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        // Waits for the labelled view to show, then clicks it to finish the picker with a result.
        App.waitForText(picker, "下一步");
        App.viewWithText(picker, "下一步").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("/sdcard/DCIM/Camera/VID_0410.mp4", result.getStringExtra("file"));
        ArrayList<TCVideoFileInfo> files = result.getParcelableArrayListExtra("files");
        assertEquals(2, files.size());
        assertEquals("VID_0412.mp4", files.get(1).getFileName());
    }

    @Test
    public void theDoctorIpRecorderOpensTheAlbum() {
        Activity main = App.logIn();
        // Grants CAMERA and RECORD_AUDIO beforehand, so the recorder opens without asking for
        // them.
        shadowOf(App.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        YiKuShortVideoSDK.startRecord(main, "to_create_task", 3);
        Activity record = App.open(App.nextScreen(main));
        App.viewWithText(record, "删除"); // the delete-last-part control shows its word
        App.view(record, "ugckit_bottom_record_photo_icon").performClick();
        // The returned intent is not inspected; the call only checks that tapping the album icon
        // started a screen.
        App.nextScreen(record);
    }

}
