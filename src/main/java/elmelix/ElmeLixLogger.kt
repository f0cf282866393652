/*
 * Holds a Logger and has no behaviour of its own.
 */
package elmelix

import logging.Logger

class ElmeLixLogger(
    private val logger: Logger
) {
}
