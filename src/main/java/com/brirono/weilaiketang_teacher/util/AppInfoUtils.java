/*
 * Static helpers that read app and device information through AppContext, so AppContext.init must
 * have run first. They provide the status bar height from the platform dimension resource, a hex
 * MD5 digest of a string, and the installed version code.
 */
package com.brirono.weilaiketang_teacher.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取app应用信息的工具类
 */
public class AppInfoUtils {

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own dimen by name; 0 means the resource does not exist, and the
        // method then returns 0.
        int resourceId = AppContext.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = AppContext.getContext().getResources().getDimensionPixelSize(resourceId);
            if (result == 0) {
                // A resource that exists but resolves to 0 pixels falls back to 45 pixels.
                result = 45;
            }
        }
        return result;
    }


    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Each byte is masked to 0-255 and written as two lowercase hex digits, padding
                // single digits with a zero: 0x0A gives 0a and -1 gives ff. MD5's 16 bytes
                // therefore give 32 characters.
                if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1) {
                    hexString.append("0").append(Integer.toHexString(0xFF & messageDigest[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
                }
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {

        } catch (UnsupportedEncodingException e) {

        }
        // Reached only if MD5 or UTF-8 is unavailable; callers then get an empty string instead of
        // an exception.
        return "";
    }


    /**
     * 获取app versionCode
     */
    public static int getVersionCode() {
        try {
            PackageManager manager = AppContext.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(AppContext.getContext().getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 means the package lookup failed.
        return 0;
    }
}
