/*
 * One launch event sender: sends its events once the libraries it depends on have started.
 */
package com.elvalia.initlib.events

import libraries.InitLibrary

interface EventInitializer {
    suspend fun resetEvents()

    fun getDependencies(): Set<Class<out InitLibrary>>
}
