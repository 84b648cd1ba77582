/*
 * Returns the device's most preferred ABI, the first entry of Build.SUPPORTED_ABIS.
 */
package org.cocos2dx.lua;

import android.os.Build;

public class MyUtil {
    //设备的主ABI
    public static String getCPUABI() {
        return Build.SUPPORTED_ABIS[0];
    }
}
