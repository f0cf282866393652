package com.elvalia.remoteconfiglib

/**
 * How the manager fetches: AutoFetch also applies the first real-time config update.
 */
sealed class FetchType {
    object AutoFetch : FetchType()
}
