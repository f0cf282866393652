/*
 * Supplies AES/CBC ciphers backed by an Android Keystore key stored under a fixed alias, and
 * creates that key on first use. When encrypting, the cipher picks its own random IV, which the
 * caller must keep; decrypting needs that same IV passed back in.
 */
package app.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class KeyStoreCipherProvider(private val keyStore: KeyStore) : CipherProvider {

    private val keySpec = KeyGenParameterSpec
        .Builder("SimpleDataKey", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
        .apply {
            setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            setUserAuthenticationRequired(false)
            // Randomized encryption makes the keystore pick the IV itself, which is why
            // createEncryptCipher passes none.
            setRandomizedEncryptionRequired(true)
        }.build()

    override fun createEncryptCipher(): Cipher {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey())
        return cipher
    }

    override fun createDecryptCipher(iv: ByteArray): Cipher {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        val params = IvParameterSpec(iv)
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(), params)
        return cipher
    }

    private fun getOrCreateSecretKey(): SecretKey {
        // Reuses the stored key when the alias holds a secret key entry; otherwise generates a new
        // key through the AndroidKeyStore provider using keySpec.
        val entry = keyStore.getEntry("SimpleDataKey", null) as? KeyStore.SecretKeyEntry
        return entry?.secretKey ?: KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
        ).apply { init(keySpec) }.generateKey()
    }

}
