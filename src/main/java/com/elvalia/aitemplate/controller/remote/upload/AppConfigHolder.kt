/*
 * Holds the single base URL that every upload request is redirected to.
 */
package com.elvalia.aitemplate.controller.remote.upload

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

internal data class AppConfigHolder(val baseUrl: HttpUrl = "https://service.example/".toHttpUrl())
