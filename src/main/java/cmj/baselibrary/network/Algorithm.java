/*
 * String encoding for request parameters. des builds a DES cipher from a key string, and the
 * encrypt and MD5 methods run bytes through that cipher or the digest and render them with toHex.
 * DesDecrypt parses such hex back into bytes before decrypting.
 */
package cmj.baselibrary.network;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 接口参数的加密：DES(CBC, PKCS5, 密钥的前8字节兼作向量)输出大写十六进制，签名为MD5小写十六进制
 */
public class Algorithm {

    public static String DesEncrypt(String data, String key) throws Exception {
        return toHex(des(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8")));
    }

    public static String DesDecrypt(String hex, String key) throws Exception {
        // Two hex digits make one byte, in either case; with an odd length the last digit is
        // dropped.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(des(Cipher.DECRYPT_MODE, key).doFinal(bytes), "UTF-8");
    }

    public static String Md5Encrypt(String data, String charset) throws Exception {
        return toHex(MessageDigest.getInstance("MD5").digest(data.getBytes(charset))).toLowerCase();
    }

    private static Cipher des(int mode, String key) throws Exception {
        // Key bytes beyond 8 are cut off and a shorter key is padded with zero bytes, e.g. a
        // 3-byte key becomes its 3 bytes plus 5 zeros.
        byte[] keyBytes = new byte[8];
        byte[] raw = key.getBytes("UTF-8");
        System.arraycopy(raw, 0, keyBytes, 0, Math.min(8, raw.length));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                new IvParameterSpec(keyBytes));
        return cipher;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Formatter treats a negative byte as unsigned, so -1 gives FF rather than a signed
            // value.
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }
}
