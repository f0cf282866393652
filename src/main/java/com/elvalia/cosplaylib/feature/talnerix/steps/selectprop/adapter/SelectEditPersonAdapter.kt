/*
 * Binds one person row in a list where the user attaches photos and picks a skin tone for that
 * person. onCreateViewHolder inflates the row and hands the click callback to
 * EditPersonViewHolder, and onBindViewHolder passes each SelectEditPersonData to that holder. bind
 * then sets the expanded or collapsed state, the title image, up to four photo slots, the button
 * text and the validation icons. updateSkinColor writes the picked tone back into the shared data
 * object, so the choice survives the next rebind and can clear the error state.
 * updateValidationState turns the data's hasError value into icon visibility.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import app.diff.BaseAdapter
import basedelegate.BaseAdapterViewHolder
import basedelegate.BaseItemDelegate
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.CollapseAnimation
import com.elvalia.cosplaylib.uimodule.extensions.ExpandAnimation
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.databinding2.RowEditUserBinding
import kotlin.reflect.KClass
import res.ColorRes
import res.CommonRes
import res.Layout
import res.StringRes

class SelectEditPersonAdapter : BaseItemDelegate() {

    /**
     * Returns SelectEditPersonData as the item type this delegate handles, so both bind paths
     * below can cast their data argument to it.
     */
    override fun dataClass(): KClass<SelectEditPersonData> =
        SelectEditPersonData::class

    override fun layoutResId(): Int =
        Layout.row_edit_user

    override fun bindViewHolder(
        holder: BaseAdapterViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
        (holder as EditPersonViewHolder).bindData(
            data as SelectEditPersonData,
            position,
        )
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        callback: ((Any) -> Unit)?
    ): BaseAdapterViewHolder {
        // The binding is created with attachToParent false; the view is returned through the
        // holder rather than being added to the parent here.
        val binding = RowEditUserBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The same callback is shared by every row this delegate creates. Each row passes its own
        // data object when it calls it.
        return EditPersonViewHolder(binding, callback)
    }

    /**
     * Holds one row's binding and the click callback. All row state is read from, or written back
     * to, the SelectEditPersonData it is bound with.
     */
    inner class EditPersonViewHolder(
        binding: RowEditUserBinding,
        @JvmField val callback: ((Any) -> Unit)?
    ) : BaseAdapterViewHolder(binding) {

        override fun bindData(
            data: BaseAdapterData,
            position: Int
        ) {
            // Every later step uses this casted object, and updateSkinColor mutates it in place.
            val dataViewData = data as SelectEditPersonData

            with(binding as RowEditUserBinding) {

                // Only an exact true hides wrapper and shows imgEnd. Any other value shows wrapper
                // and hides imgEnd instead.
                if (dataViewData.isEnabled == true) {
                    wrapper.hide()
                    imgEnd.show()
                } else {
                    wrapper.show()
                    imgEnd.hide()
                }

                title.text = dataViewData.title

                // Validation runs first, then updateSkinColor re-applies the stored tone. If the
                // data has at least requiredPhotoCount photos and a tone, that second call sets hasError to false
                // and redraws the icons. This can override the state just drawn.
                updateValidationState(dataViewData)
                updateSkinColor(
                    skinPicked = dataViewData.skinColor,
                    viewData = dataViewData
                )

                with(imgEnd) {
                    // The arrow rotates over 200 ms to 0° when expanded and to 180° when
                    // collapsed. Because it animates from its current angle, a recycled row turns
                    // instead of jumping.
                    if (dataViewData.isExpanded) {
                        animate().setDuration(200).rotation(0f)
                    } else {
                        animate().setDuration(200).rotation(180f)
                    }
                }

                with(viewExpander) {
                    with(visibleGroup) {
                        if (dataViewData.isExpanded) {
                            // The expanded background is a separate resource from the collapsed
                            // one used below, so the container's look changes together with the
                            // content.
                            viewExpander.setBackgroundResource(CommonRes.bg_tetriary_12_tlr)

                            // The group is measured before being hidden so targetHeight holds the
                            // full content height for ExpandAnimation.
                            measure(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )

                            val targetHeight = measuredHeight

                            // Set initial state
                            layoutParams.height = 0
                            // The height is set to 0 just before the group is made visible, so the
                            // expansion starts from nothing and shows no full-height frame first.
                            visibility = View.VISIBLE
                            val animSlideDown: Animation =
                                ExpandAnimation(
                                    targetHeight,
                                    this
                                )

                            // Set duration of the animation dynamically based on the target height
                            val density =
                                context.resources.displayMetrics.density
                            // The duration in milliseconds is the height in dp. For example, a 600
                            // px group on a density-3 screen gives 600 / 3.0 = 200 ms. Taller
                            // content opens proportionally slower, and the fraction is truncated
                            // by toLong.
                            animSlideDown.duration = (targetHeight / density).toLong()

                            // Start the animation
                            startAnimation(animSlideDown)
                            animSlideDown.setAnimationListener(object :
                                Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {}
                                override fun onAnimationEnd(animation: Animation) {
                                }

                                override fun onAnimationRepeat(animation: Animation) {}
                            })
                            startAnimation(animSlideDown)
                        } else {
                            viewExpander.setBackgroundResource(CommonRes.bg_tetriary_12)
                            // measuredHeight here is whatever the last measure pass produced. If
                            // the group was never measured it is 0, so CollapseAnimation gets 0
                            // and a duration of 0 ms.
                            val targetHeight = measuredHeight

                            val slideUp: Animation =
                                CollapseAnimation(
                                    targetHeight,
                                    visibleGroup
                                )
                            val density =
                                context.resources.displayMetrics.density
                            slideUp.duration = (targetHeight / density).toLong()

                            // Start the animation
                            startAnimation(slideUp)
                        }
                    }
                    // Tapping the header passes this row's data to the callback. The photo button
                    // below passes the same object, so the argument alone does not tell the
                    // receiver which one was tapped.
                    setOnClickListener {
                        callback?.invoke(dataViewData)
                    }
                }

                imageHolder1.setOnClickListener {
                    // Each skin button passes one of the fixed strings matched in updateSkinColor.
                    // The tap mutates the data directly and redraws only this row, without calling
                    // the callback.
                    updateSkinColor("porcelain skin", dataViewData)
                }

                imageHolder2.setOnClickListener {
                    updateSkinColor("caucasian skin", dataViewData)
                }

                imageHolder3.setOnClickListener {
                    updateSkinColor("moderate brown skin", dataViewData)
                }

                imageHolder4.setOnClickListener {
                    updateSkinColor("black skin", dataViewData)
                }

                selectPhoto.setOnClickListener {
                    callback?.invoke(dataViewData)
                }

                // The title image uses the first selected photo when it has a URI. Otherwise it
                // falls back to iconRes, and when both are absent imgTitle keeps whatever it
                // showed before.
                dataViewData.selectedMedia.getOrNull(0)?.mediaUriData?.uri?.let {
                    imgTitle.apply {
                        setUriImage(
                            it,
                            false,
                            imageSize = dpToPx(12)
                        )
                    }
                } ?: run {
                    dataViewData.iconRes?.let {
                        imgTitle.setImageResource(it)
                    }
                }

                // Load the selected photos; slots without a photo are cleared
                for (i in 0..3) {
                    // Slot i shows selectedMedia[i]. With two photos, art1 and art2 load them and
                    // art3 and art4 are cleared. Media beyond index 3 is never shown, and an item
                    // whose URI is null leaves its slot as it was.
                    dataViewData.selectedMedia.getOrNull(i)?.let {
                        when (i) {
                            0 -> {
                                it.mediaUriData?.uri?.let {
                                    art1.setUriImage(
                                        it, false, imageSize = dpToPx(12)
                                    )
                                }
                            }

                            1 -> {
                                it.mediaUriData?.uri?.let {
                                    art2.setUriImage(
                                        it, false, imageSize = dpToPx(12)
                                    )
                                }
                            }

                            2 -> {
                                it.mediaUriData?.uri?.let {
                                    art3.setUriImage(
                                        it, false, imageSize = dpToPx(12)
                                    )
                                }
                            }

                            3 -> {
                                it.mediaUriData?.uri?.let {
                                    art4.setUriImage(
                                        it, false, imageSize = dpToPx(12)
                                    )
                                }
                            }

                            else -> Unit
                        }
                    } ?: run {
                        when (i) {
                            0 -> {
                                art1.apply {
                                    // Clearing through Glide cancels any pending load for this
                                    // recycled view, so a photo from a previously bound row cannot
                                    // appear in an empty slot.
                                    Glide.with(context).clear(this)
                                }
                            }

                            1 -> {
                                art2.apply {
                                    Glide.with(context).clear(this)
                                }
                            }

                            2 -> {
                                art3.apply {
                                    Glide.with(context).clear(this)
                                }
                            }

                            3 -> {
                                art4.apply {
                                    Glide.with(context).clear(this)
                                }
                            }

                            else -> Unit
                        }
                    }
                }

                // The button reads "change" once enough photos are attached, otherwise "add". For
                // example, with requiredPhotoCount 4, three photos give "add" and four or more
                // give "change".
                if (dataViewData.selectedMedia.size >= dataViewData.requiredPhotoCount) {
                    selectButton.text =
                        root.context.getString(StringRes.cosplaylib_change)
                } else {
                    selectButton.text =
                        root.context.getString(StringRes.cosplaylib_add)
                }
            }
        }

        /**
         * Maps hasError to icons. With null, all three icons are hidden. With false, only
         * imgError1 shows a valid icon in the good color. With true, imgError1 shows an error icon
         * and imgError2 and imgError3 mark the specific missing pieces.
         */
        fun updateValidationState(
            viewData: SelectEditPersonData
        ) {
            with(binding as RowEditUserBinding) {
                when (viewData.hasError) {
                    null -> {
                        imgError1.hide()
                        imgError2.hide()
                        imgError3.hide()
                    }

                    false -> {
                        imgError1.setImageResource(CommonRes.ic_valid)
                        // SRC_IN keeps the icon's shape and replaces its colors with the tint. The
                        // same image view therefore shows the valid or the error look, depending
                        // on the resource and color set just before.
                        imgError1.setColorFilter(
                            ContextCompat.getColor(
                                root.context,
                                ColorRes.cosplaylib_colorGood
                            ),
                            PorterDuff.Mode.SRC_IN
                        )
                        imgError1.show()
                        imgError2.hide()
                        imgError3.hide()
                    }

                    true -> {
                        imgError1.setImageResource(CommonRes.ic_error)
                        imgError1.setColorFilter(
                            ContextCompat.getColor(
                                root.context,
                                ColorRes.cosplaylib_colorError
                            ),
                            PorterDuff.Mode.SRC_IN
                        )
                        imgError1.show()

                        // imgError2 shows only while fewer photos are selected than
                        // requiredPhotoCount. For example, 1 of 3 shows it, and 3 of 3 hides it.
                        if (viewData.selectedMedia.size < viewData.requiredPhotoCount) {
                            imgError2.show()
                        } else {
                            imgError2.hide()
                        }
                        // imgError3 marks a missing skin tone and hides as soon as skinColor is
                        // set.
                        if (viewData.skinColor != null) {
                            imgError3.hide()
                        } else {
                            imgError3.show()
                        }
                    }
                }
            }
        }

        /**
         * Stores the tone in the data object and then redraws the four tone backgrounds, so
         * exactly one holder looks selected for a known tone.
         */
        fun updateSkinColor(
            skinPicked: String?,
            viewData: SelectEditPersonData
        ) {
            // The value is written unconditionally. Passing null therefore erases a stored tone,
            // and an unknown string is stored but falls through to the else branch below.
            viewData.skinColor = skinPicked

            // The error clears once there are at least requiredPhotoCount photos and a tone. For
            // example, with requiredPhotoCount 3, three photos plus "black skin" sets hasError to
            // false and shows the valid icon. With fewer photos, hasError keeps its old value.
            if (viewData.selectedMedia.size >= viewData.requiredPhotoCount && viewData.skinColor != null) {
                viewData.hasError = false
                updateValidationState(viewData = viewData)
            }

            with(binding as RowEditUserBinding) {
                when (skinPicked) {
                    "porcelain skin" -> {
                        // Each known tone hides the missing-tone icon directly, even when the
                        // block above did not change hasError.
                        imgError3.hide()
                        imageHolder1.setBackgroundResource(
                            CommonRes.bg_select_skin_color_enabled_querternary
                        )
                        imageHolder2.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                        imageHolder3.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                        imageHolder4.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                    }

                    "moderate brown skin" -> {
                        imgError3.hide()
                        imageHolder1.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                        imageHolder2.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                        imageHolder3.setBackgroundResource(
                            CommonRes.bg_select_skin_color_enabled_querternary
                        )
                        imageHolder4.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                    }

                    "black skin" -> {
                        imgError3.hide()
                        imageHolder1.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                        imageHolder2.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                        imageHolder3.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                        imageHolder4.setBackgroundResource(
                            CommonRes.bg_select_skin_color_enabled_querternary
                        )
                    }

                    "caucasian skin" -> {
                        imgError3.hide()
                        imageHolder1.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                        imageHolder2.setBackgroundResource(
                            CommonRes.bg_select_skin_color_enabled_querternary
                        )
                        imageHolder3.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                        imageHolder4.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                    }

                    else -> {
                        imageHolder1.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                        imageHolder2.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                        imageHolder3.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                        imageHolder4.setBackgroundResource(
                            CommonRes.bg_select_skin_color_disabled_querternary
                        )
                    }
                }
            }
        }
    }
}
