/*
 * Decrypts a hex-encoded AES cipher text with a key derived from a passphrase: decrypt hashes the
 * passphrase to form the key, and hexToBytes turns the text into the bytes fed to the cipher.
 */
package com.zenvivel.weather.api;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES decryption helper
 *
 */
public class AesCrypto {

    /**
     * Converting given hex string to byte array
     * @param hex input string
     * @return generating byte array of half length of given string
     */
    private static byte[] hexToBytes(String hex) {
        // Two hex digits make one byte, so a trailing odd character is ignored; e.g. "0aff" gives
        // {10, -1}, since byteValue truncates 255 to -1.
        byte[] bytes = new byte[hex.length()/2];
        for (int i = 0 ; i < bytes.length; i++) {
            bytes[i] = Integer.valueOf(hex.substring(2*i, 2*i + 2), 16).byteValue();
        }

        return bytes;
    }

    /**
     * decrypting string using AES algorithm
     * @param content hex encoded cipher text
     * @param secret passphrase, its MD5 digest is used as the key
     * @return decrypted string(result)
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
	public static String decrypt(String content, String secret) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] bContent = secret.getBytes("UTF-8");
		// An MD5 digest is always 16 bytes, so the key is a 128-bit AES key whatever the
		// passphrase length.
		byte[] key = MessageDigest.getInstance("MD5").digest(bContent);
		SecretKeySpec contentKey = new SecretKeySpec(key, "AES");

		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, contentKey);
		byte[] result = cipher.doFinal(hexToBytes(content));

		// The plain bytes are decoded with the platform default charset.
		return new String(result);
	}
}
