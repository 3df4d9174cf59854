/*
 * Screen that binds a phone number to the logged-in user. The phone field enables the get-code
 * button only at exactly 11 characters, and the code field enables the commit button once it is
 * non-empty. Tapping get-code requires a leading "1", starts a shared 60-second countdown and
 * requests a code. Commit posts the number and code, and on success stores the phone in the cached
 * user info and closes the screen. While the countdown runs, its tick callbacks own the get-code
 * button's enabled state.
 */
package com.evtebex.printer.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.databinding.ActivityBindPhoneBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.bean.UserInfo;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.evtebex.printer.utils.progressDialog.ProgressDialog;
import com.mx.norvaNo.Utils.RBQLog;

import okhttp3.Call;

public class BindPhoneActivity extends BaseActivity {

    private ActivityBindPhoneBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBindPhoneBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initAc();

    }

    private void initAc() {
        binding.appBar.titleTextView.setText(getString(R.string.bind_phone));
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(BindPhoneActivity.this);
            }
        });

        // Both buttons start disabled until the watchers below see valid input.
        binding.tvGetCode.setEnabled(false);
        binding.btnCommit.setEnabled(false);
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here; the leading-digit check happens on click. An
                // 11-character entry enables the button even while a countdown runs, but the next
                // tick disables it again.
                if (s.toString().length() == 11) {
                    binding.tvGetCode.setEnabled(true);
                } else {
                    binding.tvGetCode.setEnabled(false);
                }
            }
        });
        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    binding.btnCommit.setEnabled(true);
                } else {
                    binding.btnCommit.setEnabled(false);
                }
            }
        });

        binding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rejected number starts no timer and sends no request, so the button stays
                // usable for a retry.
                if (!binding.etPhone.getText().toString().startsWith("1")) {
                    show(R.string.error_phone);
                    return;
                }
                // The timer is created once and reused, and calling start() again restarts it from
                // the full 60 seconds.
                if (timer == null) {
                    timer = new MyCountDownTimer(60 * 1000, 1000);
                }
                // The countdown starts before the request is sent and runs whatever the request's
                // outcome.
                timer.start();
                getCode();
            }
        });

        binding.btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
            }
        });
    }

    private MyCountDownTimer timer;

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled again on every tick, so nothing can re-enable it
            // mid-countdown. Integer division truncates, so 45500 ms left shows "45s".
            binding.tvGetCode.setEnabled(false);
            binding.tvGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // After the full interval the button is clickable again with its original label.
            binding.tvGetCode.setEnabled(true);
            binding.tvGetCode.setText(getString(R.string.get_code));
        }
    }

    private void getCode() {
        // The phone is sent as a GET parameter and the response is only logged, so the user sees
        // nothing from this call while the countdown continues.
        OkHttpUtil.builder(BindPhoneActivity.this)
                .url(Constant.url + "public/main")
                .addParam("phone", binding.etPhone.getText().toString())
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .get().async(new OkHttpUtil.ICallBack() {
            @Override
            public void onSuccessful(Call call, String data, String userId) {
                RBQLog.i("data:" + data);

            }

            @Override
            public void onFailure(Call call, String errorMsg) {
                RBQLog.i("errorMsg:" + errorMsg);
            }
        });
    }

    private void bindPhone() {
        // Both callbacks dismiss this dialog, so every finished request clears it.
        ProgressDialog dialog = ProgressDialog.createDialog(this);
        dialog.setMessage(getString(R.string.wait));
        dialog.show();

        OkHttpUtil.builder(BindPhoneActivity.this)
                .url(Constant.url + "main/bangdingPhone")
                .addParam("id", "" + RBQAppManager.share().getUserInfo().getId())
                .addParam("username", binding.etPhone.getText().toString())
                .addParam("type", "1")
                .addParam("verification_code", binding.etCode.getText().toString())
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true).async(new OkHttpUtil.ICallBack() {
            @Override
            public void onSuccessful(Call call, String data, String userId) {
                RBQLog.i("data:" + data);
                // The cached user info is updated with the field's current text, not with any
                // value taken from the response data.
                UserInfo userInfo = RBQAppManager.share().getUserInfo();
                userInfo.setPhone(binding.etPhone.getText().toString());
                RBQAppManager.share().setUserInfo(userInfo);
                dialog.dismiss();
                // finish and the error toast are posted with runOnUiThread so they run on the main
                // thread whichever thread delivers the callback.
                BindPhoneActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(Call call, String errorMsg) {
                dialog.dismiss();
                BindPhoneActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(errorMsg);
                    }
                });
                RBQLog.i("errorMsg:" + errorMsg);
            }
        });
    }


}
