/*
 * Serves two roles, depending on what target holds. As a completable source it deletes target as a
 * file if present and then completes. As a fragment result listener it passes the parsed action to
 * target as a callback.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.os.Bundle

import androidx.fragment.app.FragmentResultListener

import java.io.File

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class ShareResultListener(private val target: Any) : FragmentResultListener, CompletableOnSubscribe {
    /**
     * A target that is not a File throws ClassCastException before onComplete runs.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        (target as File).apply {
            if (exists()) delete()
        }
        emitter.onComplete()
    }

    /**
     * Results missing the expected key, or whose value is not a ShareFragmentResultAction, are
     * ignored.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        @Suppress("UNCHECKED_CAST")
        bundle.getParcelable<ShareFragmentResultAction>("RESULT_KEY_SHARE_FRAGMENT_RESULT")?.let {
            (target as (ShareFragmentResultAction) -> Unit).invoke(it)
        }
    }
}
