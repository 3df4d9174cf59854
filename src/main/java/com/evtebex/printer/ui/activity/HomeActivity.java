/*
 * Main screen: it hosts four bottom-navigation fragments in one container, shows the printer
 * connection state in a header, and reconnects to the printer whose MAC ParameterUtils stores.
 * onCreate restores the saved user and fetches a classification id, clears caches, and registers
 * listeners on the ConnectManager and SynchronizationBatteryUtils singletons; onDestroy
 * unregisters all of them. autoConnect picks a path by work mode: Wi-Fi discovery, a permission
 * and Bluetooth-enable chain that ends in a BLE scan, or a direct connect to the current access
 * point. Discovered devices that match the stored MAC are connected in onDiscovered, and every
 * connection callback repaints the header. A disconnect while the home tab is showing starts
 * autoConnect again.
 */
package com.evtebex.printer.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.dataBaseModel.StickerGroup;
import com.evtebex.printer.databinding.ActivityHomeBinding;
import com.evtebex.printer.manager.ParameterUtils;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.manager.SynchronizationBatteryUtils;
import com.evtebex.printer.ui.bean.ClassificationList;
import com.evtebex.printer.ui.bean.UserInfo;
import com.evtebex.printer.ui.fragment.FileFragment;
import com.evtebex.printer.ui.fragment.HomeFragment;
import com.evtebex.printer.ui.fragment.MineFragment;
import com.evtebex.printer.ui.fragment.SettingFragment;
import com.evtebex.printer.utils.GPSUtils;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.PreferencesUtils;
import com.evtebex.printer.utils.SDFileHelper;
import com.evtebex.printer.utils.WifiUtils;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.evtebex.printer.widget.CustomDialog.SelectDeviceDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.Device;
import com.mx.norvaNo.Utils.RBQLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class HomeActivity extends BaseActivity  implements EasyPermissions.PermissionCallbacks {
    /**
     * Created first in onCreate; initView, the listeners and initConnectState all write through
     * it, so nothing may touch it earlier.
     */
    private ActivityHomeBinding binding;
    private FrameLayout mainFrame;          //内部容器
    private HomeFragment mHomeFragment;
    private FileFragment mFileFragment;
    private SettingFragment mSettingFragment;
    private MineFragment mMineFragment;

    private static final int RC_COARSE_AND_FINE_LOCATION = 102;
    private boolean hasConnect;
    /**
     * Index order is fixed: 0 home, 1 file, 2 setting, 3 mine. The navigation switch uses these
     * numbers, and switchFragment casts index 0 to HomeFragment and index 1 to FileFragment.
     */
    private Fragment[] fragments;
    /**
     * Index of the fragment currently shown. It starts at 0 because initFragment2 shows the home
     * fragment first. It is updated only after switchFragment returns.
     */
    private int lastfragment = 0; //上一个Fragment页面

    /**
     * Re-read from ParameterUtils in autoConnect and on every discovery, so a MAC changed
     * elsewhere is used on the next match.
     */
    private String autoConnectDeviceMac;
    /**
     * Set when the user accepts the enable-Bluetooth dialog and cleared in
     * onDeviceBlueToothOpened. While it is set, showToOpenBle returns at once, so a second dialog
     * is not stacked during the switch-on.
     */
    private boolean isOpening;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The saved user must be in RBQAppManager before getCid runs, because getCid reads its id.
        // When the user is not logged in, no classification request is sent.
        boolean isLogin = PreferencesUtils.getBoolean(getApplicationContext(), "isLogin", false);
        if (isLogin) {
            String userInfoStr = PreferencesUtils.getString(getApplicationContext(), "userInfo", "");
            UserInfo userInfo = GsonUtil.GsonToBean(userInfoStr, UserInfo.class);
            RBQAppManager.share().setUserInfo(userInfo);
            getCid();
        }
        // initView registers the connection, message and battery listeners and paints the first
        // state. initFragment2 then places the home fragment and wires the tabs.
        initView();
        initFragment2();

        // Cached data and images are wiped every time this activity is created.
        StoreUtils.clearDataToCache(this);
        StoreUtils.clearImageToCache(this);
        SDFileHelper.clearImageToCache(this, "");
        //注册监听
        ConnectManager.share().registerDeviceDiscoverListener(onDeviceDiscoverListener);
        // Both listeners are registered here and removed in onDestroy. The state listener's
        // onDeviceBlueToothOpened resumes the BLE path after the user enables Bluetooth.
        ConnectManager.share().registerDeviceBluetoothStateListener(onDeviceBluetoothStateListener);

    }

    /**
     * Posts to Template/getClassificationList for parent_id 0, ordered by add_time ascending, and
     * stores the c_id of the reply in RBQAppManager. A failure is only logged, so the stored id
     * stays at whatever it was before.
     */
    private void getCid() {
        OkHttpUtil.builder(this).url(Constant.url + "Template/getClassificationList")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addParam("order", "add_time")
                .addParam("sort", "asc")
                .addParam("parent_id", "0")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String msg) {
                        RBQLog.i("data:" + data);
                        ClassificationList classificationList = GsonUtil.GsonToBean(data, ClassificationList.class);
                        RBQAppManager.share().setCId(classificationList.getC_id());
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }


    /**
     * Each branch needs the matching work mode. Wi-Fi mode with a stored MAC starts Wi-Fi
     * discovery and leaves the match to onDiscovered. BLE mode with a stored MAC goes through
     * checkLocalPermission, which can stop at a permission or enable dialog before scanning. When
     * neither applies, for example Wi-Fi mode with an empty MAC, control falls to the access-point
     * check.
     */
    public void autoConnect() {
        RBQLog.i("HomeActivity:autoConnect");
        autoConnectDeviceMac = ParameterUtils.autoConnectDeviceMac(this);
        hasConnect = ConnectManager.share().isConnected();
        if (ParameterUtils.isWorkByWifi(this) && !TextUtils.isEmpty(autoConnectDeviceMac)) {
            ConnectManager.share().discoverWifiDevice(0);
        } else if (ParameterUtils.isWorkByBLE(this) && !TextUtils.isEmpty(autoConnectDeviceMac)) {
            if (!TextUtils.isEmpty(autoConnectDeviceMac)) {
                checkLocalPermission();
            }
        } else if (ParameterUtils.isWorkByAP(this)) {
            String currentSSID = WifiUtils.getCurrentSsid(this);
            // String.replace removes every occurrence, so a quoted SSID such as "\"Inksi Mobile
            // Printer 01\"" becomes Inksi Mobile Printer 01.
            currentSSID = currentSSID.replace("\"", "").replace("\"", "");
            // The SSID is lowercased before the test, so the lowercase literal matches any letter
            // case. In the example above, the printer is matched.
            if (currentSSID.toLowerCase().contains("inksi mobile printer")) {
                //自动连接打印机
                if (!ConnectManager.share().isConnected()) {
                    // In access-point mode the device is built from the SSID alone, and nothing is
                    // connected when a connection already exists.
                    ConnectManager.share().connect(new Device(currentSSID));
                }
            }
        }
    }

    /**
     * Any running Bluetooth scan is stopped first, so discovery does not go on while the
     * connection is made. onDiscovered uses this for BLE matches.
     */
    public void connect(Device device) {
        if (isDiscovering()) {
            cancelDiscovery();
        }
        //连接设备
        ConnectManager.share().connect(device);
    }

    private Boolean isDiscovering() {
        return ConnectManager.share().isDiscoveringBluetoothDevice();
    }

    private void cancelDiscovery() {
        ConnectManager.share().cancelDiscoveryBluetoothDevice();
    }

    /**
     * Only the opened event acts: it clears isOpening and runs the permission check again. That
     * check now finds Bluetooth enabled and starts the scan.
     */
    ConnectManager.OnDeviceBluetoothStateListener onDeviceBluetoothStateListener = new ConnectManager.OnDeviceBluetoothStateListener() {
        @Override
        public void onDeviceBlueToothOpening() {

        }

        @Override
        public void onDeviceBlueToothOpened() {
            isOpening = false;
            checkLocalPermission();
        }

        @Override
        public void onDeviceBlueToothClosing() {

        }

        @Override
        public void onDeviceBlueToothClosed() {

        }
    };

    /**
     * The dialog cannot be dismissed by tapping outside it. Cancel does nothing, so the BLE path
     * stops until autoConnect runs again. OK sets isOpening and asks ConnectManager to enable
     * Bluetooth; the flow then continues in onDeviceBlueToothOpened.
     */
    private void showToOpenBle() {
        if (isOpening)
            return;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        String message = getResources().getString(com.evtebex.printer.R.string.turnOnBluetoothHint);
        mBuilder.setMessage(message).setCancelable(false).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
            }
        }).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                isOpening = true;
                ConnectManager.share().enable();
            }
        });
        AlertDialog mAlertDialog = mBuilder.create();
        mAlertDialog.show();
        // AlertDialog.getButton returns the buttons only once the dialog has been shown, so the
        // colours are set after show().
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).//改变按钮文字颜色
                setTextColor(Color.BLACK);
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).//改变按钮文字颜色
                setTextColor(Color.BLACK);

    }

    private void startDiscovering() {
        RBQLog.i("HomeActivity PrinterListActivity ** startDiscovering **");
        ConnectManager.share().discoverBluetoothDevice(120);
    }

    /**
     * On API 31 and above, BLUETOOTH_CONNECT and BLUETOOTH_SCAN are required as well as both
     * location permissions. With all of them held, a disabled adapter leads to the enable dialog;
     * an enabled one starts the scan and then the GPS check. Otherwise a rationale dialog is shown
     * and the system request is made under RC_COARSE_AND_FINE_LOCATION.
     */
    @AfterPermissionGranted(RC_COARSE_AND_FINE_LOCATION)
    private void checkLocalPermission() {
        String[] perms;
        if (Build.VERSION.SDK_INT >= 31) {
            perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                    , Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN
            };
        } else {
            perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        }
        if (EasyPermissions.hasPermissions(this, perms)) {
            RBQLog.i("所需权限已同意");
            if (!ConnectManager.share().isEnable()) {
                showToOpenBle();
            } else {
                //蓝牙已经打开
                startDiscovering();
                // open gps
                checkGPS();
            }
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_COARSE_AND_FINE_LOCATION, perms).setRationale(R.string.rc_all_permissions).setPositiveButtonText(R.string.rc_all_permissions_ok).setNegativeButtonText(R.string.rc_all_permissions_cancel).build());
        }
    }

    /**
     * The result is forwarded to EasyPermissions, which dispatches it to onPermissionsGranted or
     * onPermissionsDenied and to the method annotated with the same request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Only logs each granted permission.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        for (int i = 0; i < perms.size(); i++) {
            RBQLog.i("requestCode:" + requestCode + "授权: " + perms.get(i));
        }
        // Only some may be granted here: the scan starts in checkLocalPermission, which
        // EasyPermissions runs again once all are granted.
    }

    /**
     * Logs each denied permission. A plain denial ends the BLE path until autoConnect runs again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        for (int i = 0; i < perms.size(); i++) {
            RBQLog.i("requestCode:" + requestCode + ",拒绝: " + perms.get(i));
        }
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(R.string.applyPermission).setRationale(R.string.applyPermissionMessage).setPositiveButton(R.string.dialog_ok).setNegativeButton(R.string.dialog_cancel).build().show();
        }
    }

    /**
     * 界面回调处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with code 16061 is only logged; the permission check is not run again from
        // here.
        if (requestCode == 16061) {
            RBQLog.i("onActivityResult: ");

        }
        // A return with request code 1001 restarts Bluetooth discovery, whatever the result code
        // is.
        if (requestCode == 1001) {
            startDiscovering();
        }
    }

    /**
     * Shown only when GPSUtils reports location off; by then the scan is already running. OK sends
     * the user to location settings, and Cancel leaves the scan running without location.
     */
    private void checkGPS() {
        if (!GPSUtils.isGpsOpen(this)) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
            mBuilder.setMessage(R.string.locationPermission).setCancelable(false).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                }
            }).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    GPSUtils.goGPSSetting1(HomeActivity.this);
                }
            });
            AlertDialog mAlertDialog = mBuilder.create();
            mAlertDialog.show();
        }
    }

    /**
     * Tapping the status row opens SelectDeviceDialog unless the manager is both started and
     * connected. When connected in BLE or Wi-Fi mode, it opens PrinterListActivity with from=1; in
     * any other mode the tap does nothing. The listeners registered here are removed in onDestroy.
     */
    private void initView() {
        binding.rlSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/rbq/SearchActivity").navigation();
            }
        });
        binding.llState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ConnectManager.share().isStart() || !ConnectManager.share().isConnected()) {
                    //未连接打印机
                    initDeviceDialog();

                } else if (ConnectManager.share().isStart() && ConnectManager.share().isConnected()) {
                    if (ParameterUtils.isWorkByBLE(HomeActivity.this) || ParameterUtils.isWorkByWifi(HomeActivity.this)) {
                        ARouter.getInstance().build("/rbq/PrinterListActivity")
                                .withInt("from", 1)
                                .navigation();
                    }
                }
            }
        });
        ConnectManager.share().registerReceiveMessageListener(onReceiveMsgListener);
        ConnectManager.share().registerDeviceConnectListener(onDeviceConnectListener);
        SynchronizationBatteryUtils.share().registerBatteryChangeListener(onBatteryChangeListener);
        // Battery synchronisation runs for the life of the activity and is stopped in onDestroy.
        SynchronizationBatteryUtils.share().startSynchronizationBattery();
        initConnectState();
    }

    private void initDeviceDialog() {
        Activity activity = (Activity) this;
        SelectDeviceDialog selectDeviceDialog = new SelectDeviceDialog(activity);
        selectDeviceDialog.show();
    }

    /**
     * Only the home fragment goes into the container now; the other three are added the first time
     * their tab is picked. Each tab case shows the search bar only on home, and it switches only
     * when the index differs from lastfragment, so picking the current tab again does nothing.
     * Returning true for the four known ids marks the item selected. Example: home to file calls
     * switchFragment(0, 1) and then sets lastfragment to 1.
     */
    private void initFragment2() {
        mHomeFragment = new HomeFragment();
        mFileFragment = new FileFragment();
        mSettingFragment = new SettingFragment();
        mMineFragment = new MineFragment();
        fragments = new Fragment[]{mHomeFragment, mFileFragment, mSettingFragment, mMineFragment};
        mainFrame = (FrameLayout) findViewById(R.id.mainFrame);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainFrame, mHomeFragment)
                .show(mHomeFragment).commit();

        binding.navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        if (lastfragment != 0) {
                            binding.llTopSearchBar.setVisibility(View.VISIBLE);
                            switchFragment(lastfragment, 0);
                            lastfragment = 0;
                        }
                        return true;
                    case R.id.navigation_file:
                        if (lastfragment != 1) {
                            binding.llTopSearchBar.setVisibility(View.GONE);
                            switchFragment(lastfragment, 1);
                            lastfragment = 1;
                        }
                        return true;
                    case R.id.navigation_setting:
                        if (lastfragment != 2) {
                            binding.llTopSearchBar.setVisibility(View.GONE);
                            switchFragment(lastfragment, 2);
                            lastfragment = 2;
                        }
                        return true;
                    case R.id.navigation_mine:
                        if (lastfragment != 3) {
                            binding.llTopSearchBar.setVisibility(View.GONE);
                            switchFragment(lastfragment, 3);
                            lastfragment = 3;
                        }
                        return true;
                }
                return false;
            }
        });
    }

    private void initFragment() {
        mHomeFragment = new HomeFragment();
        mFileFragment = new FileFragment();
        mSettingFragment = new SettingFragment();
        mMineFragment = new MineFragment();
        fragments = new Fragment[]{mHomeFragment, mFileFragment, mSettingFragment, mMineFragment};
        mainFrame = (FrameLayout) findViewById(R.id.mainFrame);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainFrame, mHomeFragment)
                .show(mHomeFragment).commit();

    }

    /**
     * The parameter shadows the field, which the caller updates after the call. Going from home to
     * file hides home, adds file if it is not in the manager yet, and shows it.
     * commitAllowingStateLoss does not throw once state is saved. The commit is scheduled, so
     * onRefresh runs before the transaction executes. Returning to home also calls autoConnect.
     */
    private void switchFragment(int lastfragment, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[lastfragment]);
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.mainFrame, fragments[index]);
        }
        transaction.show(fragments[index]).commitAllowingStateLoss();

        if (index == 1) {
            ((FileFragment) fragments[index]).onRefresh();
        } else if (index == 0) {
            ((HomeFragment) fragments[index]).onRefresh();
            autoConnect();
        }
    }

    /**
     * Lets the layout extend under a translucent status bar.
     */
    protected void setHalfTransparent() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops both Wi-Fi and Bluetooth discovery while the activity is not in front. Exceptions are
     * printed, so a failed cancel cannot break the pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            ConnectManager.share().cancelDiscoverWifiDevice();
            ConnectManager.share().cancelDiscoveryBluetoothDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from initView and from every connection callback. When the manager is not started or
     * not connected, it shows the not-connected text with no drawable. When connected, the label
     * is "MX-02" in BLE mode and "MX-06" otherwise, followed by the connected string. The battery
     * icon is hidden in every branch.
     */
    public void initConnectState() {
        if (!ConnectManager.share().isStart() || !ConnectManager.share().isConnected()) {
            binding.tvState.setText(R.string.device_no_connect2);
            binding.tvState.setTextColor(Color.parseColor("#E86762"));
            binding.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            binding.ivBattery.setVisibility(View.GONE);
        } else if (ConnectManager.share().isStart() && !ConnectManager.share().isConnected()) {
            binding.tvState.setText(R.string.connecting);
            TypedValue value = new TypedValue();
            // resolveAttribute with resolveRefs true yields the resource id of the theme colour,
            // which getColor then turns into the text colour.
            getTheme().resolveAttribute(R.attr.app_normal_color, value, true);
            binding.tvState.setTextColor(getResources().getColor(value.resourceId));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_connecting, null);
            binding.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            binding.ivBattery.setVisibility(View.GONE);
        } else if (ConnectManager.share().isStart() && ConnectManager.share().isConnected()) {
            if (ParameterUtils.isWorkByBLE(this)) {
                binding.tvState.setText("MX-02" + getString(R.string.connected));
            } else {
                binding.tvState.setText("MX-06" + getString(R.string.connected));
            }

            TypedValue value = new TypedValue();
            getTheme().resolveAttribute(R.attr.app_normal_color, value, true);
            binding.tvState.setTextColor(getResources().getColor(value.resourceId));
            binding.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            binding.ivBattery.setVisibility(View.GONE);
        }
    }

    /**
     * Only onReadDeviceInfo acts: firmware that passes versionNumberOver1_7_2 is sent command 8
     * with no payload. The other callbacks ignore their data.
     */
    ConnectManager.OnReceiveMsgListener onReceiveMsgListener = new ConnectManager.OnReceiveMsgListener() {
        @Override
        public void onReadBattery(Device device, int bytes) {
        }

        @Override
        public void onReadDeviceInfo(Device device, String name, String serialNumber, String softVer, String hardwareVersion) {
            if (ParameterUtils.versionNumberOver1_7_2(softVer)) {
                ConnectManager.share().sendCommand(8, null);
            }
        }

        @Override
        public void onReadDirection(Device device, int action, int x, int y, int z) {

        }

        @Override
        public void onReadTemperature(Device device, int bytes) {

        }

        @Override
        public void onError(Device device, String msg) {

        }

        @Override
        public void onParameterChange(Device device, int parameterType, int parameterValue, int parameterY, int parameterZ) {

        }

        @Override
        public void onCirculationAndRepeatTimeChange(Device device, int circulation, int repeatTime) {
        }
    };

    /**
     * Each battery change only hides the battery icon; the value is not shown.
     */
    SynchronizationBatteryUtils.OnBatteryChangeListener onBatteryChangeListener = new SynchronizationBatteryUtils.OnBatteryChangeListener() {
        @Override
        public void onBatteryChange(Integer battery) {
            RBQLog.e("电量变化");
            binding.ivBattery.setVisibility(View.GONE);
        }

        @Override
        public void onBatteryReadError(String errorMsg) {
        }
    };

    /**
     * Every event repaints the header. After a successful connect, command 512 and then command 24
     * are sent with null payloads. On disconnect, autoConnect runs only while the home fragment is
     * not hidden, so another tab does not start a reconnect.
     */
    ConnectManager.OnDeviceConnectListener onDeviceConnectListener = new ConnectManager.OnDeviceConnectListener() {
        @Override
        public void onDeviceConnectStart(Device device) {
            initConnectState();
        }

        @Override
        public void onDeviceConnectSucceed(Device device) {

            initConnectState();
            ConnectManager.share().sendCommand(512, null);
            RBQLog.e("发送读取电量指令");
            ConnectManager.share().sendCommand(24, null);

        }

        @Override
        public void onDeviceDisconnect(Device device) {
            initConnectState();
            if (!mHomeFragment.isHidden()) {
                autoConnect();
            }
        }

        @Override
        public void onDeviceConnectFail(Device device, String msg) {
            initConnectState();
        }
    };

    /**
     * 设备发现的监听
     */
    private final ConnectManager.OnDeviceDiscoverListener onDeviceDiscoverListener = new ConnectManager.OnDeviceDiscoverListener() {

        @Override
        public void onStartDiscover() {
            RBQLog.i("onSppStartDiscovering");
        }

        @Override
        public void onStopDiscover() {
            RBQLog.i("onSppStopDiscovering");
        }

        // A BLE match needs only an equal MAC, and connect() stops the scan first. A Wi-Fi match
        // also needs Wi-Fi mode, no current connection and a visible home fragment. The MAC is
        // read again on each discovery. hasConnect is set before the connect is started.
        @Override
        public void onDiscovered(Device device) {
            RBQLog.i("HomeActivity ** 搜素到设备 **," + device.mac);
            if (device.isBle()) {
                autoConnectDeviceMac = ParameterUtils.autoConnectDeviceMac(HomeActivity.this);
                if (device.mac.equals(autoConnectDeviceMac)) {
                    hasConnect = true;
                    connect(device);
                    RBQLog.i("HomeActivity ** 自动连接蓝牙打印机 **");
                }
            }
            if (device.isWifi()) {
                autoConnectDeviceMac = ParameterUtils.autoConnectDeviceMac(HomeActivity.this);
                if (autoConnectDeviceMac.equals(device.mac) && ParameterUtils.isWorkByWifi(HomeActivity.this) && !ConnectManager.share().isConnected() && !mHomeFragment.isHidden()) {
                    RBQLog.i("HomeActivity ** 自动连接wifi打印机 **");
                    hasConnect = true;
                    ConnectManager.share().connect(device);
                }
            }
        }

    };

    /**
     * Removes all five listeners registered in onCreate and initView, and stops battery
     * synchronisation, so the singletons keep no callbacks into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConnectManager.share().unregisterReceiveMessageListener(onReceiveMsgListener);
        SynchronizationBatteryUtils.share().unregisterBatteryChangeListener(onBatteryChangeListener);
        SynchronizationBatteryUtils.share().stopSynchronizationBattery();
        ConnectManager.share().unregisterDeviceConnectListener(onDeviceConnectListener);
        ConnectManager.share().unregisterDeviceBluetoothStateListener(onDeviceBluetoothStateListener);
        ConnectManager.share().unregisterDeviceDiscoverListener(onDeviceDiscoverListener);
    }

    //防误触时间,记录上一次点击时间
    private long exitTime = 0;

    /**
     * When the file fragment is visible and goBackLevel returns true, Back only moves up a level.
     * goBackLevel is not called when the fragment is hidden. Otherwise two presses within 2000 ms
     * exit: a press at time t shows the hint and records t, and a press at t+1500 calls
     * RBQAppManager.exit. Back always returns false without reaching super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mFileFragment.isVisible() || !mFileFragment.goBackLevel()) {
                if (System.currentTimeMillis() - exitTime > 2000L) {
                    show(this, R.string.pressExit);
                    exitTime = System.currentTimeMillis();
                } else {
                    RBQAppManager.share().exit(this);
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void hideTitleBar() {
        binding.llTopSearchBar.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        binding.llTopSearchBar.setVisibility(View.VISIBLE);
    }

    /**
     * The file fragment exists only after initFragment2 has run in onCreate. Before that, the call
     * is dropped.
     */
    public void setClassificationList(Object classificationList) {
        if (mFileFragment != null) {
            mFileFragment.setClassificationList(classificationList);
        }
    }

    /**
     * 0x01 gives the search bar and 0x02 the status row; any other value gives the battery icon.
     */
    public View getViewGuide(int type) {
        if (type == 0x01) {
            return binding.rlSearchBar;
        } else if (type == 0x02) {
            return binding.llState;
        }
        return binding.ivBattery;
    }

    /**
     * All work runs on a new thread: a synchronous GET, then the body is written to
     * stickerGroup.mx in the image cache directory, overwriting any earlier file. The cached
     * worktable JSON is then parsed. Flag 2 routes to TakeCropPictureActivity, flag 3 to
     * PrintTextActivity with codePrint true, and any other flag to PrintPictureActivity. Nothing
     * is opened when parsing gives no data. An IOException is only printed.
     */
    public <T> void downLoadFile(final String fileUrl, final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient httpClient = new OkHttpClient.Builder()
                            .build();
                    Request request = new Request.Builder().url(fileUrl)
                            .get()
                            .build();
                    Response response = httpClient.newCall(request).execute();
                    ResponseBody responseBody = response.body();
                    InputStream inputStream = responseBody.byteStream();
                    // OkHttp reports -1 when the length is unknown; the value is only printed.
                    long contentLength = responseBody.contentLength();
                    System.out.println("文件大小" + contentLength);
                    //写入缓存目录下的文件
                    String cacheImageFile = StoreUtils.cacheImageFile(HomeActivity.this);
                    File file = new File(cacheImageFile, "stickerGroup.mx");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int ch = -1;
                    // read returns the count actually read, or -1 at the end, and only that many
                    // bytes are written. A 2500-byte body is written as 1024, 1024 and 452.
                    while ((ch = inputStream.read(buf)) != -1) {
                        //循环一次读取1024个字节大小
                        fileOutputStream.write(buf, 0, ch); //Write save to local storage
                    }
                    fileOutputStream.flush();
                    inputStream.close();
                    fileOutputStream.close();
                    String data = StoreUtils.getWorktableBeanFromCache(HomeActivity.this);
                    StickerGroup stickerGroup = GsonUtil.GsonToBean(data, StickerGroup.class);
                    if (stickerGroup != null && stickerGroup.data != null) {
                        int flag = stickerGroup.data.flag;
                        if (flag == 2) {
                            ARouter.getInstance().build("/rbq/TakeCropPictureActivity")
                                    .withSerializable("stickerGroup", stickerGroup)
                                    .navigation();
                        } else if (flag == 3) {
                            ARouter.getInstance().build("/rbq/PrintTextActivity")
                                    .withSerializable("stickerGroup", stickerGroup)
                                    .withBoolean("codePrint", true)
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/rbq/PrintPictureActivity")
                                    .withSerializable("stickerGroup", stickerGroup)
                                    .navigation();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
