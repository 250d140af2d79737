// Stand-in for the OkGo HTTP library (com.lzy.okgo.OkGo), built on okhttp3: only the members the app calls.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private static Application context;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient client;

    /** Starts the library anew for this application: no interceptors yet. */
    public static void init(Application app) {
        context = app;
        synchronized (INSTANCE) {
            INSTANCE.interceptors.clear();
            INSTANCE.client = null;
        }
    }

    public static Context getContext() { return context; }

    public static OkGo getInstance() { return INSTANCE; }

    public static <T> PostRequest<T> post(String url) { return new PostRequest<>(url); }

    public synchronized OkGo addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    /** The client every request goes through (with the interceptors added so far). */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            for (Interceptor i : interceptors) b.addInterceptor(i);
            client = b.build();
        }
        return client;
    }
}
