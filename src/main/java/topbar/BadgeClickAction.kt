/*
 * The top bar badge's visibility as the template holds it: a callback that gives the flow of
 * whether the badge shows, taken from the TopBarMapper.
 */
package topbar

import java.io.Serializable
import kotlinx.coroutines.flow.Flow

class BadgeClickAction(@Transient private val topBarMapper: TopBarMapper) : () -> Flow<Boolean>, Serializable {
    override fun invoke(): Flow<Boolean> = topBarMapper.badgeVisibility()
}
