/*
 * Walks a view and all its descendants, firing every release listener kept in each view's tag
 * holder.
 */
package ui.poolingcontainer

import android.view.View
import androidx.core.view.allViews

/**
 * Utilities for working with pooling containers, such as `RecyclerView` or `ListView`.
 */
object PoolingContainer {

  val listenerHolderTag = R.id.pooling_container_listener_holder_tag

  val isPoolingContainerTag = R.id.is_pooling_container_tag

  /**
   * A view without a holder gets an empty one attached here. The listeners are not cleared after
   * they fire, so a second call releases them again.
   */
  fun View.dispatchOnDetach() {
    allViews.forEach { child ->
      val listenerHolder = child.getTag(listenerHolderTag) as PoolingContainerListenerHolder? ?: PoolingContainerListenerHolder().also {
        child.setTag(listenerHolderTag, it)
      }
      val listeners = listenerHolder.listeners
      // Release in reverse order of registration.
      for (i in listeners.lastIndex downTo 0) {
        listeners[i].onRelease()
      }
    }
  }
}
