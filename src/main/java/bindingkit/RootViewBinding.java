/*
 * The view-binding contract of the hand-written binding classes: androidx's ViewBinding (getRoot).
 */
package bindingkit;

import androidx.viewbinding.ViewBinding;

public interface RootViewBinding extends ViewBinding {
}
