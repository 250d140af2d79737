// Stand-in for the RongCloud IM client (io.rong.imlib.RongIMClient): the connect callback and its error code.
package io.rong.imlib;

public class RongIMClient {
    /**
     * The library's ErrorCode has many more values.
     */
    public enum ErrorCode {
        UNKNOWN(-1);

        private final int value;

        ErrorCode(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
