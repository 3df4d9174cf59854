/*
 * Lets the user pick a printer found by a configuration scan, enter the network name and password,
 * and send them through ConnectManager.distributionNetwork. Scanning starts only after
 * checkLocalPermission has the location permissions (plus the Bluetooth ones from Android 12) and
 * Bluetooth is on. Discovered devices collect in mlist. The selection, SSID and password together
 * enable the send button through updateBtnStatus. Progress comes back through
 * onDistributionNetworkListener, which shows a spinning progress dialog and retries a failure up
 * to twice. On success it connects to the returned device and closes the screen.
 */
package com.evtebex.printer.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityWifiConfiguration0Binding;
import com.evtebex.printer.databinding.DialogInstructionLayoutBinding;
import com.evtebex.printer.databinding.DialogMessageLayoutBinding;
import com.evtebex.printer.databinding.DialogStartConfigLayout0Binding;
import com.evtebex.printer.databinding.ToastViewBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.adapter.PrinterSearchAdapter;
import com.evtebex.printer.ui.bean.MyDistNetDevice;
import com.evtebex.printer.utils.DensityUtils;
import com.evtebex.printer.utils.GPSUtils;
import com.evtebex.printer.utils.WifiUtils;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;
import com.evtebex.printer.widget.ToastView;
import com.mx.norvaNo.BleCenter.BleManager;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.Device;
import com.mx.norvaNo.DistNetDevice;
import com.mx.norvaNo.Utils.RBQLog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Screen for sending Wi-Fi credentials to a discovered printer. It drives device discovery and
 * network configuration through the shared ConnectManager, and it registers listeners that
 * onDestroy removes.
 */
public class WifiConfigurationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private ActivityWifiConfiguration0Binding binding;
    /**
     * The device picked in the list. A rescan clears it, and it is read both when sending and when
     * a retry runs.
     */
    private MyDistNetDevice selectItem;
    private PrinterSearchAdapter searchAdapter;
    /**
     * Backs searchAdapter. Only onDistNetDeviceDiscover adds to it, and a tap on the search icon
     * clears it.
     */
    private final List<MyDistNetDevice> mlist = new ArrayList<>();
    private Animation mAnimation;
    /**
     * Null until the first configuration starts, which is why every dismiss is guarded by a null
     * check.
     */
    private Dialog dialog;
    /**
     * 是否有输入密码
     */
    private boolean hasPwd;
    /**
     * 是否有输入wifi名字
     */
    private boolean hasWifi;
    /**
     * Automatic retries already made after failed configurations on this screen.
     */
    private int reTryTime = 0;
    private static final int RC_COARSE_AND_FINE_LOCATION = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWifiConfiguration0Binding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        //返回
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(WifiConfigurationActivity.this);

            }
        });
        binding.appBar.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInstructionDialog();
            }
        });

        // Both listeners are registered on the shared ConnectManager singleton and must be
        // unregistered in onDestroy. Otherwise the singleton keeps this activity alive and calls
        // into it after it is gone.
        ConnectManager.share().registerDistributionNetworkListener(onDistributionNetworkListener);
        binding.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItem == null) {
                    return;
                }
                // 提示
                DialogMessageLayoutBinding binding = DialogMessageLayoutBinding.inflate(LayoutInflater.from(WifiConfigurationActivity.this));
                final CustomDialog.MyBuilder builder = new CustomDialog.MyBuilder(WifiConfigurationActivity.this);
                final CustomDialog dialog = builder.setCustomView(binding.getRoot()).create();
                // The title text is set but its view is hidden, so only the message shows.
                binding.tvTitle.setText(getString(R.string.delete));
                binding.tvTitle.setVisibility(View.GONE);
                binding.messageTextView.setText(getString(R.string.confirm_to_config));
                int padding = DensityUtils.dip2px(WifiConfigurationActivity.this,20);
                binding.messageTextView.setPadding(padding, padding, padding, 0);
                binding.okButton.setText(R.string.confirm_start);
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
                        // The current connection is dropped before configuration starts.
                        ConnectManager.share().disconnect();
                        // The SSID and password are read when OK is tapped, not when the dialog
                        // opened.
                        String ssid = String.valueOf(WifiConfigurationActivity.this.binding.etWifi.getText());
                        String pwd = String.valueOf(WifiConfigurationActivity.this.binding.etPwd.getText());
                        // 40f is passed through unchanged to distributionNetwork, and the retry
                        // path uses the same value.
                        ConnectManager.share().distributionNetwork(selectItem, ssid, pwd, 40f);
                    }
                });
                dialog.show();
            }
        });
        binding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list and the selection before rescanning keeps the button disabled
                // until a device from the new scan is picked.
                mlist.clear();
                searchAdapter.notifyDataSetChanged();
                selectItem = null;
                updateBtnStatus();
                // checkLocalPermission either starts a new scan or first asks for the missing
                // permissions.
                checkLocalPermission();
            }
        });
        // Starts disabled. updateBtnStatus enables it once all three inputs are present.
        binding.btnUpdate.setEnabled(false);
        binding.etWifi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hasWifi = !TextUtils.isEmpty(s.toString());
                updateBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password flag is set only by this watcher, so it follows the field's text
                // after every edit.
                hasPwd = !TextUtils.isEmpty(s.toString());
                updateBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created after the search icon's handler is attached. That handler uses
        // searchAdapter only when tapped, and by then it is set.
        searchAdapter = new PrinterSearchAdapter(mlist, this);
        binding.recyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemSelectListener(new PrinterSearchAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(MyDistNetDevice item) {
                // Picking a device only records it. Sending happens from btnUpdate.
                selectItem = item;
                updateBtnStatus();
            }
        });
        // The discovery listener is registered before checkLocalPermission can start the first
        // scan, so none of its reports are lost.
        ConnectManager.share().registerDistNetDeviceDiscoverListener(onDistNetDeviceDiscoverListener);
        checkLocalPermission();
    }

    private void updateBtnStatus() {
        // hasWifi is recomputed from the field here, not taken from the watcher, because etWifi
        // can also be filled by setText. The password flag comes only from the watcher.
        hasWifi = !TextUtils.isEmpty(binding.etWifi.getText());
        // Configuration stays disabled until there is an SSID, a non-empty password and a selected
        // device. An open network with no password cannot be configured from here.
        binding.btnUpdate.setEnabled(hasPwd && hasWifi && selectItem != null);
    }

    private void startAnim() {
        // The animation is loaded once and reused for every scan.
        if (mAnimation == null) {
            mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotaterepeat);
        }
        binding.ivSearch.startAnimation(mAnimation);
    }

    private void stopAnim() {
        // If no scan ever started, the animation was never loaded and nothing is cleared.
        if (mAnimation != null) {
            binding.ivSearch.clearAnimation();
        }
    }

    /**
     * The annotation makes EasyPermissions call this method again once every permission in the
     * request is granted. That re-run performs the Bluetooth check and starts discovery.
     */
    @AfterPermissionGranted(RC_COARSE_AND_FINE_LOCATION)
    private void checkLocalPermission() {
        String[] perms;
        // On Android 12 (S) and later, Bluetooth scanning and connecting need their own runtime
        // permissions in addition to location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            perms = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
            };
        } else {
            perms = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
            };
        }
        // When everything is granted, the SSID field is filled from the current network. The
        // etWifi watcher then updates the button.
        if (EasyPermissions.hasPermissions(this, perms)) {
            RBQLog.i("所需权限已同意");
            // Quotes are stripped because Android reports the SSID wrapped in double quotes. The
            // first replace already removes every quote, so the second one does nothing.
            String ssid = WifiUtils.getCurrentSsid(this).replace("\"", "").replace("\"", "");
            binding.etWifi.setText(ssid);
            //判断蓝牙是否开启，通知用户开启蓝牙
            if (!BleManager.isBluetoothOn()) {
                // With Bluetooth off, only the prompt is shown. A scan needs another call to
                // checkLocalPermission, such as a tap on the search icon.
                showToOpenBle();
            } else {
                ConnectManager.share().discoverDistNetDevice();
                // The location check runs after discovery has started and does not stop it.
                checkGPS();
            }

        } else {
            // The system prompt's result comes back through onRequestPermissionsResult, which
            // forwards it to EasyPermissions.
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, RC_COARSE_AND_FINE_LOCATION, perms)
                            .setRationale(R.string.rc_all_permissions)
                            .setPositiveButtonText(R.string.rc_all_permissions_ok)
                            .setNegativeButtonText(R.string.rc_all_permissions_cancel)
                            .build());
        }
    }

    private void showToOpenBle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.turnOnBluetoothHint))
                .setCancelable(false)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BleManager.toggleBluetooth(true);
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Button colours are set only after show, because getButton returns the buttons only once
        // the dialog has been shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //将授权结果传给EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Called even when only some permissions were granted. Only the SSID is filled here. The
        // full check and discovery come from the annotated re-run once all permissions are
        // granted.
        String ssid = WifiUtils.getCurrentSsid(this).replace("\"", "").replace("\"", "");
        binding.etWifi.setText(ssid);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        for (int i = 0; i < perms.size(); i++) {
            RBQLog.i("requestCode:" + requestCode + ",拒绝: " + perms.get(i));
        }
        // Once a permission is permanently denied, the system no longer shows its prompt, so the
        // user is sent to app settings instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.applyPermission)
                    .setRationale(R.string.applyPermissionMessage)
                    .setPositiveButton(R.string.dialog_ok)
                    .setNegativeButton(R.string.dialog_cancel)
                    .build().show();
        }
    }

    private void checkGPS() {
        //gps定位
        if (!GPSUtils.isGpsOpen(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.locationPermission_wifi)
                    .setCancelable(false)
                    .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GPSUtils.goGPSSetting1(WifiConfigurationActivity.this);
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        }
    }

    private void showToast(String msg, int type) {
        // A new view is inflated for each toast, so one toast's red icon never carries over to the
        // next.
        ToastViewBinding toastBinding = ToastViewBinding.inflate(LayoutInflater.from(WifiConfigurationActivity.this));
        // Type 0 marks an error and shows the red icon. Other types keep the layout's default
        // image.
        if (type == 0) {
            toastBinding.toastImage.setImageResource(R.mipmap.ic_close_red);
        }
        toastBinding.toastText.setText(msg);
        ToastView toastView = new ToastView(WifiConfigurationActivity.this, toastBinding.getRoot());
        toastView.show();
    }

    /**
     * 导航
     */
    private void showInstructionDialog() {
        DialogInstructionLayoutBinding binding = DialogInstructionLayoutBinding.inflate(LayoutInflater.from(this));
        CustomDialog.MyBuilder builder = new CustomDialog.MyBuilder(this);
        CustomDialog dialog = builder.setCustomView(binding.getRoot()).create();
        // Back also closes the dialog.
        dialog.setCancelable(true);
        binding.tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    ConnectManager.OnDistributionNetworkListener onDistributionNetworkListener = new ConnectManager.OnDistributionNetworkListener() {
        @Override
        public void onDistributionNetworkStart() {
            RBQLog.i("配网开始");
            // Every start opens a new progress dialog with its own animation thread.
            showStartConfigDialog();
        }

        @Override
        public void onDistributionNetworkSucceed(final Device device) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Any non-zero type keeps the layout's default image, so 1 marks a non-error toast.
            showToast(getString(R.string.config_success), 1);
            // The one-second delay lets the success toast show before connect is called and the
            // screen closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //连接打印
                    ConnectManager.share().connect(device);
                    finish();
                }
            }, 1000);
        }

        @Override
        public void onDistributionNetworkFail() {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Automatic retries stop after two. The counter is never reset, so after two failures
            // on this screen later failures are not retried while the activity lives.
            if (reTryTime < 2) {
                reTryTime++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String ssid = String.valueOf(WifiConfigurationActivity.this.binding.etWifi.getText());
                        String pwd = String.valueOf(WifiConfigurationActivity.this.binding.etPwd.getText());
                        // The retry reads the current field text and selectItem again when it
                        // runs. Edits made during the one-second delay are sent, and a null
                        // selectItem here is passed through as is.
                        ConnectManager.share().distributionNetwork(selectItem, ssid, pwd, 40f);
                    }
                }, 1000);
            }

        }

        @Override
        public void onDistributionNetworkTimeOut() {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Time-outs are never retried, unlike failures, and show the red error icon.
            showToast(getString(R.string.config_timeout), 0);
        }
    };

    private void showStartConfigDialog() {
        // Final so the progress thread can update the dialog's view.
        final DialogStartConfigLayout0Binding dialogStartConfigLayoutBinding = DialogStartConfigLayout0Binding.inflate(LayoutInflater.from(this));
        //在子线程进行进度条更新
        final Thread progressThread = new Thread(new Runnable() {
            public void run() {
                int progress = 0;
                // This loop runs until the thread is interrupted, which happens when the dialog
                // is dismissed.
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(30);
                        // The value wraps at 360 steps of 30 ms, about 10.8 s per cycle. The label
                        // maps the steps to a percentage, for example step 180 gives 180*100/360 =
                        // 50%.
                        dialogStartConfigLayoutBinding.circleProgressBar.update(++progress, progress * 100 / 360 + "%");
                    } catch (InterruptedException e) {
                        // sleep clears the interrupt flag when it throws, so the flag is set again
                        // here. Without that the loop would not see the interrupt and would keep
                        // running after dismiss.
                        Thread.currentThread().interrupt();
                    }
                    // Checked after the update, so step 360 is drawn once as 100% before the
                    // counter restarts at 0.
                    if (progress == 360) {
                        //归0
                        progress = 0;
                    }
                }
            }
        });
        progressThread.start();
        CustomDialog.MyBuilder builder = new CustomDialog.MyBuilder(this, 0.5f);
        // The dialog is kept in a field so the success, fail and timeout callbacks can dismiss it.
        // A new start replaces the reference without dismissing the earlier dialog.
        dialog = builder.setCustomView(dialogStartConfigLayoutBinding.getRoot()).create();
        dialog.setCancelable(true);
        // Back cancels the dialog but a tap outside does not. Either way the dismiss listener
        // interrupts the progress thread.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The progress thread stops only through this interrupt.
                progressThread.interrupt();
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is expected to be the request code used when returning from the system settings
        // screen. On return the SSID is read again and discovery restarts.
        if (requestCode == 1001) {
            String ssid = WifiUtils.getCurrentSsid(this).replace("\"", "").replace("\"", "");
            binding.etWifi.setText(ssid);
            // Discovery restarts here without the permission and Bluetooth checks in
            // checkLocalPermission.
            ConnectManager.share().discoverDistNetDevice();
        }
    }

    ConnectManager.OnDistNetDeviceDiscoverListener onDistNetDeviceDiscoverListener = new ConnectManager.OnDistNetDeviceDiscoverListener() {
        // The search icon spins while discovery runs, and cancel stops it.
        public void onDistNetDeviceDiscoverStart() {
            startAnim();
        }

        public void onDistNetDeviceDiscover(DistNetDevice device) {
            // The third constructor argument is always 0 for discovered devices.
            MyDistNetDevice dev = new MyDistNetDevice(device.getDevice(), device.getMac(), 0);
            // The list check relies on MyDistNetDevice.equals, so repeated reports of the same
            // device add only one row.
            if (!mlist.contains(dev)) {
                mlist.add(dev);
                // searchAdapter stays null until onCreate creates it, while this listener exists
                // from construction.
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
            }
        }

        public void onDistNetDeviceDiscoverCancel() {
            stopAnim();
        }
    };

    @Override
    protected void onDestroy() {
        // Dismissing an open progress dialog also interrupts its thread. Both listeners are then
        // removed from the ConnectManager singleton.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        ConnectManager.share().unregisterDistNetDeviceDiscoverListener(onDistNetDeviceDiscoverListener);
        ConnectManager.share().unregisterDistributionNetworkListener(onDistributionNetworkListener);
    }
}
