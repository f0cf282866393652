/*
 * An onCancellation handler that discards the throwable and does nothing.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.util

internal object NoopThrowableHandler : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) = Unit
}
