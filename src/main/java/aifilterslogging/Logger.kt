/*
 * Another name an AI controller gives logging.Logger.
 */
package aifilterslogging

typealias Logger = logging.Logger
