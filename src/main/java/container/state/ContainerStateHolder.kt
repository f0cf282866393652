/*
 * Holds the home page container's state (its background colour) for the fragment to follow; the
 * view model sets it once the template is read.
 */
package container.state

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class ContainerStateHolder {
    val mutableState = MutableSharedFlow<ContainerState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val state: Flow<ContainerState> = mutableState
}
