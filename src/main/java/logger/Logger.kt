/*
 * Another name an AI controller gives logging.Logger.
 */
package logger

typealias Logger = logging.Logger
