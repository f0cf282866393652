/*
 * One function object does two unrelated jobs, chosen by kind. The constructor arguments first and
 * second are untyped and cast on every invoke, so a wrong pairing fails with a ClassCastException
 * when the callback runs, not when it is built.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elvalia.haircolorlib.ui.edit.EditView

/**
 * Kind 0 builds a [ShareViewModel] from creation extras; any other kind draws
 * the given bitmap onto a canvas with the edit view's matrix and paint.
 */
class ShareCallback(private val kind: Int, private val first: Any?, private val second: Any?) :
    (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        return when (kind) {
            0 -> {
                val extras = arg as CreationExtras
                // The application taken from the creation extras supplies the context, and the
                // non-null assertion throws if the extras lack it.
                val application =
                    extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
                ShareViewModel(
                    application.applicationContext,
                    first as ShareFragmentRequest,
                    second as Bundle?
                )
            }

            else -> {
                val bitmap = arg as Bitmap
                (first as Canvas).drawBitmap(
                    bitmap,
                    (second as EditView).imageMatrix,
                    (second as EditView).maskPaint
                )
                // Returns Unit so the drawing branch still meets the Any return type.
                Unit
            }
        }
    }
}
