/*
 * The application's single callback holder; HairApp creates it once, on its first start.
 */
package callbacks

class CallbackHolder {

    companion object {
        @JvmStatic
        var instance: CallbackHolder? = null
    }
}
