/*
 * Holds a keystore cipher provider and exposes it only through the CipherProvider interface.
 */
package app.crypto

class CipherHolder(cipherProvider: KeyStoreCipherProvider) {
    val cipherProvider: CipherProvider = cipherProvider
}
