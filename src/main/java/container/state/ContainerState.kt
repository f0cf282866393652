/*
 * Holds a container's background colour as a nullable Int.
 */
package container.state

data class ContainerState (val backgroundColor: Int?)
