// Stand-in for the Cocos2d-x engine's Lua bridge; the engine is not rebuilt here. It logs each call
// and keeps the value, in order, so that what the game's Lua would receive can be seen and checked.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> received = new ArrayList<>();

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + "(" + value + ")");
        received.add(value);
        return 0;
    }
}
