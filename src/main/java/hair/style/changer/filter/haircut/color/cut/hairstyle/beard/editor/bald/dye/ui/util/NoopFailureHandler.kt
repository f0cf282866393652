/*
 * An onCancellation handler for resume that ignores the throwable.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.util

internal object NoopFailureHandler : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) = Unit
}
