// Stand-in for the sign-in and payment channel SDK, which cannot be had here: just the members that
// PlatformSDK calls. It signs nobody in, takes no payment and answers nothing by itself.
package com.shunchen.rh.sdk.i;

import android.view.KeyEvent;

import com.shunchen.rh.sdk.b.ShunChenChPayBean;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;

public interface IShunChenOverallCallInter {
    void onPayResult(ShunChenChPayBean payBean);
    void onLoginCallResult(String result);
    void onKeyDowns(int keyCode, KeyEvent event);
    void onCallResult(int type, String message);
    void onLogout();
    void onTruthResult(ShunChenLoginBean loginBean);
    void onSwitchoverAccount(String message);
    void onSwitchoverAccount();
    void onAffirmQuit();
    void onCancelQuit();
}
