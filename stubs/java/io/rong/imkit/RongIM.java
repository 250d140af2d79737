// Stand-in for the RongCloud IM kit (io.rong.imkit.RongIM): sign-in only. A token names its user as "im:<userId>".
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static UserInfoProvider userInfoProvider;

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) { userInfoProvider = provider; }

    /**
     * Unlike the library, connect checks no token online and never reports onError.
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        final String userId = token != null && token.startsWith("im:") ? token.substring(3) : "";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (userId.isEmpty()) callback.onTokenIncorrect(); else callback.onSuccess(userId);
        });
    }
}
