/*
 * Produces random alphanumeric strings, used as Janus transaction keys. Each character is drawn
 * from 62 symbols, so a 12-character key has 62^12 possible values.
 */
package com.brirono.weilaiketang_teacher.webrtc.janus;

import java.util.Random;

public class RandomStrings {

    final static Random random = new Random();

    public static String randomString(Integer length) {
        String alphabet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i += 1) {
            int index = random.nextInt(alphabet.length());
            builder.append(alphabet.charAt(index));
        }
        return builder.toString();
    }
}
