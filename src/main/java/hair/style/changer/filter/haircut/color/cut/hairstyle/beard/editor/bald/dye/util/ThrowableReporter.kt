/*
 * Singleton function object that passes any non-null throwable to the ErrorReporter listener and
 * ignores null. It logs an error first when no listener is set, and the throwable is then dropped.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util

import android.util.Log
import app.logging.ErrorReporter

object ThrowableReporter : (Throwable?) -> Unit {
  override fun invoke(throwable: Throwable?) {
    if (throwable != null) {
      if (ErrorReporter.listener == null) {
        Log.e(
          "LyrebirdErrorReporter",
          "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
        )
      }
      ErrorReporter.listener?.onError(throwable)
    }
  }
}
