/*
 * Application start-up: initialises OkGo, adds an interceptor that can redirect every request, and
 * sets up the shared ImageLoader with default settings. The two static helpers display images
 * through that ImageLoader, so they depend on onCreate having run.
 */
package com.example.dell.teacher.AppLication;

import android.app.Application;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 应用入口：初始化网络请求和图片加载
 */

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.init(this);
        // 设置 teacher.server 时，所有请求改发到该服务器（路径和表单不变）
        OkGo.getInstance().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String server = System.getProperty("teacher.server");
                if (server == null || server.equals("")) {
                    return chain.proceed(request);
                }
                HttpUrl target = HttpUrl.parse(server);
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void displayFromDrawable(int resId, ImageView imageView) {
        ImageLoader.getInstance().displayImage("drawable://" + resId, imageView);
    }
}
