/*
 * Closes a resource at the end of a use block while keeping any earlier error as the primary one.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

public final class CloseableUtil {

  public static final void closeResource(androidx.sqlite.SQLiteStatement $this$use, Throwable cause) {
    try {
      if ($this$use != null) {
        // When there is no earlier failure, an exception from close propagates as it is.
        if (cause == null) {
          $this$use.close();
          return;
        }
        try {
          $this$use.close();
        } catch (Throwable closeException) {
          // When there is an earlier failure, the close exception is attached to cause as
          // suppressed, so it is not lost.
          kotlin.ExceptionsKt.addSuppressed(cause, closeException);
        }
      }
    } catch (Throwable thrown) {
      // Rethrows checked exceptions unchanged, without wrapping them.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it as checked
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
