/*
 * Hosts the label editor, where users build image, text, QR and barcode stickers on a
 * StickerGroupView canvas and then print, save or upload them. The canvas reports adds,
 * selections, deletes and interior resizes to an operation listener. That listener refreshes the
 * undo/redo buttons and switches the bottom ViewPager2 board between option, attribute, material
 * and other pages. Next renders a MultiRowImage for the preview screen and registers a receiver;
 * on each later broadcast it steps every gradual-change barcode and sends back a freshly rendered
 * image. Saving to file chains a quota check, a sticker-group save, image uploads, a JSON upload
 * and template registration through shared fields, with one progress dialog kept open across the
 * chain.
 */
package com.evtebex.printer.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.dataBaseModel.StickerGroup;
import com.evtebex.printer.dataBaseModel.StickerItem;
import com.evtebex.printer.databinding.ActivityPrintPictureBinding;
import com.evtebex.printer.databinding.DialogMessageLayoutBinding;
import com.evtebex.printer.databinding.DialogSaveLayoutBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.model.Language;
import com.evtebex.printer.model.Languages;
import com.evtebex.printer.model.MXTextAlignment;
import com.evtebex.printer.ui.bean.ClassificationList;
import com.evtebex.printer.ui.fragment.AttrFragment;
import com.evtebex.printer.ui.fragment.MaterialAllFragment;
import com.evtebex.printer.ui.fragment.OptFragment;
import com.evtebex.printer.ui.fragment.OtherFragment;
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
import com.evtebex.printer.utils.UCrop;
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
import java.io.IOException;
import java.io.InputStream;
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

public class PrintPictureActivity extends BaseActivity {
    ActivityPrintPictureBinding binding;
    /**
     * Holds the group returned by the last file save. The upload callbacks write the preview URL
     * into it, and saveJsonFile serialises it. onCreate reads its incoming group into a local of
     * the same name, so this field stays null until a save succeeds.
     */
    StickerGroup stickerGroup;
    private AttrFragment attrFragment;
    private OptFragment optFragment;
    private ProgressDialog dialogWaiting;
    private MaterialAllFragment materialAllFragment;
    List<Fragment> fragments = new ArrayList<>();
    private SoftKeyBoardListener softKeyBoardListener;
    private FragmentStateAdapter fragmentStateAdapter;
    private boolean needAttrTab; //是否需要编辑属性的Tab
    private UploadManager uploadManager;
    private ProgressDialog progressDialog;
    /**
     * Set from the raw token response body and reused by every upload of one save, including the
     * final JSON upload.
     */
    private String uploadToken;
    /**
     * Kept after the dialog closes because getFree and addTemplate read the file name from its
     * text field later in the async chain.
     */
    private DialogSaveLayoutBinding dialogSaveLayoutBinding;
    /**
     * Bare storage key of the group preview upload, sent as img_url; the full URL goes into the
     * group itself.
     */
    private String qiNiuUrl;
    /**
     * Key returned by the server for the uploaded JSON file, sent as tem_url when the template is
     * registered.
     */
    private String txtFileUrl;
    /**
     * Rebuilt on each Next tap with only the barcodes in gradual-change mode; NextPageReceiver
     * steps exactly these stickers.
     */
    private List<BarCodeSticker> barCodeStickerList = new ArrayList<>();
    /**
     * Created lazily on the first Next tap; null means no receiver is registered, which onDestroy
     * relies on.
     */
    private NextPageReceiver nextPageReceiver;
    /**
     * Stable item ids for the bottom board when the attribute page is shown. Each id is also the
     * index into fragments and into the tab titles, so id 1 is the attribute page.
     */
    long[] mIds = {0L, 1L, 2L, 3L};
    /**
     * Ids used when the attribute page is hidden: id 1 is left out, so positions 0, 1 and 2 map to
     * option, material and other.
     */
    long[] mIds1 = {0L, 2L, 3L};
    /**
     * Target of the first-run guide: its corner points place the highlight markers, and guide step
     * 2 selects it.
     */
    ImageSticker firstImageSticker;
    /**
     * True only while the built-in example picture sits on the canvas for the guide; guide step 6
     * removes that sticker and clears the flag.
     */
    private boolean isSample;
    /**
     * Selection saved at guide step 2 and restored at step 6, so the guide does not leave the
     * example image selected.
     */
    private BaseSticker mTmpCurrentSticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrintPictureBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // The app bar colour comes from the theme attribute app_bar_color rather than a fixed
        // colour, so it follows the active theme.
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.app_bar_color, value, true);
        binding.appBar.getRoot().setBackgroundColor((getResources().getColor(value.resourceId)));
        // This local shadows the field. A group passed in the intent is only loaded onto the
        // canvas; the field is left for the save flow.
        StickerGroup stickerGroup = (StickerGroup) getIntent().getSerializableExtra("stickerGroup");
        String contentType = getIntent().getStringExtra("contentType");

        setSupportActionBar(binding.appBar.toolbar);
        // initCodeBoard must run before any sticker is added. The add and select callbacks call
        // showBottomBoard, which uses the fragments and adapter created there.
        initCodeBoard();
        setSoftKeyBoardListener();

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(binding.stickerView.getNewKey(),
                ContextCompat.getDrawable(this, R.mipmap.ic_close_img_icon),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(binding.stickerView.getNewKey(),
                ContextCompat.getDrawable(this, R.mipmap.ic_zoom_img_icon),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon rotateIcon = new BitmapStickerIcon(binding.stickerView.getNewKey(),
                ContextCompat.getDrawable(this, R.mipmap.ic_rotate_by_gesture),
                1);
        rotateIcon.setIconEvent(new RotateIconEvent());

        BitmapStickerIcon editIcon = new BitmapStickerIcon(binding.stickerView.getNewKey(),
                ContextCompat.getDrawable(this, R.drawable.ic_edit_img_icon),
                2);
        editIcon.setIconEvent(stickerIconEvent);

        BitmapStickerIcon zoomIconHorizontal = new BitmapStickerIcon(binding.stickerView.getNewKey(),
                ContextCompat.getDrawable(this, R.mipmap.ic_drop_right),
                4);
        zoomIconHorizontal.setIconEvent(new ZoomIconEvent(true, false));
        BitmapStickerIcon zoomIconVertical = new BitmapStickerIcon(binding.stickerView.getNewKey(),
                ContextCompat.getDrawable(this, R.mipmap.ic_drop_down),
                5);
        zoomIconVertical.setIconEvent(new ZoomIconEvent(false, true));
        // Image-like stickers get the delete, uniform zoom and rotate handles. Text stickers swap
        // uniform zoom for the zoomIconHorizontal handle built above.
        binding.stickerView.setDrawableStickerIcons(Arrays.asList(deleteIcon, zoomIcon, rotateIcon));
        binding.stickerView.setTextStickerIcons(Arrays.asList(deleteIcon, zoomIconHorizontal, rotateIcon));

        // Stickers stay movable, and every canvas event then flows to onStickerOperationListener.
        binding.stickerView.setLocked(false);
        binding.stickerView.setOnStickerOperationListener(onStickerOperationListener);

        binding.appBar.ivBack.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        binding.appBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty canvas closes at once; otherwise the user must confirm leaving.
                if (!binding.stickerView.isEmpty())
                    showExitCurrentPageDialog();
                else RBQAppManager.share().killActivity(PrintPictureActivity.this);
            }
        });
        binding.appBar.ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveDialog();
            }
        });
        binding.appBar.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.stickerView.isEmpty()) {
                    show(PrintPictureActivity.this, R.string.noContentToAdd);
                    return;
                }
                // Text editing is ended before the canvas is rendered, so the on-screen editor is
                // closed first.
                if (KeyboardUtils.isSoftShowing(PrintPictureActivity.this)) {
                    KeyboardUtils.hide(PrintPictureActivity.this);
                    if (binding.stickerView.getCurrentSticker() instanceof TextSticker) hideEditText();
                }
                // Collects barcodes in gradual-change mode. finalIsEnable tells the preview
                // whether page stepping applies, and barCodeStickerList keeps the barcodes for
                // NextPageReceiver. Clearing the list first stops stickers from an earlier tap,
                // possibly deleted since, from being stepped.
                boolean isEnable = false;
                List<BaseSticker> lists = binding.stickerView.getStickers();
                barCodeStickerList.clear();
                for (int i = 0; i < lists.size(); i++) {
                    BaseSticker baseSticker = lists.get(i);
                    if (baseSticker instanceof BarCodeSticker) {
                        BarCodeSticker barCodeSticker = (BarCodeSticker) baseSticker;
                        if (barCodeSticker.getBarEntryModel() == BarCodeSticker.EntryModel.GradualChange) {
                            isEnable = true;
                            barCodeStickerList.add(barCodeSticker);
                        }
                    }
                }
                boolean finalIsEnable = isEnable;

                // Rendering is asynchronous. Only a non-null result opens the preview; a null
                // result shows a failure toast.
                binding.stickerView.createMultiRowImage(new StickerGroupView.OnCreateMultiRowImageListener() {
                    @Override
                    public void onCreateMultiRowImageStart() {

                    }

                    @Override
                    public void onCreateMultiRowImageSucceed(MultiRowImage multiRowImage) {
                        if (multiRowImage == null) {
                            show(PrintPictureActivity.this, R.string.failedContent);
                            return;
                        }
                        ARouter.getInstance().build("/rbq/PrintPreviewCodeActivity")
                                .withParcelable("multiRowImage", multiRowImage)
                                .withBoolean("isEnable", finalIsEnable)
                                .navigation();
                    }

                    @Override
                    public void onCreateMultiRowImageError(int errorCode) {

                    }
                });
                // Runs on every tap right after rendering is requested, whatever its outcome;
                // repeated taps reuse the single receiver.
                registerReceiver();
            }
        });
        binding.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undo and redo change the canvas's remember and redo stacks, so both button
                // states are refreshed after each.
                binding.stickerView.undo();
                updateRedoUndo();
            }
        });
        binding.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.stickerView.redo();
                updateRedoUndo();
            }
        });
        binding.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reference row count may not fall below 2 or rise above 9. At 2, minus shows
                // contentLessHint; at 9, plus shows contentMoreHint.
                if (binding.stickerView.getRowReferenceCount() - 1 < 2) {
                    show(PrintPictureActivity.this, R.string.contentLessHint);
                    return;
                }
                binding.stickerView.minusRowReferenceCount(false);
            }
        });
        binding.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.stickerView.getRowReferenceCount() + 1 > 9) {
                    show(PrintPictureActivity.this, R.string.contentMoreHint);
                    return;
                }
                binding.stickerView.plusRowReferenceCount(false);
            }
        });
        // There are three entry paths. A saved group from the intent is loaded behind a wait
        // dialog. Without contentType, a camera imagePath list or the first-run sample is used.
        // With contentType, the picture in the fixed save file becomes one sticker.
        if (stickerGroup != null) {
            dialogWaiting = ProgressDialog.createDialog(this);
            dialogWaiting.setMessage(getString(R.string.wait));
            dialogWaiting.show();
            binding.stickerView.loadSticker(stickerGroup, new StickerGroupView.CallBackListener() {
                @Override
                public void onLoadComplete() {
                    // The guide work is posted with runOnUiThread because it touches views; the
                    // dialog is dismissed directly.
                    if (dialogWaiting != null) dialogWaiting.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On first run only, the guide targets the first image sticker in the
                            // loaded group. A group with no image skips the guide and leaves the
                            // preference unset, so the check repeats on the next entry.
                            if (!PreferencesUtils.getBoolean(PrintPictureActivity.this,
                                    "firstRunAppKeyPrintPic",
                                    false)) {
                                //第一次进入打印图片
                                List<BaseSticker> lists = binding.stickerView.getStickers();
                                for (int i = 0; i < lists.size(); i++) {
                                    BaseSticker baseSticker = lists.get(i);
                                    if (baseSticker instanceof ImageSticker) {
                                        firstImageSticker = (ImageSticker) baseSticker;
                                        break;
                                    }
                                }
                                if (firstImageSticker != null) startIndexTip();
                            }
                        }
                    });
                }
            });
        } else {
            if (TextUtils.isEmpty(contentType)) {
                String imagePath = getIntent().getStringExtra("imagePath");
                if (TextUtils.isEmpty(imagePath)) createSampleImageSticker();
                else addPicsFromCamera(imagePath);
            } else createPhoto(contentType);
        }

        binding.btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow icon is swapped together with the pages' visibility so it reflects the
                // board's current state.
                if (binding.llCodeBoard.viewPager2.isShown()) {
                    binding.llCodeBoard.viewPager2.setVisibility(View.GONE);
                    binding.btnDown.setImageResource(R.mipmap.ic_up_menu_arrow);
                } else {
                    binding.llCodeBoard.viewPager2.setVisibility(View.VISIBLE);
                    binding.btnDown.setImageResource(R.mipmap.ic_down_menu_arrow);
                }
            }
        });
    }

    /**
     * Builds one image sticker from the fixed file returned by FileUtils.getSaveFile; contentType
     * is only checked for emptiness. The drawable is written to the cache via
     * StoreUtils.saveDrawableToCache, and that path is stored on the sticker.
     */
    private void createPhoto(String contentType) {
        if (TextUtils.isEmpty(contentType)) return;
        Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getSaveFile(getApplicationContext()).getAbsolutePath());
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        String key = binding.stickerView.getNewKey();
        String imagePath = StoreUtils.saveDrawableToCache(this, drawable);
        // The cast binds to getDimension before the multiply. A dimension of 100.6px becomes 100
        // and then 500, so this sticker is five times the usual image reference size.
        int referenceSize = (int) getResources().getDimension(R.dimen.imageReferenceSize) * 5;
        ImageSticker newSticker = new ImageSticker(key, drawable, imagePath,
                referenceSize);
        newSticker.setImagePath(imagePath);
        binding.stickerView.addSticker(newSticker);
    }

    /**
     * Adds one text sticker per OCR result, in HashMap iteration order, which is not promised to
     * follow the integer keys. A null map adds nothing.
     */
    private void createOcrTextStickers(HashMap<Integer, String> stringHashMap) {
        if (stringHashMap == null) return;
        Set<Integer> set = stringHashMap.keySet();
        for (Integer key : set) {
            String content = stringHashMap.get(key);
            createTextSticker(content);
        }
    }

    /**
     * imgsUrl is a comma-separated list of file paths, and each non-empty entry becomes an image
     * sticker at the default reference size. For "a.jpg,,b.jpg" the split gives three entries; the
     * empty middle one is skipped and two stickers are added.
     */
    private void addPicsFromCamera(String imgsUrl) {
        if (TextUtils.isEmpty(imgsUrl)) return;
        String[] tempArray = imgsUrl.split(",");
        for (int i = 0; i < tempArray.length; i++) {
            RBQLog.i("返回拍照结果:" + tempArray[i]);
            if (TextUtils.isEmpty(tempArray[i])) continue;
            Drawable drawable = StoreUtils.getDrawableFromPath(this, tempArray[i]);
            String key = binding.stickerView.getNewKey();
            int defaultSize = (int) getResources().getDimension(R.dimen.imageReferenceSize);
            binding.stickerView.addSticker(new ImageSticker(key, drawable, tempArray[i], defaultSize));
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first; otherwise getIntent below would still return the intent that
        // created the activity. Each of the three creators ignores missing extras, so one new
        // intent can add photos, OCR text and a saved photo together.
        setIntent(intent);
        String imagePath = getIntent().getStringExtra("imagePath");
        addPicsFromCamera(imagePath);

        HashMap<Integer, String> hashMap = (HashMap<Integer, String>)
                getIntent().getSerializableExtra("printText");
        createOcrTextStickers(hashMap);

        String contentType = getIntent().getStringExtra("contentType");
        createPhoto(contentType);
    }

    /**
     * Listens for the nextPageReceiver action. It is registered as not exported, so only
     * broadcasts from this app reach it, and it stays registered until onDestroy.
     */
    private void registerReceiver() {
        // one receiver serves all later broadcasts
        if (nextPageReceiver != null) return;
        IntentFilter intentFilter = new IntentFilter();
        nextPageReceiver = new NextPageReceiver();
        String action = "nextPageReceiver";
        intentFilter.addAction(action);
        registerReceiver(nextPageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        RBQLog.i("onDestroy");
        super.onDestroy();
        // Unregisters only if Next was ever tapped, since the receiver is created there.
        if (nextPageReceiver != null) unregisterReceiver(nextPageReceiver);
    }

    /**
     * Builds the bottom board. fragments holds option, attribute, material and other in that
     * order. The adapter turns each page position into an id from mIds or mIds1, then into a
     * fragment index, so hiding the attribute page only needs needAttrTab flipped and the adapter
     * notified.
     */
    private void initCodeBoard() {
        // Sets the initial enabled state of both buttons from the canvas stacks before any sticker
        // exists.
        updateRedoUndo();
        binding.llCodeBoard.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        attrFragment = new AttrFragment(0, binding.stickerView);
        optFragment = new OptFragment(1, binding.stickerView, 1);
        fragments.add(optFragment);
        fragments.add(attrFragment);
        materialAllFragment = new MaterialAllFragment();
        fragments.add(materialAllFragment);
        fragments.add(new OtherFragment());
        // With needAttrTab false, position 1 gives id 2 from mIds1 and returns
        // materialAllFragment; with it true, position 1 gives id 1 and returns attrFragment. The
        // same fragment instances from the list are returned each time.
        fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int i) {
                Fragment fragment = fragments.get(i);
                long id = needAttrTab ? mIds[i] : mIds1[i];
                fragment = fragments.get((int) (long) (id));
                return fragment;
            }

            @Override
            public int getItemCount() {
                if (needAttrTab) return mIds.length;
                else return mIds1.length;
            }

            // containsItem and getItemId give each page a stable id. When needAttrTab turns false,
            // FragmentStateAdapter sees that id 1 is gone and drops the attribute page instead of
            // reusing it at another position.
            @Override
            public boolean containsItem(long itemId) {
                long[] ids = needAttrTab ? mIds : mIds1;
                for (long id : ids) {
                    if (id == itemId) return true;
                }
                return false;
            }

            @Override
            public long getItemId(int position) {
                long id = needAttrTab ? mIds[position] : mIds1[position];
                return id;
            }
        };
        binding.llCodeBoard.viewPager2.setAdapter(fragmentStateAdapter);
        // With at most four pages, an off-screen limit of 3 keeps every page alive while switching
        // tabs.
        binding.llCodeBoard.viewPager2.setOffscreenPageLimit(3);

        // Titles are indexed by id, in the same order as fragments, so each tab's title matches
        // its fragment even when the attribute tab is hidden.
        String[] strings = {getResources().getString(R.string.text_opt), getResources().getString(R.string.text_attr),
                getResources().getString(R.string.material), getResources().getString(R.string.other)};
        new TabLayoutMediator(binding.llCodeBoard.tabLayout, binding.llCodeBoard.viewPager2,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        long id = needAttrTab ? mIds[position] : mIds1[position];
                        tab.setText(strings[(int) id]);
                    }
                }).attach();
    }

    /**
     * Renders the code at 184dp on a worker thread. Then, on the main thread, it either rewrites
     * the selected QR sticker in place or, when no QR sticker is selected, adds a new one at the
     * QR reference size. The selection is checked only once the bitmap is ready, so changing it in
     * between changes which branch runs.
     */
    private void createQRCode(String content, BarcodeFormat format) {
        new Thread(() -> {
            Bitmap qrCode = CodeUtils.createQRCode(content, format,
                    DensityUtils.dip2px(this, 184.0F),
                    null);
            Drawable drawable = new BitmapDrawable(getResources(), qrCode);
            runOnUiThread(() -> {
                BaseSticker sticker = binding.stickerView.getCurrentSticker();
                if (sticker instanceof QRCodeSticker) {
                    QRCodeSticker qrCodeSticker = (QRCodeSticker) sticker;
                    String imagePath = StoreUtils.saveImageToCache(PrintPictureActivity.this, qrCode);
                    qrCodeSticker.setDrawable(drawable);
                    qrCodeSticker.setText(content);
                    qrCodeSticker.setImagePath(imagePath);
                    qrCodeSticker.setBarcodeFormat(format);
                    binding.stickerView.invalidate();
                } else {
                    String imagePath = StoreUtils.saveImageToCache(PrintPictureActivity.this, qrCode);
                    String key = binding.stickerView.getNewKey();
                    int referenceSize = (int) getResources().getDimension(R.dimen.qrReferenceSize);
                    QRCodeSticker newSticker = new QRCodeSticker(key, drawable, imagePath, content, format,
                            referenceSize);
                    binding.stickerView.addSticker(newSticker);
                }
            });
        }).start();
    }

    /**
     * Default barcode: CODE_128, text size 15 below the bars, manual entry, change value 0,
     * centred text.
     */
    public void createBarCode(String content) {
        createBarCode(content, BarcodeFormat.CODE_128, 15,
                BarCodeSticker.TextPosition.ShowInBarCodeDown, BarCodeSticker.EntryModel.ManualEntry, 0,
                MXTextAlignment.MXTextAlign.MX_AlignCenter);
    }

    /**
     * Lets NextPageReceiver know when one barcode has finished redrawing on the main thread.
     */
    interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Redraws an existing barcode sticker with new content and settings. The bitmap is made on a
     * worker thread at 200x50dp. The sticker fields, the cached image path and the listener call
     * then run together on the main thread.
     */
    public void updateBarCode(BarCodeSticker sticker, String content, BarcodeFormat format,
                              float textSize, BarCodeSticker.TextPosition textPosition,
                              BarCodeSticker.EntryModel entryModel,
                              int changeValue, MXTextAlignment.MXTextAlign align, OnCompleteListener listener) {
        new Thread(() -> {
            // The lock serialises bitmap generation for one sticker across concurrent calls. The
            // posted main-thread block runs after the lock is released, so the lock does not cover
            // the field updates.
            synchronized (sticker) {
                Bitmap bitmap = CodeUtils.createBarCode(content, format,
                        DensityUtils.dip2px(this, 200.0F),
                        DensityUtils.dip2px(this, 50.0F),
                        null, false);
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                runOnUiThread(() -> {
                    String imagePath = StoreUtils.saveImageToCache(PrintPictureActivity.this, bitmap);
                    sticker.setDrawable(drawable);
                    sticker.setText(content);
                    sticker.setTextSize(textSize);
                    sticker.setImagePath(imagePath);
                    sticker.setTextPosition(textPosition);
                    sticker.setBarEntryModel(entryModel);
                    sticker.setChangeValue(changeValue);
                    sticker.setAlign(align);
                    sticker.setBarcodeFormat(format);
                    binding.stickerView.invalidate();
                    if (listener != null) listener.onComplete();
                });
            }
        }).start();
    }

    /**
     * Renders the same way as updateBarCode but adds a new sticker. Its size is half the bar
     * reference size, with integer division after the cast: 301px gives 150. A minimum width of
     * 200dp is passed along.
     */
    public void createBarCode(String content, BarcodeFormat format, float textSize,
                              BarCodeSticker.TextPosition textPosition, BarCodeSticker.EntryModel entryModel,
                              int changeValue, MXTextAlignment.MXTextAlign align) {
        new Thread(() -> {
            Bitmap barCode = CodeUtils.createBarCode(content, format,
                    DensityUtils.dip2px(this, 200.0F),
                    DensityUtils.dip2px(this, 50.0F),
                    null, false);
            Drawable drawable = new BitmapDrawable(getResources(), barCode);
            runOnUiThread(() -> {
                String key = binding.stickerView.getNewKey();
                String imagePath = StoreUtils.saveImageToCache(PrintPictureActivity.this, barCode);
                int referenceSize = (int) getResources().getDimension(R.dimen.barReferenceSize) / 2;
                int minWidth = DensityUtils.dip2px(this, 200);
                BarCodeSticker newSticker = new BarCodeSticker(key, drawable, imagePath, content,
                        textSize, textPosition, entryModel, changeValue, align, format, referenceSize,
                        minWidth, this);
                binding.stickerView.addSticker(newSticker);
            });
        }).start();
    }


    /**
     * Attached to the edit icon built in onCreate.
     */
    private final StickerIconEvent stickerIconEvent = new StickerIconEvent() {
        @Override
        public void onActionDown(StickerGroupView stickerGroupView, MotionEvent event) {

        }

        @Override
        public void onActionUp(StickerGroupView stickerGroupView, MotionEvent event) {
            stickerGroupView.getCurrentSticker();
        }

        @Override
        public void onActionMove(StickerGroupView stickerView, MotionEvent event) {

        }
    };

    /**
     * First-run guide, part one: six Curtain steps over save, next, the three corner markers of
     * firstImageSticker and the llpin view. On finish the markers are hidden, part two starts and
     * the first-run preference is stored.
     */
    public void showInitGuide() {
        CurtainFlow.Builder builder = new CurtainFlow.Builder();
        builder.with(1, getStepOneGuide())
                .with(2, getStepTwoGuide())
                .with(3, getStepThreeGuide())
                .with(4, getStepFourGuide())
                .with(5, getStepFiveGuide())
                .with(6, getStepSixGuide())
                .create()
                .start(new com.qw.curtain.lib.CurtainFlow.CallBack() {
                    @Override
                    public void onProcess(int nowStep, CurtainFlowInterface curtainFlow) {
                        RBQLog.i("onProcess:" + nowStep);
                        // From step 2 the guide image is the selected sticker. Step 6 restores
                        // whatever was selected before and, for the built-in example, removes the
                        // example from the canvas.
                        if (nowStep == 2) {
                            mTmpCurrentSticker = binding.stickerView.getCurrentSticker();
                            binding.stickerView.setCurrentSticker(firstImageSticker);
                        } else if (nowStep == 6) {
                            binding.stickerView.setCurrentSticker(mTmpCurrentSticker);
                            if (isSample) {
                                binding.stickerView.remove(firstImageSticker);
                                isSample = false;
                            }
                        }
                        // The next button lives inside the current curtain's layout, so its
                        // listener is attached anew on every step, and tapping it pushes the flow
                        // forward.
                        curtainFlow.findViewInCurrentCurtain(R.id.tv_to_next)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        curtainFlow.push();
                                    }
                                });
                    }

                    @Override
                    public void onFinish() {
                        binding.viewleft.setVisibility(View.GONE);
                        binding.viewRight.setVisibility(View.GONE);
                        binding.viewBottom.setVisibility(View.GONE);
                        showInitGuideOpt();
                        PreferencesUtils.putBoolean(PrintPictureActivity.this,
                                "firstRunAppKeyPrintPic", true);
                    }
                });
    }

    /**
     * Part two: five steps over cells 0, 1, 2, 4 and 5 of the option fragment's grid. The cells
     * are looked up when these curtains are built, which happens when part one finishes.
     */
    public void showInitGuideOpt() {
        CurtainFlow.Builder builder = new CurtainFlow.Builder();
        builder.with(7, getStepSevenGuide())
                .with(8, getStepEightGuide())
                .with(9, getStepNineGuide())
                .with(10, getStepTenGuide())
                .with(11, getStepElevenGuide())
                .create()
                .start(new com.qw.curtain.lib.CurtainFlow.CallBack() {
                    @Override
                    public void onProcess(int nowStep, CurtainFlowInterface curtainFlow) {
                        curtainFlow.findViewInCurrentCurtain(R.id.tv_to_next)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        curtainFlow.push();
                                    }
                                });
                    }

                    @Override
                    public void onFinish() {
                        PreferencesUtils.putBoolean(PrintPictureActivity.this,
                                "firstRunAppKeyPrintPic", true);
                    }
                });
    }

    /**
     * Each step highlights one view with a tip string and a padding. Steps 2 and 3 use
     * withTipPaddingOffset with a -10dp offset.
     */
    private Curtain getStepOneGuide() {
        return new Curtain(this).withTipPadding(binding.appBar.ivSave,
                getString(R.string.printer_pic_guide1), 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide1);
    }

    private Curtain getStepTwoGuide() {
        return new Curtain(this).withTipPaddingOffset(binding.appBar.ivNext,
                getString(R.string.printer_pic_guide2), 0, DensityUtils.dip2px(this, -10))
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide1);
    }

    /**
     * viewleft, viewRight and viewBottom are the markers that startIndexTip moves onto the guide
     * image's corners; steps 3 to 5 give them a padding of 40.
     */
    private Curtain getStepThreeGuide() {
        return new Curtain(this).withTipPaddingOffset(binding.viewleft,
                getString(R.string.printer_pic_guide3), 40, DensityUtils.dip2px(this, -10))
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide1);
    }

    private Curtain getStepFourGuide() {
        return new Curtain(this).withTipPadding(binding.viewRight,
                getString(R.string.printer_pic_guide4), 40)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide1);
    }

    private Curtain getStepFiveGuide() {
        return new Curtain(this).withTipPadding(binding.viewBottom,
                getString(R.string.printer_pic_guide5), 40)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide1);
    }

    private Curtain getStepSixGuide() {
        return new Curtain(this).withTipPadding(binding.llpin,
                getString(R.string.printer_pic_guide6), 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide6);
    }

    private Curtain getStepSevenGuide() {
        View zoomView = ViewGetter.getFromAdapterView(optFragment.getGridView(), 0);
        return new Curtain(this).withTipPadding(zoomView,
                getString(R.string.printer_pic_guide7), 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide6);
    }

    private Curtain getStepEightGuide() {
        View zoomView = ViewGetter.getFromAdapterView(optFragment.getGridView(), 1);
        return new Curtain(this).withTipPadding(zoomView,
                getString(R.string.printer_pic_guide8), 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide6);
    }

    private Curtain getStepNineGuide() {
        View zoomView = ViewGetter.getFromAdapterView(optFragment.getGridView(), 2);
        return new Curtain(this).withTipPadding(zoomView,
                getString(R.string.printer_pic_guide9), 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide6);
    }

    private Curtain getStepTenGuide() {
        View zoomView = ViewGetter.getFromAdapterView(optFragment.getGridView(), 4);
        return new Curtain(this).withTipPadding(zoomView,
                getString(R.string.printer_pic_guide10), 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide10);
    }

    private Curtain getStepElevenGuide() {
        View zoomView = ViewGetter.getFromAdapterView(optFragment.getGridView(), 5);
        return new Curtain(this).withTipPadding(zoomView,
                getString(R.string.printer_pic_guide11), 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.print_pic_guide11);
    }

    /**
     * Adds a material picture from a local path at the default image reference size. The path
     * itself is stored as the sticker's image path, with no cache write.
     */
    public void createMaterialImageSticker(String path) {
        String key = binding.stickerView.getNewKey();
        BitmapDrawable drawable = (BitmapDrawable) StoreUtils.getDrawableFromPath(this, path);
        int defaultSize = (int) getResources().getDimension(R.dimen.imageReferenceSize);
        ImageSticker newSticker = new ImageSticker(key, drawable, path, defaultSize);
        newSticker.setImagePath(path);
        binding.stickerView.addSticker(newSticker);
    }

    public BaseSticker getCurrentSticker() {
        return binding.stickerView.getCurrentSticker();
    }

    /**
     * Clearing the selection first makes createQRCode add a new sticker instead of rewriting a
     * selected QR code. Flag 0 adds a placeholder QR code, flag 1 a placeholder barcode, and any
     * other value adds nothing.
     */
    public void jumpToAttr(int flag) {
        binding.stickerView.setCurrentSticker(null);
        if (flag == 0) {
            createQRCode("code", BarcodeFormat.QR_CODE);
        } else if (flag == 1) {
            createBarCode("1234567890");
        }
    }

    public void moveTop(BaseSticker currentSticker) {
        binding.stickerView.moveTop(currentSticker);
    }

    public void moveBottom(BaseSticker currentSticker) {
        binding.stickerView.moveBottom(currentSticker);
    }

    public void removeCurrentSticker() {
        binding.stickerView.removeCurrentSticker();
    }

    /**
     * New text stickers use ALIGN_NORMAL, which aligns to the start edge, and control handle type
     * 1.
     */
    public void createTextSticker(String content) {
        String key = binding.stickerView.getNewKey();
        TextSticker textSticker = new TextSticker(PrintPictureActivity.this, key,
                content);
        textSticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
        textSticker.setControlHandleType(1);
        binding.stickerView.addSticker(textSticker);
    }

    /**
     * Adds the built-in example picture only on first run and only onto an empty canvas. It marks
     * the picture as the sample so the guide later removes it, then starts the guide. At half the
     * reference size, 301px gives 150.
     */
    private void createSampleImageSticker() {
        if (!PreferencesUtils.getBoolean(this,
                "firstRunAppKeyPrintPic", false) &&
                (binding.stickerView.getStickers() == null || binding.stickerView.getStickers().size() == 0)) {
            isSample = true;
            String key = binding.stickerView.getNewKey();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.example);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);

            int defaultSize = (int) getResources().getDimension(R.dimen.imageReferenceSize) / 2;
            String imagePath = StoreUtils.saveDrawableToCache(PrintPictureActivity.this, drawable);
            ImageSticker sticker = new ImageSticker(key, drawable, imagePath, defaultSize);
            sticker.setImagePath(imagePath);
            binding.stickerView.addSticker(sticker);
            firstImageSticker = sticker;
            startIndexTip();
        }
    }

    /**
     * Decodes sample/examples.jpg from the assets; returns null if the asset cannot be opened.
     */
    public static Bitmap getImageFromAssetsFile(Context context) {
        Bitmap bitmap = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open("sample/examples.jpg");
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * When the keyboard closes while a text sticker is selected or the plain text input is
     * showing, text editing is ended.
     */
    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);

        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                if (binding.stickerView.getCurrentSticker() instanceof TextSticker
                        || (binding.stickerView.plainTextInput != null
                        && binding.stickerView.plainTextInput.isShown())) {
                    hideEditText();
                }
            }
        });
    }


    /**
     * Bridges canvas events to the activity. Adds and deletes refresh undo/redo; adds and
     * selections rebuild the bottom board; interior size changes resize the background view; row
     * count changes update the counter or show toasts.
     */
    private final StickerGroupView.OnStickerOperationListener onStickerOperationListener =
            new StickerGroupView.OnStickerOperationListener() {

                @Override
                public void onStickerAdded(BaseSticker sticker) {
                    RBQLog.i("[ StickerView事件 ] onStickerAdded");
                    updateRedoUndo();
                    showBottomBoard(sticker);
                    // A new text sticker pushes its attributes into the attribute page and its
                    // lock state into the option page.
                    if (sticker instanceof TextSticker) {
                        updateTxtAttr((TextSticker) sticker);
                    }
                }

                @Override
                public void onStickerSelected(BaseSticker sticker) {
                    RBQLog.i("[ StickerView事件 ] onStickerSelected");
                    KeyboardUtils.hide(PrintPictureActivity.this);
                    //显示底部功能选择框
                    showBottomBoard(sticker);
                    if (sticker instanceof TextSticker) {
                        updateTxtAttr((TextSticker) sticker);
                    }
                }

                @Override
                public void onStickerReplace(BaseSticker sticker) {
                    RBQLog.i("[ StickerView事件 ] onStickerReplace");
                }

                @Override
                public void onStickerClicked(BaseSticker sticker) {
                    RBQLog.i("[ StickerView事件 ] onStickerClicked");
                    // A plain click on a sticker deselects it through the canvas.
                    binding.stickerView.unSelectSticker(sticker);
                }

                @Override
                public void onStickerDeleted(BaseSticker sticker) {
                    RBQLog.i("[ StickerView事件 ] onStickerDeleted");
                    // After a delete the board falls back to the layout for no selected sticker.
                    updateRedoUndo();
                    showBottomBoard(null);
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
                    // Within this activity, inline text editing opens only from a double tap on a
                    // text sticker.
                    if (sticker instanceof TextSticker) {
                        showEditText(sticker);
                    }
                }

                @Override
                public void onStickerUnselected() {
                    RBQLog.i("[ StickerView事件 ] onStickerUnselected");
                    KeyboardUtils.hide(PrintPictureActivity.this);
                    showBottomBoard(null);
                }

                @Override
                public void onInteriorWidthChanged(int previousWidth, int currentWidth) {
                    RBQLog.i("[ StickerView事件 ] onInteriorWidthChanged：" + currentWidth);
                    ViewGroup.LayoutParams layoutParams = binding.stickerBackgroundView.getLayoutParams();
                    // The background tracks the canvas interior minus its left margin: an interior
                    // of 600 with a left edge of 20 gives 580. The cast drops any fraction.
                    layoutParams.width = (int) (currentWidth - binding.stickerView.getLeftEdgeDistance());
                    binding.stickerBackgroundView.setLayoutParams(layoutParams);
                }

                @Override
                public void onInteriorHeightChanged(int previousHeight, int currentHeight) {
                    RBQLog.i("[ StickerView事件 ] onInteriorHeightChanged：" + currentHeight);
                    ViewGroup.LayoutParams layoutParams = binding.stickerBackgroundView.getLayoutParams();
                    // The height subtracts both the top and bottom margins: 800 - 60 - 40 gives
                    // 700.
                    layoutParams.height = (int) (currentHeight -
                            binding.stickerView.getBottomEdgeDistance() -
                            binding.stickerView.getTopEdgeDistance());
                    binding.stickerBackgroundView.setLayoutParams(layoutParams);
                }

                @Override
                public void onRowChange(int previousRow) {

                }

                @Override
                public void onColumnChange(int previousColumn) {

                }

                @Override
                public void onRowLineCountChange(int previousRow) {
                    // The counter shows the reported value minus one. At 1 the minus icon turns
                    // grey, at 8 the plus icon does, and in between both are active. Only the
                    // icons change here; the limits are checked in the button handlers.
                    binding.stickerRowNum.setText(String.valueOf(previousRow - 1));
                    if (previousRow - 1 == 1) {
                        binding.minusButton.setImageResource(R.mipmap.ic_opt_minus_gray);
                        binding.plusButton.setImageResource(R.mipmap.ic_opt_add);
                    } else if (previousRow - 1 == 8) {
                        binding.minusButton.setImageResource(R.mipmap.ic_opt_minus);
                        binding.plusButton.setImageResource(R.mipmap.ic_opt_add_gray);
                    } else {
                        binding.minusButton.setImageResource(R.mipmap.ic_opt_minus);
                        binding.plusButton.setImageResource(R.mipmap.ic_opt_add);
                    }
                }

                @Override
                public void onColumnLineCountChange(int previousColumn) {

                }

                @Override
                public void onRowAutoPlus(int previousRow, int finalRow) {

                }

                @Override
                public void onRowAutoMinus(int previousRow, int finalRow) {

                }

                @Override
                public void onRowLineCountAutoPlus(int previousRow, int finalRow) {
                    // autoPlus and autoMinus are format strings filled with the row count the
                    // canvas settled on.
                    String str = String.format(getResources().getString(R.string.autoPlus), finalRow);
                    show(str);
                }

                @Override
                public void onRowLineCountAutoMinus(int previousRow, int finalRow) {
                    String str = String.format(getResources().getString(R.string.autoMinus), finalRow);
                    show(str);
                }
            };

    /**
     * Each button is active only while its stack on the canvas is non-empty. setClickable(false)
     * blocks taps as well as greying the icon.
     */
    final void updateRedoUndo() {
        if (binding.stickerView.getStickersRemember().size() > 0) {
            binding.ivLeft.setImageResource(R.mipmap.ic_print_undo);
            binding.ivLeft.setClickable(true);
        } else {
            binding.ivLeft.setImageResource(R.mipmap.ic_print_undo_gray);
            binding.ivLeft.setClickable(false);
        }
        if (binding.stickerView.getStickersRedo().size() > 0) {
            binding.ivRight.setImageResource(R.mipmap.ic_print_redo);
            binding.ivRight.setClickable(true);
        } else {
            binding.ivRight.setImageResource(R.mipmap.ic_print_redo_gray);
            binding.ivRight.setClickable(false);
        }
    }

    /**
     * Starts cropping into a randomly named PNG in the app cache and also passes a file path under
     * the cache image folder. The result comes back through onActivityResult.
     */
    public void startCrop(Uri uri, String imagePath) {
        String bucket = StoreUtils.return26LetterAndNumber();
        String destinationFileName = bucket + ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .withImageName(destinationFileName).withImagePath(StoreUtils.cacheImageFile(this) + destinationFileName);
        uCrop = advancedConfig(uCrop);
        uCrop.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful result with request code 69 is handled: the returned path replaces
            // the selected image sticker's picture and stored path. If the selection is no longer
            // an image sticker, the crop result is dropped.
            if (requestCode == 69) {
                BaseSticker baseSticker = binding.stickerView.getCurrentSticker();
                if (baseSticker instanceof ImageSticker) {
                    ImageSticker stickerItem = (ImageSticker) baseSticker;
                    String imagePath = data.getStringExtra("com.luck.pictureselector.ImagePath");
                    stickerItem.setDrawable(StoreUtils.getDrawableFromPath(this, imagePath));
                    stickerItem.setImagePath(imagePath);
                    binding.stickerView.invalidate();
                }
            }
        }
    }

    /**
     * Crops are written as PNG at quality 100.
     */
    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        //是否自由比例
        options.setFreeStyleCropEnabled(true);
        return uCrop.withOptions(options);
    }

    /**
     * The file name defaults to the current time down to milliseconds. The binding is kept in a
     * field because the save chain reads the name later.
     */
    private void showSaveDialog() {
        dialogSaveLayoutBinding = DialogSaveLayoutBinding.inflate(LayoutInflater.from(this));
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        String dataTimeTxt = dateFormat.format(date);
        dialogSaveLayoutBinding.etFileName.setText(dataTimeTxt);

        CustomDialog dialog = new CustomDialog.MyBuilder(this).setCustomView(dialogSaveLayoutBinding.getRoot()).create();

        dialogSaveLayoutBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogSaveLayoutBinding.btnFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving to file needs the network, a logged-in user when file operations are
                // enabled, and a non-empty canvas, checked in that order; only then does the quota
                // check start.
                if (!NetworkUtils.isCanUse(PrintPictureActivity.this)) {
                    Toast.makeText(PrintPictureActivity.this, R.string.ap_mode_can_not_use, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (RBQAppManager.share().getEnableFileOpt() &&
                        RBQAppManager.share().getUserInfo().getId() == 0) {
                    show(R.string.please_login);
                    ARouter.getInstance().build("/rbq/LoginActivity").navigation();
                    return;
                }
                if (binding.stickerView.isEmpty()) {
                    show(PrintPictureActivity.this, R.string.noContentToAdd);
                    return;
                }
                dialog.dismiss();
                getFree();

            }
        });
        dialogSaveLayoutBinding.btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the file button, this one closes the dialog before the empty check, so an
                // empty canvas just shows the toast.
                dialog.dismiss();
                if (binding.stickerView.isEmpty()) {
                    show(PrintPictureActivity.this, R.string.noContentToAdd);
                    return;
                }
                delayPrint();
            }
        });
        dialog.show();
    }

    /**
     * Starts the save chain. It shows a progress dialog, asks the server for the user's file count
     * and limit, and saves the canvas only when count is below all: 3 of 5 proceeds, while 5 of 5
     * shows the limit message. The dialog stays open through getQiNiuToken, the uploads and
     * addTemplate, and is closed by their failure paths or by addTemplate's reply.
     */
    private void getFree() {
        progressDialog = ProgressDialog.createDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        OkHttpUtil.builder(this).url(Constant.url + "Template/free")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String str) {
                        RBQLog.i("data:" + data);
                        // Parsing and saving run on the main thread because they read the file
                        // name field and drive the canvas.
                        runOnUiThread(() -> {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(data);
                                String count = json.getString("count");
                                String all = json.getString("all");
                                if (Integer.parseInt(count) < Integer.parseInt(all)) {
                                    binding.stickerView.saveFile(dialogSaveLayoutBinding.etFileName.getText().toString(),
                                            1, new StickerGroupView.OnSaveStickerGroupListener() {
                                                @Override
                                                public void onSuccess(StickerGroup stickerGroup) {
                                                    // The uploads fill URLs into this same object, which
                                                    // saveJsonFile then serialises from the field.
                                                    PrintPictureActivity.this.stickerGroup = stickerGroup;
                                                    getQiNiuToken(stickerGroup);
                                                }
                                            });
                                } else {
                                    show(R.string.file_count_exceeds_the_maximum);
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

    /**
     * Renders the canvas through createMultiRowImage with its second argument set to true. Here
     * only a null result is acted on, with a failure toast.
     */
    private void delayPrint() {
        binding.stickerView.createMultiRowImage(new StickerGroupView.OnCreateMultiRowImageListener() {
            @Override
            public void onCreateMultiRowImageStart() {

            }

            @Override
            public void onCreateMultiRowImageSucceed(MultiRowImage multiRowImage) {
                if (multiRowImage == null) {
                    show(PrintPictureActivity.this, R.string.failedContent);
                    return;
                }
            }

            @Override
            public void onCreateMultiRowImageError(int errorCode) {

            }
        }, true);
    }

    /**
     * Fetches an upload token, then starts one upload per image sticker (type 0) and one for the
     * group's preview at data.localPath. imgCount counts the uploads expected and urlCount those
     * finished; the last completion triggers saveJsonFile.
     */
    final void getQiNiuToken(StickerGroup stickerGroup) {
        OkHttpUtil.builder(this).url(Constant.url + "public/getQiniuToken")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String str) {
                        RBQLog.i("data:" + data);
                        uploadToken = data;
                        // The counters are reset on each save so that totals from a previous save
                        // do not carry over.
                        imgCount = 0;
                        urlCount = 0;
                        for (int i = 0; i < stickerGroup.data.stickers.size(); i++) {
                            StickerItem stickerItem = stickerGroup.data.stickers.get(i);
                            if (stickerItem.type == 0) {
                                imgCount++;
                                upload(uploadToken, stickerItem, null);
                            }
                        }
                        // The extra count is for the preview upload below. Two image stickers, one
                        // with no real path, give imgCount 3; the empty one raises urlCount to 1
                        // at once, and the two real uploads bring it to 3.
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

    /**
     * Shared between getQiNiuToken and the upload callbacks; equality means every expected upload
     * has finished.
     */
    int imgCount = 0;
    int urlCount = 0;

    /**
     * Uploads a sticker's file when stickerItem is given, and otherwise the file at localPath. A
     * sticker without a real path counts as done without uploading, which keeps the two counters
     * in step.
     */
    private void upload(String uploadToken, StickerItem stickerItem, String localPath) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        File file;
        if (stickerItem != null) {
            if (TextUtils.isEmpty(stickerItem.getRealPath())) {
                urlCount++;
                return;
            }
            file = new File(stickerItem.getRealPath());
        } else file = new File(localPath);

        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                RBQLog.i("upload--percent:" + percent);
            }
        }, null);
        // The storage key is a fresh UUID key followed by the file's last path segment:
        // .../cache/ab12.png gives the UUID key plus ab12.png.
        String file_[] = file.getAbsolutePath().split("/");
        String fileKey = KeyUtil.getUUIDKey("") + file_[file_.length - 1];
        uploadManager.put(file, fileKey, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    try {
                        // Stickers get the full URL. For the preview, the bare key goes to
                        // qiNiuUrl for img_url and the full URL goes into the group.
                        String url = com.evtebex.printer.constant.Constant.qinuUrl + key;
                        urlCount++;
                        if (stickerItem != null) {
                            stickerItem.setUrl(url);
                        } else {
                            qiNiuUrl = key;
                            PrintPictureActivity.this.stickerGroup.data.url = url;
                        }

                        // Only the callback that brings urlCount level with imgCount writes and
                        // uploads the JSON. A failed upload calls saveFailed instead, and the
                        // count then never completes.
                        if (urlCount == imgCount) saveJsonFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                        saveFailed();
                    }
                } else {
                    saveFailed();
                }
            }
        }, options);
    }

    /**
     * Uploads the serialised group. The key read from the response JSON becomes tem_url, and
     * addTemplate then runs on the main thread.
     */
    private void uploadFile(String uploadToken, String fileUrl) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        File file = new File(fileUrl);
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                RBQLog.i("upload--percent:" + percent);
            }
        }, null);
        String file_[] = file.getAbsolutePath().split("/");
        String fileKey = KeyUtil.getUUIDKey("") + file_[file_.length - 1];
        uploadManager.put(file, fileKey, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    try {
                        String newKey = res.getString("key");
                        txtFileUrl = newKey;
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
        }, options);
    }

    /**
     * Registers the uploaded template under the current category id. An id of -1 or 0 means none
     * is known yet, so getCid fetches and stores one and then calls back into this method.
     */
    private void addTemplate() {
        long now_c_id = RBQAppManager.share().getC_id();
        RBQLog.i("addTemplate:cid=" + now_c_id + ",userId = " + RBQAppManager.share().getUserInfo().getId());
        if (now_c_id == -1 || now_c_id == 0) {
            getCid();
            return;
        }
        OkHttpUtil.builder(this).url(Constant.url + "Template/addTemplate")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addParam("c_id", now_c_id + "")
                .addParam("name", dialogSaveLayoutBinding.etFileName.getText().toString())
                .addParam("img_url", qiNiuUrl)
                .addParam("tem_url", txtFileUrl)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String str) {
                        RBQLog.i("data:" + data);
                        // Success and failure both just close the progress dialog; the server
                        // reply is only logged.
                        if (progressDialog != null) progressDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        if (progressDialog != null) progressDialog.dismiss();
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * Asks for the user's top-level categories (parent 0, oldest first) and stores the c_id from
     * the parsed list before calling addTemplate again.
     */
    private void getCid() {
        OkHttpUtil.builder(this).url(Constant.url + "Template/getClassificationList")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addParam("order", "add_time")
                .addParam("sort", "asc")
                .addParam("parent_id", "0")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String str) {
                        RBQLog.i("data:" + data);
                        ClassificationList classificationList = GsonUtil.GsonToBean(data, ClassificationList.class);
                        RBQAppManager.share().setCId(classificationList.getC_id());
                        addTemplate();
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        if (progressDialog != null) progressDialog.dismiss();
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * Upload callbacks reach this method directly, so closing the dialog and showing the toast are
     * posted to the main thread.
     */
    private void saveFailed() {
        runOnUiThread(() -> {
            if (progressDialog != null) progressDialog.dismiss();
            show(R.string.failedContent);
        });
    }

    /**
     * Serialises the field stickerGroup, now carrying the uploaded URLs, writes it to the cache,
     * and then uploads the stickerGroup.mx file from the cache image folder.
     */
    private void saveJsonFile() {
        String dataString = GsonUtil.GsonString(stickerGroup);
        StoreUtils.writeWorktableBeanToCache(this, dataString);
        uploadFile(uploadToken, StoreUtils.cacheImageFile(this) + "stickerGroup.mx");
    }

    /**
     * The local binding shadows the activity's binding. Confirming resets
     * TextAttribute.TEXT_EDIT_ATTRIBUTE and then closes the activity.
     */
    private void showExitCurrentPageDialog() {
        DialogMessageLayoutBinding binding = DialogMessageLayoutBinding.inflate(LayoutInflater.from(this));
        CustomDialog dialog = new CustomDialog.MyBuilder(this).setCustomView(binding.getRoot()).create();
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                TextAttribute.TEXT_EDIT_ATTRIBUTE.reset();
                RBQAppManager.share().killActivity(PrintPictureActivity.this);
            }
        });
        dialog.show();
    }

    private void showEditText(BaseSticker sticker) {
        binding.stickerView.showEditText(sticker);
    }

    /**
     * Reapplies the saved language first, then picks the board. Text, barcode and QR stickers show
     * the attribute page (types 2, 1 and 0) and jump to it at position 1; anything else, including
     * null, hides it. If the attribute page was visible, the pager steps back one, for example
     * from 1 to 0, and never below 0.
     */
    final void showBottomBoard(BaseSticker stickerItem) {
        // 更新语言
        Language language = Languages.share().getSelectLanguage(this);
        if (language != null) {
            Languages.share().switchAndSelectLanguage(this, language);
        }

        boolean isTextSticker = stickerItem instanceof TextSticker;
        // The option page has two modes: 0 for text stickers and 1 for everything else.
        if (isTextSticker) optFragment.setType(0);
        else optFragment.setType(1);
        if (isTextSticker) {
            needAttrTab = true;
            attrFragment.setType(2);
            binding.llCodeBoard.viewPager2.setCurrentItem(1, false);
        } else if (stickerItem instanceof BarCodeSticker) {
            needAttrTab = true;
            attrFragment.setType(1);
            binding.llCodeBoard.viewPager2.setCurrentItem(1, false);
        } else if (stickerItem instanceof QRCodeSticker) {
            needAttrTab = true;
            attrFragment.setType(0);
            binding.llCodeBoard.viewPager2.setCurrentItem(1, false);
        } else {
            needAttrTab = false;
            int currentItem = binding.llCodeBoard.viewPager2.getCurrentItem();
            currentItem = Math.max(currentItem - 1, 0);
            RBQLog.i("currentItem:" + currentItem);
            if (attrFragment.isVisible())
                binding.llCodeBoard.viewPager2.setCurrentItem(currentItem, false);
        }
        try {
            // The adapter re-reads its ids after needAttrTab changes; any exception from the
            // refresh is only printed.
            fragmentStateAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a text sticker's attributes into the attribute page and its lock flag into the option
     * page.
     */
    final void updateTxtAttr(TextSticker sticker) {
        attrFragment.updateTxtAttr(sticker);
        optFragment.setLock(sticker.isLock());
    }

    public void hideEditText() {
        binding.stickerView.hideEditText();
    }

    /**
     * Every back key press asks for confirmation, even on an empty canvas, whereas the toolbar
     * back arrow closes an empty canvas directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitCurrentPageDialog();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * After one second on the current thread's looper, moves the left, right and bottom markers to
     * the guide image's top-left, top-right and bottom-right corners, minus the canvas scroll. A
     * top-left of (300, 200) with scrollX 50 and scrollY 0 puts viewleft at (250, 200). Without a
     * top-left point the guide does not start.
     */
    final void startIndexTip() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Point pointLeftTop = firstImageSticker.location1;
                Point pointRightTop = firstImageSticker.location2;
                Point pointLeftBottom = firstImageSticker.location3;
                Point pointRightBottom = firstImageSticker.location4;
                int scrollXStickerView = binding.stickerView.getScrollX();
                int scrollYStickerView = binding.stickerView.getScrollY();

                RBQLog.i("onActivityResult：" + pointLeftTop + "," + pointRightTop + ","
                        + pointLeftBottom + "," + pointRightBottom + ",scrollX =" + scrollXStickerView);
                if (pointLeftTop == null) return;
                //左
                binding.viewleft.setTranslationX(pointLeftTop.x - scrollXStickerView);
                binding.viewleft.setTranslationY(pointLeftTop.y - scrollYStickerView);
                //右
                binding.viewRight.setTranslationX(pointRightTop.x - scrollXStickerView);
                binding.viewRight.setTranslationY(pointRightTop.y - scrollYStickerView);
                //底部
                binding.viewBottom.setTranslationX(pointRightBottom.x - scrollXStickerView);
                binding.viewBottom.setTranslationY(pointRightBottom.y - scrollYStickerView);
                showInitGuide();
            }
        }, 1000);
    }

    /**
     * Answers each nextPageReceiver broadcast. Every gradual-change barcode advances by its change
     * value times incValue times difference (both extras default to 1); a change value of 2 with
     * incValue 1 and difference 3 steps the text by 6. Once every barcode has redrawn, the canvas
     * is rendered again and sent back as nextPageResultReceiver within this package.
     */
    class NextPageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int incValue = intent.getIntExtra("incValue", 1);
            int difference = intent.getIntExtra("difference", 1);
            // Collects the indices of redrawn barcodes. onComplete runs on the main thread, so the
            // appends do not race. With no gradual-change barcodes nothing is redrawn and no
            // result is sent.
            List<Integer> erList = new ArrayList<>();
            RBQLog.i("NextPageReceiver", barCodeStickerList.size() + "");
            for (int i = 0; i < barCodeStickerList.size(); i++) {
                BarCodeSticker barCodeSticker = barCodeStickerList.get(i);
                String barStr = StringUtils.getIncrementalValue(barCodeSticker.getText(),
                        barCodeSticker.getChangeValue() * incValue * difference);
                int finalI = i;
                updateBarCode(barCodeSticker, barStr, barCodeSticker.getBarcodeFormat(),
                        barCodeSticker.getTextSize(),
                        barCodeSticker.getTextPosition(), barCodeSticker.getBarEntryModel(),
                        barCodeSticker.getChangeValue(), barCodeSticker.getAlign(), new OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                RBQLog.i("onComplete:" + finalI);
                                erList.add(finalI);
                                // Only the last completion triggers the render, so the image
                                // carries every new barcode value.
                                if (erList.size() == barCodeStickerList.size())
                                    binding.stickerView.createMultiRowImage(new StickerGroupView.OnCreateMultiRowImageListener() {
                                        @Override
                                        public void onCreateMultiRowImageStart() {

                                        }

                                        @Override
                                        public void onCreateMultiRowImageSucceed(MultiRowImage multiRowImage) {
                                            if (multiRowImage == null) {
                                                show(PrintPictureActivity.this, R.string.failedContent);
                                                return;
                                            }
                                            Intent intent = new Intent("nextPageResultReceiver");
                                            intent.setPackage(PrintPictureActivity.this.getPackageName());
                                            intent.putExtra("multiRowImage", multiRowImage);
                                            sendBroadcast(intent);
                                        }

                                        @Override
                                        public void onCreateMultiRowImageError(int errorCode) {

                                        }
                                    });
                            }
                        });
            }
        }
    }
}
