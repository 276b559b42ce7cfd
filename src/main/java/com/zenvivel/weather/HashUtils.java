/*
 * Computes a SHA1 digest of a whole input stream and renders it as a lowercase hex string. getSHA1
 * feeds the stream through a DigestInputStream, hexes the digest with byteArrayToHex, and closes
 * both streams with close, which ignores close errors.
 */
package com.zenvivel.weather;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

/** Hashing Utility to generate SHA1 hashing for provided input stream
 *
 */
public class HashUtils {

    /** converting hash result byte array to hex code string
     * @param md hash result
     * @return hex code string
     */
    public static String byteArrayToHex(byte[] md) {
        char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
        char[] chars = new char[md.length * 2];
        int pos = 0;
        for (byte item : md) {

            // The byte is promoted to int with sign extension, so masking with 0x0F after the
            // unsigned shift keeps only the high nibble; e.g. byte 0xAB gives 'A' then 'B', ending
            // as "ab".
            chars[pos++] = HEX_CHARS[item >>> 4 & 0x0F];
            chars[pos++] = HEX_CHARS[item & 0x0F];
        }

        return new String(chars).toLowerCase();
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /** generating SHA1 hash from inputStream
     * @param in input stream
     * @return result hashed String, or null on failure
     */
    public static String getSHA1(InputStream in) {
        DigestInputStream dis = null;
        String result = null;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA1");
            dis = new DigestInputStream(in, sha);
            byte[] buffer = new byte[256 * 1024];
            // Reading drains the stream into the digest; the buffer content itself is discarded.
            while (dis.read(buffer) > 0)
                ;
            byte[] md = dis.getMessageDigest().digest();
            result = byteArrayToHex(md);
        } catch (Exception e) {
        } finally {
            try {
                close(dis);
                close(in);
            } catch (Exception e) {
            }
        }
        // Null when any exception was thrown, including an unknown algorithm or a read failure.
        return result;
    }
}
