/*
 * A ConstraintLayout that inflates a switch row, binds its switch and description text, and
 * exposes them through a small API. The init block inflates the layout into this view and then
 * checks every required child before building the binding, so later methods can use mViewBinding
 * without null checks. Check-state changes flow from the switch through a private CheckedListener
 * adapter to an optional Kotlin lambda.
 */
package com.elvalia.cosplaylib.uimodule.sectionswitch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitchStatic
import app.databinding2.SwitchRowBinding
import bindingkit.ViewFinder
import xe.Id
import xe.Layout
import yg.SectionSwitchViewData

/**
 * This is view for showing switch with section info
 *
 */
class SectionSwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Assigned once in init; it holds the switch and description views that every public method
     * uses.
     */
    var mViewBinding: SwitchRowBinding

    var sectionSwitchViewData: SectionSwitchViewData? = null

    init {
        // Inflating with this view as parent attaches the row's children here, and this must
        // happen before they are looked up by id.
        LayoutInflater.from(context).inflate(Layout.view_section_switch, this)
        // bind the required child views, failing with the id of the first missing one
        mViewBinding = run bind@{
            // missingId always holds the id being checked, so when a lookup fails the exception
            // names the first absent view; the guidelines and text_pro are only checked for
            // presence and are not kept.
            var missingId = Id.gl_bottom
            if (ViewFinder.findChildViewById<Guideline>(missingId, this) != null) {
                missingId = Id.gl_end
                if (ViewFinder.findChildViewById<Guideline>(missingId, this) != null) {
                    missingId = Id.gl_start
                    if (ViewFinder.findChildViewById<Guideline>(missingId, this) != null) {
                        missingId = Id.gl_top
                        if (ViewFinder.findChildViewById<Guideline>(missingId, this) != null) {
                            missingId = Id.ready_switch
                            val customSwitch = ViewFinder.findChildViewById<CustomSwitchStatic>(missingId, this)
                            if (customSwitch != null) {
                                missingId = Id.text_desc
                                val textDesc = ViewFinder.findChildViewById<TextView>(missingId, this)
                                if (textDesc != null) {
                                    missingId = Id.text_pro
                                    if (ViewFinder.findChildViewById<AppCompatTextView>(missingId, this) != null) {
                                        return@bind SwitchRowBinding(this, customSwitch, textDesc)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    fun setChecked(newState: Boolean) {
        mViewBinding.customSwitch.setChecked(newState)
    }

    /**
     * Each call wraps the lambda in a new CheckedListener; a null callback gives a listener that
     * ignores changes.
     */
    fun setOnCheckedListener(callback: ((Boolean) -> Unit)?) {
        mViewBinding.customSwitch.setOnCheckedListener(CheckedListener(callback))
    }

    /**
     * Only the text field of the data is shown.
     */
    fun setViewData(sectionSwitchViewData: SectionSwitchViewData) {
        mViewBinding.label.text = sectionSwitchViewData.text
    }

    /* ************************************************************************
     * switch callback
     * ***********************************************************************
     */

    private class CheckedListener(
        private val callback: ((Boolean) -> Unit)?
    ) : CustomSwitchStatic.SwitchCheckedListener {
        override fun onCheckedChanged(isChecked: Boolean) {
            callback?.invoke(isChecked)
        }
    }

}
