/*
 * A single test that prints a transcript instead of asserting. Each step runs its calls, then
 * idles the main looper so work posted through runOnMainThread runs. It then prints and clears
 * whatever reached the game. The SDK callback is read only after the first two steps, once
 * PlatformSDK has registered it through setOverallCall; read earlier, overallCall can still be
 * null.
 */
package org.cocos2dx.lua;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;
import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The README's start: Android starts AppActivity, the game's Lua calls PlatformSDK, the SDK stand-in
// answers as the channel SDK would, and each message that reaches the game is printed.
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void start() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        step("init", () -> PlatformSDK.init(activity));
        step("doAgreenPivacy, loginSDK", () -> {
            PlatformSDK.doAgreenPivacy(activity);
            PlatformSDK.loginSDK(activity);
        });
        IShunChenOverallCallInter sdk = ShunChenVSDK.getInstance().overallCall;
        step("SDK: init done, user 10001 signed in", () -> {
            sdk.onCallResult(1, "init ok");
            sdk.onTruthResult(new ShunChenLoginBean(true, "10001", "player", "token-abc"));
        });
        step("commitUserInfo, pay (both go to the SDK, nothing to the game)", () -> {
            PlatformSDK.commitUserInfo(activity, new JSONObject("{subType:3,job:1,zoneId:'1',roleId:'r1',roleLevelUpTime:0}"));
            PlatformSDK.pay(activity, new JSONObject("{orderId:'o1',id:'p1',price:6,roleLevel:'1'}"));
        });
        step("enterWaitingScene", PlatformSDK::enterWaitingScene);
        step("logoutSDK", () -> PlatformSDK.logoutSDK(activity));
    }

    /**
     * Like Runnable but allowed to throw, so steps can build JSONObjects, whose constructor throws
     * the checked JSONException.
     */
    interface Call {
        void run() throws Exception;
    }

    private static void step(String what, Call call) throws Exception {
        System.out.println("> " + what);
        call.run();
        // Idling before reading makes posted callbacks' messages appear under the step that caused
        // them.
        Harness.idle();
        for (String message : Harness.takePushed()) {
            System.out.println("  game <- " + message);
        }
    }
}
