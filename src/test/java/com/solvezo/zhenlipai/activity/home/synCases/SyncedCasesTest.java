/*
 * Seeds the phone's case store with cases and file records through CasesBusinessImpl, then drives
 * the case list, case files, capture, gallery, album and media screens under Robolectric, checking
 * what each screen shows and which intent it starts next. Each test logs in first, and the store
 * is reached from the logged-in main activity. The App.Backend rule records the app's requests, so
 * the upload and video tests pass only once the expected request line shows up there. The upload
 * test plays the PC itself, answering the app's UDP call with the backend's upload path.
 */
package com.solvezo.zhenlipai.activity.home.synCases;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.solvezo.zhenlipai.activity.home.createCases.PhotoFolderActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * A case stored on the phone is listed in the case collection with its file counts, and opens to its files and
 * its pictures' gallery, each section's 添加 beside its name; its capture screen's album import lists the albums; it
 * uploads to the PC that answers; a case video missing from the phone is fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncedCasesTest {
    /**
     * A fresh backend for each test; its recorded requests are searched for request lines.
     */
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void storedCaseIsListedAndOpensItsFiles() throws Exception {
        Activity main = App.logIn();
        // a case captured earlier on this phone: one typed diagnosis
        CasesBusiness store = CasesBusinessImpl.getInstance(main);
        // The case id ties the case to its files: each Files record below carries the same id,
        // which is how the files screen finds them.
        Cases stored = new Cases();
        stored.setCaseId("6c1f0b2a-syn-case-0001");
        stored.setName("王某高血压复诊");
        stored.setCreateDate("2024-12-01 10:20:00");
        stored.setUserId(10001);
        stored.setPatientId("");
        store.insert(stored);
        Files diagnosis = new Files();
        diagnosis.setGuid("9a7e51d0");
        diagnosis.setName("9a7e51d0.txt");
        diagnosis.setFilepath("9a7e51d0.txt");
        // Both files use item 6; the test later finds them in the gv_zd grid.
        diagnosis.setItemId(6);
        diagnosis.setType(3);
        diagnosis.setMessage("高血压2级，继续氨氯地平");
        diagnosis.setCaseId("6c1f0b2a-syn-case-0001");
        store.insert(diagnosis);
        Files picture = new Files();
        picture.setGuid("9a7e51d1");
        picture.setName("9a7e51d1.jpg");
        picture.setFilepath("9a7e51d1.jpg");
        picture.setItemId(6);
        picture.setType(0);
        picture.setCaseId("6c1f0b2a-syn-case-0001");
        store.insert(picture);

        Activity list = App.open(new Intent(main, CasesListActivity.class));
        App.waitForText(list, "王某高血压复诊");

        ListView rows = (ListView) App.view(list, "cases");
        int row = 0;
        // The list can hold other cases, so the row is found by name in the adapter rather than
        // assumed to be first.
        while (!"王某高血压复诊".equals(((Cases) rows.getAdapter().getItem(row)).getName())) {
            row++;
        }
        // getChildAt takes an index among the visible rows, so the first visible position is
        // subtracted: adapter row 3 with row 1 first visible is child 2.
        rows.performItemClick(rows.getChildAt(row - rows.getFirstVisiblePosition()), row, row);
        Activity files = App.open(App.nextScreen(list));
        assertEquals("CaseFilesActivity", files.getClass().getSimpleName());
        App.waitForText(files, "高血压2级，继续氨氯地平");
        // each section's 添加 sits beside its name: the one beside 诊断 adds to the diagnosis
        App.touch(((ViewGroup) App.viewWithText(files, "诊断").getParent()).getChildAt(1));
        Intent add = App.nextScreen(files);
        // -1 is the default, so a missing itemId extra fails the check rather than matching.
        assertEquals(5, add.getIntExtra("itemId", -1));
        assertEquals("诊断", ((Spinner) App.view(App.open(add), "newC_item")).getSelectedItem()); // the capture opens at it

        GridView diagnoses = (GridView) App.view(files, "gv_zd");
        int pic = 0;
        // Skips the typed diagnosis to reach the first picture (type 0).
        while (((Files) diagnoses.getAdapter().getItem(pic)).getType() != 0) {
            pic++;
        }
        // getView builds the item's view directly, so the click does not depend on the grid having
        // laid out its children.
        diagnoses.performItemClick(diagnoses.getAdapter().getView(pic, null, diagnoses), pic, pic);
        Activity gallery = App.open(App.nextScreen(files));
        App.find(gallery, uk.co.senab.photoview.PhotoView.class);

        // the case's capture screen imports pictures from the phone's albums
        Intent albums = new Intent(files, PhotoFolderActivity.class).putExtra("caseId", "6c1f0b2a-syn-case-0001");
        App.waitForText(App.open(albums), "本地相册");
        // on wifi, "upload to PC" finds the PC by a broadcast, which the PC answers with its upload address
        shadowOf(App.app().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A UDP socket on loopback acts as the PC; with a 10-second timeout, receive throws
        // SocketTimeoutException if the app's call never arrives, and try-with-resources frees the
        // port afterwards.
        try (DatagramSocket pc = new DatagramSocket(40000, InetAddress.getLoopbackAddress())) {
            pc.setSoTimeout(10000);
            // The click comes only after the socket is bound, so the app's call cannot arrive
            // before anyone listens.
            App.view(list, "casesList_pc").performClick();
            DatagramPacket call = new DatagramPacket(new byte[1024], 1024);
            pc.receive(call);
            // The reply is the backend's base address plus pc/upload, sent back to the address the
            // call came from.
            byte[] address = (System.getProperty("zhenlipai.backend") + "pc/upload").getBytes(StandardCharsets.UTF_8);
            pc.send(new DatagramPacket(address, address.length, call.getSocketAddress()));
        }
        App.waitFor("the case's files offered to the PC", () -> backend.requests().contains("POST /pc/upload"));
    }

    @Test
    public void aCaseVideoMissingFromThePhoneIsFetched() {
        App.logIn();
        File video = new File(App.app().getFilesDir(), "9a7e51d2.mp4");
        // The video file is never created, so the screen, told by fromCases that it shows a case
        // file, must fetch it by its name from the media host.
        App.open(new Intent(App.app(), MediaActivity.class).putExtra("Uri", video.getPath()).putExtra("fromCases", true));
        App.waitFor("the video's download", () -> backend.requests().contains("GET /media-storage.example/9a7e51d2.mp4"));
    }

    @Test
    public void aPictureBeforeAVideoOpensItselfInTheGallery() throws Exception {
        Activity main = App.logIn();
        CasesBusiness store = CasesBusinessImpl.getInstance(main);
        Cases stored = new Cases();
        stored.setCaseId("6c1f0b2a-syn-case-0002");
        stored.setName("李某胸痛");
        stored.setCreateDate("2024-12-02 09:00:00");
        stored.setUserId(10001);
        stored.setPatientId("");
        store.insert(stored);
        // the newest file shows first: two pictures, then a video, in the diagnosis section
        String[][] taken = {{"9a7e51e3.mp4", "1"}, {"9a7e51e2.jpg", "0"}, {"9a7e51e1.jpg", "0"}};
        for (String[] f : taken) {
            Files file = new Files();
            // The guid is the name's first eight characters, matching how the other records pair
            // guid and name.
            file.setGuid(f[0].substring(0, 8));
            file.setName(f[0]);
            file.setFilepath(f[0]);
            file.setItemId(6);
            file.setType(Integer.parseInt(f[1]));
            file.setCaseId("6c1f0b2a-syn-case-0002");
            store.insert(file);
        }
        Activity files = App.open(new Intent(main, CaseFilesActivity.class).putExtra("caseId", "6c1f0b2a-syn-case-0002"));
        GridView diagnoses = (GridView) App.view(files, "gv_zd");
        // The grid may fill after the screen opens, so the test waits for all three files before
        // searching it.
        App.waitFor("the diagnosis files", () -> diagnoses.getAdapter().getCount() == 3);
        int pic = 0;
        while (!"9a7e51e2.jpg".equals(((Files) diagnoses.getAdapter().getItem(pic)).getName())) {
            pic++;
        }
        diagnoses.performItemClick(diagnoses.getAdapter().getView(pic, null, diagnoses), pic, pic);
        Intent gallery = App.nextScreen(files);
        java.util.ArrayList<Files> pictures = gallery.getParcelableArrayListExtra("caseFiles");
        // The position extra must index the caseFiles list the gallery receives, not the grid, and
        // still pick the tapped picture.
        assertEquals("9a7e51e2.jpg", pictures.get(gallery.getIntExtra("position", -1)).getName());
    }

    @Test
    public void aTapOnThePlayingVideoPausesIt() throws Exception {
        App.logIn();
        File video = new File(App.app().getFilesDir(), "9a7e51d3.mp4");
        // An empty file is enough for the player to open a local video; the tap on video_view must
        // then show pause_iv.
        video.createNewFile();
        Activity player = App.open(new Intent(App.app(), MediaActivity.class).putExtra("Uri", video.getPath()));
        App.touch(App.view(player, "video_view"));
        assertEquals(android.view.View.VISIBLE, App.view(player, "pause_iv").getVisibility());
    }
}
