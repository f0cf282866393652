/*
 * The history screen's binding (fragment_history) is ToolbarListBinding2.
 */
package databinding

import app.databinding2.ToolbarListBinding2

typealias FragmentHistoryBinding = ToolbarListBinding2
