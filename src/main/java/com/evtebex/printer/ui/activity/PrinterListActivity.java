/*
 * Lists the printers for the current work mode and keeps each row's connection state current.
 * discover empties the shared devices list and puts back the printer ConnectManager reports as
 * connected. It then starts a BLE or Wi-Fi scan. discoverListener appends each new device, matched
 * by MAC. connectListener and discover redraw the state line, the empty hint and the rows through
 * showState. DeviceAdapter reads devices by position and decides on each tap, through isConnected,
 * between connecting and the disconnect sheet. onCreate registers both listeners before the first
 * scan. onDestroy cancels both kinds of scan and then unregisters them.
 */
package com.evtebex.printer.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityPrinterListBinding;
import com.evtebex.printer.databinding.DisconnectBottomDialogBinding;
import com.evtebex.printer.databinding.ViewDeviceItemBinding;
import com.evtebex.printer.manager.ParameterUtils;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.utils.PreferencesUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.Device;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.CurtainFlow;
import com.qw.curtain.lib.flow.CurtainFlowInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The printers found in the current work mode (Bluetooth LE or Wi-Fi): a tap connects to one and
 * remembers it for the auto-connect at start; a tap on the connected one offers to disconnect.
 */
@Route(path = "/rbq/PrinterListActivity")
public class PrinterListActivity extends BaseActivity {
    private ActivityPrinterListBinding binding;
    /**
     * Read by DeviceAdapter by position and changed only by discover and discoverListener. Each
     * change is followed by showState, which calls notifyDataSetChanged.
     */
    private final List<Device> devices = new ArrayList<>();
    private DeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrinterListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.appBar.titleTextView.setText(R.string.printer_list);
        binding.appBar.leftMenuLayout.setOnClickListener(v -> RBQAppManager.share().killActivity(this));
        binding.tvConnectDevice.setText(R.string.connected_printer);
        adapter = new DeviceAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.ivSearch.setOnClickListener(v -> discover());
        // The refresh animation ends at once. Devices arrive later through discoverListener, not
        // before finishRefreshing.
        binding.jellyRefreshLayout.setRefreshListener(layout -> {
            discover();
            layout.finishRefreshing();
        });
        // Both listeners are registered before the first discover, so reports from the first scan
        // are not missed.
        ConnectManager.share().registerDeviceDiscoverListener(discoverListener);
        ConnectManager.share().registerDeviceConnectListener(connectListener);
        discover();
        showGuide();
    }

    @Override
    protected void onDestroy() {
        // Both kinds of scan are cancelled whatever the current work mode. The listeners are then
        // removed so ConnectManager no longer calls back into this activity.
        ConnectManager.share().cancelDiscoverWifiDevice();
        ConnectManager.share().cancelDiscoveryBluetoothDevice();
        ConnectManager.share().unregisterDeviceDiscoverListener(discoverListener);
        ConnectManager.share().unregisterDeviceConnectListener(connectListener);
        super.onDestroy();
    }

    private void discover() {
        // Clearing first makes every refresh start from an empty list. The connected printer is
        // put back first, so it stays at the top and shows even before the scan reports anything.
        devices.clear();
        Device connected = ConnectManager.share().getConnectedDevice();
        if (ConnectManager.share().isConnected() && connected != null) {
            devices.add(connected);
        }
        showState();
        // The work mode is read on every discover, so a mode change made elsewhere takes effect on
        // the next refresh.
        if (ParameterUtils.isWorkByBLE(this)) {
            ConnectManager.share().discoverBluetoothDevice(120);
        } else {
            ConnectManager.share().discoverWifiDevice(0);
        }
    }

    private void showState() {
        Device connected = ConnectManager.share().getConnectedDevice();
        // The connected text needs both isConnected and a non-null connected device. If either is
        // missing, the not-connected text shows.
        binding.tvState.setText(ConnectManager.share().isConnected() && connected != null
                ? getString(R.string.connected) + " " + connected.name : getString(R.string.no_connect));
        // The empty hint shows only when no printer is connected and none has been discovered.
        binding.tvEmpty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvEmpty.setText(R.string.pull_to_refresh_list);
        adapter.notifyDataSetChanged();
    }

    private boolean isConnected(Device device) {
        Device connected = ConnectManager.share().getConnectedDevice();
        // Matching by MAC lets a discovered entry count as the connected printer even when it is a
        // different Device object. A null MAC on the connected device means no row is marked
        // connected.
        return ConnectManager.share().isConnected() && connected != null && connected.mac != null && connected.mac.equals(device.mac);
    }

    private void showDisconnectDialog() {
        DisconnectBottomDialogBinding dialogBinding = DisconnectBottomDialogBinding.inflate(LayoutInflater.from(this));
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.tvDisconnect.setOnClickListener(v -> {
            // The stored auto-connect MAC is cleared before disconnecting, so this printer is no
            // longer picked for auto-connect. The list redraws through onDeviceDisconnect.
            ParameterUtils.saveAutoConnectDeviceMac(this, "");
            ConnectManager.share().disconnect();
            dialog.dismiss();
        });
        dialog.show();
    }

    /** First run: where the printers show and how to refresh, once per work mode. */
    private void showGuide() {
        boolean ble = ParameterUtils.isWorkByBLE(this);
        String key = ble ? ParameterUtils.firstRunAppKeyPrintListBle : ParameterUtils.firstRunAppKeyPrintListWifi;
        // The flag is written only in onFinish. A guide left before its last step therefore shows
        // again the next time.
        if (PreferencesUtils.getBoolean(this, key, false)) {
            return;
        }
        CurtainFlow.Builder builder = new CurtainFlow.Builder()
                .with(1, new Curtain(this).withTipPadding(binding.recyclerView, getString(R.string.printer_guide1), 0)
                        .setTopView(R.layout.printer_list_guide1));
        // The second step points at the search icon, with text and layout that depend on the mode.
        builder.with(2, new Curtain(this).withTipPadding(binding.ivSearch,
                        getString(ble ? R.string.printer_guide2_ble : R.string.printer_guide2), 10)
                .setTopView(ble ? R.layout.printer_list_guide_ble : R.layout.printer_list_guide2));
        builder.create().start(new CurtainFlow.CallBack() {
            @Override
            public void onProcess(int currentId, CurtainFlowInterface curtainFlow) {
                // Each guide layout must contain tv_to_next, whose tap advances the flow with
                // push.
                curtainFlow.findViewInCurrentCurtain(R.id.tv_to_next).setOnClickListener(v -> curtainFlow.push());
            }

            @Override
            public void onFinish() {
                PreferencesUtils.putBoolean(PrinterListActivity.this, key, true);
            }
        });
    }

    private final ConnectManager.OnDeviceDiscoverListener discoverListener = new ConnectManager.OnDeviceDiscoverListener() {
        @Override
        public void onStartDiscover() {
        }

        @Override
        public void onStopDiscover() {
        }

        @Override
        public void onDiscovered(Device device) {
            // Devices are deduplicated by MAC, which also keeps the connected printer added by
            // discover from being listed twice. Known entries with a null MAC never match, so a
            // device reported with no MAC is added again each time.
            for (Device known : devices) {
                if (known.mac != null && known.mac.equals(device.mac)) {
                    return;
                }
            }
            devices.add(device);
            showState();
        }
    };

    private final ConnectManager.OnDeviceConnectListener connectListener = new ConnectManager.OnDeviceConnectListener() {
        @Override
        public void onDeviceConnectStart(Device device) {
            // Only the state line changes here. Rows keep their old state until succeed, fail or
            // disconnect calls showState.
            binding.tvState.setText(R.string.connecting);
        }

        @Override
        public void onDeviceConnectSucceed(Device device) {
            // The MAC is saved on success and not at tap time, so a failed connect never replaces
            // the stored auto-connect printer.
            ParameterUtils.saveAutoConnectDeviceMac(PrinterListActivity.this, device.mac);
            showState();
        }

        @Override
        public void onDeviceDisconnect(Device device) {
            showState();
        }

        @Override
        public void onDeviceConnectFail(Device device, String msg) {
            // The failure text from ConnectManager is shown as given, then the state line and rows
            // are redrawn.
            show(msg);
            showState();
        }
    };

    private class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ViewDeviceItemBinding item;

            Holder(ViewDeviceItemBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ViewDeviceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Device device = devices.get(position);
            boolean connected = isConnected(device);
            holder.item.printerName.setText(device.name);
            holder.item.printerIcon.setImageResource(device.isBle() ? R.mipmap.ic_m2 : R.mipmap.ic_m6);
            holder.item.printerConnectState.setText(connected ? R.string.connected : R.string.no_connect);
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the mark
            // shows.
            holder.item.printerConnectStateImage.setVisibility(connected ? View.VISIBLE : View.INVISIBLE);
            holder.item.getRoot().setOnClickListener(v -> {
                // Connection is checked again at tap time instead of using the value bound
                // earlier, because the state can change after the row was drawn.
                if (isConnected(device)) {
                    showDisconnectDialog();
                } else {
                    ConnectManager.share().connect(device);
                }
            });
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }
}
