/*
 * Opens a screen from a fragment manager, through FragmentNavigator.
 */
package fragmentutils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import navigation.FragmentNavigator

fun FragmentManager.showFragment(fragment: Fragment) = FragmentNavigator.showFragment(this, fragment)
