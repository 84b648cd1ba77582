/*
 * Robolectric tests of the activity's device reports, driven either through PlatformSDK or
 * directly. Before each test, Harness starts a fresh activity with the static state reset. Each
 * test fakes a device condition through shadows: a sticky battery broadcast, the active network,
 * granted permissions, an accelerometer or the display rotation. It then calls in and compares the
 * exact list of messages that takePushed collected for the game.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.view.Display;
import android.view.Surface;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest extends Harness {

    @Test
    public void initReportsAppThenBatteryAndNetwork() throws Exception {
        // Level 30 out of 200 is expected to arrive as "onBatteryState|15".
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // Init is expected to push exactly three messages in this order: the onInit JSON, then
        // battery, then network.
        PlatformSDK.init(activity);
        List<String> pushed = takePushed();
        assertEquals(3, pushed.size());
        assertTrue(pushed.get(0).startsWith("onInit|"));
        JSONObject info = new JSONObject(pushed.get(0).substring("onInit|".length()));
        assertEquals("1001", info.getString("pid"));
        assertEquals("1000", info.getString("parentPid"));
        assertEquals("0", info.getString("isDebug"));
        assertEquals("1.0", info.getString("versionName"));
        assertEquals(1, info.getInt("versionCode"));
        assertEquals(List.of("onBatteryState|15", "onNetworkState|wifi"), pushed.subList(1, 3));

        // With no active network, a fresh refresh must report "none".
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.refreshNetworkState();
        assertEquals(List.of("onNetworkState|none"), takePushed());
    }

    @Test
    public void permissionGrantedAtOnceOrAskedThenAnswered() {
        // Index 0 is the microphone. Once it is granted, the check answers at once with no
        // request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PlatformSDK.checkCanPermission(activity, 0);
        assertEquals(List.of("onCheckPermission|0|true"), takePushed());

        PlatformSDK.checkCanPermission(activity, 1);
        // Storage is not granted, so nothing is pushed yet. The pending request's code is the
        // index, 1, which lets the answer be replayed below.
        assertTrue(takePushed().isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("onCheckPermission|1|false"), takePushed());
    }

    @Test
    public void rotationReportedOncePerChange() {
        SensorManager sensors = activity.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The accelerometer has to exist before this call, or the orientation listener that
        // doAgreenPivacy is expected to start cannot receive events. The requested orientation
        // shows the landscape-sensor mode was set.
        PlatformSDK.doAgreenPivacy(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        Display display = activity.getWindowManager().getDefaultDisplay();
        shadowOf(display).setRotation(Surface.ROTATION_90);
        // Two tilts at the same display rotation must yield a single message. The rotation 0
        // reported by doAgreenPivacy must add nothing either, since Harness resets the last
        // orientation to 0.
        tilt(sensors, 9.8f, 0);
        tilt(sensors, 0, 9.8f);
        assertEquals(List.of("onStatusBarOrientation|1"), takePushed());
        shadowOf(display).setRotation(Surface.ROTATION_270);
        tilt(sensors, 9.8f, 0);
        assertEquals(List.of("onStatusBarOrientation|3"), takePushed());
    }

    /**
     * Sends one accelerometer reading with gravity along x or y. Alternating the axes between
     * calls keeps the computed angle changing, so each tilt triggers the listener; the reported
     * value comes from the display shadow.
     */
    private static void tilt(SensorManager sensors, float x, float y) {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, 0}).build());
    }
}
