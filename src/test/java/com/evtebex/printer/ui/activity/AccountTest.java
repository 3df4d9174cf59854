/*
 * Drives the login, Mine tab, WeChat binding, help and feedback screens under Robolectric against
 * a CloudServer started fresh for each test. Activities are built through start, or added to
 * controllers by hand, so tearDown can pause, stop and destroy every one. setUp points
 * Constant.url and Constant.qinuUrl at the server, and tearDown restores the values saved when the
 * instance was made. The tests read back issuedCode, calls, user, feedbacks and file to check what
 * the screens sent. await and settle let answers from other threads reach the main thread before
 * each assert.
 */
package com.evtebex.printer.ui.activity;

import static com.evtebex.printer.Waiting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.bean.UserInfo;
import com.evtebex.printer.utils.PreferencesUtils;
import com.evtebex.printer.wxapi.WXEntryActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * The account through the real screens against the cloud stand-in: phone login with the code the server
 * sent, the Mine tab before and after, WeChat sign-in with phone binding, the help list and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Every controller built in a test. tearDown destroys them all, so no activity outlives its
     * test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Read when JUnit creates the instance, before setUp overwrites Constant.url. JUnit makes a
     * new instance for each test method, so this holds the address in force before this test.
     */
    private final String url = Constant.url;
    private final String fileUrl = Constant.qinuUrl;
    private CloudServer server;
    private RBQAppManager app;

    @Before
    public void setUp() throws Exception {
        // The cast holds because the application under test, RBQTestAppManager, extends
        // RBQAppManager.
        app = (RBQAppManager) RuntimeEnvironment.getApplication();
        server = CloudServer.start();
        Constant.url = server.url();
        Constant.qinuUrl = server.fileUrl();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Each controller goes through pause, stop and destroy in the order Android uses,
            // including activities that already finished.
            c.pause().stop().destroy();
        }
        server.stop();
        // Restored after the server stops, so later tests see the original addresses.
        Constant.url = url;
        Constant.qinuUrl = fileUrl;
    }

    @Test
    public void theIssuedCodeLogsInAndAWrongCodeIsRefused() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        String phone = "13800000001";
        type(login, R.id.etPhone, phone);
        login.findViewById(R.id.tvGetCode).performClick();
        // The code is requested off the main thread, so the test waits until the server has
        // recorded one for this phone.
        await(() -> server.issuedCode(phone) != null);
        String code = server.issuedCode(phone);

        // the terms must be agreed to first
        type(login, R.id.etCode, code);
        // The checkbox is still unticked, so this click must only show the toast.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.please_check_agree_service_and_policy), ShadowToast.getTextOfLatestToast());
        // Zero calls shows that the refusal happens in the app, before any request is sent.
        assertEquals(0, server.calls("main/newLogin"));

        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        // This code always differs from the issued one: if the server sent 123456 the test types
        // 654321, otherwise it types 123456.
        type(login, R.id.etCode, code.equals("123456") ? "654321" : "123456");
        login.findViewById(R.id.btnLogin).performClick();
        // The wrong code does reach the server, exactly once. The asserts below check that the
        // refusal left the app logged out.
        await(() -> server.calls("main/newLogin") == 1);
        // The refusal arrives on another thread. settle gives it time to be handled before the
        // test checks that nothing changed.
        settle();
        assertFalse(login.isFinishing());
        assertFalse(PreferencesUtils.getBoolean(app, LoginActivity.isLoginKey, false));
        // Id 0 is what getUserInfo reports when no one is logged in.
        assertEquals(0, app.getUserInfo().getId());

        type(login, R.id.etCode, code);
        login.findViewById(R.id.btnLogin).performClick();
        // With the right code, the screen finishes. The asserts require the login flag and the
        // user to be stored by then.
        await(login::isFinishing);
        assertTrue(PreferencesUtils.getBoolean(app, LoginActivity.isLoginKey, false));
        UserInfo user = app.getUserInfo();
        assertNotEquals(0, user.getId());
        // Checks both sides: the server's stored user for the returned id and the app's local copy
        // carry the same phone.
        assertEquals(phone, server.user(user.getId()).phone);
        assertEquals(phone, user.getPhone());
    }

    @Test
    public void theMineTabShowsTheUserAfterLoginAndNotAfterLogout() throws Exception {
        // Built here rather than through start, so its controller is added to controllers
        // explicitly.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class);
        controllers.add(home);
        home.setup();
        BottomNavigationView nav = home.get().findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_mine);
        // Runs the tab switch posted to the main thread before the tab's views are looked up.
        idle();
        TextView name = home.get().findViewById(R.id.tvLogin);
        assertEquals(app.getString(R.string.register_or_login), name.getText().toString());

        home.get().findViewById(R.id.llLogin).performClick();
        idle();
        // The row click started LoginActivity from the app. getNextStartedActivity returns that
        // intent and removes it, and the login screen is then started with it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, next);
        String phone = "13800000002";
        type(login, R.id.etPhone, phone);
        login.findViewById(R.id.tvGetCode).performClick();
        await(() -> server.issuedCode(phone) != null);
        type(login, R.id.etCode, server.issuedCode(phone));
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        await(login::isFinishing);

        // Pausing and then resuming Home makes the Mine tab show the new user. The name view found
        // earlier is the one whose text is checked.
        home.pause().resume();
        assertEquals(phone, name.getText().toString());
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.btnLogout).getVisibility());

        // a logged-in user's row opens the nickname screen
        home.get().findViewById(R.id.llLogin).performClick();
        idle();
        NickActivity nick = start(NickActivity.class, shadowOf(app).getNextStartedActivity());
        type(nick, R.id.etNick, "Ann");
        nick.findViewById(R.id.tvRight).performClick();
        // Saving the nickname finishes the screen at once, with no wait on a server answer.
        assertTrue(nick.isFinishing());
        home.pause().resume();
        assertEquals("Ann", name.getText().toString());

        home.get().findViewById(R.id.btnLogout).performClick();
        // Logging out asks for confirmation in a dialog, and its ok button performs the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Button).performClick();
        idle();
        assertEquals(app.getString(R.string.register_or_login), name.getText().toString());
        // The logout button is hidden with GONE, not INVISIBLE.
        assertEquals(View.GONE, home.get().findViewById(R.id.btnLogout).getVisibility());
        assertFalse(PreferencesUtils.getBoolean(app, LoginActivity.isLoginKey, false));
        assertEquals(0, app.getUserInfo().getId());
    }

    @Test
    public void aWechatUserWithoutAPhoneIsSentToBindOneAndTheBindingReachesTheServer() throws Exception {
        // Requests to outside hosts such as WeChat reach this server for the rest of the test.
        server.routeOutsideHostsHere();
        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class);
        controllers.add(loginController);
        // The controller is kept so the WeChat reply can later be delivered to this same login
        // screen with newIntent.
        LoginActivity login = loginController.setup().get();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.ivWechat).performClick();

        // the user signs in at WeChat, which answers the app's request through its callback activity
        SendAuth.Resp resp = new SendAuth.Resp();
        // wechatSignIn returns the code carried in the reply. Its second argument is the WeChat
        // name later read back from the server's user.
        resp.code = server.wechatSignIn("union-7", "Wei");
        Bundle extras = new Bundle();
        // The response is packed into extras the way the WeChat SDK stores it, so WXEntryActivity
        // reads it from its intent.
        resp.toBundle(extras);
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtras(extras));
        await(entry::isFinishing);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());

        // newIntent delivers the intent to the running login screen through onNewIntent rather
        // than starting a new one.
        loginController.newIntent(back);
        await(login::isFinishing);
        idle();
        Intent bind = shadowOf(app).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        UserInfo user = app.getUserInfo();
        assertEquals("Wei", server.user(user.getId()).wechatName);
        // An empty string, not null: the user exists on the server but has no phone yet.
        assertEquals("", server.user(user.getId()).phone);

        BindPhoneActivity binding = start(BindPhoneActivity.class, bind);
        String phone = "13900000003";
        type(binding, R.id.etPhone, phone);
        binding.findViewById(R.id.tvGetCode).performClick();
        await(() -> server.issuedCode(phone) != null);
        type(binding, R.id.etCode, server.issuedCode(phone));
        binding.findViewById(R.id.btnCommit).performClick();
        await(binding::isFinishing);
        // Binding must update both the server's record and the app's local user.
        assertEquals(phone, server.user(user.getId()).phone);
        assertEquals(phone, app.getUserInfo().getPhone());
    }

    @Test
    public void aFeedbackWithContactsAndTwoPicturesReachesTheServer() throws Exception {
        server.routeOutsideHostsHere();
        UserInfo user = new UserInfo();
        user.setId(7);
        // A user with id 7 is set directly, without logging in. The feedback sent later must carry
        // this id.
        app.setUserInfo(user);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class);
        controllers.add(home);
        home.setup();
        ((BottomNavigationView) home.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        idle();
        home.get().findViewById(R.id.tvFeedback).performClick();
        idle();
        FeedbackActivity feedback = start(FeedbackActivity.class, shadowOf(app).getNextStartedActivity());
        type(feedback, R.id.etFeedback, "The label is cut short");
        type(feedback, R.id.etEmail, "ann@example.com");
        type(feedback, R.id.etPhone, "13800000004");
        // the picker takes no tap in the first 600 ms of the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView pictures = feedback.findViewById(R.id.recyclerView);
        // The list gets a fixed layout first. Without it, the list has no children and
        // getChildAt(0) returns null.
        layOut(pictures);
        pictures.getChildAt(0).performClick();
        // the user picks two pictures in the gallery, which hands them to the screen's listener
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (String name : new String[]{"first.jpg", "second.jpg"}) {
            File picture = new File(app.getCacheDir(), name);
            // Each file holds its own name as bytes, so an uploaded picture can later be matched
            // to its source by content.
            Files.write(picture.toPath(), name.getBytes(StandardCharsets.UTF_8));
            LocalMedia media = new LocalMedia();
            media.setRealPath(picture.getAbsolutePath());
            chosen.add(media);
        }
        // The picker's result listener is called directly with the two files.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(chosen);

        // a server that fails the call: the screen says so and stays
        Constant.url = server.url() + "down/";
        // With the down/ prefix the request fails, so the screen must show failedContent and stay
        // open.
        feedback.findViewById(R.id.btnCommit).performClick();
        await(() -> app.getString(R.string.failedContent).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        // The real address is restored, so the second commit from the same screen succeeds.
        Constant.url = server.url();
        feedback.findViewById(R.id.btnCommit).performClick();
        await(feedback::isFinishing);

        // Only the successful commit is recorded, so there is exactly one feedback.
        assertEquals(1, server.feedbacks().size());
        CloudServer.Feedback sent = server.feedbacks().get(0);
        assertEquals(7, sent.userId);
        assertEquals("The label is cut short", sent.content);
        assertEquals("ann@example.com", sent.email);
        assertEquals("13800000004", sent.phone);
        assertEquals(2, sent.pictures.size());
        // The pictures come back in the order they were picked, each with bytes equal to its file
        // name.
        assertEquals("first.jpg", new String(server.file(sent.pictures.get(0)), StandardCharsets.UTF_8));
        assertEquals("second.jpg", new String(server.file(sent.pictures.get(1)), StandardCharsets.UTF_8));
    }

    @Test
    public void aTapOnAQuestionOpensItsAnswer() {
        HelpActivity help = start(HelpActivity.class, null);
        // There is no await before layOut, so the question list is filled during setup and has
        // rows at once.
        RecyclerView list = help.findViewById(R.id.recyclerView);
        layOut(list);
        assertTrue(list.getChildCount() > 1);
        // The answer in row 1 starts hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tvContent).getVisibility());

        list.getChildAt(1).performClick();
        // The list is laid out again after the click, so the rows show their new visibility. Only
        // row 1 may show its answer.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, list.getChildAt(i).findViewById(R.id.tvContent).getVisibility());
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent lets buildActivity use its default intent for the class.
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        controllers.add(c);
        // setup takes the activity through create, start, postCreate, resume and visible.
        return c.setup().get();
    }

    /**
     * setText also fires the field's text watchers.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void layOut(View view) {
        // Exactly 800 wide and at most 4000 high, so a RecyclerView creates children only for the
        // rows that fit in that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // The height is the one measure chose, so the view gets exactly the room it asked for.
        view.layout(0, 0, 800, view.getMeasuredHeight());
    }

    private static void idle() {
        // Runs only the tasks that are due now on the main looper. Delayed tasks wait, unlike with
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives a late answer time to arrive and be handled. */
    private static void settle() throws InterruptedException {
        // About 300 ms in all (15 rounds of 20 ms), each round running main-thread work first.
        // Unlike await it has no condition, so it suits checking that nothing changed.
        for (int i = 0; i < 15; i++) {
            idle();
            Thread.sleep(20);
        }
    }
}
