/*
 * Reads a WeChat sign-in reply from the launching intent and asks WeChat's OAuth address for a
 * token, then hands openid and access_token back to the already open LoginActivity before closing.
 */
package com.evtebex.printer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evtebex.printer.R;
import com.evtebex.printer.ui.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * STAND-IN for the WeChat sign-in callback (WeChat itself can't be had). WeChat answers the
 * SendAuth.Req of LoginActivity by starting this activity with the SendAuth.Resp in the extras; this
 * reads it as it stands (the WeChat SDK's own handleIntent would only accept an intent signed by the
 * WeChat app), trades the code for an access token at WeChat's OAuth address and hands openId and
 * accessToken to LoginActivity, which gets them in onNewIntent. In tests the OAuth address is answered
 * by the cloud stand-in (stubs/cloud) through this machine's proxy setting.
 */
public class WXEntryActivity extends Activity {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        onResp(new SendAuth.Resp(extras));
    }

    private void onResp(SendAuth.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                getAccessToken(resp.code);
                return;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, R.string.errcode_cancel, Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, R.string.errcode_deny, Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Toast.makeText(this, R.string.errcode_unsupported, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_SHORT).show();
                break;
        }
        finish();
    }

    private void getAccessToken(String code) {
        Request request = new Request.Builder()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WX_APP_ID + "&code=" + code
                        + "&grant_type=authorization_code")
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    Toast.makeText(WXEntryActivity.this, R.string.errcode_unknown, Toast.LENGTH_SHORT).show();
                    finish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked, so an error reply from WeChat has no openid
                // field, getString throws and the user sees the unknown-error toast instead of
                // being signed in.
                String body = response.body().string();
                runOnUiThread(() -> {
                    try {
                        JSONObject json = new JSONObject(body);
                        Intent intent = new Intent(WXEntryActivity.this, LoginActivity.class);
                        intent.putExtra("openId", json.getString("openid"));
                        intent.putExtra("accessToken", json.getString("access_token"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        Toast.makeText(WXEntryActivity.this, R.string.errcode_success, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        Toast.makeText(WXEntryActivity.this, R.string.errcode_unknown, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                });
            }
        });
    }
}
