/*
 * Drives the sign-in screen, offering either phone number plus SMS verification code or WeChat
 * authorization. Text watchers gate the buttons: the code button needs exactly 11 characters and
 * the login button needs any code text, while both login paths also require the agreement
 * checkbox. The WeChat path leaves through the OpenSDK auth request and comes back through
 * onNewIntent with an openId and access token, which are used to fetch the WeChat profile and then
 * to call the app backend. Either successful backend login stores the login flag and login type in
 * preferences, hands the UserInfo to RBQAppManager, broadcasts "setClassificationList" and
 * finishes the activity.
 */
package com.evtebex.printer.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.databinding.ActivityLoginBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.model.Language;
import com.evtebex.printer.model.Languages;
import com.evtebex.printer.ui.bean.UserInfo;
import com.evtebex.printer.ui.bean.WXUserInfo;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.PreferencesUtils;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.mx.norvaNo.Utils.RBQLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {
    /**
     * Preference key set to true after either login path succeeds; it is public so other code can
     * read the same key.
     */
    public static final String isLoginKey = "isLogin";
    public static final String userInfoKey = "userInfo";
    /**
     * Preference key for the login method: written as 0 after phone login and 1 after WeChat
     * login.
     */
    public static final String loginType = "loginType";
    /**
     * App id passed to createWXAPI and registerApp, and registered again each time the refresh
     * broadcast in regToWx arrives.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private ActivityLoginBinding binding;
    /**
     * Created on the first code request and reused afterwards, so later taps restart the same
     * 60-second countdown instead of making a new one.
     */
    private MyCountDownTimer timer;
    /**
     * Filled from the intent in onNewIntent and read by getUserinfo to build the profile request,
     * together with accessToken.
     */
    private String user_openId;
    private String accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(LayoutInflater.from(this));
        // Must run before any click can reach getWechatToken, because that method uses api, which
        // is only set here.
        regToWx();
        setContentView(binding.getRoot());
        binding.ivWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!binding.checkBox.isChecked()) {
                    show(R.string.please_check_agree_service_and_policy);
                    return;
                }
                getWechatToken();
            }
        });
        // Both buttons start disabled; apart from the countdown's onFinish, only the watchers
        // below enable them.
        binding.btnLogin.setEnabled(false);
        binding.tvGetCode.setEnabled(false);
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the length is checked as the user types: any 11-character entry enables the
                // code button. The leading-digit check happens later, on click.
                if (charSequence.toString().length() == 11) {
                    binding.tvGetCode.setEnabled(true);
                } else {
                    binding.tvGetCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty code enables login; no length or format check is made here.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    binding.btnLogin.setEnabled(true);
                } else {
                    binding.btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!binding.checkBox.isChecked()) {
                    show(R.string.please_check_agree_service_and_policy);
                    return;
                }
                login();
            }
        });
        binding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A leading "1" is the only format rule applied before requesting a code. The
                // timer starts before the request is sent, so the button stays locked even if the
                // request fails.
                if (binding.etPhone.getText().toString().startsWith("1")) {
                    if (timer == null) {
                        // 60 000 ms in total with 1 000 ms ticks; onTick shows the remaining whole
                        // seconds, e.g. "45s" when 45 300 ms remain.
                        timer = new MyCountDownTimer(60 * 1000, 1000);
                    }
                    timer.start();
                    getCode();
                } else {
                    show(R.string.error_phone);
                }
            }
        });
        try {
            //服务协议和隐私政策变色
            String str = getString(R.string.agree_service_and_policy);
            binding.tvAgree.setText(str);
            // The first two 《…》 pairs become links. The second search starts one past the first
            // match, and each span ends at the closing bracket plus one, so in "agree 《A》 and 《B》"
            // the spans cover 《A》 and 《B》 including the brackets. If the second pair is missing,
            // an index is -1 and setSpan throws; the catch then leaves the plain text that was set
            // above.
            int firstInd = str.indexOf("《");//收尾匹配
            int lastInd1 = str.indexOf("》");//收尾匹配
            int firstInd2 = str.indexOf("《", firstInd + 1);
            int lastInd2 = str.indexOf("》", lastInd1 + 1);//收尾匹配
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
            // LinkMovementMethod is what routes taps to the ClickableSpan objects; without it
            // TextClick.onClick never fires.
            binding.tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
            // TextClick(1) opens the service agreement and TextClick(2) opens the privacy policy.
            stringBuilder.setSpan(new TextClick(1), firstInd, lastInd1 + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new TextClick(2), firstInd2, lastInd2 + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvAgree.setHighlightColor(Color.TRANSPARENT);//去除链接高亮色
            binding.tvAgree.setText(stringBuilder);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void getWechatToken() {
        // send oauth request
        PreferencesUtils.putInt(this, "fromWhere", 0);
        SendAuth.Req req = new SendAuth.Req();
        // The state is a fixed string, so this class does not match the reply against it.
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
        req.state = "none";
        api.sendReq(req);
    }

    /**
     * Return point of the WeChat path: the existing activity receives a new intent carrying openId
     * and accessToken. setIntent keeps getIntent() in step with this latest delivery.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //更新intent
        setIntent(intent);
        user_openId = intent.getStringExtra("openId");
        accessToken = intent.getStringExtra("accessToken");
        RBQLog.i("onNewIntent", "user_openId = " + user_openId);
        getUserinfo();
    }

    private void getUserinfo() {
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = mBuilder.build();
        Request request = new Request.Builder()
                .url("https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + user_openId)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, which is why onFailure switches
        // to the UI thread before showing the message.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RBQLog.i("onFailure:" + Thread.currentThread().getName());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string(); //string()方法只能调用一次
                // Only the unionid and nickname of the parsed profile are passed on to the backend
                // login.
                WXUserInfo wxUserInfo = GsonUtil.GsonToBean(result, WXUserInfo.class);
                wechatLogin(wxUserInfo.getUnionid(), wxUserInfo.getNickname());
                RBQLog.i("onResponse:" + Thread.currentThread().getName() + "," + result);
            }
        });
    }

    /**
     * Exchanges the WeChat union id and nickname for the app's UserInfo through a POST to
     * main/wechatLogin.
     */
    private void wechatLogin(String wechatId, String wechatName) {
        OkHttpUtil.builder(LoginActivity.this)
                .url(Constant.url + "main/wechatLogin")
                .addParam("wechat_id", wechatId)
                .addParam("wechat_name", wechatName)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String Msg) {
                        RBQLog.i("data:" + data);
                        UserInfo userInfo = GsonUtil.GsonToBean(data, UserInfo.class);
                        // The nickname is taken from the argument, not from the backend response.
                        userInfo.setWechat_name(wechatName);
                        PreferencesUtils.putBoolean(LoginActivity.this, isLoginKey, true);
                        PreferencesUtils.putInt(LoginActivity.this, loginType, 1);
                        RBQAppManager.share().setUserInfo(userInfo);
                        // Sent after setUserInfo, so the new user is already stored when the
                        // broadcast goes out.
                        Intent intent = new Intent("setClassificationList");
                        sendBroadcast(intent);
                        //判断是否绑定手机，没有的话跳转到绑定手机页面
                        if (TextUtils.isEmpty(userInfo.getPhone())) {
                            // finish() runs in both cases, so when no phone is bound the bind
                            // screen opens and this activity closes behind it.
                            ARouter.getInstance().build("/rbq/BindPhoneActivity").navigation();
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * Phone login: POSTs the field's phone number as username together with the typed code to
     * main/newLogin.
     */
    private void login() {
        OkHttpUtil.builder(LoginActivity.this)
                .url(Constant.url + "main/newLogin")
                .addParam("username", binding.etPhone.getText().toString())
                .addParam("verification_code", binding.etCode.getText().toString())
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String Msg) {
                        RBQLog.i("data:" + data);
                        UserInfo userInfo = GsonUtil.GsonToBean(data, UserInfo.class);
                        // The phone shown in UserInfo comes from the input field, not from the
                        // response.
                        userInfo.setPhone(binding.etPhone.getText().toString());
                        PreferencesUtils.putBoolean(LoginActivity.this, isLoginKey, true);
                        PreferencesUtils.putInt(LoginActivity.this, loginType, 0);
                        RBQAppManager.share().setUserInfo(userInfo);
                        Intent intent = new Intent("setClassificationList");
                        sendBroadcast(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * Requests an SMS code for the typed phone with a GET to public/main. The result is only
     * logged, and the countdown has already started by the time this runs.
     */
    private void getCode() {
        OkHttpUtil.builder(LoginActivity.this)
                .url(Constant.url + "public/main")
                .addParam("phone", binding.etPhone.getText().toString())
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .get().async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String Msg) {
                        RBQLog.i("data:" + data);
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * Cancels the countdown and restores the code button right away, as onFinish would after 60 s.
     * Does nothing if no code was ever requested.
     */
    private void clearTimer() {
        if (timer != null) {
            timer.cancel();
            binding.tvGetCode.setEnabled(true);
            binding.tvGetCode.setText(getString(R.string.get_code));
        }
    }

    /**
     * Keeps the get-code button disabled on every tick and writes the remaining seconds as its
     * label. onFinish re-enables it whatever the phone field's length is at that moment.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            binding.tvGetCode.setEnabled(false);
            binding.tvGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            binding.tvGetCode.setEnabled(true);
            binding.tvGetCode.setText(getString(R.string.get_code));
        }
    }

    /**
     * Span for one agreement link: index 1 opens the service agreement, and any other value opens
     * the privacy policy.
     */
    private class TextClick extends ClickableSpan {
        private final int index;

        public TextClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            //点击事件
            Language language = Languages.share().getSelectLanguage(LoginActivity.this);
            // Applies the currently selected language again before the page path is built from it.
            if (language != null) {
                Languages.share().switchAndSelectLanguage(LoginActivity.this, language);
            }
            String la = language.getLocale().getLanguage();
            int languageId = language.getLanguageId();
            if (index == 1) {
                // The asset name ends in the language code, plus the language id only for Chinese:
                // "en" gives serviceagreement_en.html, and "zh" with id 2 gives
                // serviceagreement_zh2.html.
                String url = "file:///android_asset/web/serviceagreement_" + la + (la.equals("zh") ? languageId : "") + ".html";
                ARouter.getInstance()
                        .build("/rbq/WebActivity")
                        .withString("title", getString(R.string.serviceAgreement))
                        .withString("url", url)
                        .navigation();
            } else {
                String url = "file:///android_asset/web/privacypolicy_" + la + (la.equals("zh") ? languageId : "") + ".html";
                ARouter.getInstance()
                        .build("/rbq/WebActivity")
                        .withString("title", getString(R.string.privacyPolicy))
                        .withString("url", url)
                        .navigation();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            TypedValue colorAccent = new TypedValue();
            getTheme().resolveAttribute(R.attr.app_normal_color, colorAccent, true);
            ds.setColor(getResources().getColor(colorAccent.resourceId));
        }
    }

    /**
     * Set in regToWx during onCreate and used by getWechatToken and by the refresh receiver.
     */
    private IWXAPI api;

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        // Registers the app id again whenever the refresh action is broadcast; the receiver is
        // registered on this activity.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(WX_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
}
