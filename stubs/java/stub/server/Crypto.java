/*
 * Stand-in for the app's own server (the real one can't be had), written for runs and tests.
 *
 * Crypto: encrypts the "tts" entry of GET v1/common/config the way the app's TtsDecryptUtils reads it.
 * Format written:
 *   {"id":"tts","type":"tts","data":DATA,"aes_info":AES_INFO}
 *   DATA     = Base64( AES/CBC/PKCS5Padding( UTF-8 JSON list of Authorization ) ), AES key and IV are the
 *              UTF-8 bytes of two 16-character ASCII strings (random per server start);
 *   AES_INFO = Base64( RSA/ECB/OAEPWithSHA-256AndMGF1Padding, OAEP and MGF1 both SHA-256,
 *              ( UTF-8 JSON {"key":KEY,"iv":IV} ) ) under the public half of SECRET_KEYS_PRIVATE_KEY.
 *   SECRET_KEYS_PRIVATE_KEY is a Base64 PKCS#8 RSA-2048 private key: app.keys.SecretKeys.buildKey() must
 *   return this same string for the app to decrypt AES_INFO (override: system property stub.tts_private_key).
 * (PKCS5Padding on the JVM is the same padding as the app's AES/CBC/PKCS7Padding for 16-byte blocks.)
 */
package stub.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    /** Base64 PKCS#8 RSA private key; SecretKeys.buildKey() in the app must return the same value. */
    public static final String SECRET_KEYS_PRIVATE_KEY = ""
        + "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCU2x6XgG3A4EUnyFC49MMDlPeKJb+P8197pqZC194UKhPm"
        + "/1COkQmjbqT29my+niu/q6Nwvna21DHTiPsIJvqKzoFDHErg7+o9pgIdFcrzZeBnMISQ7h8ckV6Sn8pGD7hTDpeIIqJKLesk"
        + "l6H8lrexhDlm3WW77a0FTMQX38JxkJeEuwPymDhh8caqigTLe4jJhlClw3Tn6hyPVtPPuZB84yEzJVldTtb2Gg+VW2v7GGDX"
        + "+9lRqDcBCKDIm0INOwH6KMwOQOfcv2DBs/wmM97F0azEjWNfyPQbrC3vmbF2KzezemsBUbbpqd969MfArRmAGtFXxeneYfm4"
        + "INjX0Y4tAgMBAAECggEABgx0wCBaAimkaoysMD8GTDdQKyCqc1GNVBBOQ4gs8ChSjs/zaJhyEHflQ6f5SYvSiGATpnfscBry"
        + "W5LLUpMIGlfwVQQJpeP4PBRdrYVhoRJtc/v639gq0vjncFe5lJW8cXTCr9rQ04KHDzS+XBRBKoYBmB5PrTtOWcxuaaLwLlGe"
        + "lifQY4dFGWc7zLp5PhJwidiyGITsh3tn3EdJBpt3ogGuAX2+xp6SgfkRIMBIpzc5aFEGuRVv13yeIh9NAUzNzmUAWO80+mG4"
        + "IHohAzZWQgLxtgYYtKfPJVwwuCv2U6Pli31yU1haeMhAgPRPt5EMdesmqO4ZDvxTkkLZlpKU4QKBgQDGsC98Wz2P6vlx5MSw"
        + "Y3pNhAlG4ACNb5W4y3xrSTEBsxg1q2Wj79arS/0Vx1A/6xbXaNCmjQhL6M6kZdS4ToshqfFRNdrMZAF/LJZ4eM2hDEdwspie"
        + "Z1fEzYHck3xKljbo166C7bQCsb0wraSGYD6JhJmT6IZeVuQjYG3Ho17mDQKBgQC/yyXzANPaDmCFkmzjRBtNE3zcb5y55OBw"
        + "How62FdOasQ+GrBYbf+RTbmHYko7tTGdPiiB9tA7I98t3+3gdY4SRb9VA7qtQ5niY+zA06PdEhSmjozL+S+KwdIycqxxqkwC"
        + "W/t9VZF78y3uwwHCEFC4j+3Ut31M34FSQrjHBNZgoQKBgDOeHhgOlCXJg9iE+Fxi26k7vjU9iKc18A28P6yXrTWl04pN5u/6"
        + "JSkHas63oy+X4a1Au8QpK5ic+OJY2jSvoxGx1tGkTh1/dawWZ1kQ+Ur3p6+tllzAuFqWkUA+yLGP6OAA+INnQbbZei8lTXLj"
        + "mhub6VI1vILRzB8stBiDZuoZAoGAPLOJET3jzxHZzqynNc6qbVyLmiDhE5yyxAmHDGDIURNNhPJhebtmtZBJ9eVP5VHVoBS6"
        + "MVfyU6Voz1YeLXpHOtVEVx3VCV1p6NMDbYwOQrukOYrIWQ5G073ATyMoHNlvMRf3opVgdEBk+zpQ5iDPy3oSJc7lI11hyq0/"
        + "Wg3X48ECgYBifbsNjiyXWxctrckphjBSji03mTIyFKZRIT925kmFQBMevPqK1Lolar9NCoIWk8cGB84wYX17Xlf/RvusivJ8"
        + "JwthSWGdT33JGw8OYYoA8Dw3UqTyZPKBaqvuQeIwmzOEzci5B9GER7hqavGwYy9+cIZHt+ThhRKKOWKUcKeeiQ==";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

    private Crypto() {}

    /** The private key in use (constant unless overridden by the system property stub.tts_private_key). */
    public static String privateKey() {
        return System.getProperty("stub.tts_private_key", SECRET_KEYS_PRIVATE_KEY);
    }

    /** A random ASCII string of n characters (AES key/IV material, codes, ids). */
    static String randomAscii(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
        return sb.toString();
    }

    /** Base64( AES/CBC/PKCS5Padding(plain) ) with key and iv taken as UTF-8 bytes (16 each). */
    public static String aesEncrypt(String plain, String key, String iv) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /** Base64( RSA-OAEP(SHA-256, MGF1 SHA-256)(plain) ) under the public half of privateKey(). */
    public static String rsaEncrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            c.init(Cipher.ENCRYPT_MODE, publicKey(), new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("RSA encrypt failed", e);
        }
    }

    /** Encrypts a JSON text as {data, aes_info} with a fresh AES key and IV. */
    public static String[] encryptConfig(String json) {
        String key = randomAscii(16), iv = randomAscii(16);
        String info = "{\"key\":\"" + key + "\",\"iv\":\"" + iv + "\"}";
        return new String[] {aesEncrypt(json, key, iv), rsaEncrypt(info)};
    }

    private static PublicKey publicKey() throws Exception {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        byte[] der = Base64.getMimeDecoder().decode(privateKey());
        RSAPrivateCrtKey pk = (RSAPrivateCrtKey) kf.generatePrivate(new PKCS8EncodedKeySpec(der));
        BigInteger n = pk.getModulus(), e = pk.getPublicExponent();
        return kf.generatePublic(new RSAPublicKeySpec(n, e));
    }
}
