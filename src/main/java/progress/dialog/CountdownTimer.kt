/*
 * Counts up on each 300 ms tick and shows the count against the total, using the owner dialog's
 * data size or 10.
 */
package progress.dialog

import android.os.CountDownTimer
import app.res.StringRes
import kotlin.jvm.internal.Ref

class CountdownTimer(
    private val count: Ref.IntRef,
    private val owner: ProgressDialog,
    millises: Long,
) : CountDownTimer(millises, 300L) {

    override fun onTick(millisUntilFinished: Long) {
        // The counter lives in a caller-owned IntRef, so it restarts only when a new ref is
        // passed. For example, 3000 ms with 300 ms ticks displays roughly 1 through 10.
        count.element++

        owner.binding.secondaryText.text =
            owner.binding.rootLayout.context.getString(
                StringRes.cosplaylib_dash_seperator,
                count.element,
                owner.dialogData?.size ?: 10
            )
    }

    override fun onFinish() {
        //do nothing
    }

}
