/*
 * The platform names sent as app_platform.
 */
package com.elvalia.aifilterslib.core.common

enum class Platform(val paramName: String) {
    ANDROID("ANDROID")
}
