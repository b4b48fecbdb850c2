/*
 * Lets a click through only when more than 500 ms have passed since the last allowed click,
 * tracked in one static timestamp.
 */
package com.solnebex.music8d.view;

public class ClickThrottle {

    private static long lastClickTime;

    public static boolean isClickAllowed(){
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime <= 500) {
            return false;
        }
        // Only allowed clicks move the window forward, so rapid rejected taps do not extend the
        // block.
        lastClickTime = currentClickTime;
        return true;
    }
}
