/*
 * Decrypts a stream laid out as an IV-length byte, the IV, then the ciphertext, using the Android
 * Keystore loaded once when the reader is created.
 */
package app.crypto

import java.io.FileInputStream
import java.security.KeyStore

class EncryptedFileReader {

    val encryptor: CipherHolder =
        KeyStore
            .getInstance("AndroidKeyStore")
            .apply { load(null) }
            .run { KeyStoreCipherProvider(this) }
            .run { CipherHolder(this) }

    // The first byte holds the IV length, followed by the IV and the encrypted data.
    fun readEncrypted(inputStream: FileInputStream): ByteArray {
        val ivSize = inputStream.read()
        val ivBytes = ByteArray(ivSize)
        inputStream.read(ivBytes)
        // Everything after the IV is read to the end of the stream and decrypted in a single
        // doFinal call.
        val rawData = inputStream.readBytes()
        return encryptor
            .cipherProvider
            .createDecryptCipher(ivBytes)
            .doFinal(rawData)
    }
}
