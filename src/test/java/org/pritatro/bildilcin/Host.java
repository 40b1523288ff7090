package org.pritatro.bildilcin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part that a phone gives and Robolectric lacks: external storage laid out as on a
 * device, a network connection, and a copy of the sample server data for the online stand-ins.
 * The app's code runs unchanged on top of it.
 */
public final class Host {
    private Host() {
    }

    /** Lays out storage and the server copy; online decides whether Wi-Fi is connected. */
    public static void prepare(boolean online) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // On a device <external storage>/Android/data/<package>/files is getExternalFilesDir(null).
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        Path data = storage.resolve("Android/data/" + app.getPackageName());
        Files.createDirectories(data);
        Files.createSymbolicLink(data.resolve("files"), app.getExternalFilesDir(null).toPath());
        setOnline(online);
        Path server = Files.createTempDirectory("server");
        try (Stream<Path> files = Files.walk(Paths.get("stubs/server"))) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = server.resolve(Paths.get("stubs/server").relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        System.setProperty("firebase.stub.dir", server.toString());
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detailed = online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            boolean up = online && type == ConnectivityManager.TYPE_WIFI;
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(up ? detailed : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, up, up ? state : NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Runs the main looper, letting background work finish, until the activity starts another one. */
    public static Intent waitForNextActivity(Activity activity) {
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle();
        }
        throw new AssertionError("no activity was started");
    }

    /** Lets queued main-looper work, delayed posts and background tasks run for a moment. */
    public static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /** Starts the app as a launcher does and returns the main screen the splash opens. */
    public static <T extends Activity> T launch(Class<T> mainClass) {
        return launchController(mainClass).get();
    }

    /** As launch, with the main screen's controller, for a rebuild as after a rotation. */
    public static <T extends Activity> ActivityController<T> launchController(Class<T> mainClass) {
        Activity splash = Robolectric.buildActivity(org.pritatro.bildilcin.activity.SplashActivity.class).setup().get();
        Intent next = waitForNextActivity(splash);
        ActivityController<T> main = Robolectric.buildActivity(mainClass, next).setup();
        idle();
        return main;
    }

    /** The screen shown in the main screen's content frame. */
    public static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    public static Vocabulary vocabulary(int id) {
        return MyApplication.realm.where(Vocabulary.class).equalTo("id", id).findFirst();
    }

    /** A finger's tap on a list's row: down and up in its middle. */
    public static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts of the visible TextViews below a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
