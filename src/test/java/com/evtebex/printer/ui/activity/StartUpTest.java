/*
 * Drives the app's start-up screens under Robolectric. Each activity is built through start(),
 * which records its controller so that tearDown can pause, stop and destroy every one and then
 * disconnect ConnectManager's shared instance. launch() plays the launcher: it starts
 * StartActivity and returns the intent that activity fired, and the test then starts that intent
 * itself, so every screen change is checked as an intent before the next activity exists.
 * Constant.url and the preference file read through prefs() are the state the tests share with the
 * app; setUp points the URL at a loopback address, and tearDown restores the value captured when
 * the instance was made.
 */
package com.evtebex.printer.ui.activity;

import static com.evtebex.printer.Waiting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.manager.ParameterUtils;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.fragment.FileFragment;
import com.evtebex.printer.ui.fragment.HomeFragment;
import com.evtebex.printer.ui.fragment.MineFragment;
import com.evtebex.printer.ui.fragment.SettingFragment;
import com.evtebex.printer.utils.PreferencesUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mx.norvaNo.ConnectManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.PrinterStandIn;

/**
 * Start-up through the real screens: launcher, consent screen, home screen with its tabs, language
 * setting, auto-connect to a saved Wi-Fi printer (the printer stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Every controller built by start(), in build order; tearDown walks this list to wind each one
     * down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Captured when the instance is constructed, before setUp overwrites the static, so tearDown
     * can put it back for later test classes.
     */
    private final String serverUrl = Constant.url;
    private RBQAppManager app;

    @Before
    public void setUp() {
        // the server stays on this machine (nothing answers: the recent list stays empty)
        Constant.url = "http://127.0.0.1:9/";
        // The Robolectric application cast to RBQAppManager; the tests read its shadow for started
        // intents and hand it to PreferencesUtils and ParameterUtils.
        app = (RBQAppManager) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Drives each activity through pause, stop and destroy so that no screen from this
            // test stays resumed into the next one.
            c.pause().stop().destroy();
        }
        // The connection lives in ConnectManager's shared instance, which outlives the activities,
        // so a printer connected by an auto-connect test is dropped here explicitly.
        ConnectManager.share().disconnect();
        Constant.url = serverUrl;
    }

    @Test
    public void firstStartShowsTheConsentDialogAndAgreeStoresTheConsent() {
        // With empty preferences, the launcher is expected to route to the consent screen
        // IndexActivity.
        Intent next = launch();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());

        start(IndexActivity.class, next);
        // getLatestDialog returns the dialog IndexActivity showed during setup(); the text check
        // only requires the agreement text to be non-empty.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.securityAccess)).getText().length() > 0);

        dialog.findViewById(R.id.ok_Button).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing must write AgreeAgreement=true into the same preference file that prefs()
        // reads.
        assertTrue(prefs().getBoolean("AgreeAgreement", false));
    }

    @Test
    public void theStartImageOpensHomeWithItsFourTabs() {
        IndexActivity index = start(IndexActivity.class, null);
        // Accepts the consent first, as the previous test does, so the start image is clicked from
        // an agreed state.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Button).performClick();

        index.findViewById(R.id.ivStart).performClick();
        // Idling the main looper runs the work the click posted, so the preference write, finish()
        // and the started intent are all in place before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("isShowIndex", false));
        assertTrue(index.isFinishing());
        // Read from the application's shadow rather than the activity's; reading it consumes the
        // intent, so a later call returns the next one.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = start(HomeActivity.class, next);
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        assertEquals(4, menu.size());
        // The two arrays are paired by index: selecting tabs[i] must leave an instance of exactly
        // shown[i] visible. Home comes last, so the loop also checks switching back to the first
        // tab.
        int[] tabs = {R.id.navigation_file, R.id.navigation_setting, R.id.navigation_mine, R.id.navigation_home};
        Class<?>[] shown = {FileFragment.class, SettingFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            shadowOf(Looper.getMainLooper()).idle();
            // An exact class comparison rather than instanceof, so a subclass fails; the simple
            // name is the failure message.
            assertTrue(shown[i].getSimpleName(), visibleTab(home).getClass() == shown[i]);
        }
    }

    @Test
    public void theNextStartGoesStraightHome() {
        // Setting isShowIndex, the flag the start-image click stores, is what makes launch() route
        // straight to HomeActivity.
        PreferencesUtils.putBoolean(app, "isShowIndex", true);
        Intent next = launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = start(HomeActivity.class, next);
        assertTrue(visibleTab(home) instanceof HomeFragment);
    }

    @Test
    public void cancelInTheConsentDialogEndsTheApp() {
        IndexActivity index = start(IndexActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The cancel click has to reach System.exit; exitStatusOf stops that exit and returns the
        // status it was given, which must be 0.
        int status = exitStatusOf(() -> dialog.findViewById(R.id.cancel_Button).performClick());
        assertEquals(0, status);
        assertTrue(index.isFinishing());
        // RBQAppManager's static activity stack must be empty and the process marked killed in
        // ShadowProcess, while no consent may have been stored.
        assertTrue(RBQAppManager.mActivityStack.isEmpty());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(prefs().getBoolean("AgreeAgreement", false));
    }

    @Test
    public void backOnHomeShowsTheHintFirstAndASecondBackEndsTheApp() {
        HomeActivity home = start(HomeActivity.class, null);
        // The first back press must only show the pressExit toast. The second press follows
        // without the looper clock being advanced and is expected to call System.exit.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.pressExit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        int status = exitStatusOf(() -> home.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, status);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aLanguageChosenInTheDialogIsStoredAndHomeComesBackWithIt() {
        HomeActivity home = start(HomeActivity.class, null);
        // Guards the test: if the default locale were already Japanese, the later checks would
        // pass without any switch taking place.
        assertFalse("ja".equals(home.getResources().getConfiguration().getLocales().get(0).getLanguage()));

        // chooseLanguage returns the newly started HomeActivity; the old instance keeps its old
        // configuration, so every later check uses the returned one.
        HomeActivity again = chooseLanguage(home, "日本語");
        // The stored value is a lower-case English language name, not the locale code.
        assertEquals("japanese", prefs().getString("language", ""));
        assertEquals("ja", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The expected strings are the Japanese resource values for the Home tab title, the
        // Settings tab title and the disconnected badge.
        assertHomeSays(again, "ホーム", "設定", "未接続");

        HomeActivity english = chooseLanguage(again, "English");
        assertEquals("english", prefs().getString("language", ""));
        assertHomeSays(english, "Home", "Settings", "Not connected");
    }

    @Test
    public void homeLeftWithinASecondOfTheFirstStartKeepsTheGuideForTheNextStart() {
        // Built directly rather than through start(), because the test destroys it itself and
        // tearDown must not destroy it a second time.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        c.pause().stop().destroy();
        // Advancing the looper a full second after destroy lets any delayed work from that start
        // run; FirstRunAppKeyHome must still be unset afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(prefs().getBoolean("FirstRunAppKeyHome", false));
    }

    @Test
    public void aSavedBlePrinterIsSearchedForOnlyOnceEveryPermissionIsGranted() {
        // BLE mode, a saved device address and an enabled adapter are set up before start, so only
        // the permission answer decides whether a scan begins.
        ParameterUtils.setWorkToBLE(app);
        ParameterUtils.saveAutoConnectDeviceMac(app, "00:11:22:33:44:55");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        HomeActivity home = start(HomeActivity.class, null);
        // The permissions HomeActivity asked for at start; the answers below are delivered with
        // request code 102.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        int[] some = new int[asked.length];
        Arrays.fill(some, PackageManager.PERMISSION_GRANTED);
        // Only the last permission is denied. With three asked, the results are {GRANTED, GRANTED,
        // DENIED}, and no scan callback may be registered.
        some[asked.length - 1] = PackageManager.PERMISSION_DENIED;
        home.onRequestPermissionsResult(102, asked, some);
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // Grants the permissions in the shadow application as well as in the results array, so
        // both agree; exactly one scan callback is then expected, which also shows the denied
        // answer left no scan behind.
        shadowOf(app).grantPermissions(asked);
        Arrays.fill(some, PackageManager.PERMISSION_GRANTED);
        home.onRequestPermissionsResult(102, asked, some);
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
    }

    @Test
    public void aWifiPrinterSavedForAutoConnectIsConnectedAtStartAndTheBadgeSaysSo() throws Exception {
        try (PrinterStandIn printer = new PrinterStandIn()) {
            // Routes ConnectManager's discovery to the port the PrinterStandIn listens on, so the
            // auto-connect at start can find it.
            System.setProperty(ConnectManager.DISCOVERY_PORT_SETTING, String.valueOf(printer.discoveryPort()));
            PreferencesUtils.putBoolean(app, "isShowIndex", true);
            ParameterUtils.setWorkToWifi(app);
            ParameterUtils.saveAutoConnectDeviceMac(app, printer.mac);

            HomeActivity home = start(HomeActivity.class, launch());
            TextView badge = home.findViewById(R.id.tvState);

            // The expected badge is the model prefix followed by the connected string resource.
            String connected = "MX-06" + home.getString(R.string.connected);
            // The connection completes off the main thread, so await polls; contentEquals is used
            // because getText returns a CharSequence.
            await(() -> connected.contentEquals(badge.getText()));
            assertTrue(ConnectManager.share().isConnected());
            // The connected device must be the one whose MAC was saved, not just any printer that
            // answered.
            assertEquals(printer.mac, ConnectManager.share().getConnectedDevice().mac);
        }
    }

    @Test
    public void aPrinterWithFirmwareNewerThan1_7_2IsAskedItsDirectionWhenItConnects() throws Exception {
        try (PrinterStandIn printer = new PrinterStandIn()) {
            // Firmware 1.8.0 is above the 1.7.2 threshold named in the test; the direction reply
            // starts with 2, so horizontalDirection has to become 2 once connected.
            printer.mcuVersion = "MX-06_22_HW2_1.8.0";
            printer.direction = new byte[]{2, 0, 0, 0};
            System.setProperty(ConnectManager.DISCOVERY_PORT_SETTING, String.valueOf(printer.discoveryPort()));
            PreferencesUtils.putBoolean(app, "isShowIndex", true);
            ParameterUtils.setWorkToWifi(app);
            ParameterUtils.saveAutoConnectDeviceMac(app, printer.mac);

            start(HomeActivity.class, launch());
            await(() -> ConnectManager.share().isConnected() && ConnectManager.share().getConnectedDevice().horizontalDirection == 2);
        }
    }

    /** Settings tab, Language, the row with that name, OK: returns the Home screen that comes back. */
    private HomeActivity chooseLanguage(HomeActivity home, String language) {
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_setting);
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.rlLanguage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // Rows exist as child views only after a measure and layout pass, and rowWithText searches
        // the child views, not the adapter.
        layOut(list);
        rowWithText(list, language).performClick();
        dialog.findViewById(R.id.ok_Button).performClick();

        // The language change must restart HomeActivity with FLAG_ACTIVITY_CLEAR_TOP; the returned
        // instance is started from that intent and recorded for teardown.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return start(HomeActivity.class, next);
    }

    /** The titles of the Home and Settings tabs in the bottom bar and the printer badge. */
    private static void assertHomeSays(HomeActivity home, String homeTab, String settingTab, String badge) {
        Menu menu = ((BottomNavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertEquals(homeTab, menu.findItem(R.id.navigation_home).getTitle().toString());
        assertEquals(settingTab, menu.findItem(R.id.navigation_setting).getTitle().toString());
        assertEquals(badge, ((TextView) home.findViewById(R.id.tvState)).getText().toString());
    }

    /** Starts the app as the launcher does and returns the screen StartActivity opens. */
    private Intent launch() {
        // StartActivity only routes: it must finish itself and leave the intent for the next
        // screen, which is returned without being started.
        StartActivity start = start(StartActivity.class, null);
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Without an intent, buildActivity makes a plain launch intent for the class. The
        // controller is recorded before setup(), so it is torn down even if setup throws.
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        controllers.add(c);
        return c.setup().get();
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; sp_name names the file PreferencesUtils writes, so these
        // reads see the app's writes.
        return app.getSharedPreferences(PreferencesUtils.sp_name, 0);
    }

    private static androidx.fragment.app.Fragment visibleTab(HomeActivity home) {
        // The fragment manager can also hold hidden tab fragments; the first fragment reporting
        // isVisible is taken as the current tab, and none visible fails the test.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static void layOut(View view) {
        // Gives the list an exact width of 800 px and a height of at most 2000 px, then lays it
        // out at its measured height so the adapter creates child rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 800, view.getMeasuredHeight());
    }

    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matches the text of each row's tvLanguage, for example "日本語"; no match fails with
            // the searched text in the message.
            if (text.contentEquals(((TextView) row.findViewById(R.id.tvLanguage)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Runs the action and returns the status it passes to System.exit, which is stopped there. */
    @SuppressWarnings("removal")
    private static int exitStatusOf(Runnable action) {
        // Carries the status out of System.exit. Because Exit is a SecurityException, checkExit
        // may throw it, and System.exit propagates it instead of ending the JVM.
        class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }
        SecurityManager previous = System.getSecurityManager();
        // checkPermission is overridden to allow everything, so only exit is stopped and restoring
        // the previous manager in finally is not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            // Reached only if the action returned normally; this AssertionError is not an Exit, so
            // it passes through the catch.
            throw new AssertionError("System.exit was not called");
        } catch (Exit e) {
            return e.status;
        } finally {
            // Restored on every path, so later tests run under whatever manager was installed
            // before.
            System.setSecurityManager(previous);
        }
    }
}
