/*
 * One activation: active while it lasts, and its delegate is told once when ClearFlagAction ends it.
 */
package app.lifecycle

class SubsStatusRemoteResult(@JvmField val delegate: Delegate) {

    @JvmField
    var active: Boolean = true

    fun interface Delegate {
        fun onDeactivated()
    }
}
