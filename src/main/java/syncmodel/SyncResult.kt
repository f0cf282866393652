/*
 * The file box sync's result under the name home page's gallery actions import.
 */
package syncmodel

typealias SyncResult = result.SyncResult
