// Stand-in for the sign-in and payment channel SDK, which cannot be had here: just the members that
// PlatformSDK calls. It signs nobody in, takes no payment and answers nothing by itself.
// It keeps the last order and never reports a payment as paid.
package com.shunchen.rh.sdk.p;

import com.shunchen.rh.sdk.b.ShunChenPayParamsBean;

public class ShunChenVPay {
    private static ShunChenVPay instance;
    public ShunChenPayParamsBean lastPay;

    public static ShunChenVPay getInstance() {
        if (instance == null) instance = new ShunChenVPay();
        return instance;
    }

    public void pay(ShunChenPayParamsBean params) {
        lastPay = params;
    }
}
