/*
 * Runs a label editor screen: a StickerGroupView canvas with icon handles for delete, scale and
 * rotate, undo/redo buttons, row count buttons and a bottom board of one or two fragment tabs that
 * follows the selected sticker. The toolbar either renders the canvas to an image and opens the
 * print preview, or saves it. Cloud save is a chain of async calls: quota check, saveFile, upload
 * token, one upload per image sticker plus the group preview, then the serialized group file, then
 * the template record. The steps pass data through shared fields: the token, the two counters, the
 * saved group, the returned keys and the save dialog's name field.
 */
package com.evtebex.printer.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.evtebex.printer.databinding.ActivityTakeCropPictureBinding;
import com.evtebex.printer.databinding.DialogMessageLayoutBinding;
import com.evtebex.printer.databinding.DialogSaveLayoutBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.ui.bean.ClassificationList;
import com.evtebex.printer.ui.fragment.AttrFragment;
import com.evtebex.printer.ui.fragment.OptFragment;
import com.evtebex.printer.ui.text.TextAttribute;
import com.evtebex.printer.utils.DensityUtils;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.KeyUtil;
import com.evtebex.printer.utils.KeyboardUtils;
import com.evtebex.printer.utils.NetworkUtils;
import com.evtebex.printer.utils.SoftKeyBoardListener;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.evtebex.printer.utils.progressDialog.ProgressDialog;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;
import com.evtebex.printer.widget.StickerView.BarCodeSticker;
import com.evtebex.printer.widget.StickerView.BaseSticker;
import com.evtebex.printer.widget.StickerView.BitmapStickerIcon;
import com.evtebex.printer.widget.StickerView.DeleteIconEvent;
import com.evtebex.printer.widget.StickerView.OriginalImageSticker;
import com.evtebex.printer.widget.StickerView.QRCodeSticker;
import com.evtebex.printer.widget.StickerView.RotateIconEvent;
import com.evtebex.printer.widget.StickerView.StickerGroupView;
import com.evtebex.printer.widget.StickerView.StickerIconEvent;
import com.evtebex.printer.widget.StickerView.TextSticker;
import com.evtebex.printer.widget.StickerView.ZoomIconEvent;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mx.norvaNo.Utils.RBQLog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照裁剪
 */
public class TakeCropPictureActivity extends BaseActivity {

    /**
     * Root view binding. It is assigned first in onCreate, and every listener and callback below
     * reaches the views through it.
     */
    ActivityTakeCropPictureBinding binding;
    /**
     * Held for the activity's lifetime. Only its hide callback does anything: it closes the
     * in-canvas text editor.
     */
    private SoftKeyBoardListener softKeyBoardListener;

    /**
     * Shown only while a sticker group passed in the intent is loading. It is dismissed from the
     * load callback.
     */
    private ProgressDialog dialogWaiting;
    /**
     * Spans the whole cloud save chain. It is created in getFree and dismissed by saveFailed, by
     * the quota-exceeded branch, by the addTemplate callbacks, or by a getCid failure.
     */
    private ProgressDialog progressDialog;

    private AttrFragment attrFragment;
    private OptFragment optFragment;
    /**
     * Kept after its dialog closes, because getFree and addTemplate read the file name from
     * etFileName later in the chain. A new one replaces it each time the save dialog opens.
     */
    private DialogSaveLayoutBinding dialogSaveLayoutBinding;

    /**
     * Page ids used by the adapter and tab mediator. Each id indexes both the fragments list and
     * the tab title array: 0 is OptFragment, 1 is AttrFragment. mIds shows both tabs and mIds1
     * shows only the first.
     */
    long[] mIds = {0, 1};
    long[] mIds1 = {0};
    /**
     * Chooses which id array the adapter and tab mediator read. showBottomBoard sets it before
     * calling notifyDataSetChanged.
     */
    private boolean needAttrTab;

    private FragmentStateAdapter fragmentStateAdapter;

    /**
     * The whole response body of the token request, reused by every upload in one save.
     */
    private String uploadToken;
    /**
     * Created on first use by upload or uploadFile, then shared by later uploads.
     */
    private UploadManager uploadManager;

    /**
     * Set by the saveFile success callback before uploads start. The preview upload writes its
     * full URL into data.url, and saveJsonFile serializes this object.
     */
    StickerGroup stickerGroup;
    /**
     * imgCount counts uploads started and urlCount counts those finished; both are reset per save.
     * When a completion makes them equal, saveJsonFile runs. For example, two image stickers plus
     * the preview give imgCount 3, and the third successful completion triggers the save.
     */
    int imgCount = 0;
    int urlCount = 0;
    /**
     * qiNiuUrl keeps the bare key of the preview upload, not the full URL, and is sent as img_url.
     * txtFileUrl keeps the key of the uploaded group file and is sent as tem_url.
     */
    private String qiNiuUrl;
    private String txtFileUrl;

    /**
     * Builds the screen and wires every control. initGridTakeCrop runs before the icons are set up
     * and already calls updateRedoUndo against the empty canvas.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTakeCropPictureBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // resolveAttribute with resolveRefs true fills resourceId with the colour resource the
        // theme attribute points to. getColor then turns that id into the toolbar background
        // colour.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.app_bar_color, typedValue, true);

        binding.appBar.getRoot().setBackgroundColor(getResources().getColor(typedValue.resourceId));
        //获取传过来的贴纸组
        StickerGroup stickerGroup = (StickerGroup) getIntent().getSerializableExtra("stickerGroup");

        setSupportActionBar(binding.appBar.toolbar);
        initGridTakeCrop();
        // Must follow setContentView, since the listener's hide callback reads
        // binding.stickerView.
        setSoftKeyBoardListener();

        //region Image editor tool initialization

        // 删除贴纸 removing the sticker
        String deleteKey = binding.stickerView.getNewKey();
        // Each handle icon takes a fresh key from the canvas. The trailing integer is passed as
        // given to BitmapStickerIcon.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(
                deleteKey, ContextCompat.getDrawable(this, R.mipmap.ic_close_img_icon),
                0);

        deleteIcon.setIconEvent(new DeleteIconEvent());

        // scale revolve 缩放旋转
        String scaleKey = binding.stickerView.getNewKey();
        BitmapStickerIcon scaleIcon = new BitmapStickerIcon(scaleKey, ContextCompat.getDrawable(this, R.mipmap.ic_zoom_img_icon),
                3);
        scaleIcon.setIconEvent(new ZoomIconEvent());

        // 旋转
        String rotateKey = binding.stickerView.getNewKey();
        BitmapStickerIcon rotateIcon = new BitmapStickerIcon(
                rotateKey, ContextCompat.getDrawable(this, R.mipmap.ic_rotate_by_gesture),
                1);
        rotateIcon.setIconEvent(new RotateIconEvent());

        // Editor EditorSticker 编辑器
        String editKey = binding.stickerView.getNewKey();
        BitmapStickerIcon editIcon = new BitmapStickerIcon(
                editKey, ContextCompat.getDrawable(this, R.drawable.ic_edit_img_icon),
                2);

        editIcon.setIconEvent(stickerIconEvent);

        //文本属性工具icon
        //右
        String alignRightKey = binding.stickerView.getNewKey();
        BitmapStickerIcon alignRightIcon = new BitmapStickerIcon(
                alignRightKey, ContextCompat.getDrawable(this, R.mipmap.ic_drop_right),
                4);
        alignRightIcon.setIconEvent(new ZoomIconEvent(true, false));

        //下
        String alignDownKey = binding.stickerView.getNewKey();
        BitmapStickerIcon alignDownIcon = new BitmapStickerIcon(
                alignDownKey, ContextCompat.getDrawable(this, R.mipmap.ic_drop_down),
                5);
        alignDownIcon.setIconEvent(new ZoomIconEvent(false, true));

        // Drawable stickers get delete, scale and rotate handles. Text stickers get delete,
        // align-right and rotate handles. The delete and rotate icon objects are shared by both
        // lists.
        binding.stickerView.setDrawableStickerIcons(
                Arrays.asList(deleteIcon, scaleIcon, rotateIcon));
        binding.stickerView.setTextStickerIcons(
                Arrays.asList(deleteIcon, alignRightIcon, rotateIcon));

        binding.stickerView.setLocked(false);

        // This listener drives the bottom board, the undo/redo state and the row counter from
        // canvas events.
        binding.stickerView.setOnStickerOperationListener(onStickerOperationListener);

        // Asks for confirmation only when the canvas has content; an empty canvas closes at once
        // through RBQAppManager.
        binding.appBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!binding.stickerView.isEmpty()) showExitCurrentPageDialog();
                else {
                    RBQAppManager.share().killActivity(TakeCropPictureActivity.this);
                }
            }
        });

        binding.appBar.ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveDialog();
            }
        });

        // Renders the canvas with createImage(…, false) and opens CropPrintPreviewActivity,
        // passing the returned uuid as imageName. Only the success callback acts.
        binding.appBar.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.stickerView.isEmpty()) {
                    show(TakeCropPictureActivity.this, R.string.noContentToAdd);
                } else {
                    // Stays 0 when no keyboard is up, so the render is posted straight away; it
                    // becomes 200 ms only after hiding a visible keyboard.
                    int delay = 0;

                    //隐藏软键盘后延迟生成图片

                    if (KeyboardUtils.isSoftShowing(TakeCropPictureActivity.this)) {
                        KeyboardUtils.hide(TakeCropPictureActivity.this);
                        delay = 200;
                    }

                    // The Handler is created inside a click handler, so it posts to the UI
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.stickerView.createImage(new StickerGroupView.OnCreateImageListener() {

                                @Override
                                public void onCreateCreateImageStart() {

                                }

                                @Override
                                public void onCreateCreateImageSucceed(android.graphics.Bitmap bitmap, String uuid) {
                                    ARouter.getInstance().build("/rbq/CropPrintPreviewActivity")
                                            .withString("imageName", uuid)
                                            .navigation();
                                }

                                @Override
                                public void onCreateCreateImageError(int code) {

                                }
                            }, false);

                        }
                    }, delay);
                }
            }
        });

        binding.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undo and redo change the sizes of the remembered and redo stacks, so the button
                // states are refreshed after each one.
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

        binding.btnDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the board pager. The arrow shows the opposite state: an up arrow while
                // the pager is hidden, a down arrow while it is shown.
                if (binding.llTakeCropBoard.viewPager2.isShown()) {
                    binding.llTakeCropBoard.viewPager2.setVisibility(View.GONE);
                    binding.btnDown.setImageResource(R.mipmap.ic_up_menu_arrow);
                } else {
                    binding.llTakeCropBoard.viewPager2.setVisibility(View.VISIBLE);
                    binding.btnDown.setImageResource(R.mipmap.ic_down_menu_arrow);
                }
            }
        });

        binding.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the count the decrement would give. A count of 3 gives 2 and is allowed;
                // a count of 2 gives 1 and shows a hint instead, so the count never drops below 2.
                int i = binding.stickerView.getRowReferenceCount() - 1;
                // 最小值
                if (i < 2) {
                    show(TakeCropPictureActivity.this, R.string.contentLessHint);
                } else {
                    binding.stickerView.minusRowReferenceCount(false);
                }
            }
        });

        binding.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check upward: a count of 9 gives 10 and is refused, so the count never goes
                // above 9.
                int i = binding.stickerView.getRowReferenceCount() + 1;
                // 最大值
                if (i > 9) {
                    show(TakeCropPictureActivity.this, R.string.contentMoreHint);
                } else {
                    binding.stickerView.plusRowReferenceCount(false);
                }
            }
        });

        //endregion

        if (stickerGroup != null) {
            // The stickerGroup tested here is the local read from the intent extra "stickerGroup".
            // The field of the same name stays unset until a cloud save.
            dialogWaiting = ProgressDialog.createDialog(this);
            dialogWaiting.setMessage(getString(R.string.wait));
            dialogWaiting.show();

            // Loading finishes asynchronously, and the wait dialog closes in onLoadComplete. The
            // null check guards the dismiss.
            binding.stickerView.loadSticker(stickerGroup, new StickerGroupView.CallBackListener() {
                @Override
                public void onLoadComplete() {
                    if (dialogWaiting != null)
                        dialogWaiting.dismiss();
                }
            });
        }
    }

    //创建 文本贴纸
    private void createTextSticker() {
        // Adds an empty, left-aligned text sticker under a fresh key; the handle type value 1 is
        // passed as given.
        String key = binding.stickerView.getNewKey();
        TextSticker sticker = new TextSticker(this, key, "");
        sticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
        sticker.setControlHandleType(1);
        binding.stickerView.addSticker(sticker);
    }


    /**
     * When the keyboard closes while a text sticker is current or the plain text input is showing,
     * the editor closes too. The null check on plainTextInput keeps the isShown call from failing
     * before that input exists.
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
                        || (binding.stickerView.plainTextInput != null && binding.stickerView.plainTextInput.isShown())) {
                    hideEditText();
                }
            }
        });
    }

    /**
     * Both fragments are created once and bound to the same canvas. The adapter maps pages through
     * the id arrays, so one list serves both layouts. With needAttrTab false there is 1 page and
     * page 0 maps to id 0, OptFragment. With needAttrTab true, page 1 maps to id 1, AttrFragment.
     */
    private void initGridTakeCrop() {
        updateRedoUndo();
        binding.llTakeCropBoard.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        List<Fragment> fragments = new ArrayList<>();
        optFragment = new OptFragment(2, binding.stickerView, 2);
        fragments.add(optFragment);
        attrFragment = new AttrFragment(2, binding.stickerView);
        fragments.add(attrFragment);

        fragmentStateAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Fragment temp = fragments.get(position);
                long id = needAttrTab ? mIds[position] : mIds1[position];
                // Returns the fragment chosen by page id, not by raw position.
                return fragments.get((int) id);
            }

            @Override
            public int getItemCount() {
                if (needAttrTab)
                    return mIds.length;
                else return mIds1.length;
            }

            // FragmentStateAdapter uses getItemId and containsItem to decide which fragments to
            // keep after notifyDataSetChanged. Ids are stable (0 and 1), so dropping id 1 removes
            // the attribute page while the operation page is kept.
            @Override
            public boolean containsItem(long itemId) {
                long[] ids = needAttrTab ? mIds : mIds1;
                for (long id : ids) {
                    if (id == itemId) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public long getItemId(int position) {
                long id = needAttrTab ? mIds[position] : mIds1[position];
                return id;
            }
        };

        binding.llTakeCropBoard.viewPager2.setAdapter(fragmentStateAdapter);
        // A limit of 3 exceeds the two pages, so both stay alive while switching.
        binding.llTakeCropBoard.viewPager2.setOffscreenPageLimit(3);

        // Titles are indexed by page id like the fragments, so each tab's label follows its
        // fragment whichever array is active.
        String[] strings = {getResources().getString(R.string.text_opt), getResources().getString(R.string.text_attr)};
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(binding.llTakeCropBoard.tabLayout, binding.llTakeCropBoard.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                long id = needAttrTab ? mIds[position] : mIds1[position];
                tab.setText(strings[(int) id]);
            }
        });

        // After attach, the mediator rebuilds the tabs when the adapter reports changes, which is
        // how the attribute tab appears and disappears.
        tabLayoutMediator.attach();
    }

    /**
     * Undo is enabled only while the remembered stack is non-empty, and redo only while the redo
     * stack is non-empty. Otherwise the button shows a grey icon and ignores clicks. It is called
     * after each add, delete, undo and redo.
     */
    final void updateRedoUndo() {
        //更新redo undo按钮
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
     * Event set for the edit icon. None of its three handlers changes any state.
     */
    private final StickerIconEvent stickerIconEvent = new StickerIconEvent() {
        @Override
        public void onActionDown(StickerGroupView stickerView, MotionEvent event) {
        }

        @Override
        public void onActionMove(StickerGroupView stickerView, MotionEvent event) {

        }

        @Override
        public void onActionUp(final StickerGroupView stickerView, MotionEvent event) {
            stickerView.getCurrentSticker();
        }
    };

    /**
     * Request code 69 marks a returning crop. The cropped file's path is read from the
     * "com.luck.pictureselector.ImagePath" extra and replaces both the drawable and the stored
     * path of the selected sticker. This applies only when that sticker is an
     * OriginalImageSticker; any other selection ignores the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 69: 图片裁剪返回
        if (resultCode == RESULT_OK && requestCode == 69) {
            BaseSticker sticker = binding.stickerView.getCurrentSticker();
            if (sticker instanceof OriginalImageSticker) {
                OriginalImageSticker imageSticker = (OriginalImageSticker) sticker;
                String imagePath = data.getStringExtra("com.luck.pictureselector.ImagePath");
                imageSticker.setDrawable(StoreUtils.getDrawableFromPath(TakeCropPictureActivity.this, imagePath));
                imageSticker.setImagePath(imagePath);

                // Redraws the canvas so the new drawable shows.
                binding.stickerView.invalidate();
            }
        }
    }

    /**
     * Offers two saves: to a cloud file, or to a local image. The name is prefilled with a
     * 17-digit timestamp from the pattern (4+2+2+2+2+2+3 digits) and can be edited before saving.
     */
    private void showSaveDialog() {
        dialogSaveLayoutBinding = DialogSaveLayoutBinding.inflate(LayoutInflater.from(this));
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        String name = sdf.format(currentDate);

        dialogSaveLayoutBinding.etFileName.setText(name);
        CustomDialog dialog = new CustomDialog.MyBuilder(TakeCropPictureActivity.this)
                .setCustomView(dialogSaveLayoutBinding.getRoot())
                .create();

        dialogSaveLayoutBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Cloud save needs a usable network. When file operations are enabled and the user id is
        // 0, it goes to login instead. An empty canvas is refused. In those cases the dialog stays
        // open; otherwise it closes and the quota check starts.
        dialogSaveLayoutBinding.btnFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isCanUse(TakeCropPictureActivity.this)) {
                    if (RBQAppManager.share().getEnableFileOpt() && RBQAppManager.share().getUserInfo().getId() == 0) {
                        show(R.string.please_login);
                        ARouter.getInstance().build("/rbq/LoginActivity").navigation();
                    } else {
                        if (binding.stickerView.isEmpty()) {
                            show(TakeCropPictureActivity.this, R.string.noContentToAdd);
                        } else {
                            dialog.dismiss();
                            getFree();
                        }
                    }

                } else {
                    Toast.makeText(TakeCropPictureActivity.this, R.string.ap_mode_can_not_use, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Closes the dialog before checking content, so an empty canvas shows a hint with the
        // dialog already gone.
        dialogSaveLayoutBinding.btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (binding.stickerView.isEmpty()) {
                    show(TakeCropPictureActivity.this, R.string.noContentToAdd);
                } else {
                    delayPrint();
                }
            }
        });

        dialog.show();
    }

    /**
     * Asks the server how many files the user has saved ("count") and how many are allowed
     * ("all"). Both arrive as strings and are parsed to int. A count of 4 with all 5 saves; a
     * count of 5 with all 5 shows the limit message. The progress dialog stays up into the upload
     * steps.
     */
    private void getFree() {
        progressDialog = ProgressDialog.createDialog(TakeCropPictureActivity.this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();

        OkHttpUtil.builder(this)
                .url(Constant.url + "Template/free")
                .addParam("user_id", "" + RBQAppManager.share().getUserInfo().getId())
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String msg) {
                        RBQLog.i("data:" + data);
                        // Moved to the UI thread because the branch reads the dialog's text field
                        // and may show a message.
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                int count = Integer.parseInt(jsonObject.getString("count"));
                                int all = Integer.parseInt(jsonObject.getString("all"));
                                if (count < all) {
                                    // The group is saved under the name typed in the dialog. On
                                    // success it is stored in the field before getQiNiuToken runs,
                                    // because the preview upload's completion writes into the
                                    // field's data.
                                    binding.stickerView.saveFile(dialogSaveLayoutBinding.etFileName.getText().toString(), 2, new StickerGroupView.OnSaveStickerGroupListener() {
                                        @Override
                                        public void onSuccess(StickerGroup stickerGroup) {
                                            TakeCropPictureActivity.this.stickerGroup = stickerGroup;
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
                    public void onFailure(Call failCall, String errorMsg) {
                        RBQLog.i("errorMsg:" + errorMsg);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Renders the canvas with createImage(…, true). This activity reacts to none of the callbacks.
     */
    private void delayPrint() {
        binding.stickerView.createImage(new StickerGroupView.OnCreateImageListener() {
            @Override
            public void onCreateCreateImageStart() {

            }

            @Override
            public void onCreateCreateImageSucceed(Bitmap bitmap, String uuid) {

            }

            @Override
            public void onCreateCreateImageError(int code) {

            }
        }, true);
    }

    /**
     * Fetches an upload token, then starts all uploads at once: one per sticker whose type is 0 or
     * 1, plus one for the group's localPath. For stickers with types [0, 2, 1], three uploads
     * start and imgCount ends at 3. imgCount is raised before each upload call, so it covers every
     * upload before any completion is compared against it.
     */
    final void getQiNiuToken(StickerGroup stickerGroup) {
        OkHttpUtil.builder(this)
                .url(Constant.url + "public/getQiniuToken")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String msg) {
                        RBQLog.i("data:" + data);
                        uploadToken = data;
                        imgCount = 0;
                        urlCount = 0;
                        for (int i = 0; i < stickerGroup.data.stickers.size(); i++) {
                            StickerItem stickerItem = stickerGroup.data.stickers.get(i);
                            if (stickerItem.type == 0 || stickerItem.type == 1) {
                                imgCount++;
                                upload(uploadToken, stickerItem, null);
                            }
                        }
                        imgCount++;
                        upload(uploadToken, null, stickerGroup.data.localPath);
                    }

                    @Override
                    public void onFailure(Call failCall, String errorMsg) {
                        RBQLog.i("errorMsg:" + errorMsg);
                        // A token failure ends the chain here with the failure message.
                        saveFailed();
                    }
                });
    }


    /**
     * Uploads one file: the sticker's real path, or localPath when stickerItem is null. A sticker
     * with an empty path counts as finished without an upload. A failed upload never raises
     * urlCount, so the counters never meet and the group file is not written.
     */
    private void upload(String uploadToken, StickerItem stickerItem, String localPath) {

        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        File file;
        if (stickerItem != null) {
            if (TextUtils.isEmpty(stickerItem.getRealPath())) {
                //无文件可传，直接计为完成
                urlCount++;
                return;
            }
            file = new File(stickerItem.getRealPath());
        } else {
            file = new File(localPath);
        }
        UpProgressHandler upProgressHandler = new UpProgressHandler() {
            @Override
            public void progress(String s, double v) {//s是入参文件名，v是进度百分比
                RBQLog.i("upload--percent:" + v);
            }
        };
        UploadOptions options = new UploadOptions(
                null,
                null,
                false,
                upProgressHandler,
                null);

        // The storage key is a UUID key followed by the file's last path segment. For /a/b/pic.png
        // that segment is pic.png.
        String[] split = file.getAbsolutePath().split("/");
        //上传文件名
        String keyWorlds = KeyUtil.getUUIDKey("") + split[split.length - 1];
        uploadManager.put(file, keyWorlds, uploadToken, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {//res包含hash、key等信息，具体字段取决于上传策略的设置。
                // A sticker gets the full URL, Constant.qinuUrl plus the key. The preview keeps
                // the bare key in qiNiuUrl and puts the full URL in the saved group's data.url.
                if (info.isOK()) {
                    try {
                        String url = Constant.qinuUrl + key;
                        urlCount++;
                        if (stickerItem != null) {
                            stickerItem.setUrl(url);
                        } else {
                            qiNiuUrl = key;
                            TakeCropPictureActivity.this.stickerGroup.data.url = url;
                        }

                        //完成 七牛文件上传 和 赋值操作
                        if (urlCount == imgCount) {
                            saveJsonFile();
                        }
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
     * Uploads the serialized group file. Unlike upload, it takes the key from the response JSON's
     * "key" field, then continues with addTemplate on the UI thread.
     */
    private void uploadFile(String uploadToken, String localPath) {

        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        File file;
        file = new File(localPath);

        UpProgressHandler upProgressHandler = new UpProgressHandler() {
            @Override
            public void progress(String s, double v) {//s是入参文件名，v是进度百分比
                RBQLog.i("upload--percent:" + v);
            }
        };
        UploadOptions options = new UploadOptions(
                null,
                null,
                false,
                upProgressHandler,
                null);

        String[] split = file.getAbsolutePath().split("/");
        //上传文件名
        String keyWorlds = KeyUtil.getUUIDKey("") + split[split.length - 1];
        uploadManager.put(file, keyWorlds, uploadToken, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {//res包含hash、key等信息，具体字段取决于上传策略的设置。
                if (info.isOK()) {
                    try {
                        String s = res.getString("key");
                        txtFileUrl = s;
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
     * Registers the template. It needs a cached classification id; when that id is -1 or 0, getCid
     * fetches one and calls back here. The request sends the dialog's file name and the two stored
     * keys. A success only closes the progress dialog.
     */
    private void addTemplate() {
        long c_id = RBQAppManager.share().getC_id();
        if (c_id != -1 && c_id != 0) {
            OkHttpUtil.builder(this)
                    .url(Constant.url + "Template/addTemplate")
                    .addParam("user_id", "" + RBQAppManager.share().getUserInfo().getId())
                    .addParam("c_id", "" + c_id)
                    .addParam("name", dialogSaveLayoutBinding.etFileName.getText().toString())
                    .addParam("img_url", qiNiuUrl)
                    .addParam("tem_url", txtFileUrl)
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .post(true)
                    .async(new OkHttpUtil.ICallBack() {
                        @Override
                        public void onSuccessful(Call call, String data, String msg) {
                            RBQLog.i("data:" + data);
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
                        public void onFailure(Call failCall, String errorMsg) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            RBQLog.i("errorMsg:" + errorMsg);
                        }
                    });
        } else {
            getCid();
        }


    }

    /**
     * Requests the classification list with parent_id 0, sorted by add_time ascending. It caches
     * the returned c_id in RBQAppManager and retries addTemplate.
     */
    private void getCid() {
        OkHttpUtil.builder(this)
                .url(Constant.url + "Template/getClassificationList")
                .addParam("user_id", "" + RBQAppManager.share().getUserInfo().getId())
                .addParam("order", "add_time")
                .addParam("sort", "asc")
                .addParam("parent_id", "0")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String msg) {
                        RBQLog.i("data:" + data);

                        ClassificationList classificationList = GsonUtil.GsonToBean(data, ClassificationList.class);
                        RBQAppManager.share().setCId(classificationList.getC_id());
                        addTemplate();
                    }

                    @Override
                    public void onFailure(Call failCall, String errorMsg) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        RBQLog.i("errorMsg:" + errorMsg);

                    }
                });
    }

    /**
     * Called from network and upload callbacks, so it switches to the UI thread before closing the
     * dialog and showing the failure message.
     */
    private void saveFailed() {
        runOnUiThread(() -> {
            if (progressDialog != null) progressDialog.dismiss();
            show(R.string.failedContent);
        });
    }

    /**
     * Runs only once every upload has filled in its URL, so the serialized group carries them. It
     * caches the JSON, then uploads the file at the cache image directory plus "stickerGroup.mx".
     */
    private void saveJsonFile() {
        StoreUtils.writeWorktableBeanToCache(TakeCropPictureActivity.this, GsonUtil.GsonString(stickerGroup));

        uploadFile(uploadToken, StoreUtils.cacheImageFile(TakeCropPictureActivity.this) + "stickerGroup.mx");
    }

    private void showExitCurrentPageDialog() {
        // This local binding is the dialog's layout and hides the activity's binding field inside
        // this method.
        DialogMessageLayoutBinding binding = DialogMessageLayoutBinding.inflate(LayoutInflater.from(this));
        CustomDialog dialog = new CustomDialog.MyBuilder(this)
                .setCustomView(binding.getRoot())
                .create();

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

                // TEXT_EDIT_ATTRIBUTE is reached through the class, so it is shared state. It is
                // reset before the activity closes.
                TextAttribute.TEXT_EDIT_ATTRIBUTE.reset();

                RBQAppManager.share().killActivity(TakeCropPictureActivity.this);
            }
        });

        dialog.show();
    }

    /**
     * Sets up the board for the selected sticker, or for none when null is passed. Text uses
     * operation type 0 and attribute type 2 on page 0. Barcode uses attribute type 1 and QR uses
     * type 0, both on page 1. Anything else drops the attribute tab and returns to page 0 if that
     * tab is visible. Any exception from notifyDataSetChanged is printed and ignored.
     */
    final void showBottomBoard(BaseSticker sticker) {
        if (sticker instanceof TextSticker) {
            optFragment.setType(0);
        } else {
            optFragment.setType(2);
        }

        if (sticker instanceof TextSticker) {
            needAttrTab = true;
            attrFragment.setType(2);
            binding.llTakeCropBoard.viewPager2.setCurrentItem(0, false);
        } else if (sticker instanceof BarCodeSticker) {
            needAttrTab = true;
            attrFragment.setType(1);
            binding.llTakeCropBoard.viewPager2.setCurrentItem(1, false);
        } else if (sticker instanceof QRCodeSticker) {
            needAttrTab = true;
            attrFragment.setType(0);
            binding.llTakeCropBoard.viewPager2.setCurrentItem(1, false);
        } else {
            needAttrTab = false;
            if (attrFragment.isVisible()) {
                binding.llTakeCropBoard.viewPager2.setCurrentItem(0, false);
            }
        }
        try {
            fragmentStateAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the text sticker's attributes into the attribute page and its lock state into the
     * operation page.
     */
    final void updateTxtAttr(TextSticker textSticker) {
        attrFragment.updateTxtAttr(textSticker);
        optFragment.setLock(textSticker.isLock());
    }

    //贴纸操作监听
    private final StickerGroupView.OnStickerOperationListener onStickerOperationListener = new StickerGroupView.OnStickerOperationListener() {
        // A new sticker refreshes undo/redo and the board. A text sticker first loads its
        // attributes, so the attribute page opens already filled.
        @Override
        public void onStickerAdded(@NonNull BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerAdded");
            if (sticker instanceof TextSticker) {
                updateTxtAttr((TextSticker) sticker);
            }
            updateRedoUndo();
            showBottomBoard(sticker);
        }

        @Override
        public void onStickerClicked(@NonNull BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerClicked");
            // A click on a sticker calls unSelectSticker on that same sticker.
            binding.stickerView.unSelectSticker(sticker);
        }

        @Override
        public void onStickerDeleted(@NonNull BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerDeleted");
            // After a delete the board is reset as if nothing were selected.
            updateRedoUndo();
            showBottomBoard(null);
        }

        @Override
        public void onStickerDragFinished(@NonNull BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerDragFinished");
        }

        @Override
        public void onStickerTouchedDown(@NonNull BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerTouchedDown");
        }

        @Override
        public void onStickerZoomStart(@NonNull BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerZoomStart");
        }

        @Override
        public void onStickerZoomFinished(@NonNull BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerZoomFinished");

        }

        @Override
        public void onStickerFlipped(@NonNull BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerFlipped");
        }

        @Override
        public void onStickerDoubleTapped(@NonNull BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerDoubleTapped");
            // Only text stickers open the in-canvas editor on double tap.
            if (sticker instanceof TextSticker) {
                binding.stickerView.showEditText(sticker);
            }
        }

        @Override
        public void onStickerReplace(@NonNull BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerReplace");
        }

        @Override
        public void onStickerSelected(@NonNull BaseSticker sticker) {
            RBQLog.i("[ StickerView事件 ] onStickerSelected");
            // On selection the keyboard is hidden, and a text sticker loads its attributes before
            // the board switches.
            if (sticker instanceof TextSticker) {
                updateTxtAttr((TextSticker) sticker);
            }
            KeyboardUtils.hide(TakeCropPictureActivity.this);
            showBottomBoard(sticker);
        }

        @Override
        public void onStickerUnselected() {
            RBQLog.i("[ StickerView事件 ] onStickerUnselected");
            // Clearing the selection hides the keyboard and drops the attribute tab.
            KeyboardUtils.hide(TakeCropPictureActivity.this);
            showBottomBoard(null);
        }

        @Override
        public void onInteriorWidthChanged(int oldWidth, int newWidth) {

            // Background width is the new inner width minus the left edge distance plus 14 dp. For
            // example, 1000 − 40 + about 42 px at density 3 gives about 1002.
            ViewGroup.LayoutParams lp = binding.stickerBackgroundView.getLayoutParams();
            lp.width = (int) (newWidth - binding.stickerView.getLeftEdgeDistance()) + DensityUtils.dip2px(TakeCropPictureActivity.this, 14.0F);
            binding.stickerBackgroundView.setLayoutParams(lp);

        }

        @Override
        public void onInteriorHeightChanged(int oldHeight, int newHeight) {

            RBQLog.i("[ StickerView事件 ] onInteriorHeightChanged");

            // Background height is the new inner height minus both edge distances. For example,
            // 800 − 30 − 20 gives 750.
            ViewGroup.LayoutParams lp = binding.stickerBackgroundView.getLayoutParams();
            int height = (int) (newHeight - binding.stickerView.getBottomEdgeDistance() - binding.stickerView.getTopEdgeDistance());
            lp.height = height;
            binding.stickerBackgroundView.setLayoutParams(lp);

        }

        //当行 列发生变化

        @Override
        public void onRowChange(int row) {

        }

        @Override
        public void onColumnChange(int column) {

        }

        //行数变化时更新行号和加减按钮
        @Override
        public void onRowLineCountChange(int rowLineCount) {
            //设置打印图片的行号
            int rowNum = rowLineCount - 1;
            // Shows the line count minus one. A line count of 5 displays "4".
            binding.stickerRowNum.setText(String.valueOf(rowNum));

            // Greys the minus icon at 1 and the plus icon at 8. Only the icons change; clicks
            // still go through the limit checks in the minus and plus listeners.
            if (rowNum == 1) {
                binding.minusButton.setImageResource(R.mipmap.ic_opt_minus_gray);
                binding.plusButton.setImageResource(R.mipmap.ic_opt_add);
            } else if (rowNum == 8) {
                binding.minusButton.setImageResource(R.mipmap.ic_opt_minus);
                binding.plusButton.setImageResource(R.mipmap.ic_opt_add_gray);
            } else {
                binding.minusButton.setImageResource(R.mipmap.ic_opt_minus);
                binding.plusButton.setImageResource(R.mipmap.ic_opt_add);
            }

        }

        @Override
        public void onColumnLineCountChange(int columnLineCount) {

        }

        @Override
        public void onRowAutoPlus(int fromCount2, int toCount2) {
        }


        //自动加多行
        @Override
        public void onRowLineCountAutoPlus(final int fromCount, final int toCount) {
            // The toast reports the new line count after the canvas added lines on its own.
            String s = String.format(getResources().getString(R.string.autoPlus), toCount);

            show(s);
        }


        @Override
        public void onRowAutoMinus(final int fromCount2, int toCount2) {
        }

        @Override
        public void onRowLineCountAutoMinus(int fromCount, int toCount) {
            // Same as the automatic increase, for lines the canvas removed on its own.
            String s = String.format(getResources().getString(R.string.autoMinus), toCount);
            show(s);
        }
    };

    /**
     * Public wrapper used by the keyboard listener to close the canvas's text editor.
     */
    public void hideEditText() {
        binding.stickerView.hideEditText();
    }

    /**
     * The back key never reaches super, so the dialog decides whether the screen closes. Unlike
     * the toolbar arrow, it asks even when the canvas is empty.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitCurrentPageDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
