package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaJavaBridge {
    // The game's Lua global function that hears every "onXxx|payload" message.
    private static final String PLATFORM_FUNC = "onPlatformFunc";

    public static void pushPlatformFunc(String message) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(PLATFORM_FUNC, message);
    }
}
