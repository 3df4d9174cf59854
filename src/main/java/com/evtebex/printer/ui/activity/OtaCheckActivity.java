/*
 * Shows the device's MCU version and, when the app works over Wi-Fi or AP, its Wi-Fi module
 * version, and opens the update screen for either one. onCreate reads the version extra, picks the
 * model and, in Wi-Fi/AP mode, opens a TCP client to the connected device. onConnect sends a
 * query, and onReceive writes the version from the JSON reply into tvWifi. Each row opens
 * OtaUpdateActivity only while ConnectManager reports a connection, and onDestroy disconnects the
 * client.
 */
package com.evtebex.printer.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityOtaCheckBinding;
import com.evtebex.printer.manager.ParameterUtils;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.manager.SocketTransceiver;
import com.evtebex.printer.manager.TcpClient2;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.Device;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/rbq/OtaCheckActivity")
public class OtaCheckActivity extends BaseActivity {
    private ActivityOtaCheckBinding binding;
    /**
     * Model name passed to the update screen; it is set in onCreate from the mode or from the
     * version string.
     */
    private String model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOtaCheckBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.appBar.titleTextView.setText(R.string.ota_version_update);
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(OtaCheckActivity.this);
            }
        });

        String version = getIntent().getStringExtra("version");
        binding.tvMcu.setText(version);
        // Only Wi-Fi or AP mode shows the Wi-Fi row and opens the socket; any other mode hides the
        // row and uses "MX-02".
        if (ParameterUtils.isWorkByWifi(this) || ParameterUtils.isWorkByAP(this)){
            model = "MX-06";
            binding.rlWifi.setVisibility(View.VISIBLE);
            binding.viewLineWifi.setVisibility(View.VISIBLE);
            try {
                // For example, "a_b_MX-06_1.2" splits into four parts, giving model "MX-06" and
                // MCU text "1.2". With only three parts, model is already taken from part 2 when
                // reading part 3 throws, so the label keeps the full string.
                String[] versionList = version.split("_");
                model = versionList[2];
                binding.tvMcu.setText(versionList[3]);
            } catch (Exception e){
                e.printStackTrace();
            }
            connect();
        } else {
            model = "MX-02";
            binding.rlWifi.setVisibility(View.GONE);
            binding.viewLineWifi.setVisibility(View.GONE);
        }
        binding.rlMcu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConnectManager.share().isConnected()){
                    Toast.makeText(OtaCheckActivity.this, R.string.deviceReconnectHint, Toast.LENGTH_LONG).show();
                    return;
                }
                // Type 0 marks an MCU update and type 1 on the Wi-Fi row marks a Wi-Fi update;
                // both pass the version text currently on screen.
                ARouter.getInstance().build("/rbq/OtaUpdateActivity")
                        .withInt("type",0)
                        .withString("version", binding.tvMcu.getText().toString())
                        .withString("model", model)
                        .navigation();
            }
        });
        binding.rlWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConnectManager.share().isConnected()){
                    Toast.makeText(OtaCheckActivity.this, R.string.deviceReconnectHint, Toast.LENGTH_LONG).show();
                    return;
                }
                ARouter.getInstance().build("/rbq/OtaUpdateActivity")
                        .withInt("type",1)
                        .withString("version", binding.tvWifi.getText().toString())
                        .withString("model", model)
                        .navigation();
            }
        });
    }

    /**
     * Sends raw bytes through the client's current transceiver; any failure is only logged and
     * shown as a toast.
     */
    private void sendStr(final byte[] sendStr) {
        try {
            client.getTransceiver().send(sendStr);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The callbacks drive the Wi-Fi version query: connect, then send the request, then update the
     * label from the reply.
     */
    private TcpClient2 client = new TcpClient2() {

        @Override
        public void onConnect(SocketTransceiver transceiver) {
            try {
                // Waits one second after the connection opens before sending the request.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // ask the device for its Wi-Fi module version
            sendStr(new byte[]{(byte) 0xaa,0x38,0x00,(byte) 0x99});
        }

        @Override
        public void onDisconnect(SocketTransceiver transceiver) {
            try {
                Toast.makeText(OtaCheckActivity.this, "onDisconnect",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectFailed() {
            try {
                Toast.makeText(OtaCheckActivity.this, "onConnectFailed",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onReceive(SocketTransceiver transceiver, String json) {
            // The reply is handled on the UI thread because Android views may only be changed
            // there.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        String version = jsonObj.getString("version");
                        String[] versionList = version.split("_");
                        // Shows the last underscore-separated part, e.g. "x_y_2.0" shows "2.0". A
                        // string without underscores is shown whole. A reply without a "version"
                        // key throws JSONException, which is only logged.
                        binding.tvWifi.setText(versionList[versionList.length -1]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private void connect() {
        // Connects only when the client is not already connected, so repeated calls do not open a
        // second socket.
        if (client.isConnected()) {

        } else {
            try {
                Device device = ConnectManager.share().getConnectedDevice();
                // Without a connected device there is no IP, so no query is sent and tvWifi keeps
                // its initial text.
                if (device == null) {
                    return;
                }
                String ip = device.ip;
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
        try {
            // Closes the socket when the screen goes away; errors during close are only logged.
            client.disconnect();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
