/*
 * Stores the lookup map as JSON for DataStore. writeTo encrypts the JSON and stores the IV ahead
 * of the ciphertext, and readFrom decrypts through readEncrypted.
 * writeSubscriptionVerifyLookUpData writes the same JSON unencrypted.
 */
package com.elvalia.payboxlib.api.subs.datasource.local.serializer

import androidx.datastore.core.Serializer
import app.crypto.EncryptedFileReader
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

fun writeSubscriptionVerifyLookUpData(
    output: OutputStream,
    subscriptionVerifyLookUpData: SubscriptionVerifyLookUpData
) {
    output.write(
        Json.encodeToString(SubscriptionVerifyLookUpData.serializer(), subscriptionVerifyLookUpData)
            .encodeToByteArray()
    )
}

class SubscriptionVerifyLookUpDataSerializer(
    val cryptoManager: EncryptedFileReader,
) : Serializer<SubscriptionVerifyLookUpData> {
    /**
     * Passes the stream to readEncrypted as a FileInputStream, then decodes the returned bytes as
     * UTF-8 JSON.
     */
    override suspend fun readFrom(input: InputStream): SubscriptionVerifyLookUpData {
        return try {
            Json.decodeFromString(
                SubscriptionVerifyLookUpData.serializer(),
                cryptoManager.readEncrypted(input as FileInputStream).decodeToString()
            )
        } catch (e: SerializationException) {
            // Only malformed JSON falls back to an empty map; any other exception propagates to
            // DataStore.
            defaultValue
        }
    }

    override suspend fun writeTo(t: SubscriptionVerifyLookUpData, output: OutputStream) {
        val rawBytes = Json.encodeToString(SubscriptionVerifyLookUpData.serializer(), t).encodeToByteArray()
        // The stored IV comes from this same cipher instance, so it matches the ciphertext written
        // below.
        val cipher = cryptoManager.encryptor.cipherProvider.createEncryptCipher()
        val encryptedBytes = cipher.doFinal(rawBytes)
        // Stored layout: IV length (one byte), IV, encrypted payload
        output.write(cipher.iv.size)
        // The length prefix above goes through write(Int), which keeps only the low eight bits, so
        // a 12-byte IV gives prefix 12.
        output.write(cipher.iv)
        output.write(encryptedBytes)
    }

    override val defaultValue: SubscriptionVerifyLookUpData = SubscriptionVerifyLookUpData()
}
