package start

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start: the host's part only. Starts the backend stand-in on this machine (port 8080, where the app's
 * `api_base_url` points), launches `MainActivity` under Robolectric, lets the app run, and writes what the screen
 * shows to target/screens/: `start.txt` (the Compose semantics tree) and `start.png`.
 * Run: `mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppDriver() {
    @Test
    fun start() {
        // The app's start: splash, the version gate, then the screen for the sign-in state.
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // This moves the Compose clock past the splash and the version gate.
        compose.mainClock.advanceTimeBy(5_000)
        // Work on real threads, such as calls to the backend on port 8080, is not driven by the
        // test clock, so it is given real time here.
        Thread.sleep(3_000)
        compose.waitForIdle()
        val dir = File("target/screens").apply { mkdirs() }
        // The unmerged tree, printed to full depth, lists every node.
        File(dir, "start.txt").writeText(compose.onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE))
        println(File(dir, "start.txt").readText())
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // createBitmap throws if the decor view has not been laid out and its size is 0.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(dir, "start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println(File(dir, "start.txt").readText())
    }
}
