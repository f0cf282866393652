/*
 * Makes the ciphers that the encrypted stores write and read with: one for encrypting, which picks
 * its own IV, and one for decrypting data written under the given IV.
 */
package app.crypto

import javax.crypto.Cipher

interface CipherProvider {
    fun createEncryptCipher(): Cipher

    fun createDecryptCipher(iv: ByteArray): Cipher
}
