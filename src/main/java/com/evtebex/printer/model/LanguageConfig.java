/*
 * Integer identifiers for interface languages, 0 through 8; Languages passes them as the last
 * Language constructor argument.
 */
package com.evtebex.printer.model;

public class LanguageConfig {
    public static final int CHINESE = 0;
    public static final int TRADITIONAL_CHINESE = 1;
    public static final int ENGLISH = 2;
    public static final int KOREA = 3;

    public static final int GERMANY = 4;
    public static final int FRANCE = 5;

    public static final int JAPAN = 6;

    public static final int VIETNAM = 7;

    public static final int SPANISH = 8;
}
