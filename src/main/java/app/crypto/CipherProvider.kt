/*
 * Makes the ciphers of the encrypted stores: one that encrypts under a new IV, and one that
 * decrypts with the IV stored beside the data.
 */
package app.crypto

import javax.crypto.Cipher

interface CipherProvider {
    fun createEncryptCipher(): Cipher
    fun createDecryptCipher(iv: ByteArray): Cipher
}
