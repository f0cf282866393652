package app.logging

import android.os.Looper
import com.google.firebase.FirebaseApp
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrashReportingTest {

    @Test
    fun aReportedErrorIsKeptByCrashlyticsAsANonFatalEvent() {
        val context = RuntimeEnvironment.getApplication()
        // Firebase keeps the first application it was started with for the whole run.
        val firebaseContext = FirebaseApp.initializeApp(context)!!.applicationContext
        ErrorReporter.listener = CrashlyticsErrorReporter()
        // Non-fatal events only: a fatal one (named with a trailing "_") can come from Firebase's own threads.
        val events = { File(firebaseContext.filesDir, ".crashlytics.v3").walkTopDown().count { it.isFile && it.name.startsWith("event") && !it.name.endsWith("_") } }
        val before = events()

        ErrorReporter.listener?.reportError(IllegalStateException("reported by the app"))

        val deadline = System.currentTimeMillis() + 30_000
        while (events() == before && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertTrue(events() > before)
    }
}
