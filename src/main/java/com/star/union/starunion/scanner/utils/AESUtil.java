package com.star.union.starunion.scanner.utils;

import android.util.Base64;

import com.star.union.network.StarUnionSDK;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the scan number out of a login QR code: Base64 of AES/ECB/PKCS5 with the key "qrKey"
 * of sdk_config.json (16, 24 or 32 characters).
 */
public class AESUtil {
    public static String aesDecrypt(String content) throws Exception {
        String key = StarUnionSDK.getInstance().getSdkParams().getQrKey();
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
