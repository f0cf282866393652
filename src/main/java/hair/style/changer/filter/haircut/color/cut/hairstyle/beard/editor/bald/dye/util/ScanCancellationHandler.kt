/*
 * Runs when the wait for a media scan is cancelled. The system scan itself cannot be stopped, so
 * it finishes on its own and its answer is dropped.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util

object ScanCancellationHandler : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = Unit
}
