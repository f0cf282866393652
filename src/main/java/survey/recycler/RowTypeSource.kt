/*
 * The adapter a row's view holder is created for.
 */
package survey.recycler

interface RowTypeSource
