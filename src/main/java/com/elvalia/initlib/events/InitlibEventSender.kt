/*
 * Hands the initialized-library set to one shared factory on an IO-dispatched coroutine, so
 * sendEvents returns without waiting for the sending to finish.
 */
package com.elvalia.initlib.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object InitlibEventSender {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    internal val senderFactory = OnLaunchEventSenderFactory()

    fun sendEvents(initializedLibraries: Set<Class<*>>) {
        scope.launch {
            senderFactory.sendEvents(initializedLibraries = initializedLibraries)
        }
    }
}
