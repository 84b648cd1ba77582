// Stand-in for the sign-in and payment channel SDK, which cannot be had here: just the members that
// PlatformSDK calls. It signs nobody in, takes no payment and answers nothing by itself.
// It writes to android.util.Log.
package com.shunchen.rh.sdk.u;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ShunChenSDK";
    private static final LogUtils INSTANCE = new LogUtils();
    public static boolean DEBUG_MODES = false;

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public void i(String msg) {
        Log.i(TAG, msg);
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }
}
