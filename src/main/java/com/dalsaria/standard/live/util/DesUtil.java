/*
 * Encrypts and decrypts with DES in CBC mode with PKCS5 padding, carrying ciphertext as Base64
 * without line breaks; callers supply the key string and IV, and every failure is thrown to the
 * caller.
 */
package com.dalsaria.standard.live.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesUtil {

    private DesUtil() {
    }

    public static String decode(String key, byte[] iv, String encryptedText) throws Exception {
        // The IV must be 8 bytes, the DES block size, or init throws; encode and decode must use
        // the same key and IV.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        // The key's bytes come from the platform default charset, as do the plaintext bytes in
        // encode and the result string in decode.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DES");

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        // Invalid Base64 input throws IllegalArgumentException, and a wrong key or IV typically
        // fails padding in doFinal with BadPaddingException.
        byte[] cipherText = cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP));
        return new String(cipherText);
    }

    public static String encode(String key, byte[] iv, String clearText) throws Exception {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DES");

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(clearText.getBytes());
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Takes the Base64 text as bytes and returns the raw decrypted bytes, leaving any charset
     * decoding to the caller.
     */
    public static byte[] decode(String key, byte[] iv, byte[] encryptedText) throws Exception {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DES");

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] cipherText = cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP));
        return cipherText;
    }
}
