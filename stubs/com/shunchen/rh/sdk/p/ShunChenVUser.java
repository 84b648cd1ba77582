// Stand-in for the sign-in and payment channel SDK, which cannot be had here: just the members that
// PlatformSDK calls. It signs nobody in, takes no payment and answers nothing by itself.
// It counts the sign-in and exit requests and keeps the last role report.
package com.shunchen.rh.sdk.p;

import com.shunchen.rh.sdk.b.ShunChenUserExtraBean;

public class ShunChenVUser {
    private static ShunChenVUser instance;
    public int loginAsked;
    public int exitAsked;
    public ShunChenUserExtraBean lastExtraData;

    public static ShunChenVUser getInstance() {
        if (instance == null) instance = new ShunChenVUser();
        return instance;
    }

    public void login() {
        loginAsked++;
    }

    public void exit() {
        exitAsked++;
    }

    public void submitExtraData(ShunChenUserExtraBean extraData) {
        lastExtraData = extraData;
    }
}
