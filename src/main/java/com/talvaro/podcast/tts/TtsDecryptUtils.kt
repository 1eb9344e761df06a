/*
 * Decrypts TTS configuration data. decryptJson takes a Base64 AES/CBC payload plus a JSON holder
 * of key and IV strings, and parses the plaintext into a list of Authorization objects.
 * decryptKeyAndIv decrypts a Base64 RSA-OAEP payload with a private key obtained from SecretKeys.
 * Both run on the IO dispatcher and turn failures into an empty list or null instead of throwing.
 */
package com.talvaro.podcast.tts

import android.util.Base64
import app.files.withIoDispatcher
import app.gson.Gsons
import app.keys.SecretKeys
import app.log.logException
import com.talvaro.podcast.tts.engine.httphandler.Authorization
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.security.KeyFactory
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

/**
 * TtsDecryptUtils
 * Tts工具箱
 */
object TtsDecryptUtils {

    /**
     * decryptJson uses key and iv directly as UTF-8 bytes, not Base64. AES therefore needs a 16-,
     * 24- or 32-byte key and a 16-byte IV.
     */
    data class RSAInfo(
        @SerializedName("key") val key: String,
        @SerializedName("iv") val iv: String
    )


    suspend fun decryptJson(data: String, infoJson: String?): List<Authorization> =
        withIoDispatcher {
            /**
             * A null infoJson, malformed JSON, or JSON that parses to null all return an empty
             * list before any decryption.
             */
            val rsaInfo = infoJson?.let {
                try {
                    Gsons.gson.fromJson<RSAInfo>(infoJson, object : TypeToken<RSAInfo>() {}.type)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                } catch (e: JsonParseException) {
                    e.printStackTrace()
                    null
                }
            } ?: return@withIoDispatcher emptyList()

            val key = (rsaInfo.key)
            val iv = (rsaInfo.iv)
            /**
             * Any failure here, such as bad Base64, a wrong key size or a padding mismatch, is
             * logged and becomes null, which ends as an empty list.
             */
            val decodeData: String? = try {
                // Base64 解码 + AES/CBC/PKCS7Padding 解密
                val decodedBytes = Base64.decode(data, Base64.DEFAULT)
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    SecretKeySpec(key.encodeToByteArray(), "AES"),
                    IvParameterSpec(iv.encodeToByteArray())
                )
                cipher.doFinal(decodedBytes).decodeToString()
            } catch (e: Exception) {
                e.logException()
                null
            }

            /**
             * Plaintext that is not a JSON array of Authorization objects also yields an empty
             * list through the final fallback.
             */
            val rspList = decodeData
                ?.let { decodedStr ->
                    try {
                        Gsons.default.fromJson<List<Authorization>>(
                            decodedStr, object : TypeToken<List<Authorization>>() {}.type
                        )
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        null
                    }
                }

            rspList ?: emptyList()
        }

    /**
     * 用内置私钥 RSA 解密参数
     * @param data String
     * @return String?
     */
    suspend fun decryptKeyAndIv(data: String): String? =
        withIoDispatcher {
            val privateKey = SecretKeys.buildKey()
            // 解码私钥（Base64解码 → 字节数组）
            val decryptBytes: ByteArray? = try {

                // The key text is Base64-decoded inside the try, so a malformed key is logged and
                // the method returns null.
                val privateKeyBytes = Base64.decode(privateKey, Base64.DEFAULT)

                val keySpec = PKCS8EncodedKeySpec(privateKeyBytes)
                // 3. 生成私钥对象
                val keyFactory = KeyFactory.getInstance("RSA")
                val privateKey = keyFactory.generatePrivate(keySpec)

                // Base64 解码 + RSA/ECB/OAEPWithSHA-256AndMGF1Padding 解密
                val decodedBytes = Base64.decode(data, Base64.DEFAULT)

                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").apply {
                    // The OAEP parameters are given explicitly so that both the digest and MGF1
                    // use SHA-256. Without them, some providers default MGF1 to SHA-1, and
                    // ciphertext made with SHA-256 fails to decrypt.
                    val oaepSpec = OAEPParameterSpec(
                        "SHA-256", "MGF1", MGF1ParameterSpec("SHA-256"), PSource.PSpecified.DEFAULT
                    )
                    init(Cipher.DECRYPT_MODE, privateKey, oaepSpec)
                }
                cipher.doFinal(decodedBytes)
            } catch (e: Exception) {
                e.logException()
                null
            }
            // The plaintext is read as UTF-8; a failed decryption passes null through.
            decryptBytes?.decodeToString()
        }

}
