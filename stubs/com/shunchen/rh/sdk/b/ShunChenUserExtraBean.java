// Stand-in for the sign-in and payment channel SDK, which cannot be had here: just the members that
// PlatformSDK calls. It signs nobody in, takes no payment and answers nothing by itself.
// The role report handed to ShunChenVUser.submitExtraData.
package com.shunchen.rh.sdk.b;

public class ShunChenUserExtraBean {
    public String suid, username, serverName, roleID, roleName, roleLevel, roleGameName, gameName, mroleCTime, roleLevelMTime;
    public int serverID, moneyNum, others, dataType;

    public void setSuid(String suid) { this.suid = suid; }
    public void setUsername(String username) { this.username = username; }
    public void setServerID(int serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
    public void setRoleGameName(String roleGameName) { this.roleGameName = roleGameName; }
    public void setOthers(int others) { this.others = others; }
    public void setGameName(String gameName) { this.gameName = gameName; }
    public void setMroleCTime(String mroleCTime) { this.mroleCTime = mroleCTime; }
    public void setRoleLevelMTime(String roleLevelMTime) { this.roleLevelMTime = roleLevelMTime; }
    public void setDataType(int dataType) { this.dataType = dataType; }
}
