package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;
import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;
import com.shunchen.rh.sdk.p.ShunChenVPay;
import com.shunchen.rh.sdk.p.ShunChenVUser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

// Starts AppActivity as Android does, with PlatformSDK's and the stand-ins' static state as at
// launch, since Robolectric keeps app classes loaded between tests.
abstract class Harness {
    AppActivity activity;

    @Before
    public void launch() {
        for (String flag : new String[]{"sdkInited", "needAutoLogin", "isLogin"}) {
            ReflectionHelpers.setStaticField(PlatformSDK.class, flag, false);
        }
        ReflectionHelpers.setStaticField(PlatformSDK.class, "userId", "");
        ReflectionHelpers.setStaticField(PlatformSDK.class, "_orientation", 0);
        for (Class<?> sdkPart : new Class<?>[]{ShunChenVSDK.class, ShunChenVUser.class, ShunChenVPay.class}) {
            ReflectionHelpers.setStaticField(sdkPart, "instance", null);
        }
        Cocos2dxLuaJavaBridge.received.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    // What reached the game since the last call.
    static List<String> takePushed() {
        List<String> pushed = new ArrayList<>(Cocos2dxLuaJavaBridge.received);
        Cocos2dxLuaJavaBridge.received.clear();
        return pushed;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Plays one of the SDK's answers on the callback that PlatformSDK registered.
    static void play(Consumer<IShunChenOverallCallInter> answer) {
        answer.accept(ShunChenVSDK.getInstance().overallCall);
        idle();
    }

    void signIn() {
        PlatformSDK.doAgreenPivacy(activity);
        play(sdk -> sdk.onCallResult(1, "init"));
        PlatformSDK.loginSDK(activity);
        play(sdk -> sdk.onTruthResult(new ShunChenLoginBean(true, "u1", "hero", "tok")));
        takePushed();
    }
}
