/*
 * Wraps a SwitchCompat inflated straight into this ConstraintLayout and forwards sizing, state,
 * drawables and check changes to it. Check changes reach callers through the narrow
 * SwitchCheckedListener interface. setOnCheckedListener stores the callback, so that
 * setCheckedWithoutListener can detach it, change the state silently and re-attach a forwarder to
 * the stored callback.
 */
package com.elvalia.cosplaylib.uimodule.customswitch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.elvalia.cosplaylib.uimodule.extensions.DisplayUtils
import app.databinding2.ToggleRowBinding
import res.Id
import res.Layout

class CustomSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ToggleRowBinding

    companion object {
        private const val INITIAL_VALUE = 0
    }

    init {
        // inflate with a parent and no attachToRoot flag attaches the layout to this view, so
        // cSwitch is looked up among its own children. A missing cSwitch throws
        // NullPointerException here.
        LayoutInflater.from(context).inflate(Layout.view_switch_open_close, this)
        val cSwitch = ViewBindings.findChildViewById<SwitchCompat>(this, Id.cSwitch)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(Id.cSwitch)
            )
        binding = ToggleRowBinding(this, cSwitch)
    }

    fun setHeightWidth(height: Float, width: Float) {
        // Both arguments are in dp; setSwitchWidth instead takes raw pixels.
        binding.toggle.minHeight = DisplayUtils.dpToPx(height)
        binding.toggle.switchMinWidth = DisplayUtils.dpToPx(width)
    }

    fun setChecked(isChecked: Boolean) {
        // A real state change here reaches the registered callback, since CompoundButton notifies
        // only when the state changes.
        binding.toggle.isChecked = isChecked
    }

    /**
     * Clearing the listener first keeps this update from reaching the callback. The re-attached
     * lambda forwards to listener and does nothing while none is set.
     */
    fun setCheckedWithoutListener(isChecked: Boolean) {
        binding.toggle.setOnCheckedChangeListener(null)
        binding.toggle.isChecked = isChecked
        binding.toggle.setOnCheckedChangeListener { _, isSwitched ->
            listener?.onCheckedChanged(
                isSwitched
            )
        }
    }

    private var listener: SwitchCheckedListener? = null

    fun setOnCheckedListener(isSwitchCheckedListener: SwitchCheckedListener) {
        listener = isSwitchCheckedListener
        binding.toggle.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            isSwitchCheckedListener.onCheckedChanged(
                isChecked
            )
        }
    }

    fun setCustomThumb(drawable: Int) {
        binding.toggle.setThumbResource(drawable)
    }

    fun setCustomTrack(drawable: Int) {
        binding.toggle.trackDrawable =
            ContextCompat.getDrawable(context, drawable)
    }

    fun setCustomThumbAndTrack(switchDrawable: Int, thumDrawable: Int) {
        binding.toggle.trackDrawable =
            ContextCompat.getDrawable(context, switchDrawable)
        binding.toggle.thumbDrawable =
            ContextCompat.getDrawable(context, thumDrawable)
    }

    fun isChecked(): Boolean {
        return binding.toggle.isChecked
    }

    fun setSwitchWidth(value: Int) {
        // Sets the view's minimum width in pixels, not the track's switchMinWidth.
        binding.toggle.minWidth = value
    }


    fun interface SwitchCheckedListener {
        fun onCheckedChanged(isChecked: Boolean)
    }
}
