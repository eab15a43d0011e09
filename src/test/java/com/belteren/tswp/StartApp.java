/*
 * Drives one launch of the app under Robolectric and saves each screen it passes through as a
 * numbered PNG. start() first gets the local backend server. It then resolves the launcher intent
 * from the package manager and builds that activity through its whole lifecycle. Next it answers
 * the activity's permission request with every permission granted and accepts the agreement dialog
 * if one is showing. Finally it waits for the next activity the first screen starts and builds
 * that as well. shot() renders the current window, and an optional dialog over it, into an
 * off-screen bitmap, and the shared count field numbers the files in the order they were taken.
 */
package com.belteren.tswp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.StubServer;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app here (Robolectric is its host): the backend stand-in, then the manifest's LAUNCHER
 * activity as the launcher starts it; the permissions are granted and the agreement accepted as a
 * user would, and the app is followed to the screen it lands on. Each screen is written as a PNG
 * under target/screens/. Not a test: run it with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Resolved against the JVM's working directory; shot() calls mkdirs on every call, so a
     * missing folder is created before the first write.
     */
    private final File dir = new File("target/screens");
    /**
     * Incremented before use in shot(), so the first file is numbered 01; JUnit makes a new
     * instance for each test method, so numbering starts over on every run.
     */
    private int count;

    @Test
    public void start() throws Exception {
        // Obtained before any activity exists, so requests the app makes while launching have a
        // server to reach; the port is printed so it can be found.
        StubServer server = Backend.server();
        System.out.println("backend stand-in: http://127.0.0.1:" + server.port() + " (SOAP /Service.asmx, REST /bipt)");
        Context context = RuntimeEnvironment.getApplication();
        // The same launcher intent the home screen would send; its explicit component names the
        // activity class that open() loads.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = open(launch);
        System.out.println("launched: " + screen.getClass().getName());
        shot(screen, null);

        // Robolectric records the last requestPermissions call instead of showing a system screen;
        // null means the launched screen asked for nothing.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) { // the system's permission screen: the user allows everything
            // The permission request also queues a started activity; removing it here lets the
            // later peek see only the screen the app itself starts.
            shadowOf(screen).getNextStartedActivity();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // A zero-filled array reports every entry as PERMISSION_GRANTED, because that constant
            // is 0; the callback is called by hand because nothing here delivers it.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            System.out.println("permissions granted: " + String.join(", ", asked.requestedPermissions));
        }
        // The most recent dialog shown by any code; the isShowing check skips one that has already
        // been dismissed.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            shot(screen, agreement);
            agreement.findViewById(R.id.btn_confirm_cancel).performClick();
            System.out.println("agreement accepted");
        }
        // A final copy for the lambda, because screen is reassigned two lines down.
        final Activity from = screen;
        // The next screen may be started only after background work, so this polls; it only peeks,
        // which leaves the intent queued for the next line to take.
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        screen = open(shadowOf(from).getNextStartedActivity());
        System.out.println("landed on: " + screen.getClass().getName());
        shot(screen, null);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; its class name is loaded reflectively so
        // that any activity type can be opened the same way.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the returned activity has
        // a window ready to draw; the intent is passed along so its extras reach the activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity's window, and a dialog over it (dimmed behind, centred), drawn into target/screens/NN-name.png. */
    private void shot(Activity activity, Dialog dialog) throws Exception {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Pixel size from the configured qualifiers: 360x640 dp at xhdpi, which is 2x, gives a
        // 720x1280 bitmap.
        int w = dm.widthPixels, h = dm.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at full-screen size here keeps the picture independent of
        // whether Robolectric has already run a layout pass.
        root.measure(makeMeasureSpec(w, EXACTLY), makeMeasureSpec(h, EXACTLY));
        root.layout(0, 0, w, h);
        root.draw(canvas);
        String name = activity.getClass().getSimpleName();
        if (dialog != null) {
            // A semi-transparent black wash with alpha 0x99 (153 of 255) over the whole activity,
            // dimming it behind the dialog.
            canvas.drawColor(0x99000000);
            View top = dialog.getWindow().getDecorView();
            // The dialog sizes itself within at most 90% of the width and 80% of the height;
            // 720x1280 caps it at 648x1024.
            top.measure(makeMeasureSpec(w * 9 / 10, AT_MOST), makeMeasureSpec(h * 8 / 10, AT_MOST));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            // Centres the dialog: one measuring 600 pixels wide on a 720-pixel screen is shifted
            // (720-600)/2 = 60 pixels to the right.
            canvas.translate((w - top.getMeasuredWidth()) / 2f, (h - top.getMeasuredHeight()) / 2f);
            top.draw(canvas);
            name += "-" + dialog.getClass().getSimpleName();
        }
        dir.mkdirs();
        // %02d pads the counter, so a count of 2 with the name MainActivity-Dialog gives
        // 02-MainActivity-Dialog.png; past 99 the number simply grows to three digits.
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
