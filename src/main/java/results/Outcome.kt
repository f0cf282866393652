/*
 * A result that the error-reporting callback accepts as a ResultNotifier listener.
 */
package results

class Outcome
