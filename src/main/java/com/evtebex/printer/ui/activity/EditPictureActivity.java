/*
 * Runs a three-mode picture editor (crop, filter and mark) over one shared working bitmap,
 * bitmapSave, whose file copy is uriSave. Switching modes through changeMode first commits the
 * mode being left with cropAndSaveBitmap, cropAndSaveBitmap2 or cropAndSaveBitmap3. Each commit
 * stores the new bitmap and calls reLoadImageData with its own mode number, so the other two views
 * are rebuilt from it. Crop uses a uCrop GestureCropImageView configured from intent extras.
 * Filter runs OpenCVUtils or GPUImage work on a background thread into mImageView, and mark wraps
 * a DoodleView whose save results arrive in mDoodleListener. Confirming the exit dialog runs the
 * final save for the current mode, which overwrites imgPath and finishes with a result.
 */
package com.evtebex.printer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleItemListener;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import cn.hzw.doodle.core.IDoodleShape;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.DialogMessageLayoutBinding;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.ui.adapter.CropScaleAdapter;
import com.evtebex.printer.ui.bean.CropScaleItem;
import com.evtebex.printer.ui.picture.ImageFilterOperation;
import com.evtebex.printer.ui.picture.ImageOperations;
import com.evtebex.printer.utils.file.IMGAssetFileDecoder;
import com.evtebex.printer.utils.file.IMGDecoder;
import com.evtebex.printer.utils.file.IMGFileDecoder;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;
import com.evtebex.printer.widget.LoopScaleView;
import com.evtebex.printer.widget.StickerView.ImageOperationHelper;
import com.mx.norvaNo.OpencvUtils.OpenCVUtils;
import com.mx.norvaNo.Utils.RBQLog;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class EditPictureActivity extends BaseActivity {

    /**
     * Result code set by mDoodleListener.onError; crop and load failures use code 96 through
     * setResultError instead.
     */
    public static final int RESULT_ERROR = -111;
    //面板切换的tab数量
    private static final int TABS_COUNT = 3;
    /**
     * The default pen sizes below are multiplied by the doodle's unit size in onReady to seed
     * mPenSizeMap; for a unit size of 2 the mosaic pen starts at 40.
     */
    public static final int DEFAULT_MOSAIC_SIZE = 20;
    public static final int DEFAULT_TEXT_SIZE = 18;
    public static final int DEFAULT_BITMAP_SIZE = 80;
    public static final int DEFAULT_COPY_SIZE = 20;
    /**
     * Bounds used by getBitmap: an image wider or taller than 1024 pixels may be decoded with a
     * power-of-two sample size.
     */
    private static final float MAX_WIDTH = 1024.0f;
    private static final float MAX_HEIGHT = 1024.0f;
    private Intent intent;
    private ImageView ivCrop;
    private ImageView ivFilter;
    private ImageView ivMark;
    private LinearLayout llCrop;
    private LinearLayout llFilter;
    private LinearLayout llMark;
    private static final int DEFAULT_COMPRESS_QUALITY = 90;
    /**
     * Kept only when the intent supplies exactly TABS_COUNT entries; otherwise it stays null.
     */
    private int[] mAllowedGestures;
    /**
     * Format and quality for crop output, read in processOptions, with the uCrop default format
     * and DEFAULT_COMPRESS_QUALITY as fallbacks.
     */
    private Bitmap.CompressFormat mCompressFormat;
    private int mCompressQuality;
    private UCropView mUCropView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    private LoopScaleView lsv;
    /**
     * Mode now shown: 1 crop, 2 filter, 3 mark. It starts at 1, so the first changeMode(1) in
     * initBottom already commits a crop.
     */
    private int lastMode = 1;
    /**
     * Labels for the six crop ratio choices, in the same order as the items built in
     * setInitialStateCrop; entry 0 is replaced there by a localized resource string.
     */
    private String[] strScale = {"原始", "1:1", "3:4", "4:3", "9:16", "16:9"};
    /**
     * Sum of the 90-degree steps taken with the rotate button. It is added to the wheel value so
     * fine rotation keeps those steps, and resetRotation sets it back to 0.
     */
    private int rotateAngle;
    /**
     * Second crop view used only to display filter results; initiateRootViews turns off its frame,
     * grid and dimmed layer.
     */
    private UCropView mUCropViewFilter;
    private ImageView mImageView;
    /**
     * Working image shared by all three modes. Each mode commit replaces it, and filters always
     * start from it, so filter choices replace each other instead of stacking.
     */
    private Bitmap bitmapSave;
    /**
     * imgName forms the cache file name "cache" + imgName, and imgPath is the file that every
     * final save overwrites.
     */
    private String imgName;
    private String imgPath;
    /**
     * Filter option labels in the order they are added in setInitialStateFilter; reLoadImageData
     * walks this list to reselect the original entry.
     */
    private List<TextView> tvList = new ArrayList<>();
    /**
     * True while a filter thread is running; further filter clicks only show a toast until it is
     * cleared.
     */
    private boolean isStartImgOperation;
    /**
     * File URI of the latest committed image; reLoadImageData reloads the crop view from it.
     */
    private Uri uriSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_picture);
        intent = getIntent();
        imgName = intent.getStringExtra("com.luck.pictureselector.ImageName");
        imgPath = intent.getStringExtra("com.luck.pictureselector.ImagePath");
        RBQLog.i("imgName;" + imgName + ",paht=" + imgPath);
        // Order matters here. setupViews finds the crop views that processOptions, called from
        // setImageData, configures. setInitialStateMark must assign mFrameLayout before initBottom
        // calls changeMode, which sets its visibility.
        setupViews(intent);
        setImageData(intent);
        setInitialStateCrop();
        setInitialStateFilter();
        setInitialStateMark();
        initBottom();

    }

    /**
     * Asks for confirmation, then runs the final save that matches lastMode. Each of those paths
     * writes imgPath and finishes the activity; cancel only dismisses the dialog.
     */
    private void showExitCurrentPageDialog() {
        DialogMessageLayoutBinding binding = DialogMessageLayoutBinding.inflate(LayoutInflater.from(this));
        CustomDialog.MyBuilder myBuilder = new CustomDialog.MyBuilder(this);
        binding.tvTitle.setGravity(Gravity.LEFT);
        binding.messageTextView.setText(R.string.exit_to_save);
        CustomDialog dialog = myBuilder.setCustomView(binding.getRoot()).create();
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
                // Mode 1 crops and writes, mode 2 writes the filtered bitmap, and any other value
                // saves the doodle with the original replaced.
                if (lastMode == 1) {
                    cropAndSaveImage();
                } else if (lastMode == 2) {
                    cropAndSaveImage2();
                } else {
                    cropAndSaveImage3();
                }
            }
        });

        dialog.show();
    }

    /**
     * Wires the three tab icons to changeMode and opens in crop mode.
     */
    private void initBottom() {
        ivCrop = findViewById(R.id.ivCrop);
        ivFilter = findViewById(R.id.ivFilter);
        ivMark = findViewById(R.id.ivMark);
        llCrop = findViewById(R.id.llCrop);
        llFilter = findViewById(R.id.llFilter);
        llMark = findViewById(R.id.llMark);

        ivCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode(1);
            }
        });
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode(2);
            }
        });
        ivMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode(3);
            }
        });
        changeMode(1);
    }

    /**
     * Commits the mode being left before showing the new one, so the next mode starts from the
     * committed bitmapSave. Selecting the current tab again also commits it; for example, tapping
     * crop while in crop mode crops again. Only the chosen mode's panel and image view become
     * visible. Mode 3 hides the other two panels with GONE, while modes 1 and 2 use INVISIBLE.
     */
    private void changeMode(int i) {
        if (lastMode == 1) {
            cropAndSaveBitmap();
        } else if (lastMode == 2) {
            cropAndSaveBitmap2();
        } else if (lastMode == 3) {
            cropAndSaveBitmap3();
        }
        if (i == 1) {
            ivCrop.setImageResource(R.mipmap.ic_edit_crop);
            ivFilter.setImageResource(R.mipmap.ic_edit_filter_white);
            ivMark.setImageResource(R.mipmap.ic_edit_mark_white);
            llCrop.setVisibility(View.VISIBLE);
            llFilter.setVisibility(View.INVISIBLE);
            llMark.setVisibility(View.INVISIBLE);
            mUCropView.setVisibility(View.VISIBLE);
            mUCropViewFilter.setVisibility(View.INVISIBLE);
            mImageView.setVisibility(View.INVISIBLE);
            mFrameLayout.setVisibility(View.INVISIBLE);
        } else if (i == 2) {
            ivCrop.setImageResource(R.mipmap.ic_edit_crop_white);
            ivFilter.setImageResource(R.mipmap.ic_eidt_filter);
            ivMark.setImageResource(R.mipmap.ic_edit_mark_white);
            llCrop.setVisibility(View.INVISIBLE);
            llFilter.setVisibility(View.VISIBLE);
            llMark.setVisibility(View.INVISIBLE);
            mUCropView.setVisibility(View.INVISIBLE);
            mUCropViewFilter.setVisibility(View.INVISIBLE);
            mImageView.setVisibility(View.VISIBLE);
            mFrameLayout.setVisibility(View.INVISIBLE);
        } else {
            ivCrop.setImageResource(R.mipmap.ic_edit_crop_white);
            ivFilter.setImageResource(R.mipmap.ic_edit_filter_white);
            ivMark.setImageResource(R.mipmap.ic_edit_mark);
            llCrop.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
            llMark.setVisibility(View.VISIBLE);
            mUCropView.setVisibility(View.INVISIBLE);
            mImageView.setVisibility(View.INVISIBLE);
            mUCropViewFilter.setVisibility(View.INVISIBLE);
            mFrameLayout.setVisibility(View.VISIBLE);
        }
        // Recorded last, so the next call knows which commit to run.
        lastMode = i;
    }

    /**
     * Finds the mark-mode controls and sets the doodle parameters that onReady applies later.
     * mDoodle itself is built in reLoadImageData, so these handlers act on whichever doodle view
     * is current when they fire.
     */
    private void setInitialStateMark() {
        mFrameLayout = findViewById(R.id.doodle_container);


        mBtnUndo = findViewById(R.id.btn_undo);
        mRedoBtn = findViewById(R.id.btn_redo);

        // DoodleViewWrapper.undo also clears the selection and refreshes the redo button.
        mBtnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDoodle.undo();
            }
        });

        mRedoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When redo(1) returns false, nothing was redone, so the button is greyed and
                // disabled; undo and addItem turn it back on when redo items exist.
                if (!mDoodle.redo(1)) {
                    mRedoBtn.setImageResource(R.mipmap.ic_mark_right_black);
                    mRedoBtn.setClickable(false);
                }
            }
        });

        mEditSizeSeekBar = findViewById(R.id.seekBar);
        mEditSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A size of 0 is not allowed: the bar is pushed to 1, which fires this listener
                // again with progress 1.
                if (progress <= 0) {
                    mEditSizeSeekBar.setProgress(1);
                    return;
                }

                // Breaks the loop with DoodleViewWrapper.setSize, which sets the progress. For
                // example, setSize(12.7f) sets progress 12, and since (int) 12.7 equals 12 this
                // call returns without resizing again.
                if (((int) mDoodle.getSize()) == progress) {
                    return;
                }

                mDoodle.setSize(progress);
                // The new size also goes to the selected item, if there is one, so dragging the
                // bar while editing an item resizes that item.
                if (mTouchGestureListener.getSelectedItem() != null) {
                    mTouchGestureListener.getSelectedItem().setSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The shape choice is applied at once here and again in onReady, so a doodle view rebuilt
        // by reLoadImageData takes the shape that is currently checked.
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbPen:
                        mDoodle.setShape(DoodleShape.HAND_WRITE);//自由绘制
                        break;
                    case R.id.rbRect:
                        mDoodle.setShape(DoodleShape.HOLLOW_RECT);//绘制空心矩形
                        break;

                    case R.id.rbCircle:
                        mDoodle.setShape(DoodleShape.HOLLOW_CIRCLE);//绘制空心圆
                        break;

                    case R.id.rbArrow:
                        mDoodle.setShape(DoodleShape.ARROW);//绘制箭头
                        break;

                    case R.id.rbLine:
                        mDoodle.setShape(DoodleShape.LINE);//绘制线条
                        break;
                }
            }
        });

        // Read in onReady: the brush size becomes 6 times the doodle's unit size, the colour is
        // red, and selected items may be scaled.
        mDoodleParams.mPaintUnitSize = 6;//定义原始绘制单位
        mDoodleParams.mPaintColor = Color.RED;//定义画笔默认颜色
        mDoodleParams.mSupportScaleItem = true;
    }

    private Bitmap markBitmap;
    private RadioGroup radioGroup;

    /**
     * Builds the filter option list. Each click starts a background filter on bitmapSave and moves
     * the highlight to the clicked option.
     */
    private void setInitialStateFilter() {
        TextView tvOriginal = findViewById(R.id.tvOriginal);
        tvOriginal.setSelected(true);
        TextView tvMid = findViewById(R.id.tvMid);
        TextView tvMidRed = findViewById(R.id.tvMidRed);
        TextView tvDepth = findViewById(R.id.tvDepth);
        TextView tvDepthRed = findViewById(R.id.tvDepthRed);
        TextView tvSketch = findViewById(R.id.tvSketch);
        TextView tvReversal = findViewById(R.id.tvReversal);
        tvList.add(tvOriginal);
        tvList.add(tvMid);
        tvList.add(tvMidRed);
        tvList.add(tvDepth);
        tvList.add(tvDepthRed);
        tvList.add(tvSketch);
        tvList.add(tvReversal);
        for (TextView tv : tvList) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int checkedId = v.getId();
                    try {
                        // The filter runs on bitmapSave, the last committed image, not on the
                        // previous filter output.
                        final Bitmap bitmapTemp = bitmapSave;
                        // Only one filter job runs at a time: while one runs, a click only shows a
                        // toast and the highlight stays where it is.
                        if (isStartImgOperation) {
                            Toast.makeText(EditPictureActivity.this, R.string.image_operation_msg, Toast.LENGTH_LONG).show();
                            return;
                        }
                        doInBackGround(checkedId, bitmapTemp);

                        // The highlight moves as soon as the job is started, before its result is
                        // shown.
                        for (int i = 0; i < tvList.size(); i++) {
                            tvList.get(i).setSelected(false);
                        }
                        switch (checkedId) {
                            case R.id.tvOriginal:
                                tvOriginal.setSelected(true);
                                break;
                            case R.id.tvMid:
                                tvMid.setSelected(true);
                                break;
                            case R.id.tvMidRed:
                                tvMidRed.setSelected(true);
                                break;
                            case R.id.tvDepth:
                                tvDepth.setSelected(true);
                                break;
                            case R.id.tvDepthRed:
                                tvDepthRed.setSelected(true);
                                break;
                            case R.id.tvSketch:
                                tvSketch.setSelected(true);
                                break;
                            case R.id.tvReversal:
                                tvReversal.setSelected(true);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only exceptions thrown on the UI thread while starting the job reach
                        // this handler; exceptions inside the worker thread are not caught here.
                        ImageOperationHelper.share().imageOperationError();
                    }
                }
            });

        }
    }

    /**
     * Runs the chosen filter off the UI thread and posts the result to both mImageView and the
     * filter crop view. tvOriginal matches no branch, so bmp stays bitmapTemp and the unfiltered
     * image is shown again.
     */
    private void doInBackGround(final int checkedId, final Bitmap bitmapTemp) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                isStartImgOperation = true;
                ImageOperationHelper.share().imageOperationStart();
                Bitmap bmp = bitmapTemp;
                // Each of the four OpenCVUtils options replaces bmp with the bitmap that call
                // returns.
                if (checkedId == R.id.tvMid) {
                    bmp = OpenCVUtils.lightClearBackground(bmp);
                } else if (checkedId == R.id.tvMidRed) {
                    bmp = OpenCVUtils.lightClearRedBackground(bmp);
                } else if (checkedId == R.id.tvDepth) {
                    bmp = OpenCVUtils.deepClearBackground(bmp);
                } else if (checkedId == R.id.tvDepthRed) {
                    bmp = OpenCVUtils.deepClearRedBackground(bmp);
                } else if (checkedId == R.id.tvSketch) {
                    // Sketch and reversal take their GPUImage filters from ImageOperations entries
                    // 5 and 6, cast to ImageFilterOperation, and go through the synchronized
                    // imageToGPUImagePicture.
                    bmp = imageToGPUImagePicture(EditPictureActivity.this, bitmapTemp, ((ImageFilterOperation) ImageOperations.share().get(5)).getGpuImageFilter());
                } else if (checkedId == R.id.tvReversal) {
                    bmp = imageToGPUImagePicture(EditPictureActivity.this, bitmapTemp, ((ImageFilterOperation) ImageOperations.share().get(6)).getGpuImageFilter());
                }
                Bitmap finalBmp = bmp;
                // View updates must run on the UI thread, so the result is handed over through
                // runOnUiThread.
                EditPictureActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setImageBitmap(finalBmp);
                        mUCropViewFilter.resetCropImageView();
                        mUCropViewFilter.getCropImageView().setImageBitmap(finalBmp);
                    }
                });
                // Cleared once the update is queued; the queued Runnable may not have run yet at
                // this point.
                isStartImgOperation = false;
                ImageOperationHelper.share().imageOperationSucceed();
            }
        }).start();
    }

    /**
     * Applies one GPUImage filter to a bitmap and returns the filtered result. It is synchronized
     * on the activity, so concurrent filter threads run it one at a time.
     */
    public synchronized Bitmap imageToGPUImagePicture(Context context, Bitmap bitmap, GPUImageFilter mFilter) {
        GPUImage mGPUImage = new GPUImage(context);
        mGPUImage.setImage(bitmap);
        mGPUImage.setFilter(mFilter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    /**
     * Sets up crop mode: a grid of ratio choices, the rotation wheel, the 90-degree rotate, mirror
     * and reset buttons, and cancel and confirm.
     */
    private void setInitialStateCrop() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Six columns put all six ratio items in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        final List<CropScaleItem> mList = new ArrayList<>();
        strScale[0] = getResources().getString(R.string.original);
        // Each item holds its label, ratio X and Y, and initial selection; "original" starts
        // selected with 0 for both sides.
        mList.add(new CropScaleItem(strScale[0], 0, 0, true));
        mList.add(new CropScaleItem(strScale[1], 1, 1, false));
        mList.add(new CropScaleItem(strScale[2], 3, 4, false));
        mList.add(new CropScaleItem(strScale[3], 4, 3, false));
        mList.add(new CropScaleItem(strScale[4], 9, 16, false));
        mList.add(new CropScaleItem(strScale[5], 16, 9, false));
        CropScaleAdapter mAdapter = new CropScaleAdapter(this, mList);
        mAdapter.setOnItemClickListener(new CropScaleAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(int position) {
                float ratio;
                // Entry 0 is the original-proportion choice: a ratio of 0 is passed, and the
                // overlay is switched to original scale.
                if (position == 0) {
                    ratio = 0;
                    mOverlayView.setOriginalScale(true);
                } else {
                    CropScaleItem item = mList.get(position);
                    ratio = item.getmAspectRatioX() / item.getmAspectRatioY();
                    mOverlayView.setOriginalScale(false);
                }
                // After the ratio changes, the image is zoomed and snapped back so it covers the
                // new crop frame.
                mGestureCropImageView.setTargetAspectRatio(ratio);
                mGestureCropImageView.zoomInImage(0.5f);
                mGestureCropImageView.setImageToWrapCropBounds();
            }
        });
        recyclerView.setAdapter(mAdapter);

        lsv = findViewById(R.id.lsv);
        lsv.setOnValueChangeListener(new LoopScaleView.OnValueChangeListener() {
            @Override
            public void OnValueChange(int value) {
                RBQLog.i("OnValueChange:" + value + "," + mGestureCropImageView.getCurrentAngle());
                // Rotates by whatever difference reaches value + rotateAngle, so the wheel sets an
                // absolute angle. For example, with rotateAngle 90, a current angle of 95 and a
                // wheel value of 10, postRotate(5) brings the image to 100.
                mGestureCropImageView.postRotate(value - mGestureCropImageView.getCurrentAngle() + rotateAngle);
            }

            @Override
            public void onEnd() {
                // Snaps the image to cover the crop bounds once the wheel stops; onStart cancels
                // any snapping animation still running so it does not fight the drag.
                mGestureCropImageView.setImageToWrapCropBounds();
            }

            @Override
            public void onStart() {
                mGestureCropImageView.cancelAllAnimations();
            }
        });
        findViewById(R.id.ivRotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds 90 degrees to both the image and rotateAngle, so later wheel moves
                // keep the quarter turns.
                rotateByAngle(90);
                rotateAngle = rotateAngle + 90;
                RBQLog.i("OnValueChange:" + mGestureCropImageView.getCurrentAngle());
            }
        });
        findViewById(R.id.ivMirror).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mirror();
            }
        });
        findViewById(R.id.ivHuanyuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRotation();
            }
        });
        findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves through normal back handling without saving anything.
                onBackPressed();
            }
        });
        findViewById(R.id.ivOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm always goes through the dialog, whichever mode is shown.
                showExitCurrentPageDialog();
            }
        });
    }

    /**
     * Only the view lookup happens here; the intent parameter is not read.
     */
    private void setupViews(Intent intent) {
        initiateRootViews();
    }

    /**
     * Rebuilds the views from bitmapSave after a commit. mode names the mode that produced the
     * bitmap: 1 from cropAndSaveBitmap, 2 from cropAndSaveBitmap2, 3 from onSaved.
     */
    private void reLoadImageData(int mode) {
        // Modes 2 and 3 changed the image outside the crop view, so the crop view is reset and
        // reloaded from uriSave, with that file as both input and output of the next crop.
        if (mode != 1) {
            try {
                mUCropView.resetCropImageView();
                mGestureCropImageView = mUCropView.getCropImageView();
                setAllowedGestures(2);
                mGestureCropImageView.setImageUri(uriSave, uriSave);
                mGestureCropImageView.zoomInImage(0.5f);
                mGestureCropImageView.setImageToWrapCropBounds();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // In every mode the crop view is also given the bitmap directly, and the filter display is
        // reset and shown the same bitmap.
        mGestureCropImageView.setImageBitmap(bitmapSave);
        mUCropViewFilter.resetCropImageView();
        mUCropViewFilter.getCropImageView().setImageBitmap(bitmapSave);
        // Outside filter mode, the filter preview shows the new image with "original" highlighted,
        // since any earlier filter was applied to the old image.
        if (mode != 2) {
            mImageView.setImageBitmap(bitmapSave);
            for (int i = 0; i < tvList.size(); i++) {
                TextView mTextView = tvList.get(i);
                if (mTextView.getId() == R.id.tvOriginal) {
                    mTextView.setSelected(true);
                } else {
                    mTextView.setSelected(false);
                }
            }
        }

        // Outside mark mode, a fresh doodle view is built on bitmapSave, which drops the previous
        // doodle's items and history; redo starts disabled to match.
        if (mode != 3) {
            mRedoBtn.setClickable(false);
            mRedoBtn.setImageResource(R.mipmap.ic_mark_right_black);
            // mDoodle and mDoodleView refer to the same wrapper, and mDoodleListener receives its
            // ready and save events.
            mDoodle = mDoodleView = new DoodleViewWrapper(this, bitmapSave, true, mDoodleListener);
            // The selection listener switches the doodle's pen, colour and size to those of a
            // selected item. It restores the earlier settings once nothing is selected any more.
            mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
                @Override
                public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
                    if (selected) {
                        // The earlier settings are captured only while the saved values are null,
                        // so selecting a second item keeps the settings from before the first
                        // selection.
                        if (mLastPen == null) {
                            mLastPen = mDoodle.getPen();
                        }
                        if (mLastColor == null) {
                            mLastColor = mDoodle.getColor();
                        }
                        if (mSize == null) {
                            mSize = mDoodle.getSize();
                        }
                        mDoodleView.setEditMode(true);

                        mDoodle.setPen(selectableItem.getPen());
                        mDoodle.setColor(selectableItem.getColor());
                        mDoodle.setSize(selectableItem.getSize());
                        // The size bar shows the item's size; the equality check in
                        // onProgressChanged stops this from resizing again.
                        mEditSizeSeekBar.setProgress((int) selectableItem.getSize());
                        selectableItem.addItemListener(mIDoodleItemListener);
                    } else {
                        selectableItem.removeItemListener(mIDoodleItemListener);
                        // Restores only when no item remains selected, then nulls the saved values
                        // so the next selection captures fresh ones.
                        if (mTouchGestureListener.getSelectedItem() == null) {
                            if (mLastPen != null) {
                                mDoodle.setPen(mLastPen);
                                mLastPen = null;
                            }
                            if (mLastColor != null) {
                                mDoodle.setColor(mLastColor);
                                mLastColor = null;
                            }
                            if (mSize != null) {
                                mDoodle.setSize(mSize);
                                mSize = null;
                            }
                        }
                    }
                }

                // State held per listener: the doodle settings that were active before an item was
                // selected.
                IDoodlePen mLastPen = null;
                IDoodleColor mLastColor = null;
                Float mSize = null;

                IDoodleItemListener mIDoodleItemListener = new IDoodleItemListener() {
                    @Override
                    public void onPropertyChanged(int property) {
                        IDoodleSelectableItem item = mTouchGestureListener.getSelectedItem();
                    }
                };

                @Override
                public void onCreateSelectableItem(IDoodle doodle, float x, float y) {

                    if (mDoodle.getPen() == DoodlePen.TEXT) {
                    } else if (mDoodle.getPen() == DoodlePen.BITMAP) {
                    }
                }
            }) {
                @Override
                public void setSupportScaleItem(boolean enable) {
                    super.setSupportScaleItem(enable);
                }
            };

            // The touch detector routes gestures on the doodle view to mTouchGestureListener.
            DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
            mDoodleView.setDefaultTouchDetector(detector);
            mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);
            // The container holds only the newest doodle view; the old one is removed first.
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mDoodleView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
            mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
        }
    }


    /**
     * Receives the save and ready events of each doodle view built in reLoadImageData.
     */
    private IDoodleListener mDoodleListener = new IDoodleListener() {
        // When replaceOriginal is true, the image overwrites imgPath and the activity finishes
        // with RESULT_OK. Otherwise it goes to the "cache" + imgName file in the directory from
        // StoreUtils.cacheImageFile and becomes the new bitmapSave for the other modes. Both cases
        // write JPEG at quality 100. callback runs in the finally block, even after a failure.
        @Override
        public void onSaved(IDoodle doodle, Bitmap bitmap, boolean replaceOriginal, Runnable callback) {
            String path = imgPath;
            File cacheFile = null;
            if (!replaceOriginal) {
                String mTakeCaptureFileDir = StoreUtils.cacheImageFile(EditPictureActivity.this);
                cacheFile = new File(mTakeCaptureFileDir, "cache" + imgName);
                path = cacheFile.getAbsolutePath();
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                if (replaceOriginal) {
                    Intent intent = new Intent();
                    intent.putExtra("com.luck.pictureselector.ImagePath", imgPath);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    bitmapSave = bitmap;
                    uriSave = Uri.fromFile(cacheFile);
                    reLoadImageData(3);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A file that cannot be opened ends the activity with RESULT_ERROR through
                // onError; other IO errors are only logged.
                onError(-2, e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                callback.run();
            }
        }

        // Applies mDoodleParams once the doodle is ready: size, brush pen, the checked shape,
        // colour and zoom. It then seeds the per-pen size table.
        @Override
        public void onReady(IDoodle doodle) {
            mEditSizeSeekBar.setMax(100);

            //同步配置项到画板里
            float size = 0;
            // Size preference: the paint unit size times the doodle's unit size, then an absolute
            // pixel size, then the doodle's current size. For example, unit size 6 with a doodle
            // unit of 2 gives 12.
            if (mDoodleParams.mPaintUnitSize > 0) {
                size = mDoodleParams.mPaintUnitSize * mDoodle.getUnitSize();
            }
            if (size <= 0) {
                if (mDoodleParams.mPaintPixelSize > 0) {
                    size = mDoodleParams.mPaintPixelSize;
                } else {
                    size = mDoodle.getSize();
                }
            }
            mDoodle.setSize(size);
            // The brush is set before the colour; DoodleViewWrapper.setPen also sets red for the
            // brush when nothing is selected.
            mDoodle.setPen(DoodlePen.BRUSH);
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.rbPen:
                    mDoodle.setShape(DoodleShape.HAND_WRITE);//自由绘制
                    break;
                case R.id.rbRect:
                    mDoodle.setShape(DoodleShape.HOLLOW_RECT);//绘制空心矩形
                    break;

                case R.id.rbCircle:
                    mDoodle.setShape(DoodleShape.HOLLOW_CIRCLE);//绘制空心圆
                    break;

                case R.id.rbArrow:
                    mDoodle.setShape(DoodleShape.ARROW);//绘制箭头
                    break;

                case R.id.rbLine:
                    mDoodle.setShape(DoodleShape.LINE);//绘制线条
                    break;
            }
            mDoodle.setColor(new DoodleColor(mDoodleParams.mPaintColor));
            mDoodle.setZoomerScale(mDoodleParams.mZoomerScale);
            mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);

            //笔的大小比例
            mPenSizeMap.put(DoodlePen.BRUSH, mDoodle.getSize());
            // Brush and eraser start at the current size and the other pens at fixed multiples of
            // the unit; DoodleViewWrapper.setPen swaps sizes using this table.
            mPenSizeMap.put(DoodlePen.MOSAIC, mDoodle.getUnitSize() * DEFAULT_MOSAIC_SIZE);
            mPenSizeMap.put(DoodlePen.COPY, mDoodle.getUnitSize() * DEFAULT_COPY_SIZE);
            mPenSizeMap.put(DoodlePen.ERASER, mDoodle.getSize());
            mPenSizeMap.put(DoodlePen.TEXT, mDoodle.getUnitSize() * DEFAULT_TEXT_SIZE);
            mPenSizeMap.put(DoodlePen.BITMAP, mDoodle.getUnitSize() * DEFAULT_BITMAP_SIZE);
        }

        // Ends the editor with RESULT_ERROR; onSaved calls it when the output file cannot be
        // opened.
        public void onError(int errorCode, String msg) {
            setResult(RESULT_ERROR);
            finish();
        }
    };


    /**
     * The active doodle, replaced whenever reLoadImageData rebuilds the doodle view for a mode
     * other than 3.
     */
    private IDoodle mDoodle;
    private DoodleOnTouchGestureListener mTouchGestureListener;
    /**
     * Set in setInitialStateMark and read in onReady and reLoadImageData; fields not set there
     * keep their DoodleParams defaults. The size map below stores one size per pen, so each pen
     * gets back its last size.
     */
    private DoodleParams mDoodleParams = new DoodleParams();

    // 笔的大小，<绘制笔的类型, 画笔大小>
    private Map<IDoodlePen, Float> mPenSizeMap = new HashMap<>();

    private ImageView mBtnUndo;
    private ImageView mRedoBtn;

    private DoodleView mDoodleView;
    private FrameLayout mFrameLayout;

    private SeekBar mEditSizeSeekBar;


    /**
     * Reads crop settings from intent extras into the crop view and overlay. setImageData calls it
     * before loading, so the settings are in place for the first load.
     */
    private void processOptions(Intent intent) {

        String compressionFormatName = intent.getStringExtra("com.luck.pictureselector.CompressionFormatName");
        Bitmap.CompressFormat format = null;
        if (!TextUtils.isEmpty(compressionFormatName)) {
            // Enum.valueOf throws IllegalArgumentException for an unknown name, and it is not
            // caught in this method.
            format = Bitmap.CompressFormat.valueOf(compressionFormatName);
        }
        mCompressFormat = (format == null) ? UCropActivity.DEFAULT_COMPRESS_FORMAT : format;

        mCompressQuality = intent.getIntExtra("com.luck.pictureselector.CompressionQuality", DEFAULT_COMPRESS_QUALITY);

        int[] allowedGestures = intent.getIntArrayExtra("com.luck.pictureselector.AllowedGestures");
        if (allowedGestures != null && allowedGestures.length == TABS_COUNT) {
            mAllowedGestures = allowedGestures;
        }

        // A max bitmap size of 0 is passed when the extra is absent.
        mGestureCropImageView.setMaxBitmapSize(intent.getIntExtra("com.luck.pictureselector.MaxBitmapSize", 0));
        mGestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.luck.pictureselector.MaxScaleMultiplier", 10));
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.luck.pictureselector.ImageToCropBoundsAnimDuration", 500));
        mOverlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.luck.pictureselector.FreeStyleCrop", false));

        mOverlayView.setDimmedColor(intent.getIntExtra("com.luck.pictureselector.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
        mOverlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.luck.pictureselector.CircleDimmedLayer", false));
        mOverlayView.setShowCropFrame(intent.getBooleanExtra("com.luck.pictureselector.ShowCropFrame", true));
        mOverlayView.setCropFrameColor(intent.getIntExtra("com.luck.pictureselector.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        mOverlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.luck.pictureselector.CropFrameStrokeWidth",
                getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));

        mOverlayView.setShowCropGrid(intent.getBooleanExtra("com.luck.pictureselector.ShowCropGrid", true));
        mOverlayView.setCropGridRowCount(intent.getIntExtra("com.luck.pictureselector.CropGridRowCount", 2));
        mOverlayView.setCropGridColumnCount(intent.getIntExtra("com.luck.pictureselector.CropGridColumnCount", 2));
        mOverlayView.setCropGridColor(intent.getIntExtra("com.luck.pictureselector.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        mOverlayView.setCropGridCornerColor(intent.getIntExtra("com.luck.pictureselector.CropGridCornerColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        mOverlayView.setCropGridStrokeWidth(intent.getIntExtra("com.luck.pictureselector.CropGridStrokeWidth",
                getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));

        float aspectRatioX = intent.getFloatExtra("com.luck.pictureselector.AspectRatioX", 0);
        float aspectRatioY = intent.getFloatExtra("com.luck.pictureselector.AspectRatioY", 0);
        int aspectRatioSelectedByDefault = intent.getIntExtra("com.luck.pictureselector.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("com.luck.pictureselector.AspectRatioOptions");

        // Ratio choice: explicit X and Y win when both are positive (16 and 9 give about 1.78).
        // Next comes the list entry at the default index if that index is in range, and otherwise
        // 0.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else if (aspectRatioList != null && aspectRatioSelectedByDefault < aspectRatioList.size()) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioX() /
                    aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioY());
        } else {
            mGestureCropImageView.setTargetAspectRatio(0);
        }

        int maxSizeX = intent.getIntExtra("com.luck.pictureselector.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("com.luck.pictureselector.MaxSizeY", 0);

        // Result size limits are applied only when both are positive.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    /**
     * Enables scaling and disables gesture rotation in the crop view, so rotation goes only
     * through the wheel and buttons; the tab argument is not read.
     */
    private void setAllowedGestures(int tab) {
        mGestureCropImageView.setScaleEnabled(true);
        mGestureCropImageView.setRotateEnabled(false);
    }

    /**
     * Finds the two crop views and the filter preview. The filter crop view becomes a plain
     * display by hiding its frame and grid and setting the dimmed colour to 0. mImageListener is
     * attached so load success and failure are handled.
     */
    private void initiateRootViews() {
        mUCropView = findViewById(R.id.ucrop);
        mUCropViewFilter = findViewById(R.id.ucropFilter);
        mUCropViewFilter.getOverlayView().setShowCropFrame(false);
        mUCropViewFilter.getOverlayView().setShowCropGrid(false);
        mUCropViewFilter.getOverlayView().setDimmedColor(0);
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();

        mGestureCropImageView.setTransformImageListener(mImageListener);

        mImageView = findViewById(R.id.image_view_logo);
        findViewById(R.id.ucrop_frame).setBackgroundColor(Color.BLACK);
        setAllowedGestures(2);
    }

    /**
     * Loads the image into the crop view from the input URI, and crop output goes to the output
     * URI. A missing URI or a load exception sets the error result and finishes.
     */
    private void setImageData(Intent intent) {
        Uri inputUri = intent.getParcelableExtra("com.luck.pictureselector.InputUri");
        Uri outputUri = intent.getParcelableExtra("com.luck.pictureselector.OutputUri");
        processOptions(intent);

        if (inputUri != null && outputUri != null) {
            try {
                mGestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setResultError(e);
                finish();
            }
        } else {
            setResultError(new NullPointerException(getString(R.string.lbl_input_image_is_not_valid)));
            finish();
        }
    }

    /**
     * 将采样比例向上取整为2的幂
     *
     * @param sampleSize 采样比例
     * @return 调整后的采样比例
     */
    public static int inSampleSize(int sampleSize) {
        // Counts the halvings until size reaches 1, which gives the largest power of two not above
        // sampleSize, and doubles it when that is not exact. For example, 3 gives 2 and then 4, 4
        // stays 4, and 5 gives 8. An input of 1 gives 1; zero or a negative input skips the loop
        // and returns 2.
        int inSampleSize = 1;
        for (int size = sampleSize; size > 1; size >>= 1) {
            inSampleSize <<= 1;
        }
        return (inSampleSize != sampleSize) ? (inSampleSize << 1) : inSampleSize;
    }

    /**
     * 根据Uri获取bitmap
     */
    public Bitmap getBitmap(Uri uri) {
        // Only the "file" and "asset" schemes get a decoder; an empty path, a missing scheme or
        // any other scheme returns null.
        IMGDecoder decoder = null;
        if (!TextUtils.isEmpty(uri.getPath())) {
            String scheme = uri.getScheme();
            if (null != scheme && !TextUtils.isEmpty(scheme)) {
                switch (scheme) {
                    case "file":
                        decoder = new IMGFileDecoder(uri);
                        break;
                    case "asset":
                        decoder = new IMGAssetFileDecoder(this, uri);
                        break;
                    default:
                        break;
                }
            }
        }
        if (null == decoder) {
            return null;
        }
        // Two passes: the first requests only the bounds, and the real decode then uses a sample
        // size picked from them.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        decoder.decode(options);
        // The width ratio is rounded and raised to a power of two. For example, 3000 px gives
        // 2.93, rounded to 3, so the sample is 4 (750 px). At 1500 px the ratio rounds to 1, so no
        // sampling is done even though the width exceeds 1024.
        float wRatio = 1.0f * options.outWidth / MAX_WIDTH;
        int wSimpleSize = Math.round(wRatio);
        if (options.outWidth > MAX_WIDTH) {
            options.inSampleSize = inSampleSize(wSimpleSize);
        }
        float hRatio = 1.0f * options.outHeight / MAX_HEIGHT;
        int hSimpleSize = Math.round(hRatio);
        if (options.outHeight > MAX_HEIGHT) {
            // The larger of the width and height sample sizes wins, so each side is reduced at
            // least as much as either one needs.
            options.inSampleSize = Math.max(options.inSampleSize, inSampleSize(hSimpleSize));
        }
        options.inJustDecodeBounds = false;
        return decoder.decode(options);
    }


    /**
     * Puts the crop output URI, ratio, offsets and size, plus imgPath, into the RESULT_OK intent.
     */
    protected void setResultUri(Uri uri, float resultAspectRatio, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        setResult(RESULT_OK, new Intent()
                .putExtra("com.luck.pictureselector.OutputUri", uri)
                .putExtra("com.luck.pictureselector.CropAspectRatio", resultAspectRatio)
                .putExtra("com.luck.pictureselector.ImageWidth", imageWidth)
                .putExtra("com.luck.pictureselector.ImageHeight", imageHeight)
                .putExtra("com.luck.pictureselector.OffsetX", offsetX)
                .putExtra("com.luck.pictureselector.OffsetY", offsetY)
                .putExtra("com.luck.pictureselector.ImagePath", imgPath));
    }

    /**
     * Error result with code 96 and the throwable under the Error extra; mDoodleListener.onError
     * uses RESULT_ERROR instead.
     */
    protected void setResultError(Throwable throwable) {
        setResult(96, new Intent().putExtra("com.luck.pictureselector.Error", throwable));
    }

    /**
     * 旋转图片
     *
     * @param angle 旋转角度
     */
    private void rotateByAngle(int angle) {
        // Snaps the image back to cover the crop bounds after the rotation.
        mGestureCropImageView.postRotate(angle);
        mGestureCropImageView.setImageToWrapCropBounds();
    }


    /**
     * 镜像
     */
    private void mirror() {
        mGestureCropImageView.mirror();
        mGestureCropImageView.setImageToWrapCropBounds();
    }

    /**
     * 重置原始状态
     */
    private void resetRotation() {
        // Rotating by minus the current angle returns the image to 0; the quarter-turn count and
        // the wheel are zeroed to match.
        mGestureCropImageView.postRotate(-mGestureCropImageView.getCurrentAngle());
        mGestureCropImageView.setImageToWrapCropBounds();
        rotateAngle = 0;
        lsv.setCurrentValue(0);
    }

    /**
     * Crop view callbacks: rotation and scale are logged, a finished load fades the crop view in,
     * and a failed load ends the activity with the error result.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onRotate(float currentAngle) {
            RBQLog.i("onRotate:" + currentAngle);
        }

        @Override
        public void onScale(float currentScale) {
            RBQLog.i("onScale:" + currentScale);
        }

        @Override
        public void onLoadComplete() {
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onLoadFailure(Exception e) {
            setResultError(e);
            RBQLog.e("onLoadFailure:" + e.getMessage());
            finish();
        }

    };

    /**
     * Commits filter mode. It takes the bitmap shown in mImageView as bitmapSave and writes it as
     * JPEG at quality 100 to the "cache" + imgName file. It then records that file's URI and
     * reloads the other modes. The cast holds because this code only ever gives mImageView bitmaps
     * through setImageBitmap.
     */
    protected void cropAndSaveBitmap2() {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) mImageView.getDrawable();
        bitmapSave = bitmapDrawable.getBitmap();
        if (bitmapSave != null) {
            String mTakeCaptureFileDir = StoreUtils.cacheImageFile(EditPictureActivity.this);
            File mTakeCaptureFile = new File(mTakeCaptureFileDir, "cache" + imgName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mTakeCaptureFile.getAbsolutePath());
                bitmapSave.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                uriSave = Uri.fromFile(mTakeCaptureFile);
                // reLoadImageData runs only after the write succeeded, so uriSave points at a
                // written file here.
                reLoadImageData(2);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Final save for filter mode: overwrites imgPath with the shown bitmap as JPEG at quality 100,
     * then sets RESULT_OK with imgPath and finishes. The result is set and the activity finishes
     * after the write attempt, whatever its outcome.
     */
    protected void cropAndSaveImage2() {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) mImageView.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imgPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("com.luck.pictureselector.ImagePath", imgPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 保存涂鸦的图片
     */
    protected void cropAndSaveBitmap3() {
        // Saves without replacing the original; onSaved handles that case by updating bitmapSave
        // and calling reLoadImageData(3).
        mDoodle.save(false);
    }

    /**
     * 覆盖原图保存图片，并关闭页面
     */
    protected void cropAndSaveImage3() {
        // onSaved's replacing branch writes over imgPath and finishes with RESULT_OK.
        mDoodle.save(true);
    }

    /**
     * Commits crop mode. uCrop writes the cropped image to its output URI, and the callback
     * decodes it into bitmapSave. The callback then points the crop view at that file for both
     * input and output and reloads the other modes. A crop failure leaves bitmapSave unchanged.
     */
    protected void cropAndSaveBitmap() {
        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback() {

            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {

                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(resultUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                bitmapSave = BitmapFactory.decodeStream(inputStream);
                uriSave = resultUri;
                try {
                    mGestureCropImageView.setImageUri(resultUri, resultUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reLoadImageData(1);
            }

            @Override
            public void onCropFailure(Throwable t) {
            }
        });
    }

    /**
     * Final save for crop mode: crops, decodes the result and rewrites it to imgPath as JPEG at
     * quality 100, whatever mCompressFormat is. It then returns the crop URI, ratio, offsets and
     * size through setResultUri and finishes. A crop failure sets the error result and also
     * finishes.
     */
    protected void cropAndSaveImage() {
        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback() {

            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {

                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(resultUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap != null) {
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(imgPath);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The ratio reported is the crop view's target ratio, which is 0 when "original"
                // was chosen.
                setResultUri(resultUri, mGestureCropImageView.getTargetAspectRatio(), offsetX, offsetY, imageWidth, imageHeight);
                finish();
            }

            @Override
            public void onCropFailure(Throwable t) {
                setResultError(t);
                finish();
            }
        });
    }

    /**
     * False for the eraser, bitmap, copy and mosaic pens; setColor forwards a colour to the
     * selected item only for the other pens, such as brush and text.
     */
    private boolean canChangeColor(IDoodlePen pen) {
        return pen != DoodlePen.ERASER && pen != DoodlePen.BITMAP && pen != DoodlePen.COPY && pen != DoodlePen.MOSAIC;
    }

    /**
     * DoodleView subclass that keeps the activity's size bar, redo button, selected item and
     * per-pen sizes in step with pen, size, colour, undo, clear and edit-mode changes.
     */
    private class DoodleViewWrapper extends DoodleView {

        public DoodleViewWrapper(Context context, Bitmap bitmap, boolean optimizeDrawing,
                                 IDoodleListener listener) {
            super(context, bitmap, optimizeDrawing, listener);
            // Pen and shape button ids from the doodle library; setPen and setShape look up the id
            // for the new pen or shape here.
            mBtnPenIds.put(DoodlePen.BRUSH, cn.hzw.doodle.R.id.btn_pen_hand);
            mBtnPenIds.put(DoodlePen.MOSAIC, cn.hzw.doodle.R.id.btn_pen_mosaic);
            mBtnPenIds.put(DoodlePen.COPY, cn.hzw.doodle.R.id.btn_pen_copy);
            mBtnPenIds.put(DoodlePen.ERASER, cn.hzw.doodle.R.id.btn_pen_eraser);
            mBtnPenIds.put(DoodlePen.TEXT, cn.hzw.doodle.R.id.btn_pen_text);
            mBtnPenIds.put(DoodlePen.BITMAP, cn.hzw.doodle.R.id.btn_pen_bitmap);

            mBtnShapeIds = new HashMap<>();
            mBtnShapeIds.put(DoodleShape.HAND_WRITE, cn.hzw.doodle.R.id.btn_hand_write);
            mBtnShapeIds.put(DoodleShape.ARROW, cn.hzw.doodle.R.id.btn_arrow);
            mBtnShapeIds.put(DoodleShape.LINE, cn.hzw.doodle.R.id.btn_line);
            mBtnShapeIds.put(DoodleShape.HOLLOW_CIRCLE, cn.hzw.doodle.R.id.btn_holl_circle);
            mBtnShapeIds.put(DoodleShape.FILL_CIRCLE, cn.hzw.doodle.R.id.btn_fill_circle);
            mBtnShapeIds.put(DoodleShape.HOLLOW_RECT, cn.hzw.doodle.R.id.btn_holl_rect);
            mBtnShapeIds.put(DoodleShape.FILL_RECT, cn.hzw.doodle.R.id.btn_fill_rect);
        }

        private Map<IDoodlePen, Integer> mBtnPenIds = new HashMap<>();
        private Map<IDoodleShape, Integer> mBtnShapeIds;

        private void setSingleSelected(Collection<Integer> viewIDs, int selectedViewId) {
        }

        /**
         * When nothing is selected, the outgoing pen's size is stored in mPenSizeMap and the
         * incoming pen's stored size is applied. For example, switching from a brush at 12 to
         * mosaic with unit 2 saves brush=12 and sets 40. Brush, text and bitmap pens are also
         * reset to red. With an item selected only the pen changes, because the selection listener
         * manages size and colour.
         */
        @Override
        public void setPen(IDoodlePen pen) {
            IDoodlePen oldPen = getPen();
            super.setPen(pen);
            setSingleSelected(mBtnPenIds.values(), mBtnPenIds.get(pen));
            if (mTouchGestureListener.getSelectedItem() == null) {
                mPenSizeMap.put(oldPen, getSize());
                Float size = mPenSizeMap.get(pen);
                if (size != null) {
                    mDoodle.setSize(size);
                }

                if (pen == DoodlePen.BRUSH) {
                    mDoodle.setColor(new DoodleColor(Color.RED));

                } else if (pen == DoodlePen.MOSAIC) {
                } else if (pen == DoodlePen.COPY) {
                } else if (pen == DoodlePen.ERASER) {
                } else if (pen == DoodlePen.TEXT) {
                    mDoodle.setColor(new DoodleColor(Color.RED));
                } else if (pen == DoodlePen.BITMAP) {
                    mDoodle.setColor(new DoodleColor(Color.RED));
                }
            }
        }

        @Override
        public void setShape(IDoodleShape shape) {
            super.setShape(shape);
            setSingleSelected(mBtnShapeIds.values(), mBtnShapeIds.get(shape));
        }

        /**
         * Mirrors the new size on the size bar (truncated to an int) and passes it to the selected
         * item, if there is one.
         */
        @Override
        public void setSize(float size) {
            super.setSize(size);
            mEditSizeSeekBar.setProgress((int) size);
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setSize(getSize());
            }
        }

        /**
         * The pen is read before super.setColor. For pens that canChangeColor accepts,
         * getColor().copy() is given to the selected item, if there is one.
         */
        @Override
        public void setColor(IDoodleColor color) {
            IDoodlePen pen = getPen();
            super.setColor(color);

            DoodleColor colorObj = null;
            if (color instanceof DoodleColor) {
                colorObj = (DoodleColor) color;
            }
            if (colorObj != null && canChangeColor(pen)) {
                if (colorObj.getType() != DoodleColor.Type.COLOR) {
                    colorObj.getType();
                    DoodleColor.Type type = DoodleColor.Type.BITMAP;
                }
                if (mTouchGestureListener.getSelectedItem() != null) {
                    mTouchGestureListener.getSelectedItem().setColor(getColor().copy());
                }
            }
        }

        @Override
        public void enableZoomer(boolean enable) {
            super.enableZoomer(enable);
        }

        /**
         * Clears the selection first; after undoing, the redo button is enabled only if redo items
         * exist.
         */
        @Override
        public boolean undo() {
            mTouchGestureListener.setSelectedItem(null);
            boolean result = super.undo();
            if (getRedoItemCount() > 0) {
                mRedoBtn.setImageResource(R.mipmap.ic_mark_right);
                mRedoBtn.setClickable(true);
            } else {
                mRedoBtn.setImageResource(R.mipmap.ic_mark_right_black);
                mRedoBtn.setClickable(false);
            }

            return result;
        }

        /**
         * Clearing removes everything, so the selection is dropped and redo is disabled.
         */
        @Override
        public void clear() {
            super.clear();
            mTouchGestureListener.setSelectedItem(null);
            mRedoBtn.setImageResource(R.mipmap.ic_mark_right_black);
            mRedoBtn.setClickable(false);
        }

        /**
         * A new item can change the redo count, so the button is refreshed after each addition.
         */
        @Override
        public void addItem(IDoodleItem item) {
            super.addItem(item);

            if (getRedoItemCount() > 0) {
                mRedoBtn.setImageResource(R.mipmap.ic_mark_right);
                mRedoBtn.setClickable(true);
            } else {
                mRedoBtn.setImageResource(R.mipmap.ic_mark_right_black);
                mRedoBtn.setClickable(false);
            }
        }

        /**
         * Drawable-outside setting from before edit mode was entered; it stays null until edit
         * mode is first entered.
         */
        Boolean mLastIsDrawableOutside = null;

        @Override
        public void setEditMode(boolean editMode) {
            // Does nothing when the mode does not change, so the toast and the saved setting are
            // not repeated.
            if (editMode == isEditMode()) {
                return;
            }
            super.setEditMode(editMode);
            if (editMode) {
                Toast.makeText(EditPictureActivity.this, cn.hzw.doodle.R.string.doodle_edit_mode, Toast.LENGTH_SHORT).show();
                // Edit mode allows drawing outside the image and remembers the previous setting so
                // it can be restored on exit.
                mLastIsDrawableOutside = mDoodle.isDrawableOutside();
                mDoodle.setIsDrawableOutside(true);
            } else {
                if (mLastIsDrawableOutside != null) {
                    mDoodle.setIsDrawableOutside(mLastIsDrawableOutside);
                }
                // Leaving edit mode recentres the view. With no item selected, it reapplies the
                // current pen so that pen's stored size and default colour return; then any
                // selection is cleared.
                mTouchGestureListener.center();
                if (mTouchGestureListener.getSelectedItem() == null) {
                    setPen(getPen());
                }
                mTouchGestureListener.setSelectedItem(null);
            }
        }
    }
}
