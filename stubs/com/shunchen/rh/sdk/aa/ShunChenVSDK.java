// Stand-in for the sign-in and payment channel SDK, which cannot be had here: just the members that
// PlatformSDK calls. It signs nobody in, takes no payment and answers nothing by itself.
// Tests reach the registered callback through overallCall and play the SDK's answers on it.
package com.shunchen.rh.sdk.aa;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;

public class ShunChenVSDK {
    private static ShunChenVSDK instance;
    public IShunChenOverallCallInter overallCall;
    public int lastKeyCode = -1;

    public static ShunChenVSDK getInstance() {
        if (instance == null) instance = new ShunChenVSDK();
        return instance;
    }

    public void setOverallCall(IShunChenOverallCallInter call) {
        overallCall = call;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        lastKeyCode = keyCode;
    }

    public void init(Activity activity) {}
    public void onCreate() {}
    public void onStart() {}
    public void onRestart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
    public void onBackPressed() {}
    public void onNewIntent(Intent intent) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
