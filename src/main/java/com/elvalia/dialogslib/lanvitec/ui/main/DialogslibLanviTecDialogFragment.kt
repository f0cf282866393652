/*
 * Shows the cross-promo dialog. It styles the app icon and loads a screenshot list from a resource
 * array. It hands that list to an adapter whose selections go to LanviTecActionHandler. It then
 * reads DialogslibLanviTecData from the arguments to wire the install button and send analytics.
 * Everything is set up in onViewCreated, from a binding built on the dialogslib_cross_promo
 * layout.
 */
package com.elvalia.dialogslib.lanvitec.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.lanvitec.LanviTecActionHandler
import app.lanvitec.LanviTecInstallClickListener
import app.lanvitec.LanviTecSsAdapter
import app.lanvitec.DismissOrHideClickListener
import binding2.ViewBindingDelegate
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadLanviTecAction
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogslibLanviTecBinding

class DialogslibLanviTecDialogFragment : DialogFragment() {

    private val binding by ViewBindingDelegate<DialogslibLanviTecBinding>(R.layout.dialogslib_cross_promo)

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle takes effect only before the dialog is created, so it runs at the top of
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // [lanvitec] setting the corner size of the app icon
        val defaultRoundedImageView = binding.dialogslibLanviTecAppImageView
        val buildAppIcon = defaultRoundedImageView
            .shapeAppearanceModel
            .toBuilder()

        // getDimensionPixelSize turns the dimen into whole pixels for this screen's density.
        val dialogslibLanviTecAppIconCornerRadius = resources.getDimensionPixelSize(
            R.dimen.dialogslibLanviTecAppIconCornerRadius
        )

        buildAppIcon.setAllCornerSizes(dialogslibLanviTecAppIconCornerRadius.toFloat())
        // Builder changes show only once the built model is assigned back to the view.
        defaultRoundedImageView.shapeAppearanceModel = buildAppIcon.build()

        // [lanvitec] reading static ss assets
        val staticScreenshotItems = resources.obtainTypedArray(R.array.dialogslib_cross_promo_ss_items)
        val screenshotItems = buildList {
            for (i in (0 until staticScreenshotItems.length())){
                // Entries that aren't resource references give the default 0 and are skipped, so
                // the list can be shorter than the array.
                val id = staticScreenshotItems.getResourceId(i, 0)
                if (id != 0) {
                    val ssData = SSData(id)
                    add(ssData)
                }
            }
        }
        // The TypedArray is recycled only after every id has been copied into screenshotItems.
        staticScreenshotItems.recycle()

        // [lanvitec] adjusting recycler view for static ss list.
        val recyclerView = binding.dialogslibLanviTecSsRecyclerView
        // The adapter and the action handler both get the same screenshotItems list, so positions
        // reported by the adapter match indexes into it.
        recyclerView.adapter = LanviTecSsAdapter().apply {
            items.clear()
            items.addAll(screenshotItems)
            notifyDataSetChanged()
            onSelectListener = LanviTecActionHandler(
                this@DialogslibLanviTecDialogFragment,
                screenshotItems
            )
        }

        // [lanvitec] dismissOrHideButton
        binding.dismissOrHideButton.setOnClickListener(DismissOrHideClickListener(this, 0))

        // If the data is missing, the dialog closes at once. The screenshot and dismiss listeners
        // are already set, but the install button gets no listener and no analytics are sent.
        val summon = arguments?.getParcelable<DialogslibLanviTecData>("KEY_CROSS_PROMO_DATA")
        if (summon == null){
            dismissAllowingStateLoss()
            return
        }

        // [lanvitec] installButton
        binding.dialogslibLanviTecInstallButton.setOnClickListener(
            LanviTecInstallClickListener(summon, this)
        )

        // [lanvitec] analytics, only on the first creation of the dialog
        if (savedInstanceState == null) {
            UploadLanviTecAction(summon, 1).invoke()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // FragmentManager throws IllegalStateException when committing after state is saved. Here
        // that is swallowed, so show can return without showing anything.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // The dialog is not shown when the state is already saved.
        }
    }
}
