/*
 * A no-argument callback that sets the shared boolean reference to true when invoked.
 */
package app.history

import kotlin.jvm.internal.Ref
import yn.NoArgCallback

internal class SetFlagTrueAction(private val flag: Ref.BooleanRef) : NoArgCallback<Unit> {
    override operator fun invoke() {
        flag.element = true
    }
}
