/*
 * Builds a settings screen with two tabs: app settings (language, OCR language, agreement pages,
 * font, device selection, version) and print settings that reflect the connected printer's
 * parameters. When the view is created, initPrintSetting seeds the radio groups from
 * ParameterUtils values for the connected Device, registers onReceiveMsgListener and sends
 * commands 512, 3, 6 and 19. The listener callbacks store the last values the device reports in
 * the -100-initialised fields, re-check the matching radio buttons and disable the save buttons.
 * Each save handler packs the chosen value into bytes, writes it onto the Device, sends it on a
 * background thread, then on the UI thread dismisses the shared progress dialog and re-sends a
 * follow-up command. onDestroyView unregisters the listener and drops the binding.
 */
package com.evtebex.printer.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.DialogLanguageLayoutBinding;
import com.evtebex.printer.databinding.FragmentSettingBinding;
import com.evtebex.printer.manager.ParameterUtils;
import com.evtebex.printer.model.Language;
import com.evtebex.printer.model.Languages;
import com.evtebex.printer.model.LanguagesOcr;
import com.evtebex.printer.ui.activity.HomeActivity;
import com.evtebex.printer.ui.adapter.LanguageAdapter;
import com.evtebex.printer.ui.adapter.LanguageOcrAdapter;
import com.evtebex.printer.ui.picture.PictureUtils;
import com.evtebex.printer.utils.VersionUtils;
import com.evtebex.printer.widget.ContinueClickLinearLayout;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;
import com.evtebex.printer.widget.CustomDialog.SelectDeviceDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.Device;
import com.mx.norvaNo.Utils.RBQLog;

import java.util.ArrayList;

public class SettingFragment extends BaseFragment {

    /**
     * View binding for the fragment layout; set in onCreateView and nulled in onDestroyView, so
     * listener callbacks and click handlers only touch it while the view exists.
     */
    private FragmentSettingBinding binding;

    /**
     * Firmware version string delivered by onReadDeviceInfo; stays null until that callback runs,
     * which the OTA rows check before navigating.
     */
    private String mcuVersion;
    /**
     * Last landscape pixel value reported through onParameterChange; -100 means nothing has been
     * reported yet, and the save handlers fall back to the ParameterUtils value in that case.
     */
    private int mL_pix = -100;
    /**
     * Last print head index reported through onParameterChange, with the same -100 "not yet
     * reported" meaning as mL_pix.
     */
    private int mHeadValue = -100;
    /**
     * Last circulation value reported by the device; the rgCirculate listener compares it against
     * -1 and 1 to decide whether saving would change anything.
     */
    private int mCirculation = -100;
    /**
     * Last temperature reported by onReadTemperature; the rgTmp listener treats any value above 0
     * as the open state and 0 as closed.
     */
    private int tmp = -100;
    /**
     * Created lazily by the first save and reused by all three save methods, so only one progress
     * dialog instance exists per fragment.
     */
    private ProgressDialog progressDialog;

    /**
     * Inflates the binding, reloads language names, wires the tab switcher and secret toggle, then
     * runs both init methods; initAppSetting must follow the reloads because it reads language
     * titles.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingBinding.inflate(inflater, container, false);
        // Reloading names first makes sure the titles later shown in tvLanguage and tvOcrLanguage
        // are loaded for the current activity.
        Languages.share().reLoadName(getLifecycleActivity());
        LanguagesOcr.share().reLoadName(getLifecycleActivity());
        binding.rgTitleBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbAppSetting) {
                    binding.llAppSetting.setVisibility(View.VISIBLE);
                    binding.llPrintSetting.setVisibility(View.GONE);
                } else if (checkedId == R.id.rbPrintSetting) {
                    binding.llAppSetting.setVisibility(View.GONE);
                    binding.llPrintSetting.setVisibility(View.VISIBLE);
                    // Calling onHiddenChanged(false) directly reuses its resend logic: the print
                    // tab is now visible, so the check inside passes and commands 3, 6 and 19 go
                    // out again.
                    onHiddenChanged(false);
                }
            }
        });

        // Repeated taps on the print tab toggle the llTmp section, which initPrintSetting hides by
        // default; this is the only code here that can show it.
        binding.rbPrintSetting.setOnMultipleClickListener(new ContinueClickLinearLayout.MultipleClickCallback() {
            @Override
            public void onMultipleClick() {
                if(binding.llTmp.getVisibility() == View.VISIBLE){
                    binding.llTmp.setVisibility(View.GONE);
                }else {
                    binding.llTmp.setVisibility(View.VISIBLE);
                }
            }
        });

        initAppSetting();
        initPrintSetting();
        return binding.getRoot();
    }

    /**
     * Re-sends commands 3, 6 and 19 whenever the fragment becomes visible while the print tab is
     * open, so the listener gets fresh values; nothing is sent when it is hidden or the app tab is
     * showing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && binding.llPrintSetting.getVisibility() == View.VISIBLE) {
            RBQLog.i("重发指令");
            ConnectManager.share().sendCommand(3, null);
            ConnectManager.share().sendCommand(6, null);
            // Command 19 goes out here with a one-byte payload of 0, the same form used at the end
            // of initPrintSetting, while sendCommandsTmp sends it with a null payload.
            ConnectManager.share().sendCommand(19, new byte[]{0});
        }
    }

    /**
     * Seeds the print-setting radios from cached Device parameters, wires every print-related
     * click and check listener, then registers the receive listener and sends the startup
     * commands. Registration must come before the sends so no callback is missed.
     */
    private void initPrintSetting() {
        Device device = ConnectManager.share().getConnectedDevice();
        // These values come from ParameterUtils for the connected device (which may be null) and
        // are captured by the save listeners below as fallbacks when the device has not reported
        // its own values yet.
        int printerHead = ParameterUtils.printerHead(device);
        int l_pix = ParameterUtils.landscapePix(device);
        ParameterUtils.distance(device);
        int circulation = ParameterUtils.circulationTime(device);
        ParameterUtils.repeatTime(device);
        ParameterUtils.direction(device);
        int temper = ParameterUtils.temperature(device);

        binding.rlClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clean-head navigation is blocked while disconnected; a long toast is shown
                // instead.
                if (!ConnectManager.share().isConnected()) {
                    Toast.makeText(getLifecycleActivity(), R.string.deviceReconnectHint, Toast.LENGTH_LONG).show();
                    return;
                }
                ARouter.getInstance().build("/rbq/CleanPrintHeadActivity").navigation();
            }
        });


        checkedRadioButtonPrintHead(printerHead);
        checkedRadioButtonByDpi(l_pix);
        checkedRadioButtonCirculation(circulation);
        checkedRadioButtonTmp(temper);

        // The temperature section starts hidden; only the multiple-click handler on rbPrintSetting
        // reveals it.
        binding.llTmp.setVisibility(View.GONE);

        // Saving the head sends both head and pixel values in one command, so the pixel value
        // comes from the last device report when there is one (mL_pix != -100), otherwise from the
        // startup ParameterUtils value.
        binding.savePrintHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mL_pix != -100) {
                    sendCommandsPrinterParameters(valuePrintHeadByCheckRadioButton(), mL_pix);
                } else {
                    sendCommandsPrinterParameters(valuePrintHeadByCheckRadioButton(), l_pix);
                }

            }
        });

        // Mirrors the head save: the new DPI is paired with the reported head index, falling back
        // to the startup printerHead while mHeadValue is still -100.
        binding.saveDpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHeadValue != -100) {
                    sendCommandsPrinterParameters(mHeadValue, valueDpiByCheckRadioButton());
                } else {
                    sendCommandsPrinterParameters(printerHead, valueDpiByCheckRadioButton());
                }
            }
        });

        binding.saveCirculation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat time is always sent as 1; only circulation comes from the radios.
                sendCommandsCirculationAndRepeatTime(valueCirculationByCheckRadioButton(), 1);
            }
        });

        binding.saveTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommandsTmp(valueTmpByCheckRadioButton());
            }
        });

        binding.logoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
            }
        });

        // If mcuVersion has not arrived yet the first tap only sends command 512, and
        // onReadDeviceInfo fills mcuVersion so a later tap opens the OTA screen with it.
        binding.rlOtaInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConnectManager.share().isConnected()) {
                    Toast.makeText(getLifecycleActivity(), R.string.deviceReconnectHint, Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(mcuVersion)) {
                    ConnectManager.share().sendCommand(512, null);
                } else {
                    ARouter.getInstance().build("/rbq/OtaActivity")
                            .withString("version", mcuVersion)
                            .navigation();
                }
            }
        });

        // Same two-step flow as rlOtaInfo but routes to the OTA check screen once mcuVersion is
        // known.
        binding.rlUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConnectManager.share().isConnected()) {
                    Toast.makeText(getLifecycleActivity(), R.string.deviceReconnectHint, Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(mcuVersion)) {
                    ConnectManager.share().sendCommand(512, null);
                } else {
                    ARouter.getInstance().build("/rbq/OtaCheckActivity")
                            .withString("version", mcuVersion)
                            .navigation();
                }
            }
        });

        // Each radio listener disables its save button when the selection matches what the device
        // last reported, so saving is only offered for a real change. For example, with
        // mCirculation == -1, choosing rbMany disables saveCirculation and choosing rbOnce enables
        // it.
        binding.rgCirculate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbMany) {
                    if (mCirculation == -1) {
                        binding.saveCirculation.setEnabled(false);
                    } else {
                        binding.saveCirculation.setEnabled(true);
                    }
                } else if (checkedId == R.id.rbOnce) {
                    if (mCirculation == 1) {
                        binding.saveCirculation.setEnabled(false);
                    } else {
                        binding.saveCirculation.setEnabled(true);
                    }
                }
            }
        });

        // Buttons rb1 to rb4 map to head values 0 to 3, matching valuePrintHeadByCheckRadioButton;
        // while mHeadValue is -100 no branch matches and the button is always enabled.
        binding.rgPrintHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb1) {
                    if (mHeadValue == 0) {
                        binding.savePrintHead.setEnabled(false);
                    } else {
                        binding.savePrintHead.setEnabled(true);
                    }
                } else if (checkedId == R.id.rb2) {
                    if (mHeadValue == 1) {
                        binding.savePrintHead.setEnabled(false);
                    } else {
                        binding.savePrintHead.setEnabled(true);
                    }
                } else if (checkedId == R.id.rb3) {
                    if (mHeadValue == 2) {
                        binding.savePrintHead.setEnabled(false);
                    } else {
                        binding.savePrintHead.setEnabled(true);
                    }
                } else if (checkedId == R.id.rb4) {
                    if (mHeadValue == 3) {
                        binding.savePrintHead.setEnabled(false);
                    } else {
                        binding.savePrintHead.setEnabled(true);
                    }
                }
            }
        });

        // rbNormal, rbClear and rbHd stand for 300, 600 and 1200, the same mapping used by
        // valueDpiByCheckRadioButton and checkedRadioButtonByDpi.
        binding.rgDpi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbNormal) {
                    if (mL_pix == 300) {
                        binding.saveDpi.setEnabled(false);
                    } else {
                        binding.saveDpi.setEnabled(true);
                    }
                } else if (checkedId == R.id.rbClear) {
                    if (mL_pix == 600) {
                        binding.saveDpi.setEnabled(false);
                    } else {
                        binding.saveDpi.setEnabled(true);
                    }
                } else if (checkedId == R.id.rbHd) {
                    if (mL_pix == 1200) {
                        binding.saveDpi.setEnabled(false);
                    } else {
                        binding.saveDpi.setEnabled(true);
                    }
                }
            }
        });

        // Open is compared as tmp > 0 rather than an exact value, since the device may report any
        // positive temperature; close matches only 0.
        binding.rgTmp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbOpen) {
                    if (tmp > 0) {
                        binding.saveTmp.setEnabled(false);
                    } else {
                        binding.saveTmp.setEnabled(true);
                    }
                } else if (checkedId == R.id.rbClose) {
                    if (tmp == 0) {
                        binding.saveTmp.setEnabled(false);
                    } else {
                        binding.saveTmp.setEnabled(true);
                    }
                }
            }
        });

        // The listener is unregistered in onDestroyView; the matching register here runs once per
        // view creation because onCreateView calls this method.
        ConnectManager.share().registerReceiveMessageListener(onReceiveMsgListener);
        ConnectManager.share().sendCommand(512, null);
        ConnectManager.share().sendCommand(3, null);
        ConnectManager.share().sendCommand(6, null);
        ConnectManager.share().sendCommand(19, new byte[]{0});
    }

    /**
     * Sends both values as little-endian 16-bit pairs under command 5. For circulation -1 the
     * bytes are 0xFF, 0xFF (all bits set), and repeat_time 1 becomes 0x01, 0x00, giving {FF, FF,
     * 01, 00}.
     */
    private void sendCommandsCirculationAndRepeatTime(int circulation, int repeat_time) {
        if (!ConnectManager.share().isConnected()) {
            Toast.makeText(getLifecycleActivity(), R.string.parameterSaveFail, Toast.LENGTH_LONG).show();
            return;
        }
        // The progress dialog is shown before the device lookup, so it is already on screen when
        // the null-device toast appears.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getLifecycleActivity(), "", getResources().getString(R.string.savingSettingWait));
        } else {
            progressDialog.show();
        }
        Device device = ConnectManager.share().getConnectedDevice();
        if (device == null) {
            Toast.makeText(getLifecycleActivity(), R.string.failedGetConnectedDevice, Toast.LENGTH_LONG).show();
            return;
        }
        final byte circulation0 = (byte) (circulation & 0xff);
        final byte circulation1 = (byte) (circulation >> 8 & 0xff);
        final byte repeat_time0 = (byte) (repeat_time & 0xff);
        final byte repeat_time1 = (byte) (repeat_time >> 8 & 0xff);
        // The Device fields are updated right away, before the command is actually sent on the
        // worker thread.
        device.circulation = circulation;
        device.repeat_time = repeat_time;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                byte[] data = new byte[]{circulation0, circulation1, repeat_time0, repeat_time1};
                ConnectManager.share().sendCommand(5, data);
                // UI work must go back to the main thread: dismissing the dialog there, then
                // sending command 6 to request the values that onCirculationAndRepeatTimeChange
                // reports.
                getLifecycleActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ConnectManager.share().sendCommand(6, null);
                    }
                });
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Builds a three-byte command 18 payload: a leading 0 followed by the temperature as
     * little-endian 16 bits. For 42 the payload is {0, 42, 0}; for 0 it is {0, 0, 0}.
     */
    private void sendCommandsTmp(int temper) {
        if (!ConnectManager.share().isConnected()) {
            Toast.makeText(getLifecycleActivity(), R.string.parameterSaveFail, Toast.LENGTH_LONG).show();
            return;
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getLifecycleActivity(), "", getResources().getString(R.string.savingSettingWait));
        } else {
            progressDialog.show();
        }
        Device device = ConnectManager.share().getConnectedDevice();
        if (device == null) {
            Toast.makeText(getLifecycleActivity(), R.string.failedGetConnectedDevice, Toast.LENGTH_LONG).show();
            return;
        }
        device.temperature = temper;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = new byte[3];
                data[0] = (byte) 0;
                data[1] = (byte) (temper & 0xff);
                data[2] = (byte) (temper >> 8 & 0xff);
                ConnectManager.share().sendCommand(18, data);
                // Uses requireActivity here while the other two save methods use
                // getLifecycleActivity; after sending it dismisses the dialog and sends command 19
                // on the main thread.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ConnectManager.share().sendCommand(19, null);
                    }
                });
            }
        });
        thread.start();
    }

    private int valueCirculationByCheckRadioButton() {
        // rbMany maps to -1 and anything else to 1, the inverse of checkedRadioButtonCirculation.
        return binding.rbMany.isChecked() ? -1 : 1;
    }

    private int valueTmpByCheckRadioButton() {
        // Closed sends 0; open always sends the fixed value 42, which onReadTemperature's tmp > 0
        // test reads back as open.
        return binding.rbClose.isChecked() ? 0 : 42;
    }

    /**
     * Any state other than normal or clear, including no checked button, yields 1200.
     */
    private int valueDpiByCheckRadioButton() {
        if (binding.rbNormal.isChecked()) {
            return 300;
        } else if (binding.rbClear.isChecked()) {
            return 600;
        } else {
            return 1200;
        }
    }

    /**
     * Falls back to 0 when none of rb1 to rb4 is checked, so saving with no selection sends the
     * same value as rb1.
     */
    private int valuePrintHeadByCheckRadioButton() {
        if (binding.rb1.isChecked()) {
            return 0;
        } else if (binding.rb2.isChecked()) {
            return 1;
        } else if (binding.rb3.isChecked()) {
            return 2;
        } else if (binding.rb4.isChecked()) {
            return 3;
        }
        return 0;
    }

    /**
     * Packs an 11-byte command 2 payload: head, p_pix and l_pix each as little-endian 16 bits, a
     * 32-bit distance, then direction and direction count. Both pixel fields get the same l_pix
     * value and distance, direction and count are fixed at 0. For head 1 and l_pix 1200 (0x04B0)
     * the payload is {01, B0, 04, B0, 04, 00, 00, 00, 00, 00, 00}.
     */
    private void sendCommandsPrinterParameters(int printer_head, int l_pix) {
        if (!ConnectManager.share().isConnected()) {
            Toast.makeText(getLifecycleActivity(), R.string.parameterSaveFail, Toast.LENGTH_LONG).show();
            return;
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getLifecycleActivity(), "", getResources().getString(R.string.savingSettingWait));
        } else {
            progressDialog.show();
        }
        Device device = ConnectManager.share().getConnectedDevice();
        if (device == null) {
            Toast.makeText(getLifecycleActivity(), R.string.failedGetConnectedDevice, Toast.LENGTH_LONG).show();
            return;
        }
        final int l_pix_wh = l_pix;
        final int p_pix_wh = l_pix;
        final int distance = 0;
        final int p_pix0 = p_pix_wh & 0xff;
        final int p_pix1 = p_pix_wh >> 8 & 0xff;
        final int l_pix0 = l_pix_wh & 0xff;
        final int l_pix1 = l_pix_wh >> 8 & 0xff;
        final byte distance0 = (byte) (distance & 0xff);
        final byte distance1 = (byte) (distance >> 8 & 0xff);
        final byte distance2 = (byte) (distance >> 16 & 0xff);
        final byte distance3 = (byte) (distance >> 24 & 0xff);
        final int direction = 0;
        final int direction_count = 0;
        // The Device fields are written on the calling thread before the worker sends, so local
        // state shows the new values even while the send is in progress.
        device.printer_head = printer_head;
        device.l_pix = l_pix_wh;
        device.p_pix = p_pix_wh;
        device.distance = distance;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                byte[] data = new byte[]{(byte) printer_head, (byte) p_pix0, (byte) p_pix1, (byte) l_pix0,
                        (byte) l_pix1, distance0, distance1, distance2, distance3, (byte) direction, (byte) direction_count};
                ConnectManager.share().sendCommand(2, data);
                getLifecycleActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Command 3 follows the save, and its result comes back through
                        // onParameterChange, which re-checks the radios and disables both save
                        // buttons.
                        ConnectManager.share().sendCommand(3, null);
                    }
                });
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Any positive temperature checks rbOpen; zero or negative checks rbClose.
     */
    private void checkedRadioButtonTmp(int tmp) {
        if (tmp > 0) {
            binding.rgTmp.check(R.id.rbOpen);
        } else {
            binding.rgTmp.check(R.id.rbClose);
        }
    }

    /**
     * Only -1 and 1 are mapped; any other value leaves the current selection unchanged.
     */
    private void checkedRadioButtonCirculation(int circulation) {
        if (circulation == -1) {
            binding.rgCirculate.check(R.id.rbMany);
        } else if (circulation == 1) {
            binding.rgCirculate.check(R.id.rbOnce);
        }
    }

    /**
     * Values other than 300, 600 and 1200 leave rgDpi as it is, so the -100 sentinel checks
     * nothing.
     */
    private void checkedRadioButtonByDpi(int l_pix) {
        if (l_pix == 300) {
            binding.rgDpi.check(R.id.rbNormal);
        } else if (l_pix == 600) {
            binding.rgDpi.check(R.id.rbClear);
        } else if (l_pix == 1200) {
            binding.rgDpi.check(R.id.rbHd);
        }
    }

    /**
     * Head indices outside 0 to 3 leave rgPrintHead unchanged.
     */
    private void checkedRadioButtonPrintHead(int printerHead) {
        if (printerHead == 0) {
            binding.rgPrintHead.check(R.id.rb1);
        } else if (printerHead == 1) {
            binding.rgPrintHead.check(R.id.rb2);
        } else if (printerHead == 2) {
            binding.rgPrintHead.check(R.id.rb3);
        } else if (printerHead == 3) {
            binding.rgPrintHead.check(R.id.rb4);
        }
    }

    /**
     * Wires the app-setting rows and fills the version and language labels; the agreement rows
     * open bundled HTML pages chosen by the selected language.
     */
    private void initAppSetting() {
        binding.rlOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageOcrDialog();
            }
        });

        binding.rlLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageDialog();
            }
        });


        binding.tvVersion.setText(getString(R.string.version) + " " + VersionUtils.getAppVersionName(getLifecycleActivity()));

        binding.rlVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Reads the selected language title, which depends on the reloadName call made in
        // onCreateView.
        binding.tvLanguage.setText(Languages.share().getSelectLanguage(requireActivity()).getTitle());

        binding.tvOcrLanguage.setText(LanguagesOcr.share().getSelectLanguage().getTitle());

        // Applies the selected language to the activity before opening the page, so the
        // WebActivity title string matches the page language.
        binding.rlService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Language language = Languages.share().getSelectLanguage(requireActivity());
                if (language != null) {
                    Languages.share().switchAndSelectLanguage(getLifecycleActivity(), language);
                }
                String lan = language.getLocale().getLanguage();
                int languageId = language.getLanguageId();
                // The asset path adds the language id only for Chinese. For example, locale "en"
                // gives serviceagreement_en.html, while "zh" with language id 2 gives
                // serviceagreement_zh2.html.
                ARouter.getInstance().build("/rbq/WebActivity")
                        .withString("title", getString(R.string.serviceAgreement))
                        .withString("url", "file:///android_asset/web/" + "serviceagreement_" + lan + (lan.equals("zh") ? languageId : "") + ".html")
                        .navigation();
            }
        });

        binding.rlPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Language language = Languages.share().getSelectLanguage(requireActivity());
                if (language != null) {
                    Languages.share().switchAndSelectLanguage(requireActivity(), language);
                }
                String lan = language.getLocale().getLanguage();
                int languageId = language.getLanguageId();
                // Uses the same naming rule as the service agreement, with the privacypolicy_
                // prefix.
                ARouter.getInstance().build("/rbq/WebActivity")
                        .withString("title", getString(R.string.privacyPolicy))
                        .withString("url", "file:///android_asset/web/" + "privacypolicy_" + lan + (lan.equals("zh") ? languageId : "") + ".html")
                        .navigation();
            }
        });

        // The device-selection row is hidden only when the selected language's id equals 6; its
        // click listener is still set below.
        if (Languages.share().getSelectLanguage(requireActivity()).getLanguageId() == 6) {
            binding.rlSelectDevice.setVisibility(View.GONE);
        }

        binding.rlSelectDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDeviceDialog();
            }
        });

        binding.rlFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/rbq/FontActivity").navigation();
            }
        });


    }

    private void initDeviceDialog() {
        SelectDeviceDialog workDialog = new SelectDeviceDialog(requireActivity());
        workDialog.show();
    }

    /**
     * The local binding shadows the fragment field and belongs to the dialog layout. Confirming
     * switches the app language to the adapter's choice and then restarts at HomeActivity so the
     * new locale takes effect.
     */
    private void showLanguageDialog() {
        DialogLanguageLayoutBinding binding = DialogLanguageLayoutBinding.inflate(LayoutInflater.from(getLifecycleActivity()));
        CustomDialog.MyBuilder builder = new CustomDialog.MyBuilder(getLifecycleActivity(), 0.85f);
        binding.tvTitle.setText(getString(R.string.language));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));

        LanguageAdapter languageAdapter = new LanguageAdapter(getLifecycleActivity());
        binding.recyclerView.setAdapter(languageAdapter);
        CustomDialog dilaog = builder.setCustomView(binding.getRoot()).create();
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dilaog.dismiss();
            }
        });

        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dilaog.dismiss();
                Languages.share().switchAndSelectLanguage(requireActivity(), languageAdapter.getSelectLanguage());
                restartApp();
            }
        });
        dilaog.show();
    }

    /**
     * Uses the same dialog layout as the language picker, but confirming only updates the OCR
     * choice and refreshes tvOcrLanguage through the outer binding, with no restart.
     */
    private void showLanguageOcrDialog() {
        DialogLanguageLayoutBinding binding = DialogLanguageLayoutBinding.inflate(LayoutInflater.from(getLifecycleActivity()));
        CustomDialog.MyBuilder builder = new CustomDialog.MyBuilder(getLifecycleActivity(), 0.85f);
        binding.tvTitle.setText(getString(R.string.ocr));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));

        LanguageOcrAdapter languageAdapter = new LanguageOcrAdapter(getLifecycleActivity());
        binding.recyclerView.setAdapter(languageAdapter);
        CustomDialog dilaog = builder.setCustomView(binding.getRoot()).create();
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dilaog.dismiss();
            }
        });

        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dilaog.dismiss();
                LanguagesOcr.share().switchSelectedLanguage(getLifecycleActivity());
                // SettingFragment.this.binding is needed because the local dialog binding shadows
                // the field.
                SettingFragment.this.binding.tvOcrLanguage.setText(LanguagesOcr.share().getSelectLanguage().getTitle());
            }
        });
        dilaog.show();
    }


    /**
     * CLEAR_TOP removes activities above an existing HomeActivity, and NEW_TASK lets the intent
     * start from this context.
     */
    private void restartApp() {
        Intent intent = new Intent();
        intent.setClass(getLifecycleActivity(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens the picture selector with the selected language id and 1 as arguments. Each returned
     * item's real path is checked by decoding it, and a path that decodes is passed to the logo
     * clip screen.
     */
    private void selectPicture() {
        PictureUtils.pictureSelector(getLifecycleActivity(), Languages.share().getSelectLanguage(requireActivity()).getLanguageId(), 1, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {

                for (LocalMedia media : result) {
                    RBQLog.i("是否压缩:" + media.isCompressed());
                    RBQLog.i("压缩:" + media.getCompressPath());
                    RBQLog.i("原图:" + media.getPath());
                    String realPath = media.getRealPath();
                    RBQLog.i("绝对路径:" + realPath);
                    RBQLog.i("是否裁剪:" + media.isCut());
                    RBQLog.i("裁剪:" + media.getCutPath());
                    RBQLog.i("是否开启原图:" + media.isOriginal());
                    RBQLog.i("原图路径:" + media.getOriginalPath());
                    RBQLog.i("宽高: " + media.getWidth() + "; 高度:" + media.getHeight());
                    RBQLog.i("Size: " + media.getSize());

                    // A failed decode shows a toast and returns from the whole callback, so later
                    // items in result are skipped.
                    if (BitmapFactory.decodeFile(realPath) == null) {
                        Toast.makeText(requireActivity(), "图片受损", Toast.LENGTH_LONG).show();
                        return;
                    }
                    ARouter.getInstance().build("/rbq/LogoClipActivity")
                            .withString("path", realPath)
                            .navigation();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Drops the binding and unregisters the listener, so callbacks arriving after this point do
     * not reach the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        ConnectManager.share().unregisterReceiveMessageListener(onReceiveMsgListener);
    }

    /**
     * Receives device replies. Each parameter callback stores the reported values first, then
     * checks the radios, then disables the save button. Storing first means the check listeners
     * compare against the new values, and the explicit disable covers the case where check() does
     * not fire because the button was already checked.
     */
    ConnectManager.OnReceiveMsgListener onReceiveMsgListener = new ConnectManager.OnReceiveMsgListener() {
        @Override
        public void onError(Device device, String errorMessage) {

        }

        @Override
        public void onReadDeviceInfo(Device device, String elec, String time, String mcu, String uid) {
            mcuVersion = mcu;
        }

        @Override
        public void onReadBattery(Device device, int battery) {

        }

        // p_pix and distance are not stored; only head and landscape pixels drive the UI.
        @Override
        public void onParameterChange(Device device, int printerhead, int l_pix, int p_pix, int distance) {
            mL_pix = l_pix;
            mHeadValue = printerhead;
            SettingFragment.this.checkedRadioButtonPrintHead(printerhead);
            SettingFragment.this.checkedRadioButtonByDpi(l_pix);
            binding.saveDpi.setEnabled(false);
            binding.savePrintHead.setEnabled(false);
        }

        @Override
        public void onReadDirection(Device device, int front, int negative, int bothway, int screen) {

        }

        @Override
        public void onCirculationAndRepeatTimeChange(Device device, int circulation, int repeatTime) {
            // mCirculation must be set before the check so the rgCirculate listener's comparison
            // sees the reported value.
            mCirculation = circulation;
            SettingFragment.this.checkedRadioButtonCirculation(circulation);
            binding.saveCirculation.setEnabled(false);
        }

        @Override
        public void onReadTemperature(Device device, int temperature) {
            // Stores the raw temperature; checkedRadioButtonTmp and the rgTmp listener both treat
            // positive values as open.
            tmp = temperature;
            SettingFragment.this.checkedRadioButtonTmp(tmp);
            binding.saveTmp.setEnabled(false);
        }
    };

}
