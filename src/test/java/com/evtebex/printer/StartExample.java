/*
 * A JUnit test that serves as a runnable start. Before it, a printer and a cloud server are
 * started and the app's ports and addresses are pointed at them. The test resolves the launcher
 * activity from the manifest and follows every activity that finishes and starts another. It then
 * prints the visible texts and draws the last screen, with any showing dialog over a dimmed layer,
 * into one PNG. Afterwards the printer is closed and the server stopped.
 */
package com.evtebex.printer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import com.evtebex.printer.constant.Constant;
import com.mx.norvaNo.ConnectManager;

import standin.PrinterStandIn;
import standin.cloud.CloudServer;

/**
 * The start: launches the app's launcher activity as Android would, follows it to the screen it opens, prints the
 * texts on that screen and in its dialog and saves a screenshot to target/screen.png. Run it with the README's start command; the test command skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    private PrinterStandIn printer;
    private CloudServer cloud;

    /** The printer stand-in (README "Stand-ins"), where the app's printer link finds it. */
    @Before
    public void startPrinter() throws Exception {
        printer = new PrinterStandIn();
        // The printer's ports go in as system properties under ConnectManager's setting names,
        // before any activity of the test starts.
        System.setProperty(ConnectManager.DISCOVERY_PORT_SETTING, String.valueOf(printer.discoveryPort()));
        System.setProperty(ConnectManager.PORT_SETTING, String.valueOf(printer.port()));
    }

    /** The app's server stand-in (README "Stand-ins"): the app's server address, file host, upload and WeChat hosts. */
    @Before
    public void startCloud() throws Exception {
        cloud = CloudServer.start();
        // These static addresses stay set after the test. stopPrinter stops the servers but does
        // not restore them.
        Constant.url = cloud.url();
        Constant.qinuUrl = cloud.fileUrl();
        cloud.routeOutsideHostsHere();
    }

    @After
    public void stopPrinter() throws Exception {
        // The printer is closed first and the server stopped second. If close throws, stop is not
        // reached.
        printer.close();
        cloud.stop();
    }

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // The intent gets an explicit component, so the activity is started with the same intent
        // that resolved it.
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // Runs the main-thread work posted during setup, such as the launcher's start of the next
        // screen and its finish.
        ShadowLooper.idleMainLooper();
        // the launcher only picks the first screen and closes: follow it there
        Intent next;
        // Loops while the current screen has finished and started another. If A starts B and
        // finishes, one pass ends on B unless B also finishes. getNextStartedActivity removes the
        // intent it returns, so each one is followed once.
        while (activity.isFinishing() && (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + type.getSimpleName() + ":");
        printTexts(root);
        // A view not yet laid out has size 0, and createBitmap rejects 0, so each side is at least
        // 1.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // White first, so transparent parts of the decor come out white in the PNG.
        shot.eraseColor(Color.WHITE);
        root.draw(new Canvas(shot));
        // Only the most recent dialog is checked. An older one still showing is neither printed
        // nor drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("Dialog:");
            printTexts(window);
            Canvas canvas = new Canvas(shot);
            // Black at alpha 0x99 (153 of 255), drawn over the screen to dim it under the dialog.
            canvas.drawColor(0x99000000);
            // Centers the dialog. A 1080x1920 shot and an 800x600 window move the origin to (140,
            // 660).
            canvas.translate((shot.getWidth() - window.getWidth()) / 2f, (shot.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // A relative path, resolved against the run's working directory. The folder target must
        // already exist, or opening the stream throws.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses such as Button and EditText print too, under their own class name.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
