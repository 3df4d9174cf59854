/*
 * Runs an editor screen where text, image, QR-code and barcode stickers are placed on a
 * StickerGroupView canvas that is split into rows, with a two-page bottom panel (OptFragment, then
 * AttrFragment) that changes with the selected sticker. Canvas events reach
 * onStickerOperationListener, which keeps the undo/redo icons, the bottom panel, the row counter
 * and the canvas background size in step. The next button renders the canvas into a MultiRowImage,
 * opens the preview route and registers NextPageReceiver, so later "nextPageReceiver" broadcasts
 * can step GradualChange barcodes and broadcast a fresh image back. Saving as a file chains
 * callbacks that share state: quota check, local save, upload token, one upload per image counted
 * by imgCount and urlCount, JSON upload, then template registration. progressDialog stays up
 * across that chain until a failure or the final server reply.
 */
package com.evtebex.printer.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.dataBaseModel.StickerGroup;
import com.evtebex.printer.dataBaseModel.StickerItem;
import com.evtebex.printer.databinding.ActivityPrintTextBinding;
import com.evtebex.printer.databinding.DialogMessageLayoutBinding;
import com.evtebex.printer.databinding.DialogSaveLayoutBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.model.Language;
import com.evtebex.printer.model.Languages;
import com.evtebex.printer.model.MXTextAlignment;
import com.evtebex.printer.ui.adapter.GridViewAdaper;
import com.evtebex.printer.ui.bean.ClassificationList;
import com.evtebex.printer.ui.fragment.AttrFragment;
import com.evtebex.printer.ui.fragment.OptFragment;
import com.evtebex.printer.ui.text.CustomTypeface;
import com.evtebex.printer.ui.text.TextAttribute;
import com.evtebex.printer.utils.DensityUtils;
import com.evtebex.printer.utils.FileUtils;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.KeyUtil;
import com.evtebex.printer.utils.KeyboardUtils;
import com.evtebex.printer.utils.NetworkUtils;
import com.evtebex.printer.utils.PreferencesUtils;
import com.evtebex.printer.utils.SoftKeyBoardListener;
import com.evtebex.printer.utils.StringUtils;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.evtebex.printer.utils.progressDialog.ProgressDialog;
import com.evtebex.printer.utils.zxing.CodeUtils;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;
import com.evtebex.printer.widget.StickerView.BarCodeSticker;
import com.evtebex.printer.widget.StickerView.BaseSticker;
import com.evtebex.printer.widget.StickerView.BitmapStickerIcon;
import com.evtebex.printer.widget.StickerView.DeleteIconEvent;
import com.evtebex.printer.widget.StickerView.ImageSticker;
import com.evtebex.printer.widget.StickerView.QRCodeSticker;
import com.evtebex.printer.widget.StickerView.RotateIconEvent;
import com.evtebex.printer.widget.StickerView.StickerGroupView;
import com.evtebex.printer.widget.StickerView.StickerIconEvent;
import com.evtebex.printer.widget.StickerView.TextSticker;
import com.evtebex.printer.widget.StickerView.ZoomIconEvent;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.zxing.BarcodeFormat;
import com.mx.norvaNo.MultiRowImage;
import com.mx.norvaNo.Utils.RBQLog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.CurtainFlow;
import com.qw.curtain.lib.ViewGetter;
import com.qw.curtain.lib.flow.CurtainFlowInterface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintTextActivity extends BaseActivity {
    ActivityPrintTextBinding binding;
    private GridViewAdaper mSimpleAdapter;
    /**
     * Created lazily by upload or uploadFile on first use, then reused for every later upload on
     * this screen.
     */
    private UploadManager uploadManager;
    /**
     * Created and shown by getFree and kept open through the whole save chain. Dismissed by a
     * quota refusal, a JSON parse error, saveFailed, a getCid failure or either addTemplate reply.
     */
    private ProgressDialog progressDialog;
    /**
     * Raw response body of the token request, used as-is as the upload token. saveJsonFile reads
     * it again for the final file upload, so it must be set before any upload completes.
     */
    private String uploadToken;

    /**
     * Kept in a field after the dialog closes because getFree and addTemplate still read the file
     * name from etFileName once the network replies arrive.
     */
    private DialogSaveLayoutBinding dialogSaveLayoutBinding;
    /**
     * Object key returned for the uploaded stickerGroup.mx file, sent to the server as tem_url.
     */
    private String txtFileUrl;
    /**
     * Object key returned for the group's localPath image, sent to the server as img_url.
     */
    private String qiNiuUrl;
    /**
     * Shown only while a StickerGroup passed in the intent is being loaded onto the canvas; the
     * load callback dismisses it.
     */
    private ProgressDialog dialogWaiting;
    private SoftKeyBoardListener softKeyBoardListener;

    /**
     * Read from the intent before initTextBoard runs. When true, the options page is built and
     * reset with type 3, no starting text sticker is created, the first-run guide is skipped and
     * saves use type 3; otherwise type 0 is used throughout.
     */
    private boolean codePrint = false;
    /**
     * Replaced on every tap of the next button and unregistered in onDestroy, so at most one
     * instance is registered at a time.
     */
    private NextPageReceiver nextPageReceiver;
    /**
     * Rebuilt on each tap of the next button with only the barcode stickers whose entry model is
     * GradualChange. NextPageReceiver steps exactly these stickers and waits for all of them
     * before rendering again.
     */
    private List<BarCodeSticker> barCodeStickerList = new ArrayList<>();
    /**
     * imgCount counts uploads started and urlCount counts uploads that succeeded; saveJsonFile
     * runs when they become equal. With two type 0 items plus the preview image, imgCount is 3 and
     * the third success triggers the JSON save.
     */
    int imgCount = 0;
    int urlCount = 0;
    /**
     * Built in initTextBoard; showBottomBoard, lock and updateTxtAttr change its type and lock
     * state as the selection changes.
     */
    private OptFragment optFragment;
    private AttrFragment attrFragment;
    private FragmentStateAdapter fragmentStateAdapter;
    /**
     * Set only when a local save succeeds; upload then writes the preview key into it and
     * saveJsonFile serialises it. The group passed in through the intent is kept in a separate
     * local variable inside onCreate, not here.
     */
    StickerGroup stickerGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrintTextBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Resolves the app_bar_color theme attribute to a resource id, then to a color, so the app
        // bar follows the active theme.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.app_bar_color, typedValue, true);
        binding.appBar.getRoot().setBackgroundColor(getResources().getColor(typedValue.resourceId));
        // ADJUST_PAN pans the window to keep the focused field visible when the keyboard opens
        // instead of resizing the layout, so the canvas keeps its size while a text sticker is
        // edited.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setSupportActionBar(binding.appBar.toolbar);
        // Optional extras: a map of recognised text, a saved StickerGroup to reopen, and the
        // code-print flag. Any of them may be absent.
        HashMap<Integer, String> printText = (HashMap<Integer, String>) getIntent().getSerializableExtra("printText");
        StickerGroup stickerGroup = (StickerGroup) getIntent().getSerializableExtra("stickerGroup");
        codePrint = getIntent().getBooleanExtra("codePrint", false);
        // Must come after codePrint is read, because initTextBoard chooses the OptFragment
        // arguments from it.
        initTextBoard();
        // Registers the keyboard hide handler that closes the inline text editor.
        setSoftKeyBoardListener();

        // Each control icon gets its own key from the canvas. The icons differ by drawable, by the
        // trailing integer passed to the constructor (0 to 5 here) and by the event that handles
        // drags on them.
        String closeIconID = binding.stickerView.getNewKey();
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(closeIconID,
                ContextCompat.getDrawable(this, R.mipmap.ic_close_img_icon),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        String dragIconID = binding.stickerView.getNewKey();
        BitmapStickerIcon dragIcon = new BitmapStickerIcon(dragIconID,
                ContextCompat.getDrawable(this, R.mipmap.ic_zoom_img_icon),
                3);
        dragIcon.setIconEvent(new ZoomIconEvent());

        String rotateIconID = binding.stickerView.getNewKey();
        BitmapStickerIcon rotateIcon = new BitmapStickerIcon(rotateIconID,
                ContextCompat.getDrawable(this, R.mipmap.ic_rotate_by_gesture),
                1);
        rotateIcon.setIconEvent(new RotateIconEvent());

        String flipIconID = binding.stickerView.getNewKey();
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(flipIconID,
                ContextCompat.getDrawable(this, R.drawable.ic_edit_img_icon),
                2
        );
        flipIcon.setIconEvent(stickerIconEvent);

        String extendRightIconID = binding.stickerView.getNewKey();
        BitmapStickerIcon extendRightIcon = new BitmapStickerIcon(extendRightIconID,
                ContextCompat.getDrawable(this, R.mipmap.ic_drop_right),
                4);
        // The two ZoomIconEvent flags differ between this icon and the next, one set for each
        // direction of its drawable.
        extendRightIcon.setIconEvent(new ZoomIconEvent(true, false));

        String extendDownIconID = binding.stickerView.getNewKey();
        BitmapStickerIcon extendDownIcon = new BitmapStickerIcon(extendDownIconID,
                ContextCompat.getDrawable(this, R.mipmap.ic_drop_down),
                5);
        extendDownIcon.setIconEvent(new ZoomIconEvent(false, true));

        // Image-type stickers get delete, zoom and rotate controls; text stickers get
        // extend-right, rotate and delete. The rotate and delete icon objects are the same
        // instances in both lists.
        binding.stickerView.setDrawableStickerIcons(Arrays.asList(deleteIcon, dragIcon, rotateIcon));
        binding.stickerView.setTextStickerIcons(Arrays.asList(extendRightIcon, rotateIcon, deleteIcon));

        binding.stickerView.setLocked(false);
        // Every add, select, delete, resize and row change on the canvas is routed to
        // onStickerOperationListener below.
        binding.stickerView.setOnStickerOperationListener(onStickerOperationListener);

        // The toolbar back button asks for confirmation only when the canvas holds stickers; an
        // empty canvas closes at once.
        binding.appBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!binding.stickerView.isEmpty()) {
                    showExitCurrentPageDialog();
                } else {
                    RBQAppManager.share().killActivity(PrintTextActivity.this);
                }
            }
        });
        // Opens the dialog that offers saving as a file, as an image, or cancelling.
        binding.appBar.ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
            }
        });
        // Renders the canvas for printing. An empty canvas only shows a hint and does nothing
        // else.
        binding.appBar.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.stickerView.isEmpty()) {
                    show(PrintTextActivity.this, R.string.noContentToAdd);
                    return;
                }
                // If the keyboard is up, it is hidden and, for a selected text sticker, the inline
                // edit field is closed before the canvas is rendered.
                if (KeyboardUtils.isSoftShowing(PrintTextActivity.this)) {
                    KeyboardUtils.hide(PrintTextActivity.this);
                    BaseSticker currentSticker = binding.stickerView.getCurrentSticker();
                    if (currentSticker instanceof TextSticker) {
                        hideEditText();
                    }
                }
                // Collects the barcodes that change from page to page; isEnable ends true if at
                // least one GradualChange barcode exists on the canvas.
                List<BaseSticker> stickers = binding.stickerView.getStickers();
                barCodeStickerList.clear();
                boolean isEnable = false;
                for (int i = 0; i < stickers.size(); i++) {
                    BaseSticker baseSticker = stickers.get(i);
                    if (baseSticker instanceof BarCodeSticker) {
                        BarCodeSticker barCodeSticker = (BarCodeSticker) baseSticker;
                        BarCodeSticker.EntryModel barEntryModel = barCodeSticker.getBarEntryModel();
                        if (barEntryModel == BarCodeSticker.EntryModel.GradualChange) {
                            isEnable = true;
                            barCodeStickerList.add(barCodeSticker);
                        }
                    }
                }
                // Copied into an effectively final variable so the anonymous listener below can
                // read it.
                final boolean finalIsEnable = isEnable;
                binding.stickerView.createMultiRowImage(new StickerGroupView.OnCreateMultiRowImageListener() {
                    @Override
                    public void onCreateMultiRowImageStart() {

                    }

                    @Override
                    public void onCreateMultiRowImageError(int errorCode) {
                    }

                    @Override
                    public void onCreateMultiRowImageSucceed(MultiRowImage multiRowImage) {
                        // A null image shows the failure message and does not open the preview.
                        if (multiRowImage == null) {
                            show(PrintTextActivity.this, R.string.failedContent);
                            return;
                        }
                        // Opens the preview through ARouter, passing the rendered image and
                        // whether any barcode changes per page.
                        ARouter.getInstance().build("/rbq/PrintPreviewCodeActivity")
                                .withParcelable("multiRowImage", multiRowImage)
                                .withBoolean("isEnable",finalIsEnable)
                                .navigation();
                    }
                });

                // Registered right after the render starts, so later "nextPageReceiver" broadcasts
                // reach this screen and step the collected barcodes.
                registerReceiver();
            }
        });

        binding.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After undo or redo the history lists change, so updateRedoUndo recomputes which
                // arrow icons are active.
                binding.stickerView.undo();
                updateRedoUndo();
            }
        });

        binding.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.stickerView.redo();
                updateRedoUndo();
            }
        });
        binding.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row reference count must stay at least 2. At 2, the new value 2 - 1 = 1 is
                // below 2, so only the hint is shown and the count is left alone.
                int newReferenceCount = binding.stickerView.getRowReferenceCount() - 1;
                if (newReferenceCount < 2) {
                    show(PrintTextActivity.this, R.string.contentLessHint);
                    return;
                }
                binding.stickerView.minusRowReferenceCount(false);
            }
        });
        binding.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row reference count may not exceed 9. At 9, 9 + 1 = 10 is over the limit and
                // only the hint is shown. onRowLineCountChange shows the count minus one, so the
                // visible range is 1 to 8.
                int newReferenceCount = binding.stickerView.getRowReferenceCount() + 1;
                if (newReferenceCount > 9) {
                    show(PrintTextActivity.this, R.string.contentMoreHint);
                    return;
                }
                binding.stickerView.plusRowReferenceCount(false);
            }
        });
        // A saved group is loaded with a waiting dialog. Otherwise, outside code-print mode, the
        // canvas starts with one empty text sticker or one sticker per recognised text entry.
        if (stickerGroup != null) {
            dialogWaiting = ProgressDialog.createDialog(this);
            dialogWaiting.setMessage(getString(R.string.wait));
            dialogWaiting.show();
            binding.stickerView.loadSticker(stickerGroup, new StickerGroupView.CallBackListener() {
                @Override
                public void onLoadComplete() {
                    if (dialogWaiting != null) {
                        dialogWaiting.dismiss();
                    }
                }
            });
        } else {
            if (!codePrint) {
                if (printText == null) {
                    createTextSticker("");
                } else {
                    createOcrTextStickers(printText);
                }
            }
        }
        // One second after creation the first-run guide is shown, but only when the
        // "firstRunAppKeyPrintTxt" preference is still false and the screen is not in code-print
        // mode.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!PreferencesUtils.getBoolean(PrintTextActivity.this, "firstRunAppKeyPrintTxt", false)) {
                    if (!codePrint) {
                        showInitGuide();
                    }
                }
            }
        }, 1000);

        // Toggles the bottom panel pager between shown and gone and flips the arrow icon to match;
        // visibility is read through isShown, so a hidden parent also counts as hidden.
        binding.btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQLog.i("btnDown:" + binding.llTextBoard2.viewPager2 + "," + binding.llTextBoard2.viewPager2.isShown());
                if (binding.llTextBoard2.viewPager2.isShown()) {
                    binding.llTextBoard2.viewPager2.setVisibility(View.GONE);
                    binding.btnDown.setImageResource(R.mipmap.ic_up_menu_arrow);
                } else {
                    binding.llTextBoard2.viewPager2.setVisibility(View.VISIBLE);
                    binding.btnDown.setImageResource(R.mipmap.ic_down_menu_arrow);
                }
            }
        });

    }

    private void createPhoto(String str) {
        // The string is used only as a switch: when it is non-empty, the bitmap is always read
        // from the FileUtils save file, not from the string.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The decoded bitmap is wrapped in a drawable, cached through StoreUtils, and the cached
        // path becomes the sticker's image path.
        Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getSaveFile(getApplicationContext()).getAbsolutePath());
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        String newKey = binding.stickerView.getNewKey();
        String iconPath = StoreUtils.saveDrawableToCache(this, drawable);
        int referenceSize = (int) getResources().getDimension(R.dimen.imageReferenceSize);
        // Uses five times the usual image reference size; with a 60 px dimension the sticker gets
        // 300.
        referenceSize *= 5;
        ImageSticker imageSticker = new ImageSticker(newKey, drawable, iconPath, referenceSize);
        imageSticker.setImagePath(iconPath);
        binding.stickerView.addSticker(imageSticker);
    }

    private void createOcrTextStickers(HashMap<Integer, String> printText) {
        // Adds one text sticker per map value, in the map's iteration order; a HashMap does not
        // tie that order to the order of insertion.
        if (printText == null) {
            return;
        }
        Set<Integer> integers = printText.keySet();
        for (Integer i : integers) {
            createTextSticker(printText.get(i));
        }
    }

    private void addPicsFromCamera(String imagePathStr) {
        // The extra holds one or more paths joined by commas. Empty pieces are skipped, so
        // "a.jpg,,b.jpg" adds two image stickers.
        if (TextUtils.isEmpty(imagePathStr)) {
            return;
        }
        String[] imgPathArr = imagePathStr.split(",");
        for (int i = 0; i < imgPathArr.length; i++) {
            RBQLog.i("返回拍照结果:" + imgPathArr[i]);
            if (!TextUtils.isEmpty(imgPathArr[i])) {
                Drawable drawable = StoreUtils.getDrawableFromPath(this, imgPathArr[i]);
                String newKey = binding.stickerView.getNewKey();
                int referenceSize = (int) getResources().getDimension(R.dimen.imageReferenceSize);
                binding.stickerView.addSticker(new ImageSticker(newKey, drawable, imgPathArr[i], referenceSize));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the three handlers below read the
        // new extras; each returns early when its extra is missing, so only the content that was
        // sent gets added.
        setIntent(intent);
        addPicsFromCamera(getIntent().getStringExtra("imagePath"));
        createOcrTextStickers((HashMap<Integer, String>) getIntent().getSerializableExtra("printText"));
        createPhoto(getIntent().getStringExtra("contentType"));
    }

    private void registerReceiver() {
        // Unregisters the previous receiver first, so repeated taps on the next button never leave
        // two receivers registered.
        if (nextPageReceiver != null) {
            unregisterReceiver(nextPageReceiver);
        }
        IntentFilter intentFilter = new IntentFilter();
        nextPageReceiver = new NextPageReceiver();
        intentFilter.addAction("nextPageReceiver");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action; broadcasts from this
        // app still arrive.
        registerReceiver(nextPageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        RBQLog.i("onDestroy");
        super.onDestroy();
        // Non-null only if the next button was tapped at least once, since registerReceiver is the
        // only place that creates it.
        if (nextPageReceiver != null) {
            unregisterReceiver(nextPageReceiver);
        }
    }

    /**
     * The QR bitmap, 184 dp square, is built on a worker thread, and the sticker is changed on the
     * UI thread. If a QR sticker is selected, its image, text and format are replaced in place;
     * otherwise a new QR sticker is added.
     */
    private void createQRCode(String content, BarcodeFormat barcodeFormat) {
        new Thread(() -> {
            Bitmap bitmap = CodeUtils.createQRCode(content, barcodeFormat, DensityUtils.dip2px(this, 184), null);
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            runOnUiThread(() -> {
                BaseSticker currentSticker = binding.stickerView.getCurrentSticker();
                if (currentSticker instanceof QRCodeSticker) {
                    String iconPath = StoreUtils.saveImageToCache(this, bitmap);
                    QRCodeSticker qrCodeSticker = (QRCodeSticker) currentSticker;
                    qrCodeSticker.setDrawable(drawable);
                    qrCodeSticker.setText(content);
                    qrCodeSticker.setImagePath(iconPath);
                    qrCodeSticker.setBarcodeFormat(barcodeFormat);
                    binding.stickerView.invalidate();
                } else {
                    String iconPath = StoreUtils.saveImageToCache(this, bitmap);
                    String newKey = binding.stickerView.getNewKey();
                    int referenceSize = (int) getResources().getDimension(R.dimen.qrReferenceSize);
                    QRCodeSticker codeSticker = new QRCodeSticker(newKey, drawable, iconPath, content, barcodeFormat, referenceSize);
                    binding.stickerView.addSticker(codeSticker);
                }

            });
        }).start();

    }

    /**
     * Default barcode: CODE_128, text size 15, text shown under the bars, manual entry, change
     * value 0, centred text.
     */
    public void createBarCode(String content) {
        createBarCode(content, BarcodeFormat.CODE_128, 15, BarCodeSticker.TextPosition.ShowInBarCodeDown, BarCodeSticker.EntryModel.ManualEntry, 0, MXTextAlignment.MXTextAlign.MX_AlignCenter);
    }

    public void updateBarCode(BarCodeSticker barCodeSticker, String content, BarcodeFormat barcodeFormat, float textSize, BarCodeSticker.TextPosition textPosition, BarCodeSticker.EntryModel entryModel, int changeValue, MXTextAlignment.MXTextAlign mxTextAlignment, PrintPictureActivity.OnCompleteListener onCompleteListener) {
        // The lock on the sticker covers building the bitmap and posting the update; the posted
        // block runs later on the UI thread, after the lock is released. The listener is called
        // only after every field is set and the canvas invalidated, and NextPageReceiver counts on
        // that.
        new Thread(() -> {
            synchronized (barCodeSticker){
                // Barcodes are drawn at 200 by 50 dp, the same size createBarCode uses, so an
                // updated barcode keeps its proportions.
                Bitmap bitmap = CodeUtils.createBarCode(content, barcodeFormat, DensityUtils.dip2px(this, 200), DensityUtils.dip2px(this, 50), null, false);
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                runOnUiThread(() -> {
                    String iconPath = StoreUtils.saveImageToCache(this, bitmap);
                    barCodeSticker.setDrawable(drawable);
                    barCodeSticker.setText(content);
                    barCodeSticker.setTextSize(textSize);
                    barCodeSticker.setImagePath(iconPath);
                    barCodeSticker.setTextPosition(textPosition);
                    barCodeSticker.setBarEntryModel(entryModel);
                    barCodeSticker.setChangeValue(changeValue);
                    barCodeSticker.setAlign(mxTextAlignment);
                    barCodeSticker.setBarcodeFormat(barcodeFormat);
                    binding.stickerView.invalidate();
                    if (onCompleteListener != null) {
                        onCompleteListener.onComplete();
                    }
                });
            }

        }).start();
    }

    /**
     * Builds the bitmap off the UI thread, then creates and adds a new BarCodeSticker on the UI
     * thread, with half the barcode reference size and a 200 dp width.
     */
    public void createBarCode(String content, BarcodeFormat barcodeFormat, float textSize, BarCodeSticker.TextPosition textPosition, BarCodeSticker.EntryModel entryModel, int changeValue, MXTextAlignment.MXTextAlign mxTextAlignment) {
        new Thread(() -> {
            Bitmap bitmap = CodeUtils.createBarCode(content, barcodeFormat, DensityUtils.dip2px(this, 200), DensityUtils.dip2px(this, 50), null, false);
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            runOnUiThread(() -> {
                String newKey = binding.stickerView.getNewKey();

                String iconPath = StoreUtils.saveImageToCache(this, bitmap);
                int referenceSize = (int) getResources().getDimension(R.dimen.barReferenceSize);
                BarCodeSticker barCodeSticker = new BarCodeSticker(newKey, drawable, iconPath, content, textSize, textPosition,
                        entryModel, changeValue, mxTextAlignment, barcodeFormat, referenceSize / 2, DensityUtils.dip2px(this, 200), this);
                binding.stickerView.addSticker(barCodeSticker);
            });
        }).start();
    }

    public void jumpToAttr(int pageNum) {
        // Clears the selection first. Otherwise, with a QR sticker selected, createQRCode would
        // overwrite that sticker instead of adding a new one.
        binding.stickerView.setCurrentSticker(null);
        if (pageNum == 0) {
            // Page 0 adds a QR code and page 1 a barcode, each with fixed starting content; any
            // other page number does nothing beyond clearing the selection.
            createQRCode("code", BarcodeFormat.QR_CODE);
        } else if (pageNum == 1) {
            createBarCode("1234567890");
        }
    }

    private void initTextBoard() {
        binding.llTextBoard2.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        List<Fragment> fragments = new ArrayList<>();
        // In code-print mode the options page is built with both type arguments set to 3;
        // otherwise both are 0. showBottomBoard later resets the type to the same value.
        if (codePrint) {
            optFragment = new OptFragment(3, binding.stickerView, 3);
        } else {
            optFragment = new OptFragment(0, binding.stickerView, 0);
        }

        fragments.add(optFragment);
        attrFragment = new AttrFragment(2, binding.stickerView);
        fragments.add(attrFragment);

        // The adapter hands back the fragment instances built above instead of new ones, so
        // optFragment and attrFragment stay the objects the activity talks to.
        fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                Fragment fg = fragments.get(position);
                return fg;
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };

        binding.llTextBoard2.viewPager2.setAdapter(fragmentStateAdapter);
        // An offscreen limit of 3 is larger than the two pages, so both fragments stay alive and
        // can be updated while not visible.
        binding.llTextBoard2.viewPager2.setOffscreenPageLimit(3);
        String[] arr = {getResources().getString(R.string.text_opt), getResources().getString(R.string.text_attr)};
        // Tab titles come from arr by position: 0 is the options page and 1 the attributes page.
        TabLayoutMediator mediator = new TabLayoutMediator(binding.llTextBoard2.tabLayout, binding.llTextBoard2.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(arr[position]);
            }
        });
        mediator.attach();
    }

    public void showInitGuideTxt() {
        // Switches to page 0 first, because every step below points at an item of the options
        // grid.
        binding.llTextBoard2.viewPager2.setCurrentItem(0);
        // Four steps highlight options grid items 0, 2, 5 and 6. Each step's tv_to_next button
        // advances the flow, and finishing sets the "firstRunAppKeyPrintTxtOpt" preference.
        final CurtainFlow flow = new CurtainFlow.Builder()
                .with(1, getStepOneGuideTxt())
                .with(2, getStepTwoGuideTxt())
                .with(3, getStepThreeGuideTxt())
                .with(4, getStepFourGuideTxt())
                .create();
        flow.start(new CurtainFlow.CallBack() {
            @Override
            public void onProcess(int step, final CurtainFlowInterface flow) {
                flow.findViewInCurrentCurtain(R.id.tv_to_next).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flow.push();
                    }
                });
            }


            @Override
            public void onFinish() {
                PreferencesUtils.putBoolean(PrintTextActivity.this, "firstRunAppKeyPrintTxtOpt", true);
            }
        });
    }

    private Curtain getStepOneGuideTxt() {
        // Takes the child view at position 0 of the options grid; the guide needs the grid to have
        // built that child.
        View targetView = ViewGetter.getFromAdapterView(optFragment.getGridView(), 0);
        String hintResId = getString(R.string.print_opt_txt_guide1);
        return new Curtain(this)
                .withTipPadding(targetView, hintResId, 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide6);
    }

    private Curtain getStepTwoGuideTxt() {
        View targetView = ViewGetter.getFromAdapterView(optFragment.getGridView(), 2);
        String hintResId = getString(R.string.print_opt_txt_guide2);
        return new Curtain(this)
                .withTipPadding(targetView, hintResId, 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide6);
    }

    private Curtain getStepThreeGuideTxt() {
        View targetView = ViewGetter.getFromAdapterView(optFragment.getGridView(), 5);
        String hintResId = getString(R.string.print_opt_txt_guide3);
        return new Curtain(this)
                .withTipPadding(targetView, hintResId, 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide10);
    }

    private Curtain getStepFourGuideTxt() {
        View targetView = ViewGetter.getFromAdapterView(optFragment.getGridView(), 6);
        String hintResId = getString(R.string.print_opt_txt_guide4);
        return new Curtain(this)
                .withTipPadding(targetView, hintResId, 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide11);
    }


    public void showInitGuide() {
        // Five steps cover the save button, the next button, the undo and redo areas and llpin.
        // Finishing marks "firstRunAppKeyPrintTxt" as done and goes straight into the four-step
        // options guide.
        final CurtainFlow flow = new CurtainFlow.Builder()
                .with(1, getStepOneGuide())
                .with(2, getStepTwoGuide())
                .with(3, getStepThreeGuide())
                .with(4, getStepFourGuide())
                .with(5, getStepFiveGuide())
                .create();
        flow.start(new CurtainFlow.CallBack() {
            @Override
            public void onProcess(int step, final CurtainFlowInterface flow) {
                flow.findViewInCurrentCurtain(R.id.tv_to_next).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flow.push();
                    }
                });
            }


            @Override
            public void onFinish() {
                PreferencesUtils.putBoolean(PrintTextActivity.this, "firstRunAppKeyPrintTxt", true);
                showInitGuideTxt();
            }
        });
    }

    private Curtain getStepOneGuide() {
        String hintResId = getString(R.string.printer_pic_guide1);
        View targetView = binding.appBar.ivSave;
        return new Curtain(this)
                .withTipPadding(targetView, hintResId, 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide1);
    }

    private Curtain getStepTwoGuide() {
        String hintResId = getString(R.string.printer_pic_guide2);
        View targetView = binding.appBar.ivNext;
        return new Curtain(this)
                .withTipPaddingOffset(targetView, hintResId, 0, DensityUtils.dip2px(this, -10))
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide1);
    }

    private Curtain getStepThreeGuide() {
        View targetView = binding.viewleft;
        String hintResId = getString(R.string.print_txt_guide3);
        // Tip padding of 40 and an offset of -10 dp around the undo area.
        return new Curtain(this)
                .withTipPaddingOffset(targetView, hintResId, 40, DensityUtils.dip2px(this, -10))
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide1);
    }

    private Curtain getStepFourGuide() {
        View targetView = binding.viewRight;
        String hintResId = getString(R.string.print_txt_guide4);
        return new Curtain(this)
                .withTipPadding(targetView, hintResId, 40)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide1);
    }

    private Curtain getStepFiveGuide() {
        String hintResId = getString(R.string.printer_pic_guide6);
        View targetView = binding.llpin;
        return new Curtain(this)
                .withTipPadding(targetView, hintResId, 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_txt_guide5);
    }

    public void createTextSticker(String content) {
        // New text stickers start left-aligned with control handle type 1. addSticker fires
        // onStickerAdded, which refreshes the attributes page for the new sticker.
        String newKey = binding.stickerView.getNewKey();
        TextSticker textSticker = new TextSticker(this, newKey, content);
        textSticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
        textSticker.setControlHandleType(1);
        binding.stickerView.addSticker(textSticker);
    }

    /**
     * Handles drags on the flip icon; down and move do nothing, and up only reads the current
     * sticker.
     */
    private final StickerIconEvent stickerIconEvent = new StickerIconEvent() {
        @Override
        public void onActionDown(StickerGroupView stickerView, MotionEvent event) {

        }

        @Override
        public void onActionMove(StickerGroupView stickerView, MotionEvent event) {

        }

        @Override
        public void onActionUp(StickerGroupView stickerView, MotionEvent event) {
            stickerView.getCurrentSticker();
        }
    };

    private final StickerGroupView.OnStickerOperationListener onStickerOperationListener = new StickerGroupView.OnStickerOperationListener() {
        @Override
        public void onStickerAdded(BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerAdded");
            if (sticker instanceof TextSticker) {
                updateTxtAttr((TextSticker) sticker);
            }
            updateRedoUndo();
            showBottomBoard(sticker);
            if (sticker instanceof ImageSticker) {
                backToOptMenu();
            }
        }

        @Override
        public void onStickerSelected(BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerSelected");
            if (sticker instanceof TextSticker) {
                updateTxtAttr((TextSticker) sticker);
            }
            KeyboardUtils.hide(PrintTextActivity.this);
            showBottomBoard(sticker);
            if (sticker instanceof ImageSticker) {
                backToOptMenu();
            }
        }

        @Override
        public void onStickerReplace(BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerReplace");
        }

        @Override
        public void onStickerClicked(BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerClicked");
            // A click on a sticker asks the canvas to unselect it.
            binding.stickerView.unSelectSticker(sticker);
        }

        @Override
        public void onStickerDeleted(BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerDeleted");
            updateRedoUndo();
            backToOptMenu();
        }

        @Override
        public void onStickerDragFinished(BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerDragFinished");
        }

        @Override
        public void onStickerTouchedDown(BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerTouchedDown");
        }

        @Override
        public void onStickerZoomStart(BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerZoomStart");
        }

        @Override
        public void onStickerZoomFinished(BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerZoomFinished");
        }

        @Override
        public void onStickerFlipped(BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerFlipped");
        }

        @Override
        public void onStickerDoubleTapped(BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerDoubleTapped");
            // Double-tapping a text sticker opens the inline edit field for it; other sticker
            // types ignore double taps.
            if (sticker instanceof TextSticker) {
                binding.stickerView.showEditText(sticker);
            }
        }

        @Override
        public void onStickerUnselected() {
            RBQLog.i("[ StickerView事件 ] onStickerUnselected");
            showBottomBoard(null);
            backToOptMenu();
            KeyboardUtils.hide(PrintTextActivity.this);
        }

        @Override
        public void onInteriorWidthChanged(int oldWidth, int newWidth) {
            // The background width is the canvas inner width minus its left edge distance plus 14
            // dp. With newWidth 1000, a left distance of 40 and 14 dp = 42 px at density 3, the
            // width becomes 1002.
            ViewGroup.LayoutParams layoutParams = binding.stickerBackgroundView.getLayoutParams();
            layoutParams.width = (int) (newWidth - binding.stickerView.getLeftEdgeDistance())
                    + DensityUtils.dip2px(PrintTextActivity.this, 14);
            binding.stickerBackgroundView.setLayoutParams(layoutParams);
        }

        @Override
        public void onInteriorHeightChanged(int oldHeight, int newHeight) {
            RBQLog.i("[ StickerView事件 ] onInteriorHeightChanged");
            // The background height is the inner height minus the top and bottom edge distances:
            // 900 - 30 - 20 gives 850.
            ViewGroup.LayoutParams layoutParams = binding.stickerBackgroundView.getLayoutParams();
            layoutParams.height = (int) (newHeight - binding.stickerView.getBottomEdgeDistance()
                    - binding.stickerView.getTopEdgeDistance());
            binding.stickerBackgroundView.setLayoutParams(layoutParams);
        }

        @Override
        public void onRowLineCountChange(int count) {
            TextView stickerRowNum = binding.stickerRowNum;
            // The shown row count is one less than the reported count, so count 2 shows 1 with the
            // minus icon grey, and count 9 shows 8 with the plus icon grey, matching the 2 to 9
            // limits of the buttons.
            int rowCount = count - 1;
            stickerRowNum.setText(String.valueOf(rowCount));
            if (rowCount == 1) {
                binding.minusButton.setImageResource(R.mipmap.ic_opt_minus_gray);
                binding.plusButton.setImageResource(R.mipmap.ic_opt_add);
            } else if (rowCount == 8) {
                binding.minusButton.setImageResource(R.mipmap.ic_opt_minus);
                binding.plusButton.setImageResource(R.mipmap.ic_opt_add_gray);
            } else {
                binding.minusButton.setImageResource(R.mipmap.ic_opt_minus);
                binding.plusButton.setImageResource(R.mipmap.ic_opt_add);
            }
        }

        @Override
        public void onRowLineCountAutoPlus(int oldCount, int newCount) {
            // The automatic change message is filled with newCount as reported, without the minus
            // one used by the row counter.
            String message = String.format(getResources().getString(R.string.autoPlus), newCount);
            show(message);
        }

        @Override
        public void onRowLineCountAutoMinus(int oldCount, int newCount) {
            String message = String.format(getResources().getString(R.string.autoMinus), newCount);
            show(message);
        }

        @Override
        public void onColumnChange(int column) {

        }

        @Override
        public void onColumnLineCountChange(int count) {

        }

        @Override
        public void onRowAutoMinus(int oldRow, int newRow) {

        }

        @Override
        public void onRowAutoPlus(int oldRow, int newRow) {

        }

        @Override
        public void onRowChange(int row) {

        }
    };

    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Java binds && tighter than ||, so the edit field closes when a text sticker is
                // selected, or when plainTextInput exists and is visible.
                BaseSticker currentSticker = binding.stickerView.getCurrentSticker();
                if (currentSticker instanceof TextSticker || binding.stickerView.plainTextInput != null && binding.stickerView.plainTextInput.isShown()) {
                    hideEditText();
                }
            }
        });
    }

    //设置文字样式
    public void setStyle(TextSticker textSticker, CustomTypeface customTypeface) {
        // Bold and italic are read from the sticker and mapped to one of four styles over the new
        // base typeface: neither gives NORMAL, bold only BOLD, italic only ITALIC, both
        // BOLD_ITALIC. Underline is written back unchanged.
        boolean italic = textSticker.isItalic();
        boolean bold = textSticker.isBold();
        boolean underline = textSticker.isUnderline();
        textSticker.setUnderline(underline);
        textSticker.setCustomTypeface(customTypeface);
        Typeface typeface = customTypeface.getTypeface();
        if (!bold && !italic) {
            textSticker.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        } else if (bold && !italic) {
            textSticker.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        } else if (!bold && italic) {
            textSticker.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
        } else {
            textSticker.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
        }
        // The canvas is invalidated so the new typeface is drawn at once.
        binding.stickerView.invalidate();
    }


    /**
     * These public methods pass straight through to the canvas, so other classes can reach sticker
     * operations through the activity.
     */
    public BaseSticker getCurrentSticker() {
        return binding.stickerView.getCurrentSticker();
    }

    public String getNewKey() {
        return binding.stickerView.getNewKey();
    }

    public void addSticker(TextSticker textSticker) {
        binding.stickerView.addSticker(textSticker);
    }

    public void removeCurrentSticker() {
        binding.stickerView.removeCurrentSticker();
    }


    public void moveTop(BaseSticker baseSticker) {
        binding.stickerView.moveTop(baseSticker);
    }

    public void moveBottom(BaseSticker baseSticker) {
        binding.stickerView.moveBottom(baseSticker);
    }


    public StickerGroupView getStickerGroupView() {
        return binding.stickerView;
    }


    public void lock() {
        // Does nothing when no sticker is selected; otherwise flips the sticker's lock flag.
        BaseSticker currentSticker = binding.stickerView.getCurrentSticker();
        if (currentSticker != null) {
            boolean isLock = !currentSticker.isLock();
            currentSticker.setLock(isLock);
            // The options page shows the lock state of the selected sticker.
            optFragment.setLock(isLock);
        }
    }

    private void showSaveDialog() {
        // The file name field starts as a timestamp. In the pattern, "hh" is the 12-hour clock, so
        // 14:05 gives "02" for the hour.
        dialogSaveLayoutBinding = DialogSaveLayoutBinding.inflate(LayoutInflater.from(this));
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        String fileName = simpleDateFormat.format(date);
        dialogSaveLayoutBinding.etFileName.setText(fileName);
        CustomDialog dialog = new CustomDialog.MyBuilder(this).setCustomView(dialogSaveLayoutBinding.getRoot()).create();
        dialogSaveLayoutBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogSaveLayoutBinding.btnFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving as a file needs a usable network and a logged-in user (id not 0); a
                // logged-out user is sent to the login route instead of saving.
                if (!NetworkUtils.isCanUse(PrintTextActivity.this)) {
                    Toast.makeText(PrintTextActivity.this, R.string.ap_mode_can_not_use, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (RBQAppManager.share().getUserInfo().getId() == 0) {
                    show(R.string.please_login);
                    //登录界面
                    ARouter.getInstance().build("/rbq/LoginActivity").navigation();
                } else {
                    if (binding.stickerView.isEmpty()) {
                        show(PrintTextActivity.this, R.string.noContentToAdd);
                        return;
                    }
                    // The dialog closes before getFree, and getFree then shows its own progress
                    // dialog for the rest of the save chain.
                    dialog.dismiss();
                    getFree();
                }
            }
        });
        dialogSaveLayoutBinding.btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving as an image closes the dialog even when the canvas is empty and only a
                // hint follows.
                dialog.dismiss();
                if (binding.stickerView.isEmpty()) {
                    show(PrintTextActivity.this, R.string.noContentToAdd);
                    return;
                }
                delayPrint();
            }
        });
        dialog.show();
    }

    private void getFree() {
        // Starts the save chain; this dialog stays open until a later step dismisses it.
        progressDialog = ProgressDialog.createDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        //查询免费套餐的可使用模板数量
        OkHttpUtil.builder(this)
                .url(Constant.url + "Template/free")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data, String errorMsg) {
                        RBQLog.i("data:" + data);
                        // Parsing and saving run on the UI thread because they read the EditText
                        // and call into the canvas.
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // count and all come back as strings and are parsed as ints.
                                // Saving is allowed only while count < all: 3 of 5 goes on, 5 of 5
                                // shows the limit message.
                                int count = Integer.parseInt(jsonObject.getString("count"));
                                int all = Integer.parseInt(jsonObject.getString("all"));
                                if (count < all) {
                                    // The saved type matches the options page mode: 3 in
                                    // code-print mode, 0 otherwise.
                                    int type = codePrint ? 3 : 0;
                                    binding.stickerView.saveFile(dialogSaveLayoutBinding.etFileName.getText().toString(), type, new StickerGroupView.OnSaveStickerGroupListener() {
                                        @Override
                                        public void onSuccess(StickerGroup stickerGroup) {
                                            // Stored in the field because upload and saveJsonFile
                                            // read the same group later, from upload callbacks.
                                            PrintTextActivity.this.stickerGroup = stickerGroup;
                                            getQiNiuToken(stickerGroup);
                                        }
                                    });
                                } else {
                                    show(R.string.file_count_exceeds_the_maximum);
                                    // The progress dialog is dismissed here because the chain
                                    // stops at this point.
                                    progressDialog.dismiss();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        RBQLog.i("errorMsg:" + errorMsg);
                        progressDialog.dismiss();
                    }
                });

    }

    private void delayPrint() {
        // Renders the canvas with an extra true argument; only a null result is handled here, with
        // the failure message.
        binding.stickerView.createMultiRowImage(new StickerGroupView.OnCreateMultiRowImageListener() {
            @Override
            public void onCreateMultiRowImageStart() {

            }

            @Override
            public void onCreateMultiRowImageError(int errorCode) {

            }

            @Override
            public void onCreateMultiRowImageSucceed(MultiRowImage multiRowImage) {
                if (multiRowImage == null) {
                    show(PrintTextActivity.this, R.string.failedContent);
                }

            }
        }, true);
    }

    final void getQiNiuToken(StickerGroup stickerGroup) {
        //获取七牛云token
        OkHttpUtil.builder(this)
                .url(Constant.url + "public/getQiniuToken")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String errorMsg) {
                        RBQLog.i("data:" + data);
                        // The response body is used directly as the upload token and kept for the
                        // final file upload.
                        uploadToken = data;
                        // Counters are reset before any upload starts, so each upload of this save
                        // is counted from zero.
                        imgCount = 0;
                        urlCount = 0;
                        for (int i = 0; i < stickerGroup.data.stickers.size(); i++) {
                            StickerItem stickerItem = stickerGroup.data.stickers.get(i);
                            // Only items of type 0 are uploaded; each is counted in imgCount
                            // before its upload call, so the count covers it before its own
                            // completion is checked.
                            if (stickerItem.type == 0) {
                                imgCount++;
                                upload(uploadToken, stickerItem, null);
                            }
                        }
                        // The group's preview image at localPath is always uploaded and counted as
                        // well, so imgCount is at least 1.
                        imgCount++;
                        upload(uploadToken, null, stickerGroup.data.localPath);
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        RBQLog.i("errorMsg:" + errorMsg);
                        saveFailed();
                    }
                });
    }

    private void upload(String token, StickerItem stickerItem, String path) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        File file;
        // A sticker item uploads from its real path; otherwise the given path is used.
        if (stickerItem != null) {
            file = new File(stickerItem.getRealPath());
        } else {
            file = new File(path);
        }
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                RBQLog.i("upload--percent:" + percent);
            }
        }, null);
        // The object key is KeyUtil.getUUIDKey("") followed by the last path segment; for
        // "/cache/a/pic.png" it ends in "pic.png".
        String[] split = file.getAbsolutePath().split("/");
        String objectKey = KeyUtil.getUUIDKey("") + split[split.length - 1];
        uploadManager.put(file, objectKey, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success the server-assigned key goes into the sticker item, or, for the
                // preview image, into qiNiuUrl and the group's url.
                if (info.isOK()) {
                    try {
                        String imgName = response.getString("key");
                        String hash = response.getString("hash");
                        urlCount++;
                        if (stickerItem != null) {
                            stickerItem.setUrl(imgName);
                        } else {
                            qiNiuUrl = imgName;
                            stickerGroup.data.url = imgName;
                        }
                        // Only the upload that brings urlCount up to imgCount starts saveJsonFile.
                        // A failed upload never raises urlCount, so that save's JSON is not
                        // written.
                        if (urlCount == imgCount) {
                            saveJsonFile();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Both a missing key and a failed response end in saveFailed, which closes
                        // the progress dialog and shows the failure message.
                        saveFailed();
                    }
                } else {
                    saveFailed();
                }
            }
        }, uploadOptions);
    }

    //上传保存的模板文件
    private void uploadFile(String token, String path) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        // Same key scheme as upload: getUUIDKey prefix plus the file name.
        File file = new File(path);
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                RBQLog.i("upload--percent:" + percent);
            }
        }, null);
        String[] split = file.getAbsolutePath().split("/");
        String objectKey = KeyUtil.getUUIDKey("") + split[split.length - 1];
        uploadManager.put(file, objectKey, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        String imgName = response.getString("key");
                        // The returned key is kept as the template file URL, then addTemplate runs
                        // on the UI thread to register the template.
                        txtFileUrl = imgName;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addTemplate();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        saveFailed();
                    }
                } else {
                    saveFailed();
                }
            }
        }, uploadOptions);
    }

    //保存数据到服务器
    private void addTemplate() {
        // A stored c_id of -1 or 0 means none is known yet. getCid fetches and stores one, then
        // calls addTemplate again.
        long cId = RBQAppManager.share().getC_id();
        if (cId == -1 || cId == 0) {
            getCid();
            return;
        }
        // Registers the template with the user id, classification id, name taken from the dialog
        // field, and the two uploaded keys.
        OkHttpUtil.builder(this)
                .url(Constant.url + "Template/addTemplate")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addParam("c_id", cId + "")
                .addParam("name", dialogSaveLayoutBinding.etFileName.getText().toString())
                .addParam("img_url", qiNiuUrl)
                .addParam("tem_url", txtFileUrl)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data, String errorMsg) {
                        RBQLog.i("data:" + data);
                        // Either reply ends the save chain, so both close the progress dialog.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }

    private void getCid() {
        // Asks for top-level classifications (parent_id 0) sorted by add_time ascending, and
        // stores the c_id parsed from the reply.
        OkHttpUtil.builder(this)
                .url(Constant.url + "Template/getClassificationList")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addParam("order", "add_time")
                .addParam("sort", "asc")
                .addParam("parent_id", "0")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String errorMsg) {
                        RBQLog.i("data:" + data);
                        ClassificationList classificationList = GsonUtil.GsonToBean(data, ClassificationList.class);
                        // The new c_id is stored before addTemplate runs, so the retried call
                        // passes the check at its top.
                        RBQAppManager.share().setCId(classificationList.getC_id());
                        addTemplate();
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }

    private void saveFailed() {
        // Posted to the UI thread because it is called from upload and network callbacks.
        runOnUiThread(() -> {
            if (progressDialog != null) progressDialog.dismiss();
            show(R.string.failedContent);
        });
    }

    private void saveJsonFile() {
        // Serialised only after every upload has written its key into the group, so the JSON
        // carries the uploaded keys.
        String json = GsonUtil.GsonString(stickerGroup);
        StoreUtils.writeWorktableBeanToCache(this, json);
        String cacheImageFile = StoreUtils.cacheImageFile(this);
        // The file path is built from the cache image directory plus the fixed name
        // stickerGroup.mx.
        String filePath = cacheImageFile + "stickerGroup.mx";
        //上传文件到七牛云服务器
        uploadFile(uploadToken, filePath);
    }

    private void showExitCurrentPageDialog() {
        // This local binding is the dialog layout and hides the activity's binding field inside
        // the method.
        DialogMessageLayoutBinding binding = DialogMessageLayoutBinding.inflate(LayoutInflater.from(this));
        CustomDialog dialog = new CustomDialog.MyBuilder(this).setCustomView(binding.getRoot()).create();
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming resets the shared TextAttribute.TEXT_EDIT_ATTRIBUTE before closing
                // the screen.
                TextAttribute.TEXT_EDIT_ATTRIBUTE.reset();
                RBQAppManager.share().killActivity(PrintTextActivity.this);
            }
        });
        dialog.show();
    }

    final void backToOptMenu() {
        // Shows the options page and turns off swiping, so the attributes page cannot be reached
        // until showBottomBoard turns it on again.
        binding.llTextBoard2.viewPager2.setCurrentItem(0);
        binding.llTextBoard2.viewPager2.setUserInputEnabled(false);

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.app_normal_color, typedValue, true);
        binding.llTextBoard2.tabLayout.setTabTextColors(Color.parseColor("#D8D8D8"), getResources().getColor(typedValue.resourceId));
        // Child 0 of the TabLayout is its row of tab views, and child 1 of that row is the
        // attributes tab, made unclickable here.
        LinearLayout linearLayout = (LinearLayout) binding.llTextBoard2.tabLayout.getChildAt(0);
        linearLayout.getChildAt(1).setClickable(false);
    }

    final void updateRedoUndo() {
        // Undo is active only when the remembered history holds stickers, and redo only when the
        // redo list does; empty lists grey out and disable the arrow.
        List<BaseSticker> stickersRemember = binding.stickerView.getStickersRemember();
        if (stickersRemember.size() > 0) {
            binding.ivLeft.setImageResource(R.mipmap.ic_print_undo);
            binding.ivLeft.setClickable(true);
        } else {
            binding.ivLeft.setImageResource(R.mipmap.ic_print_undo_gray);
            binding.ivLeft.setClickable(false);
        }
        List<BaseSticker> stickersRedo = binding.stickerView.getStickersRedo();
        if (stickersRedo.size() > 0) {
            binding.ivRight.setImageResource(R.mipmap.ic_print_redo);
            binding.ivRight.setClickable(true);
        } else {
            binding.ivRight.setImageResource(R.mipmap.ic_print_redo_gray);
            binding.ivRight.setClickable(false);
        }
    }

    final void showBottomBoard(BaseSticker currentSticker) {
        // Re-applies the selected language each time the panel switches, when one is stored.
        Language selectLanguage = Languages.share().getSelectLanguage(PrintTextActivity.this);
        if (selectLanguage != null) {
            Languages.share().switchAndSelectLanguage(PrintTextActivity.this, selectLanguage);
        }
        // A selected sticker that is not text, barcode or QR code, such as an image, sets the
        // options page to type 1; no selection or a text or code sticker restores type 3 or 0.
        if (!(currentSticker instanceof TextSticker) && currentSticker != null && !(currentSticker instanceof BarCodeSticker) && !(currentSticker instanceof QRCodeSticker)) {
            optFragment.setType(1);
        } else {
            if (codePrint) {
                optFragment.setType(3);
            } else {
                optFragment.setType(0);
            }
        }
        // Text, barcode and QR stickers set attribute types 2, 1 and 0 and jump to the attributes
        // page without animation; other cases leave the current page as it is.
        if (currentSticker instanceof TextSticker) {
            attrFragment.setType(2);
            binding.llTextBoard2.viewPager2.setCurrentItem(1, false);
        } else if (currentSticker instanceof BarCodeSticker) {
            attrFragment.setType(1);
            binding.llTextBoard2.viewPager2.setCurrentItem(1, false);
        } else if (currentSticker instanceof QRCodeSticker) {
            attrFragment.setType(0);
            binding.llTextBoard2.viewPager2.setCurrentItem(1, false);
        }
        // notifyDataSetChanged is wrapped in try, so an exception from the adapter refresh is only
        // printed and does not stop the panel update.
        try {
            fragmentStateAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-enables swiping and the attributes tab that backToOptMenu turned off, with a
        // different inactive tab text color.
        binding.llTextBoard2.viewPager2.setUserInputEnabled(true);

        TypedValue typedValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.app_normal_color, typedValue, true);
        binding.llTextBoard2.tabLayout.setTabTextColors(Color.parseColor("#666666"), getResources().getColor(typedValue.resourceId));
        (((LinearLayout) binding.llTextBoard2.tabLayout.getChildAt(0))).getChildAt(1).setClickable(true);
    }

    final void updateTxtAttr(TextSticker textSticker) {
        // Keeps the attributes page and the options lock state in line with the given text
        // sticker.
        attrFragment.updateTxtAttr(textSticker);
        optFragment.setLock(textSticker.isLock());
    }

    public void hideEditText() {
        binding.stickerView.hideEditText();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always opens the exit dialog and returns false, even on an empty
        // canvas, unlike the toolbar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitCurrentPageDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 69: result of the image crop screen
            if (requestCode == 69) {
                BaseSticker currentSticker = binding.stickerView.getCurrentSticker();
                if (currentSticker instanceof ImageSticker) {
                    ImageSticker imageSticker = (ImageSticker) currentSticker;
                    final String path = data.getStringExtra("com.luck.pictureselector.ImagePath");
                    Drawable drawableFromPath = StoreUtils.getDrawableFromPath(this, path);
                    imageSticker.setDrawable(drawableFromPath);
                    imageSticker.setImagePath(path);
                    binding.stickerView.invalidate();
                }
            }
        }
    }


    interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Runs once for each "nextPageReceiver" broadcast. Every collected barcode is stepped, and
     * after all have been redrawn the canvas is rendered and sent back as
     * "nextPageResultReceiver".
     */
    class NextPageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // incValue and difference default to 1 when the sender leaves them out.
            int incValue = intent.getIntExtra("incValue", 1);
            int difference = intent.getIntExtra("difference", 1);
            // Collects the indexes of finished updates; a full render starts only when its size
            // equals the number of collected barcodes.
            List<Integer> alreadyList = new ArrayList<>();
            RBQLog.i("NextPageReceiver", "" + barCodeStickerList.size());
            // With an empty list the loop never runs, so nothing is rendered or broadcast.
            for (int i = 0; i < barCodeStickerList.size(); i++) {
                BarCodeSticker barCodeSticker = barCodeStickerList.get(i);
                String content = barCodeSticker.getText();
                int changeValue = barCodeSticker.getChangeValue();
                // The step is changeValue × incValue × difference: 2 × 1 × 3 steps the content by
                // 6. setText in updateBarCode stores the new value, so the next broadcast steps
                // from it.
                String newValue = StringUtils.getIncrementalValue(content, changeValue * incValue * difference);
                int finalI = i;
                updateBarCode(barCodeSticker, newValue, barCodeSticker.getBarcodeFormat(), barCodeSticker.getTextSize(), barCodeSticker.getTextPosition(), barCodeSticker.getBarEntryModel(), barCodeSticker.getChangeValue(), barCodeSticker.getAlign(), new PrintPictureActivity.OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        RBQLog.i("onComplete:" + finalI);
                        alreadyList.add(finalI);
                        if (alreadyList.size() == barCodeStickerList.size()) {
                            binding.stickerView.createMultiRowImage(new StickerGroupView.OnCreateMultiRowImageListener() {
                                @Override
                                public void onCreateMultiRowImageStart() {

                                }

                                @Override
                                public void onCreateMultiRowImageError(int errorCode) {

                                }

                                @Override
                                public void onCreateMultiRowImageSucceed(MultiRowImage multiRowImage) {
                                    if (multiRowImage == null) {
                                        show(PrintTextActivity.this, R.string.failedContent);
                                        return;
                                    }
                                    Intent ii = new Intent("nextPageResultReceiver");
                                    // setPackage limits the result broadcast to this app's own
                                    // package.
                                    ii.setPackage(PrintTextActivity.this.getPackageName());
                                    ii.putExtra("multiRowImage", multiRowImage);
                                    PrintTextActivity.this.sendBroadcast(ii);
                                }
                            });
                        }
                    }
                });

            }
        }
    }
}
