/*
 * Wraps CryptoUtil with a per-instance key string that the constructor Base64-encodes once. Every
 * encrypt and decrypt call then passes that encoded string on, so all calls on one instance share
 * the same key.
 */
package com.ralredor;

import android.util.Base64;

import java.util.Random;

public class CryptoHelper {
    public String key = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";

    static {
        new Random();
    }

    public CryptoHelper() {
        key = Base64Coder.encodeToString(key.getBytes(), Base64.NO_WRAP);

    }

    public String encrypt(String text) {
        return CryptoUtil.encrypt(key, text);
    }

    public String encryptBytes(byte[] data) {
        String dataString = Base64Coder.encodeToString(data, Base64.NO_WRAP);
        // Binary input becomes Base64 text before encryption, so decrypt on the result returns
        // that Base64 text, not the original bytes.
        return CryptoUtil.encrypt(key, dataString);
    }

    public String decrypt(String cipher) {
        return CryptoUtil.decrypt(key, cipher);
    }
}
