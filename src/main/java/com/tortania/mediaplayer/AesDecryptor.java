/*
 * Decodes a Base64 string and decrypts it with AES, using the bytes of the key string given to the
 * constructor as the key. decryptToString turns the decrypted bytes into UTF-8 text.
 */
package com.tortania.mediaplayer;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    Cipher cipher = null;
    private SecretKeySpec keySpec = null;
    private byte[] keyBytes = null;

    public AesDecryptor(String privateKey) {
        // getBytes() uses the platform default charset, and AES accepts only 16, 24 or 32
        // resulting bytes; any other length makes init throw inside decryptBytes.
        keyBytes = privateKey.getBytes();
    }

    /**
     * Returns null when decoding or decryption throws, because the exception is only printed.
     */
    protected byte[] decryptBytes(String encodedBytes) {
        byte[] result = null;
        try {
            // A fresh cipher and key spec are built on each call, so no state carries over between
            // decryptions.
            cipher = Cipher.getInstance("AES");
            keySpec = new SecretKeySpec(keyBytes, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            result = cipher.doFinal(Base64.decode(encodedBytes.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Expects decryptBytes to succeed, since its result goes straight to the String constructor.
     */
    public String decryptToString(String encodedBytes) {
        return new String(this.decryptBytes(encodedBytes), Charset.forName("UTF-8"));
    }
}
