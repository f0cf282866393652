/*
 * Which subscription server PayBox talks to; a release build may not use DEVELOPMENT.
 */
package com.elvalia.payboxlib

enum class PayBoxEnvironment {
    DEVELOPMENT,
    PRODUCTION
}
