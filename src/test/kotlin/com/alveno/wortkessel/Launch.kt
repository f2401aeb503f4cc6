package com.alveno.wortkessel

import com.alveno.wortkessel.server.StandInServer
import com.alveno.wortkessel.testing.AppHarness
import com.alveno.wortkessel.testing.Screens
import com.alveno.wortkessel.testing.verifiedAccount
import java.io.File
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: main() hands this class to JUnitCore, whose RobolectricTestRunner boots the Android sandbox;
 * run() starts the backend stand-in, launches MainActivity against it and prints what the screen says.
 *   -Dlaunch.route=<route>        passed as the app's WORTKESSEL_E2E_ROUTE extra (e.g. home, trainers)
 *   -Dlaunch.login=1              picks English and signs in a demo account of the stand-in on the app's own screens
 *   -Dlaunch.screenshot=<file>    writes the screen to that PNG
 * Run:  mvn -q test-compile exec:exec -Prun [-Dlaunch.route=…] [-Dlaunch.login=1] [-Dlaunch.screenshot=target/screen.png]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launch {
    private val server = StandInServer().start()

    @get:Rule val app = AppHarness(server)

    @Test fun run() {
        println("stand-in: ${server.baseUrl}")
        val route = System.getProperty("launch.route").orEmpty()
        val intent = app.mainIntent()
        if (route.isNotBlank()) intent.putExtra("WORTKESSEL_E2E_ROUTE", route)
        val scenario = app.launch(intent)
        settle()
        if (System.getProperty("launch.login") == "1") {
            println("screen: " + texts())
            if (app.hasTag("language.selection.screen")) app.chooseEnglish()
            app.signIn(server.verifiedAccount("demo@example.org"))
            settle()
        }
        println("screen: " + texts())
        val shot = System.getProperty("launch.screenshot").orEmpty()
        if (shot.isNotBlank()) {
            scenario.onActivity { activity ->
                val bitmap = Screens.draw(activity.window.decorView)
                println("screenshot: " + Screens.writePng(bitmap, File(shot)).absolutePath + " (${bitmap.width}x${bitmap.height})")
            }
        }
        server.stop()
    }

    private fun texts(): List<String> = app.screenTexts()

    /** Waits until the screen's texts have stayed the same for a second (the splash and loaders are over). */
    private fun settle() {
        var last = emptyList<String>()
        var since = System.currentTimeMillis()
        app.waitUntil(30_000) {
            val now = texts()
            if (now != last) {
                last = now
                since = System.currentTimeMillis()
            }
            now.isNotEmpty() && System.currentTimeMillis() - since > 1_000
        }
    }

    companion object {
        @JvmStatic fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            if (args.isNotEmpty()) System.setProperty("launch.screenshot", args[0])
            val result = JUnitCore.runClasses(Launch::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
