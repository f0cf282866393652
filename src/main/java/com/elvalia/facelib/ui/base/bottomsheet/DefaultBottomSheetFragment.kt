/*
 * Shows a bottom sheet dialog with a title, body text and two buttons, whose texts come from
 * DefaultBottomSheetFragmentData in the fragment arguments. onCreateView finds each child view by
 * hand and builds the binding, and onViewCreated then fills those views and wires the buttons to
 * their click listeners. Cancelling the sheet posts an OutSide action as a fragment result,
 * carrying the request key from the arguments. On every pause the fragment detaches its callback
 * and layout listener and dismisses itself, and show quietly does nothing when the transaction
 * cannot be committed.
 */
package com.elvalia.facelib.ui.base.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import bindings.BottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.facelib.R
import com.elvalia.facelib.ui.base.DefaultAction
import app.bottomsheet.BottomSheetLayoutListener
import app.bottomsheet.BottomSheetShowListener
import app.bottomsheet.PrimaryActionClickListener
import app.bottomsheet.SecondaryActionClickListener
import views.ViewFinder

public class DefaultBottomSheetFragment : BottomSheetDialogFragment() {

  public lateinit var binding: BottomSheetBinding

  /**
   * Holds this fragment; onPause removes it from the binding container's view tree observer.
   */
  public val globalLayoutListener: BottomSheetLayoutListener = BottomSheetLayoutListener(this)

  /**
   * Reset to null in onPause, so every use goes through a safe call.
   */
  public var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

  /**
   * Hides the bottom sheet once it reaches the collapsed state.
   */
  public val bottomSheetCallback: BottomSheetCallback =
    object : BottomSheetCallback() {
      override fun onSlide(bottomSheet: View, slideOffset: Float) {}
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
          bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
      }
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style must be set here in onCreate, before the dialog is built, for the library theme to
    // apply to it.
    setStyle(STYLE_NORMAL, R.style.FaceLibBottomSheetTheme)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The view is inflated without attaching it to the container; the cast throws
    // ClassCastException if the layout root is not a ConstraintLayout.
    val view = inflater.inflate(R.layout.facelib_bottom_sheet_fragment_default, container, false)
    val root = view as ConstraintLayout
    // Binds every required child view; the first missing one is reported by its resource name
    var missingId = R.id.btnDialogPrimary
    val btnDialogPrimary = ViewFinder.findChildViewById(missingId, view) as AppCompatButton?
    if (btnDialogPrimary != null) {
      missingId = R.id.btnDialogSecondary
      val btnDialogSecondary = ViewFinder.findChildViewById(missingId, view) as AppCompatButton?
      if (btnDialogSecondary != null) {
        missingId = R.id.tvDialogBody
        val tvDialogBody = ViewFinder.findChildViewById(missingId, view) as AppCompatTextView?
        if (tvDialogBody != null) {
          missingId = R.id.tvDialogTitle
          val tvDialogTitle = ViewFinder.findChildViewById(missingId, view) as AppCompatTextView?
          if (tvDialogTitle != null) {
            missingId = R.id.viewIndicator
            val viewIndicator = ViewFinder.findChildViewById(missingId, view)
            if (viewIndicator != null) {
              // The root is passed twice, as both root and container; onPause uses container to
              // remove the global layout listener.
              binding = BottomSheetBinding(
                root,
                root,
                btnDialogPrimary,
                btnDialogSecondary,
                tvDialogBody,
                tvDialogTitle,
                viewIndicator
              )
              // When dialog is null no show listener is registered, but the binding is still
              // returned.
              dialog?.setOnShowListener(BottomSheetShowListener(this))
              return binding.root
            }
          }
        }
      }
    }
    // missingId holds the last ID tried, so a layout lacking tvDialogBody reports that resource's
    // name.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Missing arguments throw IllegalStateException, and a missing entry under this key throws
    // NullPointerException.
    val data =
      requireArguments().getParcelable<DefaultBottomSheetFragmentData>(
        "DefaultBottomSheetFragmentBundle"
      )!!
    with(binding) {
      tvDialogTitle.setText(data.titleResID)
      tvDialogBody.setText(data.bodyTextData)
      btnDialogPrimary.setText(data.primaryBtnResID)
      btnDialogSecondary.setText(data.secondaryBtnResID)

      btnDialogPrimary.setOnClickListener(PrimaryActionClickListener(this@DefaultBottomSheetFragment))
      btnDialogSecondary.setOnClickListener(SecondaryActionClickListener(this@DefaultBottomSheetFragment))
    }
  }

  override fun onCancel(dialog: DialogInterface) {
    // A missing request key becomes an empty string, so the OutSide result always carries a
    // non-null key.
    val key = requireArguments().getString("DefaultBottomSheetFragmentRequestKey", "")
    val action = DefaultAction.OutSide(key)
    val bundle = Bundle()
    bundle.putParcelable("DefaultDialogResultHelper", action)
    // The result request key and the bundle key are the same fixed string; the caller's own key
    // travels inside the action.
    setFragmentResult("DefaultDialogResultHelper", bundle)
    super.onCancel(dialog)
  }

  override fun onPause() {
    // The callback is removed before the behavior reference is dropped, because once the field is
    // null the callback can no longer be reached to unregister it.
    bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
    bottomSheetBehavior = null
    // binding is lateinit and set only when every view was found, so this check avoids
    // UninitializedPropertyAccessException.
    if (this::binding.isInitialized) {
      binding.container.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }
    // Dismissing on every pause means the sheet never outlives backgrounding or a configuration
    // change.
    dismissAllowingStateLoss()
    super.onPause()
  }

  public override fun show(manager: FragmentManager, tag: String?) {
    try {
      // super.show commits a fragment transaction, which throws IllegalStateException after the
      // manager has saved its state.
      super.show(manager, tag)
    } catch (ignored: IllegalStateException) {
      // showing is skipped when the fragment manager cannot commit
    }
  }
}
