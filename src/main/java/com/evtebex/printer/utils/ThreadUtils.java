/*
 * Blocks the current thread for a given number of seconds.
 */
package com.evtebex.printer.utils;

public class ThreadUtils {

    /**
     * 线程延时
     *
     * @param sec 延时秒数
     */
    public static void sleep(float sec) {
        try {
            // For example, 1.5 becomes 1500 ms.
            Thread.sleep((int) (sec * 1000));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
