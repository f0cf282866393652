package com.elvalia.remoteconfiglib

/**
 * Where the remote config stands: fetching, fetched and activated, failed (defaults stay), or
 * Firebase unavailable.
 */
enum class SyncStatus {
    PROCESSING,
    COMPLETED,
    FAILED,
    FIREBASE_NOT_SUPPORTED,
}
