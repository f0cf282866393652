/*
 * Invoking this callback sets the shared Ref.BooleanRef to true, so any holder of that reference
 * sees it.
 */
package app.history

import kotlin.jvm.internal.Ref
import yn.NoArgCallback

internal class SetFlagTrueCallback(private val flag: Ref.BooleanRef) : NoArgCallback<Unit> {

    override operator fun invoke() {
        flag.element = true
    }
}
