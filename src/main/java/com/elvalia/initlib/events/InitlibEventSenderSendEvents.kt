/*
 * Passes the classes of the initialized libraries to the shared sender factory, which sends their
 * events.
 */
package com.elvalia.initlib.events


internal suspend fun sendEventsOfInitializedLibraries(initializedLibraries: Set<Class<*>>) {
    InitlibEventSender.senderFactory.sendEvents(initializedLibraries)
}
