/*
 * The hair-colour toolbar's state under the name its view takes it by.
 */
package editstate

typealias EditToolbarState = progress.ProgressState
