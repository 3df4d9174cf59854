/*
 * Lets the user crop an image as the printer logo and send it to a connected printer. The route's
 * path extra names the image shown in the clip view. Tapping save checks the Bluetooth and
 * connection state, then pictureToBytes scales the crop to 2000x552, dithers and binarizes it on
 * an IO thread, and hands the packed bytes to ConnectManager on the main thread. ConnectManager
 * reports transfer start, progress, finish and error through the listener registered in onCreate
 * and removed in onDestroy. Those callbacks drive a reusable progress dialog whose end button
 * cancels sending.
 */
package com.evtebex.printer.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityLogoClipBinding;
import com.evtebex.printer.databinding.DialogConnectDeviceBinding;
import com.evtebex.printer.databinding.DialogPrinterProgressBinding;
import com.evtebex.printer.manager.ParameterUtils;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;
import com.evtebex.printer.widget.CustomDialog.SelectDeviceDialog;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.MultiRowDataFactory;
import com.mx.norvaNo.Utils.RBQLog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

@Route(path = "/rbq/LogoClipActivity")
public class LogoClipActivity extends BaseActivity {
    /**
     * Filled by ARouter.inject in onCreate; it must be set before showImage reads it.
     */
    @Autowired(name = "path")
    String path;
    private ActivityLogoClipBinding binding;
    private DialogPrinterProgressBinding dialogPrinterProgressBinding;
    /**
     * Transfer-progress dialog driven by the ConnectManager listener, while progressDialog1 is the
     * spinner shown only during bitmap conversion.
     */
    private AlertDialog progressDialog;
    private ProgressDialog progressDialog1;
    //    registerForActivityResult函数返回的结果就是一个ActivityResultLauncher对象
    ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<String>() {
        @Override
        public void onActivityResult(String result) {
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLogoClipBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Has to come before binding.image.showImage(path) below, which needs the injected path.
        ARouter.getInstance().inject(this);
        binding.appBar.titleTextView.setText(R.string.printer_logo_setting);
        binding.appBar.tvRight.setText(R.string.save);
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RBQAppManager.share().killActivity(LogoClipActivity.this);
            }
        });
        binding.appBar.printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In BLE mode with the adapter off, only enable() is called and nothing is sent,
                // so the user has to tap save again. In non-BLE mode the adapter check is skipped.
                if ((!ParameterUtils.isWorkByBLE(LogoClipActivity.this) || ConnectManager.share().isEnable())) {
                    if (ConnectManager.share().isConnected()) {
                        // The crop is shown in the preview first, and the spinner stays up until
                        // pictureToBytes emits or fails.
                        Bitmap bitmap = binding.image.getClipRectImage();
                        binding.imgPreview.setImageBitmap(bitmap);
                        progressDialog1 = ProgressDialog.show(LogoClipActivity.this, "", getString(R.string.dataProcessing));
                        pictureToBytes(bitmap);
                    } else {
                        show(R.string.device_no_connect);
                        new SelectDeviceDialog(LogoClipActivity.this).show();
                    }
                } else {
                    ConnectManager.share().enable();
                }
            }
        });
        binding.image.showImage(path);
        ConnectManager.share().registerLogoDataProgressListeners(onLogoDataProgressListener);
    }

    private void showConnectHintDialog() {
        // This local binding hides the activity's binding field, so inside this method binding
        // means the dialog's views.
        DialogConnectDeviceBinding binding = DialogConnectDeviceBinding.inflate(LayoutInflater.from(this));
        CustomDialog myDialog = new CustomDialog.MyBuilder(this)
                .setCustomView(binding.getRoot())
                .setShowTopCloseLayout(false)
                .create();
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        myDialog.show();
    }

    private void pictureToBytes(Bitmap source) {
        Observable<byte[]> source1 = Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<byte[]> emitter) throws Exception {
                // Every crop is stretched to the fixed 2000x552 size before conversion.
                Bitmap bitmap = changeBitmapSize(source);
                RBQLog.i("线程1:" + Thread.currentThread().getName() + bitmap.getWidth());
                int bmpW = bitmap.getWidth();
                int bmpH = bitmap.getHeight();
                // For 2000x552 this is 1 104 000 ints, and gray below is just as large.
                int[] pixels = new int[bmpW * bmpH];
                bitmap.getPixels(pixels, 0, bmpW, 0, 0, bmpW, bmpH);
                int[] gray = new int[pixels.length];
                //把彩色转成灰度，并进行抖动
                MultiRowDataFactory.bitmapToGray(pixels, gray, bmpW, bmpH);
                MultiRowDataFactory.formatGrayToDithering(gray, bmpW, bmpH);
                //灰度转二值
                MultiRowDataFactory.grayToBinary(gray, pixels, bmpW, bmpH, 127);
                // Only onNext is called and never onComplete. An exception thrown above goes to
                // onError through Observable.create.
                emitter.onNext(MultiRowDataFactory.formatBinary69ToData72(pixels, bmpW, bmpH));
            }
        });
        Observer<byte[]> observer = new Observer<byte[]>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(byte[] bytes) {
                RBQLog.i("线程2:" + Thread.currentThread().getName());
                if (progressDialog1 != null) {
                    progressDialog1.dismiss();
                }
                // The packed bytes go to ConnectManager with 0x1A; transfer events then arrive
                // through onLogoDataProgressListener.
                ConnectManager.share().setWithSendLogoPacket(bytes, 0x1A);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                RBQLog.e("pictureToBytes: " + e);
                if (progressDialog1 != null) {
                    progressDialog1.dismiss();
                }
                show(R.string.failedContent);
            }

            @Override
            public void onComplete() {

            }
        };
        // Conversion runs on the IO scheduler so the UI thread is not blocked, and observeOn moves
        // onNext and onError back to the main thread, where dialogs can be touched.
        source1.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    ConnectManager.OnLogoDataProgressListener onLogoDataProgressListener = new ConnectManager.OnLogoDataProgressListener() {
        @Override
        public void onLogoDataTransferStart(
                float timeoutSeconds,
                int totalPacket,
                long startTime
        ) {
            RBQLog.i("onLogoDataTransferStart:" + totalPacket);
            showProgressDialog();
        }

        @Override
        public void onLogoDataTransferProgress(
                float timeoutSeconds,
                int percentage,
                long startTime,
                long countdownTimer
        ) {
            RBQLog.i("onLogoDataTransferProgress:" + percentage);
            // Elapsed whole seconds: startTime 1 000 and countdownTimer 4 500 give (4 500 − 1 000)
            // / 1 000 = 3.
            int diff = (int) ((countdownTimer - startTime) / 1000);
            updateProgressDialog(timeoutSeconds, percentage, diff);
        }

        @Override
        public void onLogoDataTransferFinish(
                float timeoutSeconds,
                int totalCount,
                long startTime,
                long countdownTimer
        ) {
            RBQLog.i("onLogoDataTransferFinish:" + totalCount);
            int diff = (int) ((countdownTimer - startTime) / 1000);
            // totalCount fills the percentage slot of the message, and the bar takes it only if it
            // does not exceed the bar's max.
            updateProgressDialog(timeoutSeconds, totalCount, diff);
            dismissProgressDialog();
            show(LogoClipActivity.this, R.string.logo_success);
        }

        @Override
        public void onLogoDataTransferError(String message) {
            dismissProgressDialog();
            show(message);
        }
    };

    /**
     * Builds a Wi-Fi settings intent whatever the input is, and always parses the result as an
     * empty string.
     */
    class ResultContract extends ActivityResultContract<Boolean, String> {

        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            return new Intent("android.settings.WIFI_SETTINGS");
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            return "";
        }

    }

    /**
     * Any open dialog is closed first. The binding and the dialog are reused when they exist, so
     * the end button's listener is attached only when the dialog is first created.
     */
    private void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (dialogPrinterProgressBinding == null) {
            dialogPrinterProgressBinding = DialogPrinterProgressBinding.inflate(LayoutInflater.from(this));
        }
        if (progressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogPrinterProgressBinding.getRoot());
            builder.setCancelable(true);
            progressDialog = builder.create();
            // Cancels sending, then shows an "ending" dialog that a Handler on the main looper
            // closes after 5 000 ms.
            dialogPrinterProgressBinding.btnEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConnectManager.share().cancelSendLogoPacket();
                    progressDialog.dismiss();
                    com.evtebex.printer.utils.progressDialog.ProgressDialog dialog = com.evtebex.printer.utils.progressDialog.ProgressDialog.createDialog(LogoClipActivity.this);
                    dialog.setMessage(getString(R.string.ending));
                    dialog.show();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //消失的代码
                            dialog.dismiss();
                        }
                    }, 5000);
                }
            });
        }
        progressDialog.show();
    }

    private void updateProgressDialog(float timeoutSeconds, int percentage, int diffSeconds) {
        if (progressDialog != null && dialogPrinterProgressBinding != null) {
            // The dialog is cancelable, so it may have been closed with back; a progress update
            // shows it again.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            dialogPrinterProgressBinding.msgTextView.setText(
                    String.format(
                            getResources().getString(R.string.printer_progress),
                            timeoutSeconds,
                            percentage,
                            diffSeconds
                    )
            );
            // Values above the bar's max leave the bar unchanged, though the text still shows
            // them.
            if (percentage <= dialogPrinterProgressBinding.progressBar.getMax()) {
                dialogPrinterProgressBinding.progressBar.setProgress(percentage);
            }
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            // Both references are cleared only when the dialog is showing, so the next start
            // rebuilds them. If the dialog was already hidden, for example cancelled, both are
            // kept and reused.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                dialogPrinterProgressBinding = null;
                progressDialog = null;
            }
        }
    }

    /**
     * 方法描述：
     * 把图片缩放到固定的 2000x552 尺寸
     */
    private Bitmap changeBitmapSize(Bitmap bitma) {
        int w = bitma.getWidth();
        int h = bitma.getHeight();
        Log.e("width", "width:" + w);
        Log.e("height", "height:" + h);
        Matrix matrix = new Matrix();
        // The two scale factors are independent, so the aspect ratio is not kept: a 1000x552 crop
        // is stretched 2x horizontally and kept at 1x vertically.
        matrix.postScale((float) 2000 / w, (float) 552 / h);
        //创建新的图片
        return Bitmap.createBitmap(bitma, 0, 0, w, h, matrix,
                true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so ConnectManager no longer calls back into
        // this activity once it is destroyed.
        ConnectManager.share().unregisterLogoDataProgressListeners(onLogoDataProgressListener);
    }
}
