// Stand-in for OkGo's com.lzy.okgo.callback.StringCallback: the reply body as a String, called on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    public abstract void onSuccess(String s, Call call, Response response);

    /** A failed connection (response null) or a non-2xx reply. */
    public void onError(Call call, Response response, Exception e) {}

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {}
}
