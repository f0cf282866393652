/*
 * What a sync brings up to date: subscriptions, in-app products, or both.
 */
package com.elvalia.payboxlib

enum class SyncType {
    IN_APP,
    SUBS,
    ALL
}
