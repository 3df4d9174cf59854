/*
 * Routes every capture through one activity whose panels are shown and hidden in turn:
 * take-picture, OCR crop, photo confirm, card crop (crop2) and card confirm. mode, set from the
 * intent and then by the tabs, decides in onPictureTaken whether a picture joins bitmapList or
 * fills the next card side. cardType, cardSides and cardPage hold the card flow's state, and
 * clearCard resets them whenever the mode or card type changes. Card pictures are written as JPEG
 * only when the confirm button calls saveCard.
 */
package com.evtebex.printer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.ocr.ui.camera.ICameraControl;
import com.baidu.ocr.ui.crop.CropView;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.BdOcrActivityCameraAppBinding;
import com.evtebex.printer.databinding.BdOcrCrop2Binding;
import com.evtebex.printer.databinding.BdOcrTakePictureBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.utils.FileUtils;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen. Its tabs choose what the pictures are for:
 * <ul>
 * <li>OCR (extra contentType "general"): the pages go to OCRConfirmView to be cropped, which opens
 * the OCR result.</li>
 * <li>scan (extra scanType 1): an ID card (front, then back), a driver card or a passport is cropped
 * and turned in the crop2 panel and checked in the confirm panel; the picture is saved to
 * outputFilePath (the back side of an ID card also to outputFilePathIdBack) and handed back with its
 * contentType, for which the caller opens the picture editor.</li>
 * <li>photo (extra scanType 2): the pictures go to CameraConfirmView, which opens the editor named by
 * activityType.</li>
 * </ul>
 * With "single" each OCR page or photo is checked at once; with "multiple" they gather in the album
 * button until it is tapped.
 */
public class CameraActivity extends BaseActivity {
    /**
     * The values equal the positions of the tabs added in initTakePicture, so a tab index is used
     * directly as the mode.
     */
    private static final int MODE_OCR = 0;
    private static final int MODE_SCAN = 1;
    private static final int MODE_PHOTO = 2;

    /** contentType handed back for the card types, in the order of rgCard. */
    private static final String[] CARD_CONTENT_TYPES = {"idCard", "driverCard", "passport"};
    /** Guide picture of the side to take next: ID card front, ID card back, driver card, passport. */
    private static final int[] CARD_DEMOS = {R.mipmap.ic_id_demo, R.mipmap.ic_card_back,
            R.mipmap.ic_demo_driver_card, R.mipmap.ic_demo_passport};

    private BdOcrActivityCameraAppBinding binding;
    private BdOcrTakePictureBinding take;
    private BdOcrCrop2Binding crop2;

    /**
     * Pictures of the OCR and photo flows; showConfirm hands this same list object to the panel,
     * not a copy.
     */
    private final List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * Passed to every takePicture call and also the file saveCard writes the card result to.
     */
    private File outputFile;
    private File outputFileBack;
    /**
     * Defaults to 1 when the intent has none; it is only passed on to the confirm panels.
     */
    private int activityType;
    private int mode;

    /**
     * Index into CARD_CONTENT_TYPES: 0 ID card, 1 driver card, 2 passport, set from rgCard.
     */
    private int cardType;
    /** Card sides taken: [0] front, [1] back (ID card only). */
    private final Bitmap[] cardSides = new Bitmap[2];
    /** Side shown in crop2. */
    private int cardPage;
    /**
     * cardResult is the cropped front, or front and back merged; cardBackResult is the cropped
     * back alone and null for a one-sided card.
     */
    private Bitmap cardResult;
    private Bitmap cardBackResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BdOcrActivityCameraAppBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        take = binding.takePictureContainer;
        crop2 = binding.cropContainer2;

        Intent intent = getIntent();
        String outputFilePath = intent.getStringExtra("outputFilePath");
        String outputFilePathIdBack = intent.getStringExtra("outputFilePathIdBack");
        // A missing or empty path falls back to the default files from FileUtils.
        outputFile = TextUtils.isEmpty(outputFilePath) ? FileUtils.getSaveFile(this) : new File(outputFilePath);
        outputFileBack = TextUtils.isEmpty(outputFilePathIdBack) ? FileUtils.getSaveFileIDBack(this) : new File(outputFilePathIdBack);
        activityType = intent.getIntExtra("activityType", 1);
        // contentType "general" wins over scanType; scanType defaults to MODE_PHOTO, so only an
        // explicit 1 opens scan mode.
        if ("general".equals(intent.getStringExtra("contentType"))) {
            mode = MODE_OCR;
        } else if (intent.getIntExtra("scanType", MODE_PHOTO) == 1) {
            mode = MODE_SCAN;
        } else {
            mode = MODE_PHOTO;
        }

        // Panel visibilities are set by the first tab selection inside initTakePicture, not here.
        initTakePicture();
        initCardCrop();

        // showCamera does not clear bitmapList, so pictures gathered in multiple mode are still
        // there after backing out of either panel.
        binding.cropContainer.setOnBackListener(this::showCamera);
        binding.confirmResultContainer2.setOnBackListener(this::showCamera);
        // Cancel on the card confirm panel returns to cropping with the taken sides kept, not to
        // the camera.
        binding.confirmResultContainer.cancelButton.setOnClickListener(v -> showCardCrop());
        binding.confirmResultContainer.confirmButton.setOnClickListener(v -> saveCard());

        showCamera();
    }

    private void initTakePicture() {
        // The order must stay OCR, scan, photo to match MODE_OCR, MODE_SCAN and MODE_PHOTO.
        int[] titles = {R.string.ocr, R.string.home_menu03, R.string.take_photo};
        for (int title : titles) {
            // Tabs are added unselected so that none is selected yet; the select() below is then a
            // real change and fires onTabSelected even when mode is 0.
            take.centerSelectionTabLayout.addTab(take.centerSelectionTabLayout.newTab().setText(title), false);
        }
        take.centerSelectionTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setMode(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener is registered before this call so the initial selection runs setMode and
        // sets up the panel.
        take.centerSelectionTabLayout.getTabAt(mode).select();

        take.rgCard.setOnCheckedChangeListener((group, checkedId) -> {
            // Any id other than the driver card or passport buttons gives 0, the ID card; changing
            // the type drops sides already taken.
            cardType = checkedId == R.id.tvDriveCard ? 1 : checkedId == R.id.tvPassport ? 2 : 0;
            clearCard();
            showCardDemo();
        });

        take.ivClose.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED, new Intent());
            RBQAppManager.share().killActivity(CameraActivity.this);
        });
        take.lightButton.setOnClickListener(v -> {
            ICameraControl control = take.cameraView.getCameraControl();
            // Anything other than FLASH_MODE_OFF counts as on, so the toggle goes from torch or
            // any other flash mode to off, and from off to torch.
            control.setFlashMode(control.getFlashMode() == ICameraControl.FLASH_MODE_OFF
                    ? ICameraControl.FLASH_MODE_TORCH : ICameraControl.FLASH_MODE_OFF);
        });
        take.takePhotoButton.setOnClickListener(v ->
                take.cameraView.takePicture(outputFile, this::onPictureTaken));
        take.albumButton.setOnClickListener(v -> {
            // Tapping the album with no pictures does nothing.
            if (!bitmapList.isEmpty()) {
                showConfirm();
            }
        });
    }

    /** OCR and photo take one or several pictures; scan takes the sides of a card. */
    private void setMode(int mode) {
        this.mode = mode;
        boolean scan = mode == MODE_SCAN;
        take.rgCard.setVisibility(scan ? View.VISIBLE : View.GONE);
        take.ivDemo.setVisibility(scan ? View.VISIBLE : View.GONE);
        take.rgPhoto.setVisibility(scan ? View.GONE : View.VISIBLE);
        take.albumButton.setVisibility(scan ? View.GONE : View.VISIBLE);
        // Switching modes drops gathered pictures and card sides, so one flow's pictures never
        // reach another flow's panel.
        bitmapList.clear();
        take.albumButton.setCount(bitmapList);
        clearCard();
        // The guide is updated even when hidden, so it is already right when scan is chosen.
        showCardDemo();
    }

    private void onPictureTaken(Bitmap bitmap) {
        if (mode == MODE_SCAN) {
            cardSides[cardPage] = bitmap;
            // Only an ID card takes a back: after the front it moves to side 1 and shows the back
            // guide; the next shot fills side 1 and opens cropping. Driver card and passport go to
            // cropping after one shot, and a retaken side also goes straight back once the back is
            // present.
            if (cardType == 0 && cardSides[1] == null) {
                cardPage = 1;
                showCardDemo();
            } else {
                // Cropping always opens on the front.
                cardPage = 0;
                showCardCrop();
            }
            return;
        }
        bitmapList.add(bitmap);
        take.albumButton.setCount(bitmapList);
        // Single checks each picture at once; multiple waits for the album button.
        if (take.rbSingle.isChecked()) {
            showConfirm();
        }
    }

    private void showCamera() {
        binding.confirmResultContainer.getRoot().setVisibility(View.GONE);
        binding.confirmResultContainer2.setVisibility(View.GONE);
        binding.cropContainer.setVisibility(View.GONE);
        crop2.getRoot().setVisibility(View.GONE);
        take.getRoot().setVisibility(View.VISIBLE);
    }

    private void showConfirm() {
        take.getRoot().setVisibility(View.GONE);
        // OCR pictures go to the crop panel, everything else to confirm panel 2; scan never gets
        // here because onPictureTaken returns early and the album is hidden.
        if (mode == MODE_OCR) {
            binding.cropContainer.setVisibility(View.VISIBLE);
            binding.cropContainer.setList(bitmapList, take.albumButton, activityType);
        } else {
            binding.confirmResultContainer2.setVisibility(View.VISIBLE);
            binding.confirmResultContainer2.setList(bitmapList, take.albumButton, activityType);
        }
    }

    private void showCardDemo() {
        // An ID card uses the side index (0 front, 1 back); driver card 1 maps to 2 and passport 2
        // maps to 3.
        int demo = cardType == 0 ? cardPage : cardType + 1;
        take.ivDemo.setImageResource(CARD_DEMOS[demo]);
    }

    private void clearCard() {
        cardSides[0] = null;
        cardSides[1] = null;
        cardPage = 0;
    }

    private void initCardCrop() {
        crop2.ivPre.setOnClickListener(v -> showCardPage(0));
        crop2.ivNext.setOnClickListener(v -> showCardPage(1));
        // Rotation acts on whichever side is shown, through cardCropView.
        crop2.tvRotateLeft.setOnClickListener(v -> cardCropView().rotate(-90));
        crop2.tvRotateRight.setOnClickListener(v -> cardCropView().rotate(90));
        crop2.tvReTakePhoto.setOnClickListener(v -> {
            // Only the shown side is dropped and cardPage is kept, so the next shot refills that
            // same side.
            cardSides[cardPage] = null;
            showCardDemo();
            showCamera();
        });
        crop2.ivCancelButton.setOnClickListener(v -> {
            // Cancel discards both sides and restarts at the front.
            clearCard();
            showCardDemo();
            showCamera();
        });
        crop2.tvConfirm.setOnClickListener(v -> {
            Bitmap front = crop2.cropView.crop(crop2.overlayView.getFrameRect());
            // The back is cropped only when one was taken; the merged picture is shown and later
            // saved to outputFile, the back alone to outputFileBack.
            if (cardSides[1] != null) {
                cardBackResult = crop2.cropViewBack.crop(crop2.overlayViewBack.getFrameRect());
                cardResult = mergeBitmap(front, cardBackResult);
            } else {
                cardBackResult = null;
                cardResult = front;
            }
            crop2.getRoot().setVisibility(View.GONE);
            binding.confirmResultContainer.displayImageView.setImageBitmap(cardResult);
            binding.confirmResultContainer.getRoot().setVisibility(View.VISIBLE);
        });
    }

    private void showCardCrop() {
        take.getRoot().setVisibility(View.GONE);
        // Also hides the confirm panel, because its cancel button leads here.
        binding.confirmResultContainer.getRoot().setVisibility(View.GONE);
        crop2.getRoot().setVisibility(View.VISIBLE);
        crop2.cropView.setBitmap(cardSides[0]);
        boolean twoSides = cardSides[1] != null;
        if (twoSides) {
            // cropViewBack gets a bitmap only for two sides, and the indicator is hidden
            // otherwise, so paging cannot reach an empty back.
            crop2.cropViewBack.setBitmap(cardSides[1]);
        }
        crop2.llIndicator.setVisibility(twoSides ? View.VISIBLE : View.GONE);
        // cardPage is 0 after fresh shots; after cancel on confirm it keeps the side last shown.
        showCardPage(cardPage);
    }

    private void showCardPage(int page) {
        cardPage = page;
        crop2.flFront.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
        crop2.flBack.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        // For page 1 this reads "2/2" and leaves only ivPre enabled.
        crop2.tvPage.setText((page + 1) + "/2");
        crop2.ivPre.setEnabled(page == 1);
        crop2.ivNext.setEnabled(page == 0);
    }

    private CropView cardCropView() {
        return cardPage == 0 ? crop2.cropView : crop2.cropViewBack;
    }

    /** Back side under the front side on white, 20 px apart, centred. */
    private Bitmap mergeBitmap(Bitmap front, Bitmap back) {
        int gap = 20;
        int width = Math.max(front.getWidth(), back.getWidth());
        // Height is both sides plus two gaps: front 800x500 and back 780x500 give 800x1040, with
        // the back at x 10, y 520 and 20 px of blank space below it.
        Bitmap merged = Bitmap.createBitmap(width, front.getHeight() + back.getHeight() + gap * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        // The new bitmap starts transparent; white fills the gaps and the narrower side's margins.
        canvas.drawRGB(255, 255, 255);
        canvas.drawBitmap(front, (width - front.getWidth()) / 2f, 0, null);
        canvas.drawBitmap(back, (width - back.getWidth()) / 2f, front.getHeight() + gap, null);
        return merged;
    }

    private void saveCard() {
        // The front or merged picture is written first; if it fails the back is not tried, and any
        // failure shows a message and keeps the screen open.
        if (!writeJpeg(cardResult, outputFile) || (cardBackResult != null && !writeJpeg(cardBackResult, outputFileBack))) {
            show(R.string.failedContent);
            return;
        }
        Intent data = new Intent();
        // The caller learns the card type through contentType.
        data.putExtra("contentType", CARD_CONTENT_TYPES[cardType]);
        setResult(Activity.RESULT_OK, data);
        RBQAppManager.share().killActivity(this);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; false comes from compress or from an IOException while opening
            // or closing the file.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
