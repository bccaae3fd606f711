/*
 * Drives the photo picker, image capture and image grid screens under Robolectric and checks what
 * each hands back to its caller. Robolectric passes no results between activities, so each test
 * reads a screen's next started intent and feeds the answer back itself with receiveResult or
 * callOnActivityResult. One test picks a file and checks that the result list points to a copy
 * inside the requested cache folder. Another walks 发现 > 发布 > 相机拍摄 and checks that the photo
 * reaches the publish page. The last two check that a photo survives the capture screen's
 * recreation and that the grid keeps its height.
 */
package com.solvezo.zhenlipai.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.testing.App;
import com.zhy.zhyutil.tools.selectimage.activity.ImageSelectPhotoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The album picker opens the system's image chooser and hands back a copy of the chosen photo; 发现 > 发布 >
 * 相机拍摄's photo opens the publish page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCaptureAndPickersTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own App.Backend rule.
     */
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void chosenPhotoIsCopiedForTheCaller() throws Exception {
        Activity main = App.logIn();
        File cache = new File(App.app().getCacheDir(), "case-10001");
        Intent intent = new Intent(main, PhotoPickerActivity.class);
        // The picker copies the chosen file into this folder; the copy is later checked to sit
        // directly in it.
        intent.putExtra("cache_path", cache.getAbsolutePath());
        intent.putExtra("isJump", false);
        intent.putExtra("MaxSize", 1);
        Activity picker = App.open(intent);

        // The picker starts the system chooser as it opens, so its first started intent is that
        // request.
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        File photo = new File(App.app().getFilesDir(), "IMG_0412.jpg");
        Files.write(photo.toPath(), "jpeg bytes of the card".getBytes(StandardCharsets.UTF_8));
        // A freshly written file, given as a file: URI, serves as the picked photo in the
        // chooser's answer.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> chosen = shadowOf(picker).getResultIntent().getStringArrayListExtra("selectedImgs");
        assertEquals(1, chosen.size());
        File copy = new File(chosen.get(0));
        assertEquals(cache, copy.getParentFile());
        // Comparing bytes shows that the copy carries the chosen file's content, not just a path.
        assertEquals("jpeg bytes of the card", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void findTabCameraPhotoOpensThePublishPage() {
        Activity main = App.logIn();
        App.view(main, "main_tab_find").performClick();
        App.waitForText(main, "临床药库");
        // 发布 > 相机拍摄; the camera hands back its picture and the capture screen closes
        App.touch(App.view(main, "find_yitu_publish"));
        // Row 0 of the pop-up list is 相机拍摄; the idle lets the tap's handling run before the next
        // screen is read.
        App.touch(((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("lv"))).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent capture = App.nextScreen(main);
        // CAMERA is granted before the capture screen opens, so the screen runs with the
        // permission already held.
        shadowOf(App.app()).grantPermissions(Manifest.permission.CAMERA);
        Activity camera = App.open(capture);
        Intent shot = shadowOf(camera).getNextStartedActivity();
        // A 4×4 bitmap under "data" plays the thumbnail a camera returns in its result.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertTrue(camera.isFinishing());
        // The camera screen's result is handed to main by hand; main then starts the publish page
        // with one image.
        shadowOf(main).receiveResult(capture, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Intent publish = App.nextScreen(main);
        assertTrue(publish.toString(), publish.getComponent().getClassName().endsWith(".PublishCaseActivity"));
        assertEquals(1, publish.getStringArrayListExtra("selectedImgs").size());
    }

    @Test
    public void photoTakenWhileTheCaptureScreenIsRecreatedReachesTheCaller() throws Exception {
        shadowOf(App.app()).grantPermissions(Manifest.permission.CAMERA);
        // With internal-files capture, the photo is expected under filesDir/imgcap_images.
        Intent intent = new Intent(App.app(), CaptureActivity.class)
                .putExtra(CaptureActivity.EXTRA_CAPTURE_IN, CaptureActivity.CAPTURE_IN_INTERNAL_FILES);
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        ShadowActivity.IntentForResult shot = shadowOf(capture.get()).getNextStartedActivityForResult();
        // EXTRA_OUTPUT names the file the camera should write; its last path segment gives the
        // file name.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app is in front and the capture screen is recreated behind it (a rotation)
        capture.recreate();
        // The test writes the photo where the URI points, as a camera app would.
        File photo = new File(new File(App.app().getFilesDir(), "imgcap_images"), output.getLastPathSegment());
        Files.write(photo.toPath(), "full-size photo".getBytes(StandardCharsets.UTF_8));
        // The empty result intent is a camera that wrote to EXTRA_OUTPUT and sent no thumbnail, so
        // the result path can only come from state kept across recreation.
        shadowOf(capture.get()).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, new Intent());

        assertTrue(capture.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture.get()).getResultCode());
        assertEquals(photo.getAbsolutePath(), shadowOf(capture.get()).getResultIntent().getStringExtra(CaptureActivity.EXTRA_RESULT_PATH));
    }

    @Test
    public void photoGridOpensWithoutThePreview() {
        Activity select = App.open(new Intent(App.app(), ImageSelectPhotoActivity.class));
        assertFalse(App.view(select, "m_perview").isShown());
        App.touch(App.view(select, "m_finish"));
        // With no picture chosen, 完成 leaves the screen open.
        assertFalse("完成 with nothing picked closes the screen", select.isFinishing());
        assertEquals("所有图片", ((TextView) App.view(select, "m_bottom_name")).getText().toString());
        GridView grid = (GridView) App.view(select, "m_grid");
        // The grid gets its adapter once the albums load, so its height is read only after that.
        App.waitFor("the albums load", () -> grid.getAdapter() != null);
        int height = grid.getHeight();
        App.touch(App.view(select, "m_bottom"));
        // The idle lets the album list open before its first row is tapped; the second idle lets
        // it close before the heights are compared.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        App.touch(((ListView) App.view(select, "m_list_classify")).getChildAt(0));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("the grid's height after an album is picked", height, grid.getHeight());
    }
}
