/*
 * Each builder call returns a fresh instance that collects the url, params and headers in
 * insertion order. async turns them into one OkHttp request on a shared client: GET puts the
 * params into the query string, and POST sends them as a JSON object or a form body. The reply is
 * parsed as the server's envelope, and text that is not JSON reaches onFailure as the HTTP status
 * code followed by the body.
 */
package com.evtebex.printer.utils.okhttp;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Wrapper for the calls to the app's server: builder(context).url(..).addParam(..).addHeader(..),
 * then get() or post(json) and async(callback). The server answers {"code":1,"msg":..,"data":..};
 * code 1 goes to onSuccessful with data (a string value as it is, an object or list as JSON text),
 * any other code or a failed call to onFailure with the message. Callbacks run on OkHttp's thread.
 */
public class OkHttpUtil {
    /**
     * One client is shared by all instances, so connections and threads are pooled across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String url;
    /**
     * LinkedHashMap keeps the params in the order added; adding a key again replaces its value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean post;
    private boolean json;

    public static OkHttpUtil builder(Context context) {
        return new OkHttpUtil();
    }

    public OkHttpUtil url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpUtil addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public OkHttpUtil addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * Without get() or post() the request is a GET, since post starts false.
     */
    public OkHttpUtil get() {
        post = false;
        return this;
    }

    /**
     * @param json true: the params go as a JSON object, false: as a form
     */
    public OkHttpUtil post(boolean json) {
        post = true;
        this.json = json;
        return this;
    }

    public void async(ICallBack callBack) {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (post) {
            RequestBody body;
            if (json) {
                body = RequestBody.create(new JSONObject(params).toString(), JSON);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // A null value is sent as an empty form field.
                    form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
                body = form.build();
            }
            builder.url(url).post(body);
        } else {
            // HttpUrl.get throws IllegalArgumentException for a url that is not http or https,
            // before any callback runs.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // addQueryParameter percent-encodes each key and value.
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(urlBuilder.build()).get();
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellation arrive here with the exception's
                // message, which can be null.
                callBack.onFailure(call, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body at once, and a body can be read only once.
                String body = response.body().string();
                try {
                    JSONObject result = new JSONObject(body);
                    // optInt gives 0 when code is missing or not a number, so such replies count
                    // as failures with their msg.
                    if (result.optInt("code") == 1) {
                        // optString returns "" when data or msg is absent, so onSuccessful never
                        // receives null for them.
                        callBack.onSuccessful(call, result.optString("data"), result.optString("msg"));
                    } else {
                        callBack.onFailure(call, result.optString("msg"));
                    }
                } catch (JSONException e) {
                    // For example, an HTML error page with status 502 reaches onFailure as "502
                    // <html>...".
                    callBack.onFailure(call, response.code() + " " + body);
                }
            }
        });
    }

    public interface ICallBack {
        void onSuccessful(Call call, String data, String msg);

        void onFailure(Call call, String errorMsg);
    }
}
