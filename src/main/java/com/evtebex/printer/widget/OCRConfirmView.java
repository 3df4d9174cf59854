/*
 * Shows captured bitmaps one page at a time in a pager that cannot be swiped, with previous/next
 * buttons and a confirm button. Confirming on the last page saves the adapter's cropped bitmaps to
 * cache and opens the OCR result route with their paths. setList must run before any button is
 * tapped, because the indicator, pager and confirm logic all read bitmapList and pagerAdapter.
 * currentCount is a 1-based page number shared by every handler, and the view casts its context to
 * CameraActivity to set results, post to the UI thread and close it.
 */
package com.evtebex.printer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.BdOcrCropBinding;
import com.evtebex.printer.databinding.DialogMessageLayoutBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.ui.activity.CameraActivity;
import com.evtebex.printer.ui.adapter.OCRPagerAdapter;
import com.evtebex.printer.utils.progressDialog.ProgressDialog;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;
import com.mx.norvaNo.Utils.RBQLog;

import java.util.List;

public class OCRConfirmView extends ConstraintLayout {
    private BdOcrCropBinding binding;
    private OCRPagerAdapter pagerAdapter;
    /**
     * 1-based page number; initIndicator converts it to the pager's 0-based item.
     */
    private int currentCount = 1;
    private List<Bitmap> bitmapList, bitmapCropList;
    private Context context;
    private ImageViewCount albumButton;
    private OnBackListener mOnBackListener;
    private int activityType;

    public OCRConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    private void init() {
        inflateLayout();
    }

    protected void inflateLayout() {
        binding = BdOcrCropBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.ivPre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // initIndicator disables ivPre on page 1, which keeps this decrement from going
                // below 1.
                --currentCount;
                initIndicator(currentCount);
            }
        });
        binding.ivNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ++currentCount;
                initIndicator(currentCount);
            }
        });
        binding.ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns RESULT_CANCELED with an empty intent, then closes the camera activity.
                Intent intent = new Intent();
                ((CameraActivity) context).setResult(Activity.RESULT_CANCELED, intent);
                RBQAppManager.share().killActivity(((CameraActivity) context));
            }
        });
        binding.previewCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitCurrentPageDialog();
            }
        });
        binding.previewOkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm advances while pages remain. With 3 bitmaps, taps on pages 1 and 2 move
                // to pages 2 and 3, and only the tap on page 3 saves and navigates.
                if (currentCount < bitmapList.size()) {
                    ++currentCount;
                    initIndicator(currentCount);
                } else {
                    ProgressDialog dialogWaiting = ProgressDialog.createDialog(context);
                    dialogWaiting.setMessage(context.getString(R.string.wait));
                    dialogWaiting.show();
                    // A one-element array lets the anonymous Runnables below reassign the path
                    // string.
                    String[] imagePath = {""};
                    // A single image is saved on the calling thread, and the path is passed with
                    // no separator.
                    if (bitmapList.size() == 1) {
                        List<Bitmap> cropBitmaps = pagerAdapter.getCropBitmaps();
                        imagePath[0] = StoreUtils.saveImageToCache(context, cropBitmaps.get(0));
                        goToOCRActivity(imagePath[0]);
                        dialogWaiting.dismiss();
                        RBQAppManager.share().killActivity(((CameraActivity) context));
                    } else {
                        // Several images are saved off the main thread. Because the string starts
                        // empty, two crops yield ",pathA,pathB".
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Each saved path is appended with a leading comma
                                for (Bitmap bitmap : pagerAdapter.getCropBitmaps()) {
                                    String path = StoreUtils.saveImageToCache(context, bitmap);
                                    imagePath[0] += "," + path;
                                }
                                RBQLog.i("照片确认" + imagePath[0]);
                                ((CameraActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        goToOCRActivity(imagePath[0]);
                                        dialogWaiting.dismiss();
                                        RBQAppManager.share().killActivity(((CameraActivity) context));
                                    }
                                });

                            }
                        }).start();
                    }

                }
            }
        });
    }

    /**
     * Opens the OCR result route, passing the path string and the activity type as extras.
     */
    private void goToOCRActivity(String imagePath) {
        ARouter.getInstance().build("/rbq/OcrResultActivity")
                .withString("imagePath", imagePath)
                .withInt("activityType", activityType)
                .navigation();
    }


    /**
     * Keeps a reference to the caller's list, so the clear in the exit dialog empties that same
     * list. currentCount is not reset here.
     */
    public void setList(List<Bitmap> list, ImageViewCount albumButton, int activityType) {
        this.bitmapList = list;
        this.albumButton = albumButton;
        this.activityType = activityType;
        initIndicator(currentCount);
        initViewPager();
    }

    private void initViewPager() {
        pagerAdapter = new OCRPagerAdapter(context, bitmapList);
        binding.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.viewPager2.setAdapter(pagerAdapter);
        // With swiping off, the page changes only through initIndicator, so the pager stays in
        // step with currentCount.
        binding.viewPager2.setUserInputEnabled(false);
        binding.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    /**
     * Hides the indicator for a single image, shows "page/total", and disables whichever arrow
     * would leave the range 1..size.
     */
    private void initIndicator(int page) {
        if (bitmapList.size() == 1) {
            binding.llIndicator.setVisibility(View.GONE);
        } else {
            binding.llIndicator.setVisibility(View.VISIBLE);
        }
        binding.tvPage.setText(page + "/" + bitmapList.size());
        if (page == 1) {
            binding.ivPre.setEnabled(false);
        } else {
            binding.ivPre.setEnabled(true);
        }
        if (page == bitmapList.size()) {
            binding.ivNext.setEnabled(false);
        } else {
            binding.ivNext.setEnabled(true);
        }
        // Page 1 maps to pager item 0.
        binding.viewPager2.setCurrentItem(page - 1);
    }

    /**
     * Asks before discarding the photos. OK empties the list, updates the album badge, resets the
     * page to 1 and notifies the listener.
     */
    private void showExitCurrentPageDialog() {
        DialogMessageLayoutBinding binding = DialogMessageLayoutBinding.inflate(LayoutInflater.from(context));
        CustomDialog.MyBuilder builder = new CustomDialog.MyBuilder(((CameraActivity) context));
        binding.messageTextView.setText(R.string.exit_take_photos);
        CustomDialog dialog = builder.setCustomView(binding.getRoot()).create();
        binding.cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        binding.okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The list is cleared before setCount, so the badge receives the empty list.
                bitmapList.clear();
                albumButton.setCount(bitmapList);
                currentCount = 1;
                if (mOnBackListener != null) {
                    mOnBackListener.onBack();
                }
            }
        });
        dialog.show();
    }

    public void setOnBackListener(OnBackListener mOnBackListener) {
        this.mOnBackListener = mOnBackListener;
    }

    /**
     * Called after the user confirms leaving the preview and the photos are discarded.
     */
    public interface OnBackListener {
        void onBack();
    }
}
