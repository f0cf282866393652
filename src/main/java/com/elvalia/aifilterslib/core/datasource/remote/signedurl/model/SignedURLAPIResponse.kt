/*
 * The signed-URL endpoint's answer: its data object, parsed later into the operation's own type.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl.model

import com.google.gson.annotations.SerializedName

data class SignedURLAPIResponse<T>(
    @SerializedName("data") val data: T?
)
