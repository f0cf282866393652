/*
 * Holds a logger and a fixed list of reserved event key names, which includes token0 through
 * token9.
 */
package elmelix

import logging.Logger

class ReservedKeyChecker(
    private val logger: Logger
) {

    private val reservedKeys = arrayListOf(
        "source",
        "paywallId",
        "filter",
        "testId",
        "testGroup",
        "productId",
        "token0",
        "token1",
        "token2",
        "token3",
        "token4",
        "token5",
        "token6",
        "token7",
        "token8",
        "token9"
    )

}
