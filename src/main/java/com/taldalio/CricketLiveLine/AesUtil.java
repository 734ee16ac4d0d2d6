package com.taldalio.CricketLiveLine;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

public static String encrypt(String value,String key) throws GeneralSecurityException {
    final String secretKey = key.substring(0, 16);
    try {
        SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(value.getBytes());
        byte[] data = Base64.encode(encrypted, Base64.DEFAULT);
        return new String(data).trim();
    } catch (Exception e) {
        e.printStackTrace();
    }
    return null;
}

public static String decrypt(byte[] value, String key) throws GeneralSecurityException {

    final String secretKey = key.substring(0, 16);

    SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
    Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
    cipher.init(Cipher.DECRYPT_MODE, skeySpec);
    byte[] decrypted = cipher.doFinal(Base64.decode(value, Base64.DEFAULT));
    return new String(decrypted).trim();
}
}
