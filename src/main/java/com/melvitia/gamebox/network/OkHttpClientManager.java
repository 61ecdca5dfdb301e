/*
 * Runs requests asynchronously and parses each reply into the type named by the caller's
 * ResultCallback subclass. getAsyn and postAsyn build a request and pass it to enqueue, whose
 * OkHttp callback either parses the body or routes the failure to fail; each request ends in
 * exactly one onResponse or onError.
 */
package com.melvitia.gamebox.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One shared OkHttpClient. Replies are parsed with Gson into the callback's type and delivered
 * on the main thread; transport failures, non-2xx codes and parse errors go to onError.
 */
public class OkHttpClientManager {
    /**
     * Shared by all requests, so connections and threads are pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public static void getAsyn(String url, ResultCallback<?> callback) {
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    public static void postAsyn(String url, Map<String, String> params, ResultCallback<?> callback) {
        FormBody.Builder body = new FormBody.Builder();
        // Each map entry becomes one url-encoded form field.
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void enqueue(final Request request, final ResultCallback callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx reply becomes an IOException so it reaches onError through the
                    // same catch as parse failures, e.g. a 404 gives the message "HTTP 404".
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    String body = response.body().string();
                    // callback.type is the full generic type, so a type such as
                    // List<RecommendResult> parses into a list of that class rather than of maps.
                    final Object result = GSON.fromJson(body, callback.type);
                    // Posting to the main looper lets callback code touch views; result is final
                    // so the Runnable can capture it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (final Exception e) {
                    fail(e);
                } finally {
                    // Closing in finally releases the connection whether parsing succeeded or
                    // failed.
                    response.close();
                }
            }

            private void fail(final Exception e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        callback.onError(request, e);
                    }
                });
            }
        });
    }

    public static abstract class ResultCallback<T> {
        final Type type;

        public ResultCallback() {
            // Reads T from the subclass's generic superclass, so callers must subclass with a
            // concrete type argument, e.g. new ResultCallback<LoginResult>() {...}; a raw subclass
            // fails this cast.
            type = $Gson$Types.canonicalize(((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
