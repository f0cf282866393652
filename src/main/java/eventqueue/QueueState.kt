/*
 * Models the event queue as either empty or holding every queued event.
 */
package eventqueue

import net.elvalia.analyticslib.eventbox.Event

sealed class QueueState {
    object Empty : QueueState()
    data class NewRequestAdded(val allQueuedRequests: List<Event>) : QueueState()
}
