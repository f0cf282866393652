package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * The start command (README): Robolectric creates the Application from the manifest, this launches the
 * launcher activity, follows the activities it starts, runs the main looper past the splash wait, and, given
 * -Dlink=..., hands the link to MainActivity.handleDeepLink. It starts the stand-in server (stubs/server) first. It prints the activity, its fragments and their
 * visible texts, and writes target/screens/<name>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        standin.StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        // Android creates the manifest's providers before the first activity; Robolectric does not, and
        // Picasso takes its context from its provider.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        var activity = open(launcher, launch) ?: return
        // The splash's waits run on the main looper; the stores and ads it asks answer from background threads.
        for (hop in 1..5) {
            val next = (1..60).firstNotNullOfOrNull {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                shadowOf(activity).nextStartedActivity.also { _ -> Thread.sleep(20) }
            } ?: break
            activity = open(next.component!!.className, next) ?: return
        }
        val link = System.getProperty("link").orEmpty()
        if (link.isNotEmpty()) {
            println("link: $link")
            // The AI template flow's scan screen sweeps its band on every frame; paused, frames come only
            // as the looper's clock moves.
            if (link.contains("/ai_template")) ShadowChoreographer.setPaused(true)
            activity.javaClass.getMethod("handleDeepLink", String::class.java).invoke(activity, link)
            // The flows read their stores on background dispatchers and come back to the main looper.
            for (step in 1..40) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                val next = shadowOf(activity).nextStartedActivity
                if (next != null) {
                    open(next.component!!.className, next)?.let { activity = it }
                    break
                }
                Thread.sleep(50)
            }
        }
        report(activity, if (link.isEmpty()) "start" else link.substringAfterLast('/').substringBefore('?'))
    }

    private fun open(name: String, intent: Intent): Activity? {
        val cls = try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            println("stopped: $name is not built yet (see build-excludes.txt)")
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val activity = try {
            Robolectric.buildActivity(cls as Class<Activity>, intent).setup().get()
        } catch (e: RuntimeException) {
            println("stopped: $name does not start: $e")
            return null
        }
        println("activity: $name")
        return activity
    }

    private fun report(activity: Activity, name: String) {
        println("showing: ${activity.javaClass.name}")
        if (activity is FragmentActivity) fragments(activity.supportFragmentManager.fragments, "  ")
        val root = activity.window.decorView
        texts(root).forEach { println("  text: $it") }
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${out.path}")
    }

    private fun fragments(list: List<Fragment>, indent: String) {
        list.forEach {
            println("${indent}fragment: ${it.javaClass.name}${if (it.isVisible) "" else " (hidden)"}")
            fragments(it.childFragmentManager.fragments, "$indent  ")
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
