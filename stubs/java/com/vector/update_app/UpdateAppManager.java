// Stand-in for the UpdateAppManager library (com.vector.update_app.UpdateAppManager): fetches the package at the
// update URL into the activity's files folder through the HttpManager and hands it to the system installer.
package com.vector.update_app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class UpdateAppManager {
    private final Activity activity;
    private final String url;
    private final HttpManager httpManager;

    private UpdateAppManager(Builder b) {
        activity = b.activity;
        url = b.url;
        httpManager = b.httpManager;
    }

    /**
     * update() here downloads the update URL itself at once and opens the installer, while the
     * library's update() first requests that URL for version details through the HttpManager and
     * shows a dialog before any download.
     */
    public void update() {
        String name = Uri.parse(url).getLastPathSegment();
        httpManager.download(url, activity.getFilesDir().getAbsolutePath(), name == null ? "update.apk" : name,
                new HttpManager.FileCallback() {
                    @Override
                    public void onResponse(final File file) {
                        activity.runOnUiThread(() -> {
                            Intent intent = new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                activity.startActivity(intent);
                            } catch (RuntimeException e) {
                                fail(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(final String error) { activity.runOnUiThread(() -> fail(error)); }
                });
    }

    private void fail(String error) { Toast.makeText(activity, "更新失败：" + error, Toast.LENGTH_SHORT).show(); }

    public static class Builder {
        private Activity activity;
        private String url;
        private HttpManager httpManager;

        public Builder setActivity(Activity activity) { this.activity = activity; return this; }

        public Builder setUpdateUrl(String updateUrl) { url = updateUrl; return this; }

        public Builder setHttpManager(HttpManager manager) { httpManager = manager; return this; }

        public UpdateAppManager build() { return new UpdateAppManager(this); }
    }
}
