/*
 * Shows the home screen by replacing whatever is in mainFragmentContainer with a new HomeFragment,
 * which carries a HomeFragmentRequest under a fixed argument key.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeFragmentRequest
import java.util.UUID

object HomeFlow {
    @JvmStatic
    fun start(activity: AppCompatActivity) {
        val fragmentManager = activity.supportFragmentManager
        val homeFragmentRequest = HomeFragmentRequest("REQUEST_KEY_HOME_FLOW_HOME")

        val fragment: Fragment = HomeFragment()
        fragment.arguments = Bundle().apply {
            putParcelable("ARGUMENT_KEY_HOME_FRAGMENT_REQUEST", homeFragmentRequest)
        }
        // The replace is not added to the back stack. commitAllowingStateLoss lets it commit even
        // after the activity's state was saved, although the change may then be lost on restore.
        // Each call tags the fragment with a fresh random UUID.
        fragmentManager.beginTransaction()
            .replace(R.id.mainFragmentContainer, fragment, UUID.randomUUID().toString())
            .commitAllowingStateLoss()
    }
}
