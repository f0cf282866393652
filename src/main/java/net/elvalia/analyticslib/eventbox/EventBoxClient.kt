/*
 * The parts of the installed EventBox that the launch and billing code reach directly: the launch
 * reset and the user id the events carry.
 */
package net.elvalia.analyticslib.eventbox

interface EventBoxClient {

    /**
     * Starts the launch's session reporting (a first session sends myFirstOpen).
     */
    fun reset()

    fun setUserId(userId: String)
}

object EventBoxErrors {
    @JvmStatic
    fun throwNotInitialized(): Nothing =
        throw IllegalStateException("EventBox is not initialized. Did you forget to install it in your Application onCreate()?")
}
