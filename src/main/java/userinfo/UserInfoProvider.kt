/*
 * The user id the subscription server knows the user by: the analytics id EventBox assigns.
 */
package userinfo

import kotlinx.coroutines.flow.Flow
import net.elvalia.analyticslib.eventbox.EventBox

class UserInfoProvider {
    fun getUserIdFlow(): Flow<String?> = EventBox.getElmeLixFlow()
}
