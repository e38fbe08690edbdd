/*
 * Encrypts strings with Triple DES under a static key and returns Base64 text, which encodeUrl
 * then percent-encodes for use in a URL. encrypt and encodeUrl swallow failures, while
 * encryptWithKey throws them to its caller.
 */
package com.brirono.weilaiketang_teacher.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import com.brirono.weilaiketang_teacher.net.Base64Encoder;

public final class DesUtils {

    /**
     * Public and mutable, and read on every encrypt call; DESedeKeySpec needs at least 24 bytes of
     * it in UTF-8 and uses only the first 24.
     */
    public static String encryptKey = "REPLACE_WITH_YOUR_24_BYTE_KEY";

    public static String encrypt(String data) {
        // Any failure, such as a key shorter than 24 bytes, returns the empty string instead of
        // throwing.
        String value = "";
        try {
            value = encryptWithKey(data, encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String encryptWithKey(String source, String key)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        String algorithm = "DESede";
        DESedeKeySpec keySpec = new DESedeKeySpec(key.getBytes("UTF-8"));
        SecretKey securekey = SecretKeyFactory.getInstance(algorithm)
                .generateSecret(keySpec);
        // ECB with PKCS5 padding encrypts each 8-byte block on its own and always adds padding: 5
        // bytes of input give 8 bytes out, and 8 bytes give 16.
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        // The plaintext uses the platform default charset, while the key uses UTF-8.
        byte[] to = cipher.doFinal(source.getBytes());
        // Line breaks are stripped from the encoder output so the result is a single line.
        return new Base64Encoder().encode(to).replaceAll("\r", "").replaceAll("\n", "");
    }

    public static String encodeUrl(String url){
        String resultUrl = null;
        try {
            resultUrl = encrypt(url);
            // Base64 characters such as + / = become percent escapes; if encrypt failed, the empty
            // string encodes to the empty string.
            resultUrl = URLEncoder.encode(resultUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // null only when the UTF-8 charset lookup throws.
        return resultUrl;
    }
}
