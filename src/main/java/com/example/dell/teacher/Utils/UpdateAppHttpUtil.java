/*
 * Download hook for the update library. download sends a GET through OkGo's shared OkHttp client,
 * and on a 2xx reply writes the whole body to path/fileName before handing the File to the
 * callback. Network failures and non-2xx codes reach callback.onError instead; a 404 reply, for
 * example, gives "HTTP 404". Both callbacks run on an OkHttp worker thread, not the main thread.
 */
package com.example.dell.teacher.Utils;

import com.lzy.okgo.OkGo;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用更新使用的网络请求：用OkGo的客户端下载安装包
 */

public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        Request request = new Request.Builder().url(url).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    callback.onError("HTTP " + response.code());
                    return;
                }
                File file = new File(path, fileName);
                FileOutputStream out = new FileOutputStream(file);
                // bytes() reads the whole package into memory before writing, so heap use grows
                // with the file size.
                out.write(response.body().bytes());
                out.close();
                callback.onResponse(file);
            }
        });
    }
}
