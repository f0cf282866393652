/*
 * Shows a pro card from a ProCardState. The layout is inflated once, and clicks forward the
 * current state to the registered listener. The image loads on a main-thread coroutine each time
 * the view attaches to a window and is cancelled on detach. The state must be set before
 * attachment, since assigning it later starts no load.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.AnimatorResources
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import app.viewbinding.ProCardBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class ProCardWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val binding = ProCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later attachments can
     * still launch loads.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    private var imageLoadingJob: Job? = null
    var state: ProCardState? = null
    internal var itemClickListener: ((ProCardState) -> Unit)? = null

    init {
        with(binding.root) {
            stateListAnimator =
                AnimatorInflater.loadStateListAnimator(
                    context,
                    AnimatorResources.hpt_item_state_list_animator
                )
            setOnClickListener {
                // Clicks before a state is set, or with no listener registered, do nothing.
                state?.let { itemClickListener?.invoke(it) }
            }
        }
    }

    fun startLoadingImages() {
        // Cancelling the previous job stops an earlier load from overwriting the image after a
        // quick reattach.
        imageLoadingJob?.cancel()
        imageLoadingJob = scope.launch {
            // The state is read when the coroutine runs. A null state, a null result or a null
            // drawable leaves the current image unchanged.
            val state = state ?: return@launch
            val imageResult = context.loadImageResult(state.imageMediaState)
            imageResult?.drawable?.let { binding.imageView.setImageDrawable(it) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageLoadingJob?.cancel()
        imageLoadingJob = null
    }

    fun setItemClickListener(itemClickListener: (ProCardState) -> Unit) {
        this.itemClickListener = itemClickListener
    }
}
