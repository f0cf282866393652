/*
 * Wraps a SwitchCompat inflated into this ConstraintLayout from its own layout and exposes sizing,
 * checked state, thumb and track drawables and check-change callbacks. Callers see changes through
 * SwitchCheckedListener. The callback is stored in listener, so setCheckedWithoutListener can mute
 * it for one state change and then restore a forwarder.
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
import app.databinding2.SwitchItemBinding
import res.Id
import res.Layout

class CustomSwitchStatic @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SwitchItemBinding

    companion object {
        private const val INITIAL_VALUE = 0
    }

    init {
        // Inflating with a parent attaches the layout to this view, so cSwitch is searched among
        // this view's children. A layout without it fails construction with NullPointerException.
        LayoutInflater.from(context).inflate(Layout.view_switch_open_close_static, this)
        val cSwitch = ViewBindings.findChildViewById<SwitchCompat>(this, Id.cSwitch)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(Id.cSwitch)
            )
        binding = SwitchItemBinding(this, cSwitch)
    }

    fun setHeightWidth(height: Float, width: Float) {
        // Values are dp converted to pixels, unlike setSwitchWidth.
        binding.toggle.minHeight = DisplayUtils.dpToPx(height)
        binding.toggle.switchMinWidth = DisplayUtils.dpToPx(width)
    }

    fun setChecked(isChecked: Boolean) {
        // Notifies the registered callback when the state actually changes.
        binding.toggle.isChecked = isChecked
    }

    fun setCheckedWithoutListener(isChecked: Boolean) {
        // Detaching before the update keeps it silent. The forwarding lambda reads listener when a
        // change fires, and does nothing if setOnCheckedListener was never called.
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

    public fun setCustomThumb(drawable: Int) {
        binding.toggle.setThumbResource(drawable)
    }

    public fun setCustomTrack(drawable: Int) {
        binding.toggle.trackDrawable =
            ContextCompat.getDrawable(context, drawable)
    }

    public fun setCustomThumbAndTrack(switchDrawable: Int, thumDrawable: Int) {
        binding.toggle.trackDrawable =
            ContextCompat.getDrawable(context, switchDrawable)
        binding.toggle.thumbDrawable =
            ContextCompat.getDrawable(context, thumDrawable)
    }

    public fun setSwitchWidth(value: Int) {
        // Raw pixels, applied to the view's minWidth rather than to the track.
        binding.toggle.minWidth = value
    }

    interface SwitchCheckedListener {
        fun onCheckedChanged(isChecked: Boolean)
    }
}
