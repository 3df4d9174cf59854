/*
 * Full-screen camera that lets the user take a photo or pick one from the album, preview it and
 * hand it back to the caller. Both sources write the shared newBitmap field and show
 * previewViewLayout. The confirm button saves newBitmap to cache and returns its path with
 * RESULT_OK; the close button or a back press outside the preview returns RESULT_CANCELED. Capture
 * results arrive asynchronously through the inner Listener, which decodes the frame before the
 * preview appears. The flash menu, hideSelf and the facing toggle share visibility state, where
 * the one hidden flash entry marks the current choice.
 */
package com.evtebex.printer.ui.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityTakepickeryactivityBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.model.Languages;
import com.evtebex.printer.ui.activity.BaseActivity;
import com.evtebex.printer.utils.ScreenUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.mx.norvaNo.Utils.RBQLog;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.filter.Filters;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.util.ArrayList;

public class TakePickerActivity extends BaseActivity {

    /**
     * Tag for the Listener's android.util.Log calls; all other logging goes through RBQLog.
     */
    private static final String TAG = "RBQLog";

    /**
     * Assigned in onCreate before any listener is registered; every handler and the Listener reach
     * views through it.
     */
    ActivityTakepickeryactivityBinding binding;

    /**
     * Holds every Filters constant, but only element 0 is ever read, as the starting filter.
     */
    private final Filters[] mAllFilters = Filters.values();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //透明状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Inflated after the window flags and before the camera setup, since every following step
        // reads a view from it.
        binding = ActivityTakepickeryactivityBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Pictures follow the device's physical rotation, not the screen orientation.
        binding.camera.setUseDeviceOrientation(true);
        // Filters.values()[0] is applied as the starting filter.
        binding.camera.setFilter(mAllFilters[0].newInstance());
        // Binding to the activity lifecycle lets the camera open and close with this screen
        // without manual start or stop calls.
        binding.camera.setLifecycleOwner(this);
        // One Listener instance receives all camera events, including the result of every
        // takePicture call.
        binding.camera.addCameraListener(new Listener());

        // Upper bounds for the picture size come from ScreenUtils' screen width and height.
        SizeSelector width = SizeSelectors.maxWidth(ScreenUtils.screenWidth(this));
        SizeSelector height = SizeSelectors.maxHeight(ScreenUtils.screenHeight(this));
        // Sizes no larger than the screen
        SizeSelector dimensions = SizeSelectors.and(width, height);
        // Among sizes that fit within both screen width and height, the largest is chosen; for a
        // 1080x2340 screen a 4000x3000 sensor size is excluded.
        SizeSelector result = SizeSelectors.and(dimensions, SizeSelectors.biggest());
        // Only the picture size is constrained here; nothing in this class sets the preview size.
        binding.camera.setPictureSize(result);

        binding.flashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flash choices and the camera switch button swap places, so only one of them
                // is visible at a time.
                if (binding.flashContainerLayout.getVisibility() == View.VISIBLE) {
                    binding.flashContainerLayout.setVisibility(View.GONE);
                    binding.cameraToggleLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.flashContainerLayout.setVisibility(View.VISIBLE);
                    binding.cameraToggleLayout.setVisibility(View.GONE);
                }
            }
        });

        // 关闭闪光
        binding.icFlashOffLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each flash option sets the mode, shows the matching icon, closes the menu and
                // hides its own entry.
                binding.camera.setFlash(Flash.OFF);
                // The current-flash icon is the only on-screen sign of the active mode, so each
                // option sets mode and icon together.
                binding.currentFlashImageView.setImageResource(R.drawable.ic_flash_off);
                binding.flashContainerLayout.setVisibility(View.GONE);
                // hideSelf also brings back the camera toggle that opening the flash menu hid.
                hideSelf(v);
            }
        });

        // 开启闪光
        binding.icFlashOnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.camera.setFlash(Flash.ON);
                binding.currentFlashImageView.setImageResource(R.drawable.ic_flash_on);
                binding.flashContainerLayout.setVisibility(View.GONE);
                hideSelf(v);
            }
        });

        // 自动闪光
        binding.icFlashAutoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.camera.setFlash(Flash.AUTO);
                binding.currentFlashImageView.setImageResource(R.drawable.ic_flash_auto);
                binding.flashContainerLayout.setVisibility(View.GONE);
                hideSelf(v);
            }
        });

        // 全部闪光
        binding.icFlashAllOnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TORCH keeps the light on continuously instead of firing at capture; it is shown
                // with the all-on icon.
                binding.camera.setFlash(Flash.TORCH);
                binding.currentFlashImageView.setImageResource(R.drawable.ic_flash_all_on);
                binding.flashContainerLayout.setVisibility(View.GONE);
                hideSelf(v);
            }
        });

        //关闭
        binding.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty intent is returned with RESULT_CANCELED, so the caller receives no
                // image path.
                Intent intent = new Intent();
                // setResult comes before killActivity so the result is in place when the screen
                // finishes.
                setResult(Activity.RESULT_CANCELED, intent);
                // Every exit path of this screen finishes through RBQAppManager.killActivity
                // rather than calling finish here.
                RBQAppManager.share().killActivity(TakePickerActivity.this);
            }
        });


        // Taps are ignored in video mode or while a capture is still running, so only one picture
        // is taken at a time.
        binding.takePictureLayout.setOnClickListener(view -> {
            if(binding.camera.getMode() == Mode.VIDEO){
                return;
            }
            if (binding.camera.isTakingPicture()) return;
            // The captured frame comes back later in Listener.onPictureTaken.
            binding.camera.takePicture();
        });

        // 切换摄像头
        binding.cameraToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Torch is only kept on the back camera: leaving it set while switching to the
                // front camera is avoided by turning flash off first.
                if(binding.camera.getFacing() == Facing.BACK && binding.camera.getFlash() == Flash.TORCH) {
                    binding.camera.setFlash(Flash.OFF);
                }
                // Trace: back camera with TORCH sets flash OFF and switches to front; toggling
                // again lands on BACK with flash OFF and icFlashAllOnLayout still hidden, so TORCH
                // is set again.
                binding.camera.toggleFacing();
                // After the toggle, torch is restored on the back camera only while the torch
                // option is hidden, which hideSelf does when torch was the last choice picked.
                if(binding.camera.getFacing() == Facing.BACK
                        && binding.camera.getFlash() != Flash.TORCH
                        && binding.icFlashAllOnLayout.getVisibility() == View.GONE){
                    binding.camera.setFlash(Flash.TORCH);
                }
            }
        });

        // 相册
        binding.photoAlbumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用相册选择
                PictureUtils.pictureSelector(
                        TakePickerActivity.this, Languages.share().getSelectLanguage(TakePickerActivity.this).getLanguageId(),
                        1, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                        // Only the first selected item is used; the loop breaks after one, and an
                        // empty list leaves the preview unchanged.
                        for (LocalMedia media : result) {
                            // These log calls only report the picked item's paths, flags and size;
                            // nothing reads them afterwards.
                            RBQLog.i("是否压缩:" + media.isCompressed());
                            RBQLog.i("压缩:" + media.getCompressPath());
                            RBQLog.i("原图:" + media.getPath());
                            RBQLog.i("绝对路径:" + media.getRealPath());
                            RBQLog.i("是否裁剪:" + media.isCut());
                            RBQLog.i("裁剪:" + media.getCutPath());
                            RBQLog.i("是否开启原图:" + media.isOriginal());
                            RBQLog.i("原图路径:" + media.getOriginalPath());
                            RBQLog.i("宽高: " + media.getWidth() + "; 高度:" + media.getHeight());
                            RBQLog.i("Size: " + media.getSize());

                            // Replaces any earlier camera photo, so confirming saves whichever
                            // image was shown last.
                            newBitmap = PictureUtils.getBitmapByLocalMedia(media);

                            // 预览界面图片
                            binding.previewViewLayout.setVisibility(View.VISIBLE);
                            // The preview opens at once here, unlike camera capture, which waits
                            // for the bitmap to be decoded.
                            binding.previewImageView.setImageBitmap(newBitmap);

                            break;
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });

            }
        });


        // 关闭预览
        binding.previewCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE counts as closed for onBackPressed, which only checks for VISIBLE.
                binding.previewViewLayout.setVisibility(View.INVISIBLE);
                // Recycles the bitmap shown in the preview. newBitmap points to that same bitmap,
                // so it must not be drawn or saved again after this.
                releaseImageViewResource(binding.previewImageView);
            }
        });

        // 确认预览
        binding.previewOkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newBitmap holds the last photo taken or picked; it is saved to cache and the
                // path is returned under the "imagePath" extra.
                String imagePath = StoreUtils.saveImageToCache(TakePickerActivity.this, newBitmap);
                // The log line records whether a picture was ever taken or picked before
                // confirming.
                RBQLog.i("照片确认，照片为null:" + (newBitmap == null ? "YES" : "NO"));
                Intent intent = new Intent();
                intent.putExtra("imagePath", imagePath);
                setResult(Activity.RESULT_OK, intent);
                RBQAppManager.share().killActivity(TakePickerActivity.this);
            }
        });
    }

    /**
     * Shared by the two image sources and the confirm button: onBitmapReady and the album callback
     * write it, and previewOkLayout reads it. It stays null until a picture is taken or picked,
     * and each new image replaces the reference.
     */
    private Bitmap newBitmap;


    @Override
    public void onBackPressed() {
        // Back first closes an open preview and keeps the camera screen; only a second back press
        // leaves with RESULT_CANCELED.
        if(binding.previewViewLayout.getVisibility() == View.VISIBLE){
            // Unlike the preview close button, this only hides the preview and does not recycle
            // the bitmap, so newBitmap keeps a drawable image.
            binding.previewViewLayout.setVisibility(View.INVISIBLE);
        } else {
            // The cancel result is set after super.onBackPressed, and killActivity then finishes
            // this screen through the app's activity manager.
            super.onBackPressed();
            setResult(Activity.RESULT_CANCELED, new Intent());
            RBQAppManager.share().killActivity(TakePickerActivity.this);
        }
    }

    // 隐藏自己，其他的显示
    public void hideSelf(View v){
        // The four flash entries, compared with v by reference; e.g. tapping torch hides
        // icFlashAllOnLayout and shows the other three, and the facing toggle later reads that
        // hidden entry as the torch choice.
        View[] views = {
                binding.icFlashOffLayout, binding.icFlashOnLayout,
                binding.icFlashAutoLayout, binding.icFlashAllOnLayout
        };
        for (View view : views) {
            if(v == view){
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        // Restored because flashLayout's handler hid the toggle when it opened the flash menu.
        binding.cameraToggleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only bitmap drawables are recycled; null views, other drawable types and bitmaps already
     * recycled are skipped.
     */
    public void releaseImageViewResource(ImageView imageView) {
        if (imageView == null) return;
        // A drawable that is null because no image was set also fails the instanceof check and is
        // skipped.
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                // After recycle the bitmap can no longer be drawn, yet the ImageView still holds
                // it.
                bitmap.recycle();
            }
        }
    }

    /**
     * Logs camera events; only onPictureTaken changes what the screen shows.
     */
    private class Listener extends CameraListener {

        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {
            // Unlike the other callbacks, this one does not call super.
            Log.i(TAG, "onCameraOpened!");
        }

        @Override
        public void onCameraClosed() {
            super.onCameraClosed();
            Log.i(TAG, "onCameraClosed!");
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
            // getReason returns CameraException's reason code, logged as a number.
            Log.i(TAG, "Got CameraException #" + exception.getReason());
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);
            Log.i(TAG, "onPictureTaken!");
            // A snapshot taken during recording is only logged; it never reaches the preview.
            if (binding.camera.isTakingVideo()) {
                // A picture was taken while a video was being recorded
                Log.i(TAG, "Captured while taking video. Size=" + result.getSize());
                return;
            }

            // Decoding runs asynchronously; the preview is shown only once the bitmap is ready,
            // not when the shutter fires.
            result.toBitmap(new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    // The bitmap is stored before the null check, so a failed decode leaves
                    // newBitmap null and the confirm button would then save a null bitmap.
                    newBitmap = bitmap;
                    if(newBitmap == null){return;}
                    // Width and height are read only for the log line below.
                    int width = newBitmap.getWidth();
                    int height = newBitmap.getHeight();

                    // 预览界面图片
                    binding.previewViewLayout.setVisibility(View.VISIBLE);
                    // bitmap and newBitmap are the same object here, so the preview shows exactly
                    // what confirm will save.
                    binding.previewImageView.setImageBitmap(bitmap);

                    RBQLog.i("新拍照片的 width:" + width + ", height:" + height);
                }
            });
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            super.onVideoTaken(result);
            Log.i(TAG, "onVideoTaken!");
        }

        @Override
        public void onOrientationChanged(int orientation) {
            super.onOrientationChanged(orientation);
            Log.i(TAG, "onOrientationChanged!  orientation:" + orientation);
        }

        @Override
        public void onVideoRecordingStart() {
            super.onVideoRecordingStart();
            // Recording callbacks are only logged; nothing in this class starts a recording.
            Log.i(TAG, "onVideoRecordingStart!");
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
            Log.i(TAG, "onVideoRecordingEnd!");
        }

        @Override
        public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers);
            // Exposure, zoom and focus changes are only logged; the screen changes nothing in
            // response.
            Log.i(TAG, "onExposureCorrectionChanged!");

        }

        @Override
        public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onZoomChanged(newValue, bounds, fingers);
            Log.i(TAG, "onZoomChanged!");
        }

        @Override
        public void onAutoFocusStart(@NonNull PointF point) {
            super.onAutoFocusStart(point);
            Log.i(TAG, "onAutoFocusStart!");
        }

        @Override
        public void onAutoFocusEnd(boolean successful, @NonNull PointF point) {
            super.onAutoFocusEnd(successful, point);
            Log.i(TAG, "onAutoFocusEnd!");
        }

    }


}
