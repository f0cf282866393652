/*
 * Opens a screen from a fragment manager, through FragmentNavigator.
 */
package fragmenthelper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import navigation.FragmentNavigator

fun FragmentManager.addFragment(fragment: Fragment) = FragmentNavigator.showFragment(this, fragment)
