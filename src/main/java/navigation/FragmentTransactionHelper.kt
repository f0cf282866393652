/*
 * The flows' names for opening a screen; each goes through FragmentNavigator.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentTransactionHelper {
    fun openFragment(fragmentManager: FragmentManager, fragment: Fragment) =
        FragmentNavigator.showFragment(fragmentManager, fragment)

    /**
     * This and openTaggedFragment both pass the tag, which names the fragment for
     * findFragmentByTag and the back stack entry for popBackStack by name.
     */
    fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) =
        FragmentNavigator.showFragment(fragmentManager, fragment, tag)

    fun openTaggedFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) =
        FragmentNavigator.showFragment(fragmentManager, fragment, tag)

    /**
     * Like openFragment, this adds the fragment over the current one with an untagged back stack
     * entry; the fragment below stays in the container.
     */
    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment) =
        FragmentNavigator.showFragment(fragmentManager, fragment)
}
