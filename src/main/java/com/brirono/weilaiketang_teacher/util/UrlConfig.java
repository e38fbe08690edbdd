/*
 * Picks the server base URLs once, when the class is initialised. A teacher.server system property
 * overrides everything; otherwise debugMode selects the debug URLs, and for resUrl qinghuaMode
 * selects the alternate resource host. Changing the boolean flags afterwards does not recompute
 * the final fields.
 */
package com.brirono.weilaiketang_teacher.util;

public class UrlConfig {
    public static boolean debugMode = false;
    public static boolean qinghuaMode = false;
    public static final String trunkUrl = System.getProperty("teacher.server") != null ? System.getProperty("teacher.server") : debugMode ? "http://192.168.0.20:10030/trunk/" : "http://server-one.example/";

    /**
     * The property value gets res/ appended directly, so it needs a trailing slash.
     */
    public static final String resUrl = System.getProperty("teacher.server") != null ? System.getProperty("teacher.server") + "res/" : debugMode ? "http://192.168.0.47:10030/pic/" : qinghuaMode ?  "http://server-two.example/res/" : "http://server-one.example/res/";
}
