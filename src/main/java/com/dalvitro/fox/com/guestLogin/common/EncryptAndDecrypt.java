/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS7 padding, exchanging ciphertext as
 * Base64 text. Both string methods derive a 16-byte key from the same fixed string through
 * getKeyBytes; the string encrypt uses those key bytes as its IV, while the string decrypt builds
 * its IV separately. The byte-array methods create a fresh Cipher on each call and keep no state
 * between calls.
 */
package com.dalvitro.fox.com.guestLogin.common;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptAndDecrypt {

    private final String characterEncoding;
    private final String cipherTransformation;
    private final String aesEncryptionAlgorithm;

    public EncryptAndDecrypt()
    {
        characterEncoding = "UTF-8";
        cipherTransformation = "AES/CBC/PKCS7Padding";
        aesEncryptionAlgorithm = "AES";
    }

    /**
     * Public entry point for callers holding their own key and IV; the key must be 16, 24 or 32
     * bytes and the IV 16 bytes, or init throws.
     */
    public byte[] decrypt(final byte[] cipherText, final byte[] key, final byte[] initialVector)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        SecretKeySpec secretKey = new SecretKeySpec(key, aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        return cipher.doFinal(cipherText);
    }

    /**
     * Private, so outside code reaches encryption only through the string overload and its fixed
     * key.
     */
    private byte[] encrypt(final byte[] plainText, final byte[] key, byte[] initialVector)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        SecretKeySpec secretKey = new SecretKeySpec(key, aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        return cipher.doFinal(plainText);
    }

    // Copies the key's UTF-8 bytes into a 16-byte buffer, truncated or zero-padded
    private byte[] getKeyBytes(final String key) throws UnsupportedEncodingException
    {
        byte[] keyBytes= new byte[16];

        byte[] parameterKeyBytes= key.getBytes(characterEncoding);
        // With a 24-byte UTF-8 key only bytes 0 to 15 are copied; with a 3-byte key bytes 3 to 15
        // stay zero. Multi-byte characters count by their encoded length, not by character count.
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    public String encrypt(final String plainText) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] plainTextbytes = plainText.getBytes(characterEncoding);
        byte[] keyBytes = getKeyBytes("YOUR_AES_KEY_HERE");
        // Ciphertext length is the plaintext byte count rounded up to the next multiple of 16,
        // with a whole extra block when it already is one, so 10 bytes become 16 and 32 bytes
        // become 48. Base64 then grows this by about a third.
        return Base64.encodeToString(encrypt(plainTextbytes,  keyBytes, keyBytes), Base64.DEFAULT);
    }

    public String decrypt(final String encryptedText) throws KeyException, GeneralSecurityException, GeneralSecurityException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, IOException {

        // Empty input returns empty output at once, skipping Base64 and the cipher; null input
        // throws NullPointerException here.
        if(encryptedText.equals(""))
        {
            return ("");
        }
        else {

            byte[]cipherText = Base64.decode(encryptedText, Base64.DEFAULT);
            byte[] keyBytes = getKeyBytes("YOUR_AES_KEY_HERE");
            // all-zero IV
            byte[] initialVector = getKeyBytes("");
            // doFinal strips the padding, and the remaining bytes are decoded as UTF-8.
            return new String(decrypt(cipherText, keyBytes, initialVector), characterEncoding);
        }

    }
}
