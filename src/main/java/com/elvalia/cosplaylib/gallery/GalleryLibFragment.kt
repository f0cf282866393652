/*
 * Wraps the gallery library's GalleryFragment as a child fragment. It reads this fragment's
 * navigation arguments and the global CosplayLibConfig, packs them into the child's argument
 * bundle, and adds the child to the fragment container. Results that the child posts under
 * FRAGMENT_RESULT_OBSERVE_KEY are passed on unchanged to the parent fragment manager, under the
 * key given in this fragment's own arguments.
 */
package com.elvalia.cosplaylib.gallery

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import androidx.viewbinding.ViewBinding
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.gallerylib.ui.GalleryFragment
import app.cosplay.config.CosplayLibConfig
import app.cosplay.config.CosplayLibConfigProvider
import databinding.FragmentGalleryWrapperBinding
import res.Id

internal class GalleryLibFragment : BaseFragment<ViewBinding>() {

    override val viewModel by viewModels<GalleryLibViewModel>()

    override fun createBinding(): ViewBinding {
        return FragmentGalleryWrapperBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the binding is null nothing is set up, so neither the child fragment nor the result
        // listener exists.
        binding?.let {

            val fragmentTransaction = childFragmentManager.beginTransaction()

            val fragmentContainer = Id.fragment_container
            val navArgs1 = GalleryLibFragmentArgs.fromBundle(requireArguments())
            val excludedFolderList = emptyList<String>()

            val cosplayLibConfig: CosplayLibConfig? = CosplayLibConfigProvider.config
            // Fails with IllegalStateException when CosplayLibConfigProvider has no config, before
            // any child is added.
            check(cosplayLibConfig != null) { "Cosplay CosplayLibConfigProvider.init() should be called" }

            val navArgs2 = GalleryLibFragmentArgs.fromBundle(requireArguments())
            val navArgs3 = GalleryLibFragmentArgs.fromBundle(requireArguments())

            val isCameraPermissionNeeded = cosplayLibConfig.isCameraPermissionRequired

            val galleryFragment: Fragment = GalleryFragment()
            // These are the keys GalleryFragment receives: the excluded folders are always an
            // empty list, and the request key is always null.
            galleryFragment.arguments = Bundle().apply {
                putParcelable("KEY_GALLERY_SELECTION_TYPE", navArgs1.KEYGALLERYSELECTIONTYPE)
                putBoolean("KEY_GALLERY_REQUEST_CAMERA", isCameraPermissionNeeded)
                putStringArrayList("KEY_GALLERY_EXCLUDED_FOLDERS", ArrayList(excludedFolderList))
                putParcelable("KEY_GALLERY_FACE_DETECTION_CONFIG", navArgs3.KEYGALLERYFACEDETECTIONCONFIG)
                putInt("KEY_GALLERY_PAGE_COUNT", navArgs2.KEYGALLERYPAGECOUNT)
                putString("KEY_REQUEST_KEY", null)
            }

            // commitAllowingStateLoss lets the add go through even after the host's state has been
            // saved, accepting that the add may be missing after a restore.
            if (childFragmentManager.findFragmentByTag("GALLERY_FRAGMENT_TAG") == null) {
                fragmentTransaction.add(fragmentContainer, galleryFragment, "GALLERY_FRAGMENT_TAG")
                    .commitAllowingStateLoss()
            }

            // Bound to viewLifecycleOwner, so results are delivered only while the view is at
            // least started, and the listener is removed when the view is destroyed.
            childFragmentManager.setFragmentResultListener(
                "FRAGMENT_RESULT_OBSERVE_KEY",
                viewLifecycleOwner
            ) { _, result ->
                // Hand the gallery result on to the parent screen
                val navArgs = GalleryLibFragmentArgs.fromBundle(requireArguments())
                parentFragmentManager.setFragmentResult(navArgs.FRAGMENTRESULTOBSERVEKEY, bundleOf(navArgs.FRAGMENTRESULTBUNDLEKEY to result.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")))
                findNavController().popBackStack()
            }
        }
    }
}
