/*
 * A cancellation handler used when a successful bitmap load resumes.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.util

internal object IgnoreThrowableHandler : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) = Unit
}
