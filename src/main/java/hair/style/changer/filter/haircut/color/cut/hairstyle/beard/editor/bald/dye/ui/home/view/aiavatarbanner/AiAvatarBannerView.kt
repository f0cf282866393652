/*
 * A home-screen banner that shows AI avatar creation progress, a ready message, or nothing,
 * depending on an `AiAvatarBannerState`. It inflates its layout into itself and forwards taps on
 * the cancel icon and on the whole banner to `listener` as events. `setData` records the state and
 * renders it. Each visible branch sets the spinner, countdown and static time text explicitly, so
 * moving between states leaves no stale views.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.databinding.AiAvatarLoadingBinding
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeUiState.AiAvatarBannerState

class AiAvatarBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: AiAvatarLoadingBinding

    /**
     * While null, taps on the banner are ignored.
     */
    var listener: ((AiAvatarBannerEvent) -> Unit)? = null

    /**
     * Holds the last state passed to `setData`. Rendering uses the argument directly, not this
     * field.
     */
    var viewState: AiAvatarBannerState? = null

    init {
        binding = AiAvatarLoadingBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        // The icon handles its own tap, so a tap on it sends only OnCancelCreationClicked and not
        // the banner-wide event as well.
        binding.icCancel.setOnClickListener {
            listener?.invoke(AiAvatarBannerEvent.OnCancelCreationClicked)
        }

        binding.root.setOnClickListener {
            listener?.invoke(AiAvatarBannerEvent.OnCreatingBannerClicked)
        }
    }

    private fun setViewData(
        state: AiAvatarBannerState?
    ) {
        if (state == null) return
        when (state) {
            is AiAvatarBannerState.InProgress -> {
                val collection = state.entity
                binding.root.show()

                // For collectionId 7 this gives "#7" followed directly by the cosplaylib_avatars
                // string, with no separator added here.
                val collectionName =
                    "#${collection.uploadArgument.collectionId}${resources.getString(R.string.cosplaylib_avatars)}"

                binding.aiAvatarBannerCreating.text = resources.getString(
                    R.string.aiavatar_banner_creating_pack,
                    collectionName
                )

                binding.aiAvatarBannerCircleProgressBarInf.show()
                binding.aiAvatarBannerCreatingTime.hide()
                binding.aiAvatarBannerCreatingTimeCountDown.show()

                val startDate = collection.startTime
                // Falls back to 25 when `galbeRioCollection` is null. The countdown works from
                // `startTime` and this duration rather than from a fixed end time.
                val processTime: Int = collection.uploadArgument.galbeRioCollection?.process_time ?: 25

                binding.aiAvatarBannerCreatingTimeCountDown.setDataFromText(
                    startDate,
                    processTime
                )
            }

            is AiAvatarBannerState.Completed -> {
                binding.root.show()

                binding.aiAvatarBannerCreating.text = resources.getString(
                    R.string.aiavatar_banner_avatar_ready
                )

                binding.aiAvatarBannerCircleProgressBarInf.hide()
                binding.aiAvatarBannerCreatingTimeCountDown.hide()
                binding.aiAvatarBannerCreatingTime.show()

                binding.aiAvatarBannerCreatingTime.text = resources.getString(
                    R.string.aiavatar_banner_avatar_top_to_explore
                )
            }

            is AiAvatarBannerState.Hidden -> {
                // Only the root is hidden, and the children keep their previous visibility until
                // the next InProgress or Completed state sets them again.
                binding.root.hide()
            }
        }
    }

    /**
     * Hands the banner's taps to the home screen together with the state the banner shows.
     */
    @JvmName("setBannerListener")
    fun setListener(handler: (AiAvatarBannerEvent) -> Unit) {
        listener = { event ->
            val state = viewState
            when {
                state == null -> Unit
                event is AiAvatarBannerEvent.OnCancelCreationClicked -> handler(AiAvatarBannerEvent.CancelEvent(state))
                event is AiAvatarBannerEvent.OnCreatingBannerClicked -> handler(AiAvatarBannerEvent.OpenDetailEvent(state))
                else -> handler(event)
            }
        }
    }

    fun setData(aiAvatarBannerViewState: AiAvatarBannerState) {
        this@AiAvatarBannerView.viewState = aiAvatarBannerViewState
        setViewData(aiAvatarBannerViewState)
    }
}
