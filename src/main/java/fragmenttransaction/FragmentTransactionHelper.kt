/*
 * Opens a screen for the hair-colour flow, through FragmentNavigator.
 */
package fragmenttransaction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import navigation.FragmentNavigator

object FragmentTransactionHelper {
    fun showFragment(fragmentManager: FragmentManager, fragment: Fragment) =
        FragmentNavigator.showFragment(fragmentManager, fragment)
}
