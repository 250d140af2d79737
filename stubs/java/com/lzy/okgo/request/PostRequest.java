// Stand-in for OkGo's com.lzy.okgo.request.PostRequest: a form POST sent with okhttp3, answered on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest<T> {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;
    private boolean multipart;

    public PostRequest(String url) { this.url = url; }

    public PostRequest<T> tag(Object tag) { this.tag = tag; return this; }

    public PostRequest<T> params(Map<String, String> params) { this.params.putAll(params); return this; }

    public PostRequest<T> isMultipart(boolean multipart) { this.multipart = multipart; return this; }

    public void execute(final StringCallback callback) {
        RequestBody body;
        // Unlike OkGo, where isMultipart(true) asks for a multipart body whatever the parameters,
        // an empty form here goes out urlencoded. okhttp3's MultipartBody.Builder throws when
        // built with no parts.
        if (multipart && !params.isEmpty()) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet())
                if (e.getKey() != null) b.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            body = b.build();
        } else {
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet())
                if (e.getKey() != null) b.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            body = b.build();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        // The tag only rides on the okhttp3 request. OkGo can cancel requests by their tag, but
        // this stub has no call that cancels by it.
        Request request = new Request.Builder().url(url).tag(tag).post(body).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String text;
                try {
                    text = response.body().string();
                } catch (final IOException e) {
                    main.post(() -> callback.onError(call, response, e));
                    return;
                }
                if (response.isSuccessful()) main.post(() -> callback.onSuccess(text, call, response));
                else main.post(() -> callback.onError(call, response, new IOException("HTTP " + response.code())));
            }
        });
    }
}
