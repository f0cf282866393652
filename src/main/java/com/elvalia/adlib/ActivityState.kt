package com.elvalia.adlib

/**
 * Where the app stands for the foreground gate: stable, or just back from the background.
 */
enum class ActivityState {
    STABLE,
    RECENTLY_BACKGROUND,
}
