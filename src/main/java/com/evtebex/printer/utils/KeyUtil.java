/*
 * Builds random string keys by appending a random UUID to the caller's prefix, so two calls almost
 * never collide.
 */
package com.evtebex.printer.utils;

import java.util.UUID;

/**
 * Unique keys, for example the name prefix of an uploaded file.
 */
public class KeyUtil {

    /**
     * The prefix followed by a random UUID without dashes, e.g. "" gives 32 hex digits.
     */
    public static String getUUIDKey(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }
}
