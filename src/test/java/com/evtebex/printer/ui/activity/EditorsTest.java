/*
 * Robolectric tests that drive the code label, the text label, the picture label and the crop
 * layout the way a user does, against a CloudServer started for each test. Its addresses replace
 * Constant.url and Constant.qinuUrl. Most tests tap an item of the editor's tool grid (clickItem),
 * fill the latest dialog or popup, and then wait with Waiting.await until the canvas holds the
 * expected stickers. The main looper is idled by hand after each step, so work the app posts to it
 * runs only at those points. A few tests also talk to the server directly over OkHttp, for example
 * to log in or to read back what the app stored.
 */
package com.evtebex.printer.ui.activity;

import static com.evtebex.printer.Waiting.await;
import static com.evtebex.printer.Waiting.uncaughtInHttpCallbacks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.dataBaseModel.StickerGroup;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.bean.UserInfo;
import com.evtebex.printer.ui.fragment.MaterialAllFragment;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.PreferencesUtils;
import com.evtebex.printer.widget.StickerView.BarCodeSticker;
import com.evtebex.printer.widget.StickerView.BaseSticker;
import com.evtebex.printer.widget.StickerView.ImageSticker;
import com.evtebex.printer.widget.StickerView.OriginalImageSticker;
import com.evtebex.printer.widget.StickerView.QRCodeSticker;
import com.evtebex.printer.widget.StickerView.StickerGroupView;
import com.evtebex.printer.widget.StickerView.TextSticker;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.cloud.CloudServer;

/**
 * The three label editors as a user drives them, against the cloud stand-in. The screen is xxhdpi, the
 * density the app's art is made for: there the canvas's row height (184dp) is the printer's 552-dot row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class EditorsTest {
    /**
     * A new server for each test, stopped in tearDown, so routes, held calls and stored files
     * never leak between tests.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so the app's first requests already go to it.
        server = CloudServer.start();
        // Requests the app sends to other hosts are answered by this server as well.
        server.routeOutsideHostsHere();
        Constant.url = server.url();
        Constant.qinuUrl = server.fileUrl();
        // The first-run guides have their own flags; they would cover the screens here.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstRunAppKeyPrintTxt", true);
        // Preset to true so the guides stay closed; textLabel_firstRunGuideGoesThroughItsStepsOnce
        // sets its own flag back to false.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstRunAppKeyPrintPic", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Adds a text and a QR code and sets their attributes through the editor's own sheets.
     */
    @Test
    public void codeLabel_textBoldSizedAndQrCodeWithItsContent() {
        PrintTextActivity activity = startCodeLabel();
        StickerGroupView canvas = activity.getStickerGroupView();
        // Grid position 3 of the code label adds a text sticker; the cast below depends on that.
        clickItem(activity, 3);
        await(() -> canvas.getStickers().size() == 1);
        TextSticker text = (TextSticker) canvas.getStickers().get(0);
        typeInto(activity, text, "Hello");
        activity.findViewById(R.id.ivBold).performClick();
        activity.findViewById(R.id.llSize).performClick();
        // Opens the size sheet and types 40; the assertion later expects exactly 40f as the
        // sticker's text size.
        type("40");

        // Position 6 adds a QR code, the second sticker, hence index 1.
        clickItem(activity, 6);
        await(() -> canvas.getStickers().size() == 2);
        QRCodeSticker qr = (QRCodeSticker) canvas.getStickers().get(1);
        activity.findViewById(R.id.llQrAttr).findViewById(R.id.tvContent).performClick();
        type("https://example.com/label");
        // The content is set through the input sheet, and the sticker takes it afterwards, so the
        // test waits for it before asserting.
        await(() -> "https://example.com/label".equals(qr.getText()));

        assertEquals(2, canvas.getStickers().size());
        assertEquals("Hello", text.getText());
        assertTrue(text.isBold());
        assertEquals(40f, text.getTextSize(), 0f);
        assertEquals(BarcodeFormat.QR_CODE, qr.getBarcodeFormat());
    }

    /**
     * The scan button opens CustomCaptureActivity, and the text it decodes from a picture ends up
     * in the QR code.
     */
    @Test
    public void codeLabel_scannedTextGoesIntoTheQrCode() throws Exception {
        // Granted up front so the scanner does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        File seen = new File(RuntimeEnvironment.getApplication().getCacheDir(), "seen.png");
        try (FileOutputStream out = new FileOutputStream(seen)) {
            out.write(qrPicture("scanned text"));
        }
        // Tells the capture screen which picture its camera sees; the property is cleared in
        // finally so later tests do not inherit it.
        System.setProperty("standin.camera.picture", seen.getAbsolutePath());
        try {
            PrintTextActivity activity = startCodeLabel();
            StickerGroupView canvas = activity.getStickerGroupView();
            clickItem(activity, 6);
            await(() -> canvas.getStickers().size() == 1);
            QRCodeSticker qr = (QRCodeSticker) canvas.getStickers().get(0);
            activity.findViewById(R.id.llQrAttr).findViewById(R.id.ivScan).performClick();
            // The scan must be started for result, because the result is routed back to this
            // request below.
            Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(CustomCaptureActivity.class.getName(), scan.getComponent().getClassName());

            // Robolectric does not run an activity that was only started, so the test builds the
            // scanner from the same intent and waits until it finishes by itself.
            CustomCaptureActivity scanner = Robolectric.buildActivity(CustomCaptureActivity.class, scan).setup().get();
            await(scanner::isFinishing);
            // Hands the scanner's result code and data back to the editor, as the platform would
            // on return.
            shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            await(() -> "scanned text".equals(qr.getText()));
            // The text field of the attribute panel shows the scanned text too, not only the
            // sticker.
            assertEquals("scanned text", ((TextView) activity.findViewById(R.id.llQrAttr).findViewById(R.id.tvContent)).getText().toString());
        } finally {
            System.clearProperty("standin.camera.picture");
        }
    }

    /**
     * A barcode in stepped mode moves its number on each page the printer asks for through a
     * broadcast.
     */
    @Test
    public void codeLabel_eachNextPageStepsTheGradualBarcode() {
        PrintTextActivity activity = startCodeLabel();
        StickerGroupView canvas = activity.getStickerGroupView();
        clickItem(activity, 7);
        await(() -> canvas.getStickers().size() == 1);
        BarCodeSticker bar = (BarCodeSticker) canvas.getStickers().get(0);
        View barAttr = activity.findViewById(R.id.llBarAttr);
        // rbDegree switches the barcode to stepped mode and btnAdd raises the step; the expected
        // numbers below depend on both clicks.
        barAttr.findViewById(R.id.rbDegree).performClick();
        barAttr.findViewById(R.id.btnAdd).performClick();
        // Drawn first, so the canvas has worked out its stickers' corners before ivNext uses them.
        draw(canvas);
        activity.findViewById(R.id.ivNext).performClick();
        idle();
        List<Intent> pages = new ArrayList<>();
        // Registered after ivNext so it catches only the answer to the broadcast sent below.
        activity.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                pages.add(intent);
            }
        }, new android.content.IntentFilter("nextPageResultReceiver"), android.content.Context.RECEIVER_NOT_EXPORTED);

        // setPackage makes the broadcast explicit, which a receiver registered with
        // RECEIVER_NOT_EXPORTED needs in order to receive it.
        activity.sendBroadcast(new Intent("nextPageReceiver").setPackage(activity.getPackageName())
                .putExtra("incValue", 1).putExtra("difference", 3));
        await(() -> pages.size() == 1);

        // From the default "1234567890", one page with incValue 1 and difference 3 leaves change
        // value 2 and text "1234567896".
        assertEquals(2, bar.getChangeValue());
        assertEquals("1234567896", bar.getText());
        // Each answered page carries the rendered row as the parcelable "multiRowImage".
        assertNotNull(pages.get(0).getParcelableExtra("multiRowImage"));
    }

    @Test
    public void textLabel_firstRunGuideGoesThroughItsStepsOnce() {
        // Turned back to false so the guide of the text label shows.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstRunAppKeyPrintTxt", false);
        PrintTextActivity activity = Robolectric.buildActivity(PrintTextActivity.class).setup().get();
        // The guide is not up right after setup; a second of looper time lets it appear.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        int steps = 0;
        View next;
        // Taps "next" until the button is gone; the cap of 20 turns a guide that never ends into a
        // failed count instead of an endless loop.
        while ((next = activity.getWindow().getDecorView().findViewById(R.id.tv_to_next)) != null && steps < 20) {
            steps++;
            next.performClick();
            idle();
        }

        // Nine taps, and afterwards both the guide's flag and the options guide's flag are set, so
        // it will not show again.
        assertEquals(9, steps);
        assertTrue(PreferencesUtils.getBoolean(activity, "firstRunAppKeyPrintTxt", false));
        assertTrue(PreferencesUtils.getBoolean(activity, "firstRunAppKeyPrintTxtOpt", false));
    }

    @Test
    public void codeLabel_barcodeOfTheChosenFormat() {
        PrintTextActivity activity = startCodeLabel();
        StickerGroupView canvas = activity.getStickerGroupView();
        clickItem(activity, 7);
        await(() -> canvas.getStickers().size() == 1);
        BarCodeSticker bar = (BarCodeSticker) canvas.getStickers().get(0);
        // tvType opens a popup list of formats; chooseInLatestPopup taps the row with the given
        // title.
        activity.findViewById(R.id.llBarAttr).findViewById(R.id.tvType).performClick();
        chooseInLatestPopup("CODE_39");
        await(() -> bar.getBarcodeFormat() == BarcodeFormat.CODE_39);

        // Changing the format keeps the default content, and the field shows the new format's
        // name.
        assertEquals("1234567890", bar.getText());
        assertEquals("CODE_39", ((TextView) activity.findViewById(R.id.llBarAttr).findViewById(R.id.tvType)).getText());
    }

    /**
     * A material on the server appears in the material tab and, when tapped, becomes an image
     * sticker holding the downloaded picture.
     */
    @Test
    public void pictureLabel_addsAMaterialPictureFromTheList() throws Exception {
        long physics = server.addMaterialType("物理");
        // One category with one 40×30 red picture, so the grid below has exactly one child.
        server.addMaterial(physics, "magnet.png", png(40, 30, Color.RED));
        PrintPictureActivity activity = Robolectric.buildActivity(PrintPictureActivity.class).setup().get();
        StickerGroupView canvas = activity.findViewById(R.id.sticker_view);
        idle();
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.llCodeBoard).findViewById(R.id.tabLayout);
        // Tab 1 is the material tab; selecting it creates the fragments whose grid is awaited.
        tabs.getTabAt(1).select();
        await(() -> activity.findViewById(R.id.recyclerViewMaterial) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerViewMaterial)).getChildCount() == 1);
        ((RecyclerView) activity.findViewById(R.id.recyclerViewMaterial)).getChildAt(0).performClick();
        await(() -> canvas.getStickers().size() == 1);

        ImageSticker sticker = (ImageSticker) canvas.getStickers().get(0);
        Bitmap picture = BitmapFactory.decodeFile(sticker.getImagePath());
        // Width 40 and red at the middle pixel (20, 15) show the sticker holds the server's
        // picture, not some other image.
        assertEquals(40, picture.getWidth());
        assertEquals(Color.RED, picture.getPixel(20, 15));
    }

    /**
     * Lists that are answered after the editor is destroyed must not throw on OkHttp's threads.
     * The test checks this first for the category list and then for one category's pictures.
     */
    @Test
    public void pictureLabel_materialListsThatArriveAfterTheEditorWasLeftAreDropped() {
        server.addMaterialType("物理");
        // the categories come late
        CountDownLatch categories = server.hold("PublicTemplate/getClassificationList");
        ActivityController<PrintPictureActivity> editor = Robolectric.buildActivity(PrintPictureActivity.class).setup();
        idle();
        ((TabLayout) editor.get().findViewById(R.id.llCodeBoard).findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Waits until the material tab's fragment has a view, so its category request has been
        // sent and is held.
        await(() -> editor.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MaterialAllFragment && f.getView() != null));
        List<Throwable> thrown = uncaughtInHttpCallbacks(() -> {
            // The editor is destroyed before the answer is released, so the callback finds no
            // activity.
            editor.pause().stop().destroy();
            categories.countDown();
            // Waiting until the server has counted the call keeps the callback inside the watched
            // window of uncaughtInHttpCallbacks.
            await(() -> server.calls("PublicTemplate/getClassificationList") > 0);
        });
        // The collected throwables are the failure message, so a failure shows what was thrown.
        assertTrue(thrown.toString(), thrown.isEmpty());

        // the pictures of a category come late
        CountDownLatch pictures = server.hold("PublicTemplate/getMaterialList");
        // A fresh editor, because the first one is destroyed; the held route is now the one for a
        // category's pictures.
        ActivityController<PrintPictureActivity> again = Robolectric.buildActivity(PrintPictureActivity.class).setup();
        idle();
        ((TabLayout) again.get().findViewById(R.id.llCodeBoard).findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The grid's presence means a MaterialFragment is on screen and its list request is
        // waiting at the server.
        await(() -> again.get().findViewById(R.id.recyclerViewMaterial) != null);
        thrown = uncaughtInHttpCallbacks(() -> {
            again.pause().stop().destroy();
            pictures.countDown();
            await(() -> server.calls("PublicTemplate/getMaterialList") > 0);
        });
        assertTrue(thrown.toString(), thrown.isEmpty());
    }

    /**
     * The other tab's grid adds a QR code from item 0 and a barcode from item 1, each with its
     * default content.
     */
    @Test
    public void pictureLabel_otherTabAddsAQrCodeAndABarcode() {
        PrintPictureActivity activity = Robolectric.buildActivity(PrintPictureActivity.class).setup().get();
        StickerGroupView canvas = activity.findViewById(R.id.sticker_view);
        idle();
        GridView other = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.evtebex.printer.ui.fragment.OtherFragment) other = f.getView().findViewById(R.id.gridView);
        }
        // The grid has no children until it is measured and laid out, and performItemClick needs
        // the child view.
        layOut(other);
        other.performItemClick(other.getChildAt(0), 0, 0);
        await(() -> canvas.getStickers().size() == 1);
        other.performItemClick(other.getChildAt(1), 1, 1);
        await(() -> canvas.getStickers().size() == 2);

        // "code" and "1234567890" are the defaults these two stickers start with.
        assertEquals("code", ((QRCodeSticker) canvas.getStickers().get(0)).getText());
        assertEquals("1234567890", ((BarCodeSticker) canvas.getStickers().get(1)).getText());
    }

    /**
     * In both editors, a photo taken from the camera screen comes back to the editor that is
     * already open, once per shot.
     */
    @Test
    public void textAndPictureLabel_photosFromThePanelJoinTheOpenEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        for (Class<? extends Activity> type : List.of(PrintTextActivity.class, PrintPictureActivity.class)) {
            ActivityController<? extends Activity> editor = Robolectric.buildActivity(type).setup();
            StickerGroupView canvas = editor.get().findViewById(R.id.sticker_view);
            idle();
            if (type == PrintTextActivity.class) {
                // the text panel turns to the picture panel with its camera once a picture from the gallery is added
                // (the picker takes no tap in the first 600 ms of the clock)
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                // Position 4 opens the gallery picker; the picked file goes straight to the
                // picker's result listener instead of through its screens.
                clickItem(editor.get(), 4);
                LocalMedia picked = new LocalMedia();
                picked.setRealPath(file(editor.get(), "picked.png", png(60, 40, Color.RED)).getAbsolutePath());
                SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
                idle();
            }
            // Counted after the gallery step, so the loop checks only the photos added here.
            int before = canvas.getStickers().size();
            for (int taken = 1; taken <= 2; taken++) {
                // Position 7 of the picture panel opens CameraActivity; the test builds it itself
                // from the started intent.
                clickItem(editor.get(), 7);
                Intent camera = shadowOf(editor.get()).getNextStartedActivity();
                CameraActivity shooting = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
                Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
                photo.eraseColor(Color.BLUE);
                CameraActivityTest.shoot(shooting, photo);
                View confirm = shooting.findViewById(R.id.confirm_result_container2);
                // The confirm bar shows only after the shot is processed, and tapping OK before
                // then would do nothing.
                await(() -> confirm.getVisibility() == View.VISIBLE);
                confirm.findViewById(R.id.preview_ok_layout).performClick();

                // The camera screen starts the editor's class again instead of returning a result.
                Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(type.getName(), back.getComponent().getClassName());
                // Robolectric keeps no task: the start is routed to the open editor as Android routes it by its launch mode
                assertEquals(type.getSimpleName(), ActivityInfo.LAUNCH_SINGLE_TASK, shooting.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
                // Delivers that start to the open editor, as singleTask launching does on a
                // device.
                editor.newIntent(back);
                // Copied into a local the lambda can capture; the loop variable changes.
                int count = before + taken;
                await(() -> canvas.getStickers().size() == count);
                assertTrue(canvas.getStickers().get(count - 1) instanceof ImageSticker);
                // The camera screen closes itself once the photo is handed on.
                assertTrue(shooting.isFinishing());
            }
        }
    }

    /**
     * The crop layout takes a photo from the picker, replaces it with an edited file, and adds a
     * text.
     */
    @Test
    public void cropLayout_addsAPhotoEditsItAndAddsAText() throws Exception {
        TakeCropPictureActivity activity = Robolectric.buildActivity(TakeCropPictureActivity.class).setup().get();
        StickerGroupView canvas = activity.findViewById(R.id.sticker_view);
        idle();
        // Position 2 opens TakePickerActivity, which answers with the extra "imagePath".
        clickItem(activity, 2);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(com.evtebex.printer.ui.picture.TakePickerActivity.class.getName(), picker.getComponent().getClassName());
        File photo = file(activity, "photo.png", png(60, 40, Color.BLUE));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo.getAbsolutePath()));
        await(() -> canvas.getStickers().size() == 1);
        // Loaded photos become OriginalImageSticker and keep the path they were given.
        OriginalImageSticker picture = (OriginalImageSticker) canvas.getStickers().get(0);
        assertEquals(photo.getAbsolutePath(), picture.getImagePath());

        // Position 0 sends the current picture's file URI to EditPictureActivity under the picture
        // selector's input key.
        clickItem(activity, 0);
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditPictureActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(android.net.Uri.fromFile(photo), editor.getParcelableExtra("com.luck.pictureselector.InputUri"));
        File edited = file(activity, "edited.png", png(30, 30, Color.GREEN));
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("com.luck.pictureselector.ImagePath", edited.getAbsolutePath()));
        // Checked without waiting, because the edited path is applied while the result is handled.
        assertEquals(edited.getAbsolutePath(), picture.getImagePath());

        // Position 3 adds a text, the second sticker.
        clickItem(activity, 3);
        await(() -> canvas.getStickers().size() == 2);
        assertTrue(canvas.getStickers().get(1) instanceof TextSticker);
    }

    @Test
    public void textLabel_rowCountShowsFromTheStartAndFollowsPlus() {
        PrintTextActivity activity = Robolectric.buildActivity(PrintTextActivity.class).setup().get();
        TextView rows = activity.findViewById(R.id.stickerRowNum);
        // The row count reads 1 straight after setup, before any idle, and each plus adds one.
        assertEquals("1", rows.getText().toString());
        activity.findViewById(R.id.plusButton).performClick();
        idle();
        assertEquals("2", rows.getText().toString());
    }

    @Test
    public void saveAsImage_writesAPngOfTheCanvas() {
        PrintTextActivity activity = Robolectric.buildActivity(PrintTextActivity.class).setup().get();
        StickerGroupView canvas = activity.getStickerGroupView();
        // A new text label starts with one text sticker, so none has to be added.
        await(() -> canvas.getStickers().size() == 1);
        TextSticker text = (TextSticker) canvas.getStickers().get(0);
        typeInto(activity, text, "Label");
        // Drawn so the canvas has laid out its stickers before the save turns it into a picture.
        draw(canvas);

        activity.findViewById(R.id.ivSave).performClick();
        // btnImage in the save dialog saves a picture into the app's pictures folder.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnImage).performClick();
        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Exactly one file is expected, so the folder must be empty when the test starts.
        await(() -> pictures.list() != null && pictures.list().length == 1);

        Bitmap saved = BitmapFactory.decodeFile(pictures.listFiles()[0].getAbsolutePath());
        assertNotNull(saved);
        assertTrue(pictures.listFiles()[0].getName().endsWith(".png"));
        // With text "Label" drawn, at least one dark pixel must be present.
        assertTrue("the text is drawn", hasDarkPixel(saved));
    }

    /**
     * Saving to the cloud without a user opens LoginActivity instead of uploading.
     */
    @Test
    public void saveToCloud_asksToLogInFirst() {
        PrintTextActivity activity = Robolectric.buildActivity(PrintTextActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.ivSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFile).performClick();
        idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A logged-in user saves a design to the cloud; the test reads it back from the server and
     * opens it in a new editor.
     */
    @Test
    public void saveToCloud_theDesignReachesTheServerAndOpensAgain() throws Exception {
        logIn("13800000000");
        PrintTextActivity activity = startCodeLabel();
        StickerGroupView canvas = activity.getStickerGroupView();
        clickItem(activity, 3);
        await(() -> canvas.getStickers().size() == 1);
        TextSticker text = (TextSticker) canvas.getStickers().get(0);
        typeInto(activity, text, "Cloud");
        clickItem(activity, 6);
        await(() -> canvas.getStickers().size() == 2);
        draw(canvas);

        activity.findViewById(R.id.ivSave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etFileName)).setText("my label");
        dialog.findViewById(R.id.btnFile).performClick();
        List<JSONObject> templates = new ArrayList<>();
        // The list is read again on each poll and cleared first, so only the last answer counts.
        await(() -> {
            templates.clear();
            templates.addAll(lastTemplates());
            return templates.size() == 1;
        });
        JSONObject template = templates.get(0);
        assertEquals("my label", template.getString("name"));

        // Removing the file address prefix leaves the key the server stores the design under.
        String designKey = template.getString("tem_url").substring(server.fileUrl().length());
        String design = new String(server.file(designKey), StandardCharsets.UTF_8);
        // The stored design is a StickerGroup in JSON; passed as the extra "stickerGroup", it
        // opens the same stickers again.
        StickerGroup group = GsonUtil.GsonToBean(design, StickerGroup.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PrintTextActivity.class).putExtra("stickerGroup", group);
        PrintTextActivity opened = Robolectric.buildActivity(PrintTextActivity.class, open).setup().get();
        StickerGroupView reopened = opened.getStickerGroupView();
        await(() -> reopened.getStickers().size() == 2);
        assertEquals("Cloud", ((TextSticker) reopened.getStickers().get(0)).getText());
        // The QR code was never edited, so it still holds its default "code".
        assertEquals("code", ((QRCodeSticker) reopened.getStickers().get(1)).getText());
    }

    /**
     * The extra codePrint=true opens PrintTextActivity as the code label, whose grid has the QR
     * and barcode items.
     */
    private PrintTextActivity startCodeLabel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintTextActivity.class).putExtra("codePrint", true);
        PrintTextActivity activity = Robolectric.buildActivity(PrintTextActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    // ---- helpers ----

    /** Signs in through the stand-in as LoginActivity does, with the code it sent. */
    private void logIn(String phone) throws Exception {
        // public/main makes the server issue a code for the phone; issuedCode reads it back.
        post("public/main", new JSONObject().put("phone", phone));
        // The user sits in "data" as a JSON string, so it is parsed a second time.
        JSONObject user = new JSONObject(post("main/newLogin", new JSONObject().put("username", phone)
                .put("verification_code", server.issuedCode(phone))).getString("data"));
        // Putting the user into RBQAppManager is what makes the app treat itself as logged in.
        RBQAppManager.share().setUserInfo(GsonUtil.GsonToBean(user.toString(), UserInfo.class));
    }

    /**
     * The last templates of the logged-in user, as the server lists them under "data".
     */
    private List<JSONObject> lastTemplates() {
        try {
            JSONObject answer = post("Template/getLastTemplate", new JSONObject()
                    .put("user_id", String.valueOf(RBQAppManager.share().getUserInfo().getId())));
            JSONArray list = answer.getJSONArray("data");
            List<JSONObject> templates = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) templates.add(list.getJSONObject(i));
            return templates;
        } catch (Exception e) {
            // await's condition cannot throw checked exceptions, so they come back as
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * A synchronous JSON POST straight to the server, outside the app.
     */
    private JSONObject post(String endpoint, JSONObject body) throws Exception {
        Request request = new Request.Builder().url(server.url() + endpoint)
                .post(RequestBody.create(body.toString(), MediaType.parse("application/json"))).build();
        // try-with-resources closes the response after its body is read.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /**
     * A 240×240 PNG of the QR code for the text: set modules black, the rest white.
     */
    private static byte[] qrPicture(String text) throws Exception {
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Writes the bytes into the activity's cache directory and returns the file.
     */
    private static File file(Activity activity, String name, byte[] data) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * A PNG of a single colour, e.g. png(40, 30, Color.RED) is 40×30 and red everywhere.
     */
    private static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * A pixel counts as dark when its red channel is under 128: black text (0) passes, while white
     * (255) and pure blue or green (red 0) would pass too.
     */
    private static boolean hasDarkPixel(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.red(bitmap.getPixel(x, y)) < 128) return true;
            }
        }
        return false;
    }

    /**
     * A GridView's children are only its visible items, so the child index is position minus the
     * first visible position, e.g. position 7 with row start 4 is child 3.
     */
    private static void clickItem(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        idle();
    }

    /** Types into the open input sheet and closes it with its OK button. */
    private static void type(String text) {
        // The newest dialog is taken to be the open input sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.etContent)).setText(text);
        // Idled before OK so the sheet has handled the new text.
        idle();
        sheet.findViewById(R.id.btnOk).performClick();
        idle();
    }

    /**
     * Finds a row only among the children that are laid out, and fails with the title if none
     * matches.
     */
    private static void chooseInLatestPopup(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerViewFont);
        // A popup's content is not laid out in these tests, so its list has no rows until this
        // call.
        layOut(popup.getContentView());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tvFont);
            if (title.contentEquals(row.getText())) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + title + " in the list");
    }

    /**
     * 600 px wide exactly and up to 4000 px high, enough for every grid and list these tests tap.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 600, view.getMeasuredHeight());
    }

    /** Draws the view as a frame of the screen would (the canvas works out its stickers' corners there). */
    static void draw(View view) {
        // The view must already have a size, since createBitmap rejects a width or height of 0.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Types into a text sticker as a user does: a tap selects it, a second one opens its input, the keyboard closes. */
    static void typeInto(PrintTextActivity activity, TextSticker text, String value) {
        StickerGroupView canvas = activity.getStickerGroupView();
        // The first tap selects the sticker and the second opens its text input.
        tapOn(canvas, text);
        tapOn(canvas, text);
        // Written to the canvas's own input field; hideEditText closes the keyboard and ends the
        // input.
        canvas.plainTextInput.setText(value);
        activity.hideEditText();
    }

    /** A tap in the middle of the sticker as the canvas shows it. */
    private static void tapOn(StickerGroupView canvas, BaseSticker sticker) {
        // Drawn first so the sticker's matrix matches what the canvas shows.
        draw(canvas);
        float[] middle = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        // Maps the sticker's own middle through its matrix into canvas content coordinates.
        sticker.getMatrix().mapPoints(middle);
        long t = SystemClock.uptimeMillis();
        // Touch events are relative to the view, so the canvas scroll is taken off.
        float x = middle[0] - canvas.getScrollX();
        float y = middle[1] - canvas.getScrollY();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 10 ms after down at the same point, which the canvas reads as a tap.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving the clock, so delayed posts
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
