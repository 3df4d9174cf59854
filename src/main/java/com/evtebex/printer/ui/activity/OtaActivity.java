/*
 * Runs firmware updates for the connected printer along two paths chosen by the type field. In the
 * MCU path (type 0), a file comes from the update server through getUpdate and downLoadFile, or
 * from the system file picker; it is read into memory and handed to ConnectManager, whose
 * OtaDataTransferListener callbacks drive the progress dialog. In the Wi-Fi path (type 1), a local
 * HttpServer serves the picked file, and a framed JSON message sent over the TCP client tells the
 * device where to fetch it; progress then arrives through ProgressObservable and update(). The
 * shared fields dialog, progressDialog and filePath carry state between these steps, and onDestroy
 * undoes the registrations made in onCreate and onResume.
 */
package com.evtebex.printer.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.evtebex.printer.databinding.ActivityOtaBinding;
import com.evtebex.printer.databinding.DialogOtaLayoutBinding;
import com.evtebex.printer.databinding.DialogPrinterProgressBinding;
import com.evtebex.printer.httpserver.HttpServer;
import com.evtebex.printer.httpserver.notify.ProgressObject;
import com.evtebex.printer.httpserver.notify.ProgressObservable;
import com.evtebex.printer.httpserver.utils.NetworkUtils;
import com.evtebex.printer.manager.ParameterUtils;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.manager.SocketTransceiver;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.manager.TcpClient2;
import com.evtebex.printer.model.Language;
import com.evtebex.printer.model.Languages;
import com.evtebex.printer.utils.FileUtils;
import com.evtebex.printer.utils.GetRealPath;
import com.evtebex.printer.utils.UriUtils;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.evtebex.printer.utils.progressDialog.ProgressDialog;
import com.evtebex.printer.widget.ContinueClickLinearLayout;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.Device;
import com.mx.norvaNo.Utils.RBQLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

// MX-06的Wi-Fi固件升级需要和设备建立TCP连接，同时本机启动HTTP文件服务器提供固件文件
@Route(path = "/rbq/OtaActivity")
public class OtaActivity  extends BaseActivity implements Observer, EasyPermissions.PermissionCallbacks {

    /**
     * View binding inflated in onCreate; every other method assumes it is already set.
     */
    private ActivityOtaBinding binding;

    /**
     * Last download URL parsed from an update-server reply; the confirm dialog for the Wi-Fi path
     * builds its own local url and does not read this field.
     */
    private String url;

    /**
     * The most recent dialog from showOtaDialog. Each call replaces it, so the delayed dismiss and
     * the update callbacks act on whichever dialog is current when they run.
     */
    private CustomDialog dialog;

    /**
     * TCP link to the device's IP on port 35001. It is only opened in Wi-Fi/AP mode, and it is the
     * channel used to query the Wi-Fi firmware version and to send the download command.
     */
    private TcpClient2 client=new TcpClient2() {
        @Override
        public void onConnect(SocketTransceiver transceiver) {
            try{
                // Waits one second after connecting before the first frame is sent; this blocks
                // whichever thread runs the callback.
                Thread.sleep(1000);
            }catch (InterruptedException e){
                e.printStackTrace();
            }

            // Fixed four-byte frame sent once per connection; the device's reply comes back
            // through onReceive.
            sendStr(new byte[]{(byte) 0xaa,0x38,0x00,(byte)0x99});
        }

        @Override
        public void onDisconnect(SocketTransceiver transceiver) {
            try{
                Toast.makeText(OtaActivity.this,"onDisconnect",Toast.LENGTH_SHORT).show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectFailed() {
            try{
                Toast.makeText(OtaActivity.this,"onConnectFailed",Toast.LENGTH_SHORT).show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onReceive(SocketTransceiver t, String s) {
            // The reply is handled on the UI thread because it writes to a view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject info=new JSONObject(s);
                        String versionStr=info.getString("version");
                        // Keeps only the text after the last underscore, e.g. "A_B_2.0.1" shows
                        // "2.0.1". A reply without "version" throws JSONException and leaves the
                        // label unchanged.
                        String[] strings=versionStr.split("_");
                        // This label is the only place the Wi-Fi version is set, and the llWifi
                        // click handler ignores clicks while it is empty.
                        binding.tvWifi.setText(strings[strings.length-1]);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                }
            });
        }
    };

    /**
     * Raw version string passed in the launching Intent; it is split in onCreate to fill the
     * device, MCU and hardware labels.
     */
    private String version;

    /**
     * Created lazily by startHttpServer and reused afterwards. It stays null when only the MCU
     * path is used.
     */
    private HttpServer httpServer;

    private int type;//0为MCU固件升级，1为wifi固件升级

    /**
     * Set only by downLoadFile. The local variable of the same name in onActivityResult shadows
     * it, so the delete in onOtaDataTransferFinish only ever sees a downloaded file, or null.
     */
    private String filePath;

    /**
     * Progress dialog shared by both update paths. It is nulled together with its binding in
     * dismissProgressDialog.
     */
    private AlertDialog progressDialog;

    private DialogPrinterProgressBinding dialogPrinterProgressBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =  ActivityOtaBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // May be null; in Wi-Fi mode the split below then throws and is caught, which hides the
        // hardware row.
        version=getIntent().getStringExtra("version");
        binding.tvMcu.setText(version);

        // With neither Wi-Fi nor AP mode active, the Wi-Fi and hardware rows are hidden and no TCP
        // connection is attempted.
        if(!ParameterUtils.isWorkByWifi(this) && !ParameterUtils.isWorkByAP(this)){
            binding.tvDevice.setText("MX-02");
            binding.llWifi.setVisibility(View.GONE);
            binding.llHardware.setVisibility(View.GONE);
            binding.viewHardwareLine.setVisibility(View.GONE);
        }else{
            binding.tvDevice.setText("MX-06");
            binding.llWifi.setVisibility(View.VISIBLE);
            // 如果返回值是MX-06_22_HW2.0_1.1.0，那么得到MX-06，而如果返回值是MX-06_1.1.0，那么得到MX-06，其中1.1.0是MCU版本号，可以显示
            try{
                // 版本号格式不符时隐藏硬件版本行
                binding.llHardware.setVisibility(View.VISIBLE);
                binding.viewHardwareLine.setVisibility(View.VISIBLE);
                // For "A_B_C_D" this gives device A, MCU D and hardware C. For "A_D", strings[2]
                // throws after the device and MCU labels are already set, so those two values stay
                // and only the hardware row is hidden.
                String[] strings=version.split("_");
                binding.tvDevice.setText(strings[0]);
                binding.tvMcu.setText(strings[strings.length-1]);
                binding.tvHardware.setText(strings[2]);
            }catch (Exception e){
                e.printStackTrace();
                binding.llHardware.setVisibility(View.GONE);
                binding.viewHardwareLine.setVisibility(View.GONE);
            }
            // Connects only in this branch, so the Wi-Fi version query runs only for
            // Wi-Fi/AP-connected devices.
            connect();
        }


        binding.appBar.titleTextView.setText(R.string.printer_ota_version_info);
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(OtaActivity.this);
            }
        });
        binding.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every update entry point first requires a live ConnectManager connection.
                if(!ConnectManager.share().isConnected()){
                    show(OtaActivity.this,R.string.deviceReconnectHint);
                    return;
                }
                // Marks the MCU path; getUpdate continues through downLoadFile and never reaches
                // onActivityResult.
                type=0;
                getUpdate();
            }
        });
        binding.llWifi.setOnMultipleClickListener(new ContinueClickLinearLayout.MultipleClickCallback() {
            @Override
            public void onMultipleClick() {
                if(!ConnectManager.share().isConnected()){
                    show(OtaActivity.this,R.string.deviceReconnectHint);
                    return;
                }
                // An empty label means the device has not yet answered the TCP version query, so
                // the Wi-Fi update cannot start.
                if(TextUtils.isEmpty(binding.tvWifi.getText().toString()))
                    return;
                type=1;
                // checkPermission picks the next step from type: the file picker for 0, the HTTP
                // server and then the picker for 1.
                checkPermission();
            }
        });
        binding.llMcu.setOnMultipleClickListener(new ContinueClickLinearLayout.MultipleClickCallback() {
            @Override
            public void onMultipleClick() {
                if(!ConnectManager.share().isConnected()){
                    show(OtaActivity.this,R.string.deviceReconnectHint);
                    return;
                }
                if(TextUtils.isEmpty(binding.tvMcu.getText().toString()))
                    return;
                type=0;
                checkPermission();

            }
        });
        // Paired with the unregister call in onDestroy. Without it, MCU transfer progress would
        // never reach this screen.
        ConnectManager.share().registerOtaDataTransferListeners(onOtaDataTransferListener);
    }

    /**
     * EasyPermissions calls this method again once the request code is granted, so the flow
     * resumes after the system prompt without another click.
     */
    @AfterPermissionGranted(RC_READ_WRITE_EXTERNAL_STORAGE)
    private void checkPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            RBQLog.i("所需权限已同意");
            // On Android R and later, without all-files access this opens the settings screen but
            // does not stop; the picker or server below still starts right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }else {
                Toast.makeText(this,"已获得访问所有文件的权限", Toast.LENGTH_SHORT).show();
            }
            // Only values 0 and 1 lead anywhere; any other type just returns after the permission
            // check.
            if (type == 0)
                openFileChooser();
            else if (type == 1)
                startHttpServer();
        } else {
            // While a permission is missing, this asks for it and goes no further. Continuing is
            // left to the annotation re-invocation above.
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, RC_READ_WRITE_EXTERNAL_STORAGE, perms)
                            .setRationale(R.string.rc_all_permissions)
                            .setPositiveButtonText(R.string.rc_all_permissions_ok)
                            .setNegativeButtonText(R.string.rc_all_permissions_cancel)
                            .build());
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and triggers the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        for(int i = 0; i < perms.size(); i++){
            RBQLog.i("requestCode:" + requestCode + ",拒绝: " + perms.get(i));
        }

        // Only a "don't ask again" denial sends the user to the app settings dialog; an ordinary
        // denial is just logged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(R.string.applyPermission).setRationale(R.string.applyPermissionMessage
            ).setPositiveButton(R.string.dialog_ok).setNegativeButton(R.string.dialog_cancel).build().show();
        }
    }
    /**
     * Sends raw bytes over the TCP transceiver. Any exception, including one from a missing
     * transceiver, is shown as a toast instead of being thrown.
     */
    private void sendStr(byte[] bytes) {
        try {
            client.getTransceiver().send(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    private void connect(){
        // Does nothing if already connected, and returns quietly when ConnectManager has no
        // connected device to take the IP from.
        if (!client.isConnected()){
            try{
                Device device = ConnectManager.share().getConnectedDevice();
                if(device != null) {
                    String ip = device.ip;
                    client.connect(ip, 35001);
                }else{
                    return;
                }
            }catch (NumberFormatException e){
                Toast.makeText(this,"端口错误",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    private void startHttpServer() {
        // Builds and starts the server only on the first call; later calls just reopen the file
        // picker against the running instance.
        if (httpServer == null) {
            httpServer = new HttpServer(HttpServer.SERVER_PORT);
            try {
                httpServer.start();
                // The picker opens only after start() succeeds; on IOException the user sees the
                // error and no file can be chosen.
                openFileChooser();
                Toast.makeText(this,"httpServer start,URL:http://" + NetworkUtils.getWifiIpAddress(this) + ":" + HttpServer.SERVER_PORT + "/" + HttpServer.REQ_OTA_PATH,Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this,"启动Http文件服务器异常,异常信息:" + e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        } else {
            openFileChooser();
            Toast.makeText(this,"HttpServer已启动",Toast.LENGTH_SHORT).show();
        }
    }

    private static final int RC_READ_WRITE_EXTERNAL_STORAGE = 103;
    /**
     * 启动系统文件浏览器
     */
    private void openFileChooser() {
        // Accepts any MIME type; the .rbl/.bin extension check happens later, in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//无类型限制
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The result is matched against requestCode_OK in onActivityResult.
        startActivityForResult(intent, requestCode_OK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // java.util.Observable adds an observer only once, so repeated onResume calls do not
        // register it twice.
        ProgressObservable.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One try covers both calls. If the disconnect throws, or no server was ever created, the
        // rest of the block is skipped and the exception is only logged.
        try{
            client.disconnect();
            httpServer.stop();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Removing the observer and the OTA listener stops later progress callbacks from reaching
        // this destroyed activity.
        ProgressObservable.getInstance().deleteObserver(this);
        ConnectManager.share().unregisterOtaDataTransferListeners(onOtaDataTransferListener);
    }

    /**
     * Request code for the file picker, checked in onActivityResult.
     */
    static final int requestCode_OK = 305;


    /**
     * Shows a one-title dialog. A time of 0 keeps it open until someone calls dialog.dismiss();
     * any other value closes it after that many milliseconds, e.g. 2000 closes it two seconds
     * later.
     */
    private void showOtaDialog(String title,int time){
        DialogOtaLayoutBinding dialogOtaLayoutBinding=
                DialogOtaLayoutBinding.inflate(LayoutInflater.from(this));
        dialogOtaLayoutBinding.tvTitle.setText(title);

        dialog = new CustomDialog.MyBuilder(this)
                .setCustomView(dialogOtaLayoutBinding.getRoot())
                .create();
        dialog.setCancelable(true);
        // It can be closed with back but not by tapping outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        if(time != 0){
            Handler handler =new Handler();


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the timer fires, so it dismisses whichever dialog was
                    // stored last, not necessarily the one created in this call.
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }
            }, time);
        }

    }

    /**
     * Asks the update server for newer MCU firmware, sending the current MCU label as the version.
     * The "checking" dialog stays up until the reply arrives.
     */
    private void getUpdate(){
        showOtaDialog(getString(R.string.update_checking),0);

        OkHttpUtil.builder(this)
                .url(Constant.url+"public/getNewUpdate")
                .addParam("model", "AR1.0")
                .addParam("version",binding.tvMcu.getText().toString())
                .addParam("type","mcu")
                .addHeader("Content-Type","application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data, String info) {

                        if(dialog != null){
                            dialog.dismiss();
                        }

                        // The reply is parsed on the UI thread because the branches below show
                        // dialogs.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject=new JSONObject(data);
                                    url=jsonObject.getString("url");
                                    String version=jsonObject.getString("version");
                                    // An empty url or a missing "url" key (JSONException) both
                                    // show the no-update dialog for two seconds. Otherwise the
                                    // file is downloaded as mcu.bin.
                                    if(TextUtils.isEmpty(url)){
                                        showOtaDialog(getString(R.string.no_new_ota_version),2000);
                                    }else {
                                        downLoadFile(url, "mcu.bin");
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                    showOtaDialog(getString(R.string.no_new_ota_version),2000);

                                }

                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        if(dialog != null){
                            dialog.dismiss();
                        }
                        // A failed request only closes the checking dialog and logs; the user gets
                        // no message.
                        RBQLog.i("errorMsg:"  + errorMsg);
                    }
                });

    }


    private void getUpdateWifi(){
        showOtaDialog(getString(R.string.update_checking),0);
        // Same query as getUpdate, but the model comes from the hardware label, the version from
        // the Wi-Fi label, and the type is "wifi".
        OkHttpUtil.builder(this)
                .url(Constant.url+"public/getNewUpdate")
                .addParam("model", binding.tvHardware.getText().toString())
                .addParam("version",binding.tvWifi.getText().toString())
                .addParam("type","wifi")
                .addHeader("Content-Type","application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data, String info) {

                        if(dialog != null){
                            dialog.dismiss();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject=new JSONObject(data);
                                    url=jsonObject.getString("url");
                                    String version=jsonObject.getString("version");
                                    if(TextUtils.isEmpty(url)){
                                        showOtaDialog(getString(R.string.no_new_ota_version),2000);
                                    }else {
                                        showUpdateConfirmDialog(version);
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                    showOtaDialog(getString(R.string.no_new_ota_version),2000);

                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        if(dialog != null){
                            dialog.dismiss();
                        }
                        RBQLog.i("errorMsg:"  + errorMsg);
                    }
                });

    }


    /**
     * Confirms a Wi-Fi update. On OK it sends one frame telling the device the served file's URL
     * and the server port, then opens the progress dialog that update() fills.
     */
    private void showUpdateConfirmDialog(){
        CustomDialog.MyBuilder builder = new CustomDialog.MyBuilder(this);
        String msg = getResources().getString(R.string.firmwareOtaMessage);
        builder.setMSG(msg);
        builder.setCancelable(false);
        builder.setNegativeButtonText(R.string.dialog_cancel, null);
        builder.setPositiveButtonText(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The URL holds only the phone's Wi-Fi IP and path; the port travels as a separate
                // JSON field.
                String ipadress=NetworkUtils.getWifiIpAddress(OtaActivity.this);
                String url="http://"+ipadress+"/"+HttpServer.REQ_OTA_PATH;
                String jsonStr="{\"url\":\""+url+"\",\"port\":"+HttpServer.SERVER_PORT+",\"timeout\":1000}";
                byte[] bytes=jsonStr.getBytes();
                int bytesLen=bytes.length;
                // 帧格式：0xaa 0x39 长度 数据 0x99
                byte[] tem=new byte[4+bytesLen];
                tem[0]=(byte) 0xaa;
                tem[1]=0x39;
                // Only the low eight bits of the length fit in this single byte.
                tem[2]=(byte) bytesLen;
                for(int i=0;i<bytesLen;i++){
                    tem[3+i]=bytes[i];
                }
                tem[3+bytesLen]=(byte) 0x99;
                sendStr(tem);
                // Here dialog is the DialogInterface parameter of this click handler, not the
                // dialog field.
                dialog.dismiss();

                showProgressDialog();
                return;
            }
        });

        builder.create().show();
    }
    /**
     * Confirms an MCU update. On OK it reads the whole file at path into memory and hands the
     * bytes to ConnectManager; progress then arrives through onOtaDataTransferListener.
     */
    private void showUpdateConfirmDialog(final String path) {
        CustomDialog.MyBuilder builder = new CustomDialog.MyBuilder(this);
        String msg = getResources().getString(R.string.firmwareOtaMessage);
        builder.setMSG(msg);
        builder.setCancelable(false);
        builder.setNegativeButtonText(R.string.dialog_cancel, null);
        builder.setPositiveButtonText(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File f = new File(path);
                String fileName = f.getName();
                try {
                    int len;
                    FileInputStream fis = new FileInputStream(f);
                    // The buffer size comes from available(), and a single read() fills it; the
                    // returned count is only logged.
                    len = fis.available();   //获得文件长度
                    byte[] fileData = new byte[len];  //数组接收文件数据
                    int pos = fis.read(fileData);    //实际读取的字节数
                    fis.close();
                    RBQLog.i("读取后的位置:" + pos + ",选择的文件名称:" + fileName + ",len =" + len);
                    // Starts the transfer with the fixed second argument 26. Start, progress and
                    // finish are reported through the listener registered in onCreate.
                    ConnectManager.share().setWithSendOtaPacket(fileData,26);
                } catch (Exception e) {
                    // Any failure opening or reading the file shows its message. OK then opens the
                    // all-files-access settings on Android R and later, since the error is often
                    // missing storage access.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OtaActivity.this);
                            builder.setMessage(e.getMessage())
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    })
                                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                                intent.setData(Uri.parse("package:" + getPackageName()));
                                                startActivity(intent);
                                            }
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });
                    e.printStackTrace();
                }
                // Dismisses this confirm dialog, the DialogInterface parameter, whether or not the
                // read succeeded.
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * 显示OTA进度对话框
     */
    private void showProgressDialog(){
        // Builds a fresh view binding each time; updateProgressDialog writes into this binding, so
        // it must match the dialog being shown.
        dialogPrinterProgressBinding = DialogPrinterProgressBinding.inflate(LayoutInflater.from(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogPrinterProgressBinding.getRoot());
        builder.setCancelable(true);
        progressDialog = builder.create();
        dialogPrinterProgressBinding.btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the MCU packet transfer, then shows a separate "ending" spinner that
                // closes itself after five seconds.
                ConnectManager.share().cancelSendOtaPacket();
                progressDialog.dismiss();

                // This local variable shadows the progressDialog field only from here on; the
                // dismiss call above still closed the field's dialog.
                ProgressDialog progressDialog = ProgressDialog.createDialog(OtaActivity.this);
                progressDialog.setMessage(getString(R.string.ending));
                progressDialog.show();

                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                }, 5000);
            }
        });
        progressDialog.show();
    }
    /**
     * Re-shows the dialog if it was hidden and writes length, position and seconds into the
     * formatted message. The bar only moves while ptr is at most its maximum.
     */
    private void updateProgressDialog(float totalLength,int ptr,int time){
        if(progressDialog != null && dialogPrinterProgressBinding != null){
            if(!progressDialog.isShowing()){
                try{
                    progressDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            String info = String.format(getResources().getString(R.string.printer_progress),totalLength, ptr,time);
            dialogPrinterProgressBinding.msgTextView.setText(info);

            if(ptr <= dialogPrinterProgressBinding.progressBar.getMax()){
                dialogPrinterProgressBinding.progressBar.setProgress(ptr);
            }
        }
    }
    /**
     * References are cleared only if the dialog is still showing, so a dialog that is already
     * hidden keeps its fields. The shared dialog is closed in either case.
     */
    private void dismissProgressDialog(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
            dialogPrinterProgressBinding = null;
        }

        if(dialog != null){
            dialog.dismiss();
        }
    }

    private void updateUI(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Callbacks for the MCU transfer started by setWithSendOtaPacket. Start opens the progress
     * dialog, progress updates it, finish clears it up, and error closes it and shows the message.
     */
    ConnectManager.OnOtaDataTransferListener onOtaDataTransferListener = new ConnectManager.OnOtaDataTransferListener() {
        @Override
        public void onOtaDataTransferStart(float totalLength, int ptr, long time) {
            showProgressDialog();
        }

        @Override
        public void onOtaDataTransferProgress(float totalLength, int ptr, long beginTime, long time) {
            // Elapsed whole seconds: beginTime 1000 and time 6500 give (6500-1000)/1000 = 5.
            int dtime = (int) ((time - beginTime) / 1000);
            updateProgressDialog(totalLength,ptr,dtime);
        }

        @Override
        public void onOtaDataTransferFinish(float totalLength, int ptr, long beginTime, long time) {
            int dtime = (int) ((time - beginTime) / 1000);
            updateProgressDialog(totalLength,ptr,dtime);
            // Closes the progress dialog right after its last update, then closes any open dialog
            // before showing the success dialog for 3.5 seconds.
            dismissProgressDialog();

            updateUI();
            showOtaDialog(getString(R.string.update_success),3500);

            // Deletes the downloaded firmware (null if the file came from the picker) and ends the
            // device connection once the update finishes.
            FileUtils.deleteFile(filePath);
            ConnectManager.share().disconnect();
        }

        @Override
        public void onOtaDataTransferError(String errorMsg) {
            dismissProgressDialog();
            show(errorMsg);
        }
    };


    @Override
    public void update(Observable observable, Object o) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressObject progressObject = (ProgressObject)o;
                float totalLength = progressObject.getLength();
                int ptr = progressObject.getPtr();

                // With ptr 512 and length 1024 this gives 50. A length of 0 with ptr > 0 gives
                // Infinity, which casts to Integer.MAX_VALUE and counts as finished; 0/0 gives
                // NaN, which casts to 0.
                float presentage = ptr * 100f / totalLength;
                int p = (int)presentage;
                RBQLog.i("wifi升级百分比" + p);
                if(p >= 100){
                    Toast.makeText(OtaActivity.this, getString(R.string.otaFinish),Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                }
                else{
                    // Here the bar and message get the percentage rather than the byte position,
                    // and the time is converted from milliseconds to whole seconds.
                    updateProgressDialog(totalLength,p, (int) (progressObject.getTime()/1000f));
                }
            }
        });
    }

    /**
     * 选择文件处理回调事件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selected language is applied again before the result is handled; returning from the
        // system picker comes back through here.
        Language language = Languages.share().getSelectLanguage(this);
        if (language != null)
            Languages.share().switchAndSelectLanguage(this, language);

        if (requestCode == requestCode_OK) {
            // No data means the picker was cancelled.
            if (data == null) {
                show(this, R.string.noSelectOta);
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                show(this, R.string.failedOTAFilePath);
                return;
            }

            // This local filePath shadows the field. Several resolvers are tried in turn, and each
            // one runs only if the previous one left it null.
            String filePath = null;
            try {
                filePath = UriUtils.getPath(this,uri);
            }catch (Exception e){
                showAlert(e.getMessage() + "1");
                e.printStackTrace();
            }

            // Shows the resolved path and the URI as a toast, even when the path is still null.
            show(this, filePath + "," + uri);
            if(filePath == null){
                try {
                    String decodeUrl = URLDecoder.decode(uri.toString(), "UTF-8");
                    if (decodeUrl != null) {
                        filePath = UriUtils.getPath(this, Uri.parse(decodeUrl));
                    }
                }catch (Exception e){
                    showAlert(e.getMessage() + "2");
                    e.printStackTrace();
                }
            }
            if(filePath == null){
                try{
                    // 将不合法的%转义后再解码
                    String decodeUrl = URLDecoder.decode(uri.toString().replaceAll( "%(?![0-9a-fA-F]{2})", "%25" ), "UTF-8");
                    if (decodeUrl != null) {
                        filePath = UriUtils.getPath(this, Uri.parse(decodeUrl));
                    }
                }catch (Exception e){
                    showAlert(e.getMessage() + "3");
                    e.printStackTrace();
                }
            }

            if(filePath == null){
                // Last fallback, given the content URI and the "ota" argument, used when every
                // path lookup above failed.
                filePath = GetRealPath.getFilePathFromContentUri(this,uri,"ota");
                show(this,filePath);
            }

            if (filePath == null) {
                show(this, R.string.failedOTAFilePath);
                return;
            }
            // The extension check ignores case, so "FW.BIN" is accepted and "fw.hex" is rejected.
            if (!filePath.toLowerCase().endsWith(".rbl") && !filePath.toLowerCase().endsWith(".bin")) {
                show(this, R.string.selectCorrectOTAFile);
                return;
            }

            RBQLog.i("文件的路径为:" + filePath);
            // The type chosen before the picker opened decides the route: the MCU confirm dialog
            // with the path, or handing the file to the HTTP server for the Wi-Fi frame.
            if(type == 0){
                showUpdateConfirmDialog(filePath);
            }else{
                // httpServer was set by startHttpServer before the picker opened on this path.
                httpServer.setOTAFileByPath(filePath);
                showUpdateConfirmDialog();
            }

        }
    }

    /** Fetches the file at url into the app's cache and asks whether to send it to the printer. */
    public void downLoadFile(String url, String fileName) {
        // A new thread is used because execute() blocks until the whole response has arrived.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute();
                    // A non-2xx response is closed and the method returns without telling the
                    // user.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    File file = new File(StoreUtils.cacheImageFile(OtaActivity.this), fileName);
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Writes the whole body into the cache directory, replacing any earlier
                    // mcu.bin.
                    fileOutputStream.write(response.body().bytes());
                    fileOutputStream.close();
                    // The field is stored so onOtaDataTransferFinish can delete this file after a
                    // successful update.
                    filePath = file.getAbsolutePath();
                    runOnUiThread(() -> showUpdateConfirmDialog(filePath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts to the UI thread so it can be called from any thread. Both buttons only close the
     * alert.
     */
    private void showAlert(String hint){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(OtaActivity.this);
                builder.setMessage(hint)
                        .setCancelable(false)
                        .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }
}
