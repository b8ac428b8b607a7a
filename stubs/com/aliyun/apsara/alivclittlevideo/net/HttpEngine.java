package com.aliyun.apsara.alivclittlevideo.net;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleHttpResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Working replacement for the short-video module's HTTP engine (not served), on OkHttp: each
 * call reads the answer into its response type with Gson and reports on the main thread; calls
 * are tagged with their path, so a pending one can be cancelled.
 */
public class HttpEngine {

    public interface HttpResponseResultCallback<T> {
        void onResponse(boolean isOk, String tipMsg, T response);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public <T extends LittleHttpResponse> void execute(Request request, final Class<T> type,
                                                      final HttpResponseResultCallback<T> callback) {
        Request tagged = request.newBuilder().tag(request.url().encodedPath()).build();
        client.newCall(tagged).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    handler.post(() -> callback.onResponse(false, e.getMessage(), null));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                try {
                    result = gson.fromJson(response.body().string(), type);
                } catch (IOException | JsonParseException e) {
                    // Left null: reported below as a failure with the HTTP status.
                } finally {
                    response.close();
                }
                final T answer = result;
                final String message = answer == null ? "HTTP " + response.code() : answer.getMessage();
                if (!call.isCanceled()) {
                    handler.post(() -> callback.onResponse(answer != null && answer.isOk(), message, answer));
                }
            }
        });
    }

    /**
     * Cancels the pending calls to the URL's path, whatever host the URL names.
     */
    public void cancel(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        String path = httpUrl == null ? url : httpUrl.encodedPath();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (path.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (path.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
