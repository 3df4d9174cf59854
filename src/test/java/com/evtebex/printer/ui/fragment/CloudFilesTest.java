/*
 * Exercises the file screens of a logged-in user under Robolectric against a CloudServer started
 * for each test, which the app reaches through Constant.url. setUp signs a user in over plain HTTP
 * with call(), as another client of that server would, then writes isLogin and userInfo into
 * preferences so the app starts as that user. The helpers below seed folders and designs on the
 * server before a screen opens, and read the server's records back afterwards to prove that a
 * click reached it. Rows are found by laying the lists out and matching the text of tvName or
 * tvNameFolder. tearDown destroys every controller, clears the app's user, stops the server and
 * restores the URL.
 */
package com.evtebex.printer.ui.fragment;

import static com.evtebex.printer.Waiting.await;
import static com.evtebex.printer.Waiting.uncaughtInHttpCallbacks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.dataBaseModel.StickerGroup;
import com.evtebex.printer.dataBaseModel.StickerInfo;
import com.evtebex.printer.dataBaseModel.StickerItem;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.activity.FileOptActivity;
import com.evtebex.printer.ui.activity.HomeActivity;
import com.evtebex.printer.ui.activity.PrintTextActivity;
import com.evtebex.printer.ui.activity.SearchActivity;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.PreferencesUtils;
import com.evtebex.printer.widget.StickerView.StickerGroupView;
import com.evtebex.printer.widget.StickerView.TextSticker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.cloud.CloudServer;

/**
 * The cloud files of a logged-in user through the real screens, against the cloud stand-in: the File
 * tab, the batch operations screen with its folder browser, the search screen, and a saved design
 * opened in its editor.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudFilesTest {
    /**
     * Controllers in the order start() built them; index 0 is the HomeActivity that the tests
     * pause and resume to make the File tab reload.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final String serverUrl = Constant.url;
    private CloudServer server;
    /**
     * Server id of the user signed in by setUp, passed to every seeding and query call.
     */
    private long userId;
    /**
     * The c_id the server reports for the user's top level (parent 0); designs added there show
     * directly on the File tab.
     */
    private long rootId;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so folders and designs never carry over between tests.
        server = CloudServer.start();
        Constant.url = server.url();
        // a user signs in with a phone code; the app restores him at start as LoginActivity left him
        String phone = "13800000001";
        // public/main makes the server issue a code for the phone number; issuedCode reads that
        // code back so newLogin can be called with it.
        call("public/main", "phone", phone);
        JsonObject user = call("main/newLogin", "username", phone, "verification_code", server.issuedCode(phone))
                .getAsJsonObject("data");
        userId = user.get("id").getAsLong();
        rootId = folderId(0);
        RBQAppManager app = (RBQAppManager) RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(app, "isLogin", true);
        PreferencesUtils.putString(app, "userInfo", user.toString());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        // The user held by RBQAppManager's shared instance would otherwise survive into the next
        // test.
        RBQAppManager.share().setUserInfo(null);
        server.stop();
        Constant.url = serverUrl;
    }

    @Test
    public void theFileTabShowsTheFoldersAndDesignsOfTheUserAndOpensAFolder() throws Exception {
        // One folder and one design at the root plus a design inside the folder, so Inner label
        // can only show after Labels is opened.
        long labels = addFolder("Labels", rootId);
        addTemplate("Shelf label", rootId);
        addTemplate("Inner label", labels);

        HomeActivity home = start(HomeActivity.class, null);
        RecyclerView list = openFileTab(home);
        await(() -> row(list, "Labels") != null && row(list, "Shelf label") != null);
        // With these entries seeded, the count shown for the root level is expected to be 1.
        assertEquals("1", ((TextView) home.findViewById(R.id.tvAllCount)).getText().toString());

        row(list, "Labels").findViewById(R.id.llRoot).performClick();
        await(() -> row(list, "Inner label") != null);
        // After a folder is opened, the path text ends with that folder's name.
        assertTrue(((TextView) home.findViewById(R.id.tvPath)).getText().toString().endsWith("/Labels"));

        // the back key steps up one level first
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        await(() -> row(list, "Shelf label") != null);

        // a design shows its checkbox, in the grid and in the list
        assertEquals(R.mipmap.ic_home_checkbox_uncheck, checkBoxImage(row(list, "Shelf label")));
        // tvShowType switches the list between grid and list display; the checkbox must show the
        // unchecked image in both.
        home.findViewById(R.id.tvShowType).performClick();
        assertEquals(R.mipmap.ic_home_checkbox_uncheck, checkBoxImage(row(list, "Shelf label")));
    }

    @Test
    public void recentDesignsThatArriveAfterHomeWasLeftAreDropped() {
        // hold keeps the server's answer to getLastTemplate back until the latch is released, so
        // the answer can be made to arrive after the activity is gone.
        CountDownLatch answer = server.hold("Template/getLastTemplate");
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        // uncaughtInHttpCallbacks collects whatever the HTTP callbacks throw while the block runs.
        // The order matters: destroy first, then release the answer, then wait until the call was
        // served, so the answer lands on a destroyed screen.
        List<Throwable> thrown = uncaughtInHttpCallbacks(() -> {
            c.pause().stop().destroy();
            answer.countDown();
            await(() -> server.calls("Template/getLastTemplate") > 0);
        });
        // An empty list means the late answer was dropped without error; the list's text is the
        // failure message.
        assertTrue(thrown.toString(), thrown.isEmpty());
    }

    @Test
    public void aNewFolderRenamesAMoveAndADeleteReachTheServerAndShowInTheList() throws Exception {
        addTemplate("Shelf label", rootId);
        addTemplate("Old label", rootId);
        HomeActivity home = start(HomeActivity.class, null);
        RecyclerView list = openFileTab(home);
        await(() -> row(list, "Shelf label") != null);

        // new folder
        home.findViewById(R.id.tvNewFileFolder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etFile)).setText("Boxes");
        dialog.findViewById(R.id.ok_Button).performClick();
        await(() -> row(list, "Boxes") != null);
        // The server id of the new folder; the rename must keep this id, which shows a rename
        // rather than a second folder.
        long boxes = folderNamed("Boxes");

        // rename the folder through its options
        row(list, "Boxes").findViewById(R.id.tvFolderOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRename).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etFile)).setText("Crates");
        dialog.findViewById(R.id.ok_Button).performClick();
        await(() -> row(list, "Crates") != null);
        assertEquals(boxes, folderNamed("Crates"));

        // move a design into it on the batch operations screen
        home.findViewById(R.id.tvFileOpt).performClick();
        // The batch screen is started from the intent the tab fired, read from the application's
        // shadow.
        FileOptActivity opt = start(FileOptActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView optList = opt.findViewById(R.id.recyclerView);
        layOut(optList);
        row(optList, "Shelf label").performClick();
        opt.findViewById(R.id.btnMove).performClick();
        Dialog browser = ShadowDialog.getLatestDialog();
        RecyclerView folders = browser.findViewById(R.id.recyclerView);
        await(() -> row(folders, "Crates") != null);
        // Confirm stays disabled until a folder is picked in the browser.
        assertFalse(browser.findViewById(R.id.tvConfirm).isEnabled());
        row(folders, "Crates").findViewById(R.id.radioButton).performClick();
        browser.findViewById(R.id.tvConfirm).performClick();
        // The screen finishes once the move has gone through, so waiting for isFinishing waits for
        // the server round trip.
        await(opt::isFinishing);
        // templateFolder asks the server, so this checks that the move reached it, not only the
        // screen.
        assertEquals(boxes, templateFolder("Shelf label"));

        // back on the tab, which reloads on resume: the design is in the folder now
        controllers.get(0).pause().resume();
        await(() -> row(list, "Shelf label") == null);

        // rename the other design there (one design selected), then delete it
        home.findViewById(R.id.tvFileOpt).performClick();
        opt = start(FileOptActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        optList = opt.findViewById(R.id.recyclerView);
        layOut(optList);
        row(optList, "Old label").performClick();
        // Rename is expected to be enabled with exactly one design selected.
        assertTrue(opt.findViewById(R.id.btnRename).isEnabled());
        opt.findViewById(R.id.btnRename).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etFile)).setText("New label");
        dialog.findViewById(R.id.ok_Button).performClick();
        await(opt::isFinishing);
        // The renamed design stays in the root folder.
        assertEquals(rootId, templateFolder("New label"));

        controllers.get(0).pause().resume();
        await(() -> row(list, "New label") != null);
        home.findViewById(R.id.tvFileOpt).performClick();
        opt = start(FileOptActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        optList = opt.findViewById(R.id.recyclerView);
        layOut(optList);
        row(optList, "New label").performClick();
        opt.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Button).performClick();
        await(opt::isFinishing);
        // -2 is templateFolder's answer when the server returns no design of that name, so the
        // delete reached the server.
        assertEquals(-2, templateFolder("New label"));

        controllers.get(0).pause().resume();
        // Crates must still show after the delete, so only the design was removed.
        await(() -> row(list, "Crates") != null && row(list, "New label") == null);
    }

    @Test
    public void searchFindsADesignByPartOfItsNameAndKeepsTheQueryInTheHistory() throws Exception {
        addTemplate("Shelf label", rootId);
        addTemplate("Price tag", rootId);
        HomeActivity home = start(HomeActivity.class, null);
        home.findViewById(R.id.rlSearchBar).performClick();
        SearchActivity search = start(SearchActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.etSearch)).setText("label");
        search.findViewById(R.id.btnSearch).performClick();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        await(() -> row(results, "Shelf label") != null);
        // Of the two seeded designs, only Shelf label contains "label", so the result list must
        // hold exactly one item.
        assertEquals(1, results.getAdapter().getItemCount());

        // Opening search a second time starts a new SearchActivity, which must show the previous
        // query as the first history row.
        home.findViewById(R.id.rlSearchBar).performClick();
        SearchActivity again = start(SearchActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView history = again.findViewById(R.id.recyclerViewHistory);
        layOut(history);
        assertEquals(View.VISIBLE, again.findViewById(R.id.llHistory).getVisibility());
        assertEquals("label", ((TextView) history.getChildAt(0).findViewById(R.id.tvHistory)).getText().toString());
        // a query from the history searches again
        history.getChildAt(0).performClick();
        RecyclerView againResults = again.findViewById(R.id.recyclerView);
        await(() -> row(againResults, "Shelf label") != null);
    }

    @Test
    public void aSavedDesignOpensInTheEditorItsTypeNamesWithItsStickers() throws Exception {
        // a code-print design (flag 3) with one text sticker, saved as the editors save it
        StickerItem text = new StickerItem();
        text.type = 3;
        text.text = "Shelf 12";
        text.textSize = 20;
        text.width = 120;
        text.height = 40;
        text.centerX = 100;
        text.centerY = 60;
        StickerGroup group = new StickerGroup();
        group.data = new StickerInfo();
        group.data.flag = 3;
        group.data.stickers.add(text);
        // The design is serialized by GsonUtil as StickerGroup JSON and stored under the key that
        // the template record then names in tem_url.
        upload("template/shelf.mx", GsonUtil.GsonString(group).getBytes(StandardCharsets.UTF_8));
        call("Template/addTemplate", "user_id", "" + userId, "c_id", "" + rootId, "name", "Shelf",
                "img_url", "preview/shelf.png", "tem_url", "template/shelf.mx");
        HomeActivity home = start(HomeActivity.class, null);
        RecyclerView list = openFileTab(home);
        await(() -> row(list, "Shelf") != null);
        row(list, "Shelf").findViewById(R.id.llRoot).performClick();
        // A one-element array lets the lambda keep the intent it polls for; getNextStartedActivity
        // consumes each intent, so the first non-null one must be stored.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PrintTextActivity.class.getName(), next[0].getComponent().getClassName());
        // A saved flag of 3 is expected to open PrintTextActivity with codePrint set.
        assertTrue(next[0].getBooleanExtra("codePrint", false));

        PrintTextActivity editor = start(PrintTextActivity.class, next[0]);
        StickerGroupView canvas = editor.findViewById(R.id.sticker_view);
        // The editor loads its stickers from the design file, so the count is polled until the one
        // text sticker is on the canvas.
        await(() -> canvas.getStickerCount() == 1);
        assertEquals("Shelf 12", ((TextSticker) canvas.getStickers().get(0)).getText());
    }

    // ---- helpers ----

    private RecyclerView openFileTab(HomeActivity home) {
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        // Selecting the tab and idling the looper lets the fragment transaction run before the
        // fragments are searched; the last FileFragment found supplies the list.
        nav.setSelectedItemId(R.id.navigation_file);
        shadowOf(Looper.getMainLooper()).idle();
        FileFragment files = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FileFragment) files = (FileFragment) f;
        }
        assertNotNull(files);
        return files.getView().findViewById(R.id.recyclerView);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        controllers.add(c);
        return c.setup().get();
    }

    /** The resource the row's checkbox shows. */
    private static int checkBoxImage(View row) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the checked
        // and unchecked images are told apart by id.
        return shadowOf(((ImageView) row.findViewById(R.id.ivCheckBox)).getDrawable()).getCreatedFromResId();
    }

    /** The row of the list whose name view shows this text (null if none). */
    private static View row(RecyclerView list, String name) {
        // Lays the list out before each search, because rows appear as children only after layout.
        // Only a name view that is shown counts, so a hidden tvName or tvNameFolder in a row never
        // matches.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int id : new int[]{R.id.tvName, R.id.tvNameFolder}) {
                TextView text = row.findViewById(id);
                if (text != null && text.isShown() && name.equals(text.getText().toString())) {
                    return row;
                }
            }
        }
        return null;
    }

    private static void layOut(View view) {
        View root = view.getRootView();
        // Lays out the whole window from its root when the view hangs under a ViewGroup root; a
        // view that is its own root is laid out alone.
        if (!(root instanceof ViewGroup) || root == view) root = view;
        // Both dimensions are EXACTLY, 800 by 4000 px, so every screen and dialog gets the same
        // fixed size however much content it has.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 4000);
    }

    // ---- the stand-in, as another client of the same server ----

    private JsonObject call(String endpoint, String... params) throws IOException {
        JsonObject body = new JsonObject();
        // Arguments are read as name and value pairs: ("user_id", "7") becomes {"user_id":"7"}.
        for (int i = 0; i < params.length; i += 2) body.addProperty(params[i], params[i + 1]);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Every answer must carry code 1; the whole answer is the failure message.
            assertEquals(answer.toString(), 1, answer.get("code").getAsInt());
            return answer;
        }
    }

    /** Stores a file on the stand-in's CDN as the Qiniu form upload does. */
    private void upload(String key, byte[] data) throws IOException {
        // Fetches an upload token from the server first, as a client does before a form upload.
        String token = call("public/getQiniuToken").get("data").getAsString();
        // A boundary taken from nanoTime keeps each test's multipart body separate.
        String boundary = "b" + System.nanoTime();
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        String[][] fields = {{"token", token}, {"key", key}};
        for (String[] field : fields) {
            // Each form field is a part of its own: the boundary line, a Content-Disposition with
            // the field's name, a blank line, then the value.
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n"
                    + field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"f\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(data);
        // The closing boundary ends with two extra dashes, which marks the end of the body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // Uploads go to the server root: the /portal/ segment of the API URL is replaced by a
        // single slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url().replace("/portal/", "/")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toByteArray());
        }
        assertEquals(200, connection.getResponseCode());
        // The server must now hold a file under that key.
        assertNotNull(server.file(key));
    }

    /**
     * Lists one folder level of the user in ascending add_time order; the data holds that level's
     * c_id and its classification array.
     */
    private JsonObject level(long parentId) throws IOException {
        return call("Template/getClassificationList", "user_id", "" + userId, "order", "add_time", "sort", "asc",
                "parent_id", "" + parentId).getAsJsonObject("data");
    }

    private long folderId(long parentId) throws IOException {
        return level(parentId).get("c_id").getAsLong();
    }

    private long addFolder(String name, long parentId) throws IOException {
        return call("Template/addClassification", "user_id", "" + userId, "name", name, "parent_id", "" + parentId)
                .getAsJsonObject("data").get("id").getAsLong();
    }

    private void addTemplate(String name, long folderId) throws IOException {
        call("Template/addTemplate", "user_id", "" + userId, "c_id", "" + folderId, "name", name,
                "img_url", "preview/" + name + ".png", "tem_url", "template/" + name + ".mx");
    }

    /** The id of the root's sub-folder with this name (-1 if none). */
    private long folderNamed(String name) throws IOException {
        for (com.google.gson.JsonElement e : level(0).getAsJsonArray("classification")) {
            // Only the root level is searched, so a folder nested in another folder is not found.
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) return e.getAsJsonObject().get("id").getAsLong();
        }
        return -1;
    }

    /** The folder that holds the design of this name (-2 if the user has none). */
    private long templateFolder(String name) throws IOException {
        // getLastTemplate returns the user's designs with their c_id; names must match exactly,
        // and the first match wins.
        for (com.google.gson.JsonElement e : call("Template/getLastTemplate", "user_id", "" + userId).getAsJsonArray("data")) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) return e.getAsJsonObject().get("c_id").getAsLong();
        }
        return -2;
    }
}
