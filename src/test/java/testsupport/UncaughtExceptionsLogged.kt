package testsupport

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire run listener (pom.xml): gives the test JVM a default handler for uncaught exceptions of
 * background threads. Without one, Crashlytics' handler, which HairApp installs, ends the whole JVM
 * with System.exit; with one, it reports the error and hands it on to this handler, which logs it.
 */
class UncaughtExceptionsLogged : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("uncaught in ${thread.name}: $error")
        }
    }
}
