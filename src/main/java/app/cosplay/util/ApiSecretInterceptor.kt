/*
 * Adds a fixed x-api-version header of 2 to every OkHttp request. When it can build one, it also
 * adds an x-api-secret token: the string from SecurityLib.c, encrypted with AES-CBC under a key
 * made from SecurityLib.b's string, with a random IV in front, then Base64-encoded. Any failure
 * goes to the error callback, and the request still proceeds.
 */
package app.cosplay.util

import android.content.Context
import android.util.Base64
import com.elvalia.securitylib.SecurityLib
import java.security.Key
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Response

class ApiSecretInterceptor(
    private val appContext: Context,
    private val keyGenerator: ErrorCallback
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("x-api-version", "2")

        val errorCallback = keyGenerator.onError
        val headerToken = try {
            val contextHash = SecurityLib.c(appContext)
            val secretHash = SecurityLib.b(appContext)

            val iv = ByteArray(16)
            SecureRandom().nextBytes(iv)

            // The key is the raw UTF-8 bytes of the string, so init throws unless they come to 16,
            // 24 or 32 bytes; that exception is caught below.
            val key = secretHash.toByteArray(Charsets.UTF_8)
            val secureKey: Key = SecretKeySpec(key, "AES")
            val cipher =
                Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secureKey, IvParameterSpec(iv))
            val encryptedText = cipher.doFinal(contextHash.toByteArray(Charsets.UTF_8))

            // IV followed by the cipher text
            val output = ByteArray(iv.size + encryptedText.size)
            // The IV takes the first 16 bytes so the receiver can decrypt. For example, a 20-byte
            // input pads to 32 cipher bytes, giving 48 bytes to encode.
            System.arraycopy(iv, 0, output, 0, iv.size)
            System.arraycopy(encryptedText, 0, output, iv.size, encryptedText.size)

            Base64.encodeToString(output, Base64.NO_WRAP)
                .also {
                    if (it.isNullOrEmpty()) {
                        errorCallback?.invoke(IllegalStateException("Empty encoded string is generated."))
                    }
                }
        } catch (e: Exception) {
            // If onError is null, the failure is only printed. The token becomes null, so the
            // secret header is left off.
            errorCallback?.invoke(e)
            e.printStackTrace()
            null
        }

        if (headerToken != null) {
            request.header("x-api-secret", headerToken)
        }

        return chain.proceed(request.build())
    }
}
