/*
 * Opens a screen in MainActivity: adds the fragment on top of the current one in
 * mainFragmentContainer and records the step on the back stack, so that the result handlers can
 * pop back to it. Every fragment helper of the app ends here.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R

object FragmentNavigator {
    fun showFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String? = null) {
        // Allowing state loss keeps a screen opened from a coroutine that resumes after the
        // activity saved its state.
        fragmentManager.beginTransaction()
            .add(R.id.mainFragmentContainer, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }
}
