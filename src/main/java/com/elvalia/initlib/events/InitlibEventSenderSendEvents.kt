/*
 * Passes the classes of the initialized libraries to the shared sender factory, which sends their
 * events.
 */
package com.elvalia.initlib.events

import initializer.LibraryInitializer

internal suspend fun sendEventsOfInitializedLibraries(initializedLibraries: Set<Class<out LibraryInitializer>>) {
    InitlibEventSender.senderFactory.sendEvents(initializedLibraries)
}
