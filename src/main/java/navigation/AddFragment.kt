/*
 * Opens a screen from a fragment manager, through FragmentNavigator.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.addFragment(fragment: Fragment) = FragmentNavigator.showFragment(this, fragment)
