/*
 * Receives a gallery result as a fragment result listener on a GalleryLibFragment. On cancel it
 * pops the fragment's navigation back stack. On a selection it first republishes the chosen media
 * under keys from the fragment's arguments, then pops the same way. As a listener event, it passes
 * a, the new track selection parameters, to a player listener.
 */
package androidx.media3.exoplayer

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.util.ListenerSet
import androidx.navigation.fragment.NavHostFragment
import com.elvalia.cosplaylib.gallery.GalleryLibFragment
import com.elvalia.cosplaylib.gallery.GalleryLibFragmentArgs
import com.elvalia.gallerylib.ui.GalleryFragmentResult

public class n0_2(
  @JvmField public val a: Any,
) : ListenerSet.Event<Any>, FragmentResultListener {
  override fun onFragmentResult(requestKey: String, bundle: Bundle) {
    // When the bundle has no GalleryFragmentResult, the method returns without doing anything.
    val result = bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY") ?: return
    val fragment = a as GalleryLibFragment

    when (result) {
      GalleryFragmentResult.Cancelled -> NavHostFragment.findNavController(fragment).popBackStack()
      is GalleryFragmentResult.Selected -> {
        val selectedMediaResult = result
        // The arguments are parsed twice from the same bundle: once for the observe key and once
        // inline for the bundle key the selection goes under.
        val args = GalleryLibFragmentArgs.fromBundle(fragment.requireArguments())
        val resultBundle = Bundle()
        // The selected result is stored under the arguments' bundle key, so the receiver must read
        // it with that same key.
        resultBundle.putParcelable(
          GalleryLibFragmentArgs.fromBundle(fragment.requireArguments()).FRAGMENTRESULTBUNDLEKEY,
          selectedMediaResult,
        )

        // The result is set before the pop, so it is already published when the step shared with
        // the cancel path takes place.
        fragment.setFragmentResult(args.FRAGMENTRESULTOBSERVEKEY, resultBundle)
        NavHostFragment.findNavController(fragment).popBackStack()
      }
    }
  }

  override fun invoke(listener: Any) {
    (listener as Player.Listener).onTrackSelectionParametersChanged(a as TrackSelectionParameters)
  }
}
