// Stand-in for the sign-in and payment channel SDK, which cannot be had here: just the members that
// PlatformSDK calls. It signs nobody in, takes no payment and answers nothing by itself.
package com.shunchen.rh.sdk.u;

public class TestLog {
    public static boolean TESTLOGPRINT = false;
}
