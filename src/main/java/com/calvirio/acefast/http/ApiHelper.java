package com.calvirio.acefast.http;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.utils.Logs;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Server calls of the app. Each reply body (JSON text, a ServerBaseBean) is handed to the caller's
 * handler as msg.obj under the caller's what. A failed call hands over a ServerBaseBean JSON with
 * AppConfig.NET_CODE_NO_NETWORK or NET_CODE_ERROR, so callers that act on code 1 only ignore it.
 * The server is the app's site; the system property "acefast.server" points it elsewhere.
 */
public class ApiHelper {
    private static final String TAG = "ApiHelper";
    private static final String DEFAULT_SERVER = "https://app.example/";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    static String baseUrl() {
        String server = System.getProperty("acefast.server", DEFAULT_SERVER);
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * Latest firmware of the common (T10) earbuds, with the latest app version.
     */
    public static void get_common_ota_version(Handler handler, int what) {
        get("get_common_ota_version", handler, what);
    }

    /**
     * Latest firmware of the Air earbuds.
     */
    public static void get_air_ota_version(Handler handler, int what) {
        get("get_air_ota_version", handler, what);
    }

    private static void get(String path, Handler handler, int what) {
        Request request = new Request.Builder().url(baseUrl() + path).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logs.loge(TAG, path + " onFailure " + e.getMessage());
                handler.obtainMessage(what, error(AppConfig.NET_CODE_NO_NETWORK, e.getMessage())).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    Logs.loge(TAG, path + " code=" + response.code() + " body=" + text);
                    if (response.isSuccessful() && !text.isEmpty()) {
                        handler.obtainMessage(what, text).sendToTarget();
                    } else {
                        handler.obtainMessage(what, error(AppConfig.NET_CODE_ERROR, "http " + response.code())).sendToTarget();
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private static String error(int code, String msg) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        return json.toJSONString();
    }
}
