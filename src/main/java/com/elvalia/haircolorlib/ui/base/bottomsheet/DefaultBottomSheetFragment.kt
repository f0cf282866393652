/*
 * Shows a two-button bottom sheet whose title, body and button labels come from a
 * DefaultBottomSheetFragmentData argument, and reports the user's choice as a DefaultAction under
 * one fixed fragment-result key. onCreateView binds the views and, once the dialog is shown,
 * attaches a global layout listener. That listener finds the sheet's BottomSheetBehavior and
 * registers a callback that hides the sheet when it collapses. onViewCreated fills in the texts
 * and wires the buttons, onCancel reports an outside dismissal, and onPause detaches the callback
 * and listener and dismisses the sheet. The data must be in the arguments under ARG_BUNDLE before
 * the view is created.
 */
package com.elvalia.haircolorlib.ui.base.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.haircolorlib.ui.base.DefaultAction
import ui.binding.DialogButtonsBinding
import resources.ResourceIds
import resources.ResourceLayouts
import resources.ResourceStyles

public class DefaultBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: DialogButtonsBinding
    /**
     * Set by the layout listener; it stays null until the first layout after show and is cleared
     * again in onPause.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Runs on every layout pass. Removing the callback before adding it keeps exactly one
     * registration, however many times this fires.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        behavior = (binding.layoutContent.parent as? FrameLayout)
            ?.let { BottomSheetBehavior.from(it) }

        behavior?.let {
            it.removeBottomSheetCallback(bottomSheetCallback)
            it.addBottomSheetCallback(bottomSheetCallback)
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // A collapsed sheet is hidden right away.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the library's bottom sheet theme before the dialog is built.
        setStyle(STYLE_NORMAL, ResourceStyles.HaircolorlibBottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
                ResourceLayouts.haircolorlib_bottom_sheet_fragment_default,
                container,
                false
            )
        // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
        val layout = view as ConstraintLayout
        // Holds the ID currently being looked up, so that when a findViewById returns null the
        // thrown error names the view that is missing.
        var missingId = ResourceIds.btnDialogPrimary
        val btnDialogPrimary = view.findViewById<AppCompatButton>(missingId)
        if (btnDialogPrimary != null) {
            missingId = ResourceIds.btnDialogSecondary
            val btnDialogSecondary = view.findViewById<AppCompatButton>(missingId)
            if (btnDialogSecondary != null) {
                missingId = ResourceIds.tvDialogBody
                val tvDialogBody = view.findViewById<AppCompatTextView>(missingId)
                if (tvDialogBody != null) {
                    missingId = ResourceIds.tvDialogTitle
                    val tvDialogTitle = view.findViewById<AppCompatTextView>(missingId)
                    if (tvDialogTitle != null) {
                        missingId = ResourceIds.viewIndicator
                        val viewIndicator = view.findViewById<View>(missingId)
                        if (viewIndicator != null) {
                            binding = DialogButtonsBinding(
                                layout,
                                layout,
                                btnDialogPrimary,
                                btnDialogSecondary,
                                tvDialogBody,
                                tvDialogTitle,
                                viewIndicator
                            )

                            // The listener is added only once the dialog is shown, when the sheet
                            // container is already in the view hierarchy.
                            dialog?.setOnShowListener {
                                binding.root
                                    .viewTreeObserver
                                    .addOnGlobalLayoutListener(globalLayoutListener)
                            }

                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, so missingId holds that view's ID; for example, it is
        // viewIndicator if the first four views were found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPause() {
        behavior?.removeBottomSheetCallback(bottomSheetCallback)
        behavior = null

        // Guards against onPause running before onCreateView assigned binding.
        if (::binding.isInitialized) {
            binding.layoutContent
                .viewTreeObserver
                .removeOnGlobalLayoutListener(globalLayoutListener)
        }
        // Closing on pause means the sheet never outlives leaving the screen; state loss is
        // allowed because this can run after state has been saved.
        dismissAllowingStateLoss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the arguments or the data parcel are absent.
        val data = requireArguments().getParcelable<DefaultBottomSheetFragmentData>(ARG_BUNDLE)!!

        with(binding) {
            tvDialogTitle.setText(data.titleResID)
            tvDialogBody.setText(data.bodyTextData)
            btnDialogPrimary.setText(data.primaryBtnResID)
            btnDialogSecondary.setText(data.secondaryBtnResID)
            btnDialogPrimary.setOnClickListener {
                // The key is read at click time and defaults to an empty string when ARG_KEY is
                // absent.
                val key: String = requireArguments().getString(ARG_KEY, "")
                val bundle = Bundle()
                bundle.putParcelable(RESULT_KEY, DefaultAction.Primary(key))
                // Both buttons post under RESULT_KEY, with the action stored at that same bundle
                // key, so a listener tells them apart by the DefaultAction subclass; the sheet is
                // not dismissed here.
                setFragmentResult(RESULT_KEY, bundle)
            }
            btnDialogSecondary.setOnClickListener {
                val key: String = requireArguments().getString(ARG_KEY, "")
                val bundle = Bundle()
                bundle.putParcelable(RESULT_KEY, DefaultAction.Secondary(key))
                setFragmentResult(RESULT_KEY, bundle)
            }
        }
    }

    /**
     * Runs when the dialog is cancelled, such as by a tap outside; OutSide is reported before the
     * base handling.
     */
    public override fun onCancel(dialog: DialogInterface) {
        val key: String = requireArguments().getString(ARG_KEY, "")
        val bundle = Bundle()
        bundle.putParcelable(RESULT_KEY, DefaultAction.OutSide(key))
        setFragmentResult(RESULT_KEY, bundle)
        super.onCancel(dialog)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException, such as FragmentManager throws after state is saved, is
        // swallowed.
        try {
            super.show(manager, tag)
        } catch (ignored: IllegalStateException) {
            // The dialog is not shown in this case.
        }
    }

    internal companion object {

        /**
         * Callers must use these same strings; RESULT_KEY serves both as the result request key
         * and as the bundle key for the action.
         */
        private const val ARG_BUNDLE = "DefaultBottomSheetFragmentBundle"
        private const val ARG_KEY = "DefaultBottomSheetFragmentRequestKey"
        private const val RESULT_KEY = "DefaultDialogResultHelper"
    }
}
