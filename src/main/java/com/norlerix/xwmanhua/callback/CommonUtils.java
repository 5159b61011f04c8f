/*
 * Treats a click as a repeat when it comes more than 0 and less than 8000 ms after the last
 * accepted one; that time is static, so every caller shares one window.
 */
package com.norlerix.xwmanhua.callback;

public class CommonUtils {
    public static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 8000) { //8秒内不能重复点击
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
