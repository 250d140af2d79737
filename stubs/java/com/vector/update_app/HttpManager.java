// Stand-in for the UpdateAppManager library's com.vector.update_app.HttpManager: how the update package is fetched.
package com.vector.update_app;

import java.io.File;

public interface HttpManager {
    /**
     * FileCallback here has only onResponse and onError, while the library's also reports download
     * progress and its start.
     */
    interface FileCallback {
        void onResponse(File file);

        void onError(String error);
    }

    /** Fetch url into the file path/fileName, then call back onResponse(that file) or onError(reason). */
    void download(String url, String path, String fileName, FileCallback callback);
}
