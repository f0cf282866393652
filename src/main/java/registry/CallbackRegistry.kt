/*
 * Where HairApp registers the app-wide handler for errors that no RxJava subscriber takes: the
 * wrapper is RxJava's own error handler (RxJavaPlugins), so such an error goes to the handler
 * instead of ending the app.
 */
package registry

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

object CallbackRegistry {
    var wrapper: Consumer<in Throwable>?
        get() = RxJavaPlugins.getErrorHandler()
        set(value) = RxJavaPlugins.setErrorHandler(value)
}
