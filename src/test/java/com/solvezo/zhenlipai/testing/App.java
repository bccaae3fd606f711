package com.solvezo.zhenlipai.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.solvezo.zhenlipai.activity.home.casebook.BasicCaseInformationActivity;
import com.solvezo.zhenlipai.activity.home.casebook.CaseNewAkd2Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseActMain;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Drives the app as a person does under Robolectric: starts the launcher from the manifest, taps views
 * by their id names, follows the screens that open, and runs the back-end stand-in (stubs/backend) at
 * the address that the build's setting (zhenlipai.backend) points the app at.
 */
public final class App {
    static {
        // Retrofit hands its callbacks to the main thread only where the VM is named Dalvik, as on a
        // phone; on this JVM it would call them on OkHttp's threads, where the app's callbacks that
        // touch views fail. Name the VM as the phone does before any Retrofit class loads.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private App() {
    }

    /**
     * The back-end stand-in for one test: start it as a @Rule; requests() is what the app sent. It also
     * gives the test a fresh app process: Robolectric makes a new Application with empty preferences for
     * each test, but the app's process-wide singletons (the preferences helper, the database helpers, the
     * chat client's user, the view-model factory that hands view models their application) would outlive it,
     * so they are reset as a new process would have them.
     */
    public static final class Backend extends ExternalResource {
        private BackendServer server;
        private File log;

        @Override
        protected void before() throws Throwable {
            reset(com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil.class, "sInstance");
            reset(com.solvezo.zhenlipai.common.utils.connection.DBUtils.class, "mDBUtils");
            reset(com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl.class, "mediEncycloBusiness");
            // these keep DAOs on the earlier database helper, that is, on the earlier test's database
            reset(com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl.class, "instance");
            reset(com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl.class, "cdb");
            reset(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
            reset(com.solvezo.literature.database.LiteratureDatabase.class, "INSTANCE");
            reset(com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase.class, "INSTANCE");
            // the guide downloader keeps the earlier app's broadcasts, the event bus its screens that were never
            // destroyed; the doctor IP's chosen project starts unchosen
            reset(com.solvezo.zhenlipai.common.utils.common.GuideV2DownloadManager.class, "instance");
            reset(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
            com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor.sCompanyID = 0;
            com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor.sEnlistTypeId = -1;
            com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor.sSignType = 0;
            // the find tab's user id, which the case exchange sends, is a new process's until the tab has loaded
            com.solvezo.zhenlipai.common.constant.StringConstant.wechatid = -1;
            // a case area's 上传, and 典型病例征集's 上传 and its form's 保存 and 下一步, ignore a tap within a second (of the
            // real clock) of the last one, which a new process has not had
            ReflectionHelpers.setStaticField(CaseActMain.class, "lastClickTime", 0L);
            ReflectionHelpers.setStaticField(CaseNewAkd2Activity.class, "lastClickTime", 0L);
            ReflectionHelpers.setStaticField(BasicCaseInformationActivity.class, "lastClickTime", 0L);
            // storage tokens that an earlier test fetched (the fetchers that the new Application registered stay)
            com.solvezo.zhenlipai.utils.oss.OssStsTokenManager.getInstance().invalidateAll();
            com.hyphenate.chat.EMClient chat = com.hyphenate.chat.EMClient.getInstance();
            chat.logout(true, null);
            for (int i = 0; i < 200 && chat.isLoggedInBefore(); i++) {
                Thread.sleep(10);
            }
            // the phone's storage has free space (Robolectric reports none), which downloaders check for a file's length
            org.robolectric.shadows.ShadowStatFs.registerStats("/", 100000, 100000, 100000);
            // and its external storage is mounted (Robolectric reports it removed), which the camera and the case pictures check
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // the phone creates the manifest's content providers as the app's process starts (the download library's
            // takes the app's context so); Robolectric creates them only when they are asked for
            Application app = app();
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
            log = File.createTempFile("backend", ".log");
            int port = URI.create(System.getProperty("zhenlipai.backend", "http://127.0.0.1:18808/")).getPort();
            server = BackendServer.start(port, new File("stubs/backend/data"), log);
        }

        private static void reset(Class<?> holder, String field) throws ReflectiveOperationException {
            java.lang.reflect.Field f = holder.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }

        @Override
        protected void after() {
            server.stop();
            // answers that came before the stop land on this test's screens, not in the next test's start
            runFor(java.time.Duration.ofMillis(100));
            // the next test's Application registers its receivers on a new one
            try {
                reset(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            log.delete();
        }

        public String requests() {
            try {
                return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the manifest's MAIN/LAUNCHER activity, as the phone does when the icon is tapped. */
    public static Activity launch() {
        Application app = app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        return open(intent);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in as a user does (guide, login screen, phone and password against the stand-in's
     * Apiuserv2/login sample) and returns the main tabs screen that opens, once the user has closed the
     * day's popup that the home shows over it (a finger on its margin, beside its picture). Needs the Backend rule.
     */
    public static Activity logIn() {
        Activity main = logInToPopup();
        touch(popup().findViewById(id("lay")));
        return main;
    }

    /**
     * Logs in as logIn does and returns the main tabs screen once the home shows the day's popup (popup()) over
     * it and has stored the user's details.
     */
    public static Activity logInToPopup() {
        Activity login = tap(launch(), "btn_guide_go");
        ((android.widget.EditText) view(login, "exit_account")).setText("13800000000");
        ((android.widget.EditText) view(login, "exit_password")).setText("secret1");
        view(login, "img_check").performClick();
        view(login, "btn_login").performClick();
        Activity main = open(nextScreen(login));
        waitFor("the home's popup", () -> popup() != null);
        // the home's fetch of the user's details stores them (the bound phone last); screens read them as they open
        waitFor("the user's details", () -> com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil.getInstance(main)
                .loadBooleanPrefer("isLinkPhone"));
        return main;
    }

    /**
     * The day's popup that the home shows (null while none shows): the showing dialog that holds its margin, whatever
     * dialog an earlier test's screen, whose late answers still land, showed after it.
     */
    public static android.app.Dialog popup() {
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(id("lay")) != null).reduce((a, b) -> b).orElse(null);
    }

    /**
     * Runs the service that the intent names as the phone would (Robolectric only records a
     * startService): creates it and hands it the start command. Returns the running service.
     */
    @SuppressWarnings("unchecked")
    public static android.app.Service runService(Intent intent) {
        assertNotNull("a service was started", intent);
        try {
            Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The id that the name gives (0 where there is none), for views outside the screen's own (dialogs, rows). */
    public static int id(String idName) {
        return app().getResources().getIdentifier(idName, "id", app().getPackageName());
    }

    public static View view(Activity activity, String idName) {
        int id = id(idName);
        View v = id == 0 ? null : activity.findViewById(id);
        assertNotNull(idName + " on " + ScreenText.describe(activity), v);
        return v;
    }

    /** The web view that the screen shows (for its loaded address, page scripts and clients). */
    public static android.webkit.WebView webView(Activity activity) {
        return find(activity, android.webkit.WebView.class);
    }

    /** The page that the web view loads, as the back end serves it ("" where none is served). */
    public static String served(android.webkit.WebView web) {
        waitFor("the page's address", () -> web.getUrl() != null);
        try (java.io.InputStream in = new java.net.URL(web.getUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** The first view of the type on the screen. */
    public static <T extends View> T find(Activity activity, Class<T> type) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (type.isInstance(v)) {
                return type.cast(v);
            }
            if (v instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    views.add(g.getChildAt(i));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + ScreenText.describe(activity));
    }

    /** Taps the view and opens the screen that the tap starts. */
    public static Activity tap(Activity activity, String idName) {
        view(activity, idName).performClick();
        return open(nextScreen(activity));
    }

    /**
     * Taps the entry that shows the text (the nearest view around it that takes a tap, as a finger on
     * the label does) and opens the screen that the tap starts.
     */
    public static Activity tapText(Activity activity, String text) {
        View v = viewWithText(activity, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        return open(nextScreen(activity));
    }

    /**
     * Touches the screen where the view lies, at its centre (down, then up, as a finger does), and lets
     * the tap run: the view that gets it is the one that lies there, not the view passed in.
     */
    public static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags a finger from the view's centre up by dy pixels (down if negative), slowly and holding still before
     * it lifts, as a person scrolls a list by hand (no fling); lets it run.
     */
    public static void drag(View v, int dy) {
        drag(v, 0, dy);
    }

    /** Drags a finger from the view's centre left by dx and up by dy pixels, as drag(v, dy) does up a list. */
    public static void drag(View v, int dx, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = v.getRootView();
        // a finger puts the window in touch mode, as a phone does (a list keeps no selection to scroll back to)
        v.getViewRootImpl().touchModeChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40L * i, android.view.MotionEvent.ACTION_MOVE, x - dx * i / 20f, y - dy * i / 20f, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1200, android.view.MotionEvent.ACTION_MOVE, x - dx, y - dy, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1250, android.view.MotionEvent.ACTION_UP, x - dx, y - dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the centre of the label that shows the text (see touch). */
    public static void touchText(Activity activity, String text) {
        touch(viewWithText(activity, text));
    }

    /** The visible view that shows the text. */
    public static View viewWithText(Activity activity, String text) {
        View v = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("'" + text + "' on " + ScreenText.describe(activity), v);
        return v;
    }

    /** The row of a list (a RecyclerView's or an AdapterView's child) that shows the text. */
    public static View row(Activity activity, String text) {
        View row = viewWithText(activity, text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView
                || row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the main thread and the app's background work run until the activity starts another screen. */
    public static Intent nextScreen(Activity activity) {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep();
        }
        throw new AssertionError("no screen opened; the screen shows:\n" + ScreenText.describe(activity));
    }

    /**
     * Lets the main thread and the app's background work run until the app starts the service of that
     * simple class name; returns its intent (for runService).
     */
    public static Intent startedService(String name) {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app()).getNextStartedService();
            if (started != null && started.getComponent().getClassName().endsWith("." + name)) {
                return started;
            }
            sleep();
        }
        throw new AssertionError(name + " was not started");
    }

    /** Lets the main thread and the app's background work run until the screen shows the text. */
    public static void waitForText(Activity activity, String text) {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ScreenText.of(activity).toString().contains(text)) {
                return;
            }
            sleep();
        }
        throw new AssertionError("'" + text + "' never showed; the screen shows:\n" + ScreenText.describe(activity));
    }

    /** Lets the main thread and the app's background work run until the condition holds (what names it). */
    public static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep();
        }
        throw new AssertionError(what + " never happened");
    }

    /** Lets the main thread and the app's background work run for the real time given, so that answers already asked for land. */
    public static void runFor(java.time.Duration time) {
        for (long end = System.nanoTime() + time.toNanos(); System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
