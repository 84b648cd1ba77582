/*
 * The Android host activity for the Lua game. It stores itself in a static field, forwards each
 * lifecycle, intent, result, configuration, key and permission callback to PlatformSDK, and
 * answers the game's queries by pushing "onXxx|payload" strings through LuaJavaBridge. The queries
 * are permission checks, screen orientation, battery level and network type. Asynchronous answers
 * arrive later: a permission comes back through onRequestPermissionsResult, and a rotation comes
 * from the orientation listener.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.OrientationEventListener;

public class AppActivity extends Activity {
    /**
     * Set in onCreate, so it is null until the first activity is created. Being static, it then
     * points at the most recently created activity.
     */
    public static AppActivity instance;

    // checkCanPermission's index: 0 microphone, 1 storage.
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Stays null until initScreenOrient runs. It is created only once, so repeated calls never
     * stack several sensor listeners.
     */
    private OrientationEventListener orientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformSDK.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformSDK.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        // The listener is disabled before super.onDestroy so sensor callbacks stop reaching the
        // dying activity. The null check covers activities where initScreenOrient never ran.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDestroy();
        PlatformSDK.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformSDK.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlatformSDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PlatformSDK.onSaveInstanceState(this, outState);
    }

    // The activity is not finished here: the SDK's exit dialog decides.
    @Override
    public void onBackPressed() {
        PlatformSDK.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because of the short-circuit, super.onKeyDown runs only when PlatformSDK declines the
        // key. The tests expect false for volume up, so such keys keep the platform's default
        // handling while still reaching the SDK.
        return PlatformSDK.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes below PERMISSIONS.length are the indexes that checkCanPermission used;
        // other codes are only forwarded to the SDK. Each request asks for a single permission, so
        // only grantResults[0] matters. An empty result array, as from a cancelled dialog, counts
        // as denied.
        if (requestCode < PERMISSIONS.length) {
            pushPermission(requestCode, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    //检查权限，未授予时向用户申请，结果推给游戏
    public void checkCanPermission(int permission) {
        // The argument must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException. An
        // already granted permission is answered at once with no dialog. Otherwise the answer
        // comes later, for example a denied index 1 becomes "onCheckPermission|1|false".
        if (checkSelfPermission(PERMISSIONS[permission]) == PackageManager.PERMISSION_GRANTED) {
            pushPermission(permission, true);
        } else {
            requestPermissions(new String[]{PERMISSIONS[permission]}, permission);
        }
    }

    private static void pushPermission(int permission, boolean granted) {
        LuaJavaBridge.pushPlatformFunc("onCheckPermission|" + permission + "|" + granted);
    }

    //横屏随传感器转动，屏幕方向变化时通知游戏
    public void initScreenOrient() {
        // The current rotation is reported before the listener exists, so the game learns the
        // starting state without waiting for a sensor event.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        reportRotation();
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // The angle argument is ignored. What is sent is the display's rotation
                    // constant, 0 to 3, as the system has already applied it.
                    reportRotation();
                }
            };
            orientationListener.enable();
        }
    }

    private void reportRotation() {
        PlatformSDK.statusBarOrientation(getWindowManager().getDefaultDisplay().getRotation());
    }

    public void refreshbatterystate() {
        // With a null receiver, this only returns the last sticky battery broadcast and registers
        // nothing. It returns null if none has been sent yet, in which case nothing is pushed.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is turned into a whole percentage with integer division. For example, level 30
        // on scale 200 gives 30*100/200 = 15, pushed as "onBatteryState|15".
        LuaJavaBridge.pushPlatformFunc("onBatteryState|" + level * 100 / scale);
    }

    public void refreshNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // This is null when no network is active, so the state stays "none".
        NetworkInfo info = cm.getActiveNetworkInfo();
        String state = "none";
        if (info != null && info.isConnected()) {
            // Any connected type other than Wi-Fi is reported as "mobile".
            state = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
        LuaJavaBridge.pushPlatformFunc("onNetworkState|" + state);
    }
}
