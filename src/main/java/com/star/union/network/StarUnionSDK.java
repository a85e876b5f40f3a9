/*
 * A lazily created singleton that holds the game and plug-in settings and posts QR-login
 * confirmations. attachBaseContext has to run first, because getOperation and qrAuthorizer read
 * sdkParams and fall back to null or -1 while it is unset. qrAuthorizer sends its request as JSON
 * over one shared OkHttpClient. Every outcome goes back through mainHandler, so callbacks may
 * touch the UI.
 */
package com.star.union.network;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.star.union.network.entity.request.QrAuthorizerRq;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.SDKTools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The union SDK: reads the game's settings when the application starts and talks to the union
 * server named by them.
 */
public class StarUnionSDK {
    private static StarUnionSDK instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SDKParams sdkParams;
    private PluginParams pluginParams;

    /**
     * synchronized so two threads that call this first can't create two instances.
     */
    public static synchronized StarUnionSDK getInstance() {
        if (instance == null) {
            instance = new StarUnionSDK();
        }
        return instance;
    }

    public void attachBaseContext(Application application) {
        sdkParams = SDKTools.initSDKParams(application);
        pluginParams = SDKTools.initPluginParams(application);
    }

    public SDKParams getSdkParams() {
        return sdkParams;
    }

    /** "Release" for the test environment; another value for production; null when not set. */
    public String getOperation() {
        return sdkParams == null ? null : sdkParams.getOperation();
    }

    /**
     * Confirms a QR-code login on the union server. The callback runs on the main thread with the
     * server's code (20000 is success), or -1 when the server can't be reached.
     */
    public void qrAuthorizer(QrAuthorizerRq rq, QrAuthorizerCallback callback) {
        String serverUrl = sdkParams == null ? null : sdkParams.getServerUrl();
        if (serverUrl == null) {
            // Answers at once on the calling thread, not through mainHandler, unlike the network
            // outcomes.
            callback.onResult(-1, "serverUrl is not set");
            return;
        }
        // The path is appended as is, so serverUrl needs its trailing slash; otherwise its last
        // segment and "qr" run together.
        Request request = new Request.Builder()
                .url(serverUrl + "qr/authorizer")
                .post(RequestBody.create(new Gson().toJson(rq), MediaType.get("application/json")))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error("qrAuthorizer failed: " + e);
                // A network failure becomes code -1 with the exception message, the same shape as
                // a missing serverUrl.
                mainHandler.post(() -> callback.onResult(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status and reason are kept as the result when the body isn't JSON with
                // a code; a JSON body replaces both, even on an HTTP error status.
                String body = response.body().string();
                int code = response.code();
                String msg = response.message();
                try {
                    JsonObject json = new Gson().fromJson(body, JsonObject.class);
                    code = json.get("code").getAsInt();
                    // A body of {"code":20000} without msg gives a null message, not the HTTP
                    // reason.
                    msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : null;
                } catch (RuntimeException e) {
                    Logger.error("qrAuthorizer: unreadable answer " + body);
                }
                // code and msg are reassigned above, so they are copied into final locals that the
                // lambda may capture.
                int resultCode = code;
                String resultMsg = msg;
                mainHandler.post(() -> callback.onResult(resultCode, resultMsg));
            }
        });
    }

    public interface QrAuthorizerCallback {
        void onResult(int code, String message);
    }
}
