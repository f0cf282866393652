/*
 * Defines the parcelable results the home screen hands back: three AI avatar click variants, each
 * carrying identifiers for the avatar flow, and a deeplink string. Because the hierarchy is
 * sealed, receivers can match every case exhaustively with when.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home

import android.os.Parcelable
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import kotlinx.parcelize.Parcelize

sealed class HomeFragmentResultAction : Parcelable {

    sealed class AIAvatarClicked : HomeFragmentResultAction() {

        @Parcelize
        data class CreateAIAvatarClicked(
            val collectionID: String,
            val aiAvatarPath: String?
        ) : AIAvatarClicked()

        /**
         * Pairs the UploadBaseArg from an in-progress banner entity with that entity's nullable
         * correlation ID.
         */
        @Parcelize
        data class AIAvatarProgressClicked(
            val uploadArg: UploadBaseArg,
            val correlationID: String?
        ) : AIAvatarClicked()

        @Parcelize
        data class AIAvatarHistoryClicked(val correlationID: String?) : AIAvatarClicked()
    }


    @Parcelize
    data class DeeplinkAction(val deepLink: String) : HomeFragmentResultAction()
}
