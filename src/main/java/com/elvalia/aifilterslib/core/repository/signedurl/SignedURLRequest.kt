/*
 * Bundles a signed-URL call's body, expected response class, optional headers and analytics
 * operation tag.
 */
package com.elvalia.aifilterslib.core.repository.signedurl

import okhttp3.RequestBody

internal class SignedURLRequest<T>(
    val operationType: String,
    val requestBody: RequestBody,
    val responseType: Class<T>,
    val headers: Map<String, String>? = null
)
