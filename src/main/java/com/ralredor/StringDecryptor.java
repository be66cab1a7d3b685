/*
 * Decrypts CryptoUtil hex ciphertext with a key string that the constructor Base64-encodes using
 * DEFAULT flags, unlike the NO_WRAP flags in CryptoHelper. decryptToText also Base64-decodes the
 * plaintext, which undoes the Base64 step of CryptoHelper.encryptBytes. Every failure returns
 * null.
 */
package com.ralredor;

import android.util.Base64;

public class StringDecryptor {

    public String key = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";

    public StringDecryptor(){
        key = Base64Coder.encodeToString(key.getBytes(), Base64.DEFAULT);
    }

    public String decryptString(String cypher) {
        return CryptoUtil.decrypt(key, cypher);
    }

    public String decryptToText(String cypher){
        String result = CryptoUtil.decrypt(key,cypher);
        // A null or empty decrypt result returns null without decoding, and bad Base64 also yields
        // null.
        if (!StringUtil.isEmpty(result)) {
            try {
                byte[] bytes = Base64Coder.decode(result, Base64.DEFAULT);
                return new String(bytes);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

}
