/*
 * Opens a screen for the face-editor flows, through FragmentNavigator.
 */
package fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import navigation.FragmentNavigator

object FragmentTransactionHelper {
    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment) =
        FragmentNavigator.showFragment(fragmentManager, fragment)
}
