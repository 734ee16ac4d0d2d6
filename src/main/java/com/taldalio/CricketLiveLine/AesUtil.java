/*
 * Encrypts and decrypts text with AES-GCM under a key made by SHA-256 hashing the first 16
 * characters of a given string. encrypt returns Base64 of a random 12-byte IV followed by
 * ciphertext and 128-bit tag, and decrypt reads that same layout back.
 */
package com.taldalio.CricketLiveLine;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

/**
 * A key shorter than 16 characters makes substring throw, and any failure, including that one, is
 * rethrown as GeneralSecurityException.
 */
public static String encrypt(String value,String key) throws GeneralSecurityException {
    final String secretKey = key.substring(0, 16);
    try {
        SecretKeySpec skeySpec = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secretKey.getBytes()), "AES");
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new GCMParameterSpec(128, iv));
        byte[] input = value.getBytes();
        // The array copies the IV and makes room for doFinal to write ciphertext and tag right
        // after the 12 IV bytes; a 5-byte input gives 12 + 5 + 16 = 33 bytes.
        byte[] encrypted = Arrays.copyOf(iv, iv.length + cipher.getOutputSize(input.length));
        cipher.doFinal(input, 0, input.length, encrypted, iv.length);
        byte[] data = Base64.encode(encrypted, Base64.DEFAULT);
        return new String(data).trim();
    } catch (Exception e) {
        throw new GeneralSecurityException(e);
    }
}

public static String decrypt(byte[] value, String key) throws GeneralSecurityException {

    final String secretKey = key.substring(0, 16);

    SecretKeySpec skeySpec = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secretKey.getBytes()), "AES");
    byte[] sealed = Base64.decode(value, Base64.DEFAULT);
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    // The first 12 decoded bytes are the IV that encrypt wrote, and the rest is ciphertext plus
    // tag; doFinal throws if the tag does not verify.
    cipher.init(Cipher.DECRYPT_MODE, skeySpec, new GCMParameterSpec(128, sealed, 0, 12));
    byte[] decrypted = cipher.doFinal(sealed, 12, sealed.length - 12);
    return new String(decrypted).trim();
}
}
