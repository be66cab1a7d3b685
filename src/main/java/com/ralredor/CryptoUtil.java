/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as uppercase hex text. encrypt runs text bytes through aesEncrypt and then toHex.
 * decrypt reverses this with fromHex, aesDecrypt and a new String. Both get their 16-byte key from
 * getSecretKey and turn any exception into a null result, so callers must check for null. Text is
 * converted with the platform default charset in both directions, so both sides need the same
 * default to round-trip non-ASCII text.
 */
package com.ralredor;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    // hex-encoded AES key
    public static byte[] secretKey = {'0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
            '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'};


    public static String encrypt(String password, String text) {
        String result;
        try {
            byte[] skey = getSecretKey(password.getBytes());
            byte[] encryptResult = aesEncrypt(skey, text.getBytes());
            result = toHex(encryptResult);
        } catch (Exception ex) {
            result = null;
        }

        if (result != null) {
            return result;
        }
        return null;
    }

    public static byte[] aesEncrypt(byte[] key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE, and the IV length follows the cipher's block size, which
        // is 16 bytes for AES.
        c.init(1, skeySpec, new IvParameterSpec(new byte[c.getBlockSize()]));
        return c.doFinal(data);
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        // Each byte becomes exactly two hex characters, so this capacity is exact.
        StringBuffer sb = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            appendHexByte(sb, data[i]);
        }
        return sb.toString();
    }

    public static void appendHexByte(StringBuffer sb, byte b) {
        // Masking after the shift drops the sign bits of a negative byte. For example, 0xAB (-85)
        // gives (-6 & 15) = 10, which is 'A', and then (-85 & 15) = 11, which is 'B'.
        sb.append("0123456789ABCDEF".charAt((b >> 4) & 15));
        sb.append("0123456789ABCDEF".charAt(b & 15));
    }

    public static byte[] fromHex(String hexValue) {
        // Reads character pairs, so an odd trailing character is dropped and a non-hex pair throws
        // NumberFormatException. For example, "FF80" gives {-1, -128}, because byteValue keeps the
        // low 8 bits of 255 and 128.
        int byteCount = hexValue.length() / 2;
        byte[] bytes = new byte[byteCount];
        for (int i = 0; i < byteCount; i++) {
            bytes[i] = Integer.valueOf(hexValue.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return bytes;
    }

    public static byte[] aesDecrypt(byte[] key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE. A wrong key or damaged ciphertext usually fails the
        // padding check with BadPaddingException, which decrypt turns into null.
        c.init(2, skeySpec, new IvParameterSpec(new byte[c.getBlockSize()]));
        return c.doFinal(data);
    }

    public static String decrypt(String password, String result) {
        try {
            byte[] skey = getSecretKey(password.getBytes());
            byte[] decryptResult = aesDecrypt(skey, fromHex(result));
            return new String(decryptResult);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] getSecretKey(byte[] password) {
        byte[] keyBytes = null;
        // Reads the first 32 bytes of secretKey as hex text, which yields 16 key bytes (AES-128).
        // A secretKey shorter than 32 bytes makes this String constructor throw.
        String secret = new String(secretKey, 0, 32);
        keyBytes = fromHex(secret);
        return keyBytes;
    }
}
