// Stand-in for the sign-in and payment channel SDK, which cannot be had here: just the members that
// PlatformSDK calls. It signs nobody in, takes no payment and answers nothing by itself.
// A sign-in result, as the SDK hands it to onTruthResult.
package com.shunchen.rh.sdk.b;

public class ShunChenLoginBean {
    private final boolean suc;
    private final String suid;
    private final String username;
    private final String token;

    public ShunChenLoginBean(boolean suc, String suid, String username, String token) {
        this.suc = suc;
        this.suid = suid;
        this.username = username;
        this.token = token;
    }

    public boolean isSuc() { return suc; }
    public String getSuid() { return suid; }
    public String getUsername() { return username; }
    public String getToken() { return token; }
}
