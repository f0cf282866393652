/*
 * Shows a SwitchCompat between an off label and an on label and restyles the two labels from the
 * checked state. setOnCheckedListener fills the label texts and installs a stored CompoundButton
 * listener that restyles the labels and passes the new state to the caller's callback.
 * setCheckedWithoutListener detaches that listener, sets the state, restyles the labels
 * directly through setCompoundTexts and re-attaches it, so label styling always goes through
 * setCompoundTexts.
 */
package com.elvalia.cosplaylib.uimodule.customswitch

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.elvalia.cosplaylib.uimodule.extensions.DisplayUtils
import app.databinding2.ToggleCardBinding
import res.ColorRes
import res.Id
import res.Layout

class CustomSwitchText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ToggleCardBinding

    init {
        // Inflated unattached and added explicitly, so the binding's root is the layout's own
        // ConstraintLayout; the later cast throws ClassCastException otherwise.
        val rootLayout = LayoutInflater.from(context)
            .inflate(Layout.view_switch_open_close_text, this, false)
        addView(rootLayout)
        val cSwitch = ViewBindings.findChildViewById<SwitchCompat>(rootLayout, Id.cSwitch)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootLayout.resources.getResourceName(Id.cSwitch)
            )
        // titleText holds the off label and subtitleText the on label, matching the IDs they are
        // found by. Each missing view throws NullPointerException with its resource name.
        val titleText = ViewBindings.findChildViewById<TextView>(rootLayout, Id.cSwitch_textView_off)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootLayout.resources.getResourceName(Id.cSwitch_textView_off)
            )
        val subtitleText = ViewBindings.findChildViewById<TextView>(rootLayout, Id.cSwitch_textView_on)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootLayout.resources.getResourceName(Id.cSwitch_textView_on)
            )
        binding = ToggleCardBinding(rootLayout as ConstraintLayout, cSwitch, titleText, subtitleText)
    }

    fun setHeightWidth(height: Float, width: Float) {
        // Sizes arrive in dp; minHeight applies to the switch view and switchMinWidth to its
        // track.
        binding.toggle.minHeight = DisplayUtils.dpToPx(height)
        binding.toggle.switchMinWidth = DisplayUtils.dpToPx(width)
    }

    fun setChecked(isChecked: Boolean) {
        // Unlike setCheckedWithoutListener, this does not call setCompoundTexts itself, so label
        // styling is left to the installed listener.
        binding.toggle.isChecked = isChecked
    }

    fun setCheckedWithoutListener(isChecked: Boolean) {
        binding.toggle.setOnCheckedChangeListener(null)
        binding.toggle.isChecked = isChecked
        // Restyling here is needed because the listener that would react to this change is
        // detached.
        setCompoundTexts(isChecked)
        // Re-attaches whatever setOnCheckedListener stored, or none if it was never called.
        binding.toggle.setOnCheckedChangeListener(listener)
    }

    private var listener: CompoundButton.OnCheckedChangeListener? = null

    fun setOnCheckedListener(
        on: String,
        off: String,
        isSwitchCheckedListener: SwitchCheckedListener
    ) {
        binding.subtitleText.text = on
        binding.titleText.text = off

        listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            applyCompoundTexts(this, isChecked)
            isSwitchCheckedListener.onCheckedChanged(isChecked)
        }
        binding.toggle.setOnCheckedChangeListener(listener)
    }

    fun setCustomThumb(drawable: Int) {
        binding.toggle.setThumbResource(drawable)
    }

    private fun setCompoundTexts(isChecked: Boolean) {
        // When checked, the on label (subtitleText) turns cosplaylib_colorOnPrimary70 and normal,
        // and the off label (titleText) turns cosplaylib_textColorButton and bold. The unchecked
        // branch swaps the two.
        if (isChecked) {
            binding.subtitleText.setTextColor(
                ContextCompat.getColor(binding.rootLayout.context, ColorRes.cosplaylib_colorOnPrimary70)
            )
            // Both labels take their font from titleText's current typeface, and only the style
            // argument decides between bold and normal.
            binding.subtitleText.setTypeface(Typeface.create(binding.titleText.typeface, Typeface.NORMAL), Typeface.NORMAL)
            binding.titleText.setTextColor(
                ContextCompat.getColor(binding.rootLayout.context, ColorRes.cosplaylib_textColorButton)
            )
            binding.titleText.setTypeface(binding.titleText.typeface, Typeface.BOLD)
        } else {
            binding.subtitleText.setTextColor(
                ContextCompat.getColor(binding.rootLayout.context, ColorRes.cosplaylib_textColorButton)
            )
            binding.subtitleText.setTypeface(binding.titleText.typeface, Typeface.BOLD)
            binding.titleText.setTextColor(
                ContextCompat.getColor(binding.rootLayout.context, ColorRes.cosplaylib_colorOnPrimary70)
            )
            binding.titleText.setTypeface(Typeface.create(binding.titleText.typeface, Typeface.NORMAL), Typeface.NORMAL)
        }
    }

    fun interface SwitchCheckedListener {
        fun onCheckedChanged(isChecked: Boolean)
    }

    companion object {
        // Updates the on/off labels.
        fun applyCompoundTexts(switchText: CustomSwitchText, isChecked: Boolean) {
            switchText.setCompoundTexts(isChecked)
        }
    }
}
