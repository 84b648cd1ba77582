/*
 * Tests PlatformSDK's rules against the SDK classes on the test classpath. These record what they
 * were handed (loginAsked, exitAsked, lastExtraData, lastPay, lastKeyCode), while Harness.play
 * delivers the SDK's answers on the registered callback. Each test checks both what reaches the
 * SDK and what is pushed to the game, including the cases where nothing may be pushed.
 * Harness.signIn brings a test to the signed-in state first.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.KeyEvent;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;
import com.shunchen.rh.sdk.b.ShunChenPayParamsBean;
import com.shunchen.rh.sdk.b.ShunChenUserExtraBean;
import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;
import com.shunchen.rh.sdk.p.ShunChenVPay;
import com.shunchen.rh.sdk.p.ShunChenVUser;

import java.util.List;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PlatformSDKTest extends Harness {

    @Test
    public void signInWaitsForInitAndReachesTheGameOnce() throws Exception {
        ShunChenVUser user = ShunChenVUser.getInstance();
        PlatformSDK.doAgreenPivacy(activity);
        PlatformSDK.loginSDK(activity);
        // A sign-in asked for before the SDK reports init is held back: the count stays 0 until
        // onCallResult(1, ...) arrives and then becomes 1.
        assertEquals(0, user.loginAsked);
        play(sdk -> sdk.onCallResult(1, "init"));
        assertEquals(1, user.loginAsked);

        // A failed sign-in leaves the user signed out, so the role report is dropped and the game
        // hears nothing.
        play(sdk -> sdk.onTruthResult(new ShunChenLoginBean(false, "u1", "hero", "tok")));
        PlatformSDK.commitUserInfo(activity, role(3));
        assertNull(user.lastExtraData);
        assertTrue(takePushed().isEmpty());

        play(sdk -> sdk.onTruthResult(new ShunChenLoginBean(true, "u1", "hero", "tok")));
        List<String> pushed = takePushed();
        assertEquals(1, pushed.size());
        // The onLogin payload is JSON: account comes from the SDK's suid and token from its token,
        // while channel, isRealName, age and showQuitUI are fixed values.
        JSONObject login = new JSONObject(pushed.get(0).substring("onLogin|".length()));
        assertEquals("u1", login.getString("account"));
        assertEquals("tok", login.getString("token"));
        assertEquals("0", login.getString("channel"));
        assertFalse(login.getBoolean("isRealName"));
        assertEquals(0, login.getInt("age"));
        assertEquals(0, login.getInt("showQuitUI"));

        // A repeated successful sign-in pushes nothing more. A later loginSDK replays the same
        // onLogin message without asking the SDK again, so loginAsked stays 1.
        play(sdk -> sdk.onTruthResult(new ShunChenLoginBean(true, "u1", "hero", "tok")));
        assertTrue(takePushed().isEmpty());
        PlatformSDK.loginSDK(activity);
        assertEquals(pushed, takePushed());
        assertEquals(1, user.loginAsked);
    }

    @Test
    public void signOutPushesOnceAndOnlyWhenSignedIn() {
        signIn();
        // A logout, then a second logout and a relogin while already signed out, must together
        // yield one "onLogout|". Idle runs anything posted to the main looper before the messages
        // are read.
        PlatformSDK.logoutSDK(activity);
        idle();
        PlatformSDK.logoutSDK(activity);
        PlatformSDK.reloginSDK(activity);
        idle();
        assertEquals(List.of("onLogout|"), takePushed());

        signIn();
        // A relogin while signed in signs out once.
        PlatformSDK.reloginSDK(activity);
        idle();
        assertEquals(List.of("onLogout|"), takePushed());

        // A sign-out started by the SDK also reaches the game. That covers a logout, an account
        // switch and a confirmed quit, and signIn restores the state before each one.
        List<Consumer<IShunChenOverallCallInter>> sdkSignOuts = List.of(
                sdk -> sdk.onLogout(), sdk -> sdk.onSwitchoverAccount(), sdk -> sdk.onAffirmQuit());
        for (Consumer<IShunChenOverallCallInter> signOut : sdkSignOuts) {
            signIn();
            play(signOut);
            assertEquals(List.of("onLogout|"), takePushed());
        }
    }

    @Test
    public void roleReportMapsSubTypesOnlyWhenSignedInAndComplete() throws Exception {
        ShunChenVUser user = ShunChenVUser.getInstance();
        // Before sign-in, the role report is dropped.
        PlatformSDK.commitUserInfo(activity, role(3));
        assertNull(user.lastExtraData);

        signIn();
        // Sub-types map to SDK data types by position: 3→2, 4→4, 5→3, 6→5. For example subType 5
        // reads dataTypes[5-3] = 3.
        int[] dataTypes = {2, 4, 3, 5};
        for (int subType = 3; subType <= 6; subType++) {
            PlatformSDK.commitUserInfo(activity, role(subType));
            assertEquals(dataTypes[subType - 3], user.lastExtraData.dataType);
        }
        ShunChenUserExtraBean report = user.lastExtraData;
        // suid is the signed-in user, and the zoneId "7" becomes the int 7. The millisecond time
        // 1500000000123 becomes "1500000000", that is, whole seconds.
        assertEquals("u1", report.suid);
        assertEquals(7, report.serverID);
        assertEquals("r9", report.roleID);
        assertEquals("1500000000", report.roleLevelMTime);
        assertEquals("xlegend", report.gameName);

        // Cleared so that a null afterwards proves both of the next reports were refused: subType
        // 2 is outside the mapped range, and the other lacks a job.
        user.lastExtraData = null;
        PlatformSDK.commitUserInfo(activity, role(2));
        JSONObject noJob = role(3);
        noJob.remove("job");
        PlatformSDK.commitUserInfo(activity, noJob);
        assertNull(user.lastExtraData);
    }

    @Test
    public void payHandsTheMappedOrderOnlyWhenSignedInWithOrderId() throws Exception {
        ShunChenVPay pay = ShunChenVPay.getInstance();
        // Payments before sign-in are ignored, and so is an order without orderId.
        PlatformSDK.pay(activity, order());
        assertNull(pay.lastPay);

        signIn();
        JSONObject noOrderId = order();
        noOrderId.remove("orderId");
        PlatformSDK.pay(activity, noOrderId);
        assertNull(pay.lastPay);

        PlatformSDK.pay(activity, order());
        ShunChenPayParamsBean params = pay.lastPay;
        // The order maps orderId→orderID, id→productId, goodsName1→productName and
        // goodsName→productDesc. The string roleLevel "30" becomes the int 30, and the price of
        // 600 passes through unchanged.
        assertEquals("o1", params.orderID);
        assertEquals("p5", params.productId);
        assertEquals("Gems", params.productName);
        assertEquals("60 gems", params.productDesc);
        assertEquals(30, params.roleLevel);
        assertEquals(600, params.price);
    }

    @Test
    public void clipboardWaitingAndOrientation() {
        PlatformSDK.copyClipboard(activity, "code-42");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The second statusBarOrientation(1) is an unchanged value and must push nothing.
        PlatformSDK.enterWaitingScene();
        PlatformSDK.statusBarOrientation(1);
        PlatformSDK.statusBarOrientation(1);
        assertEquals(List.of("onEnterWaiting|true", "onStatusBarOrientation|1"), takePushed());
        // Init is expected to end by pushing the last known orientation again.
        PlatformSDK.init(activity);
        List<String> pushed = takePushed();
        assertEquals("onStatusBarOrientation|1", pushed.get(pushed.size() - 1));
    }

    @Test
    public void everyKeyGoesToTheSdkAndOnlyBackAsksExit() {
        ShunChenVUser user = ShunChenVUser.getInstance();
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // Volume up still reaches the SDK but is not consumed, and it asks for no exit.
        assertFalse(PlatformSDK.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        assertEquals(KeyEvent.KEYCODE_VOLUME_UP, ShunChenVSDK.getInstance().lastKeyCode);
        assertEquals(0, user.exitAsked);

        // Back through the activity reaches the SDK and asks it to exit exactly once.
        // onBackPressed then leaves the activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(KeyEvent.KEYCODE_BACK, ShunChenVSDK.getInstance().lastKeyCode);
        assertEquals(1, user.exitAsked);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void notchHeightByPlatformAndManufacturer() throws Exception {
        // With no cutout set yet, onInit reports a notch height of 0.
        PlatformSDK.init(activity);
        assertEquals(0, new JSONObject(takePushed().get(0).substring("onInit|".length())).getInt("notchHeight"));
        // One cutout, 100 px deep, on a brand without its own probe.
        Object root = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        // These calls reach the view root's insets state to inject the cutout.
        // getWindowInsets(true) rebuilds the cached insets so the activity sees the 100 px top
        // inset.
        Object insets = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(root, "mInsetsController"), "getState");
        ReflectionHelpers.callInstanceMethod(insets, "setDisplayCutout", ClassParameter.from(DisplayCutout.class,
                new DisplayCutout(Insets.of(0, 100, 0, 0), null, new Rect(400, 0, 680, 100), null, null)));
        ReflectionHelpers.callInstanceMethod(root, "getWindowInsets", ClassParameter.from(boolean.class, true));
        assertEquals(100, PlatformSDK.getNotchHeight(activity));

        // API 27 predates the platform's DisplayCutout, which arrived in API 28, so the
        // manufacturer-specific checks take over from here.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "");
        assertFalse(PlatformSDK.hasNotchInScreen(activity));
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
        assertEquals(0, PlatformSDK.getNotchHeight(activity));
        // For this manufacturer, the notch is detected by a package-manager feature flag, and the
        // expected height is a fixed 80.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(80, PlatformSDK.getNotchHeight(activity));
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        assertEquals(0, PlatformSDK.getNotchHeight(activity));
        // For this manufacturer, a system property marks the notch, and the expected height equals
        // the status bar height.
        ShadowSystemProperties.override("ro.miui.notch", "1");
        int statusBar = PlatformSDK.getSysStatusBarHeight(activity);
        assertTrue(statusBar > 0);
        assertEquals(statusBar, PlatformSDK.getNotchHeight(activity));
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        assertFalse(PlatformSDK.hasNotchInScreen(activity));
    }

    /**
     * roleLevelUpTime is in milliseconds; only subType varies between calls.
     */
    private static JSONObject role(int subType) throws JSONException {
        return new JSONObject().put("subType", subType).put("job", 2).put("zoneId", "7").put("roleId", "r9")
                .put("roleLevel", "30").put("roleLevelUpTime", 1500000000123L);
    }

    /**
     * This order carries every field the mapping reads, so a test can remove one to check a
     * refusal.
     */
    private static JSONObject order() throws JSONException {
        return new JSONObject().put("orderId", "o1").put("id", "p5").put("goodsName1", "Gems")
                .put("goodsName", "60 gems").put("price", 600).put("roleLevel", "30").put("zoneId", "7");
    }
}
