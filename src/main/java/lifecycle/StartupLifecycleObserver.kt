/*
 * Runs a start-up block once, when the observed lifecycle (the process's) is first created.
 */
package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class StartupLifecycleObserver(private val onStartup: () -> Unit) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        onStartup()
    }
}
