/*
 * Empty implementation of Marker that adds no state and no behaviour.
 */
package listeners;

import marker.Marker;

public final class PlaceholderListener implements Marker {
}
