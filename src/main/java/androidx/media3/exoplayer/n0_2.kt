/*
 * Receives a gallery result as a fragment result listener on a GalleryLibFragment. On cancel it
 * calls c_2.a(fragment).o(). On a selection it first republishes the chosen media under keys from
 * the fragment's arguments, then makes the same call. As a listener event, it passes a as z0 to I.
 */
package androidx.media3.exoplayer

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.media3.common.k0_2
import androidx.media3.common.z0
import androidx.navigation.fragment.c_2
import com.elvalia.cosplaylib.gallery.GalleryLibFragment
import com.elvalia.cosplaylib.gallery.GalleryLibFragmentArgs
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import mediautil.ListenerDispatcher

public class n0_2(
  @JvmField public val a: Any,
) : ListenerDispatcher.Event, FragmentResultListener {
  override fun onFragmentResult(requestKey: String, bundle: Bundle) {
    // When the bundle has no GalleryFragmentResult, the method returns without doing anything.
    val result = bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY") ?: return
    val fragment = a as GalleryLibFragment

    when (result) {
      GalleryFragmentResult.Cancelled -> c_2.a(fragment).o()
      is GalleryFragmentResult.Selected -> {
        val selectedMediaResult = result
        // The arguments are parsed twice from the same bundle: once for the observe key and once
        // inline for the selected-media key.
        val args = GalleryLibFragmentArgs.fromBundle(fragment.requireArguments())
        val resultBundle = Bundle()
        // The selected result is stored under selectedMediaResultKey, so the receiver must read it
        // with that same key.
        resultBundle.putParcelable(
          GalleryLibFragmentArgs.fromBundle(fragment.requireArguments()).selectedMediaResultKey,
          selectedMediaResult,
        )

        // The result is set before o() runs, so it is already published when the step shared with
        // the cancel path takes place.
        fragment.setFragmentResult(args.fragmentResultObserveKey, resultBundle)
        c_2.a(fragment).o()
      }
    }
  }

  override fun invoke(listener: Any) {
    (listener as k0_2.c_2).I(a as z0)
  }
}
