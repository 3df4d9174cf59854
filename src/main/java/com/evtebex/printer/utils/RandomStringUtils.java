/*
 * Builds a string of the requested length, each character drawn uniformly from the 62 ASCII
 * letters and digits.
 */
package com.evtebex.printer.utils;

import java.util.Random;

/**
 * 生成随机字符串
 */
public class RandomStringUtils {


    /**
     * 生成随机字符串
     *
     * @param randomLength 生成长度
     */
    public static String getRandomString(int randomLength) {

        Random r = new Random();
        StringBuilder sb = new StringBuilder();

        String random = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // A zero or negative length skips the loop and returns an empty string.
        for (int i = 0; i < randomLength; i++) {
            sb.append(random.charAt(r.nextInt(random.length())));
        }

        return sb.toString();
    }
}
