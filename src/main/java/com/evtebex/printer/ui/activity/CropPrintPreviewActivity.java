/*
 * Lets the user mark rectangular regions on one stored image and prints them as a multi-row image.
 * Regions live in the crop view's area list: the app bar switches the view's create mode, deletes
 * the selected region, clears and restarts drawing, or replaces everything with tiles. The view's
 * switch-state callback keeps the create toggle in step. Print asks the view to crop and hands the
 * resulting MultiRowImage to the print preview.
 */
package com.evtebex.printer.ui.activity;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityCropPrintPreviewBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.widget.MultipleCropOverlayView.MultipleCropView;
import com.mx.norvaNo.MultiRowImage;

/**
 * Crop print preview: the image the crop editor rendered (extra imageName, its path) with crop areas. Each area
 * becomes one row: drawn by hand ("area": create, select, delete) or laid over the image's 552-pixel rows ("tile").
 * Print cuts the rows and hands them to the print preview.
 */
@Route(path = "/rbq/CropPrintPreviewActivity")
public class CropPrintPreviewActivity extends BaseActivity {
    /**
     * Row height in image pixels used by tile.
     */
    private static final int ROW_HEIGHT = 552;

    private ActivityCropPrintPreviewBinding binding;
    private String imageName;
    private int imageWidth;
    private int imageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCropPrintPreviewBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // The extra holds a file path, which StoreUtils.getImageFromPath loads.
        imageName = getIntent().getStringExtra("imageName");

        binding.appBar.titleTextView.setText(R.string.crop_preview_title);
        binding.appBar.tvRight.setText(R.string.print);
        binding.appBar.leftMenuLayout.setOnClickListener(v -> RBQAppManager.share().killActivity(CropPrintPreviewActivity.this));
        binding.appBar.createCrop.setOnClickListener(v -> {
            if (binding.appBar.createCrop.isChecked()) {
                binding.cropView.closeCreateCropAreaMode();
            } else {
                binding.cropView.openCreateCropAreaMode();
            }
        });
        binding.appBar.deleteCropArea.setOnClickListener(v -> {
            // A false result means nothing was removed, and a hint is shown instead.
            if (!binding.cropView.removeCurrentActivityCropArea()) {
                show(R.string.deleteCropArea);
            }
        });
        binding.appBar.llArea.setOnClickListener(v -> {
            // Clears every region, tiles included, redraws the emptied view and starts drawing
            // anew.
            binding.cropView.areas().clear();
            binding.cropView.invalidate();
            binding.cropView.openCreateCropAreaMode();
        });
        binding.appBar.llTile.setOnClickListener(v -> tile());
        binding.appBar.printLayout.setOnClickListener(v -> print());
        // Registered here and removed in onDestroy.
        binding.cropView.registerMultipleCropListener(onMultipleCropListener);

        Bitmap bitmap = StoreUtils.getImageFromPath(imageName);
        binding.cropView.setImage(bitmap);
        // The size is kept for tile, which lays out rows in image pixels.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
    }

    /** One area per 552-pixel row of the image, top to bottom, each the image's full width. */
    private void tile() {
        // Leaves drawing mode and drops all earlier regions before tiling.
        binding.cropView.closeCreateCropAreaMode();
        binding.cropView.areas().clear();
        // Rectangles are offset by the view's start and top padding so they line up with where the
        // image is drawn.
        float left = binding.cropView.getPaddingStart();
        float top = binding.cropView.getPaddingTop();
        // A 1300-pixel-high image gives rows 0–552, 552–1104 and 1104–1300; Math.min shortens the
        // last one. A zero-height image gives no areas.
        for (int y = 0; y < imageHeight; y += ROW_HEIGHT) {
            binding.cropView.areas().add(new RectF(left, top + y, left + imageWidth, top + Math.min(y + ROW_HEIGHT, imageHeight)));
        }
        binding.cropView.invalidate();
    }

    private void print() {
        // With no regions there is nothing to crop, so only a hint is shown.
        if (binding.cropView.isEmptyCropAreas()) {
            show(R.string.cropAreaEmpty);
            return;
        }
        binding.cropView.cropImage(new MultipleCropView.OnCropImageListener() {
            @Override
            public void onCropImageStart() {
            }

            @Override
            public void onCropImageSucceed(MultiRowImage multiRowImage) {
                // This screen stays open underneath, so returning from the preview keeps the
                // regions.
                ARouter.getInstance().build("/rbq/PrintPreviewCodeActivity")
                        .withParcelable("multiRowImage", multiRowImage)
                        .withBoolean("isEnable", false)
                        .navigation();
            }

            @Override
            public void onCropImageError(int code) {
                // Every crop error code shows the same empty-area hint.
                show(R.string.cropAreaEmpty);
            }
        });
    }

    /**
     * Only the switch-state callback does anything; the others are empty.
     */
    private final MultipleCropView.OnMultipleCropListener onMultipleCropListener = new MultipleCropView.OnMultipleCropListener() {
        @Override
        public void onCropAreaCreated() {
        }

        @Override
        public void onCropAreaDeleted() {
        }

        @Override
        public void onCropAreaSelected(RectF area) {
        }

        @Override
        public void onCropAreaUnselected() {
        }

        @Override
        public void onCropAreaClick(RectF area) {
        }

        @Override
        public void onCropAreaDoubleClick(RectF area) {
        }

        @Override
        public void onCropAreaSwitchState(Boolean state) {
            // Keeps the app bar toggle matching the view's create mode whenever the view changes
            // it.
            binding.appBar.createCrop.setChecked(state);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.cropView.unregisterMultipleCropListener(onMultipleCropListener);
    }
}
