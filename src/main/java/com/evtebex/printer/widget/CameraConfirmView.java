/*
 * Shows the photos just taken as a paged preview inside CameraActivity, with a one-based
 * currentCount selecting the shown bitmap from the list given to setList. The previous, next and
 * delete buttons change the list or the index and redraw through initIndicator, which also places
 * the delete mark at the image's top-left corner after layout. Confirm saves the bitmaps to cache
 * and opens the screen chosen by activityType. Discarding, or deleting the last photo, clears the
 * shared list, updates the album counter and calls the back listener. The context must be a
 * CameraActivity, and setList must run before any button is used.
 */
package com.evtebex.printer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.BdCameraConfirmResultBinding;
import com.evtebex.printer.databinding.DialogMessageLayoutBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.ui.activity.CameraActivity;
import com.evtebex.printer.utils.DensityUtils;
import com.evtebex.printer.utils.progressDialog.ProgressDialog;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;
import com.mx.norvaNo.Utils.RBQLog;

import java.util.List;

public class CameraConfirmView extends ConstraintLayout {
    private BdCameraConfirmResultBinding binding;

    /**
     * One-based index of the previewed bitmap; it stays between 1 and the list size while the list
     * is not empty.
     */
    private int currentCount = 1;

    /**
     * The same list object the caller passes to setList; this view removes items from it and
     * clears it in place, so the caller's list changes too.
     */
    private List<Bitmap> bitmapList;

    private ImageViewCount albumButton;

    private Context context;

    /**
     * 1 打印图片
     * 2 裁剪
     */
    private int activityType;

    public CameraConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inflateLayout();
    }

    protected void inflateLayout() {
        binding = BdCameraConfirmResultBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.ivPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initIndicator disables this button at index 1, which keeps the index from
                // dropping below 1.
                currentCount--;
                initIndicator(currentCount);
            }
        });
        binding.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next button is disabled at the last index, so the index cannot pass the list
                // size.
                currentCount++;
                initIndicator(currentCount);
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                ((CameraActivity) context).setResult(Activity.RESULT_CANCELED, intent);
                RBQAppManager.share().killActivity(((CameraActivity) context));
            }
        });
        binding.previewCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitCurrentPageDialog();
            }
        });
        binding.previewOkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialog dialogWaiting = ProgressDialog.createDialog(context);
                dialogWaiting.setMessage(context.getString(R.string.wait));
                dialogWaiting.show();
                // A one-element array lets the worker thread's inner class change the path string,
                // since captured locals must be effectively final.
                String[] imagePath = {""};
                if (bitmapList.size() == 1) {
                    // A single photo is saved and handed on directly on the UI thread.
                    imagePath[0] = StoreUtils.saveImageToCache(context, bitmapList.get(0));
                    goToEditActivity(imagePath[0]);
                    dialogWaiting.dismiss();
                    RBQAppManager.share().killActivity(((CameraActivity) context));
                } else {
                    // Several photos are saved on a worker thread, then navigation, dismissing the
                    // dialog and closing the activity run back on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (Bitmap bitmap : bitmapList) {
                                String path = StoreUtils.saveImageToCache(context, bitmap);
                                // Paths are joined after a leading comma because the string starts
                                // empty: two saves returning p1 and p2 give ",p1,p2".
                                imagePath[0] = imagePath[0] + "," + path;
                            }
                            RBQLog.i("照片确认" + imagePath[0]);
                            ((CameraActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goToEditActivity(imagePath[0]);
                                    dialogWaiting.dismiss();
                                    RBQAppManager.share().killActivity(((CameraActivity) context));
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        binding.ivLeftTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the only photo empties the list, resets the index, updates the counter,
                // recycles the shown bitmap and leaves the preview through the back listener.
                if (bitmapList.size() == 1) {
                    bitmapList.clear();
                    currentCount = 1;
                    albumButton.setCount(bitmapList);
                    releaseImageViewResource(binding.previewImageView);
                    if (mOnBackListener != null) {
                        mOnBackListener.onBack();
                    }
                } else {
                    // Otherwise the current photo is removed and the index is pulled back if it
                    // was the last: with three photos at index 3, the list shrinks to 2 and the
                    // index becomes 2.
                    bitmapList.remove(currentCount - 1);
                    if (currentCount > bitmapList.size()) {
                        currentCount = bitmapList.size();
                    }
                    initIndicator(currentCount);
                }
            }
        });
    }

    private void goToEditActivity(String imagePath) {
        // Types 0 and 3 open the text print screen, 2 opens the crop screen, and 1 or any other
        // value opens the picture print screen.
        switch (activityType) {
            case 0:
            case 3:
                ARouter.getInstance().build("/rbq/PrintTextActivity").withString("imagePath",
                        imagePath).navigation();
                break;
            default:
            case 1:
                ARouter.getInstance().build("/rbq/PrintPictureActivity").withString("imagePath",
                        imagePath).navigation();
                break;
            case 2:
                ARouter.getInstance().build("/rbq/TakeCropPictureActivity").withString(
                        "imagePath",
                        imagePath).navigation();
                break;
        }
    }

    /**
     * Recycles the bitmap currently shown, which came from bitmapList; both callers also clear
     * that list so the recycled bitmap is not shown again.
     */
    private void releaseImageViewResource(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Stores the shared list, the album counter button and the target screen type, then shows the
     * photo at the current index; the list must not be empty, since initIndicator reads the
     * element at index - 1.
     */
    public void setList(List<Bitmap> bitmapList, ImageViewCount albumButton, int activityType) {
        this.bitmapList = bitmapList;
        this.albumButton = albumButton;
        this.activityType = activityType;
        initIndicator(currentCount);
    }

    //初始化数量指示器
    private void initIndicator(int count) {
        // Hides the page indicator for a single photo, sets the "n/size" text and enables previous
        // and next only when a neighbour exists, then shows the selected bitmap.
        if (bitmapList.size() == 1) {
            binding.llIndicator.setVisibility(GONE);
        } else {
            binding.llIndicator.setVisibility(VISIBLE);
        }
        binding.tvPage.setText(count + "/" + bitmapList.size());
        if (count == 1) {
            binding.ivPre.setEnabled(false);
        } else {
            binding.ivPre.setEnabled(true);
        }
        if (count == bitmapList.size()) {
            binding.ivNext.setEnabled(false);
        } else {
            binding.ivNext.setEnabled(true);
        }
        Bitmap bitmap = bitmapList.get(count - 1);
        binding.previewImageView.setImageBitmap(bitmap);
        showTopLeft(bitmap);
    }

    private void showTopLeft(Bitmap bitmap) {
        int screenWidth = DensityUtils.screenWidth(context);
        ViewTreeObserver vto = binding.previewImageView.getViewTreeObserver();
        // The image view's size is known only after layout, so the mark is placed in a global
        // layout callback that removes itself after its first run; each initIndicator call
        // registers a fresh one.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vto.removeOnGlobalLayoutListener(this);
                int measuredWidth = binding.previewImageView.getMeasuredWidth();
                int measuredHeight = binding.previewImageView.getMeasuredHeight();
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                RBQLog.i("bitmap宽高：", bitmapWidth + "," + bitmapHeight + "，控件的宽高：" + measuredWidth + "，" + measuredHeight + "," + binding.previewImageView.getMeasuredWidth());
                int newWidth;
                int newHeight;
                // The mark moves together with its word; the mark sits at the top-left of the two.
                View mark = (View) binding.ivLeftTop.getParent();
                float scaleWidth = (float) measuredWidth / (float) bitmapWidth;
                float scaleHeight = (float) measuredHeight / (float) bitmapHeight;
                // Fit to width if the scaled image is shorter than the view, else fit to height
                if (Math.round(bitmapHeight * scaleWidth) < measuredHeight) {
                    newWidth = Math.round(bitmapWidth * scaleWidth);
                    newHeight = Math.round(bitmapHeight * scaleWidth);
                    // The view's left edge is taken as (screenWidth - width) / 2, and the mark
                    // moves left by half its icon width so the icon's centre sits on the corner.
                    mark.setTranslationX((screenWidth - binding.previewImageView.getWidth()) / 2f - binding.ivLeftTop.getWidth() / 2f);
                    mark.setTranslationY(binding.previewImageView.getTop() + (measuredHeight - newHeight) * 0.5f - binding.ivLeftTop.getHeight() / 2f);
                } else {
                    newWidth = Math.round(bitmapWidth * scaleHeight);
                    newHeight = Math.round(bitmapHeight * scaleHeight);
                    // When fitting to height, the corner is taken as half the unused width to the
                    // right of the view's left edge.
                    mark.setTranslationX((screenWidth - binding.previewImageView.getWidth()) / 2f + (measuredWidth - newWidth) * 0.5f - binding.ivLeftTop.getWidth() / 2f);
                    mark.setTranslationY(binding.previewImageView.getTop() - binding.ivLeftTop.getHeight() / 2f);
                }
            }
        });
    }

    private void showExitCurrentPageDialog() {
        // This local binding shadows the field, which is why the confirm handler reaches the
        // preview through CameraConfirmView.this.binding.
        DialogMessageLayoutBinding binding = DialogMessageLayoutBinding.inflate(LayoutInflater.from(context));
        CustomDialog.MyBuilder myBuilder = new CustomDialog.MyBuilder(((CameraActivity) context));
        binding.messageTextView.setText(R.string.exit_take_photos);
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
                // Confirming the discard takes the same steps as deleting the last photo: it
                // recycles the shown bitmap, empties the list, refreshes the counter and resets
                // the index.
                dialog.dismiss();
                releaseImageViewResource(CameraConfirmView.this.binding.previewImageView);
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

    /**
     * Optional callback run when the preview is left with no photos; a null listener is skipped.
     */
    private OnBackListener mOnBackListener;

    public void setOnBackListener(OnBackListener mOnBackListener) {
        this.mOnBackListener = mOnBackListener;
    }

    public interface OnBackListener {
        void onBack();
    }

}
