/*
 * Runs a firmware update for a connected device in one of two modes chosen by the "type" extra:
 * MCU or Wi-Fi module. Both modes ask the server for a newer file in getUpdate, confirm with the
 * user and download it into the cache directory on a worker thread. In MCU mode the bytes are
 * streamed through ConnectManager, and its OTA listener callbacks drive the progress dialog. In
 * Wi-Fi mode a local HttpServer serves the file, a framed JSON command on the TcpClient2 socket
 * points the device at it, and ProgressObservable notifications reach the main-thread handler.
 */
package com.evtebex.printer.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.databinding.ActivityOtaUpdateBinding;
import com.evtebex.printer.databinding.DialogMessageLayoutBinding;
import com.evtebex.printer.databinding.DialogOtaLayoutBinding;
import com.evtebex.printer.databinding.DialogPrinterProgressBinding;
import com.evtebex.printer.httpserver.HttpServer;
import com.evtebex.printer.httpserver.notify.ProgressObject;
import com.evtebex.printer.httpserver.notify.ProgressObservable;
import com.evtebex.printer.httpserver.utils.NetworkUtils;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.manager.SocketTransceiver;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.manager.TcpClient2;
import com.evtebex.printer.utils.FileUtils;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.evtebex.printer.utils.progressDialog.ProgressDialog;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.Device;
import com.mx.norvaNo.Utils.RBQLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routed by path, and implements Observer so it can receive the HTTP server's transfer progress in
 * Wi-Fi mode.
 */
@Route(path = "/rbq/OtaUpdateActivity")
public class OtaUpdateActivity extends BaseActivity implements Observer {

    private ActivityOtaUpdateBinding binding;
    /**
     * Read once in onCreate. 0 selects the MCU titles and any other value the Wi-Fi ones, but only
     * 1 takes the HTTP-server path. Every other value takes the ConnectManager path.
     */
    private int type;
    /**
     * url is set from the server reply in getUpdate and is the address the confirm dialog
     * downloads.
     */
    private String version, model, url;
    /**
     * Created only in Wi-Fi mode, so it stays null in MCU mode.
     */
    private HttpServer httpServer;
    /**
     * Full path of the downloaded MCU file, set by updateFile and deleted when the transfer
     * finishes.
     */
    private String filePath;
    /**
     * Latest status dialog from showOtaDialog. Each call overwrites it, so only the newest one can
     * be dismissed through this field.
     */
    private CustomDialog dialog;
    /**
     * Built lazily by showProgressDialog and reused, with the binding below, for every later
     * progress update.
     */
    private AlertDialog progressDialog;
    private DialogPrinterProgressBinding dialogPrinterProgressBinding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOtaUpdateBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(OtaUpdateActivity.this);
            }
        });
        // A missing extra defaults to 0, which selects MCU mode.
        type = getIntent().getIntExtra("type", 0);
        version = getIntent().getStringExtra("version");
        model = getIntent().getStringExtra("model");
        if (type == 0) {
            binding.appBar.titleTextView.setText(R.string.check_mcu);
            binding.tvVersionTitle.setText(R.string.mcu_no);
        } else {
            binding.appBar.titleTextView.setText(R.string.check_wifi);
            binding.tvVersionTitle.setText(R.string.wifi_version);
        }
        binding.tvVersion.setText(version);
        // Wi-Fi mode opens the device socket first, then starts the server, which in turn runs the
        // update check.
        if (type == 1) {
            connect();
            startHttpServer();
            ProgressObservable.getInstance().addObserver(this);
        } else {
            // The listener is registered before any packet can be sent, so the start, progress and
            // finish callbacks all reach this screen.
            ConnectManager.share().registerOtaDataTransferListeners(onOtaDataTransferListener);
            getUpdate();
        }
    }

    private void getUpdate() {
        showOtaDialog(getString(R.string.update_checking));
        String t = type == 0 ? "mcu" : "wifi";
        // The version sent is the text on screen. In Wi-Fi mode the socket reply in onReceive may
        // already have replaced it with the device's own version.
        OkHttpUtil.builder(this).url(Constant.url + "public/getNewUpdate")
                .addParam("model", model)
                .addParam("version", binding.tvVersion.getText().toString())
                .addParam("type", t)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true).async(new OkHttpUtil.ICallBack() {
            @Override
            public void onSuccessful(Call call, String data, String msg) {
                // Closes the "checking" dialog before the reply is parsed on the UI thread.
                if (dialog != null) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            url = jsonObject.getString("url");
                            String v = jsonObject.getString("version");
                            // An empty url means there is no newer file. A reply without url or
                            // version throws JSONException and is shown the same way.
                            if (TextUtils.isEmpty(url)) {
                                binding.tvMsg.setText(R.string.no_new_ota_version);
                                binding.tvMsg.setVisibility(View.VISIBLE);
                            } else {
                                binding.tvMsg.setVisibility(View.GONE);
                                showUpdateConfirmDialog(v);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            binding.tvMsg.setText(R.string.no_new_ota_version);
                            binding.tvMsg.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, String errorMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Failures are only logged, so no message appears on screen.
                RBQLog.i("errorMsg:" + errorMsg);
            }
        });
    }

    private void showOtaDialog(String message) {
        DialogOtaLayoutBinding dialogOtaLayoutBinding = DialogOtaLayoutBinding.inflate(LayoutInflater.from(this));
        dialogOtaLayoutBinding.tvTitle.setText(message);
        CustomDialog.MyBuilder myBuilder = new CustomDialog.MyBuilder(this);
        // The dialog is kept in the field so later code such as dismissProgressDialog and updateUI
        // can close it.
        CustomDialog dialog = myBuilder.setCustomView(dialogOtaLayoutBinding.getRoot()).create();
        this.dialog = dialog;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * version1 comes from the server reply and becomes the downloaded file's name.
     */
    private void showUpdateConfirmDialog(String version1) {
        DialogMessageLayoutBinding dialogBinding = DialogMessageLayoutBinding.inflate(LayoutInflater.from(this));
        CustomDialog.MyBuilder myBuilder = new CustomDialog.MyBuilder(this);
        dialogBinding.messageTextView.setText(getString(R.string.to_update_file));
        CustomDialog dialog = myBuilder.setCustomView(dialogBinding.getRoot()).create();
        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogBinding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download runs on its own thread, so the confirm dialog closes and the
                // "updating" dialog opens at once.
                downLoadFile(url, version1);
                dialog.dismiss();
                showOtaDialog(getString(R.string.updating));
            }
        });
        dialog.show();
    }

    /**
     * Downloads url into the cache directory under the name given, then passes the file to the
     * sender for the current mode. Every exception is caught and logged inside the thread.
     */
    public void downLoadFile(String url, String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient httpClient = new OkHttpClient.Builder().build();
                    Request request = new Request.Builder().url(url).get().build();
                    Response response = httpClient.newCall(request).execute();
                    // The response is closed before throwing. The IOException is caught below and
                    // only logged.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected response code: " + response.code());
                    }
                    ResponseBody body = response.body();
                    InputStream in = body.byteStream();
                    long fileSize = body.contentLength();
                    // 打印文件大小
                    System.out.println("文件大小" + fileSize);

                    String cacheImageDir = StoreUtils.cacheImageFile(OtaUpdateActivity.this);
                    File file = new File(cacheImageDir, name);
                    // The file name comes from the server reply. A name such as ../x that resolves
                    // outside the cache directory is refused before anything is written.
                    if (!isInsideDir(new File(cacheImageDir), file)) {
                        throw new IOException("Invalid file name: " + name);
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);

                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    int ch = 0;
                    while ((ch = in.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, ch);
                    }
                    // MCU mode sends the file over ConnectManager. Wi-Fi mode publishes it on the
                    // HTTP server and tells the device to fetch it.
                    if (type == 0) {
                        updateFile(file.getAbsolutePath());
                    } else {
                        httpServer.setOTAFileByPath(file.getAbsolutePath());
                        showUpdateConfirmDialog();
                    }
                    fileOutputStream.flush();
                    in.close();
                    fileOutputStream.close();
                } catch (IOException e) {
                    RBQLog.i(e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Compares canonical paths, so "." and ".." parts are resolved first. For example, base
     * /a/cache with file /a/cache/../x gives target /a/x, which does not start with /a/cache/ and
     * returns false.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The added separator stops a sibling such as /a/cache2/f from matching the prefix
        // /a/cache.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.startsWith(base);
    }

    /**
     * Starts the local file server once and then runs the update check. A second call skips the
     * start but still checks.
     */
    private void startHttpServer() {
        if (httpServer == null) {
            httpServer = new HttpServer(HttpServer.SERVER_PORT);
            try {
                httpServer.start();
                // The check runs only after a successful start. If start throws, no check is made,
                // and the field stays set, so a later call would not try to start it again.
                getUpdate();
                Toast.makeText(this, "httpServer start,URL:http://" + NetworkUtils.getWifiIpAddress(this) + ":" + HttpServer.SERVER_PORT + "/" + HttpServer.REQ_OTA_PATH, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "启动Http文件服务器异常,异常信息:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            getUpdate();
            Toast.makeText(this, "HttpServer已启动", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Frames a JSON command and sends it over the TcpClient2 socket; despite its name, this method
     * shows no dialog.
     */
    private void showUpdateConfirmDialog() {
        ConnectManager.share().disconnect();//httpServer更新前先断开连接
        // The URL carries no port; the port goes in its own JSON field.
        String localPath = "http://" + NetworkUtils.getWifiIpAddress(this) + "/" + HttpServer.REQ_OTA_PATH;
        String json = "{\"url\":\"" + localPath + "\",\"port\":" + HttpServer.SERVER_PORT + ",\"timeout\":1000" + "}";
        byte[] sendData = json.getBytes();
        // Frame layout: two header bytes, one length byte, the JSON payload and one trailing byte,
        // so the array is the payload length plus 4. For example, a 60-byte payload gives a
        // 64-byte packet with the trailer at index 63.
        byte[] packet = new byte[sendData.length + 4];
        packet[0] = (byte) 0xAA;
        packet[1] = (byte) 0x39;
        packet[2] = (byte) (sendData.length);
        int i;
        for (i = 0; i < sendData.length; i++) {
            packet[i + 3] = sendData[i];
        }
        // After the loop i equals the payload length, so adding 3 points at the last slot.
        i = i + 3;
        packet[i] = (byte) 0x99;
        sendStr(packet);
    }


    @Override
    public void update(Observable o, Object arg) {
        Message message = mHandler.obtainMessage();
        message.obj = arg;
        message.what = 1;
        mHandler.sendMessage(message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    /**
     * Bound to the main looper so that progress from the server thread can touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ProgressObject progressObject = (ProgressObject) msg.obj;
                    //进度处理
                    int sumSize = progressObject.getLength();
                    // Percentage of bytes served. For example, ptr 512 of length 2048 gives
                    // 512*100/2048 = 25. Reaching 100 counts as finished.
                    int pos = (int) (progressObject.getPtr() * 100f / sumSize);
                    if (pos >= 100) {
                        Toast.makeText(OtaUpdateActivity.this, getString(R.string.otaFinish), Toast.LENGTH_SHORT).show();
                        binding.tvMsg.setText(R.string.update_success);
                        binding.tvMsg.setVisibility(View.VISIBLE);
                        // getTime is treated as milliseconds and truncated to whole seconds, so
                        // 4500 becomes 4.
                        updateProgressDialog(sumSize, pos, (int) (progressObject.getTime() / 1000f));
                        dismissProgressDialog();
                    } else {
                        // The first progress message only creates and shows the dialog; its
                        // numbers appear from the next message on.
                        if (progressDialog == null) {
                            showProgressDialog();
                        } else {
                            updateProgressDialog(sumSize, pos, (int) (progressObject.getTime() / 1000f));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Reads the whole file into memory and hands it to ConnectManager, which then reports progress
     * through onOtaDataTransferListener.
     */
    private void updateFile(String path) {
        filePath = path;
        File file = new File(path);
        // This local shadows the field: it holds only the file name, for the log, while the field
        // keeps the full path for deletion.
        String filePath = file.getName();
        try {
            FileInputStream inputStream = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read; pos is only
            // logged.
            int len = inputStream.available();
            byte[] bytes = new byte[len];
            int pos = inputStream.read(bytes);
            inputStream.close();
            RBQLog.i("读取后的位置:" + pos + ",选择的文件名称:" + filePath + ",len =" + len);
            ConnectManager.share().setWithSendOtaPacket(bytes, 26);
        } catch (Exception e) {
            // Any failure, including a missing or unreadable file, is shown in a dialog on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(OtaUpdateActivity.this);
                    dialog.setMessage(e.getMessage()).setCancelable(false).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On Android 11 and above, OK opens the all-files-access
                                    // settings for this package. Below that it does nothing.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivity(intent);
                                    }
                                }
                            });
                    AlertDialog mAlertDialog = dialog.create();
                    mAlertDialog.show();
                }
            });
            e.printStackTrace();
        }
    }


    /**
     * Shows the shared progress dialog, building it and its binding on first use. Any dialog
     * already showing is closed first.
     */
    private void showProgressDialog() {
        RBQLog.i("showProgressDialog" + progressDialog + "," + dialogPrinterProgressBinding);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (dialogPrinterProgressBinding == null) {
            dialogPrinterProgressBinding = DialogPrinterProgressBinding.inflate(LayoutInflater.from(this));
        }
        if (progressDialog == null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setView(dialogPrinterProgressBinding.getRoot());
            alertDialog.setCancelable(true);
            progressDialog = alertDialog.create();
            // The click listener is attached only when the dialog is first built, so it always
            // refers to this shared progressDialog.
            dialogPrinterProgressBinding.btnEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels the ConnectManager transfer and shows an "ending" spinner that
                    // closes itself after 5 seconds.
                    ConnectManager.share().cancelSendOtaPacket();
                    progressDialog.dismiss();
                    ProgressDialog dialog = ProgressDialog.createDialog(OtaUpdateActivity.this);
                    dialog.setMessage(getString(R.string.ending));
                    dialog.show();
                    // new Handler() binds to the looper of the thread running the click, which is
                    // the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 5000);
                }
            });
        }
        progressDialog.show();
    }

    /**
     * Fills the progress text and bar. It does nothing until showProgressDialog has built both the
     * dialog and its binding.
     */
    private void updateProgressDialog(float length, int percentage, int time) {
        RBQLog.i("updateProgressDialog" + progressDialog + "," + dialogPrinterProgressBinding);
        if (progressDialog != null && dialogPrinterProgressBinding != null) {
            // Reopens the dialog if it was dismissed. A failed show is only logged, and the text
            // is still updated.
            if (!progressDialog.isShowing()) {
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // length, percentage and time fill the printer_progress format in that order.
            dialogPrinterProgressBinding.msgTextView.setText(String.format(getResources().getString(R.string.printer_progress), length, percentage, time));
            // Values above the bar's maximum leave the bar unchanged rather than being clamped.
            if (percentage <= dialogPrinterProgressBinding.progressBar.getMax()) {
                dialogPrinterProgressBinding.progressBar.setProgress(percentage);
            }
            RBQLog.i("updateProgressDialog2" + progressDialog + "," + dialogPrinterProgressBinding);
        }
    }

    /**
     * Closes the progress dialog and also the latest status dialog.
     */
    private void dismissProgressDialog() {
        RBQLog.i("dismissProgressDialog" + progressDialog + "," + dialogPrinterProgressBinding);
        if (progressDialog != null) {
            progressDialog.dismiss();
            RBQLog.i("dismissProgressDialog2" + progressDialog + "," + dialogPrinterProgressBinding);
        }
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * Closes only the latest status dialog.
     */
    private void updateUI() {
        if (dialog!=null){
            dialog.dismiss();
        }
    }


    /**
     * Receives ConnectManager's MCU transfer events and keeps the progress dialog and status
     * message in step with them.
     */
    ConnectManager.OnOtaDataTransferListener onOtaDataTransferListener = new ConnectManager.OnOtaDataTransferListener() {
        @Override
        public void onOtaDataTransferStart(float totalPkgNum, int totalPackets, long startTime) {
            showProgressDialog();
        }

        @Override
        public void onOtaDataTransferProgress(float totalPkgNum, int packetNumber, long startTime, long currentTime) {
            // Times are in milliseconds, so a start of 1000 and a current time of 7500 show 6
            // seconds.
            int time = (int) ((currentTime - startTime) / 1000);
            updateProgressDialog(totalPkgNum, packetNumber, time);
        }

        @Override
        public void onOtaDataTransferFinish(float totalPkgNum, int packetNumber, long startTime, long endTime) {
            int time = (int) ((endTime - startTime) / 1000);
            updateProgressDialog(totalPkgNum, packetNumber, time);
            dismissProgressDialog();
            updateUI();
            binding.tvMsg.setText(R.string.update_success);
            binding.tvMsg.setVisibility(View.VISIBLE);
            // Deletes the full path saved by updateFile.
            FileUtils.deleteFile(filePath);
            ConnectManager.share().disconnect();
        }

        @Override
        public void onOtaDataTransferError(String message) {
            dismissProgressDialog();
            show(message);
        }
    };

    /**
     * Socket to the device, used in Wi-Fi mode both to read its version and to send the fetch
     * command.
     */
    private TcpClient2 client = new TcpClient2() {
        @Override
        public void onDisconnect(SocketTransceiver sender) {
            try {
                Toast.makeText(OtaUpdateActivity.this, "onDisconnect", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnect(SocketTransceiver sender) {
        }

        @Override
        public void onConnectFailed() {
            try {
                Toast.makeText(OtaUpdateActivity.this, "onConnectFailed", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceive(SocketTransceiver sender, String s) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String vs = jsonObject.getString("version");
                        // Keeps the text after the last underscore. For example, "abc_1.2" shows
                        // "1.2", and a value with no underscore is shown whole.
                        String vss[] = vs.split("_");
                        binding.tvVersion.setText(vss[vss.length - 1]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Any exception while sending is printed and shown as a toast.
     */
    private void sendStr(byte[] sendData) {
        try {
            client.getTransceiver().send(sendData);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the socket to the device ConnectManager reports as connected.
     */
    private void connect() {
        // Does nothing when the socket is already connected.
        if (client.isConnected()) {
        } else {
            try {
                Device device = ConnectManager.share().getConnectedDevice();
                // Without a device known to ConnectManager, no socket is opened.
                if (device == null) {
                    return;
                }

                String ip = device.ip;
                // The socket always uses this fixed port.
                int port = 35001;
                client.connect(ip, port);
            } catch (NumberFormatException e) {
                Toast.makeText(this, "端口错误", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One try block wraps every step, so the first step that throws ends the rest of the
        // cleanup.
        try {
            ConnectManager.share().unregisterOtaDataTransferListeners(onOtaDataTransferListener);
            client.disconnect();
            httpServer.stop();
            ProgressObservable.getInstance().deleteObserver(this);
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
