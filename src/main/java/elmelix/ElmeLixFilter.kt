/*
 * Holds a reserved-key checker and an optional event box, and adds a builder extension that adds a
 * data pair only if its value is present.
 */
package elmelix

import com.elvalia.initlib.initializers.optional.eventbox.EventBoxModule
import net.elvalia.analyticslib.eventbox.Event

class ElmeLixFilter(
    private val elmeLixReservedKeyChecker: ReservedKeyChecker,
    private val eventBox: EventBoxModule?
) {

    companion object {
        /**
         * Both null and empty values are skipped, so ("k", "") adds nothing.
         */
        fun Event.Builder.putIfNotEmpty(pair: Pair<String, CharSequence?>) {
            pair.second?.let {
                if (it.isNotEmpty()) addData(pair)
            }
        }
    }

}
